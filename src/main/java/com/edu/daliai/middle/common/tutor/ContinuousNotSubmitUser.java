/*
 * Defines an immutable Wire protobuf message with a user id, three int32 counts (touch_times,
 * not_submit_times and total_length) and a repeated list of OnlineStage entries. Tags run 1 to 5,
 * with stages at tag 4 and total_length last at tag 5. The nested adapter decodes by filling a
 * builder one tag at a time and calling buildMessage, which in turn calls the full constructor;
 * encodeTo writes every field back in tag order, followed by the stored unknown bytes. newBuilder
 * copies a message into a fresh builder, and redactUser uses that copy. Several methods begin with
 * a PatchProxy check that lets an installed Robust patch return the result instead.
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
import java.util.List;

import okio.ByteString;

/**
 * touch_times and not_submit_times are both Integer and sit next to each other in the
 * constructors. Passing them in swapped order still compiles, so check the argument order when
 * calling.
 */
public final class ContinuousNotSubmitUser extends AndroidMessage<ContinuousNotSubmitUser, ContinuousNotSubmitUser.ContinuousNotSubmitUserBuilder> {
    public static final String DEFAULT_USER_ID = "";

    /**
     * While this hook stays null, every PatchProxy check below reports no patch and the normal
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;

    /**
     * ADAPTER must be initialized before CREATOR, because CREATOR is built from it during static
     * initialization.
     */
    public static final ProtoAdapter<ContinuousNotSubmitUser> ADAPTER = new ContinuousNotSubmitUserAdapter();

    /**
     * A parceled message travels as its protobuf encoding, written and read through ADAPTER.
     */
    public static final Parcelable.Creator<ContinuousNotSubmitUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * DEFAULT_NOT_SUBMIT_TIMES and DEFAULT_TOTAL_LENGTH are chained to this same Integer 0, so all
     * three counters default to zero.
     */
    public static final Integer DEFAULT_TOUCH_TIMES = Integer.valueOf(0);

    public static final Integer DEFAULT_NOT_SUBMIT_TIMES = DEFAULT_TOUCH_TIMES;

    public static final Integer DEFAULT_TOTAL_LENGTH = DEFAULT_NOT_SUBMIT_TIMES;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String user_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer touch_times;

