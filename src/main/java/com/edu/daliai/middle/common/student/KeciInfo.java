/*
 * Holds one keci record as an immutable Wire protobuf message with eleven fields: eight single
 * values and three repeated lists. KeciInfoBuilder collects values, either set by hand or filled
 * by KeciInfoAdapter.decode as it reads tags from a stream, and buildKeciInfo turns them into a
 * KeciInfo whose lists are frozen copies. KeciInfoAdapter is the one ADAPTER used for sizing,
 * encoding, decoding and redaction, and the static block also feeds it to the Parcelable CREATOR.
 * Apart from the constructors, the setters and build, which delegates, each method first asks the
 * Robust PatchProxy whether a patch handles the call and returns the patched result if so.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Subject;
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
 * Instances are immutable, so a change means newBuilder, edit, then buildKeciInfo. The wire tag of
 * each field sits in its WireField annotation, and those tags must stay in step with the adapter's
 * hard-coded tags.
 */
public final class KeciInfo extends AndroidMessage<KeciInfo, KeciInfo.KeciInfoBuilder> {
    /**
     * Set once in the static block; the Message superclass also receives it through the
     * constructor, so every instance encodes with this adapter.
     */
    public static final ProtoAdapter<KeciInfo> ADAPTER;
    /**
     * Parcels a KeciInfo by running it through ADAPTER, so Parcelable support adds no field
     * handling of its own.
     */
    public static final Parcelable.Creator<KeciInfo> CREATOR;
    // Robust hot-patch redirect; non-null once a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String banji_id;
    /**
     * Repeated message field at tag 12; the constructor never stores a null list here, so the code
     * below calls methods on it without null checks.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.student.HomeworkInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 12)
    public final List<HomeworkInfo> challenges;
    /**
     * Of these empty-string defaults only DEFAULT_START_TIME and DEFAULT_SUBJECT are read in this
     * class; the builder writes "" literals directly.
     */
    public static final String DEFAULT_XIAOBAN_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_KECI_NAME = "";
    public static final Long DEFAULT_START_TIME = 0L;
    public static final String DEFAULT_KECI_ID = "";
    public static final String DEFAULT_BANJI_ID = "";
    public static final String DEFAULT_KECI_IDX = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String keci_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long start_time;
    /**
     * Cannot be initialised inline next to the other defaults; the static block assigns it
     * Subject.SubjectUnknown.
     */
    public static final Subject DEFAULT_SUBJECT;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String keci_idx;
    @WireField(adapter = "com.edu.daliai.middle.common.student.KeshiGroup#ADAPTER", label = WireField.Label.REPEATED, tag = 11)
    public final List<KeshiGroup> keshi_groups;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String xiaoban_id;
    /**
     * Repeated INT64 at tag 21, the only repeated scalar list, so redact leaves it untouched.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 21)
    public final List<Long> keshi_ids;
    /**
     * Message is Serializable; this pins the serial form version at 0.
     */
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String keci_id;
    @WireField(adapter = "com.edu.daliai.middle.common.Subject#ADAPTER", tag = 7)
    public final Subject subject;


    /**
     * Scalar fields start at the empty string, 0L or SubjectUnknown rather than null, so a message
     * decoded from empty input still has non-null single values.
     */
    public static final class KeciInfoBuilder extends Message.Builder<KeciInfo, KeciInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String keciId;
        public String keciName;
        public String keciIdx;
        public Long startTime;
        public String xiaobanId;
        public String banjiId;
        public Subject subject;
        public String roomId;
        /**
         * The list fields are public and have no setters; decode appends to them directly, and
         * newBuilder replaces them with mutable copies.
         */
        public List<KeshiGroup> keshiGroups;
        public List<HomeworkInfo> challenges;
        public List<Long> keshiIds;

        /**
         * Delegates so that a patch on buildKeciInfo also covers build.
         */
        public KeciInfo build() {
            return buildKeciInfo();
        }

