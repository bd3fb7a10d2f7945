/*
 * Models a protobuf response carrying an error number, two text fields, a redirect URL and a
 * nested ResponseExtra, and converts it to and from wire bytes and Android parcels through the
 * shared ADAPTER. Decoding fills a Builder that starts from the DEFAULT_ constants, so absent
 * fields get defaults, while direct constructor calls keep whatever they are given, nulls
 * included. The message itself is immutable; to change it, call newBuilder, the setters and
 * buildResponse in that order. Methods that call PatchProxy.proxy return the hook's result
 * whenever it reports isSupported and skip their own body.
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

public final class StatusForbiddenResponse extends AndroidMessage<StatusForbiddenResponse, StatusForbiddenResponse.Builder> {
  /**
   * Patch hook state shared by all instances; when a proxy call reports no support, the method
   * falls through to its normal code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single codec used for encoding, decoding, parceling and the superclass constructor; it is
   * declared before CREATOR because CREATOR is built from it during static initialization.
   */
  public static final ProtoAdapter<StatusForbiddenResponse> ADAPTER = new ProtoAdapter_StatusForbiddenResponse();

  public static final Parcelable.Creator<StatusForbiddenResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are applied only by the Builder constructor, and therefore by decode; the public
   * constructors never replace a null with them.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_REDIRECT_URL = "";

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
   * 返回跳转url
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String redirect_url;

  /**
   * Nested extra data at tag 255; it has no default, stays null unless set or decoded, and is the
   * only field redact rewrites.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public StatusForbiddenResponse(Integer err_no, String err_tips, String message, String redirect_url, ResponseExtra extra) {
    // Convenience constructor for a message with no unknown fields.
    this(err_no, err_tips, message, redirect_url, extra, ByteString.EMPTY);
  }

  /**
   * Stores values exactly as given; unknownFields holds raw bytes for tags this class does not
   * model, so they can be written back out by encode.
   */
  public StatusForbiddenResponse(Integer err_no, String err_tips, String message, String redirect_url, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.redirect_url = redirect_url;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27155);
    if (proxyResult.isSupported) {
      return (Builder)proxyResult.result;
    }
    // Copies every field plus the unknown bytes, so building the returned Builder unchanged yields
    // a message equal to this one.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.redirect_url = redirect_url;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27156);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof StatusForbiddenResponse)) return false;
    StatusForbiddenResponse o = (StatusForbiddenResponse) other;
    // Unknown bytes are compared as well, so two messages with the same known fields but different
    // unmodelled bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(redirect_url, o.redirect_url)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27157);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    }
    // hashCode is the cache inherited from Message, where zero means not yet computed; a message
    // whose real hash is zero is therefore recomputed on each call. Each step multiplies by 37 and
    // adds a field hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (redirect_url != null ? redirect_url.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27158);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    // Each present field is appended with a leading comma and space, and replace(0, 2, ...) swaps
    // the first separator for the class name. For err_no 5 and message x the buffer ", err_no=5,
    // message=x" becomes "StatusForbiddenResponse{err_no=5, message=x}"; with every field null the
    // buffer is empty and the result is "StatusForbiddenResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (redirect_url != null) builder.append(", redirect_url=").append(redirect_url);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "StatusForbiddenResponse{").append('}').toString();
  }

  /**
   * Length-delimited codec; the tags 1, 2, 3, 11 and 255 must match across encodedSize, encode and
   * decode or the size and the written bytes disagree.
   */
  private static final class ProtoAdapter_StatusForbiddenResponse extends ProtoAdapter<StatusForbiddenResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_StatusForbiddenResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, StatusForbiddenResponse.class);
    }

    @Override
    public int encodedSize(StatusForbiddenResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27160);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // Adds tag plus value size per field, where a null field adds nothing, then counts the
      // unknown bytes as they are.
      int size = 0;
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message);
      size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.redirect_url);
      size += ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, StatusForbiddenResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27161).isSupported) {
        return;
      }
      // Writes known fields in tag order, skipping nulls, then appends the stored unknown bytes so
      // unmodelled tags survive a round trip.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.redirect_url);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StatusForbiddenResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27162);
      if (proxyResult.isSupported) {
        return (StatusForbiddenResponse)proxyResult.result;
      }
      // Starting from Builder defaults means a field missing from the input decodes as its
      // DEFAULT_ value rather than null; extra has no default and stays null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value,
      // because each case overwrites the builder field, including extra.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setRedirectUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          // Unrecognised tags are read and kept by the reader, then handed back by
          // endMessageAndGetUnknownFields using the token from beginMessage.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public StatusForbiddenResponse redact(StatusForbiddenResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27163);
      if (proxyResult.isSupported) {
        return (StatusForbiddenResponse)proxyResult.result;
      }
      // No plain field is removed here; only the nested extra goes through its own redaction, and
      // unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  /**
   * Mutable staging object for decode, newBuilder and redact; its fields are public and are set
   * directly by newBuilder and redact.
   */
  public static final class Builder extends Message.Builder<StatusForbiddenResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    public String redirect_url;

    public ResponseExtra extra;

    /**
     * Presets the scalar fields to the DEFAULT_ constants and leaves extra null.
     */
    public Builder(){
      this.err_no = DEFAULT_ERR_NO;
      this.err_tips = DEFAULT_ERR_TIPS;
      this.message = DEFAULT_MESSAGE;
      this.redirect_url = DEFAULT_REDIRECT_URL;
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

    /**
     * 返回跳转url
     */
    public Builder setRedirectUrl(String redirect_url) {
      this.redirect_url = redirect_url;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public StatusForbiddenResponse build() {
      // Delegates so the patch hook in buildResponse covers both build paths.
      return buildResponse();
    }

    public StatusForbiddenResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27159);
      if (proxyResult.isSupported) {
        return (StatusForbiddenResponse)proxyResult.result;
      }
      // Passes fields through unchanged, nulls allowed, together with any unknown bytes added
      // through addUnknownFields.
      return new StatusForbiddenResponse(
          err_no,
          err_tips,
          message,
          redirect_url,
          extra,
          super.buildUnknownFields());
    }
  }
}
