/*
 * Defines an immutable protobuf response carrying an error code, error tips, a message string, an
 * index and a nested ResponseExtra, and lets it be parceled on Android through CREATOR, which
 * reuses ADAPTER. Messages are assembled with the nested builder, which the adapter also uses when
 * decoding, so fields absent from the wire take the builder defaults instead of null. The
 * adapter's size, encode and decode methods must agree on the same tag numbers (1, 2, 3, 11, 255),
 * and tags it does not recognise are kept as unknown bytes and written back on encode. newBuilder,
 * equals, hashCode, toString, buildResponse and the adapter's typed methods first ask PatchProxy
 * for a result and run their own body only when that result is not supported.
 */
package com.edu.daliai.middle.preview.idl;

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

public final class MonitorReportNodeResponse extends AndroidMessage<MonitorReportNodeResponse, MonitorReportNodeResponse.MonitorReportNodeResponseBuilder> {
  /**
   * Passed to each PatchProxy.proxy call in this class; the code after each call runs only when
   * the returned result reports isSupported as false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One adapter shared by the message, its Parcelable creator and any caller that encodes or
   * decodes this type; it is declared before CREATOR because static fields initialise in textual
   * order and CREATOR reads it.
   */
  public static final ProtoAdapter<MonitorReportNodeResponse> ADAPTER = new MonitorReportNodeResponseAdapter();

  public static final Parcelable.Creator<MonitorReportNodeResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * Reuses the same Integer as DEFAULT_ERR_NO, so the index also defaults to 0.
   */
  public static final Integer DEFAULT_IDX = DEFAULT_ERR_NO;

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  /**
   * 错误信息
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
   * Tag 11 with varint encoding gives the one-byte key (11 << 3) | 0 = 88.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer idx;

  /**
   * Tag 255 needs a two-byte key, since (255 << 3) | 2 = 2042 exceeds the 127 a single varint byte
   * holds; null here means no extra was present.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Stores values exactly as given, so passing null keeps null rather than substituting the
   * DEFAULT_ constants.
   */
  public MonitorReportNodeResponse(Integer err_no, String err_tips, String message, Integer idx, ResponseExtra extra) {
    this(err_no, err_tips, message, idx, extra, ByteString.EMPTY);
  }

  public MonitorReportNodeResponse(Integer err_no, String err_tips, String message, Integer idx, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.idx = idx;
    this.extra = extra;
  }

