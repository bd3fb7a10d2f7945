/*
 * Holds one user's room status report as an immutable protobuf message and converts it to and from
 * the wire format. The outer class stores eleven nullable fields. The nested RequestAdapter
 * encodes, sizes, decodes and redacts instances, using the field tags declared in the annotations.
 * The nested RequestBuilder collects values during decoding or editing and then produces a new
 * instance. Every overridden method first asks the patch proxy for a replacement result, and it
 * runs its own body only when that proxy reports no supported result.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AiwarePlayStatus;
import com.edu.daliai.middle.common.HeartBeatEventType;
import com.edu.daliai.middle.common.UserStatus;
import com.edu.daliai.middle.common.room.NodeDim;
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

public final class RoomUserStatusUploadRequest extends AndroidMessage<RoomUserStatusUploadRequest, RoomUserStatusUploadRequest.RequestBuilder> {
    /**
     * Default values for absent fields; the builder's initial field values match these, except
     * that node_dim has no default.
     */
    public static final String DEFAULT_ROOM_ID = "";
    public static final Integer DEFAULT_PART_ID = 0;
    public static final UserStatus DEFAULT_STATUS;
    public static final Long DEFAULT_UPLOAD_TS_MS;
    public static final String DEFAULT_UUID = "";
    public static final HeartBeatEventType DEFAULT_EVENT_TYPE;
    public static final UserStatus DEFAULT_LAST_STATUS;
    public static final Long DEFAULT_LAST_TIMESTAMP;
    public static final AiwarePlayStatus DEFAULT_PLAY_STATUS;
    public static final Long DEFAULT_CUR_VIDEO_POS;

    /**
     * Patch redirect handed to PatchProxy.proxy in each method of the outer class; the nested
     * classes each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each annotation ties a field to its codec and tag number; encode, encodedSize and decode
     * repeat the same tags, so a tag changed here must be changed in all three.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer part_id;
    @WireField(adapter = "com.edu.daliai.middle.common.UserStatus#ADAPTER", tag = 3)
    public final UserStatus status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long upload_ts_ms;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String uuid;
    @WireField(adapter = "com.edu.daliai.middle.common.HeartBeatEventType#ADAPTER", tag = 6)
    public final HeartBeatEventType event_type;
    @WireField(adapter = "com.edu.daliai.middle.common.UserStatus#ADAPTER", tag = 7)
    public final UserStatus last_status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
    public final Long last_timestamp;
    @WireField(adapter = "com.edu.daliai.middle.common.AiwarePlayStatus#ADAPTER", tag = 9)
    public final AiwarePlayStatus play_status;
    /**
     * Tags jump from 9 to 20, so an incoming field numbered 10 to 19 falls to the decoder's
     * default branch and is kept as unknown.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.room.NodeDim#ADAPTER", tag = 20)
    public final NodeDim node_dim;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 21)
    public final Long cur_video_pos;

    /**
     * Single adapter shared by all instances; it is passed to the superclass constructor and used
     * by CREATOR.
     */
    public static final ProtoAdapter<RoomUserStatusUploadRequest> ADAPTER = new RequestAdapter();

    /**
     * Android parceling goes through ADAPTER, so a parcel holds the protobuf encoding and is read
     * back with decode.
     */
    public static final Parcelable.Creator<RoomUserStatusUploadRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Convenience constructor that passes ByteString.EMPTY, so the new message carries no unknown
     * fields.
     */
    public RoomUserStatusUploadRequest(String roomId, Integer partId, UserStatus userStatus, Long updatePts, String uuId, HeartBeatEventType eventType, UserStatus lastUserStatus, Long lastTs, AiwarePlayStatus playStatus, NodeDim dim, Long videoPos) {
        this(roomId, partId, userStatus, updatePts, uuId, eventType, lastUserStatus, lastTs, playStatus, dim, videoPos, ByteString.EMPTY);
    }

    /**
     * Stores arguments as given, including nulls; defaults are applied only by RequestBuilder, not
     * here.
     */
    public RoomUserStatusUploadRequest(String room_id, Integer part_id, UserStatus status, Long upload_ts_ms, String uuid, HeartBeatEventType event_type, UserStatus last_status, Long last_timestamp, AiwarePlayStatus play_status, NodeDim node_dim, Long cur_video_pos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.part_id = part_id;
        this.status = status;
        this.upload_ts_ms = upload_ts_ms;
        this.uuid = uuid;
        this.event_type = event_type;
        this.last_status = last_status;
        this.last_timestamp = last_timestamp;
        this.play_status = play_status;
        this.node_dim = node_dim;
        this.cur_video_pos = cur_video_pos;
    }

    @Override
    public RequestBuilder newBuilder() {
        // When the patch proxy reports a supported result, that value replaces the body below; the
        // same check opens every method that follows.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24485);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The builder receives all eleven fields by reference, plus the unknown fields, so build()
        // on an untouched builder yields an equal message.
        RequestBuilder builder = new RequestBuilder();
        builder.roomId = this.room_id;
        builder.partId = this.part_id;
        builder.status = this.status;
        builder.uploadTsMs = this.upload_ts_ms;
        builder.uuid = this.uuid;
        builder.eventType = this.event_type;
        builder.lastStatus = this.last_status;
        builder.lastTimestamp = this.last_timestamp;
        builder.playStatus = this.play_status;
        builder.nodeDim = this.node_dim;
        builder.curVideoPos = this.cur_video_pos;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24486);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomUserStatusUploadRequest)) {
            return false;
        }
        RoomUserStatusUploadRequest o = (RoomUserStatusUploadRequest)other;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // retained unknown data are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.room_id, o.room_id)
                && Internal.equals(this.part_id, o.part_id)
                && Internal.equals(this.status, o.status)
                && Internal.equals(this.upload_ts_ms, o.upload_ts_ms)
                && Internal.equals(this.uuid, o.uuid)
                && Internal.equals(this.event_type, o.event_type)
                && Internal.equals(this.last_status, o.last_status)
                && Internal.equals(this.last_timestamp, o.last_timestamp)
                && Internal.equals(this.play_status, o.play_status)
                && Internal.equals(this.node_dim, o.node_dim)
                && Internal.equals(this.cur_video_pos, o.cur_video_pos);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24487);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The result is cached in the inherited hashCode field; zero means not yet computed, so a
        // hash that truly comes out as zero is recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = unknownFields().hashCode();
            // Each step is h = h * 37 + fieldHash, with a null field counting as 0; the field
            // order here must not change, or cached and fresh hashes from different builds would
            // differ.
            hashCode = (hashCode * 37) + (this.room_id != null ? this.room_id.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.part_id != null ? this.part_id.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.status != null ? this.status.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.upload_ts_ms != null ? this.upload_ts_ms.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.uuid != null ? this.uuid.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.event_type != null ? this.event_type.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.last_status != null ? this.last_status.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.last_timestamp != null ? this.last_timestamp.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.play_status != null ? this.play_status.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.node_dim != null ? this.node_dim.hashCode() : 0);
            hashCode = (hashCode * 37) + (this.cur_video_pos != null ? this.cur_video_pos.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24488);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only non-null fields are printed, each prefixed with a comma and a space.
        StringBuilder sb = new StringBuilder();
        if (this.room_id != null) {
            sb.append(", room_id=").append(this.room_id);
        }
        if (this.part_id != null) {
            sb.append(", part_id=").append(this.part_id);
        }
        if (this.status != null) {
            sb.append(", status=").append(this.status);
        }
        if (this.upload_ts_ms != null) {
            sb.append(", upload_ts_ms=").append(this.upload_ts_ms);
        }
        if (this.uuid != null) {
            sb.append(", uuid=").append(this.uuid);
        }
        if (this.event_type != null) {
            sb.append(", event_type=").append(this.event_type);
        }
        if (this.last_status != null) {
            sb.append(", last_status=").append(this.last_status);
        }
        if (this.last_timestamp != null) {
            sb.append(", last_timestamp=").append(this.last_timestamp);
        }
        if (this.play_status != null) {
            sb.append(", play_status=").append(this.play_status);
        }
        if (this.node_dim != null) {
            sb.append(", node_dim=").append(this.node_dim);
        }
        if (this.cur_video_pos != null) {
            sb.append(", cur_video_pos=").append(this.cur_video_pos);
        }
        // The first two characters, the leading comma and space, are swapped for the class name;
        // for example, room_id "r1" and part_id 2 give "RoomUserStatusUploadRequest{room_id=r1,
        // part_id=2}", and with every field null the empty builder becomes
        // "RoomUserStatusUploadRequest{}".
        return sb.replace(0, 2, "RoomUserStatusUploadRequest{").append('}').toString();
    }

    static {
        // Enum defaults are the Unknown constants of each enum.
        DEFAULT_STATUS = UserStatus.UserStatusUnknown;
        DEFAULT_UPLOAD_TS_MS = 0L;
        DEFAULT_EVENT_TYPE = HeartBeatEventType.HeartbeatEventType_Unknown;
        DEFAULT_LAST_STATUS = UserStatus.UserStatusUnknown;
        // Both timestamp defaults and the video position default reuse the same boxed 0L value set
        // on the line above.
        DEFAULT_LAST_TIMESTAMP = DEFAULT_UPLOAD_TS_MS;
        DEFAULT_PLAY_STATUS = AiwarePlayStatus.AiwarePlayTypeUnknown;
        DEFAULT_CUR_VIDEO_POS = DEFAULT_LAST_TIMESTAMP;
    }

    /**
     * Codec for the message as a length-delimited protobuf value; stateless, so the single ADAPTER
     * instance is shared.
     */
    private static final class RequestAdapter extends ProtoAdapter<RoomUserStatusUploadRequest> {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * LENGTH_DELIMITED tells callers that embed this message in another to write it with a
         * length prefix.
         */
        RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomUserStatusUploadRequest.class);
        }

        @Override
        public int encodedSize(RoomUserStatusUploadRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24490);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Must equal the byte count encode writes; it sums each tagged field in the same order
            // and adds the raw unknown-field bytes appended at the end of encode.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.part_id)
                    + UserStatus.ADAPTER.encodedSizeWithTag(3, value.status)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.upload_ts_ms)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.uuid)
                    + HeartBeatEventType.ADAPTER.encodedSizeWithTag(6, value.event_type)
                    + UserStatus.ADAPTER.encodedSizeWithTag(7, value.last_status)
                    + ProtoAdapter.INT64.encodedSizeWithTag(8, value.last_timestamp)
                    + AiwarePlayStatus.ADAPTER.encodedSizeWithTag(9, value.play_status)
                    + NodeDim.ADAPTER.encodedSizeWithTag(20, value.node_dim)
                    + ProtoAdapter.INT64.encodedSizeWithTag(21, value.cur_video_pos)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomUserStatusUploadRequest value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 24491);
            if (result.isSupported) {
                return;
            }
            // Fields go out in ascending tag order; a field left null by the constructor is
            // skipped by encodeWithTag, which keeps encodedSize and encode in agreement.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.part_id);
            UserStatus.ADAPTER.encodeWithTag(writer, 3, value.status);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.upload_ts_ms);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uuid);
            HeartBeatEventType.ADAPTER.encodeWithTag(writer, 6, value.event_type);
            UserStatus.ADAPTER.encodeWithTag(writer, 7, value.last_status);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.last_timestamp);
            AiwarePlayStatus.ADAPTER.encodeWithTag(writer, 9, value.play_status);
            NodeDim.ADAPTER.encodeWithTag(writer, 20, value.node_dim);
            ProtoAdapter.INT64.encodeWithTag(writer, 21, value.cur_video_pos);
            // Unknown fields kept from an earlier decode are written back unchanged, so data from
            // newer senders survives a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomUserStatusUploadRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 24492);
            if (result.isSupported) {
                return (RoomUserStatusUploadRequest) result.result;
            }
            // Starting from a fresh builder means any tag absent from the input keeps the
            // builder's default, such as "" for room_id or 0L for upload_ts_ms, rather than null.
            RequestBuilder builder = new RequestBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // after the loop, which closes this nested message scope.
            long token = reader.beginMessage();
            int type;
            // nextTag returns -1 at the end of this message's bytes; if a tag appears twice, the
            // later value overwrites the earlier one.
            while ((type = reader.nextTag()) != -1) {
                switch (type) {
                    case 1:
                        builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setPartId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        try {
                            builder.setStatus(UserStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(type, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        builder.setUploadTsMs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.setUuid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        try {
                            builder.setEventType(HeartBeatEventType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(type, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 7:
                        try {
                            builder.setLastStatus(UserStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(type, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 8:
                        builder.setLastTimestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        try {
                            builder.setPlayStatus(AiwarePlayStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(type, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 20:
                        builder.setNodeDim(NodeDim.ADAPTER.decode(reader));
                        break;
                    case 21:
                        builder.setCurVideoPos(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Tags this class does not declare are read and retained by the reader,
                        // then collected with the other unknown fields below.
                        reader.readUnknownField(type);
                        break;
                }
            }
            // Unknown fields gathered by the reader are merged with any added from the enum catch
            // blocks before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        @Override
        public RoomUserStatusUploadRequest redact(RoomUserStatusUploadRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24493);
            if (result.isSupported) {
                return (RoomUserStatusUploadRequest) result.result;
            }
            // Works on a copy from newBuilder, so the input message is left unchanged.
            RequestBuilder builder = value.newBuilder();
            if (builder.nodeDim != null) {
                // Only node_dim is a nested message, so it is the one field passed to another
                // adapter for redaction; scalar and enum fields carry no redaction marker and are
                // copied as they are.
                builder.nodeDim = NodeDim.ADAPTER.redact(builder.nodeDim);
            }
            // Unknown fields are dropped because their contents cannot be checked for data that
            // needs redaction.
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    /**
     * Mutable builder with public fields and chained setters; the decoder and redact both fill one
     * and call buildRequest.
     */
    public static final class RequestBuilder extends Message.Builder<RoomUserStatusUploadRequest, RequestBuilder> {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * No default, so a message built without setting it has a null node_dim, which encode then
         * skips.
         */
        public NodeDim nodeDim;

        /**
         * Initial values match the DEFAULT_ constants, so a decoded message has non-null values
         * for every field except node_dim.
         */
        public String roomId = "";

        public Integer partId = 0;

        public UserStatus status = UserStatus.UserStatusUnknown;

        public Long uploadTsMs = 0L;

        public String uuid = "";

        public HeartBeatEventType eventType = HeartBeatEventType.HeartbeatEventType_Unknown;

        public UserStatus lastStatus = UserStatus.UserStatusUnknown;

        public Long lastTimestamp = 0L;

        public AiwarePlayStatus playStatus = AiwarePlayStatus.AiwarePlayTypeUnknown;

        public Long curVideoPos = 0L;

        public RequestBuilder() {
        }

        /**
         * Setters store the argument without checks, so passing null clears a field's default.
         */
        public RequestBuilder setRoomId(String id) {
            this.roomId = id;
            return this;
        }

        public RequestBuilder setPartId(Integer partId) {
            this.partId = partId;
            return this;
        }

        public RequestBuilder setStatus(UserStatus status) {
            this.status = status;
            return this;
        }

        public RequestBuilder setUploadTsMs(Long ts) {
            this.uploadTsMs = ts;
            return this;
        }

        public RequestBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public RequestBuilder setEventType(HeartBeatEventType type) {
            this.eventType = type;
            return this;
        }

        public RequestBuilder setLastStatus(UserStatus status) {
            this.lastStatus = status;
            return this;
        }

        public RequestBuilder setLastTimestamp(Long timestamp) {
            this.lastTimestamp = timestamp;
            return this;
        }

        public RequestBuilder setPlayStatus(AiwarePlayStatus status) {
            this.playStatus = status;
            return this;
        }

        public RequestBuilder setNodeDim(NodeDim nodeDim) {
            this.nodeDim = nodeDim;
            return this;
        }

        public RequestBuilder setCurVideoPos(Long curVideoPos) {
            this.curVideoPos = curVideoPos;
            return this;
        }

        /**
         * Delegates to buildRequest, so the public build() and the internal callers share one
         * construction path.
         */
        @Override
        public RoomUserStatusUploadRequest build() {
            return buildRequest();
        }

        public RoomUserStatusUploadRequest buildRequest() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24489);
            if (result.isSupported) {
                return (RoomUserStatusUploadRequest) result.result;
            }
            // Unknown fields added through addUnknownField or addUnknownFields are gathered by the
            // superclass and passed to the full constructor.
            return new RoomUserStatusUploadRequest(roomId, partId, status, uploadTsMs, uuid, eventType, lastStatus, lastTimestamp, playStatus, nodeDim, curVideoPos, super.buildUnknownFields());
        }
    }
}
