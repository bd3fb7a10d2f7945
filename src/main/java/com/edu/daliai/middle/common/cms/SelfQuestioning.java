/*
 * Holds a protobuf message for a question with a list of options, an integer answer, a duration, a
 * start time, an option-type enum and a pause flag, using tags 11 to 17. A nested adapter converts
 * it to and from wire bytes. The decoder fills a builder field by field, adding one option per
 * tag-12 entry, and then calls build(). newBuilder() copies an instance back into a builder, which
 * redact() uses before redacting each option through SelfQuestioningOption's adapter. CREATOR
 * reuses ADAPTER, so Android parceling goes through the same bytes. The overridden methods and
 * build() first defer to PatchProxy when it reports a supported replacement.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.SelfQuestioningOptionType;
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

public final class SelfQuestioning extends AndroidMessage<SelfQuestioning, SelfQuestioning.SelfQuestioningBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER is declared before CREATOR. Static fields initialise in source order, so moving
     * CREATOR above it would pass null to newCreator.
     */
    public static final ProtoAdapter<SelfQuestioning> ADAPTER = new SelfQuestioningAdapter();
    /**
     * Both integer defaults are 0. The builder's constructor uses DEFAULT_ANSWER for answer and
     * duration alike.
     */
    public static final Integer DEFAULT_ANSWER = 0;
    public static final Integer DEFAULT_DURATION = 0;
    public static final SelfQuestioningOptionType DEFAULT_OPTION_TYPE = SelfQuestioningOptionType.SelfQuestioningOptionTypeUnknown;
    public static final Boolean DEFAULT_PAUSE = false;
    public static final String DEFAULT_QUESTION = "";
    public static final String DEFAULT_START_TIME = "";
    public static final Parcelable.Creator<SelfQuestioning> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers on these fields (11 to 17) must match those in encodedSize, encode and
     * decode. The fields are listed here alphabetically, not by tag.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer answer;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer duration;

    @WireField(adapter = "com.edu.daliai.middle.common.SelfQuestioningOptionType#ADAPTER", tag = 16)
    public final SelfQuestioningOptionType option_type;

    /**
     * Repeated field: each option is written as its own tag-12 entry and read back one entry at a
     * time.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.SelfQuestioningOption#ADAPTER", label = WireField.Label.REPEATED, tag = 12)
    public final List<SelfQuestioningOption> options;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 17)
    public final Boolean pause;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String question;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String start_time;

    public SelfQuestioning(String question2, List<SelfQuestioningOption> options2, Integer answer2, Integer duration2, String start_time2, SelfQuestioningOptionType option_type2, Boolean pause2) {
        this(question2, options2, answer2, duration2, start_time2, option_type2, pause2, ByteString.EMPTY);
    }

    public SelfQuestioning(String question2, List<SelfQuestioningOption> options2, Integer answer2, Integer duration2, String start_time2, SelfQuestioningOptionType option_type2, Boolean pause2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question = question2;
        // The message keeps an immutable copy of the list, so later changes to the caller's list
        // or a builder's list do not show through.
        this.options = Internal.immutableCopyOf("options", options2);
        this.answer = answer2;
        this.duration = duration2;
        this.start_time = start_time2;
        this.option_type = option_type2;
        this.pause = pause2;
    }

    @Override // com.squareup.wire.Message
    public SelfQuestioningBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28037);
        if (proxy.isSupported) {
            return (SelfQuestioningBuilder) proxy.result;
        }
        SelfQuestioningBuilder builder = new SelfQuestioningBuilder();
        builder.question = this.question;
        // Gives the builder its own mutable copy, so adding to builder.options does not try to
        // change this message's immutable list.
        builder.options = Internal.copyOf(this.options);
        builder.answer = this.answer;
        builder.duration = this.duration;
        builder.start_time = this.start_time;
        builder.option_type = this.option_type;
        builder.pause = this.pause;
        // Unknown bytes are copied too, so rebuilding an untouched builder gives an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28038);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SelfQuestioning)) {
            return false;
        }
        SelfQuestioning o = (SelfQuestioning) other;
        // Compares unknown bytes first and then every field in constructor order. The options list
        // is compared directly because the constructor always stores a list from immutableCopyOf.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.question, o.question) || !this.options.equals(o.options) || !Internal.equals(this.answer, o.answer) || !Internal.equals(this.duration, o.duration) || !Internal.equals(this.start_time, o.start_time) || !Internal.equals(this.option_type, o.option_type) || !Internal.equals(this.pause, o.pause)) {
            return false;
        }
        return true;
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28039);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. It
        // folds the unknown-field hash and then question, options, answer, duration, start_time,
        // option_type and pause, multiplying by 37 before each step and using 0 for null fields. A
        // true hash of 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int i = 0;
            int hashCode = (unknownFields().hashCode() * 37) + (this.question != null ? this.question.hashCode() : 0);
            // Nested form of the 37-multiply chain from the options step through start_time.
            // Changing the order of terms changes every hash value.
            int result2 = (((((((hashCode * 37) + this.options.hashCode()) * 37) + (this.answer != null ? this.answer.hashCode() : 0)) * 37) + (this.duration != null ? this.duration.hashCode() : 0)) * 37) + (this.start_time != null ? this.start_time.hashCode() : 0);
            if (this.option_type != null) {
                i = this.option_type.hashCode();
            }
            result = (((result2 * 37) + i) * 37) + (this.pause != null ? this.pause.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28040);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.question != null) {
            builder.append(", question=");
            builder.append(this.question);
        }
        // An empty options list is left out of the text, the same way null scalar fields are left
        // out.
        if (!this.options.isEmpty()) {
            builder.append(", options=");
            builder.append(this.options);
        }
        if (this.answer != null) {
            builder.append(", answer=");
            builder.append(this.answer);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }
        if (this.option_type != null) {
            builder.append(", option_type=");
            builder.append(this.option_type);
        }
        if (this.pause != null) {
            builder.append(", pause=");
            builder.append(this.pause);
        }
        // Replaces the first ", " with the prefix. For example, question "Q" and answer 2 give
        // "SelfQuestioning{question=Q, answer=2}". If nothing is present, the empty buffer becomes
        // "SelfQuestioning{}".
        return builder.replace(0, 2, "SelfQuestioning{").append('}').toString();
    }

    private static final class SelfQuestioningAdapter extends ProtoAdapter<SelfQuestioning> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfQuestioningAdapter() {
            // Length-delimited because the message is embedded as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, SelfQuestioning.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(SelfQuestioning message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28043);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Sums each field's tagged size, the repeated option entries and the unknown bytes.
            // This must match exactly what encode writes, so add or remove fields in both places
            // together.
            return ProtoAdapter.STRING.encodedSizeWithTag(11, message.question) + SelfQuestioningOption.ADAPTER.asRepeated().encodedSizeWithTag(12, message.options) + ProtoAdapter.INT32.encodedSizeWithTag(13, message.answer) + ProtoAdapter.INT32.encodedSizeWithTag(14, message.duration) + ProtoAdapter.STRING.encodedSizeWithTag(15, message.start_time) + SelfQuestioningOptionType.ADAPTER.encodedSizeWithTag(16, message.option_type) + ProtoAdapter.BOOL.encodedSizeWithTag(17, message.pause) + message.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, SelfQuestioning message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 28044).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, message.question);
                // asRepeated writes every element of the list under tag 12, in list order.
                SelfQuestioningOption.ADAPTER.asRepeated().encodeWithTag(writer, 12, message.options);
                ProtoAdapter.INT32.encodeWithTag(writer, 13, message.answer);
                ProtoAdapter.INT32.encodeWithTag(writer, 14, message.duration);
                ProtoAdapter.STRING.encodeWithTag(writer, 15, message.start_time);
                SelfQuestioningOptionType.ADAPTER.encodeWithTag(writer, 16, message.option_type);
                ProtoAdapter.BOOL.encodeWithTag(writer, 17, message.pause);
                // Unknown bytes are appended last, so fields not recognised here survive a
                // decode-then-encode round trip.
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public SelfQuestioning decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28045);
            if (proxy.isSupported) {
                return (SelfQuestioning) proxy.result;
            }
            SelfQuestioningBuilder builder = new SelfQuestioningBuilder();
            // The token ties this start to endMessageAndGetUnknownFields. nextTag returns -1 once
            // the message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // Attaches the unknown bytes gathered by readUnknownField and by the enum
                    // fallback, then builds.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag != 11) {
                    if (tag != 12) {
                        switch (tag) {
                            case 13:
                                // Scalar setters just assign, so if a tag repeats, the last value
                                // read wins.
                                builder.setAnswer(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 14:
                                builder.setDuration(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 15:
                                builder.setStartTime(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 16:
                                try {
                                    builder.setOptionType(SelfQuestioningOptionType.ADAPTER.decode(reader));
                                    break;
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                    break;
                                }
                            case 17:
                                builder.setPause(ProtoAdapter.BOOL.decode(reader));
                                break;
                            default:
                                // Tags outside 11 to 17 are skipped here but kept as unknown
                                // bytes.
                                reader.readUnknownField(tag);
                                break;
                        }
                    } else {
                        // Unlike the scalar fields, each tag-12 entry appends to the list, so
                        // options keep their wire order. This relies on the builder's constructor
                        // having created a mutable list.
                        builder.options.add(SelfQuestioningOption.ADAPTER.decode(reader));
                    }
                } else {
                    builder.setQuestion(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public SelfQuestioning redact(SelfQuestioning message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28046);
            if (proxy.isSupported) {
                return (SelfQuestioning) proxy.result;
            }
            SelfQuestioningBuilder builder = message.newBuilder();
            // Redacts each option through its own adapter. No field of this message is marked as
            // redacted, so apart from the options only the unknown bytes are removed.
            Internal.redactElements(builder.options, SelfQuestioningOption.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class SelfQuestioningBuilder extends Message.Builder<SelfQuestioning, SelfQuestioningBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are left unset here. The constructor gives them their defaults, while
         * question and start_time start as empty strings.
         */
        public Integer answer;
        public Integer duration;
        public SelfQuestioningOptionType option_type;
        public List<SelfQuestioningOption> options;
        public Boolean pause;
        public String question = "";
        public String start_time = "";

        public SelfQuestioningBuilder() {
            Integer num = SelfQuestioning.DEFAULT_ANSWER;
            this.answer = num;
            this.duration = num;
            this.option_type = SelfQuestioning.DEFAULT_OPTION_TYPE;
            this.pause = SelfQuestioning.DEFAULT_PAUSE;
            // A fresh mutable list is needed because decode adds to it directly instead of going
            // through a setter.
            this.options = Internal.newMutableList();
        }

        public SelfQuestioningBuilder setQuestion(String question2) {
            this.question = question2;
            return this;
        }

        public SelfQuestioningBuilder setAnswer(Integer answer2) {
            this.answer = answer2;
            return this;
        }

        public SelfQuestioningBuilder setDuration(Integer duration2) {
            this.duration = duration2;
            return this;
        }

        public SelfQuestioningBuilder setStartTime(String start_time2) {
            this.start_time = start_time2;
            return this;
        }

        public SelfQuestioningBuilder setOptionType(SelfQuestioningOptionType option_type2) {
            this.option_type = option_type2;
            return this;
        }

        public SelfQuestioningBuilder setPause(Boolean pause2) {
            this.pause = pause2;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public SelfQuestioning build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28042);
            if (proxy.isSupported) {
                return (SelfQuestioning) proxy.result;
            }
            // The list is copied again by the constructor, so the builder can keep being changed
            // after build() without affecting the returned message.
            return new SelfQuestioning(this.question, this.options, this.answer, this.duration, this.start_time, this.option_type, this.pause, super.buildUnknownFields());
        }
    }
}
