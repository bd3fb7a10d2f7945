/*
 * Holds the Wire protobuf message for a room-entry reply: an error code and tip, room, channel,
 * Fsm, RTC and stream settings, the caller's role and info, a heartbeat timeout and group state.
 * The message is immutable and is built through Builder, both by callers and by the adapter's
 * decode. newBuilder turns an instance back into an editable Builder. The adapter's encodedSize
 * and encode walk the same sixteen tags in the same order. Both the message and the adapter keep
 * unrecognized fields, so they survive a decode-and-encode round trip, and CREATOR parcels the
 * message through the same adapter.
 */
package edu.drariza.room;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ChannelConfig;
import edu.drariza.common.DualStreamConfig;
import edu.drariza.common.Fsm;
import edu.drariza.common.GroupState;
import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;
import edu.drariza.common.RtcConfRule;
import edu.drariza.common.RtcConfig;
import edu.drariza.common.StreamResolutionConfig;
import edu.drariza.common.UserRoomRole;
import edu.drariza.common.UserState;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Fields are public and final. Absent message-typed fields are null, while the three repeated
 * fields are lists that equals, hashCode and toString use without null checks.
 */
public final class EnterRoomResponse extends AndroidMessage<EnterRoomResponse, EnterRoomResponse.Builder> {
  /**
   * One shared adapter handles encoding, decoding and redaction. It must be declared before
   * CREATOR, because CREATOR's static initializer reads it, and a later declaration would hand it
   * null.
   */
  public static final ProtoAdapter<EnterRoomResponse> ADAPTER = new ProtoAdapter_EnterRoomResponse();

  public static final Parcelable.Creator<EnterRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied by the Builder constructor, so a decoded reply that omits tag 1, 2,
   * 9 or 14 reports 0, an empty tip, UserRoomRoleUnknown or 0 rather than null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final UserRoomRole DEFAULT_USER_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final Integer DEFAULT_HEARTBEAT_TIMEOUT_SECOND = 0;

