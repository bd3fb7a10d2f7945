/*
 * Wire protobuf message holding one optional string, material_id, under tag 1, together with an
 * adapter that sizes, writes, reads and redacts it and a builder that both decoding and newBuilder
 * go through. Decoding fills a fresh LanguageTransitionsBuilder whose materialId starts with the
 * same value as DEFAULT_MATERIAL_ID, so bytes without tag 1 give that default rather than null.
 * The public constructors store whatever they are given, null included. Unknown tags are kept as
 * raw bytes for encoding, equals and hashCode, and redaction drops them. The methods that do real
 * work first call PatchProxy.proxy and return its result instead when isSupported is set.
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

public final class LanguageTransitions extends AndroidMessage<LanguageTransitions, LanguageTransitions.LanguageTransitionsBuilder> {
   public static final ProtoAdapter<LanguageTransitions> ADAPTER = new LanguageTransitions.LanguageTransitionsAdapter();
   public static final Parcelable.Creator<LanguageTransitions> CREATOR;
   /**
    * The same value the builder's constructor puts into materialId.
    */
   public static final String DEFAULT_MATERIAL_ID = "";
   private static final long serialVersionUID = 0L;
   // Robust hot-fix redirection hook
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Null means absent: sizeOf counts it as 0 bytes and writeTo skips it.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String material_id;

   /**
    * Carries no unknown fields; for messages made in code rather than decoded.
    */
   public LanguageTransitions(String materialId) {
      this(materialId, ByteString.EMPTY);
   }

   public LanguageTransitions(String materialId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.material_id = materialId;
   }

   @Override
   public LanguageTransitionsBuilder newBuilder() {
      // Copies the id and the unknown bytes, so building straight away gives a message equal to
      // this one.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27916);
      if (result.isSupported) {
         return (LanguageTransitionsBuilder)result.result;
      } else {
         LanguageTransitionsBuilder builder = new LanguageTransitionsBuilder();
         builder.materialId = this.material_id;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27917);
      boolean equal = true;
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof LanguageTransitions)) {
         return false;
      } else {
         LanguageTransitions transitions = (LanguageTransitions)other;
         // Unknown bytes are compared as well as the id, and Internal.equals lets two null ids
         // count as equal.
         if (!this.unknownFields().equals(transitions.unknownFields()) || !Internal.equals(this.material_id, transitions.material_id)) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27918);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // A cached value of 0 means not yet computed, so a hash that really is 0 is recomputed
         // each time.
         int hash = this.hashCode;
         if (hash == 0) {
            int unknownHash = this.unknownFields().hashCode();
            String materialId = this.material_id;
            int materialHash = 0;
            if (materialId != null) {
               materialHash = materialId.hashCode();
            }

            // Example: with unknown-field hash U and id hash h the result is U*37+h; a null id
            // contributes 0, giving U*37.
            hash = unknownHash * 37 + materialHash;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27919);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // The id is printed only when it is non-null, but an empty id still shows as
         // "material_id=".
         if (this.material_id != null) {
            builder.append(", material_id=");
            builder.append(this.material_id);
         }

         // Swaps the leading ", " for the prefix; with a null id the buffer is empty and the
         // result is just "LanguageTransitions{}".
         StringBuilder text = builder.replace(0, 2, "LanguageTransitions{");
         text.append('}');
         return text.toString();
      }
   }

   static {
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * Registered once as ADAPTER; the four overrides below only delegate to sizeOf, writeTo,
    * readFrom and redactMessage.
    */
   private static final class LanguageTransitionsAdapter extends ProtoAdapter<LanguageTransitions> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public LanguageTransitionsAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, LanguageTransitions.class);
      }

      @Override
      public LanguageTransitions decode(ProtoReader reader) throws IOException {
         return readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, LanguageTransitions transitions) throws IOException {
         writeTo(writer, transitions);
      }

      @Override
      public int encodedSize(LanguageTransitions transitions) {
         return sizeOf(transitions);
      }

      @Override
      public LanguageTransitions redact(LanguageTransitions transitions) {
         return redactMessage(transitions);
      }

      public int sizeOf(LanguageTransitions transitions) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{transitions}, this, changeQuickRedirect, false, 27921);
         // The encoded string size with its tag, plus the raw unknown-field length, because
         // writeTo writes those same two parts.
         return result.isSupported ? (Integer)result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, transitions.material_id) + transitions.unknownFields().size();
      }

      public void writeTo(ProtoWriter writer, LanguageTransitions transitions) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, transitions}, this, changeQuickRedirect, false, 27922).isSupported) {
            // Skipped when material_id is null; the unknown bytes always follow.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, transitions.material_id);
            writer.writeBytes(transitions.unknownFields());
         }
      }

      public LanguageTransitions readFrom(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27923);
         if (result.isSupported) {
            return (LanguageTransitions)result.result;
         } else {
            LanguageTransitions.LanguageTransitionsBuilder builder = new LanguageTransitions.LanguageTransitionsBuilder();

            // The token pairs with endMessageAndGetUnknownFields below and has to be returned once
            // the loop exits.
            long token = reader.beginMessage();
            while (true) {
               int tag = reader.nextTag();
               if (tag == -1) {
                  break;
               }

               // Every tag except 1 is stored as unknown, and a repeated tag 1 overwrites the
               // earlier value.
               if (tag != 1) {
                  reader.readUnknownField(tag);
               } else {
                  builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
               }
            }

            // Attaches the bytes of every skipped tag, so a later encode writes them back.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildTransitions();
         }
      }

      public LanguageTransitions redactMessage(LanguageTransitions transitions) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{transitions}, this, changeQuickRedirect, false, 27924);
         if (result.isSupported) {
            return (LanguageTransitions)result.result;
         } else {
            // Redaction leaves material_id as it is and only drops the unknown bytes.
            LanguageTransitions.LanguageTransitionsBuilder builder = transitions.newBuilder();
            builder.clearUnknownFields();
            return builder.buildTransitions();
         }
      }
   }

   public static final class LanguageTransitionsBuilder extends Message.Builder<LanguageTransitions, LanguageTransitions.LanguageTransitionsBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Public so the adapter and newBuilder can set it directly.
       */
      public String materialId;

      public LanguageTransitionsBuilder() {
         // Sets the decoding default described at DEFAULT_MATERIAL_ID, so a message decoded
         // without tag 1 does not have a null id.
         this.materialId = "";
      }

      public LanguageTransitions.LanguageTransitionsBuilder setMaterialId(String materialId) {
         this.materialId = materialId;
         return this;
      }

      public LanguageTransitions buildTransitions() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27920);
         // build delegates here; buildUnknownFields returns the bytes gathered by
         // addUnknownFields.
         return result.isSupported ? (LanguageTransitions)result.result : new LanguageTransitions(this.materialId, super.buildUnknownFields());
      }

      @Override
      public LanguageTransitions build() {
         return this.buildTransitions();
      }
   }
}
