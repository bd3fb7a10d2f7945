/*
 * Holds a room id, a list of group ids, a sender role, chat content and a node id, as an immutable
 * Wire protobuf message that can also be passed as an Android Parcelable. Values are gathered in
 * the nested Builder, and the Adapter's decodeMessage fills it from tags 1, 2, 3, 4 and 11,
 * keeping other tags and role numbers UserRole does not define as unknown bytes. sizeOf and
 * encodeMessage cover the same tags and then append those bytes, so re-encoding a decoded request
 * preserves them. Many methods first ask PatchProxy for a result and return it when it is reported
 * as supported.
 */
package com.edu.daliai.middle.airoom.im.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.UserRole;
import com.edu.daliai.middle.common.room.ChatContent;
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
import java.util.List;

import okio.ByteString;

public final class ChatGroupMsgSendRequest extends AndroidMessage<ChatGroupMsgSendRequest, ChatGroupMsgSendRequest.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<ChatGroupMsgSendRequest> ADAPTER;
    public static final Parcelable.Creator<ChatGroupMsgSendRequest> CREATOR;
    public static final String DEFAULT_ROOM_ID = "";
    /**
     * Not a compile-time constant, so it is assigned in the static block. It holds
     * UserRoleUnknown, the same value a new Builder starts with.
     */
    public static final UserRole DEFAULT_SENDER_ROLE;
    public static final String DEFAULT_AIWARE_NODE_ID = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;
    /**
     * Repeated string field: each id is written as its own tag-2 record, and the constructor
     * stores an immutable copy of the list.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> group_id;
    /**
     * An enum field. decodeMessage handles wire numbers that UserRole does not define.
     */
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER"
    )
    public final UserRole sender_role;
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.room.ChatContent#ADAPTER"
    )
    public final ChatContent chat_content;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_node_id;

    /**
     * Use this form for a request built by hand; it carries no unknown fields.
     */
    public ChatGroupMsgSendRequest(String room_id, List<String> group_id, UserRole sender_role, ChatContent chat_content, String aiware_node_id) {
        this(room_id, group_id, sender_role, chat_content, aiware_node_id, ByteString.EMPTY);
    }

    /**
     * Both Builder.buildRequest and the shorter constructor end here. The list copy means later
     * changes to the passed group_id do not reach this request.
     */
    public ChatGroupMsgSendRequest(String room_id, List<String> group_id, UserRole sender_role, ChatContent chat_content, String aiware_node_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.group_id = Internal.immutableCopyOf("group_id", group_id);
        this.sender_role = sender_role;
        this.chat_content = chat_content;
        this.aiware_node_id = aiware_node_id;
    }

    public Builder newBuilder() {
        // When PatchProxy reports a supported result, that result is returned and the normal body
        // is skipped. The proxied methods below share this guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25130);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        // group_id is copied so Builder edits cannot reach this request. chat_content is assigned
        // by reference and so is shared.
        builder.group_id = Internal.copyOf(this.group_id);
        builder.sender_role = this.sender_role;
        builder.chat_content = this.chat_content;
        builder.aiware_node_id = this.aiware_node_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25131);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ChatGroupMsgSendRequest)) {
            return false;
        } else {
            ChatGroupMsgSendRequest o = (ChatGroupMsgSendRequest) other;
            // Two requests are equal only when their unknown bytes and all five fields match.
            // group_id is compared directly because the constructor always fills it from
            // Internal.immutableCopyOf.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.room_id, o.room_id) || !this.group_id.equals(o.group_id) || !Internal.equals(this.sender_role, o.sender_role) || !Internal.equals(this.chat_content, o.chat_content) || !Internal.equals(this.aiware_node_id, o.aiware_node_id) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25132);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited field, with 0 meaning not yet computed. Each
            // step after that is running*37 plus the field's hash, and a null field counts as 0.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                result = result * 37 + this.group_id.hashCode();
                result = result * 37 + (this.sender_role != null ? this.sender_role.hashCode() : 0);
                result = result * 37 + (this.chat_content != null ? this.chat_content.hashCode() : 0);
                result = result * 37 + (this.aiware_node_id != null ? this.aiware_node_id.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25133);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field gets a leading ", ", and the first one is then replaced by the
            // class name. An empty group_id list is left out.
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=").append(this.room_id);
            }

            if (!this.group_id.isEmpty()) {
                builder.append(", group_id=").append(this.group_id);
            }

            if (this.sender_role != null) {
                builder.append(", sender_role=").append(this.sender_role);
            }

            if (this.chat_content != null) {
                builder.append(", chat_content=").append(this.chat_content);
            }

            if (this.aiware_node_id != null) {
                builder.append(", aiware_node_id=").append(this.aiware_node_id);
            }

            return builder.replace(0, 2, "ChatGroupMsgSendRequest{").append('}').toString();
        }
    }

    static {
        // ADAPTER is created before CREATOR, which is built from it.
        ADAPTER = new ChatGroupMsgSendRequest.Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SENDER_ROLE = UserRole.UserRoleUnknown;
    }

    /**
     * The four overrides forward to the per-field methods below.
     */
    private static final class Adapter extends ProtoAdapter<ChatGroupMsgSendRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatGroupMsgSendRequest.class);
        }

        @Override
        public ChatGroupMsgSendRequest decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatGroupMsgSendRequest value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(ChatGroupMsgSendRequest value) {
            return sizeOf(value);
        }

        @Override
        public ChatGroupMsgSendRequest redact(ChatGroupMsgSendRequest value) {
            return redactMessage(value);
        }

        public int sizeOf(ChatGroupMsgSendRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25136);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must cover the same tags as encodeMessage. The repeated group_id adds one tagged
                // string size for each element.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.group_id) + UserRole.ADAPTER.encodedSizeWithTag(3, value.sender_role) + ChatContent.ADAPTER.encodedSizeWithTag(4, value.chat_content) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.aiware_node_id) + value.unknownFields().size();
            }
        }

        public void encodeMessage(ProtoWriter writer, ChatGroupMsgSendRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25137).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                // Every list element is written under tag 2. An empty list writes no record at
                // all.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.group_id);
                UserRole.ADAPTER.encodeWithTag(writer, 3, value.sender_role);
                ChatContent.ADAPTER.encodeWithTag(writer, 4, value.chat_content);
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.aiware_node_id);
                // Unknown bytes, including any role numbers kept while decoding, are written after
                // the known fields.
                writer.writeBytes(value.unknownFields());
            }
        }

        public ChatGroupMsgSendRequest decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25138);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgSendRequest) proxyResult.result;
            } else {
                ChatGroupMsgSendRequest.Builder builder = new ChatGroupMsgSendRequest.Builder();
                long token = reader.beginMessage();

                while (true) {
                    while (true) {
                        // The loop runs until nextTag returns -1. Each case breaks out of the
                        // switch only, so the nested loops behave as a single one.
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            // An empty message decodes to the Builder defaults: an empty room id
                            // and node id, no group ids, UserRoleUnknown, and null chat content.
                            return builder.buildRequest();
                        }

                        switch (tag) {
                            case 1:
                                builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                // Each tag-2 record appends one id, so ids arrive in wire order
                                // and are never de-duplicated.
                                builder.group_id.add(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                // A number that UserRole does not define throws
                                // EnumConstantNotFoundException. The catch keeps that raw number
                                // under tag 3 as an unknown VARINT, so encodeMessage writes it
                                // back, and sender_role keeps its earlier value.
                                try {
                                    builder.setSenderRole(UserRole.ADAPTER.decode(reader));
                                    break;
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                    break;
                                }
                            case 4:
                                builder.setChatContent(ChatContent.ADAPTER.decode(reader));
                                break;
                            case 11:
                                builder.setAiwareNodeId(ProtoAdapter.STRING.decode(reader));
                                break;
                            default:
                                // Any other tag, for example 5, is kept by the reader and later
                                // returned with the unknown fields.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        public ChatGroupMsgSendRequest redactMessage(ChatGroupMsgSendRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25139);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgSendRequest) proxyResult.result;
            } else {
                // Only chat_content goes through its adapter's redact. The room id, group ids,
                // role and node id are copied unchanged, and unknown fields, including kept role
                // numbers, are cleared.
                ChatGroupMsgSendRequest.Builder builder = value.newBuilder();
                if (builder.chat_content != null) {
                    builder.chat_content = ChatContent.ADAPTER.redact(builder.chat_content);
                }

                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Mutable staging area. Only room_id is set in its declaration; the constructor sets the
     * remaining defaults.
     */
    public static final class Builder extends Message.Builder<ChatGroupMsgSendRequest, ChatGroupMsgSendRequest.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String room_id = "";
        public UserRole sender_role;
        public String aiware_node_id;
        public ChatContent chat_content;
        public List<String> group_id;

        /**
         * Starts with UserRoleUnknown, an empty node id and an empty mutable list. chat_content
         * stays null until it is set.
         */
        public Builder() {
            this.sender_role = UserRole.UserRoleUnknown;
            this.aiware_node_id = "";
            this.group_id = Internal.newMutableList();
        }

        public ChatGroupMsgSendRequest.Builder setRoomId(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public ChatGroupMsgSendRequest.Builder setGroupId(List<String> group_id) {
            // Checks the list's elements with Internal.checkElementsNotNull, then stores the
            // caller's list itself, not a copy. Later changes by the caller therefore show in this
            // Builder until buildRequest copies the list.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group_id}, this, changeQuickRedirect, false, 25134);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            } else {
                Internal.checkElementsNotNull(group_id);
                this.group_id = group_id;
                return this;
            }
        }

        public ChatGroupMsgSendRequest.Builder setSenderRole(UserRole sender_role) {
            this.sender_role = sender_role;
            return this;
        }

        public ChatGroupMsgSendRequest.Builder setChatContent(ChatContent chat_content) {
            this.chat_content = chat_content;
            return this;
        }

        public ChatGroupMsgSendRequest.Builder setAiwareNodeId(String aiware_node_id) {
            this.aiware_node_id = aiware_node_id;
            return this;
        }

        /**
         * buildUnknownFields supplies the bytes gathered through addUnknownField and
         * addUnknownFields, and the constructor stores them on the new request.
         */
        public ChatGroupMsgSendRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25135);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgSendRequest) proxyResult.result;
            }
            return new ChatGroupMsgSendRequest(this.room_id, this.group_id, this.sender_role, this.chat_content, this.aiware_node_id, super.buildUnknownFields());
        }

        /**
         * Required by Message.Builder; it only forwards to buildRequest.
         */
        public ChatGroupMsgSendRequest build() {
            return this.buildRequest();
        }
    }
}
