/*
 * Defines a protobuf response message with an error code, error tips, a message, a remaining time,
 * a completion percentage string, a nested Mesh and a nested ResponseExtra, plus its Wire adapter
 * and builder. ResponseBuilder is the only place defaults are applied; both callers and
 * ResponseAdapter.decode fill it and then call buildResponse. ResponseAdapter writes tags 1 to 6,
 * then tag 255, then the unknown bytes, and decode routes each tag to a setter. Redaction recurses
 * into the two nested messages through their own adapters. Every overridden method first calls
 * PatchProxy.proxy and, when it reports isSupported, returns that result instead.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.cms.Mesh;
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
 * Instances are immutable because all fields are final; build a changed copy through newBuilder,
 * the setters and build.
 */
public final class AiwareMapResponse extends AndroidMessage<AiwareMapResponse, AiwareMapResponse.ResponseBuilder> {
    /**
     * CREATOR is built from this adapter, so it must stay declared after it, since static fields
     * initialize in order.
     */
    public static final ProtoAdapter<AiwareMapResponse> ADAPTER = new ResponseAdapter();
    public static final Parcelable.Creator<AiwareMapResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final Integer DEFAULT_REMAINING_TIME;
    public static final String DEFAULT_COMPLETION_PERCENTAGE = "";
    private static final long serialVersionUID = 0;
    /**
     * Passed to every PatchProxy.proxy call in this class; the adapter and the builder keep
     * separate fields of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer remaining_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String completion_percentage;
    /**
     * The adapter string in the annotation names Mesh.ADAPTER, and that same adapter is called
     * directly in encode, decode, encodedSize and redact, so all of these must change together.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.Mesh#ADAPTER", tag = 6)
    public final Mesh aiware_mesh;
    /**
     * Uses tag 255, far from the 1 to 6 range, which is why decode handles it in the default
     * branch of its switch.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    static {
        // DEFAULT_ERR_NO is declared above this block and so is already set; the default remaining
        // time shares its Integer object, value 0.
        DEFAULT_REMAINING_TIME = DEFAULT_ERR_NO;
    }

    public AiwareMapResponse(Integer err_no, String err_tips, String message, Integer remaining_time, String completion_percentage, Mesh aiware_mesh, ResponseExtra extra) {
        // Passes ByteString.EMPTY, so the message equals a decoded one with the same values and no
        // unrecognised tags.
        this(err_no, err_tips, message, remaining_time, completion_percentage, aiware_mesh, extra, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, null included; the mesh and extra objects are kept by reference.
     */
    public AiwareMapResponse(Integer err_no, String err_tips, String message, Integer remaining_time, String completion_percentage, Mesh aiware_mesh, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.remaining_time = remaining_time;
        this.completion_percentage = completion_percentage;
        this.aiware_mesh = aiware_mesh;
        this.extra = extra;
    }

