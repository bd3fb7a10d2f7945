/*
 * Wraps the result of a create-danmaku call in an immutable protobuf message holding an error
 * number, error tips, a message text and a nested ResponseExtra under tag 255.
 * CreateAiwareDanmakuResponseAdapter decodes bytes by filling a CreateAiwareDanmakuResponseBuilder
 * and calling buildResponse, and encodes instances field by field. The static ADAPTER also backs
 * the Parcelable CREATOR. Tags the decoder does not know are kept as unknownFields, so a
 * re-encoded message still carries them. newBuilder, equals, hashCode, toString, buildResponse and
 * the adapter's size, encode, decode and redact methods first ask PatchProxy, and they return its
 * result when it reports the call as supported.
 */
package com.edu.daliai.middle.airoom.danmaku.model;

import android.os.Parcelable;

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

public final class CreateAiwareDanmakuResponse extends AndroidMessage<CreateAiwareDanmakuResponse, CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder> {
    /**
     * Assigned in the static block before CREATOR, because newCreator needs this adapter to turn
     * parcels into messages.
     */
    public static final ProtoAdapter<CreateAiwareDanmakuResponse> ADAPTER;
    public static final Parcelable.Creator<CreateAiwareDanmakuResponse> CREATOR;
    /**
     * These DEFAULT_ constants match the builder's starting values; the constructors apply no
     * defaults, so a message built directly with nulls keeps those nulls.
     */
    public static final String DEFAULT_ERR_TIPS = "";
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;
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
     * Tag 255 makes the field key (255 << 3) | 2 = 2042, which is above 127 and so takes two
     * varint bytes, where tags 1 to 3 take one.
     */
    @WireField(
        adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final com.edu.daliai.middle.common.ResponseExtra extra;

    /**
     * Starts the message with no unknown fields; decoding goes through the builder and the longer
     * constructor instead.
     */
    public CreateAiwareDanmakuResponse(Integer err_no, String err_tips, String message, com.edu.daliai.middle.common.ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public CreateAiwareDanmakuResponse(Integer err_no, String err_tips, String message, com.edu.daliai.middle.common.ResponseExtra extra, ByteString unknownFields) {
        // Values are stored as given, with no null checks, and ADAPTER is handed to the base class
        // for encoding.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    /**
     * Copies all four fields and the unknown fields, so building the result unchanged gives a
     * message equal to this one; redact relies on this to edit a copy.
     */
    public CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24804);
        if (proxy.isSupported) {
            return (CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder)proxy.result;
        } else {
            CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder builder = new CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder();
            builder.err_no = this.err_no;
            builder.err_tips = this.err_tips;
            builder.message = this.message;
            builder.extra = this.extra;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24805);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof CreateAiwareDanmakuResponse)) {
            return false;
        } else {
            CreateAiwareDanmakuResponse o = (CreateAiwareDanmakuResponse)other;
            // Unknown fields are compared first, so messages with identical known fields but
            // different preserved unknown bytes are not equal; Internal.equals treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : Internal.equals(this.extra, o.extra))));
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24806);
        if (proxy.isSupported) {
            return (Integer)proxy.result;
        } else {
            // A cached value of 0 means not yet computed, so a message whose hash really is 0 is
            // recomputed on each call, with the same result.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds a field's hash, with null adding 0; with
                // unknown-field hash u and err_no 5, this line gives u*37 + 5, since an Integer
                // hashes to its value.
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24807);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            // Each non-null field is appended with a leading ", "; the replace below swaps those
            // first two characters for the class name and a brace. So err_no=5 alone prints
            // "CreateAiwareDanmakuResponse{err_no=5}", and with every field null, replace clamps
            // its range on the empty builder to give "CreateAiwareDanmakuResponse{}".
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

            return builder.replace(0, 2, "CreateAiwareDanmakuResponse{").append('}').toString();
        }
    }

    static {
        ADAPTER = new CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class CreateAiwareDanmakuResponseBuilder extends Message.Builder<CreateAiwareDanmakuResponse, CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The builder starts with err_no 0 and empty strings, so decoding a message that omits
         * those tags yields these values rather than null; only extra starts as null.
         */
        public Integer err_no = 0;
        public String err_tips = "";
        public String message = "";
        public com.edu.daliai.middle.common.ResponseExtra extra;

        public CreateAiwareDanmakuResponseBuilder() {
        }

        public CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder setErrNo(Integer errNo) {
            this.err_no = errNo;
            return this;
        }

        public CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder setErrTips(String errTips) {
            this.err_tips = errTips;
            return this;
        }

        public CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder setExtra(com.edu.daliai.middle.common.ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public CreateAiwareDanmakuResponse buildResponse() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24808);
            return proxy.isSupported ? (CreateAiwareDanmakuResponse)proxy.result : new CreateAiwareDanmakuResponse(this.err_no, this.err_tips, this.message, this.extra, super.buildUnknownFields());
        }

        /**
         * Only delegates, so any change to how a message is assembled belongs in buildResponse.
         */
        public CreateAiwareDanmakuResponse build() {
            return this.buildResponse();
        }
    }

    private static final class CreateAiwareDanmakuResponseAdapter extends ProtoAdapter<CreateAiwareDanmakuResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateAiwareDanmakuResponseAdapter() {
            // LENGTH_DELIMITED means a nested instance is written as a length prefix, taken from
            // encodedSize, followed by that many bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CreateAiwareDanmakuResponse.class);
        }

        public int encodedSize(CreateAiwareDanmakuResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24809);
            if (proxy.isSupported) {
                return (Integer)proxy.result;
            } else {
                // Must match encode tag for tag, since the length prefix for nested copies comes
                // from this sum. A null field adds 0, while a non-null err_no of 0 costs two
                // bytes: key 8 plus value 0.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + com.edu.daliai.middle.common.ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, CreateAiwareDanmakuResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24810).isSupported) {
                // Fields go out in tag order 1, 2, 3, 255, then the kept unknown bytes; a null
                // value writes nothing for its tag.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                com.edu.daliai.middle.common.ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        public CreateAiwareDanmakuResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24811);
            if (proxy.isSupported) {
                return (CreateAiwareDanmakuResponse)proxy.result;
            } else {
                CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder builder = new CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder();
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag;
                        // nextTag returns -1 once the message's bytes are used up, which ends the
                        // loop. If a tag appears twice, the setter lets the later value overwrite
                        // the earlier one.
                        if ((tag = reader.nextTag()) != -1) {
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
                                    builder.setExtra(com.edu.daliai.middle.common.ResponseExtra.ADAPTER.decode(reader));
                                    break;
                                default:
                                    // Unrecognised tags are read and buffered by the reader rather
                                    // than dropped, and they come back from
                                    // endMessageAndGetUnknownFields below.
                                    reader.readUnknownField(tag);
                            }
                            continue;
                        }

                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildResponse();
                    }
                }
            }
        }

        public CreateAiwareDanmakuResponse redact(CreateAiwareDanmakuResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24812);
            if (proxy.isSupported) {
                return (CreateAiwareDanmakuResponse)proxy.result;
            } else {
                CreateAiwareDanmakuResponse.CreateAiwareDanmakuResponseBuilder builder = value.newBuilder();
                // extra goes through its own adapter's redact so that fields inside it are handled
                // too; a null extra is left null, and the other three fields are copied unchanged.
                if (builder.extra != null) {
                    builder.extra = com.edu.daliai.middle.common.ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // The redacted copy drops all unknown bytes, so re-encoding it does not carry
                // them.
                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }
}
