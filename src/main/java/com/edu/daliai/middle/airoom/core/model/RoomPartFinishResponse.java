/*
 * Holds a response carrying an error number, error tips text, a message string and a nested extra
 * block at tag 255, as an immutable Wire protobuf message that also keeps unrecognised fields as
 * raw bytes. Bytes come in through the nested adapter, whose decode fills a builder tag by tag and
 * then calls buildResponse. encode and encodedSize walk the same four tags in the same order.
 * newBuilder and redact go the other way, copying a message back into a builder. Each public
 * method first calls PatchProxy.proxy with a fixed numeric id; when the result reports
 * isSupported, the method returns that result instead of running its own body.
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

public final class RoomPartFinishResponse extends AndroidMessage<RoomPartFinishResponse, RoomPartFinishResponse.RoomPartFinishResponseBuilder> {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call on the message itself; the
     * adapter and the builder each keep their own quickRedirect field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay above CREATOR, which takes it as an argument: static initialisers run in textual
     * order, so moving this line below would hand a null adapter to newCreator.
     */
    public static final ProtoAdapter<RoomPartFinishResponse> ADAPTER = new RoomPartFinishResponseAdapter();

    /**
     * Lets the message travel in an Android Parcel by encoding and decoding through ADAPTER.
     */
    public static final Parcelable.Creator<RoomPartFinishResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults only seed the builder. The constructors accept null and keep it, so a message
     * made directly can hold null where a decoded one would hold 0 or an empty string.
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
     * Tag 255 needs a two-byte key on the wire: 255 shifted left three bits is 2040, plus the wire
     * type, which is above the 127 that one varint byte can hold.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final ResponseExtra extra;

    /**
     * Convenience constructor for code that has no unknown fields to keep; it passes
     * ByteString.EMPTY.
     */
    public RoomPartFinishResponse(Integer err_no, String err_tips, String message,
                                  ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public RoomPartFinishResponse(Integer err_no, String err_tips, String message,
                                  ResponseExtra extra, ByteString unknownFields) {
        // The adapter and the unknown bytes go to the base class first; the base class serves
        // unknownFields() to equals, hashCode and encode.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public RoomPartFinishResponseBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24455);
        if (proxyResult.isSupported) {
            return (RoomPartFinishResponseBuilder) proxyResult.result;
        } else {
            // Copies every field and the unknown bytes, so build() on an unchanged builder gives a
            // message equal to this one.
            RoomPartFinishResponseBuilder builder = new RoomPartFinishResponseBuilder();
            builder.errNo = err_no;
            builder.errTips = err_tips;
            builder.message = message;
            builder.extra = extra;
            builder.addUnknownFields(unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24456);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomPartFinishResponse)) {
            return false;
        } else {
            RoomPartFinishResponse o = (RoomPartFinishResponse)other;
            // Unknown bytes are compared first, so two messages with the same four fields still
            // differ if one kept extra fields from the wire. Internal.equals treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : Internal.equals(this.extra, o.extra))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24457);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // hashCode is a cached field in the base message, and 0 means not yet computed. A
            // message whose hash really is 0 therefore recomputes it on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step is result * 37 plus the field's hash, with null counting as 0; for
                // example, a running value of 5 and an err_no of 0 gives 185.
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24458);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field is appended with a leading comma and space, and the first two
            // characters are later swapped for the class name. With only err_no=0 set, ",
            // err_no=0" becomes RoomPartFinishResponse{err_no=0}.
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

            // On an empty builder, replace(0, 2, ...) clamps its end to the length, so a message
            // with every field null prints RoomPartFinishResponse{}.
            return builder.replace(0, 2, "RoomPartFinishResponse{").append('}').toString();
        }
    }

    /**
     * Private; outside code reaches it only through ADAPTER.
     */
    private static final class RoomPartFinishResponseAdapter extends ProtoAdapter<RoomPartFinishResponse> {
        public static ChangeQuickRedirect quickRedirect;

        RoomPartFinishResponseAdapter() {
            // LENGTH_DELIMITED tells Wire that this message nests inside another as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomPartFinishResponse.class);
        }

        public int encodedSize(RoomPartFinishResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 24460);
            // Sums the same four tags that encode writes, plus the raw unknown bytes. Wire's
            // encodedSizeWithTag gives 0 for a null value, so absent fields add nothing. Keep this
            // in step with encode, or the length prefix of a nested copy will not match its bytes.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RoomPartFinishResponse value) throws IOException {
            // The body runs only when PatchProxy does not report isSupported; there is no return
            // value to hand back.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 24461).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // Unknown bytes are written last, after the known tags, so fields kept from a
                // decode survive a round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public RoomPartFinishResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 24462);
            if (proxyResult.isSupported) {
                return (RoomPartFinishResponse) proxyResult.result;
            } else {
                RoomPartFinishResponse.RoomPartFinishResponseBuilder builder = new RoomPartFinishResponse.RoomPartFinishResponseBuilder();
                // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
                // to close this nested message.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; only then are the collected
                    // unknown fields attached and the message built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        // Tags that never appeared keep the builder defaults: err_no 0, err_tips
                        // and message empty, and extra null.
                        return builder.buildResponse();
                    }

                    switch(tag) {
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
                            // Tags other than 1, 2, 3 and 255 are consumed by readUnknownField and
                            // buffered in the reader until the end-of-message step.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public RoomPartFinishResponse redact(RoomPartFinishResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 24463);
            if (proxyResult.isSupported) {
                return (RoomPartFinishResponse) proxyResult.result;
            } else {
                RoomPartFinishResponse.RoomPartFinishResponseBuilder builder = value.newBuilder();
                // Skips the nested redact when extra is absent, since there is nothing to pass on.
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    public static final class RoomPartFinishResponseBuilder extends Message.Builder<RoomPartFinishResponse, RoomPartFinishResponseBuilder> {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Public fields; newBuilder and redact read and write them directly as well as through the
         * setters.
         */
        public Integer errNo;

        public String errTips;

        public String message;

        public ResponseExtra extra;

        /**
         * Seeds the three scalar fields with the class defaults; extra starts as null.
         */
        public RoomPartFinishResponseBuilder() {
            this.errNo = RoomPartFinishResponse.DEFAULT_ERR_NO;
            this.errTips = RoomPartFinishResponse.DEFAULT_ERR_TIPS;
            this.message = RoomPartFinishResponse.DEFAULT_MESSAGE;
        }

        /**
         * Setters return the builder so calls can be chained; a null argument is stored as is.
         */
        public RoomPartFinishResponse.RoomPartFinishResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public RoomPartFinishResponse.RoomPartFinishResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public RoomPartFinishResponse.RoomPartFinishResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RoomPartFinishResponse.RoomPartFinishResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public RoomPartFinishResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 24459);
            // Passes the builder's fields and buildUnknownFields() to the full constructor, so the
            // new message holds a ByteString of the gathered unknown bytes.
            return proxyResult.isSupported ? (RoomPartFinishResponse) proxyResult.result : new RoomPartFinishResponse(this.errNo, this.errTips, this.message, this.extra, super.buildUnknownFields());
        }

        @Override
        public RoomPartFinishResponse build() {
            return this.buildResponse();
        }
    }
}
