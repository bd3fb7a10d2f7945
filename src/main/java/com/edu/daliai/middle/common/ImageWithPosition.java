/*
 * Holds an image's width, height, url and a relative position as an immutable protobuf message
 * that Wire can encode, decode and write into an Android Parcel. Instances come from the
 * constructors, from ImageWithPositionBuilder, or from ImageWithPositionAdapter.decode, which
 * fills a builder tag by tag and then calls buildImageWithPosition. newBuilder copies a message
 * back into a builder, and redact uses that copy to drop unknown fields. Each overridden method
 * first calls PatchProxy.proxy with the class-wide changeQuickRedirect and returns its result when
 * isSupported is true.
 */
package com.edu.daliai.middle.common;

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

public final class ImageWithPosition extends AndroidMessage<ImageWithPosition, ImageWithPosition.ImageWithPositionBuilder> {
    /**
     * Declared before CREATOR because static fields initialize in source order and CREATOR reads
     * ADAPTER. Each constructor also passes it to the superclass.
     */
    public static final ProtoAdapter<ImageWithPosition> ADAPTER = new ImageWithPositionAdapter();

    /**
     * Parcels are read and written through ADAPTER, so parcel contents follow the same four tags
     * as the encoder.
     */
    public static final Parcelable.Creator<ImageWithPosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Static hook passed to every PatchProxy.proxy call in the outer class; the nested adapter and
     * builder each have their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starting values the builder gives width, height and posRelative, so a decoded message
     * without those tags carries them.
     */
    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final String DEFAULT_URL = "";

    public static final Integer DEFAULT_POS_RELATIVE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * The message field is pos_relative while the builder's is posRelative; newBuilder and
     * buildImageWithPosition translate between the two names.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pos_relative;

    /**
     * Same as the five-argument form, with no unknown fields.
     */
    public ImageWithPosition(Integer width, Integer height, String url, Integer pos_relative) {
        this(width, height, url, pos_relative, ByteString.EMPTY);
    }

    /**
     * Stores each value exactly as given, with no null check. unknownFields holds tags this class
     * cannot read, so they are kept when the message is encoded again.
     */
    public ImageWithPosition(Integer width, Integer height, String url, Integer pos_relative, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.url = url;
        this.pos_relative = pos_relative;
    }

