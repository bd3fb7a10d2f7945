/*
 * Defines a small protobuf message with a question id and a content string, built on the Wire
 * runtime with Android Parcelable support. Instances are immutable; VoiceExamQuestionBuilder
 * collects values and buildQuestion creates the message, while newBuilder goes the other way for
 * edits. VoiceExamQuestionAdapter writes tags 1 and 2 followed by any unknown fields, and reads
 * them back through a builder, keeping tags it does not know. The non-trivial methods first offer
 * the call to PatchProxy and run their own body only when it does not report the call as
 * supported.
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

import okio.ByteString;

/**
 * The field tags 1 and 2 declared here must match the numbers hard-coded in the adapter.
 */
public final class VoiceExamQuestion extends AndroidMessage<VoiceExamQuestion, VoiceExamQuestion.VoiceExamQuestionBuilder> {
    public static final String DEFAULT_QUESTION_ID = "";
    public static final String DEFAULT_CONTENT = "";
    /**
     * Shared adapter; CREATOR parcels through it, so a parceled copy is the protobuf encoding of
     * the message.
     */
    public static final ProtoAdapter<VoiceExamQuestion> ADAPTER = new VoiceExamQuestionAdapter();
    public static final Parcelable.Creator<VoiceExamQuestion> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * May be null when built through the constructor; the builder and readFrom start from the
     * DEFAULT_ values instead.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String question_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String content;

    public VoiceExamQuestion(String question_id, String content) {
        this(question_id, content, ByteString.EMPTY);
    }

    /**
     * byteString keeps the tags this class does not know, so re-encoding does not lose them.
     */
    public VoiceExamQuestion(String question_id, String content, ByteString byteString) {
        super(ADAPTER, byteString);
        this.question_id = question_id;
        this.content = content;
    }

