/*
 * Wraps a request for a live token as an immutable protobuf message with one enum field, the
 * user's role, and converts it to and from wire bytes and Android parcels. The nested adapter
 * encodes, sizes, decodes and redacts it, and CREATOR parcels through that adapter. Decoding fills
 * a builder and calls build, while newBuilder copies an instance back into a builder. Each method
 * first asks the patch proxy for a replacement result and uses that result when it is supported.
 */
package com.edu.daliai.middle.airoom.lesson.model;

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

public final class LiveTokenGetRequest extends AndroidMessage<LiveTokenGetRequest, LiveTokenGetRequest.LiveTokenGetRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<LiveTokenGetRequest> ADAPTER = new LiveTokenGetRequestAdapter();
    public static final Parcelable.Creator<LiveTokenGetRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Assigned in the static block further down, after ADAPTER and CREATOR are set up; only the
     * builder reads it.
     */
    public static final UserRole DEFAULT_ROLE;

    @WireField(
            adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER",
            tag = 1
    )
    public final UserRole role;

    public LiveTokenGetRequest(UserRole role) {
        this(role, ByteString.EMPTY);
    }

    /**
     * The role is stored as given, so null stays null here, unlike a builder, which starts from
     * DEFAULT_ROLE.
     */
    public LiveTokenGetRequest(UserRole role, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.role = role;
    }

    @Override
    public LiveTokenGetRequestBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25547);
        if (result.isSupported) {
            return (LiveTokenGetRequestBuilder) result.result;
        }
        LiveTokenGetRequestBuilder builder = new LiveTokenGetRequestBuilder();
        builder.role = this.role;
        // Unknown fields are carried over, including any role number that could not be mapped to a
        // UserRole during decoding.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25548);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveTokenGetRequest)) {
            return false;
        } else {
            LiveTokenGetRequest o = (LiveTokenGetRequest)other;
            // Two requests are equal only when their roles and their unknown fields match, so two
            // messages that each hold a different unmapped role number are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.role, o.role);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25549);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The result is cached once computed; 0 marks it as not yet computed, so a real hash of 0
        // is recomputed each time.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.role != null? this.role.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25550);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.role != null) {
            builder.append(", role=").append(this.role);
        }

        // With role null the buffer is empty, and replacing its first two characters still yields
        // "LiveTokenGetRequest{}".
        return builder.replace(0, 2, "LiveTokenGetRequest{").append('}').toString();
    }

    static {
        DEFAULT_ROLE = UserRole.UserRoleUnknown;
    }

    private static final class LiveTokenGetRequestAdapter extends ProtoAdapter<LiveTokenGetRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LiveTokenGetRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveTokenGetRequest.class);
        }

        @Override
        public int encodedSize(LiveTokenGetRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,25552);
            // A null role adds nothing to the size; a set role, including the default one, is
            // counted with its tag.
            return result.isSupported? (Integer)result.result : UserRole.ADAPTER.encodedSizeWithTag(1, value.role) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveTokenGetRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[] {writer, value},this,changeQuickRedirect,false,25553).isSupported) {
                return;
            }

            // The role is written only when it is not null, and the unknown bytes follow it
            // unchanged.
            UserRole.ADAPTER.encodeWithTag(writer, 1, value.role);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveTokenGetRequest decode(ProtoReader reader) throws IOException {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,25554);

            if(result.isSupported){
                return (LiveTokenGetRequest)result.result;
            }

            LiveTokenGetRequestBuilder builder = new LiveTokenGetRequestBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // A role number that UserRole does not define makes the adapter throw, and the
                // catch stores that number under tag 1 as an unknown varint, so encoding the
                // message again writes it back.
                if (tag == 1) {
                    try {
                        builder.role(UserRole.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // Unknown enum values are kept as unknown varint fields
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                    }
                } else {
                    // Other tags are skipped while their bytes are kept for the unknown fields
                    // gathered when the message ends.
                    reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public LiveTokenGetRequest redact(LiveTokenGetRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,25555);

            if(result.isSupported){
                return (LiveTokenGetRequest)result.result;
            }

            // The role is kept as it is and only the unknown fields are dropped, which also drops
            // any unmapped role number saved while decoding.
            LiveTokenGetRequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class LiveTokenGetRequestBuilder extends Message.Builder<LiveTokenGetRequest, LiveTokenGetRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public UserRole role;

        public LiveTokenGetRequestBuilder() {
            // A fresh builder holds DEFAULT_ROLE, so a request decoded without tag 1 reports that
            // role and not null.
            this.role = LiveTokenGetRequest.DEFAULT_ROLE;
        }

        public LiveTokenGetRequestBuilder role(UserRole role) {
            this.role = role;
            return this;
        }

        @Override
        public LiveTokenGetRequest build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25551);
            if(result.isSupported){
                return (LiveTokenGetRequest)result.result;
            }
            // The unknown fields collected by the builder, such as an unmapped role from decoding,
            // go into the new message.
            return new LiveTokenGetRequest(this.role, super.buildUnknownFields());
        }
    }
}
