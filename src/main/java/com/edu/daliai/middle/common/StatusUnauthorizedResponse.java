/*
 * Models a protobuf response with an error number, two text fields and a nested ResponseExtra,
 * converted to and from wire bytes and Android parcels by the shared ADAPTER. Decoding goes
 * through a Builder preset to the DEFAULT_ constants, so missing fields get defaults, while the
 * constructors keep nulls as given. Instances are immutable; edits go newBuilder, setters, then
 * buildResponse. Methods that call PatchProxy.proxy return the hook's result whenever it reports
 * isSupported instead of running their body.
 */
package com.edu.daliai.middle.common;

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

public final class StatusUnauthorizedResponse extends AndroidMessage<StatusUnauthorizedResponse, StatusUnauthorizedResponse.Builder> {
  /**
   * Patch hook state shared by all instances; without a supported result each method runs its own
   * code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Codec shared by encoding, decoding, parceling and the superclass; it must be initialized
   * before CREATOR, which is created from it.
   */
  public static final ProtoAdapter<StatusUnauthorizedResponse> ADAPTER = new ProtoAdapter_StatusUnauthorizedResponse();

  public static final Parcelable.Creator<StatusUnauthorizedResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder constructor, so only built or decoded messages pick up these
   * defaults.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * 返回错误码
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

  /**
   * 返回提示
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Nested extra at tag 255 with no default; redact rewrites it through ResponseExtra's adapter.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Builds a message with no unknown fields.
   */
  public StatusUnauthorizedResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  /**
   * Keeps arguments as given, including nulls; unknownFields carries raw bytes for tags not
   * modelled here so encode can write them back.
   */
  public StatusUnauthorizedResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27164);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    // Copies all fields and the unknown bytes, so an unchanged rebuild equals this message.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27165);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof StatusUnauthorizedResponse)) return false;
    StatusUnauthorizedResponse o = (StatusUnauthorizedResponse) other;
    // Unknown bytes take part in equality, and Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27166);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    }
    // Uses the cached value from Message, with zero meaning not computed; a true hash of zero is
    // recomputed each call. Each field hash is added after multiplying the running value by 37,
    // null adding 0.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27167);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    // Fields are appended with a leading comma and space, then replace(0, 2, ...) puts the class
    // name in place of the first separator. With only err_no 7 set, ", err_no=7" becomes
    // "StatusUnauthorizedResponse{err_no=7}"; with nothing set the result is
    // "StatusUnauthorizedResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "StatusUnauthorizedResponse{").append('}').toString();
  }

  /**
   * Length-delimited codec; tags 1, 2, 3 and 255 must agree across encodedSize, encode and decode.
   */
  private static final class ProtoAdapter_StatusUnauthorizedResponse extends ProtoAdapter<StatusUnauthorizedResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_StatusUnauthorizedResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, StatusUnauthorizedResponse.class);
    }

    @Override
    public int encodedSize(StatusUnauthorizedResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27169);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // Sums tag plus value size for each non-null field and adds the unknown bytes' length.
      int size = 0;
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message);
      size += ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, StatusUnauthorizedResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27170).isSupported) {
        return;
      }
      // Writes non-null fields in tag order, then the stored unknown bytes, so unmodelled tags are
      // preserved.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StatusUnauthorizedResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27171);
      if (proxyResult.isSupported) {
        return (StatusUnauthorizedResponse)proxyResult.result;
      }
      // A fresh Builder supplies defaults, so an absent scalar field decodes as its DEFAULT_ value
      // and extra as null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag overwrites the earlier value, extra
      // included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          // Unknown tags are consumed and kept by the reader until endMessageAndGetUnknownFields
          // returns them for the token.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public StatusUnauthorizedResponse redact(StatusUnauthorizedResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27172);
      if (proxyResult.isSupported) {
        return (StatusUnauthorizedResponse)proxyResult.result;
      }
      // Only extra is rewritten, by its own adapter; the other fields are kept and unknown bytes
      // are cleared.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  /**
   * Mutable staging object used by decode, newBuilder and redact, which also assign its public
   * fields directly.
   */
  public static final class Builder extends Message.Builder<StatusUnauthorizedResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    public ResponseExtra extra;

    /**
     * Sets the scalar fields to their DEFAULT_ constants; extra stays null.
     */
    public Builder(){
      this.err_no = DEFAULT_ERR_NO;
      this.err_tips = DEFAULT_ERR_TIPS;
      this.message = DEFAULT_MESSAGE;
    }

    /**
     * 返回错误码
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

    /**
     * 返回提示
     */
    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public StatusUnauthorizedResponse build() {
      // Routes through buildResponse so its patch hook also covers build.
      return buildResponse();
    }

    public StatusUnauthorizedResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27168);
      if (proxyResult.isSupported) {
        return (StatusUnauthorizedResponse)proxyResult.result;
      }
      // Hands the fields over unchanged, nulls included, along with unknown bytes added through
      // addUnknownFields.
      return new StatusUnauthorizedResponse(
          err_no,
          err_tips,
          message,
          extra,
          super.buildUnknownFields());
    }
  }
}
