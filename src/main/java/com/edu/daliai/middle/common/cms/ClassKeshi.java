/*
 * Defines an immutable protobuf message with thirteen fields on top of Wire's AndroidMessage,
 * together with a mutable builder and a ProtoAdapter that encodes, decodes, sizes and redacts it.
 * Instances come either straight from the constructors or from ClassKeshiBuilder, whose fields
 * start at the DEFAULT_ values. The adapter's decode path fills a builder tag by tag and then
 * calls buildClassKeshi. Unknown wire fields travel with each instance: they are written back on
 * encode, compared in equals and folded into hashCode. The methods that copy, compare, hash,
 * print, build, encode, decode, size or redact first ask PatchProxy.proxy whether a patch supplies
 * the result, and run their own body only when it does not.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ClassStatus;
import com.edu.daliai.middle.common.LiveType;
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

import okio.ByteString;

/**
 * Every field is final, so a change means going through newBuilder, editing the builder and
 * building a new instance.
 */
public final class ClassKeshi extends AndroidMessage<ClassKeshi, ClassKeshi.ClassKeshiBuilder> {
    /**
     * Assigned in the static block before CREATOR, because CREATOR is derived from it. It is also
     * passed to the superclass by every instance.
     */
    public static final ProtoAdapter<ClassKeshi> ADAPTER;
    public static final Parcelable.Creator<ClassKeshi> CREATOR;
    public static final String DEFAULT_BANJI_TITLE = "";
    public static final Integer DEFAULT_KECI_INDEX;
    public static final String DEFAULT_KECI_ID = "";
    public static final Integer DEFAULT_KESHI_INDEX;
    public static final String DEFAULT_KESHI_ID = "";
    public static final Long DEFAULT_END_TIME;
    public static final LiveType DEFAULT_LIVE_TYPE;
    public static final ClassStatus DEFAULT_KESHI_STATUS;
    public static final Long DEFAULT_START_TIME;
    public static final Subject DEFAULT_SUBJECT;
    public static final String DEFAULT_KESHI_TITLE = "";
    /**
     * Handed to each PatchProxy.proxy call made by the outer class. The builder and the adapter
     * each hold their own separate field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Declarations are sorted by name, not by tag. The tag in each annotation is what identifies a
     * field on the wire, and encodeMessage writes the fields in tag order 1 to 12 and then 21.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String banji_title;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long end_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String keci_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer keci_index;
    /**
     * This is the only field with a tag outside 1 to 12, so decodeMessage handles it in a nested
     * switch under the default branch.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.KeshiBinding#ADAPTER", tag = 21)
    public final KeshiBinding keshi_binding;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer keshi_index;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String keshi_id;
    @WireField(adapter = "com.edu.daliai.middle.common.ClassStatus#ADAPTER", tag = 6)
    public final ClassStatus keshi_status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String keshi_title;
    @WireField(adapter = "com.edu.daliai.middle.common.LiveType#ADAPTER", tag = 11)
    public final LiveType live_type;
    @WireField(adapter = "com.edu.daliai.middle.common.cms.TeacherInfo#ADAPTER", tag = 7)
    public final TeacherInfo primary_teacher;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long start_time;
    @WireField(adapter = "com.edu.daliai.middle.common.Subject#ADAPTER", tag = 12)
    public final Subject subject;

    /**
     * Convenience form for a message with no unknown fields. It forwards ByteString.EMPTY, so
     * unknownFields() is an empty byte string, never null.
     */
    public ClassKeshi(String keshi_id, String keshi_title, String keci_id, Long start_time, Long end_time, ClassStatus keshi_status, TeacherInfo primary_teacher, String banji_title, Integer keci_index, Integer keshi_index, LiveType live_type, Subject subject, KeshiBinding keshi_binding) {
        this(keshi_id, keshi_title, keci_id, start_time, end_time, keshi_status, primary_teacher, banji_title, keci_index, keshi_index, live_type, subject, keshi_binding, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null check or defaulting. A message built here can
     * therefore hold null where a builder would hold "" or 0, and equals treats those two as
     * different.
     */
    public ClassKeshi(String keshi_id, String keshi_title, String keci_id, Long start_time, Long end_time, ClassStatus keshi_status, TeacherInfo primary_teacher, String banji_title, Integer keci_index, Integer keshi_index, LiveType live_type, Subject subject, KeshiBinding keshi_binding, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.keshi_id = keshi_id;
        this.keshi_title = keshi_title;
        this.keci_id = keci_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.keshi_status = keshi_status;
        this.primary_teacher = primary_teacher;
        this.banji_title = banji_title;
        this.keci_index = keci_index;
        this.keshi_index = keshi_index;
        this.live_type = live_type;
        this.subject = subject;
        this.keshi_binding = keshi_binding;
    }

    @Override
    public ClassKeshi.ClassKeshiBuilder newBuilder() {
        // Robust hot-patch hook: a loaded patch may supply the result instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27737);
        if (result.isSupported) {
            return (ClassKeshi.ClassKeshiBuilder) result.result;
        } else {
            // Copies all thirteen fields plus the unknown fields, so building the returned builder
            // without edits yields a message equal to this one. Nested messages are shared by
            // reference, not deep-copied.
            ClassKeshi.ClassKeshiBuilder builder = new ClassKeshi.ClassKeshiBuilder();
            builder.keshi_id = this.keshi_id;
            builder.keshi_title = this.keshi_title;
            builder.keci_id = this.keci_id;
            builder.start_time = this.start_time;
            builder.end_time = this.end_time;
            builder.keshi_status = this.keshi_status;
            builder.primary_teacher = this.primary_teacher;
            builder.banji_title = this.banji_title;
            builder.keci_index = this.keci_index;
            builder.keshi_index = this.keshi_index;
            builder.live_type = this.live_type;
            builder.subject = this.subject;
            builder.keshi_binding = this.keshi_binding;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in the comparison, so two messages with identical known fields
        // but different preserved unknown bytes are not equal.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27738);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ClassKeshi)) {
            return false;
        } else {
            ClassKeshi keshi = (ClassKeshi) other;
            // Returns false as soon as any component differs and true only when all fourteen
            // match. Internal.equals lets null match null, so two messages that both lack a
            // teacher still compare equal.
            return !this.unknownFields().equals(keshi.unknownFields()) || !Internal.equals(this.keshi_id, keshi.keshi_id) || !Internal.equals(this.keshi_title, keshi.keshi_title) || !Internal.equals(this.keci_id, keshi.keci_id) || !Internal.equals(this.start_time, keshi.start_time) || !Internal.equals(this.end_time, keshi.end_time) || !Internal.equals(this.keshi_status, keshi.keshi_status) || !Internal.equals(this.primary_teacher, keshi.primary_teacher) || !Internal.equals(this.banji_title, keshi.banji_title) || !Internal.equals(this.keci_index, keshi.keci_index) || !Internal.equals(this.keshi_index, keshi.keshi_index) || !Internal.equals(this.live_type, keshi.live_type) || !Internal.equals(this.subject, keshi.subject) || !Internal.equals(this.keshi_binding, keshi.keshi_binding) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27739);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The hash is cached in the inherited hashCode field, and 0 means "not yet computed".
            // A message whose real hash works out to 0 is therefore recomputed on every call,
            // which is harmless because the result is the same.
            int hash = this.hashCode;
            if (hash == 0) {
                // Starts from the unknown-field hash and folds in each field with a multiplier of
                // 37, using 0 for null. This matches equals, which also covers unknown fields and
                // all thirteen fields. For example, a message whose only non-null component
                // besides empty unknown fields gives hash h0 yields h0 * 37^13 plus the later
                // contributions.
                hash = this.unknownFields().hashCode();
                hash = hash * 37 + (this.keshi_id != null ? this.keshi_id.hashCode() : 0);
                hash = hash * 37 + (this.keshi_title != null ? this.keshi_title.hashCode() : 0);
                hash = hash * 37 + (this.keci_id != null ? this.keci_id.hashCode() : 0);
                hash = hash * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
                hash = hash * 37 + (this.end_time != null ? this.end_time.hashCode() : 0);
                hash = hash * 37 + (this.keshi_status != null ? this.keshi_status.hashCode() : 0);
                hash = hash * 37 + (this.primary_teacher != null ? this.primary_teacher.hashCode() : 0);
                hash = hash * 37 + (this.banji_title != null ? this.banji_title.hashCode() : 0);
                hash = hash * 37 + (this.keci_index != null ? this.keci_index.hashCode() : 0);
                hash = hash * 37 + (this.keshi_index != null ? this.keshi_index.hashCode() : 0);
                hash = hash * 37 + (this.live_type != null ? this.live_type.hashCode() : 0);
                hash = hash * 37 + (this.subject != null ? this.subject.hashCode() : 0);
                hash = hash * 37 + (this.keshi_binding != null ? this.keshi_binding.hashCode() : 0);
                this.hashCode = hash;
            }

            return hash;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27740);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Each present field is appended with a leading ", ", and null fields are skipped
            // entirely. For example, keshi_id "a" and keci_index 3 give ", keshi_id=a,
            // keci_index=3" before the prefix swap below.
            StringBuilder builder = new StringBuilder();
            if (this.keshi_id != null) {
                builder.append(", keshi_id=");
                builder.append(this.keshi_id);
            }

            if (this.keshi_title != null) {
                builder.append(", keshi_title=");
                builder.append(this.keshi_title);
            }

            if (this.keci_id != null) {
                builder.append(", keci_id=");
                builder.append(this.keci_id);
            }

            if (this.start_time != null) {
                builder.append(", start_time=");
                builder.append(this.start_time);
            }

            if (this.end_time != null) {
                builder.append(", end_time=");
                builder.append(this.end_time);
            }

            if (this.keshi_status != null) {
                builder.append(", keshi_status=");
                builder.append(this.keshi_status);
            }

            if (this.primary_teacher != null) {
                builder.append(", primary_teacher=");
                builder.append(this.primary_teacher);
            }

            if (this.banji_title != null) {
                builder.append(", banji_title=");
                builder.append(this.banji_title);
            }

            if (this.keci_index != null) {
                builder.append(", keci_index=");
                builder.append(this.keci_index);
            }

            if (this.keshi_index != null) {
                builder.append(", keshi_index=");
                builder.append(this.keshi_index);
            }

            if (this.live_type != null) {
                builder.append(", live_type=");
                builder.append(this.live_type);
            }

            if (this.subject != null) {
                builder.append(", subject=");
                builder.append(this.subject);
            }

            if (this.keshi_binding != null) {
                builder.append(", keshi_binding=");
                builder.append(this.keshi_binding);
            }

            // Replaces the first ", " with "ClassKeshi{". If every field is null the builder is
            // empty, replace clamps its end to length 0, and the result is "ClassKeshi{}". Nested
            // messages print through their own toString.
            builder.replace(0, 2, "ClassKeshi{");
            builder.append('}');
            return builder.toString();
        }
    }

