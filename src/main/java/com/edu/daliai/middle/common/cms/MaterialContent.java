/*
 * Defines an immutable Wire protobuf message, built on AndroidMessage, that describes one
 * material: an id, a MaterialType, a file name and suffix, and optional nested ImageInfo and
 * VideoInfo messages. The private adapter turns instances into wire bytes and back. When reading,
 * it fills a Builder field by field. When writing, it emits fields in tag order 1 to 6, followed
 * by any unknown bytes kept from decoding. Instances normally come from Builder.buildContent, and
 * newBuilder copies an instance back into a Builder so it can be changed. Methods that call
 * PatchProxy.proxy return the proxy's result instead of running their own body whenever that
 * result reports isSupported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ImageInfo;
import com.edu.daliai.middle.common.MaterialType;
import com.edu.daliai.middle.common.VideoInfo;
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

public final class MaterialContent extends AndroidMessage<MaterialContent, MaterialContent.Builder> {
    /**
     * Static hook handed to every PatchProxy.proxy call made by the outer class's methods; nothing
     * in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec for this message type; it also backs CREATOR and is passed to the superclass by
     * every constructor.
     */
    public static final ProtoAdapter<MaterialContent> ADAPTER;
    public static final Parcelable.Creator<MaterialContent> CREATOR;
    /**
     * Equals the Builder's initial materialType, so a message built without setting the type
     * carries MaterialTypeUnknown.
     */
    public static final MaterialType DEFAULT_MATERIAL_TYPE;
    /**
     * These empty-string defaults equal the Builder's initial values for the matching fields, so
     * unset strings are empty rather than null.
     */
    public static final String DEFAULT_MATERIAL_ID = "";
    public static final String DEFAULT_FILE_NAME = "";
    public static final String DEFAULT_FILE_SUFFIX = "";
    private static final long serialVersionUID = 0;

    /**
     * Fields are declared out of tag order; size, write and read all follow tags 1 to 6, not the
     * order written here.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String file_name;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String file_suffix;

    /**
     * The nested messages have no default and stay null unless set; the adapter's tagged size and
     * encode calls are given the null value as it is.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ImageInfo#ADAPTER", tag = 5)
    public final ImageInfo image_info;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String material_id;

    @WireField(adapter = "com.edu.daliai.middle.common.MaterialType#ADAPTER", tag = 2)
    public final MaterialType material_type;

    @WireField(adapter = "com.edu.daliai.middle.common.VideoInfo#ADAPTER", tag = 6)
    public final VideoInfo video_info;

    /**
     * Codec stored in ADAPTER; the four ProtoAdapter overrides only delegate to computeSize,
     * write, read and redactMessage, which hold the logic and the PatchProxy checks.
     */
    private static final class MaterialContentAdapter extends ProtoAdapter<MaterialContent> {
        public static ChangeQuickRedirect quickRedirect;

        public MaterialContentAdapter() {
            // LENGTH_DELIMITED because an embedded message of this type is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MaterialContent.class);
        }

        @Override
        public MaterialContent decode(ProtoReader reader) throws IOException {
            return read(reader);
        }

        @Override
        public void encode(ProtoWriter writer, MaterialContent value) throws IOException {
            write(writer, value);
        }

        @Override
        public int encodedSize(MaterialContent value) {
            return computeSize(value);
        }

        @Override
        public MaterialContent redact(MaterialContent value) {
            return redactMessage(value);
        }

        public int computeSize(MaterialContent materialContent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{materialContent}, this, quickRedirect, false, 27939);
            // Sum of each field's tagged size plus the raw unknown bytes; this must stay in step
            // with write, since a length prefix written for an enclosing message is taken from
            // this value.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, materialContent.material_id) + MaterialType.ADAPTER.encodedSizeWithTag(2, materialContent.material_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, materialContent.file_name) + ProtoAdapter.STRING.encodedSizeWithTag(4, materialContent.file_suffix) + ImageInfo.ADAPTER.encodedSizeWithTag(5, materialContent.image_info) + VideoInfo.ADAPTER.encodedSizeWithTag(6, materialContent.video_info) + materialContent.unknownFields().size();
        }

        public void write(ProtoWriter protoWriter, MaterialContent materialContent) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, materialContent}, this, quickRedirect, false, 27940).isSupported) {
                return;
            }
            // Known fields go out in ascending tag order, and then the unknown bytes kept from
            // decoding are appended unchanged, so tags this class does not know survive a
            // decode-then-encode round trip.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, materialContent.material_id);
            MaterialType.ADAPTER.encodeWithTag(protoWriter, 2, materialContent.material_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, materialContent.file_name);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, materialContent.file_suffix);
            ImageInfo.ADAPTER.encodeWithTag(protoWriter, 5, materialContent.image_info);
            VideoInfo.ADAPTER.encodeWithTag(protoWriter, 6, materialContent.video_info);
            protoWriter.writeBytes(materialContent.unknownFields());
        }

        public MaterialContent read(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, quickRedirect, false, 27941);
            if (proxy.isSupported) {
                return (MaterialContent) proxy.result;
            }
            Builder builder = new Builder();
            // beginMessage returns a token that must be handed back to
            // endMessageAndGetUnknownFields once nextTag reports the end.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // A tag of -1 marks the end of this message, and the unknown fields the reader
                // buffered are attached before the message is built.
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.buildContent();
                }
                // A repeated tag overwrites the earlier value, so the last one wins; for example,
                // two tag 1 entries leave the second id in the builder.
                switch (nextTag) {
                    case 1:
                        builder.setMaterialId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        // When this throws EnumConstantNotFoundException, materialType keeps its
                        // previous value, which is MaterialTypeUnknown unless an earlier tag 2 set
                        // it.
                        try {
                            builder.setMaterialType(MaterialType.ADAPTER.decode(protoReader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Unknown enum values are kept as unknown varint fields
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    case 3:
                        builder.setFileName(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.setFileSuffix(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.setImageInfo(ImageInfo.ADAPTER.decode(protoReader));
                        break;
                    case 6:
                        builder.setVideoInfo(VideoInfo.ADAPTER.decode(protoReader));
                        break;
                    // Tags outside 1 to 6 are consumed by the reader and buffered, then come back
                    // through endMessageAndGetUnknownFields at the end.
                    default:
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        /**
         * Returns a copy in which the nested image and video messages are redacted by their own
         * adapters and all unknown fields are dropped; the string and enum fields are copied as
         * they are.
         */
        public MaterialContent redactMessage(MaterialContent materialContent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{materialContent}, this, quickRedirect, false, 27942);
            if (proxy.isSupported) {
                return (MaterialContent) proxy.result;
            }
            Builder newBuilder = materialContent.newBuilder();
            // The nested messages are optional, so redact is called only on values that are
            // present.
            if (newBuilder.imageInfo != null) {
                newBuilder.imageInfo = ImageInfo.ADAPTER.redact(newBuilder.imageInfo);
            }
            if (newBuilder.videoInfo != null) {
                newBuilder.videoInfo = VideoInfo.ADAPTER.redact(newBuilder.videoInfo);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildContent();
        }
    }

    static {
        ADAPTER = new MaterialContentAdapter();
        // CREATOR parcels instances through ADAPTER, so ADAPTER has to be assigned earlier in this
        // block.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_MATERIAL_TYPE = MaterialType.MaterialTypeUnknown;
    }

    /**
     * Convenience form that starts with no unknown fields.
     */
    public MaterialContent(String materialId, MaterialType materialType, String fileName, String fileSuffix, ImageInfo imageInfo, VideoInfo videoInfo) {
        this(materialId, materialType, fileName, fileSuffix, imageInfo, videoInfo, ByteString.EMPTY);
    }

    public MaterialContent(String materialId, MaterialType materialType, String fileName, String fileSuffix, ImageInfo imageInfo, VideoInfo videoInfo, ByteString byteString) {
        // The ByteString holds unknown fields; unknownFields() returns it later, and write appends
        // it after the known fields.
        super(ADAPTER, byteString);
        this.material_id = materialId;
        this.material_type = materialType;
        this.file_name = fileName;
        this.file_suffix = fileSuffix;
        this.image_info = imageInfo;
        this.video_info = videoInfo;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27934);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.materialId = this.material_id;
        builder.materialType = this.material_type;
        builder.fileName = this.file_name;
        builder.fileSuffix = this.file_suffix;
        builder.imageInfo = this.image_info;
        builder.videoInfo = this.video_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27935);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MaterialContent)) {
            return false;
        }
        MaterialContent materialContent = (MaterialContent) obj;
        // Equality also requires identical unknown bytes, so two messages with the same fields but
        // different unknown tags are not equal; Internal.equals is used so that null fields can be
        // compared.
        return unknownFields().equals(materialContent.unknownFields()) && Internal.equals(this.material_id, materialContent.material_id) && Internal.equals(this.material_type, materialContent.material_type) && Internal.equals(this.file_name, materialContent.file_name) && Internal.equals(this.file_suffix, materialContent.file_suffix) && Internal.equals(this.image_info, materialContent.image_info) && Internal.equals(this.video_info, materialContent.video_info);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27936);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
        // null, starting from the unknown fields; the last field is added without a final
        // multiply.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.material_id != null ? this.material_id.hashCode() : 0)) * 37;
        MaterialType materialType = this.material_type;
        int hashCode2 = (hashCode + (materialType != null ? materialType.hashCode() : 0)) * 37;
        String str = this.file_name;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.file_suffix;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 37;
        ImageInfo imageInfo = this.image_info;
        int hashCode5 = (hashCode4 + (imageInfo != null ? imageInfo.hashCode() : 0)) * 37;
        VideoInfo videoInfo = this.video_info;
        int hashCode6 = hashCode5 + (videoInfo != null ? videoInfo.hashCode() : 0);
        this.hashCode = hashCode6;
        return hashCode6;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27937);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is written with a leading ", ", and the first two characters are then
        // replaced by the class name and brace. For example, material_id "a" alone gives
        // "MaterialContent{material_id=a}", and with every field null the empty buffer becomes
        // "MaterialContent{}".
        StringBuilder sb = new StringBuilder();
        if (this.material_id != null) {
            sb.append(", material_id=");
            sb.append(this.material_id);
        }
        if (this.material_type != null) {
            sb.append(", material_type=");
            sb.append(this.material_type);
        }
        if (this.file_name != null) {
            sb.append(", file_name=");
            sb.append(this.file_name);
        }
        if (this.file_suffix != null) {
            sb.append(", file_suffix=");
            sb.append(this.file_suffix);
        }
        if (this.image_info != null) {
            sb.append(", image_info=");
            sb.append(this.image_info);
        }
        if (this.video_info != null) {
            sb.append(", video_info=");
            sb.append(this.video_info);
        }
        return sb.replace(0, 2, "MaterialContent{").append('}').toString();
    }

    /**
     * A mutable builder whose public fields start at the proto defaults; setters store any value,
     * including null, without checks, and return this for chaining.
     */
    public static final class Builder extends Message.Builder<MaterialContent, Builder> {
        public static ChangeQuickRedirect quickRedirect;

        public String materialId = "";

        public MaterialType materialType = MaterialType.MaterialTypeUnknown;

        public String fileName = "";

        public String fileSuffix = "";
        /**
         * No default: nested messages stay null unless a setter or newBuilder assigns them.
         */
        public ImageInfo imageInfo;
        public VideoInfo videoInfo;

        public Builder setMaterialId(String materialId) {
            this.materialId = materialId;
            return this;
        }

        public Builder setMaterialType(MaterialType materialType) {
            this.materialType = materialType;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
            return this;
        }

        public Builder setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
            return this;
        }

        public Builder setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        /**
         * Builds a message from the current builder fields plus whatever unknown fields were added
         * through addUnknownField or addUnknownFields.
         */
        public MaterialContent buildContent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 27938);
            if (proxy.isSupported) {
                return (MaterialContent) proxy.result;
            }
            return new MaterialContent(this.materialId, this.materialType, this.fileName, this.fileSuffix, this.imageInfo, this.videoInfo, super.buildUnknownFields());
        }

        @Override
        public MaterialContent build() {
            return buildContent();
        }
    }
}
