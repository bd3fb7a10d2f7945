/*
 * Holds an immutable protobuf message with a repeated list of user ids and two string ids, and
 * turns it into wire bytes and back. Instances come from the constructors or the nested Builder.
 * The private adapter writes tags 1 to 3 and then any unknown-field bytes; decoding fills a fresh
 * Builder tag by tag and then builds. newBuilder and redact both go from message to builder to
 * message, so unknown fields survive a round trip unless redact clears them. Several methods first
 * call the static changeQuickRedirect hook and return its result when it reports support.
 */
package com.edu.daliai.middle.linkmic.idl;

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
import java.util.List;

import okio.ByteString;

public final class LinkMicApplyRequest extends AndroidMessage<LinkMicApplyRequest, LinkMicApplyRequest.Builder>{
  /**
   * Static hook read by the PatchProxy calls in this class. Each guarded method returns the
   * proxy's result when isSupported is true and otherwise runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above CREATOR. Static fields initialize in textual order and CREATOR is built from
   * ADAPTER, so reordering them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<LinkMicApplyRequest> ADAPTER = new ProtoAdapter_LinkMicApplyRequest();

  /**
   * Parceling goes through ADAPTER, so a parceled message uses the same tag layout as encode and
   * decode.
   */
  public static final Parcelable.Creator<LinkMicApplyRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the Builder's initial values. The constructors do not apply them, so a message
   * built directly may hold null ids.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_RTC_ROOM_ID = "";

  /**
   * Repeated tag 1: decode appends one element per occurrence in wire order, and equals compares
   * the lists in that order.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> link_with_user_ids;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_id;

  /**
   * Convenience form that starts with no unknown fields.
   */
  public LinkMicApplyRequest(List<String> link_with_user_ids, String room_id, String rtc_room_id) {
    this(link_with_user_ids, room_id, rtc_room_id, ByteString.EMPTY);
  }

  public LinkMicApplyRequest(List<String> link_with_user_ids, String room_id, String rtc_room_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list goes through Internal.immutableCopyOf under its field name, while room_id and
    // rtc_room_id are stored as given, null included.
    this.link_with_user_ids = Internal.immutableCopyOf("link_with_user_ids", link_with_user_ids);
    this.room_id = room_id;
    this.rtc_room_id = rtc_room_id;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31010);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Moves every field and the unknown-field bytes into a new Builder, so building it again gives
    // a message with the same values.
    Builder builder = new Builder();
    builder.linkWithUserIds = Internal.copyOf(link_with_user_ids);
    builder.roomId = room_id;
    builder.rtcRoomId = rtc_room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31011);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Unknown fields take part in equality. Two messages with the same ids differ if one of them
    // kept extra tags from decoding.
    if (other == this) return true;
    if (!(other instanceof LinkMicApplyRequest)) return false;
    LinkMicApplyRequest o = (LinkMicApplyRequest) other;
    return unknownFields().equals(o.unknownFields())
        && link_with_user_ids.equals(o.link_with_user_ids)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(rtc_room_id, o.rtc_room_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31012);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
    // really comes out as 0 is recomputed on each call, and gives the same value because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field, so field order matters; null
      // strings add 0.
      result = result * 37 + link_with_user_ids.hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (rtc_room_id != null ? rtc_room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31013);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class name. For example, room_id "r1" alone gives ", room_id=r1", which
    // becomes LinkMicApplyRequest{room_id=r1}. With an empty list and null ids the builder is
    // empty, replace just inserts, and the result is LinkMicApplyRequest{}.
    if (!link_with_user_ids.isEmpty()) builder.append(", link_with_user_ids=").append(link_with_user_ids);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (rtc_room_id != null) builder.append(", rtc_room_id=").append(rtc_room_id);
    return builder.replace(0, 2, "LinkMicApplyRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkMicApplyRequest, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to empty strings, so a decoded message that lacked tag 2 or 3 holds "" rather than
     * null.
     */
    public String roomId = "";

    public String rtcRoomId = "";

    /**
     * Public and mutable. decode adds to it directly because the list has no setter.
     */
    public List<String> linkWithUserIds;

    public Builder() {
      linkWithUserIds = Internal.newMutableList();
    }

    public Builder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder setRtcRoomId(String rtcRoomId) {
      this.rtcRoomId = rtcRoomId;
      return this;
    }

    /**
     * Passes on the unknown fields gathered through addUnknownFields.
     */
    public LinkMicApplyRequest buildRequest() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31015);
      if (proxyResult.isSupported) {
        return (LinkMicApplyRequest) proxyResult.result;
      }
      return new LinkMicApplyRequest(linkWithUserIds, roomId, rtcRoomId, super.buildUnknownFields());
    }

    @Override
    public LinkMicApplyRequest build() {
      // Delegates so that build and buildRequest share the hook check and give the same result.
      return buildRequest();
    }
  }

  private static final class ProtoAdapter_LinkMicApplyRequest extends ProtoAdapter<LinkMicApplyRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_LinkMicApplyRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkMicApplyRequest.class);
    }

    @Override
    public int encodedSize(LinkMicApplyRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31016);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Null strings and an empty list add 0 bytes, so this total matches exactly what encode
      // writes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.link_with_user_ids)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtc_room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkMicApplyRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31017).isSupported) {
        return;
      }
      // Writes tags 1, 2 and 3, then appends the raw unknown bytes last. Re-encoding a decoded
      // message can therefore place unknown tags after the known ones, not where they first
      // appeared.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.link_with_user_ids);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtc_room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkMicApplyRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31018);
      if (proxyResult.isSupported) {
        return (LinkMicApplyRequest) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If tag 2 or 3 appears twice, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.linkWithUserIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setRtcRoomId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read and kept by the reader, which hands them back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs after the loop with the token from beginMessage, which closes this message's scope in
      // the reader.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    @Override
    public LinkMicApplyRequest redact(LinkMicApplyRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31019);
      if (proxyResult.isSupported) {
        return (LinkMicApplyRequest) proxyResult.result;
      }
      // No field here is marked redacted, so redaction only drops unknown fields and keeps all
      // ids.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }
}
