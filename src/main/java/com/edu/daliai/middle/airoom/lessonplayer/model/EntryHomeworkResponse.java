/*
 * Holds the reply to entering homework as an immutable protobuf message with seven optional
 * fields: an error number, error tips, a message, a lesson detail, an interaction result, a
 * force-update flag and an extra block on tag 255. Instances come from the builder, or from the
 * nested adapter, which decodes wire bytes into a builder and then calls buildResponse. Encoding
 * goes back out through encodeMessage, and encodedSizeOf must cover the same tags. Unrecognized
 * tags are kept as unknown fields, so they survive a decode and encode round trip and count in
 * equals and hashCode. Many methods first ask the patch proxy and, when it reports isSupported,
 * return its result instead of running their body.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.GetInteractionResult;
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
 * Fields are public and final, so a changed response is made with newBuilder, the setters and
 * build rather than by assignment.
 */
public final class EntryHomeworkResponse extends AndroidMessage<EntryHomeworkResponse, EntryHomeworkResponse.EntryHomeworkResponseBuilder> {
    /**
     * Shared codec that the constructor passes to super and CREATOR wraps; the static block
     * assigns it before CREATOR because newCreator reads it.
     */
    public static final ProtoAdapter<EntryHomeworkResponse> ADAPTER;
    public static final Parcelable.Creator<EntryHomeworkResponse> CREATOR;
    /**
     * The builder starts from these same values, 0, empty string and false, so a field never set
     * ends up with them.
     */
    public static final Boolean DEFAULT_FORCE_UPDATE;
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    /**
     * Passed to each PatchProxy.proxy call made by the outer class; the nested adapter and builder
     * pass their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.student.LearnAiwareDetail#ADAPTER"
    )
    public final LearnAiwareDetail aiware_detail;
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
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean force_update;
    /**
     * Tag 255 is outside the 1 to 6 range of the switch cases, so decodeMessage picks it up in the
     * default branch; its tag key, 255 << 3 | 2 = 2042, takes two varint bytes on the wire.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.student.GetInteractionResult#ADAPTER"
    )
    public final GetInteractionResult interaction_result;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    static {
        ADAPTER = new EntryHomeworkResponseAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_FORCE_UPDATE = false;
    }

    /**
     * Convenience form with no unknown fields; values are stored as given, null included, without
     * the builder's defaults.
     */
    public EntryHomeworkResponse(Integer errNo, String errTips, String message, LearnAiwareDetail aiwareDetail, GetInteractionResult interactionResult, Boolean forceUpdate, ResponseExtra extra) {
        this(errNo, errTips, message, aiwareDetail, interactionResult, forceUpdate, extra, ByteString.EMPTY);
    }

    public EntryHomeworkResponse(Integer errNo, String errTips, String message, LearnAiwareDetail aiwareDetail, GetInteractionResult interactionResult, Boolean forceUpdate, ResponseExtra extra, ByteString unknownFields) {
        // The unknown bytes kept by super are what encodeMessage writes back and what equals and
        // hashCode compare.
        super(ADAPTER, unknownFields);
        this.err_no = errNo;
        this.err_tips = errTips;
        this.message = message;
        this.aiware_detail = aiwareDetail;
        this.interaction_result = interactionResult;
        this.force_update = forceUpdate;
        this.extra = extra;
    }

