/*
 * Wire protobuf message carrying two optional int32 values, min_time_len under tag 1 and
 * max_time_len under tag 2, with an adapter for sizing, writing, reading and redacting and a
 * builder used by both decoding and newBuilder. Both defaults are 0: the static block copies
 * DEFAULT_MIN_TIME_LEN into DEFAULT_MAX_TIME_LEN, and the builder starts both fields at that
 * value, so decoded messages get 0 for missing tags. The public constructors accept null for
 * either field, and nothing here checks that min is at most max. The methods that do real work
 * first call PatchProxy.proxy and return its result when isSupported is set.
 */
package com.edu.daliai.middle.common.cms;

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

import okio.ByteString;

public final class MaintitleContent extends AndroidMessage<MaintitleContent, MaintitleContent.MaintitleContentBuilder> {
   public static final ProtoAdapter<MaintitleContent> ADAPTER = new MaintitleContent.MaintitleContentAdapter();
   public static final Parcelable.Creator<MaintitleContent> CREATOR;
   /**
    * Not final-initialised here; the static block gives it the value of DEFAULT_MIN_TIME_LEN.
    */
   public static final Integer DEFAULT_MAX_TIME_LEN;
   public static final Integer DEFAULT_MIN_TIME_LEN = 0;
   private static final long serialVersionUID = 0L;
   // Robust hot-fix redirection hook
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Null means absent and is neither sized nor written; int32 values go out as varints.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer min_time_len;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer max_time_len;

   /**
    * Carries no unknown fields.
    */
   public MaintitleContent(Integer minTimeLen, Integer maxTimeLen) {
      this(minTimeLen, maxTimeLen, ByteString.EMPTY);
   }

   public MaintitleContent(Integer minTimeLen, Integer maxTimeLen, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.min_time_len = minTimeLen;
      this.max_time_len = maxTimeLen;
   }

