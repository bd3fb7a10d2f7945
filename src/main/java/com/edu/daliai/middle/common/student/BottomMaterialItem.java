/*
 * Defines an immutable protobuf message for a material entry holding a subject number, a name and
 * a vid string, together with its Wire adapter and builder. Encoding writes tags 1 to 3 and then
 * replays any unknown fields. Decoding reads tags until the reader reports the end, fills a
 * Builder whose defaults are 0 and empty strings, and finishes through buildItem. Each method that
 * calls PatchProxy returns the hook's result when isSupported is set and skips its own body. The
 * Parcelable CREATOR is built from ADAPTER.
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

/**
 * 资料
 */
public final class BottomMaterialItem extends AndroidMessage<BottomMaterialItem, BottomMaterialItem.Builder> {
  /**
   * Static hook handle passed to the PatchProxy calls of the outer class; the Adapter and the
   * Builder each keep their own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single adapter instance used by the constructor's super call, by CREATOR and by
   * BottomSubjectMaterials when it nests items.
   */
  public static final ProtoAdapter<BottomMaterialItem> ADAPTER = new Adapter();

  /**
   * Parcel creation is built from ADAPTER, so parcel contents follow the same field tags as the
   * wire form.
   */
  public static final Parcelable.Creator<BottomMaterialItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies these defaults; the public constructors store whatever they are
   * given, including null.
   */
  public static final Integer DEFAULT_SUBJECT = 0;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_VID = "";

  /**
   * Tags 1, 2 and 3 must match the switch in decode and the calls in encode and encodedSize;
   * renumbering makes existing encoded data decode into the wrong fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer subject;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  public BottomMaterialItem(Integer subject, String name,
      String vid) {
    // Starts with no unknown fields.
    this(subject, name, vid, ByteString.EMPTY);
  }

  public BottomMaterialItem(Integer subject, String name, String vid,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.subject = subject;
    this.name = name;
    this.vid = vid;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28380);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.subject = subject;
    builder.name = name;
    builder.vid = vid;
    // Unknown fields are carried into the builder so that a rebuilt item re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28381);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof BottomMaterialItem)) return false;
    BottomMaterialItem o = (BottomMaterialItem) other;
    // Unknown fields take part in equality, so items with the same subject, name and vid but
    // different unrecognized tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(subject, o.subject)
        && Internal.equals(name, o.name)
        && Internal.equals(vid, o.vid);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28382);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0 before the multiply-by-37 chain continues.
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28383);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field is appended with a leading ", ", and the replace below swaps those first
    // two characters for the type prefix: subject=3 and name="x" give ", subject=3, name=x", which
    // becomes "BottomMaterialItem{subject=3, name=x}". With every field null the buffer is empty
    // and the result is "BottomMaterialItem{}".
    StringBuilder builder = new StringBuilder();
    if (subject != null) builder.append(", subject=").append(subject);
    if (name != null) builder.append(", name=").append(name);
    if (vid != null) builder.append(", vid=").append(vid);
    return builder.replace(0, 2, "BottomMaterialItem{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<BottomMaterialItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Adapter() {
      // Length-delimited encoding lets this message be nested in another as a tagged byte block.
      super(FieldEncoding.LENGTH_DELIMITED, BottomMaterialItem.class);
    }

    @Override
    public int encodedSize(BottomMaterialItem value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28385);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Must stay in step with encode, so that the length prefix written for a nested item matches
      // the bytes that are actually written.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.subject)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.vid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BottomMaterialItem value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28386).isSupported) {
        return;
      }
      // Fields are written in tag order, and then the unknown fields are appended verbatim.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.subject);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.vid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BottomMaterialItem decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28387);
      if (proxyResult.isSupported) {
        return (BottomMaterialItem) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessageAndGetUnknownFields after the loop
      // to close this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a repeated tag overwrites the earlier value
      // because each setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setSubject(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setVid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are kept by the reader and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Fields absent from the input keep the Builder defaults, so a decoded item has 0 and empty
      // strings rather than null.
      return builder.buildItem();
    }

    @Override
    public BottomMaterialItem redact(BottomMaterialItem value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28388);
      if (proxyResult.isSupported) {
        return (BottomMaterialItem) proxyResult.result;
      }
      // No field is marked for redaction, so redacting only strips unknown fields from a copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildItem();
    }
  }

  public static final class Builder extends Message.Builder<BottomMaterialItem, BottomMaterialItem.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Integer subject;

    public String name;

    public String vid;

    public Builder() {
      subject = DEFAULT_SUBJECT;
      name = DEFAULT_NAME;
      vid = DEFAULT_VID;
    }

    /**
     * 学科id
     */
    public Builder setSubject(Integer subject) {
      this.subject = subject;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setVid(String vid) {
      this.vid = vid;
      return this;
    }
    @Override
    public BottomMaterialItem build() {
      // Delegates so that the standard build() also passes through the PatchProxy check in
      // buildItem.
      return buildItem();
    }

    public BottomMaterialItem buildItem() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28384);
      if (proxyResult.isSupported) {
        return (BottomMaterialItem) proxyResult.result;
      }
      // buildUnknownFields returns the bytes collected through addUnknownFields.
      return new BottomMaterialItem(subject, name, vid, super.buildUnknownFields());
    }
  }
}
