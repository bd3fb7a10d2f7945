/*
 * Defines a Wire protocol-buffer message for one user, holding a user id, two int32 counts, an
 * int32 total length and an ordered list of OnlineStage entries, together with its ProtoAdapter
 * and Builder. Decoding goes through Adapter.decode, which fills a Builder tag by tag and then
 * calls build, which in turn calls the full constructor. Encoding walks the same five tags in the
 * same order. Each overridden method first asks PatchProxy whether a patch supplies the result,
 * and runs its own body only when isSupported is false. Instances are immutable, so an edit is
 * made by calling newBuilder, changing the builder, and calling build.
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

public final class NotAttentionUser extends AndroidMessage<NotAttentionUser, NotAttentionUser.Builder> {
  /**
   * Hook that every PatchProxy.proxy call in this class reads, together with a per-method number
   * that tells which method is asking.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One shared adapter handles encoding and decoding, is handed to the superclass by each
   * instance, and backs CREATOR.
   */
  public static final ProtoAdapter<NotAttentionUser> ADAPTER = new Adapter();

  /**
   * Must stay below ADAPTER, because static fields initialise top-down and newCreator would
   * otherwise receive null.
   */
  public static final Parcelable.Creator<NotAttentionUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_TOTAL_QUESTION_CNT = 0;

  public static final Integer DEFAULT_CORRECT_ANSWER_CNT = 0;

  public static final Integer DEFAULT_TOTAL_LENGTH = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_question_cnt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer correct_answer_cnt;

  /**
   * Repeated tag 4: each occurrence on the wire becomes one element, in wire order.
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.tutor.OnlineStage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnlineStage> stages;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_length;

  public NotAttentionUser(String user_id, Integer total_question_cnt, Integer correct_answer_cnt,
      List<OnlineStage> stages, Integer total_length) {
    this(user_id, total_question_cnt, correct_answer_cnt, stages, total_length, ByteString.EMPTY);
  }

  /**
   * Full constructor that both build and the shorter constructor end in; unknownFields keeps the
   * bytes of tags this class does not know, so encode can write them back.
   */
  public NotAttentionUser(String user_id, Integer total_question_cnt, Integer correct_answer_cnt,
      List<OnlineStage> stages, Integer total_length, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.total_question_cnt = total_question_cnt;
    this.correct_answer_cnt = correct_answer_cnt;
    // Held as an immutable copy, so later additions to a Builder's list do not reach this message.
    this.stages = Internal.immutableCopyOf("stages", stages);
    this.total_length = total_length;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30523);
    if (result.isSupported) {
      return (Builder) result.result;
    }
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.total_question_cnt = total_question_cnt;
    builder.correct_answer_cnt = correct_answer_cnt;
    // Copied into a fresh mutable list, so adding stages to the builder leaves this message's list
    // untouched.
    builder.stages = Internal.copyOf(stages);
    builder.total_length = total_length;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30524);
    if (result.isSupported) {
      return (Boolean)result.result;
    }
    if (other == this) return true;
    if (!(other instanceof NotAttentionUser)) return false;
    NotAttentionUser o = (NotAttentionUser) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(total_question_cnt, o.total_question_cnt)
        && Internal.equals(correct_answer_cnt, o.correct_answer_cnt)
        && stages.equals(o.stages)
        && Internal.equals(total_length, o.total_length);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30525);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    }
    // hashCode is the cache field inherited from Message, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on each call. Each field folds in as result *
    // 37 + fieldHash, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (total_question_cnt != null ? total_question_cnt.hashCode() : 0);
      result = result * 37 + (correct_answer_cnt != null ? correct_answer_cnt.hashCode() : 0);
      result = result * 37 + stages.hashCode();
      result = result * 37 + (total_length != null ? total_length.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30526);
    if (result.isSupported) {
      return (String)result.result;
    }
    // Each present field is prefixed with ", ", and a null field or an empty stages list is left
    // out.
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (total_question_cnt != null) builder.append(", total_question_cnt=").append(total_question_cnt);
    if (correct_answer_cnt != null) builder.append(", correct_answer_cnt=").append(correct_answer_cnt);
    if (!stages.isEmpty()) builder.append(", stages=").append(stages);
    if (total_length != null) builder.append(", total_length=").append(total_length);
    // Swaps the leading ", " for the class name; for example, user_id "a" and total_question_cnt 3
    // give "NotAttentionUser{user_id=a, total_question_cnt=3}", and with nothing present the
    // result is "NotAttentionUser{}".
    return builder.replace(0, 2, "NotAttentionUser{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<NotAttentionUser> {
    public static ChangeQuickRedirect changeQuickRedirect;

    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, NotAttentionUser.class);
    }

    @Override
    public int encodedSize(NotAttentionUser value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30529);
      if (result.isSupported) {
        return (Integer)result.result;
      }
      // Must match encode tag for tag, because a containing message uses this size as the length
      // prefix when this message is nested; unknown fields count at their raw byte size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.total_question_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.correct_answer_cnt)
          + OnlineStage.ADAPTER.asRepeated().encodedSizeWithTag(4, value.stages)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_length)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NotAttentionUser value) throws IOException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 30530);
      if (result.isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total_question_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.correct_answer_cnt);
      OnlineStage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.stages);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_length);
      // Unknown fields are written last, as raw bytes, after the five known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NotAttentionUser decode(ProtoReader reader) throws IOException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30531);
      if (result.isSupported) {
        return (NotAttentionUser)result.result;
      }
      // Starting from a fresh Builder means any tag missing from the input keeps the Builder's
      // default: user_id "", both counts and total_length 0, and stages empty.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag seen twice overwrites the earlier value, so the last one wins.
          case 1: builder.user_id = ProtoAdapter.STRING.decode(reader); break;
          case 2: builder.total_question_cnt = ProtoAdapter.INT32.decode(reader); break;
          case 3: builder.correct_answer_cnt = ProtoAdapter.INT32.decode(reader); break;
          // Each tag-4 record adds one element, so repeated records build the list rather than
          // replacing it.
          case 4: builder.stages.add(OnlineStage.ADAPTER.decode(reader)); break;
          case 5: builder.total_length = ProtoAdapter.INT32.decode(reader); break;
          default: {
            // Skipped here but kept by the reader, and the kept bytes are collected after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NotAttentionUser redact(NotAttentionUser value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30532);
      if (result.isSupported) {
        return (NotAttentionUser)result.result;
      }
      Builder builder = value.newBuilder();
      // Each stage is passed through OnlineStage's own redact.
      Internal.redactElements(builder.stages, OnlineStage.ADAPTER);
      // Unknown fields are dropped; the known scalar fields pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<NotAttentionUser, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as "", while the other scalars take their values from the DEFAULT_ constants in the
     * constructor.
     */
    public String user_id = "";

    public Integer total_question_cnt;

    public Integer correct_answer_cnt;

    public List<OnlineStage> stages;

    public Integer total_length;

    /**
     * Defaults set here are what decode relies on when a tag is absent.
     */
    public Builder() {
      stages = Internal.newMutableList();
      total_question_cnt = DEFAULT_TOTAL_QUESTION_CNT;
      correct_answer_cnt = DEFAULT_CORRECT_ANSWER_CNT;
      total_length = DEFAULT_TOTAL_LENGTH;
    }

    public Builder setUserId(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder setTotalQuestionCnt(Integer total_question_cnt) {
      this.total_question_cnt = total_question_cnt;
      return this;
    }

    public Builder setCorrectAnswerCnt(Integer correct_answer_cnt) {
      this.correct_answer_cnt = correct_answer_cnt;
      return this;
    }

    public Builder setTotalLength(Integer total_length) {
      this.total_length = total_length;
      return this;
    }

    @Override
    public NotAttentionUser build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30528);
      if (result.isSupported) {
        return (NotAttentionUser)result.result;
      }
      // buildUnknownFields joins the unknown fields gathered with addUnknownFields into the bytes
      // the message keeps.
      return new NotAttentionUser(user_id, total_question_cnt, correct_answer_cnt, stages, total_length, super.buildUnknownFields());
    }
  }
}
