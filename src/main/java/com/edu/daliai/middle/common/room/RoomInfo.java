/*
 * Holds one room's data as an immutable Wire protobuf message: room id and name, a member count,
 * four millisecond timestamps, the member list, nested channel, state-machine and RTC configs, and
 * a tutor id. RoomInfoBuilder collects values, starting from the DEFAULT_ constants, and
 * buildRoomInfo hands them to the full constructor, which freezes the member list. RoomInfoAdapter
 * reads bytes into a builder in decode and writes a message back to bytes in encode, with
 * encodedSize giving the byte count; CREATOR reuses that adapter for Android parceling. Tags the
 * class does not declare are kept as unknownFields and written back out. newBuilder, equals,
 * hashCode, toString, buildRoomInfo and the adapter's four overrides first ask PatchProxy and
 * return its result instead when isSupported is true.
 */
package com.edu.daliai.middle.common.room;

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

public final class RoomInfo extends AndroidMessage<RoomInfo, RoomInfo.RoomInfoBuilder> {
  /**
   * Passed to every PatchProxy.proxy call in RoomInfo's own methods; the builder and the adapter
   * each pass their own patchRedirect field instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One shared codec used by the superclass constructor, CREATOR and the adapter's own nested
   * decode; it is declared before CREATOR so static initialization has already set it when
   * newCreator reads it.
   */
  public static final ProtoAdapter<RoomInfo> ADAPTER = new RoomInfoAdapter();

  /**
   * Parcels a RoomInfo through ADAPTER, so anything that changes the wire encoding also changes
   * what is written to a Parcel.
   */
  public static final Parcelable.Creator<RoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Start values the builder gives the scalar fields; the four nested message fields have no
   * default and start null.
   */
  public static final Integer DEFAULT_PART_CNT = 0;

  public static final Long DEFAULT_SCHEDULED_BEGIN_TS_MS = 0L;

  public static final Long DEFAULT_SCHEDULED_END_TS_MS = 0L;

  public static final Long DEFAULT_REAL_BEGIN_TS_MS = 0L;

  public static final Long DEFAULT_REAL_END_TS_MS = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TUTOR_ID = "";

  public static final String DEFAULT_ROOM_NAME = "";

