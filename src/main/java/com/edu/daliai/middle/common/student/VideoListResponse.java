/*
 * Defines a protobuf message that carries an error code, two text fields, a repeated list of
 * AiwareVideoModel entries and a ResponseExtra, using the Wire runtime for encoding and Android
 * Parcelable support. VideoListResponseAdapter decodes bytes by filling a VideoListResponseBuilder
 * tag by tag. It encodes a message back in tag order, followed by any unknown fields it kept.
 * Built messages are immutable; edits go through newBuilder, which copies the fields into a
 * mutable builder, and buildResponse, which makes a new message. The non-trivial methods first
 * offer the call to PatchProxy and run their own body only when it does not report the call as
 * supported.
 */
package com.edu.daliai.middle.common.student;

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
import java.util.List;

import okio.ByteString;

/**
 * Immutable Wire message; the field tags 1 to 4 and 255 declared here must stay in step with the
 * adapter's sizeOf, writeTo and readFrom, which hard-code the same numbers.
 */
public final class VideoListResponse extends AndroidMessage<VideoListResponse, VideoListResponse.VideoListResponseBuilder> {
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Shared adapter for encoding, decoding and redacting; CREATOR below is built from it, so
     * parceling goes through the same protobuf bytes.
     */
    public static final ProtoAdapter<VideoListResponse> ADAPTER = new VideoListResponseAdapter();
    public static final Parcelable.Creator<VideoListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Starting value of the builder's err_no, so a decoded message with no tag 1 has err_no 0
     * rather than null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    /**
     * Stored through Internal.immutableCopyOf in the constructor, which is why equals, hashCode
     * and toString use this list without null checks.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.student.AiwareVideoModel#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<AiwareVideoModel> video_models;
    /**
     * Tag 255 lies far outside the 1 to 4 range; its field key, 255 << 3 | 2 = 2042, needs two
     * varint bytes on the wire instead of one.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    /**
     * Convenience form for a message with no unknown fields.
     */
    public VideoListResponse(Integer err_no, String err_tips, String message, List<AiwareVideoModel> video_models, ResponseExtra responseExtra) {
        this(err_no, err_tips, message, video_models, responseExtra, ByteString.EMPTY);
    }

    /**
     * byteString holds the encoded fields whose tags this class does not know, so a message that
     * is decoded and then re-encoded keeps them.
     */
    public VideoListResponse(Integer err_no, String err_tips, String message, List<AiwareVideoModel> video_models, ResponseExtra responseExtra, ByteString byteString) {
        super(ADAPTER, byteString);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        // Kept as an immutable copy, so later changes to the caller's list do not reach the
        // message.
        this.video_models = Internal.immutableCopyOf("video_models", video_models);
        this.extra = responseExtra;
    }