    @Override
    public EntryHomeworkResponseBuilder newBuilder() {
        // A supported patch result replaces the copy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26070);
        if (proxy.isSupported) {
            return (EntryHomeworkResponseBuilder) proxy.result;
        } else {
            // Fields are copied over the builder's start values, so a null here stays null in the
            // copy instead of turning into 0, empty string or false.
            com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse.EntryHomeworkResponseBuilder builder = new com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse.EntryHomeworkResponseBuilder();
            builder.errNo = this.err_no;
            builder.errTips = this.err_tips;
            builder.message = this.message;
            builder.aiwareDetail = this.aiware_detail;
            builder.interactionResult = this.interaction_result;
            builder.forceUpdate = this.force_update;
            builder.extra = this.extra;
            // Carrying the unknown fields lets a rebuilt message still encode them.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26071);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (object == this) {
            return true;
        } else if (!(object instanceof EntryHomeworkResponse)) {
            return false;
        } else {
            EntryHomeworkResponse o = (EntryHomeworkResponse) object;
            // Unknown fields are compared first, then each field in declaration order with
            // Internal.equals, where two nulls count as equal; the first mismatch gives false.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : (!Internal.equals(this.aiware_detail, o.aiware_detail) ? false : (!Internal.equals(this.interaction_result, o.interaction_result) ? false : (!Internal.equals(this.force_update, o.force_update) ? false : Internal.equals(this.extra, o.extra)))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26072);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Uses the cached hashCode field inherited from Message, with 0 read as not yet
            // computed, so the work below runs only until a nonzero value is stored.
            int result = this.hashCode;
            if (result == 0) {
                // Each step multiplies the running value by 37 and adds the next field's hash,
                // with null adding 0. For example, an unknown-field hash of 1 and err_no 2 give
                // 1*37+2 = 39, and with the six later fields null the result is 39 times 37 to the
                // sixth power, wrapping in int arithmetic.
                result = this.unknownFields().hashCode();
                int scaled = result * 37;
                Integer errNo = this.err_no;
                result = scaled + (errNo != null ? errNo.hashCode() : 0);
                scaled = result * 37;
                String text = this.err_tips;
                result = scaled + (text != null ? text.hashCode() : 0);
                scaled = result * 37;
                text = this.message;
                result = scaled + (text != null ? text.hashCode() : 0);
                scaled = result * 37;
                LearnAiwareDetail detail = this.aiware_detail;
                result = scaled + (detail != null ? detail.hashCode() : 0);
                scaled = result * 37;
                GetInteractionResult interaction = this.interaction_result;
                result = scaled + (interaction != null ? interaction.hashCode() : 0);
                scaled = result * 37;
                Boolean forceUpdate = this.force_update;
                result = scaled + (forceUpdate != null ? forceUpdate.hashCode() : 0);
                scaled = result * 37;
                ResponseExtra responseExtra = this.extra;
                result = scaled + (responseExtra != null ? responseExtra.hashCode() : 0);
                // Caching holds because every field is final, so the value can't go stale.
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26073);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Each non-null field is appended with a leading ", " separator; null fields are left
            // out.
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

            if (this.aiware_detail != null) {
                builder.append(", aiware_detail=");
                builder.append(this.aiware_detail);
            }

            if (this.interaction_result != null) {
                builder.append(", interaction_result=");
                builder.append(this.interaction_result);
            }

            if (this.force_update != null) {
                builder.append(", force_update=");
                builder.append(this.force_update);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            // Swapping the first two characters turns the leading separator into the class name
            // and brace, so err_no 5 alone gives EntryHomeworkResponse{err_no=5}. With every field
            // null the buffer is empty, replace clamps its end to length 0, and the result is
            // EntryHomeworkResponse{}.
            builder.replace(0, 2, "EntryHomeworkResponse{");
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * The four raw overrides just cast and forward to the typed methods below; LENGTH_DELIMITED
     * makes the message travel as a length-prefixed field when it is embedded.
     */
    private static final class EntryHomeworkResponseAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        EntryHomeworkResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, EntryHomeworkResponse.class);
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object o) throws IOException {
            encodeMessage(protoWriter, (EntryHomeworkResponse) o);
        }

        @Override
        public int encodedSize(Object o) {
            return encodedSizeOf((EntryHomeworkResponse) o);
        }

        @Override
        public Object redact(Object o) {
            return redactMessage((EntryHomeworkResponse) o);
        }

        public int encodedSizeOf(EntryHomeworkResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26075);
            // Adds each field's tagged size, with Wire counting a null value as 0 bytes, plus the
            // raw unknown bytes. The tags here must match encodeMessage, or an enclosing message's
            // length prefix would be wrong.
            return proxy.isSupported ? (Integer) proxy.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + LearnAiwareDetail.ADAPTER.encodedSizeWithTag(4, value.aiware_detail) + GetInteractionResult.ADAPTER.encodedSizeWithTag(5, value.interaction_result) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.force_update) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, EntryHomeworkResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26076).isSupported) {
                // Fields are written in tag order with 255 last, and encodeWithTag writes nothing
                // for null; the unknown bytes are appended as they are after the known fields.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                LearnAiwareDetail.ADAPTER.encodeWithTag(writer, 4, value.aiware_detail);
                GetInteractionResult.ADAPTER.encodeWithTag(writer, 5, value.interaction_result);
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.force_update);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        public EntryHomeworkResponse decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26077);
            if (proxy.isSupported) {
                return (EntryHomeworkResponse) proxy.result;
            } else {
                // Starting from a fresh builder means a scalar absent on the wire comes out as 0,
                // empty string or false, while the three message fields stay null.
                com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse.EntryHomeworkResponseBuilder builder = new com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse.EntryHomeworkResponseBuilder();
                long token = reader.beginMessage();

                while (true) {
                    // nextTag returns -1 once this message's bytes are used up; the token from
                    // beginMessage closes the same nesting level.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildResponse();
                    }

                    // Each known tag overwrites its builder field, so when a tag repeats, the last
                    // value read wins, nested messages included.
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
                        case 4:
                            builder.setAiwareDetail(LearnAiwareDetail.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.setInteractionResult(GetInteractionResult.ADAPTER.decode(reader));
                            break;
                        case 6:
                            builder.setForceUpdate(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            if (tag == 255) {
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            } else {
                                // The reader buffers unrecognized tags and hands them back through
                                // endMessageAndGetUnknownFields at the end.
                                reader.readUnknownField(tag);
                            }
                    }
                }
            }
        }

        public EntryHomeworkResponse redactMessage(EntryHomeworkResponse value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26078);
            if (proxy.isSupported) {
                return (EntryHomeworkResponse) proxy.result;
            } else {
                // Redaction works on a copy: the three nested messages go through their own
                // adapters' redact, scalar fields are kept as they are, and unknown fields are
                // dropped.
                com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse.EntryHomeworkResponseBuilder builder = value.newBuilder();
                if (builder.aiwareDetail != null) {
                    builder.aiwareDetail = LearnAiwareDetail.ADAPTER.redact(builder.aiwareDetail);
                }

                if (builder.interactionResult != null) {
                    builder.interactionResult = GetInteractionResult.ADAPTER.redact(builder.interactionResult);
                }

                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    /**
     * Public fields let newBuilder and redactMessage write them directly; each setter stores its
     * argument, null included, and returns this for chaining.
     */
    public static final class EntryHomeworkResponseBuilder extends Message.Builder<EntryHomeworkResponse, EntryHomeworkResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LearnAiwareDetail aiwareDetail;
        public Integer errNo;
        public String errTips;
        public Boolean forceUpdate;
        public ResponseExtra extra;
        public GetInteractionResult interactionResult;
        public String message;

        /**
         * These start values are what decodeMessage leaves for absent scalar tags; the three
         * message fields start null.
         */
        public EntryHomeworkResponseBuilder() {
            this.errNo = 0;
            this.errTips = "";
            this.message = "";
            this.forceUpdate = false;
        }

        public EntryHomeworkResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public EntryHomeworkResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public EntryHomeworkResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public EntryHomeworkResponseBuilder setAiwareDetail(LearnAiwareDetail aiwareDetail) {
            this.aiwareDetail = aiwareDetail;
            return this;
        }

        public EntryHomeworkResponseBuilder setInteractionResult(GetInteractionResult interactionResult) {
            this.interactionResult = interactionResult;
            return this;
        }

        public EntryHomeworkResponseBuilder setForceUpdate(Boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public EntryHomeworkResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public EntryHomeworkResponse build() {
            return this.buildResponse();
        }

        /**
         * build() delegates here; each call makes a new message from the current field values and
         * the unknown fields gathered through addUnknownFields.
         */
        public EntryHomeworkResponse buildResponse() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26074);
            return proxy.isSupported ? (EntryHomeworkResponse) proxy.result : new EntryHomeworkResponse(this.errNo, this.errTips, this.message, this.aiwareDetail, this.interactionResult, this.forceUpdate, this.extra, super.buildUnknownFields());
        }
    }
}
