/*
 * Defines the response message for a component-screenshot update as a Wire protobuf message with
 * an error code, error tips, a message string and a nested ResponseExtra. The static
 * ResponseAdapter encodes and decodes the wire form, and Parcelable support is built on top of
 * that adapter. Decoding fills a Builder field by field and then calls buildMessage to make an
 * immutable instance, while newBuilder copies an instance back into a Builder for edits. Every
 * public method first asks PatchProxy whether a replacement is registered and returns that result
 * instead of running its own body.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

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

public final class UpdateComponentScreenshotResponse extends AndroidMessage<UpdateComponentScreenshotResponse, UpdateComponentScreenshotResponse.Builder> {
    /**
     * Single shared codec for this type, used by the constructor, the Parcelable creator and
     * nested decoding by other messages.
     */
    public static final ProtoAdapter<UpdateComponentScreenshotResponse> ADAPTER;
    /**
     * Parcels carry the adapter's encoded bytes, so parceling round-trips exactly like protobuf
     * encoding does.
     */
    public static final Parcelable.Creator<UpdateComponentScreenshotResponse> CREATOR;
    /**
     * Defaults mirror the Builder's initial values: 0 for err_no, and empty strings for err_tips
     * and message.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0;

    /**
     * Tag 255 is far from tags 1 to 3, so the decoder checks it only after the low tags have been
     * ruled out.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    /**
     * Hook read by PatchProxy. While no patch is installed, every method runs its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // The adapter must exist before CREATOR is made from it, so both are set in this block in
        // that order.
        ProtoAdapter<UpdateComponentScreenshotResponse> protoAdapter = new ResponseAdapter();
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
    }

    /**
     * Starts with no unknown fields. Any field may be null, and null fields are left out when
     * encoding.
     */
    public UpdateComponentScreenshotResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
        this(err_no, err_tips, message, extra, ByteString.EMPTY);
    }

    public UpdateComponentScreenshotResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
        // Passes the adapter to the base message so that base-class encoding and parceling use
        // this type's codec.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public Builder newBuilder() {
        // If a patch handles this call, its Builder is returned and the copy below is skipped.
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26124);
        if (patchProxyResultProxy.isSupported) {
            return (Builder) patchProxyResultProxy.result;
        }
        Builder builder = new Builder();
        builder.errNo = this.err_no;
        builder.errTips = this.err_tips;
        builder.message = this.message;
        builder.extra = this.extra;
        // Carries over unread tags so that a rebuilt message re-encodes them unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26125);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        // Identity check first. Then unknown fields are compared before the four known fields, so
        // two messages whose tags differ are never equal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateComponentScreenshotResponse)) {
            return false;
        }
        UpdateComponentScreenshotResponse updateComponentScreenshotResponse = (UpdateComponentScreenshotResponse) obj;
        return unknownFields().equals(updateComponentScreenshotResponse.unknownFields()) && Internal.equals(this.err_no, updateComponentScreenshotResponse.err_no) && Internal.equals(this.err_tips, updateComponentScreenshotResponse.err_tips) && Internal.equals(this.message, updateComponentScreenshotResponse.message) && Internal.equals(this.extra, updateComponentScreenshotResponse.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26126);
        if (patchProxyResultProxy.isSupported) {
            return ((Integer) patchProxyResultProxy.result).intValue();
        }
        // Zero means the hash has not been cached yet. A message whose computed hash really is 0
        // is hashed again on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Standard 37-multiplier fold, where a null field adds 0. For example, with empty unknown
        // fields, err_no 1 and the rest null, the result is ((0·37+1)·37)·37·37 = 50653.
        int iHashCode = (unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0);
        int iHashCode2 = (iHashCode * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0);
        int iHashCode3 = (iHashCode2 * 37) + (this.message != null ? this.message.hashCode() : 0);
        int iHashCode4 = (iHashCode3 * 37) + (this.extra != null ? this.extra.hashCode() : 0);
        this.hashCode = iHashCode4;
        return iHashCode4;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26127);
        if (patchProxyResultProxy.isSupported) {
            return (String) patchProxyResultProxy.result;
        }
        // Each present field is written with a leading ", ". Null fields are left out entirely.
        StringBuilder sb = new StringBuilder();
        if (this.err_no != null) {
            sb.append(", err_no=");
            sb.append(this.err_no);
        }
        if (this.err_tips != null) {
            sb.append(", err_tips=");
            sb.append(this.err_tips);
        }
        if (this.message != null) {
            sb.append(", message=");
            sb.append(this.message);
        }
        if (this.extra != null) {
            sb.append(", extra=");
            sb.append(this.extra);
        }
        // Replaces the first ", " with the type name and a brace. With every field null the
        // builder is empty, the replace end is clamped, and the result is
        // "UpdateComponentScreenshotResponse{}".
        return sb.replace(0, 2, "UpdateComponentScreenshotResponse{").append('}').toString();
    }

    /**
     * Protobuf codec for the message. Size, encode and decode must all use the same tag numbers:
     * 1, 2, 3 and 255.
     */
    private static final class ResponseAdapter extends ProtoAdapter<UpdateComponentScreenshotResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResponseAdapter() {
            // Length-delimited, because this message is embedded in other messages as a byte
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, UpdateComponentScreenshotResponse.class);
        }

        @Override
        public int encodedSize(UpdateComponentScreenshotResponse updateComponentScreenshotResponse) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{updateComponentScreenshotResponse}, this, changeQuickRedirect, false, 26129);
            // Sums the per-field sizes, where a null field adds 0, plus the raw length of any
            // unknown fields. This must match what encode writes.
            return patchProxyResultProxy.isSupported ? ((Integer) patchProxyResultProxy.result).intValue() : ProtoAdapter.INT32.encodedSizeWithTag(1, updateComponentScreenshotResponse.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, updateComponentScreenshotResponse.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, updateComponentScreenshotResponse.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, updateComponentScreenshotResponse.extra) + updateComponentScreenshotResponse.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, UpdateComponentScreenshotResponse updateComponentScreenshotResponse) throws IOException {
            // A patched call returns without writing anything.
            if (PatchProxy.proxy(new Object[]{protoWriter, updateComponentScreenshotResponse}, this, changeQuickRedirect, false, 26130).isSupported) {
                return;
            }
            // Fields go out in tag order 1, 2, 3, 255, and null values are skipped by the
            // adapters.
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, updateComponentScreenshotResponse.err_no);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, updateComponentScreenshotResponse.err_tips);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, updateComponentScreenshotResponse.message);
            ResponseExtra.ADAPTER.encodeWithTag(protoWriter, 255, updateComponentScreenshotResponse.extra);
            // Unknown fields are written last as raw bytes, since they were already encoded with
            // their own tags.
            protoWriter.writeBytes(updateComponentScreenshotResponse.unknownFields());
        }

        @Override
        public UpdateComponentScreenshotResponse decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 26131);
            if (patchProxyResultProxy.isSupported) {
                return (UpdateComponentScreenshotResponse) patchProxyResultProxy.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once the loop ends.
            long jBeginMessage = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message's bytes, which ends the loop.
                int iNextTag = protoReader.nextTag();
                if (iNextTag == -1) {
                    break;
                }
                if (iNextTag == 1) {
                    builder.setErrNo(ProtoAdapter.INT32.decode(protoReader));
                } else if (iNextTag == 2) {
                    builder.setErrTips(ProtoAdapter.STRING.decode(protoReader));
                } else if (iNextTag == 3) {
                    builder.setMessage(ProtoAdapter.STRING.decode(protoReader));
                } else if (iNextTag != 255) {
                    protoReader.readUnknownField(iNextTag);
                } else {
                    builder.setExtra(ResponseExtra.ADAPTER.decode(protoReader));
                }
            }
            // A missing field keeps the Builder default, so a decoded err_no is 0 and not null
            // when tag 1 is absent.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(jBeginMessage));
            return builder.buildMessage();
        }

        @Override
        public UpdateComponentScreenshotResponse redact(UpdateComponentScreenshotResponse updateComponentScreenshotResponse) {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{updateComponentScreenshotResponse}, this, changeQuickRedirect, false, 26132);
            if (patchProxyResultProxy.isSupported) {
                return (UpdateComponentScreenshotResponse) patchProxyResultProxy.result;
            }
            Builder builderNewBuilder = updateComponentScreenshotResponse.newBuilder();
            if (builderNewBuilder.extra != null) {
                builderNewBuilder.extra = ResponseExtra.ADAPTER.redact(builderNewBuilder.extra);
            }
            // Unknown fields might hold anything, so they are cleared from the redacted copy.
            builderNewBuilder.clearUnknownFields();
            return builderNewBuilder.buildMessage();
        }
    }

    /**
     * Mutable staging object with public fields and chaining setters. It is used by decode,
     * newBuilder and redact.
     */
    public static final class Builder extends Message.Builder<UpdateComponentScreenshotResponse, Builder> {
        public ResponseExtra extra;
        /**
         * Starts from the message defaults, while extra starts as null, so an unset Builder builds
         * err_no 0 and empty strings.
         */
        public Integer errNo = UpdateComponentScreenshotResponse.DEFAULT_ERR_NO;
        public String errTips = "";
        public String message = "";
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public Builder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public UpdateComponentScreenshotResponse build() {
            return buildMessage();
        }

        public UpdateComponentScreenshotResponse buildMessage() {
            PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26128);
            // The normal path copies the current fields and the buffered unknown fields into a new
            // immutable message. Later changes to the Builder do not affect that message.
            return patchProxyResultProxy.isSupported ? (UpdateComponentScreenshotResponse) patchProxyResultProxy.result : new UpdateComponentScreenshotResponse(this.errNo, this.errTips, this.message, this.extra, super.buildUnknownFields());
        }
    }
}