  /**
   * Copies every field and the unknown bytes into a fresh builder, so edits to the builder leave
   * this instance unchanged; the ResponseExtra reference itself is shared between both.
   */
  @Override
  public MonitorReportNodeResponseBuilder newBuilder() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31728);
    if (patchProxyResult.isSupported) {
      return (MonitorReportNodeResponseBuilder) patchProxyResult.result;
    }
    MonitorReportNodeResponseBuilder builder = new MonitorReportNodeResponseBuilder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.idx = idx;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes are compared first and then each field null-safely, so two messages that differ
   * only in unrecognised tags are unequal.
   */
  @Override
  public boolean equals(Object other) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31729);
    if (patchProxyResult.isSupported) {
      return (Boolean) patchProxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof MonitorReportNodeResponse)) return false;
    MonitorReportNodeResponse o = (MonitorReportNodeResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(idx, o.idx)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31730);
    if (patchProxyResult.isSupported) {
      return (Integer) patchProxyResult.result;
    }
    // The inherited hashCode field caches the result with 0 meaning not yet computed, so a message
    // whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field hash, with null counting
      // as 0; for a running value r and err_no = 5 the next value is r * 37 + 5.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (idx != null ? idx.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31731);
    if (patchProxyResult.isSupported) {
      return (String) patchProxyResult.result;
    }
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class name, so err_no=0 and idx=3 give MonitorReportNodeResponse{err_no=0, idx=3}, and
    // with every field null the result is MonitorReportNodeResponse{}.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (idx != null) builder.append(", idx=").append(idx);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "MonitorReportNodeResponse{").append('}').toString();
  }

  /**
   * The four overrides take Object and cast it, so passing any other type fails with
   * ClassCastException; the typed methods below do the work.
   */
  private static final class MonitorReportNodeResponseAdapter extends ProtoAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
      return decodeMessage(protoReader);
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object messageObject) throws IOException {
      encodeMessage(protoWriter, (MonitorReportNodeResponse) messageObject);
    }

    @Override
    public int encodedSize(Object messageObject) {
      return computeSize((MonitorReportNodeResponse) messageObject);
    }

    @Override
    public Object redact(Object messageObject) {
      return redactMessage((MonitorReportNodeResponse) messageObject);
    }

    public MonitorReportNodeResponseAdapter() {
      // LENGTH_DELIMITED because this message travels inside a parent as a length-prefixed block
      // of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, MonitorReportNodeResponse.class);
    }

    public int computeSize(MonitorReportNodeResponse value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31733);
      if (patchProxyResult.isSupported) {
        return (Integer) patchProxyResult.result;
      }
      // Adds the tagged size of each field, where a null field contributes nothing, plus the raw
      // unknown bytes; this total must match what encodeMessage writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.idx)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    public void encodeMessage(ProtoWriter writer, MonitorReportNodeResponse value) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31734);
      if (patchProxyResult.isSupported) {
        return;
      }
      // Writes fields in ascending tag order with the unknown bytes last, mirroring computeSize;
      // null fields are skipped by encodeWithTag.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.idx);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    public MonitorReportNodeResponse decodeMessage(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31735);
      if (patchProxyResult.isSupported) {
        return (MonitorReportNodeResponse) patchProxyResult.result;
      }
      MonitorReportNodeResponseBuilder builder = new MonitorReportNodeResponseBuilder();
      // The token from beginMessage is what endMessageAndGetUnknownFields needs to close this
      // message and return the unknown bytes collected in between.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a tag seen twice keeps the later value
      // because each setter overwrites the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setIdx(ProtoAdapter.INT32.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered so a later encode of the decoded message writes them
            // back unchanged.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    public MonitorReportNodeResponse redactMessage(MonitorReportNodeResponse value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31736);
      if (patchProxyResult.isSupported) {
        return (MonitorReportNodeResponse) patchProxyResult.result;
      }
      // Starts from a full copy, redacts only the nested extra and drops the unknown bytes; the
      // integer and string fields pass through as they are.
      MonitorReportNodeResponseBuilder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  public static final class MonitorReportNodeResponseBuilder extends Message.Builder<MonitorReportNodeResponse, MonitorReportNodeResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    public Integer idx;

    public ResponseExtra extra;

    /**
     * Starting from the DEFAULT_ values means a decoded message lacking tag 1, 2, 3 or 11 holds
     * those values instead of null; extra has no default and stays null.
     */
    public MonitorReportNodeResponseBuilder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
      idx = DEFAULT_IDX;
    }

    /**
     * 错误码
     */
    public MonitorReportNodeResponseBuilder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误信息
     */
    public MonitorReportNodeResponseBuilder setErrTips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public MonitorReportNodeResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public MonitorReportNodeResponseBuilder setIdx(Integer idx) {
      this.idx = idx;
      return this;
    }

    public MonitorReportNodeResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    /**
     * Delegates so that build() goes through the same patch check as buildResponse.
     */
    @Override
    public MonitorReportNodeResponse build() {
      return buildResponse();
    }

    public MonitorReportNodeResponse buildResponse() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31732);
      if (patchProxyResult.isSupported) {
        return (MonitorReportNodeResponse) patchProxyResult.result;
      }
      // buildUnknownFields turns the bytes gathered by addUnknownFields into the ByteString stored
      // on the new message.
      return new MonitorReportNodeResponse(err_no, err_tips, message, idx, extra, super.buildUnknownFields());
    }
  }
}