    @Override
    public VoiceExamQuestionBuilder newBuilder() {
        // When PatchProxy reports isSupported, its result replaces the copy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28781);
        if (proxy.isSupported) {
            return (VoiceExamQuestionBuilder) proxy.result;
        }
        VoiceExamQuestionBuilder voiceExamQuestionBuilder = new VoiceExamQuestionBuilder();
        // The builder names this field questionId while the message uses question_id; both hold
        // the same value.
        voiceExamQuestionBuilder.questionId = this.question_id;
        voiceExamQuestionBuilder.content = this.content;
        // Unknown fields go along so the rebuilt message keeps them.
        voiceExamQuestionBuilder.addUnknownFields(unknownFields());
        return voiceExamQuestionBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28782);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VoiceExamQuestion)) {
            return false;
        }
        VoiceExamQuestion voiceExamQuestion = (VoiceExamQuestion) obj;
        // Unknown fields are compared too, so equal ids and content with different unknown bytes
        // are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(voiceExamQuestion.unknownFields()) && Internal.equals(this.question_id, voiceExamQuestion.question_id) && Internal.equals(this.content, voiceExamQuestion.content);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28783);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reads the cache inherited from Message; 0 means not computed yet, so a hash that truly
        // equals 0 is computed again on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2 = 0;
        // The running value is the unknown-field hash times 37 plus the hash of question_id, or 0
        // if null, then times 37 again; the hash of content, or 0, is added next.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.question_id != null ? this.question_id.hashCode() : 0)) * 37;
        if (this.content != null) {
            i2 = this.content.hashCode();
        }
        // Stored without synchronization; racing callers compute the same number.
        int i3 = hashCode + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28784);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is preceded by ", " so the first one can be overwritten with the
        // prefix.
        StringBuilder sb = new StringBuilder();
        if (this.question_id != null) {
            sb.append(", question_id=");
            sb.append(this.question_id);
        }
        if (this.content != null) {
            sb.append(", content=");
            sb.append(this.content);
        }
        // With only content "a" set, ", content=a" becomes "VoiceExamQuestion{content=a}"; with
        // both fields null the buffer is empty and the result is "VoiceExamQuestion{}".
        StringBuilder replace = sb.replace(0, 2, "VoiceExamQuestion{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable builder used by readFrom and redactMessage; both fields start at the DEFAULT_
     * values, so a decoded message missing a tag holds that default rather than null.
     */
    public static final class VoiceExamQuestionBuilder extends Message.Builder<VoiceExamQuestion, VoiceExamQuestionBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String questionId = "";
        public String content = "";

        public VoiceExamQuestionBuilder setQuestionId(String questionId) {
            this.questionId = questionId;
            return this;
        }

        public VoiceExamQuestionBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public VoiceExamQuestion buildQuestion() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28785);
            // buildUnknownFields supplies whatever addUnknownFields gathered.
            return proxy.isSupported ? (VoiceExamQuestion) proxy.result : new VoiceExamQuestion(this.questionId, this.content, super.buildUnknownFields());
        }

        /**
         * Wire's standard build entry point; forwards to buildQuestion.
         */
        @Override
        public VoiceExamQuestion build() {
            return buildQuestion();
        }
    }

    /**
     * The overridden Wire entry points forward to sizeOf, writeTo, readFrom and redactMessage,
     * which hold the per-field logic.
     */
    private static final class VoiceExamQuestionAdapter extends ProtoAdapter<VoiceExamQuestion> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED because, as a nested field, the message is written behind a length
         * prefix.
         */
        VoiceExamQuestionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VoiceExamQuestion.class);
        }

        @Override
        public VoiceExamQuestion decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, VoiceExamQuestion voiceExamQuestion) throws IOException {
            writeTo(protoWriter, voiceExamQuestion);
        }

        @Override
        public int encodedSize(VoiceExamQuestion voiceExamQuestion) {
            return sizeOf(voiceExamQuestion);
        }

        @Override
        public VoiceExamQuestion redact(VoiceExamQuestion voiceExamQuestion) {
            return redactMessage(voiceExamQuestion);
        }

        /**
         * Must equal the byte count writeTo produces, because Wire writes this number before a
         * nested message; a null field adds 0.
         */
        public int sizeOf(VoiceExamQuestion voiceExamQuestion) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voiceExamQuestion}, this, changeQuickRedirect, false, 28786);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, voiceExamQuestion.question_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, voiceExamQuestion.content) + voiceExamQuestion.unknownFields().size();
        }

        /**
         * Writes tag 1, then tag 2, then the stored unknown bytes unchanged; encodeWithTag skips
         * null strings.
         */
        public void writeTo(ProtoWriter protoWriter, VoiceExamQuestion voiceExamQuestion) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, voiceExamQuestion}, this, changeQuickRedirect, false, 28787).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, voiceExamQuestion.question_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, voiceExamQuestion.content);
                protoWriter.writeBytes(voiceExamQuestion.unknownFields());
            }
        }

        public VoiceExamQuestion readFrom(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28788);
            if (proxy.isSupported) {
                return (VoiceExamQuestion) proxy.result;
            }
            VoiceExamQuestionBuilder voiceExamQuestionBuilder = new VoiceExamQuestionBuilder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close
            // this nesting level.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // A tag of -1 marks the end of this message's bytes; a tag seen twice keeps its
                // later value.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            voiceExamQuestionBuilder.setQuestionId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            voiceExamQuestionBuilder.setContent(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        default:
                            // Unknown tags are buffered by the reader and attached to the builder
                            // at the end.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    voiceExamQuestionBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return voiceExamQuestionBuilder.buildQuestion();
                }
            }
        }

        /**
         * Redaction here only drops unknown fields; question_id and content are kept as they are,
         * since neither field is marked for redaction.
         */
        public VoiceExamQuestion redactMessage(VoiceExamQuestion voiceExamQuestion) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voiceExamQuestion}, this, changeQuickRedirect, false, 28789);
            if (proxy.isSupported) {
                return (VoiceExamQuestion) proxy.result;
            }
            VoiceExamQuestionBuilder newBuilder = voiceExamQuestion.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildQuestion();
        }
    }
}