    @Override
    public ResponseBuilder newBuilder() {
        // Copies every field and the unknown bytes, so building the untouched builder gives an
        // equal message. The nested mesh and extra are shared by reference with this message, not
        // copied.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28293);
        if (proxy.isSupported) {
            return (ResponseBuilder) proxy.result;
        }
        ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.err_no = this.err_no;
        responseBuilder.err_tips = this.err_tips;
        responseBuilder.message = this.message;
        responseBuilder.remaining_time = this.remaining_time;
        responseBuilder.completion_percentage = this.completion_percentage;
        responseBuilder.aiware_mesh = this.aiware_mesh;
        responseBuilder.extra = this.extra;
        responseBuilder.addUnknownFields(unknownFields());
        return responseBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks unknownFields first and then each of the seven fields with Internal.equals, where
        // two nulls count as equal; the nested messages are compared with their own equals.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28294);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof AiwareMapResponse)) {
                return false;
            }
            AiwareMapResponse aiwareMapResponse = (AiwareMapResponse) obj;
            if (!unknownFields().equals(aiwareMapResponse.unknownFields()) || !Internal.equals(this.err_no, aiwareMapResponse.err_no) || !Internal.equals(this.err_tips, aiwareMapResponse.err_tips) || !Internal.equals(this.message, aiwareMapResponse.message) || !Internal.equals(this.remaining_time, aiwareMapResponse.remaining_time) || !Internal.equals(this.completion_percentage, aiwareMapResponse.completion_percentage) || !Internal.equals(this.aiware_mesh, aiwareMapResponse.aiware_mesh) || !Internal.equals(this.extra, aiwareMapResponse.extra)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28295);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 0 in the cached hashCode field means not yet computed, so a true hash of 0 is recomputed
        // on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step is running*37 + part, with null parts counting as 0 and overflow wrapping. For
        // example, with unknown-field hash h and err_no 3 as the only non-null field, the result
        // is (h*37 + 3)*37^6, which wraps in int arithmetic.
        int hashCode = unknownFields().hashCode() * 37;
        int hashCode2 = this.err_no != null ? this.err_no.hashCode() : 0;
        int i2 = (hashCode + hashCode2) * 37;
        int hashCode3 = this.err_tips != null ? this.err_tips.hashCode() : 0;
        int i3 = (i2 + hashCode3) * 37;
        int hashCode4 = this.message != null ? this.message.hashCode() : 0;
        int i4 = (i3 + hashCode4) * 37;
        int hashCode5 = this.remaining_time != null ? this.remaining_time.hashCode() : 0;
        int i5 = (i4 + hashCode5) * 37;
        int hashCode6 = this.completion_percentage != null ? this.completion_percentage.hashCode() : 0;
        int i6 = (i5 + hashCode6) * 37;
        int hashCode7 = this.aiware_mesh != null ? this.aiware_mesh.hashCode() : 0;
        int i7 = (i6 + hashCode7) * 37;
        int hashCode8 = this.extra != null ? this.extra.hashCode() : 0;
        int i8 = i7 + hashCode8;
        this.hashCode = i8;
        return i8;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28296);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends ", name=value" only for non-null fields, then replaces the first two characters
        // with the class name and a brace. For example, err_no 0 and message "ok" give
        // AiwareMapResponse{err_no=0, message=ok}. The nested objects print through their own
        // toString. With every field null, replace clamps to the empty builder and the result is
        // AiwareMapResponse{}.
        StringBuilder sb = new StringBuilder();
        if (this.err_no != null) {
            sb.append(", err_no=");
            sb.append(this.err_no);
        }
        if (this.err_tips != null) {
            sb.append(", err_tips=");
            sb.append(this.err_tips);
        }
        if (this.message != null) {
            sb.append(", message=");
            sb.append(this.message);
        }
        if (this.remaining_time != null) {
            sb.append(", remaining_time=");
            sb.append(this.remaining_time);
        }
        if (this.completion_percentage != null) {
            sb.append(", completion_percentage=");
            sb.append(this.completion_percentage);
        }
        if (this.aiware_mesh != null) {
            sb.append(", aiware_mesh=");
            sb.append(this.aiware_mesh);
        }
        if (this.extra != null) {
            sb.append(", extra=");
            sb.append(this.extra);
        }
        StringBuilder replace = sb.replace(0, 2, "AiwareMapResponse{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ResponseAdapter extends ProtoAdapter<AiwareMapResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResponseAdapter() {
            // LENGTH_DELIMITED makes this message go out as a length-prefixed blob when nested in
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, AiwareMapResponse.class);
        }

        @Override
        public int encodedSize(AiwareMapResponse aiwareMapResponse) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareMapResponse}, this, changeQuickRedirect, false, 28298);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The terms must match encode field for field, including the nested sizes and the
            // unknown bytes, or the length prefix written for a nested instance would be wrong.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, aiwareMapResponse.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, aiwareMapResponse.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, aiwareMapResponse.message) + ProtoAdapter.INT32.encodedSizeWithTag(4, aiwareMapResponse.remaining_time) + ProtoAdapter.STRING.encodedSizeWithTag(5, aiwareMapResponse.completion_percentage) + Mesh.ADAPTER.encodedSizeWithTag(6, aiwareMapResponse.aiware_mesh) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, aiwareMapResponse.extra) + aiwareMapResponse.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, AiwareMapResponse aiwareMapResponse) throws IOException {
            // Nothing is written when the patch hook handles the call. Fields go out in tag order
            // with 255 last among the known fields, and the unknown bytes are appended so that
            // tags this class does not know survive a round trip.
            if (!PatchProxy.proxy(new Object[]{protoWriter, aiwareMapResponse}, this, changeQuickRedirect, false, 28299).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, aiwareMapResponse.err_no);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, aiwareMapResponse.err_tips);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, aiwareMapResponse.message);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, aiwareMapResponse.remaining_time);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, aiwareMapResponse.completion_percentage);
                Mesh.ADAPTER.encodeWithTag(protoWriter, 6, aiwareMapResponse.aiware_mesh);
                ResponseExtra.ADAPTER.encodeWithTag(protoWriter, 255, aiwareMapResponse.extra);
                protoWriter.writeBytes(aiwareMapResponse.unknownFields());
            }
        }

        @Override
        public AiwareMapResponse decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28300);
            if (proxy.isSupported) {
                return (AiwareMapResponse) proxy.result;
            }
            // The builder starts with 0 and empty strings for the scalar fields and null for mesh
            // and extra, so tags missing from the input keep those values. A repeated tag
            // overwrites the earlier value.
            ResponseBuilder responseBuilder = new ResponseBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message; only then are the unknown bytes gathered since
                // beginMessage attached and the message built.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            responseBuilder.setErrNo(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 2:
                            responseBuilder.setErrTips(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            responseBuilder.setMessage(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            responseBuilder.setRemainingTime(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 5:
                            responseBuilder.setCompletionPercentage(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 6:
                            // The nested Mesh is decoded by its own adapter from the same reader,
                            // and that adapter consumes exactly its length-prefixed bytes.
                            responseBuilder.setAiwareMesh(Mesh.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Any tag other than 1 to 6 and 255 is read and kept as an unknown
                            // field, so it is written back out by encode.
                            if (nextTag != 255) {
                                protoReader.readUnknownField(nextTag);
                                break;
                            } else {
                                responseBuilder.setExtra(ResponseExtra.ADAPTER.decode(protoReader));
                                break;
                            }
                    }
                } else {
                    responseBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return responseBuilder.buildResponse();
                }
            }
        }

        @Override
        public AiwareMapResponse redact(AiwareMapResponse aiwareMapResponse) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareMapResponse}, this, changeQuickRedirect, false, 28301);
            if (proxy.isSupported) {
                return (AiwareMapResponse) proxy.result;
            }
            // Works on a copy from newBuilder, so the original message is untouched. The nested
            // messages are replaced by their redacted forms only when present, because redacting
            // null through the adapter is not attempted.
            ResponseBuilder newBuilder = aiwareMapResponse.newBuilder();
            if (newBuilder.aiware_mesh != null) {
                newBuilder.aiware_mesh = Mesh.ADAPTER.redact(newBuilder.aiware_mesh);
            }
            if (newBuilder.extra != null) {
                newBuilder.extra = ResponseExtra.ADAPTER.redact(newBuilder.extra);
            }
            // Unknown bytes are dropped last, after the nested fields are redacted; the scalar
            // fields and strings are copied unchanged.
            newBuilder.clearUnknownFields();
            return newBuilder.buildResponse();
        }
    }

    /**
     * Fields are public, so newBuilder and callers can set them directly as well as through the
     * setters.
     */
    public static final class ResponseBuilder extends Message.Builder<AiwareMapResponse, ResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Mesh aiware_mesh;
        public String completion_percentage;
        public ResponseExtra extra;
        public Integer err_no;
        public String err_tips;
        public String message;
        public Integer remaining_time;

        /**
         * Applies the same values as the DEFAULT_ constants; aiware_mesh and extra are left null
         * because no default exists for them.
         */
        public ResponseBuilder() {
            Integer zero = AiwareMapResponse.DEFAULT_ERR_NO;
            this.err_no = zero;
            this.err_tips = "";
            this.message = "";
            this.remaining_time = zero;
            this.completion_percentage = "";
        }

        /**
         * Like the other setters, this accepts null and returns this for chaining. A null value is
         * left out of toString and counts as 0 in hashCode.
         */
        public ResponseBuilder setErrNo(Integer errNo) {
            this.err_no = errNo;
            return this;
        }

        public ResponseBuilder setErrTips(String errTips) {
            this.err_tips = errTips;
            return this;
        }

        public ResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder setRemainingTime(Integer remainingTime) {
            this.remaining_time = remainingTime;
            return this;
        }

        public ResponseBuilder setCompletionPercentage(String completionPercentage) {
            this.completion_percentage = completionPercentage;
            return this;
        }

        /**
         * Stores the given Mesh by reference; changes to that object made later would show in the
         * built message.
         */
        public ResponseBuilder setAiwareMesh(Mesh mesh) {
            this.aiware_mesh = mesh;
            return this;
        }

        public ResponseBuilder setExtra(ResponseExtra responseExtra) {
            this.extra = responseExtra;
            return this;
        }

        public AiwareMapResponse buildResponse() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28297);
            if (proxy.isSupported) {
                return (AiwareMapResponse) proxy.result;
            }
            // buildUnknownFields returns the bytes gathered by addUnknownFields. The builder's
            // fields are only read here, so the same builder can be built more than once.
            return new AiwareMapResponse(this.err_no, this.err_tips, this.message, this.remaining_time, this.completion_percentage, this.aiware_mesh, this.extra, super.buildUnknownFields());
        }

        @Override
        public AiwareMapResponse build() {
            // Lets generic Wire code that calls build get the same message as buildResponse.
            return buildResponse();
        }
    }
}
