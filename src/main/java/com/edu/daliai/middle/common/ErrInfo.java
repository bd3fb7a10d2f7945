/*
 * Carries an error code, an error tip and a message as an immutable Wire protobuf message with
 * tags 1, 2 and 3, which can also be parceled on Android through CREATOR. ErrInfoBuilder collects
 * values and build() creates the instance, while newBuilder copies an instance's fields and
 * unknown fields back into a builder. The nested adapter sizes, encodes, decodes through the
 * builder and redacts. Each overridden method first calls PatchProxy and returns its result,
 * skipping its own body, when that result reports isSupported.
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

/**
 * 错误码信息
 **/
public final class ErrInfo extends AndroidMessage<ErrInfo, ErrInfo.ErrInfoBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<ErrInfo> ADAPTER = new ProtoAdapter_ErrInfoAdapter();

  /**
   * Derives Parcelable support from ADAPTER, so parceling reuses the protobuf encoding.
   */
  public static final Parcelable.Creator<ErrInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are set by ErrInfoBuilder's constructor, so a decoded message missing a field
   * gets 0 or an empty string instead of null.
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
   * Unlike the builder, both constructors keep the values exactly as passed, so any of the three
   * fields may be null here.
   */
  public ErrInfo(Integer err_no, String err_tips, String message) {
    this(err_no, err_tips, message, ByteString.EMPTY);
  }

  public ErrInfo(Integer err_no, String err_tips, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
  }

  @Override
  public ErrInfoBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26957);
    if (proxy.isSupported) {
      return (ErrInfoBuilder) proxy.result;
    }
    ErrInfoBuilder builder = new ErrInfoBuilder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26958);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    // Equal only when the unknown fields and all three fields match; Internal.equals counts two
    // nulls as equal.
    if (other == this) return true;
    if (!(other instanceof ErrInfo)) return false;
    ErrInfo o = (ErrInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26959);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // step multiplies by 37 and adds the next field's hash, with null counting as 0. A true hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26960);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // with "ErrInfo{" removes the first separator. For err_no=5 alone, ", err_no=5" becomes
    // "ErrInfo{err_no=5}"; with every field null, the empty buffer becomes "ErrInfo{}".
    return builder.replace(0, 2, "ErrInfo{").append('}').toString();
  }

  public static final class ErrInfoBuilder extends Message.Builder<ErrInfo, ErrInfoBuilder> {
    public static ChangeQuickRedirect quickRedirect;

    public Integer errNo;

    /**
     * 错误提示
     */
    public String errTips;

    public String message;

    public ErrInfoBuilder() {
      this.errNo = DEFAULT_ERR_NO;
      this.errTips = DEFAULT_ERR_TIPS;
      this.message = DEFAULT_MESSAGE;
    }

    public ErrInfoBuilder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    public ErrInfoBuilder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    public ErrInfoBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    @Override
    public ErrInfo build() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 26961);
      if (proxy.isSupported) {
        return (ErrInfo) proxy.result;
      }
      // Combines the current values with any unknown fields added through addUnknownFields, so
      // data from newBuilder or decode is preserved.
      return new ErrInfo(errNo, errTips, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ErrInfoAdapter extends ProtoAdapter<ErrInfo> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_ErrInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ErrInfo.class);
    }

    @Override
    public int encodedSize(ErrInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 26962);
      if (proxy.isSupported) {
        return (Integer) proxy.result;
      }
      // Sums each field's tagged size plus the raw unknown bytes; a null field adds nothing,
      // matching encode, which writes nothing for it.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ErrInfo value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, quickRedirect, false, 26963).isSupported) {
        return;
      }
      // Writes tags 1, 2 and 3 in order, then appends the preserved unknown bytes unchanged so
      // they survive a decode and re-encode.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ErrInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 26964);
      if (proxy.isSupported) {
        return (ErrInfo) proxy.result;
      }
      ErrInfoBuilder builder = new ErrInfoBuilder();
      // beginMessage and endMessageAndGetUnknownFields must bracket the loop; the token ties the
      // unknown fields gathered inside it to this message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If a tag repeats, the last value wins
      // because each setter overwrites. Unrecognised tags are kept through readUnknownField.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ErrInfo redact(ErrInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 26965);
      if (proxy.isSupported) {
        return (ErrInfo) proxy.result;
      }
      // Redaction only drops unknown fields; err_no, err_tips and message are copied unchanged.
      ErrInfoBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
