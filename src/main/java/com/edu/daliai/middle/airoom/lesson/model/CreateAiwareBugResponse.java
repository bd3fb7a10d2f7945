/*
 * Holds the reply to a create-bug call as an immutable protobuf message with an error number,
 * error tips, a message text and a shared extra block, and converts it to and from wire bytes and
 * Android parcels. The nested adapter does all encoding, decoding, sizing and redaction, and
 * CREATOR parcels through that same adapter. Decoding fills a builder field by field and then
 * calls build, and newBuilder copies an instance back into a builder so it can be changed. Every
 * method first asks the patch proxy whether a replacement result is available, and it returns that
 * result instead of running its own body.
 */
package com.edu.daliai.middle.airoom.lesson.model;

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

public final class CreateAiwareBugResponse extends AndroidMessage<CreateAiwareBugResponse, CreateAiwareBugResponse.CreateAiwareBugResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER is created before CREATOR, so the parcel creator is built from an adapter that
     * already exists, and every instance passes this same adapter to its superclass.
     */
    public static final ProtoAdapter<CreateAiwareBugResponse> ADAPTER = new CreateAiwareBugResponseAdapter();
    public static final Parcelable.Creator<CreateAiwareBugResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * These defaults are applied only by the builder; the public constructors store whatever they
     * are given, so an instance built directly with nulls keeps nulls.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer err_no;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String message;

    /**
     * Tag 255 is far from the other tags, so its field key (255 shifted left by 3, plus 2, which
     * is 2042) takes two varint bytes instead of one.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final ResponseExtra extra;

    public CreateAiwareBugResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        // A message made this way carries no unknown fields.
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public CreateAiwareBugResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public CreateAiwareBugResponseBuilder newBuilder() {
        // When the proxy reports isSupported, its result is returned as is and the copying below
        // is skipped; the same gate opens every method in this file.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25538);
        if (proxy.isSupported) {
            return (CreateAiwareBugResponseBuilder) proxy.result;
        }
        CreateAiwareBugResponseBuilder builder = new CreateAiwareBugResponseBuilder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.message = this.message;
        builder.extra = this.extra;
        // Unknown fields are copied too, so rebuilding a decoded message keeps fields this class
        // does not know.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25539);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof CreateAiwareBugResponse)) {
            return false;
        } else {
            CreateAiwareBugResponse o = (CreateAiwareBugResponse)other;
            // Internal.equals treats two nulls as equal, so an unset field on both sides still
            // matches; unknown fields must also match byte for byte.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.message, o.message) && Internal.equals(this.extra, o.extra);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25540);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The hash is cached in the superclass field, with 0 meaning not yet computed, so a
        // message whose real hash is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.message != null? this.message.hashCode() : 0);
            result = result * 37 + (this.extra != null? this.extra.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25541);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is prefixed with ", ", and the first two characters are then replaced
        // by the class name. With err_no 5 only, ", err_no=5" becomes
        // "CreateAiwareBugResponse{err_no=5}"; with no fields, replace on the empty buffer still
        // gives "CreateAiwareBugResponse{}".
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }

        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }

        if (this.message != null) {
            builder.append(", message=").append(this.message);
        }

        if (this.extra != null) {
            builder.append(", extra=").append(this.extra);
        }

        return builder.replace(0, 2, "CreateAiwareBugResponse{").append('}').toString();
    }

    private static final class CreateAiwareBugResponseAdapter extends ProtoAdapter<CreateAiwareBugResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateAiwareBugResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CreateAiwareBugResponse.class);
        }

        @Override
        public int encodedSize(CreateAiwareBugResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value},this, changeQuickRedirect, false, 25543);
            // The size is the sum of each tagged field plus the raw unknown bytes; a null field
            // adds 0 because nothing is written for it.
            return proxy.isSupported ? (Integer) proxy.result : INT32.encodedSizeWithTag(1, value.err_no) + STRING.encodedSizeWithTag(2, value.err_tips) + STRING.encodedSizeWithTag(3, value.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CreateAiwareBugResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[] {writer, value},this, changeQuickRedirect, false, 25544).isSupported) {
                return;
            }
            // Fields are written in ascending tag order and null fields are skipped; the unknown
            // bytes kept from decoding are appended after them unchanged.
            INT32.encodeWithTag(writer, 1, value.err_no);
            STRING.encodeWithTag(writer, 2, value.err_tips);
            STRING.encodeWithTag(writer, 3, value.message);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CreateAiwareBugResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] {reader},this, changeQuickRedirect, false, 25545);
            if(proxy.isSupported){
                return (CreateAiwareBugResponse) proxy.result;
            }
            CreateAiwareBugResponseBuilder builder = new CreateAiwareBugResponseBuilder();
            // The token marks this message's bounds and must be passed back to
            // endMessageAndGetUnknownFields when the loop ends.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 means the message's bytes are used up, so unknown fields are
                // collected and the message is built. A field missing from the input keeps the
                // builder default, so err_no decodes as 0 and not null.
                if(tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.errNo(INT32.decode(reader));
                        break;
                    case 2:
                        builder.errTips(STRING.decode(reader));
                        break;
                    case 3:
                        builder.message(STRING.decode(reader));
                        break;
                    case 255:
                        builder.extra(ResponseExtra.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are skipped but their bytes are kept by the reader and
                        // returned as unknown fields at the end.
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public CreateAiwareBugResponse redact(CreateAiwareBugResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] {value},this, changeQuickRedirect, false, 25546);

            if(proxy.isSupported){
                return (CreateAiwareBugResponse) proxy.result;
            }
            // Redaction recurses into the extra block and drops the unknown fields; the three
            // scalar fields are kept as they are.
            CreateAiwareBugResponseBuilder builder = value.newBuilder();
            if (builder.extra != null) {
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class CreateAiwareBugResponseBuilder extends Message.Builder<CreateAiwareBugResponse, CreateAiwareBugResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer err_no;
        public String err_tips;
        public String message;
        public ResponseExtra extra;

        public CreateAiwareBugResponseBuilder() {
            // The scalar fields start at their defaults and extra starts as null, so build without
            // any setter calls gives 0, "", "" and no extra.
            this.err_no = CreateAiwareBugResponse.DEFAULT_ERR_NO;
            this.err_tips = CreateAiwareBugResponse.DEFAULT_ERR_TIPS;
            this.message = CreateAiwareBugResponse.DEFAULT_MESSAGE;
        }

        public CreateAiwareBugResponseBuilder errNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public CreateAiwareBugResponseBuilder errTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public CreateAiwareBugResponseBuilder message(String message) {
            this.message = message;
            return this;
        }

        public CreateAiwareBugResponseBuilder extra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public CreateAiwareBugResponse build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 25542);

            if(proxy.isSupported){
                return (CreateAiwareBugResponse) proxy.result;
            }

            // The builder's collected unknown fields go into the new message, so they survive a
            // copy made through newBuilder.
            return new CreateAiwareBugResponse(this.err_no, this.err_tips, this.message, this.extra, super.buildUnknownFields());
        }
    }
}
