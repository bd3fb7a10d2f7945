/*
 * Holds a student's preview record: class identifiers and name, subject, lesson-session id,
 * preview time and a nested handout. It is an immutable Wire protobuf message that round-trips
 * through the nested adapter, which encodes fields under tags 1–5, 11 and 21 and decodes them into
 * the nested builder. Android parceling also goes through the adapter. The builder starts every
 * field except the handout at its default, so a decoded message has empty strings, an unknown
 * subject and a time of 0 for absent fields rather than nulls. Each overridable method first
 * consults the patch proxy and returns its result when the proxy reports it as supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Subject;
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
 * 预习信息
 */
public final class PreviewInfo extends AndroidMessage<PreviewInfo, PreviewInfo.PreviewInfoBuilder> {
  /**
   * Patch hook read by every PatchProxy.proxy call in this class; while no patch sets it, the
   * methods run their own bodies.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Single adapter shared by the constructor, the Parcelable creator and the nested handout's
   * encoding in parent messages; it defines the wire format.
   */
  public static final ProtoAdapter<PreviewInfo> ADAPTER = new PreviewInfoAdapter();

  /**
   * Parceling writes and reads the protobuf bytes produced by ADAPTER, so the parcel format
   * changes whenever the tags or adapters below change.
   */
  public static final Parcelable.Creator<PreviewInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BANJI_ID = "";

  public static final String DEFAULT_BANJI_NAME = "";

  /**
   * Default used by the builder and therefore by decoding when tag 3 is absent or carries a value
   * the Subject enum does not know.
   */
  public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

  public static final String DEFAULT_XIAOBAN_ID = "";

  public static final String DEFAULT_KECI_ID = "";

  /**
   * Boxed so it can be assigned directly to the nullable preview_time builder field; the handout
   * has no default and stays null when absent.
   */
  public static final Long DEFAULT_PREVIEW_TIME = 0L;