    static {
        // Order matters here: newCreator needs a constructed ADAPTER, so these two lines must stay
        // first.
        ADAPTER = new ClassKeshi.ClassKeshiAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_START_TIME = 0L;
        DEFAULT_END_TIME = DEFAULT_START_TIME;
        DEFAULT_KESHI_STATUS = ClassStatus.ClassStatusUnknown;
        DEFAULT_KECI_INDEX = 0;
        DEFAULT_KESHI_INDEX = DEFAULT_KECI_INDEX;
        DEFAULT_LIVE_TYPE = LiveType.LiveTypeUnknown;
        DEFAULT_SUBJECT = Subject.SubjectUnknown;
    }

    /**
     * Fields are public and can be assigned directly, as newBuilder and redactMessage do. The
     * setters do the same thing but allow chaining.
     */
    public static final class ClassKeshiBuilder extends Message.Builder<ClassKeshi, ClassKeshi.ClassKeshiBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The string fields default to "", and the message-typed fields primary_teacher and
         * keshi_binding default to null. A built message therefore carries "" rather than null for
         * any string that was never set.
         */
        public String banji_title = "";
        public Long end_time;
        public String keci_id = "";
        public Integer keci_index;
        public KeshiBinding keshi_binding;
        public Integer keshi_index;
        public String keshi_id = "";
        public ClassStatus keshi_status;
        public String keshi_title = "";
        public LiveType live_type;
        public TeacherInfo primary_teacher;
        public Long start_time;
        public Subject subject;

