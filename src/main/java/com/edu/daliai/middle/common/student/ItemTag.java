/*
 * Immutable Wire protobuf message for one key/value string pair, with key at tag 1 and value at
 * tag 2. ItemTagBuilder assembles instances, and ItemTagAdapter sizes, encodes, decodes and
 * redacts them, also serving as the Parcelable CREATOR's format. The overridden methods and build
 * first ask PatchProxy.proxy for a replacement and return its result when it reports isSupported.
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

public final class ItemTag extends AndroidMessage<ItemTag, ItemTag.ItemTagBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ItemTag> ADAPTER = new ItemTagAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Declared after ADAPTER because newCreator reads it while statics initialize in order.
   */
  public static final Parcelable.Creator<ItemTag> CREATOR = newCreator(ADAPTER);

  /**
   * Match the builder's starting values; the constructors keep null as given.
   */
  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  public ItemTag(String key, String value) {
    this(key, value, ByteString.EMPTY);
  }

  /**
   * unknownFields carries bytes of unread tags so they survive a decode/encode round trip.
   */
  public ItemTag(String key, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  public ItemTagBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28550);
    if (proxy.isSupported) {
      return (ItemTagBuilder) proxy.result;
    }
    ItemTagBuilder builder = new ItemTagBuilder();
    builder.key = key;
    builder.value = value;
    // Copying the unknown bytes as well means build() on this builder yields a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28551);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    if (other == this) return true;
    if (!(other instanceof ItemTag)) return false;
    ItemTag o = (ItemTag) other;
    // Unknown bytes are compared first, so otherwise identical tags with different unread fields
    // differ; null key or value matches only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28552);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // Cached in the inherited hashCode field, where 0 means not computed: u*37 plus the key hash,
    // times 37 plus the value hash, with null counting 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28553);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // key "k" and value "v" build ", key=k, value=v", and dropping the first two characters gives
    // "ItemTag{key=k, value=v}". Both null gives "ItemTag{}".
    return builder.replace(0, 2, "ItemTag{").append('}').toString();
  }

  public static final class ItemTagBuilder extends Message.Builder<ItemTag, ItemTagBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String key;

    public String value;

    /**
     * Starting at "" means a decoded tag missing either field reads back as "", not null.
     */
    public ItemTagBuilder() {
      this.key = "";
      this.value = "";
    }

    public ItemTagBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    public ItemTagBuilder setValue(String value) {
      this.value = value;
      return this;
    }

    public ItemTag build() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28554);
      if (proxy.isSupported) {
        return (ItemTag) proxy.result;
      }
      // Takes the unknown bytes gathered through newBuilder or decode.
      return new ItemTag(key, value, super.buildUnknownFields());
    }
  }

  private static final class ItemTagAdapter extends ProtoAdapter<ItemTag> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ItemTagAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ItemTag.class);
    }

    @Override
    public int encodedSize(ItemTag value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28555);
      if (proxy.isSupported) {
        return (Integer) proxy.result;
      }
      // Must agree with encode, since the length prefix is taken from it: key "ab" adds 1 key byte
      // + 1 length byte + 2 data bytes = 4, and a null field adds nothing.
      return (value.key != null ? STRING.encodedSizeWithTag(1, value.key) : 0)
          + (value.value != null ? STRING.encodedSizeWithTag(2, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemTag value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28556).isSupported) {
        return;
      }
      // Empty strings are still written; only null is left out, and the unknown bytes follow last.
      if (value.key != null) STRING.encodeWithTag(writer, 1, value.key);
      if (value.value != null) STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemTag decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28557);
      if (proxy.isSupported) {
        return (ItemTag) proxy.result;
      }
      ItemTagBuilder builder = new ItemTagBuilder();
      long token = reader.beginMessage();
      // -1 marks the end of this message, and a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setKey(STRING.decode(reader)); break;
          case 2: builder.setValue(STRING.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      // The token from beginMessage must come back here to close this message and fetch the
      // skipped fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ItemTag redact(ItemTag value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28558);
      if (proxy.isSupported) {
        return (ItemTag) proxy.result;
      }
      // Both string fields are kept; only the unknown bytes are cleared.
      ItemTagBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
