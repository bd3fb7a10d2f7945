/*
 * VideoInfo is an immutable protobuf message that carries a video's URI, poster URL, big thumbs, a
 * map of PlayInfo entries keyed by string, a status and two further strings. VideoInfoBuilder
 * collects field values and builds the message. VideoInfoAdapter writes a message to the wire and
 * reads one back through a fresh builder. Fields whose tag this class does not declare are kept as
 * unknown fields, so they survive a decode and a later encode. Most methods first pass their
 * arguments to PatchProxy.proxy; when the result reports isSupported, that result is returned and
 * the body below is skipped.
 */
package com.edu.daliai.middle.common;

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
import java.util.Map;

import okio.ByteString;

/** 视频 */
public final class VideoInfo extends AndroidMessage<VideoInfo, VideoInfo.VideoInfoBuilder> {
  /**
   * PatchProxy.proxy receives this field on every proxied call in this class; its value decides
   * whether isSupported comes back true.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above CREATOR: static fields initialise in text order, so newCreator(ADAPTER) would
   * otherwise receive null.
   */
  public static final ProtoAdapter<VideoInfo> ADAPTER = new VideoInfoAdapter();

  public static final Parcelable.Creator<VideoInfo> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults hold the same values that the VideoInfoBuilder constructor assigns, but the
   * builder sets its own literals rather than reading these constants.
   */
  public static final String DEFAULT_VIDEO_URI = "";

  public static final String DEFAULT_POSTER_URL = "";

  public static final VideoStatus DEFAULT_STATUS = VideoStatus.VideoStatusUnknown;

  public static final String DEFAULT_TAIL_COVER = "";

  public static final String DEFAULT_VIDEOMODEL = "";

  /** 视频 URI */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_uri;

  /** 封面URL */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String poster_url;

  /** big thumb */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.BigThumb#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BigThumb> big_thumbs;

  /** 视频信息 */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.PlayInfo#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, PlayInfo> video_infos;

