/*
 * Carries the reply to a student-schedule request as an immutable Wire protobuf message: status
 * fields, greeting text, repeated schedule cards, KeciInfo entries and subjects, a string-keyed
 * XiaobanInfo map, a schedule status, a XubaoInfo and an extra block. Instances are built through
 * Builder, whose constructor fills scalar defaults and empty collections, and whose buildMessage
 * freezes those collections into the message. The nested adapter turns bytes into a Builder and
 * then a message in decode, and turns a message back into bytes in encodedSize and encode, in
 * ascending tag order. Every overridden method first consults PatchProxy through
 * changeQuickRedirect and returns that result when it reports isSupported, skipping its own body.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.ScheduleStatus;
import com.edu.daliai.middle.common.Subject;
import com.edu.daliai.middle.common.student.KeciInfo;
import com.edu.daliai.middle.common.student.ScheduleCard;
import com.edu.daliai.middle.common.student.XiaobanInfo;
import com.edu.daliai.middle.common.student.XubaoInfo;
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
import java.util.Map;

import okio.ByteString;

/**
 * Values compare by content, including unknown fields, and hashCode is cached after the first
 * computation because every field is final.
 */
public final class StudentScheduleGetResponse extends AndroidMessage<StudentScheduleGetResponse, StudentScheduleGetResponse.Builder> {
  /**
   * Static hook read by each PatchProxy.proxy call below; while it leaves calls unsupported, the
   * normal method bodies run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single shared adapter used for serialization, for the superclass constructor call and for the
   * Parcelable creator below.
   */
  public static final ProtoAdapter<StudentScheduleGetResponse> ADAPTER = new StudentScheduleGetResponseAdapter();

  /**
   * Parceling goes through ADAPTER, so a parceled instance round-trips through the same protobuf
   * bytes as network encoding.
   */
  public static final Parcelable.Creator<StudentScheduleGetResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are applied only by the Builder constructor, so a decoded message
   * lacking tag 1 reports 0, while a directly constructed one keeps whatever was passed, including
   * null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_WELCOME_WORDS = "";

