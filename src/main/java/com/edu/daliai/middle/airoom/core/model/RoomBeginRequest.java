/*
 * Holds one room_id string as a protobuf message and moves it between objects, wire bytes and
 * Android parcels. Instances are immutable. To change one, call newBuilder, which copies the field
 * and any unknown fields into a Builder; build or buildRequest then makes a fresh instance. The
 * nested adapter writes room_id under tag 1 and then the unknown bytes. It reads by filling a
 * Builder tag by tag, so unrecognised tags survive a decode and re-encode. Each overriding method
 * first offers the call to PatchProxy and returns that result instead whenever isSupported is set.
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

public final class RoomBeginRequest extends AndroidMessage<RoomBeginRequest, RoomBeginRequest.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<RoomBeginRequest> ADAPTER = new ProtoAdapter_RoomBeginRequest();

  /**
   * Static fields initialise in textual order, so this needs ADAPTER declared above it; moving
   * this line higher would pass a null adapter to newCreator.
   */
  public static final Parcelable.Creator<RoomBeginRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public RoomBeginRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public RoomBeginRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24364);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    builder.room_id = room_id;
    // Carrying the unknown fields over keeps bytes for tags this class does not declare when the
    // message is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24365);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof RoomBeginRequest)) return false;
    RoomBeginRequest o = (RoomBeginRequest) other;
    // Unknown fields take part in equality, so two requests with the same room_id but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24366);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // The inherited hashCode field caches the value, with 0 meaning not yet computed. Each field
    // is folded in by multiplying by 37: an unknown-fields hash h and a room_id hash r give
    // h*37+r.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24367);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Each present field is appended with a leading ", " and the first two characters are then
    // swapped for the prefix. A room_id of "r1" gives "RoomBeginRequest{room_id=r1}". A null
    // room_id leaves the buffer empty, so replace has nothing to swap and the result is
    // "RoomBeginRequest{}".
    return builder.replace(0, 2, "RoomBeginRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomBeginRequest, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String room_id;

    public Builder() {
      // Because of this default, a decoded message that lacks tag 1 ends up with room_id "" rather
      // than null.
      room_id = DEFAULT_ROOM_ID;
    }

    public Builder setRoomId(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public RoomBeginRequest build() {
      // Routes through buildRequest so both entry points share its PatchProxy check.
      return buildRequest();
    }

    public RoomBeginRequest buildRequest() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24368);
      if (proxyResult.isSupported) {
        return (RoomBeginRequest) proxyResult.result;
      }

      return new RoomBeginRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomBeginRequest extends ProtoAdapter<RoomBeginRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_RoomBeginRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomBeginRequest.class);
    }

    @Override
    public int encodedSize(RoomBeginRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24369);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must stay in step with encode: every field written there has to be counted here. Wire adds
      // nothing for a null field.
      return STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomBeginRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24370).isSupported) {
        return;
      }

      STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomBeginRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24371);
      if (proxyResult.isSupported) {
        return (RoomBeginRequest) proxyResult.result;
      }

      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag 1 overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.setRoomId(STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are kept and gathered by endMessageAndGetUnknownFields, using the
            // token from beginMessage, so encode writes them back.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    @Override
    public RoomBeginRequest redact(RoomBeginRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24372);
      if (proxyResult.isSupported) {
        return (RoomBeginRequest) proxyResult.result;
      }

      Builder builder = value.newBuilder();
      // No field is marked for redaction, so dropping the unknown fields is the only change.
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }
}
