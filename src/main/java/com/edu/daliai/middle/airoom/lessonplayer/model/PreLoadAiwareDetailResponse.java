/*
 * Holds one response message for preloading aiware details and converts it to and from the
 * protobuf wire format through the nested adapter, with the builder assembling instances while
 * decoding or editing. Decoding starts from a builder with defaults, sets each field whose tag is
 * read, keeps unrecognized tags as unknown fields, and then builds an immutable instance.
 * Encoding, sizing and redaction walk the same fields with the same tag numbers, so a tag change
 * must be made in every method at once. Every overridable method first asks PatchProxy with its
 * own fixed id and returns the proxied result instead of running its body whenever that result
 * reports isSupported.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.GetInteractionResult;
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint;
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
 * Instances are immutable: all fields are final and set only in the constructor, so any change
 * goes through newBuilder() and a fresh build.
 */
public final class PreLoadAiwareDetailResponse extends AndroidMessage<PreLoadAiwareDetailResponse, PreLoadAiwareDetailResponse.PreLoadAiwareDetailResponseBuilder> {
    /**
     * Shared by every PatchProxy call in this outer class; the adapter and the builder each use
     * their own static slot instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ADAPTER must be initialized before CREATOR on the next line, because static initializers run
     * top to bottom and CREATOR is built from it.
     */
    public static final ProtoAdapter<PreLoadAiwareDetailResponse> ADAPTER = new PreLoadAiwareDetailResponseAdapter();
    /**
     * Parceling reuses the protobuf adapter, so an instance passed between Android components is
     * written and read in the same byte format as on the wire.
     */
    public static final Parcelable.Creator<PreLoadAiwareDetailResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * These defaults are what the builder starts with, so a decoded response that lacks tags 1, 2,
     * 3 or 8 reports 0, empty strings or false rather than null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final Boolean DEFAULT_FORCE_UPDATE = false;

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
     * Tag 4 is not read into any field here, so a message carrying it keeps those bytes only as
     * unknown fields.
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.student.LearnAiwareDetail#ADAPTER"
    )
    public final LearnAiwareDetail aiware_detail;
    @WireField(
            tag = 6,
            adapter = "com.edu.daliai.middle.common.student.GetInteractionResult#ADAPTER"
    )
    public final GetInteractionResult interaction_result;
    @WireField(
            tag = 7,
            adapter = "com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint#ADAPTER"
    )
    public final GetStudentAiwareBreakpoint student_aiware_breakpoint;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean force_update;
    /**
     * Tag 255 needs a two-byte key on the wire: (255 << 3) | 2 = 2042, which does not fit the
     * single varint byte that tags 1 to 15 use.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    /**
     * Convenience constructor for callers with no unknown fields; it passes the empty byte string
     * so the base class never holds null.
     */
    public PreLoadAiwareDetailResponse(Integer err_no, String err_tips, String message, LearnAiwareDetail aiware_detail, GetInteractionResult interaction_result, GetStudentAiwareBreakpoint student_aiware_breakpoint, Boolean force_update, ResponseExtra extra) {
        this(err_no, err_tips, message, aiware_detail, interaction_result, student_aiware_breakpoint, force_update, extra, ByteString.EMPTY);
    }

    /**
     * Fields are stored exactly as given with no null checks, so constructing directly can leave
     * fields null even though the builder would supply defaults.
     */
    public PreLoadAiwareDetailResponse(Integer err_no, String err_tips, String message, LearnAiwareDetail aiware_detail, GetInteractionResult interaction_result, GetStudentAiwareBreakpoint student_aiware_breakpoint, Boolean force_update, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.aiware_detail = aiware_detail;
        this.interaction_result = interaction_result;
        this.student_aiware_breakpoint = student_aiware_breakpoint;
        this.force_update = force_update;
        this.extra = extra;
    }

    @Override
    public PreLoadAiwareDetailResponseBuilder newBuilder() {
        // When the proxy result is not supported, the body below runs normally.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26088);
        if (proxyResult.isSupported) {
            return (PreLoadAiwareDetailResponseBuilder)proxyResult.result;
        } else {
            PreLoadAiwareDetailResponseBuilder builder = new PreLoadAiwareDetailResponseBuilder();
            builder.errNo = this.err_no;
            builder.errTips = this.err_tips;
            builder.message = this.message;
            builder.aiwareDetail = this.aiware_detail;
            builder.interactionResult = this.interaction_result;
            builder.studentAiwareBreakpoint = this.student_aiware_breakpoint;
            builder.forceUpdate = this.force_update;
            builder.extra = this.extra;
            // Carrying the unknown fields into the builder lets a decode, edit and re-encode round
            // trip keep tags this class does not model.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26089);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof PreLoadAiwareDetailResponse)) {
            return false;
        } else {
            PreLoadAiwareDetailResponse o = (PreLoadAiwareDetailResponse)other;
            // Unknown fields take part in equality, so two responses with equal declared fields
            // but different unrecognized bytes are not equal; Internal.equals treats two nulls as
            // equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.message, o.message) && Internal.equals(this.aiware_detail, o.aiware_detail) && Internal.equals(this.interaction_result, o.interaction_result) && Internal.equals(this.student_aiware_breakpoint, o.student_aiware_breakpoint) && Internal.equals(this.force_update, o.force_update) && Internal.equals(this.extra, o.extra);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26090);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The base class caches the hash in this field; zero means not yet computed, so a hash
            // that really works out to 0 is recomputed on each call.
            int result = this.hashCode;
            // Each step multiplies by 37 and adds the next field's hash or 0 for null; for
            // example, with empty unknown fields the first step gives 0 * 37 + err_no's hash, and
            // err_no = 5 yields 5 before err_tips is folded in.
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
                result = result * 37 + (this.aiware_detail != null ? this.aiware_detail.hashCode() : 0);
                result = result * 37 + (this.interaction_result != null ? this.interaction_result.hashCode() : 0);
                result = result * 37 + (this.student_aiware_breakpoint != null ? this.student_aiware_breakpoint.hashCode() : 0);
                result = result * 37 + (this.force_update != null ? this.force_update.hashCode() : 0);
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26091);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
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

            if (this.student_aiware_breakpoint != null) {
                builder.append(", student_aiware_breakpoint=");
                builder.append(this.student_aiware_breakpoint);
            }

            if (this.force_update != null) {
                builder.append(", force_update=");
                builder.append(this.force_update);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            // Every appended part begins with ", ", so replacing the first two characters with the
            // class name turns ", err_no=0" into "PreLoadAiwareDetailResponse{err_no=0}"; with all
            // fields null the builder is empty, the replace clamps to its length, and the result
            // is "PreLoadAiwareDetailResponse{}".
            return builder.replace(0, 2, "PreLoadAiwareDetailResponse{").append('}').toString();
        }
    }

    /**
     * Encodes, sizes, decodes and redacts this message; the size computation and the encode order
     * must list the same tags so the byte count matches the bytes written.
     */
    private static final class PreLoadAiwareDetailResponseAdapter extends ProtoAdapter<PreLoadAiwareDetailResponse> {
        public static ChangeQuickRedirect adapterChangeQuickRedirect;

        public PreLoadAiwareDetailResponseAdapter() {
            // LENGTH_DELIMITED is the wire type for embedded messages, so this response can be
            // nested inside another message with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, PreLoadAiwareDetailResponse.class);
        }

        @Override
        public int encodedSize(PreLoadAiwareDetailResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 26093);
            // Wire adds nothing for a null field here, so the total counts only fields that are
            // present plus the raw unknown bytes; for example, force_update alone costs one key
            // byte (8 << 3 = 64) plus one value byte.
            return proxyResult.isSupported ? (Integer)proxyResult.result : INT32.encodedSizeWithTag(1, value.err_no) + STRING.encodedSizeWithTag(2, value.err_tips) + STRING.encodedSizeWithTag(3, value.message) + LearnAiwareDetail.ADAPTER.encodedSizeWithTag(5, value.aiware_detail) + GetInteractionResult.ADAPTER.encodedSizeWithTag(6, value.interaction_result) + GetStudentAiwareBreakpoint.ADAPTER.encodedSizeWithTag(7, value.student_aiware_breakpoint) + BOOL.encodedSizeWithTag(8, value.force_update) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PreLoadAiwareDetailResponse value) throws IOException {
            // The body writes only when the proxy does not take over; otherwise this method writes
            // nothing.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, adapterChangeQuickRedirect, false, 26094).isSupported) {
                INT32.encodeWithTag(writer, 1, value.err_no);
                STRING.encodeWithTag(writer, 2, value.err_tips);
                STRING.encodeWithTag(writer, 3, value.message);
                LearnAiwareDetail.ADAPTER.encodeWithTag(writer, 5, value.aiware_detail);
                GetInteractionResult.ADAPTER.encodeWithTag(writer, 6, value.interaction_result);
                GetStudentAiwareBreakpoint.ADAPTER.encodeWithTag(writer, 7, value.student_aiware_breakpoint);
                BOOL.encodeWithTag(writer, 8, value.force_update);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // Unknown fields are appended after the known ones as raw bytes, which keeps tags
                // from other schema versions intact when re-encoding.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public PreLoadAiwareDetailResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterChangeQuickRedirect, false, 26095);
            if (proxyResult.isSupported) {
                return (PreLoadAiwareDetailResponse)proxyResult.result;
            } else {
                PreLoadAiwareDetailResponseBuilder builder = new PreLoadAiwareDetailResponseBuilder();
                // The token marks this message's bounds so nested adapters read only their own
                // bytes and endMessageAndGetUnknownFields can close the right scope.
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // nextTag returns -1 at the end of this message; a repeated tag simply
                    // overwrites the earlier value through the setter, so the last occurrence
                    // wins.
                    while((tag = reader.nextTag()) != -1) {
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
                            case 5:
                                builder.setAiwareDetail(LearnAiwareDetail.ADAPTER.decode(reader));
                                break;
                            case 6:
                                builder.setInteractionResult(GetInteractionResult.ADAPTER.decode(reader));
                                break;
                            case 7:
                                builder.setStudentAiwareBreakpoint(GetStudentAiwareBreakpoint.ADAPTER.decode(reader));
                                break;
                            case 8:
                                builder.setForceUpdate(BOOL.decode(reader));
                                break;
                            case 255:
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                break;
                            default:
                                // Unrecognized tags, including tag 4 and any tag from newer
                                // schemas, are skipped and buffered by the reader rather than
                                // failing the decode.
                                reader.readUnknownField(tag);
                        }
                    }

                    // Unknown fields are collected only once the whole message has been read, then
                    // attached before building so re-encoding reproduces them.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildResponse();
                }
            }
        }

        @Override
        public PreLoadAiwareDetailResponse redact(PreLoadAiwareDetailResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterChangeQuickRedirect, false, 26096);
            if (proxyResult.isSupported) {
                return (PreLoadAiwareDetailResponse)proxyResult.result;
            } else {
                // Redaction works on a copy from newBuilder, so the original value is never
                // changed; scalar fields are copied through unchanged.
                PreLoadAiwareDetailResponseBuilder builder = value.newBuilder();
                if (builder.aiwareDetail != null) {
                    builder.aiwareDetail = LearnAiwareDetail.ADAPTER.redact(builder.aiwareDetail);
                }

                if (builder.interactionResult != null) {
                    builder.interactionResult = GetInteractionResult.ADAPTER.redact(builder.interactionResult);
                }

                if (builder.studentAiwareBreakpoint != null) {
                    builder.studentAiwareBreakpoint = GetStudentAiwareBreakpoint.ADAPTER.redact(builder.studentAiwareBreakpoint);
                }

                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // Unknown fields are dropped because their content cannot be inspected, so a
                // redacted copy never re-emits unrecognized bytes.
                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    /**
     * Mutable counterpart used by decode, redact and callers; its public fields may be set
     * directly, as redact does, or through the chaining setters.
     */
    public static final class PreLoadAiwareDetailResponseBuilder extends Message.Builder<PreLoadAiwareDetailResponse, PreLoadAiwareDetailResponseBuilder> {
        public static ChangeQuickRedirect builderChangeQuickRedirect;
        public Integer errNo;
        public String errTips;
        public String message;
        public LearnAiwareDetail aiwareDetail;
        public GetInteractionResult interactionResult;
        public GetStudentAiwareBreakpoint studentAiwareBreakpoint;
        public Boolean forceUpdate;
        public ResponseExtra extra;

        /**
         * Only the scalar fields get defaults; nested message fields start null, so a response
         * decoded without tags 5, 6, 7 or 255 has those fields null.
         */
        public PreLoadAiwareDetailResponseBuilder() {
            this.errNo = PreLoadAiwareDetailResponse.DEFAULT_ERR_NO;
            this.errTips = "";
            this.message = "";
            this.forceUpdate = PreLoadAiwareDetailResponse.DEFAULT_FORCE_UPDATE;
        }

        public PreLoadAiwareDetailResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setAiwareDetail(LearnAiwareDetail aiwareDetail) {
            this.aiwareDetail = aiwareDetail;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setInteractionResult(GetInteractionResult interactionResult) {
            this.interactionResult = interactionResult;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setStudentAiwareBreakpoint(GetStudentAiwareBreakpoint studentAiwareBreakpoint) {
            this.studentAiwareBreakpoint = studentAiwareBreakpoint;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setForceUpdate(Boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public PreLoadAiwareDetailResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public PreLoadAiwareDetailResponse build() {
            // Delegates to buildResponse so the proxy check in that method also covers the
            // standard Wire build path.
            return this.buildResponse();
        }

        public PreLoadAiwareDetailResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderChangeQuickRedirect, false, 26092);
            // buildUnknownFields gathers bytes added through addUnknownFields; the builder keeps
            // its own state after building, so later setter calls do not affect an instance
            // already returned.
            return proxyResult.isSupported ? (PreLoadAiwareDetailResponse)proxyResult.result : new PreLoadAiwareDetailResponse(this.errNo, this.errTips, this.message, this.aiwareDetail, this.interactionResult, this.studentAiwareBreakpoint, this.forceUpdate, this.extra, super.buildUnknownFields());
        }
    }
}
