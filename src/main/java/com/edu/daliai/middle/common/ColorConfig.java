/*
 * Immutable protobuf message pairing an AiwareKind (tag 1) with background and font colour strings
 * (tags 2 and 3), and keeping unrecognised bytes as unknown fields. Data flows from the wire
 * through the nested adapter's decode into a builder, then out through buildColorConfig.
 * newBuilder reverses this for edits and redaction, and encode writes the fields back in tag order
 * followed by the unknown bytes. CREATOR builds Android parcelling on the same adapter, and each
 * overridden method first consults PatchProxy and returns its result instead when it is supported.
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

public final class ColorConfig extends AndroidMessage<ColorConfig, ColorConfig.ColorConfigBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ColorConfig> ADAPTER = new ColorConfigAdapter();

  public static final Parcelable.Creator<ColorConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the builder's aiwareKind starts with, so a decoded message with no tag 1 carries
   * AiwareKindUnknown.
   */
  public static final AiwareKind DEFAULT_AIWARE_KIND = AiwareKind.AiwareKindUnknown;

  public static final String DEFAULT_BACKGROUND_COLOR = "";

  public static final String DEFAULT_FONT_COLOR = "";

  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.AiwareKind#ADAPTER"
  )
  public final AiwareKind aiware_kind;

  /**
   * 背景色
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String background_color;

  /**
   * 字体色
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String font_color;

  /**
   * Arguments, including null, are stored as given with no unknown fields; only the builder
   * substitutes defaults.
   */
  public ColorConfig(AiwareKind aiware_kind, String background_color, String font_color) {
    this(aiware_kind, background_color, font_color, ByteString.EMPTY);
  }

  public ColorConfig(AiwareKind aiware_kind, String background_color, String font_color,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.aiware_kind = aiware_kind;
    this.background_color = background_color;
    this.font_color = font_color;
  }

  /**
   * Field names change between message and builder, such as aiware_kind to aiwareKind, so both
   * sides of this copy must be updated together when a field is added.
   */
  public ColorConfigBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26882);
    if (proxyResult.isSupported) {
      return (ColorConfigBuilder) proxyResult.result;
    }
    ColorConfigBuilder builder = new ColorConfigBuilder();
    builder.aiwareKind = aiware_kind;
    builder.backgroundColor = background_color;
    builder.fontColor = font_color;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26883);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    if (other == this) return true;
    if (!(other instanceof ColorConfig)) return false;
    ColorConfig o = (ColorConfig) other;
    // Unknown bytes count towards equality, and each field is compared null-safely through
    // Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(aiware_kind, o.aiware_kind)
        && Internal.equals(background_color, o.background_color)
        && Internal.equals(font_color, o.font_color);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26884);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // Cached in the inherited hashCode field, where 0 means not computed yet. The value folds
    // unknown fields, aiware_kind, background_color and font_color in that order, multiplying by
    // 37 before each field and counting null as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (aiware_kind != null ? aiware_kind.hashCode() : 0);
      result = result * 37 + (background_color != null ? background_color.hashCode() : 0);
      result = result * 37 + (font_color != null ? font_color.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26885);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Null fields are left out entirely, and the leading ", " of the first present one is replaced
    // by "ColorConfig{". For example, font_color "red" alone gives "ColorConfig{font_color=red}".
    StringBuilder builder = new StringBuilder();
    if (aiware_kind != null) builder.append(", aiware_kind=").append(aiware_kind);
    if (background_color != null) builder.append(", background_color=").append(background_color);
    if (font_color != null) builder.append(", font_color=").append(font_color);
    return builder.replace(0, 2, "ColorConfig{").append('}').toString();
  }

  public static final class ColorConfigBuilder extends Message.Builder<ColorConfig, ColorConfigBuilder> {
    /**
     * Defaults apply when decoding omits a tag or a caller never sets a field; buildColorConfig
     * passes them straight to the constructor.
     */
    public AiwareKind aiwareKind = AiwareKind.AiwareKindUnknown;

    public String backgroundColor = "";

    public String fontColor = "";

    @Override
    public ColorConfig build() {
      return buildColorConfig();
    }

    public ColorConfigBuilder setAiwareKind(AiwareKind aiwareKind) {
      this.aiwareKind = aiwareKind;
      return this;
    }

    public ColorConfigBuilder setBackgroundColor(String backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    public ColorConfigBuilder setFontColor(String fontColor) {
      this.fontColor = fontColor;
      return this;
    }

    public ColorConfig buildColorConfig() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26886);
      if (proxyResult.isSupported) {
        return (ColorConfig) proxyResult.result;
      }
      // buildUnknownFields turns everything added through addUnknownFields and addUnknownField,
      // including unmatched enum numbers from decode, into one ByteString.
      return new ColorConfig(aiwareKind, backgroundColor, fontColor, super.buildUnknownFields());
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public ColorConfigBuilder() {
    }
  }

  private static final class ColorConfigAdapter extends ProtoAdapter<ColorConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ColorConfigAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ColorConfig.class);
    }

    @Override
    public int encodedSize(ColorConfig value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26887);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      // Sum of each tagged field's size plus the raw unknown bytes; AiwareKind.ADAPTER sizes the
      // enum part from its wire number.
      return AiwareKind.ADAPTER.encodedSizeWithTag(1, value.aiware_kind)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.background_color)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.font_color)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ColorConfig value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26888).isSupported) {
        return;
      }
      AiwareKind.ADAPTER.encodeWithTag(writer, 1, value.aiware_kind);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.background_color);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.font_color);
      // Unknown bytes go last, so fields this class did not recognise are re-emitted unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ColorConfig decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26889);
      if (proxyResult.isSupported) {
        return (ColorConfig) proxyResult.result;
      }
      ColorConfigBuilder builder = new ColorConfigBuilder();
      // The token from beginMessage ties this loop to endMessageAndGetUnknownFields, and nextTag
      // yields -1 at the end of the message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // When tag 1 holds a number AiwareKind does not define, the adapter throws
              // EnumConstantNotFoundException. The raw number is then kept as an unknown varint
              // under tag 1, and aiwareKind keeps its builder default.
              builder.setAiwareKind(AiwareKind.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A later duplicate of a tag replaces the earlier value.
          case 2: builder.setBackgroundColor(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setFontColor(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read past and remembered by the reader until the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the reader's unknown fields after any unmatched enum value already added inside the
      // loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildColorConfig();
    }

    @Override
    public ColorConfig redact(ColorConfig value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26890);
      if (proxyResult.isSupported) {
        return (ColorConfig) proxyResult.result;
      }
      ColorConfigBuilder builder = value.newBuilder();
      // Drops every unknown field, including an unmatched aiware_kind number saved during decode,
      // while the colour strings stay.
      builder.clearUnknownFields();
      return builder.buildColorConfig();
    }
  }
}
