/*
 * Holds an immutable protobuf message of two string fields, tag 1 and tag 2, and converts it to
 * and from the wire format through Wire and to an Android Parcel through CREATOR. The nested
 * adapter writes both tags in order and then the stored unknown bytes. Its decode fills a builder
 * whose fields start as empty strings, then builds with the collected unknown bytes. newBuilder,
 * decode and redact all reach buildLearnVideoPlayInfo, and most methods first return a PatchProxy
 * result when one is supported.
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

public final class LearnVideoPlayInfo extends AndroidMessage<LearnVideoPlayInfo, LearnVideoPlayInfo.LearnVideoPlayInfoBuilder> {
    public static final String DEFAULT_VIDEO_ID = "";
    public static final String DEFAULT_VIDEO_MODEL = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * ADAPTER must precede CREATOR, because newCreator receives it during static initialisation,
     * which runs in declaration order.
     */
    public static final ProtoAdapter<LearnVideoPlayInfo> ADAPTER = new LearnVideoPlayInfoAdapter();
    public static final Parcelable.Creator<LearnVideoPlayInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String video_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String video_model;

    /**
     * Builds a message without unknown fields; nulls are kept as given, since only the builder
     * supplies defaults.
     */
    public LearnVideoPlayInfo(String video_id, String video_model) {
        this(video_id, video_model, ByteString.EMPTY);
    }

    public LearnVideoPlayInfo(String video_id, String video_model, ByteString byteString) {
        super(ADAPTER, byteString);
        this.video_id = video_id;
        this.video_model = video_model;
    }

    @Override
    public LearnVideoPlayInfoBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28601);
        if (proxy.isSupported) {
            return (LearnVideoPlayInfoBuilder) proxy.result;
        }
        LearnVideoPlayInfoBuilder learnVideoPlayInfoBuilder = new LearnVideoPlayInfoBuilder();
        learnVideoPlayInfoBuilder.videoId = this.video_id;
        learnVideoPlayInfoBuilder.videoModel = this.video_model;
        // Carrying the unknown fields over keeps unrecognised tags through a builder round trip.
        learnVideoPlayInfoBuilder.addUnknownFields(unknownFields());
        return learnVideoPlayInfoBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28602);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LearnVideoPlayInfo)) {
            return false;
        }
        LearnVideoPlayInfo learnVideoPlayInfo = (LearnVideoPlayInfo) obj;
        // Unknown bytes take part in equality, so messages differing only in unread tags compare
        // unequal.
        if (unknownFields().equals(learnVideoPlayInfo.unknownFields()) && Internal.equals(this.video_id, learnVideoPlayInfo.video_id) && Internal.equals(this.video_model, learnVideoPlayInfo.video_model)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28603);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A cached value of 0 means not yet computed; a real hash of 0 is recomputed every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // With unknown-field hash u and field hashes a and b (0 for null), the result is
        // (u*37+a)*37+b.
        int hashCode = (((unknownFields().hashCode() * 37) + (this.video_id != null ? this.video_id.hashCode() : 0)) * 37) + (this.video_model != null ? this.video_model.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28604);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field adds a leading ", ", which the replace swaps for the class name and
        // brace; with both fields null, the clamped replace gives "LearnVideoPlayInfo{}".
        StringBuilder sb = new StringBuilder();
        if (this.video_id != null) {
            sb.append(", video_id=");
            sb.append(this.video_id);
        }
        if (this.video_model != null) {
            sb.append(", video_model=");
            sb.append(this.video_model);
        }
        StringBuilder replace = sb.replace(0, 2, "LearnVideoPlayInfo{");
        replace.append('}');
        return replace.toString();
    }

    private static final class LearnVideoPlayInfoAdapter extends ProtoAdapter<LearnVideoPlayInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LearnVideoPlayInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LearnVideoPlayInfo.class);
        }

        @Override
        public int encodedSize(LearnVideoPlayInfo learnVideoPlayInfo) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{learnVideoPlayInfo}, this, changeQuickRedirect, false, 28606);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // This sum must cover the same tags as encode, or the length written for a nested
            // message would not match its bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, learnVideoPlayInfo.video_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, learnVideoPlayInfo.video_model) + learnVideoPlayInfo.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, LearnVideoPlayInfo learnVideoPlayInfo) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, learnVideoPlayInfo}, this, changeQuickRedirect, false, 28607).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, learnVideoPlayInfo.video_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, learnVideoPlayInfo.video_model);
            // Appending unknown bytes last means a repeated known tag may follow; decode keeps the
            // last value.
            protoWriter.writeBytes(learnVideoPlayInfo.unknownFields());
        }

        @Override
        public LearnVideoPlayInfo decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28608);
            if (proxy.isSupported) {
                return (LearnVideoPlayInfo) proxy.result;
            }
            LearnVideoPlayInfoBuilder learnVideoPlayInfoBuilder = new LearnVideoPlayInfoBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes, which is when the collected unknown
                // fields are attached.
                if (nextTag == -1) {
                    learnVideoPlayInfoBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return learnVideoPlayInfoBuilder.buildLearnVideoPlayInfo();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        // Tags other than 1 and 2 are kept by the reader and returned as unknown
                        // fields, not dropped.
                        protoReader.readUnknownField(nextTag);
                    } else {
                        learnVideoPlayInfoBuilder.setVideoModel(ProtoAdapter.STRING.decode(protoReader));
                    }
                } else {
                    // The setter overwrites, so if tag 1 appears twice, the later value is the one
                    // built.
                    learnVideoPlayInfoBuilder.setVideoId(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public LearnVideoPlayInfo redact(LearnVideoPlayInfo learnVideoPlayInfo) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{learnVideoPlayInfo}, this, changeQuickRedirect, false, 28609);
            if (proxy.isSupported) {
                return (LearnVideoPlayInfo) proxy.result;
            }
            // Neither field is marked as redacted, so redacting only removes unknown fields.
            LearnVideoPlayInfoBuilder newBuilder = learnVideoPlayInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildLearnVideoPlayInfo();
        }
    }

    public static final class LearnVideoPlayInfoBuilder extends Message.Builder<LearnVideoPlayInfo, LearnVideoPlayInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoId;
        public String videoModel;

        @Override
        public LearnVideoPlayInfo build() {
            return buildLearnVideoPlayInfo();
        }

        public LearnVideoPlayInfoBuilder() {
            // Both fields start as empty strings, so a decoded message missing a tag holds ""
            // rather than null.
            this.videoId = "";
            this.videoModel = "";
        }

        /**
         * No null check is made, so a null set here reaches the built message.
         */
        public LearnVideoPlayInfoBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public LearnVideoPlayInfoBuilder setVideoModel(String videoModel) {
            this.videoModel = videoModel;
            return this;
        }

        public LearnVideoPlayInfo buildLearnVideoPlayInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28605);
            if (proxy.isSupported) {
                return (LearnVideoPlayInfo) proxy.result;
            }
            // The built message gets the unknown bytes added to this builder, from newBuilder or
            // from decode.
            return new LearnVideoPlayInfo(this.videoId, this.videoModel, super.buildUnknownFields());
        }
    }
}
