/*
 * Describes a request for fetching danmakus as an immutable protobuf message of four string
 * identifiers and a LearningExternalType enum, under tags 1 to 5. GetAiwareDanmakusRequestAdapter
 * encodes instances field by field, and it decodes bytes by filling a
 * GetAiwareDanmakusRequestBuilder and calling buildRequest. The static ADAPTER also backs the
 * Parcelable CREATOR. Unknown tags, and enum numbers that LearningExternalType cannot map, are
 * kept as unknown fields so re-encoding preserves them. newBuilder, equals, hashCode, toString,
 * buildRequest and the adapter's size, encode, decode and redact methods first ask PatchProxy, and
 * they return its result when it reports the call as supported.
 */
package com.edu.daliai.middle.airoom.danmaku.model;

import android.os.Parcelable;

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

public final class GetAiwareDanmakusRequest extends AndroidMessage<GetAiwareDanmakusRequest, GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder> {
    public static final ProtoAdapter<GetAiwareDanmakusRequest> ADAPTER;
    public static final Parcelable.Creator<GetAiwareDanmakusRequest> CREATOR;
    public static final String DEFAULT_EXTERNAL_ID = "";
    /**
     * Set in the static block after ADAPTER and CREATOR, to the same LearningExternalTypeUnknown
     * value the builder starts with.
     */
    public static final LearningExternalType DEFAULT_EXTERNAL_TYPE;
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_DM_NODE_ID = "";
    public static final String DEFAULT_MATERIAL_ID = "";
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String external_id;
    /**
     * Written as a varint of the enum's number through LearningExternalType.ADAPTER; in decode, a
     * number with no matching constant cannot become this field and is routed to the unknown
     * fields instead.
     */
    @WireField(
        adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER",
            tag = 2
    )
    public final LearningExternalType external_type;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String aiware_id;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String dm_node_id;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String material_id;

    /**
     * Starts with no unknown fields; values are stored as given, so a null argument leaves that
     * field null rather than taking a DEFAULT_ value.
     */
    public GetAiwareDanmakusRequest(String external_id, LearningExternalType external_type, String aiware_id, String dm_node_id, String material_id) {
        this(external_id, external_type, aiware_id, dm_node_id, material_id, ByteString.EMPTY);
    }

    public GetAiwareDanmakusRequest(String external_id, LearningExternalType external_type, String aiware_id, String dm_node_id, String material_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.external_id = external_id;
        this.external_type = external_type;
        this.aiware_id = aiware_id;
        this.dm_node_id = dm_node_id;
        this.material_id = material_id;
    }

