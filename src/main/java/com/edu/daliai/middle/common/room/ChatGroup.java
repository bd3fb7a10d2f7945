/*
 * Describes a chat group as a Wire protobuf message: a room id (tag 1), a group id (tag 2) and a
 * repeated list of UserInfo members (tag 3), plus any unrecognized fields kept as bytes. The
 * message holds an immutable copy of the member list, while ChatGroupBuilder holds a mutable one
 * that decode appends to, one element per tag 3 occurrence. newBuilder and redact move data
 * between the two forms, with redact also redacting each member through the UserInfo adapter.
 * Every overridden method first asks the patch proxy whether a replacement handles the call and,
 * if so, returns that result instead.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.UserInfo;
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

public final class ChatGroup extends AndroidMessage<ChatGroup, ChatGroup.ChatGroupBuilder> {
    /**
     * Patch hook shared by every PatchProxy.proxy call here; a result with isSupported set is
     * returned in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Must be initialized before CREATOR, which is built from it when the class loads.
     */
    public static final ProtoAdapter<ChatGroup> ADAPTER = new ChatGroupAdapter();
    public static final Parcelable.Creator<ChatGroup> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_GROUP_ID = "";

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

    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.UserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserInfo> users;

    public ChatGroup(String room_id, String group_id, List<UserInfo> users) {
        this(room_id, group_id, users, ByteString.EMPTY);
    }

    public ChatGroup(String room_id, String group_id, List<UserInfo> users, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.group_id = group_id;
        // immutableCopyOf makes the list unmodifiable and detached from the caller's list; Wire
        // rejects a null list or null elements here, naming "users" in the error.
        this.users = Internal.immutableCopyOf("users", users);
    }

    @Override
    public ChatGroupBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28191);
        if (proxy.isSupported) {
            return (ChatGroupBuilder) proxy.result;
        }
        ChatGroupBuilder builder = new ChatGroupBuilder();
        builder.roomId = this.room_id;
        builder.groupId = this.group_id;
        // A mutable copy, so adding to or editing the builder's list never changes this immutable
        // message.
        builder.users = Internal.copyOf(this.users);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28192);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof ChatGroup)) return false;
        ChatGroup o = (ChatGroup) other;
        // The users lists are compared element by element in order, so the same members in a
        // different order are not equal; users is never null after construction, hence no
        // null-safe call.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(group_id, o.group_id)
                && users.equals(o.users);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28193);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached in the inherited hashCode field, where 0 means not yet computed. For example,
        // with unknown-fields hash u, room hash r, group hash g and list hash l, the result is
        // ((u*37 + r)*37 + g)*37 + l.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + users.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28194);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (room_id != null) {
            builder.append(", room_id=");
            builder.append(room_id);
        }
        if (group_id != null) {
            builder.append(", group_id=");
            builder.append(group_id);
        }
        // An empty list is left out just like a null string, so an all-empty group prints as
        // "ChatGroup{}".
        if (!users.isEmpty()) {
            builder.append(", users=");
            builder.append(users);
        }
        // Removes the leading ", " written before the first present field; on an empty buffer it
        // removes nothing.
        return builder.replace(0, 2, "ChatGroup{")
                .append('}')
                .toString();
    }

    private static final class ChatGroupAdapter extends ProtoAdapter<ChatGroup> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatGroupAdapter() {
            // LENGTH_DELIMITED because this message can be embedded in others as a length-prefixed
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, ChatGroup.class);
        }

        @Override
        public int encodedSize(ChatGroup value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28197);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // asRepeated sizes each member as its own tag 3 entry, so n members add n tagged,
            // length-prefixed records; an empty list adds 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
                    + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.users)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatGroup value) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28198);
            if (proxy.isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id);
            // Members are written in list order, one tag 3 record each, which is the order decode
            // rebuilds.
            UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.users);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatGroup decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28199);
            if (proxy.isSupported) {
                return (ChatGroup) proxy.result;
            }
            ChatGroupBuilder builder = new ChatGroupBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; for tags 1 and 2 a later
            // value overwrites an earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setGroupId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each tag 3 occurrence decodes one UserInfo and appends it, so members
                        // keep their wire order and duplicates are kept.
                        builder.users.add(UserInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept by the reader and returned at
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildChatGroup();
        }

        @Override
        public ChatGroup redact(ChatGroup value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28200);
            if (proxy.isSupported) {
                return (ChatGroup) proxy.result;
            }
            ChatGroupBuilder builder = value.newBuilder();
            // Replaces each member in the builder's copied list with its redacted form; the
            // original message's list is untouched because newBuilder copied it.
            Internal.redactElements(builder.users, UserInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildChatGroup();
        }
    }

    public static final class ChatGroupBuilder extends Message.Builder<ChatGroup, ChatGroupBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String roomId;

        public String groupId;

        public List<UserInfo> users;

        /**
         * Defaults match DEFAULT_ROOM_ID and DEFAULT_GROUP_ID, and the list starts empty and
         * mutable so decode can append without a null check.
         */
        public ChatGroupBuilder() {
            roomId = "";
            groupId = "";
            users = Internal.newMutableList();
        }

        public ChatGroupBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ChatGroupBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        @Override
        public ChatGroup build() {
            return buildChatGroup();
        }

        public ChatGroup buildChatGroup() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28196);
            if (proxy.isSupported) {
                return (ChatGroup) proxy.result;
            }
            // The builder's list is copied again in the constructor, so reusing or changing the
            // builder after building does not affect the built message.
            return new ChatGroup(roomId, groupId, users, super.buildUnknownFields());
        }
    }

}