  public static final ScheduleStatus DEFAULT_SCHEDULE_STATUS = ScheduleStatus.ScheduleStatusUnknown;

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  /**
   * 错误提示信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 提示信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * 问候语
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String welcome_words;

  /**
   * 课表卡片内容
   */
  @WireField(
      tag = 21,
      adapter = "com.edu.daliai.middle.common.student.ScheduleCard#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ScheduleCard> schedule_cards;

  /**
   * Repeated tag 22; multiple occurrences on the wire are appended in arrival order.
   */
  @WireField(
      tag = 22,
      adapter = "com.edu.daliai.middle.common.student.KeciInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<KeciInfo> unfinished_homeworks;

  /**
   * 学生科目列表
   */
  @WireField(
      tag = 31,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Subject> subjects;

  /**
   * Map field under tag 32, written as one length-delimited entry per key; when decoding, a
   * repeated key overwrites the earlier value.
   */
  @WireField(
      tag = 32,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.edu.daliai.middle.common.student.XiaobanInfo#ADAPTER"
  )
  public final Map<String, XiaobanInfo> xiaoban_map;

  /**
   * Enum under tag 41; a numeric value the enum does not know is kept in unknown fields rather
   * than stored here, leaving the Builder default.
   */
  @WireField(
      tag = 41,
      adapter = "com.edu.daliai.middle.common.ScheduleStatus#ADAPTER"
  )
  public final ScheduleStatus schedule_status;

  @WireField(
      tag = 42,
      adapter = "com.edu.daliai.middle.common.student.XubaoInfo#ADAPTER"
  )
  public final XubaoInfo xubao_info;

  /**
   * Tag 255 sits far from the other tags, so it is always written last among the named fields.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Convenience form for callers with no preserved unknown fields; it passes an empty ByteString.
   */
  public StudentScheduleGetResponse(Integer err_no, String err_tips, String message, String welcome_words, List<ScheduleCard> schedule_cards, List<KeciInfo> unfinished_homeworks, List<Subject> subjects, Map<String, XiaobanInfo> xiaoban_map, ScheduleStatus schedule_status, XubaoInfo xubao_info, ResponseExtra extra) {
    this(err_no, err_tips, message, welcome_words, schedule_cards, unfinished_homeworks, subjects, xiaoban_map, schedule_status, xubao_info, extra, ByteString.EMPTY);
  }

  /**
   * Scalars and nested messages are stored as given, while the four collections are frozen into
   * immutable copies, so later changes to the caller's lists or map do not reach this message.
   */
  public StudentScheduleGetResponse(Integer err_no, String err_tips, String message, String welcome_words, List<ScheduleCard> schedule_cards, List<KeciInfo> unfinished_homeworks, List<Subject> subjects, Map<String, XiaobanInfo> xiaoban_map, ScheduleStatus schedule_status, XubaoInfo xubao_info, ResponseExtra extra, ByteString unknownFields) {
    // The superclass keeps unknownFields so that encode can write them back out after the known
    // tags.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.welcome_words = welcome_words;
    this.schedule_cards = Internal.immutableCopyOf("schedule_cards", schedule_cards);
    this.unfinished_homeworks = Internal.immutableCopyOf("unfinished_homeworks", unfinished_homeworks);
    this.subjects = Internal.immutableCopyOf("subjects", subjects);
    this.xiaoban_map = Internal.immutableCopyOf("xiaoban_map", xiaoban_map);
    this.schedule_status = schedule_status;
    this.xubao_info = xubao_info;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    // Number passed here identifies this method to PatchProxy; each method uses a distinct one.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31944);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Builder starts with defaults, but every field is immediately overwritten, so nulls in this
    // message carry over into the builder.
    Builder builder = new Builder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    builder.welcomeWords = welcome_words;
    // Mutable copies are needed because the message's lists are immutable and decode, redact and
    // callers add to or edit the builder's collections in place.
    builder.scheduleCards = Internal.copyOf(schedule_cards);
    builder.unfinishedHomeworks = Internal.copyOf(unfinished_homeworks);
    builder.subjects = Internal.copyOf(subjects);
    builder.xiaobanMap = Internal.copyOf(xiaoban_map);
    builder.scheduleStatus = schedule_status;
    builder.xubaoInfo = xubao_info;
    builder.extra = extra;
    // Unknown fields are carried over so that rebuilding from this builder keeps bytes this class
    // cannot interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31945);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Identity shortcut; the instanceof test also returns false for null.
    if (other == this) return true;
    if (!(other instanceof StudentScheduleGetResponse)) return false;
    StudentScheduleGetResponse o = (StudentScheduleGetResponse) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unrecognised bytes are unequal; the collections are compared directly because the
    // constructor always sets them.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && Internal.equals(welcome_words, o.welcome_words)
        && schedule_cards.equals(o.schedule_cards)
        && unfinished_homeworks.equals(o.unfinished_homeworks)
        && subjects.equals(o.subjects)
        && xiaoban_map.equals(o.xiaoban_map)
        && Internal.equals(schedule_status, o.schedule_status)
        && Internal.equals(xubao_info, o.xubao_info)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31946);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // hashCode is the inherited cache field, where zero means not yet computed; a message whose
    // real hash is zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as zero; for
      // example, with unknown-field hash 0 and err_no 5, the result after this line is 0 * 37 + 5
      // = 5.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (welcome_words != null ? welcome_words.hashCode() : 0);
      result = result * 37 + schedule_cards.hashCode();
      result = result * 37 + unfinished_homeworks.hashCode();
      result = result * 37 + subjects.hashCode();
      result = result * 37 + xiaoban_map.hashCode();
      result = result * 37 + (schedule_status != null ? schedule_status.hashCode() : 0);
      result = result * 37 + (xubao_info != null ? xubao_info.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      // Storing the hash without synchronisation is acceptable here because concurrent callers
      // compute the same value from final fields.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31947);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Only non-null scalars and non-empty collections are printed, each prefixed with a comma and
    // space.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (welcome_words != null) builder.append(", welcome_words=").append(welcome_words);
    if (!schedule_cards.isEmpty()) builder.append(", schedule_cards=").append(schedule_cards);
    if (!unfinished_homeworks.isEmpty()) builder.append(", unfinished_homeworks=").append(unfinished_homeworks);
    if (!subjects.isEmpty()) builder.append(", subjects=").append(subjects);
    if (!xiaoban_map.isEmpty()) builder.append(", xiaoban_map=").append(xiaoban_map);
    if (schedule_status != null) builder.append(", schedule_status=").append(schedule_status);
    if (xubao_info != null) builder.append(", xubao_info=").append(xubao_info);
    if (extra != null) builder.append(", extra=").append(extra);
    // The first two characters, the leading comma and space, are replaced by the class name and
    // brace; with only err_no = 5 set the output is StudentScheduleGetResponse{err_no=5}, and with
    // nothing to print it is StudentScheduleGetResponse{}.
    return builder.replace(0, 2, "StudentScheduleGetResponse{").append('}').toString();
  }

  /**
   * Declared length-delimited because the whole message is embedded as a sized byte block when
   * nested inside another message.
   */
  private static final class StudentScheduleGetResponseAdapter extends ProtoAdapter<StudentScheduleGetResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Map adapter created once per adapter instance and reused for sizing, encoding and decoding
     * tag 32.
     */
    private final ProtoAdapter<Map<String, XiaobanInfo>> xiaobanMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, XiaobanInfo.ADAPTER);

    public StudentScheduleGetResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentScheduleGetResponse.class);
    }

