/*
 * Holds one decoded protobuf response carrying an error number, tip and message text, key, secret
 * and session-token strings, two time strings, an app id, service, user and name-space strings,
 * plus an optional ResponseExtra at tag 255. The nested adapter turns bytes into a builder and
 * then an instance, turns an instance back into bytes, and makes redacted copies; the builder is
 * the only path it uses to create instances. Every non-trivial method first asks PatchProxy.proxy
 * and, when that result is supported, returns it in place of the local logic. Instances are
 * immutable, so hashCode can cache its value and reuse it later.
 */
package com.edu.daliai.middle.common.student;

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

public final class GenerateVideoSignSts2Response extends AndroidMessage<GenerateVideoSignSts2Response, GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder> {
   /**
    * Shared by every PatchProxy.proxy call in the outer class; the adapter and builder each
    * declare their own field of the same name.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Single adapter used for size, encode, decode and redact; the constructor hands it to the
    * superclass and CREATOR is built from it, so it must be initialised before CREATOR.
    */
   public static final ProtoAdapter<GenerateVideoSignSts2Response> ADAPTER = new GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseAdapter();
   /**
    * Parcelable support built from ADAPTER, so a parcel carries the same bytes the adapter writes
    * and reads.
    */
   public static final Parcelable.Creator<GenerateVideoSignSts2Response> CREATOR = AndroidMessage.newCreator(ADAPTER);
   /**
    * The builder starts errNo from this constant, so a decoded message with no tag 1 reports 0
    * rather than null.
    */
   public static final Integer DEFAULT_ERR_NO = Integer.valueOf(0);
   public static final String DEFAULT_ERR_TIPS = "";
   public static final String DEFAULT_MESSAGE = "";
   public static final String DEFAULT_ACCESS_KEY_ID = "";
   public static final String DEFAULT_SECRET_ACCESS_KEY = "";
   public static final String DEFAULT_SESSION_TOKEN = "";
   public static final String DEFAULT_EXPIRED_TIME = "";
   public static final String DEFAULT_CURRENT_TIME = "";
   /**
    * Reuses the same Integer as DEFAULT_ERR_NO, so both defaults are 0 and changing one changes
    * the other.
    */
   public static final Integer DEFAULT_APP_ID = DEFAULT_ERR_NO;
   public static final String DEFAULT_SERVICE_ID = "";
   public static final String DEFAULT_USER_ID = "";
   public static final String DEFAULT_NAME_SPACE = "";
   private static final long serialVersionUID = 0L;
   /**
    * Tag numbers 1 to 12 and 255 are the wire identity of each field; renumbering one stops
    * existing encoded data from decoding into the right field.
    */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public final String access_key_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String secret_access_key;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String session_token;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
   )
   public final String expired_time;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
   )
   public final String current_time;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 9
   )
   public final Integer app_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
   )
   public final String service_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
   )
   public final String user_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
   )
   public final String name_space;
   /**
    * Tag 255 is above 15, so its key takes two varint bytes: (255 << 3) | 2 = 2042, which needs 11
    * bits.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
      tag = 255
   )
   public final ResponseExtra extra;

   /**
    * Convenience form for code that has no unknown fields to keep; it passes ByteString.EMPTY.
    */
   public GenerateVideoSignSts2Response(Integer err_no, String err_tips, String message, String access_key_id, String secret_access_key, String session_token, String expired_time, String current_time, Integer app_id, String service_id, String user_id, String name_space, ResponseExtra extra) {
      this(err_no, err_tips, message, access_key_id, secret_access_key, session_token, expired_time, current_time, app_id, service_id, user_id, name_space, extra, ByteString.EMPTY);
   }

   /**
    * Stores the arguments as given, with no null checks or defaults; only the builder fills in 0
    * and "" for fields that were not set.
    */
   public GenerateVideoSignSts2Response(Integer err_no, String err_tips, String message, String access_key_id, String secret_access_key, String session_token, String expired_time, String current_time, Integer app_id, String service_id, String user_id, String name_space, ResponseExtra extra, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.err_no = err_no;
      this.err_tips = err_tips;
      this.message = message;
      this.access_key_id = access_key_id;
      this.secret_access_key = secret_access_key;
      this.session_token = session_token;
      this.expired_time = expired_time;
      this.current_time = current_time;
      this.app_id = app_id;
      this.service_id = service_id;
      this.user_id = user_id;
      this.name_space = name_space;
      this.extra = extra;
   }

   @Override
   public GenerateVideoSignSts2ResponseBuilder newBuilder() {
      // Each PatchProxy call in this file passes its own fixed integer along with the arguments
      // and this instance.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28464);
      if(result.isSupported) {
         return (GenerateVideoSignSts2ResponseBuilder)result.result;
      } else {
         // Copies the field references one by one, so a change made through the builder never
         // touches this instance.
         GenerateVideoSignSts2ResponseBuilder builder = new GenerateVideoSignSts2ResponseBuilder();
         builder.errNo = this.err_no;
         builder.errTips = this.err_tips;
         builder.message = this.message;
         builder.accessKeyId = this.access_key_id;
         builder.secretAccessKey = this.secret_access_key;
         builder.sessionToken = this.session_token;
         builder.expiredTime = this.expired_time;
         builder.currentTime = this.current_time;
         builder.appId = this.app_id;
         builder.serviceId = this.service_id;
         builder.userId = this.user_id;
         builder.nameSpace = this.name_space;
         builder.extra = this.extra;
         // Carrying unknown fields over keeps tags this class does not know through a newBuilder
         // and build round trip.
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28465);
      if(result.isSupported) {
         return ((Boolean)result.result).booleanValue();
      } else if(other == this) {
         return true;
      } else if(!(other instanceof GenerateVideoSignSts2Response)) {
         return false;
      } else {
         GenerateVideoSignSts2Response response = (GenerateVideoSignSts2Response)other;
         // Unknown fields are compared first, then each declared field in tag order with
         // Internal.equals, which treats two nulls as equal; the first mismatch ends the chain
         // with false.
         return !this.unknownFields().equals(response.unknownFields())?false:(!Internal.equals(this.err_no, response.err_no)?false:(!Internal.equals(this.err_tips, response.err_tips)?false:(!Internal.equals(this.message, response.message)?false:(!Internal.equals(this.access_key_id, response.access_key_id)?false:(!Internal.equals(this.secret_access_key, response.secret_access_key)?false:(!Internal.equals(this.session_token, response.session_token)?false:(!Internal.equals(this.expired_time, response.expired_time)?false:(!Internal.equals(this.current_time, response.current_time)?false:(!Internal.equals(this.app_id, response.app_id)?false:(!Internal.equals(this.service_id, response.service_id)?false:(!Internal.equals(this.user_id, response.user_id)?false:(!Internal.equals(this.name_space, response.name_space)?false:Internal.equals(this.extra, response.extra)))))))))))));
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28466);
      if(result.isSupported) {
         return ((Integer)result.result).intValue();
      } else {
         // Reads the cache field inherited from the message base class, where 0 means not yet
         // computed.
         int hash = this.hashCode;
         // A result that happens to be 0 is indistinguishable from not computed, so it is
         // recomputed on each call; the value stays the same because the fields are final.
         if(hash == 0) {
            hash = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 for null; for example a
            // running value of 5 and an err_no of 0 give 5 * 37 + 0 = 185.
            hash = hash * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            hash = hash * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            hash = hash * 37 + (this.message != null ? this.message.hashCode() : 0);
            hash = hash * 37 + (this.access_key_id != null ? this.access_key_id.hashCode() : 0);
            hash = hash * 37 + (this.secret_access_key != null ? this.secret_access_key.hashCode() : 0);
            hash = hash * 37 + (this.session_token != null ? this.session_token.hashCode() : 0);
            hash = hash * 37 + (this.expired_time != null ? this.expired_time.hashCode() : 0);
            hash = hash * 37 + (this.current_time != null ? this.current_time.hashCode() : 0);
            hash = hash * 37 + (this.app_id != null ? this.app_id.hashCode() : 0);
            hash = hash * 37 + (this.service_id != null ? this.service_id.hashCode() : 0);
            hash = hash * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            hash = hash * 37 + (this.name_space != null ? this.name_space.hashCode() : 0);
            hash = hash * 37 + (this.extra != null ? this.extra.hashCode() : 0);
            // Caching is only correct because every field, including the unknown fields, is final
            // after construction.
            this.hashCode = hash;
         }

         return hash;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28467);
      if(result.isSupported) {
         return (String)result.result;
      } else {
         // Every non-null field appends ", name=value", so the text always begins with a separator
         // that the return line replaces.
         StringBuilder builder = new StringBuilder();
         if(this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
         }

         if(this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
         }

         if(this.message != null) {
            builder.append(", message=");
            builder.append(this.message);
         }

         if(this.access_key_id != null) {
            builder.append(", access_key_id=");
            builder.append(this.access_key_id);
         }

         if(this.secret_access_key != null) {
            builder.append(", secret_access_key=");
            builder.append(this.secret_access_key);
         }

         if(this.session_token != null) {
            builder.append(", session_token=");
            builder.append(this.session_token);
         }

         if(this.expired_time != null) {
            builder.append(", expired_time=");
            builder.append(this.expired_time);
         }

         if(this.current_time != null) {
            builder.append(", current_time=");
            builder.append(this.current_time);
         }

         if(this.app_id != null) {
            builder.append(", app_id=");
            builder.append(this.app_id);
         }

         if(this.service_id != null) {
            builder.append(", service_id=");
            builder.append(this.service_id);
         }

         if(this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
         }

         if(this.name_space != null) {
            builder.append(", name_space=");
            builder.append(this.name_space);
         }

         if(this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
         }

         // replace(0, 2, ...) swaps the leading ", " for the class name and brace; with only
         // err_no=0 set, ", err_no=0" becomes GenerateVideoSignSts2Response{err_no=0}, and with
         // every field null the empty buffer becomes GenerateVideoSignSts2Response{}.
         return builder.replace(0, 2, "GenerateVideoSignSts2Response{").append('}').toString();
      }
   }

   /**
    * Writes a length-delimited message, so encodedSize must match exactly the bytes that encode
    * writes.
    */
   private static final class GenerateVideoSignSts2ResponseAdapter extends ProtoAdapter<GenerateVideoSignSts2Response> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public GenerateVideoSignSts2ResponseAdapter() {
         // LENGTH_DELIMITED marks this message as a length-prefixed value when it is nested in
         // another message.
         super(FieldEncoding.LENGTH_DELIMITED, GenerateVideoSignSts2Response.class);
      }

      @Override
      public int encodedSize(GenerateVideoSignSts2Response response) {
         return computeEncodedSize(response);
      }

      @Override
      public GenerateVideoSignSts2Response redact(GenerateVideoSignSts2Response response) {
         return redactMessage(response);
      }

      /**
       * Sums the size of each field with its key, plus the raw unknown-field bytes; Wire counts a
       * null field as 0 bytes, matching encode, which writes nothing for it.
       */
      public int computeEncodedSize(GenerateVideoSignSts2Response response) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 28469);
         if(result.isSupported) {
            return ((Integer)result.result).intValue();
         } else {
            // For tags 1 to 15 the key is one byte, so err_no = 0 costs 2 bytes: one for the key
            // and one for the varint 0.
            int errNoSize = ProtoAdapter.INT32.encodedSizeWithTag(1, response.err_no);
            int errTipsSize = ProtoAdapter.STRING.encodedSizeWithTag(2, response.err_tips);
            int messageSize = ProtoAdapter.STRING.encodedSizeWithTag(3, response.message);
            int accessKeyIdSize = ProtoAdapter.STRING.encodedSizeWithTag(4, response.access_key_id);
            int secretAccessKeySize = ProtoAdapter.STRING.encodedSizeWithTag(5, response.secret_access_key);
            int sessionTokenSize = ProtoAdapter.STRING.encodedSizeWithTag(6, response.session_token);
            int expiredTimeSize = ProtoAdapter.STRING.encodedSizeWithTag(7, response.expired_time);
            int currentTimeSize = ProtoAdapter.STRING.encodedSizeWithTag(8, response.current_time);
            int appIdSize = ProtoAdapter.INT32.encodedSizeWithTag(9, response.app_id);
            int serviceIdSize = ProtoAdapter.STRING.encodedSizeWithTag(10, response.service_id);
            int userIdSize = ProtoAdapter.STRING.encodedSizeWithTag(11, response.user_id);
            int nameSpaceSize = ProtoAdapter.STRING.encodedSizeWithTag(12, response.name_space);
            // Includes the two-byte key for tag 255, the length prefix and the nested
            // ResponseExtra bytes, or 0 when extra is null.
            int extraSize = ResponseExtra.ADAPTER.encodedSizeWithTag(255, response.extra);
            // The order of the sum does not matter; every field term and the unknown-field length
            // must be present, or the length prefix written for a nested message would not match
            // the bytes.
            return nameSpaceSize + (errNoSize + errTipsSize + messageSize + accessKeyIdSize + secretAccessKeySize + sessionTokenSize + expiredTimeSize + currentTimeSize + appIdSize + serviceIdSize + userIdSize) + extraSize + response.unknownFields().size();
         }
      }

      @Override
      public void encode(ProtoWriter writer, GenerateVideoSignSts2Response response) throws IOException {
         // Unlike the other proxied methods, this has no return value, so a supported proxy result
         // simply skips the whole body.
         if(!PatchProxy.proxy(new Object[]{writer, response}, this, changeQuickRedirect, false, 28470).isSupported) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, response.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, response.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, response.message);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, response.access_key_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, response.secret_access_key);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, response.session_token);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, response.expired_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, response.current_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, response.app_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, response.service_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, response.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, response.name_space);
            // Fields go out in ascending tag order; a non-null value is written even if it is 0 or
            // "", so a message from the builder writes every scalar field.
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, response.extra);
            // Unknown fields are copied back out as raw bytes after the known ones, so re-encoding
            // does not lose them.
            writer.writeBytes(response.unknownFields());
         }
      }

      @Override
      public GenerateVideoSignSts2Response decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28471);
         if(result.isSupported) {
            return (GenerateVideoSignSts2Response)result.result;
         } else {
            GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder builder = new GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
            // close this message's bounds.
            long token = reader.beginMessage();

            while(true) {
               // nextTag returns -1 once the message's bytes are used up; that is the only way out
               // of the loop.
               int tag = reader.nextTag();
               if(tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  return builder.buildResponse();
               }

               // If a tag appears twice, the later value overwrites the earlier one through the
               // setter.
               switch(tag) {
               case 1:
                  builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  builder.setMessage(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  builder.setAccessKeyId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 5:
                  builder.setSecretAccessKey(ProtoAdapter.STRING.decode(reader));
                  break;
               case 6:
                  builder.setSessionToken(ProtoAdapter.STRING.decode(reader));
                  break;
               case 7:
                  builder.setExpiredTime(ProtoAdapter.STRING.decode(reader));
                  break;
               case 8:
                  builder.setCurrentTime(ProtoAdapter.STRING.decode(reader));
                  break;
               case 9:
                  builder.setAppId(ProtoAdapter.INT32.decode(reader));
                  break;
               case 10:
                  builder.setServiceId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 11:
                  builder.setUserId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 12:
                  builder.setNameSpace(ProtoAdapter.STRING.decode(reader));
                  break;
               case 255:
                  builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                  break;
               // Tags not listed are read and kept by the reader, then returned as unknown fields
               // when the message ends.
               default:
                  reader.readUnknownField(tag);
               }
            }
         }
      }

      public GenerateVideoSignSts2Response redactMessage(GenerateVideoSignSts2Response response) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 28472);
         if(result.isSupported) {
            return (GenerateVideoSignSts2Response)result.result;
         } else {
            // Starts from a copy through newBuilder, so the message passed in is never modified.
            GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder builder = response.newBuilder();
            // Only extra is passed through its own adapter's redact; all other fields are copied
            // unchanged, and a null extra is left null.
            if(builder.extra != null) {
               builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }

            // Unknown fields are dropped from the redacted copy, so it encodes only declared tags.
            builder.clearUnknownFields();
            return builder.buildResponse();
         }
      }
   }

   /**
    * Mutable, not thread-safe holder used by decode, newBuilder and redactMessage; the setters
    * return this so calls can be chained.
    */
   public static final class GenerateVideoSignSts2ResponseBuilder extends Message.Builder<GenerateVideoSignSts2Response, GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The only field with no default; it stays null until set, and a null extra is left out when
       * encoding.
       */
      public ResponseExtra extra;
      public Integer errNo;
      public String errTips;
      public String message;
      public String accessKeyId;
      public String secretAccessKey;
      public String sessionToken;
      public String expiredTime;
      public String currentTime;
      public Integer appId;
      public String serviceId;
      public String userId;
      public String nameSpace;

      /**
       * The strings are set from literal "" rather than from the DEFAULT_ constants, so editing a
       * DEFAULT_ string constant does not change the builder's starting value.
       */
      public GenerateVideoSignSts2ResponseBuilder() {
         this.errNo = GenerateVideoSignSts2Response.DEFAULT_ERR_NO;
         this.errTips = "";
         this.message = "";
         this.accessKeyId = "";
         this.secretAccessKey = "";
         this.sessionToken = "";
         this.expiredTime = "";
         this.currentTime = "";
         this.appId = GenerateVideoSignSts2Response.DEFAULT_APP_ID;
         this.serviceId = "";
         this.userId = "";
         this.nameSpace = "";
      }

      /**
       * The setters do no validation; passing null clears a field, so it is skipped by encode and
       * left out of toString.
       */
      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setErrNo(Integer errNo) {
         this.errNo = errNo;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setErrTips(String errTips) {
         this.errTips = errTips;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setMessage(String message) {
         this.message = message;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setAccessKeyId(String accessKeyId) {
         this.accessKeyId = accessKeyId;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setSecretAccessKey(String secretAccessKey) {
         this.secretAccessKey = secretAccessKey;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setSessionToken(String sessionToken) {
         this.sessionToken = sessionToken;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setExpiredTime(String expiredTime) {
         this.expiredTime = expiredTime;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setCurrentTime(String currentTime) {
         this.currentTime = currentTime;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setAppId(Integer appId) {
         this.appId = appId;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setServiceId(String serviceId) {
         this.serviceId = serviceId;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setNameSpace(String nameSpace) {
         this.nameSpace = nameSpace;
         return this;
      }

      public GenerateVideoSignSts2Response.GenerateVideoSignSts2ResponseBuilder setExtra(ResponseExtra extra) {
         this.extra = extra;
         return this;
      }

      /**
       * Each call builds a new instance from the current field values, so one builder can produce
       * several independent messages.
       */
      public GenerateVideoSignSts2Response buildResponse() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28468);
         // buildUnknownFields gathers what addUnknownFields collected, so unknown tags kept by
         // decode or newBuilder reach the new instance.
         return result.isSupported?(GenerateVideoSignSts2Response)result.result:new GenerateVideoSignSts2Response(this.errNo, this.errTips, this.message, this.accessKeyId, this.secretAccessKey, this.sessionToken, this.expiredTime, this.currentTime, this.appId, this.serviceId, this.userId, this.nameSpace, this.extra, super.buildUnknownFields());
      }

      @Override
      public GenerateVideoSignSts2Response build() {
         return this.buildResponse();
      }
   }
}
