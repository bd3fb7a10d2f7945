/*
 * Defines a protocol buffer message describing a participating user. It holds an id, touch and
 * answer counts, a repeated OnlineStage list, a UserStatus enum and a progress text. It uses Wire
 * and Android Parcelable. The immutable message and UserBuilder pass data both ways: newBuilder
 * copies every field out, and buildUser creates a new message from the builder's current values
 * plus any collected unknown fields. UserAdapter encodes tags 1 to 7 in order and decodes into a
 * builder. An unrecognised status number is kept as an unknown field rather than being lost. Each
 * overridden method first gives PatchProxy.proxy the chance to supply the result.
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
import java.util.List;

import okio.ByteString;

public final class AttendUser extends AndroidMessage<AttendUser, AttendUser.UserBuilder> {
  /**
   * Redirect checked by every PatchProxy.proxy call in this class; a supported result replaces the
   * method's own work.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR because static initialisers run in order, and newCreator needs a
   * non-null adapter.
   */
  public static final ProtoAdapter<AttendUser> ADAPTER = new UserAdapter();

  public static final Parcelable.Creator<AttendUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_TOUCH_TIMES = 0;

  public static final Integer DEFAULT_TOTAL_QUESTION_CNT = 0;

  public static final Integer DEFAULT_CORRECT_ANSWER_CNT = 0;

  /**
   * The builder starts current_status here, so a message decoded without tag 6, or with an
   * unrecognised status number, reports this value.
   */
  public static final UserStatus DEFAULT_CURRENT_STATUS = UserStatus.UserStatusUnknown;

  public static final String DEFAULT_TITLE_OF_PROGRESS = "";

  /**
   * Any field may be null; encoding, hashCode and toString treat null as absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 触达次数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer touch_times;

  /**
   * 总答题数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_question_cnt;

  /**
   * 总答对题数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer correct_answer_cnt;

  /**
   * 上线过程
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.tutor.OnlineStage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineStage> stages;

  /**
   * 用户当前状态
   */
  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.UserStatus#ADAPTER"
  )
  public final UserStatus current_status;

  /**
   * 进度描述文案
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title_of_progress;

  public AttendUser(String user_id, Integer touch_times, Integer total_question_cnt,
      Integer correct_answer_cnt, List<OnlineStage> stages, UserStatus current_status,
      String title_of_progress) {
    // Convenience form with ByteString.EMPTY, so no unknown fields are attached.
    this(user_id, touch_times, total_question_cnt, correct_answer_cnt, stages, current_status, title_of_progress, ByteString.EMPTY);
  }

  public AttendUser(String user_id, Integer touch_times, Integer total_question_cnt,
      Integer correct_answer_cnt, List<OnlineStage> stages, UserStatus current_status,
      String title_of_progress, ByteString unknownFields) {
    // The adapter and unknown fields go to the superclass first; the encoding, parcel and equality
    // logic all read them through unknownFields().
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.touch_times = touch_times;
    this.total_question_cnt = total_question_cnt;
    this.correct_answer_cnt = correct_answer_cnt;
    // Stores an unmodifiable copy and rejects a null list, which lets the rest of the class use
    // stages without null checks.
    this.stages = Internal.immutableCopyOf("stages", stages);
    this.current_status = current_status;
    this.title_of_progress = title_of_progress;
  }

  @Override
  public UserBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30493);
    if (proxyResult.isSupported) {
      return (UserBuilder)proxyResult.result;
    }
    UserBuilder builder = new UserBuilder();
    builder.userId = user_id;
    builder.touchTimes = touch_times;
    builder.totalQuestionCnt = total_question_cnt;
    builder.correctAnswerCnt = correct_answer_cnt;
    // A mutable copy, so changing the builder's stages cannot alter this message.
    builder.stages = Internal.copyOf(stages);
    builder.currentStatus = current_status;
    builder.titleOfProgress = title_of_progress;
    // Keeps unknown fields, including an unrecognised status number that decode stored, so a
    // rebuilt message encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30494);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof AttendUser)) return false;
    AttendUser o = (AttendUser) other;
    // Field-by-field comparison. Internal.equals treats two nulls as equal; stages uses
    // List.equals, so order and length both matter, and unknown fields must match exactly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(touch_times, o.touch_times)
        && Internal.equals(total_question_cnt, o.total_question_cnt)
        && Internal.equals(correct_answer_cnt, o.correct_answer_cnt)
        && stages.equals(o.stages)
        && Internal.equals(current_status, o.current_status)
        && Internal.equals(title_of_progress, o.title_of_progress);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30495);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Computed once and cached in the inherited hashCode field; 0 marks "not computed", so a real
    // hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      // Folds the fields in declaration order with factor 37. For example, after the unknown-field
      // hash U and a null user_id comes (U*37+0)*37 plus the touch_times hash, and so on for the
      // remaining five fields.
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (touch_times != null ? touch_times.hashCode() : 0);
      result = result * 37 + (total_question_cnt != null ? total_question_cnt.hashCode() : 0);
      result = result * 37 + (correct_answer_cnt != null ? correct_answer_cnt.hashCode() : 0);
      result = result * 37 + stages.hashCode();
      result = result * 37 + (current_status != null ? current_status.hashCode() : 0);
      result = result * 37 + (title_of_progress != null ? title_of_progress.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30496);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Only non-null fields and a non-empty stages list are appended, each behind ", ", so absent
    // values leave no "null" text.
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (touch_times != null) builder.append(", touch_times=").append(touch_times);
    if (total_question_cnt != null) builder.append(", total_question_cnt=").append(total_question_cnt);
    if (correct_answer_cnt != null) builder.append(", correct_answer_cnt=").append(correct_answer_cnt);
    if (!stages.isEmpty()) builder.append(", stages=").append(stages);
    if (current_status != null) builder.append(", current_status=").append(current_status);
    if (title_of_progress != null) builder.append(", title_of_progress=").append(title_of_progress);
    // Swaps the first two characters for "AttendUser{": ", touch_times=2" becomes
    // "AttendUser{touch_times=2}", and an empty buffer gives "AttendUser{}".
    return builder.replace(0, 2, "AttendUser{").append('}').toString();
  }

  private static final class UserAdapter extends ProtoAdapter<AttendUser> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AttendUser.class);
    }

    @Override
    public int encodedSize(AttendUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30499);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Sum of tagged sizes, with null fields contributing 0, plus the raw unknown-field length.
      // It must match what encode writes, because a parent message uses it as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.touch_times)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_question_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.correct_answer_cnt)
          + OnlineStage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.stages)
          + UserStatus.ADAPTER.encodedSizeWithTag(6, value.current_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.title_of_progress)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttendUser value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30500).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.touch_times);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_question_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.correct_answer_cnt);
      // The stages list writes one tag-5 record per element; an empty list writes nothing.
      OnlineStage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.stages);
      UserStatus.ADAPTER.encodeWithTag(writer, 6, value.current_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title_of_progress);
      // Unknown fields are appended after the known tags, including any status number that decode
      // could not map.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttendUser decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30501);
      if (proxyResult.isSupported) {
        return (AttendUser) proxyResult.result;
      }
      UserBuilder builder = new UserBuilder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of the message; fields may come in any
      // order, and a repeated scalar tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUserId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setTouchTimes(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setTotalQuestionCnt(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setCorrectAnswerCnt(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence is one stage, appended in order to the builder's list.
          case 5: builder.stages.add(OnlineStage.ADAPTER.decode(reader)); break;
          case 6: {
            try {
              // Tag 6 holds an enum number. When UserStatus has no constant for it, the number is
              // kept as a VARINT unknown field under tag 6, and currentStatus stays at its
              // default.
              builder.setCurrentStatus(UserStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.setTitleOfProgress(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is skipped here and gathered into the unknown fields returned below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildUser();
    }

    @Override
    public AttendUser redact(AttendUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30502);
      if (proxyResult.isSupported) {
        return (AttendUser) proxyResult.result;
      }
      UserBuilder builder = value.newBuilder();
      // Redacts each stage through OnlineStage's adapter and clears unknown fields; the other
      // fields stay, so the id and counts remain visible.
      Internal.redactElements(builder.stages, OnlineStage.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildUser();
    }
  }

  /**
   * Mutable counterpart of AttendUser. Setters return this for chaining, and stages is a public
   * list that callers and decode append to.
   */
  public static final class UserBuilder extends Message.Builder<AttendUser, UserBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userId;

    public Integer touchTimes;

    public Integer totalQuestionCnt;

    public Integer correctAnswerCnt;

    public List<OnlineStage> stages;

    public UserStatus currentStatus;

    public String titleOfProgress;

    /**
     * Defaults are empty strings, 0 counts, the unknown status and an empty list, so a builder
     * used without setters still produces non-null scalar fields.
     */
    public UserBuilder() {
      userId = "";
      touchTimes = DEFAULT_TOUCH_TIMES;
      totalQuestionCnt = DEFAULT_TOTAL_QUESTION_CNT;
      correctAnswerCnt = DEFAULT_CORRECT_ANSWER_CNT;
      currentStatus = DEFAULT_CURRENT_STATUS;
      titleOfProgress = "";
      stages = Internal.newMutableList();
    }

    public UserBuilder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public UserBuilder setTouchTimes(Integer touchTimes) {
      this.touchTimes = touchTimes;
      return this;
    }

    public UserBuilder setTotalQuestionCnt(Integer totalQuestionCnt) {
      this.totalQuestionCnt = totalQuestionCnt;
      return this;
    }

    public UserBuilder setCorrectAnswerCnt(Integer correctAnswerCnt) {
      this.correctAnswerCnt = correctAnswerCnt;
      return this;
    }

    public UserBuilder setCurrentStatus(UserStatus currentStatus) {
      this.currentStatus = currentStatus;
      return this;
    }

    public UserBuilder setTitleOfProgress(String titleOfProgress) {
      this.titleOfProgress = titleOfProgress;
      return this;
    }

    @Override
    public AttendUser build() {
      // Routes the base-class build through buildUser, so both paths create the same message.
      return buildUser();
    }

    public AttendUser buildUser() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30498);
      if (proxyResult.isSupported) {
        return (AttendUser) proxyResult.result;
      }
      // Passes the builder's own list to the constructor, which copies it into an unmodifiable
      // list, and super.buildUnknownFields supplies the unknown-field bytes gathered so far.
      return new AttendUser(userId, touchTimes, totalQuestionCnt, correctAnswerCnt, stages, currentStatus, titleOfProgress, super.buildUnknownFields());
    }
  }
}
