/*
 * Defines a protobuf request message, built on Wire's AndroidMessage, that carries a danmaku's
 * text, node id, offset time, material id, content source type and external target, so it can be
 * encoded, decoded, parceled and compared. The nested adapter reads and writes the eight fields by
 * tag number, and the nested builder collects field values for the immutable message and its wire
 * decoding. The message can also make a builder from itself, which lets the adapter's redact step
 * drop unknown fields. Every non-trivial method first asks PatchProxy whether a replacement is
 * registered through the static changeQuickRedirect field; if the returned result reports
 * isSupported, that result is returned and the normal body is skipped.
 */
package com.edu.daliai.middle.airoom.danmaku.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.DanmakuContentSourceType;
import com.edu.daliai.middle.common.LearningExternalType;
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

public final class CreateAiwareDanmakuRequest extends AndroidMessage<CreateAiwareDanmakuRequest, CreateAiwareDanmakuRequest.CreateAiwareDanmakuRequestBuilder> {
    /**
     * The single adapter for this type; the message constructor passes it to the superclass, and
     * the Parcelable creator below uses it, so encoding, size and decoding all go through the
     * nested adapter class.
     */
    public static final ProtoAdapter<CreateAiwareDanmakuRequest> ADAPTER = new CreateAiwareDanmakuRequestAdapter();
    /**
     * The Android parcel creator is built from ADAPTER, so writing and reading a parcel goes
     * through the same protobuf bytes as network encoding.
     */
    public static final Parcelable.Creator<CreateAiwareDanmakuRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These DEFAULT_ constants are not read by the builder, which sets its own literal defaults
     * with equal values; changing a constant here does not change what a fresh builder or a decode
     * with missing fields produces.
     */
    public static final String DEFAULT_AIWARE_ID = "";
    public static final DanmakuContentSourceType DEFAULT_CONTENT_SOURCE_TYPE = DanmakuContentSourceType.DanmakuContentSourceTypeUnknown;
    public static final String DEFAULT_DM_CONTENT = "";
    public static final String DEFAULT_DM_NODE_ID = "";
    public static final LearningExternalType DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;
    public static final String DEFAULT_EXTERNAL_ID = "";
    public static final Integer DEFAULT_OFFSET_TIME = Integer.valueOf(0);
    public static final String DEFAULT_MATERIAL_ID = "";
    /**
     * Shared redirect hook handed to every PatchProxy.proxy call in the outer class; the nested
     * adapter and builder each keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but the wire tags run 1 through 7 plus 10; encoding,
     * decoding and the constructor all follow tag order, so a new field needs its tag added
     * consistently in every one of those places.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String aiware_id;
    @WireField(adapter = "com.edu.daliai.middle.common.DanmakuContentSourceType#ADAPTER", tag = 10)
    public final DanmakuContentSourceType content_source_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String dm_content;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String dm_node_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String external_id;
    @WireField(adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER", tag = 2)
    public final LearningExternalType external_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String material_id;
    /**
     * Boxed Integer, so it may be null; as a protobuf int32, a negative value takes ten bytes on
     * the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer offset_time;

    private static final class CreateAiwareDanmakuRequestAdapter extends ProtoAdapter<CreateAiwareDanmakuRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateAiwareDanmakuRequestAdapter() {
            // LENGTH_DELIMITED tells Wire that this message, when nested in another, is written as
            // a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CreateAiwareDanmakuRequest.class);
        }

        @Override
        public int encodedSize(CreateAiwareDanmakuRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24800);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must add up exactly what encode writes: the same eight fields with the same tags
            // plus the raw unknown-field bytes. Wire writes a length prefix from this value, so
            // any field added to encode but not here corrupts the output.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.external_id) + LearningExternalType.ADAPTER.encodedSizeWithTag(2, value.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.dm_node_id) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.offset_time) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.dm_content) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.material_id) + DanmakuContentSourceType.ADAPTER.encodedSizeWithTag(10, value.content_source_type) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CreateAiwareDanmakuRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24801).isSupported) {
                // Fields are written in ascending tag order 1, 2, 3, 4, 5, 6, 7, 10; a null field
                // writes nothing and is then read back as the builder default.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.external_id);
                LearningExternalType.ADAPTER.encodeWithTag(writer, 2, value.external_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.dm_node_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.offset_time);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.dm_content);
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.material_id);
                DanmakuContentSourceType.ADAPTER.encodeWithTag(writer, 10, value.content_source_type);
                // Unknown fields saved when this message was decoded are written back verbatim
                // after the known ones, so a round trip through this app keeps fields that only a
                // newer schema knows.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public CreateAiwareDanmakuRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24802);
            if (proxy.isSupported) {
                return (CreateAiwareDanmakuRequest) proxy.result;
            }
            // A fresh builder starts from empty strings, the Unknown enum constants and zero
            // offset, so any tag absent from the input leaves that default in the result rather
            // than null.
            CreateAiwareDanmakuRequestBuilder builder = new CreateAiwareDanmakuRequestBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // nextTag returns -1 once the message bytes are used up; only then are the skipped
                // fields collected with the token from beginMessage and the message built.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                }
                switch (nextTag) {
                    case 1:
                        builder.setExternalId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // An enum number with no matching constant throws; the raw number is then
                        // kept as an unknown varint field under the same tag. For example, an
                        // external type of 99 leaves externalType at its Unknown default while 99
                        // is re-encoded under tag 2 later.
                        try {
                            builder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 3:
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setDmNodeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setOffsetTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setDmContent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        // Same fallback as tag 2: an unrecognised content source number is
                        // preserved as an unknown varint under tag 10 instead of failing the whole
                        // decode.
                        try {
                            builder.setContentSourceType(DanmakuContentSourceType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    // Tags 8, 9 and any others are read and buffered as unknown fields, which end
                    // up in unknownFields() of the built message.
                    default:
                        reader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        @Override
        public CreateAiwareDanmakuRequest redact(CreateAiwareDanmakuRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24803);
            if (proxy.isSupported) {
                return (CreateAiwareDanmakuRequest) proxy.result;
            }
            // No field here is marked redacted, so the copy keeps all eight values and differs
            // from the input only by having no unknown fields.
            CreateAiwareDanmakuRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    public static final class CreateAiwareDanmakuRequestBuilder extends Message.Builder<CreateAiwareDanmakuRequest, CreateAiwareDanmakuRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable, so callers and newBuilder may assign them directly, bypassing the
         * setters; none of them is checked for null.
         */
        public String aiwareId = "";
        public DanmakuContentSourceType contentSourceType = DanmakuContentSourceType.DanmakuContentSourceTypeUnknown;
        public String dmContent = "";
        public String dmNodeId = "";
        public String externalId = "";
        public LearningExternalType externalType = LearningExternalType.LearningExternalTypeUnknown;
        public String materialId = "";
        public Integer offsetTime = Integer.valueOf(0);

