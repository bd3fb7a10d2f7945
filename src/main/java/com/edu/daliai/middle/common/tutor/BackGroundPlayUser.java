/*
 * Defines an immutable protobuf message on the Wire runtime that carries a user id, two int32
 * counts and a repeated list of OnlineStage entries, under field tags 1, 2, 3 and 5. The nested
 * adapter moves data between bytes and objects. decodeFrom fills the nested builder one tag at a
 * time and then builds, encodeTo writes the fields back out in tag order, and sizeOf predicts the
 * exact byte count that encodeTo produces. newBuilder copies a message into a fresh builder, and
 * redactUser relies on that copy. Several methods first let PatchProxy supply their result when a
 * Robust patch is installed for them.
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
 * Once a message is built it does not change. Scalars set through a constructor may be null, but
 * stages is never null because the constructor copies it into an unmodifiable list.
 */
public final class BackGroundPlayUser extends AndroidMessage<BackGroundPlayUser, BackGroundPlayUser.BackGroundPlayUserBuilder> {
    public static final String DEFAULT_USER_ID = "";

    /**
     * PatchProxy.proxy reads this hook in the methods below. While it stays null, no patch applies
     * and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;

    /**
     * This one shared adapter does encoding, decoding, sizing and redaction. It must be
     * initialized before CREATOR, which is built from it on the next line.
     */
    public static final ProtoAdapter<BackGroundPlayUser> ADAPTER = new BackGroundPlayUserAdapter();

    /**
     * Parceling goes through ADAPTER, so a parceled message travels as its protobuf encoding.
     */
    public static final Parcelable.Creator<BackGroundPlayUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final Integer DEFAULT_TIMES = Integer.valueOf(0);

    /**
     * This is the same Integer 0 instance as DEFAULT_TIMES, so both builder counters start at
     * zero.
     */
    public static final Integer DEFAULT_TOTAL_LENGTH = DEFAULT_TIMES;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String user_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer times;

