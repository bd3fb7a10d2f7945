/*
 * Defines an immutable protobuf message for a response. It carries an error code, error tips, a
 * message text, a repeated list of DanmakuDetail entries, one separate DanmakuDetail and a
 * ResponseExtra, plus any unrecognised fields as raw bytes. The nested builder collects values and
 * creates instances, and newBuilder turns an instance back into a builder. The private adapter,
 * shared as ADAPTER and also behind CREATOR for Parcelable support, sizes, writes, reads and
 * redacts the message in tag order. Most methods first ask PatchProxy for a supported result and
 * return it in place of their own body.
 */
package com.edu.daliai.middle.airoom.danmaku.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.DanmakuDetail;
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
import java.util.List;

import okio.ByteString;

public final class GetAiwareDanmakusResponse extends AndroidMessage<GetAiwareDanmakusResponse, GetAiwareDanmakusResponse.GetAiwareDanmakusResponseBuilder> {
  /**
   * Static hook handed to each PatchProxy.proxy call in the outer class; nothing shown here
   * assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must be initialised before CREATOR, which is built from it; declaring CREATOR first would hand
   * newCreator a null adapter.
   */
  public static final ProtoAdapter<GetAiwareDanmakusResponse> ADAPTER = new GetAiwareDanmakusResponseAdapter();

  public static final Parcelable.Creator<GetAiwareDanmakusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by a fresh builder, so a decoded message with tags 1 to 3
   * absent gets 0 and empty strings, while the constructors accept null as is.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * A null value counts as absent: the adapter skips it when sizing and encoding.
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

  /**
   * 弹幕数据构成
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.student.DanmakuDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DanmakuDetail> dm_list;

  /**
   * Same element type as dm_list, but a single optional value under its own tag; null when absent.
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.student.DanmakuDetail#ADAPTER"
  )
  public final DanmakuDetail frequent_dm;

  /**
   * Tag 255 with the length-delimited wire type gives the key 255 << 3 | 2 = 2042, which needs a
   * two-byte varint instead of one.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Convenience form for messages built without leftover unknown fields.
   */
  public GetAiwareDanmakusResponse(Integer err_no, String err_tips, String message,
      List<DanmakuDetail> dm_list, DanmakuDetail frequent_dm, ResponseExtra extra) {
    this(err_no, err_tips, message, dm_list, frequent_dm, extra, ByteString.EMPTY);
  }

  public GetAiwareDanmakusResponse(Integer err_no, String err_tips, String message,
      List<DanmakuDetail> dm_list, DanmakuDetail frequent_dm, ResponseExtra extra,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    // Stored as an immutable list, so the cached hashCode and equals can rely on it not changing
    // and never being null.
    this.dm_list = Internal.immutableCopyOf("dm_list", dm_list);
    this.frequent_dm = frequent_dm;
    this.extra = extra;
  }

