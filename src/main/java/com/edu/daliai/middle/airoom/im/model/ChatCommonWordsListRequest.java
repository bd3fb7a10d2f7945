/*
 * Models a Wire protocol-buffer request that asks for a room's common-words list; its only field
 * is a room id string under tag 1. Callers fill a ChatCommonWordsListRequestBuilder and call
 * build, which runs through buildRequest into the two-argument constructor. The private adapter
 * decodes bytes tag by tag into a fresh builder and encodes tag 1 followed by any retained unknown
 * fields, so bytes from fields this class does not know survive a round trip. Each non-trivial
 * method first calls PatchProxy.proxy with the class's changeQuickRedirect; when the returned
 * result is marked supported, that result is returned in place of the method's own body.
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

/**
 * 聊天
 */
public final class ChatCommonWordsListRequest extends AndroidMessage<ChatCommonWordsListRequest, ChatCommonWordsListRequest.ChatCommonWordsListRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One adapter instance serves the constructors, CREATOR and Wire's encode and decode calls. It
     * must be declared before CREATOR, because CREATOR's initializer reads it and static fields
     * initialize in order.
     */
    public static final ProtoAdapter<ChatCommonWordsListRequest> ADAPTER = new ChatCommonWordsListRequestAdapter();

    /**
     * Lets the message travel in an Android Parcel by writing and reading its protobuf bytes
     * through ADAPTER.
     */
    public static final Parcelable.Creator<ChatCommonWordsListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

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

    public ChatCommonWordsListRequest(String room_id) {
        this(room_id, ByteString.EMPTY);
    }

    /**
     * Every build and decode path ends in this constructor. The Wire base class keeps
     * unknownFields, and encodeBody writes them back after tag 1.
     */
    public ChatCommonWordsListRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override
    public ChatCommonWordsListRequestBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25073);
        if (patchResult.isSupported) {
            return (ChatCommonWordsListRequestBuilder) patchResult.result;
        } else {
            ChatCommonWordsListRequestBuilder builder = new ChatCommonWordsListRequestBuilder();
            builder.roomId = room_id;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25074);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof ChatCommonWordsListRequest)) {
            return false;
        } else {
            ChatCommonWordsListRequest other = (ChatCommonWordsListRequest) o;
            // Unknown fields are compared first, so two requests with the same room_id but
            // different retained unknown bytes are not equal. Internal.equals treats two null room
            // ids as equal.
            return !this.unknownFields().equals(other.unknownFields()) ? false : Internal.equals(this.room_id, other.room_id);
        }
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25075);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            // The hash is cached in the base class's hashCode field. A result that happens to be 0
            // looks the same as one not yet computed, so it is recomputed on each call. For
            // example, unknown-fields hash u and room_id "a" (hash 97) give u * 37 + 97.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25076);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=").append(this.room_id);
            }

            // Replaces the leading ", " with the class name and an opening brace. For example,
            // room_id "r1" first gives ", room_id=r1" and then
            // "ChatCommonWordsListRequest{room_id=r1}". With a null room_id the builder is empty
            // and the result is "ChatCommonWordsListRequest{}".
            return builder.replace(0, 2, "ChatCommonWordsListRequest{").append('}').toString();
        }
    }

    /**
     * 聊天
     */
    public static final class ChatCommonWordsListRequestBuilder extends Message.Builder<ChatCommonWordsListRequest, ChatCommonWordsListRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 房间id
         */
        public String roomId;

        /**
         * Starts from the same value as DEFAULT_ROOM_ID rather than null, so building without
         * setRoomId still gives a non-null room_id.
         */
        public ChatCommonWordsListRequestBuilder() {
            this.roomId = "";
        }

        @Override
        public ChatCommonWordsListRequest build() {
            return buildRequest();
        }

        /**
         * 房间id
         */
        public ChatCommonWordsListRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ChatCommonWordsListRequest buildRequest() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25077);
            return patchResult.isSupported ? (ChatCommonWordsListRequest) patchResult.result : new ChatCommonWordsListRequest(this.roomId, super.buildUnknownFields());
        }
    }

    private static final class ChatCommonWordsListRequestAdapter extends ProtoAdapter<ChatCommonWordsListRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatCommonWordsListRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatCommonWordsListRequest.class);
        }

        @Override
        public ChatCommonWordsListRequest decode(ProtoReader reader) throws IOException {
            return decodeFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatCommonWordsListRequest value) throws IOException {
            encodeBody(writer, value);
        }

        @Override
        public ChatCommonWordsListRequest redact(ChatCommonWordsListRequest value) {
            return redactMessage(value);
        }

        @Override
        public int encodedSize(ChatCommonWordsListRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25078);
            // The size is the tagged room id plus the raw unknown bytes. For room_id "abc" that is
            // 1 key byte ((1 << 3) | 2 = 10) plus 1 length byte plus 3 data bytes, which is 5; a
            // null room_id adds 0.
            return patchResult.isSupported ? (Integer) patchResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        public void encodeBody(ProtoWriter writer, ChatCommonWordsListRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25079).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }

        public ChatCommonWordsListRequest decodeFrom(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25080);
            if (patchResult.isSupported) {
                return (ChatCommonWordsListRequest) patchResult.result;
            } else {
                ChatCommonWordsListRequestBuilder builder = new ChatCommonWordsListRequestBuilder();
                // The token from beginMessage must be passed to endMessageAndGetUnknownFields once
                // all tags are read; it marks where this message's bytes end.
                long token = reader.beginMessage();

                while (true) {
                    int tag;
                    // nextTag returns -1 when this message's bytes run out. If tag 1 appears more
                    // than once, the last value wins, because setRoomId overwrites the earlier
                    // one.
                    while ((tag = reader.nextTag()) != -1) {
                        if (tag == 1) {
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        } else {
                            // Unrecognised tags are kept by the reader rather than dropped, and
                            // they are attached to the builder just below.
                            reader.readUnknownField(tag);
                        }
                    }

                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                }
            }
        }

        public ChatCommonWordsListRequest redactMessage(ChatCommonWordsListRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25081);
            if (patchResult.isSupported) {
                return (ChatCommonWordsListRequest) patchResult.result;
            } else {
                // Redaction keeps room_id, since no field here is marked redacted; it only drops
                // the unknown fields.
                ChatCommonWordsListRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }
}
