/*
 * Holds two string identifiers, room_id on tag 1 and aiware_id on tag 2, as an immutable protobuf
 * message that can also be passed as a Parcelable through CREATOR. The builder collects the values
 * and buildRequest makes the message. The nested adapter turns wire bytes into a builder and back,
 * keeping unrecognized tags as unknown fields. equals and hashCode cover both ids and the unknown
 * fields, and toString covers both ids. Many methods first ask the patch proxy and return its
 * result when it reports isSupported.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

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
 * Fields are public and final; a changed copy is made through newBuilder and the setters.
 */
public final class PreLoadAiwareDetailRequest extends AndroidMessage<PreLoadAiwareDetailRequest, PreLoadAiwareDetailRequest.PreLoadAiwareDetailRequestBuilder> {
    /**
     * Assigned before CREATOR in the static block because newCreator reads it; the constructor
     * passes it to super.
     */
    public static final ProtoAdapter<PreLoadAiwareDetailRequest> ADAPTER;
    public static final Parcelable.Creator<PreLoadAiwareDetailRequest> CREATOR;
    /**
     * These equal the builder's start values; the constructors store whatever they are given, null
     * included.
     */
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_AIWARE_ID = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    static {
        ADAPTER = new PreLoadAiwareDetailRequestAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Convenience form with no unknown fields.
     */
    public PreLoadAiwareDetailRequest(String roomId, String aiwareId) {
        this(roomId, aiwareId, ByteString.EMPTY);
    }

    public PreLoadAiwareDetailRequest(String roomId, String aiwareId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = roomId;
        this.aiware_id = aiwareId;
    }

    @Override
    public PreLoadAiwareDetailRequestBuilder newBuilder() {
        // A supported patch result replaces the copy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26079);
        if (proxy.isSupported) {
            return (PreLoadAiwareDetailRequestBuilder) proxy.result;
        } else {
            // Nulls in the message overwrite the builder's empty-string start values, so a rebuilt
            // copy keeps them null.
            PreLoadAiwareDetailRequestBuilder builder = new PreLoadAiwareDetailRequestBuilder();
            builder.roomId = this.room_id;
            builder.aiwareId = this.aiware_id;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26080);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (object == this) {
            return true;
        } else if (!(object instanceof PreLoadAiwareDetailRequest)) {
            return false;
        } else {
            PreLoadAiwareDetailRequest o = (PreLoadAiwareDetailRequest) object;
            // Unknown fields are checked first, then room_id, then aiware_id, with Internal.equals
            // treating two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.room_id, o.room_id) ? false : Internal.equals(this.aiware_id, o.aiware_id));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26081);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Cached in the inherited hashCode field, with 0 read as not yet computed. With an
            // unknown-field hash of 1, a room_id hash of 2 and an aiware_id hash of 3, the steps
            // give 1*37+2 = 39, then 39*37+3 = 1446, which is stored.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                int scaled = result * 37;
                String text = this.room_id;
                result = scaled + (text != null ? text.hashCode() : 0);
                scaled = result * 37;
                text = this.aiware_id;
                result = scaled + (text != null ? text.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26082);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Present ids are appended with a leading separator, then replace(0, 2, ...) turns the
            // first one into the prefix. room_id r1 alone gives
            // PreLoadAiwareDetailRequest{room_id=r1}, and both ids null give
            // PreLoadAiwareDetailRequest{}.
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=");
                builder.append(this.aiware_id);
            }

            builder.replace(0, 2, "PreLoadAiwareDetailRequest{");
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * The raw overrides cast and forward to the typed methods; LENGTH_DELIMITED makes the message
     * travel as a length-prefixed field when embedded.
     */
    private static final class PreLoadAiwareDetailRequestAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        PreLoadAiwareDetailRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PreLoadAiwareDetailRequest.class);
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object o) throws IOException {
            encodeMessage(protoWriter, (PreLoadAiwareDetailRequest) o);
        }

        @Override
        public int encodedSize(Object o) {
            return encodedSizeOf((PreLoadAiwareDetailRequest) o);
        }

        @Override
        public Object redact(Object o) {
            return redactMessage((PreLoadAiwareDetailRequest) o);
        }

        public int encodedSizeOf(PreLoadAiwareDetailRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26084);
            // Two tagged strings plus the unknown bytes, with Wire counting a null string as 0
            // bytes. For room_id "ab" the field costs one tag byte, one length byte and two data
            // bytes, 4 in all.
            return proxy.isSupported ? (Integer) proxy.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, PreLoadAiwareDetailRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26085).isSupported) {
                // Written in tag order, skipping null ids; the unknown bytes go last so they
                // survive a round trip.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
                writer.writeBytes(value.unknownFields());
            }
        }

        public PreLoadAiwareDetailRequest decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26086);
            if (proxy.isSupported) {
                return (PreLoadAiwareDetailRequest) proxy.result;
            } else {
                // A fresh builder means an id missing on the wire comes out as an empty string,
                // not null.
                PreLoadAiwareDetailRequestBuilder builder = new PreLoadAiwareDetailRequestBuilder();
                long token = reader.beginMessage();

                while (true) {
                    // -1 marks the end of this message's bytes.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }

                    // A repeated tag overwrites the earlier value; any tag other than 1 or 2 is
                    // kept as an unknown field.
                    switch (tag) {
                        case 1:
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public PreLoadAiwareDetailRequest redactMessage(PreLoadAiwareDetailRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26087);
            if (proxy.isSupported) {
                return (PreLoadAiwareDetailRequest) proxy.result;
            } else {
                // Both ids are plain strings and are kept; only the unknown fields are removed.
                PreLoadAiwareDetailRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Public fields let newBuilder write them directly; each setter accepts null and returns this
     * for chaining.
     */
    public static final class PreLoadAiwareDetailRequestBuilder extends Message.Builder<PreLoadAiwareDetailRequest, PreLoadAiwareDetailRequest.PreLoadAiwareDetailRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId;
        public String roomId;

        /**
         * Empty strings are what decodeMessage leaves for an id that never appears.
         */
        public PreLoadAiwareDetailRequestBuilder() {
            this.roomId = "";
            this.aiwareId = "";
        }

        public PreLoadAiwareDetailRequest.PreLoadAiwareDetailRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public PreLoadAiwareDetailRequest.PreLoadAiwareDetailRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        @Override
        public PreLoadAiwareDetailRequest build() {
            return this.buildRequest();
        }

        /**
         * build() delegates here; each call makes a new message from the current ids and the
         * unknown fields gathered through addUnknownFields.
         */
        public PreLoadAiwareDetailRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26083);
            return proxy.isSupported ? (PreLoadAiwareDetailRequest) proxy.result : new PreLoadAiwareDetailRequest(this.roomId, this.aiwareId, super.buildUnknownFields());
        }
    }
}
