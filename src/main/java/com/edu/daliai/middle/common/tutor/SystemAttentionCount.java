/*
 * Defines an immutable protobuf message that pairs a SystemAttentionReason value under tag 1 with
 * an Integer count, cnt, under tag 2, carried as a Wire AndroidMessage and as a Parcelable through
 * CREATOR. The nested adapter encodes the fields in tag order followed by retained unknown bytes.
 * It decodes by filling a builder until the reader reports the end of the message. Builders start
 * with reason SystemAttentionReasonUnknown and cnt 0, so absent fields decode to these values
 * rather than null. Every method first consults PatchProxy.proxy and returns its result when
 * isSupported is set.
 */
package com.edu.daliai.middle.common.tutor;

import android.os.Parcelable;

import com.edu.daliai.middle.common.SystemAttentionReason;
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

public final class SystemAttentionCount extends AndroidMessage<SystemAttentionCount, SystemAttentionCount.SystemAttentionCountBuilder> {
   public static final ProtoAdapter<SystemAttentionCount> ADAPTER;

   public static final Parcelable.Creator<SystemAttentionCount> CREATOR;

   public static final Integer DEFAULT_CNT = 0;

   /**
    * Assigned in the static block after ADAPTER and CREATOR; it names the same constant the
    * builder constructor starts from.
    */
   public static final SystemAttentionReason DEFAULT_REASON;

   public static ChangeQuickRedirect changeQuickRedirect;

   private static final long serialVersionUID = 0L;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer cnt;

   @WireField(
      adapter = "com.edu.daliai.middle.common.SystemAttentionReason#ADAPTER",
      tag = 1
   )
   public final SystemAttentionReason reason;

   static {
      ADAPTER = new SystemAttentionCount.SystemAttentionCountAdapter();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      DEFAULT_REASON = SystemAttentionReason.SystemAttentionReasonUnknown;
   }

   public SystemAttentionCount(SystemAttentionReason reason, Integer cnt) {
      this(reason, cnt, ByteString.EMPTY);
   }

   /**
    * Values are stored unchecked; a null reason or cnt is allowed, and toString and hashCode treat
    * it as absent.
    */
   public SystemAttentionCount(SystemAttentionReason reason, Integer cnt, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.reason = reason;
      this.cnt = cnt;
   }

