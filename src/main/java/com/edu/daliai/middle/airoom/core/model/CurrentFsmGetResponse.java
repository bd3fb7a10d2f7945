/*
 * Defines the response to the current state-machine query: an error number, two text fields, a
 * room Fsm, a user Fsm, and a ResponseExtra under field 255. It follows the same shape as the
 * request in this package: an immutable message with a cached hash, a Builder with public mutable
 * fields, and a private ProtoAdapter. The adapter's decode fills the Builder, and its redact also
 * redacts the nested messages. Every overridden method first defers to the Robust patch proxy,
 * which may return a patched result in place of the body.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.room.Fsm;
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

public final class CurrentFsmGetResponse extends com.squareup.wire.AndroidMessage<CurrentFsmGetResponse, CurrentFsmGetResponse.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CurrentFsmGetResponse> ADAPTER = new ProtoAdapter_CurrentFsmGetResponse();

  public static final Parcelable.Creator<CurrentFsmGetResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from DEFAULT_ERR_NO, while the two string defaults are written there as
   * literals holding the same empty value.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Field numbers jump from 3 to 11 and then to 255; encodedSize, encode and decode must all use
   * these same numbers, or fields from the other side end up among the unknown fields.
   */
  @WireField(
      tag = 11,
      adapter = "com.edu.daliai.middle.common.room.Fsm#ADAPTER"
  )
  public final Fsm current_room_fsm;

  @WireField(
      tag = 12,
      adapter = "com.edu.daliai.middle.common.room.Fsm#ADAPTER"
  )
  public final Fsm current_user_fsm;

  /**
   * Tag 255 needs a two-byte key on the wire, because (255 << 3) | 2 = 2042 exceeds the one-byte
   * limit of 127, whereas tags 1 to 15 fit in one byte.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Passes ByteString.EMPTY, so a response built this way carries no unknown fields; any argument
   * may be null.
   */
  public CurrentFsmGetResponse(Integer errNo, String errTips, String message, Fsm currentRoomFsm,
      Fsm currentUserFsm, ResponseExtra extra) {
    this(errNo, errTips, message, currentRoomFsm, currentUserFsm, extra, ByteString.EMPTY);
  }

  public CurrentFsmGetResponse(Integer err_no, String err_tips, String message,
      Fsm current_room_fsm, Fsm current_user_fsm, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.current_room_fsm = current_room_fsm;
    this.current_user_fsm = current_user_fsm;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24326);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    // Copies references only, so the nested Fsm and ResponseExtra objects are shared between this
    // message and the Builder.
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.currentRoomFsm = current_room_fsm;
    builder.currentUserFsm = current_user_fsm;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24327);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof CurrentFsmGetResponse)) return false;
    CurrentFsmGetResponse o = (CurrentFsmGetResponse) other;
    // Unknown fields are compared first, then each field in declaration order; Internal.equals
    // treats two nulls as equal and otherwise uses the nested objects' own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(current_room_fsm, o.current_room_fsm)
        && Internal.equals(current_user_fsm, o.current_user_fsm)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24328);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Each non-null field folds in as result*37 + hash, and a null adds 0. With all six fields
    // null the value is the unknown-fields hash times 37 to the sixth power, wrapping on int
    // overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (current_room_fsm != null ? current_room_fsm.hashCode() : 0);
      result = result * 37 + (current_user_fsm != null ? current_user_fsm.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24329);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (current_room_fsm != null) builder.append(", current_room_fsm=").append(current_room_fsm);
    if (current_user_fsm != null) builder.append(", current_user_fsm=").append(current_user_fsm);
    if (extra != null) builder.append(", extra=").append(extra);
    // Null fields are skipped, so a response holding only err_no 0 prints
    // CurrentFsmGetResponse{err_no=0}.
    return builder.replace(0, 2, "CurrentFsmGetResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CurrentFsmGetResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    public Fsm currentRoomFsm;

    public Fsm currentUserFsm;

    public ResponseExtra extra;

    public Builder() {
      // A new Builder, and so any decoded response, reports err_no 0 and empty texts when those
      // tags are absent, while both Fsm fields and extra stay null.
      errNo = DEFAULT_ERR_NO;
      errTips = "";
      message = "";
    }

    public Builder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    public Builder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setCurrentRoomFsm(Fsm currentRoomFsm) {
      this.currentRoomFsm = currentRoomFsm;
      return this;
    }

    public Builder setCurrentUserFsm(Fsm currentUserFsm) {
      this.currentUserFsm = currentUserFsm;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    public CurrentFsmGetResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24330);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetResponse) proxyResult.result;
      }
      // Passes the Builder's fields through without checks, so a null given to a setter reaches
      // the message unchanged.
      return new CurrentFsmGetResponse(errNo, errTips, message, currentRoomFsm, currentUserFsm, extra, super.buildUnknownFields());
    }

    @Override
    public CurrentFsmGetResponse build() {
      return buildResponse();
    }
  }

  private static final class ProtoAdapter_CurrentFsmGetResponse extends ProtoAdapter<CurrentFsmGetResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_CurrentFsmGetResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CurrentFsmGetResponse.class);
    }

    @Override
    public int encodedSize(CurrentFsmGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24331);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Each null field adds 0 bytes, matching encode, which writes nothing for it. The total must
      // equal the bytes encode emits, because Wire uses it as the length prefix when this message
      // is nested.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + Fsm.ADAPTER.encodedSizeWithTag(11, value.current_room_fsm)
          + Fsm.ADAPTER.encodedSizeWithTag(12, value.current_user_fsm)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CurrentFsmGetResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24332).isSupported) {
        return;
      }
      // Known fields go out in ascending tag order and the raw unknown bytes follow unchanged, so
      // fields this code cannot read survive a decode-encode round trip.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      Fsm.ADAPTER.encodeWithTag(writer, 11, value.current_room_fsm);
      Fsm.ADAPTER.encodeWithTag(writer, 12, value.current_user_fsm);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CurrentFsmGetResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24333);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value, the nested Fsm and extra included, rather
      // than merging into it; readUnknownField keeps any unrecognized tag.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          }
          case 2: {
            builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 3: {
            builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 11: {
            builder.setCurrentRoomFsm(Fsm.ADAPTER.decode(reader)); break;
          }
          case 12: {
            builder.setCurrentUserFsm(Fsm.ADAPTER.decode(reader)); break;
          }
          case 255: {
            builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public CurrentFsmGetResponse redact(CurrentFsmGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24334);
      if (proxyResult.isSupported) {
        return (CurrentFsmGetResponse) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters before this level's unknown fields
      // are cleared; the scalar fields stay because none of them is marked redacted.
      if (builder.currentRoomFsm != null) builder.currentRoomFsm = Fsm.ADAPTER.redact(builder.currentRoomFsm);
      if (builder.currentUserFsm != null) builder.currentUserFsm = Fsm.ADAPTER.redact(builder.currentUserFsm);
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