  /**
   * Tag numbers are the identifiers used on the wire, so renumbering a field makes old and new
   * encodings disagree about which value is which.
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

  /**
   * Message-typed fields like this one have no default and stay null when the tag is missing from
   * the input.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.RoomInfo#ADAPTER"
  )
  public final RoomInfo room_info;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.ChannelConfig#ADAPTER"
  )
  public final ChannelConfig channel_conf;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Fsm#ADAPTER"
  )
  public final Fsm fsm;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER"
  )
  public final RtcConfig rtc_conf;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.DualStreamConfig#ADAPTER"
  )
  public final DualStreamConfig dual_stream_config;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserState#ADAPTER"
  )
  public final UserState user_state;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole user_role;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.common.StreamResolutionConfig#ADAPTER"
  )
  public final StreamResolutionConfig stream_resolution_config;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER"
  )
  public final RoomUserBaseInfo user_info;

  /**
   * Repeated fields gain one element per occurrence of their tag, in arrival order, and that order
   * counts in equals and hashCode.
   */
  @WireField(
      tag = 12,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfig> external_rtc_confs;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.common.RtcConfRule#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfRule> rtc_conf_rules;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer heartbeat_timeout_second;

  /**
   * Shares the RtcConfig element type with tags 6 and 12, and only the tag number tells the three
   * apart in the encoding.
   */
  @WireField(
      tag = 15,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfig> deputy_rtc_confs;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.common.GroupState#ADAPTER"
  )
  public final GroupState group_state;

  /**
   * Singular fields are taken from the builder by reference. The three lists go through
   * Internal.immutableCopyOf, so a builder reused after build does not change the lists this
   * message holds.
   */
  public EnterRoomResponse(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = builder.err_no;
    this.err_tips = builder.err_tips;
    this.room_info = builder.room_info;
    this.channel_conf = builder.channel_conf;
    this.fsm = builder.fsm;
    this.rtc_conf = builder.rtc_conf;
    this.dual_stream_config = builder.dual_stream_config;
    this.user_state = builder.user_state;
    this.user_role = builder.user_role;
    this.stream_resolution_config = builder.stream_resolution_config;
    this.user_info = builder.user_info;
    this.external_rtc_confs = Internal.immutableCopyOf("external_rtc_confs", builder.external_rtc_confs);
    this.rtc_conf_rules = Internal.immutableCopyOf("rtc_conf_rules", builder.rtc_conf_rules);
    this.heartbeat_timeout_second = builder.heartbeat_timeout_second;
    this.deputy_rtc_confs = Internal.immutableCopyOf("deputy_rtc_confs", builder.deputy_rtc_confs);
    this.group_state = builder.group_state;
  }

  /**
   * Lists are copied with Internal.copyOf, so the returned builder can add or remove elements
   * without touching this message. Unknown fields are carried over, so a value rebuilt from it
   * still encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_info = room_info;
    builder.channel_conf = channel_conf;
    builder.fsm = fsm;
    builder.rtc_conf = rtc_conf;
    builder.dual_stream_config = dual_stream_config;
    builder.user_state = user_state;
    builder.user_role = user_role;
    builder.stream_resolution_config = stream_resolution_config;
    builder.user_info = user_info;
    builder.external_rtc_confs = Internal.copyOf(external_rtc_confs);
    builder.rtc_conf_rules = Internal.copyOf(rtc_conf_rules);
    builder.heartbeat_timeout_second = heartbeat_timeout_second;
    builder.deputy_rtc_confs = Internal.copyOf(deputy_rtc_confs);
    builder.group_state = group_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, so two replies with identical known fields but different
   * unrecognized data are unequal. Internal.equals tolerates nulls in singular fields, but the
   * lists are compared with List.equals and no null check, so element order matters.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterRoomResponse)) return false;
    EnterRoomResponse o = (EnterRoomResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_info, o.room_info)
        && Internal.equals(channel_conf, o.channel_conf)
        && Internal.equals(fsm, o.fsm)
        && Internal.equals(rtc_conf, o.rtc_conf)
        && Internal.equals(dual_stream_config, o.dual_stream_config)
        && Internal.equals(user_state, o.user_state)
        && Internal.equals(user_role, o.user_role)
        && Internal.equals(stream_resolution_config, o.stream_resolution_config)
        && Internal.equals(user_info, o.user_info)
        && external_rtc_confs.equals(o.external_rtc_confs)
        && rtc_conf_rules.equals(o.rtc_conf_rules)
        && Internal.equals(heartbeat_timeout_second, o.heartbeat_timeout_second)
        && deputy_rtc_confs.equals(o.deputy_rtc_confs)
        && Internal.equals(group_state, o.group_state);
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * reply whose hash really comes out as 0 is recomputed on each call. Each step multiplies by 37
   * and adds the next field's hash, counting null as 0, over the same fields equals compares.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
      result = result * 37 + (channel_conf != null ? channel_conf.hashCode() : 0);
      result = result * 37 + (fsm != null ? fsm.hashCode() : 0);
      result = result * 37 + (rtc_conf != null ? rtc_conf.hashCode() : 0);
      result = result * 37 + (dual_stream_config != null ? dual_stream_config.hashCode() : 0);
      result = result * 37 + (user_state != null ? user_state.hashCode() : 0);
      result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
      result = result * 37 + (stream_resolution_config != null ? stream_resolution_config.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + external_rtc_confs.hashCode();
      result = result * 37 + rtc_conf_rules.hashCode();
      result = result * 37 + (heartbeat_timeout_second != null ? heartbeat_timeout_second.hashCode() : 0);
      result = result * 37 + deputy_rtc_confs.hashCode();
      result = result * 37 + (group_state != null ? group_state.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first separator for
   * the class name. For example, with only err_no 0 and err_tips "" set, this gives
   * EnterRoomResponse{err_no=0, err_tips=}. With nothing present the buffer is empty, replace
   * clamps its end index, and the result is EnterRoomResponse{}. Empty lists and unknown fields
   * are never printed.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_info != null) builder.append(", room_info=").append(room_info);
    if (channel_conf != null) builder.append(", channel_conf=").append(channel_conf);
    if (fsm != null) builder.append(", fsm=").append(fsm);
    if (rtc_conf != null) builder.append(", rtc_conf=").append(rtc_conf);
    if (dual_stream_config != null) builder.append(", dual_stream_config=").append(dual_stream_config);
    if (user_state != null) builder.append(", user_state=").append(user_state);
    if (user_role != null) builder.append(", user_role=").append(user_role);
    if (stream_resolution_config != null) builder.append(", stream_resolution_config=").append(stream_resolution_config);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (!external_rtc_confs.isEmpty()) builder.append(", external_rtc_confs=").append(external_rtc_confs);
    if (!rtc_conf_rules.isEmpty()) builder.append(", rtc_conf_rules=").append(rtc_conf_rules);
    if (heartbeat_timeout_second != null) builder.append(", heartbeat_timeout_second=").append(heartbeat_timeout_second);
    if (!deputy_rtc_confs.isEmpty()) builder.append(", deputy_rtc_confs=").append(deputy_rtc_confs);
    if (group_state != null) builder.append(", group_state=").append(group_state);
    return builder.replace(0, 2, "EnterRoomResponse{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED makes this reply travel with a length prefix whenever it is nested inside
   * another message.
   */
  private static final class ProtoAdapter_EnterRoomResponse extends ProtoAdapter<EnterRoomResponse> {
    public ProtoAdapter_EnterRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EnterRoomResponse.class);
    }