    @Override
    public VideoListResponseBuilder newBuilder() {
        // PatchProxy is asked first; if its result reports isSupported, that result is returned
        // and the copy below is skipped, the same pattern that opens the other non-trivial methods
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28771);
        if (proxy.isSupported) {
            return (VideoListResponseBuilder) proxy.result;
        }
        VideoListResponseBuilder videoListResponseBuilder = new VideoListResponseBuilder();
        videoListResponseBuilder.err_no = this.err_no;
        videoListResponseBuilder.err_tips = this.err_tips;
        videoListResponseBuilder.message = this.message;
        // A mutable copy, so adding to the builder's list does not touch the message's immutable
        // list.
        videoListResponseBuilder.video_models = Internal.copyOf(this.video_models);
        videoListResponseBuilder.extra = this.extra;
        // Unknown fields carry over so a message rebuilt from this builder re-encodes them.
        videoListResponseBuilder.addUnknownFields(unknownFields());
        return videoListResponseBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28772);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof VideoListResponse)) {
                return false;
            }
            VideoListResponse videoListResponse = (VideoListResponse) obj;
            // Unknown fields are compared first, so two messages with the same known fields but
            // different unknown bytes are not equal; Internal.equals handles nulls, while
            // video_models needs no null check.
            return unknownFields().equals(videoListResponse.unknownFields()) && Internal.equals(this.err_no, videoListResponse.err_no) && Internal.equals(this.err_tips, videoListResponse.err_tips) && Internal.equals(this.message, videoListResponse.message) && this.video_models.equals(videoListResponse.video_models) && Internal.equals(this.extra, videoListResponse.extra);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28773);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // hashCode is the cached value inherited from Message; 0 means not yet computed, so a
        // message whose hash really is 0 gets recomputed on every call.
        int i = this.hashCode;
        int i2 = 0;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for a
        // null field, in the order unknown fields, err_no, err_tips, message, video_models, extra;
        // overflow simply wraps as int arithmetic does.
        int hashCode = ((((((((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0)) * 37) + (this.message != null ? this.message.hashCode() : 0)) * 37) + this.video_models.hashCode()) * 37;
        if (this.extra != null) {
            i2 = this.extra.hashCode();
        }
        hashCode += i2;
        // Cached without locking; callers racing here each compute and store the same number.
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28774);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Every present field is written with a leading ", " so the first separator can be swapped
        // for the class name below.
        StringBuilder stringBuilder = new StringBuilder();
        if (this.err_no != null) {
            stringBuilder.append(", err_no=");
            stringBuilder.append(this.err_no);
        }
        if (this.err_tips != null) {
            stringBuilder.append(", err_tips=");
            stringBuilder.append(this.err_tips);
        }
        if (this.message != null) {
            stringBuilder.append(", message=");
            stringBuilder.append(this.message);
        }
        // An empty list is left out, just as null fields are.
        if (!this.video_models.isEmpty()) {
            stringBuilder.append(", video_models=");
            stringBuilder.append(this.video_models);
        }
        if (this.extra != null) {
            stringBuilder.append(", extra=");
            stringBuilder.append(this.extra);
        }
        // Overwrites the first two characters, the leading ", ", with the prefix: with only err_no
        // = 0 set, ", err_no=0" becomes "VideoListResponse{err_no=0}"; if nothing was appended the
        // replace works on an empty buffer and the result is "VideoListResponse{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "VideoListResponse{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The overridden Wire entry points only forward to sizeOf, writeTo, readFrom and
     * redactMessage, which hold the field-by-field logic.
     */
    private static final class VideoListResponseAdapter extends ProtoAdapter<VideoListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED because, when nested inside another message, this message is written
         * behind a length prefix.
         */
        VideoListResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoListResponse.class);
        }

        @Override
        public VideoListResponse decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, VideoListResponse videoListResponse) throws IOException {
            writeTo(protoWriter, videoListResponse);
        }

        @Override
        public int encodedSize(VideoListResponse videoListResponse) {
            return sizeOf(videoListResponse);
        }

        @Override
        public VideoListResponse redact(VideoListResponse videoListResponse) {
            return redactMessage(videoListResponse);
        }

        /**
         * Must equal the number of bytes writeTo emits, since Wire uses this size as the length
         * prefix of a nested message.
         */
        public int sizeOf(VideoListResponse videoListResponse) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoListResponse}, this, changeQuickRedirect, false, 28777);
            // Null fields add nothing in encodedSizeWithTag, the repeated adapter adds one tagged
            // record per list element, and the stored unknown bytes are counted as they are.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ((((ProtoAdapter.INT32.encodedSizeWithTag(1, videoListResponse.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, videoListResponse.err_tips)) + ProtoAdapter.STRING.encodedSizeWithTag(3, videoListResponse.message)) + AiwareVideoModel.ADAPTER.asRepeated().encodedSizeWithTag(4, videoListResponse.video_models)) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, videoListResponse.extra)) + videoListResponse.unknownFields().size();
        }

        /**
         * Writes fields in tag order 1, 2, 3, 4, 255 and then the unknown bytes; encodeWithTag
         * skips null values.
         */
        public void writeTo(ProtoWriter protoWriter, VideoListResponse videoListResponse) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, videoListResponse}, this, changeQuickRedirect, false, 28778).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, videoListResponse.err_no);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, videoListResponse.err_tips);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, videoListResponse.message);
                AiwareVideoModel.ADAPTER.asRepeated().encodeWithTag(protoWriter, 4, videoListResponse.video_models);
                ResponseExtra.ADAPTER.encodeWithTag(protoWriter, 255, videoListResponse.extra);
                // Unknown fields are already tag-encoded, so they are copied raw.
                protoWriter.writeBytes(videoListResponse.unknownFields());
            }
        }

        /**
         * Starts from the builder defaults, so tags missing from the input leave err_no, err_tips
         * and message at their DEFAULT_ values rather than null, while extra stays null.
         */
        public VideoListResponse readFrom(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28779);
            if (proxy.isSupported) {
                return (VideoListResponse) proxy.result;
            }
            VideoListResponseBuilder videoListResponseBuilder = new VideoListResponseBuilder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields to close
            // this nesting level.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up.
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    // Tag 255 is tested before the switch; the switch takes tags 1 to 4 and sends
                    // every other tag to readUnknownField.
                    if (nextTag != 255) {
                        switch (nextTag) {
                            case 1:
                                // If a singular field appears twice in the input, the later value
                                // overwrites the earlier.
                                videoListResponseBuilder.setErrNo(ProtoAdapter.INT32.decode(protoReader));
                                break;
                            case 2:
                                videoListResponseBuilder.setErrTips(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 3:
                                videoListResponseBuilder.setMessage(ProtoAdapter.STRING.decode(protoReader));
                                break;
                            case 4:
                                // Each tag-4 record appends one model, so list order follows byte
                                // order.
                                videoListResponseBuilder.video_models.add(AiwareVideoModel.ADAPTER.decode(protoReader));
                                break;
                            default:
                                // The reader buffers unknown tags and returns them together when
                                // the message ends.
                                protoReader.readUnknownField(nextTag);
                                break;
                        }
                    } else {
                        videoListResponseBuilder.setExtra((ResponseExtra) ResponseExtra.ADAPTER.decode(protoReader));
                    }
                } else {
                    // Unknown fields gathered during the loop are attached before the message is
                    // built.
                    videoListResponseBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return videoListResponseBuilder.buildResponse();
                }
            }
        }

        /**
         * Returns a copy fit for logging: each video model and the extra go through their own
         * adapters' redact, unknown fields are dropped, and err_no, err_tips and message are kept
         * as they are.
         */
        public VideoListResponse redactMessage(VideoListResponse videoListResponse) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoListResponse}, this, changeQuickRedirect, false, 28780);
            if (proxy.isSupported) {
                return (VideoListResponse) proxy.result;
            }
            VideoListResponseBuilder newBuilder = videoListResponse.newBuilder();
            // Replaces elements in the builder's mutable copy, leaving the original message's list
            // untouched.
            Internal.redactElements(newBuilder.video_models, AiwareVideoModel.ADAPTER);
            if (newBuilder.extra != null) {
                newBuilder.extra = (ResponseExtra) ResponseExtra.ADAPTER.redact(newBuilder.extra);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildResponse();
        }
    }

    /**
     * Mutable builder; its public fields can be set directly or through the chaining setters, and
     * readFrom and redactMessage both fill it before calling buildResponse.
     */
    public static final class VideoListResponseBuilder extends Message.Builder<VideoListResponse, VideoListResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResponseExtra extra;
        public Integer err_no = VideoListResponse.DEFAULT_ERR_NO;
        public String err_tips = "";
        public String message = "";
        /**
         * readFrom adds to this list directly, and buildResponse hands it to the constructor,
         * which copies it.
         */
        public List<AiwareVideoModel> video_models = Internal.newMutableList();

        public VideoListResponseBuilder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public VideoListResponseBuilder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public VideoListResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public VideoListResponseBuilder setExtra(ResponseExtra responseExtra) {
            this.extra = responseExtra;
            return this;
        }

        /**
         * buildUnknownFields supplies whatever addUnknownFields gathered, so decoded unknown tags
         * survive into the message.
         */
        public VideoListResponse buildResponse() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28776);
            return proxy.isSupported ? (VideoListResponse) proxy.result : new VideoListResponse(this.err_no, this.err_tips, this.message, this.video_models, this.extra, super.buildUnknownFields());
        }

        /**
         * Wire's standard build entry point; gives the same result as buildResponse.
         */
        @Override
        public VideoListResponse build() {
            return buildResponse();
        }
    }
}
