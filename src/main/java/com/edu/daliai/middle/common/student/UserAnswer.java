/*
 * Defines a Wire protobuf message for one user answer: an id, an integer answer type, a repeated
 * list of answer strings and a result enum, plus carried unknown fields. Builder collects values.
 * The nested Adapter decodes bytes into a Builder and builds the message, and encodes the fields
 * in tag order followed by the unknown bytes. CREATOR reuses that adapter for Parcelable. The
 * non-trivial methods first consult PatchProxy.proxy with changeQuickRedirect and return its
 * result in place of their own body when it is supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.StudentComponentActionResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class UserAnswer extends AndroidMessage<UserAnswer, UserAnswer.Builder> {
   public static ChangeQuickRedirect changeQuickRedirect;
   public static final Parcelable.Creator<UserAnswer> CREATOR;
   public static final ProtoAdapter<UserAnswer> ADAPTER;
   public static final Integer DEFAULT_ANSWER_TYPE;
   public static final String DEFAULT_ANSWER_ID = "";
   public static final StudentComponentActionResult DEFAULT_STU_RESULT;
   private static final long serialVersionUID = 0L;
   /**
    * Tag 3, repeated: each occurrence on the wire contributes one string. equals, hashCode and
    * toString use this list without a null check.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3,
      label = WireField.Label.REPEATED
   )
   public final List<String> answer_res;
   /**
    * Tag 2, an int32 whose Builder default is DEFAULT_ANSWER_TYPE.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer answer_type;
   /**
    * Tag 1. Builder starts it as an empty string, while the public constructors accept null.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String answer_id;
   /**
    * Tag 4. An unknown enum number on decode leaves StudentComponentActionResultUnknown here and
    * goes to the unknown fields.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.StudentComponentActionResult#ADAPTER",
      tag = 4
   )
   public final StudentComponentActionResult stu_result;

   static {
      // ADAPTER must be assigned first because CREATOR is built from it.
      ADAPTER = new UserAnswer.Adapter();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      DEFAULT_ANSWER_TYPE = 0;
      DEFAULT_STU_RESULT = StudentComponentActionResult.StudentComponentActionResultUnknown;
   }

   /**
    * Convenience form with no unknown fields. The scalar values are stored as given, nulls
    * included.
    */
   public UserAnswer(String answerId, Integer answerType, List<String> answerRes, StudentComponentActionResult stuResult) {
      this(answerId, answerType, answerRes, stuResult, ByteString.EMPTY);
   }

   public UserAnswer(String answerId, Integer answerType, List<String> answerRes, StudentComponentActionResult stuResult, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.answer_id = answerId;
      this.answer_type = answerType;
      // The field name is passed so that errors raised by Internal.immutableCopyOf name
      // answer_res. The stored list is read-only.
      this.answer_res = Internal.immutableCopyOf("answer_res", answerRes);
      this.stu_result = stuResult;
   }

   /**
    * Carries all fields and the unknown fields into a fresh Builder. The list goes through
    * Internal.copyOf, so the Builder does not hold the message's read-only list.
    */
   public UserAnswer.Builder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28742);
      if (result.isSupported) {
         return (UserAnswer.Builder)result.result;
      } else {
         UserAnswer.Builder builder = new UserAnswer.Builder();
         builder.answerId = this.answer_id;
         builder.answerType = this.answer_type;
         builder.answerRes = Internal.copyOf(this.answer_res);
         builder.stuResult = this.stu_result;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   /**
    * Equality requires matching unknown bytes, answer_id, answer_type, stu_result and an
    * element-by-element, order-sensitive List.equals on answer_res.
    */
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28743);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof UserAnswer)) {
         return false;
      } else {
         UserAnswer answer = (UserAnswer)other;
         return !this.unknownFields().equals(answer.unknownFields()) || !Internal.equals(this.answer_id, answer.answer_id) || !Internal.equals(this.answer_type, answer.answer_type) || !this.answer_res.equals(answer.answer_res) || !Internal.equals(this.stu_result, answer.stu_result) ? false : true;
      }
   }

   /**
    * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    * genuine 0 is recomputed on each call.
    */
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28744);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int hash = this.hashCode;
         if (hash == 0) {
            hash = this.unknownFields().hashCode() * 37;
            hash = (hash + (this.answer_id != null ? this.answer_id.hashCode() : 0)) * 37;
            // Folds answer_type and the list in one step. For example, with answer_id and
            // answer_type null, an empty list (List hash 1), stu_result hash s and unknown hash U,
            // the result is U*37^4 + 37 + s.
            hash = ((hash + (this.answer_type != null ? this.answer_type.hashCode() : 0)) * 37 + this.answer_res.hashCode()) * 37;
            hash = hash + (this.stu_result != null ? this.stu_result.hashCode() : 0);
            this.hashCode = hash;
         }

         return this.hashCode;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28745);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         // Each present value is appended with a leading ", ", and the first pair is later
         // replaced by the class prefix.
         StringBuilder builder = new StringBuilder();
         if (this.answer_id != null) {
            builder.append(", answer_id=");
            builder.append(this.answer_id);
         }

         if (this.answer_type != null) {
            builder.append(", answer_type=");
            builder.append(this.answer_type);
         }

         // An empty list is left out, just as null scalars are.
         if (!this.answer_res.isEmpty()) {
            builder.append(", answer_res=");
            builder.append(this.answer_res);
         }

         if (this.stu_result != null) {
            builder.append(", stu_result=");
            builder.append(this.stu_result);
         }

         // Example: answer_id "q1" with list [a, b] gives "UserAnswer{answer_id=q1, answer_res=[a,
         // b]}". With nothing present, the result is "UserAnswer{}".
         builder.replace(0, 2, "UserAnswer{");
         builder.append('}');
         return builder.toString();
      }
   }

   /**
    * The Builder has no setter for answerRes, so callers and readFields add to the public list
    * directly.
    */
   public static final class Builder extends Message.Builder<UserAnswer, UserAnswer.Builder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public List<String> answerRes;
      public String answerId;
      public Integer answerType;
      public StudentComponentActionResult stuResult;

      /**
       * Scalars start at their defaults and the list starts empty, so fields absent from the input
       * decode as defaults.
       */
      public Builder() {
         this.answerId = "";
         this.answerType = UserAnswer.DEFAULT_ANSWER_TYPE;
         this.stuResult = StudentComponentActionResult.StudentComponentActionResultUnknown;
         this.answerRes = Internal.newMutableList();
      }

      @Override
      public UserAnswer build() {
         return this.buildMessage();
      }

      /**
       * Builds the message from the current values and the unknown fields gathered so far. build()
       * delegates here.
       */
      public UserAnswer buildMessage() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28747);
         return result.isSupported ? (UserAnswer)result.result : new UserAnswer(this.answerId, this.answerType, this.answerRes, this.stuResult, super.buildUnknownFields());
      }

      public UserAnswer.Builder setAnswerId(String answerId) {
         this.answerId = answerId;
         return this;
      }

      public UserAnswer.Builder setAnswerType(Integer answerType) {
         this.answerType = answerType;
         return this;
      }

      public UserAnswer.Builder setStuResult(StudentComponentActionResult stuResult) {
         this.stuResult = stuResult;
         return this;
      }
   }

   /**
    * Binary codec for UserAnswer, length-delimited when nested. decode, encode and encodedSize
    * delegate to readFields, writeFields and measure.
    */
   private static final class Adapter extends ProtoAdapter<UserAnswer> {
      public static ChangeQuickRedirect changeQuickRedirect;

      Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, UserAnswer.class);
      }

      public UserAnswer decode(ProtoReader reader) throws IOException {
         return this.readFields(reader);
      }

      public void encode(ProtoWriter writer, UserAnswer value) throws IOException {
         this.writeFields(writer, value);
      }

      public int encodedSize(UserAnswer value) {
         return this.measure(value);
      }

      /**
       * asRepeated sizes each list element as its own tag-3 field. The total must cover the same
       * fields as writeFields so that computed lengths match the written bytes.
       */
      public int measure(UserAnswer answer) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 28748);
         if (result.isSupported) {
            return (Integer)result.result;
         } else {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, answer.answer_id)
                  + ProtoAdapter.INT32.encodedSizeWithTag(2, answer.answer_type)
                  + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, answer.answer_res)
                  + StudentComponentActionResult.ADAPTER.encodedSizeWithTag(4, answer.stu_result)
                  + answer.unknownFields().size();
         }
      }

      public UserAnswer redact(UserAnswer value) {
         return this.redactCopy(value);
      }

      /**
       * Reads tags into a fresh Builder until nextTag returns -1, which ends this message. A
       * scalar tag seen twice keeps its last value.
       */
      public UserAnswer readFields(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28750);
         if (result.isSupported) {
            return (UserAnswer)result.result;
         } else {
            UserAnswer.Builder builder = new UserAnswer.Builder();

            // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close
            // this message and collect its skipped fields.
            long token = reader.beginMessage();
            while (true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  break;
               }

               switch(tag) {
               case 1:
                  builder.setAnswerId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setAnswerType(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  // Tag-3 entries append rather than overwrite, keeping wire order: "x" then "y"
                  // decode as [x, y].
                  builder.answerRes.add(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  // An unknown enum number is kept as a varint unknown field under tag 4, while
                  // stu_result keeps its Builder default.
                  try {
                     builder.setStuResult(StudentComponentActionResult.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
                  break;
               default:
                  // The reader skips unrecognised tags and collects their bytes for the call after
                  // the loop.
                  reader.readUnknownField(tag);
               }
            }

            // Skipped fields are merged after the loop, so they follow any unknown enum values
            // recorded inside it.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
         }
      }

      /**
       * Redaction only clears unknown fields; every known value, including the list, is kept.
       */
      public UserAnswer redactCopy(UserAnswer answer) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 28751);
         if (result.isSupported) {
            return (UserAnswer)result.result;
         } else {
            UserAnswer.Builder builder = answer.newBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
         }
      }

      /**
       * Writes tags 1 to 4 in order, with one tag-3 entry per list element, and then the unknown
       * bytes verbatim.
       */
      public void writeFields(ProtoWriter writer, UserAnswer answer) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, answer}, this, changeQuickRedirect, false, 28749).isSupported) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, answer.answer_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, answer.answer_type);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, answer.answer_res);
            StudentComponentActionResult.ADAPTER.encodeWithTag(writer, 4, answer.stu_result);
            writer.writeBytes(answer.unknownFields());
         }
      }
   }
}
