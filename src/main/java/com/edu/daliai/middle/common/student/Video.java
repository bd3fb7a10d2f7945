/*
 * Holds one video as an immutable protocol buffer message with two optional strings, video_id in
 * tag 1 and play_url in tag 2, plus any unknown fields kept from decoding. VideoAdapter decodes
 * bytes by filling a VideoBuilder tag by tag, and encodes a Video in tag order followed by the
 * saved unknown bytes; CREATOR reuses that adapter for Android parceling. To change a value, take
 * a builder with newBuilder, set fields and build a new Video. Most methods first ask PatchProxy
 * for a replacement result and return it, skipping their own body, when it is supported.
 */
package com.edu.daliai.middle.common.student;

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

public final class Video extends AndroidMessage<Video, Video.VideoBuilder> {
    /**
     * CREATOR is built from ADAPTER, so ADAPTER must stay declared above it: static fields
     * initialise in declaration order, and CREATOR would otherwise receive null.
     */
    public static final ProtoAdapter<Video> ADAPTER = new VideoAdapter();
    public static final Parcelable.Creator<Video> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_PLAY_URL = "";
    public static final String DEFAULT_VIDEO_ID = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers are the wire identity and must match the numbers VideoAdapter writes and reads;
     * renumbering breaks data already encoded.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String play_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String video_id;

    public Video(String video_id, String play_url) {
        this(video_id, play_url, ByteString.EMPTY);
    }

    /**
     * byteString holds raw unknown-field bytes, which encode writes back and equals compares.
     */
    public Video(String video_id, String play_url, ByteString byteString) {
        super(ADAPTER, byteString);
        this.video_id = video_id;
        this.play_url = play_url;
    }

    @Override
    public VideoBuilder newBuilder() {
        // When PatchProxy reports isSupported, its result is returned and the code below never
        // runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28752);
        if (proxy.isSupported) {
            return (VideoBuilder) proxy.result;
        }
        VideoBuilder videoBuilder = new VideoBuilder();
        videoBuilder.videoId = this.video_id;
        videoBuilder.playUrl = this.play_url;
        // Unknown fields are carried into the builder so that building again reproduces them.
        videoBuilder.addUnknownFields(unknownFields());
        return videoBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28753);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Video)) {
            return false;
        }
        Video video = (Video) obj;
        // Unknown bytes take part in equality, so equal ids and URLs with different unknown fields
        // are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(video.unknownFields()) && Internal.equals(this.video_id, video.video_id) && Internal.equals(this.play_url, video.play_url);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28754);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really is 0 is simply recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.video_id;
        int i2 = 0;
        // h = (unknown*37 + idHash)*37 + urlHash, with null counting as 0; unknown hash 1,
        // video_id hash 2 and null play_url give (37+2)*37 = 1443. Overflow wraps.
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.play_url;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        int i3 = hashCode2 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28755);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Each present field starts with ", "; the replace below swaps those first two characters
        // for the prefix, so video_id "a" alone gives Video{video_id=a}. With both null the
        // builder is empty, replace clamps its end to the length, and the result is Video{}.
        if (this.video_id != null) {
            sb.append(", video_id=");
            sb.append(this.video_id);
        }
        if (this.play_url != null) {
            sb.append(", play_url=");
            sb.append(this.play_url);
        }
        StringBuilder replace = sb.replace(0, 2, "Video{");
        replace.append('}');
        return replace.toString();
    }

    private static final class VideoAdapter extends ProtoAdapter<Video> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Video.class);
        }

        @Override
        public int encodedSize(Video video) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28757);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must count exactly what encode writes, field for field plus the unknown bytes, or
            // the size reported for the message will not match its bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, video.video_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, video.play_url) + video.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, Video video) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, video}, this, changeQuickRedirect, false, 28758).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, video.video_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, video.play_url);
                // Unknown bytes go last, so a message decoded and encoded again keeps fields this
                // class does not read.
                protoWriter.writeBytes(video.unknownFields());
            }
        }

        @Override
        public Video decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28759);
            if (proxy.isSupported) {
                return (Video) proxy.result;
            }
            VideoBuilder videoBuilder = new VideoBuilder();
            // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
            // message and collect its unknown bytes.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of the message; a repeated tag 1 or 2 overwrites the earlier
                // value, so the last one wins.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    videoBuilder.setVideoId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    videoBuilder.setPlayUrl(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            videoBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            // Tags absent from the input keep the builder default, so they decode as "" rather
            // than null.
            return videoBuilder.buildVideo();
        }

        @Override
        public Video redact(Video video) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28760);
            if (proxy.isSupported) {
                return (Video) proxy.result;
            }
            // Only unknown fields are stripped; neither string is marked for redaction, so both
            // survive.
            VideoBuilder newBuilder = video.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildVideo();
        }
    }

    public static final class VideoBuilder extends Message.Builder<Video, VideoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A fresh builder therefore builds empty strings, while the constructors accept null.
         */
        public String playUrl = "";
        public String videoId = "";

        @Override
        public Video build() {
            // Delegates so that both build paths share the PatchProxy guard.
            return buildVideo();
        }

        public VideoBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public VideoBuilder setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public Video buildVideo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28756);
            if (proxy.isSupported) {
                return (Video) proxy.result;
            }
            return new Video(this.videoId, this.playUrl, super.buildUnknownFields());
        }
    }
}
