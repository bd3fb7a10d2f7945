/*
 * Holds the reply to a delete-collection call as an immutable Wire protobuf message: an error
 * code, an error tip, a message text and a nested ResponseExtra at tag 255. The nested adapter
 * turns the message into protobuf bytes and back, and the same adapter backs the Parcelable
 * CREATOR, so parcels carry this encoding. Decoding always goes through the builder, so decoded
 * messages start from the DEFAULT_ values, while direct constructor calls may leave any field
 * null. Each method that calls PatchProxy does so first and, when isSupported is true, returns the
 * proxied result instead of running the rest of its body.
 */
package com.edu.daliai.middle.student.study;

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

//删除收藏

public final class DeleteCollectionResponse extends AndroidMessage<DeleteCollectionResponse, DeleteCollectionResponse.DeleteCollectionResponseBuilder> {
    /**
     * Static and shared by all instances; the outer class's proxied methods pass it to PatchProxy
     * together with the receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One codec instance per class; the constructor hands it to the superclass, and CREATOR and
     * the encode paths rely on it.
     */
    public static final ProtoAdapter<DeleteCollectionResponse> ADAPTER = new DeleteCollectionResponseAdapter();

    public static final Parcelable.Creator<DeleteCollectionResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ values are filled in only by the builder's constructor; the message
     * constructors store whatever they receive, null included.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    /**
     * err_no
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;

    /**
     * 异常提示
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    /**
     * Message
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    /**
     * 额外结构
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    /**
     * Passes ByteString.EMPTY, so a message built this way carries no unknown fields.
     */
    public DeleteCollectionResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null checks or defaults; unknownFields keeps the
     * bytes of tags this class does not model, so they can be written back out unchanged.
     */
    public DeleteCollectionResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public DeleteCollectionResponseBuilder newBuilder() {
        // If the proxy reports the call as supported, its result is returned and the copy below is
        // skipped; the other proxied methods open with the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31862);
        if (proxyResult.isSupported) {
            return (DeleteCollectionResponseBuilder) proxyResult.result;
        }
        // Copies every field and the unknown bytes, so building right away yields an equal
        // message, and edits to the builder leave this immutable instance untouched.
        DeleteCollectionResponseBuilder builder = new DeleteCollectionResponseBuilder();
        builder.errNo = err_no;
        builder.errTips = err_tips;
        builder.message = message;
        builder.extra = extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31863);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof DeleteCollectionResponse)) {
            return false;
        }
        DeleteCollectionResponse o = (DeleteCollectionResponse) other;
        // Unknown bytes count toward equality, so two messages with the same four fields but
        // different unrecognized bytes are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(message, o.message)
                && Internal.equals(extra, o.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31864);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is the cache field inherited from the superclass, and 0 means not yet computed,
        // so a hash that really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in with multiplier 37, and a null field adds 0; with
            // unknown-bytes hash h and only err_no = 5 set, the result is (h*37+5)*37*37*37.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31865);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (message != null) builder.append(", message=").append(message);
        if (extra != null) builder.append(", extra=").append(extra);
        // Every present field adds a leading ", ", and replace(0, 2, ...) swaps the first of these
        // for the class name: err_no=3 alone gives DeleteCollectionResponse{err_no=3}, and with
        // all fields null the empty builder becomes DeleteCollectionResponse{}.
        return builder.replace(0, 2, "DeleteCollectionResponse{").append('}').toString();
    }

    private static final class DeleteCollectionResponseAdapter extends ProtoAdapter<DeleteCollectionResponse> {
        public static ChangeQuickRedirect adapterChangeQuickRedirect;

        public DeleteCollectionResponseAdapter() {
            // LENGTH_DELIMITED makes this message length-prefixed when it is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, DeleteCollectionResponse.class);
        }

        @Override
        public int encodedSize(DeleteCollectionResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 31867);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must match encode byte for byte, because Wire uses this size for the length prefix;
            // a null field costs 0, the key for tag 255 is (255 << 3) | 2 = 2042 and needs two
            // varint bytes, and a negative err_no takes ten bytes as an int32 varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DeleteCollectionResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 31868).isSupported) {
                return;
            }
            // Fields are written in tag order and encodeWithTag skips nulls; the unknown bytes go
            // last and verbatim, so a decode-then-encode round trip keeps fields this class does
            // not model.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DeleteCollectionResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 31869);
            if (proxyResult.isSupported) {
                return (DeleteCollectionResponse) proxyResult.result;
            }
            // A fresh builder means a field absent from the input keeps its default (0 or empty
            // string), while extra stays null.
            DeleteCollectionResponseBuilder builder = new DeleteCollectionResponseBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up; a repeated tag calls its
            // setter again, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setMessage(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 255:
                        builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                        break;
                    default:
                        // Records the unrecognized field so that endMessageAndGetUnknownFields
                        // below can return it.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The token from beginMessage must be given back here to close this nesting level; the
            // collected unknown bytes go onto the result.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildResponse();
        }

        @Override
        public DeleteCollectionResponse redact(DeleteCollectionResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 31870);
            if (proxyResult.isSupported) {
                return (DeleteCollectionResponse) proxyResult.result;
            }
            DeleteCollectionResponseBuilder builder = value.newBuilder();
            // Only the nested extra is redacted, through its own adapter, and the unknown bytes
            // are dropped; the three scalar fields are copied unchanged.
            if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }

    /**
     * Fields are public and may be set directly or through the chaining setters; no value is
     * checked, null included.
     */
    public static final class DeleteCollectionResponseBuilder extends Message.Builder<DeleteCollectionResponse, DeleteCollectionResponseBuilder> {
        public static ChangeQuickRedirect builderChangeQuickRedirect;
        public Integer errNo;

        public String errTips;

        public String message;

        public ResponseExtra extra;

        /**
         * extra gets no default and starts as null.
         */
        public DeleteCollectionResponseBuilder() {
            this.errNo = DEFAULT_ERR_NO;
            this.errTips = DEFAULT_ERR_TIPS;
            this.message = DEFAULT_MESSAGE;
        }

        /**
         * err_no
         */
        public DeleteCollectionResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        /**
         * 异常提示
         */
        public DeleteCollectionResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        /**
         * Message
         */
        public DeleteCollectionResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 额外结构
         */
        public DeleteCollectionResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public DeleteCollectionResponse build() {
            // Delegates, so build() and buildResponse() both pass through the same proxy check.
            return buildResponse();
        }

        public DeleteCollectionResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 31866);
            if (proxyResult.isSupported) {
                return (DeleteCollectionResponse) proxyResult.result;
            }
            // buildUnknownFields returns the bytes gathered through addUnknownFields, for example
            // those copied by newBuilder or collected by decode.
            return new DeleteCollectionResponse(errNo, errTips, message, extra, super.buildUnknownFields());
        }
    }
}
