/*
 * Defines a Wire protobuf message that holds an integer error code, two strings and a nested
 * ResponseExtra, and converts it to and from the wire format and Android parcels. Values are put
 * together in the mutable Builder and frozen by buildResponse into an immutable instance. The
 * private Adapter encodes fields in ascending tag order, decodes them back through a fresh
 * Builder, and carries any unrecognised tags along as unknown-field bytes. Every non-trivial
 * method first asks PatchProxy.proxy and, when the returned result reports isSupported, returns
 * that result in place of its own body.
 */
package com.edu.daliai.middle.common.student;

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

public final class ReportComponentResponse extends AndroidMessage<ReportComponentResponse, ReportComponentResponse.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one adapter for this type; the constructor hands it to super, so encoding, size,
     * equality and parcelling all route through it.
     */
    public static final ProtoAdapter<ReportComponentResponse> ADAPTER = new Adapter();

    /**
     * Static initialisers run in textual order, so ADAPTER must stay declared above this line or
     * newCreator would receive null.
     */
    public static final Parcelable.Creator<ReportComponentResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are applied only by the Builder constructor; the public constructors store
     * whatever they are given, null included.
     */
    public static final Integer DEFAULT_ERR_NO = Integer.valueOf(0);

    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    /**
     * A null err_no is left off the wire entirely, but any non-null value, 0 included, is written
     * because encodeWithTag only skips null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;

    /**
     * 错误的提示
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;

    /**
     * Tag 255 needs a two-byte key on the wire, since (255 << 3) | 2 = 2042 does not fit in one
     * varint byte.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final ResponseExtra extra;

    /**
     * The fields are public and mutable; newBuilder and the adapter's decode loop assign them
     * directly as well as through the setters.
     */
    public static final class Builder extends Message.Builder<ReportComponentResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer errNo;

        public String errTips;

        public String message;

        public ResponseExtra extra;

        /**
         * extra has no default, so a fresh builder leaves it null and it is omitted when encoded.
         */
        public Builder() {
            this.errNo = DEFAULT_ERR_NO;

            this.errTips = DEFAULT_ERR_TIPS;

            this.message = DEFAULT_MESSAGE;
        }

        @Override
        public ReportComponentResponse build() {
            // Delegating keeps build and the decode path on the same buildResponse, so both pass
            // through the same PatchProxy check.
            return buildResponse();
        }

        public Builder setErrNo(Integer val) {
            this.errNo = val;
            return this;
        }

        /**
         * 错误的提示
         */
        public Builder setErrTips(String val) {
            this.errTips = val;
            return this;
        }

        public Builder setMessage(String val) {
            this.message = val;
            return this;
        }

        public Builder setExtra(ResponseExtra val) {
            this.extra = val;
            return this;
        }

        public ReportComponentResponse buildResponse() {
            // When the proxy reports isSupported its result is returned and no new instance is
            // constructed from the builder fields.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28680);
            if (patchProxyResult.isSupported) {
                return (ReportComponentResponse) patchProxyResult.result;
            }
            // buildUnknownFields returns the bytes gathered by addUnknownFields, such as those
            // collected while decoding.
            return new ReportComponentResponse(
                    this.errNo, 
                    this.errTips, 
                    this.message, 
                    this.extra, 
                    super.buildUnknownFields());
        }
    }

    public ReportComponentResponse(Integer errNo, String errTips, String message, ResponseExtra extra) {
        this(errNo, errTips, message, extra, ByteString.EMPTY);
    }

    /**
     * The unknownFields passed to super are later included by equals, hashCode, sizeOf and
     * encodeMessage.
     */
    public ReportComponentResponse(Integer errNo, String errTips, String message, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = errNo;
        this.err_tips = errTips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28676);
        if (patchProxyResult.isSupported) {
            return (Builder) patchProxyResult.result;
        }
        // The builder receives the same field references, including the extra instance, plus the
        // unknown bytes, so build on an untouched copy yields an equal message.
        Builder builder = new Builder();
        builder.errNo = this.err_no;
        builder.errTips = this.err_tips;
        builder.message = this.message;
        builder.extra = this.extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28677);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ReportComponentResponse)) {
            return false;
        }
        ReportComponentResponse o = (ReportComponentResponse) other;
        // Unknown fields are compared too, so two responses with identical declared fields but
        // different unrecognised bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.err_no, o.err_no)
                && Internal.equals(this.err_tips, o.err_tips)
                && Internal.equals(this.message, o.message)
                && Internal.equals(this.extra, o.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28678);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; a
        // message whose hash really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each null field contributes 0 before the running value is multiplied by 37, so field
            // order affects the result.
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28679);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Only non-null fields are listed, each prefixed with ", ".
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        if (this.message != null) {
            builder.append(", message=");
            builder.append(this.message);
        }
        if (this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
        }
        // The first two characters, the leading ", ", are replaced by the class prefix; with
        // builder defaults this gives ReportComponentResponse{err_no=0, err_tips=, message=}, and
        // with every field null it gives ReportComponentResponse{}.
        return builder.replace(0, 2, "ReportComponentResponse{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<ReportComponentResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        Adapter() {
            // LENGTH_DELIMITED lets the message be embedded as a length-prefixed field inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, ReportComponentResponse.class);
        }

        @Override
        public ReportComponentResponse decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ReportComponentResponse value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(ReportComponentResponse value) {
            return sizeOf(value);
        }

        @Override
        public ReportComponentResponse redact(ReportComponentResponse value) {
            return redactMessage(value);
        }

        public int sizeOf(ReportComponentResponse value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28681);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // Null fields add 0. For a default builder output the size is 6 bytes: err_no 0 takes
            // a key byte and a value byte, and each empty string takes a key byte and a zero
            // length byte.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + 
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + 
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + 
                    ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + 
                    value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, ReportComponentResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28682).isSupported) {
                // Fields go out in ascending tag order, and the preserved unknown bytes are
                // appended raw after them.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ReportComponentResponse decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28683);
            if (patchProxyResult.isSupported) {
                return (ReportComponentResponse) patchProxyResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
            // close this message's scope.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message. A tag that appears twice is
                // passed to its setter twice, so the last value wins.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    if (nextTag == 1) {
                        builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                    } else if (nextTag == 2) {
                        builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag == 3) {
                        builder.setMessage(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag != 255) {
                        reader.readUnknownField(nextTag);
                    } else {
                        builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                    }
                } else {
                    // The unknown fields that the reader gathered during the loop are attached
                    // before building, which is how they reach encodeMessage again.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildResponse();
                }
            }
        }

        public ReportComponentResponse redactMessage(ReportComponentResponse value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28684);
            if (patchProxyResult.isSupported) {
                return (ReportComponentResponse) patchProxyResult.result;
            }
            // Redaction keeps the scalar fields, redacts the nested extra through its own adapter,
            // and drops all unknown bytes.
            Builder builder = value.newBuilder();
            if (builder.extra != null) {
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }
}