    /**
     * Sum must match exactly what encode writes, since writers use it to prefix nested messages
     * with their length.
     */
    @Override
    public int encodedSize(StudentScheduleGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31953);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // A null field adds nothing, and a repeated field adds the size of each element with its
      // tag, so an empty list adds zero.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.welcome_words)
          + ScheduleCard.ADAPTER.asRepeated().encodedSizeWithTag(21, value.schedule_cards)
          + KeciInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.unfinished_homeworks)
          + Subject.ADAPTER.asRepeated().encodedSizeWithTag(31, value.subjects)
          + xiaobanMapAdapter.encodedSizeWithTag(32, value.xiaoban_map)
          + ScheduleStatus.ADAPTER.encodedSizeWithTag(41, value.schedule_status)
          + XubaoInfo.ADAPTER.encodedSizeWithTag(42, value.xubao_info)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentScheduleGetResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31954).isSupported) {
        return ;
      }
      // Fields are written in ascending tag order; null values are skipped, so absent fields
      // produce no bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.welcome_words);
      ScheduleCard.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.schedule_cards);
      KeciInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.unfinished_homeworks);
      Subject.ADAPTER.asRepeated().encodeWithTag(writer, 31, value.subjects);
      xiaobanMapAdapter.encodeWithTag(writer, 32, value.xiaoban_map);
      ScheduleStatus.ADAPTER.encodeWithTag(writer, 41, value.schedule_status);
      XubaoInfo.ADAPTER.encodeWithTag(writer, 42, value.xubao_info);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      // Preserved unknown bytes go last, already tagged, so a decode then encode keeps them.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until the reader reports the end of this message, filling a fresh Builder so that
     * absent scalars take the DEFAULT_ values.
     */
    @Override
    public StudentScheduleGetResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31955);
      if (proxyResult.isSupported) {
        return (StudentScheduleGetResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      // Token marks where this nested message began and must be handed back to
      // endMessageAndGetUnknownFields to close it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the current message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular fields a later occurrence of the same tag replaces the earlier value.
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.setWelcomeWords(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated message fields accumulate, so a list split across several tag occurrences is
          // joined in order.
          case 21: builder.scheduleCards.add(ScheduleCard.ADAPTER.decode(reader)); break;
          case 22: builder.unfinishedHomeworks.add(KeciInfo.ADAPTER.decode(reader)); break;
          // Subject is decoded as an enum; a number outside its constants would throw, so the
          // catch keeps it instead.
          case 31: try {
            builder.subjects.add(Subject.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // The unrecognised enum number is saved as a varint unknown field under the same tag,
            // so re-encoding reproduces it.
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          // putAll merges each decoded entry, so several tag 32 entries build up one map.
          case 32: builder.xiaobanMap.putAll(xiaobanMapAdapter.decode(reader)); break;
          // Same unknown-enum handling as tag 31, leaving scheduleStatus at its default when the
          // value is not recognised.
          case 41: try {
            builder.setScheduleStatus(ScheduleStatus.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 42: builder.setXubaoInfo(XubaoInfo.ADAPTER.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          // Any other tag is read and buffered by the reader, then returned as unknown fields once
          // the message ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop so that the reader's buffered unknown fields are attached before
      // the message is built.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildMessage();
    }

    /**
     * Produces a copy suitable for logging by redacting nested messages and dropping unknown
     * fields.
     */
    @Override
    public StudentScheduleGetResponse redact(StudentScheduleGetResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31956);
      if (proxyResult.isSupported) {
        return (StudentScheduleGetResponse) proxyResult.result;
      }
      // Working on newBuilder copies leaves the original message untouched.
      Builder builder = value.newBuilder();
      // Each element is replaced by its own adapter's redacted form; string fields, subjects and
      // scheduleStatus are kept as they are.
      Internal.redactElements(builder.scheduleCards, ScheduleCard.ADAPTER);
      Internal.redactElements(builder.unfinishedHomeworks, KeciInfo.ADAPTER);
      Internal.redactElements(builder.xiaobanMap, XiaobanInfo.ADAPTER);
      // Null checks are needed because these singular nested messages may be absent.
      if (builder.xubaoInfo != null) builder.xubaoInfo = XubaoInfo.ADAPTER.redact(builder.xubaoInfo);
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      // Unknown fields are dropped since their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.buildMessage();
    }
  }

  /**
   * Mutable counterpart of the message; its public fields can be set directly, and setters exist
   * only for the singular fields, while the collections are edited in place.
   */
  public static final class Builder extends Message.Builder<StudentScheduleGetResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    public String welcomeWords;

    public List<ScheduleCard> scheduleCards;

    public List<KeciInfo> unfinishedHomeworks;

    public List<Subject> subjects;

    public Map<String, XiaobanInfo> xiaobanMap;

    public ScheduleStatus scheduleStatus;

    public XubaoInfo xubaoInfo;

    public ResponseExtra extra;

    /**
     * Collections start empty and non-null, which decode relies on when it calls add and putAll
     * without checks.
     */
    public Builder() {
      errNo = DEFAULT_ERR_NO;
      errTips = DEFAULT_ERR_TIPS;
      message = DEFAULT_MESSAGE;
      welcomeWords = DEFAULT_WELCOME_WORDS;
      scheduleStatus = DEFAULT_SCHEDULE_STATUS;
      scheduleCards = Internal.newMutableList();
      unfinishedHomeworks = Internal.newMutableList();
      subjects = Internal.newMutableList();
      xiaobanMap = Internal.newMutableMap();
    }

    /**
     * 错误码
     */
    public Builder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    /**
     * 错误提示信息
     */
    public Builder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    /**
     * 提示信息
     */
    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * 问候语
     */
    public Builder setWelcomeWords(String welcomeWords) {
      this.welcomeWords = welcomeWords;
      return this;
    }

    /**
     * Passing null here leaves scheduleStatus absent, so encode writes no tag 41.
     */
    public Builder setScheduleStatus(ScheduleStatus scheduleStatus) {
      this.scheduleStatus = scheduleStatus;
      return this;
    }

    public Builder setXubaoInfo(XubaoInfo xubaoInfo) {
      this.xubaoInfo = xubaoInfo;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    /**
     * Delegates so that build and the decode path share one construction routine.
     */
    @Override
    public StudentScheduleGetResponse build() {
      return buildMessage();
    }

    /**
     * Also called directly by decode and redact; it does not validate any field.
     */
    public StudentScheduleGetResponse buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31952);
      if (proxyResult.isSupported) {
        return (StudentScheduleGetResponse) proxyResult.result;
      }
      // The constructor freezes the builder's collections into copies, so the builder can be
      // changed or reused afterwards without affecting this message.
      return new StudentScheduleGetResponse(errNo, errTips, message, welcomeWords, scheduleCards, unfinishedHomeworks, subjects, xiaobanMap, scheduleStatus, xubaoInfo, extra, super.buildUnknownFields());
    }
  }
}
