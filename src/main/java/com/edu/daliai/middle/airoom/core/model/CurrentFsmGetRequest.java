/*
 * Defines a request message that carries one room identifier as protobuf field 1. It has three
 * parts: an immutable message, a mutable Builder, and a ProtoAdapter that turns wire bytes into a
 * Builder and then a message, or turns a message back into bytes. newBuilder copies a message back
 * into a Builder, which redact reuses to drop unknown fields. Each overridden method first offers
 * the call to the Robust patch proxy and runs its own body only when no patch claims it.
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

public final class CurrentFsmGetRequest extends com.squareup.wire.AndroidMessage<CurrentFsmGetRequest, CurrentFsmGetRequest.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Constructors pass this shared adapter to the superclass, and CREATOR below is built from it,
   * so it must stay declared before CREATOR, since static initializers run in textual order.
   */
  public static final ProtoAdapter<CurrentFsmGetRequest> ADAPTER = new ProtoAdapter_CurrentFsmGetRequest();

  public static final Parcelable.Creator<CurrentFsmGetRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * room_id may be null here, unlike through the Builder, which starts from the empty string.
   */
  public CurrentFsmGetRequest(String roomId) {
    this(roomId, ByteString.EMPTY);
  }

  public CurrentFsmGetRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    // If a patch installed through changeQuickRedirect handles this method, its result is returned
    // and the body below is skipped; the same guard opens every overridden method here.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24317);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.roomId = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24318);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Unknown fields count toward equality, so two requests with the same room_id but different
    // unrecognized bytes are not equal.
    if (other == this) return true;
    if (!(other instanceof CurrentFsmGetRequest)) return false;
    CurrentFsmGetRequest o = (CurrentFsmGetRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24319);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // hashCode is a cached field inherited from Message, where 0 means not yet computed, so a hash
    // that really comes out 0 is recomputed on every call; with unknown-field hash u and room hash
    // r the result is u*37 + r.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24320);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Every part starts with ", ", so the first two characters are swapped for the header: room_id
    // "r1" gives CurrentFsmGetRequest{room_id=r1}, and a null room_id turns the empty buffer into
    // CurrentFsmGetRequest{}.
    return builder.replace(0, 2, "CurrentFsmGetRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CurrentFsmGetRequest, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String roomId;

    public Builder() {
      // Decoded bytes that lack tag 1 therefore yield room_id "" rather than null.
      roomId = "";
    }

    public Builder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }

    public CurrentFsmGetRequest buildRequest() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24321);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetRequest) proxyResult.result;
      }
      return new CurrentFsmGetRequest(roomId, super.buildUnknownFields());
    }

    @Override
    public CurrentFsmGetRequest build() {
      return buildRequest();
    }
  }

  private static final class ProtoAdapter_CurrentFsmGetRequest extends ProtoAdapter<CurrentFsmGetRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_CurrentFsmGetRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CurrentFsmGetRequest.class);
    }

    @Override
    public int encodedSize(CurrentFsmGetRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24322);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Must match the bytes encode writes: STRING adds nothing for a null room_id, and unknown
      // fields count at their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CurrentFsmGetRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24323).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CurrentFsmGetRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24324);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetRequest) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 keeps the later value, and
      // readUnknownField stashes any other tag for endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    @Override
    public CurrentFsmGetRequest redact(CurrentFsmGetRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24325);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetRequest) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; room_id is kept unchanged.
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }
}