        /**
         * Passes the three builder lists on; the KeciInfo constructor copies them, so later
         * changes to this builder do not reach the built message. super.buildUnknownFields()
         * carries over any tags decode or newBuilder recorded.
         */
        public KeciInfo buildKeciInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28575);
            return proxy.isSupported ? (KeciInfo) proxy.result : new KeciInfo(this.keciId, this.keciName, this.keciIdx, this.startTime, this.xiaobanId, this.banjiId, this.subject, this.roomId, this.keshiGroups, this.challenges, this.keshiIds, super.buildUnknownFields());
        }

        /**
         * Each list starts as a new mutable list, so decode can add to it at once without a null
         * check.
         */
        public KeciInfoBuilder() {
            this.keciId = "";
            this.keciName = "";
            this.keciIdx = "";
            this.startTime = KeciInfo.DEFAULT_START_TIME;
            this.xiaobanId = "";
            this.banjiId = "";
            this.subject = KeciInfo.DEFAULT_SUBJECT;
            this.roomId = "";
            this.keshiGroups = Internal.newMutableList();
            this.challenges = Internal.newMutableList();
            this.keshiIds = Internal.newMutableList();
        }

        /**
         * Like the other setters, this overwrites the previous value, so when a tag repeats during
         * decode the last occurrence wins; null is accepted and stored as is.
         */
        public KeciInfoBuilder setKeciId(String keciId) {
            this.keciId = keciId;
            return this;
        }

        public KeciInfoBuilder setKeciName(String keciName) {
            this.keciName = keciName;
            return this;
        }

        public KeciInfoBuilder setKeciIdx(String keciIdx) {
            this.keciIdx = keciIdx;
            return this;
        }

        /**
         * Takes a boxed Long, so null is allowed here even though the builder starts at 0L.
         */
        public KeciInfoBuilder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public KeciInfoBuilder setXiaobanId(String xiaobanId) {
            this.xiaobanId = xiaobanId;
            return this;
        }

        public KeciInfoBuilder setBanjiId(String banjiId) {
            this.banjiId = banjiId;
            return this;
        }

        /**
         * An enum value the adapter cannot map never reaches this setter; decode keeps it as an
         * unknown field instead.
         */
        public KeciInfoBuilder setSubject(Subject subject) {
            this.subject = subject;
            return this;
        }

        public KeciInfoBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

    }

    /**
     * Builds a message with no unknown fields, for callers building directly rather than through
     * the builder or decode.
     */
    public KeciInfo(String keci_id, String keci_name, String keci_idx, Long start_time, String xiaoban_id, String banji_id, Subject subject, String room_id, List<KeshiGroup> keshi_groups, List<HomeworkInfo> challenges, List<Long> keshi_ids) {
        this(keci_id, keci_name, keci_idx, start_time, xiaoban_id, banji_id, subject, room_id, keshi_groups, challenges, keshi_ids, ByteString.EMPTY);
    }

    /**
     * Single values are stored as given, null included, but each list goes through
     * immutableCopyOf, so the message owns an unmodifiable copy; the field name string is passed
     * to label that list in the copy's errors.
     */
    public KeciInfo(String keci_id, String keci_name, String keci_idx, Long start_time, String xiaoban_id, String banji_id, Subject subject, String room_id, List<KeshiGroup> keshi_groups, List<HomeworkInfo> challenges, List<Long> keshi_ids, ByteString byteString) {
        super(ADAPTER, byteString);
        this.keci_id = keci_id;
        this.keci_name = keci_name;
        this.keci_idx = keci_idx;
        this.start_time = start_time;
        this.xiaoban_id = xiaoban_id;
        this.banji_id = banji_id;
        this.subject = subject;
        this.room_id = room_id;
        this.keshi_groups = Internal.immutableCopyOf("keshi_groups", keshi_groups);
        this.challenges = Internal.immutableCopyOf("challenges", challenges);
        this.keshi_ids = Internal.immutableCopyOf("keshi_ids", keshi_ids);
    }

    /**
     * Copies every field back into a fresh builder; the lists go through Internal.copyOf so the
     * builder gets mutable lists while the message's own lists stay untouched, and unknown fields
     * are re-added so a round trip keeps them.
     */
    public KeciInfoBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28568);
        if (proxy.isSupported) {
            return (KeciInfoBuilder) proxy.result;
        }
        KeciInfoBuilder keciInfoBuilder = new KeciInfoBuilder();
        keciInfoBuilder.keciId = this.keci_id;
        keciInfoBuilder.keciName = this.keci_name;
        keciInfoBuilder.keciIdx = this.keci_idx;
        keciInfoBuilder.startTime = this.start_time;
        keciInfoBuilder.xiaobanId = this.xiaoban_id;
        keciInfoBuilder.banjiId = this.banji_id;
        keciInfoBuilder.subject = this.subject;
        keciInfoBuilder.roomId = this.room_id;
        keciInfoBuilder.keshiGroups = Internal.copyOf(this.keshi_groups);
        keciInfoBuilder.challenges = Internal.copyOf(this.challenges);
        keciInfoBuilder.keshiIds = Internal.copyOf(this.keshi_ids);
        keciInfoBuilder.addUnknownFields(unknownFields());
        return keciInfoBuilder;
    }

    /**
     * Two messages are equal only when their unknown fields and all eleven fields match;
     * Internal.equals treats two nulls as equal, while the lists are compared directly because
     * they are never null.
     */
    public boolean equals(Object obj) {
        boolean equals;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28569);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeciInfo)) {
            return false;
        }
        KeciInfo keciInfo = (KeciInfo) obj;
        if (!unknownFields().equals(keciInfo.unknownFields()) || !Internal.equals(this.keci_id, keciInfo.keci_id) || !Internal.equals(this.keci_name, keciInfo.keci_name) || !Internal.equals(this.keci_idx, keciInfo.keci_idx) || !Internal.equals(this.start_time, keciInfo.start_time) || !Internal.equals(this.xiaoban_id, keciInfo.xiaoban_id) || !Internal.equals(this.banji_id, keciInfo.banji_id) || !Internal.equals(this.subject, keciInfo.subject) || !Internal.equals(this.room_id, keciInfo.room_id) || !this.keshi_groups.equals(keciInfo.keshi_groups) || !this.challenges.equals(keciInfo.challenges) || !this.keshi_ids.equals(keciInfo.keshi_ids)) {
            equals = false;
        } else {
            equals = true;
        }
        return equals;
    }

    /**
     * Uses the hashCode field inherited from Message as a cache, where 0 means not yet computed; a
     * message whose hash really is 0 is recomputed on each call.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28570);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i2 = this.hashCode;
        if (i2 != 0) {
            return i2;
        }
        // Folds in unknown fields first, then each field in declaration order, multiplying by 37
        // between steps and adding 0 for a null value, so equal messages under equals hash alike.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.keci_id;
        int i3 = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.keci_name;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37;
        String str3 = this.keci_idx;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 37;
        Long l = this.start_time;
        int hashCode5 = (hashCode4 + (l != null ? l.hashCode() : 0)) * 37;
        String str4 = this.xiaoban_id;
        int hashCode6 = (hashCode5 + (str4 != null ? str4.hashCode() : 0)) * 37;
        String str5 = this.banji_id;
        int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 37;
        Subject subject2 = this.subject;
        int hashCode8 = (hashCode7 + (subject2 != null ? subject2.hashCode() : 0)) * 37;
        String str6 = this.room_id;
        if (str6 != null) {
            i3 = str6.hashCode();
        }
        int hashCode9 = ((((((hashCode8 + i3) * 37) + this.keshi_groups.hashCode()) * 37) + this.challenges.hashCode()) * 37) + this.keshi_ids.hashCode();
        this.hashCode = hashCode9;
        return hashCode9;
    }

    /**
     * Lists only non-null single values and non-empty lists, each prefixed with ", ".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28571);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.keci_id != null) {
            sb.append(", keci_id=");
            sb.append(this.keci_id);
        }
        if (this.keci_name != null) {
            sb.append(", keci_name=");
            sb.append(this.keci_name);
        }
        if (this.keci_idx != null) {
            sb.append(", keci_idx=");
            sb.append(this.keci_idx);
        }
        if (this.start_time != null) {
            sb.append(", start_time=");
            sb.append(this.start_time);
        }
        if (this.xiaoban_id != null) {
            sb.append(", xiaoban_id=");
            sb.append(this.xiaoban_id);
        }
        if (this.banji_id != null) {
            sb.append(", banji_id=");
            sb.append(this.banji_id);
        }
        if (this.subject != null) {
            sb.append(", subject=");
            sb.append(this.subject);
        }
        if (this.room_id != null) {
            sb.append(", room_id=");
            sb.append(this.room_id);
        }
        if (!this.keshi_groups.isEmpty()) {
            sb.append(", keshi_groups=");
            sb.append(this.keshi_groups);
        }
        if (!this.challenges.isEmpty()) {
            sb.append(", challenges=");
            sb.append(this.challenges);
        }
        if (!this.keshi_ids.isEmpty()) {
            sb.append(", keshi_ids=");
            sb.append(this.keshi_ids);
        }
        // Replaces the leading ", " of the first entry with "KeciInfo{". When nothing was appended
        // the buffer is empty, replace clamps the end to length 0, and the result is "KeciInfo{}".
        StringBuilder replace = sb.replace(0, 2, "KeciInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Handles the whole message as one LENGTH_DELIMITED value; each field is written with its own
     * tag through the matching scalar, enum or nested message adapter.
     */
    private static final class KeciInfoAdapter extends ProtoAdapter<KeciInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KeciInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, KeciInfo.class);
        }

        /**
         * Sums the tagged size of every field in the same tags as encode, plus the raw byte count
         * of unknown fields; any change to encode must be mirrored here or the length prefix will
         * not match the bytes written.
         */
        public int encodedSize(KeciInfo keciInfo) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keciInfo}, this, changeQuickRedirect, false, 28576);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, keciInfo.keci_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, keciInfo.keci_name) + ProtoAdapter.STRING.encodedSizeWithTag(3, keciInfo.keci_idx) + ProtoAdapter.INT64.encodedSizeWithTag(4, keciInfo.start_time) + ProtoAdapter.STRING.encodedSizeWithTag(5, keciInfo.xiaoban_id) + ProtoAdapter.STRING.encodedSizeWithTag(6, keciInfo.banji_id) + Subject.ADAPTER.encodedSizeWithTag(7, keciInfo.subject) + ProtoAdapter.STRING.encodedSizeWithTag(8, keciInfo.room_id) + KeshiGroup.ADAPTER.asRepeated().encodedSizeWithTag(11, keciInfo.keshi_groups) + HomeworkInfo.ADAPTER.asRepeated().encodedSizeWithTag(12, keciInfo.challenges) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(21, keciInfo.keshi_ids) + keciInfo.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and appends the stored unknown-field bytes last, so
         * tags this class does not know survive a decode then encode round trip.
         */
        public void encode(ProtoWriter protoWriter, KeciInfo keciInfo) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, keciInfo}, this, changeQuickRedirect, false, 28577).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, keciInfo.keci_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, keciInfo.keci_name);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, keciInfo.keci_idx);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, keciInfo.start_time);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, keciInfo.xiaoban_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, keciInfo.banji_id);
                Subject.ADAPTER.encodeWithTag(protoWriter, 7, keciInfo.subject);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, keciInfo.room_id);
                KeshiGroup.ADAPTER.asRepeated().encodeWithTag(protoWriter, 11, keciInfo.keshi_groups);
                HomeworkInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 12, keciInfo.challenges);
                ProtoAdapter.INT64.asRepeated().encodeWithTag(protoWriter, 21, keciInfo.keshi_ids);
                protoWriter.writeBytes(keciInfo.unknownFields());
            }
        }

        /**
         * Reads tags until nextTag returns -1, dispatching each to a setter or list add; tags 11,
         * 12 and 21 append, so repeated entries accumulate in the order they arrive.
         */
        public KeciInfo decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28578);
            if (proxy.isSupported) {
                return (KeciInfo) proxy.result;
            }
            KeciInfoBuilder keciInfoBuilder = new KeciInfoBuilder();
            // The token returned here must be handed back to endMessageAndGetUnknownFields so the
            // reader closes this message and returns the unknown fields it collected.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    // Unknown fields are attached before building so buildKeciInfo copies them
                    // into the message.
                    keciInfoBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return keciInfoBuilder.buildKeciInfo();
                } else if (nextTag == 11) {
                    keciInfoBuilder.keshiGroups.add(KeshiGroup.ADAPTER.decode(protoReader));
                } else if (nextTag != 12) {
                    switch (nextTag) {
                        case 1:
                            keciInfoBuilder.setKeciId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            keciInfoBuilder.setKeciName(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            keciInfoBuilder.setKeciIdx(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            keciInfoBuilder.setStartTime(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 5:
                            keciInfoBuilder.setXiaobanId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 6:
                            keciInfoBuilder.setBanjiId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 7:
                            // An enum number with no Subject constant throws
                            // EnumConstantNotFoundException; the catch stores the raw number as a
                            // VARINT unknown field on tag 7, so it is re-emitted by encode instead
                            // of being lost, while subject keeps its earlier value.
                            try {
                                keciInfoBuilder.setSubject(Subject.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                keciInfoBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 8:
                            keciInfoBuilder.setRoomId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Tag 21 lands in the default branch because the switch lists only tags 1
                        // to 8; any other tag is skipped by readUnknownField, which keeps its
                        // bytes for endMessageAndGetUnknownFields.
                        default:
                            if (nextTag != 21) {
                                protoReader.readUnknownField(nextTag);
                                break;
                            } else {
                                keciInfoBuilder.keshiIds.add(ProtoAdapter.INT64.decode(protoReader));
                                break;
                            }
                    }
                } else {
                    keciInfoBuilder.challenges.add(HomeworkInfo.ADAPTER.decode(protoReader));
                }
            }
        }

        /**
         * Starts from newBuilder so the input message stays unchanged, then redacts each nested
         * KeshiGroup and HomeworkInfo through its own adapter; the string, Long, Subject and
         * keshi_ids values are kept as they are.
         */
        public KeciInfo redact(KeciInfo keciInfo) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keciInfo}, this, changeQuickRedirect, false, 28579);
            if (proxy.isSupported) {
                return (KeciInfo) proxy.result;
            }
            KeciInfoBuilder newBuilder = keciInfo.newBuilder();
            Internal.redactElements(newBuilder.keshiGroups, KeshiGroup.ADAPTER);
            Internal.redactElements(newBuilder.challenges, HomeworkInfo.ADAPTER);
            // Unknown fields are dropped because their contents cannot be checked for values that
            // need redacting.
            newBuilder.clearUnknownFields();
            return newBuilder.buildKeciInfo();
        }
    }

    static {
        // The same adapter instance is stored in ADAPTER and passed to newCreator, so parceling
        // and the message's own encoding share one adapter.
        KeciInfoAdapter keciInfoAdapter = new KeciInfoAdapter();
        ADAPTER = keciInfoAdapter;
        CREATOR = AndroidMessage.newCreator(keciInfoAdapter);
        DEFAULT_SUBJECT = Subject.SubjectUnknown;
    }
}
