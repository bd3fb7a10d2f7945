/*
 * Carries an error number, error tips, a message, a token string and a shared ResponseExtra as one
 * immutable protobuf message, and converts it to and from the Wire format.
 * LiveTokenGetResponseAdapter.decode fills a LiveTokenGetResponseBuilder tag by tag and finishes
 * with buildResponse, while encodedSize and encode walk the same five tags and then append any
 * unknown bytes kept from decoding. newBuilder copies a message back into a builder, and redact
 * uses it to return a copy without unknown fields. Each public method first hands its call to
 * PatchProxy.proxy and returns the proxied result instead of running its own body when that result
 * reports isSupported.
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

public final class LiveTokenGetResponse extends AndroidMessage<LiveTokenGetResponse, LiveTokenGetResponse.LiveTokenGetResponseBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay declared above CREATOR, because static fields initialise in textual order and
   * newCreator would otherwise receive a null adapter.
   */
  public static final ProtoAdapter<LiveTokenGetResponse> ADAPTER = new LiveTokenGetResponseAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Parcels the message by encoding it with ADAPTER, so writing to a Parcel and reading back keeps
   * unknown fields as well as known ones.
   */
  public static final Parcelable.Creator<LiveTokenGetResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults equal the builder's starting values, so a decoded message with an absent field
   * holds 0 or an empty string rather than null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_TOKEN = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer err_no;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String err_tips;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String message;

  /**
   * Tag 11 leaves tags 4 to 10 unused here; incoming fields with those tags are kept as unknown
   * fields and written back out by encode.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String token;

  /**
   * 公共返回字段
   */
  @WireField(
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
      tag = 255
  )
  public final com.edu.daliai.middle.common.ResponseExtra extra;

  /**
   * For messages built in code; it records no unknown fields.
   */
  public LiveTokenGetResponse(Integer err_no, String err_tips, String message, String token,
      com.edu.daliai.middle.common.ResponseExtra extra) {
    this(err_no, err_tips, message, token, extra, ByteString.EMPTY);
  }

  /**
   * Fields are stored exactly as given, null included; only decode and the builder supply the 0
   * and empty-string defaults.
   */
  public LiveTokenGetResponse(Integer err_no, String err_tips, String message, String token,
      com.edu.daliai.middle.common.ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.token = token;
    this.extra = extra;
  }

  @Override
  public LiveTokenGetResponseBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25556);
    if (proxyResult.isSupported) {
      return (LiveTokenGetResponseBuilder) proxyResult.result;
    }
    LiveTokenGetResponseBuilder builder = new LiveTokenGetResponseBuilder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.token = token;
    builder.extra = extra;
    // Carrying the unknown bytes over means a copy rebuilt from this builder still re-encodes
    // fields this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25557);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof LiveTokenGetResponse)) return false;
    LiveTokenGetResponse o = (LiveTokenGetResponse) other;
    // Unknown fields take part in equality, so two messages with matching known fields are unequal
    // if they were decoded from bytes holding different extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(token, o.token)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25558);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // hashCode is the cache inherited from Message; 0 means not yet computed, so a combination
    // that happens to hash to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25559);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (token != null) builder.append(", token=").append(token);
    if (extra != null) builder.append(", extra=").append(extra);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns ", token=abc" into "LiveTokenGetResponse{token=abc}". With every field null the
    // builder is empty, replace clamps the end to length 0, and the result is
    // "LiveTokenGetResponse{}".
    return builder.replace(0, 2, "LiveTokenGetResponse{").append('}').toString();
  }

  private static final class LiveTokenGetResponseAdapter extends ProtoAdapter<LiveTokenGetResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LiveTokenGetResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveTokenGetResponse.class);
    }

    @Override
    public int encodedSize(LiveTokenGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25561);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // A null field adds nothing to the size, and unknownFields().size() counts the raw preserved
      // bytes that encode appends after the known fields.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.token)
          + com.edu.daliai.middle.common.ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveTokenGetResponse value) throws
        IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25562).isSupported) {
        return;
      }
      // A null field writes nothing; the tag numbers here must match those in encodedSize and
      // decode or the size and the bytes would disagree.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.token);
      com.edu.daliai.middle.common.ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveTokenGetResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25563);
      if (proxyResult.isSupported) {
        return (LiveTokenGetResponse) proxyResult.result;
      }
      LiveTokenGetResponseBuilder builder = new LiveTokenGetResponseBuilder();
      // This local token is the reader's message marker, unrelated to the token field, and must be
      // handed back to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; a tag seen twice simply
      // overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(com.edu.daliai.middle.common.ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read rather than dropped so their bytes are collected and
            // re-emitted on encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public LiveTokenGetResponse redact(LiveTokenGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25564);
      if (proxyResult.isSupported) {
        return (LiveTokenGetResponse) proxyResult.result;
      }
      LiveTokenGetResponseBuilder builder = value.newBuilder();
      // Only the nested extra is redacted; err_no, err_tips, message and token are copied
      // unchanged.
      if (builder.extra != null) builder.extra = com.edu.daliai.middle.common.ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  public static final class LiveTokenGetResponseBuilder extends Message.Builder<LiveTokenGetResponse, LiveTokenGetResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseExtra extra;

    /**
     * Starting values mirror the DEFAULT_ constants; extra alone starts null and stays absent from
     * the encoding unless set.
     */
    public Integer err_no = 0;

    public String err_tips = "";

    public String message = "";

    public String token = "";

    public LiveTokenGetResponseBuilder() {
    }

    public LiveTokenGetResponseBuilder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public LiveTokenGetResponseBuilder setErrTips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public LiveTokenGetResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public LiveTokenGetResponseBuilder setToken(String token) {
      this.token = token;
      return this;
    }

    public LiveTokenGetResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public LiveTokenGetResponse build() {
      // build and buildResponse give the same result; decode and redact call buildResponse
      // directly.
      return buildResponse();
    }

    public LiveTokenGetResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25560);
      if (proxyResult.isSupported) {
        return (LiveTokenGetResponse) proxyResult.result;
      }
      return new LiveTokenGetResponse(err_no, err_tips, message, token, extra, super.buildUnknownFields());
    }
  }
}