   @Override
   public MaintitleContentBuilder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27925);
      if (result.isSupported) {
         return (MaintitleContentBuilder)result.result;
      } else {
         MaintitleContentBuilder builder = new MaintitleContentBuilder();
         // Copies both values and the unknown bytes, so rebuilding at once gives an equal message.
         builder.minTimeLen = this.min_time_len;
         builder.maxTimeLen = this.max_time_len;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27926);
      boolean equal = true;
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof MaintitleContent)) {
         return false;
      } else {
         MaintitleContent content = (MaintitleContent)other;
         // Compares unknown bytes and both values, and Internal.equals treats two nulls as equal.
         if (!this.unknownFields().equals(content.unknownFields()) || !Internal.equals(this.min_time_len, content.min_time_len) || !Internal.equals(this.max_time_len, content.max_time_len)) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27927);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // A cached value of 0 means not yet computed, so a real hash of 0 is recomputed on each
         // call.
         int hash = this.hashCode;
         if (hash == 0) {
            int unknownHash = this.unknownFields().hashCode();
            Integer minTimeLen = this.min_time_len;
            int minHash;
            if (minTimeLen != null) {
               minHash = minTimeLen.hashCode();
            } else {
               minHash = 0;
            }

            Integer maxTimeLen = this.max_time_len;
            // The local hash is reused here to hold max_time_len's hash, with 0 for null.
            hash = 0;
            if (maxTimeLen != null) {
               hash = maxTimeLen.hashCode();
            }

            // Integer hashes equal their values, so with min 3, max 5 and unknown-field hash U
            // this gives (U*37+3)*37+5 = U*1369+116.
            hash = (unknownHash * 37 + minHash) * 37 + hash;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27928);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // Null fields are left out, while a zero value is still printed.
         if (this.min_time_len != null) {
            builder.append(", min_time_len=");
            builder.append(this.min_time_len);
         }

         if (this.max_time_len != null) {
            builder.append(", max_time_len=");
            builder.append(this.max_time_len);
         }

         // Replaces the leading ", "; with both fields null the empty buffer becomes
         // "MaintitleContent{}".
         StringBuilder text = builder.replace(0, 2, "MaintitleContent{");
         text.append('}');
         return text.toString();
      }
   }

   static {
      // Static initialisers run in textual order, so DEFAULT_MIN_TIME_LEN already holds 0 when it
      // is copied here, making both defaults 0.
      DEFAULT_MAX_TIME_LEN = DEFAULT_MIN_TIME_LEN;
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * Registered once as ADAPTER; the four overrides below only delegate to sizeOf, writeTo,
    * readFrom and redactMessage.
    */
   private static final class MaintitleContentAdapter extends ProtoAdapter<MaintitleContent> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public MaintitleContentAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, MaintitleContent.class);
      }

      @Override
      public MaintitleContent decode(ProtoReader reader) throws IOException {
         return readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, MaintitleContent content) throws IOException {
         writeTo(writer, content);
      }

      @Override
      public int encodedSize(MaintitleContent content) {
         return sizeOf(content);
      }

      @Override
      public MaintitleContent redact(MaintitleContent content) {
         return redactMessage(content);
      }

      public int sizeOf(MaintitleContent content) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 27930);
         // Example: min 3 under tag 1 takes 1 tag byte plus 1 value byte, and max 300 under tag 2
         // takes 1 plus 2, so the total is 5 bytes plus the unknown-field length; a negative int32
         // takes 10 value bytes.
         return result.isSupported ? (Integer)result.result : ProtoAdapter.INT32.encodedSizeWithTag(1, content.min_time_len) + ProtoAdapter.INT32.encodedSizeWithTag(2, content.max_time_len) + content.unknownFields().size();
      }

      public void writeTo(ProtoWriter writer, MaintitleContent content) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, content}, this, changeQuickRedirect, false, 27931).isSupported) {
            // Writes tag 1 then tag 2, skipping null values, then appends the raw unknown bytes
            // exactly as sizeOf counted them.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, content.min_time_len);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, content.max_time_len);
            writer.writeBytes(content.unknownFields());
         }
      }

      public MaintitleContent readFrom(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27932);
         if (result.isSupported) {
            return (MaintitleContent)result.result;
         } else {
            MaintitleContent.MaintitleContentBuilder builder = new MaintitleContent.MaintitleContentBuilder();

            // The token must go back to endMessageAndGetUnknownFields after the loop.
            long token = reader.beginMessage();
            while (true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  break;
               }

               // Tags other than 1 and 2 are kept as unknown bytes, and a repeated known tag
               // overwrites its earlier value.
               if (tag != 1) {
                  if (tag != 2) {
                     reader.readUnknownField(tag);
                  } else {
                     builder.setMaxTimeLen(ProtoAdapter.INT32.decode(reader));
                  }
               } else {
                  builder.setMinTimeLen(ProtoAdapter.INT32.decode(reader));
               }
            }

            // Attaches the skipped bytes so that re-encoding keeps them.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildContent();
         }
      }

      public MaintitleContent redactMessage(MaintitleContent content) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 27933);
         if (result.isSupported) {
            return (MaintitleContent)result.result;
         } else {
            // Both numbers are kept as they are; only the unknown bytes are removed.
            MaintitleContent.MaintitleContentBuilder builder = content.newBuilder();
            builder.clearUnknownFields();
            return builder.buildContent();
         }
      }
   }

   public static final class MaintitleContentBuilder extends Message.Builder<MaintitleContent, MaintitleContent.MaintitleContentBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public Integer minTimeLen;
      public Integer maxTimeLen;

      public MaintitleContentBuilder() {
         // Both fields start at 0, so a decoded message with a missing tag gets 0 rather than
         // null.
         Integer defaultValue = MaintitleContent.DEFAULT_MIN_TIME_LEN;
         this.minTimeLen = defaultValue;
         this.maxTimeLen = defaultValue;
      }

      public MaintitleContent.MaintitleContentBuilder setMinTimeLen(Integer minTimeLen) {
         this.minTimeLen = minTimeLen;
         return this;
      }

      public MaintitleContent.MaintitleContentBuilder setMaxTimeLen(Integer maxTimeLen) {
         this.maxTimeLen = maxTimeLen;
         return this;
      }

      /**
       * build delegates here; buildUnknownFields returns the bytes gathered by addUnknownFields.
       */
      public MaintitleContent buildContent() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27929);
         return result.isSupported ? (MaintitleContent)result.result : new MaintitleContent(this.minTimeLen, this.maxTimeLen, super.buildUnknownFields());
      }

      @Override
      public MaintitleContent build() {
         return this.buildContent();
      }
   }
}
