/*
 * Defines an immutable protobuf message for a response carrying an error code, error tips, a
 * message text and a nested ResponseExtra, using the Wire runtime on Android. The nested Builder
 * collects field values and build() turns them into a message. The private adapter turns messages
 * into bytes and back: decode fills a fresh Builder tag by tag, and encode writes the fields in
 * tag order. Parcelable support is routed through that same adapter. Every method first asks the
 * Robust PatchProxy whether a redirect handles the call and, if it does, returns the redirect's
 * result instead of running its own body.
 */
package com.edu.daliai.middle.airoom.lesson.model;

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

public final class CollectFeedbackDetailResponse extends AndroidMessage<CollectFeedbackDetailResponse, CollectFeedbackDetailResponse.Builder> {
  /**
   * Shared redirect handed to each PatchProxy.proxy call in the message's own methods; while it
   * reports a call as supported, those methods skip their bodies entirely.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  /**
   * The one codec for the wire form; CREATOR below is built from it, so a message sent through a
   * Parcel is encoded and decoded by the same code as bytes sent over the network.
   */
  public static final ProtoAdapter<CollectFeedbackDetailResponse> ADAPTER = new ProtoAdapter_CollectFeedbackDetailResponse();

  public static final Parcelable.Creator<CollectFeedbackDetailResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults match what the Builder constructor assigns, but a message built with the public
   * constructor can still hold null in any field.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  /**
   * 错误提示
   */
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
   * Tag 255 takes a two-byte key on the wire, because 255 << 3 | 2 = 2042, which is above the
   * single-byte varint limit of 127. The Builder gives this field no default, so it stays null
   * unless it is set or decoded.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public CollectFeedbackDetailResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra) {
    // Convenience form that starts the message with no unknown fields.
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  public CollectFeedbackDetailResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; those bytes are written out
    // again on encode and count in equals and hashCode.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25519);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.extra = extra;
    // Unknown fields are carried into the builder so that rebuilding an edited copy keeps bytes
    // this class could not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25520);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof CollectFeedbackDetailResponse)) return false;
    CollectFeedbackDetailResponse o = (CollectFeedbackDetailResponse) other;
    // Unknown fields are compared as well, so two messages with the same known values but
    // different unparsed bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25521);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". Each
    // step multiplies by 37 and adds the next field's hash, or 0 for a null field. For example,
    // with a running value h and err_no = 1, the next value is h * 37 + 1. A message whose hash
    // really comes out as 0 is recomputed on every call.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25522);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (extra != null) builder.append(", extra=").append(extra);
    // Each present field adds a leading ", ", and the first two characters are swapped for the
    // class prefix. err_no = 5 alone gives ", err_no=5", which becomes
    // "CollectFeedbackDetailResponse{err_no=5}". With every field null the builder is empty,
    // replace clamps its end to length 0, and the result is "CollectFeedbackDetailResponse{}".
    return builder.replace(0, 2, "CollectFeedbackDetailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CollectFeedbackDetailResponse, Builder> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 错误码
     */
    public Integer err_no;

    /**
     * 错误提示
     */
    public String err_tips;

    public String message;

    public ResponseExtra extra;

    /**
     * Decoding starts from these values, so a decoded message whose bytes lack tag 1, 2 or 3 holds
     * 0 or an empty string there rather than null.
     */
    public Builder() {
      err_no = 0;
      err_tips = "";
      message = "";
    }

    /**
     * 错误码
     */
    public Builder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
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
    public CollectFeedbackDetailResponse build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 25523);
      if (proxyResult.isSupported) {
        return (CollectFeedbackDetailResponse) proxyResult.result;
      }
      // Passes along the unknown fields gathered through addUnknownFields, for example by decode.
      return new CollectFeedbackDetailResponse(err_no, err_tips, message, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CollectFeedbackDetailResponse extends ProtoAdapter<CollectFeedbackDetailResponse> {
    public static ChangeQuickRedirect patchRedirect;

    ProtoAdapter_CollectFeedbackDetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CollectFeedbackDetailResponse.class);
    }

    @Override
    public int encodedSize(CollectFeedbackDetailResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 25524);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // This size must equal the number of bytes encode writes, so a field added to one method
      // must be added to the other. A null field adds 0 here and is skipped by encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
        + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
        + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
        + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CollectFeedbackDetailResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer,value}, this, patchRedirect, false, 25525).isSupported) {
        return;
      }
      // Fields go out in ascending tag order, and the preserved unknown bytes are appended last.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CollectFeedbackDetailResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 25526);
      if (proxyResult.isSupported) {
        return (CollectFeedbackDetailResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds of the message opened by beginMessage are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CollectFeedbackDetailResponse redact(CollectFeedbackDetailResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 25527);
      if (proxyResult.isSupported) {
        return (CollectFeedbackDetailResponse) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // The nested extra is redacted through its own adapter, and all unknown bytes are dropped
      // from the copy.
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
