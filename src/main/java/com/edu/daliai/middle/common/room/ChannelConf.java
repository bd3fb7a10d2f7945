/*
 * Defines an immutable protocol-buffer message holding two string fields, tagged 1 and 2, together
 * with its wire adapter and a mutable builder. The adapter decodes by filling a ChannelConfBuilder
 * from its empty-string defaults and calling buildChannelConf, while newBuilder copies an existing
 * message back into a builder. Each non-trivial method first consults PatchProxy through its
 * class's changeQuickRedirect field and returns a supported patched result in place of its own
 * body. Bytes for tags it does not know are kept as unknownFields and written back out on encode.
 */
package com.edu.daliai.middle.common.room;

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

/**
 * 链接配置
 */
public final class ChannelConf extends AndroidMessage<ChannelConf, ChannelConf.ChannelConfBuilder> {
  /**
   * Declared before CREATOR because static initializers run in textual order and CREATOR reads
   * this adapter.
   */
  public static final ProtoAdapter<ChannelConf> ADAPTER = new ChannelConfAdapter();

  public static final Parcelable.Creator<ChannelConf> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These hold the same values the builder constructor assigns by literal, so the two must be kept
   * in step.
   */
  public static final String DEFAULT_LONG_LINK = "";

  public static final String DEFAULT_SHORT_LINK = "";

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 长链接
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String long_link;

  /**
   * 短链接
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String short_link;

  /**
   * No defaults are applied here, so null arguments stay null, unlike messages made through the
   * builder or by decoding.
   */
  public ChannelConf(String long_link, String short_link) {
    this(long_link, short_link, ByteString.EMPTY);
  }

  public ChannelConf(String long_link, String short_link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.long_link = long_link;
    this.short_link = short_link;
  }

  @Override
  public ChannelConfBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28173);
    if(proxy.isSupported)
    {
      return (ChannelConfBuilder)proxy.result;
    }
    // Copies both links and the unknown bytes, so an unchanged rebuild equals this message.
    ChannelConfBuilder builder = new ChannelConfBuilder();
    builder.longLink = long_link;
    builder.shortLink = short_link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28174);
    if(proxy.isSupported)
    {
      return (Boolean)proxy.result;
    }
    if (other == this) return true;
    if (!(other instanceof ChannelConf)) return false;
    ChannelConf o = (ChannelConf) other;
    // Unknown bytes count toward equality as well as both links.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(long_link, o.long_link)
        && Internal.equals(short_link, o.short_link);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28175);
    if(proxy.isSupported)
    {
      return (Integer)proxy.result;
    }
    // Cached in the base message's hashCode field, with 0 meaning not yet computed; a result of 0
    // is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (long_link != null ? long_link.hashCode() : 0);
      result = result * 37 + (short_link != null ? short_link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28176);
    if(proxy.isSupported)
    {
      return (String)proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    // With long_link="a" and short_link="b" the text ", long_link=a, short_link=b" has its leading
    // separator replaced, giving "ChannelConf{long_link=a, short_link=b}".
    if (long_link != null) builder.append(", long_link=").append(long_link);
    if (short_link != null) builder.append(", short_link=").append(short_link);
    return builder.replace(0, 2, "ChannelConf{").append('}').toString();
  }

  private static final class ChannelConfAdapter extends ProtoAdapter<ChannelConf> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ChannelConfAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ChannelConf.class);
    }

    @Override
    public int encodedSize(ChannelConf value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28178);
      if(proxy.isSupported)
      {
        return (Integer)proxy.result;
      }
      // Counts the same tags that encode writes, with a null link adding nothing, plus the raw
      // unknown bytes; the total must match encode exactly, or an enclosing length prefix is
      // wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.long_link)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.short_link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelConf value) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28179);
      if(proxy.isSupported)
      {
        // When a patch handles encoding, this method writes nothing itself.
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.long_link);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.short_link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChannelConf decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28180);
      if(proxy.isSupported)
      {
        return (ChannelConf)proxy.result;
      }
      // Fresh builder defaults mean an absent tag decodes as an empty string, not null.
      ChannelConfBuilder builder = new ChannelConfBuilder();
      long token = reader.beginMessage();
      // nextTag yields -1 at this message's end, and the beginMessage token is passed back
      // afterwards to close the same nesting level.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setLongLink(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setShortLink(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildChannelConf();
    }

    @Override
    public ChannelConf redact(ChannelConf value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28181);
      if(proxy.isSupported)
      {
        return (ChannelConf)proxy.result;
      }
      // Only the unknown bytes are dropped; both links are kept as they are.
      ChannelConfBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildChannelConf();
    }
  }

  public static final class ChannelConfBuilder extends Message.Builder<ChannelConf, ChannelConfBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String longLink;

    public String shortLink;

    /**
     * A builder used without setters yields empty strings rather than nulls; the setters still
     * accept null.
     */
    public ChannelConfBuilder() {
      longLink = "";
      shortLink = "";
    }

    /**
     * 长链接
     */
    public ChannelConfBuilder setLongLink(String longLink) {
      this.longLink = longLink;
      return this;
    }

    /**
     * 短链接
     */
    public ChannelConfBuilder setShortLink(String shortLink) {
      this.shortLink = shortLink;
      return this;
    }

    @Override
    public ChannelConf build() {
      return buildChannelConf();
    }

    public ChannelConf buildChannelConf() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28177);
      if(proxy.isSupported)
      {
        return (ChannelConf)proxy.result;
      }
      // build() delegates here, and the unknown bytes gathered through addUnknownFields are folded
      // into the new message.
      return new ChannelConf(longLink, shortLink, super.buildUnknownFields());
    }
  }
}
