/*
 * Defines an immutable protobuf message with seven fields: three strings, three int32s and a
 * repeated string list, under tags 1 to 7. Instances are built through the nested Builder and
 * turned to and from wire bytes by the nested Adapter. Decoding fills a fresh Builder tag by tag
 * and calls buildFlattenQuestion, while encoding and size computation walk the same tags in
 * numeric order and then append the unknown fields kept from the input. Most methods first call
 * PatchProxy.proxy with changeQuickRedirect and a per-method id, and when the result reports
 * isSupported they return that result and skip their own body.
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

public final class FlattenQuestion extends AndroidMessage<FlattenQuestion, FlattenQuestion.Builder> {
    /**
     * One shared adapter for the class; CREATOR is made from it too, so parceling goes through the
     * same protobuf encoding.
     */
    public static final ProtoAdapter<FlattenQuestion> ADAPTER = new Adapter();
    public static final String DEFAULT_ANSWER_ID = "";
    public static final Integer DEFAULT_ANSWER_TYPE = 0;
    public static final String DEFAULT_HINT = "";
    /**
     * Assigned in the static block below together with DEFAULT_MINI_QUESTION_INDEX, so both hold
     * the same boxed 0.
     */
    public static final Integer DEFAULT_LITTLE_QUESTION_INDEX;
    public static final Integer DEFAULT_MINI_QUESTION_INDEX;
    public static final String DEFAULT_REMARK = "";
    public static final Parcelable.Creator<FlattenQuestion> CREATOR = com.squareup.wire.AndroidMessage.newCreator(ADAPTER);
    /**
     * Static hook passed to PatchProxy.proxy by each patchable method; whenever that call reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String answer_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer answer_type;
    /**
     * Repeated tag 3, so each occurrence on the wire adds one element, in the order read.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> answer_res;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String hint;
    /**
     * Declared before mini_question_index but carries tag 7 against its tag 6; the constructors,
     * encoder and size computation follow tag order, which is why remark, mini_question_index and
     * little_question_index are the last three arguments.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer little_question_index;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer mini_question_index;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String remark;

    static {
        Integer num = 0;
        DEFAULT_MINI_QUESTION_INDEX = num;
        DEFAULT_LITTLE_QUESTION_INDEX = num;
    }

    /**
     * Convenience form that builds the message with no unknown fields.
     */
    public FlattenQuestion(String answer_id, Integer answer_type, List<String> answer_res, String hint, String remark, Integer mini_question_index, Integer little_question_index) {
        this(answer_id, answer_type, answer_res, hint, remark, mini_question_index, little_question_index, ByteString.EMPTY);
    }

    public FlattenQuestion(String answer_id, Integer answer_type, List<String> answer_res, String hint, String remark, Integer mini_question_index, Integer little_question_index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.answer_id = answer_id;
        this.answer_type = answer_type;
        // The list goes through Internal.immutableCopyOf, so answer_res can't be modified through
        // this message.
        this.answer_res = Internal.immutableCopyOf("answer_res", answer_res);
        this.hint = hint;
        this.remark = remark;
        this.mini_question_index = mini_question_index;
        this.little_question_index = little_question_index;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field back into a Builder so a changed copy can be built. The list goes
        // through Internal.copyOf to give the builder a list it can append to, and unknown fields
        // are carried across too, which redactMessage then clears.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28445);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.answerId = this.answer_id;
        builder.answerType = this.answer_type;
        builder.answerRes = Internal.copyOf(this.answer_res);
        builder.hint = this.hint;
        builder.remark = this.remark;
        builder.mini_question_index = this.mini_question_index;
        builder.little_question_index = this.little_question_index;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28446);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof FlattenQuestion)) {
            return false;
        }
        FlattenQuestion o = (FlattenQuestion) other;
        // Unknown fields take part, so two messages with equal known values but different unknown
        // bytes are not equal; Internal.equals counts two nulls as equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.answer_id, o.answer_id) && Internal.equals(this.answer_type, o.answer_type) && this.answer_res.equals(o.answer_res) && Internal.equals(this.hint, o.hint) && Internal.equals(this.remark, o.remark) && Internal.equals(this.mini_question_index, o.mini_question_index) && Internal.equals(this.little_question_index, o.little_question_index);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28447);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // this.hashCode is the cache held by the Message base, where 0 means not yet computed, so
        // a message whose hash really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each field is folded in as result * 37 + fieldHash, with null counting as 0, in the
        // order unknownFields, answer_id, answer_type, answer_res, hint, remark,
        // mini_question_index, little_question_index. With unknown-field hash h0, every other
        // field null and answer_res empty (list hash 1), the result is h0 * 37^7 + 37^4, and int
        // overflow wraps silently.
        int result = ((((unknownFields().hashCode() * 37) + (this.answer_id != null ? this.answer_id.hashCode() : 0)) * 37) + (this.answer_type != null ? this.answer_type.hashCode() : 0)) * 37;
        int result2 = (result + this.answer_res.hashCode()) * 37;
        int result3 = (((((((result2 + (this.hint != null ? this.hint.hashCode() : 0)) * 37) + (this.remark != null ? this.remark.hashCode() : 0)) * 37) + (this.mini_question_index != null ? this.mini_question_index.hashCode() : 0)) * 37) + (this.little_question_index != null ? this.little_question_index.hashCode() : 0));
        // cache the computed hash
        this.hashCode = result3;
        return result3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28448);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null field, and answer_res only when non-empty, is appended after a leading ",
        // ". The replace below then swaps those first two characters for the class name and brace,
        // so only answer_id "a" set gives FlattenQuestion{answer_id=a}. When nothing was appended,
        // replace on the empty builder only inserts the prefix, giving FlattenQuestion{}.
        StringBuilder builder = new StringBuilder();
        if (this.answer_id != null) {
            builder.append(", answer_id=");
            builder.append(this.answer_id);
        }
        if (this.answer_type != null) {
            builder.append(", answer_type=");
            builder.append(this.answer_type);
        }
        if (!this.answer_res.isEmpty()) {
            builder.append(", answer_res=");
            builder.append(this.answer_res);
        }
        if (this.hint != null) {
            builder.append(", hint=");
            builder.append(this.hint);
        }
        if (this.remark != null) {
            builder.append(", remark=");
            builder.append(this.remark);
        }
        if (this.mini_question_index != null) {
            builder.append(", mini_question_index=");
            builder.append(this.mini_question_index);
        }
        if (this.little_question_index != null) {
            builder.append(", little_question_index=");
            builder.append(this.little_question_index);
        }
        StringBuilder replace = builder.replace(0, 2, "FlattenQuestion{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable holder filled by decodeMessage and by newBuilder. Its field names differ from the
     * message's, such as answerId for answer_id, but map one to one in buildFlattenQuestion.
     */
    public static final class Builder extends Message.Builder<FlattenQuestion, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> answerRes;
        public String remark;
        /**
         * A fresh builder holds "" for strings and 0 for the integers, so a field absent from
         * decoded input ends up with that default rather than null.
         */
        public String answerId = "";
        public Integer answerType = 0;
        public String hint = "";
        public Integer mini_question_index = 0;
        public Integer little_question_index = 0;

        /**
         * Resets remark and both indexes to the same defaults the field initializers gave. It also
         * creates the mutable list that decoding appends to through answerRes.add.
         */
        public Builder() {
            this.remark = "";
            this.mini_question_index = FlattenQuestion.DEFAULT_MINI_QUESTION_INDEX;
            this.little_question_index = FlattenQuestion.DEFAULT_LITTLE_QUESTION_INDEX;
            this.answerRes = Internal.newMutableList();
        }

        /**
         * Each setter stores its value as given, null included, and returns this for chaining; a
         * null set here reaches the message, where toString skips it and hashCode counts it as 0.
         */
        public Builder setAnswerId(String answerId) {
            this.answerId = answerId;
            return this;
        }

        public Builder setAnswerType(Integer answerType) {
            this.answerType = answerType;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setMiniQuestionIndex(Integer miniQuestionIndex) {
            this.mini_question_index = miniQuestionIndex;
            return this;
        }

        public Builder setLittleQuestionIndex(Integer littleQuestionIndex) {
            this.little_question_index = littleQuestionIndex;
            return this;
        }

        public FlattenQuestion buildFlattenQuestion() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28450);
            // Hands the builder's list to the constructor, which wraps it with
            // Internal.immutableCopyOf, together with the unknown fields gathered by
            // addUnknownFields.
            return proxy.isSupported ? (FlattenQuestion) proxy.result : new FlattenQuestion(this.answerId, this.answerType, this.answerRes, this.hint, this.remark, this.mini_question_index, this.little_question_index, super.buildUnknownFields());
        }

        @Override
        public FlattenQuestion build() {
            // Delegates, so build() and the adapter's direct calls share one patchable path.
            return buildFlattenQuestion();
        }
    }

    private static final class Adapter extends ProtoAdapter<FlattenQuestion> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED because a message is written as a length-prefixed run of bytes when
            // nested.
            super(FieldEncoding.LENGTH_DELIMITED, FlattenQuestion.class);
        }

        @Override
        public FlattenQuestion decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, FlattenQuestion value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(FlattenQuestion value) {
            return computeSize(value);
        }

        @Override
        public FlattenQuestion redact(FlattenQuestion value) {
            return redactMessage(value);
        }

        /**
         * Must mirror encodeMessage field for field: the encoded size of each tag plus the raw
         * length of the unknown bytes, since the writer emits those unchanged. A field added to
         * one method but not the other makes the declared length disagree with the bytes written.
         */
        public int computeSize(FlattenQuestion value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28451);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.answer_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.answer_type) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.answer_res) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.hint) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.remark) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.mini_question_index) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.little_question_index) + value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, FlattenQuestion value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28452).isSupported) {
                return;
            }
            // Tags go out in numeric order 1 to 7, with the unknown fields appended last as raw
            // bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.answer_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.answer_type);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.answer_res);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.hint);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.remark);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.mini_question_index);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.little_question_index);
            writer.writeBytes(value.unknownFields());
        }

        public FlattenQuestion decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28453);
            if (proxy.isSupported) {
                return (FlattenQuestion) proxy.result;
            }
            // Starting from a default builder means tags missing from the input keep "" or 0
            // instead of null.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes, and only then are the unknown fields
                // collected and the message built.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildFlattenQuestion();
                }
                switch (nextTag) {
                    // A scalar tag seen twice keeps its last value, because each setter
                    // overwrites.
                    case 1:
                        builder.setAnswerId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setAnswerType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        // The repeated field appends instead, so three tag-3 entries give a
                        // three-element list.
                        builder.answerRes.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setHint(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setRemark(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setMiniQuestionIndex(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setLittleQuestionIndex(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read and held by the reader, which returns them
                        // through endMessageAndGetUnknownFields at the end.
                        reader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        public FlattenQuestion redactMessage(FlattenQuestion value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28454);
            if (proxy.isSupported) {
                return (FlattenQuestion) proxy.result;
            }
            // No field is marked redacted, so every known value is kept and only the unknown
            // fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildFlattenQuestion();
        }
    }
}