  /**
   * 班级id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String banji_id;

  /**
   * 班级名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String banji_name;

  /**
   * 学科
   */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
  )
  public final Subject subject;

  /**
   * 小班id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String xiaoban_id;

  /**
   * 课次id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_id;

  /**
   * 预习时间
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long preview_time;

  /**
   * 讲义信息
   */
  @WireField(
      tag = 21,
      adapter = "com.edu.daliai.middle.common.student.PreviewHandout#ADAPTER"
  )
  public final PreviewHandout preview_handout;

  public PreviewInfo(String banji_id, String banji_name, Subject subject, String xiaoban_id,
      String keci_id, Long preview_time, PreviewHandout preview_handout) {
    // Convenience form for building a fresh message with no unknown fields carried over.
    this(banji_id, banji_name, subject, xiaoban_id, keci_id, preview_time, preview_handout, ByteString.EMPTY);
  }

  public PreviewInfo(String banji_id, String banji_name, Subject subject, String xiaoban_id,
      String keci_id, Long preview_time, PreviewHandout preview_handout, ByteString unknownFields) {
    // The adapter and the unknown-field bytes go to the parent, which keeps them for
    // unknownFields() and re-encoding.
    super(ADAPTER, unknownFields);
    this.banji_id = banji_id;
    this.banji_name = banji_name;
    this.subject = subject;
    this.xiaoban_id = xiaoban_id;
    this.keci_id = keci_id;
    this.preview_time = preview_time;
    this.preview_handout = preview_handout;
  }

  @Override
  public PreviewInfoBuilder newBuilder() {
    // Each proxied method passes its arguments and a distinct number to the proxy; a supported
    // result replaces the whole body, so patched behaviour bypasses everything below.
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28658);
    if (patchResult.isSupported) {
      return (PreviewInfoBuilder) patchResult.result;
    }
    PreviewInfoBuilder builder = new PreviewInfoBuilder();
    builder.banjiId = banji_id;
    builder.banjiName = banji_name;
    builder.subject = subject;
    builder.xiaobanId = xiaoban_id;
    builder.keciId = keci_id;
    builder.previewTime = preview_time;
    builder.previewHandout = preview_handout;
    // Copying unknown fields keeps data from newer schema versions when a message is edited and
    // rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28659);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof PreviewInfo)) return false;
    PreviewInfo o = (PreviewInfo) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(banji_id, o.banji_id)
        && Internal.equals(banji_name, o.banji_name)
        && Internal.equals(subject, o.subject)
        && Internal.equals(xiaoban_id, o.xiaoban_id)
        && Internal.equals(keci_id, o.keci_id)
        && Internal.equals(preview_time, o.preview_time)
        && Internal.equals(preview_handout, o.preview_handout);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28660);
    if (patchResult.isSupported) {
      return (Integer) patchResult.result;
    }
    // The hash is cached in the parent's hashCode field. A value of 0 means "not yet computed", so
    // a message whose hash truly works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counting as 0; field order
      // therefore matters and must match equals.
      result = result * 37 + (banji_id != null ? banji_id.hashCode() : 0);
      result = result * 37 + (banji_name != null ? banji_name.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (xiaoban_id != null ? xiaoban_id.hashCode() : 0);
      result = result * 37 + (keci_id != null ? keci_id.hashCode() : 0);
      result = result * 37 + (preview_time != null ? preview_time.hashCode() : 0);
      result = result * 37 + (preview_handout != null ? preview_handout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28661);
    if (patchResult.isSupported) {
      return (String) patchResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (banji_id != null) builder.append(", banji_id=").append(banji_id);
    if (banji_name != null) builder.append(", banji_name=").append(banji_name);
    if (subject != null) builder.append(", subject=").append(subject);
    if (xiaoban_id != null) builder.append(", xiaoban_id=").append(xiaoban_id);
    if (keci_id != null) builder.append(", keci_id=").append(keci_id);
    if (preview_time != null) builder.append(", preview_time=").append(preview_time);
    if (preview_handout != null) builder.append(", preview_handout=").append(preview_handout);
    // Every appended part starts with ", ", so replacing the first two characters gives
    // "PreviewInfo{banji_id=…"; with all fields null the builder is empty and the result is
    // "PreviewInfo{}".
    return builder.replace(0, 2, "PreviewInfo{").append('}').toString();
  }

  public static final class PreviewInfoBuilder extends Message.Builder<PreviewInfo, PreviewInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 班级id
     */
    public String banjiId;

    /**
     * 班级名
     */
    public String banjiName;

    /**
     * 学科
     */
    public Subject subject;

    /**
     * 小班id
     */
    public String xiaobanId;

    /**
     * 课次id
     */
    public String keciId;

    /**
     * 预习时间
     */
    public Long previewTime;

    /**
     * 讲义信息
     */
    public PreviewHandout previewHandout;

    /**
     * Defaults are assigned here rather than at the field declarations; the decoder relies on them
     * to fill absent tags, and previewHandout is left null.
     */
    public PreviewInfoBuilder() {
      banjiId = "";

      banjiName = "";

      subject = DEFAULT_SUBJECT;

      xiaobanId = "";

      keciId = "";

      previewTime = DEFAULT_PREVIEW_TIME;

    }

    /**
     * 班级id
     */
    public PreviewInfoBuilder setBanjiId(String banjiId) {
      this.banjiId = banjiId;
      return this;
    }

    /**
     * 班级名
     */
    public PreviewInfoBuilder setBanjiName(String banjiName) {
      this.banjiName = banjiName;
      return this;
    }

    /**
     * 学科
     */
    public PreviewInfoBuilder setSubject(Subject subject) {
      this.subject = subject;
      return this;
    }

    /**
     * 小班id
     */
    public PreviewInfoBuilder setXiaobanId(String xiaobanId) {
      this.xiaobanId = xiaobanId;
      return this;
    }

    /**
     * 课次id
     */
    public PreviewInfoBuilder setKeciId(String keciId) {
      this.keciId = keciId;
      return this;
    }

    /**
     * 预习时间
     */
    public PreviewInfoBuilder setPreviewTime(Long previewTime) {
      this.previewTime = previewTime;
      return this;
    }

    /**
     * 讲义信息
     */
    public PreviewInfoBuilder setPreviewHandout(PreviewHandout previewHandout) {
      this.previewHandout = previewHandout;
      return this;
    }

    @Override
    public PreviewInfo build() {
      // build() only delegates, so the patch check and construction logic live in
      // buildPreviewInfo, which decode and redact call directly.
      return buildPreviewInfo();
    }

    public PreviewInfo buildPreviewInfo() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28662);
      if (patchResult.isSupported) {
        return (PreviewInfo) patchResult.result;
      }
      return new PreviewInfo(
          banjiId,
          banjiName,
          subject,
          xiaobanId,
          keciId,
          previewTime,
          previewHandout,
          super.buildUnknownFields()
      );
    }
  }

  private static final class PreviewInfoAdapter extends ProtoAdapter<PreviewInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreviewInfoAdapter() {
      // LENGTH_DELIMITED is how this message is framed when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, PreviewInfo.class);
    }

    @Override
    public int encodedSize(PreviewInfo value) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28663);
      if (patchResult.isSupported) {
        return (Integer) patchResult.result;
      }
      // Must add up exactly the bytes that encode writes. Wire's encodedSizeWithTag gives 0 for a
      // null value, so unset fields cost nothing. Unknown fields add their raw byte length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.banji_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.banji_name)
          + Subject.ADAPTER.encodedSizeWithTag(3, value.subject)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.xiaoban_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.keci_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.preview_time)
          + PreviewHandout.ADAPTER.encodedSizeWithTag(21, value.preview_handout)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewInfo value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28664).isSupported) {
        return;
      }
      // Fields are written in ascending tag order, with unknown fields appended last. Null fields
      // are skipped by the adapters, while default values such as "" are still written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.banji_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.banji_name);
      Subject.ADAPTER.encodeWithTag(writer, 3, value.subject);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.xiaoban_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.keci_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.preview_time);
      PreviewHandout.ADAPTER.encodeWithTag(writer, 21, value.preview_handout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28665);
      if (patchResult.isSupported) {
        return (PreviewInfo) patchResult.result;
      }
      PreviewInfoBuilder builder = new PreviewInfoBuilder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields at the
      // end to close this message's length-delimited span.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Repeated tags simply overwrite earlier
      // values, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setBanjiId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setBanjiName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: try {
            builder.setSubject(Subject.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // An enum number outside Subject is stored as an unknown varint under tag 3 so
            // re-encoding keeps it. subject stays at SubjectUnknown; for example, a value of 99
            // leaves subject unchanged and re-emits 99.
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 4: builder.setXiaobanId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setKeciId(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setPreviewTime(ProtoAdapter.INT64.decode(reader)); break;
          case 21: builder.setPreviewHandout(PreviewHandout.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and buffered by the reader, then attached to the
            // builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the buffered unknown fields to any already captured, such as an unknown subject
      // value, before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildPreviewInfo();
    }

    @Override
    public PreviewInfo redact(PreviewInfo value) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28666);
      if (patchResult.isSupported) {
        return (PreviewInfo) patchResult.result;
      }
      PreviewInfoBuilder builder = value.newBuilder();
      // Only the nested handout is passed through redaction. The string, enum and time fields are
      // kept as they are, because none is marked for redaction here.
      if (builder.previewHandout != null) builder.previewHandout = PreviewHandout.ADAPTER.redact(builder.previewHandout);
      // Redacted copies drop unknown fields, since their contents cannot be checked for sensitive
      // data.
      builder.clearUnknownFields();
      return builder.buildPreviewInfo();
    }
  }
}
