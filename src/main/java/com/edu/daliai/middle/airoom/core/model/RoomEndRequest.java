/*
 * Defines an immutable protobuf message with one string field, room_id at tag 1, which can be
 * written to bytes, read back, and passed through an Android Parcel via CREATOR. To change a
 * value, call newBuilder(), which copies room_id and any retained unknown bytes into a
 * RoomEndRequestBuilder, then call buildRequest() to get a new instance. RoomEndRequestAdapter
 * does the byte work. Its decode fills a fresh builder tag by tag, and its encode writes tag 1
 * followed by the unknown bytes. newBuilder, equals, hashCode, toString, buildRequest and the
 * adapter's four methods first offer the call to PatchProxy.proxy. They return its result when
 * isSupported is true and otherwise run their own body.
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

public final class RoomEndRequest extends AndroidMessage<RoomEndRequest, RoomEndRequest.RoomEndRequestBuilder> {
    /**
     * Shared codec for this type: both constructors hand it to the superclass, and CREATOR is
     * built from it.
     */
    public static final ProtoAdapter<RoomEndRequest> ADAPTER;

    public static final Parcelable.Creator<RoomEndRequest> CREATOR;

    public static final String DEFAULT_ROOM_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    /**
     * Static hook passed to PatchProxy.proxy by this class's own methods; the nested adapter and
     * builder each pass their own patchRedirect instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomEndRequest(String room_id) {
        // Starts with no unknown bytes, so encoding such an instance writes only the tagged
        // room_id.
        this(room_id, ByteString.EMPTY);
    }

    public RoomEndRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override
    public RoomEndRequest.RoomEndRequestBuilder newBuilder() {
        PatchProxyResult roomEndRequestBuilderPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24391);
        if (roomEndRequestBuilderPatchProxyResult.isSupported) {
            return (RoomEndRequest.RoomEndRequestBuilder) roomEndRequestBuilderPatchProxyResult.result;
        } else {
            // Copies room_id and the unknown bytes so the builder rebuilds an equal message; this
            // instance itself is never changed.
            RoomEndRequest.RoomEndRequestBuilder builder = new RoomEndRequest.RoomEndRequestBuilder();
            builder.roomId = room_id;
            builder.addUnknownFields(unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult booleanPatchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24392);
        if (booleanPatchProxyResult.isSupported) {
            return (Boolean) booleanPatchProxyResult.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof RoomEndRequest)) {
                return false;
            } else {
                RoomEndRequest o = (RoomEndRequest) other;
                // Equal only when both the retained unknown bytes and room_id match;
                // Internal.equals treats two nulls as equal.
                return !unknownFields().equals(o.unknownFields()) || !Internal.equals(room_id, o.room_id) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult intPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24393);
        if (intPatchProxyResult.isSupported) {
            return (Integer) intPatchProxyResult.result;
        } else {
            // hashCode is a cache field on the superclass in which 0 means "not computed yet", so
            // a message whose hash really is 0 recomputes it on every call.
            int result = hashCode;
            if (result == 0) {
                // Hash is the unknown-field hash times 37 plus the room_id hash, with a null
                // room_id adding 0.
                result = unknownFields().hashCode() * 37;
                result += room_id != null ? room_id.hashCode() : 0;
                hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult stringPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24394);
        if (stringPatchProxyResult.isSupported) {
            return (String) stringPatchProxyResult.result;
        } else {
            // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps
            // that first separator for the prefix. For room_id "r1", ", room_id=r1" becomes
            // "RoomEndRequest{room_id=r1}". For a null room_id the builder is empty, replace
            // clamps its end to length 0, and the result is "RoomEndRequest{}".
            StringBuilder builder = new StringBuilder();
            if (room_id != null) {
                builder.append(", room_id=");
                builder.append(room_id);
            }

            return builder.replace(0, 2, "RoomEndRequest{").append('}').toString();
        }
    }

    static {
        // ADAPTER must be assigned before CREATOR, because newCreator receives it; swapping these
        // lines would pass null.
        ADAPTER = new RoomEndRequestAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    private static final class RoomEndRequestAdapter extends ProtoAdapter<RoomEndRequest> {
        public static ChangeQuickRedirect patchRedirect;

        RoomEndRequestAdapter() {
            // Declared LENGTH_DELIMITED, so the message can be nested in another message as a
            // length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, RoomEndRequest.class);
        }

        @Override
        public int encodedSize(RoomEndRequest value) {
            PatchProxyResult integerPatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24396);
            // Must agree with encode byte for byte: the tagged room_id plus the raw unknown bytes.
            return integerPatchProxyResult.isSupported ? (Integer) integerPatchProxyResult.result : STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomEndRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 24397).isSupported) {
                return;
            }

            STRING.encodeWithTag(writer, 1, value.room_id);
            // Unknown bytes kept from decoding are written back after the known field, so a
            // decode/encode round trip keeps them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomEndRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult roomEndRequestPatchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 24398);
            if (roomEndRequestPatchProxyResult.isSupported) {
                return (RoomEndRequest) roomEndRequestPatchProxyResult.result;
            } else {
                // A new builder starts with roomId "", so input without tag 1 decodes to an empty
                // room_id rather than null.
                RoomEndRequest.RoomEndRequestBuilder builder = new RoomEndRequest.RoomEndRequestBuilder();
                long start = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of the message; only then are the skipped
                    // fields collected, so endMessageAndGetUnknownFields has to run after every
                    // tag has been consumed.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(start));
                        return builder.buildRequest();
                    }
                    switch (tag) {
                        case 1:
                            builder.setRoomId(STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are skipped here and buffered by the reader, which
                            // returns them from endMessageAndGetUnknownFields above.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public RoomEndRequest redact(RoomEndRequest value) {
            PatchProxyResult roomEndRequestPatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24399);
            if (roomEndRequestPatchProxyResult.isSupported) {
                return (RoomEndRequest) roomEndRequestPatchProxyResult.result;
            } else {
                RoomEndRequest.RoomEndRequestBuilder builder = value.newBuilder();
                // Redaction drops only the unknown bytes; room_id passes through unchanged.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class RoomEndRequestBuilder extends Message.Builder<RoomEndRequest, RoomEndRequest.RoomEndRequestBuilder> {
        public static ChangeQuickRedirect patchRedirect;

        public String roomId;

        public RoomEndRequestBuilder() {
            // Empty-string default means a builder that never calls setRoomId yields "" instead of
            // null; setRoomId(null) can still store null.
            roomId = "";
        }

        public RoomEndRequest.RoomEndRequestBuilder setRoomId(String room_id) {
            this.roomId = room_id;
            return this;
        }

        public RoomEndRequest buildRequest() {
            PatchProxyResult roomEndRequestPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24395);
            if (roomEndRequestPatchProxyResult.isSupported) {
                return (RoomEndRequest) roomEndRequestPatchProxyResult.result;
            } else {
                // buildUnknownFields returns the bytes added through addUnknownFields, as
                // newBuilder and decode do.
                return new RoomEndRequest(roomId, super.buildUnknownFields());
            }
        }

        @Override
        public RoomEndRequest build()
        {
            // Entry point required by Message.Builder; delegating keeps build() and buildRequest()
            // identical.
            return this.buildRequest();
        }
    }
}
