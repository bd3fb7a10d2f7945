/*
 * Holds nine integer counts and ratio strings as an immutable protobuf message built on Wire, with
 * a nested adapter that converts it to and from tagged bytes and a nested builder that collects
 * values before construction. Values enter through the builder, either from callers or from
 * decode, become a BanjiBinding through buildBinding, and leave through encode or the Parcelable
 * CREATOR, which reuses the same adapter. Each method that calls PatchProxy.proxy passes its
 * arguments, the static changeQuickRedirect of its class and its own integer id, and returns the
 * proxy result in place of its own body when isSupported is true. Tags 1 to 9 must stay consistent
 * across encodedSize, encode, decode, the builder, newBuilder, equals, hashCode and toString.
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

/**
 * Instances never change after construction; to alter a value, call newBuilder, set fields on the
 * builder and build a new instance.
 */
public final class BanjiBinding extends AndroidMessage<BanjiBinding, BanjiBinding.BanjiBindingBuilder> {
   /**
    * A single adapter created in the static block; the constructor hands it to the superclass, and
    * CREATOR is derived from it.
    */
   public static final ProtoAdapter<BanjiBinding> ADAPTER;
   public static final Parcelable.Creator<BanjiBinding> CREATOR;
   /**
    * All six Integer defaults end up as the same boxed zero; the three String defaults are empty
    * strings.
    */
   public static final Integer DEFAULT_BINDING_AIWARE_NUM;
   public static final Integer DEFAULT_BINDING_AIWARE_TOTAL;
   public static final String DEFAULT_BINDING_AIWARE_RATIO = "";
   public static final Integer DEFAULT_BINDING_SLIDE_NUM;
   public static final Integer DEFAULT_BINDING_SLIDE_TOTAL;
   public static final String DEFAULT_BINDING_SLIDE_RATIO = "";
   public static final Integer DEFAULT_BINDING_HOMEWORK_NUM;
   public static final Integer DEFAULT_BINDING_KECI_TOTAL;
   public static final String DEFAULT_BINDING_HOMEWORK_RATIO = "";
   private static final long serialVersionUID = 0L;
   /**
    * Passed to every PatchProxy.proxy call in the outer class; the adapter and the builder each
    * keep their own static field of the same name.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Fields may be null when set through the constructors, but a builder starts them at 0 or "",
    * so decoded messages hold those values even for tags missing from the input.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer binding_aiware_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer binding_aiware_total;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String binding_aiware_ratio;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
   )
   public final Integer binding_slide_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
   )
   public final Integer binding_slide_total;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String binding_slide_ratio;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
   )
   public final Integer binding_homework_num;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
   )
   public final Integer binding_keci_total;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
   )
   public final String binding_homework_ratio;

   public BanjiBinding(Integer binding_aiware_num, Integer binding_aiware_total, String binding_aiware_ratio, Integer binding_slide_num, Integer binding_slide_total, String binding_slide_ratio, Integer binding_homework_num, Integer binding_keci_total, String binding_homework_ratio) {
      // Builds a message with no unknown fields by passing ByteString.EMPTY.
      this(binding_aiware_num, binding_aiware_total, binding_aiware_ratio, binding_slide_num, binding_slide_total, binding_slide_ratio, binding_homework_num, binding_keci_total, binding_homework_ratio, ByteString.EMPTY);
   }

   public BanjiBinding(Integer binding_aiware_num, Integer binding_aiware_total, String binding_aiware_ratio, Integer binding_slide_num, Integer binding_slide_total, String binding_slide_ratio, Integer binding_homework_num, Integer binding_keci_total, String binding_homework_ratio, ByteString unknownFields) {
      // unknownFields keeps the bytes of tags this class does not read, so they survive a decode
      // and encode round trip.
      super(ADAPTER, unknownFields);
      this.binding_aiware_num = binding_aiware_num;
      this.binding_aiware_total = binding_aiware_total;
      this.binding_aiware_ratio = binding_aiware_ratio;
      this.binding_slide_num = binding_slide_num;
      this.binding_slide_total = binding_slide_total;
      this.binding_slide_ratio = binding_slide_ratio;
      this.binding_homework_num = binding_homework_num;
      this.binding_keci_total = binding_keci_total;
      this.binding_homework_ratio = binding_homework_ratio;
   }

   @Override
   public BanjiBinding.BanjiBindingBuilder newBuilder() {
      // With no arguments to forward the array is empty; when no patch handles the call, the copy
      // below runs.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27697);
      if (result.isSupported) {
         return (BanjiBinding.BanjiBindingBuilder) result.result;
      } else {
         // Copies all nine fields and the unknown fields, so building an untouched copy yields an
         // instance equal to this one.
         BanjiBinding.BanjiBindingBuilder builder = new BanjiBinding.BanjiBindingBuilder();
         builder.binding_aiware_num = this.binding_aiware_num;
         builder.binding_aiware_total = this.binding_aiware_total;
         builder.binding_aiware_ratio = this.binding_aiware_ratio;
         builder.binding_slide_num = this.binding_slide_num;
         builder.binding_slide_total = this.binding_slide_total;
         builder.binding_slide_ratio = this.binding_slide_ratio;
         builder.binding_homework_num = this.binding_homework_num;
         builder.binding_keci_total = this.binding_keci_total;
         builder.binding_homework_ratio = this.binding_homework_ratio;
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27698);
      if (result.isSupported) {
         return (Boolean) result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof BanjiBinding)) {
         return false;
      } else {
         BanjiBinding binding = (BanjiBinding) other;
         // Two messages are equal only when the unknown-field bytes and all nine fields match, and
         // Internal.equals counts two nulls as equal.
         return this.unknownFields().equals(binding.unknownFields()) && Internal.equals(this.binding_aiware_num, binding.binding_aiware_num) && Internal.equals(this.binding_aiware_total, binding.binding_aiware_total) && Internal.equals(this.binding_aiware_ratio, binding.binding_aiware_ratio) && Internal.equals(this.binding_slide_num, binding.binding_slide_num) && Internal.equals(this.binding_slide_total, binding.binding_slide_total) && Internal.equals(this.binding_slide_ratio, binding.binding_slide_ratio) && Internal.equals(this.binding_homework_num, binding.binding_homework_num) && Internal.equals(this.binding_keci_total, binding.binding_keci_total) && Internal.equals(this.binding_homework_ratio, binding.binding_homework_ratio);
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27699);
      if (result.isSupported) {
         return (Integer) result.result;
      } else {
         // The result is cached in the inherited hashCode field, where zero means not yet
         // computed, so a message whose hash happens to be zero is recomputed on every call.
         int hash = this.hashCode;
         if (hash == 0) {
            // Starts from the unknown-fields hash and, for each field in tag order, multiplies by
            // 37 and adds the field hash, with null adding 0 and int overflow wrapping. Example:
            // with unknown-fields hash h, binding_aiware_num = 1 and the other eight fields null,
            // the result is (h * 37 + 1) * 37^8.
            hash = ((((((((this.unknownFields().hashCode() * 37 + (this.binding_aiware_num != null ? this.binding_aiware_num.hashCode() : 0)) * 37 + (this.binding_aiware_total != null ? this.binding_aiware_total.hashCode() : 0)) * 37 + (this.binding_aiware_ratio != null ? this.binding_aiware_ratio.hashCode() : 0)) * 37 + (this.binding_slide_num != null ? this.binding_slide_num.hashCode() : 0)) * 37 + (this.binding_slide_total != null ? this.binding_slide_total.hashCode() : 0)) * 37 + (this.binding_slide_ratio != null ? this.binding_slide_ratio.hashCode() : 0)) * 37 + (this.binding_homework_num != null ? this.binding_homework_num.hashCode() : 0)) * 37 + (this.binding_keci_total != null ? this.binding_keci_total.hashCode() : 0)) * 37 + (this.binding_homework_ratio != null ? this.binding_homework_ratio.hashCode() : 0);
            this.hashCode = hash;
         }

         return hash;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27700);
      if (result.isSupported) {
         return (String) result.result;
      } else {
         // Each non-null field is appended with a leading ", ", and null fields are left out
         // entirely.
         StringBuilder builder = new StringBuilder();
         if (this.binding_aiware_num != null) {
            builder.append(", binding_aiware_num=");
            builder.append(this.binding_aiware_num);
         }

         if (this.binding_aiware_total != null) {
            builder.append(", binding_aiware_total=");
            builder.append(this.binding_aiware_total);
         }

         if (this.binding_aiware_ratio != null) {
            builder.append(", binding_aiware_ratio=");
            builder.append(this.binding_aiware_ratio);
         }

         if (this.binding_slide_num != null) {
            builder.append(", binding_slide_num=");
            builder.append(this.binding_slide_num);
         }

         if (this.binding_slide_total != null) {
            builder.append(", binding_slide_total=");
            builder.append(this.binding_slide_total);
         }

         if (this.binding_slide_ratio != null) {
            builder.append(", binding_slide_ratio=");
            builder.append(this.binding_slide_ratio);
         }

         if (this.binding_homework_num != null) {
            builder.append(", binding_homework_num=");
            builder.append(this.binding_homework_num);
         }

         if (this.binding_keci_total != null) {
            builder.append(", binding_keci_total=");
            builder.append(this.binding_keci_total);
         }

         if (this.binding_homework_ratio != null) {
            builder.append(", binding_homework_ratio=");
            builder.append(this.binding_homework_ratio);
         }

         // Swaps the first two characters, the leading ", ", for the class prefix. Example: with
         // only binding_slide_num = 4 set, the buffer ", binding_slide_num=4" becomes
         // "BanjiBinding{binding_slide_num=4}". With every field null the buffer is empty, the
         // prefix is simply inserted, and the result is "BanjiBinding{}".
         builder.replace(0, 2, "BanjiBinding{");
         builder.append('}');
         return builder.toString();
      }
   }

   static {
      // ADAPTER has to be assigned before CREATOR because newCreator receives it; parcels are then
      // written and read through the protobuf encoding.
      ADAPTER = new BanjiBinding.BanjiBindingAdapter();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      // Each later default is assigned from the one before it, so all six refer to the same
      // Integer zero.
      DEFAULT_BINDING_AIWARE_NUM = Integer.valueOf(0);
      DEFAULT_BINDING_AIWARE_TOTAL = DEFAULT_BINDING_AIWARE_NUM;
      DEFAULT_BINDING_SLIDE_NUM = DEFAULT_BINDING_AIWARE_TOTAL;
      DEFAULT_BINDING_SLIDE_TOTAL = DEFAULT_BINDING_SLIDE_NUM;
      DEFAULT_BINDING_HOMEWORK_NUM = DEFAULT_BINDING_SLIDE_TOTAL;
      DEFAULT_BINDING_KECI_TOTAL = DEFAULT_BINDING_HOMEWORK_NUM;
   }

   /**
    * A length-delimited encoding means that when this message is nested in another, it is written
    * as a length-prefixed block.
    */
   private static final class BanjiBindingAdapter extends ProtoAdapter<BanjiBinding> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public BanjiBindingAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, BanjiBinding.class);
      }

      @Override
      public int encodedSize(BanjiBinding value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27702);
         if (result.isSupported) {
            return (Integer) result.result;
         } else {
            // Must match encode byte for byte: the same tags and adapters, plus the raw
            // unknown-field length. A null field adds nothing, but a field holding 0 or "" is
            // still counted, because these calls skip only nulls.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.binding_aiware_num) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.binding_aiware_total) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.binding_aiware_ratio) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.binding_slide_num) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.binding_slide_total) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.binding_slide_ratio) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.binding_homework_num) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.binding_keci_total) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.binding_homework_ratio) + value.unknownFields().size();
         }
      }

      @Override
      public void encode(ProtoWriter writer, BanjiBinding value) throws IOException {
         // When a patch handles the call, nothing is written here; otherwise fields go out in tag
         // order 1 to 9.
         if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27703).isSupported) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.binding_aiware_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.binding_aiware_total);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.binding_aiware_ratio);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.binding_slide_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.binding_slide_total);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.binding_slide_ratio);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.binding_homework_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.binding_keci_total);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.binding_homework_ratio);
            // Unknown fields are appended as raw bytes after the known ones, unchanged from
            // decode.
            writer.writeBytes(value.unknownFields());
         }
      }

      @Override
      public BanjiBinding decode(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27704);
         if (result.isSupported) {
            return (BanjiBinding) result.result;
         } else {
            BanjiBinding.BanjiBindingBuilder builder = new BanjiBinding.BanjiBindingBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so
            // the reader closes this message's bounds.
            long token = reader.beginMessage();

            while(true) {
               int tag = reader.nextTag();
               // nextTag returns -1 only at the end of this message's bytes, so the message is
               // built and returned only at that point, together with any unknown fields gathered.
               if (tag == -1) {
                  builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                  return builder.buildBinding();
               }

               // A tag seen twice overwrites the builder field, so the last value wins; tags 1 to
               // 9 must map to the same fields and adapters as in encode.
               switch(tag) {
               case 1:
                  builder.setBindingAiwareNum(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setBindingAiwareTotal(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  builder.setBindingAiwareRatio(ProtoAdapter.STRING.decode(reader));
                  break;
               case 4:
                  builder.setBindingSlideNum(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.setBindingSlideTotal(ProtoAdapter.INT32.decode(reader));
                  break;
               case 6:
                  builder.setBindingSlideRatio(ProtoAdapter.STRING.decode(reader));
                  break;
               case 7:
                  builder.setBindingHomeworkNum(ProtoAdapter.INT32.decode(reader));
                  break;
               case 8:
                  builder.setBindingKeciTotal(ProtoAdapter.INT32.decode(reader));
                  break;
               case 9:
                  builder.setBindingHomeworkRatio(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  // Any other tag is kept by the reader and attached to the result through
                  // endMessageAndGetUnknownFields.
                  reader.readUnknownField(tag);
               }
            }
         }
      }

      @Override
      public BanjiBinding redact(BanjiBinding value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27705);
         if (result.isSupported) {
            return (BanjiBinding) result.result;
         } else {
            // No field is marked as redacted, so only the unknown fields are dropped and all nine
            // values are kept.
            BanjiBinding.BanjiBindingBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildBinding();
         }
      }
   }

   /**
    * Setters assign their argument unchecked, null included, and return the builder so calls can
    * be chained.
    */
   public static final class BanjiBindingBuilder extends Message.Builder<BanjiBinding, BanjiBinding.BanjiBindingBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public Integer binding_aiware_num;
      public Integer binding_aiware_total;
      public String binding_aiware_ratio;
      public Integer binding_slide_num;
      public Integer binding_slide_total;
      public String binding_slide_ratio;
      public Integer binding_homework_num;
      public Integer binding_keci_total;
      public String binding_homework_ratio;

      public BanjiBindingBuilder() {
         // Starting values of 0 and "" match the DEFAULT_ constants, so a builder with no setters
         // called, or a decode that misses a tag, produces zeros and empty strings rather than
         // nulls.
         this.binding_aiware_num = BanjiBinding.DEFAULT_BINDING_AIWARE_NUM;
         this.binding_aiware_total = BanjiBinding.DEFAULT_BINDING_AIWARE_TOTAL;
         this.binding_aiware_ratio = "";
         this.binding_slide_num = BanjiBinding.DEFAULT_BINDING_SLIDE_NUM;
         this.binding_slide_total = BanjiBinding.DEFAULT_BINDING_SLIDE_TOTAL;
         this.binding_slide_ratio = "";
         this.binding_homework_num = BanjiBinding.DEFAULT_BINDING_HOMEWORK_NUM;
         this.binding_keci_total = BanjiBinding.DEFAULT_BINDING_KECI_TOTAL;
         this.binding_homework_ratio = "";
      }

      public BanjiBinding.BanjiBindingBuilder setBindingAiwareNum(Integer binding_aiware_num) {
         this.binding_aiware_num = binding_aiware_num;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingAiwareTotal(Integer binding_aiware_total) {
         this.binding_aiware_total = binding_aiware_total;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingAiwareRatio(String binding_aiware_ratio) {
         this.binding_aiware_ratio = binding_aiware_ratio;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingSlideNum(Integer binding_slide_num) {
         this.binding_slide_num = binding_slide_num;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingSlideTotal(Integer binding_slide_total) {
         this.binding_slide_total = binding_slide_total;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingSlideRatio(String binding_slide_ratio) {
         this.binding_slide_ratio = binding_slide_ratio;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingHomeworkNum(Integer binding_homework_num) {
         this.binding_homework_num = binding_homework_num;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingKeciTotal(Integer binding_keci_total) {
         this.binding_keci_total = binding_keci_total;
         return this;
      }

      public BanjiBinding.BanjiBindingBuilder setBindingHomeworkRatio(String binding_homework_ratio) {
         this.binding_homework_ratio = binding_homework_ratio;
         return this;
      }

      @Override
      public BanjiBinding build() {
         // Delegates to buildBinding, so a patch on buildBinding covers both entry points.
         return this.buildBinding();
      }

      public BanjiBinding buildBinding() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27701);
         if (result.isSupported) {
            return (BanjiBinding) result.result;
         } else {
            // buildUnknownFields returns the unknown-field bytes added to this builder, which come
            // from newBuilder's copy or from decode.
            return new BanjiBinding(this.binding_aiware_num, this.binding_aiware_total, this.binding_aiware_ratio, this.binding_slide_num, this.binding_slide_total, this.binding_slide_ratio, this.binding_homework_num, this.binding_keci_total, this.binding_homework_ratio, super.buildUnknownFields());
         }
      }
   }
}
