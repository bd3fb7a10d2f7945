/*
 * Holds the reply to a save-student-understanding request as an immutable Wire protobuf message:
 * an error number, error tips, a message text and a nested ResponseExtra under field 255. The
 * nested Adapter decodes bytes by filling a Builder tag by tag and calling build. It encodes
 * fields in tag order, then appends any unknown bytes, and the Parcelable CREATOR reuses the same
 * adapter. Every overridden method first offers the call to PatchProxy and returns the patch's
 * result whenever isSupported is true, so the bodies below run only when no patch takes the call.
 */
package com.edu.daliai.middle.common.student;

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

/**
 * 保存学生理解情况的响应
 */
public final class SaveStudentUnderstandingResponse extends AndroidMessage<SaveStudentUnderstandingResponse, SaveStudentUnderstandingResponse.Builder> {
  /**
   * Passed to each PatchProxy.proxy call in this class; when it leads to a patch that supports the
   * called method, isSupported becomes true and that method returns the patch result instead of
   * running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * CREATOR below captures this adapter during static initialisation, so it must stay declared
   * before CREATOR or the creator would hold null.
   */
  public static final ProtoAdapter<SaveStudentUnderstandingResponse> ADAPTER = new Adapter();

  public static final Parcelable.Creator<SaveStudentUnderstandingResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder; the constructors keep a null argument as null, so
   * a directly constructed response can hold null where one from Builder or decode holds 0 or the
   * empty string.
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
   * Field number 255 needs a two-byte key on the wire, since (255 << 3) | 2 = 2042 is above the
   * 127 that fits in one varint byte.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public SaveStudentUnderstandingResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra) {
    // Convenience form for values that carry no unparsed data; it passes ByteString.EMPTY as the
    // unknown fields.
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  public SaveStudentUnderstandingResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra, ByteString unknownFields) {
    // The Wire base class keeps the unknown bytes for unknownFields(), which encode writes back
    // and equals and hashCode include.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28694);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    builder.extra = extra;
    // Carrying the unknown bytes into the builder lets a message rebuilt from it re-encode data
    // this class could not parse.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28695);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof SaveStudentUnderstandingResponse)) return false;
    SaveStudentUnderstandingResponse o = (SaveStudentUnderstandingResponse) other;
    // Unknown bytes are compared first, so two responses with equal known fields but different
    // unparsed data are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28696);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // hashCode is a cache field in the Wire base class where 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call; each null field adds 0 after the running
    // value is multiplied by 37.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28697);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field is prefixed with ", " and replace(0, 2, ...) swaps the first prefix for
    // the class name: with only err_no 0 the text ", err_no=0" becomes
    // SaveStudentUnderstandingResponse{err_no=0}, and with every field null the empty builder
    // becomes SaveStudentUnderstandingResponse{} because replace clips the end index to the
    // length.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "SaveStudentUnderstandingResponse{").append('}').toString();
  }

  /**
   * Mutable staging object: fields may be set directly or through the chaining setters, and
   * build() freezes them, with any collected unknown bytes, into a new response.
   */
  public static final class Builder extends Message.Builder<SaveStudentUnderstandingResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    public ResponseExtra extra;

    /**
     * decode starts from this constructor, so a message lacking tags 1 to 3 decodes to 0 and empty
     * strings rather than null; extra has no default and stays null.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
    }

    public Builder err_no(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder extra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public SaveStudentUnderstandingResponse build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28698);
      if (proxyResult.isSupported) {
        return (SaveStudentUnderstandingResponse) proxyResult.result;
      }
      // buildUnknownFields returns the bytes gathered through addUnknownFields, whether they came
      // from newBuilder or from decode.
      return new SaveStudentUnderstandingResponse(err_no, err_tips, message, extra, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter<SaveStudentUnderstandingResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    Adapter() {
      // LENGTH_DELIMITED means that when this message is nested in another it is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SaveStudentUnderstandingResponse.class);
    }

    @Override
    public int encodedSize(SaveStudentUnderstandingResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28699);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Wire adds 0 for a null field, otherwise the key plus the value. A default Builder result
      // gives 2 bytes for err_no 0 (one key byte, one varint byte) and 2 for each empty string
      // (key and zero length), 6 in total; a present extra adds its two key bytes, a length prefix
      // and its body.
      int size = 0;
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message);
      size += ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SaveStudentUnderstandingResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28700).isSupported) {
        return;
      }
      // Fields are written in ascending tag order with nulls skipped, term for term as encodedSize
      // counts them; the two must change together, since length prefixes taken from encodedSize
      // have to match the bytes written.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SaveStudentUnderstandingResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28701);
      if (proxyResult.isSupported) {
        return (SaveStudentUnderstandingResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; when a tag appears twice the later
      // value replaces the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.err_no(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.extra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // The unrecognised field is read and buffered by the reader rather than dropped, and
            // comes back from endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop: the token from beginMessage closes this message's scope and
      // yields the buffered unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SaveStudentUnderstandingResponse redact(SaveStudentUnderstandingResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28702);
      if (proxyResult.isSupported) {
        return (SaveStudentUnderstandingResponse) proxyResult.result;
      }
      // Redaction keeps err_no, err_tips and message as they are, runs extra through its own
      // adapter's redact, and drops all unknown bytes.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