    /**
     * 总共时长
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer total_length;

    @WireField(adapter = "com.edu.daliai.middle.common.tutor.OnlineStage#ADAPTER", label = WireField.Label.REPEATED, tag = 5)
    public final List<OnlineStage> stages;

    /**
     * Use this constructor for a message with no unknown fields. stages must not be null.
     */
    public BackGroundPlayUser(String user_id, Integer times, Integer total_length, List<OnlineStage> stages) {
        this(user_id, times, total_length, stages, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of tags this class does not declare, such as tag 4, so they
     * survive a decode and re-encode. stages is copied into an immutable list, so later edits to
     * the caller's list do not reach the message, and a null list throws NullPointerException.
     */
    public BackGroundPlayUser(String user_id, Integer times, Integer total_length, List<OnlineStage> stages, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.times = times;
        this.total_length = total_length;
        this.stages = Internal.immutableCopyOf("stages", stages);
    }

    @Override
    public BackGroundPlayUserBuilder newBuilder() {
        // When a Robust patch is installed for this method, its result is returned in place of the
        // body below. The other proxied methods open with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30503);
        if (proxyResult.isSupported) {
            return (BackGroundPlayUserBuilder) proxyResult.result;
        }
        BackGroundPlayUserBuilder builder = new BackGroundPlayUserBuilder();
        builder.userId = this.user_id;
        builder.times = this.times;
        builder.totalLength = this.total_length;
        // This is a mutable copy, so adding to builder.stages leaves this message's own list
        // unchanged.
        builder.stages = Internal.copyOf(this.stages);
        // Unknown fields are carried over, so a message rebuilt from this builder still encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30504);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof BackGroundPlayUser)) {
            return false;
        }
        BackGroundPlayUser o = (BackGroundPlayUser) other;
        // Unknown fields take part in equality, so two messages with the same declared fields but
        // different unknown bytes are not equal. Stages are compared in order.
        return unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.user_id, o.user_id) &&
                Internal.equals(this.times, o.times) &&
                Internal.equals(this.total_length, o.total_length) &&
                this.stages.equals(o.stages);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30505);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose hash works out to exactly 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as 37 * previous + fieldHash, and a null field counts as 0.
            // Example: with unknown-field hash u, user_id null, times 2, total_length 3 and no
            // stages (an empty list hashes to 1), the result is 37 * (37 * (37 * (37 * u + 0) + 2)
            // + 3) + 1.
            int hashCode = 37 * ((37 * ((37 * ((37 * result) + (this.user_id != null ? this.user_id.hashCode() : 0))) + (this.times != null ? this.times.hashCode() : 0))) + (this.total_length != null ? this.total_length.hashCode() : 0));
            result = this.stages.hashCode() + hashCode;
            this.hashCode = result;
        }
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30506);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field is written with a leading ", ", and the replace call below swaps the
        // first such prefix for the class name and an opening brace. With only times = 2 set, ",
        // times=2" becomes "BackGroundPlayUser{times=2}". With nothing set, the empty buffer
        // becomes "BackGroundPlayUser{}" because replace clamps its end to the buffer length.
        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
        }
        if (this.times != null) {
            builder.append(", times=");
            builder.append(this.times);
        }
        if (this.total_length != null) {
            builder.append(", total_length=");
            builder.append(this.total_length);
        }
        // The list itself is never null, so emptiness is the only test needed.
        if (!this.stages.isEmpty()) {
            builder.append(", stages=");
            builder.append(this.stages);
        }
        StringBuilder replace = builder.replace(0, 2, "BackGroundPlayUser{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The four ProtoAdapter overrides only delegate to the public methods below, which hold the
     * logic and the patch checks.
     */
    private static final class BackGroundPlayUserAdapter extends ProtoAdapter<BackGroundPlayUser> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BackGroundPlayUser decode(ProtoReader reader) throws IOException {
            return decodeFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, BackGroundPlayUser value) throws IOException {
            encodeTo(writer, value);
        }

        @Override
        public int encodedSize(BackGroundPlayUser value) {
            return sizeOf(value);
        }

        @Override
        public BackGroundPlayUser redact(BackGroundPlayUser value) {
            return redactUser(value);
        }

        public BackGroundPlayUserAdapter() {
            // LENGTH_DELIMITED means this message is written with a length prefix when it is
            // embedded as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, BackGroundPlayUser.class);
        }

        public int sizeOf(BackGroundPlayUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30509);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // A null field counts as 0 bytes. The total must match exactly what encodeTo writes,
            // tags and unknown bytes included.
            int encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id);
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
            // The repeated adapter sizes each stage as its own tag-5 entry, so an empty list adds
            // 0.
            int encodedSizeWithTag2 = encodedSizeWithTag + protoAdapter.encodedSizeWithTag(2, value.times) + protoAdapter.encodedSizeWithTag(3, value.total_length) + OnlineStage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.stages);
            return value.unknownFields().size() + encodedSizeWithTag2;
        }

        public void encodeTo(ProtoWriter writer, BackGroundPlayUser value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30510).isSupported) {
                return;
            }
            // Fields are written in tag order 1, 2, 3, 5. encodeWithTag writes nothing for a null
            // scalar.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
            protoAdapter.encodeWithTag(writer, 2, value.times);
            protoAdapter.encodeWithTag(writer, 3, value.total_length);
            OnlineStage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.stages);
            // Unknown bytes kept from decoding are appended after the known fields, so they
            // round-trip unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public BackGroundPlayUser decodeFrom(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30511);
            if (proxyResult.isSupported) {
                return (BackGroundPlayUser) proxyResult.result;
            }
            BackGroundPlayUserBuilder builder = new BackGroundPlayUserBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // once nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 5) {
                    switch (tag) {
                        case 1:
                            builder.setUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setTimes(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setTotalLength(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Any other tag, 4 included, is buffered by the reader and ends up in
                            // unknownFields, so it does not fail the decode.
                            reader.readUnknownField(tag);
                            break;
                    }
                } else {
                    builder.stages.add(OnlineStage.ADAPTER.decode(reader));
                }
            }
            // Tags absent from the input keep the builder defaults. So a decoded message has
            // user_id "" and times 0 rather than null.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
        }

        public BackGroundPlayUser redactUser(BackGroundPlayUser value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30512);
            if (proxyResult.isSupported) {
                return (BackGroundPlayUser) proxyResult.result;
            }
            BackGroundPlayUserBuilder builder = value.newBuilder();
            // Each stage is replaced by OnlineStage's redacted form and all unknown fields are
            // dropped. The scalar fields are kept as they are.
            Internal.redactElements(builder.stages, OnlineStage.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    /**
     * The public fields can be set directly or through the chaining setters. build and
     * buildMessage turn them into an immutable message.
     */
    public static final class BackGroundPlayUserBuilder extends Message.Builder<BackGroundPlayUser, BackGroundPlayUserBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * With these defaults, a fresh builder produces a message holding "", 0, 0 and no stages.
         */
        public String userId = "";
        public Integer times = BackGroundPlayUser.DEFAULT_TIMES;
        public Integer totalLength = BackGroundPlayUser.DEFAULT_TOTAL_LENGTH;
        /**
         * stages has no setter, so add to this list directly. The message constructor copies the
         * list, so the builder can keep changing it after a build.
         */
        public List<OnlineStage> stages = Internal.newMutableList();

        @Override
        public BackGroundPlayUser build() {
            return buildMessage();
        }

        /**
         * Passing null here leaves the field null in the built message, and encodeTo then leaves
         * it out of the bytes.
         */
        public BackGroundPlayUserBuilder setUserId(String userId2) {
            this.userId = userId2;
            return this;
        }

        public BackGroundPlayUserBuilder setTimes(Integer times2) {
            this.times = times2;
            return this;
        }

        public BackGroundPlayUserBuilder setTotalLength(Integer totalLength2) {
            this.totalLength = totalLength2;
            return this;
        }

        public BackGroundPlayUser buildMessage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30508);
            if (proxyResult.isSupported) {
                return (BackGroundPlayUser) proxyResult.result;
            }
            // buildUnknownFields gathers the bytes added through addUnknownFields, which is how
            // decodeFrom and newBuilder carry unknown fields into the new message.
            return new BackGroundPlayUser(this.userId, this.times, this.totalLength, this.stages, super.buildUnknownFields());
        }
    }
}