    /**
     * 未提交的次数
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer not_submit_times;

    @WireField(adapter = "com.edu.daliai.middle.common.tutor.OnlineStage#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<OnlineStage> stages;

    /**
     * 总时长
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer total_length;

    /**
     * Positional arguments follow tag order, so stages comes before total_length. The message gets
     * no unknown fields.
     */
    public ContinuousNotSubmitUser(String user_id, Integer touch_times, Integer not_submit_times, List<OnlineStage> stages, Integer total_length) {
        this(user_id, touch_times, not_submit_times, stages, total_length, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of any tag outside 1 to 5 that were seen while decoding, so
     * re-encoding can write them back. stages is copied into an immutable list, so the caller's
     * list can change later without affecting the message, and a null list throws
     * NullPointerException.
     */
    public ContinuousNotSubmitUser(String user_id, Integer touch_times, Integer not_submit_times, List<OnlineStage> stages, Integer total_length, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.touch_times = touch_times;
        this.not_submit_times = not_submit_times;
        this.stages = Internal.immutableCopyOf("stages", stages);
        this.total_length = total_length;
    }

    @Override
    public ContinuousNotSubmitUserBuilder newBuilder() {
        // If a Robust patch is installed for this method, its result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30513);
        if (proxyResult.isSupported) {
            return (ContinuousNotSubmitUserBuilder) proxyResult.result;
        }
        ContinuousNotSubmitUserBuilder builder = new ContinuousNotSubmitUserBuilder();
        builder.userId = this.user_id;
        builder.touchTimes = this.touch_times;
        builder.notSubmitTimes = this.not_submit_times;
        // The builder gets its own mutable copy, so appending to builder.stages cannot change this
        // message.
        builder.stages = Internal.copyOf(this.stages);
        builder.totalLength = this.total_length;
        // Unknown fields are copied as well, so a message rebuilt from this builder encodes the
        // same extra bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30514);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ContinuousNotSubmitUser)) {
            return false;
        }
        ContinuousNotSubmitUser o = (ContinuousNotSubmitUser) other;
        // Unknown bytes are compared first, then the declared fields in declaration order. Stages
        // must match element by element in the same order.
        return unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.user_id, o.user_id) &&
                Internal.equals(this.touch_times, o.touch_times) &&
                Internal.equals(this.not_submit_times, o.not_submit_times) &&
                this.stages.equals(o.stages) &&
                Internal.equals(this.total_length, o.total_length);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30515);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A hash
        // that really is 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The hash folds in user_id, touch_times and not_submit_times as 37 * previous +
            // fieldHash, with a null field counting as 0.
            int hashCode = 37 * ((37 * ((37 * ((37 * result) + (this.user_id != null ? this.user_id.hashCode() : 0))) + (this.touch_times != null ? this.touch_times.hashCode() : 0))) + (this.not_submit_times != null ? this.not_submit_times.hashCode() : 0));
            // Stages are folded in next and total_length last. Example: with unknown-field hash u,
            // user_id null, touch_times 1, not_submit_times 2, no stages (hash 1) and total_length
            // 5, the hash is (37 * (37 * (37 * (37 * u + 0) + 1) + 2) + 1) * 37 + 5.
            result = ((hashCode + this.stages.hashCode()) * 37) + (this.total_length != null ? this.total_length.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30516);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every present field adds a leading ", ", and the replace call below swaps the first one
        // for the class name and a brace. With not_submit_times 3 and total_length 60 set, ",
        // not_submit_times=3, total_length=60" becomes
        // "ContinuousNotSubmitUser{not_submit_times=3, total_length=60}". With nothing set, the
        // result is "ContinuousNotSubmitUser{}".
        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
        }
        if (this.touch_times != null) {
            builder.append(", touch_times=");
            builder.append(this.touch_times);
        }
        if (this.not_submit_times != null) {
            builder.append(", not_submit_times=");
            builder.append(this.not_submit_times);
        }
        // stages is never null, so only emptiness decides whether it is printed.
        if (!this.stages.isEmpty()) {
            builder.append(", stages=");
            builder.append(this.stages);
        }
        if (this.total_length != null) {
            builder.append(", total_length=");
            builder.append(this.total_length);
        }
        StringBuilder replace = builder.replace(0, 2, "ContinuousNotSubmitUser{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The overridden ProtoAdapter methods forward to the public methods below, which hold the
     * logic and the patch checks.
     */
    private static final class ContinuousNotSubmitUserAdapter extends ProtoAdapter<ContinuousNotSubmitUser> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ContinuousNotSubmitUser decode(ProtoReader reader) throws IOException {
            return decodeFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ContinuousNotSubmitUser value) throws IOException {
            encodeTo(writer, value);
        }

        @Override
        public int encodedSize(ContinuousNotSubmitUser value) {
            return sizeOf(value);
        }

        @Override
        public ContinuousNotSubmitUser redact(ContinuousNotSubmitUser value) {
            return redactUser(value);
        }

        public ContinuousNotSubmitUserAdapter() {
            // LENGTH_DELIMITED makes this message length-prefixed when it is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, ContinuousNotSubmitUser.class);
        }

        public int sizeOf(ContinuousNotSubmitUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30519);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Null fields add 0 bytes. The sum must equal what encodeTo writes, including tags and
            // the unknown bytes added at the end.
            int encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id);
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
            // Each stage is sized as a separate tag-4 entry, and total_length is sized last
            // because it has tag 5.
            int encodedSizeWithTag2 = encodedSizeWithTag + protoAdapter.encodedSizeWithTag(2, value.touch_times) + protoAdapter.encodedSizeWithTag(3, value.not_submit_times) + OnlineStage.ADAPTER.asRepeated().encodedSizeWithTag(4, value.stages) + protoAdapter.encodedSizeWithTag(5, value.total_length);
            return value.unknownFields().size() + encodedSizeWithTag2;
        }

        public void encodeTo(ProtoWriter writer, ContinuousNotSubmitUser value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30520).isSupported) {
                return;
            }
            // The write order 1, 2, 3, 4, 5 matches sizeOf. encodeWithTag writes nothing for a
            // null scalar, and an empty stages list writes nothing.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
            protoAdapter.encodeWithTag(writer, 2, value.touch_times);
            protoAdapter.encodeWithTag(writer, 3, value.not_submit_times);
            OnlineStage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.stages);
            protoAdapter.encodeWithTag(writer, 5, value.total_length);
            // Stored unknown bytes go after all known fields, so fields this class does not
            // declare are re-emitted as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public ContinuousNotSubmitUser decodeFrom(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30521);
            if (proxyResult.isSupported) {
                return (ContinuousNotSubmitUser) proxyResult.result;
            }
            ContinuousNotSubmitUserBuilder builder = new ContinuousNotSubmitUserBuilder();
            // The token from beginMessage has to be returned through endMessageAndGetUnknownFields
            // once nextTag gives -1 at the message end.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        if (tag != 3) {
                            if (tag != 4) {
                                if (tag != 5) {
                                    // Any tag other than 1 to 5 is buffered by the reader and kept
                                    // as an unknown field instead of failing the decode.
                                    reader.readUnknownField(tag);
                                } else {
                                    builder.setTotalLength(ProtoAdapter.INT32.decode(reader));
                                }
                            } else {
                                // Each tag-4 occurrence decodes one OnlineStage and appends it, so
                                // the list keeps the order of the input.
                                builder.stages.add(OnlineStage.ADAPTER.decode(reader));
                            }
                        } else {
                            builder.setNotSubmitTimes(ProtoAdapter.INT32.decode(reader));
                        }
                    } else {
                        builder.setTouchTimes(ProtoAdapter.INT32.decode(reader));
                    }
                } else {
                    builder.setUserId(ProtoAdapter.STRING.decode(reader));
                }
            }
            // Tags missing from the input keep the builder defaults, so a decoded message has ""
            // and 0 instead of null for absent fields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
        }

        public ContinuousNotSubmitUser redactUser(ContinuousNotSubmitUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30522);
            if (proxyResult.isSupported) {
                return (ContinuousNotSubmitUser) proxyResult.result;
            }
            ContinuousNotSubmitUserBuilder builder = value.newBuilder();
            // Every stage is swapped for OnlineStage's redacted form and all unknown fields are
            // dropped. The user id and the counts are kept.
            Internal.redactElements(builder.stages, OnlineStage.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    /**
     * The public fields can be set directly or through the setters. build and buildMessage hand
     * them to the full constructor.
     */
    public static final class ContinuousNotSubmitUserBuilder extends Message.Builder<ContinuousNotSubmitUser, ContinuousNotSubmitUserBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * With these defaults, a new builder builds a message with "", 0, 0, 0 and an empty stages
         * list.
         */
        public String userId = "";
        public Integer touchTimes = ContinuousNotSubmitUser.DEFAULT_TOUCH_TIMES;
        public Integer notSubmitTimes = ContinuousNotSubmitUser.DEFAULT_NOT_SUBMIT_TIMES;
        public Integer totalLength = ContinuousNotSubmitUser.DEFAULT_TOTAL_LENGTH;
        /**
         * stages has no setter, so append to this list directly. The constructor copies it, so
         * later edits to the builder do not reach a message already built.
         */
        public List<OnlineStage> stages = Internal.newMutableList();

        @Override
        public ContinuousNotSubmitUser build() {
            return buildMessage();
        }

        public ContinuousNotSubmitUserBuilder setUserId(String userId2) {
            this.userId = userId2;
            return this;
        }

        /**
         * A null passed to any of these setters stays null in the message, and encodeTo then
         * leaves that field out.
         */
        public ContinuousNotSubmitUserBuilder setTouchTimes(Integer touchTimes2) {
            this.touchTimes = touchTimes2;
            return this;
        }

        public ContinuousNotSubmitUserBuilder setNotSubmitTimes(Integer notSubmitTimes2) {
            this.notSubmitTimes = notSubmitTimes2;
            return this;
        }

        public ContinuousNotSubmitUserBuilder setTotalLength(Integer totalLength2) {
            this.totalLength = totalLength2;
            return this;
        }

        public ContinuousNotSubmitUser buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30518);
            if (proxyResult.isSupported) {
                return (ContinuousNotSubmitUser) proxyResult.result;
            }
            // buildUnknownFields returns the bytes collected through addUnknownFields, which is
            // how decodeFrom and newBuilder pass unknown fields on to the new message.
            return new ContinuousNotSubmitUser(this.userId, this.touchTimes, this.notSubmitTimes, this.stages, this.totalLength, super.buildUnknownFields());
        }
    }
}
