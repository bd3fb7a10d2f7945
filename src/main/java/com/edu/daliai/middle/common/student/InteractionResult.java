/*
 * Carries one interaction result as an immutable protobuf message of eleven optional fields,
 * covering room, node, answer, timing and question data. InteractionResultBuilder collects values
 * and builds the message, and newBuilder copies a message back into a builder for edits.
 * InteractionResultAdapter converts between the message and wire bytes: decode fills a builder tag
 * by tag, while encode and encodedSize walk the fields in ascending tag order. Most methods first
 * call PatchProxy.proxy with the class's changeQuickRedirect and a method-specific number; when
 * that result reports support, they return it and skip their own body.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.NodeType;
import com.edu.daliai.middle.common.QuestionDifficulty;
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
 * Instances are immutable, and the message's hashCode is cached after the first computation. Bytes
 * with tags this class does not know are kept in unknownFields, so decoding and then re-encoding
 * preserves them.
 */
public final class InteractionResult extends
        AndroidMessage<InteractionResult, InteractionResult.InteractionResultBuilder> {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class. It is separate from the
   * fields of the same name declared in the adapter and the builder.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Single shared adapter used by the base class, the Parcelable creator, encoding and decoding,
   * so it must be created before CREATOR.
   */
  public static final ProtoAdapter<InteractionResult> ADAPTER = new InteractionResultAdapter();

  /**
   * Parceling goes through ADAPTER, so a parcel holds the same protobuf bytes that encode writes.
   */
  public static final Parcelable.Creator<InteractionResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the literal values the builder's constructor assigns, so a change to
   * either must be mirrored in the other; stu_answer has no default and stays null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final String DEFAULT_NODE_ID = "";

  public static final NodeType DEFAULT_NODE_TYPE = NodeType.NodeTypeUnknown;

  public static final String DEFAULT_SNAPSHOT_URL = "";

  public static final Integer DEFAULT_USED_TIME = 0;

  public static final Integer DEFAULT_IS_JUDGE = 0;

  public static final String DEFAULT_QUESTION_ID = "";

  public static final QuestionDifficulty DEFAULT_QUESTION_DIFFICULTY = QuestionDifficulty.QuestionDifficultyUnknown;

  public static final Integer DEFAULT_ADD_TIME_CNT = 0;

  /**
   * Each field's tag is its wire number, and the adapter's encode, encodedSize and decode must use
   * the same number. Tags 4, 7, 8 and 9 are not declared here, so decode treats them as unknown
   * fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String node_id;

  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.NodeType#ADAPTER"
  )
  public final NodeType node_type;

  /**
   * A nested message with its own ADAPTER, and the only field that redact rewrites.
   */
  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.student.AnswerNode#ADAPTER"
  )
  public final AnswerNode stu_answer;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String snapshot_url;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer used_time;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_judge;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 14,
      adapter = "com.edu.daliai.middle.common.QuestionDifficulty#ADAPTER"
  )
  public final QuestionDifficulty question_difficulty;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer add_time_cnt;

  /**
   * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public InteractionResult(String room_id, String aiware_id, String node_id,
      NodeType node_type, AnswerNode stu_answer, String snapshot_url, Integer used_time,
      Integer is_judge, String question_id, QuestionDifficulty question_difficulty,
      Integer add_time_cnt) {
    this(room_id, aiware_id, node_id, node_type, stu_answer, snapshot_url, used_time, is_judge, question_id, question_difficulty, add_time_cnt, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given without applying defaults, so fields left null here are skipped
   * by encode, equals, hashCode and toString. Defaults are applied only by the builder's
   * constructor.
   */
  public InteractionResult(String room_id, String aiware_id, String node_id,
      NodeType node_type, AnswerNode stu_answer, String snapshot_url, Integer used_time,
      Integer is_judge, String question_id, QuestionDifficulty question_difficulty,
      Integer add_time_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.aiware_id = aiware_id;
    this.node_id = node_id;
    this.node_type = node_type;
    this.stu_answer = stu_answer;
    this.snapshot_url = snapshot_url;
    this.used_time = used_time;
    this.is_judge = is_judge;
    this.question_id = question_id;
    this.question_difficulty = question_difficulty;
    this.add_time_cnt = add_time_cnt;
  }

  @Override
  public InteractionResultBuilder newBuilder() {
    // When the patch hook reports support, its result replaces the builder copy built below.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28519);
    if (proxy.isSupported) {
      return (InteractionResultBuilder) proxy.result;
    }
// Copies every field plus the unknown bytes, so building the copy unchanged produces a message
// equal to this one.
InteractionResultBuilder builder = new InteractionResultBuilder();
    builder.roomId = room_id;
    builder.aiwareId = aiware_id;
    builder.nodeId = node_id;
    builder.nodeType = node_type;
    builder.stuAnswer = stu_answer;
    builder.snapshotUrl = snapshot_url;
    builder.usedTime = used_time;
    builder.isJudge = is_judge;
    builder.questionId = question_id;
    builder.questionDifficulty = question_difficulty;
    builder.addTimeCnt = add_time_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28520);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
