/*
 * An immutable protobuf message built on the Wire runtime that carries an error code, error tips,
 * a message, a next_upload_val number and a nested ResponseExtra, plus any unrecognized wire
 * bytes. The nested builder collects values and builds the message, and the private adapter
 * converts between the message and protobuf bytes, using the builder while decoding. Every
 * non-trivial method first asks PatchProxy, and when that call reports a supported result, the
 * method returns that result instead of running its own body. Parcelable support goes through the
 * same adapter, so a parcel holds the protobuf encoding.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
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

public final class RoomUserStatusUploadResponse extends AndroidMessage<RoomUserStatusUploadResponse, RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder> {
   /**
    * Hook handed to every PatchProxy call in this class; the nested builder and adapter each keep
    * their own separate field.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   public static final ProtoAdapter<RoomUserStatusUploadResponse> ADAPTER;
   /**
    * Built from ADAPTER in the static block, so writing to or reading from a Parcel reuses the
    * same encode and decode path as the network bytes.
    */
   public static final Parcelable.Creator<RoomUserStatusUploadResponse> CREATOR;
   /**
    * Set in the static block to 0 and 0L, the same starting values the builder fields use.
    */
   public static final Integer DEFAULT_ERR_NO;
   public static final String DEFAULT_ERR_TIPS = "";
   public static final String DEFAULT_MESSAGE = "";
   public static final Long DEFAULT_NEXT_UPLOAD_VAL;
   private static final long serialVersionUID = 0L;
   /**
    * Tag 255 lies far from tags 1 to 11, so new fields can be numbered in between without clashing
    * with this nested extra block.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
      tag = 255
   )
   public final ResponseExtra extra;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer err_no;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String err_tips;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String message;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 11
   )
   public final Long next_upload_val;

   /**
    * Passing an empty ByteString means a message built here carries no unknown fields; any of the
    * five values may be null.
    */
   public RoomUserStatusUploadResponse(Integer err_no, String err_tips, String message, Long next_upload_val, ResponseExtra extra) {
      this(err_no, err_tips, message, next_upload_val, extra, ByteString.EMPTY);
   }

   public RoomUserStatusUploadResponse(Integer err_no, String err_tips, String message, Long next_upload_val, ResponseExtra extra, ByteString unknownFields) {
      // Giving the base class the adapter and the raw bytes it does not recognize lets those bytes
      // be written back out unchanged on re-encoding.
      super(ADAPTER, unknownFields);
      this.err_no = err_no;
      this.err_tips = err_tips;
      this.message = message;
      this.next_upload_val = next_upload_val;
      this.extra = extra;
   }

   @Override
   public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder newBuilder() {
      // If the proxy does not report a supported result, a fresh builder is filled from this
      // instance, so changing that builder never affects this immutable message.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24494);
      if (result.isSupported) {
         return (RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder)result.result;
      } else {
         RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder builder = new RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder();
         builder.err_no = this.err_no;
         builder.err_tips = this.err_tips;
         builder.message = this.message;
         builder.next_upload_val = this.next_upload_val;
         builder.extra = this.extra;
         // Copying the unknown bytes keeps fields this class does not recognize alive through a
         // newBuilder().build() round trip.
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24495);
      if (result.isSupported) {
         return (Boolean)result.result;
      }
      if (other == this) {
         return true;
      }
      if (!(other instanceof RoomUserStatusUploadResponse)) {
         return false;
      }
      RoomUserStatusUploadResponse that = (RoomUserStatusUploadResponse)other;
      // Unknown fields take part in the comparison, so two messages with the same five values but
      // different unrecognized bytes are not equal.
      return this.unknownFields().equals(that.unknownFields())
            && Internal.equals(this.err_no, that.err_no)
            && Internal.equals(this.err_tips, that.err_tips)
            && Internal.equals(this.message, that.message)
            && Internal.equals(this.next_upload_val, that.next_upload_val)
            && Internal.equals(this.extra, that.extra);
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24496);
      int hash;
      if (result.isSupported) {
         hash = (Integer)result.result;
      } else {
         // A result is cached in the inherited hashCode field; 0 means it has not been computed
         // yet, so a hash that really comes out as 0 gets recomputed on every call.
         hash = this.hashCode;
         if (hash == 0) {
            byte zero = 0;
            hash = this.unknownFields().hashCode();
            int errNoHash;
            if (this.err_no != null) {
               errNoHash = this.err_no.hashCode();
            } else {
               errNoHash = 0;
            }

            int errTipsHash;
            if (this.err_tips != null) {
               errTipsHash = this.err_tips.hashCode();
            } else {
               errTipsHash = 0;
            }

            int messageHash;
            if (this.message != null) {
               messageHash = this.message.hashCode();
            } else {
               messageHash = 0;
            }

            int nextUploadValHash;
            if (this.next_upload_val != null) {
               nextUploadValHash = this.next_upload_val.hashCode();
            } else {
               nextUploadValHash = 0;
            }

            int extraHash = zero;
            if (this.extra != null) {
               extraHash = this.extra.hashCode();
            }

            // Each null field adds 0; for example, with unknown-field hash h, err_no 1 and every
            // other field null, the sum is (((h*37+1)*37)*37)*37*37.
            hash = ((((hash * 37 + errNoHash) * 37 + errTipsHash) * 37 + messageHash) * 37 + nextUploadValHash) * 37 + extraHash;
            this.hashCode = hash;
         }
      }

      return hash;
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24497);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.err_no != null) {
            // Every field adds a leading ", " that the replace call below removes once.
            builder.append(", err_no=");
            builder.append(this.err_no);
         }

         if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
         }

         if (this.message != null) {
            builder.append(", message=");
            builder.append(this.message);
         }

         if (this.next_upload_val != null) {
            builder.append(", next_upload_val=");
            builder.append(this.next_upload_val);
         }

         if (this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
         }

         // Swaps the first two characters for the class name; with all fields null the builder is
         // empty, Java caps the end index at the length, and the result is
         // RoomUserStatusUploadResponse{}.
         builder.replace(0, 2, "RoomUserStatusUploadResponse{");
         builder.append('}');
         return builder.toString();
      }
   }

   static {
      // ADAPTER must be assigned before CREATOR, because newCreator takes the adapter.
      ADAPTER = new RoomUserStatusUploadResponse.RoomUserStatusUploadResponseAdapter();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      DEFAULT_ERR_NO = 0;
      DEFAULT_NEXT_UPLOAD_VAL = 0L;
   }

   public static final class RoomUserStatusUploadResponseBuilder extends Message.Builder<RoomUserStatusUploadResponse, RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public ResponseExtra extra;
      /**
       * These non-null starting values mean a decoded message with no err_no, err_tips, message or
       * next_upload_val on the wire gets 0, "" or 0L, while the constructor still accepts nulls;
       * extra stays null unless set.
       */
      public Integer err_no = 0;
      public String err_tips = "";
      public String message = "";
      public Long next_upload_val = 0L;

      @Override
      public RoomUserStatusUploadResponse build() {
         // Delegates to buildMessage so the patchable logic lives in one place that decodeMessage
         // also calls.
         return this.buildMessage();
      }

      public RoomUserStatusUploadResponse buildMessage() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24498);
         // Unknown fields gathered with addUnknownFields are turned into bytes here and handed to
         // the new message.
         return result.isSupported ? (RoomUserStatusUploadResponse)result.result : new RoomUserStatusUploadResponse(this.err_no, this.err_tips, this.message, this.next_upload_val, this.extra, super.buildUnknownFields());
      }

      public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder setErrNo(Integer err_no) {
         this.err_no = err_no;
         return this;
      }

      public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder setErrTips(String err_tips) {
         this.err_tips = err_tips;
         return this;
      }

      public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder setExtra(ResponseExtra extra) {
         this.extra = extra;
         return this;
      }

      public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder setMessage(String message) {
         this.message = message;
         return this;
      }

      public RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder setNextUploadVal(Long next_upload_val) {
         this.next_upload_val = next_upload_val;
         return this;
      }
   }

   private static final class RoomUserStatusUploadResponseAdapter extends ProtoAdapter<RoomUserStatusUploadResponse> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public RoomUserStatusUploadResponseAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, RoomUserStatusUploadResponse.class);
      }

      public int computeEncodedSize(RoomUserStatusUploadResponse response) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 24499);
         // The sum must match what encodeMessage writes, tag for tag, including the raw unknown
         // bytes, or length-prefixed output would be framed wrongly.
         return result.isSupported ? (Integer)result.result : ProtoAdapter.INT32.encodedSizeWithTag(1, response.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, response.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, response.message) + ProtoAdapter.INT64.encodedSizeWithTag(11, response.next_upload_val) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, response.extra) + response.unknownFields().size();
      }

      @Override
      public RoomUserStatusUploadResponse decode(ProtoReader reader) throws IOException {
         return this.decodeMessage(reader);
      }

      public RoomUserStatusUploadResponse decodeMessage(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24501);
         if (result.isSupported) {
            return (RoomUserStatusUploadResponse)result.result;
         } else {
            RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder builder = new RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder();
            // The token returned here has to go back to endMessageAndGetUnknownFields so the
            // reader closes this message's length-delimited scope.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               // nextTag returns -1 at the end of the message, and only then is the message built,
               // so a truncated stream surfaces as an IOException from the reader.
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  return builder.buildMessage();
               }

               switch(tag) {
               case 1:
                  // A tag repeated in the input simply overwrites the earlier value, so the last
                  // occurrence wins.
                  builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  builder.setMessage(ProtoAdapter.STRING.decode(reader));
                  break;
               case 11:
                  builder.setNextUploadVal(ProtoAdapter.INT64.decode(reader));
                  break;
               case 255:
                  builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                  break;
               default:
                  // Unrecognized tags, for example ones sent by a newer peer, are kept by the
                  // reader and attached to the result at the end.
                  reader.readUnknownField(tag);
               }
            }
         }
      }

      @Override
      public void encode(ProtoWriter writer, RoomUserStatusUploadResponse response) throws IOException {
         this.encodeMessage(writer, response);
      }

      public void encodeMessage(ProtoWriter writer, RoomUserStatusUploadResponse response) throws IOException {
         // encodeWithTag skips a null value, so a message built with null fields writes nothing
         // for them, and tag order here matches computeEncodedSize.
         if (!PatchProxy.proxy(new Object[]{writer, response}, this, changeQuickRedirect, false, 24500).isSupported) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, response.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, response.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, response.message);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, response.next_upload_val);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, response.extra);
            // Raw unknown bytes go last, after the known fields, so they survive a decode and
            // re-encode round trip.
            writer.writeBytes(response.unknownFields());
         }
      }

      @Override
      public int encodedSize(RoomUserStatusUploadResponse response) {
         return this.computeEncodedSize(response);
      }

      @Override
      public RoomUserStatusUploadResponse redact(RoomUserStatusUploadResponse response) {
         return this.redactMessage(response);
      }

      public RoomUserStatusUploadResponse redactMessage(RoomUserStatusUploadResponse response) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 24502);
         if (result.isSupported) {
            return (RoomUserStatusUploadResponse)result.result;
         } else {
            RoomUserStatusUploadResponse.RoomUserStatusUploadResponseBuilder builder = response.newBuilder();
            // Only the nested extra is redacted by its own adapter; none of the four scalar fields
            // is changed here.
            if (builder.extra != null) {
               builder.extra = (ResponseExtra)ResponseExtra.ADAPTER.redact(builder.extra);
            }

            // Unknown bytes are dropped because their contents cannot be checked for data that
            // ought to be redacted.
            builder.clearUnknownFields();
            return builder.buildMessage();
         }
      }
   }
}
