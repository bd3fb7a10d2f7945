/*
 * Holds an immutable protobuf response with an error number, error tips, a message, a nested
 * LearnAiwareDetail and a ResponseExtra, built on Wire's AndroidMessage. Callers fill a Builder,
 * and buildResponse turns its values into an instance. The private Adapter encodes, sizes, decodes
 * and redacts instances, and CREATOR reuses that adapter to parcel them. Decoding fills a fresh
 * Builder, so fields missing from the input keep the Builder defaults rather than null. Every
 * public method first hands its call to PatchProxy with the static changeQuickRedirect, and
 * returns the patch's result when a patch handles it.
 */
package com.edu.daliai.middle.preview.idl;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.LearnAiwareDetail;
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
 * Instances cannot change once built. unknownFields keeps any tag this class does not declare, so
 * decoding and then re-encoding passes those bytes through unchanged.
 */
public final class MonitorEntryAiwareResponse extends AndroidMessage<MonitorEntryAiwareResponse, MonitorEntryAiwareResponse.Builder> {
    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    /**
     * Static hook read by each PatchProxy.proxy call in this class. When it holds no patch for a
     * method, the result reports isSupported false and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * Single adapter shared by all instances and handed to each constructor's super call. It is
     * assigned in the static block below.
     */
    public static final ProtoAdapter<MonitorEntryAiwareResponse> ADAPTER;

    public static final Parcelable.Creator<MonitorEntryAiwareResponse> CREATOR;

    /**
     * Used as the Builder's starting errNo, so a decoded response that lacks tag 1 has err_no 0
     * rather than null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    @WireField(adapter = "com.edu.daliai.middle.common.student.LearnAiwareDetail#ADAPTER", tag = 11)
    public final LearnAiwareDetail aiware_detail;

    /**
     * Tag 255 needs a two-byte key: (255 << 3) | 2 = 2042, which is above 127, so its varint takes
     * two bytes. The other tags here fit in one byte.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;

    /**
     * Convenience form for a response with no unknown fields; it passes ByteString.EMPTY.
     */
    public MonitorEntryAiwareResponse(Integer errNo, String errTips, String message, LearnAiwareDetail aiwareDetail, ResponseExtra extra) {
        this(errNo, errTips, message, aiwareDetail, extra, ByteString.EMPTY);
    }

    /**
     * Values are stored exactly as given, nulls included; only the Builder supplies defaults.
     */
    public MonitorEntryAiwareResponse(Integer errNo, String errTips, String message, LearnAiwareDetail aiwareDetail, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = errNo;
        this.err_tips = errTips;
        this.message = message;
        this.aiware_detail = aiwareDetail;
        this.extra = extra;
    }