// Identity check first; any non-InteractionResult, including null, compares unequal.
if (other == this) return true;
    if (!(other instanceof InteractionResult)) return false;
    InteractionResult o = (InteractionResult) other;
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different unrecognised tags are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(node_id, o.node_id)
        && Internal.equals(node_type, o.node_type)
        && Internal.equals(stu_answer, o.stu_answer)
        && Internal.equals(snapshot_url, o.snapshot_url)
        && Internal.equals(used_time, o.used_time)
        && Internal.equals(is_judge, o.is_judge)
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(question_difficulty, o.question_difficulty)
        && Internal.equals(add_time_cnt, o.add_time_cnt);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28521);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
// The inherited hashCode field caches the result, and zero means it has not been computed yet. A
// hash that really works out to zero is therefore recomputed on every call.
int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or zero for null, with int overflow
      // wrapping. For example, a running value of 2 and a null room_id give 2*37+0 = 74, and the
      // next field's hash is added to 74*37.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (node_id != null ? node_id.hashCode() : 0);
      result = result * 37 + (node_type != null ? node_type.hashCode() : 0);
      result = result * 37 + (stu_answer != null ? stu_answer.hashCode() : 0);
      result = result * 37 + (snapshot_url != null ? snapshot_url.hashCode() : 0);
      result = result * 37 + (used_time != null ? used_time.hashCode() : 0);
      result = result * 37 + (is_judge != null ? is_judge.hashCode() : 0);
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (question_difficulty != null ? question_difficulty.hashCode() : 0);
      result = result * 37 + (add_time_cnt != null ? add_time_cnt.hashCode() : 0);
      // This write has no synchronisation; concurrent callers may each compute the same value
      // before one of them stores it.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28522);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
// Each non-null field is appended with a leading ", ", and null fields are left out entirely.
StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (node_id != null) builder.append(", node_id=").append(node_id);
    if (node_type != null) builder.append(", node_type=").append(node_type);
    if (stu_answer != null) builder.append(", stu_answer=").append(stu_answer);
    if (snapshot_url != null) builder.append(", snapshot_url=").append(snapshot_url);
    if (used_time != null) builder.append(", used_time=").append(used_time);
    if (is_judge != null) builder.append(", is_judge=").append(is_judge);
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (question_difficulty != null) builder.append(", question_difficulty=").append(question_difficulty);
    if (add_time_cnt != null) builder.append(", add_time_cnt=").append(add_time_cnt);
    // Replaces the first two characters, which are the leading ", ", with the class prefix. For
    // example, ", room_id=r1, used_time=5" becomes "InteractionResult{room_id=r1, used_time=5}".
    // With every field null the buffer is empty, and the result is "InteractionResult{}".
    return builder.replace(0, 2, "InteractionResult{").append('}').toString();
  }

  /**
   * Stateless adapter held in ADAPTER; every method reads or builds whole messages and keeps
   * nothing between calls.
   */
  private static final class InteractionResultAdapter extends ProtoAdapter<InteractionResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    InteractionResultAdapter() {
      // Messages are written as length-delimited fields when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, InteractionResult.class);
    }

    @Override
    public int encodedSize(InteractionResult value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28524);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
// Must agree byte for byte with encode. Wire's encodedSizeWithTag gives zero for a null value, so
// absent fields add nothing, and the unknown bytes are counted as stored.
return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.node_id)
          + NodeType.ADAPTER.encodedSizeWithTag(5, value.node_type)
          + AnswerNode.ADAPTER.encodedSizeWithTag(6, value.stu_answer)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.snapshot_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.used_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.is_judge)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.question_id)
          + QuestionDifficulty.ADAPTER.encodedSizeWithTag(14, value.question_difficulty)
          + ProtoAdapter.INT32.encodedSizeWithTag(15, value.add_time_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InteractionResult value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28525).isSupported) {
        return;
      }
// Writes the fields in ascending tag order and skips null values. The order must stay in step with
// encodedSize.
ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.node_id);
      NodeType.ADAPTER.encodeWithTag(writer, 5, value.node_type);
      AnswerNode.ADAPTER.encodeWithTag(writer, 6, value.stu_answer);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.snapshot_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.used_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.is_judge);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.question_id);
      QuestionDifficulty.ADAPTER.encodeWithTag(writer, 14, value.question_difficulty);
      ProtoAdapter.INT32.encodeWithTag(writer, 15, value.add_time_cnt);
      // Unknown bytes go last, after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InteractionResult decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28526);
      if (proxy.isSupported) {
        return (InteractionResult) proxy.result;
      }
