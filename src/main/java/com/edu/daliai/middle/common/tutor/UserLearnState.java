/*
 * Defines an immutable protocol-buffer message of one user's learning counters: a user id, a click
 * count, the number of questions pushed so far, and the number answered correctly. It comes with a
 * Wire adapter for the binary format, a Parcelable creator for Android, and a mutable Builder. To
 * change a value, call newBuilder, call setters, then build. The adapter writes tags 1 to 4 in
 * order and then any unknown fields it kept, and it decodes into a Builder that starts from the
 * declared defaults. Most methods first ask the patch proxy, and if it reports support they return
 * its result and skip their own body.
 */
package com.edu.daliai.middle.common.tutor;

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

public final class UserLearnState extends AndroidMessage<UserLearnState, UserLearnState.Builder> {

    /**
     * Set from outside this class; each proxied method passes it to PatchProxy along with its own
     * fixed method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * The single codec that the constructor, encoding, decoding, redaction and the Parcelable
     * creator all share, so field order and tags are defined in one place.
     */
    public static final ProtoAdapter<UserLearnState> ADAPTER = new ProtoAdapter_LearnState();

    /**
     * Parcels are written and read as encoded message bytes through ADAPTER, so any change to the
     * wire layout also changes the parcel format.
     */
    public static final Parcelable.Creator<UserLearnState> CREATOR
            = AndroidMessage.newCreator(ADAPTER);

    /**
     * These defaults apply only when a Builder is used, including decoding; the public
     * constructors accept null and keep it.
     */
    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_TOUCH_TIMES = 0;

    public static final Integer DEFAULT_TOTAL_QUESTION_CNT = 0;

    public static final Integer DEFAULT_CORRECT_ANSWER_CNT = 0;

