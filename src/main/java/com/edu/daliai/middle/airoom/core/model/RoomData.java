/*
 * Wraps one integer part_id as a protobuf message that can be encoded, decoded and parcelled on
 * Android. Instances are immutable. Changes go through newBuilder, which copies part_id and any
 * unknown fields into a Builder; build or buildData then produces a new instance. The nested
 * adapter sizes, writes and reads tag 1 as an int32 and keeps unrecognised tags as unknown fields.
 * Each overriding method first offers the call to PatchProxy and returns its result instead
 * whenever isSupported is set.
 */
package com.edu.daliai.middle.airoom.core.model;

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

public final class RoomData extends AndroidMessage<RoomData, RoomData.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<RoomData> ADAPTER = new ProtoAdapter_RoomData();

  /**
   * Static fields initialise in textual order, so ADAPTER must be declared above this line;
   * otherwise newCreator would receive null.
   */
  public static final Parcelable.Creator<RoomData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PART_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer part_id;

  public RoomData(Integer part_id) {
    this(part_id, ByteString.EMPTY);
  }

  public RoomData(Integer part_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.part_id = part_id;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24382);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    builder.part_id = part_id;
    // Copying unknown fields keeps bytes for undeclared tags when the message is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24383);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof RoomData)) return false;
    RoomData o = (RoomData) other;
    // Unknown fields are part of equality, so equal part_id values with different unrecognised
    // bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(part_id, o.part_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24384);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // The inherited hashCode field caches the result, with 0 meaning not yet computed. With empty
    // unknown fields (hash 0) and part_id 3, the result is 0*37+3 = 3. A part_id of 0 with no
    // unknown fields hashes to 0, so the cache stays at 0 and the value is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (part_id != null ? part_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24385);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    StringBuilder builder = new StringBuilder();
    if (part_id != null) builder.append(", part_id=").append(part_id);
    // A present part_id is appended after ", ", and those two characters are replaced by the
    // prefix: part_id 3 gives "RoomData{part_id=3}". A null part_id gives "RoomData{}".
    return builder.replace(0, 2, "RoomData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomData, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer part_id;

    public Builder() {
      // Because of this default, a decoded message without tag 1 reads part_id 0 rather than null.
      part_id = DEFAULT_PART_ID;
    }

    public Builder setPartId(Integer part_id) {
      this.part_id = part_id;
      return this;
    }

    @Override
    public RoomData build() {
      // Routes through buildData so both entry points share its PatchProxy check.
      return buildData();
    }

    public RoomData buildData() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24386);
      if (proxyResult.isSupported) {
        return (RoomData) proxyResult.result;
      }

      return new RoomData(part_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomData extends ProtoAdapter<RoomData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_RoomData() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomData.class);
    }

    @Override
    public int encodedSize(RoomData value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24387);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must match what encode writes. part_id 3 costs a one-byte key plus a one-byte value, 2 in
      // all. Under protobuf int32 rules, -1 costs 1 + 10 = 11. A null part_id adds nothing.
      return INT32.encodedSizeWithTag(1, value.part_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomData value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24388).isSupported) {
        return;
      }

      INT32.encodeWithTag(writer, 1, value.part_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomData decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24389);
      if (proxyResult.isSupported) {
        return (RoomData) proxyResult.result;
      }

      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag 1 overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.setPartId(INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are kept and collected by endMessageAndGetUnknownFields with the
            // token from beginMessage.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildData();
    }

    @Override
    public RoomData redact(RoomData value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24390);
      if (proxyResult.isSupported) {
        return (RoomData) proxyResult.result;
      }

      Builder builder = value.newBuilder();
      // part_id is not marked for redaction, so clearing the unknown fields is the only change.
      builder.clearUnknownFields();
      return builder.buildData();
    }
  }
}
