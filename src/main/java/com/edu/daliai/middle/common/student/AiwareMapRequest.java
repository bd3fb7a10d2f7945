/*
 * Defines a protobuf request message with a room id, an aiware id, a used-time count and a main
 * title index, plus its Wire adapter and builder. Callers fill a RequestBuilder and call build or
 * buildRequest to get an immutable message. newBuilder goes the other way by copying every field
 * and the unknown bytes into a fresh builder. RequestAdapter writes tags 1 to 4 and then the
 * unknown bytes, and its decode reads tags back through a RequestBuilder. Every overridden method
 * first calls PatchProxy.proxy and, when the result reports isSupported, returns that result
 * instead of running its own body.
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

/**
 * Instances are immutable because every field is final and set once in the constructor, so
 * changing a value means newBuilder, a setter, then build.
 */
public final class AiwareMapRequest extends AndroidMessage<AiwareMapRequest, AiwareMapRequest.RequestBuilder> {
    /**
     * CREATOR below is built from this adapter, so it must stay declared above CREATOR; static
     * fields initialize top to bottom, and parcelling goes through RequestAdapter.
     */
    public static final ProtoAdapter<AiwareMapRequest> ADAPTER = new RequestAdapter();
    public static final Parcelable.Creator<AiwareMapRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Passed to every PatchProxy.proxy call in this class; the adapter and the builder each have
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_AIWARE_ID = "";
    public static final Integer DEFAULT_CURRENT_USED_TIME = 0;
    public static final Integer DEFAULT_MAIN_TITLE_INDEX;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String aiware_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer current_used_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer main_title_index;

    static {
        // Makes the default title index the very same Integer object as the used-time default,
        // value 0.
        DEFAULT_MAIN_TITLE_INDEX = DEFAULT_CURRENT_USED_TIME;
    }

    /**
     * Uses ByteString.EMPTY for the unknown fields, so the result equals a decoded message with
     * the same values that carried no unrecognised tags.
     */
    public AiwareMapRequest(String room_id, String aiware_id, Integer current_used_time, Integer main_title_index) {
        this(room_id, aiware_id, current_used_time, main_title_index, ByteString.EMPTY);
    }

    /**
     * Stores values as given, null included; only the builder applies the empty-string and 0
     * defaults.
     */
    public AiwareMapRequest(String room_id, String aiware_id, Integer current_used_time, Integer main_title_index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.current_used_time = current_used_time;
        this.main_title_index = main_title_index;
    }

    @Override
    public RequestBuilder newBuilder() {
        // Copies all four fields and the unknown bytes, so calling build on the untouched builder
        // yields a message equal to this one; redact depends on this copy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28284);
        if (proxy.isSupported) {
            return (RequestBuilder) proxy.result;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.room_id = this.room_id;
        requestBuilder.aiware_id = this.aiware_id;
        requestBuilder.current_used_time = this.current_used_time;
        requestBuilder.main_title_index = this.main_title_index;
        requestBuilder.addUnknownFields(unknownFields());
        return requestBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares unknownFields first and then each field with Internal.equals, which treats two
        // nulls as equal, so messages that differ only in unrecognised tags are not equal.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28285);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof AiwareMapRequest)) {
                return false;
            }
            AiwareMapRequest aiwareMapRequest = (AiwareMapRequest) obj;
            if (!unknownFields().equals(aiwareMapRequest.unknownFields()) || !Internal.equals(this.room_id, aiwareMapRequest.room_id) || !Internal.equals(this.aiware_id, aiwareMapRequest.aiware_id) || !Internal.equals(this.current_used_time, aiwareMapRequest.current_used_time) || !Internal.equals(this.main_title_index, aiwareMapRequest.main_title_index)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28286);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds each part in as running*37 + part, with null counting as 0 and int overflow
        // wrapping. For example, with unknown-field hash h, null ids, current_used_time 0 and
        // main_title_index 2, the result is h*1874161 + 2.
        int hashCode = (unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0);
        int i2 = ((hashCode * 37) + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37;
        int hashCode2 = this.current_used_time != null ? this.current_used_time.hashCode() : 0;
        int i3 = (i2 + hashCode2) * 37;
        int hashCode3 = this.main_title_index != null ? this.main_title_index.hashCode() : 0;
        int i4 = i3 + hashCode3;
        this.hashCode = i4;
        return i4;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28287);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null field appends ", name=value", and the replace below swaps the leading ", "
        // for the class name and a brace. For example, room_id "r1" and current_used_time 5 with
        // the rest null give AiwareMapRequest{room_id=r1, current_used_time=5}. With every field
        // null the builder is empty, replace clamps its end to 0, and the result is
        // AiwareMapRequest{}.
        StringBuilder sb = new StringBuilder();
        if (this.room_id != null) {
            sb.append(", room_id=");
            sb.append(this.room_id);
        }
        if (this.aiware_id != null) {
            sb.append(", aiware_id=");
            sb.append(this.aiware_id);
        }
        if (this.current_used_time != null) {
            sb.append(", current_used_time=");
            sb.append(this.current_used_time);
        }
        if (this.main_title_index != null) {
            sb.append(", main_title_index=");
            sb.append(this.main_title_index);
        }
        StringBuilder replace = sb.replace(0, 2, "AiwareMapRequest{");
        replace.append('}');
        return replace.toString();
    }

