/*
 * Defines an immutable protobuf message that reports a finished part of a room, keyed by a room id
 * string (tag 1) and an integer part id (tag 2). Its nested adapter encodes, decodes, sizes and
 * redacts it, and its builder is the path both for decoding and for newBuilder copies. Each public
 * method first consults the patch proxy with the class's static redirect field and, if the proxy
 * reports support, returns its result instead of running the body.
 */
package com.edu.daliai.middle.airoom.core.model;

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

public final class RoomPartFinishRequest extends AndroidMessage<RoomPartFinishRequest, RoomPartFinishRequest.RoomPartFinishRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<RoomPartFinishRequest> ADAPTER = new RoomPartFinishRequestAdapter();
    /**
     * Parcelling is built on the proto adapter, so the parcel form matches the protobuf encoding.
     */
    public static final Parcelable.Creator<RoomPartFinishRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_PART_ID = 0;
    public static final String DEFAULT_ROOM_ID = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer part_id;

    /**
     * No unknown fields are attached. Either argument may be null when built directly, while
     * decoded instances fall back to the builder defaults.
     */
    public RoomPartFinishRequest(String room_id, Integer part_id) {
        this(room_id, part_id, ByteString.EMPTY);
    }

    public RoomPartFinishRequest(String room_id, Integer part_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.part_id = part_id;
    }

    @Override
    public RoomPartFinishRequestBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24446);
        if (proxy.isSupported) {
            return (RoomPartFinishRequestBuilder) proxy.result;
        }
        RoomPartFinishRequestBuilder builder = new RoomPartFinishRequestBuilder();
        builder.roomId = this.room_id;
        builder.partId = this.part_id;
        // Unknown fields are copied too, so a rebuilt copy still carries tags this class does not
        // model.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24447);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomPartFinishRequest)) {
            return false;
        }
        RoomPartFinishRequest o = (RoomPartFinishRequest) other;
        // Unknown bytes must match as well as both fields. Internal.equals compares nulls safely.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.part_id, o.part_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24448);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The cached hash is stored in the inherited field, with 0 meaning not computed. A
        // computed hash of 0 is recomputed each time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The running value is multiplied by 37 before each field's hash is added, with null
        // counting as 0, starting from the unknown fields' hash.
        int result2 = (unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0);
        int result3 = (result2 * 37) + (this.part_id != null ? this.part_id.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24449);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With room_id "r1" and part_id 3, the text ", room_id=r1, part_id=3" has its first two
        // characters replaced, giving "RoomPartFinishRequest{room_id=r1, part_id=3}". With both
        // null, it gives "RoomPartFinishRequest{}".
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        if (this.part_id != null) {
            builder.append(", part_id=");
            builder.append(this.part_id);
        }
        return builder.replace(0, 2, "RoomPartFinishRequest{").append('}').toString();
    }

    /**
     * The untyped overrides cast and forward to the typed methods. Passing another message type
     * throws ClassCastException.
     */
    private static final class RoomPartFinishRequestAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect adapterChangeQuickRedirect;

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeTo(protoWriter, (RoomPartFinishRequest) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return sizeOf((RoomPartFinishRequest) obj);
        }

        @Override
        public Object redact(Object obj) {
            return redactCopy((RoomPartFinishRequest) obj);
        }

        public RoomPartFinishRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomPartFinishRequest.class);
        }

        public int sizeOf(RoomPartFinishRequest value) {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24451);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // This must stay in step with writeTo: the tagged sizes of both fields, zero for null
            // in Wire, plus the unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.part_id) + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, RoomPartFinishRequest value) throws IOException {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24452).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.part_id);
                // The unknown fields go out last and unchanged, keeping any unmodelled tags
                // through a round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomPartFinishRequest readFrom(ProtoReader reader) throws IOException {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24453);
            if (proxy.isSupported) {
                return (RoomPartFinishRequest) proxy.result;
            }
            RoomPartFinishRequestBuilder builder = new RoomPartFinishRequestBuilder();
            // The token ties this message's bounds to the later endMessageAndGetUnknownFields
            // call, which closes the message and returns the skipped tags.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // The end marker -1 finishes decoding. An absent room_id stays "" and an absent
                // part_id stays 0.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                } else if (tag == 1) {
                    builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 2) {
                    reader.readUnknownField(tag);
                } else {
                    builder.setPartId(ProtoAdapter.INT32.decode(reader));
                }
            }
        }

        public RoomPartFinishRequest redactCopy(RoomPartFinishRequest value) {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24454);
            if (proxy.isSupported) {
                return (RoomPartFinishRequest) proxy.result;
            }
            // There is no nested message to redact, so the copy keeps both fields and only drops
            // the unknown bytes.
            RoomPartFinishRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    /**
     * The builder's fields are public and start at partId 0 and roomId "", so a builder with
     * nothing set builds a request with those values rather than nulls.
     */
    public static final class RoomPartFinishRequestBuilder extends Message.Builder<RoomPartFinishRequest, RoomPartFinishRequestBuilder> {
        public static ChangeQuickRedirect builderChangeQuickRedirect;
        public Integer partId = RoomPartFinishRequest.DEFAULT_PART_ID;
        public String roomId = "";

        @Override
        public RoomPartFinishRequest build() {
            // build and buildRequest give the same result. The adapter calls buildRequest
            // directly.
            return buildRequest();
        }

        public RoomPartFinishRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public RoomPartFinishRequestBuilder setPartId(Integer partId) {
            this.partId = partId;
            return this;
        }

        public RoomPartFinishRequest buildRequest() {
            ChangeQuickRedirect changeQuickRedirect = builderChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24450);
            if (proxy.isSupported) {
                return (RoomPartFinishRequest) proxy.result;
            }
            // buildUnknownFields returns the unknown bytes gathered through addUnknownFields, and
            // they are stored in the new instance.
            return new RoomPartFinishRequest(this.roomId, this.partId, super.buildUnknownFields());
        }
    }
}
