/*
 * Defines an immutable protobuf message holding a single string, room_id at tag 1, which can be
 * serialised to bytes, parsed back, and parcelled through CREATOR. The object itself is never
 * changed. newBuilder() loads room_id and any retained unknown bytes into a
 * RoomEnterRequestBuilder, and buildRequest() makes a fresh instance from it.
 * RoomEnterRequestAdapter writes tag 1 followed by the unknown bytes. On read it fills a builder
 * tag by tag and keeps unrecognised tags. newBuilder, equals, hashCode, toString, buildRequest and
 * the adapter's four methods first call PatchProxy.proxy and return its result when isSupported is
 * true.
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

public final class RoomEnterRequest extends AndroidMessage<RoomEnterRequest, RoomEnterRequest.RoomEnterRequestBuilder> {
    /**
     * Codec shared by all instances; the constructors pass it to the superclass, and CREATOR wraps
     * it.
     */
    public static final ProtoAdapter<RoomEnterRequest> ADAPTER;

    public static final Parcelable.Creator<RoomEnterRequest> CREATOR;

    public static final String DEFAULT_ROOM_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    /**
     * Static hook passed to PatchProxy.proxy by this class's methods; the adapter and builder use
     * their own patchRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomEnterRequest(String room_id) {
        // Uses empty unknown bytes, so encoding writes nothing beyond the tagged room_id.
        this(room_id, ByteString.EMPTY);
    }

    public RoomEnterRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override
    public RoomEnterRequest.RoomEnterRequestBuilder newBuilder() {
        PatchProxyResult roomEnterRequestBuilderPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24409);
        if (roomEnterRequestBuilderPatchProxyResult.isSupported) {
            return (RoomEnterRequest.RoomEnterRequestBuilder) roomEnterRequestBuilderPatchProxyResult.result;
        } else {
            RoomEnterRequest.RoomEnterRequestBuilder builder = new RoomEnterRequest.RoomEnterRequestBuilder();
            // Carries over room_id and the unknown bytes so buildRequest returns an equal message.
            builder.roomId = room_id;
            builder.addUnknownFields(unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult booleanPatchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24410);
        if (booleanPatchProxyResult.isSupported) {
            return (Boolean) booleanPatchProxyResult.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof RoomEnterRequest)) {
                return false;
            } else {
                RoomEnterRequest o = (RoomEnterRequest) other;
                // Unknown bytes and room_id must both match; a null room_id equals only another
                // null.
                return !unknownFields().equals(o.unknownFields()) || !Internal.equals(room_id, o.room_id) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult intPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24411);
        if (intPatchProxyResult.isSupported) {
            return (Integer) intPatchProxyResult.result;
        } else {
            // Reuses the hash cached in the superclass field; 0 means not computed, so a real hash
            // of 0 is recomputed each call.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode() * 37;
                // 37 times the unknown-field hash, plus the room_id hash or 0 when room_id is
                // null.
                result += room_id != null ? room_id.hashCode() : 0;
                hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult stringPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24412);
        if (stringPatchProxyResult.isSupported) {
            return (String) stringPatchProxyResult.result;
        } else {
            // Fields are added with a leading ", " that replace(0, 2, ...) overwrites with the
            // prefix. room_id "a" gives "RoomEnterRequest{room_id=a}". A null room_id leaves the
            // builder empty, replace clamps its end, and the output is "RoomEnterRequest{}".
            StringBuilder builder = new StringBuilder();
            if (room_id != null) {
                builder.append(", room_id=");
                builder.append(room_id);
            }

            return builder.replace(0, 2, "RoomEnterRequest{").append('}').toString();
        }
    }

    static {
        // ADAPTER must already be assigned when newCreator runs on the next line; in the reverse
        // order CREATOR would wrap null.
        ADAPTER = new RoomEnterRequest.RoomEnterRequestAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    private static final class RoomEnterRequestAdapter extends ProtoAdapter<RoomEnterRequest> {
        public static ChangeQuickRedirect patchRedirect;

        RoomEnterRequestAdapter() {
            // LENGTH_DELIMITED lets this message appear as a length-prefixed field inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, RoomEnterRequest.class);
        }
        public int encodedSize(RoomEnterRequest value) {
            PatchProxyResult integerPatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24414);
            // Must match what encode writes: the tagged room_id plus the unknown bytes.
            return integerPatchProxyResult.isSupported ? (Integer) integerPatchProxyResult.result : STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RoomEnterRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 24415).isSupported) {
                return;
            }

            STRING.encodeWithTag(writer, 1, value.room_id);
            // Retained unknown bytes are written after the known field, so fields this type does
            // not model survive a round trip.
            writer.writeBytes(value.unknownFields());
        }
        public RoomEnterRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult roomEnterRequestPatchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 24416);
            if (roomEnterRequestPatchProxyResult.isSupported) {
                return (RoomEnterRequest) roomEnterRequestPatchProxyResult.result;
            } else {
                // The fresh builder's roomId is "", so input lacking tag 1 produces an empty
                // room_id, never null.
                RoomEnterRequest.RoomEnterRequestBuilder builder = new RoomEnterRequest.RoomEnterRequestBuilder();
                long start = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag signals the end of the message with -1; collecting unknown fields
                    // only after that point gathers everything skipped in the loop.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(start));
                        return builder.buildRequest();
                    }
                    switch(tag) {
                        case 1:
                            builder.setRoomId(STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is skipped and buffered by the reader for
                            // endMessageAndGetUnknownFields.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }
        public RoomEnterRequest redact(RoomEnterRequest value) {
            PatchProxyResult roomEnterRequestPatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24417);
            if (roomEnterRequestPatchProxyResult.isSupported) {
                return (RoomEnterRequest) roomEnterRequestPatchProxyResult.result;
            } else {
                RoomEnterRequest.RoomEnterRequestBuilder builder = value.newBuilder();
                // Only the unknown bytes are removed; room_id is kept.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class RoomEnterRequestBuilder extends Message.Builder<RoomEnterRequest, RoomEnterRequest.RoomEnterRequestBuilder> {
        public static ChangeQuickRedirect patchRedirect;

        public String roomId;

        public RoomEnterRequestBuilder() {
            // Starts as "" so a builder used without setRoomId never produces a null room_id; an
            // explicit setRoomId(null) still can.
            roomId = "";
        }

        public RoomEnterRequest.RoomEnterRequestBuilder setRoomId(String room_id) {
            this.roomId = room_id;
            return this;
        }
        public RoomEnterRequest buildRequest() {
            PatchProxyResult roomEnterRequestPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24413);
            if (roomEnterRequestPatchProxyResult.isSupported) {
                return (RoomEnterRequest) roomEnterRequestPatchProxyResult.result;
            } else {
                // buildUnknownFields yields whatever addUnknownFields received, from newBuilder or
                // decode.
                return new RoomEnterRequest(roomId, super.buildUnknownFields());
            }
        }

        @Override
        public RoomEnterRequest build()
        {
            // Entry point required by Message.Builder; it delegates so build() and buildRequest()
            // return the same thing.
            return this.buildRequest();
        }
    }
}