  /** 视频状态 */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.VideoStatus#ADAPTER"
  )
  public final VideoStatus status;

  /**
   * Tag 6; encoded, decoded and compared like the other string fields.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tail_cover;

  /**
   * Tag 11; tags 7 to 10 are not declared, so decode hands them to readUnknownField and they end
   * up in unknownFields.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String videoModel;

  public VideoInfo(String video_uri, String poster_url, List<BigThumb> big_thumbs,
      Map<String, PlayInfo> video_infos, VideoStatus status, String tail_cover,
      String videoModel) {
    // With no unknown fields to keep, this constructor passes an empty ByteString.
    this(video_uri, poster_url, big_thumbs, video_infos, status, tail_cover, videoModel, ByteString.EMPTY);
  }

  public VideoInfo(String video_uri, String poster_url, List<BigThumb> big_thumbs,
      Map<String, PlayInfo> video_infos, VideoStatus status, String tail_cover,
      String videoModel, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_uri = video_uri;
    this.poster_url = poster_url;
    // Stores copies of both collections, so later changes to the caller's or builder's list and
    // map do not reach this message; the field name labels the error when null is passed.
    this.big_thumbs = Internal.immutableCopyOf("big_thumbs", big_thumbs);
    this.video_infos = Internal.immutableCopyOf("video_infos", video_infos);
    this.status = status;
    this.tail_cover = tail_cover;
    this.videoModel = videoModel;
  }

  @Override
  public VideoInfoBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27233);
    if (proxyResult.isSupported) {
      return (VideoInfoBuilder)proxyResult.result;
    }
    VideoInfoBuilder builder = new VideoInfoBuilder();
    builder.videoUri = video_uri;
    builder.posterUrl = poster_url;
    // Mutable copies, so editing the builder's list or map leaves this message unchanged.
    builder.bigThumbs = Internal.copyOf(big_thumbs);
    builder.videoInfos = Internal.copyOf(video_infos);
    builder.status = status;
    builder.tailCover = tail_cover;
    builder.videoModel = videoModel;
    // Carries the unknown fields over, so a message rebuilt from this builder encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27234);
    if (proxyResult.isSupported) {
      return (boolean)proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof VideoInfo)) return false;
    VideoInfo o = (VideoInfo) other;
    // Unknown fields take part in equality, so two messages with equal declared fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_uri, o.video_uri)
        && Internal.equals(poster_url, o.poster_url)
        && big_thumbs.equals(o.big_thumbs)
        && video_infos.equals(o.video_infos)
        && Internal.equals(status, o.status)
        && Internal.equals(tail_cover, o.tail_cover)
        && Internal.equals(videoModel, o.videoModel);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27235);
    if (proxyResult.isSupported) {
      return (int)proxyResult.result;
    }
    // A cached value of 0 means the hash is not computed yet; a message whose real hash is 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds each field as result * 37 + hash, with null counting as 0; for example, starting
      // from 0 with a video_uri hash of 5 gives 0 * 37 + 5 = 5.
      result = result * 37 + (video_uri != null ? video_uri.hashCode() : 0);
      result = result * 37 + (poster_url != null ? poster_url.hashCode() : 0);
      result = result * 37 + big_thumbs.hashCode();
      result = result * 37 + video_infos.hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (tail_cover != null ? tail_cover.hashCode() : 0);
      result = result * 37 + (videoModel != null ? videoModel.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27236);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each part begins with ", "; null strings and empty collections are left out.
    if (video_uri != null) builder.append(", video_uri=").append(video_uri);
    if (poster_url != null) builder.append(", poster_url=").append(poster_url);
    if (!big_thumbs.isEmpty()) builder.append(", big_thumbs=").append(big_thumbs);
    if (!video_infos.isEmpty()) builder.append(", video_infos=").append(video_infos);
    if (status != null) builder.append(", status=").append(status);
    if (tail_cover != null) builder.append(", tail_cover=").append(tail_cover);
    if (videoModel != null) builder.append(", videoModel=").append(videoModel);
    // Replaces the leading ", " with the prefix: ", video_uri=a" becomes "VideoInfo{video_uri=a}".
    // If nothing was appended, the result is "VideoInfo{}".
    return builder.replace(0, 2, "VideoInfo{").append('}').toString();
  }

  /**
   * Public fields can be set directly; the list and map have no setters, so callers and the
   * decoder add to them in place.
   */
  public static final class VideoInfoBuilder extends Message.Builder<VideoInfo, VideoInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String videoUri;

    public String posterUrl;

    public VideoStatus status;

    public String tailCover;

    public String videoModel;

    public List<BigThumb> bigThumbs;

    public Map<String, PlayInfo> videoInfos;

    /**
     * Starts from empty strings, the Unknown status and empty mutable collections, so decode can
     * append to bigThumbs and videoInfos without null checks.
     */
    public VideoInfoBuilder() {
      videoUri = "";
      posterUrl = "";
      status = VideoStatus.VideoStatusUnknown;
      tailCover = "";
      videoModel = "";
      bigThumbs = Internal.newMutableList();
      videoInfos = Internal.newMutableMap();
    }

    /** 视频 URI */
    public VideoInfoBuilder setVideoUri(String videoUri) {
      this.videoUri = videoUri;
      return this;
    }

    /** 封面URL */
    public VideoInfoBuilder setPosterUrl(String posterUrl) {
      this.posterUrl = posterUrl;
      return this;
    }

    /** 视频状态 */
    public VideoInfoBuilder setStatus(VideoStatus status) {
      this.status = status;
      return this;
    }

    public VideoInfoBuilder setTailCover(String tailCover) {
      this.tailCover = tailCover;
      return this;
    }

    public VideoInfoBuilder setVideoModel(String videoModel) {
      this.videoModel = videoModel;
      return this;
    }

    @Override
    public VideoInfo build() {
      return buildVideoInfo();
    }

    public VideoInfo buildVideoInfo() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27239);
      if (proxyResult.isSupported) {
        return (VideoInfo)proxyResult.result;
      }
      // The constructor makes immutable copies of the list and map, so the built message does not
      // share them with this builder.
      return new VideoInfo(videoUri, posterUrl, bigThumbs, videoInfos, status, tailCover, videoModel, super.buildUnknownFields());
    }
  }

  private static final class VideoInfoAdapter extends ProtoAdapter<VideoInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads and writes each map entry as its own key/value record under one tag.
     */
    private final ProtoAdapter<Map<String, PlayInfo>> mapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PlayInfo.ADAPTER);

    VideoInfoAdapter() {
      // Marks a VideoInfo as a length-prefixed field when it is embedded in another message.
      super(FieldEncoding.LENGTH_DELIMITED, VideoInfo.class);
    }

    @Override
    public int encodedSize(VideoInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27240);
      if (proxyResult.isSupported) {
        return (int)proxyResult.result;
      }
      // Must equal the byte count that encode writes, so any field added to encode needs the same
      // tag and adapter here.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.video_uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.poster_url)
          + BigThumb.ADAPTER.asRepeated().encodedSizeWithTag(3, value.big_thumbs)
          + mapAdapter.encodedSizeWithTag(4, value.video_infos)
          + VideoStatus.ADAPTER.encodedSizeWithTag(5, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.tail_cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.videoModel)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoInfo value) throws IOException {
      if(PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 27241).isSupported){
        return;
      }
      // Writes fields in ascending tag order, then appends the kept unknown bytes as they are.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.video_uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.poster_url);
      BigThumb.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.big_thumbs);
      mapAdapter.encodeWithTag(writer, 4, value.video_infos);
      VideoStatus.ADAPTER.encodeWithTag(writer, 5, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tail_cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.videoModel);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27242);
      if (proxyResult.isSupported) {
        return (VideoInfo)proxyResult.result;
      }
      VideoInfoBuilder builder = new VideoInfoBuilder();
      // The token must be passed to endMessageAndGetUnknownFields to close this nested message and
      // collect its unknown fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setVideoUri(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPosterUrl(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated field arrives as one record per element, so each tag-3 record adds one
          // BigThumb in wire order.
          case 3: builder.bigThumbs.add(BigThumb.ADAPTER.decode(reader)); break;
          // Each map entry is its own tag-4 record; putAll merges it, and a later entry with the
          // same key replaces an earlier one.
          case 4: builder.videoInfos.putAll(mapAdapter.decode(reader)); break;
          case 5: {
            try {
              builder.setStatus(VideoStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised enum number, for example 7, is kept as a varint unknown field
              // under tag 5, so it is written back on re-encode while status keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.setTailCover(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setVideoModel(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag, including 7 to 10, is skipped here; endMessageAndGetUnknownFields still
          // returns its bytes.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildVideoInfo();
    }

    @Override
    public VideoInfo redact(VideoInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27243);
      if (proxyResult.isSupported) {
        return (VideoInfo)proxyResult.result;
      }
      // Redacts nested thumbs and play infos in a copy and drops unknown fields; the string fields
      // and status pass through unchanged.
      VideoInfoBuilder builder = value.newBuilder();
      Internal.redactElements(builder.bigThumbs, BigThumb.ADAPTER);
      Internal.redactElements(builder.videoInfos, PlayInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildVideoInfo();
    }
  }
}