   /**
    * Copies reason, cnt and the retained unknown bytes, so building the result unchanged gives an
    * equal message; redactCount depends on this.
    */
   public SystemAttentionCount.SystemAttentionCountBuilder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30551);
      if (result.isSupported) {
         return (SystemAttentionCount.SystemAttentionCountBuilder)result.result;
      } else {
         SystemAttentionCount.SystemAttentionCountBuilder builder = new SystemAttentionCount.SystemAttentionCountBuilder();
         builder.reason = this.reason;
         builder.cnt = this.cnt;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30552);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof SystemAttentionCount)) {
         return false;
      } else {
         SystemAttentionCount count = (SystemAttentionCount)other;
         // Unknown bytes are compared too, so two counts with the same reason and cnt differ if
         // only one kept unrecognised data, such as an unknown reason number.
         return this.unknownFields().equals(count.unknownFields()) && Internal.equals(this.reason, count.reason) && Internal.equals(this.cnt, count.cnt);
      }
   }

   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30553);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // An inherited cache where 0 means not computed yet; a hash that truly equals 0 is simply
         // recomputed on each call.
         int cached = this.hashCode;
         int hash = cached;
         if (cached == 0) {
            byte zero = 0;
            hash = this.unknownFields().hashCode();
            SystemAttentionReason reasonValue = this.reason;
            int part;
            if (reasonValue != null) {
               part = reasonValue.hashCode();
            } else {
               part = 0;
            }

            // With an unknown-bytes hash u, a reason hash r and cnt 5, the result is (u*37 + r)*37
            // + 5, because an Integer hashes to its own value; overflow wraps silently.
            hash = (hash * 37 + part) * 37;
            Integer cntValue = this.cnt;
            part = zero;
            if (cntValue != null) {
               part = cntValue.hashCode();
            }

            hash += part;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30554);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.reason != null) {
            builder.append(", reason=");
            builder.append(this.reason);
         }

         if (this.cnt != null) {
            builder.append(", cnt=");
            builder.append(this.cnt);
         }

         // The leading ", " of the first appended field is replaced by the prefix; for example,
         // cnt 3 with a null reason gives SystemAttentionCount{cnt=3}, and both null give
         // SystemAttentionCount{}.
         builder.replace(0, 2, "SystemAttentionCount{");
         builder.append('}');
         return builder.toString();
      }
   }

   private static final class SystemAttentionCountAdapter extends ProtoAdapter<SystemAttentionCount> {
      public static ChangeQuickRedirect changeQuickRedirect;

      SystemAttentionCountAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, SystemAttentionCount.class);
      }

      @Override
      public SystemAttentionCount decode(ProtoReader reader) throws IOException {
         return this.decodeCount(reader);
      }

      @Override
      public void encode(ProtoWriter writer, SystemAttentionCount value) throws IOException {
         this.encodeCount(writer, value);
      }

      @Override
      public SystemAttentionCount redact(SystemAttentionCount value) {
         return this.redactCount(value);
      }

      /**
       * Sums the tagged reason size, the tagged cnt size and the raw length of the unknown bytes,
       * matching what encodeCount writes.
       */
      public int encodedSize(SystemAttentionCount value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30556);
         return result.isSupported ? (Integer)result.result : SystemAttentionReason.ADAPTER.encodedSizeWithTag(1, value.reason) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.cnt) + value.unknownFields().size();
      }

      public void encodeCount(ProtoWriter writer, SystemAttentionCount value) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30557).isSupported) {
            // Reason goes out first through its own adapter and cnt second; unknown bytes,
            // including an unrecognised reason number kept by decodeCount, are appended unchanged
            // last.
            SystemAttentionReason.ADAPTER.encodeWithTag(writer, 1, value.reason);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cnt);
            writer.writeBytes(value.unknownFields());
         }
      }

      public SystemAttentionCount decodeCount(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30558);
         if (result.isSupported) {
            return (SystemAttentionCount)result.result;
         } else {
            SystemAttentionCount.SystemAttentionCountBuilder builder = new SystemAttentionCount.SystemAttentionCountBuilder();
            // The token must be handed back to endMessageAndGetUnknownFields to close this message
            // and collect the tags skipped inside the loop.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               // End of message; fields never seen keep the builder defaults of
               // SystemAttentionReasonUnknown and 0.
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  return builder.buildCount();
               }

               if (tag != 1) {
                  if (tag != 2) {
                     reader.readUnknownField(tag);
                  } else {
                     // Read as a signed 32-bit varint, so negative counts are accepted as they
                     // are; a repeated tag 2 overwrites the earlier value.
                     builder.setCnt((Integer)ProtoAdapter.INT32.decode(reader));
                  }
               } else {
                  // A number the enum adapter cannot map throws EnumConstantNotFoundException.
                  // Reason then keeps its previous value, which is the Unknown default when no
                  // earlier tag 1 was read. The raw number is stored as a varint under tag 1, so a
                  // later encode writes it back out.
                  try {
                     builder.setReason((SystemAttentionReason)SystemAttentionReason.ADAPTER.decode(reader));
                  } catch (EnumConstantNotFoundException e) {
                     // Unknown enum values are kept as unknown fields
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
               }
            }
         }
      }

      /**
       * Keeps reason and cnt and drops only the unknown bytes, including any unrecognised reason
       * number.
       */
      public SystemAttentionCount redactCount(SystemAttentionCount value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30559);
         if (result.isSupported) {
            return (SystemAttentionCount)result.result;
         } else {
            SystemAttentionCount.SystemAttentionCountBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildCount();
         }
      }
   }

   public static final class SystemAttentionCountBuilder extends Message.Builder<SystemAttentionCount, SystemAttentionCount.SystemAttentionCountBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The starting value 0 matches DEFAULT_CNT, so a decoded message without tag 2 reports a
       * count of 0 rather than null.
       */
      public Integer cnt = 0;
      public SystemAttentionReason reason;

      /**
       * Starts from the same constant as DEFAULT_REASON, so a message without tag 1 decodes to
       * SystemAttentionReasonUnknown.
       */
      public SystemAttentionCountBuilder() {
         this.reason = SystemAttentionReason.SystemAttentionReasonUnknown;
      }

      public SystemAttentionCount build() {
         return this.buildCount();
      }

      public SystemAttentionCount buildCount() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30555);
         if (result.isSupported) {
            return (SystemAttentionCount)result.result;
         } else {
            SystemAttentionCount message = new SystemAttentionCount(this.reason, this.cnt, super.buildUnknownFields());
            return message;
         }
      }

      /**
       * Accepts null; the built message then stores a null cnt, which encodedSize and encodeCount
       * pass on to the INT32 adapter.
       */
      public SystemAttentionCount.SystemAttentionCountBuilder setCnt(Integer cnt) {
         this.cnt = cnt;
         return this;
      }

      public SystemAttentionCount.SystemAttentionCountBuilder setReason(SystemAttentionReason reason) {
         this.reason = reason;
         return this;
      }
   }
}
