/*
 * Describes a question as a Wire protobuf message holding three text fields, repeated answers and
 * options, and a repeated list of child questions of this same type, so a question tree can nest
 * to any depth. ADAPTER's decode reads tags into a Builder, appends each repeated element as it
 * arrives and calls buildQuestion. Encode and encodedSize walk the same six tags in order,
 * recursing through StructQuestion.ADAPTER for children, then add the unknown bytes. Builder
 * starts with empty strings and empty mutable lists. Each overriding or build method first defers
 * to the Robust PatchProxy when the proxy reports the call as supported.
 */
package com.edu.daliai.middle.common.student;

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

/**
 * 子题目信息
 */
public final class StructQuestion extends AndroidMessage<StructQuestion, StructQuestion.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<StructQuestion> ADAPTER = new Adapter();

  public static final Parcelable.Creator<StructQuestion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts every text field at this value, so built or decoded messages hold empty strings
   * for missing tags, while the direct constructors may still pass null.
   */
  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_HINT = "";

  public static final String DEFAULT_REMARK = "";

  /**
   * 题干信息
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 答案
   */
  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.student.Answer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Answer> answers;

  /**
   * 提示信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint;

  /**
   * 备注
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  /**
   * 题目选项
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.student.Option#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Option> options;

  /**
   * 子题目信息
   */
  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.student.StructQuestion#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StructQuestion> questions;

  /**
   * Leaves the unknown fields empty and passes the lists on to be run through
   * Internal.immutableCopyOf.
   */
  public StructQuestion(String content, List<Answer> answers, String hint, String remark,
      List<Option> options, List<StructQuestion> questions) {
    this(content, answers, hint, remark, options, questions, ByteString.EMPTY);
  }

  public StructQuestion(String content, List<Answer> answers, String hint, String remark,
      List<Option> options, List<StructQuestion> questions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    // The stored lists come from Internal.immutableCopyOf rather than from the caller's
    // references. equals, hashCode and toString call list methods without null checks, relying on
    // this step to leave a list in each field.
    this.answers = Internal.immutableCopyOf("answers", answers);
    this.hint = hint;
    this.remark = remark;
    this.options = Internal.immutableCopyOf("options", options);
    this.questions = Internal.immutableCopyOf("questions", questions);
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28721);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.content = content;
    // redact later changes the builder's lists in place, so the builder is given lists from
    // Internal.copyOf rather than this message's own.
    builder.answers = Internal.copyOf(answers);
    builder.hint = hint;
    builder.remark = remark;
    builder.options = Internal.copyOf(options);
    builder.questions = Internal.copyOf(questions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28722);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof StructQuestion)) return false;
    StructQuestion o = (StructQuestion) other;
    // Lists are compared with List.equals, so order matters: the same answers in a different order
    // make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content)
        && answers.equals(o.answers)
        && Internal.equals(hint, o.hint)
        && Internal.equals(remark, o.remark)
        && options.equals(o.options)
        && questions.equals(o.questions);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28723);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Cached in the superclass hashCode field, with 0 meaning not yet computed; the lists are
    // hashed without null checks, relying on the list the constructor stores.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + answers.hashCode();
      result = result * 37 + (hint != null ? hint.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      result = result * 37 + options.hashCode();
      result = result * 37 + questions.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28724);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Strings are printed when non-null and lists only when non-empty, so a Builder-built message
    // with the default "" content prints "content=" with nothing after it. A message with null
    // strings and empty lists prints StructQuestion{}.
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (!answers.isEmpty()) builder.append(", answers=").append(answers);
    if (hint != null) builder.append(", hint=").append(hint);
    if (remark != null) builder.append(", remark=").append(remark);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    if (!questions.isEmpty()) builder.append(", questions=").append(questions);
    return builder.replace(0, 2, "StructQuestion{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<StructQuestion> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, StructQuestion.class);
    }

    @Override
    public int encodedSize(StructQuestion value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28729);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Each list element is sized as its own tagged entry. Children in tag 6 are sized through
      // this same adapter, so the cost covers the whole subtree below this question.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + Answer.ADAPTER.asRepeated().encodedSizeWithTag(2, value.answers)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.hint)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.remark)
          + Option.ADAPTER.asRepeated().encodedSizeWithTag(5, value.options)
          + StructQuestion.ADAPTER.asRepeated().encodedSizeWithTag(6, value.questions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StructQuestion value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28730).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      // Answers, options and children are written as separate tagged entries, one per element in
      // list order, which decode later appends back in the same order.
      Answer.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.answers);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hint);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remark);
      Option.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.options);
      // Child questions recurse into this adapter's encode, one call level per nesting level of
      // the tree.
      StructQuestion.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.questions);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StructQuestion decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28731);
      if (proxyResult.isSupported) {
        return (StructQuestion) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Single-value tags overwrite through their setters, so the last content, hint or remark
          // in the input wins.
          case 1: builder.setContent(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append one decoded element per occurrence, keeping wire order. Builder
          // has no list setters, so callers likewise add to its public lists.
          case 2: builder.answers.add(Answer.ADAPTER.decode(reader)); break;
          case 3: builder.setHint(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setRemark(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.options.add(Option.ADAPTER.decode(reader)); break;
          // Decoding a child calls back into this method, once per nesting level.
          case 6: builder.questions.add(StructQuestion.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildQuestion();
    }

    @Override
    public StructQuestion redact(StructQuestion value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28732);
      if (proxyResult.isSupported) {
        return (StructQuestion) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // Each element is redacted by its own adapter, so redaction reaches every nested question
      // and its answers and options; this message's own strings are left as they are.
      Internal.redactElements(builder.answers, Answer.ADAPTER);
      Internal.redactElements(builder.options, Option.ADAPTER);
      Internal.redactElements(builder.questions, StructQuestion.ADAPTER);
      // Unknown fields are dropped at every level, because each child goes through this same
      // redact.
      builder.clearUnknownFields();
      return builder.buildQuestion();
    }
  }

  public static final class Builder extends Message.Builder<StructQuestion, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String content;

    public List<Answer> answers;

    public String hint;

    public String remark;

    public List<Option> options;

    public List<StructQuestion> questions;

    /**
     * Lists start empty and mutable so that decode can append to them without null checks.
     */
    public Builder() {
      content = DEFAULT_CONTENT;
      hint = DEFAULT_HINT;
      remark = DEFAULT_REMARK;
      answers = Internal.newMutableList();
      options = Internal.newMutableList();
      questions = Internal.newMutableList();
    }

    /**
     * 题干信息
     */
    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    /**
     * 提示信息
     */
    public Builder setHint(String hint) {
      this.hint = hint;
      return this;
    }

    /**
     * 备注
     */
    public Builder setRemark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public StructQuestion build() {
      // Delegates so that the proxy check sits only in buildQuestion.
      return buildQuestion();
    }

    public StructQuestion buildQuestion() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28728);
      if (proxyResult.isSupported) {
        return (StructQuestion) proxyResult.result;
      }
      // Passes the builder's lists to the constructor, which runs each through
      // Internal.immutableCopyOf, along with the unknown bytes gathered through addUnknownFields.
      return new StructQuestion(content, answers, hint, remark, options, questions, super.buildUnknownFields());
    }
  }
}
