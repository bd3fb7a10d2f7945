/*
 * Holds one immutable protobuf message with two strings, three enums, a nested CollectionContent
 * and two more strings under tags 1 to 6, 11 and 12, plus any bytes it did not recognise. ADAPTER,
 * an AiwareTipsCollectionAdapter, decodes wire bytes through an AiwareTipsCollectionBuilder,
 * encodes the fields back in tag order, computes their size and produces redacted copies. CREATOR
 * reuses ADAPTER to pass messages through Android Parcels. Builders start from the DEFAULT_
 * values, except for the nested content, and newBuilder copies a message back into a builder for
 * edits. Most methods first return a PatchProxy replacement result when one is registered.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CollectionContent;
import com.edu.daliai.middle.common.CollectionSubType;
import com.edu.daliai.middle.common.CollectionType;
import com.edu.daliai.middle.common.NodeType;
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

public final class AiwareTipsCollection extends AndroidMessage<AiwareTipsCollection, AiwareTipsCollection.AiwareTipsCollectionBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be initialised before CREATOR, which reads it in its own initialiser; static fields
     * initialise in textual order, so swapping the two would hand newCreator a null adapter.
     */
    public static final ProtoAdapter<AiwareTipsCollection> ADAPTER = new AiwareTipsCollectionAdapter();
    public static final Parcelable.Creator<AiwareTipsCollection> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * The DEFAULT_ constants repeat the values AiwareTipsCollectionBuilder starts with; the
     * constructors do not apply them and store nulls as given.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NODE_ID = "";
    public static final NodeType DEFAULT_NODE_TYPE = NodeType.NodeTypeUnknown;
    public static final CollectionType DEFAULT_COLLECTION_TYPE = CollectionType.CollectionTypeUnknown;
    public static final CollectionSubType DEFAULT_COLLECTION_SUB_TYPE = CollectionSubType.CollectionSubTypeUnknown;
    public static final String DEFAULT_LOCAL_OFFSET_TIME = "";
    public static final String DEFAULT_GLOBAL_OFFSET_TIME = "";
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String node_id;
    @WireField(adapter = "com.edu.daliai.middle.common.NodeType#ADAPTER", tag = 3)
    public final NodeType node_type;
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionType#ADAPTER", tag = 4)
    public final CollectionType collection_type;
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionSubType#ADAPTER", tag = 5)
    public final CollectionSubType collection_sub_type;
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionContent#ADAPTER", tag = 6)
    public final CollectionContent collection_content;
    /**
     * Tags jump from 6 to 11, so tags 7 to 10 in incoming bytes are decoded as unknown fields and
     * kept in unknownFields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String local_offset_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String global_offset_time;

    public AiwareTipsCollection(String id, String nodeId, NodeType nodeType, CollectionType collectionType, CollectionSubType collectionSubType, CollectionContent collectionContent, String localOffsetTime, String globalOffsetTime) {
        // Creates a message with no unknown fields.
        this(id, nodeId, nodeType, collectionType, collectionSubType, collectionContent, localOffsetTime, globalOffsetTime, ByteString.EMPTY);
    }

    public AiwareTipsCollection(String id, String nodeId, NodeType nodeType, CollectionType collectionType, CollectionSubType collectionSubType, CollectionContent collectionContent, String localOffsetTime, String globalOffsetTime, ByteString byteString) {
        // Passes ADAPTER and the unknown-field bytes to the base class, which supplies
        // unknownFields() and the cached hashCode field used below.
        super(ADAPTER, byteString);
        this.id = id;
        this.node_id = nodeId;
        this.node_type = nodeType;
        this.collection_type = collectionType;
        this.collection_sub_type = collectionSubType;
        this.collection_content = collectionContent;
        this.local_offset_time = localOffsetTime;
        this.global_offset_time = globalOffsetTime;
    }

    @Override
    public AiwareTipsCollectionBuilder newBuilder() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24289);
        if (patchProxyResult.isSupported) {
            return (AiwareTipsCollectionBuilder) patchProxyResult.result;
        }
        // Copies field references rather than values, so the builder shares the CollectionContent
        // instance with this message.
        AiwareTipsCollectionBuilder aiwareTipsCollectionBuilder = new AiwareTipsCollectionBuilder();
        aiwareTipsCollectionBuilder.id = this.id;
        aiwareTipsCollectionBuilder.nodeId = this.node_id;
        aiwareTipsCollectionBuilder.nodeType = this.node_type;
        aiwareTipsCollectionBuilder.collectionType = this.collection_type;
        aiwareTipsCollectionBuilder.collectionSubType = this.collection_sub_type;
        aiwareTipsCollectionBuilder.collectionContent = this.collection_content;
        aiwareTipsCollectionBuilder.localOffsetTime = this.local_offset_time;
        aiwareTipsCollectionBuilder.globalOffsetTime = this.global_offset_time;
        // Because unknown fields are carried over, build() after edits still re-encodes tags this
        // class does not know.
        aiwareTipsCollectionBuilder.addUnknownFields(unknownFields());
        return aiwareTipsCollectionBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24290);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof AiwareTipsCollection)) {
                return false;
            }
            AiwareTipsCollection aiwareTipsCollection = (AiwareTipsCollection) obj;
            // Unknown fields are compared first, then each field through Internal.equals, which
            // treats two nulls as equal; a message decoded from bytes with an extra tag 7 is
            // therefore not equal to one built with the same eight values.
            if (unknownFields().equals(aiwareTipsCollection.unknownFields()) && Internal.equals(this.id, aiwareTipsCollection.id) && Internal.equals(this.node_id, aiwareTipsCollection.node_id) && Internal.equals(this.node_type, aiwareTipsCollection.node_type) && Internal.equals(this.collection_type, aiwareTipsCollection.collection_type) && Internal.equals(this.collection_sub_type, aiwareTipsCollection.collection_sub_type) && Internal.equals(this.collection_content, aiwareTipsCollection.collection_content) && Internal.equals(this.local_offset_time, aiwareTipsCollection.local_offset_time) && Internal.equals(this.global_offset_time, aiwareTipsCollection.global_offset_time)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24291);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // hashCode is the lazily filled cache from the base class; zero means not yet computed, so
        // a message whose hash truly comes out as 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starting from the unknown-field hash, each step adds a field's hash, or 0 for null, and
        // multiplies by 37; the last field is added without the multiply. With unknown-field hash
        // u, only id set with hash h, and all other fields null, the result is (u*37 + h)*37^7,
        // wrapped to int.
        int hashCode = unknownFields().hashCode() * 37;
        String id = this.id;
        int emptyHash = 0;
        int hashCode2 = (hashCode + (id != null ? id.hashCode() : 0)) * 37;
        String nodeId = this.node_id;
        int hashCode3 = (hashCode2 + (nodeId != null ? nodeId.hashCode() : 0)) * 37;
        NodeType nodeType = this.node_type;
        int hashCode4 = (hashCode3 + (nodeType != null ? nodeType.hashCode() : 0)) * 37;
        CollectionType collectionType = this.collection_type;
        int hashCode5 = (hashCode4 + (collectionType != null ? collectionType.hashCode() : 0)) * 37;
        CollectionSubType collectionSubType = this.collection_sub_type;
        int hashCode6 = (hashCode5 + (collectionSubType != null ? collectionSubType.hashCode() : 0)) * 37;
        CollectionContent collectionContent = this.collection_content;
        int hashCode7 = (hashCode6 + (collectionContent != null ? collectionContent.hashCode() : 0)) * 37;
        String localOffsetTime = this.local_offset_time;
        int hashCode8 = (hashCode7 + (localOffsetTime != null ? localOffsetTime.hashCode() : 0)) * 37;
        String globalOffsetTime = this.global_offset_time;
        int hashCode9 = hashCode8 + (globalOffsetTime != null ? globalOffsetTime.hashCode() : emptyHash);
        this.hashCode = hashCode9;
        return hashCode9;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24292);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Each non-null field is appended with a leading ", " and null fields are left out;
        // unknown fields never appear.
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.node_id != null) {
            sb.append(", node_id=");
            sb.append(this.node_id);
        }
        if (this.node_type != null) {
            sb.append(", node_type=");
            sb.append(this.node_type);
        }
        if (this.collection_type != null) {
            sb.append(", collection_type=");
            sb.append(this.collection_type);
        }
        if (this.collection_sub_type != null) {
            sb.append(", collection_sub_type=");
            sb.append(this.collection_sub_type);
        }
        if (this.collection_content != null) {
            sb.append(", collection_content=");
            sb.append(this.collection_content);
        }
        if (this.local_offset_time != null) {
            sb.append(", local_offset_time=");
            sb.append(this.local_offset_time);
        }
        if (this.global_offset_time != null) {
            sb.append(", global_offset_time=");
            sb.append(this.global_offset_time);
        }
        // Swaps the first two characters for the class name and brace: with only id "a" set, ",
        // id=a" becomes AiwareTipsCollection{id=a}; with every field null the builder is empty,
        // replace clamps its end to length 0, and the result is AiwareTipsCollection{}.
        return sb.replace(0, 2, "AiwareTipsCollection{").append('}').toString();
    }

    /**
     * Holds no state besides the patch hook, so the single ADAPTER instance is shared by every
     * message.
     */
    private static final class AiwareTipsCollectionAdapter extends ProtoAdapter<AiwareTipsCollection> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AiwareTipsCollectionAdapter() {
            // LENGTH_DELIMITED means that, when nested in another message, this message is written
            // with a length prefix, so its size must be known before writing; see
            // computeEncodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, AiwareTipsCollection.class);
        }

        @Override
        public AiwareTipsCollection decode(ProtoReader protoReader) throws IOException {
            // The overrides only delegate to the public methods below, each of which carries its
            // own PatchProxy check.
            return decodeCollection(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, AiwareTipsCollection aiwareTipsCollection) throws IOException {
            encodeCollection(protoWriter, aiwareTipsCollection);
        }

        @Override
        public int encodedSize(AiwareTipsCollection aiwareTipsCollection) {
            return computeEncodedSize(aiwareTipsCollection);
        }

        @Override
        public AiwareTipsCollection redact(AiwareTipsCollection aiwareTipsCollection) {
            return redactCollection(aiwareTipsCollection);
        }

        public int computeEncodedSize(AiwareTipsCollection aiwareTipsCollection) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{aiwareTipsCollection}, this, changeQuickRedirect, false, 24294);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // Sums the tagged size of each field, with null fields contributing nothing, plus the
            // raw unknown-field bytes. It must cover the same fields and tags as encodeCollection,
            // or a length prefix written from it would not match the bytes actually written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, aiwareTipsCollection.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, aiwareTipsCollection.node_id) + NodeType.ADAPTER.encodedSizeWithTag(3, aiwareTipsCollection.node_type) + CollectionType.ADAPTER.encodedSizeWithTag(4, aiwareTipsCollection.collection_type) + CollectionSubType.ADAPTER.encodedSizeWithTag(5, aiwareTipsCollection.collection_sub_type) + CollectionContent.ADAPTER.encodedSizeWithTag(6, aiwareTipsCollection.collection_content) + ProtoAdapter.STRING.encodedSizeWithTag(11, aiwareTipsCollection.local_offset_time) + ProtoAdapter.STRING.encodedSizeWithTag(12, aiwareTipsCollection.global_offset_time) + aiwareTipsCollection.unknownFields().size();
        }

        public void encodeCollection(ProtoWriter protoWriter, AiwareTipsCollection aiwareTipsCollection) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, aiwareTipsCollection}, this, changeQuickRedirect, false, 24295).isSupported) {
                return;
            }
            // Fields are written in tag order and unknown fields last as raw bytes, so a
            // decode-then-encode round trip keeps tags this class does not know, though they move
            // to the end.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, aiwareTipsCollection.id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, aiwareTipsCollection.node_id);
            NodeType.ADAPTER.encodeWithTag(protoWriter, 3, aiwareTipsCollection.node_type);
            CollectionType.ADAPTER.encodeWithTag(protoWriter, 4, aiwareTipsCollection.collection_type);
            CollectionSubType.ADAPTER.encodeWithTag(protoWriter, 5, aiwareTipsCollection.collection_sub_type);
            CollectionContent.ADAPTER.encodeWithTag(protoWriter, 6, aiwareTipsCollection.collection_content);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, aiwareTipsCollection.local_offset_time);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, aiwareTipsCollection.global_offset_time);
            protoWriter.writeBytes(aiwareTipsCollection.unknownFields());
        }

        public AiwareTipsCollection decodeCollection(ProtoReader protoReader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 24296);
            if (patchProxyResult.isSupported) {
                return (AiwareTipsCollection) patchProxyResult.result;
            }
            AiwareTipsCollectionBuilder aiwareTipsCollectionBuilder = new AiwareTipsCollectionBuilder();
            // beginMessage returns a token that endMessageAndGetUnknownFields needs at the end;
            // nextTag returns -1 once the message's bytes are consumed.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // A tag seen twice overwrites the earlier value in the builder, so the
                            // last one wins; this also holds for the nested content in case 6.
                            aiwareTipsCollectionBuilder.setId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            aiwareTipsCollectionBuilder.setNodeId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            try {
                                aiwareTipsCollectionBuilder.setNodeType(NodeType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An enum number this build does not know is kept as an unknown
                                // varint field under the same tag instead of failing. The builder
                                // field keeps its previous value, which is the Unknown default if
                                // the tag appeared only once.
                                aiwareTipsCollectionBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 4:
                            try {
                                aiwareTipsCollectionBuilder.setCollectionType(CollectionType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                aiwareTipsCollectionBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        case 5:
                            try {
                                aiwareTipsCollectionBuilder.setCollectionSubType(CollectionSubType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                                aiwareTipsCollectionBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e3.value);
                                break;
                            }
                        case 6:
                            aiwareTipsCollectionBuilder.setCollectionContent(CollectionContent.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Tags 11 and 12 are handled in this second switch; any other tag,
                            // including 7 to 10, is read into the reader's unknown-field buffer.
                            switch (nextTag) {
                                case 11:
                                    aiwareTipsCollectionBuilder.setLocalOffsetTime(ProtoAdapter.STRING.decode(protoReader));
                                    break;
                                case 12:
                                    aiwareTipsCollectionBuilder.setGlobalOffsetTime(ProtoAdapter.STRING.decode(protoReader));
                                    break;
                                default:
                                    protoReader.readUnknownField(nextTag);
                                    break;
                            }
                    }
                } else {
                    // Unknown fields gathered by the reader are added after those already stored
                    // for unrecognised enum numbers, and both go into the built message.
                    aiwareTipsCollectionBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    // Fields absent from the bytes keep the builder defaults, so decoding an empty
                    // message gives empty strings and Unknown enums but a null collection_content.
                    return aiwareTipsCollectionBuilder.buildMessage();
                }
            }
        }

        public AiwareTipsCollection redactCollection(AiwareTipsCollection aiwareTipsCollection) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{aiwareTipsCollection}, this, changeQuickRedirect, false, 24297);
            if (patchProxyResult.isSupported) {
                return (AiwareTipsCollection) patchProxyResult.result;
            }
            AiwareTipsCollectionBuilder newBuilder = aiwareTipsCollection.newBuilder();
            // Only the nested content is redacted; no string or enum field is cleared, and null
            // content is left as is.
            if (newBuilder.collectionContent != null) {
                newBuilder.collectionContent = CollectionContent.ADAPTER.redact(newBuilder.collectionContent);
            }
            // Unknown fields are dropped from the redacted copy.
            newBuilder.clearUnknownFields();
            return newBuilder.buildMessage();
        }
    }

    /**
     * Mutable holder of a message's values, used both by callers and by decodeCollection.
     */
    public static final class AiwareTipsCollectionBuilder extends Message.Builder<AiwareTipsCollection, AiwareTipsCollectionBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * collectionContent starts as null, while the constructor and initialisers give the
         * strings empty values and the enums their Unknown values, matching the message's DEFAULT_
         * constants.
         */
        public CollectionContent collectionContent;
        public CollectionSubType collectionSubType;
        public CollectionType collectionType;
        public String globalOffsetTime;
        public String id = "";
        public String localOffsetTime;
        public String nodeId = "";
        public NodeType nodeType = NodeType.NodeTypeUnknown;

        public AiwareTipsCollectionBuilder() {
            this.collectionType = CollectionType.CollectionTypeUnknown;
            this.collectionSubType = CollectionSubType.CollectionSubTypeUnknown;
            this.localOffsetTime = "";
            this.globalOffsetTime = "";
        }

        @Override
        public AiwareTipsCollection build() {
            // build and buildMessage give the same result; the adapter calls buildMessage
            // directly.
            return buildMessage();
        }

        /**
         * Setters store null as given; a null reaches the message unchanged, and encoding then
         * omits that field.
         */
        public AiwareTipsCollectionBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public AiwareTipsCollectionBuilder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public AiwareTipsCollectionBuilder setNodeType(NodeType nodeType) {
            this.nodeType = nodeType;
            return this;
        }

        public AiwareTipsCollectionBuilder setCollectionType(CollectionType collectionType) {
            this.collectionType = collectionType;
            return this;
        }

        public AiwareTipsCollectionBuilder setCollectionSubType(CollectionSubType collectionSubType) {
            this.collectionSubType = collectionSubType;
            return this;
        }

        public AiwareTipsCollectionBuilder setCollectionContent(CollectionContent collectionContent) {
            this.collectionContent = collectionContent;
            return this;
        }

        public AiwareTipsCollectionBuilder setLocalOffsetTime(String localOffsetTime) {
            this.localOffsetTime = localOffsetTime;
            return this;
        }

        public AiwareTipsCollectionBuilder setGlobalOffsetTime(String globalOffsetTime) {
            this.globalOffsetTime = globalOffsetTime;
            return this;
        }

        public AiwareTipsCollection buildMessage() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24293);
            if (patchProxyResult.isSupported) {
                return (AiwareTipsCollection) patchProxyResult.result;
            }
            // super.buildUnknownFields collects the bytes added through addUnknownField and
            // addUnknownFields; the builder stays usable, and each call makes a new message from
            // its current values.
            AiwareTipsCollection aiwareTipsCollection = new AiwareTipsCollection(this.id, this.nodeId, this.nodeType, this.collectionType, this.collectionSubType, this.collectionContent, this.localOffsetTime, this.globalOffsetTime, super.buildUnknownFields());
            return aiwareTipsCollection;
        }
    }
}
