/*
 * UserInfo is an immutable protobuf message, built on the Wire runtime, that carries a user's id,
 * name, avatar address, role, phone, remark name and two flags, and it can also be passed through
 * an Android Parcel. Values are gathered in UserInfoBuilder, whose fields start at the DEFAULT_
 * constants, and buildMessage turns them into a message; newBuilder copies a message back into a
 * builder. UserInfoAdapter, held in ADAPTER, sizes, encodes, decodes and redacts messages. Fields
 * the adapter does not map are kept as unknown fields, so they survive a decode-and-encode round
 * trip.
 */
package com.edu.daliai.middle.common;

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

public final class UserInfo extends AndroidMessage<UserInfo, UserInfo.UserInfoBuilder> {

    public static final String DEFAULT_REMARK_NAME = "";

    public static final String DEFAULT_USER_PHONE = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_USER_NAME = "";

    public static final String DEFAULT_USER_ID = "";

    /**
     * Each patched method hands this field to PatchProxy first; when the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ADAPTER must stay declared above CREATOR, because static fields initialise in text order and
     * newCreator would otherwise receive null.
     */
    public static final ProtoAdapter<UserInfo> ADAPTER = new UserInfoAdapter();

    /**
     * Writing to and reading from a Parcel goes through ADAPTER's protobuf encoding.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Builders start from these defaults, so a message decoded from input that omits a field holds
     * the default there rather than null.
     */
    public static final UserRole DEFAULT_USER_ROLE = UserRole.UserRoleUnknown;

    public static final Boolean DEFAULT_ABSENT = false;

    public static final Boolean DEFAULT_WX_FRIEND = false;

    /**
     * 用户的id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    /**
     * 用户的昵称
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_name;

    /**
     * 用户的头像
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    /**
     * 用户的角色
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER"
    )
    public final UserRole user_role;

    /**
     * 用户的电话
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_phone;

    /**
     * 用户的备注名
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remark_name;

    /**
     * 用户是否缺席
     */
    @WireField(
            tag = 102,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean absent;

    /**
     * 是否是微信好友
     */
    @WireField(
            tag = 103,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean wx_friend;

    /**
     * For messages with no unknown fields; it passes ByteString.EMPTY on to the full constructor.
     */
    public UserInfo(String user_id, String user_name, String avatar_url,
        UserRole user_role, String user_phone, String remark_name, Boolean absent,
        Boolean wx_friend) {
        this(user_id, user_name, avatar_url, user_role, user_phone, remark_name, absent, wx_friend, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, nulls included, so a message built here with null fields is not
     * equal to a decoded one, which holds the defaults instead.
     */
    public UserInfo(String user_id, String user_name, String avatar_url,
        UserRole user_role, String user_phone, String remark_name, Boolean absent,
        Boolean wx_friend, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.user_name = user_name;
        this.avatar_url = avatar_url;
        this.user_role = user_role;
        this.user_phone = user_phone;
        this.remark_name = remark_name;
        this.absent = absent;
        this.wx_friend = wx_friend;
    }

    @Override
    public UserInfoBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27218);
        if (proxyResult.isSupported) {
            return (UserInfoBuilder) proxyResult.result;
        }
        // Every field and the unknown fields are copied, so newBuilder().build() yields a message
        // equal to this one.
        UserInfoBuilder builder = new UserInfoBuilder();
        builder.userId = user_id;
        builder.userName = user_name;
        builder.avatarUrl = avatar_url;
        builder.userRole = user_role;
        builder.userPhone = user_phone;
        builder.remarkName = remark_name;
        builder.absent = absent;
        builder.wxFriend = wx_friend;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27219);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different preserved unknown bytes are unequal; Internal.equals counts two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(user_name, o.user_name)
                && Internal.equals(avatar_url, o.avatar_url)
                && Internal.equals(user_role, o.user_role)
                && Internal.equals(user_phone, o.user_phone)
                && Internal.equals(remark_name, o.remark_name)
                && Internal.equals(absent, o.absent)
                && Internal.equals(wx_friend, o.wx_friend);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27220);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // hash that really comes out as 0 is recomputed on every call; each step multiplies by 37
        // and adds a field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
            result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
            result = result * 37 + (user_phone != null ? user_phone.hashCode() : 0);
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            result = result * 37 + (absent != null ? absent.hashCode() : 0);
            result = result * 37 + (wx_friend != null ? wx_friend.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27221);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only non-null fields are printed, each with a leading ", ".
        StringBuilder builder = new StringBuilder();
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (user_name != null) builder.append(", user_name=").append(user_name);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (user_role != null) builder.append(", user_role=").append(user_role);
        if (user_phone != null) builder.append(", user_phone=").append(user_phone);
        if (remark_name != null) builder.append(", remark_name=").append(remark_name);
        if (absent != null) builder.append(", absent=").append(absent);
        if (wx_friend != null) builder.append(", wx_friend=").append(wx_friend);
        // Replacing the first two characters swaps the leading ", " for the class name: user_id
        // "42" and user_role UserRoleStudent give "UserInfo{user_id=42,
        // user_role=UserRoleStudent}", and with every field null the empty buffer becomes
        // "UserInfo{}".
        return builder.replace(0, 2, "UserInfo{").append('}').toString();
    }

