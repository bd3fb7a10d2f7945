/*
 * Holds one answer as an immutable Wire protobuf message with six fields: answer_id, answer_type,
 * a repeated list answer_res, option_id, hint and remark, on tags 1 to 6. The nested adapter
 * decodes by filling an AnswerBuilder tag by tag and calling buildModel, and it encodes and sizes
 * the same tags in the same order, followed by any unknown fields. The answer_res list is copied
 * at each handoff, mutable in the builder and immutable in the message, so changes on one side
 * never reach the other. Several methods first call PatchProxy.proxy and return its result instead
 * of their own logic when that result is marked supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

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

public final class Answer extends AndroidMessage<Answer, Answer.AnswerBuilder> {
   /**
    * Must stay declared above the static block that builds CREATOR from it, because static
    * initializers run in text order.
    */
   public static final ProtoAdapter<Answer> ADAPTER = new Answer.AnswerAdapter();
   public static final Integer DEFAULT_ANSWER_TYPE = 0;
   public static final String DEFAULT_ANSWER_ID = "";
   public static final String DEFAULT_HINT = "";
   public static final Integer DEFAULT_OPTION_ID = 0;
   public static final String DEFAULT_REMARK = "";
   public static final Parcelable.Creator<Answer> CREATOR;
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String answer_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer answer_type;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 3
   )
   public final List<String> answer_res;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
   )
   public final Integer option_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String hint;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String remark;

   static {
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * Starts the message with no unknown fields.
    */
   public Answer(String answer_id, Integer answer_type, List<String> answer_res, Integer option_id, String hint, String remark) {
      this(answer_id, answer_type, answer_res, option_id, hint, remark, ByteString.EMPTY);
   }

   public Answer(String answer_id, Integer answer_type, List<String> answer_res, Integer option_id, String hint, String remark, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.answer_id = answer_id;
      this.answer_type = answer_type;
      // Stores an immutable copy, so later changes to the list passed in, such as the builder's
      // own answerRes, cannot alter this message.
      this.answer_res = Internal.immutableCopyOf("answer_res", answer_res);
      this.option_id = option_id;
      this.hint = hint;
      this.remark = remark;
   }

   /**
    * Builds a builder that holds this message's values, ready to be changed and rebuilt.
    */
   @Override
   public Answer.AnswerBuilder newBuilder() {
      Answer.AnswerBuilder builder;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28311);
      if (proxyResult.isSupported) {
         builder = (Answer.AnswerBuilder)proxyResult.result;
      } else {
         builder = new Answer.AnswerBuilder();
         builder.answerId = this.answer_id;
         builder.answerType = this.answer_type;
         // Hands the builder a fresh mutable list, so that adding to it leaves this message's
         // immutable list as it was.
         builder.answerRes = Internal.copyOf(this.answer_res);
         builder.optionId = this.option_id;
         builder.hint = this.hint;
         builder.remark = this.remark;
         // Copies the unknown fields too, so a rebuilt Answer encodes the same extra bytes.
         builder.addUnknownFields(this.unknownFields());
      }

      return builder;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28312);
      if (proxyResult.isSupported) {
         result = (Boolean)proxyResult.result;
      } else if (other == this) {
         result = true;
      } else {
         if (other instanceof Answer) {
            Answer answer = (Answer)other;
            // All six fields and the unknown fields must match; answer_res is compared with its
            // own equals and, in hashCode, hashed without a null check, so both rely on the
            // constructor always storing a list.
            if (this.unknownFields().equals(answer.unknownFields()) && Internal.equals(this.answer_id, answer.answer_id) && Internal.equals(this.answer_type, answer.answer_type) && this.answer_res.equals(answer.answer_res) && Internal.equals(this.option_id, answer.option_id) && Internal.equals(this.hint, answer.hint) && Internal.equals(this.remark, answer.remark)) {
               result = true;
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      int result;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28313);
      if (proxyResult.isSupported) {
         result = (Integer)proxyResult.result;
      } else {
         // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so
         // a result of 0 is recomputed on every call.
         int hash = this.hashCode;
         if (hash == 0) {
            int base = this.unknownFields().hashCode() * 37;
            int fieldHash;
            if (this.answer_id != null) {
               fieldHash = this.answer_id.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (base + fieldHash) * 37;
            if (this.answer_type != null) {
               fieldHash = this.answer_type.hashCode();
            } else {
               fieldHash = 0;
            }

            // Each field is added and then multiplied by 37, which gives the unknown fields a
            // weight of 37^6, answer_id 37^5, answer_type 37^4, answer_res 37^3, option_id 37^2,
            // hint 37 and remark 1, with int overflow simply wrapping.
            hash = ((hash + fieldHash) * 37 + this.answer_res.hashCode()) * 37;
            if (this.option_id != null) {
               fieldHash = this.option_id.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            if (this.hint != null) {
               fieldHash = this.hint.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            if (this.remark != null) {
               fieldHash = this.remark.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = hash + fieldHash;
            this.hashCode = hash;
         }

         result = hash;
      }

      return result;
   }

   @Override
   public String toString() {
      String result;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28314);
      if (proxyResult.isSupported) {
         result = (String)proxyResult.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // Null fields are left out, and each present field is written with a leading ", ".
         if (this.answer_id != null) {
            builder.append(", answer_id=");
            builder.append(this.answer_id);
         }

         if (this.answer_type != null) {
            builder.append(", answer_type=");
            builder.append(this.answer_type);
         }

         // The list is tested for emptiness rather than null, so an empty answer_res is left out
         // of the text.
         if (!this.answer_res.isEmpty()) {
            builder.append(", answer_res=");
            builder.append(this.answer_res);
         }

         if (this.option_id != null) {
            builder.append(", option_id=");
            builder.append(this.option_id);
         }

         if (this.hint != null) {
            builder.append(", hint=");
            builder.append(this.hint);
         }

         if (this.remark != null) {
            builder.append(", remark=");
            builder.append(this.remark);
         }

         // Swaps the first leading ", " for "Answer{"; with only hint "x" set, ", hint=x" becomes
         // "Answer{hint=x}", and with nothing printed the empty builder still gives "Answer{}".
         builder.replace(0, 2, "Answer{");
         builder.append('}');
         result = builder.toString();
      }

      return result;
   }

   private static final class AnswerAdapter extends ProtoAdapter<Answer> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public AnswerAdapter() {
         // LENGTH_DELIMITED makes an Answer travel as a length-prefixed byte block when it is
         // nested in another message.
         super(FieldEncoding.LENGTH_DELIMITED, Answer.class);
      }

      @Override
      public Answer decode(ProtoReader reader) throws IOException {
         return this.readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, Answer answer) throws IOException {
         this.writeTo(writer, answer);
      }

      @Override
      public int encodedSize(Answer answer) {
         return this.computeSize(answer);
      }

      @Override
      public Answer redact(Answer answer) {
         return this.redactCopy(answer);
      }

      public int computeSize(Answer answer) {
         int size;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 28317);
         if (proxyResult.isSupported) {
            size = (Integer)proxyResult.result;
         } else {
            int answerIdSize = ProtoAdapter.STRING.encodedSizeWithTag(1, answer.answer_id);
            int answerTypeSize = ProtoAdapter.INT32.encodedSizeWithTag(2, answer.answer_type);
            // asRepeated sizes every list element as its own tag-3 entry, in step with writeTo
            // below.
            int answerResSize = ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, answer.answer_res);
            int optionIdSize = ProtoAdapter.INT32.encodedSizeWithTag(4, answer.option_id);
            int hintSize = ProtoAdapter.STRING.encodedSizeWithTag(5, answer.hint);
            int remarkSize = ProtoAdapter.STRING.encodedSizeWithTag(6, answer.remark);
            size = answer.unknownFields().size();
            // The total must match what writeTo emits: six tagged fields plus the raw length of
            // the unknown fields.
            size = answerIdSize + answerTypeSize + answerResSize + optionIdSize + hintSize + remarkSize + size;
         }

         return size;
      }

      public void writeTo(ProtoWriter writer, Answer answer) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, answer}, this, changeQuickRedirect, false, 28318).isSupported) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, answer.answer_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, answer.answer_type);
            // Each element of answer_res is written as a separate tag-3 string, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, answer.answer_res);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, answer.option_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, answer.hint);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, answer.remark);
            // Unknown fields kept from decoding are written last, unchanged.
            writer.writeBytes(answer.unknownFields());
         }

      }

      public Answer readFrom(ProtoReader reader) throws IOException {
         Answer answer;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28319);
         if (proxyResult.isSupported) {
            answer = (Answer)proxyResult.result;
         } else {
            Answer.AnswerBuilder builder = new Answer.AnswerBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // when nextTag reports -1 at the end of the message.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  answer = builder.buildModel();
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
                  // No setter exists for the list, so each tag-3 entry is appended directly; three
                  // tag-3 entries "a", "b", "c" give answerRes ["a", "b", "c"] in arrival order.
                  builder.answerRes.add(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  // For scalar tags, a repeated occurrence overwrites the earlier value, so the
                  // last one read wins.
                  builder.setOptionId(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.setHint(ProtoAdapter.STRING.decode(reader));
                  break;
               case 6:
                  builder.setRemark(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  // Unknown tags are kept as unknown fields rather than dropped, so they survive a
                  // re-encode.
                  reader.readUnknownField(tag);
               }
            }
         }

         return answer;
      }

      public Answer redactCopy(Answer answer) {
         Answer redacted;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 28320);
         if (proxyResult.isSupported) {
            redacted = (Answer)proxyResult.result;
         } else {
            Answer.AnswerBuilder builder = answer.newBuilder();
            // Only the unknown fields are removed; all six known fields, the answer_res list
            // included, carry over unchanged.
            builder.clearUnknownFields();
            redacted = builder.buildModel();
         }

         return redacted;
      }
   }

   public static final class AnswerBuilder extends Message.Builder<Answer, Answer.AnswerBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Defaults of "" and 0 mean that a decoded Answer missing a tag holds these values rather
       * than null, unlike one built through the constructor with nulls.
       */
      public String answerId = "";
      public Integer answerType = 0;
      /**
       * Starts as an empty mutable list that readFrom appends to, and buildModel passes it to the
       * constructor for an immutable copy.
       */
      public List<String> answerRes = Internal.newMutableList();
      public Integer optionId = 0;
      public String hint = "";
      public String remark = "";

      @Override
      public Answer build() {
         return this.buildModel();
      }

      public Answer buildModel() {
         Answer answer;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28316);
         if (proxyResult.isSupported) {
            answer = (Answer)proxyResult.result;
         } else {
            // Passes along the unknown fields collected through addUnknownFields, such as those
            // gathered by readFrom or newBuilder.
            answer = new Answer(this.answerId, this.answerType, this.answerRes, this.optionId, this.hint, this.remark, super.buildUnknownFields());
         }

         return answer;
      }

      public Answer.AnswerBuilder setAnswerId(String answerId) {
         this.answerId = answerId;
         return this;
      }

      public Answer.AnswerBuilder setAnswerType(Integer answerType) {
         this.answerType = answerType;
         return this;
      }

      public Answer.AnswerBuilder setHint(String hint) {
         this.hint = hint;
         return this;
      }

      public Answer.AnswerBuilder setOptionId(Integer optionId) {
         this.optionId = optionId;
         return this;
      }

      public Answer.AnswerBuilder setRemark(String remark) {
         this.remark = remark;
         return this;
      }
   }
}
