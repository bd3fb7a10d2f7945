/*
 * Defines an immutable Wire protobuf message with ten optional scalar fields on tags 1 to 10
 * (ints, strings and doubles), an adapter that writes and reads it, and a builder that assembles
 * it. Decoding runs through ThumbAdapter.decode, which fills a ThumbBuilder tag by tag and then
 * calls buildThumb. newBuilder and redact go the other way, copying a message back into a builder.
 * Unknown tags survive a round trip as the unknownFields bytes, which also count in equals and
 * hashCode. newBuilder, equals, hashCode, toString, the adapter methods and buildThumb first ask
 * PatchProxy whether a replacement result is available and, if so, return it instead of running
 * their own body.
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

public final class BigThumb extends AndroidMessage<BigThumb, BigThumb.ThumbBuilder> {
    
    private static final long serialVersionUID = 0L;
    /**
     * Declared before CREATOR because static fields initialise in textual order and newCreator on
     * the next line needs a non-null adapter; Parcel reads and writes go through this same
     * adapter.
     */
    public static final ProtoAdapter<BigThumb> ADAPTER = new ThumbAdapter();
    public static final Parcelable.Creator<BigThumb> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults are copied into every new ThumbBuilder, so a decoded message whose input
     * lacks a field holds 0, "" or 0.0 there rather than null.
     */
    public static final Integer DEFAULT_IMG_NUM = 0;
    public static final String DEFAULT_IMG_URI = "";
    public static final String DEFAULT_IMG_URL = "";
    public static final Integer DEFAULT_IMG_X_SIZE = 0;
    public static final Integer DEFAULT_IMG_Y_SIZE = 0;
    public static final Integer DEFAULT_IMG_X_LEN = 0;
    public static final Integer DEFAULT_IMG_Y_LEN = 0;
    public static final Double DEFAULT_DURATION = 0.0;
    public static final String DEFAULT_FILE_EXT = "";
    public static final Double DEFAULT_INTERVAL = 0.0;
    /**
     * Tag numbers and adapters here must match ThumbAdapter's encodedSize, encode and decode
     * switch; fields may still be null when a message is built through the constructor directly.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer img_num;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String img_uri;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String img_url;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer img_x_size;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer img_y_size;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer img_x_len;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer img_y_len;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double duration;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String file_ext;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double interval;
    
    /**
     * Shared by all BigThumb instances and passed to each PatchProxy.proxy call in this class; the
     * adapter and builder keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Creates a message with no unknown fields by passing ByteString.EMPTY, so it equals a decoded
     * copy only if that copy carried no unrecognised tags.
     */
    public BigThumb(Integer img_num, String img_uri, String img_url, Integer img_x_size, Integer img_y_size, Integer img_x_len, Integer img_y_len, Double duration, String file_ext, Double interval) {
        this(img_num, img_uri, img_url, img_x_size, img_y_size, img_x_len, img_y_len, duration, file_ext, interval, ByteString.EMPTY);
    }
    
    /**
     * Stores each argument exactly as given, with no null checks or defaulting; unknownFields goes
     * to the Wire base class, which hands it back from unknownFields().
     */
    public BigThumb(Integer img_num, String img_uri, String img_url, Integer img_x_size, Integer img_y_size, Integer img_x_len, Integer img_y_len, Double duration, String file_ext, Double interval, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.img_num = img_num;
        this.img_uri = img_uri;
        this.img_url = img_url;
        this.img_x_size = img_x_size;
        this.img_y_size = img_y_size;
        this.img_x_len = img_x_len;
        this.img_y_len = img_y_len;
        this.duration = duration;
        this.file_ext = file_ext;
        this.interval = interval;
    }
    
    /**
     * Copies all ten fields and the unknown bytes into a fresh builder, so editing the builder
     * leaves this message untouched.
     */
    public ThumbBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26837);
        if (proxy.isSupported) {
            return (ThumbBuilder) proxy.result;
        }
        ThumbBuilder builder = new ThumbBuilder();
        builder.img_num = this.img_num;
        builder.img_uri = this.img_uri;
        builder.img_url = this.img_url;
        builder.img_x_size = this.img_x_size;
        builder.img_y_size = this.img_y_size;
        builder.img_x_len = this.img_x_len;
        builder.img_y_len = this.img_y_len;
        builder.duration = this.duration;
        builder.file_ext = this.file_ext;
        builder.interval = this.interval;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }
    
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26838);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof BigThumb)) {
            return false;
        } else {
            BigThumb o = (BigThumb) other;
            // Yields false as soon as the unknown bytes or any one field differ, true otherwise;
            // Internal.equals treats two nulls as equal. Two messages with identical fields but
            // decoded from inputs carrying different extra tags therefore compare unequal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.img_num, o.img_num) || !Internal.equals(this.img_uri, o.img_uri) || !Internal.equals(this.img_url, o.img_url) || !Internal.equals(this.img_x_size, o.img_x_size) || !Internal.equals(this.img_y_size, o.img_y_size) || !Internal.equals(this.img_x_len, o.img_x_len) || !Internal.equals(this.img_y_len, o.img_y_len) || !Internal.equals(this.duration, o.duration) || !Internal.equals(this.file_ext, o.file_ext) || !Internal.equals(this.interval, o.interval) ? false : true;
        }
    }
    
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26839);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // this.hashCode is the cache field inherited from the Wire message base; 0 means not yet
        // computed, so a message whose real hash is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash in tag
            // order, a null field adding 0. With every field null and unknown bytes hashing to u,
            // the result is u times 37 to the tenth power, wrapping on int overflow.
            int partial = this.unknownFields().hashCode() * 37;
            int fieldHash;
            if (this.img_num != null) {
                fieldHash = this.img_num.hashCode();
            } else {
                fieldHash = 0;
            }
            
            result = partial + fieldHash;
            result = (result * 37 + (this.img_uri != null ? this.img_uri.hashCode() : 0)) * 37;
            if (this.img_url != null) {
                fieldHash = this.img_url.hashCode();
            } else {
                fieldHash = 0;
            }
            
            partial = result + fieldHash;
            fieldHash = this.img_x_size != null ? this.img_x_size.hashCode() : 0;
            result = (partial * 37 + fieldHash) * 37;
            if (this.img_y_size != null) {
                fieldHash = this.img_y_size.hashCode();
            } else {
                fieldHash = 0;
            }
            
            result = result + fieldHash;
            result = (result * 37 + (this.img_x_len != null ? this.img_x_len.hashCode() : 0)) * 37;
            if (this.img_y_len != null) {
                fieldHash = this.img_y_len.hashCode();
            } else {
                fieldHash = 0;
            }
            
            partial = result + fieldHash;
            fieldHash = this.duration != null ? this.duration.hashCode() : 0;
            result = (partial * 37 + fieldHash) * 37;
            if (this.file_ext != null) {
                fieldHash = this.file_ext.hashCode();
            } else {
                fieldHash = 0;
            }
            
            partial = result + fieldHash;
            fieldHash = this.interval != null ? this.interval.hashCode() : 0;
            // The final field is added with no multiply after it, so ten fields give exactly ten
            // multiplications by 37.
            result = partial * 37 + fieldHash;
            this.hashCode = result;
        }
        
        return result;
    }
    
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26840);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields are printed, each with a leading ", " that the return statement
        // trims from the first one.
        StringBuilder builder = new StringBuilder();
        if (this.img_num != null) {
            builder.append(", img_num=");
            builder.append(this.img_num);
        }
        
        if (this.img_uri != null) {
            builder.append(", img_uri=");
            builder.append(this.img_uri);
        }
        
        if (this.img_url != null) {
            builder.append(", img_url=");
            builder.append(this.img_url);
        }
        
        if (this.img_x_size != null) {
            builder.append(", img_x_size=");
            builder.append(this.img_x_size);
        }
        
        if (this.img_y_size != null) {
            builder.append(", img_y_size=");
            builder.append(this.img_y_size);
        }
        
        if (this.img_x_len != null) {
            builder.append(", img_x_len=");
            builder.append(this.img_x_len);
        }
        
        if (this.img_y_len != null) {
            builder.append(", img_y_len=");
            builder.append(this.img_y_len);
        }
        
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        
        if (this.file_ext != null) {
            builder.append(", file_ext=");
            builder.append(this.file_ext);
        }
        
        if (this.interval != null) {
            builder.append(", interval=");
            builder.append(this.interval);
        }
        
        // Replaces the first field's leading ", " with the class prefix: img_num=3 alone gives
        // "BigThumb{img_num=3}". With every field null the builder is empty, replace clamps its
        // end to 0, and the result is "BigThumb{}".
        return builder.replace(0, 2, "BigThumb{").append('}').toString();
    }
    
    /**
     * LENGTH_DELIMITED means that when a BigThumb is nested in another message it is written as a
     * length prefix followed by its bytes.
     */
    private static final class ThumbAdapter extends ProtoAdapter<BigThumb> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public ThumbAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BigThumb.class);
        }
        
        public int encodedSize(BigThumb value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26842);
            // Adds the tag-plus-value size of each of the ten fields, null fields counting 0, then
            // the raw unknown bytes; it must stay in step with encode, since Wire uses this count
            // for length prefixes.
            return proxy.isSupported ? (Integer) proxy.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.img_num) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.img_uri) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.img_url) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.img_x_size) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.img_y_size) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.img_x_len) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.img_y_len) + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.duration) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.file_ext) + ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.interval) + value.unknownFields().size();
        }
        
        /**
         * Writes the fields in tag order, skipping nulls, then appends the preserved unknown bytes
         * verbatim; when the patch proxy handles the call, nothing is written here.
         */
        public void encode(ProtoWriter writer, BigThumb value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26843).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.img_num);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_uri);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.img_url);
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.img_x_size);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.img_y_size);
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.img_x_len);
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.img_y_len);
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.duration);
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.file_ext);
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.interval);
                writer.writeBytes(value.unknownFields());
            }
        }
        
        public BigThumb decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26844);
            if (proxy.isSupported) {
                return (BigThumb) proxy.result;
            }
            // The builder starts from the defaults, so any field missing from the input ends up as
            // 0, "" or 0.0, not null.
            ThumbBuilder builder = new ThumbBuilder();
            // The token must be handed back to endMessageAndGetUnknownFields once nextTag reports
            // the end of the message with -1.
            long token = reader.beginMessage();
            
            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildThumb();
                    }
                    
                    // A tag seen twice goes through its setter twice, so the last occurrence wins.
                    switch (tag) {
                        case 1:
                            builder.setImgNum(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setImgUri(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setImgUrl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setImgXSize(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setImgYSize(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setImgXLen(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 7:
                            builder.setImgYLen(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 8:
                            builder.setDuration(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 9:
                            builder.setFileExt(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 10:
                            builder.setInterval(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are kept in the reader's unknown-field buffer and
                            // returned at the end, so they reappear when the message is encoded
                            // again.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }
        
        /**
         * Returns a copy with the same ten fields and no unknown bytes; no field here is marked
         * redacted, so every value is kept.
         */
        public BigThumb redact(BigThumb value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26845);
            if (proxy.isSupported) {
                return (BigThumb) proxy.result;
            }
            ThumbBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildThumb();
        }
    }
    
    /**
     * Mutable staging object with public fields; decode, newBuilder and redact fill it, and
     * buildThumb turns it into an immutable BigThumb.
     */
    public static final class ThumbBuilder extends Message.Builder<BigThumb, ThumbBuilder> {
        
        public Integer img_num;
        public String img_uri;
        public String img_url;
        public Integer img_x_size;
        public Integer img_y_size;
        public Integer img_x_len;
        public Integer img_y_len;
        public Double duration;
        public String file_ext;
        public Double interval;
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public ThumbBuilder() {
            this.img_num = BigThumb.DEFAULT_IMG_NUM;
            this.img_uri = BigThumb.DEFAULT_IMG_URI;
            this.img_url = BigThumb.DEFAULT_IMG_URL;
            this.img_x_size = BigThumb.DEFAULT_IMG_X_SIZE;
            this.img_y_size = BigThumb.DEFAULT_IMG_Y_SIZE;
            this.img_x_len = BigThumb.DEFAULT_IMG_X_LEN;
            this.img_y_len = BigThumb.DEFAULT_IMG_Y_LEN;
            this.duration = BigThumb.DEFAULT_DURATION;
            this.file_ext = BigThumb.DEFAULT_FILE_EXT;
            this.interval = BigThumb.DEFAULT_INTERVAL;
        }
        
        /**
         * Setters store any value, null included, and return this so calls can be chained.
         */
        public ThumbBuilder setImgNum(Integer img_num) {
            this.img_num = img_num;
            return this;
        }
        
        public ThumbBuilder setImgUri(String img_uri) {
            this.img_uri = img_uri;
            return this;
        }
        
        public ThumbBuilder setImgUrl(String img_url) {
            this.img_url = img_url;
            return this;
        }
        
        public ThumbBuilder setImgXSize(Integer img_x_size) {
            this.img_x_size = img_x_size;
            return this;
        }
        
        public ThumbBuilder setImgYSize(Integer img_y_size) {
            this.img_y_size = img_y_size;
            return this;
        }
        
        public ThumbBuilder setImgXLen(Integer img_x_len) {
            this.img_x_len = img_x_len;
            return this;
        }
        
        public ThumbBuilder setImgYLen(Integer img_y_len) {
            this.img_y_len = img_y_len;
            return this;
        }
        
        public ThumbBuilder setDuration(Double duration) {
            this.duration = duration;
            return this;
        }
        
        public ThumbBuilder setFileExt(String file_ext) {
            this.file_ext = file_ext;
            return this;
        }
        
        public ThumbBuilder setInterval(Double interval) {
            this.interval = interval;
            return this;
        }
        
        public BigThumb buildThumb() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26841);
            // Passes the current field values and the unknown bytes gathered through
            // addUnknownFields; later edits to the builder do not alter a message already built.
            return proxy.isSupported ? (BigThumb) proxy.result : new BigThumb(this.img_num, this.img_uri, this.img_url, this.img_x_size, this.img_y_size, this.img_x_len, this.img_y_len, this.duration, this.file_ext, this.interval, super.buildUnknownFields());
        }
        
        /**
         * Routes the base-class build through buildThumb, so both entry points share the same
         * patch check.
         */
        @Override
        public BigThumb build() {
            return this.buildThumb();
        }
    }
}