    /**
     * 用户的ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    /**
     * 点击次数
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer touch_times;

    /**
     * 当前已产生的推题数
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_question_cnt;

    /**
     * 当前已解答的正确题数
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer correct_answer_cnt;

    public UserLearnState(String user_id, Integer touch_times,
                          Integer total_question_cnt, Integer correct_answer_cnt) {
        // Delegates with no unknown fields, so a freshly built state carries no extra bytes.
        this(user_id, touch_times, total_question_cnt, correct_answer_cnt, ByteString.EMPTY);
    }

    public UserLearnState(String user_id, Integer touch_times, Integer total_question_cnt, Integer correct_answer_cnt, ByteString unknownFields) {
        // The base class stores the adapter and the unknown-field bytes; equals, hashCode and
        // encode all read them back.
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.touch_times = touch_times;
        this.total_question_cnt = total_question_cnt;
        this.correct_answer_cnt = correct_answer_cnt;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30560);
        if (patchResult.isSupported) {
            return (Builder) patchResult.result;
        }
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.touch_times = touch_times;
        builder.total_question_cnt = total_question_cnt;
        builder.correct_answer_cnt = correct_answer_cnt;
        // Unknown fields are carried over, so a copy edited through the Builder still re-encodes
        // the fields it didn't recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30561);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof UserLearnState)) return false;
        UserLearnState o = (UserLearnState) other;
        // Unknown fields count toward equality, so two states with the same four values but
        // different unknown bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(touch_times, o.touch_times)
                && Internal.equals(total_question_cnt, o.total_question_cnt)
                && Internal.equals(correct_answer_cnt, o.correct_answer_cnt);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30562);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // The hash is cached in the base class's field, and zero means "not yet computed", so a
        // state whose hash really is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result*37 + hash, with null counting as 0, in the same order
            // that equals compares fields.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (touch_times != null ? touch_times.hashCode() : 0);
            result = result * 37 + (total_question_cnt != null ? total_question_cnt.hashCode() : 0);
            result = result * 37 + (correct_answer_cnt != null ? correct_answer_cnt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30563);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Null fields are left out; each present field adds a leading ", " that is trimmed at the
        // end.
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (touch_times != null) builder.append(", touch_times=").append(touch_times);
        if (total_question_cnt != null)
            builder.append(", total_question_cnt=").append(total_question_cnt);
        if (correct_answer_cnt != null)
            builder.append(", correct_answer_cnt=").append(correct_answer_cnt);
        // The leading ", " is replaced by the class name. For example, user_id "a" and touch_times
        // 3 give "UserLearnState{user_id=a, touch_times=3}", and if every field is null the result
        // is "UserLearnState{}".
        return builder.replace(0, 2, "UserLearnState{").append('}').toString();
    }

    /**
     * The length-delimited codec that maps the four fields to tags 1 to 4.
     */
    private static final class ProtoAdapter_LearnState extends ProtoAdapter<UserLearnState> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int encodedSize(UserLearnState value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30565);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // Wire counts a null field as zero bytes, so only non-null fields and the raw unknown
            // bytes add to the size.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.touch_times)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_question_cnt)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.correct_answer_cnt)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserLearnState value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30566).isSupported) {
                return;
            }
            // Fields are written in tag order and null ones are skipped; this has to match
            // encodedSize, or the length prefix would be wrong.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.touch_times);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_question_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.correct_answer_cnt);
            // Unknown bytes are written back unchanged after the known fields, which lets fields
            // from newer schemas survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserLearnState decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30567);
            if (patchResult.isSupported) {
                return (UserLearnState) patchResult.result;
            }
            // The Builder starts with "" and zeros, so a field missing from the input decodes as
            // that default, not as null.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, its setter runs
            // again and the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setTouchTimes(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setTotalQuestionCnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setCorrectAnswerCnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 4 are buffered by the reader rather than thrown
                        // away.
                        reader.readUnknownField(tag);
                }
            }
            // The buffered unknown fields are attached before building, so decode followed by
            // encode keeps them.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
        }

        public ProtoAdapter_LearnState() {
            // The length-delimited encoding lets this message be nested inside other messages.
            super(FieldEncoding.LENGTH_DELIMITED, UserLearnState.class);
        }

        @Override
        public UserLearnState redact(UserLearnState value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30568);
            if (patchResult.isSupported) {
                return (UserLearnState) patchResult.result;
            }
            // Redaction only drops unknown fields; no field here is marked redacted, so all four
            // values are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    public static final class Builder extends Message.Builder<UserLearnState, Builder> {
        public String user_id;

        public Integer touch_times;

        public Integer total_question_cnt;

        public Integer correct_answer_cnt;

        /**
         * Starts from the declared defaults, so build() with no setters called gives an empty id
         * and three zero counts.
         */
        public Builder() {
            user_id = DEFAULT_USER_ID;
            touch_times = DEFAULT_TOUCH_TIMES;
            total_question_cnt = DEFAULT_TOTAL_QUESTION_CNT;
            correct_answer_cnt = DEFAULT_CORRECT_ANSWER_CNT;
        }

        /**
         * 用户的ID
         */
        public Builder setUserId(String user_id) {
            // Setters don't check their argument; null is stored as given and left out of encoding
            // and toString.
            this.user_id = user_id;
            return this;
        }

        /**
         * 点击次数
         */
        public Builder setTouchTimes(Integer touch_times) {
            this.touch_times = touch_times;
            return this;
        }

        /**
         * 当前已产生的推题数
         */
        public Builder setTotalQuestionCnt(Integer total_question_cnt) {
            this.total_question_cnt = total_question_cnt;
            return this;
        }

        /**
         * 当前已解答的正确题数
         */
        public Builder setCorrectAnswerCnt(Integer correct_answer_cnt) {
            this.correct_answer_cnt = correct_answer_cnt;
            return this;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserLearnState build() {
            // Delegates so that building goes through the same proxied path as decode and redact.
            return buildMessage();
        }

        public UserLearnState buildMessage() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30564);
            if (patchResult.isSupported) {
                return (UserLearnState) patchResult.result;
            }
            // Collects the unknown fields gathered by addUnknownFields and passes them to the full
            // constructor.
            return new UserLearnState(user_id, touch_times, total_question_cnt, correct_answer_cnt, super.buildUnknownFields());
        }
    }
}