  /**
   * 进房：房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Tag 2, the room name, read and written like room_id as a length-prefixed string.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_name;

  /**
   * 总人数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer part_cnt;

  /**
   * 预期开始时间 unix时间戳ms
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_begin_ts_ms;

  /**
   * 预期结束时间 unix时间戳ms
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_end_ts_ms;

  /**
   * 真实开始时间 unix时间戳ms
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long real_begin_ts_ms;

  /**
   * 真实结束时间 unix时间戳ms
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long real_end_ts_ms;

  /**
   * 房间用户列表
   */
  @WireField(
      tag = 8,
      adapter = "com.edu.daliai.middle.common.room.PartInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PartInfo> room_part_info_list;

  /**
   * Tags 9 to 11 and 16 to 20 have no field here, so decode sends them to its default branch and
   * they live on only as unknown bytes.
   */
  @WireField(
      tag = 12,
      adapter = "com.edu.daliai.middle.common.room.ChannelConf#ADAPTER"
  )
  public final ChannelConf channel_conf;

  @WireField(
      tag = 13,
      adapter = "com.edu.daliai.middle.common.room.Fsm#ADAPTER"
  )
  public final Fsm public_fsm;

  @WireField(
      tag = 14,
      adapter = "com.edu.daliai.middle.common.room.Fsm#ADAPTER"
  )
  public final Fsm private_fsm;

  @WireField(
      tag = 15,
      adapter = "com.edu.daliai.middle.common.room.RtcConfig#ADAPTER"
  )
  public final RtcConfig rtc_conf;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tutor_id;

  /**
   * Convenience constructor for a message with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public RoomInfo(String room_id, String room_name, Integer part_cnt,
      Long scheduled_begin_ts_ms, Long scheduled_end_ts_ms, Long real_begin_ts_ms,
      Long real_end_ts_ms, List<PartInfo> room_part_info_list, ChannelConf channel_conf,
      Fsm public_fsm, Fsm private_fsm, RtcConfig rtc_conf, String tutor_id) {
    this(room_id, room_name, part_cnt, scheduled_begin_ts_ms, scheduled_end_ts_ms, real_begin_ts_ms, real_end_ts_ms, room_part_info_list, channel_conf, public_fsm, private_fsm, rtc_conf, tutor_id, ByteString.EMPTY);
  }

  public RoomInfo(String room_id, String room_name, Integer part_cnt,
      Long scheduled_begin_ts_ms, Long scheduled_end_ts_ms, Long real_begin_ts_ms,
      Long real_end_ts_ms, List<PartInfo> room_part_info_list, ChannelConf channel_conf,
      Fsm public_fsm, Fsm private_fsm, RtcConfig rtc_conf, String tutor_id, ByteString unknownFields
      ) {
    // The superclass keeps ADAPTER and the unknown bytes, which encode writes back out and equals
    // and hashCode take into account.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.room_name = room_name;
    this.part_cnt = part_cnt;
    this.scheduled_begin_ts_ms = scheduled_begin_ts_ms;
    this.scheduled_end_ts_ms = scheduled_end_ts_ms;
    this.real_begin_ts_ms = real_begin_ts_ms;
    this.real_end_ts_ms = real_end_ts_ms;
    // Stored as an immutable copy, so later changes to the caller's or builder's list cannot reach
    // this message; equals, hashCode and toString call methods on this field with no null check.
    this.room_part_info_list = Internal.immutableCopyOf("room_part_info_list", room_part_info_list);
    this.channel_conf = channel_conf;
    this.public_fsm = public_fsm;
    this.private_fsm = private_fsm;
    this.rtc_conf = rtc_conf;
    this.tutor_id = tutor_id;
  }

  @Override
  public RoomInfoBuilder newBuilder() {
    // Patch hook: when PatchProxy reports isSupported, its result replaces the whole method body;
    // the same pattern opens the other patched methods below.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28256);
    if (proxy.isSupported) {
      return (RoomInfoBuilder) proxy.result;
    }
    RoomInfoBuilder builder = new RoomInfoBuilder();
    builder.roomId = room_id;
    builder.roomName = room_name;
    builder.partCnt = part_cnt;
    builder.scheduledBeginTsMs = scheduled_begin_ts_ms;
    builder.scheduledEndTsMs = scheduled_end_ts_ms;
    builder.realBeginTsMs = real_begin_ts_ms;
    builder.realEndTsMs = real_end_ts_ms;
    // Internal.copyOf gives a mutable copy, so a caller can add PartInfo entries to the builder
    // without touching this message's immutable list.
    builder.roomPartInfoList = Internal.copyOf(room_part_info_list);
    builder.channelConf = channel_conf;
    builder.publicFsm = public_fsm;
    builder.privateFsm = private_fsm;
    builder.rtcConf = rtc_conf;
    builder.tutorId = tutor_id;
    // Carries the unknown bytes over, so a message rebuilt from this builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28257);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    if (other == this) return true;
    if (!(other instanceof RoomInfo)) return false;
    RoomInfo o = (RoomInfo) other;
    // Unknown bytes count toward equality, so two messages with equal declared fields but
    // different unknown fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(room_name, o.room_name)
        && Internal.equals(part_cnt, o.part_cnt)
        && Internal.equals(scheduled_begin_ts_ms, o.scheduled_begin_ts_ms)
        && Internal.equals(scheduled_end_ts_ms, o.scheduled_end_ts_ms)
        && Internal.equals(real_begin_ts_ms, o.real_begin_ts_ms)
        && Internal.equals(real_end_ts_ms, o.real_end_ts_ms)
        && room_part_info_list.equals(o.room_part_info_list)
        && Internal.equals(channel_conf, o.channel_conf)
        && Internal.equals(public_fsm, o.public_fsm)
        && Internal.equals(private_fsm, o.private_fsm)
        && Internal.equals(rtc_conf, o.rtc_conf)
        && Internal.equals(tutor_id, o.tutor_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28258);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // hashCode is the superclass's cache field, where 0 means not yet computed; a message whose
    // hash really comes out as 0 recomputes it on every call. Fields are mixed in the same order
    // as equals, multiplying by 37 at each step and counting null as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (room_name != null ? room_name.hashCode() : 0);
      result = result * 37 + (part_cnt != null ? part_cnt.hashCode() : 0);
      result = result * 37 + (scheduled_begin_ts_ms != null ? scheduled_begin_ts_ms.hashCode() : 0);
      result = result * 37 + (scheduled_end_ts_ms != null ? scheduled_end_ts_ms.hashCode() : 0);
      result = result * 37 + (real_begin_ts_ms != null ? real_begin_ts_ms.hashCode() : 0);
      result = result * 37 + (real_end_ts_ms != null ? real_end_ts_ms.hashCode() : 0);
      result = result * 37 + room_part_info_list.hashCode();
      result = result * 37 + (channel_conf != null ? channel_conf.hashCode() : 0);
      result = result * 37 + (public_fsm != null ? public_fsm.hashCode() : 0);
      result = result * 37 + (private_fsm != null ? private_fsm.hashCode() : 0);
      result = result * 37 + (rtc_conf != null ? rtc_conf.hashCode() : 0);
      result = result * 37 + (tutor_id != null ? tutor_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28259);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // Each non-null field, and the list only when it has entries, appends ", name=value", so every
    // entry carries a leading separator.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (room_name != null) builder.append(", room_name=").append(room_name);
    if (part_cnt != null) builder.append(", part_cnt=").append(part_cnt);
    if (scheduled_begin_ts_ms != null) builder.append(", scheduled_begin_ts_ms=").append(scheduled_begin_ts_ms);
    if (scheduled_end_ts_ms != null) builder.append(", scheduled_end_ts_ms=").append(scheduled_end_ts_ms);
    if (real_begin_ts_ms != null) builder.append(", real_begin_ts_ms=").append(real_begin_ts_ms);
    if (real_end_ts_ms != null) builder.append(", real_end_ts_ms=").append(real_end_ts_ms);
    if (!room_part_info_list.isEmpty()) builder.append(", room_part_info_list=").append(room_part_info_list);
    if (channel_conf != null) builder.append(", channel_conf=").append(channel_conf);
    if (public_fsm != null) builder.append(", public_fsm=").append(public_fsm);
    if (private_fsm != null) builder.append(", private_fsm=").append(private_fsm);
    if (rtc_conf != null) builder.append(", rtc_conf=").append(rtc_conf);
    if (tutor_id != null) builder.append(", tutor_id=").append(tutor_id);
    // replace swaps the first entry's leading ", " for the class name: with room_id=r1 and
    // part_cnt=3 the buffer ", room_id=r1, part_cnt=3" becomes "RoomInfo{room_id=r1, part_cnt=3}",
    // and with nothing appended the result is "RoomInfo{}".
    return builder.replace(0, 2, "RoomInfo{").append('}').toString();
  }

  /**
   * Mutable, unsynchronized collector of field values; the public fields can be set directly or
   * through the chaining setters, and nothing is checked until build.
   */
  public static final class RoomInfoBuilder extends Message.Builder<RoomInfo, RoomInfoBuilder> {
    public static ChangeQuickRedirect patchRedirect;

    public String roomId;

    public String roomName;

    public Integer partCnt;

    public Long scheduledBeginTsMs;

    public Long scheduledEndTsMs;

    public Long realBeginTsMs;

    public Long realEndTsMs;

    /**
     * No setter exists for this list; callers such as decode add to it directly, and the
     * constructor called by buildRoomInfo copies it.
     */
    public List<PartInfo> roomPartInfoList;

    public ChannelConf channelConf;

    public Fsm publicFsm;

    public Fsm privateFsm;

    public RtcConfig rtcConf;

    public String tutorId;

    /**
     * Scalars and tutorId start at the DEFAULT_ constants and the member list starts empty and
     * mutable, while the four nested messages stay null, so an unset nested message is left out of
     * encode while the scalar defaults are still written.
     */
    public RoomInfoBuilder() {
      this.roomId = DEFAULT_ROOM_ID;
      this.roomName = DEFAULT_ROOM_NAME;
      this.partCnt = DEFAULT_PART_CNT;
      this.scheduledBeginTsMs = DEFAULT_SCHEDULED_BEGIN_TS_MS;
      this.scheduledEndTsMs = DEFAULT_SCHEDULED_END_TS_MS;
      this.realBeginTsMs = DEFAULT_REAL_BEGIN_TS_MS;
      this.realEndTsMs = DEFAULT_REAL_END_TS_MS;
      this.tutorId = DEFAULT_TUTOR_ID;
      this.roomPartInfoList = Internal.newMutableList();
    }

    /**
     * Setters accept null, which replaces the default; a null field is then skipped by encode and
     * toString and counts as 0 in hashCode.
     */
    public RoomInfoBuilder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }

    public RoomInfoBuilder setRoomName(String roomName) {
      this.roomName = roomName;
      return this;
    }

    public RoomInfoBuilder setPartCnt(Integer partCnt) {
      this.partCnt = partCnt;
      return this;
    }

    public RoomInfoBuilder setScheduledBeginTsMs(Long scheduledBeginTsMs) {
      this.scheduledBeginTsMs = scheduledBeginTsMs;
      return this;
    }

    public RoomInfoBuilder setScheduledEndTsMs(Long scheduledEndTsMs) {
      this.scheduledEndTsMs = scheduledEndTsMs;
      return this;
    }

    public RoomInfoBuilder setRealBeginTsMs(Long realBeginTsMs) {
      this.realBeginTsMs = realBeginTsMs;
      return this;
    }

    public RoomInfoBuilder setRealEndTsMs(Long realEndTsMs) {
      this.realEndTsMs = realEndTsMs;
      return this;
    }

    public RoomInfoBuilder setChannelConf(ChannelConf channelConf) {
      this.channelConf = channelConf;
      return this;
    }

    public RoomInfoBuilder setPublicFsm(Fsm publicFsm) {
      this.publicFsm = publicFsm;
      return this;
    }

    public RoomInfoBuilder setPrivateFsm(Fsm privateFsm) {
      this.privateFsm = privateFsm;
      return this;
    }

    public RoomInfoBuilder setRtcConf(RtcConfig rtcConf) {
      this.rtcConf = rtcConf;
      return this;
    }

    public RoomInfoBuilder setTutorId(String tutorId) {
      this.tutorId = tutorId;
      return this;
    }

    /**
     * Builds from the current values; because the constructor copies the list, the builder can be
     * changed or reused afterwards without affecting the returned message.
     */
    public RoomInfo buildRoomInfo() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 28261);
      if (proxy.isSupported) {
        return (RoomInfo) proxy.result;
      }
      return new RoomInfo(roomId, roomName, partCnt, scheduledBeginTsMs, scheduledEndTsMs, realBeginTsMs, realEndTsMs, roomPartInfoList, channelConf, publicFsm, privateFsm, rtcConf, tutorId, super.buildUnknownFields());
    }

    @Override
    public RoomInfo build() {
      // Wire's generic entry point; it routes to buildRoomInfo so the patch hook there applies to
      // both.
      return buildRoomInfo();
    }
  }

  private static final class RoomInfoAdapter extends ProtoAdapter<RoomInfo> {
    public static ChangeQuickRedirect patchRedirect;

    public RoomInfoAdapter() {
      // LENGTH_DELIMITED because a RoomInfo nested inside another message is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RoomInfo.class);
    }

    @Override
    public int encodedSize(RoomInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 28262);
      if (proxy.isSupported) {
        return (Integer) proxy.result;
      }
      // Must add up exactly the bytes encode writes, tag by tag, so a length prefix computed from
      // it matches the body; a change to one field in encode needs the same change here.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_name)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.part_cnt)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.scheduled_begin_ts_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.scheduled_end_ts_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.real_begin_ts_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.real_end_ts_ms)
          + PartInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.room_part_info_list)
          + ChannelConf.ADAPTER.encodedSizeWithTag(12, value.channel_conf)
          + Fsm.ADAPTER.encodedSizeWithTag(13, value.public_fsm)
          + Fsm.ADAPTER.encodedSizeWithTag(14, value.private_fsm)
          + RtcConfig.ADAPTER.encodedSizeWithTag(15, value.rtc_conf)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.tutor_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomInfo value) throws IOException {
      if(PatchProxy.proxy(new Object[]{writer,value}, this, patchRedirect, false, 28263).isSupported){
        return;
      }
      // Fields go out in ascending tag order with unknown bytes last; encodeWithTag writes nothing
      // for a null value.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_name);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.part_cnt);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.scheduled_begin_ts_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.scheduled_end_ts_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.real_begin_ts_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.real_end_ts_ms);
      // Each list element is written as its own tag 8 entry; an empty list adds nothing.
      PartInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.room_part_info_list);
      ChannelConf.ADAPTER.encodeWithTag(writer, 12, value.channel_conf);
      Fsm.ADAPTER.encodeWithTag(writer, 13, value.public_fsm);
      Fsm.ADAPTER.encodeWithTag(writer, 14, value.private_fsm);
      RtcConfig.ADAPTER.encodeWithTag(writer, 15, value.rtc_conf);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.tutor_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 28264);
      if (proxy.isSupported) {
        return (RoomInfo) proxy.result;
      }
      RoomInfoBuilder builder = new RoomInfoBuilder();
      // The token from beginMessage is what endMessageAndGetUnknownFields needs to close this same
      // message and hand back the bytes skipped by the default branch; nextTag returns -1 at the
      // end of the message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a single-valued tag appears twice, the later setter call overwrites the earlier
          // value, so the last occurrence wins.
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setRoomName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setPartCnt(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setScheduledBeginTsMs(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.setScheduledEndTsMs(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.setRealBeginTsMs(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.setRealEndTsMs(ProtoAdapter.INT64.decode(reader)); break;
          // Repeated tag: each occurrence decodes one PartInfo and appends it, keeping wire order.
          case 8: builder.roomPartInfoList.add(PartInfo.ADAPTER.decode(reader)); break;
          case 12: builder.setChannelConf(ChannelConf.ADAPTER.decode(reader)); break;
          case 13: builder.setPublicFsm(Fsm.ADAPTER.decode(reader)); break;
          case 14: builder.setPrivateFsm(Fsm.ADAPTER.decode(reader)); break;
          case 15: builder.setRtcConf(RtcConfig.ADAPTER.decode(reader)); break;
          case 21: builder.setTutorId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reading the unknown field consumes its bytes so the next nextTag starts at a field
            // boundary; those bytes are kept for re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop, since the unknown bytes are only complete once the whole message
      // has been read.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRoomInfo();
    }

    @Override
    public RoomInfo redact(RoomInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 28265);
      if (proxy.isSupported) {
        return (RoomInfo) proxy.result;
      }
      // Works on a builder copy, so the input message is left unchanged; list items and nested
      // messages are redacted by their own adapters, the scalar and string fields are copied as
      // they are, and unknown fields are dropped.
      RoomInfoBuilder builder = value.newBuilder();
      Internal.redactElements(builder.roomPartInfoList, PartInfo.ADAPTER);
      if (builder.channelConf != null) builder.channelConf = ChannelConf.ADAPTER.redact(builder.channelConf);
      if (builder.publicFsm != null) builder.publicFsm = Fsm.ADAPTER.redact(builder.publicFsm);
      if (builder.privateFsm != null) builder.privateFsm = Fsm.ADAPTER.redact(builder.privateFsm);
      if (builder.rtcConf != null) builder.rtcConf = RtcConfig.ADAPTER.redact(builder.rtcConf);
      builder.clearUnknownFields();
      return builder.buildRoomInfo();
    }
  }
}
