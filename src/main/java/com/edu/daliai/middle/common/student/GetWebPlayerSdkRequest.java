/*
 * Defines a Wire protocol-buffer message with two optional string fields, room_id (tag 1) and
 * aiware_id (tag 2), along with its binary adapter and a builder. RequestAdapter.decode fills a
 * RequestBuilder one tag at a time and finishes with buildRequest. Encoding writes tag 1, then tag
 * 2, then any unknown bytes that were kept. The Parcelable CREATOR reuses the same adapter, so
 * parcels and wire bytes share one format. Every method that calls PatchProxy runs its own body
 * only when the proxy reports no supported result.
 */
package com.edu.daliai.middle.common.student;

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

public final class GetWebPlayerSdkRequest extends AndroidMessage<GetWebPlayerSdkRequest, GetWebPlayerSdkRequest.RequestBuilder> {
    /**
     * One shared adapter, also passed to the superclass, so sizing, encoding and decoding of every
     * instance go through RequestAdapter.
     */
    public static final ProtoAdapter<GetWebPlayerSdkRequest> ADAPTER = new RequestAdapter();
    /**
     * Parcel creator built from ADAPTER, so a parceled instance is written and read back as its
     * protobuf bytes.
     */
    public static final Parcelable.Creator<GetWebPlayerSdkRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Redirect argument for the outer class's PatchProxy.proxy calls; the adapter and builder each
     * pass their own static field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag 2 string; it can be null when built directly through the constructor, but decode and the
     * builder default it to an empty string.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String aiware_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    /**
     * Same as the full constructor with no unknown fields.
     */
    public GetWebPlayerSdkRequest(String room_id, String aiware_id) {
        this(room_id, aiware_id, ByteString.EMPTY);
    }

    /**
     * Stores the values without null checks; unknownFields holds bytes for tags this class does
     * not know, so re-encoding passes them through.
     */
    public GetWebPlayerSdkRequest(String room_id, String aiware_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
    }

    @Override
    public RequestBuilder newBuilder() {
        // A supported proxy result replaces the whole body; otherwise the fields are copied into a
        // fresh builder.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28492);
        if (proxyResult.isSupported) {
            return (RequestBuilder) proxyResult.result;
        } else {
            RequestBuilder builder = new RequestBuilder();
            builder.roomId = this.room_id;
            builder.aiwareId = this.aiware_id;
            // Carrying the unknown fields over lets a message rebuilt from this builder keep bytes
            // it could not interpret.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28493);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetWebPlayerSdkRequest)) {
            return false;
        } else {
            GetWebPlayerSdkRequest o = (GetWebPlayerSdkRequest) other;
            // Equal only when the unknown fields and both strings match; Internal.equals treats
            // two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.room_id, o.room_id) || !Internal.equals(this.aiware_id, o.aiware_id) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28494);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // this.hashCode is the cache inherited from the message base, with 0 meaning "not
            // computed", so a message whose hash really is 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                int result1 = this.unknownFields().hashCode();
                // Works out to u*37*37 + room*37 + aiware, with int overflow wrapping and a null
                // field adding 0; for example u=1, room hash 2 and aiware hash 3 give 1369 + 74 +
                // 3 = 1446.
                result1 = result1 * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                result1 = result1 * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
                this.hashCode = result1;
                return result1;
            } else {
                return result;
            }
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28495);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field gets a ", " prefix, and the replace then swaps the first two
            // characters for the header: room_id "r1" alone gives
            // GetWebPlayerSdkRequest{room_id=r1}. With both fields null, replace clamps its end to
            // the empty length and the result is GetWebPlayerSdkRequest{}.
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=");
                builder.append(this.aiware_id);
            }

            return builder.replace(0, 2, "GetWebPlayerSdkRequest{").append('}').toString();
        }
    }

    /**
     * Binary codec for the message; encodedSize and encode must list the same tags for the length
     * prefix to match the bytes written.
     */
    private static final class RequestAdapter extends ProtoAdapter<GetWebPlayerSdkRequest> {
        public static ChangeQuickRedirect adapterRedirect;

        public RequestAdapter() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written
            // with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, GetWebPlayerSdkRequest.class);
        }

        public int encodedSize(GetWebPlayerSdkRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 28497);
            // Adds the tag-plus-value sizes of both strings and the raw unknown bytes; a null
            // field sizes to 0.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetWebPlayerSdkRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 28498).isSupported) {
                // Known fields go first in tag order, followed by the raw unknown bytes; a null
                // field writes nothing.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
                writer.writeBytes(value.unknownFields());
            }
        }

        public GetWebPlayerSdkRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 28499);
            if (proxyResult.isSupported) {
                return (GetWebPlayerSdkRequest) proxyResult.result;
            } else {
                RequestBuilder builder = new RequestBuilder();
                // The token from beginMessage is needed by endMessageAndGetUnknownFields to close
                // this message and collect the skipped fields.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of the message; an absent tag keeps the builder's ""
                    // default, so both strings of a message decoded here are non-null.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }

                    switch (tag) {
                        case 1:
                            // If the tag appears again, the later value overwrites the earlier
                            // one.
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // The reader buffers unrecognised tags and hands them back as unknown
                            // fields at the end of the message.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public GetWebPlayerSdkRequest redact(GetWebPlayerSdkRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 28500);
            if (proxyResult.isSupported) {
                return (GetWebPlayerSdkRequest) proxyResult.result;
            } else {
                // Neither string is marked for redaction, so both values are kept and only the
                // unknown fields are dropped.
                RequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Mutable staging used by decode and newBuilder; both fields start as empty strings, the same
     * value as DEFAULT_ROOM_ID and DEFAULT_AIWARE_ID.
     */
    public static final class RequestBuilder extends Builder<GetWebPlayerSdkRequest, GetWebPlayerSdkRequest.RequestBuilder> {
        public static ChangeQuickRedirect builderRedirect;
        public String roomId = "";
        public String aiwareId = "";

        public RequestBuilder() {
        }

        public GetWebPlayerSdkRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 28496);
            // Passes the current field values and the accumulated unknown fields to the full
            // constructor.
            return proxyResult.isSupported ? (GetWebPlayerSdkRequest) proxyResult.result : new GetWebPlayerSdkRequest(this.roomId, this.aiwareId, super.buildUnknownFields());
        }

        /**
         * Accepts null without a check; a null then reaches the message and is skipped when
         * encoding.
         */
        public RequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public RequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        /**
         * Meets the base Builder contract by delegating, so both entry points go through the same
         * proxy check.
         */
        public GetWebPlayerSdkRequest build() {
            return this.buildRequest();
        }
    }
}
