/*
 * Holds a room user-list reply as an immutable Wire protobuf message: an error code, error tips, a
 * message, a repeated list of UserInfo and an optional ResponseExtra. Builder collects values and
 * buildMessage turns them into an instance, while the nested adapter encodes, sizes, decodes and
 * redacts instances by tag number, so decode fills a Builder and encode writes fields in tag
 * order. Each non-trivial method first calls PatchProxy.proxy with the shared changeQuickRedirect
 * field, and when the returned result is supported that result is returned instead of running the
 * local body. CREATOR reuses the same adapter so instances can be written to and read from an
 * Android Parcel.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.UserInfo;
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

public final class RoomUserListResponse extends AndroidMessage<RoomUserListResponse, RoomUserListResponse.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<RoomUserListResponse> ADAPTER = new ProtoAdapter_RoomUserListResponse();

  /**
   * Must stay below ADAPTER: static fields initialize in source order, so moving this line above
   * would hand newCreator a null adapter.
   */
  public static final Parcelable.Creator<RoomUserListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Defaults are applied only by the Builder constructor; the public constructors store whatever
   * is passed, including null.
   */
  public static final Integer DEFAULT_ERR_NO=0;

  public static final String DEFAULT_ERR_TIPS="";

  public static final String DEFAULT_MESSAGE="";

  private static final long serialVersionUID = 0L;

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
   * user list
   */
  @WireField(
      tag = 11,
      adapter = "com.edu.daliai.middle.common.UserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserInfo> user_list;

  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public RoomUserListResponse(Integer err_no, String err_tips, String message, List<UserInfo> user_list, ResponseExtra extra) {
    this(err_no, err_tips, message, user_list, extra, ByteString.EMPTY);
  }

  /**
   * The list is copied into an unmodifiable list, so later changes to the caller's or a builder's
   * list do not reach this message, and user_list can be compared and hashed without a null check.
   */
  public RoomUserListResponse(Integer err_no, String err_tips, String message, List<UserInfo> user_list, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    // Internal.copyOf gives the builder its own mutable list, so adding users to the builder
    // leaves this message unchanged.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24475);
    if (!proxyResult.isSupported){
      Builder builder = new Builder();
      builder.err_no = err_no;
      builder.err_tips = err_tips;
      builder.message = message;
      builder.user_list = Internal.copyOf(user_list);
      builder.extra = extra;
      builder.addUnknownFields(unknownFields());
      return builder;
    }else {
      return (Builder)proxyResult.result;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24476);
    if(!proxyResult.isSupported){
      if (other == this){
        return true;
      }
      if (!(other instanceof RoomUserListResponse)){
        return false;
      }else {
        RoomUserListResponse other1 = (RoomUserListResponse) other;
        // Unknown fields take part in equality, so two replies with identical known fields but
        // different unrecognized tags are not equal.
        return unknownFields().equals(other1.unknownFields())&&Internal.equals(err_no, other1.err_no)&&Internal.equals(err_tips, other1.err_tips)&&Internal.equals(message, other1.message)&&user_list.equals(other1.user_list)&&Internal.equals(extra, other1.extra);
      }
    }else {
      return (Boolean)proxyResult.result;
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24477);
    if(!proxyResult.isSupported){
      // The result is cached in the inherited hashCode field; a computed value of 0 is
      // indistinguishable from "not computed" and is recalculated on each call.
      int result = hashCode;
      if (result == 0){
          int unknownHash = unknownFields().hashCode();
          byte multiplier = 37;
          unknownHash *= multiplier;
          Integer errNo = err_no;
          // Fields fold in with multiplier 37 as ((((u*37 + e)*37 + t)*37 + m)*37 + L)*37 + x,
          // where u is the unknown-fields hash, L the list hash, and null fields contribute 0.
          result = (unknownHash + (errNo != null?errNo.hashCode():0)) * multiplier;
          String errTips = err_tips;
          result = (result + (errTips != null?errTips.hashCode():0)) * multiplier;
          String msg = message;
          result = ((result + (msg != null?msg.hashCode():0)) * multiplier + user_list.hashCode()) * multiplier;
          ResponseExtra extraValue = extra;
          result += extraValue != null?extraValue.hashCode():0;
          hashCode = result;
      }
      return result;
    }else {
      return (Integer)proxyResult.result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24478);
    if(!proxyResult.isSupported){
      StringBuilder builder = new StringBuilder();
      if (err_no != null){
          builder.append(", err_no=");
          builder.append(err_no);
      }
      if (err_tips != null){
          builder.append(", err_tips=");
          builder.append(err_tips);
      }
      if (message != null){
          builder.append(", message=");
          builder.append(message);
      }
      // An empty user list is omitted just like a null scalar field.
      if (!user_list.isEmpty()){
          builder.append(", user_list=");
          builder.append(user_list);
      }
      if (extra != null){
          builder.append(", extra=");
          builder.append(extra);
      }
      // Each part starts with ", ", so the first two characters are swapped for the class prefix:
      // with only err_no=5 set, ", err_no=5" becomes "RoomUserListResponse{err_no=5}". With
      // nothing set, replace clamps its end to the empty length and yields
      // "RoomUserListResponse{}".
      return builder.replace(0, 2, "RoomUserListResponse{").append('}').toString();
    }else {
      return (String)proxyResult.result;
    }
  }

  public static final class Builder extends Message.Builder<RoomUserListResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer err_no;

    public String err_tips;

    public String message;

    /**
     * No setter exists for the list; decode appends to it directly, and buildMessage copies it so
     * the builder can be reused afterwards.
     */
    public List<UserInfo> user_list;

    public ResponseExtra extra;

    /**
     * extra is left null, so a built reply has no extra unless one is set or decoded.
     */
    public Builder() {
      this.err_no = DEFAULT_ERR_NO;
      this.err_tips = DEFAULT_ERR_TIPS;
      this.message = DEFAULT_MESSAGE;
      this.user_list = Internal.newMutableList();
    }

    public Builder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder setErrTips(String err_tips) {
      this.err_tips = err_tips;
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

    public RoomUserListResponse buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24480);
      if(!proxyResult.isSupported){
        // buildUnknownFields carries over any unrecognized tags gathered during decode or copied
        // in by newBuilder.
        return new RoomUserListResponse(err_no, err_tips, message, user_list, extra, super.buildUnknownFields());
      }else {
        return (RoomUserListResponse)proxyResult.result;
      }
    }

    @Override
    public RoomUserListResponse build() {
      return buildMessage();
    }
  }

  @SuppressWarnings("unchecked")
  private static final class ProtoAdapter_RoomUserListResponse extends ProtoAdapter<RoomUserListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtoAdapter_RoomUserListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomUserListResponse.class);
    }

    @Override
    public int encodedSize(RoomUserListResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24481);
      if(!proxyResult.isSupported){
        // Sums the tagged size of each field plus the raw unknown bytes, covering the same fields
        // and tags that encode writes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(11, value.user_list) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
      }else {
        return (Integer)proxyResult.result;
      }
    }

    @Override
    public void encode(ProtoWriter writer, RoomUserListResponse value) throws IOException {
      if(!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24482).isSupported){
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
        UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.user_list);
        ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
        // Unknown fields are written back verbatim after the known ones, so tags this class does
        // not recognize survive a decode-encode round trip.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public RoomUserListResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24483);
      if(!proxyResult.isSupported){
        Builder builder = new Builder();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
        // close this nested message and collect its unknown fields.
        long token = reader.beginMessage();

        while (true) {
          int tag = reader.nextTag();
          // nextTag returns -1 once the message's bytes are used up, which is the only exit from
          // the loop.
          if (tag == -1) {
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
          }

          switch (tag) {
            case 1:
              // For a non-repeated tag that appears more than once, each setter call overwrites
              // the previous value, so the last occurrence wins.
              builder.setErrNo(ProtoAdapter.INT32.decode(reader));
              break;
            case 2:
              builder.setErrTips(ProtoAdapter.STRING.decode(reader));
              break;
            case 3:
              builder.setMessage(ProtoAdapter.STRING.decode(reader));
              break;
            case 11:
              builder.user_list.add(UserInfo.ADAPTER.decode(reader));
              break;
            case 255:
              builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
              break;
            default:
              // Unrecognized tags are read and buffered rather than dropped, then attached to the
              // builder when the message ends.
              reader.readUnknownField(tag);
          }
        }
      }else {
        return (RoomUserListResponse)proxyResult.result;
      }
    }

    @Override
    public RoomUserListResponse redact(RoomUserListResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24484);
      if(!proxyResult.isSupported){
        RoomUserListResponse.Builder builder = value.newBuilder();
        // Each list element is replaced by its redacted form in the builder's copy, leaving the
        // original message's list untouched.
        Internal.redactElements(builder.user_list, UserInfo.ADAPTER);
        if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
        // Unknown fields are cleared because their contents cannot be inspected, while the scalar
        // fields are kept as they are.
        builder.clearUnknownFields();
        return builder.buildMessage();
      }else {
        return (RoomUserListResponse)proxyResult.result;
      }
    }
  }
}
