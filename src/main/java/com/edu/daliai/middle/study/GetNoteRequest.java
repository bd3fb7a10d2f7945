/*
 * Carries a request for notes as an immutable Wire protobuf message: an external id and type, an
 * aiware_id, a collection type and subtype, and paging values page_num and page_size. The adapter
 * writes the fields in tag order 1 to 5, then 10 and 11, and it decodes through the builder, so
 * absent fields come back as the DEFAULT_ values: empty strings, the Unknown enum constants, and 0
 * for both paging values. When a wire number for an enum field matches no constant, the decoder
 * keeps that number as an unknown varint field instead of failing. The same adapter backs the
 * Parcelable CREATOR. Each method that calls PatchProxy does so first and returns the proxied
 * result in place of its own body when it is supported.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CollectionSubType;
import com.edu.daliai.middle.common.CollectionType;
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

public final class GetNoteRequest extends AndroidMessage<GetNoteRequest, GetNoteRequest.GetNoteRequestBuilder> {
    /**
     * Static and shared by every GetNoteRequest; the outer class's proxied methods pass it to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<GetNoteRequest> ADAPTER = new GetNoteRequestAdapter();

    /**
     * Parcels carry the protobuf bytes produced by ADAPTER, so writing to and reading from a
     * parcel follows the same encode and decode path.
     */
    public static final Parcelable.Creator<GetNoteRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_EXTERNAL_ID = "";

    /**
     * The three enum defaults are each type's Unknown constant, so a builder that never sets them
     * still encodes a concrete enum value.
     */
    public static final LearningExternalType DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;

    public static final String DEFAULT_AIWARE_ID = "";

    public static final CollectionType DEFAULT_COLLECTION_TYPE = CollectionType.CollectionTypeUnknown;

    public static final CollectionSubType DEFAULT_COLLECTION_SUB_TYPE = CollectionSubType.CollectionSubTypeUnknown;

    /**
     * Both paging defaults are 0, and DEFAULT_PAGE_SIZE refers to the same Integer object as
     * DEFAULT_PAGE_NUM.
     */
    public static final Integer DEFAULT_PAGE_NUM = 0;

    public static final Integer DEFAULT_PAGE_SIZE = DEFAULT_PAGE_NUM;

    /**
     * 外部id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String external_id;

    /**
     * 外部类型
     */
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER"
    )
    public final LearningExternalType external_type;

    /**
     * Tag 3 string, carried, compared and hashed in the same way as external_id.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    /**
     * 收藏分类
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.CollectionType#ADAPTER"
    )
    public final CollectionType collection_type;

    /**
     * 收藏子分类
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.CollectionSubType#ADAPTER"
    )
    public final CollectionSubType collection_sub_type;

    /**
     * 页码
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer page_num;

    /**
     * 每页大小
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer page_size;

    /**
     * Passes ByteString.EMPTY, so a message built this way has no unknown fields to re-emit.
     */
    public GetNoteRequest(String external_id, LearningExternalType external_type, String aiware_id, CollectionType collection_type, CollectionSubType collection_sub_type, Integer page_num, Integer page_size) {
        this(external_id, external_type, aiware_id, collection_type, collection_sub_type, page_num, page_size, ByteString.EMPTY);
    }

    /**
     * No argument is checked or replaced by a default; null paging values or enums are stored as
     * null and then simply left out of the encoding.
     */
    public GetNoteRequest(String external_id, LearningExternalType external_type, String aiware_id, CollectionType collection_type, CollectionSubType collection_sub_type, Integer page_num, Integer page_size, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.external_id = external_id;
        this.external_type = external_type;
        this.aiware_id = aiware_id;
        this.collection_type = collection_type;
        this.collection_sub_type = collection_sub_type;
        this.page_num = page_num;
        this.page_size = page_size;
    }

    @Override
    public GetNoteRequestBuilder newBuilder() {
        // When the proxy reports the call as supported, its builder is returned and the field copy
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31871);
        if (proxyResult.isSupported) {
            return (GetNoteRequestBuilder) proxyResult.result;
        }
        // Copies all seven fields and the unknown bytes, so the builder can change one value, such
        // as the page number for the next page, and build a new request while this one stays
        // unchanged.
        GetNoteRequestBuilder builder = new GetNoteRequestBuilder();
        builder.externalId = external_id;
        builder.externalType = external_type;
        builder.aiwareId = aiware_id;
        builder.collectionType = collection_type;
        builder.collectionSubType = collection_sub_type;
        builder.pageNum = page_num;
        builder.pageSize = page_size;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31872);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetNoteRequest)) {
            return false;
        }
        GetNoteRequest o = (GetNoteRequest) other;
        // Unknown bytes are compared first, so an enum number kept there by decode makes a request
        // unequal to one without it, even when all seven declared fields match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(external_id, o.external_id)
                && Internal.equals(external_type, o.external_type)
                && Internal.equals(aiware_id, o.aiware_id)
                && Internal.equals(collection_type, o.collection_type)
                && Internal.equals(collection_sub_type, o.collection_sub_type)
                && Internal.equals(page_num, o.page_num)
                && Internal.equals(page_size, o.page_size);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31873);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Reuses the superclass's cached hashCode field; 0 means not yet computed, so a true hash
        // of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in declaration order with multiplier 37, and a null field adds 0,
            // so swapping the values of page_num and page_size normally changes the hash.
            result = result * 37 + (external_id != null ? external_id.hashCode() : 0);
            result = result * 37 + (external_type != null ? external_type.hashCode() : 0);
            result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
            result = result * 37 + (collection_type != null ? collection_type.hashCode() : 0);
            result = result * 37 + (collection_sub_type != null ? collection_sub_type.hashCode() : 0);
            result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
            result = result * 37 + (page_size != null ? page_size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31874);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (external_id != null) builder.append(", external_id=").append(external_id);
        if (external_type != null) builder.append(", external_type=").append(external_type);
        if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
        if (collection_type != null) builder.append(", collection_type=").append(collection_type);
        if (collection_sub_type != null)
            builder.append(", collection_sub_type=").append(collection_sub_type);
        if (page_num != null) builder.append(", page_num=").append(page_num);
        if (page_size != null) builder.append(", page_size=").append(page_size);
        // Each present field adds a leading ", ", and replace(0, 2, ...) turns the first one into
        // the class name; a request with only page_num=2 prints as GetNoteRequest{page_num=2}, and
        // one with all fields null prints as GetNoteRequest{}.
        return builder.replace(0, 2, "GetNoteRequest{").append('}').toString();
    }

    private static final class GetNoteRequestAdapter extends ProtoAdapter<GetNoteRequest> {
        public static ChangeQuickRedirect adapterChangeQuickRedirect;

        public GetNoteRequestAdapter() {
            // LENGTH_DELIMITED means this message is framed with a length prefix when it is nested
            // inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, GetNoteRequest.class);
        }

        @Override
        public int encodedSize(GetNoteRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 31876);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Has to agree exactly with encode; a null field adds 0, but a default 0 is still
            // written, since only null is skipped: tag 10 has key 80 and tag 11 has key 88, both
            // one byte, so two zero paging values cost 2 + 2 = 4 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.external_id)
                    + LearningExternalType.ADAPTER.encodedSizeWithTag(2, value.external_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.aiware_id)
                    + CollectionType.ADAPTER.encodedSizeWithTag(4, value.collection_type)
                    + CollectionSubType.ADAPTER.encodedSizeWithTag(5, value.collection_sub_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.page_num)
                    + ProtoAdapter.INT32.encodedSizeWithTag(11, value.page_size)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetNoteRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 31877).isSupported) {
                return;
            }
            // Tags 6 to 9 are not used by this class, so input carrying them ends up in the
            // unknown bytes that are appended last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.external_id);
            LearningExternalType.ADAPTER.encodeWithTag(writer, 2, value.external_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.aiware_id);
            CollectionType.ADAPTER.encodeWithTag(writer, 4, value.collection_type);
            CollectionSubType.ADAPTER.encodeWithTag(writer, 5, value.collection_sub_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.page_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.page_size);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetNoteRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 31878);
            if (proxyResult.isSupported) {
                return (GetNoteRequest) proxyResult.result;
            }
            // Starting from a fresh builder gives every field missing from the input its DEFAULT_
            // value, so a decoded request has no null fields unless a setter was handed one.
            GetNoteRequestBuilder builder = new GetNoteRequestBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; each setter overwrites, so when a tag
            // repeats, the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setExternalId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unmatched enum number throws, and the raw number is kept as an
                            // unknown VARINT field under the same tag; for example, 99 at tag 2
                            // leaves external_type at LearningExternalTypeUnknown while the
                            // unknown bytes still carry 99 for re-encoding.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        try {
                            // Same recovery as tag 2: an unmatched number keeps the default
                            // CollectionType and moves into the unknown bytes.
                            builder.setCollectionType(CollectionType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        try {
                            // Same recovery for the subtype, which falls back to
                            // CollectionSubTypeUnknown.
                            builder.setCollectionSubType(CollectionSubType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 10:
                        builder.setPageNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setPageSize(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Consumes the unrecognized field and records it for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Hands back the token from beginMessage to close this nesting level, and attaches
            // every unknown field gathered so far, including the enum numbers stored above.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        @Override
        public GetNoteRequest redact(GetNoteRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 31879);
            if (proxyResult.isSupported) {
                return (GetNoteRequest) proxyResult.result;
            }
            // No field carries a redacted flag in its WireField annotation, so redaction keeps all
            // seven values and only removes unknown bytes.
            GetNoteRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    /**
     * Public mutable fields plus chaining setters; values, including null and out-of-range paging
     * numbers, are passed through to the message unchecked.
     */
    public static final class GetNoteRequestBuilder extends Message.Builder<GetNoteRequest, GetNoteRequestBuilder> {
        public static ChangeQuickRedirect builderChangeQuickRedirect;
        public String externalId;

        public LearningExternalType externalType;

        public String aiwareId;

        public CollectionType collectionType;

        public CollectionSubType collectionSubType;

        public Integer pageNum;

        public Integer pageSize;

        /**
         * Every field starts at its DEFAULT_ value, which is why decode and new builders never
         * begin with nulls.
         */
        public GetNoteRequestBuilder() {
            this.externalId = DEFAULT_EXTERNAL_ID;
            this.externalType = DEFAULT_EXTERNAL_TYPE;
            this.aiwareId = DEFAULT_AIWARE_ID;
            this.collectionType = DEFAULT_COLLECTION_TYPE;
            this.collectionSubType = DEFAULT_COLLECTION_SUB_TYPE;
            this.pageNum = DEFAULT_PAGE_NUM;
            this.pageSize = DEFAULT_PAGE_SIZE;
        }

        /**
         * 外部id
         */
        public GetNoteRequestBuilder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        /**
         * 外部类型
         */
        public GetNoteRequestBuilder setExternalType(LearningExternalType externalType) {
            this.externalType = externalType;
            return this;
        }

        /**
         * Stores the value as given, like the other setters.
         */
        public GetNoteRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        /**
         * 收藏分类
         */
        public GetNoteRequestBuilder setCollectionType(CollectionType collectionType) {
            this.collectionType = collectionType;
            return this;
        }

        /**
         * 收藏子分类
         */
        public GetNoteRequestBuilder setCollectionSubType(CollectionSubType collectionSubType) {
            this.collectionSubType = collectionSubType;
            return this;
        }

        /**
         * 页码
         */
        public GetNoteRequestBuilder setPageNum(Integer pageNum) {
            // Accepts any Integer, negative or null included; no range is enforced here.
            this.pageNum = pageNum;
            return this;
        }

        /**
         * 每页大小
         */
        public GetNoteRequestBuilder setPageSize(Integer pageSize) {
            // Same as setPageNum: the value is stored unchecked, and null leaves tag 11 out of the
            // encoding.
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public GetNoteRequest build() {
            // Delegates, so build() and buildRequest() share the proxy check.
            return buildRequest();
        }

        public GetNoteRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 31875);
            if (proxyResult.isSupported) {
                return (GetNoteRequest) proxyResult.result;
            }
            // Passes the current field values and the unknown bytes gathered by addUnknownField
            // and addUnknownFields, such as unmatched enum numbers from decode, into the full
            // constructor.
            return new GetNoteRequest(externalId, externalType, aiwareId, collectionType, collectionSubType, pageNum, pageSize, super.buildUnknownFields());
        }
    }
}
