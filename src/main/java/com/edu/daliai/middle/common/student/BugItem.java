/*
 * Defines an immutable protobuf message pairing an integer id under tag 1 with a text content
 * under tag 2, together with its Wire adapter and builder. The adapter writes the two tags and
 * then any unknown fields. Decoding fills a Builder whose defaults are 0 and an empty string, and
 * finishes through buildItem. Methods that call PatchProxy return the hook's result when
 * isSupported is set and skip their own body. Parcel support is built from the same ADAPTER.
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

public final class BugItem extends AndroidMessage<BugItem, BugItem.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<BugItem> ADAPTER = new Adapter();

  public static final Parcelable.Creator<BugItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies these defaults; the constructors accept null for either field.
   */
  public static final Integer DEFAULT_ID = 0;

  public static final String DEFAULT_CONTENT = "";

  /**
   * Tags 1 and 2 must stay aligned with encode, encodedSize and the decode switch, or existing
   * encoded data decodes into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public BugItem(Integer id, String content) {
    // Starts with no unknown fields.
    this(id, content, ByteString.EMPTY);
  }

  public BugItem(Integer id, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28399);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.id = id;
    builder.content = content;
    // Unknown fields travel with the copy so that a rebuilt item re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28400);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof BugItem)) return false;
    BugItem o = (BugItem) other;
    // Unknown fields take part in equality; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28401);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // A cached 0 means not yet computed, so a hash that works out to 0 is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null id or content adds 0 to the chain.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28402);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // For id=7 and content="a", the buffer ", id=7, content=a" becomes "BugItem{id=7, content=a}";
    // if both fields are null the result is "BugItem{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "BugItem{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<BugItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, BugItem.class);
    }

    @Override
    public int encodedSize(BugItem value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28404);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Must match what encode writes, because an enclosing message uses this size as the length
      // prefix.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BugItem value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28405).isSupported) {
        return;
      }
      // Fields are written in tag order, and then the unknown fields are appended verbatim.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BugItem decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28406);
      if (proxyResult.isSupported) {
        return (BugItem) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token is returned to endMessageAndGetUnknownFields after the loop to close this
      // message and collect the tags it skipped.
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1; a repeated tag keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setContent(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are preserved by the reader rather than lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // A missing tag leaves the Builder default, so a decoded id is 0 rather than null.
      return builder.buildItem();
    }

    @Override
    public BugItem redact(BugItem value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28407);
      if (proxyResult.isSupported) {
        return (BugItem) proxyResult.result;
      }
      // No field is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildItem();
    }
  }

  public static final class Builder extends Message.Builder<BugItem, BugItem.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Integer id;

    public String content;

    public Builder() {
      id = DEFAULT_ID;
      content = DEFAULT_CONTENT;
    }

    public Builder setId(Integer id) {
      this.id = id;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }
    @Override
    public BugItem build() {
      // Delegates so that build() also goes through the PatchProxy check in buildItem.
      return buildItem();
    }

    public BugItem buildItem() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28403);
      if (proxyResult.isSupported) {
        return (BugItem) proxyResult.result;
      }
      // Attaches the unknown bytes gathered through addUnknownFields.
      return new BugItem(id, content, super.buildUnknownFields());
    }
  }
}
