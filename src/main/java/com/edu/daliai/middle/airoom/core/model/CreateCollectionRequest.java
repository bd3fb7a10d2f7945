/*
 * Defines the protobuf message for a create-collection request, together with its builder and the
 * adapter that converts it to and from the wire format and an Android Parcel. Data enters either
 * through the builder, whose setters fill public fields that build() passes to the constructor, or
 * through the adapter's readMessage, which walks the encoded tags into a fresh builder. The
 * constructor freezes the repeated collections list. Every instance keeps the bytes of fields it
 * did not recognise, so re-encoding writes them back. Methods with real work, such as newBuilder,
 * equals and the adapter routines, first ask PatchProxy for a substituted result and return it if
 * one is supported; otherwise they run the body shown.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CollectionContent;
import com.edu.daliai.middle.common.CollectionSubType;
import com.edu.daliai.middle.common.CollectionType;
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

public final class CreateCollectionRequest extends AndroidMessage<CreateCollectionRequest, CreateCollectionRequest.CreateCollectionRequestBuilder> {
    /**
     * Single shared adapter used for encoding, decoding, sizing and redaction; CREATOR below is
     * built from it, and static fields initialise in textual order, so this line must stay above
     * CREATOR.
     */
    public static final ProtoAdapter<CreateCollectionRequest> ADAPTER = new CreateCollectionRequestAdapter();
    /**
     * Passed to each PatchProxy.proxy call in this class, which decides from it whether a
     * substituted result replaces the body shown.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    /**
     * Lets the message cross an Android Parcel by encoding and decoding through ADAPTER.
     */
    public static final Parcelable.Creator<CreateCollectionRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * The DEFAULT_ constants mirror the values the builder starts with; the constructor applies
     * none of them, so a message built directly can hold null fields.
     */
    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_AIWARE_ID = "";

    public static final String DEFAULT_NODE_ID = "";

    public static final String DEFAULT_SERIAL_NODE_ID = "";

    public static final CollectionType DEFAULT_COLLECTION_TYPE = CollectionType.CollectionTypeUnknown;

    public static final CollectionSubType DEFAULT_COLLECTION_SUB_TYPE = CollectionSubType.CollectionSubTypeUnknown;

    public static final Integer DEFAULT_OFFSET_SECONDS = 0;

    /**
     * Each tag number here must match the one hard-coded in messageSize, writeMessage and
     * readMessage, since those methods do not read these annotations.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String node_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String serial_node_id;

    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.CollectionType#ADAPTER"
    )
    public final CollectionType collection_type;

    @WireField(
            tag = 6,
            adapter = "com.edu.daliai.middle.common.CollectionSubType#ADAPTER"
    )
    public final CollectionSubType collection_sub_type;

    /**
     * Repeated field: each element is written as its own tag 7 entry, and decoding appends one
     * element per entry. It is never null after construction, which is why equals, hashCode and
     * toString use it without a null check.
     */
    @WireField(
            tag = 7,
            adapter = "com.edu.daliai.middle.common.CollectionContent#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CollectionContent> collections;

    /**
     * Encoded as INT32; a null value is left out of the encoding, while the builder's default of 0
     * is still written as a present field.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer offset_seconds;

    public CreateCollectionRequest(String room_id, String aiware_id, String node_id, String serial_node_id, CollectionType collection_type, CollectionSubType collection_sub_type, List<CollectionContent> collections, Integer offset_seconds) {
        // Convenience path for messages with no retained unknown fields.
        this(room_id, aiware_id, node_id, serial_node_id, collection_type, collection_sub_type, collections, offset_seconds, ByteString.EMPTY);
    }

    public CreateCollectionRequest(String room_id, String aiware_id, String node_id, String serial_node_id, CollectionType collection_type, CollectionSubType collection_sub_type, List<CollectionContent> collections, Integer offset_seconds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.node_id = node_id;
        this.serial_node_id = serial_node_id;
        this.collection_type = collection_type;
        this.collection_sub_type = collection_sub_type;
        // Takes an unmodifiable copy, so later changes to the caller's or a builder's list cannot
        // alter this message; a null list is rejected here rather than stored.
        this.collections = Internal.immutableCopyOf("collections", collections);
        this.offset_seconds = offset_seconds;
    }

    @Override
    public CreateCollectionRequestBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24298);
        if (proxy.isSupported) {
            return (CreateCollectionRequestBuilder) proxy.result;
        }
        CreateCollectionRequestBuilder builder = new CreateCollectionRequestBuilder();
        builder.roomId = room_id;
        builder.aiwareId = aiware_id;
        builder.nodeId = node_id;
        builder.serialNodeId = serial_node_id;
        builder.collectionType = collection_type;
        builder.collectionSubType = collection_sub_type;
        // Mutable copy, because the message's own list is unmodifiable and callers may add to
        // builder.collections.
        builder.collections = Internal.copyOf(collections);
        builder.offsetSeconds = offset_seconds;
        // Carries the retained unknown bytes over, so a rebuilt message still emits them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24299);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) return true;
        if (!(other instanceof CreateCollectionRequest)) return false;
        CreateCollectionRequest o = (CreateCollectionRequest) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(aiware_id, o.aiware_id)
                && Internal.equals(node_id, o.node_id)
                && Internal.equals(serial_node_id, o.serial_node_id)
                && Internal.equals(collection_type, o.collection_type)
                && Internal.equals(collection_sub_type, o.collection_sub_type)
                && collections.equals(o.collections)
                && Internal.equals(offset_seconds, o.offset_seconds);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24300);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
            result = result * 37 + (node_id != null ? node_id.hashCode() : 0);
            result = result * 37 + (serial_node_id != null ? serial_node_id.hashCode() : 0);
            result = result * 37 + (collection_type != null ? collection_type.hashCode() : 0);
            result = result * 37 + (collection_sub_type != null ? collection_sub_type.hashCode() : 0);
            result = result * 37 + collections.hashCode();
            result = result * 37 + (offset_seconds != null ? offset_seconds.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24301);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (room_id != null) {
            builder.append(", room_id=");
            builder.append(room_id);
        }
        if (aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(aiware_id);
        }
        if (node_id != null) {
            builder.append(", node_id=");
            builder.append(node_id);
        }
        if (serial_node_id != null) {
            builder.append(", serial_node_id=");
            builder.append(serial_node_id);
        }
        if (collection_type != null) {
            builder.append(", collection_type=");
            builder.append(collection_type);
        }
        if (collection_sub_type != null) {
            builder.append(", collection_sub_type=");
            builder.append(collection_sub_type);
        }
        if (!collections.isEmpty()) {
            builder.append(", collections=");
            builder.append(collections);
        }
        if (offset_seconds != null) {
            builder.append(", offset_seconds=");
            builder.append(offset_seconds);
        }
        // Overwrites the leading ", " with the class name: a room_id of r1 alone gives ",
        // room_id=r1", which becomes CreateCollectionRequest{room_id=r1}. If nothing was appended,
        // replace clamps its range to the empty buffer and the result is
        // CreateCollectionRequest{}.
        return builder.replace(0, 2, "CreateCollectionRequest{").append('}').toString();
    }

    /**
     * Mutable staging area whose public fields start at the same values as the DEFAULT_ constants.
     * Setters return the builder for chaining, and only setCollections validates its input.
     */
    public static final class CreateCollectionRequestBuilder extends Message.Builder<CreateCollectionRequest, CreateCollectionRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId;

        public CollectionSubType collectionSubType;

        public List<CollectionContent> collections;

        public CollectionType collectionType;

        public String nodeId;

        public Integer offsetSeconds;

        public String roomId;

        public String serialNodeId;

        public CreateCollectionRequestBuilder() {
            this.roomId = "";
            this.aiwareId = "";
            this.nodeId = "";
            this.serialNodeId = "";
            this.collectionType = CollectionType.CollectionTypeUnknown;
            this.collectionSubType = CollectionSubType.CollectionSubTypeUnknown;
            this.offsetSeconds = 0;
            // Fresh mutable list, so readMessage can append decoded elements to it directly.
            this.collections = Internal.newMutableList();
        }

        public CreateCollectionRequestBuilder setRoomId(String room_id) {
            this.roomId = room_id;
            return this;
        }

        public CreateCollectionRequestBuilder setAiwareId(String aiware_id) {
            this.aiwareId = aiware_id;
            return this;
        }

        public CreateCollectionRequestBuilder setNodeId(String node_id) {
            this.nodeId = node_id;
            return this;
        }

        public CreateCollectionRequestBuilder setSerialNodeId(String serial_node_id) {
            this.serialNodeId = serial_node_id;
            return this;
        }

        public CreateCollectionRequestBuilder setCollectionType(CollectionType collection_type) {
            this.collectionType = collection_type;
            return this;
        }

        public CreateCollectionRequestBuilder setCollectionSubType(CollectionSubType collection_sub_type) {
            this.collectionSubType = collection_sub_type;
            return this;
        }

        /**
         * Throws if the list or any element is null, then keeps the caller's list itself rather
         * than a copy. Changes the caller makes to it before build() are therefore seen; the copy
         * happens only in the message constructor.
         */
        public CreateCollectionRequestBuilder setCollections(List<CollectionContent> collections) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collections}, this, changeQuickRedirect, false, 24302);
            if (proxy.isSupported) {
                return (CreateCollectionRequestBuilder) proxy.result;
            }
            Internal.checkElementsNotNull(collections);
            this.collections = collections;
            return this;
        }

        public CreateCollectionRequestBuilder setOffsetSeconds(Integer offset_seconds) {
            this.offsetSeconds = offset_seconds;
            return this;
        }

        @Override
        public CreateCollectionRequest build() {
            return buildRequest();
        }

        /**
         * Builds from the current builder fields plus any unknown fields gathered with
         * addUnknownField(s); nothing is reset, so the builder stays usable afterwards.
         */
        public CreateCollectionRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24303);
            return proxy.isSupported ? (CreateCollectionRequest) proxy.result : new CreateCollectionRequest(roomId, aiwareId, nodeId, serialNodeId, collectionType, collectionSubType, collections, offsetSeconds, super.buildUnknownFields());
        }
    }

    /**
     * Reports LENGTH_DELIMITED so the message can be nested as a field. Each of the four overrides
     * forwards to a public method that carries the PatchProxy check.
     */
    private static final class CreateCollectionRequestAdapter extends ProtoAdapter<CreateCollectionRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateCollectionRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CreateCollectionRequest.class);
        }

        @Override
        public CreateCollectionRequest decode(ProtoReader reader) throws IOException {
            return readMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, CreateCollectionRequest value) throws IOException {
            writeMessage(writer, value);
        }

        @Override
        public int encodedSize(CreateCollectionRequest value) {
            return messageSize(value);
        }

        @Override
        public CreateCollectionRequest redact(CreateCollectionRequest value) {
            return redactMessage(value);
        }

        /**
         * Adds up each field's tagged encoded size plus the raw unknown-field bytes, with null
         * fields contributing 0. It must stay in step with writeMessage, or length prefixes
         * computed from it will not match the bytes written.
         */
        public int messageSize(CreateCollectionRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24304);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.node_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.serial_node_id) + CollectionType.ADAPTER.encodedSizeWithTag(5, value.collection_type) + CollectionSubType.ADAPTER.encodedSizeWithTag(6, value.collection_sub_type) + CollectionContent.ADAPTER.asRepeated().encodedSizeWithTag(7, value.collections) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.offset_seconds) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skipping nulls, then appends the retained unknown
         * bytes unchanged, so fields this client does not know survive a round trip.
         */
        public void writeMessage(ProtoWriter writer, CreateCollectionRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24305).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.node_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.serial_node_id);
            CollectionType.ADAPTER.encodeWithTag(writer, 5, value.collection_type);
            CollectionSubType.ADAPTER.encodeWithTag(writer, 6, value.collection_sub_type);
            CollectionContent.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.collections);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.offset_seconds);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Starts from a builder with defaults, so a field absent from the input keeps its default
         * ("", the Unknown enum constant, 0 or an empty list) rather than null. A scalar tag that
         * appears twice overwrites the earlier value, so the last one wins.
         */
        public CreateCollectionRequest readMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24306);
            if (proxy.isSupported) {
                return (CreateCollectionRequest) proxy.result;
            }
            CreateCollectionRequestBuilder builder = new CreateCollectionRequestBuilder();
            // The token marks the bounds of this message and must be handed back to
            // endMessageAndGetUnknownFields after the loop.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                if (tag != 1) {
                    switch (tag) {
                        case 2:
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 3:
                            builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 4:
                            builder.setSerialNodeId(ProtoAdapter.STRING.decode(reader));
                            continue;
                        // An enum number this client does not know is kept as an unknown varint
                        // field holding its raw value instead of failing the decode.
                        // collection_type then keeps its previous value; case 6 does the same for
                        // the sub type.
                        case 5:
                            try {
                                builder.setCollectionType(CollectionType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                                continue;
                            }
                        case 6:
                            try {
                                builder.setCollectionSubType(CollectionSubType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e2.value));
                                continue;
                            }
                        case 7:
                            // Appends to the builder's own mutable list, one element per tag 7
                            // entry.
                            builder.collections.add(CollectionContent.ADAPTER.decode(reader));
                            continue;
                        case 8:
                            builder.setOffsetSeconds(ProtoAdapter.INT32.decode(reader));
                            continue;
                        default:
                            // Skips a tag not listed above while the reader keeps its bytes for
                            // endMessageAndGetUnknownFields.
                            reader.readUnknownField(tag);
                            continue;
                    }
                } else {
                    builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                }
            }
            // Attaches the skipped-field bytes so that re-encoding this message preserves them.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        /**
         * No field here is annotated as redacted, so only the nested collection elements go
         * through their adapter's redaction; unknown fields are then dropped.
         */
        public CreateCollectionRequest redactMessage(CreateCollectionRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24307);
            if (proxy.isSupported) {
                return (CreateCollectionRequest) proxy.result;
            }
            CreateCollectionRequestBuilder builder = value.newBuilder();
            // Works in place on the builder's list, which newBuilder made a mutable copy, so the
            // original message is untouched.
            Internal.redactElements(builder.collections, CollectionContent.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
