/*
 * Holds one guessing-question record (question, answer, duration, start_time, pause) as an
 * immutable Wire protobuf message that converts to and from protobuf bytes and Android Parcels.
 * The nested builder collects field values and builds the message. The private adapter writes tags
 * 11 to 15 and then any unknown-field bytes, and reads them back through a fresh builder, so
 * fields missing from the input keep the builder defaults. Every public method first asks Robust's
 * PatchProxy, and returns the patch result instead of running its normal body when that result is
 * supported.
 */
package com.edu.daliai.middle.common.cms;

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

import okio.ByteString;

public final class GuessQuestion extends AndroidMessage<GuessQuestion, GuessQuestion.GuessQuestionBuilder> {
  /**
   * Shared patch hook passed to every PatchProxy.proxy call in the outer class; while it carries
   * no patch, the normal method bodies run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<GuessQuestion> ADAPTER = new GuessQuestionAdapter();

  /**
   * Parcels the message by encoding it with ADAPTER, so parcel contents follow the same tag layout
   * as encode.
   */
  public static final Parcelable.Creator<GuessQuestion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants seed a new builder, so decoding input that lacks a tag yields "", 0 or
   * false rather than null.
   */
  public static final String DEFAULT_QUESTION = "";

  public static final String DEFAULT_ANSWER = "";

  public static final Integer DEFAULT_DURATION = 0;

  public static final String DEFAULT_START_TIME = "";

  public static final Boolean DEFAULT_PAUSE = false;

  /**
   * 问题内容
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String answer;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String start_time;

  /**
   * 是否暂停
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean pause;

  public GuessQuestion(String question, String answer, Integer duration, String start_time,
      Boolean pause) {
    // Direct construction keeps null fields as given; only the builder path substitutes defaults.
    this(question, answer, duration, start_time, pause, ByteString.EMPTY);
  }

  public GuessQuestion(String question, String answer, Integer duration, String start_time,
      Boolean pause, ByteString unknownFields) {
    // Unknown-field bytes are kept on the instance so that tags this class does not know survive a
    // decode and re-encode.
    super(ADAPTER, unknownFields);
    this.question = question;
    this.answer = answer;
    this.duration = duration;
    this.start_time = start_time;
    this.pause = pause;
  }

  @Override
  public GuessQuestionBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27888);
    if (proxyResult.isSupported) {
      return (GuessQuestionBuilder)proxyResult.result;
    }
    // Copies every field plus the unknown bytes, so building an unchanged builder returns an equal
    // message.
    GuessQuestionBuilder builder = new GuessQuestionBuilder();
    builder.question = question;
    builder.answer = answer;
    builder.duration = duration;
    builder.start_time = start_time;
    builder.pause = pause;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27889);
    if (proxyResult.isSupported) {
      return (boolean)proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof GuessQuestion)) return false;
    GuessQuestion o = (GuessQuestion) other;
    // Unknown bytes take part, so two messages with identical fields but different unknown fields
    // are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question, o.question)
        && Internal.equals(answer, o.answer)
        && Internal.equals(duration, o.duration)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(pause, o.pause);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27890);
    if (proxyResult.isSupported) {
      return (int)proxyResult.result;
    }
    // The hash is cached in the inherited hashCode field, and a result that happens to be 0 is
    // recomputed on every call. Each field folds in as result*37 plus its hash, with null counting
    // as 0, covering the same values equals compares.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question != null ? question.hashCode() : 0);
      result = result * 37 + (answer != null ? answer.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (pause != null ? pause.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27891);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (question != null) builder.append(", question=").append(question);
    if (answer != null) builder.append(", answer=").append(answer);
    if (duration != null) builder.append(", duration=").append(duration);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (pause != null) builder.append(", pause=").append(pause);
    // Each present field adds a leading ", " that the replace swaps for the class prefix. For
    // example, question "Q" and duration 30 give ", question=Q, duration=30", then
    // "GuessQuestion{question=Q, duration=30}". With every field null the buffer is empty, replace
    // clamps to it, and the result is "GuessQuestion{}".
    return builder.replace(0, 2, "GuessQuestion{").append('}').toString();
  }

  public static final class GuessQuestionBuilder extends Message.Builder<GuessQuestion, GuessQuestionBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String question;

    public String answer;

    public Integer duration;

    public String start_time;

    public Boolean pause;

    /**
     * Starts from the DEFAULT_ values, so an unset field is built as "", 0 or false, and is null
     * only if a setter passes null.
     */
    public GuessQuestionBuilder() {
      question = DEFAULT_QUESTION;
      answer = DEFAULT_ANSWER;
      duration = DEFAULT_DURATION;
      start_time = DEFAULT_START_TIME;
      pause = DEFAULT_PAUSE;
    }

    /**
     * 问题内容
     */
    public GuessQuestionBuilder setQuestion(String question) {
      this.question = question;
      return this;
    }

    public GuessQuestionBuilder setAnswer(String answer) {
      this.answer = answer;
      return this;
    }

    public GuessQuestionBuilder setDuration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public GuessQuestionBuilder setStartTime(String start_time) {
      this.start_time = start_time;
      return this;
    }

    /**
     * 是否暂停
     */
    public GuessQuestionBuilder setPause(Boolean pause) {
      this.pause = pause;
      return this;
    }

    @Override
    public GuessQuestion build() {
      return buildMessage();
    }

    public GuessQuestion buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27892);
      if (proxyResult.isSupported) {
        return (GuessQuestion)proxyResult.result;
      }
      // buildUnknownFields hands over whatever unknown bytes were added, so newBuilder followed by
      // build round-trips them.
      return new GuessQuestion(question, answer, duration, start_time, pause, super.buildUnknownFields());
    }
  }

  private static final class GuessQuestionAdapter extends ProtoAdapter<GuessQuestion> {
    public static ChangeQuickRedirect changeQuickRedirect;

    GuessQuestionAdapter() {
      // LENGTH_DELIMITED means the message is written with a length prefix when nested inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, GuessQuestion.class);
    }

    @Override
    public int encodedSize(GuessQuestion value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27893);
      if (proxyResult.isSupported) {
        return (int)proxyResult.result;
      }
      // Must stay in step with encode, using the same adapters, the same tags and the raw unknown
      // bytes; a null field counts as 0 bytes, just as encode skips it.
      return ProtoAdapter.STRING.encodedSizeWithTag(11, value.question)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.answer)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.duration)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.start_time)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.pause)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GuessQuestion value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27894).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.question);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.answer);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.duration);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.start_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.pause);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GuessQuestion decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27895);
      if (proxyResult.isSupported) {
        return (GuessQuestion)proxyResult.result;
      }
      // A fresh builder holds the defaults, so a tag absent from the input leaves its default, and
      // a tag seen twice keeps the last value because each case just calls the setter.
      GuessQuestionBuilder builder = new GuessQuestionBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which are bounded by the token from
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 11: builder.setQuestion(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.setAnswer(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.setDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.setStartTime(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.setPause(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are buffered by the reader rather than dropped, and are returned
            // by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildMessage();
    }

    @Override
    public GuessQuestion redact(GuessQuestion value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27896);
      if (proxyResult.isSupported) {
        return (GuessQuestion)proxyResult.result;
      }
      GuessQuestionBuilder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only strips the unknown bytes and keeps all
      // five values.
      builder.clearUnknownFields();
      return builder.buildMessage();
    }
  }
}