        /**
         * Gives the numeric and enum fields their defaults. The enums start at their Unknown
         * constants, so a decode that never sees tags 6, 11 or 12 leaves them there.
         */
        public ClassKeshiBuilder() {
            this.start_time = ClassKeshi.DEFAULT_START_TIME;
            this.end_time = ClassKeshi.DEFAULT_END_TIME;
            this.keshi_status = ClassKeshi.DEFAULT_KESHI_STATUS;
            this.keci_index = ClassKeshi.DEFAULT_KECI_INDEX;
            this.keshi_index = ClassKeshi.DEFAULT_KESHI_INDEX;
            this.live_type = ClassKeshi.DEFAULT_LIVE_TYPE;
            this.subject = ClassKeshi.DEFAULT_SUBJECT;
        }

        @Override
        public ClassKeshi build() {
            // Delegates so that the patch hook in buildClassKeshi covers both entry points.
            return this.buildClassKeshi();
        }

        public ClassKeshi buildClassKeshi() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27741);
            if (result.isSupported) {
                return (ClassKeshi) result.result;
            } else {
                // buildUnknownFields supplies whatever was added through addUnknownFields or
                // addUnknownField, or an empty byte string when nothing was added.
                return new ClassKeshi(this.keshi_id, this.keshi_title, this.keci_id, this.start_time, this.end_time, this.keshi_status, this.primary_teacher, this.banji_title, this.keci_index, this.keshi_index, this.live_type, this.subject, this.keshi_binding, super.buildUnknownFields());
            }
        }

        /**
         * Like every setter below, this one only assigns and returns the builder. A null argument
         * is accepted, and build then passes it to the constructor unchanged.
         */
        public ClassKeshi.ClassKeshiBuilder setBanjiTitle(String banji_title) {
            this.banji_title = banji_title;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setEndTime(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeciId(String keci_id) {
            this.keci_id = keci_id;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeciIndex(Integer keci_index) {
            this.keci_index = keci_index;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeshiBinding(KeshiBinding keshi_binding) {
            this.keshi_binding = keshi_binding;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeshiId(String keshi_id) {
            this.keshi_id = keshi_id;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeshiIndex(Integer keshi_index) {
            this.keshi_index = keshi_index;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeshiStatus(ClassStatus keshi_status) {
            this.keshi_status = keshi_status;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setKeshiTitle(String keshi_title) {
            this.keshi_title = keshi_title;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setLiveType(LiveType live_type) {
            this.live_type = live_type;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setPrimaryTeacher(TeacherInfo primary_teacher) {
            this.primary_teacher = primary_teacher;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setStartTime(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public ClassKeshi.ClassKeshiBuilder setSubject(Subject subject) {
            this.subject = subject;
            return this;
        }
    }

    /**
     * Declares LENGTH_DELIMITED because the message is embedded as a byte string with a length
     * prefix. The four ProtoAdapter overrides just delegate to the public methods below, which
     * hold the patch hooks.
     */
    private static final class ClassKeshiAdapter extends ProtoAdapter<ClassKeshi> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClassKeshiAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClassKeshi.class);
        }

        @Override
        public ClassKeshi decode(ProtoReader reader) throws IOException {
            return this.decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ClassKeshi value) throws IOException {
            this.encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(ClassKeshi value) {
            return this.sizeOf(value);
        }

        @Override
        public ClassKeshi redact(ClassKeshi value) {
            return this.redactMessage(value);
        }

        public void encodeMessage(ProtoWriter writer, ClassKeshi value) throws IOException {
            // When a patch handles encoding, nothing is written by this method at all, not even
            // the unknown fields.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27743).isSupported) {
                return;
            }
            // Wire's encodeWithTag writes nothing for a null value. A non-null default is still
            // written: keshi_id "" takes two bytes, the key 10 (tag 1 shifted left 3, with wire
            // type 2) and the length 0.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keshi_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.keshi_title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.keci_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.start_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
            ClassStatus.ADAPTER.encodeWithTag(writer, 6, value.keshi_status);
            TeacherInfo.ADAPTER.encodeWithTag(writer, 7, value.primary_teacher);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.banji_title);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.keci_index);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.keshi_index);
            LiveType.ADAPTER.encodeWithTag(writer, 11, value.live_type);
            Subject.ADAPTER.encodeWithTag(writer, 12, value.subject);
            KeshiBinding.ADAPTER.encodeWithTag(writer, 21, value.keshi_binding);
            // Unknown fields are written last, after field 21, so bytes that were preserved from
            // decoding survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        public ClassKeshi decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27744);
            if (result.isSupported) {
                return (ClassKeshi) result.result;
            } else {
                ClassKeshi.ClassKeshiBuilder builder = new ClassKeshi.ClassKeshiBuilder();
                // The token from beginMessage must be handed back to
                // endMessageAndGetUnknownFields. That call closes the message and returns every
                // field that readUnknownField skipped.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        // nextTag returns -1 at the end of this message. Fields never seen keep
                        // the builder defaults, so a decoded message has "" and 0 where the wire
                        // held nothing.
                        if (tag == -1) {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildClassKeshi();
                        }

                        // Unrecognized enum values are kept as unknown varint fields.
                        switch(tag) {
                            case 1:
                                // Each case calls its setter, so if a tag appears twice the later
                                // value replaces the earlier one.
                                builder.setKeshiId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                builder.setKeshiTitle(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.setKeciId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setStartTime(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 5:
                                builder.setEndTime(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 6:
                                try {
                                    // In the catch, the builder field keeps its default,
                                    // ClassStatus.ClassStatusUnknown, and the raw number is stored
                                    // under the same tag 6 so it is re-emitted on encode. Tags 11
                                    // and 12 follow the same pattern.
                                    builder.setKeshiStatus(ClassStatus.ADAPTER.decode(reader));
                                } catch (EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            case 7:
                                builder.setPrimaryTeacher(TeacherInfo.ADAPTER.decode(reader));
                                break;
                            case 8:
                                builder.setBanjiTitle(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 9:
                                builder.setKeciIndex(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 10:
                                builder.setKeshiIndex(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 11:
                                try {
                                    builder.setLiveType(LiveType.ADAPTER.decode(reader));
                                } catch (EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            case 12:
                                try {
                                    builder.setSubject(Subject.ADAPTER.decode(reader));
                                } catch (EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            default:
                                switch(tag) {
                                    case 21:
                                        builder.setKeshiBinding(KeshiBinding.ADAPTER.decode(reader));
                                        break;
                                    default:
                                        reader.readUnknownField(tag);
                                }
                        }
                    }
                }
            }
        }

        public ClassKeshi redactMessage(ClassKeshi value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27745);
            if (result.isSupported) {
                return (ClassKeshi) result.result;
            } else {
                // Starts from a full copy, then passes only the two message-typed fields through
                // their own adapters. The scalar and enum fields are kept as they are.
                ClassKeshi.ClassKeshiBuilder builder = value.newBuilder();
                if (builder.primary_teacher != null) {
                    builder.primary_teacher = TeacherInfo.ADAPTER.redact(builder.primary_teacher);
                }

                if (builder.keshi_binding != null) {
                    builder.keshi_binding = KeshiBinding.ADAPTER.redact(builder.keshi_binding);
                }

                // Unknown fields are dropped because their content cannot be inspected, so a
                // redacted message no longer equals the original when it had any.
                builder.clearUnknownFields();
                return builder.buildClassKeshi();
            }
        }

        public int sizeOf(ClassKeshi value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27742);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // Sums the same thirteen tagged sizes that encodeMessage writes, plus the raw
                // unknown bytes; null fields contribute 0. Tag 21 costs one more key byte than
                // tags 1 to 12 because its key, 21 shifted left 3 with wire type 2, is 170, which
                // needs two varint bytes. This sum and encodeMessage must stay in step, or the
                // length prefix will not match the bytes that are written.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.keshi_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.keshi_title) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.keci_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.start_time) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time) + ClassStatus.ADAPTER.encodedSizeWithTag(6, value.keshi_status) + TeacherInfo.ADAPTER.encodedSizeWithTag(7, value.primary_teacher) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.banji_title) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.keci_index) + ProtoAdapter.INT32.encodedSizeWithTag(10, value.keshi_index) + LiveType.ADAPTER.encodedSizeWithTag(11, value.live_type) + Subject.ADAPTER.encodedSizeWithTag(12, value.subject) + KeshiBinding.ADAPTER.encodedSizeWithTag(21, value.keshi_binding) + value.unknownFields().size();
            }
        }
    }
}
