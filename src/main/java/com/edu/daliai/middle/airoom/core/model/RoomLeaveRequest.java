/*
 * Holds the request that names a room to leave as a Wire protobuf message with a single text
 * field, room_id, under tag 1. The nested Adapter encodes that field followed by any unknown
 * fields. On decoding it fills a Builder and builds with buildRequest. Each method first asks
 * PatchProxy.proxy with a shared static hook. When the result reports isSupported, its value is
 * returned and the body is skipped.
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

public final class RoomLeaveRequest extends AndroidMessage<RoomLeaveRequest, RoomLeaveRequest.Builder> {
    public static final String DEFAULT_ROOM_ID = "";
    /**
     * Shared by every method of the outer class; the Adapter and Builder each hold their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<RoomLeaveRequest> ADAPTER = new Adapter();
    /**
     * Must follow ADAPTER, since static fields initialise in order and newCreator takes ADAPTER's
     * value when this line runs.
     */
    public static final Parcelable.Creator<RoomLeaveRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Null only when built directly with null; decoding falls back to the Builder's default of
     * DEFAULT_ROOM_ID.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    public RoomLeaveRequest(String room_id) {
        // Starts with no unknown fields, for a request built in code.
        this(room_id, ByteString.EMPTY);
    }

    public RoomLeaveRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24428);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            Builder builder = new Builder();
            builder.roomId = this.room_id;
            // Carries unrecognised tags over, so they survive a rebuild.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24429);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomLeaveRequest)) {
            return false;
        } else {
            RoomLeaveRequest o = (RoomLeaveRequest) other;
            // Two requests are equal only when both their unknown bytes and their room_id match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.room_id, o.room_id);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24430);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Cached in the inherited hashCode field, where 0 means not computed; a real hash of 0
            // is recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24431);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            // With room_id "abc", ", room_id=abc" becomes "RoomLeaveRequest{room_id=abc}". With
            // room_id null, the empty builder gives "RoomLeaveRequest{}".
            return builder.replace(0, 2, "RoomLeaveRequest{").append('}').toString();
        }
    }

    private static final class Adapter extends ProtoAdapter<RoomLeaveRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLeaveRequest.class);
        }

        @Override
        public int encodedSize(RoomLeaveRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24433);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must count the same bytes that encode writes, since the total is used as the
                // length prefix when this message is nested.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomLeaveRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24434).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                // Unknown fields are written after room_id, as raw bytes.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RoomLeaveRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24435);
            if (proxyResult.isSupported) {
                return (RoomLeaveRequest) proxyResult.result;
            } else {
                Builder builder = new Builder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        break;
                    }
                    // Any tag other than 1 is recorded as unknown and skipped, then the loop reads
                    // on.
                    if (tag != 1) {
                        reader.readUnknownField(tag);
                        continue;
                    }

                    // If tag 1 appears more than once, the last value wins.
                    builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                }
                // Closes the message opened by beginMessage with the same token and keeps the
                // skipped fields.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.buildRequest();
            }
        }

        @Override
        public RoomLeaveRequest redact(RoomLeaveRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24436);
            if (proxyResult.isSupported) {
                return (RoomLeaveRequest) proxyResult.result;
            } else {
                Builder builder = value.newBuilder();
                // room_id is kept, since it is not marked for redaction; only the unknown fields
                // are removed.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class Builder extends Message.Builder<RoomLeaveRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String roomId;

        public Builder() {
            // Matches DEFAULT_ROOM_ID, so a decoded request with no tag 1 never has a null
            // room_id.
            this.roomId = "";
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public RoomLeaveRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24432);
            // Hands the collected unknown fields to the two-argument constructor.
            return proxyResult.isSupported ? (RoomLeaveRequest) proxyResult.result : new RoomLeaveRequest(this.roomId, super.buildUnknownFields());
        }

        @Override
        public RoomLeaveRequest build() {
            // Delegates to buildRequest, so the patch check applies to both build paths.
            return this.buildRequest();
        }
    }
}
