/*
 * Carries the reply to a room-begin call as a protobuf message: an error number, error tips, a
 * message string and a nested ResponseExtra, plus any unknown fields. Instances are immutable.
 * They are edited by copying into a Builder through newBuilder and building anew with build or
 * buildResponse. The nested adapter writes the fields in tag order 1, 2, 3, 255, followed by the
 * unknown bytes, and decodes by filling a Builder from each tag. It hands the extra field to
 * ResponseExtra.ADAPTER for sizing, encoding, decoding and redaction. Each overriding method first
 * offers the call to PatchProxy and uses its result whenever isSupported is set.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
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

public final class RoomBeginResponse extends AndroidMessage<RoomBeginResponse, RoomBeginResponse.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<RoomBeginResponse> ADAPTER = new ProtoAdapter_RoomBeginResponse();

  /**
   * Static fields initialise in textual order, so this needs ADAPTER declared above it; moving
   * this line higher would give newCreator a null adapter.
   */
  public static final Parcelable.Creator<RoomBeginResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * Tag 255 needs a two-byte key on the wire. (255 << 3) | 2 = 2042, which is above 127, so its
   * varint spans two bytes.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public RoomBeginResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  public RoomBeginResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24373);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    // The builder receives the same ResponseExtra reference; it is not rebuilt here.
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24374);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof RoomBeginResponse)) return false;
    RoomBeginResponse o = (RoomBeginResponse) other;
    // Equality covers the unknown fields and all four declared fields; extra is compared through
    // its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24375);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // The cached hash starts from the unknown-fields hash and multiplies by 37 before adding each
    // field, with null adding 0. Take empty unknown fields (hash 0), err_no 1 and everything else
    // null: the steps run 1, 37, 1369, 50653.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24376);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (extra != null) builder.append(", extra=").append(extra);
    // Only non-null fields appear. With err_no 0 and message "ok", the leading ", " is replaced to
    // give "RoomBeginResponse{err_no=0, message=ok}".
    return builder.replace(0, 2, "RoomBeginResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomBeginResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    public ResponseExtra extra;

    public Builder() {
      // Tags 1 to 3 get defaults, so a decoded reply missing them reads 0 and "". extra has no
      // default and stays null when tag 255 is absent.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
    }

    public Builder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder setErrTips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public RoomBeginResponse build() {
      // Routes through buildResponse so both entry points share its PatchProxy check.
      return buildResponse();
    }

    public RoomBeginResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24377);
      if (proxyResult.isSupported) {
        return (RoomBeginResponse) proxyResult.result;
      }

      return new RoomBeginResponse(err_no, err_tips, message, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomBeginResponse extends ProtoAdapter<RoomBeginResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_RoomBeginResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomBeginResponse.class);
    }

    @Override
    public int encodedSize(RoomBeginResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24378);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must count exactly what encode writes. The key for tag 255 takes two bytes. Under protobuf
      // int32 rules, a negative err_no such as -1 takes a ten-byte varint plus its one-byte key.
      return INT32.encodedSizeWithTag(1, value.err_no)
          + STRING.encodedSizeWithTag(2, value.err_tips)
          + STRING.encodedSizeWithTag(3, value.message)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomBeginResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24379).isSupported) {
        return;
      }

      // Fields are written in ascending tag order, and the unknown bytes are appended last.
      INT32.encodeWithTag(writer, 1, value.err_no);
      STRING.encodeWithTag(writer, 2, value.err_tips);
      STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomBeginResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24380);
      if (proxyResult.isSupported) {
        return (RoomBeginResponse) proxyResult.result;
      }

      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message ends. A scalar tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.setErrNo(INT32.decode(reader)); break;
          case 2: builder.setErrTips(STRING.decode(reader)); break;
          case 3: builder.setMessage(STRING.decode(reader)); break;
          // The nested message is decoded by its own adapter. A second tag 255 replaces the
          // earlier extra instead of combining with it.
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are retained and returned by endMessageAndGetUnknownFields, so a
            // decode and re-encode keeps them.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public RoomBeginResponse redact(RoomBeginResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24381);
      if (proxyResult.isSupported) {
        return (RoomBeginResponse) proxyResult.result;
      }

      Builder builder = value.newBuilder();
      // extra is the only field passed to a redact call, through ResponseExtra.ADAPTER.redact. The
      // null check skips that call when the reply has no extra.
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
