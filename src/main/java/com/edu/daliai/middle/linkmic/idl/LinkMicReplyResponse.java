/*
 * Represents one reply message with an error number, error tips, a message text and a response
 * extra, and converts it to and from the protobuf wire format through the Wire library. ADAPTER
 * does the encoding, decoding and redaction. CREATOR reuses ADAPTER so the message can also pass
 * through an Android Parcel. Builder collects field values, and decode and newBuilder both end in
 * buildResponse, which produces the immutable instance. Fields the adapter does not recognise are
 * kept as unknown-field bytes, so they survive a decode-then-encode round trip. Most methods first
 * consult PatchProxy and return its result instead of running their own body when it reports the
 * call as supported.
 */
package com.edu.daliai.middle.linkmic.idl;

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

public final class LinkMicReplyResponse extends AndroidMessage<LinkMicReplyResponse, LinkMicReplyResponse.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * CREATOR and every encode and decode use this adapter, so it must be initialised before
   * CREATOR, and the declaration order keeps that.
   */
  public static final ProtoAdapter<LinkMicReplyResponse> ADAPTER = new LinkMicReplyResponseAdapter();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<LinkMicReplyResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Only Builder applies these defaults; the public constructors accept null for any field.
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
   * Encoded as a nested message at tag 255 through ResponseExtra's own adapter, so its byte format
   * is defined there.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public LinkMicReplyResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  /**
   * unknownFields must already hold encoded field bytes; encode writes them back verbatim after
   * the known fields.
   */
  public LinkMicReplyResponse(Integer err_no, String err_tips, String message, ResponseExtra extra,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    // If PatchProxy reports the call as supported, its result replaces the whole body; the same
    // check opens most methods below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31049);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.extra = extra;
    // Copying the unknown fields keeps them through a newBuilder and build cycle; redact clears
    // them on purpose.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31050);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof LinkMicReplyResponse)) {
      return false;
    }
    LinkMicReplyResponse o = (LinkMicReplyResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unparsed bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31051);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Fields are mixed with the factor
    // 37, and null fields add 0.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31052);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field is written with a leading ", " separator, which the final replace swaps
    // for the class name.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) {
      builder.append(", err_no=");
      builder.append(err_no);
    }
    if (err_tips != null) {
      builder.append(", err_tips=");
      builder.append(err_tips);
    }
    if (message != null) {
      builder.append(", message=");
      builder.append(message);
    }
    if (extra != null) {
      builder.append(", extra=");
      builder.append(extra);
    }
    // Example: with only err_no=5 the buffer is ", err_no=5", and replacing its first two
    // characters yields LinkMicReplyResponse{err_no=5}. With every field null the buffer is empty
    // and the result is LinkMicReplyResponse{}.
    return builder.replace(0, 2, "LinkMicReplyResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkMicReplyResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    public ResponseExtra extra;

    /**
     * Starts errNo, errTips and message at 0, "" and "", so a decoded message that lacks those
     * tags gets these values instead of null; extra stays null.
     */
    public Builder() {
      errNo = DEFAULT_ERR_NO;
      errTips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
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

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public LinkMicReplyResponse build() {
      // build only forwards to buildResponse, so both produce identical instances.
      return buildResponse();
    }

    public LinkMicReplyResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31053);
      if (proxyResult.isSupported) {
        return (LinkMicReplyResponse) proxyResult.result;
      }
      // buildUnknownFields turns whatever addUnknownFields collected into the bytes passed to the
      // constructor.
      return new LinkMicReplyResponse(errNo, errTips, message, extra, super.buildUnknownFields());
    }
  }

  private static final class LinkMicReplyResponseAdapter extends ProtoAdapter<LinkMicReplyResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinkMicReplyResponseAdapter() {
      // LENGTH_DELIMITED is the encoding used when this message is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, LinkMicReplyResponse.class);
    }

    @Override
    public int encodedSize(LinkMicReplyResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31054);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Null fields add zero bytes, matching encode, which writes nothing for them. The total must
      // stay in step with encode because it serves as the length prefix when this message is
      // nested.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkMicReplyResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31055).isSupported) {
        return;
      }
      // Fields are written in tag order, and the preserved unknown bytes are appended unchanged at
      // the end.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkMicReplyResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31056);
      if (proxyResult.isSupported) {
        return (LinkMicReplyResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
      // this message scope and hand back the skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A tag seen twice is decoded twice, and the
      // later value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered rather than dropped, so they reappear when the result
            // is encoded again.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public LinkMicReplyResponse redact(LinkMicReplyResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31057);
      if (proxyResult.isSupported) {
        return (LinkMicReplyResponse) proxyResult.result;
      }
      // Only extra is redacted, recursively through its own adapter. err_no, err_tips and message
      // carry no redaction marker and are kept as they are, while the unknown fields are removed.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
