/*
 * Immutable protobuf message, handled through the Wire library, that pairs a user ID string with
 * an OutCallStatus and is parcelable on Android through the same adapter. Values are built with
 * AbsentUserBuilder, and newBuilder copies a message back into a builder. AbsentUserAdapter
 * encodes user_id as field 1 and status as field 2, and keeps fields it does not recognize as
 * unknownFields so they survive a decode-encode round trip. equals and hashCode take both fields
 * and the unknown fields into account.
 */
package com.edu.daliai.middle.common.tutor;

import android.os.Parcelable;

import com.edu.daliai.middle.common.OutCallStatus;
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
 * 缺勤用户
 */
public final class AbsentUser extends AndroidMessage<AbsentUser, AbsentUser.AbsentUserBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay above CREATOR, which is built from ADAPTER during the same static initialization;
     * in the other order CREATOR would receive null.
     */
    public static final ProtoAdapter<AbsentUser> ADAPTER = new AbsentUser.AbsentUserAdapter();

    public static final String DEFAULT_USER_ID = "";
    public static final Parcelable.Creator<AbsentUser> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final OutCallStatus DEFAULT_STATUS = OutCallStatus.OutCallStatusUnknown;

    private static final long serialVersionUID = 0L;

    /**
     * 用户ID
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String user_id;

    /**
     * 外呼状态
     */
    @WireField(adapter = "com.edu.daliai.middle.common.OutCallStatus#ADAPTER", tag = 2)
    public final OutCallStatus status;

    public AbsentUser(String userId, OutCallStatus status) {
        this(userId, status, ByteString.EMPTY);
    }

    public AbsentUser(String userId, OutCallStatus status, ByteString unknownFields) {
        // Hands ADAPTER to the base message, so encoding and parcelling of this instance go
        // through AbsentUserAdapter.
        super(ADAPTER, unknownFields);
        this.user_id = userId;
        this.status = status;
    }

    @Override
    public AbsentUserBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30474);
        if (proxyResult.isSupported) {
            return (AbsentUserBuilder) proxyResult.result;
        }

        AbsentUserBuilder builder = new AbsentUserBuilder();
        builder.userId = this.user_id;
        builder.status = this.status;
        // Carries the unknown fields over, so a rebuilt message keeps the data that was not
        // recognized.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30475);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // The same instance is equal at once. Otherwise the other object must be an AbsentUser
        // whose unknown fields, user_id and status all match, with a null field equal only to
        // null.
        if (other != this) {
            if (!(other instanceof AbsentUser)) {
                return false;
            } else {
                AbsentUser o = (AbsentUser) other;
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.status, o.status);
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30476);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // Caches the hash in the base message's hashCode field, where 0 means not yet computed, so
        // a hash that truly comes out as 0 is recomputed on every call. For an unknown-field hash
        // u, user hash h and status hash s, the result is (u*37 + h)*37 + s.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30477);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
        }

        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }

        // Each present field adds a leading ", ", and replacing the first two characters with the
        // prefix turns ", user_id=a, status=X" into "AbsentUser{user_id=a, status=X}". With both
        // fields null the builder is empty, replace clamps to its length, and the result is
        // "AbsentUser{}".
        return builder.replace(0, 2, "AbsentUser{").append('}').toString();
    }

    public static final class AbsentUserBuilder extends Message.Builder<AbsentUser, AbsentUser.AbsentUserBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String userId;
        public OutCallStatus status;

        /**
         * Starts from the field defaults, so a builder that is never set, or a decoded message
         * lacking a field, still ends up with these values.
         */
        public AbsentUserBuilder() {
            this.userId = AbsentUser.DEFAULT_USER_ID;
            this.status = OutCallStatus.OutCallStatusUnknown;
        }

        /**
         * 用户ID
         */
        public AbsentUserBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 外呼状态
         */
        public AbsentUserBuilder setStatus(OutCallStatus status) {
            this.status = status;
            return this;
        }

        public AbsentUser buildUser() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30478);
            if (proxyResult.isSupported) {
                return (AbsentUser) proxyResult.result;
            }

            return new AbsentUser(this.userId, this.status, super.buildUnknownFields());
        }

        @Override
        public AbsentUser build() {
            return this.buildUser();
        }
    }

    /**
     * Extends the raw ProtoAdapter type, so the Object overrides at the bottom only cast and
     * forward to the typed methods above them.
     */
    private static final class AbsentUserAdapter extends ProtoAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public AbsentUserAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AbsentUser.class);
        }

        public int encodedSizeOf(AbsentUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30479);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }

            // The total size is each field's tagged size plus the raw unknown-field bytes, which
            // matches what encodeUser writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + OutCallStatus.ADAPTER.encodedSizeWithTag(2, value.status) + value.unknownFields().size();
        }

        public void encodeUser(ProtoWriter writer, AbsentUser value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30480).isSupported) {
                return;
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            OutCallStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
            // Unknown fields are written last, after the known fields, in their original encoded
            // form.
            writer.writeBytes(value.unknownFields());
        }

        public AbsentUser decodeUser(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30481);
            if (proxyResult.isSupported) {
                return (AbsentUser) proxyResult.result;
            }

            AbsentUserBuilder builder = new AbsentUserBuilder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields to close
            // this message and collect its unread fields.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 from nextTag marks the end of this message; the collected unknown
                // fields are added before the message is built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildUser();
                }

                switch (tag) {
                    case 1:
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.setStatus(OutCallStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A status number with no OutCallStatus constant is kept as an unknown
                            // varint field under tag 2 instead of failing. In that case status
                            // keeps its previous value, normally the default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Any other tag is read and kept by the reader, so it shows up among the
                        // unknown fields at the end.
                        reader.readUnknownField(tag);
                }
            }
        }

        public AbsentUser redactUser(AbsentUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30482);
            if (proxyResult.isSupported) {
                return (AbsentUser) proxyResult.result;
            }

            AbsentUser.AbsentUserBuilder builder = value.newBuilder();
            // Redaction here only drops unknown fields; user_id and status are kept as they are.
            builder.clearUnknownFields();
            return builder.buildUser();
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            return decodeUser(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeUser(writer, (AbsentUser) value);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedSizeOf((AbsentUser) value);
        }

        @Override
        public Object redact(Object value) {
            return redactUser((AbsentUser) value);
        }
    }
}
