/*
 * Carries where to play a video: a main and a backup URL, their HTTP counterparts, an expiry
 * number and a nested PlayInfoMeta. It is an immutable Wire protobuf message, encoded through
 * ADAPTER and parceled through CREATOR. Edits go through newBuilder, which copies every field and
 * the unknown fields into PlayInfoBuilder, and buildPlayInfo creates the new instance. The adapter
 * handles tags 1 to 6 in order and delegates tag 3 to PlayInfoMeta.ADAPTER for sizing, encoding,
 * decoding and redaction. Each public method first defers to PatchProxy and skips its body when
 * the returned result is marked supported.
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

import okio.ByteString;

public final class PlayInfo extends AndroidMessage<PlayInfo, PlayInfo.PlayInfoBuilder> {
  /**
   * ADAPTER must stay above CREATOR because static fields initialize in text order and CREATOR is
   * built from it.
   */
  public static final ProtoAdapter<PlayInfo> ADAPTER = new PlayInfoAdapter();

  public static final Parcelable.Creator<PlayInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed every new PlayInfoBuilder, and decode here keeps them. A string tag
   * missing from the input therefore decodes as an empty string and a missing tag 6 as 0, not
   * null.
   */
  public static final String DEFAULT_MAIN_URL = "";

  public static final String DEFAULT_BACKUP_URL = "";

  public static final String DEFAULT_MAIN_HTTP_URL = "";

  public static final String DEFAULT_BACKUP_HTTP_URL = "";

  public static final Long DEFAULT_URL_EXPIRE = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String main_url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backup_url;

  /**
   * This nested message has no default, so it stays null in builders and decoded messages unless
   * tag 3 is present.
   */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.PlayInfoMeta#ADAPTER"
  )
  public final PlayInfoMeta video_meta;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String main_http_url;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backup_http_url;

  /**
   * Each tag here must match the case numbers and encodeWithTag calls in PlayInfoAdapter, which do
   * not read these annotations.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long url_expire;

  public static ChangeQuickRedirect changeQuickRedirect;

  public PlayInfo(String main_url, String backup_url, PlayInfoMeta video_meta, String main_http_url,
      String backup_http_url, Long url_expire) {
    // Shorthand for a message that carries no unknown fields.
    this(main_url, backup_url, video_meta, main_http_url, backup_http_url, url_expire, ByteString.EMPTY);
  }

  public PlayInfo(String main_url, String backup_url, PlayInfoMeta video_meta, String main_http_url,
      String backup_http_url, Long url_expire, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.main_url = main_url;
    this.backup_url = backup_url;
    this.video_meta = video_meta;
    this.main_http_url = main_http_url;
    this.backup_http_url = backup_http_url;
    this.url_expire = url_expire;
  }

  public PlayInfoBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27086);
    if (proxyResult.isSupported) return (PlayInfoBuilder) proxyResult.result;
    PlayInfoBuilder builder = new PlayInfoBuilder();
    builder.mainUrl = this.main_url;
    builder.backupUrl = this.backup_url;
    // The same PlayInfoMeta object is handed over rather than a copy; PlayInfoMeta is itself an
    // immutable message, so sharing it is harmless.
    builder.videoMeta = this.video_meta;
    builder.mainHttpUrl = this.main_http_url;
    builder.backupHttpUrl = this.backup_http_url;
    builder.urlExpire = this.url_expire;
    // Copying unknown fields keeps tags this class cannot read, so a rebuilt message re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27087);
    if (proxyResult.isSupported) return (boolean) proxyResult.result;
    if (other == this) return true;
    if (!(other instanceof PlayInfo)) return false;
    PlayInfo o = (PlayInfo) other;
    // Equality also compares unknown fields and compares video_meta through PlayInfoMeta's own
    // equals, with two nulls counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(main_url, o.main_url)
        && Internal.equals(backup_url, o.backup_url)
        && Internal.equals(video_meta, o.video_meta)
        && Internal.equals(main_http_url, o.main_http_url)
        && Internal.equals(backup_http_url, o.backup_http_url)
        && Internal.equals(url_expire, o.url_expire);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27088);
    if (proxyResult.isSupported) return (int) proxyResult.result;
    int result = hashCode;
    // Zero marks an uncached hash, so a real hash of 0 is recomputed each call. Fields fold in as
    // result*37 plus their hash in declaration order, with null counting as 0, so reordering these
    // lines changes the value without changing equality.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (main_url != null ? main_url.hashCode() : 0);
      result = result * 37 + (backup_url != null ? backup_url.hashCode() : 0);
      result = result * 37 + (video_meta != null ? video_meta.hashCode() : 0);
      result = result * 37 + (main_http_url != null ? main_http_url.hashCode() : 0);
      result = result * 37 + (backup_http_url != null ? backup_http_url.hashCode() : 0);
      result = result * 37 + (url_expire != null ? url_expire.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27089);
    if (proxyResult.isSupported) return (String) proxyResult.result;
    StringBuilder builder = new StringBuilder();
    if (main_url != null) builder.append(", main_url=").append(main_url);
    if (backup_url != null) builder.append(", backup_url=").append(backup_url);
    if (video_meta != null) builder.append(", video_meta=").append(video_meta);
    if (main_http_url != null) builder.append(", main_http_url=").append(main_http_url);
    if (backup_http_url != null) builder.append(", backup_http_url=").append(backup_http_url);
    if (url_expire != null) builder.append(", url_expire=").append(url_expire);
    // Only non-null fields print, with the leading ", " swapped for the class name. For example,
    // main_url "a" and url_expire 5 alone give "PlayInfo{main_url=a, url_expire=5}". URLs print in
    // full.
    return builder.replace(0, 2, "PlayInfo{").append('}').toString();
  }

  public static final class PlayInfoBuilder extends Message.Builder<PlayInfo, PlayInfoBuilder> {
    public String mainUrl = DEFAULT_MAIN_URL;

    public String backupUrl = DEFAULT_BACKUP_URL;

    /**
     * Left null, so building without setVideoMeta omits tag 3 entirely when encoded.
     */
    public PlayInfoMeta videoMeta;

    public String mainHttpUrl = DEFAULT_MAIN_HTTP_URL;

    public String backupHttpUrl = DEFAULT_BACKUP_HTTP_URL;

    public Long urlExpire = DEFAULT_URL_EXPIRE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayInfoBuilder() {
    }

    public PlayInfoBuilder setMainUrl(String mainUrl) {
      this.mainUrl = mainUrl;
      return this;
    }

    public PlayInfoBuilder setBackupUrl(String backupUrl) {
      this.backupUrl = backupUrl;
      return this;
    }

    public PlayInfoBuilder setVideoMeta(PlayInfoMeta videoMeta) {
      this.videoMeta = videoMeta;
      return this;
    }

    public PlayInfoBuilder setMainHttpUrl(String mainHttpUrl) {
      this.mainHttpUrl = mainHttpUrl;
      return this;
    }

    public PlayInfoBuilder setBackupHttpUrl(String backupHttpUrl) {
      this.backupHttpUrl = backupHttpUrl;
      return this;
    }

    public PlayInfoBuilder setUrlExpire(Long urlExpire) {
      this.urlExpire = urlExpire;
      return this;
    }

    @Override
    public PlayInfo build() {
      // Delegates so that both build names pass through the same PatchProxy check.
      return buildPlayInfo();
    }

    public PlayInfo buildPlayInfo() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27090);
      if (proxyResult.isSupported) return (PlayInfo) proxyResult.result;
      // buildUnknownFields returns whatever addUnknownFields collected, which is empty if nothing
      // was added.
      return new PlayInfo(mainUrl, backupUrl, videoMeta, mainHttpUrl, backupHttpUrl, urlExpire, super.buildUnknownFields());
    }
  }

  private static final class PlayInfoAdapter extends ProtoAdapter<PlayInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    PlayInfoAdapter() {
      // With LENGTH_DELIMITED, a PlayInfo nested in another message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, PlayInfo.class);
    }

    @Override
    public int encodedSize(PlayInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27091);
      if (proxyResult.isSupported) return (int) proxyResult.result;
      // This must equal the bytes encode writes, because an enclosing message uses it as the
      // length prefix. The nested size from PlayInfoMeta.ADAPTER includes its tag and length
      // prefix, and a null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.main_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.backup_url)
          + PlayInfoMeta.ADAPTER.encodedSizeWithTag(3, value.video_meta)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.main_http_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.backup_http_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.url_expire)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlayInfo value) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27092);
      if (proxyResult.isSupported) return;
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.main_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backup_url);
      // The nested message is written as its own length-delimited field, and a null video_meta
      // writes nothing.
      PlayInfoMeta.ADAPTER.encodeWithTag(writer, 3, value.video_meta);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.main_http_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.backup_http_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.url_expire);
      // Unknown fields go last as raw bytes that already carry their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlayInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27093);
      if (proxyResult.isSupported) return (PlayInfo) proxyResult.result;
      // The builder keeps its defaults, so missing tags 1, 2, 4, 5 and 6 come out as empty strings
      // and 0, while video_meta stays null. A tag seen twice keeps its last value.
      PlayInfoBuilder builder = new PlayInfoBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by the beginMessage token are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
          builder.setMainUrl(ProtoAdapter.STRING.decode(reader));
          break;
          case 2:
          builder.setBackupUrl(ProtoAdapter.STRING.decode(reader));
          break;
          case 3:
          // PlayInfoMeta.ADAPTER consumes only the nested field's bytes, after which the loop
          // resumes with this message's next tag.
          builder.setVideoMeta(PlayInfoMeta.ADAPTER.decode(reader));
          break;
          case 4:
          builder.setMainHttpUrl(ProtoAdapter.STRING.decode(reader));
          break;
          case 5:
          builder.setBackupHttpUrl(ProtoAdapter.STRING.decode(reader));
          break;
          case 6:
          builder.setUrlExpire(ProtoAdapter.INT64.decode(reader));
          break;
          default:
          // readUnknownField records the field so that endMessageAndGetUnknownFields can return it
          // after the loop.
          reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildPlayInfo();
    }

    @Override
    public PlayInfo redact(PlayInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27094);
      if (proxyResult.isSupported) return (PlayInfo) proxyResult.result;
      PlayInfoBuilder builder = value.newBuilder();
      // Only video_meta is redacted, through its own adapter and only when present. The string and
      // number fields carry no redacted marking and pass through unchanged, while unknown fields
      // are dropped on the next line.
      if (builder.videoMeta != null) builder.videoMeta = PlayInfoMeta.ADAPTER.redact(builder.videoMeta);
      builder.clearUnknownFields();
      return builder.buildPlayInfo();
    }
  }
}
