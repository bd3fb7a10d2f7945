/*
 * Defines a protocol-buffer message for one answer in a tree of answers, with nested answers held
 * as child nodes of the same type, and converts it to and from the wire format and Android
 * parcels. Instances are immutable: the builder collects values, and buildNode copies them into a
 * new node. AnswerNodeAdapter encodes field by field in tag order, and its decoder fills a
 * builder, so any change to a field has to be mirrored in the constructor, newBuilder, equals,
 * hashCode, toString, the builder and all four adapter methods. Almost every method first asks
 * PatchProxy whether to return its result instead of running its own body.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.StudentComponentActionResult;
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
 * Nodes nest through sub_answers, so one message can hold a whole tree, and encoding, decoding and
 * redaction all recurse through ADAPTER.
 */
public final class AnswerNode extends AndroidMessage<AnswerNode, AnswerNode.AnswerNodeBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; the nested classes each have their own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<AnswerNode> ADAPTER = new AnswerNodeAdapter();

    /**
     * Parcels are written and read through ADAPTER. This line must stay below ADAPTER's
     * declaration, because static fields initialise in text order and CREATOR would otherwise be
     * built from a null adapter.
     */
    public static final Parcelable.Creator<AnswerNode> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are the zero values of each field type, and the builder starts from the same
     * values.
     */
    public static final String DEFAULT_ITEM_ID = "";

    public static final Integer DEFAULT_SUB_INDEX = 0;

    public static final StudentComponentActionResult DEFAULT_STU_RESULT = StudentComponentActionResult.StudentComponentActionResultUnknown;

    public static final Integer DEFAULT_QUESTION_TYPE = 0;

    public static final String DEFAULT_VOICE_ANSWER_URL = "";

    public static final Integer DEFAULT_VOICE_EXAM_SCORE = 0;

    /**
     * Tag numbers identify fields in encoded bytes. Changing or reusing a tag makes previously
     * encoded messages decode into the wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String item_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sub_index;

    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.StudentComponentActionResult#ADAPTER"
    )
    public final StudentComponentActionResult stu_result;

    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.student.UserAnswer#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserAnswer> answers;

    /**
     * Repeated and self-typed: each element is a full AnswerNode with its own answers and
     * sub_answers.
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.student.AnswerNode#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AnswerNode> sub_answers;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer question_type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String voice_answer_url;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer voice_exam_score;

    public AnswerNode(String item_id, Integer sub_index, StudentComponentActionResult stu_result, List<UserAnswer> answers, List<AnswerNode> sub_answers, Integer question_type, String voice_answer_url, Integer voice_exam_score) {
        // Used when there are no unknown fields to carry over, such as when a node is built
        // directly rather than decoded.
        this(item_id, sub_index, stu_result, answers, sub_answers, question_type, voice_answer_url, voice_exam_score, ByteString.EMPTY);
    }

    public AnswerNode(String item_id, Integer sub_index, StudentComponentActionResult stu_result, List<UserAnswer> answers, List<AnswerNode> sub_answers, Integer question_type, String voice_answer_url, Integer voice_exam_score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item_id = item_id;
        this.sub_index = sub_index;
        this.stu_result = stu_result;
        // Wire's immutableCopyOf rejects a null list, so callers must pass an empty list rather
        // than null. The stored lists cannot be modified afterwards.
        this.answers = Internal.immutableCopyOf("answers", answers);
        this.sub_answers = Internal.immutableCopyOf("sub_answers", sub_answers);
        this.question_type = question_type;
        this.voice_answer_url = voice_answer_url;
        this.voice_exam_score = voice_exam_score;
    }

    @Override
    public AnswerNodeBuilder newBuilder() {
        // When PatchProxy reports the call as supported, its result is returned and the rest of
        // the method is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28321);
        if (proxyResult.isSupported) {
            return (AnswerNodeBuilder) proxyResult.result;
        }
        AnswerNodeBuilder builder = new AnswerNodeBuilder();
        builder.itemId = item_id;
        builder.subIndex = sub_index;
        builder.stuResult = stu_result;
        // A mutable copy, so adding to the builder's lists never changes this immutable node.
        builder.answers = Internal.copyOf(this.answers);
        builder.subAnswers = Internal.copyOf(this.sub_answers);
        builder.questionType = question_type;
        builder.voiceAnswerUrl = voice_answer_url;
        builder.voiceExamScore = voice_exam_score;
        // Carries bytes for tags this class does not know, so a decode, edit and re-encode cycle
        // keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28322);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof AnswerNode)) {
            return false;
        }
        AnswerNode o = (AnswerNode) other;
        // Unknown fields take part in equality, so two nodes with the same known values but
        // different extra bytes are not equal. The list comparisons recurse into child nodes.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(item_id, o.item_id)
            && Internal.equals(sub_index, o.sub_index)
            && Internal.equals(stu_result, o.stu_result)
            && answers.equals(o.answers)
            && sub_answers.equals(o.sub_answers)
            && Internal.equals(question_type, o.question_type)
            && Internal.equals(voice_answer_url, o.voice_answer_url)
            && Internal.equals(voice_exam_score, o.voice_exam_score);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28323);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The inherited hashCode field caches the result, with zero meaning not yet computed. A
        // hash that really works out to 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, if the unknown-field hash is 0 and item_id is null, the result after
            // this line is 0*37+0=0.
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (sub_index != null ? sub_index.hashCode() : 0);
            result = result * 37 + (stu_result != null ? stu_result.hashCode() : 0);
            result = result * 37 + answers.hashCode();
            result = result * 37 + sub_answers.hashCode();
            result = result * 37 + (question_type != null ? question_type.hashCode() : 0);
            result = result * 37 + (voice_answer_url != null ? voice_answer_url.hashCode() : 0);
            result = result * 37 + (voice_exam_score != null ? voice_exam_score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28324);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", ", and empty lists are skipped.
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (sub_index != null) builder.append(", sub_index=").append(sub_index);
        if (stu_result != null) builder.append(", stu_result=").append(stu_result);
        if (!answers.isEmpty()) builder.append(", answers=").append(answers);
        if (!sub_answers.isEmpty()) builder.append(", sub_answers=").append(sub_answers);
        if (question_type != null) builder.append(", question_type=").append(question_type);
        if (voice_answer_url != null) builder.append(", voice_answer_url=").append(voice_answer_url);
        if (voice_exam_score != null) builder.append(", voice_exam_score=").append(voice_exam_score);
        // Replacing the first two characters swaps the leading ", " for the class name. When
        // nothing was appended, replace clamps to the empty buffer and the result is
        // "AnswerNode{}".
        return builder.replace(0, 2, "AnswerNode{").append('}').toString();
    }

    public static final class AnswerNodeBuilder extends com.squareup.wire.Message.Builder<AnswerNode, AnswerNode.AnswerNodeBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts as an empty string, which matches DEFAULT_ITEM_ID, so a node built without
         * setItemId has "" rather than null.
         */
        public String itemId = "";

        public Integer subIndex;

        public StudentComponentActionResult stuResult;

        public List<UserAnswer> answers;

        public List<AnswerNode> subAnswers;

        public Integer questionType;

        public String voiceAnswerUrl;

        public Integer voiceExamScore;

        /**
         * Starting from the defaults means a decoded message that lacks a tag still gets the zero
         * value rather than null.
         */
        public AnswerNodeBuilder() {
            this.subIndex = DEFAULT_SUB_INDEX;
            this.stuResult = StudentComponentActionResult.StudentComponentActionResultUnknown;
            this.questionType = DEFAULT_QUESTION_TYPE;
            this.voiceAnswerUrl = DEFAULT_VOICE_ANSWER_URL;
            this.voiceExamScore = DEFAULT_VOICE_EXAM_SCORE;
            // These lists are appended to directly by the decoder, because the builder has no
            // setters for them.
            this.answers = Internal.newMutableList();
            this.subAnswers = Internal.newMutableList();
        }

        public AnswerNodeBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public AnswerNodeBuilder setSubIndex(Integer subIndex) {
            this.subIndex = subIndex;
            return this;
        }

        public AnswerNodeBuilder setStuResult(StudentComponentActionResult stuResult) {
            this.stuResult = stuResult;
            return this;
        }

        public AnswerNodeBuilder setQuestionType(Integer questionType) {
            this.questionType = questionType;
            return this;
        }

        public AnswerNodeBuilder setVoiceAnswerUrl(String voiceAnswerUrl) {
            this.voiceAnswerUrl = voiceAnswerUrl;
            return this;
        }

        public AnswerNodeBuilder setVoiceExamScore(Integer voiceExamScore) {
            this.voiceExamScore = voiceExamScore;
            return this;
        }

        public AnswerNode buildNode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28327);
            if (proxyResult.isSupported) {
                return (AnswerNode) proxyResult.result;
            }
            // The lists are copied into immutable lists here, so the builder can keep being used
            // after building.
            return new AnswerNode(itemId, subIndex, stuResult, answers, subAnswers, questionType, voiceAnswerUrl, voiceExamScore, super.buildUnknownFields());
        }

        @Override
        public AnswerNode build() {
            // Routes through buildNode, so the patch check there also applies to build.
            return buildNode();
        }
    }

    private static final class AnswerNodeAdapter extends ProtoAdapter<AnswerNode> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerNodeAdapter() {
            // Nested messages are written as length-prefixed bytes, which lets the decoder find
            // where a child node ends.
            super(FieldEncoding.LENGTH_DELIMITED, AnswerNode.class);
        }

        @Override
        public int encodedSize(AnswerNode value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28328);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must add up exactly what encode writes. Wire writes nothing for a null field and
            // counts it as 0. A repeated field adds a tag and length for every element, so the
            // size of a deep tree comes from recursive calls through sub_answers.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.item_id)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.sub_index)
                + StudentComponentActionResult.ADAPTER.encodedSizeWithTag(3, value.stu_result)
                + UserAnswer.ADAPTER.asRepeated().encodedSizeWithTag(4, value.answers)
                + AnswerNode.ADAPTER.asRepeated().encodedSizeWithTag(5, value.sub_answers)
                + ProtoAdapter.INT32.encodedSizeWithTag(6, value.question_type)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.voice_answer_url)
                + ProtoAdapter.INT32.encodedSizeWithTag(8, value.voice_exam_score)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnswerNode value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28329).isSupported) {
                return;
            }
            // Fields are written in tag order, and unknown fields are appended last as raw bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sub_index);
            StudentComponentActionResult.ADAPTER.encodeWithTag(writer, 3, value.stu_result);
            UserAnswer.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.answers);
            AnswerNode.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.sub_answers);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.question_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.voice_answer_url);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.voice_exam_score);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnswerNode decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28330);
            if (proxyResult.isSupported) {
                return (AnswerNode) proxyResult.result;
            }
            AnswerNodeBuilder builder = new AnswerNodeBuilder();
            // The token marks where this message starts. It must be passed back to
            // endMessageAndGetUnknownFields, or a nested decode would read past its child's end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A scalar tag that appears more than once overwrites the earlier value,
                        // so the last occurrence wins.
                        builder.setItemId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setSubIndex(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        try {
                            builder.setStuResult(StudentComponentActionResult.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        // Each occurrence of tag 4 adds one element, so the order of elements on
                        // the wire becomes the list order.
                        builder.answers.add(UserAnswer.ADAPTER.decode(reader));
                        break;
                    case 5:
                        // Recursive decode of a child node. Its own beginMessage and endMessage
                        // calls bound it within this message's bytes.
                        builder.subAnswers.add(AnswerNode.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setQuestionType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setVoiceAnswerUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setVoiceExamScore(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is skipped by the reader and recorded, then
                        // collected below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The unknown fields are attached before building so they end up in the node's
            // unknownFields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildNode();
        }

        @Override
        public AnswerNode redact(AnswerNode value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28331);
            if (proxyResult.isSupported) {
                return (AnswerNode) proxyResult.result;
            }
            // Starts from a builder copy, so the original node is left unchanged.
            AnswerNodeBuilder builder = value.newBuilder();
            // Every element is redacted through its own adapter, which for sub_answers recurses
            // down the tree. Scalar fields are kept because none is marked for redaction.
            Internal.redactElements(builder.answers, UserAnswer.ADAPTER);
            Internal.redactElements(builder.subAnswers, AnswerNode.ADAPTER);
            // Unknown bytes are dropped, because their content cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.buildNode();
        }
    }
}