    /**
     * Mutable holder for the values of one UserInfo; each setter returns the builder for chaining,
     * and building does not reset the builder's fields.
     */
    public static final class UserInfoBuilder extends Message.Builder<UserInfo, UserInfo.UserInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String userId;

        public String userName;

        public String avatarUrl;

        public UserRole userRole;

        public String userPhone;

        public String remarkName;

        public Boolean absent;

        public Boolean wxFriend;

        /**
         * 用户的id
         */
        public UserInfoBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 用户的昵称
         */
        public UserInfoBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * 用户的头像
         */
        public UserInfoBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        /**
         * 用户的角色
         */
        public UserInfoBuilder setUserRole(UserRole userRole) {
            this.userRole = userRole;
            return this;
        }

        /**
         * 用户的电话
         */
        public UserInfoBuilder setUserPhone(String userPhone) {
            this.userPhone = userPhone;
            return this;
        }

        /**
         * 用户的备注名
         */
        public UserInfoBuilder setRemarkName(String remarkName) {
            this.remarkName = remarkName;
            return this;
        }

        /**
         * 用户是否缺席
         */
        public UserInfoBuilder setAbsent(Boolean absent) {
            this.absent = absent;
            return this;
        }

        /**
         * 是否是微信好友
         */
        public UserInfoBuilder setWxFriend(Boolean wxFriend) {
            this.wxFriend = wxFriend;
            return this;
        }

        /**
         * Every field starts at its DEFAULT_ constant, so a field that is never set is non-null in
         * the built message unless a setter is given null.
         */
        public UserInfoBuilder() {
            this.userId = DEFAULT_USER_ID;
            this.userName = DEFAULT_USER_NAME;
            this.avatarUrl = DEFAULT_AVATAR_URL;
            this.userRole = DEFAULT_USER_ROLE;
            this.userPhone = DEFAULT_USER_PHONE;
            this.remarkName = DEFAULT_REMARK_NAME;
            this.absent = DEFAULT_ABSENT;
            this.wxFriend = DEFAULT_WX_FRIEND;
        }

        public UserInfo buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27222);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
            // Passes along the unknown fields gathered through addUnknownField and
            // addUnknownFields, so a decoded message keeps the bytes its adapter could not map.
            return new UserInfo(userId, userName, avatarUrl, userRole, userPhone, remarkName, absent, wxFriend, super.buildUnknownFields());
        }

        @Override
        public UserInfo build() {
            return buildMessage();
        }
    }

    /**
     * Length-delimited adapter that handles each UserInfo field by its tag number and carries
     * unknown fields through unchanged.
     */
    private static final class UserInfoAdapter extends ProtoAdapter<UserInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
        }

        @Override
        public int encodedSize(UserInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27223);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Must add up exactly what encode writes, field by field plus the unknown bytes;
            // encodedSizeWithTag gives 0 for a null value, just as encodeWithTag writes nothing
            // for one.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
                + UserRole.ADAPTER.encodedSizeWithTag(4, value.user_role)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_phone)
                + ProtoAdapter.STRING.encodedSizeWithTag(101, value.remark_name)
                + ProtoAdapter.BOOL.encodedSizeWithTag(102, value.absent)
                + ProtoAdapter.BOOL.encodedSizeWithTag(103, value.wx_friend)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserInfo value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27224).isSupported) {
                return;
            }
            // Fields are written in tag order, then the preserved unknown bytes are appended as
            // they are.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
            UserRole.ADAPTER.encodeWithTag(writer, 4, value.user_role);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_phone);
            ProtoAdapter.STRING.encodeWithTag(writer, 101, value.remark_name);
            ProtoAdapter.BOOL.encodeWithTag(writer, 102, value.absent);
            ProtoAdapter.BOOL.encodeWithTag(writer, 103, value.wx_friend);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27225);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
            // Starting from a default builder means a tag missing from the input keeps its
            // default; a repeated tag overwrites the earlier value, so the last one wins.
            UserInfoBuilder builder = new UserInfoBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // after the loop, which stops when nextTag returns -1 at the end of this message's
            // bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setUserId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setUserName(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setAvatarUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: {
                        try {
                            builder.setUserRole(UserRole.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A role number with no UserRole constant, for example 9, is not lost:
                            // it is stored as an unknown varint under tag 4, so encode writes it
                            // back out, while user_role keeps its default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 5: builder.setUserPhone(ProtoAdapter.STRING.decode(reader)); break;
                    case 101: builder.setRemarkName(ProtoAdapter.STRING.decode(reader)); break;
                    case 102: builder.setAbsent(ProtoAdapter.BOOL.decode(reader)); break;
                    case 103: builder.setWxFriend(ProtoAdapter.BOOL.decode(reader)); break;
                    // Unrecognised tags are read past here but kept by the reader, then collected
                    // once the loop ends.
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
        }

        @Override
        public UserInfo redact(UserInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27226);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
            // Only the unknown fields are dropped; every known field is copied unchanged.
            UserInfoBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }
}
