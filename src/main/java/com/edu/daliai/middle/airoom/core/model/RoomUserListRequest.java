/*
 * Holds a request naming one room id and two repeated lists, user id strings and UserRole values,
 * as an immutable Wire protobuf message that also keeps unrecognised fields as raw bytes. The
 * nested adapter decodes by appending each tag 2 and tag 3 element straight into the builder's
 * mutable lists, then ends with buildRequest, whose constructor freezes those lists into immutable
 * copies. newBuilder copies them back into mutable lists, so a builder can be edited without
 * touching the message. Each public method first consults PatchProxy and returns its result when
 * isSupported is set.
 */
package com.edu.daliai.middle.airoom.core.model;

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
import java.util.List;

import okio.ByteString;

public final class RoomUserListRequest extends AndroidMessage<RoomUserListRequest, RoomUserListRequest.RoomUserListRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be initialised above CREATOR, which reads it during class initialisation.
     */
    public static final ProtoAdapter<RoomUserListRequest> ADAPTER = new RoomUserListRequestAdapter();

    public static final Parcelable.Creator<RoomUserListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Only room_id has a scalar default; the two lists default to empty in the builder.
     */
    public static final String DEFAULT_ROOM_ID = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    /**
     * Each list element is written as its own tag 2 entry, so the order in the list is the order
     * on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<String> user_ids;

    /**
     * An incoming tag 3 value with no matching UserRole constant is not dropped; decode keeps it
     * among the unknown fields.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<UserRole> user_roles;

    public RoomUserListRequest(String room_id, List<String> user_ids, List<UserRole> user_roles) {
        this(room_id, user_ids, user_roles, ByteString.EMPTY);
    }

    public RoomUserListRequest(String room_id, List<String> user_ids, List<UserRole> user_roles, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        // immutableCopyOf rejects a null list with an exception naming the field, so user_ids and
        // user_roles are never null after construction. equals, hashCode and toString rely on
        // that.
        this.user_ids = Internal.immutableCopyOf("user_ids", user_ids);
        this.user_roles = Internal.immutableCopyOf("user_roles", user_roles);
    }

    @Override
    public RoomUserListRequestBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24464);
        if (proxyResult.isSupported) {
            return (RoomUserListRequestBuilder) proxyResult.result;
        } else {
            RoomUserListRequestBuilder builder = new RoomUserListRequestBuilder();
            builder.roomId = room_id;
            // Internal.copyOf gives the builder mutable lists of its own, so adding to them later
            // leaves this message unchanged.
            builder.userIds = Internal.copyOf(user_ids);
            builder.userRoles = Internal.copyOf(user_roles);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24465);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomUserListRequest)) {
            return false;
        } else {
            RoomUserListRequest o = (RoomUserListRequest)other;
            // Lists are compared element by element in order, so the same ids in a different order
            // make the messages unequal. room_id may be null and goes through Internal.equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.room_id, o.room_id) ? false : (!this.user_ids.equals(o.user_ids) ? false : this.user_roles.equals(o.user_roles)));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24466);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                // The lists need no null check, unlike room_id, because the constructor guarantees
                // they exist. An empty java.util list hashes to 1.
                result = result * 37 + this.user_ids.hashCode();
                result = result * 37 + this.user_roles.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24467);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            // Empty lists are left out just as null scalars are, so a request with only room_id
            // "r1" prints RoomUserListRequest{room_id=r1}.
            if (!this.user_ids.isEmpty()) {
                builder.append(", user_ids=");
                builder.append(this.user_ids);
            }

            if (!this.user_roles.isEmpty()) {
                builder.append(", user_roles=");
                builder.append(this.user_roles);
            }

            return builder.replace(0, 2, "RoomUserListRequest{").append('}').toString();
        }
    }

    private static final class RoomUserListRequestAdapter extends ProtoAdapter<RoomUserListRequest> {
        public static ChangeQuickRedirect quickRedirect;

        RoomUserListRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomUserListRequest.class);
        }

        public int encodedSize(RoomUserListRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 24471);
            // asRepeated sizes every element with its own tag and sums the results. For two user
            // ids of three ASCII characters each, tag 2 costs 2 × (1 key byte + 1 length byte + 3)
            // = 10 bytes.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.user_ids) + UserRole.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_roles) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RoomUserListRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 24472).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                // An empty list writes nothing for its tag.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.user_ids);
                UserRole.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_roles);
                // Unknown bytes, including role numbers that decode could not map, follow tag 3.
                // An unmapped role therefore comes back after the known roles rather than in its
                // first position.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomUserListRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 24473);
            if (proxyResult.isSupported) {
                return (RoomUserListRequest) proxyResult.result;
            } else {
                RoomUserListRequest.RoomUserListRequestBuilder builder = new RoomUserListRequest.RoomUserListRequestBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        // Tags that never appeared leave the builder defaults: room_id empty and
                        // both lists empty.
                        return builder.buildRequest();
                    }

                    switch(tag) {
                        case 1:
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            // The lists have no setter. Each occurrence of tag 2 appends one
                            // element to the builder's list, so repeated entries, duplicates
                            // included, keep their order.
                            builder.userIds.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            // For a varint with no matching UserRole constant, the adapter throws
                            // EnumConstantNotFoundException carrying the raw number. The catch
                            // records tag 3 with that number as an unknown varint field, so a
                            // value of 99 with no constant stays out of user_roles but is written
                            // back as tag 3 = 99.
                            try {
                                builder.userRoles.add(UserRole.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            }
                            break;
                        default:
                            // Any other tag is consumed and buffered by the reader until the
                            // end-of-message step.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public RoomUserListRequest redact(RoomUserListRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 24474);
            if (proxyResult.isSupported) {
                return (RoomUserListRequest) proxyResult.result;
            } else {
                RoomUserListRequest.RoomUserListRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class RoomUserListRequestBuilder extends Message.Builder<RoomUserListRequest, RoomUserListRequestBuilder> {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Public fields; decode adds to userIds and userRoles directly instead of through setters.
         */
        public String roomId;

        public List<String> userIds;

        public List<UserRole> userRoles;

        /**
         * The lists start as fresh mutable lists, so decode can append to them without a null
         * check.
         */
        public RoomUserListRequestBuilder() {
            this.roomId = RoomUserListRequest.DEFAULT_ROOM_ID;
            this.userIds = Internal.newMutableList();
            this.userRoles = Internal.newMutableList();
        }

        public RoomUserListRequest.RoomUserListRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public RoomUserListRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 24470);
            // The constructor makes immutable copies of userIds and userRoles, so the builder can
            // keep changing afterwards without affecting the built message.
            return proxyResult.isSupported ? (RoomUserListRequest) proxyResult.result : new RoomUserListRequest(this.roomId, this.userIds, this.userRoles, super.buildUnknownFields());
        }

        @Override
        public RoomUserListRequest build() {
            return this.buildRequest();
        }
    }
}
