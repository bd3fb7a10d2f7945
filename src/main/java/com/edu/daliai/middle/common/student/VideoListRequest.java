/*
 * Carries a request for a list of videos as an immutable protocol buffer message: room_id,
 * aiware_id and format are single strings in tags 1, 2 and 4, and video_ids is a repeated string
 * in tag 3. VideoListRequestAdapter decodes bytes by filling a VideoListRequestBuilder, appending
 * each tag-3 value to its list, and encodes fields in tag order followed by the saved unknown
 * bytes; CREATOR reuses the adapter for Android parceling. The message keeps video_ids immutable
 * while the builder holds a mutable list, and newBuilder and buildVideoListRequest copy between
 * them. Most methods first ask PatchProxy for a replacement result and return it when supported.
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
import java.util.List;

import okio.ByteString;

public final class VideoListRequest extends AndroidMessage<VideoListRequest, VideoListRequest.VideoListRequestBuilder> {
    public static final ProtoAdapter<VideoListRequest> ADAPTER = new VideoListRequestAdapter();
    /**
     * Relies on ADAPTER being declared first, since static fields initialise in order.
     */
    public static final Parcelable.Creator<VideoListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_FORMAT = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String aiware_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String format;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    /**
     * Repeated: each element is written as its own tag-3 field, and order and duplicates are kept
     * both ways.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> video_ids;

    public VideoListRequest(String room_id, String aiware_id, List<String> video_ids, String format) {
        this(room_id, aiware_id, video_ids, format, ByteString.EMPTY);
    }

    /**
     * byteString holds the unknown-field bytes that encode writes back and equals compares.
     */
    public VideoListRequest(String room_id, String aiware_id, List<String> video_ids, String format, ByteString byteString) {
        super(ADAPTER, byteString);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        // Stored as an immutable copy, so later changes to the caller's list do not reach the
        // message; equals, hashCode and toString call methods on this list without a null check
        // and rely on it being set.
        this.video_ids = Internal.immutableCopyOf("video_ids", video_ids);
        this.format = format;
    }

    @Override
    public VideoListRequestBuilder newBuilder() {
        // When PatchProxy reports isSupported, its result is returned and the code below never
        // runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28761);
        if (proxy.isSupported) {
            return (VideoListRequestBuilder) proxy.result;
        }
        VideoListRequestBuilder videoListRequestBuilder = new VideoListRequestBuilder();
        videoListRequestBuilder.roomId = this.room_id;
        videoListRequestBuilder.aiwareId = this.aiware_id;
        // The builder gets a mutable copy, so adding ids to it leaves this message unchanged.
        videoListRequestBuilder.videoIds = Internal.copyOf(this.video_ids);
        videoListRequestBuilder.format = this.format;
        videoListRequestBuilder.addUnknownFields(unknownFields());
        return videoListRequestBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28762);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoListRequest)) {
            return false;
        }
        VideoListRequest videoListRequest = (VideoListRequest) obj;
        // Unknown bytes count too; the id lists compare element by element in order, so ["a","b"]
        // and ["b","a"] are unequal.
        return unknownFields().equals(videoListRequest.unknownFields()) && Internal.equals(this.room_id, videoListRequest.room_id) && Internal.equals(this.aiware_id, videoListRequest.aiware_id) && this.video_ids.equals(videoListRequest.video_ids) && Internal.equals(this.format, videoListRequest.format);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28763);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A cached value of 0 means not computed yet, so a true hash of 0 is recomputed each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.room_id;
        int i2 = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.aiware_id;
        // h = (((unknown*37 + room)*37 + aiware)*37 + ids)*37 + format, with null strings as 0;
        // unknown hash 1, room hash 2, null aiware, an empty list (hash 1) and null format give
        // ((39*37)*37 + 1)*37 = 1975504. Overflow wraps.
        int hashCode3 = (((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37) + this.video_ids.hashCode()) * 37;
        String str3 = this.format;
        if (str3 != null) {
            i2 = str3.hashCode();
        }
        int i3 = hashCode3 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28764);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each part starts with ", ", which the replace below turns into the prefix; with nothing
        // present it yields VideoListRequest{}.
        StringBuilder sb = new StringBuilder();
        if (this.room_id != null) {
            sb.append(", room_id=");
            sb.append(this.room_id);
        }
        if (this.aiware_id != null) {
            sb.append(", aiware_id=");
            sb.append(this.aiware_id);
        }
        // The list is shown only when non-empty and prints as, for example, [a, b].
        if (!this.video_ids.isEmpty()) {
            sb.append(", video_ids=");
            sb.append(this.video_ids);
        }
        if (this.format != null) {
            sb.append(", format=");
            sb.append(this.format);
        }
        StringBuilder replace = sb.replace(0, 2, "VideoListRequest{");
        replace.append('}');
        return replace.toString();
    }

    private static final class VideoListRequestAdapter extends ProtoAdapter<VideoListRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoListRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoListRequest.class);
        }

        @Override
        public int encodedSize(VideoListRequest videoListRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoListRequest}, this, changeQuickRedirect, false, 28767);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must match what encode writes, field for field plus the unknown bytes, or the
            // reported size will not match the bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, videoListRequest.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, videoListRequest.aiware_id) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, videoListRequest.video_ids) + ProtoAdapter.STRING.encodedSizeWithTag(4, videoListRequest.format) + videoListRequest.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, VideoListRequest videoListRequest) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, videoListRequest}, this, changeQuickRedirect, false, 28768).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, videoListRequest.room_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, videoListRequest.aiware_id);
                // asRepeated writes one tag-3 entry per element, and an empty list writes nothing.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 3, videoListRequest.video_ids);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, videoListRequest.format);
                // Unknown bytes go last, so fields this class does not read survive a decode and
                // encode.
                protoWriter.writeBytes(videoListRequest.unknownFields());
            }
        }

        @Override
        public VideoListRequest decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28769);
            if (proxy.isSupported) {
                return (VideoListRequest) proxy.result;
            }
            VideoListRequestBuilder videoListRequestBuilder = new VideoListRequestBuilder();
            // Decoding starts with the strings null, so a tag missing from the input decodes as
            // null.
            videoListRequestBuilder.aiwareId = null;
            videoListRequestBuilder.format = null;
            videoListRequestBuilder.roomId = null;
            // The token from beginMessage is needed later to close the message and collect its
            // unknown bytes.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of the message; repeated tags 1, 2 and 4 overwrite earlier
                // values, so the last one wins.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    videoListRequestBuilder.setRoomId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    videoListRequestBuilder.setAiwareId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    // Each tag-3 entry appends one id, so ids arrive in wire order and duplicates
                    // stay.
                    videoListRequestBuilder.videoIds.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 4) {
                    // Any tag other than 1 to 4 is kept as an unknown field.
                    protoReader.readUnknownField(nextTag);
                } else {
                    videoListRequestBuilder.setFormat(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            videoListRequestBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            // Tags absent from the input stay null, as set above, and video_ids stays an empty
            // list.
            return videoListRequestBuilder.buildVideoListRequest();
        }

        @Override
        public VideoListRequest redact(VideoListRequest videoListRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoListRequest}, this, changeQuickRedirect, false, 28770);
            if (proxy.isSupported) {
                return (VideoListRequest) proxy.result;
            }
            // Only unknown fields are removed; every known field, the id list included, is kept.
            VideoListRequestBuilder newBuilder = videoListRequest.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildVideoListRequest();
        }
    }

    public static final class VideoListRequestBuilder extends Message.Builder<VideoListRequest, VideoListRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId = "";
        public String format = "";
        public String roomId = "";
        /**
         * The mutable list is what decode appends to, and the message constructor copies it, so
         * reusing the builder after building does not change messages already built.
         */
        public List<String> videoIds = Internal.newMutableList();

        @Override
        public VideoListRequest build() {
            // Delegates so that both build paths share the PatchProxy guard.
            return buildVideoListRequest();
        }

        public VideoListRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public VideoListRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public VideoListRequestBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public VideoListRequest buildVideoListRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28766);
            if (proxy.isSupported) {
                return (VideoListRequest) proxy.result;
            }
            // buildUnknownFields supplies the bytes gathered by addUnknownFields.
            return new VideoListRequest(this.roomId, this.aiwareId, this.videoIds, this.format, super.buildUnknownFields());
        }
    }
}
