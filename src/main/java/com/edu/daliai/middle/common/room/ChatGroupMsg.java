/*
 * Carries one chat message sent to a group as a Wire protobuf message: the target group id (tag
 * 1), the sender's role enum (tag 2) and a nested ChatContent payload (tag 11), plus any
 * unrecognized fields kept as bytes. The adapter encodes and decodes the nested payload through
 * ChatContent.ADAPTER, so a group message's bytes contain a full ChatContent message as a
 * length-prefixed field. decode fills a ChatGroupMsgBuilder tag by tag, and redact goes through
 * newBuilder, redacting the payload as well as dropping unknown fields. Every overridden method
 * first asks the patch proxy whether a replacement handles the call and returns that result if so.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.UserRole;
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

public final class ChatGroupMsg extends AndroidMessage<ChatGroupMsg, ChatGroupMsg.ChatGroupMsgBuilder> {
    /**
     * Patch hook checked by each PatchProxy.proxy call in this class; a result with isSupported
     * set short-circuits the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Declared ahead of CREATOR because static initialization runs top to bottom and CREATOR is
     * made from this adapter.
     */
    public static final ProtoAdapter<ChatGroupMsg> ADAPTER = new ChatGroupMsgAdapter();
    public static final Parcelable.Creator<ChatGroupMsg> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final String DEFAULT_GROUP_ID = "";

    /**
     * Builder starting value for the sender role; the content payload has no default and stays
     * null unless set.
     */
    public static final UserRole DEFAULT_SENDER_ROLE = UserRole.UserRoleUnknown;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;

    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER"
    )
    public final UserRole sender_role;

    /**
     * The tag jumps from 2 to 11; the number is part of the wire format and must stay as is for
     * existing encoded data to decode.
     */
    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.room.ChatContent#ADAPTER"
    )
    public final ChatContent content;

    public ChatGroupMsg(String group_id, UserRole sender_role, ChatContent content) {
        this(group_id, sender_role, content, ByteString.EMPTY);
    }

    /**
     * Values are stored as given; a null content is allowed and is then neither sized, written nor
     * printed.
     */
    public ChatGroupMsg(String group_id, UserRole sender_role, ChatContent content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.sender_role = sender_role;
        this.content = content;
    }

    @Override
    public ChatGroupMsgBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28201);
        if (proxy.isSupported) {
            return (ChatGroupMsgBuilder) proxy.result;
        }
        ChatGroupMsgBuilder builder = new ChatGroupMsgBuilder();
        builder.groupId = this.group_id;
        builder.senderRole = this.sender_role;
        // The nested ChatContent is shared rather than copied, which is fine because its fields
        // are final.
        builder.content = this.content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28202);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof ChatGroupMsg)) return false;
        ChatGroupMsg o = (ChatGroupMsg) other;
        // Content is compared with ChatContent.equals, which itself includes the payload's unknown
        // fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(sender_role, o.sender_role)
                && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28203);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached in the inherited hashCode field with 0 meaning not computed. For example, with
        // unknown-fields hash u, group hash g, role hash r and content hash c, the result is
        // ((u*37 + g)*37 + r)*37 + c.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (sender_role != null ? sender_role.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28204);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (group_id != null) {
            builder.append(", group_id=");
            builder.append(group_id);
        }
        if (sender_role != null) {
            builder.append(", sender_role=");
            builder.append(sender_role);
        }
        if (content != null) {
            builder.append(", content=");
            builder.append(content);
        }
        // Strips the ", " in front of the first present field; the nested content prints through
        // its own toString, e.g. "ChatGroupMsg{group_id=g1, content=ChatContent{...}}".
        return builder.replace(0, 2, "ChatGroupMsg{")
                .append('}')
                .toString();
    }

    private static final class ChatGroupMsgAdapter extends ProtoAdapter<ChatGroupMsg> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatGroupMsgAdapter() {
            // LENGTH_DELIMITED so the whole message can be nested inside others as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, ChatGroupMsg.class);
        }

        @Override
        public int encodedSize(ChatGroupMsg value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28206);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // ChatContent.ADAPTER.encodedSizeWithTag counts the tag, the length prefix and the
            // payload's own encodedSize, so the payload is sized once here and again when encode
            // writes it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
                    + UserRole.ADAPTER.encodedSizeWithTag(2, value.sender_role)
                    + ChatContent.ADAPTER.encodedSizeWithTag(11, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatGroupMsg value) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28207);
            if (proxy.isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
            UserRole.ADAPTER.encodeWithTag(writer, 2, value.sender_role);
            // Writes the payload as a nested message under tag 11; a null content writes nothing.
            ChatContent.ADAPTER.encodeWithTag(writer, 11, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatGroupMsg decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28208);
            if (proxy.isSupported) {
                return (ChatGroupMsg) proxy.result;
            }
            ChatGroupMsgBuilder builder = new ChatGroupMsgBuilder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the end of this message; for each single-valued
            // tag the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setGroupId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.setSenderRole(UserRole.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown role number is kept as a VARINT unknown field under tag
                            // 2, so it survives re-encoding even though sender_role keeps its
                            // earlier value.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 11:
                        // Decodes the nested block fully with ChatContent's adapter, which applies
                        // that message's own defaults for missing tags.
                        builder.setContent(ChatContent.ADAPTER.decode(reader));
                        break;
                    default:
                        // Other tags are held by the reader and returned when the message is ended
                        // below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildChatGroupMsg();
        }

        @Override
        public ChatGroupMsg redact(ChatGroupMsg value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28209);
            if (proxy.isSupported) {
                return (ChatGroupMsg) proxy.result;
            }
            ChatGroupMsgBuilder builder = value.newBuilder();
            // The payload is redacted through its own adapter, which clears its unknown fields;
            // the null check is needed because content has no default.
            if (builder.content != null) builder.content = ChatContent.ADAPTER.redact(builder.content);
            builder.clearUnknownFields();
            return builder.buildChatGroupMsg();
        }
    }

    public static final class ChatGroupMsgBuilder extends Message.Builder<ChatGroupMsg, ChatGroupMsgBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String groupId;

        public UserRole senderRole;

        public ChatContent content;

        /**
         * Only group id and role get defaults; content is left null, so a decoded message without
         * tag 11 has a null content.
         */
        public ChatGroupMsgBuilder() {
            groupId = "";
            senderRole = UserRole.UserRoleUnknown;
        }

        public ChatGroupMsgBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public ChatGroupMsgBuilder setSenderRole(UserRole senderRole) {
            this.senderRole = senderRole;
            return this;
        }

        public ChatGroupMsgBuilder setContent(ChatContent content) {
            this.content = content;
            return this;
        }

        @Override
        public ChatGroupMsg build() {
            return buildChatGroupMsg();
        }

        public ChatGroupMsg buildChatGroupMsg() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28205);
            if (proxy.isSupported) {
                return (ChatGroupMsg) proxy.result;
            }
            // buildUnknownFields gathers unknown fields added to this builder, including unknown
            // role numbers recorded during decode.
            return new ChatGroupMsg(groupId, senderRole, content, super.buildUnknownFields());
        }
    }
}
