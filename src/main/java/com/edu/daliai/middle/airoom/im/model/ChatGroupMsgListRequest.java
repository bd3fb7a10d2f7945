/*
 * Carries four request fields as an immutable protobuf message: room_id and group_id as strings
 * under tags 1 and 2, and limit and offset as int32 under tags 11 and 12. The builder collects
 * values; the nested adapter sizes and encodes instances, and decodes bytes into a builder before
 * building one. Unknown tags read during decoding are kept, take part in equality and hashing, and
 * are written back after the known fields. Methods other than the constructors, the setters and
 * build() first consult PatchProxy and return its result when it reports isSupported.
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

public final class ChatGroupMsgListRequest extends AndroidMessage<com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest, com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest.ChatGroupMsgListRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest> ADAPTER = new ChatGroupMsgListRequestAdapter();
    public static final Parcelable.Creator<com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults are applied only by the builder, so decoding a message that lacks any of
     * these tags yields an empty string or 0 instead of null.
     */
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_GROUP_ID = "";
    public static final Integer DEFAULT_LIMIT = 0;
    public static final Integer DEFAULT_OFFSET = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;
    /**
     * Tags 11 and 12 still fit a one-byte key: (12 << 3) | 0 = 96, below 128.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer limit;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer offset;

    public ChatGroupMsgListRequest(String room_id, String group_id, Integer limit, Integer offset) {
        // Delegates with an empty set of unknown fields.
        this(room_id, group_id, limit, offset, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, nulls included; toString, equals and hashCode all check for null
     * on these four.
     */
    public ChatGroupMsgListRequest(String room_id, String group_id, Integer limit, Integer offset, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.group_id = group_id;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public ChatGroupMsgListRequestBuilder newBuilder() {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25111);
        if (proxy.isSupported) {
            return (ChatGroupMsgListRequestBuilder)proxy.result;
        }

        ChatGroupMsgListRequestBuilder builder = new ChatGroupMsgListRequestBuilder();
        builder.roomId = room_id;
        builder.groupId = group_id;
        builder.limit = limit;
        builder.offset = offset;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25112);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        }

        // Identity check first. Otherwise the unknown bytes and all four fields must match, and
        // Internal.equals treats two nulls as equal.
        if (other == this) return true;
        if (!(other instanceof com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest)) return false;
        com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest o = (com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest) other;
        return (unknownFields().equals(o.unknownFields()))
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(limit, o.limit)
                && Internal.equals(offset, o.offset);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25113);
        if (proxy.isSupported) {
            return (Integer)proxy.result;
        }

        // Cached in the inherited hashCode field, with 0 meaning not yet computed. With
        // unknown-field hash U and all four fields null, the result is U * 37^4 = U * 1874161.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25114);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }

        // Only non-null fields appear. With limit 20 and offset 40, ", limit=20, offset=40"
        // becomes "ChatGroupMsgListRequest{limit=20, offset=40}" once the leading ", " is
        // replaced.
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (limit != null) builder.append(", limit=").append(limit);
        if (offset != null) builder.append(", offset=").append(offset);
        return builder.replace(0, 2, "ChatGroupMsgListRequest{").append('}').toString();
    }

    /**
     * Mutable builder whose public fields can be assigned directly or through the chained setters;
     * buildRequest passes them to the five-argument constructor.
     */
    public static final class ChatGroupMsgListRequestBuilder extends Message.Builder<com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest, ChatGroupMsgListRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String roomId;

        public String groupId;

        public Integer limit;

        public Integer offset;

        public ChatGroupMsgListRequestBuilder() {
            roomId = DEFAULT_ROOM_ID;
            groupId = DEFAULT_GROUP_ID;
            // Both start at 0, so a decoded request without tag 11 or 12 reads limit 0 and offset
            // 0.
            offset = limit = DEFAULT_LIMIT;
        }

        public ChatGroupMsgListRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ChatGroupMsgListRequestBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public ChatGroupMsgListRequestBuilder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public ChatGroupMsgListRequestBuilder setOffset(Integer offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest build() {
            // Routes through buildRequest so the patch hook covers every construction path, decode
            // included.
            return buildRequest();
        }

        public com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest buildRequest() {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25115);
            if (proxy.isSupported) {
                return (ChatGroupMsgListRequest)proxy.result;
            }

            // Attaches the unknown bytes collected through addUnknownFields.
            return new ChatGroupMsgListRequest(roomId, groupId, limit, offset, super.buildUnknownFields());
        }
    }

    private static final class ChatGroupMsgListRequestAdapter extends ProtoAdapter<com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Length-delimited, as a message type must be.
         */
        public ChatGroupMsgListRequestAdapter() { super(FieldEncoding.LENGTH_DELIMITED, com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest.class); }

        @Override
        public int encodedSize(com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest value) {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25116);
            if (proxy.isSupported) {
                return (Integer)proxy.result;
            }

            // Null fields add 0 bytes. The total must equal what encode writes, because Wire uses
            // it as the length prefix when this message is nested.
            return STRING.encodedSizeWithTag(1, value.room_id)
                    + STRING.encodedSizeWithTag(2, value.group_id)
                    + INT32.encodedSizeWithTag(11, value.limit)
                    + INT32.encodedSizeWithTag(12, value.offset)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest value) throws IOException {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 25117);
            if (proxy.isSupported) {
                return ;
            }

            // Writes in tag-number order, then appends the unknown bytes unchanged.
            STRING.encodeWithTag(writer, 1, value.room_id);
            STRING.encodeWithTag(writer, 2, value.group_id);
            INT32.encodeWithTag(writer, 11, value.limit);
            INT32.encodeWithTag(writer, 12, value.offset);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25118);
            if (proxy.isSupported) {
                return (ChatGroupMsgListRequest)proxy.result;
            }

            ChatGroupMsgListRequestBuilder builder = new ChatGroupMsgListRequestBuilder();
            // The token goes back to endMessageAndGetUnknownFields to finish this message and
            // collect the tags it skipped.
            long token = reader.beginMessage();
            // Loops until nextTag returns -1. A repeated tag overwrites the earlier value, so two
            // tag-11 entries of 10 then 30 leave limit at 30.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setRoomId(STRING.decode(reader)); break;
                    case 2: builder.setGroupId(STRING.decode(reader)); break;
                    case 11: builder.setLimit(INT32.decode(reader)); break;
                    case 12: builder.setOffset(INT32.decode(reader)); break;
                    default: {
                        // Skipped fields are kept, not lost, and end up in the built request.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        @Override
        public com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest redact(com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest value) {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25119);
            if (proxy.isSupported) {
                return (ChatGroupMsgListRequest)proxy.result;
            }

            // No field here is marked redacted, so redaction only strips the unknown fields.
            ChatGroupMsgListRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
