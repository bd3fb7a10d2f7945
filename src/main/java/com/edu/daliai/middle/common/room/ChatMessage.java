/*
 * Defines an immutable protobuf message with two string ids, a nested ChatContent, a RoomUser
 * sender, a third string id and a millisecond send timestamp, together with the Wire adapter that
 * sizes, writes, reads and redacts it. Instances come from ChatMessageBuilder, which is filled
 * either by hand or by the adapter's decode loop tag by tag before buildChatMessage freezes it.
 * Tags outside 1 to 5 and 11 are kept as raw unknown-field bytes and take part in equals,
 * hashCode, size and encoding, so a decode and re-encode round trip keeps them. Each non-trivial
 * method first calls PatchProxy with its own numeric id and returns the proxy's result instead of
 * running its body when that result reports support.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.RoomUser;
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

public final class ChatMessage extends AndroidMessage<ChatMessage, ChatMessage.ChatMessageBuilder> {
    /**
     * Handed to every PatchProxy.proxy call in this class along with that method's id; it is
     * public and static and is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Must be initialized before CREATOR, which is derived from it, and static fields run in
     * textual order; every constructor also passes it to the superclass.
     */
    public static final ProtoAdapter<ChatMessage> ADAPTER = new ChatMessageAdapter();
    /**
     * Parcelable support reuses the protobuf encoding done by ADAPTER rather than writing each
     * field to the parcel separately.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = newCreator(ADAPTER);

    /**
     * Builder defaults: a fresh builder starts with empty strings and 0, so only messages built
     * through the constructor directly can hold null in these four fields.
     */
    public static final String DEFAULT_MSG_ID = "";

    public static final String DEFAULT_GROUP_ID = "";

    public static final String DEFAULT_AIWARE_NODE_ID = "";

    public static final Long DEFAULT_SEND_TS_MS = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;

    @WireField(
        tag = 3,
        adapter = "com.edu.daliai.middle.common.room.ChatContent#ADAPTER"
    )
    public final ChatContent chat_content;

    @WireField(
        tag = 4,
        adapter = "com.edu.daliai.middle.common.RoomUser#ADAPTER"
    )
    public final RoomUser sender;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_node_id;

    /**
     * The tag is 11, not 6, so any tags 6 through 10 found on the wire fall to the default branch
     * of decodeMessage and are kept as unknown fields.
     */
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long send_ts_ms;

    public ChatMessage(String msg_id, String group_id, ChatContent chat_content, RoomUser sender, String aiware_node_id, Long send_ts_ms) {
        this(msg_id, group_id, chat_content, sender, aiware_node_id, send_ts_ms, ByteString.EMPTY);
    }

    /**
     * Values are stored exactly as given, with no null checks and no defaults applied, so a null
     * here becomes a field that toString leaves out and encoding writes as absent.
     */
    public ChatMessage(String msg_id, String group_id, ChatContent chat_content, RoomUser sender, String aiware_node_id, Long send_ts_ms, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.group_id = group_id;
        this.chat_content = chat_content;
        this.sender = sender;
        this.aiware_node_id = aiware_node_id;
        this.send_ts_ms = send_ts_ms;
    }

    public ChatMessageBuilder newBuilder() {
        // When the proxy reports the call as supported, its result replaces the whole method;
        // otherwise the body below runs, and the same guard opens the methods that follow.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28210);
        if (patchResult.isSupported) {
            return (ChatMessageBuilder) patchResult.result;
        }
        // Nested ChatContent and RoomUser objects are shared by reference, not cloned, and unknown
        // fields are copied too, so building an untouched builder gives a message equal to this
        // one.
        ChatMessageBuilder builder = new ChatMessageBuilder();
        builder.msgId = msg_id;
        builder.groupId = group_id;
        builder.chatContent = chat_content;
        builder.sender = sender;
        builder.aiwareNodeId = aiware_node_id;
        builder.sendTsMs = send_ts_ms;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28211);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof ChatMessage)) return false;
        ChatMessage o = (ChatMessage) other;
        // Unknown bytes count toward equality, so two messages with identical known fields but
        // different extra bytes from the wire are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(chat_content, o.chat_content)
                && Internal.equals(sender, o.sender)
                && Internal.equals(aiware_node_id, o.aiware_node_id)
                && Internal.equals(send_ts_ms, o.send_ts_ms);
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28212);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // The inherited hashCode field is a cache where 0 means not yet computed, so a message
        // whose hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null, with int
            // overflow wrapping; if unknown fields hash to u and only msg_id with hash m is set,
            // the result is (u*37+m)*37^5.
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (chat_content != null ? chat_content.hashCode() : 0);
            result = result * 37 + (sender != null ? sender.hashCode() : 0);
            result = result * 37 + (aiware_node_id != null ? aiware_node_id.hashCode() : 0);
            result = result * 37 + (send_ts_ms != null ? send_ts_ms.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28213);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Every present field adds a ", name=value" piece; empty strings still count as present
        // and print as, say, ", msg_id=".
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) {
            builder.append(", msg_id=").append(msg_id);
        }
        if (group_id != null) {
            builder.append(", group_id=").append(group_id);
        }
        if (chat_content != null) {
            builder.append(", chat_content=").append(chat_content);
        }
        if (sender != null) {
            builder.append(", sender=").append(sender);
        }
        if (aiware_node_id != null) {
            builder.append(", aiware_node_id=").append(aiware_node_id);
        }
        if (send_ts_ms != null) {
            builder.append(", send_ts_ms=").append(send_ts_ms);
        }
        // Replacing the first two characters turns the leading ", " into the type prefix: only
        // msg_id "a" gives ", msg_id=a" and then ChatMessage{msg_id=a}; with no fields the builder
        // is empty and the result is ChatMessage{}.
        return builder.replace(0, 2, "ChatMessage{").append('}').toString();
    }

    /**
     * Uses LENGTH_DELIMITED encoding because a ChatMessage nested in another message is written as
     * a length-prefixed block of bytes.
     */
    private static final class ChatMessageAdapter extends ProtoAdapter<ChatMessage> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatMessage.class);
        }

        /**
         * The four ProtoAdapter overrides only forward to sizeOf, encodeMessage, decodeMessage and
         * redactMessage, so the patch guards live in one place per operation.
         */
        @Override
        public ChatMessage decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatMessage value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(ChatMessage value) {
            return sizeOf(value);
        }

        @Override
        public ChatMessage redact(ChatMessage value) {
            return redactMessage(value);
        }

        public int sizeOf(ChatMessage value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28215);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // Sums each field's tagged size plus the raw unknown bytes, with null fields adding 0;
            // it must match what encodeMessage writes, because a nested message's length prefix is
            // taken from this size.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
                    + ChatContent.ADAPTER.encodedSizeWithTag(3, value.chat_content)
                    + RoomUser.ADAPTER.encodedSizeWithTag(4, value.sender)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.aiware_node_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(11, value.send_ts_ms)
                    + value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, ChatMessage value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28216).isSupported) {
                return;
            }
            // Fields are written in tag order with null ones skipped, and the preserved unknown
            // bytes are appended last, unchanged.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id);
            ChatContent.ADAPTER.encodeWithTag(writer, 3, value.chat_content);
            RoomUser.ADAPTER.encodeWithTag(writer, 4, value.sender);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.aiware_node_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.send_ts_ms);
            writer.writeBytes(value.unknownFields());
        }

        public ChatMessage decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28217);
            if (patchResult.isSupported) {
                return (ChatMessage) patchResult.result;
            }
            ChatMessageBuilder builder = new ChatMessageBuilder();
            // The token from beginMessage is needed to close this nesting level later; nextTag
            // returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A tag that appears twice overwrites the earlier value, and this holds for
                    // the nested content and sender too, which are replaced rather than merged.
                    case 1: builder.setMsgId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setGroupId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setChatContent(ChatContent.ADAPTER.decode(reader)); break;
                    case 4: builder.setSender(RoomUser.ADAPTER.decode(reader)); break;
                    case 5: builder.setAiwareNodeId(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.setSendTsMs(ProtoAdapter.INT64.decode(reader)); break;
                    // Unrecognized tags are buffered by the reader and only attached to the
                    // builder after the loop ends.
                    default: reader.readUnknownField(tag); break;
                }
            }
            // Tags missing from the input keep the builder defaults, so a decoded message has
            // empty strings and 0 instead of null for them, while content and sender stay null.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildChatMessage();
        }

        public ChatMessage redactMessage(ChatMessage value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28218);
            if (patchResult.isSupported) {
                return (ChatMessage) patchResult.result;
            }
            // Starts from a copy: nested content and sender go through their own adapters'
            // redaction, the string ids and timestamp are left as they are here, and unknown bytes
            // are dropped.
            ChatMessageBuilder builder = value.newBuilder();
            if (builder.chatContent != null) builder.chatContent = ChatContent.ADAPTER.redact(builder.chatContent);
            if (builder.sender != null) builder.sender = RoomUser.ADAPTER.redact(builder.sender);
            builder.clearUnknownFields();
            return builder.buildChatMessage();
        }
    }

    /**
     * Builder with public mutable fields that may be set directly or through the chained setters,
     * none of which check for null.
     */
    public static final class ChatMessageBuilder extends Message.Builder<ChatMessage, ChatMessageBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String msgId;

        public String groupId;

        public ChatContent chatContent;

        public RoomUser sender;

        public String aiwareNodeId;

        public Long sendTsMs;

        /**
         * Content and sender get no default and stay null until set.
         */
        public ChatMessageBuilder() {
            msgId = DEFAULT_MSG_ID;
            groupId = DEFAULT_GROUP_ID;
            aiwareNodeId = DEFAULT_AIWARE_NODE_ID;
            sendTsMs = DEFAULT_SEND_TS_MS;
        }

        public ChatMessageBuilder setMsgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public ChatMessageBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public ChatMessageBuilder setChatContent(ChatContent chatContent) {
            this.chatContent = chatContent;
            return this;
        }

        public ChatMessageBuilder setSender(RoomUser sender) {
            this.sender = sender;
            return this;
        }

        public ChatMessageBuilder setAiwareNodeId(String aiwareNodeId) {
            this.aiwareNodeId = aiwareNodeId;
            return this;
        }

        public ChatMessageBuilder setSendTsMs(Long sendTsMs) {
            this.sendTsMs = sendTsMs;
            return this;
        }

        /**
         * build and buildChatMessage give the same result; the decode and redact paths call
         * buildChatMessage directly.
         */
        public ChatMessage build() {
            return buildChatMessage();
        }

        public ChatMessage buildChatMessage() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28214);
            if (patchResult.isSupported) {
                return (ChatMessage) patchResult.result;
            }
            // Strings and nested messages are handed by reference to the new message, and
            // buildUnknownFields supplies the bytes collected through addUnknownFields.
            return new ChatMessage(msgId, groupId, chatContent, sender, aiwareNodeId, sendTsMs, super.buildUnknownFields());
        }
    }
}
