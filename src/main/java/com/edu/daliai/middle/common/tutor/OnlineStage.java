/*
 * Defines a Wire protocol-buffer message for one stage, holding a UserStatus and two int32 values
 * named start and end, together with its adapter and builder. NotAttentionUser holds a list of
 * these and encodes each element through ADAPTER under its own tag 4. Decoding fills a Builder tag
 * by tag and then calls build, which runs the full constructor. newBuilder goes the other way, to
 * allow edits. Each overridden method first lets PatchProxy supply a patched result, and otherwise
 * runs its own body.
 */
package com.edu.daliai.middle.common.tutor;

import android.os.Parcelable;

import com.edu.daliai.middle.common.UserStatus;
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

public final class OnlineStage extends AndroidMessage<OnlineStage, OnlineStage.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<OnlineStage> ADAPTER = new Adapter();

  /**
   * Must stay below ADAPTER, because static fields initialise top-down and newCreator would
   * otherwise receive null.
   */
  public static final Parcelable.Creator<OnlineStage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from this value, so a decoded stage without tag 1, or with an unrecognised
   * status number, reads as UserStatusUnknown.
   */
  public static final UserStatus DEFAULT_STATUS = UserStatus.UserStatusUnknown;

  public static final Integer DEFAULT_START = 0;

  public static final Integer DEFAULT_END = 0;

  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.UserStatus#ADAPTER"
  )
  public final UserStatus status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer start;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer end;

  public OnlineStage(UserStatus status, Integer start, Integer end) {
    this(status, start, end, ByteString.EMPTY);
  }

  /**
   * Full constructor that build ends in; unknownFields also carries a raw status number that
   * decode could not map to a UserStatus constant.
   */
  public OnlineStage(UserStatus status, Integer start, Integer end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.start = start;
    this.end = end;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30533);
    if (result.isSupported) {
      return (Builder) result.result;
    }
    Builder builder = new Builder();
    builder.status = status;
    builder.start = start;
    builder.end = end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30534);
    if (result.isSupported) {
      return (Boolean)result.result;
    }
    if (other == this) return true;
    if (!(other instanceof OnlineStage)) return false;
    OnlineStage o = (OnlineStage) other;
    // Unknown fields count toward equality, so two stages that both show the default status but
    // carry different unrecognised raw numbers are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(start, o.start)
        && Internal.equals(end, o.end);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30535);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    }
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. Fields fold
    // in as result * 37 + fieldHash, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (start != null ? start.hashCode() : 0);
      result = result * 37 + (end != null ? end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30536);
    if (result.isSupported) {
      return (String)result.result;
    }
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (start != null) builder.append(", start=").append(start);
    if (end != null) builder.append(", end=").append(end);
    // The leading ", " is swapped for the class name; for example, start 5 and end 9 with a null
    // status give "OnlineStage{start=5, end=9}".
    return builder.replace(0, 2, "OnlineStage{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<OnlineStage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, OnlineStage.class);
    }

    @Override
    public int encodedSize(OnlineStage value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30538);
      if (result.isSupported) {
        return (Integer)result.result;
      }
      // Must agree with encode, because NotAttentionUser's adapter uses this size as the length
      // prefix for each nested stage.
      return UserStatus.ADAPTER.encodedSizeWithTag(1, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.start)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.end)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineStage value) throws IOException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 30539);
      if (result.isSupported) {
        return;
      }
      UserStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.start);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.end);
      // Any unrecognised status kept in unknownFields is written back here, so a round trip
      // preserves it.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineStage decode(ProtoReader reader) throws IOException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30540);
      if (result.isSupported) {
        return (OnlineStage)result.result;
      }
      // A fresh Builder gives missing tags their defaults: status UserStatusUnknown, and start and
      // end 0.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no matching UserStatus constant throws EnumConstantNotFoundException
              // instead of returning.
              builder.status(UserStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is kept as a varint unknown field under tag 1; for example, a value
              // of 9 with no constant leaves status at its default and stores (1, VARINT, 9) for
              // re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag repeats, the last value wins.
          case 2: builder.start = ProtoAdapter.INT32.decode(reader); break;
          case 3: builder.end = ProtoAdapter.INT32.decode(reader); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped inside the loop are collected here and joined to any unrecognised
      // status saved in the catch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OnlineStage redact(OnlineStage value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30541);
      if (result.isSupported) {
        return (OnlineStage)result.result;
      }
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed, including any saved raw status number; status, start
      // and end are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnlineStage, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserStatus status;

    public Integer start;

    public Integer end;

    /**
     * Every field begins at its DEFAULT_ constant, which is the value decode relies on when a tag
     * is missing.
     */
    public Builder() {
      status = DEFAULT_STATUS;
      start = DEFAULT_START;
      end = DEFAULT_END;
    }

    public Builder status(UserStatus status) {
      this.status = status;
      return this;
    }

    public Builder start(Integer start) {
      this.start = start;
      return this;
    }

    public Builder end(Integer end) {
      this.end = end;
      return this;
    }

    @Override
    public OnlineStage build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30537);
      if (result.isSupported) {
        return (OnlineStage)result.result;
      }
      // Unknown fields added during decode, such as an unrecognised status, end up in the built
      // message through buildUnknownFields.
      return new OnlineStage(status, start, end, super.buildUnknownFields());
    }
  }
}
