/*
 * Defines an immutable protobuf message, encoded with Square Wire, that groups one ClassSlide
 * under tag 1, a repeated list of ClassSpace entries under tag 2 and one ClassReplay under tag 3.
 * The nested KeshiBindingAdapter reads wire bytes into a KeshiBindingBuilder and then builds the
 * message, and it sizes and writes messages field by field. newBuilder goes the other way, so a
 * message can be copied, edited and rebuilt. Bytes under unrecognised tags are kept as
 * unknownFields and take part in encoding, equals and hashCode, but redaction drops them. The
 * methods that do real work (building, comparing, hashing, printing, sizing, writing, reading,
 * redacting) first call PatchProxy.proxy with changeQuickRedirect, and when that result
 * isSupported they return it instead of running their own body.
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
import java.util.List;

import okio.ByteString;

public final class KeshiBinding extends AndroidMessage<KeshiBinding, KeshiBinding.KeshiBindingBuilder> {
   /**
    * The single codec for this message: it is passed to the superclass in the constructor and to
    * newCreator in the static block, and nothing else converts the message to or from bytes.
    */
   public static final ProtoAdapter<KeshiBinding> ADAPTER = new KeshiBinding.KeshiBindingAdapter();
   /**
    * Assigned in the static block after ADAPTER exists, because newCreator needs the adapter;
    * parcelling therefore goes through the proto encoding.
    */
   public static final Parcelable.Creator<KeshiBinding> CREATOR;
   private static final long serialVersionUID = 0L;
   // Robust hot-fix redirection hook
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Optional: null means the field is absent, and then it is neither counted by sizeOf nor
    * written by writeTo.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.cms.ClassSlide#ADAPTER",
      tag = 1
   )
   public final ClassSlide slide;
   /**
    * Repeated field: each element is written as its own tag-2 record, and decoding appends the
    * records in the order they arrive, so element order matters to equals.
    */
   @WireField(
      adapter = "com.edu.daliai.middle.common.cms.ClassSpace#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
   )
   public final List<ClassSpace> spaces;
   @WireField(
      adapter = "com.edu.daliai.middle.common.cms.ClassReplay#ADAPTER",
      tag = 3
   )
   public final ClassReplay replay;

   /**
    * For messages built in code with nothing carried over from decoding.
    */
   public KeshiBinding(ClassSlide slide, List<ClassSpace> spaces, ClassReplay replay) {
      this(slide, spaces, replay, ByteString.EMPTY);
   }

   public KeshiBinding(ClassSlide slide, List<ClassSpace> spaces, ClassReplay replay, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.slide = slide;
      // Stores a copy made by Internal.immutableCopyOf, so later changes to the builder's mutable
      // list do not reach the built message.
      this.spaces = Internal.immutableCopyOf("spaces", spaces);
      this.replay = replay;
   }

   @Override
   public KeshiBindingBuilder newBuilder() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27906);
      if (result.isSupported) {
         return (KeshiBindingBuilder)result.result;
      } else {
         KeshiBindingBuilder builder = new KeshiBindingBuilder();
         builder.slide = this.slide;
         // The builder gets its own mutable copy because readFrom and redactMessage add to or
         // rewrite builder.spaces.
         builder.spaces = Internal.copyOf(this.spaces);
         builder.replay = this.replay;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27907);
      boolean equal = true;
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof KeshiBinding)) {
         return false;
      } else {
         KeshiBinding binding = (KeshiBinding)other;
         // Unknown fields count too, so two messages with equal known fields but different
         // leftover bytes are not equal; the nullable slide and replay go through Internal.equals,
         // while spaces uses List.equals.
         if (!this.unknownFields().equals(binding.unknownFields()) || !Internal.equals(this.slide, binding.slide) || !this.spaces.equals(binding.spaces) || !Internal.equals(this.replay, binding.replay)) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27908);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         // The hashCode field inherited from the message base caches the result; 0 means not yet
         // computed, so a hash that really works out to 0 is recomputed on every call.
         int hash = this.hashCode;
         if (hash == 0) {
            hash = this.unknownFields().hashCode();
            ClassSlide slide = this.slide;
            int replayHash = 0;
            int slideHash;
            if (slide != null) {
               slideHash = slide.hashCode();
            } else {
               slideHash = 0;
            }

            ClassReplay replay = this.replay;
            if (replay != null) {
               replayHash = replay.hashCode();
            }

            // Example: with unknown-field hash U, slide hash 2, spaces hash 3 and a null replay,
            // ((U*37+2)*37+3)*37+0 gives U*50653+2849.
            hash = ((hash * 37 + slideHash) * 37 + this.spaces.hashCode()) * 37 + replayHash;
            this.hashCode = hash;
         }

         return hash;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27909);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         StringBuilder builder = new StringBuilder();
         // Each present field appends ", name=value"; null fields and an empty spaces list are
         // left out.
         if (this.slide != null) {
            builder.append(", slide=");
            builder.append(this.slide);
         }

         if (!this.spaces.isEmpty()) {
            builder.append(", spaces=");
            builder.append(this.spaces);
         }

         if (this.replay != null) {
            builder.append(", replay=");
            builder.append(this.replay);
         }

         // Replaces the leading ", " of the first field with the prefix: only replay R gives
         // "KeshiBinding{replay=R}", and with nothing appended the empty buffer just receives the
         // prefix, giving "KeshiBinding{}".
         StringBuilder text = builder.replace(0, 2, "KeshiBinding{");
         text.append('}');
         return text.toString();
      }
   }

   static {
      CREATOR = AndroidMessage.newCreator(ADAPTER);
   }

   /**
    * LENGTH_DELIMITED matches an embedded message; the four overrides below only delegate to
    * sizeOf, writeTo, readFrom and redactMessage.
    */
   private static final class KeshiBindingAdapter extends ProtoAdapter<KeshiBinding> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public KeshiBindingAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, KeshiBinding.class);
      }

      @Override
      public KeshiBinding decode(ProtoReader reader) throws IOException {
         return readFrom(reader);
      }

      @Override
      public void encode(ProtoWriter writer, KeshiBinding binding) throws IOException {
         writeTo(writer, binding);
      }

      @Override
      public int encodedSize(KeshiBinding binding) {
         return sizeOf(binding);
      }

      @Override
      public KeshiBinding redact(KeshiBinding binding) {
         return redactMessage(binding);
      }

      public int sizeOf(KeshiBinding binding) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 27912);
         if (result.isSupported) {
            return (Integer)result.result;
         } else {
            // A null slide or replay adds 0 bytes, and unknownFields adds its raw length because
            // writeTo copies those bytes verbatim; this sum has to match exactly what writeTo
            // emits.
            return ClassSlide.ADAPTER.encodedSizeWithTag(1, binding.slide) + ClassSpace.ADAPTER.asRepeated().encodedSizeWithTag(2, binding.spaces) + ClassReplay.ADAPTER.encodedSizeWithTag(3, binding.replay) + binding.unknownFields().size();
         }
      }

      public void writeTo(ProtoWriter writer, KeshiBinding binding) throws IOException {
         if (!PatchProxy.proxy(new Object[]{writer, binding}, this, changeQuickRedirect, false, 27913).isSupported) {
            // Writes tags 1, 2 and 3 in order, then appends the raw unknown bytes.
            ClassSlide.ADAPTER.encodeWithTag(writer, 1, binding.slide);
            ClassSpace.ADAPTER.asRepeated().encodeWithTag(writer, 2, binding.spaces);
            ClassReplay.ADAPTER.encodeWithTag(writer, 3, binding.replay);
            writer.writeBytes(binding.unknownFields());
         }
      }

      public KeshiBinding readFrom(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27914);
         if (result.isSupported) {
            return (KeshiBinding)result.result;
         } else {
            KeshiBinding.KeshiBindingBuilder builder = new KeshiBinding.KeshiBindingBuilder();

            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // once the loop ends, to close this nested message.
            long token = reader.beginMessage();
            while (true) {
               int tag = reader.nextTag();
               // nextTag returns -1 at the end of this message's bytes.
               if (tag == -1) {
                  break;
               }

               if (tag != 1) {
                  if (tag != 2) {
                     if (tag != 3) {
                        // The skipped field is kept by the reader and comes back through
                        // endMessageAndGetUnknownFields, so re-encoding preserves it.
                        reader.readUnknownField(tag);
                     } else {
                        builder.setReplay(ClassReplay.ADAPTER.decode(reader));
                     }
                  } else {
                     // Tag 2 has no setter: each occurrence is appended to the builder's list.
                     builder.spaces.add(ClassSpace.ADAPTER.decode(reader));
                  }
               } else {
                  // Tags 1 and 3 go through setters, so if either appears twice the later value
                  // replaces the earlier one.
                  builder.setSlide(ClassSlide.ADAPTER.decode(reader));
               }
            }

            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildBinding();
         }
      }

      public KeshiBinding redactMessage(KeshiBinding binding) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 27915);
         if (result.isSupported) {
            return (KeshiBinding)result.result;
         } else {
            // Starts from a builder copy, so the rewrites below act on the builder's fields rather
            // than on the passed message.
            KeshiBinding.KeshiBindingBuilder builder = binding.newBuilder();
            if (builder.slide != null) {
               builder.slide = ClassSlide.ADAPTER.redact(builder.slide);
            }

            // Redacts each list element in place with ClassSpace.ADAPTER; this needs the mutable
            // list that newBuilder put in the builder.
            Internal.redactElements(builder.spaces, ClassSpace.ADAPTER);
            if (builder.replay != null) {
               builder.replay = ClassReplay.ADAPTER.redact(builder.replay);
            }

            // The result keeps no unknown fields.
            builder.clearUnknownFields();
            return builder.buildBinding();
         }
      }
   }

   /**
    * Fields are public because readFrom and redactMessage read and write them directly instead of
    * going through setters.
    */
   public static final class KeshiBindingBuilder extends Message.Builder<KeshiBinding, KeshiBinding.KeshiBindingBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public ClassSlide slide;
      /**
       * Starts as an empty mutable list so that readFrom can append to it and buildBinding never
       * passes null.
       */
      public List<ClassSpace> spaces = Internal.newMutableList();
      public ClassReplay replay;

      public KeshiBinding.KeshiBindingBuilder setSlide(ClassSlide slide) {
         this.slide = slide;
         return this;
      }

      public KeshiBinding.KeshiBindingBuilder setReplay(ClassReplay replay) {
         this.replay = replay;
         return this;
      }

      /**
       * Does the building; build only delegates here, and the unknown fields gathered by
       * addUnknownFields are attached through buildUnknownFields.
       */
      public KeshiBinding buildBinding() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27911);
         return result.isSupported ? (KeshiBinding)result.result : new KeshiBinding(this.slide, this.spaces, this.replay, super.buildUnknownFields());
      }

      @Override
      public KeshiBinding build() {
         return this.buildBinding();
      }
   }
}
