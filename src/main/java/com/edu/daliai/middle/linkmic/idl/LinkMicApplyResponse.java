/*
 * Holds an immutable protobuf message with an error code, two text fields, an id string at tag 11
 * and a nested ResponseExtra at tag 255, and turns it into wire bytes and back. Values come in
 * through the constructors or the Builder. The private adapter encodes the fields in tag order and
 * then the unknown bytes. Decoding fills a fresh Builder whose initial values cover absent tags.
 * redact rebuilds the message through newBuilder, redacting extra with its own adapter and
 * dropping unknown fields, and several methods first try the static changeQuickRedirect hook and
 * return its result when it reports support.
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

public final class LinkMicApplyResponse extends AndroidMessage<LinkMicApplyResponse, LinkMicApplyResponse.Builder>{
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above CREATOR, which is built from it during textual-order static initialization.
   */
  public static final ProtoAdapter<LinkMicApplyResponse> ADAPTER = new ProtoAdapter_LinkMicApplyResponse();

  public static final Parcelable.Creator<LinkMicApplyResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the Builder's initial values. The constructors do not apply them.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * Boxed, so a directly constructed message may hold null here. A decoded message lacking tag 1
   * gets 0 from the Builder instead.
   */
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

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  /**
   * A nested message that is sized, encoded and decoded through ResponseExtra.ADAPTER. It is the
   * only field that redact processes on its own.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public LinkMicApplyResponse(Integer err_no, String err_tips, String message, String link_mic_id,
      ResponseExtra extra) {
    this(err_no, err_tips, message, link_mic_id, extra, ByteString.EMPTY);
  }

  /**
   * Stores every value as given, null included; no defaults are applied here.
   */
  public LinkMicApplyResponse(Integer err_no, String err_tips, String message, String link_mic_id,
      ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.link_mic_id = link_mic_id;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31020);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Copies each field and the unknown bytes into a fresh Builder. extra is assigned by
    // reference, so the builder and this message share the same ResponseExtra object.
    Builder builder = new Builder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.linkMicId = link_mic_id;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31021);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof LinkMicApplyResponse)) return false;
    LinkMicApplyResponse o = (LinkMicApplyResponse) other;
    // Unknown fields count toward equality, and extra is compared through Internal.equals, so two
    // null extras are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31022);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. A true hash of 0 is
    // recomputed on each call and gives the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Multiplies by 37 before each field, so field order matters; a null field adds 0.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31023);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // A decoded message prints err_no=0 even when tag 1 was absent, because the Builder supplied
    // that value. replace(0, 2, ...) swaps the leading ", " for the class name, and with every
    // field null the output is LinkMicApplyResponse{}.
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "LinkMicApplyResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkMicApplyResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With these initial values, a response decoded from an empty byte stream has err_no 0, three
     * empty strings and a null extra.
     */
    public Integer errNo = 0;

    public String errTips = "";

    public String message = "";

    public String linkMicId = "";

    public ResponseExtra extra;

    public Builder() {
    }

    /**
     * Accepts null, which buildResponse then passes on unchanged.
     */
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

    public Builder setLinkMicId(String linkMicId) {
      this.linkMicId = linkMicId;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    public LinkMicApplyResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31024);
      if (proxyResult.isSupported) {
        return (LinkMicApplyResponse) proxyResult.result;
      }
      // Passes the builder's values as they stand, plus the unknown bytes gathered by
      // addUnknownFields.
      return new LinkMicApplyResponse(errNo, errTips, message, linkMicId, extra, super.buildUnknownFields());
    }

    @Override
    public LinkMicApplyResponse build() {
      // Delegates so that build and buildResponse share the hook check and give the same result.
      return buildResponse();
    }
  }

  private static final class ProtoAdapter_LinkMicApplyResponse extends ProtoAdapter<LinkMicApplyResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_LinkMicApplyResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkMicApplyResponse.class);
    }

    @Override
    public int encodedSize(LinkMicApplyResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31025);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Null fields, including a null extra, add 0 bytes, and the nested extra's size includes its
      // length prefix, so this total matches what encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.link_mic_id)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkMicApplyResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31026).isSupported) {
        return;
      }
      // Writes in ascending tag order 1, 2, 3, 11, 255, then appends the unknown bytes as they
      // were kept.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.link_mic_id);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkMicApplyResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31027);
      if (proxyResult.isSupported) {
        return (LinkMicApplyResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag overwrites the earlier value, so the
      // last one wins, and tag 255 decodes a nested ResponseExtra through its adapter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setLinkMicId(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Any tag other than 1, 2, 3, 11 and 255 is kept by the reader for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public LinkMicApplyResponse redact(LinkMicApplyResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31028);
      if (proxyResult.isSupported) {
        return (LinkMicApplyResponse) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // extra goes through its own adapter's redact and a null extra is left as it is. The
      // top-level fields stay unchanged, and only the unknown bytes are dropped.
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