    /**
     * Copies the five fields and the unknown fields, so an unchanged builder rebuilds an equal
     * request; redact uses this to work on a copy.
     */
    public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24825);
        if (proxy.isSupported) {
            return (GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder)proxy.result;
        } else {
            GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder builder = new GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder();
            builder.external_id = this.external_id;
            builder.external_type = this.external_type;
            builder.aiware_id = this.aiware_id;
            builder.dm_node_id = this.dm_node_id;
            builder.material_id = this.material_id;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24826);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetAiwareDanmakusRequest)) {
            return false;
        } else {
            GetAiwareDanmakusRequest o = (GetAiwareDanmakusRequest)other;
            // Unknown fields are compared before the five fields, so a request that kept an
            // unmapped enum number from decode differs from one without it, even when all known
            // fields match; Internal.equals treats two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.external_id, o.external_id) ? false : (!Internal.equals(this.external_type, o.external_type) ? false : (!Internal.equals(this.aiware_id, o.aiware_id) ? false : (!Internal.equals(this.dm_node_id, o.dm_node_id) ? false : Internal.equals(this.material_id, o.material_id)))));
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24827);
        if (proxy.isSupported) {
            return (Integer)proxy.result;
        } else {
            // 0 marks the cache as empty, so the sum below is stored and reused. Because it folds
            // in the same fields that equals compares, equal requests hash alike.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // With unknown-field hash u and external_id "a" (hash 97), this line gives u*37 +
                // 97; each later line multiplies by 37 again, and null fields add 0.
                result = result * 37 + (this.external_id != null ? this.external_id.hashCode() : 0);
                result = result * 37 + (this.external_type != null ? this.external_type.hashCode() : 0);
                result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
                result = result * 37 + (this.dm_node_id != null ? this.dm_node_id.hashCode() : 0);
                result = result * 37 + (this.material_id != null ? this.material_id.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24828);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            // Fields are appended as ", name=value" only when non-null, then the leading ", " is
            // replaced by "GetAiwareDanmakusRequest{". So aiware_id "x" alone prints
            // "GetAiwareDanmakusRequest{aiware_id=x}".
            StringBuilder builder = new StringBuilder();
            if (this.external_id != null) {
                builder.append(", external_id=").append(this.external_id);
            }

            if (this.external_type != null) {
                builder.append(", external_type=").append(this.external_type);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=").append(this.aiware_id);
            }

            if (this.dm_node_id != null) {
                builder.append(", dm_node_id=").append(this.dm_node_id);
            }

            if (this.material_id != null) {
                builder.append(", material_id=").append(this.material_id);
            }

            return builder.replace(0, 2, "GetAiwareDanmakusRequest{").append('}').toString();
        }
    }

    static {
        // ADAPTER must be set before it is handed to newCreator; DEFAULT_EXTERNAL_TYPE is assigned
        // last and is read by neither of the two.
        ADAPTER = new GetAiwareDanmakusRequest.GetAiwareDanmakusRequestAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;
    }

    public static final class GetAiwareDanmakusRequestBuilder extends Message.Builder<GetAiwareDanmakusRequest, GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String external_id = "";
        public LearningExternalType external_type;
        public String aiware_id;
        public String dm_node_id;
        public String material_id;

        /**
         * Every builder field starts non-null, so a decoded request that is missing a tag still
         * has "" or LearningExternalTypeUnknown there. A request made through the constructor with
         * null arguments does not.
         */
        public GetAiwareDanmakusRequestBuilder() {
            this.external_type = LearningExternalType.LearningExternalTypeUnknown;
            this.aiware_id = "";
            this.dm_node_id = "";
            this.material_id = "";
        }

        public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder setExternalId(String externalId) {
            this.external_id = externalId;
            return this;
        }

        public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder setExternalType(LearningExternalType externalType) {
            this.external_type = externalType;
            return this;
        }

        public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder setAiwareId(String aiwareId) {
            this.aiware_id = aiwareId;
            return this;
        }

        public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder setDmNodeId(String dmNodeId) {
            this.dm_node_id = dmNodeId;
            return this;
        }

        public GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder setMaterialId(String materialId) {
            this.material_id = materialId;
            return this;
        }

        public GetAiwareDanmakusRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24829);
            // Passes the builder's values and its collected unknown bytes to the full constructor,
            // including any unmapped enum number recorded during decode.
            return proxy.isSupported ? (GetAiwareDanmakusRequest)proxy.result : new GetAiwareDanmakusRequest(this.external_id, this.external_type, this.aiware_id, this.dm_node_id, this.material_id, super.buildUnknownFields());
        }

        public GetAiwareDanmakusRequest build() {
            return this.buildRequest();
        }
    }

    private static final class GetAiwareDanmakusRequestAdapter extends ProtoAdapter<GetAiwareDanmakusRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetAiwareDanmakusRequestAdapter() {
            // LENGTH_DELIMITED marks this as a message type, written with a length prefix when
            // nested, and encodedSize supplies that length.
            super(FieldEncoding.LENGTH_DELIMITED, GetAiwareDanmakusRequest.class);
        }

        public int encodedSize(GetAiwareDanmakusRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24830);
            if (proxy.isSupported) {
                return (Integer)proxy.result;
            } else {
                // Must add up exactly what encode writes, tag for tag. Each string field costs a
                // one-byte key, a varint length and its UTF-8 bytes, so external_id "ab" adds 1 +
                // 1 + 2 = 4 bytes, and a null field adds nothing.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.external_id) + LearningExternalType.ADAPTER.encodedSizeWithTag(2, value.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.dm_node_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.material_id) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, GetAiwareDanmakusRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24831).isSupported) {
                // Fields are written in tag order 1 to 5, followed by the kept unknown bytes; a
                // null value produces no output for its tag.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.external_id);
                LearningExternalType.ADAPTER.encodeWithTag(writer, 2, value.external_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.dm_node_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.material_id);
                writer.writeBytes(value.unknownFields());
            }
        }

        public GetAiwareDanmakusRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24832);
            if (proxy.isSupported) {
                return (GetAiwareDanmakusRequest)proxy.result;
            } else {
                GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder builder = new GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder();
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag;
                        // Loops until nextTag returns -1 at the end of the message; a repeated tag
                        // overwrites the earlier value because each case calls a setter.
                        if ((tag = reader.nextTag()) != -1) {
                            switch(tag) {
                                case 1:
                                    builder.setExternalId(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 2:
                                    // EnumConstantNotFoundException carries the raw number read.
                                    // external_type then keeps its previous value, normally
                                    // LearningExternalTypeUnknown from the builder constructor,
                                    // and the number is recorded in the builder before the
                                    // reader's own unknown fields are appended at the end.
                                    try {
                                        builder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
                                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                        // Unknown enum values are kept as unknown varint fields
                                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                    }
                                    break;
                                case 3:
                                    builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 4:
                                    builder.setDmNodeId(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 5:
                                    builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                                    break;
                                default:
                                    // Unrecognised tags are buffered by the reader, which hands
                                    // them all back from endMessageAndGetUnknownFields.
                                    reader.readUnknownField(tag);
                            }
                            continue;
                        }

                        // These bytes are appended after any enum number already added in the
                        // loop, so on re-encoding that number comes first among the unknown
                        // fields.
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }
                }
            }
        }

        public GetAiwareDanmakusRequest redact(GetAiwareDanmakusRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24833);
            if (proxy.isSupported) {
                return (GetAiwareDanmakusRequest)proxy.result;
            } else {
                // No field here is nested or redacted, so the copy keeps all five values and loses
                // only its unknown fields, including any unmapped enum number.
                GetAiwareDanmakusRequest.GetAiwareDanmakusRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }
}