    @Override
    public ImageWithPosition.ImageWithPositionBuilder newBuilder() {
        // The number identifies this method to the proxy; when isSupported is true, the proxy's
        // result is returned and the copy below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26999);
        if (proxyResult.isSupported) {
            return (ImageWithPosition.ImageWithPositionBuilder) proxyResult.result;
        } else {
            // A fresh builder starts from defaults, so every field is copied over, nulls included.
            // Unknown fields are added so a rebuilt message keeps them.
            ImageWithPosition.ImageWithPositionBuilder builder = new ImageWithPosition.ImageWithPositionBuilder();
            builder.width = this.width;
            builder.height = this.height;
            builder.url = this.url;
            builder.posRelative = this.pos_relative;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27000);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ImageWithPosition)) {
            return false;
        } else {
            ImageWithPosition o = (ImageWithPosition)other;
            // True only when the unknown fields and all four fields match; Internal.equals is the
            // per-field comparison, including null fields.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.width, o.width) || !Internal.equals(this.height, o.height) || !Internal.equals(this.url, o.url) || !Internal.equals(this.pos_relative, o.pos_relative) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27001);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // hashCode is a cache field inherited from the message base class, and 0 means not yet
            // computed. A message whose hash really is 0 therefore recomputes on every call.
            int result = this.hashCode;
            if (result == 0) {
                // Each step multiplies by 37 and adds the next field's hash, with null as 0; with
                // a running value h and pos_relative 3, the last step gives h*37+3.
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
                result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
                result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
                result = result * 37 + (this.pos_relative != null ? this.pos_relative.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27002);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each non-null field is appended with a leading ", "; null fields are left out.
            StringBuilder builder = new StringBuilder();
            if (this.width != null) {
                builder.append(", width=");
                builder.append(this.width);
            }

            if (this.height != null) {
                builder.append(", height=");
                builder.append(this.height);
            }

            if (this.url != null) {
                builder.append(", url=");
                builder.append(this.url);
            }

            if (this.pos_relative != null) {
                builder.append(", pos_relative=");
                builder.append(this.pos_relative);
            }

            // Replaces the first ", " with the class name: width 4 and pos_relative 1 alone give
            // "ImageWithPosition{width=4, pos_relative=1}". An all-null message gives
            // "ImageWithPosition{}" because replace clamps its end to the empty buffer.
            return builder.replace(0, 2, "ImageWithPosition{").append('}').toString();
        }
    }

    /**
     * Encodes and decodes ImageWithPosition as a length-delimited protobuf message using tags 1 to
     * 4; tags 1, 2 and 4 are INT32 and tag 3 is a string.
     */
    private static final class ImageWithPositionAdapter extends ProtoAdapter<ImageWithPosition> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ImageWithPositionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ImageWithPosition.class);
        }

        @Override
        public int encodedSize(ImageWithPosition value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27004);
            // Adds the size of all four tagged fields to the raw unknown-field bytes; this must
            // stay in step with encode, which writes the same fields the same way.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.pos_relative) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ImageWithPosition value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27005).isSupported) {
                // Fields are written in tag order, followed by the stored unknown bytes, so fields
                // this class cannot read pass through unchanged.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.pos_relative);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ImageWithPosition decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27006);
            if (proxyResult.isSupported) {
                return (ImageWithPosition) proxyResult.result;
            } else {
                ImageWithPosition.ImageWithPositionBuilder builder = new ImageWithPosition.ImageWithPositionBuilder();
                // The token from beginMessage must be given back to endMessageAndGetUnknownFields
                // to close this message.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        // nextTag returns -1 at the end of this message, which ends the loop and
                        // builds the result.
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildImageWithPosition();
                        }

                        // If a tag appears twice, the last value wins because each setter
                        // overwrites. Absent tags keep the builder's starting values, not null.
                        switch(tag) {
                            case 1:
                                builder.setWidth(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setHeight(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 3:
                                builder.setUrl(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setPosRelative(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                // Any other tag is read and kept by the reader, then returned as
                                // unknown fields at the end.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        @Override
        public ImageWithPosition redact(ImageWithPosition value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27007);
            if (proxyResult.isSupported) {
                return (ImageWithPosition) proxyResult.result;
            } else {
                // Only unknown fields are removed; all four known fields are copied unchanged.
                ImageWithPosition.ImageWithPositionBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildImageWithPosition();
            }
        }
    }

    /**
     * Mutable builder whose fields can be assigned directly or through the chainable setters.
     */
    public static final class ImageWithPositionBuilder extends Message.Builder<ImageWithPosition, ImageWithPosition.ImageWithPositionBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer width;
        public Integer height;
        public String url;
        public Integer posRelative;

        /**
         * The three integers start from the class defaults and url starts empty, so a built
         * message has a null field only if one is set explicitly.
         */
        public ImageWithPositionBuilder() {
            this.width = ImageWithPosition.DEFAULT_WIDTH;
            this.height = ImageWithPosition.DEFAULT_HEIGHT;
            this.url = "";
            this.posRelative = ImageWithPosition.DEFAULT_POS_RELATIVE;
        }

        /**
         * Setters accept null and return this so calls can be chained.
         */
        public ImageWithPosition.ImageWithPositionBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public ImageWithPosition.ImageWithPositionBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public ImageWithPosition.ImageWithPositionBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageWithPosition.ImageWithPositionBuilder setPosRelative(Integer posRelative) {
            this.posRelative = posRelative;
            return this;
        }

        public ImageWithPosition buildImageWithPosition() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27003);
            // Builds from the current field values, passing posRelative as pos_relative, plus the
            // unknown fields gathered through addUnknownFields.
            return proxyResult.isSupported ? (ImageWithPosition) proxyResult.result : new ImageWithPosition(this.width, this.height, this.url, this.posRelative, super.buildUnknownFields());
        }

        @Override
        public ImageWithPosition build() {
            // Sends the base build() through buildImageWithPosition, so both go through the same
            // proxy check.
            return this.buildImageWithPosition();
        }
    }
}
