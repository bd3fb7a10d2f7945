/*
 * Defines an immutable protobuf message for a room-leave reply, holding an error number, error
 * tips, a message text and a nested extra block, with an adapter that encodes, decodes, sizes and
 * redacts it, plus a builder. Decoding fills a builder field by field and then builds, and
 * newBuilder copies an instance back into a builder for editing or redaction. Every public method
 * first asks the patch proxy with the shared static redirect field, and if the proxy reports a
 * supported result, that result is returned and the body below is skipped.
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

public final class RoomLeaveResponse extends AndroidMessage<RoomLeaveResponse, RoomLeaveResponse.RoomLeaveResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<RoomLeaveResponse> ADAPTER = new RoomLeaveResponseAdapter();
    /**
     * Parcel support reuses the proto adapter, so a parcelled instance goes through the same
     * encoding as the wire form.
     */
    public static final Parcelable.Creator<RoomLeaveResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    /**
     * Tag 255 is far from tags 1 to 3, so sizeOf, writeTo and readFrom must all use 255 for this
     * field or the fields will no longer line up.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    /**
     * Builds with no unknown fields. Fields may be null here, unlike builder output, which starts
     * from the defaults.
     */
    public RoomLeaveResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public RoomLeaveResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public RoomLeaveResponseBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24437);
        if (proxy.isSupported) {
            return (RoomLeaveResponseBuilder) proxy.result;
        }
        RoomLeaveResponseBuilder roomLeaveResponseBuilder = new RoomLeaveResponseBuilder();
        roomLeaveResponseBuilder.errNo = this.err_no;
        roomLeaveResponseBuilder.errTips = this.err_tips;
        roomLeaveResponseBuilder.message = this.message;
        roomLeaveResponseBuilder.extra = this.extra;
        // Carrying the unknown fields over keeps unrecognised tags when the builder is rebuilt.
        // redactCopy clears them afterwards.
        roomLeaveResponseBuilder.addUnknownFields(unknownFields());
        return roomLeaveResponseBuilder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24438);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomLeaveResponse)) {
            return false;
        }
        RoomLeaveResponse o = (RoomLeaveResponse) other;
        // Two instances are equal only if their unknown bytes match as well as all four fields.
        // Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.message, o.message) && Internal.equals(this.extra, o.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24439);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. If the
        // real hash is 0, it is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
        // null, starting from the unknown fields' hash. The order must stay the same for cached
        // and fresh values to agree.
        int result2 = (unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0);
        int result3 = (result2 * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0);
        int result4 = (result3 * 37) + (this.message != null ? this.message.hashCode() : 0);
        int result5 = (result4 * 37) + (this.extra != null ? this.extra.hashCode() : 0);
        this.hashCode = result5;
        return result5;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24440);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is appended with a leading ", ". For example, with only err_no=5 set,
        // the text ", err_no=5" becomes "RoomLeaveResponse{err_no=5}" once the first two
        // characters are replaced. With every field null, the empty builder gives
        // "RoomLeaveResponse{}".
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
        return builder.replace(0, 2, "RoomLeaveResponse{").append('}').toString();
    }

    /**
     * The raw ProtoAdapter overrides only cast and forward to the typed methods below. A
     * non-RoomLeaveResponse argument fails with ClassCastException.
     */
    private static final class RoomLeaveResponseAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect adapterChangeQuickRedirect;

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeTo(protoWriter, (RoomLeaveResponse) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return sizeOf((RoomLeaveResponse) obj);
        }

        @Override
        public Object redact(Object obj) {
            return redactCopy((RoomLeaveResponse) obj);
        }

        public RoomLeaveResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLeaveResponse.class);
        }

        public int sizeOf(RoomLeaveResponse value) {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24442);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The sum must match exactly what writeTo emits: each tagged field's size, which is
            // zero for a null field in Wire, plus the raw unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, RoomLeaveResponse value) throws IOException {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24443).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // Unknown fields are written last and unchanged, so tags this class does not model
                // survive a decode and encode round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomLeaveResponse readFrom(ProtoReader reader) throws IOException {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24444);
            if (proxy.isSupported) {
                return (RoomLeaveResponse) proxy.result;
            }
            RoomLeaveResponseBuilder builder = new RoomLeaveResponseBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so
            // the reader can close this message's bounds and return the skipped tags.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // A tag of -1 marks the end of the message. Fields never seen keep the builder
                // defaults (0, "", "", null) and are not left null.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildResponse();
                } else if (tag == 1) {
                    // A repeated tag overwrites the earlier value, because each setter simply
                    // replaces the field.
                    builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    builder.setMessage(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 255) {
                    // Any tag other than 1, 2, 3 or 255 is skipped here but kept, to be attached
                    // as unknown fields at the end.
                    reader.readUnknownField(tag);
                } else {
                    builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                }
            }
        }

        public RoomLeaveResponse redactCopy(RoomLeaveResponse value) {
            ChangeQuickRedirect changeQuickRedirect = adapterChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24445);
            if (proxy.isSupported) {
                return (RoomLeaveResponse) proxy.result;
            }
            // Redaction starts from a full copy, delegates the nested extra to its own adapter's
            // redaction, and drops the unknown bytes. err_no, err_tips and message are copied
            // unchanged.
            RoomLeaveResponseBuilder builder = value.newBuilder();
            if (builder.extra != null) {
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }

    /**
     * The builder is mutable and its public fields can be set directly, as newBuilder and
     * redactCopy do. errTips and message default to empty strings and extra to null.
     */
    public static final class RoomLeaveResponseBuilder extends Message.Builder<RoomLeaveResponse, RoomLeaveResponseBuilder> {
        public static ChangeQuickRedirect builderChangeQuickRedirect;
        public ResponseExtra extra;
        public Integer errNo = RoomLeaveResponse.DEFAULT_ERR_NO;
        public String errTips = "";
        public String message = "";

        @Override
        public RoomLeaveResponse build() {
            // build and buildResponse produce the same result. Decoding and redaction call
            // buildResponse directly.
            return buildResponse();
        }

        public RoomLeaveResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public RoomLeaveResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public RoomLeaveResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RoomLeaveResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public RoomLeaveResponse buildResponse() {
            ChangeQuickRedirect changeQuickRedirect = builderChangeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24441);
            if (proxy.isSupported) {
                return (RoomLeaveResponse) proxy.result;
            }
            // The unknown fields gathered by addUnknownFields are read back through
            // buildUnknownFields and stored in the new immutable instance.
            return new RoomLeaveResponse(this.errNo, this.errTips, this.message, this.extra, super.buildUnknownFields());
        }
    }
}
