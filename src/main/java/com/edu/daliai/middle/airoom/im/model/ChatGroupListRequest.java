/*
 * Models a Wire protocol-buffer request that asks for the chat group list of a room, identified by
 * a single room id string at tag 1. A ChatGroupListRequestBuilder gathers the room id and any
 * unknown fields, and buildRequest turns them into an immutable message. The private adapter fills
 * a new builder from the wire and writes tag 1 followed by the preserved unknown bytes. Before
 * running its own logic, each non-trivial method offers the call to PatchProxy.proxy with
 * changeQuickRedirect and returns the proxied result when that result reports isSupported.
 */
package com.edu.daliai.middle.airoom.im.model;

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

public final class ChatGroupListRequest extends AndroidMessage<ChatGroupListRequest, ChatGroupListRequest.ChatGroupListRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be declared above CREATOR, whose static initializer passes this adapter to
     * AndroidMessage.newCreator.
     */
    public static final ProtoAdapter<ChatGroupListRequest> ADAPTER = new ChatGroupListRequestAdapter();

    public static final Parcelable.Creator<ChatGroupListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ROOM_ID = "";

    /**
     * 房间id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    /**
     * Builds a request that carries no unknown fields. A null room_id is accepted and is simply
     * not encoded.
     */
    public ChatGroupListRequest(String room_id) {
        this(room_id, ByteString.EMPTY);
    }

    public ChatGroupListRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override
    public ChatGroupListRequestBuilder newBuilder() {
        // When the proxied result is not supported, a fresh builder is seeded from this message.
        // Changes made through it therefore produce a new request and never alter this one.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25092);
        if (patchResult.isSupported) {
            return (ChatGroupListRequestBuilder) patchResult.result;
        } else {
            ChatGroupListRequestBuilder builder = new ChatGroupListRequestBuilder();
            builder.roomId = room_id;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25093);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof ChatGroupListRequest)) {
            return false;
        } else {
            ChatGroupListRequest other = (ChatGroupListRequest) o;
            // Two requests are equal only when both their retained unknown bytes and their room
            // ids match; two null room ids count as a match.
            return !this.unknownFields().equals(other.unknownFields()) ? false : Internal.equals(this.room_id, other.room_id);
        }
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25094);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // For example, unknown-fields hash u and room_id "ab" (hash 3105) give u * 37 +
                // 3105, which is then stored so later calls skip the work unless it came out as 0.
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25095);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=").append(this.room_id);
            }

            // Swaps the leading ", " for "ChatGroupListRequest{". Room id "7" thus prints as
            // "ChatGroupListRequest{room_id=7}". When room_id is null the text is only
            // "ChatGroupListRequest{}", because replace stops at the builder's length.
            return builder.replace(0, 2, "ChatGroupListRequest{").append('}').toString();
        }
    }

    public static final class ChatGroupListRequestBuilder extends Message.Builder<ChatGroupListRequest, ChatGroupListRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 房间id
         */
        public String roomId;

        /**
         * A new builder holds an empty room id, never null, until setRoomId is called.
         */
        public ChatGroupListRequestBuilder() {
            this.roomId = "";
        }

        @Override
        public ChatGroupListRequest build() {
            // Sends Wire's standard build call through buildRequest, so the proxy check there
            // covers both entry points.
            return buildRequest();
        }

        /**
         * 房间id
         */
        public ChatGroupListRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ChatGroupListRequest buildRequest() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25096);
            // Hands the current room id and the builder's collected unknown fields to the full
            // constructor.
            return patchResult.isSupported ? (ChatGroupListRequest) patchResult.result : new ChatGroupListRequest(this.roomId, super.buildUnknownFields());
        }
    }

    private static final class ChatGroupListRequestAdapter extends ProtoAdapter<ChatGroupListRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatGroupListRequestAdapter() {
            // Marks the message as length-delimited, so a parent message writes it as a
            // length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, ChatGroupListRequest.class);
        }

        @Override
        public ChatGroupListRequest decode(ProtoReader reader) throws IOException {
            return decodeFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatGroupListRequest value) throws IOException {
            encodeBody(writer, value);
        }

        @Override
        public ChatGroupListRequest redact(ChatGroupListRequest value) {
            return redactMessage(value);
        }

        @Override
        public int encodedSize(ChatGroupListRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25097);
            // A room id of 5 ASCII characters costs 7 bytes: one key byte, one length byte and
            // five data bytes. A null room id costs 0, and unknown bytes add their own length.
            return patchResult.isSupported ? (Integer) patchResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        public void encodeBody(ProtoWriter writer, ChatGroupListRequest value) throws IOException {
            // If the proxy takes the call, this method writes nothing to the writer.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25098).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }

        public ChatGroupListRequest decodeFrom(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25099);
            if (patchResult.isSupported) {
                return (ChatGroupListRequest) patchResult.result;
            } else {
                ChatGroupListRequestBuilder builder = new ChatGroupListRequestBuilder();
                // The matching endMessageAndGetUnknownFields call below must receive this token,
                // or the reader cannot close this message's scope.
                long token = reader.beginMessage();

                while (true) {
                    int tag;
                    // Reading stops when nextTag gives -1. A repeated tag 1 leaves only the last
                    // room id in the builder.
                    while ((tag = reader.nextTag()) != -1) {
                        if (tag == 1) {
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        } else {
                            reader.readUnknownField(tag);
                        }
                    }

                    // Unrecognised tags skipped above are gathered here and kept on the builder,
                    // so re-encoding the built request writes them back.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                }
            }
        }

        public ChatGroupListRequest redactMessage(ChatGroupListRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25100);
            if (patchResult.isSupported) {
                return (ChatGroupListRequest) patchResult.result;
            } else {
                // Starts from a copy of the request and clears only its unknown fields, leaving
                // room_id untouched.
                ChatGroupListRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }
}
