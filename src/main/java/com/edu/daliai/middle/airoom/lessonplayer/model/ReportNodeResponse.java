/*
 * Wire protobuf message for a response with err_no, err_tips, message, idx and a nested
 * ResponseExtra at tag 255, plus its adapter and builder. Decoding goes through
 * ReportNodeResponseAdapter.readFrom, which fills a ReportNodeResponseBuilder field by field and
 * then calls buildMessage. Encoding goes through sizeOf and writeTo, which must visit the same
 * tags in step. newBuilder copies an instance back into a builder, and redactMessage relies on
 * that copy. Every non-trivial method first calls PatchProxy.proxy, and when the result reports
 * isSupported, that result is returned instead of running the method's own logic.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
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

public final class ReportNodeResponse extends AndroidMessage<ReportNodeResponse, ReportNodeResponse.ReportNodeResponseBuilder> {
    /**
     * ADAPTER must stay declared above CREATOR: static fields initialise in text order and
     * newCreator reads ADAPTER, so swapping them would hand it null.
     */
    public static final ProtoAdapter<ReportNodeResponse> ADAPTER = new ReportNodeResponseAdapter();
    public static final Parcelable.Creator<ReportNodeResponse> CREATOR = newCreator(ADAPTER);
    public static final Integer DEFAULT_IDX = 0;
    /**
     * Shared by every PatchProxy.proxy call in the outer class. The nested adapter and builder
     * each declare their own field of the same name, so setting this one does not affect them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    /**
     * The tag numbers in these annotations are repeated as literals in sizeOf, writeTo and
     * readFrom. Changing a tag means changing all four places, or encoding and decoding will
     * disagree.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer idx;
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    /**
     * Passes an empty unknown-field payload. Arguments are stored exactly as given, so unlike the
     * builder this constructor substitutes no defaults for null.
     */
    public ReportNodeResponse(Integer err_no, String err_tips, String message, Integer idx, ResponseExtra extra) {
        this(err_no, err_tips, message, idx, extra, ByteString.EMPTY);
    }

    /**
     * byteString holds fields the decoder did not recognise. writeTo appends these bytes verbatim,
     * so they survive a decode and re-encode.
     */
    public ReportNodeResponse(Integer err_no, String err_tips, String message, Integer idx, ResponseExtra extra, ByteString byteString) {
        super(ADAPTER, byteString);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.idx = idx;
        this.extra = extra;
    }

    @Override
    public ReportNodeResponseBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26106);
        if (proxy.isSupported) {
            return (ReportNodeResponseBuilder) proxy.result;
        }
        ReportNodeResponseBuilder reportNodeResponseBuilder = new ReportNodeResponseBuilder();
        reportNodeResponseBuilder.errNo = this.err_no;
        reportNodeResponseBuilder.errTips = this.err_tips;
        reportNodeResponseBuilder.message = this.message;
        reportNodeResponseBuilder.idx = this.idx;
        reportNodeResponseBuilder.extra = this.extra;
        reportNodeResponseBuilder.addUnknownFields(unknownFields());
        return reportNodeResponseBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26107);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportNodeResponse)) {
            return false;
        }
        ReportNodeResponse reportNodeResponse = (ReportNodeResponse) obj;
        return unknownFields().equals(reportNodeResponse.unknownFields()) && Internal.equals(this.err_no, reportNodeResponse.err_no) && Internal.equals(this.err_tips, reportNodeResponse.err_tips) && Internal.equals(this.message, reportNodeResponse.message) && Internal.equals(this.idx, reportNodeResponse.idx) && Internal.equals(this.extra, reportNodeResponse.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26108);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A stored value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 recomputes it on every call.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Folds each part as h = h * 37 + part, starting from the unknown fields' hash U, with a
        // null field adding 0. With only idx = 2 set, the result is
        // ((((U*37+0)*37+0)*37+0)*37+2)*37+0, wrapping on int overflow.
        int hashCode = (((((((((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0)) * 37) + (this.message != null ? this.message.hashCode() : 0)) * 37) + (this.idx != null ? this.idx.hashCode() : 0)) * 37) + (this.extra != null ? this.extra.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26109);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null field is appended with a leading ", ", and null fields are left out
        // entirely.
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
        if (this.idx != null) {
            stringBuilder.append(", idx=");
            stringBuilder.append(this.idx);
        }
        if (this.extra != null) {
            stringBuilder.append(", extra=");
            stringBuilder.append(this.extra);
        }
        // Replacing characters 0 to 2 swaps the first field's leading ", " for the class prefix.
        // If every field is null the builder is empty, the end index is clamped, and the result is
        // ReportNodeResponse{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "ReportNodeResponse{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * LENGTH_DELIMITED because an embedded message is written as a length-prefixed block. The four
     * overrides below only forward to readFrom, writeTo, sizeOf and redactMessage.
     */
    private static final class ReportNodeResponseAdapter extends ProtoAdapter<ReportNodeResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ReportNodeResponse decode(ProtoReader reader) throws IOException {
            return readFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ReportNodeResponse value) throws IOException {
            writeTo(writer, value);
        }

        @Override
        public int encodedSize(ReportNodeResponse value) {
            return sizeOf(value);
        }

        @Override
        public ReportNodeResponse redact(ReportNodeResponse value) {
            return redactMessage(value);
        }

        ReportNodeResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReportNodeResponse.class);
        }

        public int sizeOf(ReportNodeResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26111);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Wire counts a null field as 0 bytes, matching writeTo, which skips nulls. The total
            // must equal what writeTo emits, because it becomes the length prefix when this
            // message is nested in another.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.idx) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, ReportNodeResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26112).isSupported) {
                return;
            }
            // Fields go out in tag order with nulls omitted, and the retained unknown bytes are
            // appended unchanged at the end.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.idx);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        public ReportNodeResponse readFrom(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26113);
            if (proxy.isSupported) {
                return (ReportNodeResponse) proxy.result;
            }
            // The builder starts from defaults (err_no and idx 0, both strings empty, extra null).
            // A field absent from the input therefore keeps that default instead of becoming null.
            ReportNodeResponseBuilder reportNodeResponseBuilder = new ReportNodeResponseBuilder();
            long beginMessage = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up, which is the loop's
                // only exit.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // If a tag appears more than once, the setter overwrites the earlier
                            // value, so the last occurrence wins; extra is likewise replaced
                            // rather than merged.
                            reportNodeResponseBuilder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            reportNodeResponseBuilder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            reportNodeResponseBuilder.setMessage(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            reportNodeResponseBuilder.setIdx(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Tag 255 is handled in default because the switch lists only 1 to 4.
                            // For example, tag 7 goes to readUnknownField, which records it for
                            // endMessageAndGetUnknownFields.
                            if (nextTag != 255) {
                                reader.readUnknownField(nextTag);
                                break;
                            } else {
                                reportNodeResponseBuilder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                break;
                            }
                    }
                } else {
                    // The token from beginMessage closes this message and returns the unknown
                    // fields recorded while reading it.
                    reportNodeResponseBuilder.addUnknownFields(reader.endMessageAndGetUnknownFields(beginMessage));
                    return reportNodeResponseBuilder.buildMessage();
                }
            }
        }

        public ReportNodeResponse redactMessage(ReportNodeResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26114);
            if (proxy.isSupported) {
                return (ReportNodeResponse) proxy.result;
            }
            // Only extra is passed through its own adapter's redact. The four scalar fields are
            // copied unchanged and unknown fields are dropped.
            ReportNodeResponseBuilder newBuilder = value.newBuilder();
            if (newBuilder.extra != null) {
                newBuilder.extra = ResponseExtra.ADAPTER.redact(newBuilder.extra);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildMessage();
        }
    }

    /**
     * Public mutable fields are read and written directly by newBuilder and redactMessage, and the
     * fluent setters return this so calls can be chained.
     */
    public static final class ReportNodeResponseBuilder extends Message.Builder<ReportNodeResponse, ReportNodeResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResponseExtra extra;
        public Integer errNo;
        public String errTips;
        public String message;
        public Integer idx;

        @Override
        public ReportNodeResponse build() {
            return buildMessage();
        }

        public ReportNodeResponseBuilder() {
            // idx is seeded from DEFAULT_ERR_NO, which, like DEFAULT_IDX, is 0, so a fresh builder
            // holds 0 for both integers.
            Integer num = ReportNodeResponse.DEFAULT_ERR_NO;
            this.errNo = num;
            this.errTips = "";
            this.message = "";
            this.idx = num;
        }

        public ReportNodeResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public ReportNodeResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public ReportNodeResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ReportNodeResponseBuilder setIdx(Integer idx) {
            this.idx = idx;
            return this;
        }

        public ReportNodeResponseBuilder setExtra(ResponseExtra responseExtra) {
            this.extra = responseExtra;
            return this;
        }

        public ReportNodeResponse buildMessage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26110);
            // buildUnknownFields returns the bytes gathered through addUnknownFields. The
            // constructor validates nothing, so a null passed to a setter reaches the message as
            // null.
            return proxy.isSupported ? (ReportNodeResponse) proxy.result : new ReportNodeResponse(this.errNo, this.errTips, this.message, this.idx, this.extra, super.buildUnknownFields());
        }
    }
}
