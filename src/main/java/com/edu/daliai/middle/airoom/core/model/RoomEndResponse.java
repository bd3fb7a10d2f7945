/*
 * Defines an immutable protobuf message that carries a result: an int err_no (tag 1), two strings
 * err_tips (tag 2) and message (tag 3), and a nested ResponseExtra (tag 255). It can be written to
 * bytes, read back, and parcelled through CREATOR. newBuilder() copies the four fields and the
 * unknown bytes into a RoomEndResponseBuilder, and buildResponse() makes a new instance from it.
 * RoomEndResponseAdapter encodes the fields in tag order and delegates extra to
 * ResponseExtra.ADAPTER. Its decode fills a builder whose defaults stand in for absent tags.
 * newBuilder, equals, hashCode, toString, buildResponse and the adapter methods first offer the
 * call to PatchProxy.proxy and return its result when isSupported is true.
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

public final class RoomEndResponse extends AndroidMessage<RoomEndResponse, RoomEndResponse.RoomEndResponseBuilder> {
    public static final ProtoAdapter<RoomEndResponse> ADAPTER;

    public static final Parcelable.Creator<RoomEndResponse> CREATOR;

    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    private static final long serialVersionUID = 0L;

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
     * Tag 255 takes a two-byte key: field 255 with wire type 2 gives 255 * 8 + 2 = 2042, which is
     * above 127 and so needs two varint bytes.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final ResponseExtra extra;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero default copied into every new builder, so a decoded response with no tag 1 reports
     * err_no 0.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    public RoomEndResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, nulls included; only the builder supplies defaults.
     */
    public RoomEndResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public RoomEndResponse.RoomEndResponseBuilder newBuilder() {
        PatchProxyResult roomEndResponseBuilderPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24400);
        if (roomEndResponseBuilderPatchProxyResult.isSupported) {
            return (RoomEndResponse.RoomEndResponseBuilder) roomEndResponseBuilderPatchProxyResult.result;
        } else {
            // Copies all four fields and the unknown bytes; extra is the same object reference,
            // not a copy.
            RoomEndResponse.RoomEndResponseBuilder builder = new RoomEndResponse.RoomEndResponseBuilder();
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
        PatchProxyResult booleanPatchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24401);
        if (booleanPatchProxyResult.isSupported) {
            return (Boolean) booleanPatchProxyResult.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof RoomEndResponse)) {
                return false;
            } else {
                RoomEndResponse o = (RoomEndResponse) other;
                // Equal only when the unknown bytes and all four fields match, each compared with
                // the null-safe Internal.equals.
                return !unknownFields().equals(o.unknownFields()) || !Internal.equals(err_no, o.err_no) || !Internal.equals(err_tips, o.err_tips) || !Internal.equals(message, o.message) || !Internal.equals(extra, o.extra) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult intPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24402);
        if (intPatchProxyResult.isSupported) {
            return (Integer) intPatchProxyResult.result;
        } else {
            int result = hashCode;
            if (result == 0) {
                // Each step multiplies the running value by 37 before adding the next field's
                // hash, in the order err_no, err_tips, message, extra; null fields add 0. The
                // order affects the hash value but not equality.
                result = unknownFields().hashCode() * 37;
                result = (result + ((err_no != null) ? err_no.hashCode() : 0)) * 37;
                result = (result + ((err_tips != null) ? err_tips.hashCode() : 0)) * 37;
                result = (result + ((message != null) ? message.hashCode() : 0)) * 37;
                result += extra != null ? extra.hashCode() : 0;
                hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult stringPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24403);
        if (stringPatchProxyResult.isSupported) {
            return (String) stringPatchProxyResult.result;
        } else {
            // Only non-null fields are printed, and the leading ", " of the first one is replaced
            // by the prefix. With err_no 0, message "ok" and the others null, the result is
            // "RoomEndResponse{err_no=0, message=ok}". An empty err_tips still prints as
            // "err_tips=".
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

            return builder.replace(0, 2, "RoomEndResponse{").append('}').toString();
        }
    }

    static {
        // ADAPTER has to be set first, since newCreator takes it as its argument.
        ADAPTER = new RoomEndResponse.RoomEndResponseAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    private static final class RoomEndResponseAdapter extends ProtoAdapter<RoomEndResponse> {
        public static ChangeQuickRedirect patchRedirect;

        RoomEndResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomEndResponse.class);
        }

        public int encodedSize(RoomEndResponse value) {
            PatchProxyResult integerPatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24405);
            // Sums the tagged size of each field, including extra at tag 255 through its own
            // adapter, plus the unknown bytes; it must stay in step with encode.
            return integerPatchProxyResult.isSupported ? (Integer) integerPatchProxyResult.result : INT32.encodedSizeWithTag(1, value.err_no) + STRING.encodedSizeWithTag(2, value.err_tips) + STRING.encodedSizeWithTag(3, value.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RoomEndResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 24406).isSupported) {
                return;
            }

            // Writes fields in tag order 1, 2, 3, 255, then the retained unknown bytes last.
            INT32.encodeWithTag(writer, 1, value.err_no);
            STRING.encodeWithTag(writer, 2, value.err_tips);
            STRING.encodeWithTag(writer, 3, value.message);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        public RoomEndResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult roomEndResponsePatchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 24407);
            if (roomEndResponsePatchProxyResult.isSupported) {
                return (RoomEndResponse) roomEndResponsePatchProxyResult.result;
            } else {
                // Builder defaults (err_no 0, empty err_tips and message, null extra) remain for
                // any tag absent from the input.
                RoomEndResponse.RoomEndResponseBuilder builder = new RoomEndResponse.RoomEndResponseBuilder();
                long start = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // -1 from nextTag marks the end of this message; only then can the unknown
                    // fields buffered during the loop be collected.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(start));
                        return builder.buildResponse();
                    }
                    switch(tag) {
                        case 1:
                            builder.setErrNo(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setErrTips(STRING.decode(reader));
                            break;
                        case 3:
                            builder.setMessage(STRING.decode(reader));
                            break;
                        case 255:
                            // The nested ResponseExtra is read by its own adapter from the
                            // length-delimited field at tag 255.
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            break;
                        default:
                            // Tags not listed above are skipped and kept by the reader, so they
                            // survive a later encode.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public RoomEndResponse redact(RoomEndResponse value) {
            PatchProxyResult roomEndResponsePatchProxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 24408);
            if (roomEndResponsePatchProxyResult.isSupported) {
                return (RoomEndResponse) roomEndResponsePatchProxyResult.result;
            } else {
                RoomEndResponse.RoomEndResponseBuilder builder = value.newBuilder();
                // When extra is present it is redacted by its own adapter, and then the unknown
                // bytes are cleared; err_no, err_tips and message pass through unchanged.
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    public static final class RoomEndResponseBuilder extends Message.Builder<RoomEndResponse, RoomEndResponse.RoomEndResponseBuilder> {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Defaults match the DEFAULT_ constants: err_no starts at 0 here, err_tips and message are
         * set to "" in the constructor, and extra stays null.
         */
        public Integer errNo = DEFAULT_ERR_NO;


        public String errTips;

        public String message;

        public ResponseExtra extra;

        public RoomEndResponseBuilder() {
            errTips = "";
            message = "";
        }

        public RoomEndResponse.RoomEndResponseBuilder setErrNo(Integer err_no) {
            this.errNo = err_no;
            return this;
        }

        public RoomEndResponse.RoomEndResponseBuilder setErrTips(String err_tips) {
            this.errTips = err_tips;
            return this;
        }

        public RoomEndResponse.RoomEndResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RoomEndResponse.RoomEndResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public RoomEndResponse buildResponse() {
            PatchProxyResult roomEndResponsePatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24404);
            if (roomEndResponsePatchProxyResult.isSupported) {
                return (RoomEndResponse) roomEndResponsePatchProxyResult.result;
            } else {
                // Passes the fields through unchanged, so a setter given null yields a null field
                // in the built response.
                return new RoomEndResponse(errNo, errTips, message, extra, super.buildUnknownFields());
            }
        }

        @Override
        public RoomEndResponse build()
        {
            // Entry point required by Message.Builder; delegating keeps build() and
            // buildResponse() identical.
            return this.buildResponse();
        }
    }
}
