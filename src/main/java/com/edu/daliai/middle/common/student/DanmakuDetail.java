/*
 * Describes one danmaku entry as an immutable protobuf message, which is also an Android
 * Parcelable via CREATOR. Its fields are an id, an external id and type, an aiware id, a danmaku
 * type and scope, content, an author and a time offset. DanmakuDetailAdapter maps the nine fields
 * to tags 1 to 9 in encodedSize, encode and decode, and decoding goes through a
 * DanmakuDetailBuilder. The three enum fields use their own ADAPTERs, and an enum number they
 * cannot map is kept as an unknown varint instead of failing the decode. newBuilder copies a
 * message into a builder for edits and for redact, and methods guarded by PatchProxy return a
 * patch result when the call is reported as supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.DanmakuScopeType;
import com.edu.daliai.middle.common.DanmakuType;
import com.edu.daliai.middle.common.LearningExternalType;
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

public final class DanmakuDetail extends AndroidMessage<DanmakuDetail, DanmakuDetail.DanmakuDetailBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR so that newCreator receives an initialised adapter. Every constructor
   * also hands it to the base class.
   */
  public static final ProtoAdapter<DanmakuDetail> ADAPTER = new DanmakuDetailAdapter();

  public static final Parcelable.Creator<DanmakuDetail> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults equal the starting values of DanmakuDetailBuilder, so they are what a decoded
   * message shows for absent tags. The constructors do not apply them and store nulls as given.
   */
  public static final String DEFAULT_DM_ID = "";

  public static final String DEFAULT_EXTERNAL_ID = "";

  public static final LearningExternalType DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;

  public static final String DEFAULT_AIWARE_ID = "";

  /**
   * 弹幕type
   */
  public static final DanmakuType DEFAULT_DM_TYPE = DanmakuType.DanmakuTypeUnknown;

  /**
   * 弹幕scope_type
   */
  public static final DanmakuScopeType DEFAULT_DM_SCOPE_TYPE = DanmakuScopeType.DanmakuScopeTypeUnknown;

  public static final String DEFAULT_DM_CONTENT = "";

  public static final String DEFAULT_DM_AUTHOR = "";

  public static final Integer DEFAULT_TIME_OFFSET = 0;

  /**
   * 弹幕id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dm_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String external_id;

  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER"
  )
  public final LearningExternalType external_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  /**
   * 弹幕type
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.DanmakuType#ADAPTER"
  )
  public final DanmakuType dm_type;

  /**
   * 弹幕scope_type
   */
  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.DanmakuScopeType#ADAPTER"
  )
  public final DanmakuScopeType dm_scope_type;

  /**
   * 弹幕内容
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dm_content;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dm_author;

  /**
   * Boxed, so it can be null when the message is built directly, while decoding starts it at 0. A
   * negative value is legal for INT32.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer time_offset;

  /**
   * Builds a message with no unknown fields, storing every argument as given, including null.
   */
  public DanmakuDetail(String dmId, String externalId, LearningExternalType externalType, String aiwareId, DanmakuType dmType, DanmakuScopeType dmScopeType, String dmContent, String dmAuthor, Integer timeOffset) {
    this(dmId, externalId, externalType, aiwareId, dmType, dmScopeType, dmContent, dmAuthor, timeOffset, ByteString.EMPTY);
  }

  public DanmakuDetail(String dm_id, String external_id, LearningExternalType external_type, String aiware_id, DanmakuType dm_type, DanmakuScopeType dm_scope_type, String dm_content, String dm_author, Integer time_offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.dm_id = dm_id;
    this.external_id = external_id;
    this.external_type = external_type;
    this.aiware_id = aiware_id;
    this.dm_type = dm_type;
    this.dm_scope_type = dm_scope_type;
    this.dm_content = dm_content;
    this.dm_author = dm_author;
    this.time_offset = time_offset;
  }

  @Override
  public DanmakuDetailBuilder newBuilder() {
    // When PatchProxy reports the call as supported, its result replaces the body below. The same
    // guard opens the other guarded methods in this file.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28417);
    if (proxyResult.isSupported) {
      return (DanmakuDetailBuilder) proxyResult.result;
    }

    DanmakuDetailBuilder builder = new DanmakuDetailBuilder();
    builder.dmId = dm_id;
    builder.externalId = external_id;
    builder.externalType = external_type;
    builder.aiwareId = aiware_id;
    builder.dmType = dm_type;
    builder.dmScopeType = dm_scope_type;
    builder.dmContent = dm_content;
    builder.dmAuthor = dm_author;
    builder.timeOffset = time_offset;
    // Carrying the unknown fields over, including enum numbers that could not be mapped, lets a
    // rebuilt message write them back out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28418);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof DanmakuDetail)) return false;
    DanmakuDetail o = (DanmakuDetail) other;
    // Unknown bytes are compared first. A message holding a preserved enum number differs from one
    // that does not, even when every visible field matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(dm_id, o.dm_id)
        && Internal.equals(external_id, o.external_id)
        && Internal.equals(external_type, o.external_type)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(dm_type, o.dm_type)
        && Internal.equals(dm_scope_type, o.dm_scope_type)
        && Internal.equals(dm_content, o.dm_content)
        && Internal.equals(dm_author, o.dm_author)
        && Internal.equals(time_offset, o.time_offset);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28419);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // Cached in the inherited hashCode field, where zero marks not yet computed. A true hash of 0
    // is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds all nine fields in declaration order with multiplier 37, counting null as 0. For
      // example, from h, a dm_id of "a" gives h*37+97 before external_id is folded in. Reordering
      // these lines changes every hash.
      result = result * 37 + (dm_id != null ? dm_id.hashCode() : 0);
      result = result * 37 + (external_id != null ? external_id.hashCode() : 0);
      result = result * 37 + (external_type != null ? external_type.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (dm_type != null ? dm_type.hashCode() : 0);
      result = result * 37 + (dm_scope_type != null ? dm_scope_type.hashCode() : 0);
      result = result * 37 + (dm_content != null ? dm_content.hashCode() : 0);
      result = result * 37 + (dm_author != null ? dm_author.hashCode() : 0);
      result = result * 37 + (time_offset != null ? time_offset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28420);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // Only non-null fields are listed, each led by ", ", and the replace swaps the first two
    // characters for the prefix. A time_offset of 5 alone gives "DanmakuDetail{time_offset=5}",
    // and no fields give "DanmakuDetail{}". Enum fields print through their own toString.
    StringBuilder builder = new StringBuilder();
    if (dm_id != null) builder.append(", dm_id=").append(dm_id);
    if (external_id != null) builder.append(", external_id=").append(external_id);
    if (external_type != null) builder.append(", external_type=").append(external_type);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (dm_type != null) builder.append(", dm_type=").append(dm_type);
    if (dm_scope_type != null) builder.append(", dm_scope_type=").append(dm_scope_type);
    if (dm_content != null) builder.append(", dm_content=").append(dm_content);
    if (dm_author != null) builder.append(", dm_author=").append(dm_author);
    if (time_offset != null) builder.append(", time_offset=").append(time_offset);
    return builder.replace(0, 2, "DanmakuDetail{").append('}').toString();
  }

  private static final class DanmakuDetailAdapter extends ProtoAdapter<DanmakuDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DanmakuDetailAdapter() {
      // LENGTH_DELIMITED frames this message when it is nested in another one.
      super(FieldEncoding.LENGTH_DELIMITED, DanmakuDetail.class);
    }

    @Override
    public int encodedSize(DanmakuDetail value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28422);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Tags and adapters here must match encode one for one, or a nested copy of this message
      // gets a wrong length. The unknown bytes are counted too, because encode writes them.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.dm_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.external_id)
          + LearningExternalType.ADAPTER.encodedSizeWithTag(3, value.external_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.aiware_id)
          + DanmakuType.ADAPTER.encodedSizeWithTag(5, value.dm_type)
          + DanmakuScopeType.ADAPTER.encodedSizeWithTag(6, value.dm_scope_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.dm_content)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.dm_author)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.time_offset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DanmakuDetail value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28423).isSupported) {
        return;
      }

      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.dm_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.external_id);
      // Each enum goes through its own ADAPTER under its tag, just as encodedSize sizes it.
      LearningExternalType.ADAPTER.encodeWithTag(writer, 3, value.external_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.aiware_id);
      DanmakuType.ADAPTER.encodeWithTag(writer, 5, value.dm_type);
      DanmakuScopeType.ADAPTER.encodeWithTag(writer, 6, value.dm_scope_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dm_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.dm_author);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.time_offset);
      // Raw unknown bytes, including preserved enum numbers, are appended after tag 9. On
      // re-encode they follow the known fields rather than returning to their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DanmakuDetail decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28424);
      if (proxyResult.isSupported) {
        return (DanmakuDetail) proxyResult.result;
      }

      // Builder defaults mean absent tags come out as empty strings, the Unknown enum constants
      // and 0, never null.
      DanmakuDetailBuilder builder = new DanmakuDetailBuilder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setDmId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setExternalId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number the enum adapter cannot map is stored as an unknown varint under tag 3,
              // so it survives re-encoding. Meanwhile external_type keeps its previous value,
              // which is LearningExternalTypeUnknown unless an earlier tag 3 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.setDmType(DanmakuType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same preservation as tag 3, applied to dm_type, which keeps DanmakuTypeUnknown or
              // its earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.setDmScopeType(DanmakuScopeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same preservation as tag 3, applied to dm_scope_type, which keeps
              // DanmakuScopeTypeUnknown or its earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.setDmContent(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setDmAuthor(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.setTimeOffset(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag outside 1 to 9 is read and kept by the reader rather than dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes this message. The unknown fields the reader collected
      // in the default branch are appended after any enum numbers already added in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildDanmakuDetail();
    }

    @Override
    public DanmakuDetail redact(DanmakuDetail value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28425);
      if (proxyResult.isSupported) {
        return (DanmakuDetail) proxyResult.result;
      }

      // Only unknown fields are removed, which also drops preserved enum numbers; content, author
      // and the other fields stay as they are.
      DanmakuDetailBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildDanmakuDetail();
    }
  }

  public static final class DanmakuDetailBuilder extends Message.Builder<DanmakuDetail, DanmakuDetailBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String dmId;

    public String externalId;

    public LearningExternalType externalType;

    public String aiwareId;

    public DanmakuType dmType;

    public DanmakuScopeType dmScopeType;

    public String dmContent;

    public String dmAuthor;

    public Integer timeOffset;

    /**
     * Start values equal the DEFAULT_ constants, and decode relies on them for absent tags.
     */
    public DanmakuDetailBuilder() {
      this.dmId = "";
      this.externalId = "";
      this.externalType = LearningExternalType.LearningExternalTypeUnknown;
      this.aiwareId = "";
      this.dmType = DanmakuType.DanmakuTypeUnknown;
      this.dmScopeType = DanmakuScopeType.DanmakuScopeTypeUnknown;
      this.dmContent = "";
      this.dmAuthor = "";
      this.timeOffset = 0;
    }

    /**
     * 弹幕id
     */
    public DanmakuDetailBuilder setDmId(String dmId) {
      this.dmId = dmId;
      return this;
    }

    public DanmakuDetailBuilder setExternalId(String externalId) {
      this.externalId = externalId;
      return this;
    }

    public DanmakuDetailBuilder setExternalType(LearningExternalType externalType) {
      this.externalType = externalType;
      return this;
    }

    public DanmakuDetailBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    /**
     * 弹幕type
     */
    public DanmakuDetailBuilder setDmType(DanmakuType dmType) {
      this.dmType = dmType;
      return this;
    }

    /**
     * 弹幕scope_type
     */
    public DanmakuDetailBuilder setDmScopeType(DanmakuScopeType dmScopeType) {
      this.dmScopeType = dmScopeType;
      return this;
    }

    /**
     * 弹幕内容
     */
    public DanmakuDetailBuilder setDmContent(String dmContent) {
      this.dmContent = dmContent;
      return this;
    }

    public DanmakuDetailBuilder setDmAuthor(String dmAuthor) {
      this.dmAuthor = dmAuthor;
      return this;
    }

    /**
     * Accepts null, which build passes through unchanged; only decoding guarantees a non-null
     * offset.
     */
    public DanmakuDetailBuilder setTimeOffset(Integer timeOffset) {
      this.timeOffset = timeOffset;
      return this;
    }

    @Override
    public DanmakuDetail build() {
      // Delegates so that both build routes share the patch check in buildDanmakuDetail.
      return buildDanmakuDetail();
    }

    public DanmakuDetail buildDanmakuDetail() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28421);
      if (proxyResult.isSupported) {
        return (DanmakuDetail) proxyResult.result;
      }

      // Nothing is validated here. The unknown fields gathered through addUnknownField and
      // addUnknownFields become the message's unknownFields.
      return new DanmakuDetail(dmId, externalId, externalType, aiwareId, dmType, dmScopeType, dmContent, dmAuthor, timeOffset, super.buildUnknownFields());
    }
  }
}