    @Override
    public Builder newBuilder() {
        // A patch registered in changeQuickRedirect can take over this call; otherwise the copy
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31710);
        if (result.isSupported)
            return (Builder) result.result;
        // Copies every field and the unknown fields into a new Builder. Edits to the builder
        // therefore leave this instance untouched.
        Builder builder = new Builder();
        builder.errNo = this.err_no;
        builder.errTips = this.err_tips;
        builder.message = this.message;
        builder.aiwareDetail = this.aiware_detail;
        builder.extra = this.extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 31711);
        if (result.isSupported)
            return (Boolean) result.result;
        // Unknown fields are compared first. Two responses with equal declared fields but
        // different unread bytes are not equal, and Internal.equals treats two nulls as equal.
        if (object == this)
            return true;
        if (!(object instanceof MonitorEntryAiwareResponse))
            return false;
        MonitorEntryAiwareResponse other = (MonitorEntryAiwareResponse) object;
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.err_no, other.err_no) && Internal.equals(this.err_tips, other.err_tips) && Internal.equals(this.message, other.message) && Internal.equals(this.aiware_detail, other.aiware_detail) && Internal.equals(this.extra, other.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31712);
        if (result.isSupported)
            return (Integer) result.result;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // result that happens to be 0 is computed again on each call.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0.
            // Starting from h, err_no 5 gives h*37+5, and a null err_tips then gives (h*37+5)*37.
            hash = hash * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            hash = hash * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            hash = hash * 37 + (this.message != null ? this.message.hashCode() : 0);
            hash = hash * 37 + (this.aiware_detail != null ? this.aiware_detail.hashCode() : 0);
            hash = hash * 37 + (this.extra != null ? this.extra.hashCode() : 0);
            this.hashCode = hash;
        } 
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31713);
        if (result.isSupported)
            return (String) result.result;
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) then turns
        // the first separator into the class prefix. With only err_no 5 set, ", err_no=5" becomes
        // "MonitorEntryAiwareResponse{err_no=5}". With no field set, the builder is empty, replace
        // clamps its end to 0, and the result is "MonitorEntryAiwareResponse{}".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.err_no != null) {
            stringBuilder.append(", err_no=");
            stringBuilder.append(this.err_no);
        } 
        if (this.err_tips != null) {
            stringBuilder.append(", err_tips=");
            stringBuilder.append(this.err_tips);
        } 
        if (this.message != null) {
            stringBuilder.append(", message=");
            stringBuilder.append(this.message);
        } 
        if (this.aiware_detail != null) {
            stringBuilder.append(", aiware_detail=");
            stringBuilder.append(this.aiware_detail);
        } 
        if (this.extra != null) {
            stringBuilder.append(", extra=");
            stringBuilder.append(this.extra);
        } 
        stringBuilder.replace(0, 2, "MonitorEntryAiwareResponse{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    static {
        // ADAPTER must be set before CREATOR, because newCreator takes it and parcels go through
        // the same protobuf bytes.
        ADAPTER = new Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Raw ProtoAdapter: the Object overrides cast and forward to the typed methods below, so a
     * value of any other type throws ClassCastException.
     */
    private static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MonitorEntryAiwareResponse.class);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (MonitorEntryAiwareResponse) value);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedSize((MonitorEntryAiwareResponse) value);
        }

        @Override
        public Object redact(Object value) {
            return redactMessage((MonitorEntryAiwareResponse) value);
        }

        /**
         * Sums each field's tagged size plus the raw unknown bytes, and Wire returns 0 for a null
         * field. For example, err_no 5 alone costs one key byte plus one varint byte, 2 in total.
         * The result must match what encodeMessage writes.
         */
        public int encodedSize(MonitorEntryAiwareResponse response) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 31715);
            if (result.isSupported)
                return (Integer) result.result;
            int j = ProtoAdapter.INT32.encodedSizeWithTag(1, response.err_no);
            int k = ProtoAdapter.STRING.encodedSizeWithTag(2, response.err_tips);
            int m = ProtoAdapter.STRING.encodedSizeWithTag(3, response.message);
            int n = LearnAiwareDetail.ADAPTER.encodedSizeWithTag(11, response.aiware_detail);
            int i1 = ResponseExtra.ADAPTER.encodedSizeWithTag(255, response.extra);
            return j + k + m + n + i1 + response.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, MonitorEntryAiwareResponse response) throws IOException {
            if (PatchProxy.proxy(new Object[] { writer, response }, this, changeQuickRedirect, false, 31716).isSupported)
                return; 
            // Fields go out in ascending tag order, then the unknown bytes verbatim. encodeWithTag
            // writes nothing for a null value.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, response.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, response.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, response.message);
            LearnAiwareDetail.ADAPTER.encodeWithTag(writer, 11, response.aiware_detail);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, response.extra);
            writer.writeBytes(response.unknownFields());
        }

        public MonitorEntryAiwareResponse decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 31717);
            if (result.isSupported)
                return (MonitorEntryAiwareResponse) result.result;
            MonitorEntryAiwareResponse.Builder builder = new MonitorEntryAiwareResponse.Builder();
            // The token from beginMessage is needed to close this read in
            // endMessageAndGetUnknownFields. nextTag returns -1 once the message's bytes are used
            // up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Each known tag sets one Builder field. A tag seen twice overwrites the
                    // earlier value, so the last occurrence wins.
                    if (tag != 1) {
                        if (tag != 2) {
                            if (tag != 3) {
                                if (tag != 11) {
                                    if (tag != 255) {
                                        // Undeclared tags, for example 4, are read and buffered so
                                        // they survive re-encoding.
                                        reader.readUnknownField(tag);
                                        continue;
                                    } 
                                    builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                    continue;
                                } 
                                builder.setAiwareDetail(LearnAiwareDetail.ADAPTER.decode(reader));
                                continue;
                            } 
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            continue;
                        } 
                        builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                        continue;
                    } 
                    builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                    continue;
                } 
                break;
            } 
            // The buffered unknown fields must be attached before building, or the new instance
            // would lose them.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildResponse();
        }

        public MonitorEntryAiwareResponse redactMessage(MonitorEntryAiwareResponse response) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 31718);
            if (result.isSupported)
                return (MonitorEntryAiwareResponse) result.result;
            // Redaction works on a copy. It redacts the two nested messages, keeps the number and
            // string fields as they are, and drops all unknown fields.
            MonitorEntryAiwareResponse.Builder builder = response.newBuilder();
            if (builder.aiwareDetail != null)
                builder.aiwareDetail = LearnAiwareDetail.ADAPTER.redact(builder.aiwareDetail); 
            if (builder.extra != null)
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra); 
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }

    /**
     * Mutable holder with public fields, so code such as redactMessage can set them directly.
     * Setters return this for chaining.
     */
    public static final class Builder extends Message.Builder<MonitorEntryAiwareResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Nested messages start null, unlike the scalar fields below, which start at the class
         * defaults.
         */
        public LearnAiwareDetail aiwareDetail;

        public ResponseExtra extra;

        public Integer errNo = MonitorEntryAiwareResponse.DEFAULT_ERR_NO;

        public String errTips = "";

        public String message = "";

        @Override
        public MonitorEntryAiwareResponse build() {
            // Message.Builder requires build; it does the same work as buildResponse.
            return buildResponse();
        }

        public Builder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public Builder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAiwareDetail(LearnAiwareDetail aiwareDetail) {
            this.aiwareDetail = aiwareDetail;
            return this;
        }

        public Builder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public MonitorEntryAiwareResponse buildResponse() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31714);
            if (result.isSupported)
                return (MonitorEntryAiwareResponse) result.result;
            // super.buildUnknownFields() gives the bytes gathered through addUnknownFields, or an
            // empty ByteString if none were added.
            return new MonitorEntryAiwareResponse(this.errNo, this.errTips, this.message, this.aiwareDetail, this.extra, super.buildUnknownFields());
        }
    }
}
