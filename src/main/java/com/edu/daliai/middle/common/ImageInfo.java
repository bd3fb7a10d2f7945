/*
 * Holds an image's width, height, url, uri and format as an immutable protobuf message that Wire
 * can encode, decode and write into an Android Parcel. Instances come from the constructors, from
 * ImageInfoBuilder, or from ImageInfoAdapter.decode, which fills a builder tag by tag and then
 * calls buildImageInfo. newBuilder copies a message back into a builder, and redact uses that copy
 * to drop unknown fields. Each overridden method first calls PatchProxy.proxy with the class-wide
 * changeQuickRedirect. When the result's isSupported is true, the method returns the proxy's
 * result and skips its own body.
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

public final class ImageInfo extends AndroidMessage<ImageInfo, ImageInfo.ImageInfoBuilder> {
    /**
     * Declared before CREATOR because static fields initialize in source order and CREATOR reads
     * ADAPTER. Each constructor also hands it to the superclass.
     */
    public static final ProtoAdapter<ImageInfo> ADAPTER = new ImageInfoAdapter();

    /**
     * Parcels are read and written through ADAPTER, so parcel contents use the same tags as the
     * protobuf encoding below.
     */
    public static final Parcelable.Creator<ImageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Static hook passed to every PatchProxy.proxy call in the outer class; the nested adapter and
     * builder each have their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starting value the builder gives width and height, so a decoded message without tag 1 or 2
     * carries it.
     */
    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_URI = "";

    public static final String DEFAULT_FORMAT = "";

    /**
     * These fields are final, but a constructor or builder setter can still leave them null. Their
     * tag numbers must match the ones ImageInfoAdapter reads and writes.
     */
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

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String uri;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String format;

    /**
     * Same as the six-argument form, with no unknown fields.
     */
    public ImageInfo(Integer width, Integer height, String url, String uri, String format) {
        this(width, height, url, uri, format, ByteString.EMPTY);
    }

    /**
     * Stores each value exactly as given, with no null check. unknownFields holds tags this class
     * cannot read, so they are kept when the message is encoded again.
     */
    public ImageInfo(Integer width, Integer height, String url, String uri, String format, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.url = url;
        this.uri = uri;
        this.format = format;
    }

    @Override
    public ImageInfo.ImageInfoBuilder newBuilder() {
        // The number identifies this method to the proxy; when isSupported is true, the proxy's
        // result is returned and the copy below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26990);
        if (proxyResult.isSupported) {
            return (ImageInfo.ImageInfoBuilder) proxyResult.result;
        } else {
            // A fresh builder starts from defaults, so every field is copied over, nulls included.
            // Unknown fields are added so that a rebuilt message keeps them.
            ImageInfo.ImageInfoBuilder builder = new ImageInfo.ImageInfoBuilder();
            builder.width = this.width;
            builder.height = this.height;
            builder.url = this.url;
            builder.uri = this.uri;
            builder.format = this.format;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26991);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ImageInfo)) {
            return false;
        } else {
            ImageInfo o = (ImageInfo)other;
            // True only when the unknown fields and all five fields match; Internal.equals is the
            // per-field comparison, including null fields.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.width, o.width) || !Internal.equals(this.height, o.height) || !Internal.equals(this.url, o.url) || !Internal.equals(this.uri, o.uri) || !Internal.equals(this.format, o.format) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26992);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // hashCode is a cache field inherited from the message base class, and 0 means not yet
            // computed. A message whose hash really is 0 therefore recomputes on every call.
            int result = this.hashCode;
            if (result == 0) {
                // Each step multiplies by 37 and adds the next field's hash, with null counting as
                // 0; with a running value h and width 2, the next value is h*37+2.
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
                result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
                result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
                result = result * 37 + (this.uri != null ? this.uri.hashCode() : 0);
                result = result * 37 + (this.format != null ? this.format.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26993);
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

            if (this.uri != null) {
                builder.append(", uri=");
                builder.append(this.uri);
            }

            if (this.format != null) {
                builder.append(", format=");
                builder.append(this.format);
            }

            // Replaces the first ", " with the class name: width 10 and height 20 alone give
            // "ImageInfo{width=10, height=20}". With every field null the buffer is empty, replace
            // clamps its end, and the result is "ImageInfo{}".
            return builder.replace(0, 2, "ImageInfo{").append('}').toString();
        }
    }

    /**
     * Encodes and decodes ImageInfo as a length-delimited protobuf message using tags 1 to 5.
     */
    private static final class ImageInfoAdapter extends ProtoAdapter<ImageInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ImageInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ImageInfo.class);
        }

        @Override
        public int encodedSize(ImageInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26995);
            // Adds the size of all five tagged fields to the raw unknown-field bytes; this must
            // stay in step with encode, which writes the same fields the same way.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.uri) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.format) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ImageInfo value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26996).isSupported) {
                // Fields are written in tag order, followed by the stored unknown bytes, so fields
                // this class cannot read pass through unchanged.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.uri);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.format);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ImageInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26997);
            if (proxyResult.isSupported) {
                return (ImageInfo) proxyResult.result;
            } else {
                ImageInfo.ImageInfoBuilder builder = new ImageInfo.ImageInfoBuilder();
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
                            return builder.buildImageInfo();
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
                                builder.setUri(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 5:
                                builder.setFormat(ProtoAdapter.STRING.decode(reader));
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
        public ImageInfo redact(ImageInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26998);
            if (proxyResult.isSupported) {
                return (ImageInfo) proxyResult.result;
            } else {
                // Only unknown fields are removed; all five known fields are copied unchanged.
                ImageInfo.ImageInfoBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildImageInfo();
            }
        }
    }

    /**
     * Mutable builder whose fields can be assigned directly or through the chainable setters.
     */
    public static final class ImageInfoBuilder extends Message.Builder<ImageInfo, ImageInfo.ImageInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer width;
        public Integer height;
        public String url;
        public String uri;
        public String format;

        /**
         * Width and height start at their defaults and the three strings start empty, so a built
         * message has a null field only if one is set explicitly.
         */
        public ImageInfoBuilder() {
            this.width = ImageInfo.DEFAULT_WIDTH;
            this.height = ImageInfo.DEFAULT_HEIGHT;
            this.url = "";
            this.uri = "";
            this.format = "";
        }

        /**
         * Setters accept null and return this so calls can be chained.
         */
        public ImageInfo.ImageInfoBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public ImageInfo.ImageInfoBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public ImageInfo.ImageInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageInfo.ImageInfoBuilder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public ImageInfo.ImageInfoBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public ImageInfo buildImageInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26994);
            // Builds from the current field values plus the unknown fields gathered through
            // addUnknownFields.
            return proxyResult.isSupported ? (ImageInfo) proxyResult.result : new ImageInfo(this.width, this.height, this.url, this.uri, this.format, super.buildUnknownFields());
        }

        @Override
        public ImageInfo build() {
            // Sends the base build() through buildImageInfo, so both go through the same proxy
            // check.
            return this.buildImageInfo();
        }
    }
}
