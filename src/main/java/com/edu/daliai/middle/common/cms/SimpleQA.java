/*
 * Defines an immutable protobuf question message with Wire's AndroidMessage. It holds a question
 * type, question text, repeated options, a boolean judge, a single and a multi answer, a show
 * template, a nested background, a branch flag and repeated branches, on tags 11 to 20. The nested
 * adapter encodes and decodes these in tag order, redacts the nested messages, and keeps
 * unrecognised tags and unrecognised enum numbers as unknown fields so they survive a round trip.
 * The builder starts from the `DEFAULT_*` values and empty lists, which decoding then fills.
 * `newBuilder` copies an instance back for edits. Every non-bridge method first returns the result
 * of `PatchProxy.proxy` when that result reports `isSupported`.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.SimpleQAShowTemplateType;
import com.edu.daliai.middle.common.SimpleQAType;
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

public final class SimpleQA extends AndroidMessage<SimpleQA, SimpleQA.SimpleQABuilder> {
    /**
     * Used by the `PatchProxy.proxy` calls in `SimpleQA`'s own methods; the adapter and builder
     * each hold their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<SimpleQA> ADAPTER = new SimpleQAAdapter();

    /**
     * Parcels go through `ADAPTER`, so parcelling round-trips the full protobuf encoding, nested
     * messages and unknown fields included.
     */
    public static final Parcelable.Creator<SimpleQA> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Assigned in the static block, which runs after the inline static initialisers above and
     * below it, in textual order.
     */
    public static final SimpleQAType DEFAULT_QTYPE;

    public static final String DEFAULT_QUESTION = "";

    public static final Boolean DEFAULT_JUDGE;

    /**
     * The builder assigns this to `answer`, so a decoded message lacking tag 15 reports 0 rather
     * than null.
     */
    public static final Integer DEFAULT_ANSWER = 0;

    public static final SimpleQAShowTemplateType DEFAULT_SHOW_TEMPLATE;

    public static final Boolean DEFAULT_HAS_BRANCH;

    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.SimpleQAType#ADAPTER"
    )
    public final SimpleQAType qtype;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question;

    /**
     * Repeated fields are never null on an instance, because the constructor replaces them with
     * immutable copies.
     */
    @WireField(
            tag = 13,
            adapter = "com.edu.daliai.middle.common.cms.SimpleQAOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SimpleQAOption> options;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean judge;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer answer;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> multi_answer;

    @WireField(
            tag = 17,
            adapter = "com.edu.daliai.middle.common.SimpleQAShowTemplateType#ADAPTER"
    )
    public final SimpleQAShowTemplateType show_template;

    @WireField(
            tag = 18,
            adapter = "com.edu.daliai.middle.common.cms.SimpleQABackground#ADAPTER"
    )
    public final SimpleQABackground background;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_branch;

    /**
     * Tag numbers start at 11 rather than 1; encode and decode both rely on these exact numbers,
     * so changing one breaks compatibility with existing encoded data.
     */
    @WireField(
            tag = 20,
            adapter = "com.edu.daliai.middle.common.cms.SimpleQABranch#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SimpleQABranch> branches;

    public SimpleQA(SimpleQAType qtype, String question, List<SimpleQAOption> options, Boolean judge, Integer answer, List<Integer> multi_answer, SimpleQAShowTemplateType show_template, SimpleQABackground background, Boolean has_branch, List<SimpleQABranch> branches) {
        // Convenience form with no unknown fields.
        this(qtype, question, options, judge, answer, multi_answer, show_template, background, has_branch, branches, ByteString.EMPTY);
    }

    public SimpleQA(SimpleQAType qtype, String question, List<SimpleQAOption> options, Boolean judge, Integer answer, List<Integer> multi_answer, SimpleQAShowTemplateType show_template, SimpleQABackground background, Boolean has_branch, List<SimpleQABranch> branches, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.qtype = qtype;
        this.question = question;
        // `Internal.immutableCopyOf` rejects a null list or null elements and stores an
        // unmodifiable copy, so later changes to the caller's list do not affect this message.
        this.options = Internal.immutableCopyOf("options", options);
        this.judge = judge;
        // Scalar, enum and nested-message fields are stored as given and may be null, which the
        // adapter skips on encode.
        this.answer = answer;
        this.multi_answer = Internal.immutableCopyOf("multi_answer", multi_answer);
        this.show_template = show_template;
        this.background = background;
        this.has_branch = has_branch;
        this.branches = Internal.immutableCopyOf("branches", branches);
    }

    public SimpleQABuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28056);
        if (proxyResult.isSupported) {
            return (SimpleQABuilder)proxyResult.result;
        } else {
            SimpleQABuilder builder = new SimpleQABuilder();
            builder.qtype = this.qtype;
            builder.question = this.question;
            // The lists are copied into mutable lists, so adding to `builder.options` does not
            // touch this instance's immutable list.
            builder.options = Internal.copyOf(this.options);
            builder.judge = this.judge;
            builder.answer = this.answer;
            builder.multi_answer = Internal.copyOf(this.multi_answer);
            builder.show_template = this.show_template;
            builder.background = this.background;
            builder.has_branch = this.has_branch;
            builder.branches = Internal.copyOf(this.branches);
            // Carrying unknown fields makes `newBuilder().build()` equal to this instance.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28057);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof SimpleQA)) {
            return false;
        } else {
            SimpleQA o = (SimpleQA)other;
            // Checks unknown fields first and then each field in tag order, stopping at the first
            // mismatch. Lists use `equals` directly because they are never null, and nullable
            // fields use `Internal.equals`. `background` and the list elements are compared with
            // their own `equals`.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.qtype, o.qtype) ? false : (!Internal.equals(this.question, o.question) ? false : (!this.options.equals(o.options) ? false : (!Internal.equals(this.judge, o.judge) ? false : (!Internal.equals(this.answer, o.answer) ? false : (!this.multi_answer.equals(o.multi_answer) ? false : (!Internal.equals(this.show_template, o.show_template) ? false : (!Internal.equals(this.background, o.background) ? false : (!Internal.equals(this.has_branch, o.has_branch) ? false : this.branches.equals(o.branches))))))))));
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28058);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // Cached in the inherited `hashCode` field, with 0 meaning "not computed". Each step
            // multiplies by 37 and adds the next field's hash, with null counting as 0. For
            // example, unknown-field hash h and a null `qtype` give h*37 after the first step.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.qtype != null ? this.qtype.hashCode() : 0);
                result = result * 37 + (this.question != null ? this.question.hashCode() : 0);
                result = result * 37 + this.options.hashCode();
                result = result * 37 + (this.judge != null ? this.judge.hashCode() : 0);
                result = result * 37 + (this.answer != null ? this.answer.hashCode() : 0);
                result = result * 37 + this.multi_answer.hashCode();
                result = result * 37 + (this.show_template != null ? this.show_template.hashCode() : 0);
                result = result * 37 + (this.background != null ? this.background.hashCode() : 0);
                result = result * 37 + (this.has_branch != null ? this.has_branch.hashCode() : 0);
                result = result * 37 + this.branches.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28059);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.qtype != null) {
                builder.append(", qtype=");
                builder.append(this.qtype);
            }

            if (this.question != null) {
                builder.append(", question=");
                builder.append(this.question);
            }

            // Empty lists are omitted, just as null scalars are, so a default instance prints only
            // the fields that hold a value.
            if (!this.options.isEmpty()) {
                builder.append(", options=");
                builder.append(this.options);
            }

            if (this.judge != null) {
                builder.append(", judge=");
                builder.append(this.judge);
            }

            if (this.answer != null) {
                builder.append(", answer=");
                builder.append(this.answer);
            }

            if (!this.multi_answer.isEmpty()) {
                builder.append(", multi_answer=");
                builder.append(this.multi_answer);
            }

            if (this.show_template != null) {
                builder.append(", show_template=");
                builder.append(this.show_template);
            }

            if (this.background != null) {
                builder.append(", background=");
                builder.append(this.background);
            }

            if (this.has_branch != null) {
                builder.append(", has_branch=");
                builder.append(this.has_branch);
            }

            if (!this.branches.isEmpty()) {
                builder.append(", branches=");
                builder.append(this.branches);
            }

            // The leading ", " from the first appended field is replaced with "SimpleQA{". For
            // example, ", question=Q" becomes "SimpleQA{question=Q}".
            return builder.replace(0, 2, "SimpleQA{").append('}').toString();
        }
    }

    static {
        // These are the enum constants a fresh builder starts from.
        DEFAULT_QTYPE = SimpleQAType.SimpleQATypeUnknown;
        DEFAULT_JUDGE = false;
        DEFAULT_SHOW_TEMPLATE = SimpleQAShowTemplateType.SimpleQAShowTemplateTypeUnknown;
        // This reuses the same `Boolean` false, so both boolean defaults start false.
        DEFAULT_HAS_BRANCH = DEFAULT_JUDGE;
    }

    private static final class SimpleQAAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        SimpleQAAdapter() {
            // `LENGTH_DELIMITED` means this message is length-prefixed wherever it is nested.
            super(FieldEncoding.LENGTH_DELIMITED, SimpleQA.class);
        }

        public int encodedSize(SimpleQA value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28064);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // The sum must equal what `encode` writes. Each repeated field is sized through
                // `asRepeated()` over the whole list, and the unknown-field bytes are added at the
                // end.
                return SimpleQAType.ADAPTER.encodedSizeWithTag(11, value.qtype) + STRING.encodedSizeWithTag(12, value.question) + SimpleQAOption.ADAPTER.asRepeated().encodedSizeWithTag(13, value.options) + BOOL.encodedSizeWithTag(14, value.judge) + INT32.encodedSizeWithTag(15, value.answer) + INT32.asRepeated().encodedSizeWithTag(16, value.multi_answer) + SimpleQAShowTemplateType.ADAPTER.encodedSizeWithTag(17, value.show_template) + SimpleQABackground.ADAPTER.encodedSizeWithTag(18, value.background) + BOOL.encodedSizeWithTag(19, value.has_branch) + SimpleQABranch.ADAPTER.asRepeated().encodedSizeWithTag(20, value.branches) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, SimpleQA value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28065).isSupported) {
                // Fields are written in ascending tag order, 11 through 20, with unknown bytes
                // last. Null singular values and empty lists write nothing.
                SimpleQAType.ADAPTER.encodeWithTag(writer, 11, value.qtype);
                STRING.encodeWithTag(writer, 12, value.question);
                SimpleQAOption.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.options);
                BOOL.encodeWithTag(writer, 14, value.judge);
                INT32.encodeWithTag(writer, 15, value.answer);
                INT32.asRepeated().encodeWithTag(writer, 16, value.multi_answer);
                SimpleQAShowTemplateType.ADAPTER.encodeWithTag(writer, 17, value.show_template);
                SimpleQABackground.ADAPTER.encodeWithTag(writer, 18, value.background);
                BOOL.encodeWithTag(writer, 19, value.has_branch);
                SimpleQABranch.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.branches);
                writer.writeBytes(value.unknownFields());
            }
        }

        public SimpleQA decodeQA(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28066);
            if (proxyResult.isSupported) {
                return (SimpleQA)proxyResult.result;
            } else {
                SimpleQABuilder builder = new SimpleQABuilder();
                // The token pairs with `endMessageAndGetUnknownFields` to bound reading to this
                // message's bytes.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // -1 means the message is exhausted. Unknown fields gathered so far are
                    // attached and the builder is built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildQA();
                    }

                    switch(tag) {
                        case 11:
                            try {
                                // An enum number with no matching `SimpleQAType` constant throws
                                // `EnumConstantNotFoundException`. It is then kept as a varint
                                // unknown field under tag 11, so re-encoding keeps the number,
                                // while `qtype` stays at its previous value.
                                builder.setQtype(SimpleQAType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            }
                            break;
                        case 12:
                            builder.setQuestion(STRING.decode(reader));
                            break;
                        case 13:
                            // Each occurrence of tag 13 appends one decoded option, so repeated
                            // entries accumulate in wire order.
                            builder.options.add(SimpleQAOption.ADAPTER.decode(reader));
                            break;
                        case 14:
                            builder.setJudge(BOOL.decode(reader));
                            break;
                        case 15:
                            // Singular fields take the last value seen when a tag repeats.
                            builder.setAnswer(INT32.decode(reader));
                            break;
                        case 16:
                            // Each decoded int is appended, building `multi_answer` in wire order.
                            builder.multi_answer.add(INT32.decode(reader));
                            break;
                        case 17:
                            try {
                                // Same fallback as tag 11: an unrecognised template number becomes
                                // a tag-17 varint unknown field, and `show_template` keeps its
                                // default.
                                builder.setShowTemplate(SimpleQAShowTemplateType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            }
                            break;
                        case 18:
                            // A second tag 18 replaces the earlier background rather than merging
                            // with it.
                            builder.setBackground(SimpleQABackground.ADAPTER.decode(reader));
                            break;
                        case 19:
                            builder.setHasBranch(BOOL.decode(reader));
                            break;
                        case 20:
                            builder.branches.add(SimpleQABranch.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are retained by the reader for
                            // `endMessageAndGetUnknownFields`.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public SimpleQA redactQA(SimpleQA value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28067);
            if (proxyResult.isSupported) {
                return (SimpleQA)proxyResult.result;
            } else {
                // Works on a copy from `newBuilder`, so the input message is left unchanged.
                SimpleQABuilder builder = value.newBuilder();
                // Replaces each option in the builder's list with its redacted form via
                // `SimpleQAOption.ADAPTER`.
                Internal.redactElements(builder.options, SimpleQAOption.ADAPTER);
                // The null check is needed because `background` has no default and may be absent.
                if (builder.background != null) {
                    builder.background = SimpleQABackground.ADAPTER.redact(builder.background);
                }

                Internal.redactElements(builder.branches, SimpleQABranch.ADAPTER);
                // Unknown fields are dropped. Strings, enums, booleans and ints carry no redaction
                // and pass through unchanged.
                builder.clearUnknownFields();
                return builder.buildQA();
            }
        }

        /**
         * Untyped bridges from the raw `ProtoAdapter` API to the typed methods; each casts and
         * delegates.
         */
        public Object redact(Object value) {
            return this.redactQA((SimpleQA)value);
        }

        public Object decode(ProtoReader reader) throws IOException {
            return this.decodeQA(reader);
        }

        public void encode(ProtoWriter writer, Object value) throws IOException {
            this.encode(writer, (SimpleQA)value);
        }

        public int encodedSize(Object value) {
            return this.encodedSize((SimpleQA)value);
        }
    }

    public static final class SimpleQABuilder extends Message.Builder<SimpleQA, SimpleQABuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable, so decoding can append straight to the lists and `redactQA` can
         * reassign `background`.
         */
        public SimpleQAType qtype;
        public String question;
        public List<SimpleQAOption> options;
        public Boolean judge;
        public Integer answer;
        public List<Integer> multi_answer;
        public SimpleQAShowTemplateType show_template;
        public SimpleQABackground background;
        public Boolean has_branch;
        public List<SimpleQABranch> branches;

        /**
         * `background` is the only field left null by default. The lists start empty and mutable
         * so the decoder can append to them.
         */
        public SimpleQABuilder() {
            this.qtype = SimpleQA.DEFAULT_QTYPE;
            this.question = "";
            this.judge = SimpleQA.DEFAULT_JUDGE;
            this.answer = SimpleQA.DEFAULT_ANSWER;
            this.show_template = SimpleQA.DEFAULT_SHOW_TEMPLATE;
            this.has_branch = SimpleQA.DEFAULT_HAS_BRANCH;
            this.options = Internal.newMutableList();
            this.multi_answer = Internal.newMutableList();
            this.branches = Internal.newMutableList();
        }

        public SimpleQABuilder setQtype(SimpleQAType qtype) {
            this.qtype = qtype;
            return this;
        }

        public SimpleQABuilder setQuestion(String question) {
            this.question = question;
            return this;
        }

        public SimpleQABuilder setJudge(Boolean judge) {
            this.judge = judge;
            return this;
        }

        public SimpleQABuilder setAnswer(Integer answer) {
            this.answer = answer;
            return this;
        }

        public SimpleQABuilder setShowTemplate(SimpleQAShowTemplateType show_template) {
            this.show_template = show_template;
            return this;
        }

        public SimpleQABuilder setBackground(SimpleQABackground background) {
            this.background = background;
            return this;
        }

        public SimpleQABuilder setHasBranch(Boolean has_branch) {
            this.has_branch = has_branch;
            return this;
        }

        /**
         * Passing the mutable lists is safe because the constructor takes immutable copies, so the
         * builder can keep changing after building.
         */
        public SimpleQA buildQA() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28063);
            if (proxyResult.isSupported) {
                return (SimpleQA)proxyResult.result;
            } else {
                return new SimpleQA(this.qtype, this.question, this.options, this.judge, this.answer, this.multi_answer, this.show_template, this.background, this.has_branch, this.branches, super.buildUnknownFields());
            }
        }

        public SimpleQA build() {
            return this.buildQA();
        }
    }
}
