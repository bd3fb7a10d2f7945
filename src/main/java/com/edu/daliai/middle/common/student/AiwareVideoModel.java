/*
 * Holds two protobuf string fields, video_id on tag 1 and video_model on tag 2, as an immutable
 * Wire message that CREATOR also lets Android pass as a Parcelable. The nested adapter turns bytes
 * into messages and back: readFrom fills a builder tag by tag and ends with buildModel, while
 * writeTo and computeSize walk the same two tags and then the unknown fields the message carries.
 * Values move between message and builder through newBuilder and buildModel, so changing a message
 * means building a new one. Several methods first call PatchProxy.proxy and, when its result is
 * marked supported, return that result instead of running their own body.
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

import okio.ByteString;

public final class AiwareVideoModel extends AndroidMessage<AiwareVideoModel, AiwareVideoModel.AiwareVideoModelBuilder> {
   /**
    * ADAPTER is declared above the static block on purpose, since static initializers run in text
    * order and newCreator would otherwise receive null.
    */
   public static final ProtoAdapter<AiwareVideoModel> ADAPTER = new AiwareVideoModelAdapter();
   public static final Parcelable.Creator<AiwareVideoModel> CREATOR;
   public static final String DEFAULT_VIDEO_ID = "";
   public static final String DEFAULT_VIDEO_MODEL = "";
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String video_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String video_model;

   static {
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * Starts the message with no unknown fields.
    */
   public AiwareVideoModel(String video_id, String video_model) {
      this(video_id, video_model, ByteString.EMPTY);
   }

   /**
    * Values are stored exactly as given, nulls included; the empty-string defaults apply only when
    * a message comes from the builder.
    */
   public AiwareVideoModel(String video_id, String video_model, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.video_id = video_id;
      this.video_model = video_model;
   }

   @Override
   public AiwareVideoModel.AiwareVideoModelBuilder newBuilder() {
      AiwareVideoModel.AiwareVideoModelBuilder builder;
      // When the proxy result is marked supported, it replaces everything below; otherwise the
      // local logic runs.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28302);
      if (proxyResult.isSupported) {
         builder = (AiwareVideoModel.AiwareVideoModelBuilder)proxyResult.result;
      } else {
         builder = new AiwareVideoModel.AiwareVideoModelBuilder();
         builder.videoId = this.video_id;
         builder.videoModel = this.video_model;
         // Unknown fields are carried into the builder as well, so a message rebuilt from it
         // encodes the same bytes as the original.
         builder.addUnknownFields(this.unknownFields());
      }

      return builder;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28303);
      if (proxyResult.isSupported) {
         result = (Boolean)proxyResult.result;
      } else if (other == this) {
         result = true;
      } else {
         if (other instanceof AiwareVideoModel) {
            AiwareVideoModel model = (AiwareVideoModel)other;
            // Unknown fields take part in equality, so two messages with equal video_id and
            // video_model but different extra bytes are not equal.
            if (this.unknownFields().equals(model.unknownFields()) && Internal.equals(this.video_id, model.video_id) && Internal.equals(this.video_model, model.video_model)) {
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
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28304);
      if (proxyResult.isSupported) {
         result = (Integer)proxyResult.result;
      } else {
         // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
         // hash that really is 0 is therefore recomputed on every call.
         int hash = this.hashCode;
         if (hash == 0) {
            int base = this.unknownFields().hashCode() * 37;
            int fieldHash;
            if (this.video_id != null) {
               fieldHash = this.video_id.hashCode();
            } else {
               fieldHash = 0;
            }

            // Each step multiplies by 37 before adding the next field, so with unknown-field hash
            // 1, video_id hash 2 and video_model hash 3 the result is (1*37+2)*37+3 = 1446.
            hash = (base + fieldHash) * 37;
            if (this.video_model != null) {
               fieldHash = this.video_model.hashCode();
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
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28305);
      if (proxyResult.isSupported) {
         result = (String)proxyResult.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // Each present field is written with a leading ", " and null fields are left out
         // entirely.
         if (this.video_id != null) {
            builder.append(", video_id=");
            builder.append(this.video_id);
         }

         if (this.video_model != null) {
            builder.append(", video_model=");
            builder.append(this.video_model);
         }

         // Swaps the first leading ", " for the opening text; with video_id "a" only, ",
         // video_id=a" becomes "AiwareVideoModel{video_id=a}", and with both fields null the empty
         // builder still gives "AiwareVideoModel{}".
         builder.replace(0, 2, "AiwareVideoModel{");
         builder.append('}');
         result = builder.toString();
      }

      return result;
   }

   private static final class AiwareVideoModelAdapter extends ProtoAdapter<AiwareVideoModel> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public AiwareVideoModelAdapter() {
         // LENGTH_DELIMITED makes this message travel as a length-prefixed byte block when it is
         // nested in another message.
         super(FieldEncoding.LENGTH_DELIMITED, AiwareVideoModel.class);
      }

      @Override
      public AiwareVideoModel decode(ProtoReader reader) throws IOException {
         return this.readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, AiwareVideoModel model) throws IOException {
         this.writeTo(writer, model);
      }

      @Override
      public int encodedSize(AiwareVideoModel model) {
         return this.computeSize(model);
      }

      @Override
      public AiwareVideoModel redact(AiwareVideoModel model) {
         return this.redactCopy(model);
      }

      public int computeSize(AiwareVideoModel model) {
         int size;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 28307);
         if (proxyResult.isSupported) {
            size = (Integer)proxyResult.result;
         } else {
            // Must stay in step with writeTo: the same fields and tags, plus the raw length of the
            // unknown fields.
            int videoIdSize = ProtoAdapter.STRING.encodedSizeWithTag(1, model.video_id);
            int videoModelSize = ProtoAdapter.STRING.encodedSizeWithTag(2, model.video_model);
            size = model.unknownFields().size();
            size = videoIdSize + videoModelSize + size;
         }

         return size;
      }

      public void writeTo(ProtoWriter writer, AiwareVideoModel model) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, model}, this, changeQuickRedirect, false, 28308).isSupported) {
            // Tags go out in ascending order, and the unknown fields kept from decoding go last,
            // untouched.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, model.video_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, model.video_model);
            writer.writeBytes(model.unknownFields());
         }

      }

      public AiwareVideoModel readFrom(ProtoReader reader) throws IOException {
         AiwareVideoModel model;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28309);
         if (proxyResult.isSupported) {
            model = (AiwareVideoModel)proxyResult.result;
         } else {
            AiwareVideoModel.AiwareVideoModelBuilder builder = new AiwareVideoModel.AiwareVideoModelBuilder();
            // The token marks where this message began and must be handed back to
            // endMessageAndGetUnknownFields once the fields are read.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               // nextTag returns -1 at the end of this message, and only then is the model built,
               // together with any unknown fields collected along the way.
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  model = builder.buildModel();
                  break;
               }

               switch(tag) {
               case 1:
                  // If a tag appears more than once, each setter call overwrites the last one, so
                  // the last value read wins.
                  builder.setVideoId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setVideoModel(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  // Tags this model does not know are read and kept as unknown fields rather than
                  // dropped, so re-encoding keeps them.
                  reader.readUnknownField(tag);
               }
            }
         }

         return model;
      }

      public AiwareVideoModel redactCopy(AiwareVideoModel model) {
         AiwareVideoModel redacted;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 28310);
         if (proxyResult.isSupported) {
            redacted = (AiwareVideoModel)proxyResult.result;
         } else {
            AiwareVideoModel.AiwareVideoModelBuilder builder = model.newBuilder();
            // Redaction only removes the unknown fields; video_id and video_model are copied
            // unchanged.
            builder.clearUnknownFields();
            redacted = builder.buildModel();
         }

         return redacted;
      }
   }

   public static final class AiwareVideoModelBuilder extends Message.Builder<AiwareVideoModel, AiwareVideoModel.AiwareVideoModelBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Defaults of "" mean that a decoded message missing a tag holds an empty string rather than
       * null.
       */
      public String videoId = "";
      public String videoModel = "";

      @Override
      public AiwareVideoModel build() {
         return this.buildModel();
      }

      public AiwareVideoModel buildModel() {
         AiwareVideoModel model;
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28306);
         if (proxyResult.isSupported) {
            model = (AiwareVideoModel)proxyResult.result;
         } else {
            // Passes along the unknown fields collected through addUnknownFields, such as those
            // gathered by readFrom or newBuilder.
            model = new AiwareVideoModel(this.videoId, this.videoModel, super.buildUnknownFields());
         }

         return model;
      }

      public AiwareVideoModel.AiwareVideoModelBuilder setVideoId(String videoId) {
         this.videoId = videoId;
         return this;
      }

      public AiwareVideoModel.AiwareVideoModelBuilder setVideoModel(String videoModel) {
         this.videoModel = videoModel;
         return this;
      }
   }
}
