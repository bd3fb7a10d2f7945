/*
 * Defines the protobuf reply to a create-collection call: an error number, an error tip string, a
 * message and an optional extra block at tag 255. Its builder and nested adapter follow the same
 * path as the request type. Setters or readMessage fill the builder, build() hands the fields to
 * the constructor, and writeMessage and messageSize walk the same tags back out. Unrecognised
 * fields are kept as raw bytes on each instance and written again on encoding. Methods with real
 * work first consult PatchProxy and return a substituted result when one is supported.
 */
package com.edu.daliai.middle.airoom.core.model;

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

public final class CreateCollectionResponse extends AndroidMessage<CreateCollectionResponse, CreateCollectionResponse.CreateCollectionResponseBuilder> {
    /**
     * Shared adapter for encoding, decoding, sizing and redaction; it must stay above CREATOR,
     * which is built from it during static initialisation.
     */
    public static final ProtoAdapter<CreateCollectionResponse> ADAPTER = new CreateCollectionResponseAdapter();
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    /**
     * Lets the response cross an Android Parcel through ADAPTER.
     */
    public static final Parcelable.Creator<CreateCollectionResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * These match the builder's starting values. extra has no default, so a builder-made response
     * leaves tag 255 out unless setExtra is called.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    /**
     * The number 255 must stay identical in messageSize, writeMessage and readMessage, which
     * hard-code it.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    public CreateCollectionResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public CreateCollectionResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        // Every field is stored as given, including nulls; unlike the request there is no list to
        // copy.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public CreateCollectionResponseBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24308);
        if (proxy.isSupported) {
            return (CreateCollectionResponseBuilder) proxy.result;
        }
        CreateCollectionResponseBuilder builder = new CreateCollectionResponseBuilder();
        builder.errNo = err_no;
        builder.errTips = err_tips;
        builder.message = message;
        builder.extra = extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24309);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) return true;
        if (!(other instanceof CreateCollectionResponse)) return false;
        CreateCollectionResponse o = (CreateCollectionResponse) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                        && Internal.equals(err_tips, o.err_tips)
                                && Internal.equals(message, o.message)
                                        && Internal.equals(extra, o.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24310);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24311);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (err_no != null) {
            builder.append(", err_no=");
            builder.append(err_no);
        }
        if (err_tips != null) {
            builder.append(", err_tips=");
            builder.append(err_tips);
        }
        if (message != null) {
            builder.append(", message=");
            builder.append(message);
        }
        if (extra != null) {
            builder.append(", extra=");
            builder.append(extra);
        }
        return builder.replace(0, 2, "CreateCollectionResponse{").append('}').toString();
    }

    /**
     * Unlike the other three fields, extra starts null here, so it stays absent unless set.
     */
    public static final class CreateCollectionResponseBuilder extends Message.Builder<CreateCollectionResponse, CreateCollectionResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResponseExtra extra;

        public Integer errNo;

        public String errTips;

        public String message;

        public CreateCollectionResponseBuilder() {
            this.errNo = 0;
            this.errTips = "";
            this.message = "";
        }

        public CreateCollectionResponseBuilder setErrNo(Integer err_no) {
            this.errNo = err_no;
            return this;
        }

        public CreateCollectionResponseBuilder setErrTips(String err_tips) {
            this.errTips = err_tips;
            return this;
        }

        public CreateCollectionResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CreateCollectionResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public CreateCollectionResponse build() {
            return buildResponse();
        }

        /**
         * Builds from the current fields plus unknown fields gathered by addUnknownField(s),
         * leaving the builder usable afterwards.
         */
        public CreateCollectionResponse buildResponse() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24312);
            return proxy.isSupported ? (CreateCollectionResponse) proxy.result : new CreateCollectionResponse(errNo, errTips, message, extra, super.buildUnknownFields());
        }
    }

    /**
     * Reports LENGTH_DELIMITED so the response can be nested; the overrides forward to the public
     * methods that carry the PatchProxy check.
     */
    private static final class CreateCollectionResponseAdapter extends ProtoAdapter<CreateCollectionResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateCollectionResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CreateCollectionResponse.class);
        }

        @Override
        public CreateCollectionResponse decode(ProtoReader reader) throws IOException {
            return readMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, CreateCollectionResponse value) throws IOException {
            writeMessage(writer, value);
        }

        @Override
        public int encodedSize(CreateCollectionResponse value) {
            return messageSize(value);
        }

        @Override
        public CreateCollectionResponse redact(CreateCollectionResponse value) {
            return redactMessage(value);
        }

        /**
         * Sums each field's tagged size plus the unknown bytes, with null fields adding 0; it must
         * agree with writeMessage.
         */
        public int messageSize(CreateCollectionResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24313);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        /**
         * Writes tags 1, 2, 3 and 255 in that order, skipping nulls, then the retained unknown
         * bytes unchanged.
         */
        public void writeMessage(ProtoWriter writer, CreateCollectionResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24314).isSupported) {
                return;
            }
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The nested ifs dispatch on the tag as a switch would; any tag other than 1, 2, 3 or 255
         * goes to readUnknownField. Absent fields keep the builder's defaults, so a decoded
         * response has err_no 0 rather than null when tag 1 is missing.
         */
        public CreateCollectionResponse readMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24315);
            if (proxy.isSupported) {
                return (CreateCollectionResponse) proxy.result;
            }
            CreateCollectionResponseBuilder builder = new CreateCollectionResponseBuilder();
            // The token bounds this message and is returned to endMessageAndGetUnknownFields once
            // nextTag reports -1.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                if (tag != 1) {
                    if (tag != 2) {
                        if (tag != 3) {
                            if (tag != 255) {
                                reader.readUnknownField(tag);
                            } else {
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            }
                        } else {
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                        }
                    } else {
                        builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                }
            }
            // Attaches the skipped bytes so a re-encoded response keeps fields this client does
            // not know.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildResponse();
        }

        /**
         * Only the nested extra can carry redactable content, so it alone passes through its
         * adapter's redaction, and retained unknown fields are cleared.
         */
        public CreateCollectionResponse redactMessage(CreateCollectionResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24316);
            if (proxy.isSupported) {
                return (CreateCollectionResponse) proxy.result;
            }
            CreateCollectionResponseBuilder builder = value.newBuilder();
            // Skips redaction when extra is absent, leaving the field null.
            if (builder.extra != null) {
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }
}