        /**
         * Each setter stores the value as given, null included, and returns this for chaining.
         */
        public CreateAiwareDanmakuRequestBuilder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setExternalType(LearningExternalType externalType) {
            this.externalType = externalType;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setDmNodeId(String dmNodeId) {
            this.dmNodeId = dmNodeId;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setOffsetTime(Integer offsetTime) {
            this.offsetTime = offsetTime;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setDmContent(String dmContent) {
            this.dmContent = dmContent;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setMaterialId(String materialId) {
            this.materialId = materialId;
            return this;
        }

        public CreateAiwareDanmakuRequestBuilder setContentSourceType(DanmakuContentSourceType contentSourceType) {
            this.contentSourceType = contentSourceType;
            return this;
        }

        /**
         * Passes the current field values in constructor order, from tag 1 through tag 10,
         * together with any unknown fields gathered by decode or newBuilder.
         */
        public CreateAiwareDanmakuRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24799);
            if (proxy.isSupported) {
                return (CreateAiwareDanmakuRequest) proxy.result;
            }
            return new CreateAiwareDanmakuRequest(this.externalId, this.externalType, this.aiwareId, this.dmNodeId, this.offsetTime, this.dmContent, this.materialId, this.contentSourceType, super.buildUnknownFields());
        }

        /**
         * Routes Wire's standard build() to buildRequest, so both entry points produce the same
         * message and pass through the same redirect check.
         */
        @Override
        public CreateAiwareDanmakuRequest build() {
            return buildRequest();
        }
    }

    /**
     * Convenience constructor for code that creates a message directly; it records no unknown
     * fields.
     */
    public CreateAiwareDanmakuRequest(String external_id, LearningExternalType external_type, String aiware_id, String dm_node_id, Integer offset_time, String dm_content, String material_id, DanmakuContentSourceType content_source_type) {
        this(external_id, external_type, aiware_id, dm_node_id, offset_time, dm_content, material_id, content_source_type, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no defaults applied, so a null passed here stays null,
     * unlike a message produced by the builder or decode.
     */
    public CreateAiwareDanmakuRequest(String external_id, LearningExternalType external_type, String aiware_id, String dm_node_id, Integer offset_time, String dm_content, String material_id, DanmakuContentSourceType content_source_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.external_id = external_id;
        this.external_type = external_type;
        this.aiware_id = aiware_id;
        this.dm_node_id = dm_node_id;
        this.offset_time = offset_time;
        this.dm_content = dm_content;
        this.material_id = material_id;
        this.content_source_type = content_source_type;
    }

    @Override
    public CreateAiwareDanmakuRequestBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24795);
        if (proxy.isSupported) {
            return (CreateAiwareDanmakuRequestBuilder) proxy.result;
        }
        CreateAiwareDanmakuRequestBuilder builder = new CreateAiwareDanmakuRequestBuilder();
        builder.externalId = this.external_id;
        builder.externalType = this.external_type;
        builder.aiwareId = this.aiware_id;
        builder.dmNodeId = this.dm_node_id;
        builder.offsetTime = this.offset_time;
        builder.dmContent = this.dm_content;
        builder.materialId = this.material_id;
        builder.contentSourceType = this.content_source_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24796);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Equality needs the same concrete type, identical unknown-field bytes and every field
        // equal by Internal.equals, which treats two nulls as equal; two requests differing only
        // in unknown fields are not equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof CreateAiwareDanmakuRequest)) {
            return false;
        }
        CreateAiwareDanmakuRequest o = (CreateAiwareDanmakuRequest) other;
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.external_id, o.external_id) && Internal.equals(this.external_type, o.external_type) && Internal.equals(this.aiware_id, o.aiware_id) && Internal.equals(this.dm_node_id, o.dm_node_id) && Internal.equals(this.offset_time, o.offset_time) && Internal.equals(this.dm_content, o.dm_content) && Internal.equals(this.material_id, o.material_id) && Internal.equals(this.content_source_type, o.content_source_type)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24797);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hashCode field inherited from Message caches the result, with 0 meaning not yet
        // computed; a hash that really comes out as 0 is therefore recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds from the unknown-field hash through the fields in tag order, each step multiplying
        // by 37 and adding the field's hash or 0 for null; content_source_type is added last, just
        // below.
        int partialHash = ((((((((((((((unknownFields().hashCode() * 37) + (this.external_id != null ? this.external_id.hashCode() : 0)) * 37) + (this.external_type != null ? this.external_type.hashCode() : 0)) * 37) + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37) + (this.dm_node_id != null ? this.dm_node_id.hashCode() : 0)) * 37) + (this.offset_time != null ? this.offset_time.hashCode() : 0)) * 37) + (this.dm_content != null ? this.dm_content.hashCode() : 0)) * 37) + (this.material_id != null ? this.material_id.hashCode() : 0)) * 37;
        if (this.content_source_type != null) {
            i = this.content_source_type.hashCode();
        }
        int computedHash = partialHash + i;
        this.hashCode = computedHash;
        return computedHash;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24798);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null field is appended with a leading ", " separator; the first separator is
        // then swapped for the class name and opening brace.
        StringBuilder builder = new StringBuilder();
        if (this.external_id != null) {
            builder.append(", external_id=");
            builder.append(this.external_id);
        }
        if (this.external_type != null) {
            builder.append(", external_type=");
            builder.append(this.external_type);
        }
        if (this.aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(this.aiware_id);
        }
        if (this.dm_node_id != null) {
            builder.append(", dm_node_id=");
            builder.append(this.dm_node_id);
        }
        if (this.offset_time != null) {
            builder.append(", offset_time=");
            builder.append(this.offset_time);
        }
        if (this.dm_content != null) {
            builder.append(", dm_content=");
            builder.append(this.dm_content);
        }
        if (this.material_id != null) {
            builder.append(", material_id=");
            builder.append(this.material_id);
        }
        if (this.content_source_type != null) {
            builder.append(", content_source_type=");
            builder.append(this.content_source_type);
        }
        // replace(0, 2, …) overwrites that first ", ". With only dm_content set to "hi", the
        // output is CreateAiwareDanmakuRequest{dm_content=hi}. If every field is null the builder
        // is empty, replace just inserts the prefix, and the output is
        // CreateAiwareDanmakuRequest{}.
        StringBuilder replace = builder.replace(0, 2, "CreateAiwareDanmakuRequest{");
        replace.append('}');
        return replace.toString();
    }
}
