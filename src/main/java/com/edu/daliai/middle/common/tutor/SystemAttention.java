/*
 * Defines an immutable protobuf message with two string fields, user_id under tag 1 and content
 * under tag 2, built on Wire's AndroidMessage so it can also be passed as a Parcelable through
 * CREATOR. The nested adapter converts it to and from wire bytes. Decoding fills a builder field
 * by field and then builds the message. Encoding writes tag 1, then tag 2, then any unknown fields
 * kept from an earlier decode. Each method first calls PatchProxy.proxy with its own numeric id;
 * when the result reports isSupported, that result is returned and the local body is skipped.
 */
package com.edu.daliai.middle.common.tutor;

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

public final class SystemAttention extends AndroidMessage<SystemAttention, SystemAttention.SystemAttentionBuilder> {
   /**
    * Shared by every instance: the constructor hands it to the superclass and CREATOR is made from
    * it, so the static block must assign it before CREATOR.
    */
   public static final ProtoAdapter<SystemAttention> ADAPTER;

   public static final Parcelable.Creator<SystemAttention> CREATOR;

   public static final String DEFAULT_CONTENT = "";

   public static final String DEFAULT_USER_ID = "";

   public static ChangeQuickRedirect changeQuickRedirect;

   private static final long serialVersionUID = 0L;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String content;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String user_id;

   static {
      ADAPTER = new SystemAttention.SystemAttentionAdapter();
      // Parcelling goes through this same adapter, so parcel contents follow the wire encoding
      // below.
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * Convenience form for a message with no retained unknown fields; it delegates with
    * ByteString.EMPTY.
    */
   public SystemAttention(String user_id, String content) {
      this(user_id, content, ByteString.EMPTY);
   }

   /**
    * Both strings are stored as given, null included; toString omits a null field and hashCode
    * counts it as 0.
    */
   public SystemAttention(String user_id, String content, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.content = content;
   }

   /**
    * Copies both fields and the retained unknown bytes into a fresh builder, so building it
    * unchanged gives an equal message; redactAttention relies on this before it drops the unknown
    * bytes.
    */
   public SystemAttention.SystemAttentionBuilder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30542);
      if (result.isSupported) {
         return (SystemAttention.SystemAttentionBuilder)result.result;
      } else {
         SystemAttention.SystemAttentionBuilder builder = new SystemAttention.SystemAttentionBuilder();
         builder.userId = this.user_id;
         builder.content = this.content;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30543);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof SystemAttention)) {
         return false;
      } else {
         SystemAttention attention = (SystemAttention)other;
         // Unknown bytes take part in equality, so two messages with the same user_id and content
         // but different retained bytes are not equal; Internal.equals treats two nulls as equal.
         return this.unknownFields().equals(attention.unknownFields()) && Internal.equals(this.user_id, attention.user_id) && Internal.equals(this.content, attention.content);
      }
   }

   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30544);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // The inherited hashCode field acts as a cache where 0 means not yet computed, so a
         // message whose real hash is 0 is recomputed on every call.
         int part = this.hashCode;
         int hash = part;
         if (part == 0) {
            byte zero = 0;
            hash = this.unknownFields().hashCode();
            String value = this.user_id;
            if (value != null) {
               part = value.hashCode();
            } else {
               part = 0;
            }

            // With an unknown-bytes hash u, a user_id hash a and a content hash c, the result is
            // (u*37 + a)*37 + c, and int overflow wraps silently.
            hash = (hash * 37 + part) * 37;
            value = this.content;
            part = zero;
            if (value != null) {
               part = value.hashCode();
            }

            hash += part;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30545);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
         }

         if (this.content != null) {
            builder.append(", content=");
            builder.append(this.content);
         }

         // Every appended field begins with ", ", so replacing the first two characters swaps that
         // separator for the prefix; for example, content "hi" alone gives
         // SystemAttention{content=hi}, and with both fields null the empty builder still becomes
         // SystemAttention{}.
         builder.replace(0, 2, "SystemAttention{");
         builder.append('}');
         return builder.toString();
      }
   }

   private static final class SystemAttentionAdapter extends ProtoAdapter<SystemAttention> {
      public static ChangeQuickRedirect changeQuickRedirect;

      SystemAttentionAdapter() {
         // The length-delimited encoding is what applies when this message is nested inside
         // another message.
         super(FieldEncoding.LENGTH_DELIMITED, SystemAttention.class);
      }

      @Override
      public SystemAttention decode(ProtoReader reader) throws IOException {
         return this.decodeAttention(reader);
      }

      @Override
      public void encode(ProtoWriter writer, SystemAttention value) throws IOException {
         this.encodeAttention(writer, value);
      }

      @Override
      public SystemAttention redact(SystemAttention value) {
         return this.redactAttention(value);
      }

      /**
       * Adds the tagged size of each field to the raw length of the unknown bytes, mirroring
       * exactly what encodeAttention writes.
       */
      public int encodedSize(SystemAttention value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30547);
         return result.isSupported ? (Integer)result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) + value.unknownFields().size();
      }

      public void encodeAttention(ProtoWriter writer, SystemAttention value) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30548).isSupported) {
            // Fields go out in tag order and the unknown bytes are appended unchanged at the end,
            // so fields this class does not declare survive a decode followed by a re-encode.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            writer.writeBytes(value.unknownFields());
         }
      }

      public SystemAttention decodeAttention(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30549);
         if (result.isSupported) {
            return (SystemAttention)result.result;
         } else {
            SystemAttention.SystemAttentionBuilder builder = new SystemAttention.SystemAttentionBuilder();
            // The token must be passed back to endMessageAndGetUnknownFields, which closes this
            // message's bounds and returns the fields that were skipped.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               // A tag of -1 means this message has ended; any field that never appeared keeps the
               // builder default of an empty string rather than null.
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  return builder.buildAttention();
               }

               if (tag != 1) {
                  if (tag != 2) {
                     // Unrecognised tags are consumed here and retained by the reader, which
                     // returns them as unknown fields at the end.
                     reader.readUnknownField(tag);
                  } else {
                     // If a tag repeats, the later value overwrites the earlier one.
                     builder.setContent((String)ProtoAdapter.STRING.decode(reader));
                  }
               } else {
                  builder.setUserId((String)ProtoAdapter.STRING.decode(reader));
               }
            }
         }
      }

      public SystemAttention redactAttention(SystemAttention value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30550);
         if (result.isSupported) {
            return (SystemAttention)result.result;
         } else {
            // Both string fields are kept; only the unknown bytes are removed.
            SystemAttention.SystemAttentionBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildAttention();
         }
      }
   }

   public static final class SystemAttentionBuilder extends Message.Builder<SystemAttention, SystemAttention.SystemAttentionBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The empty defaults match DEFAULT_CONTENT and DEFAULT_USER_ID, so a decoded message missing
       * either field holds "" rather than null; the setters still accept null.
       */
      public String content = "";
      public String userId = "";

      public SystemAttention build() {
         return this.buildAttention();
      }

      public SystemAttention buildAttention() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30546);
         if (result.isSupported) {
            return (SystemAttention)result.result;
         } else {
            SystemAttention message = new SystemAttention(this.userId, this.content, super.buildUnknownFields());
            return message;
         }
      }

      public SystemAttention.SystemAttentionBuilder setContent(String content) {
         this.content = content;
         return this;
      }

      public SystemAttention.SystemAttentionBuilder setUserId(String userId) {
         this.userId = userId;
         return this;
      }
   }
}
