/*
 * Holds an immutable protobuf message with an error code, an error text, a message string and a
 * ResponseExtra under tag 255, and converts it to and from the protobuf wire format and Android
 * Parcels. Decoding reads tags into the builder, which then builds the message. newBuilder copies
 * a message back into a builder for edits, and redact uses that copy. Most methods first pass
 * their arguments and a fixed integer to PatchProxy.proxy, and when the result reports isSupported
 * they return its result instead of running their own body.
 */
package com.edu.daliai.middle.airoom.im.model;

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

public final class ChatGroupMsgSendResponse extends AndroidMessage<ChatGroupMsgSendResponse, ChatGroupMsgSendResponse.ChatGroupMsgSendResponseBuilder> {
  /**
   * Handed to every PatchProxy.proxy call in this class; the nested builder and adapter each have
   * their own field of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single codec for this message; CREATOR and the super constructor both depend on it, so it must
   * be initialized before them.
   */
  public static final ProtoAdapter<ChatGroupMsgSendResponse> ADAPTER = new ChatGroupMsgSendResponseAdapter();

  /**
   * Parcels the message through ADAPTER, so a parcel holds the same bytes as the protobuf
   * encoding.
   */
  public static final Parcelable.Creator<ChatGroupMsgSendResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the builder applies these defaults; the constructors store whatever is passed in,
   * including null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  /**
   * 错误码
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer err_no;

  /**
   * 错误描述
   */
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
   * Tag 255 keeps this shared extra block far from the low tags, so new numbered fields can be
   * added below it.
   */
  @WireField(
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
      tag = 255
  )
  public final ResponseExtra extra;

  /**
   * Builds a message with no unknown fields; defaults are not filled in, so null arguments stay
   * null.
   */
  public ChatGroupMsgSendResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra) {
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags this class does not know, so they survive a decode and re-encode.
   */
  public ChatGroupMsgSendResponse(Integer err_no, String err_tips, String message,
      ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public ChatGroupMsgSendResponseBuilder newBuilder() {
    // When the proxy does not take over, the copy below also carries unknown fields, so
    // buildResponse gives back an equal message.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25140);
    if (proxyResult.isSupported) {
      return (ChatGroupMsgSendResponseBuilder) proxyResult.result;
    }
    ChatGroupMsgSendResponseBuilder builder = new ChatGroupMsgSendResponseBuilder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25141);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof ChatGroupMsgSendResponse)) return false;
    ChatGroupMsgSendResponse o = (ChatGroupMsgSendResponse) other;
    // Fields are compared with Internal.equals, which treats two nulls as equal; unknown fields
    // count too, so messages that differ only in unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25142);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The inherited hashCode field caches the result, and 0 means not yet computed; a hash that
    // really comes out as 0 is recomputed on each call.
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25143);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (extra != null) builder.append(", extra=").append(extra);
    // Each present field adds a leading ", ", and replacing the first two characters with the
    // class name fixes the start: err_no=5 alone gives ", err_no=5" and then
    // "ChatGroupMsgSendResponse{err_no=5}". With every field null, the empty buffer gives
    // "ChatGroupMsgSendResponse{}".
    return builder.replace(0, 2, "ChatGroupMsgSendResponse{").append('}').toString();
  }

  public static final class ChatGroupMsgSendResponseBuilder extends Message.Builder<ChatGroupMsgSendResponse, ChatGroupMsgSendResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    public ResponseExtra extra;

    /**
     * err_no starts at 0 and both strings start empty, but extra stays null, so a decoded message
     * with no tag 255 has a null extra.
     */
    public ChatGroupMsgSendResponseBuilder() {
      errNo = DEFAULT_ERR_NO;
      errTips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
    }

    /**
     * 错误码
     */
    public ChatGroupMsgSendResponseBuilder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    /**
     * 错误描述
     */
    public ChatGroupMsgSendResponseBuilder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    public ChatGroupMsgSendResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public ChatGroupMsgSendResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    public ChatGroupMsgSendResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25144);
      if (proxyResult.isSupported) {
        return (ChatGroupMsgSendResponse) proxyResult.result;
      }
      // Unknown fields gathered by addUnknownFields on this builder are attached to the new
      // message.
      return new ChatGroupMsgSendResponse(errNo, errTips, message, extra, super.buildUnknownFields());
    }

    @Override
    public ChatGroupMsgSendResponse build() {
      // Delegates so that the Message.Builder contract and the decoder share one construction
      // path.
      return buildResponse();
    }
  }

  private static final class ChatGroupMsgSendResponseAdapter extends ProtoAdapter<ChatGroupMsgSendResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatGroupMsgSendResponseAdapter() {
      // LENGTH_DELIMITED is how Wire frames this message when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, ChatGroupMsgSendResponse.class);
    }

    @Override
    public int encodedSize(ChatGroupMsgSendResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25145);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Wire counts a null field as zero bytes, so only present fields add to the size, which must
      // match exactly what encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatGroupMsgSendResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25146).isSupported) {
        return;
      }
      // Writes in tag order; null fields are skipped, while defaults such as 0 or "" are still
      // written because they are non-null.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      // Unknown fields are already-encoded bytes, so they are appended raw after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatGroupMsgSendResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25147);
      if (proxyResult.isSupported) {
        return (ChatGroupMsgSendResponse) proxyResult.result;
      }
      ChatGroupMsgSendResponseBuilder builder = new ChatGroupMsgSendResponseBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears more than once, the setter
      // overwrites it, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Tags outside 1, 2, 3 and 255 are kept by the reader and not dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close this nested message and
      // collect the unknown fields it saw.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildResponse();
    }

    @Override
    public ChatGroupMsgSendResponse redact(ChatGroupMsgSendResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25148);
      if (proxyResult.isSupported) {
        return (ChatGroupMsgSendResponse) proxyResult.result;
      }
      ChatGroupMsgSendResponseBuilder builder = value.newBuilder();
      // Only the nested extra is redacted, and err_no, err_tips and message are kept unchanged;
      // clearing unknown fields drops any unrecognized data.
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

}
