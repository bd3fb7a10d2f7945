/*
 * Defines an immutable protobuf message carrying string identifiers, two enum fields, a repeated
 * list of strings, an image URI and two image dimensions, each bound to a fixed wire tag.
 * Instances are made through the nested builder, whose fields start at empty strings, zero and the
 * Unknown enum constants. Its buildRequest hands every field plus any collected unknown fields to
 * the full constructor. The nested adapter writes fields in tag order, decodes by looping over
 * tags into a fresh builder, and redacts by rebuilding without unknown fields; the Parcelable
 * creator is built from that same adapter. Several methods first consult PatchProxy with the
 * shared changeQuickRedirect field and return its result instead when it reports the call as
 * supported.
 */
package com.edu.daliai.middle.airoom.lesson.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AiwarePlayStatus;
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
import java.util.List;

import okio.ByteString;

/**
 * Fields are public and final; a field is null only when a caller passes null explicitly, since
 * the builder starts each one at a non-null default.
 */
public final class CollectFeedbackDetailRequest extends AndroidMessage<CollectFeedbackDetailRequest, CollectFeedbackDetailRequest.CollectFeedbackDetailRequestBuilder> {
    /**
     * Used by the constructor's super call, by CREATOR and by every encode or decode of this type;
     * the static block assigns it when the class initializes, before any instance exists.
     */
    public static final ProtoAdapter<CollectFeedbackDetailRequest> ADAPTER;
    /**
     * Built from ADAPTER, so a parceled instance travels as its protobuf bytes and is rebuilt by
     * decoding them.
     */
    public static final Parcelable.Creator<CollectFeedbackDetailRequest> CREATOR;
    /**
     * The DEFAULT_ constants mirror the builder's starting values: empty strings here, plus the
     * enum and integer defaults set in the static block. The builder uses its own literals, so
     * nothing in this class reads these constants.
     */
    public static final String DEFAULT_ACCESS = "";
    public static final AiwarePlayStatus DEFAULT_AIWARE_PLAY_STATUS;
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_BUG_COMMENT = "";
    public static final String DEFAULT_BUG_POS = "";
    public static final String DEFAULT_CHILD_NODE_ID = "";
    public static final String DEFAULT_EXTERNAL_ID = "";
    public static final LearningExternalType DEFAULT_EXTERNAL_TYPE;
    public static final String DEFAULT_IMAGE_URI = "";
    public static final Integer DEFAULT_IMAGE_WIDTH;
    public static final Integer DEFAULT_IMAGE_HEIGHT;
    private static final long serialVersionUID = 0;
    /**
     * Passed to each PatchProxy call in this class; nothing in the shown code assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each tag in a WireField annotation must match the tag used in computeEncodedSize,
     * writeRequest and readRequest; declaration order here differs from tag order, and only those
     * adapter methods follow tag order.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.AiwarePlayStatus#ADAPTER", tag = 23)
    public final AiwarePlayStatus aiware_play_status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String access;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String aiware_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 22)
    public final String bug_comment;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String bug_pos;
    /**
     * The only repeated field. Each tag-21 record on the wire adds one string, and equals,
     * hashCode and toString call its methods with no null check, unlike the other fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 21)
    public final List<String> bug_items;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String child_node_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String external_id;
    @WireField(adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER", tag = 2)
    public final LearningExternalType external_type;
    /**
     * INT32 fields use protobuf varints, so a negative height or width takes ten bytes on the
     * wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 26)
    public final Integer image_height;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String image_uri;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public final Integer image_width;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String node_id;

    static {
        // CREATOR is derived from the adapter, so the adapter is created first and held in a local
        // that feeds both.
        ProtoAdapter<CollectFeedbackDetailRequest> collectFeedbackDetailRequestAdapter = new CollectFeedbackDetailRequestAdapter();
        ADAPTER = collectFeedbackDetailRequestAdapter;
        CREATOR = AndroidMessage.newCreator(collectFeedbackDetailRequestAdapter);
        DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;
        DEFAULT_AIWARE_PLAY_STATUS = AiwarePlayStatus.AiwarePlayTypeUnknown;
        // Both image dimensions default to the same boxed zero.
        DEFAULT_IMAGE_WIDTH = 0;
        DEFAULT_IMAGE_HEIGHT = DEFAULT_IMAGE_WIDTH;
    }

    /**
     * Builds an instance with no unknown fields by passing ByteString.EMPTY to the full
     * constructor.
     */
    public CollectFeedbackDetailRequest(String external_id, LearningExternalType learningExternalType, String aiware_id, String node_id, String child_node_id, String access, String bug_pos, List<String> bug_items, String bug_comment, AiwarePlayStatus aiwarePlayStatus, String image_uri, Integer image_width, Integer image_height) {
        this(external_id, learningExternalType, aiware_id, node_id, child_node_id, access, bug_pos, bug_items, bug_comment, aiwarePlayStatus, image_uri, image_width, image_height, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, except bug_items, which goes through Internal.immutableCopyOf
     * under its field name; the unknown-field bytes go to the superclass together with ADAPTER.
     */
    public CollectFeedbackDetailRequest(String external_id, LearningExternalType learningExternalType, String aiware_id, String node_id, String child_node_id, String access, String bug_pos, List<String> bug_items, String bug_comment, AiwarePlayStatus aiwarePlayStatus, String image_uri, Integer image_width, Integer image_height, ByteString byteString) {
        super(ADAPTER, byteString);
        this.external_id = external_id;
        this.external_type = learningExternalType;
        this.aiware_id = aiware_id;
        this.node_id = node_id;
        this.child_node_id = child_node_id;
        this.access = access;
        this.bug_pos = bug_pos;
        this.bug_items = Internal.immutableCopyOf("bug_items", bug_items);
        this.bug_comment = bug_comment;
        this.aiware_play_status = aiwarePlayStatus;
        this.image_uri = image_uri;
        this.image_width = image_width;
        this.image_height = image_height;
    }

    /**
     * Returns a builder loaded with this instance's values and unknown fields, so calling
     * buildRequest on it unchanged yields a message equal to this one.
     */
    @Override // com.squareup.wire.Message
    public CollectFeedbackDetailRequestBuilder newBuilder() {
        // When PatchProxy reports the call as supported, its result replaces the rest of the
        // method; the same pattern opens each method below that calls it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25509);
        if (proxy.isSupported) {
            return (CollectFeedbackDetailRequestBuilder) proxy.result;
        }
        CollectFeedbackDetailRequestBuilder collectFeedbackDetailRequestBuilder = new CollectFeedbackDetailRequestBuilder();
        collectFeedbackDetailRequestBuilder.externalId = this.external_id;
        collectFeedbackDetailRequestBuilder.externalType = this.external_type;
        collectFeedbackDetailRequestBuilder.aiwareId = this.aiware_id;
        collectFeedbackDetailRequestBuilder.nodeId = this.node_id;
        collectFeedbackDetailRequestBuilder.childNodeId = this.child_node_id;
        collectFeedbackDetailRequestBuilder.access = this.access;
        collectFeedbackDetailRequestBuilder.bugPos = this.bug_pos;
        collectFeedbackDetailRequestBuilder.bugItems = Internal.copyOf(this.bug_items);
        collectFeedbackDetailRequestBuilder.bugComment = this.bug_comment;
        collectFeedbackDetailRequestBuilder.aiwarePlayStatus = this.aiware_play_status;
        collectFeedbackDetailRequestBuilder.imageUri = this.image_uri;
        collectFeedbackDetailRequestBuilder.imageWidth = this.image_width;
        collectFeedbackDetailRequestBuilder.imageHeight = this.image_height;
        collectFeedbackDetailRequestBuilder.addUnknownFields(unknownFields());
        return collectFeedbackDetailRequestBuilder;
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25510);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CollectFeedbackDetailRequest)) {
            return false;
        }
        CollectFeedbackDetailRequest collectFeedbackDetailRequest = (CollectFeedbackDetailRequest) obj;
        return unknownFields().equals(collectFeedbackDetailRequest.unknownFields()) && Internal.equals(this.external_id, collectFeedbackDetailRequest.external_id) && Internal.equals(this.external_type, collectFeedbackDetailRequest.external_type) && Internal.equals(this.aiware_id, collectFeedbackDetailRequest.aiware_id) && Internal.equals(this.node_id, collectFeedbackDetailRequest.node_id) && Internal.equals(this.child_node_id, collectFeedbackDetailRequest.child_node_id) && Internal.equals(this.access, collectFeedbackDetailRequest.access) && Internal.equals(this.bug_pos, collectFeedbackDetailRequest.bug_pos) && this.bug_items.equals(collectFeedbackDetailRequest.bug_items) && Internal.equals(this.bug_comment, collectFeedbackDetailRequest.bug_comment) && Internal.equals(this.aiware_play_status, collectFeedbackDetailRequest.aiware_play_status) && Internal.equals(this.image_uri, collectFeedbackDetailRequest.image_uri) && Internal.equals(this.image_width, collectFeedbackDetailRequest.image_width) && Internal.equals(this.image_height, collectFeedbackDetailRequest.image_height);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25511);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Polynomial hash in int arithmetic, where overflow wraps: starting from the unknown
        // fields' hash, each step multiplies by 37 and adds the next field's hash, or 0 when that
        // field is null. For example, with an unknownFields hash of 1 and a null external_id, the
        // running value is (1*37+0)*37 = 1369 before external_type is added.
        int hashCode = ((((((((((unknownFields().hashCode() * 37) + (this.external_id != null ? this.external_id.hashCode() : 0)) * 37) + (this.external_type != null ? this.external_type.hashCode() : 0)) * 37) + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37) + (this.node_id != null ? this.node_id.hashCode() : 0)) * 37) + (this.child_node_id != null ? this.child_node_id.hashCode() : 0)) * 37;
        int i2 = 0;
        int hashCode2 = (hashCode + (this.access != null ? this.access.hashCode() : 0)) * 37;
        if (this.bug_pos != null) {
            i2 = this.bug_pos.hashCode();
        }
        // bug_items contributes its list hash, which depends on element order, so the same strings
        // in another order give a different hash.
        int hashCode3 = (((hashCode2 + i2) * 37) + this.bug_items.hashCode()) * 37;
        int hashCode4 = (hashCode3 + (this.bug_comment != null ? this.bug_comment.hashCode() : 0)) * 37;
        int hashCode5 = (hashCode4 + (this.aiware_play_status != null ? this.aiware_play_status.hashCode() : 0)) * 37;
        int hashCode6 = (hashCode5 + (this.image_uri != null ? this.image_uri.hashCode() : 0)) * 37;
        int i5 = 0;
        int hashCode7 = (hashCode6 + (this.image_width != null ? this.image_width.hashCode() : 0)) * 37;
        if (this.image_height != null) {
            i5 = this.image_height.hashCode();
        }
        int i6 = hashCode7 + i5;
        // Stored before returning, so later calls take the early exit above.
        this.hashCode = i6;
        return i6;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25512);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.external_id != null) {
            sb.append(", external_id=");
            sb.append(this.external_id);
        }
        if (this.external_type != null) {
            sb.append(", external_type=");
            sb.append(this.external_type);
        }
        if (this.aiware_id != null) {
            sb.append(", aiware_id=");
            sb.append(this.aiware_id);
        }
        if (this.node_id != null) {
            sb.append(", node_id=");
            sb.append(this.node_id);
        }
        if (this.child_node_id != null) {
            sb.append(", child_node_id=");
            sb.append(this.child_node_id);
        }
        if (this.access != null) {
            sb.append(", access=");
            sb.append(this.access);
        }
        if (this.bug_pos != null) {
            sb.append(", bug_pos=");
            sb.append(this.bug_pos);
        }
        if (!this.bug_items.isEmpty()) {
            sb.append(", bug_items=");
            sb.append(this.bug_items);
        }
        if (this.bug_comment != null) {
            sb.append(", bug_comment=");
            sb.append(this.bug_comment);
        }
        if (this.aiware_play_status != null) {
            sb.append(", aiware_play_status=");
            sb.append(this.aiware_play_status);
        }
        if (this.image_uri != null) {
            sb.append(", image_uri=");
            sb.append(this.image_uri);
        }
        if (this.image_width != null) {
            sb.append(", image_width=");
            sb.append(this.image_width);
        }
        if (this.image_height != null) {
            sb.append(", image_height=");
            sb.append(this.image_height);
        }
        // replace swaps the leading ", " for the prefix. With only external_id set to "a", ",
        // external_id=a" becomes "CollectFeedbackDetailRequest{external_id=a}". With nothing
        // appended, end index 2 is clamped to the empty length, giving
        // "CollectFeedbackDetailRequest{}".
        StringBuilder replace = sb.replace(0, 2, "CollectFeedbackDetailRequest{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Protobuf codec for this message; the four ProtoAdapter overrides only forward to the public
     * methods below, which hold the logic.
     */
    private static final class CollectFeedbackDetailRequestAdapter extends ProtoAdapter<CollectFeedbackDetailRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CollectFeedbackDetailRequest decode(ProtoReader protoReader) throws IOException {
            return readRequest(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, CollectFeedbackDetailRequest collectFeedbackDetailRequest) throws IOException {
            writeRequest(protoWriter, collectFeedbackDetailRequest);
        }

        @Override
        public int encodedSize(CollectFeedbackDetailRequest collectFeedbackDetailRequest) {
            return computeEncodedSize(collectFeedbackDetailRequest);
        }

        @Override
        public CollectFeedbackDetailRequest redact(CollectFeedbackDetailRequest collectFeedbackDetailRequest) {
            return redactRequest(collectFeedbackDetailRequest);
        }

        /**
         * Declares the message length-delimited, so when it is nested in another message it is
         * written as a length prefix followed by its bytes.
         */
        public CollectFeedbackDetailRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CollectFeedbackDetailRequest.class);
        }

        /**
         * Sums the tag-plus-value size of each field in tag order, then adds the raw length of the
         * retained unknown fields. Wire counts a null field as zero bytes. The total must match
         * exactly what writeRequest emits, because Wire uses it for the length prefix of a nested
         * message. asRepeated() charges one tag per bug_items element, so a two-item list costs
         * two tags.
         */
        public int computeEncodedSize(CollectFeedbackDetailRequest collectFeedbackDetailRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collectFeedbackDetailRequest}, this, changeQuickRedirect, false, 25515);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, collectFeedbackDetailRequest.external_id) + LearningExternalType.ADAPTER.encodedSizeWithTag(2, collectFeedbackDetailRequest.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, collectFeedbackDetailRequest.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, collectFeedbackDetailRequest.node_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, collectFeedbackDetailRequest.child_node_id) + ProtoAdapter.STRING.encodedSizeWithTag(8, collectFeedbackDetailRequest.access) + ProtoAdapter.STRING.encodedSizeWithTag(20, collectFeedbackDetailRequest.bug_pos) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(21, collectFeedbackDetailRequest.bug_items) + ProtoAdapter.STRING.encodedSizeWithTag(22, collectFeedbackDetailRequest.bug_comment) + AiwarePlayStatus.ADAPTER.encodedSizeWithTag(23, collectFeedbackDetailRequest.aiware_play_status) + ProtoAdapter.STRING.encodedSizeWithTag(24, collectFeedbackDetailRequest.image_uri) + ProtoAdapter.INT32.encodedSizeWithTag(25, collectFeedbackDetailRequest.image_width) + ProtoAdapter.INT32.encodedSizeWithTag(26, collectFeedbackDetailRequest.image_height) + collectFeedbackDetailRequest.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, 1 to 26, then appends the unknown-field bytes
         * verbatim. Tags this code does not know, and enum numbers readRequest could not map, are
         * therefore sent back out unchanged.
         */
        public void writeRequest(ProtoWriter protoWriter, CollectFeedbackDetailRequest collectFeedbackDetailRequest) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, collectFeedbackDetailRequest}, this, changeQuickRedirect, false, 25516).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, collectFeedbackDetailRequest.external_id);
            LearningExternalType.ADAPTER.encodeWithTag(protoWriter, 2, collectFeedbackDetailRequest.external_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, collectFeedbackDetailRequest.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, collectFeedbackDetailRequest.node_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, collectFeedbackDetailRequest.child_node_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, collectFeedbackDetailRequest.access);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 20, collectFeedbackDetailRequest.bug_pos);
            // Writes one tag-21 record per list element, because strings cannot be packed;
            // readRequest mirrors this by adding one element per tag-21 record.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 21, collectFeedbackDetailRequest.bug_items);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, collectFeedbackDetailRequest.bug_comment);
            AiwarePlayStatus.ADAPTER.encodeWithTag(protoWriter, 23, collectFeedbackDetailRequest.aiware_play_status);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 24, collectFeedbackDetailRequest.image_uri);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 25, collectFeedbackDetailRequest.image_width);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 26, collectFeedbackDetailRequest.image_height);
            protoWriter.writeBytes(collectFeedbackDetailRequest.unknownFields());
        }

        /**
         * Starts from a fresh builder, so a field absent from the input keeps its builder default
         * (empty string, zero or Unknown) rather than null. If a scalar tag appears twice, the
         * last value wins, because each case calls a setter.
         */
        public CollectFeedbackDetailRequest readRequest(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 25517);
            if (proxy.isSupported) {
                return (CollectFeedbackDetailRequest) proxy.result;
            }
            CollectFeedbackDetailRequestBuilder collectFeedbackDetailRequestBuilder = new CollectFeedbackDetailRequestBuilder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields once the
            // tags run out; it marks where this message's bytes end.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 means this message's bytes are used up; only then are the unknown fields
                // collected and the instance built.
                if (nextTag == -1) {
                    collectFeedbackDetailRequestBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return collectFeedbackDetailRequestBuilder.buildRequest();
                }
                // Tags are split over two switches, 1 to 5 here and the rest in the nested one;
                // both paths feed the same builder, so the split does not change results.
                switch (nextTag) {
                    case 1:
                        collectFeedbackDetailRequestBuilder.setExternalId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        try {
                            collectFeedbackDetailRequestBuilder.setExternalType(LearningExternalType.ADAPTER.decode(protoReader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            collectFeedbackDetailRequestBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    case 3:
                        collectFeedbackDetailRequestBuilder.setAiwareId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        collectFeedbackDetailRequestBuilder.setNodeId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        collectFeedbackDetailRequestBuilder.setChildNodeId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        switch (nextTag) {
                            case 8:
                                collectFeedbackDetailRequestBuilder.setAccess(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 20:
                                collectFeedbackDetailRequestBuilder.setBugPos(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 21:
                                // Appends rather than replaces, so successive tag-21 records build
                                // the list in wire order.
                                collectFeedbackDetailRequestBuilder.bugItems.add(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 22:
                                collectFeedbackDetailRequestBuilder.setBugComment(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 23:
                                try {
                                    collectFeedbackDetailRequestBuilder.setAiwarePlayStatus(AiwarePlayStatus.ADAPTER.decode(protoReader));
                                    break;
                                } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                    collectFeedbackDetailRequestBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e2.value));
                                    break;
                                }
                            case 24:
                                collectFeedbackDetailRequestBuilder.setImageUri(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 25:
                                collectFeedbackDetailRequestBuilder.setImageWidth(ProtoAdapter.INT32.decode(protoReader));
                                break;
                            case 26:
                                collectFeedbackDetailRequestBuilder.setImageHeight(ProtoAdapter.INT32.decode(protoReader));
                                break;
                            default:
                                // Any other tag, such as 6, 7 or 9 to 19, is read here and then
                                // comes back among the unknown fields from
                                // endMessageAndGetUnknownFields.
                                protoReader.readUnknownField(nextTag);
                                break;
                        }
                }
            }
        }

        /**
         * No field is marked redacted, so redaction only drops unknown fields; every declared
         * field passes through unchanged.
         */
        public CollectFeedbackDetailRequest redactRequest(CollectFeedbackDetailRequest collectFeedbackDetailRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collectFeedbackDetailRequest}, this, changeQuickRedirect, false, 25518);
            if (proxy.isSupported) {
                return (CollectFeedbackDetailRequest) proxy.result;
            }
            CollectFeedbackDetailRequestBuilder newBuilder = collectFeedbackDetailRequest.newBuilder();
            // Without this step the unknown bytes copied by newBuilder would survive into the
            // redacted message.
            newBuilder.clearUnknownFields();
            return newBuilder.buildRequest();
        }
    }

    /**
     * Mutable staging area for a message. Its public fields can be set directly or through the
     * chaining setters, and among the setters only setBugItems checks its input.
     */
    public static final class CollectFeedbackDetailRequestBuilder extends Message.Builder<CollectFeedbackDetailRequest, CollectFeedbackDetailRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every field starts non-null, at an empty string, zero or the Unknown enum constant,
         * matching the message's DEFAULT_ constants.
         */
        public String access = "";
        public AiwarePlayStatus aiwarePlayStatus = AiwarePlayStatus.AiwarePlayTypeUnknown;
        public String aiwareId = "";
        public Integer imageHeight = 0;
        public Integer imageWidth = 0;
        public String nodeId = "";
        public String externalId = "";
        public LearningExternalType externalType = LearningExternalType.LearningExternalTypeUnknown;
        public String childNodeId = "";
        public String bugPos = "";
        /**
         * Starts as a mutable list so readRequest can append one element per tag-21 record.
         */
        public List<String> bugItems = Internal.newMutableList();
        public String bugComment = "";
        public String imageUri = "";

        @Override // com.squareup.wire.Message.Builder
        public CollectFeedbackDetailRequest build() {
            return buildRequest();
        }

        /**
         * The plain setters store the value as given, null included, and return this for chaining.
         */
        public CollectFeedbackDetailRequestBuilder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setExternalType(LearningExternalType learningExternalType) {
            this.externalType = learningExternalType;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setChildNodeId(String childNodeId) {
            this.childNodeId = childNodeId;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setAccess(String access) {
            this.access = access;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setBugPos(String bugPos) {
            this.bugPos = bugPos;
            return this;
        }

        /**
         * Rejects null elements through Internal.checkElementsNotNull, then keeps the caller's
         * list itself rather than a copy, so changes the caller makes to it before building are
         * seen by buildRequest.
         */
        public CollectFeedbackDetailRequestBuilder setBugItems(List<String> bugItems) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bugItems}, this, changeQuickRedirect, false, 25513);
            if (proxy.isSupported) {
                return (CollectFeedbackDetailRequestBuilder) proxy.result;
            }
            Internal.checkElementsNotNull(bugItems);
            this.bugItems = bugItems;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setBugComment(String bugComment) {
            this.bugComment = bugComment;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setAiwarePlayStatus(AiwarePlayStatus aiwarePlayStatus) {
            this.aiwarePlayStatus = aiwarePlayStatus;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setImageWidth(Integer imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public CollectFeedbackDetailRequestBuilder setImageHeight(Integer imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        /**
         * Passes every builder field, plus the unknown fields gathered through addUnknownFields or
         * addUnknownField, to the full constructor.
         */
        public CollectFeedbackDetailRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25514);
            return proxy.isSupported ? (CollectFeedbackDetailRequest) proxy.result : new CollectFeedbackDetailRequest(this.externalId, this.externalType, this.aiwareId, this.nodeId, this.childNodeId, this.access, this.bugPos, this.bugItems, this.bugComment, this.aiwarePlayStatus, this.imageUri, this.imageWidth, this.imageHeight, super.buildUnknownFields());
        }
    }
}
