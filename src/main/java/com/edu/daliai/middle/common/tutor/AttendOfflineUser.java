/*
 * Defines a protocol buffer message for one user's offline attendance: a user id, two counts and a
 * repeated list of OnlineStage entries. It uses Wire for encoding and Android Parcelable.
 * Instances are immutable. Changes go through OfflineUserBuilder, which newBuilder fills from an
 * existing message and buildOfflineUser turns back into a new one. OfflineUserAdapter writes the
 * fields in tag order (1, 2, 3, 5), then any unknown fields, and reads them back through the
 * builder. Every overridden method first calls PatchProxy.proxy and returns the proxied result
 * whenever it reports isSupported.
 */
package com.edu.daliai.middle.common.tutor;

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
import java.util.List;

import okio.ByteString;

public final class AttendOfflineUser extends AndroidMessage<AttendOfflineUser, AttendOfflineUser.OfflineUserBuilder> {
  /**
   * Redirect passed to each PatchProxy.proxy call in this class; when that call reports
   * isSupported, the method returns the proxied result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay declared above CREATOR: static fields initialise in text order, so newCreator would
   * otherwise receive null.
   */
  public static final ProtoAdapter<AttendOfflineUser> ADAPTER = new OfflineUserAdapter();

  public static final Parcelable.Creator<AttendOfflineUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  /**
   * The builder starts times and total_length from these constants, so a message built without
   * setters holds 0 rather than null.
   */
  public static final Integer DEFAULT_TIMES = 0;

  public static final Integer DEFAULT_TOTAL_LENGTH = 0;

  /**
   * Message fields may be null; a null field is left out of the encoded bytes and out of toString.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 参加线下的次数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer times;

  /**
   * 总时长
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_length;

  /**
   * 上线节点
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.tutor.OnlineStage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineStage> stages;

  public AttendOfflineUser(String user_id, Integer times, Integer total_length,
      List<OnlineStage> stages) {
    // Passes ByteString.EMPTY, so a message built this way carries no unknown fields.
    this(user_id, times, total_length, stages, ByteString.EMPTY);
  }

  public AttendOfflineUser(String user_id, Integer times, Integer total_length,
      List<OnlineStage> stages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.times = times;
    this.total_length = total_length;
    // The message keeps its own unmodifiable copy of the list and rejects a null list, so equals,
    // hashCode and toString can call stages without a null check.
    this.stages = Internal.immutableCopyOf("stages", stages);
  }

  @Override
  public OfflineUserBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30483);
    if (proxyResult.isSupported) {
      return (OfflineUserBuilder)proxyResult.result;
    }
    OfflineUserBuilder builder = new OfflineUserBuilder();
    builder.userId = user_id;
    builder.times = times;
    builder.totalLength = total_length;
    // Gives the builder a mutable copy, so adding stages to the builder leaves this immutable
    // message unchanged.
    builder.stages = Internal.copyOf(stages);
    // Carries unknown fields over, so a rebuild keeps tags this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30484);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof AttendOfflineUser)) return false;
    AttendOfflineUser o = (AttendOfflineUser) other;
    // Unknown fields take part in equality, so two messages with equal known fields still differ
    // if one carries extra unknown tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(times, o.times)
        && Internal.equals(total_length, o.total_length)
        && stages.equals(o.stages);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30485);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, null counting as 0; with
      // unknown hash U, a null user_id and times 3, the running value is (U*37+0)*37+3 before
      // total_length.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (times != null ? times.hashCode() : 0);
      result = result * 37 + (total_length != null ? total_length.hashCode() : 0);
      result = result * 37 + stages.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30486);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", ". For example, times 3 and total_length 60 give ",
    // times=3, total_length=60".
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (times != null) builder.append(", times=").append(times);
    if (total_length != null) builder.append(", total_length=").append(total_length);
    if (!stages.isEmpty()) builder.append(", stages=").append(stages);
    // The first two characters (the leading ", ") are swapped for the class prefix, which turns
    // the example into "AttendOfflineUser{times=3, total_length=60}"; with nothing appended the
    // result is "AttendOfflineUser{}".
    return builder.replace(0, 2, "AttendOfflineUser{").append('}').toString();
  }

  private static final class OfflineUserAdapter extends ProtoAdapter<AttendOfflineUser> {
    public static ChangeQuickRedirect changeQuickRedirect;

    OfflineUserAdapter() {
      // LENGTH_DELIMITED means this message is written with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, AttendOfflineUser.class);
    }

    @Override
    public int encodedSize(AttendOfflineUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30489);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Adds the tagged size of each field, with null fields counting 0; times 3 adds 2 bytes, one
      // for the tag-2 key and one for the varint 3.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.times)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_length)
          + OnlineStage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.stages)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttendOfflineUser value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30490).isSupported) {
        return;
      }
      // Writes fields in ascending tag order, then the stored unknown-field bytes unchanged, which
      // matches the total from encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.times);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_length);
      OnlineStage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.stages);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttendOfflineUser decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30491);
      if (proxyResult.isSupported) {
        return (AttendOfflineUser) proxyResult.result;
      }
      OfflineUserBuilder builder = new OfflineUserBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUserId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setTimes(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setTotalLength(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-5 occurrence holds a single stage, so stages are appended one by one in wire
          // order onto the builder's empty list.
          case 5: builder.stages.add(OnlineStage.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read here so they can be collected, then returned by
            // endMessageAndGetUnknownFields and kept for re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildOfflineUser();
    }

    @Override
    public AttendOfflineUser redact(AttendOfflineUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30492);
      if (proxyResult.isSupported) {
        return (AttendOfflineUser) proxyResult.result;
      }
      OfflineUserBuilder builder = value.newBuilder();
      // Stages are redacted element by element through their own adapter; the scalar fields are
      // kept as they are, and unknown fields are dropped.
      Internal.redactElements(builder.stages, OnlineStage.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildOfflineUser();
    }
  }

  /**
   * Mutable staging area for a message. Fields are public, and stages can be appended to directly,
   * as decode does.
   */
  public static final class OfflineUserBuilder extends Message.Builder<AttendOfflineUser, OfflineUserBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userId;

    public Integer times;

    public Integer totalLength;

    public List<OnlineStage> stages;

    public OfflineUserBuilder() {
      // Empty id and 0 counts mean a message decoded without tags 1 to 3 carries these values
      // rather than null.
      userId = "";
      times = DEFAULT_TIMES;
      totalLength = DEFAULT_TOTAL_LENGTH;
      stages = Internal.newMutableList();
    }

    public OfflineUserBuilder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public OfflineUserBuilder setTimes(Integer times) {
      this.times = times;
      return this;
    }

    public OfflineUserBuilder setTotalLength(Integer totalLength) {
      this.totalLength = totalLength;
      return this;
    }

    @Override
    public AttendOfflineUser build() {
      // Delegates so the base-class build and the typed builder method always produce the same
      // result.
      return buildOfflineUser();
    }

    public AttendOfflineUser buildOfflineUser() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30488);
      if (proxyResult.isSupported) {
        return (AttendOfflineUser) proxyResult.result;
      }
      // buildUnknownFields collects what addUnknownFields gathered from newBuilder or decode.
      return new AttendOfflineUser(userId, times, totalLength, stages, super.buildUnknownFields());
    }
  }
}