// Starts from the builder's defaults, so a field missing from the input decodes to "", 0 or the
// Unknown enum constant instead of null; only stu_answer can come out null.
InteractionResultBuilder builder = new InteractionResultBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setNodeId(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number with no matching constant throws EnumConstantNotFoundException instead
          // of setting the field.
          case 5: try {
            builder.setNodeType(NodeType.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // The raw number is kept as a VARINT unknown field under the same tag, so re-encoding
            // writes it back, while nodeType keeps its default.
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 6: builder.setStuAnswer(AnswerNode.ADAPTER.decode(reader)); break;
          case 10: builder.setSnapshotUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setUsedTime(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.setIsJudge(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.setQuestionId(ProtoAdapter.STRING.decode(reader)); break;
          case 14: try {
            builder.setQuestionDifficulty(QuestionDifficulty.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 15: builder.setAddTimeCnt(ProtoAdapter.INT32.decode(reader)); break;
          // Any other tag, including 4, 7, 8 and 9, is read and kept by the reader;
          // endMessageAndGetUnknownFields hands those bytes back below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop, since the token closes the message that beginMessage opened.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildInteractionResult();
    }

    @Override
    public InteractionResult redact(InteractionResult value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28527);
      if (proxy.isSupported) {
        return (InteractionResult) proxy.result;
      }
// Works on a copy; the message passed in is left unchanged.
InteractionResultBuilder builder = value.newBuilder();
      // Only the nested answer is passed to its own redact. None of this class's own fields are
      // marked for redaction, so they are kept as they are.
      if (builder.stuAnswer != null) builder.stuAnswer = AnswerNode.ADAPTER.redact(builder.stuAnswer);
      // Unknown bytes are dropped from the redacted copy, so a redacted message never carries
      // unrecognised tags.
      builder.clearUnknownFields();
      return builder.buildInteractionResult();
    }
  }

  /**
   * Mutable, field-by-field mirror of the message; its public fields can be set directly or
   * through the chained setters.
   */
  public static final class InteractionResultBuilder extends Message.Builder<InteractionResult, InteractionResultBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String roomId;

    public String aiwareId;

    public String nodeId;

    public NodeType nodeType;

    public AnswerNode stuAnswer;

    public String snapshotUrl;

    public Integer usedTime;

    public Integer isJudge;

    public String questionId;

    public QuestionDifficulty questionDifficulty;

    public Integer addTimeCnt;

    /**
     * Presets every field except stuAnswer to the values of the DEFAULT_ constants, which is what
     * gives decoded messages their defaults.
     */
    public InteractionResultBuilder() {
      roomId = "";
      aiwareId = "";
      nodeId = "";
      nodeType = NodeType.NodeTypeUnknown;
      snapshotUrl = "";
      usedTime = 0;
      isJudge = 0;
      questionId = "";
      questionDifficulty = QuestionDifficulty.QuestionDifficultyUnknown;
      addTimeCnt = 0;
    }

    /**
     * Each setter stores its argument unchecked, null included, and returns this so calls can be
     * chained.
     */
    public InteractionResultBuilder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }

    public InteractionResultBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    public InteractionResultBuilder setNodeId(String nodeId) {
      this.nodeId = nodeId;
      return this;
    }

    public InteractionResultBuilder setNodeType(NodeType nodeType) {
      this.nodeType = nodeType;
      return this;
    }

    public InteractionResultBuilder setStuAnswer(AnswerNode stuAnswer) {
      this.stuAnswer = stuAnswer;
      return this;
    }

    public InteractionResultBuilder setSnapshotUrl(String snapshotUrl) {
      this.snapshotUrl = snapshotUrl;
      return this;
    }

    public InteractionResultBuilder setUsedTime(Integer usedTime) {
      this.usedTime = usedTime;
      return this;
    }

    public InteractionResultBuilder setIsJudge(Integer isJudge) {
      this.isJudge = isJudge;
      return this;
    }

    public InteractionResultBuilder setQuestionId(String questionId) {
      this.questionId = questionId;
      return this;
    }

    public InteractionResultBuilder setQuestionDifficulty(QuestionDifficulty questionDifficulty) {
      this.questionDifficulty = questionDifficulty;
      return this;
    }

    public InteractionResultBuilder setAddTimeCnt(Integer addTimeCnt) {
      this.addTimeCnt = addTimeCnt;
      return this;
    }

    /**
     * Can be called more than once, and each call yields a new immutable message from the current
     * field values.
     */
    public InteractionResult buildInteractionResult() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28523);
      if (proxy.isSupported) {
        return (InteractionResult) proxy.result;
      }
// super.buildUnknownFields collects the bytes added through addUnknownField and addUnknownFields,
// including those copied by newBuilder.
return new InteractionResult(roomId, aiwareId, nodeId, nodeType, stuAnswer, snapshotUrl, usedTime, isJudge, questionId, questionDifficulty, addTimeCnt, super.buildUnknownFields());
    }

    /**
     * The generic build entry point used by Message.Builder callers; it only delegates, so any
     * change in building belongs in buildInteractionResult.
     */
    @Override
    public InteractionResult build() {
      return buildInteractionResult();
    }
  }
}
