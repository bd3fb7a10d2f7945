/*
 * Carries one voice question as an immutable Wire protobuf message: the question text (tag 11), an
 * int32 duration (tag 12), a start time string (tag 13) and a pause flag (tag 14). The Adapter
 * writes these fields in tag order and reads them back into a Builder, whose build makes the
 * message. The same adapter backs the Android Parcelable form. Each public method first checks the
 * PatchProxy hook and returns the hook's result when it is supported. Unknown fields read from
 * input are kept, written back after the known ones and counted in equals and hashCode.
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

public final class VoiceExam extends AndroidMessage<VoiceExam, VoiceExam.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR because static fields initialize in order and CREATOR reads it during
   * that step.
   */
  public static final ProtoAdapter<VoiceExam> ADAPTER = new Adapter();

  public static final Parcelable.Creator<VoiceExam> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are used only by the Builder; the constructors accept null and keep it.
   */
  public static final String DEFAULT_QUESTION = "";

  public static final Integer DEFAULT_DURATION = 0;

  public static final String DEFAULT_START_TIME = "";

  public static final Boolean DEFAULT_PAUSE = false;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  /**
   * 开始时间
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String start_time;

  /**
   * 答题暂停
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean pause;

  public VoiceExam(String question, Integer duration, String start_time, Boolean pause) {
    this(question, duration, start_time, pause, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, including null, with no range check on duration and no parsing of
   * start_time.
   */
  public VoiceExam(String question, Integer duration, String start_time, Boolean pause,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question = question;
    this.duration = duration;
    this.start_time = start_time;
    this.pause = pause;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28144);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    // All four fields are immutable values, so they are shared with the builder rather than
    // copied.
    builder.question = question;
    builder.duration = duration;
    builder.start_time = start_time;
    builder.pause = pause;
    // Carries unknown fields over so a rebuilt message keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28145);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof VoiceExam)) return false;
    VoiceExam o = (VoiceExam) other;
    // Each field is compared null-safely, so a message with duration null is not equal to one with
    // duration 0; unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question, o.question)
        && Internal.equals(duration, o.duration)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(pause, o.pause);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28146);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // Cached in the inherited hashCode field, with 0 meaning not yet computed; a real hash of 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question != null ? question.hashCode() : 0);
      // A null field adds 0, and Integer 0 also hashes to 0, so null and 0 durations give the same
      // hash even though equals tells them apart.
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (pause != null ? pause.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28147);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    StringBuilder builder = new StringBuilder();
    if (question != null) builder.append(", question=").append(question);
    if (duration != null) builder.append(", duration=").append(duration);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (pause != null) builder.append(", pause=").append(pause);
    // The leading ", " of the first piece is replaced, as in "VoiceExam{duration=30}"; if every
    // field is null the result is "VoiceExam{}".
    return builder.replace(0, 2, "VoiceExam{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<VoiceExam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, VoiceExam.class);
    }

    @Override
    public int encodedSize(VoiceExam value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28149);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must match encode byte for byte. Every tag is below 16, so each key is one byte: question
      // "abc" takes 1+1+3 = 5 bytes, duration 30 takes 2, pause takes 2 and a null field takes
      // none. A negative duration takes 10 value bytes because int32 varints sign-extend to 64
      // bits.
      return ProtoAdapter.STRING.encodedSizeWithTag(11, value.question)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.duration)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.start_time)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.pause)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoiceExam value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28150).isSupported) {
        return;
      }
      // Written in tag order 11 to 14, then the unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.question);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.duration);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.start_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.pause);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoiceExam decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28151);
      if (proxyResult.isSupported) {
        return (VoiceExam) proxyResult.result;
      }
      
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 11: builder.question(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.start_time(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.pause(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Read and kept so unknown data survives a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      // Absent tags keep the Builder defaults, so a decoded message has "", 0, "" and false where
      // the input had no value.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoiceExam redact(VoiceExam value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28152);
      if (proxyResult.isSupported) {
        return (VoiceExam) proxyResult.result;
      }
      
      // Only unknown fields are dropped; all four known values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<VoiceExam, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String question;

    public Integer duration;

    public String start_time;

    public Boolean pause;

    /**
     * With these defaults a built message has no null field unless a setter is given null.
     */
    public Builder() {
      question = DEFAULT_QUESTION;
      duration = DEFAULT_DURATION;
      start_time = DEFAULT_START_TIME;
      pause = DEFAULT_PAUSE;
    }

    /**
     * Each setter stores its argument as is, null included, and returns this for chaining.
     */
    public Builder question(String question) {
      this.question = question;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public Builder start_time(String start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder pause(Boolean pause) {
      this.pause = pause;
      return this;
    }

    @Override
    public VoiceExam build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28148);
      if (proxyResult.isSupported) {
        return (VoiceExam) proxyResult.result;
      }
      
      // Makes no checks; the unknown fields gathered on the builder are attached to the new
      // message.
      return new VoiceExam(question, duration, start_time, pause, super.buildUnknownFields());
    }
  }
}