  @Override
  public GetAiwareDanmakusResponseBuilder newBuilder() {
    // When PatchProxy reports a supported result, that result replaces the whole method body; the
    // same guard opens the later methods.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24834) ;
    if (proxy.isSupported) {
      return (GetAiwareDanmakusResponseBuilder) proxy.result;
    }
    GetAiwareDanmakusResponseBuilder builder = new GetAiwareDanmakusResponseBuilder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    // Copied into a mutable list so edits made through the builder do not reach this instance.
    builder.dmList = Internal.copyOf(dm_list);
    builder.frequentDm = frequent_dm;
    builder.extra = extra;
    // Carrying the unknown fields over keeps them when the rebuilt message is encoded again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24835) ;
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (other == this) return true;
    if (!(other instanceof GetAiwareDanmakusResponse)) return false;
    GetAiwareDanmakusResponse o = (GetAiwareDanmakusResponse) other;
    // dm_list is compared with plain equals because the constructor guarantees it is non-null; the
    // other fields may be null and go through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && dm_list.equals(o.dm_list)
        && Internal.equals(frequent_dm, o.frequent_dm)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24836) ;
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    // The inherited hashCode field holds 0 until the value is first computed, so a hash that
    // really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and then adds the next field's hash, with null fields adding 0.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + dm_list.hashCode();
      result = result * 37 + (frequent_dm != null ? frequent_dm.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24837) ;
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (!dm_list.isEmpty()) builder.append(", dm_list=").append(dm_list);
    if (frequent_dm != null) builder.append(", frequent_dm=").append(frequent_dm);
    if (extra != null) builder.append(", extra=").append(extra);
    // Every present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name. Only err_no=5 gives "GetAiwareDanmakusResponse{err_no=5}". With nothing
    // appended, the end index is clamped to the empty length and the result is
    // "GetAiwareDanmakusResponse{}".
    return builder.replace(0, 2, "GetAiwareDanmakusResponse{").append('}').toString();
  }

  /**
   * Its fields are public and mutable; dmList has no setter, so callers add to the list directly,
   * as decode does.
   */
  public static final class GetAiwareDanmakusResponseBuilder extends Message.Builder<GetAiwareDanmakusResponse, GetAiwareDanmakusResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Integer errNo;

    public String errTips;

    public String message;

    public List<DanmakuDetail> dmList;

    public DanmakuDetail frequentDm;

    public ResponseExtra extra;

    public GetAiwareDanmakusResponseBuilder() {
      errNo = DEFAULT_ERR_NO;
      errTips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
      // frequentDm and extra start out null, while dmList starts as an empty mutable list.
      dmList = Internal.newMutableList();
    }

    /**
     * 响应码
     */
    public GetAiwareDanmakusResponseBuilder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    /**
     * 错误信息
     */
    public GetAiwareDanmakusResponseBuilder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    /**
     * 提示message
     */
    public GetAiwareDanmakusResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public GetAiwareDanmakusResponseBuilder setFrequentDm(DanmakuDetail frequentDm) {
      this.frequentDm = frequentDm;
      return this;
    }

    public GetAiwareDanmakusResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public GetAiwareDanmakusResponse build() {
      // Delegates so the patch guard in buildResponse also covers build().
      return buildResponse();
    }

    public GetAiwareDanmakusResponse buildResponse() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24839) ;
      if (proxy.isSupported) {
        return (GetAiwareDanmakusResponse) proxy.result;
      }
      // super.buildUnknownFields() returns whatever bytes were added through addUnknownFields.
      return new GetAiwareDanmakusResponse(errNo, errTips, message, dmList, frequentDm, extra, super.buildUnknownFields());
    }
  }

  private static final class GetAiwareDanmakusResponseAdapter extends ProtoAdapter<GetAiwareDanmakusResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GetAiwareDanmakusResponseAdapter() {
      // LENGTH_DELIMITED is the wire type used when this message is nested inside another one.
      super(FieldEncoding.LENGTH_DELIMITED, GetAiwareDanmakusResponse.class);
    }

    @Override
    public int encodedSize(GetAiwareDanmakusResponse value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24840) ;
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      // Must list the same tags as encode: each term counts key plus value, null values count 0,
      // and unknown fields are counted as their raw byte length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + DanmakuDetail.ADAPTER.asRepeated().encodedSizeWithTag(4, value.dm_list)
          + DanmakuDetail.ADAPTER.encodedSizeWithTag(5, value.frequent_dm)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAiwareDanmakusResponse value) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24841) ;
      if (proxy.isSupported) {
        return;
      }
      // Fields are written in ascending tag order, with unknown fields appended last as raw bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      DanmakuDetail.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.dm_list);
      DanmakuDetail.ADAPTER.encodeWithTag(writer, 5, value.frequent_dm);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAiwareDanmakusResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24842) ;
      if (proxy.isSupported) {
        return (GetAiwareDanmakusResponse) proxy.result;
      }
      GetAiwareDanmakusResponseBuilder builder = new GetAiwareDanmakusResponseBuilder();
      // The token ties this read to endMessageAndGetUnknownFields below and marks where the
      // message starts.
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of this message's bytes is reached.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 4 appends, so input order is kept; a repeated singular tag such
          // as 1 or 5 keeps only its last value.
          case 4: builder.dmList.add(DanmakuDetail.ADAPTER.decode(reader)); break;
          case 5: builder.setFrequentDm(DanmakuDetail.ADAPTER.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept rather than dropped, so re-encoding reproduces them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public GetAiwareDanmakusResponse redact(GetAiwareDanmakusResponse value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24843) ;
      if (proxy.isSupported) {
        return (GetAiwareDanmakusResponse) proxy.result;
      }
      // Works on a builder copy: nested messages are redacted through their own adapters, scalar
      // fields are left as they are, and unknown fields are removed.
      GetAiwareDanmakusResponseBuilder builder = value.newBuilder();
      Internal.redactElements(builder.dmList, DanmakuDetail.ADAPTER);
      if (builder.frequentDm != null) builder.frequentDm = DanmakuDetail.ADAPTER.redact(builder.frequentDm);
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }
}