    private static final class RequestAdapter extends ProtoAdapter<AiwareMapRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestAdapter() {
            // LENGTH_DELIMITED makes this message go out as a length-prefixed blob when it is
            // nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, AiwareMapRequest.class);
        }

        @Override
        public int encodedSize(AiwareMapRequest aiwareMapRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareMapRequest}, this, changeQuickRedirect, false, 28289);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must sum exactly the fields that encode writes, unknown bytes included, or a length
            // prefix computed from it would disagree with the bytes actually written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, aiwareMapRequest.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, aiwareMapRequest.aiware_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, aiwareMapRequest.current_used_time) + ProtoAdapter.INT32.encodedSizeWithTag(4, aiwareMapRequest.main_title_index) + aiwareMapRequest.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, AiwareMapRequest aiwareMapRequest) throws IOException {
            // When the patch hook handles the call, nothing is written here. Otherwise fields go
            // out in tag order, and the unknown bytes are appended unchanged so that tags this
            // class does not know survive a decode and re-encode.
            if (!PatchProxy.proxy(new Object[]{protoWriter, aiwareMapRequest}, this, changeQuickRedirect, false, 28290).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, aiwareMapRequest.room_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, aiwareMapRequest.aiware_id);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, aiwareMapRequest.current_used_time);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, aiwareMapRequest.main_title_index);
                protoWriter.writeBytes(aiwareMapRequest.unknownFields());
            }
        }

        @Override
        public AiwareMapRequest decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28291);
            if (proxy.isSupported) {
                return (AiwareMapRequest) proxy.result;
            }
            // Starts from the builder defaults of empty strings and 0, so a tag missing from the
            // input leaves its default rather than null. A repeated tag calls its setter again, so
            // the last value read wins.
            RequestBuilder requestBuilder = new RequestBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message; the unknown bytes collected since beginMessage
                // are attached before building.
                if (nextTag == -1) {
                    requestBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return requestBuilder.buildRequest();
                } else if (nextTag == 1) {
                    requestBuilder.setRoomId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    requestBuilder.setAiwareId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    requestBuilder.setCurrentUsedTime(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag != 4) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    requestBuilder.setMainTitleIndex(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        @Override
        public AiwareMapRequest redact(AiwareMapRequest aiwareMapRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareMapRequest}, this, changeQuickRedirect, false, 28292);
            if (proxy.isSupported) {
                return (AiwareMapRequest) proxy.result;
            }
            // No field is a nested message, so redacting only clears the unknown bytes; the four
            // known values are copied over unchanged.
            RequestBuilder newBuilder = aiwareMapRequest.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildRequest();
        }
    }

    /**
     * Fields are public, so callers may assign them directly, as newBuilder does, without going
     * through the setters.
     */
    public static final class RequestBuilder extends Message.Builder<AiwareMapRequest, RequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiware_id;
        public Integer current_used_time;
        public Integer main_title_index;
        public String room_id;

        public AiwareMapRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28288);
            if (proxy.isSupported) {
                return (AiwareMapRequest) proxy.result;
            }
            // buildUnknownFields returns whatever addUnknownFields gathered. Field values are only
            // read here, so the builder can be built again.
            return new AiwareMapRequest(this.room_id, this.aiware_id, this.current_used_time, this.main_title_index, super.buildUnknownFields());
        }

        @Override
        public AiwareMapRequest build() {
            // Lets generic Wire code that calls build get the same message as buildRequest.
            return buildRequest();
        }

        /**
         * Applies the same values as the DEFAULT_ constants: empty strings for both ids and 0 for
         * both counters.
         */
        public RequestBuilder() {
            String empty = "";
            this.room_id = empty;
            this.aiware_id = empty;
            Integer zero = AiwareMapRequest.DEFAULT_CURRENT_USED_TIME;
            this.current_used_time = zero;
            this.main_title_index = zero;
        }

        /**
         * Like every setter below, this accepts null, which then leaves the field out of toString
         * and counts as 0 in hashCode. It returns this so calls can be chained.
         */
        public RequestBuilder setRoomId(String roomId) {
            this.room_id = roomId;
            return this;
        }

        public RequestBuilder setAiwareId(String aiwareId) {
            this.aiware_id = aiwareId;
            return this;
        }

        public RequestBuilder setCurrentUsedTime(Integer currentUsedTime) {
            this.current_used_time = currentUsedTime;
            return this;
        }

        public RequestBuilder setMainTitleIndex(Integer mainTitleIndex) {
            this.main_title_index = mainTitleIndex;
            return this;
        }
    }
}