    /**
     * Must add up exactly the bytes encode writes, field by field, because a length prefix written
     * from this size would misframe the data if the two disagreed. Null singular fields add 0,
     * each list element adds its own tag and length, and unknown fields add their raw byte count.
     */
    @Override
    public int encodedSize(EnterRoomResponse value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + RoomInfo.ADAPTER.encodedSizeWithTag(3, value.room_info)
          + ChannelConfig.ADAPTER.encodedSizeWithTag(4, value.channel_conf)
          + Fsm.ADAPTER.encodedSizeWithTag(5, value.fsm)
          + RtcConfig.ADAPTER.encodedSizeWithTag(6, value.rtc_conf)
          + DualStreamConfig.ADAPTER.encodedSizeWithTag(7, value.dual_stream_config)
          + UserState.ADAPTER.encodedSizeWithTag(8, value.user_state)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(9, value.user_role)
          + StreamResolutionConfig.ADAPTER.encodedSizeWithTag(10, value.stream_resolution_config)
          + RoomUserBaseInfo.ADAPTER.encodedSizeWithTag(11, value.user_info)
          + RtcConfig.ADAPTER.asRepeated().encodedSizeWithTag(12, value.external_rtc_confs)
          + RtcConfRule.ADAPTER.asRepeated().encodedSizeWithTag(13, value.rtc_conf_rules)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.heartbeat_timeout_second)
          + RtcConfig.ADAPTER.asRepeated().encodedSizeWithTag(15, value.deputy_rtc_confs)
          + GroupState.ADAPTER.encodedSizeWithTag(16, value.group_state)
          + value.unknownFields().size();
    }

    /**
     * Writes tags 1 through 16 in numeric order and skips null fields, but it does write non-null
     * defaults such as err_no 0. The stored unknown-field bytes are then appended as they are.
     */
    @Override
    public void encode(ProtoWriter writer, EnterRoomResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      RoomInfo.ADAPTER.encodeWithTag(writer, 3, value.room_info);
      ChannelConfig.ADAPTER.encodeWithTag(writer, 4, value.channel_conf);
      Fsm.ADAPTER.encodeWithTag(writer, 5, value.fsm);
      RtcConfig.ADAPTER.encodeWithTag(writer, 6, value.rtc_conf);
      DualStreamConfig.ADAPTER.encodeWithTag(writer, 7, value.dual_stream_config);
      UserState.ADAPTER.encodeWithTag(writer, 8, value.user_state);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 9, value.user_role);
      StreamResolutionConfig.ADAPTER.encodeWithTag(writer, 10, value.stream_resolution_config);
      RoomUserBaseInfo.ADAPTER.encodeWithTag(writer, 11, value.user_info);
      RtcConfig.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.external_rtc_confs);
      RtcConfRule.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rtc_conf_rules);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.heartbeat_timeout_second);
      RtcConfig.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.deputy_rtc_confs);
      GroupState.ADAPTER.encodeWithTag(writer, 16, value.group_state);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Starts from a fresh Builder, so absent tags keep the builder defaults, and reads until
     * nextTag returns -1 at the end of this message. A repeated singular tag overwrites the
     * earlier value, whereas list tags append. The token from beginMessage must be handed back to
     * endMessageAndGetUnknownFields, which returns whatever readUnknownField collected.
     */
    @Override
    public EnterRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.err_no(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_info(RoomInfo.ADAPTER.decode(reader)); break;
          case 4: builder.channel_conf(ChannelConfig.ADAPTER.decode(reader)); break;
          case 5: builder.fsm(Fsm.ADAPTER.decode(reader)); break;
          case 6: builder.rtc_conf(RtcConfig.ADAPTER.decode(reader)); break;
          case 7: builder.dual_stream_config(DualStreamConfig.ADAPTER.decode(reader)); break;
          case 8: builder.user_state(UserState.ADAPTER.decode(reader)); break;
          // An enum number with no UserRoomRole constant is not lost: it is kept as a varint
          // unknown field under tag 9, while user_role keeps its default. If a received 99 had no
          // constant, for example, the builder would record unknown field (9, VARINT, 99), and
          // encode would write it back after the known tags.
          case 9: {
            try {
              builder.user_role(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.stream_resolution_config(StreamResolutionConfig.ADAPTER.decode(reader)); break;
          case 11: builder.user_info(RoomUserBaseInfo.ADAPTER.decode(reader)); break;
          case 12: builder.external_rtc_confs.add(RtcConfig.ADAPTER.decode(reader)); break;
          case 13: builder.rtc_conf_rules.add(RtcConfRule.ADAPTER.decode(reader)); break;
          case 14: builder.heartbeat_timeout_second(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.deputy_rtc_confs.add(RtcConfig.ADAPTER.decode(reader)); break;
          case 16: builder.group_state(GroupState.ADAPTER.decode(reader)); break;
          // Other tags are consumed here so that reading stays aligned with the following tags and
          // their bytes reach the unknown fields.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Works on a builder copy, so the input reply is left unchanged, and the lists redacted in
     * place are that builder's own copies. Each non-null nested message and each list element is
     * replaced by its adapter's redacted form. Scalars and the user_role enum are kept, and
     * unknown fields are cleared, so the result carries no unrecognized data.
     */
    @Override
    public EnterRoomResponse redact(EnterRoomResponse value) {
      Builder builder = value.newBuilder();
      if (builder.room_info != null) builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
      if (builder.channel_conf != null) builder.channel_conf = ChannelConfig.ADAPTER.redact(builder.channel_conf);
      if (builder.fsm != null) builder.fsm = Fsm.ADAPTER.redact(builder.fsm);
      if (builder.rtc_conf != null) builder.rtc_conf = RtcConfig.ADAPTER.redact(builder.rtc_conf);
      if (builder.dual_stream_config != null) builder.dual_stream_config = DualStreamConfig.ADAPTER.redact(builder.dual_stream_config);
      if (builder.user_state != null) builder.user_state = UserState.ADAPTER.redact(builder.user_state);
      if (builder.stream_resolution_config != null) builder.stream_resolution_config = StreamResolutionConfig.ADAPTER.redact(builder.stream_resolution_config);
      if (builder.user_info != null) builder.user_info = RoomUserBaseInfo.ADAPTER.redact(builder.user_info);
      Internal.redactElements(builder.external_rtc_confs, RtcConfig.ADAPTER);
      Internal.redactElements(builder.rtc_conf_rules, RtcConfRule.ADAPTER);
      Internal.redactElements(builder.deputy_rtc_confs, RtcConfig.ADAPTER);
      if (builder.group_state != null) builder.group_state = GroupState.ADAPTER.redact(builder.group_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart used by decode and newBuilder. Its fields are public, so they can also be
   * assigned directly, as decode does when it appends to the lists.
   */
  public static final class Builder extends Message.Builder<EnterRoomResponse, Builder> {
    public Integer err_no;

    public String err_tips;

    public RoomInfo room_info;

    public ChannelConfig channel_conf;

    public Fsm fsm;

    public RtcConfig rtc_conf;

    public DualStreamConfig dual_stream_config;

    public UserState user_state;

    public UserRoomRole user_role;

    public StreamResolutionConfig stream_resolution_config;

    public RoomUserBaseInfo user_info;

    public List<RtcConfig> external_rtc_confs;

    public List<RtcConfRule> rtc_conf_rules;

    public Integer heartbeat_timeout_second;

    public List<RtcConfig> deputy_rtc_confs;

    public GroupState group_state;

    /**
     * The lists start empty rather than null because equals, hashCode and toString of the built
     * message use them without null checks.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      user_role = DEFAULT_USER_ROLE;
      heartbeat_timeout_second = DEFAULT_HEARTBEAT_TIMEOUT_SECOND;
      external_rtc_confs = Internal.newMutableList();
      rtc_conf_rules = Internal.newMutableList();
      deputy_rtc_confs = Internal.newMutableList();
    }

    /**
     * Setters return this for chaining and accept null, which makes the field absent rather than
     * resetting it to its default. For example, err_no(null) followed by build gives a reply whose
     * err_no is null and which leaves out tag 1 when encoded.
     */
    public Builder err_no(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder room_info(RoomInfo room_info) {
      this.room_info = room_info;
      return this;
    }

    public Builder channel_conf(ChannelConfig channel_conf) {
      this.channel_conf = channel_conf;
      return this;
    }

    public Builder fsm(Fsm fsm) {
      this.fsm = fsm;
      return this;
    }

    public Builder rtc_conf(RtcConfig rtc_conf) {
      this.rtc_conf = rtc_conf;
      return this;
    }

    public Builder dual_stream_config(DualStreamConfig dual_stream_config) {
      this.dual_stream_config = dual_stream_config;
      return this;
    }

    public Builder user_state(UserState user_state) {
      this.user_state = user_state;
      return this;
    }

    public Builder user_role(UserRoomRole user_role) {
      this.user_role = user_role;
      return this;
    }

    public Builder stream_resolution_config(StreamResolutionConfig stream_resolution_config) {
      this.stream_resolution_config = stream_resolution_config;
      return this;
    }

    public Builder user_info(RoomUserBaseInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    /**
     * Checks the elements with Internal.checkElementsNotNull, then keeps the caller's list object
     * itself, so changes the caller makes to it before build are still picked up.
     */
    public Builder external_rtc_confs(List<RtcConfig> external_rtc_confs) {
      Internal.checkElementsNotNull(external_rtc_confs);
      this.external_rtc_confs = external_rtc_confs;
      return this;
    }

    public Builder rtc_conf_rules(List<RtcConfRule> rtc_conf_rules) {
      Internal.checkElementsNotNull(rtc_conf_rules);
      this.rtc_conf_rules = rtc_conf_rules;
      return this;
    }

    public Builder heartbeat_timeout_second(Integer heartbeat_timeout_second) {
      this.heartbeat_timeout_second = heartbeat_timeout_second;
      return this;
    }

    public Builder deputy_rtc_confs(List<RtcConfig> deputy_rtc_confs) {
      Internal.checkElementsNotNull(deputy_rtc_confs);
      this.deputy_rtc_confs = deputy_rtc_confs;
      return this;
    }

    public Builder group_state(GroupState group_state) {
      this.group_state = group_state;
      return this;
    }

    /**
     * Builds from the builder's current fields plus the unknown fields gathered through
     * addUnknownField and addUnknownFields, which is how decode preserves unrecognized enum values
     * and tags.
     */
    @Override
    public EnterRoomResponse build() {
      return new EnterRoomResponse(this, super.buildUnknownFields());
    }
  }
}
