/*
 * Immutable protobuf message holding three optional strings, title, url and uri, under tags 1 to
 * 3, plus any unrecognised bytes kept as unknown fields. The nested adapter encodes and decodes
 * it; decode fills a fresh builder and builds from it, and newBuilder copies an instance back into
 * a builder for edits or redaction. CREATOR reuses the same adapter so the message can also travel
 * as an Android Parcelable. Every overridden method first asks PatchProxy and returns its result
 * instead when that result is supported.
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

public final class CollectionContent extends AndroidMessage<CollectionContent, CollectionContent.CollectionContentBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CollectionContent> ADAPTER = new CollectionContentAdapter();

  /**
   * Declared after ADAPTER because static initialisers run top to bottom; moving it above would
   * hand a null adapter to newCreator.
   */
  public static final Parcelable.Creator<CollectionContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_URI = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String title;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String uri;

  /**
   * Convenience constructor with no unknown fields. Unlike the builder, it keeps null arguments as
   * null.
   */
  public CollectionContent(String title, String url, String uri) {
    this(title, url, uri, ByteString.EMPTY);
  }

  public CollectionContent(String title, String url, String uri, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.url = url;
    this.uri = uri;
  }

  /**
   * Copies every field, including the unknown fields, so calling build on the result yields an
   * equal message.
   */
  public CollectionContentBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26867);
    if (proxyResult.isSupported) {
      return (CollectionContentBuilder) proxyResult.result;
    }
    CollectionContentBuilder builder = new CollectionContentBuilder();
    builder.title = title;
    builder.url = url;
    builder.uri = uri;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26868);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    if (other == this) return true;
    if (!(other instanceof CollectionContent)) return false;
    CollectionContent o = (CollectionContent) other;
    // Unknown fields take part in equality, so two messages with the same title, url and uri but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(url, o.url)
        && Internal.equals(uri, o.uri);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26869);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. It is combined as ((u*37 +
    // h(title))*37 + h(url))*37 + h(uri), with null fields counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26870);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each non-null field is appended with a leading ", ", and the first two characters are then
    // replaced by the prefix. For example, title "T" and uri "V" give "CollectionContent{title=T,
    // uri=V}", and all-null fields give "CollectionContent{}".
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (url != null) builder.append(", url=").append(url);
    if (uri != null) builder.append(", uri=").append(uri);
    return builder.replace(0, 2, "CollectionContent{").append('}').toString();
  }

  public static final class CollectionContentBuilder extends Message.Builder<CollectionContent, CollectionContentBuilder> {
    /**
     * Builder fields start as empty strings, so a decoded message leaves any tag absent from the
     * input as "" rather than null.
     */
    public String title = "";

    public String url = "";

    public String uri = "";

    @Override
    public CollectionContent build() {
      return buildCollectionContent();
    }

    public CollectionContentBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public CollectionContentBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public CollectionContentBuilder setUri(String uri) {
      this.uri = uri;
      return this;
    }

    public CollectionContent buildCollectionContent() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26871);
      if (proxyResult.isSupported) {
        return (CollectionContent) proxyResult.result;
      }
      // Unknown fields gathered through addUnknownFields are packed into one ByteString here.
      return new CollectionContent(title, url, uri, super.buildUnknownFields());
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public CollectionContentBuilder() {
    }
  }

  private static final class CollectionContentAdapter extends ProtoAdapter<CollectionContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CollectionContentAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CollectionContent.class);
    }

    @Override
    public int encodedSize(CollectionContent value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26872);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      // The size is the sum of each tagged string's encoded size plus the raw unknown bytes. It
      // must agree with what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.uri)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CollectionContent value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26873).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uri);
      // Unknown bytes are written back verbatim after the known tags, so fields this class did not
      // recognise survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CollectionContent decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26874);
      if (proxyResult.isSupported) {
        return (CollectionContent) proxyResult.result;
      }
      CollectionContentBuilder builder = new CollectionContentBuilder();
      // beginMessage must come before the tag loop, and its token must be passed to
      // endMessageAndGetUnknownFields afterwards; nextTag returns -1 once the message ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setUri(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but kept by the reader, and are attached to the
            // builder once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildCollectionContent();
    }

    @Override
    public CollectionContent redact(CollectionContent value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26875);
      if (proxyResult.isSupported) {
        return (CollectionContent) proxyResult.result;
      }
      // Only the unknown fields are dropped; title, url and uri are kept as they are.
      CollectionContentBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildCollectionContent();
    }
  }
}
