/*
 * Holds one record as an immutable Wire protobuf message: two strings, a list of TeacherInfo,
 * several enum fields, year and batch as int32, lists of Grade and Subject enums, two int64 values
 * and one nested BanjiBinding, each under a fixed tag. ClassBanjiAdapter decodes bytes into a
 * ClassBanjiBuilder and then into a ClassBanji, and encodes a ClassBanji back in tag order;
 * CREATOR reuses the same adapter for Android parcels. newBuilder and the builder carry values
 * both ways, copying the lists so a built message's lists stay unchanged. Each method with a
 * PatchProxy.proxy call asks it first and skips its own body when isSupported is set, returning
 * the supplied result where it has one. Bytes under unmodeled tags, and enum numbers with no
 * matching constant, are kept as unknown fields and written back out on encode.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AffectScope;
import com.edu.daliai.middle.common.BanjiStage;
import com.edu.daliai.middle.common.CourseCategory;
import com.edu.daliai.middle.common.Grade;
import com.edu.daliai.middle.common.Season;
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
 * Fields are public and final. The three lists come from Internal.immutableCopyOf, but the scalar
 * and enum fields are null whenever a caller passes null, and equals, hashCode and toString all
 * allow for that.
 */
public final class ClassBanji extends AndroidMessage<ClassBanji, ClassBanji.ClassBanjiBuilder> {
    /**
     * Shared codec for this message; the main constructor hands it to the superclass and CREATOR
     * wraps it for parcels.
     */
    public static final ProtoAdapter<ClassBanji> ADAPTER;
    /**
     * Parcel creator built from ADAPTER, so parcelling uses the same protobuf encoding as any
     * other write.
     */
    public static final Parcelable.Creator<ClassBanji> CREATOR;
    public static final AffectScope DEFAULT_AFFECT_SCOPE;
    public static final Integer DEFAULT_BATCH;
    /**
     * These defaults mirror what a fresh ClassBanjiBuilder starts with, but the builder sets its
     * own values instead of reading these constants, so a change here must be repeated in the
     * builder constructor.
     */
    public static final String DEFAULT_BANJI_ID = "";
    public static final String DEFAULT_BANJI_TITLE = "";
    public static final CourseCategory DEFAULT_CATEGORY;
    public static final Long DEFAULT_LATEST_KECI_END_TIME;
    public static final Long DEFAULT_LATEST_KECI_START_TIME;
    public static final Season DEFAULT_SCHOOL_SEASON;
    public static final BanjiStage DEFAULT_STAGE;
    public static final Integer DEFAULT_YEAR;
    /**
     * Handed to each PatchProxy.proxy call in the outer class with the receiver, the arguments and
     * a fixed per-method integer; the adapter and builder each declare their own field of the same
     * name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * The only field outside tags 1 to 13. The decoder reaches it through the nested default
     * switch, and the builder gives it no default, so it stays null unless set or decoded.
     */
    @WireField(
      adapter = "com.edu.daliai.middle.common.cms.BanjiBinding#ADAPTER",
      tag = 21
    )
    public final BanjiBinding banji_binding;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
    )
    public final String banji_id;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
    )
    public final String banji_title;
    @WireField(
      adapter = "com.edu.daliai.middle.common.AffectScope#ADAPTER",
      tag = 5
    )
    public final AffectScope affect_scope;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 9
    )
    public final Integer batch;
    @WireField(
      adapter = "com.edu.daliai.middle.common.CourseCategory#ADAPTER",
      tag = 4
    )
    public final CourseCategory category;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 13
    )
    public final Long latest_keci_end_time;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 12
    )
    public final Long latest_keci_start_time;
    /**
     * Repeated enum field: decoding appends one value per occurrence of tag 8. A number with no
     * Grade constant is not added here but kept as an unknown field.
     */
    @WireField(
      adapter = "com.edu.daliai.middle.common.Grade#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 8
    )
    public final List<Grade> grades;
    @WireField(
      adapter = "com.edu.daliai.middle.common.cms.TeacherInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 3
    )
    public final List<TeacherInfo> primary_teachers;
    @WireField(
      adapter = "com.edu.daliai.middle.common.Season#ADAPTER",
      tag = 7
    )
    public final Season school_season;
    @WireField(
      adapter = "com.edu.daliai.middle.common.BanjiStage#ADAPTER",
      tag = 10
    )
    public final BanjiStage stage;
    @WireField(
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 11
    )
    public final List<Subject> subjects;
    @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
    )
    public final Integer year;

    static {
        // ADAPTER must be assigned first because the next line reads it; swapping the two lines
        // would hand null to newCreator.
        ADAPTER = new ClassBanji.ClassBanjiAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_CATEGORY = CourseCategory.CourseCategoryUnknown;
        DEFAULT_AFFECT_SCOPE = AffectScope.AffectScopeUnknown;
        DEFAULT_YEAR = 0;
        DEFAULT_SCHOOL_SEASON = Season.SchoolSeasonUnknown;
        // Reuses the boxed zero from DEFAULT_YEAR, so this line must stay after it; the end time
        // likewise reuses the start time below.
        DEFAULT_BATCH = DEFAULT_YEAR;
        DEFAULT_STAGE = BanjiStage.BanjiStageUnknown;
        DEFAULT_LATEST_KECI_START_TIME = 0L;
        DEFAULT_LATEST_KECI_END_TIME = DEFAULT_LATEST_KECI_START_TIME;
    }

    /**
     * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY.
     */
    public ClassBanji(String banji_id, String banji_title, List<TeacherInfo> primary_teachers, CourseCategory category, AffectScope affect_scope, Integer year, Season school_season, List<Grade> grades, Integer batch, BanjiStage stage, List<Subject> subjects, Long latest_keci_start_time, Long latest_keci_end_time, BanjiBinding banji_binding) {
        this(banji_id, banji_title, primary_teachers, category, affect_scope, year, school_season, grades, batch, stage, subjects, latest_keci_start_time, latest_keci_end_time, banji_binding, ByteString.EMPTY);
    }

    /**
     * Main constructor, also called by buildClassBanji with the builder's collected unknown
     * fields. Internal.immutableCopyOf receives each field name as a label for its null check, and
     * the lists must not be null because equals, hashCode and toString call methods on them
     * directly.
     */
    public ClassBanji(String banji_id, String banji_title, List<TeacherInfo> primary_teachers, CourseCategory category, AffectScope affect_scope, Integer year, Season school_season, List<Grade> grades, Integer batch, BanjiStage stage, List<Subject> subjects, Long latest_keci_start_time, Long latest_keci_end_time, BanjiBinding banji_binding, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.banji_id = banji_id;
        this.banji_title = banji_title;
        // Each list becomes an immutable copy, so later edits to the builder's mutable list do not
        // appear in this message.
        this.primary_teachers = Internal.immutableCopyOf("primary_teachers", primary_teachers);
        this.category = category;
        this.affect_scope = affect_scope;
        this.year = year;
        this.school_season = school_season;
        this.grades = Internal.immutableCopyOf("grades", grades);
        this.batch = batch;
        this.stage = stage;
        this.subjects = Internal.immutableCopyOf("subjects", subjects);
        this.latest_keci_start_time = latest_keci_start_time;
        this.latest_keci_end_time = latest_keci_end_time;
        this.banji_binding = banji_binding;
    }

    /**
     * Returns a builder preloaded with this message's values. If PatchProxy.proxy reports
     * isSupported, its result is returned and nothing below runs; the other hooked methods follow
     * the same pattern.
     */
    @Override
    public ClassBanji.ClassBanjiBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27716);
        if (patchResult.isSupported) {
            return (ClassBanji.ClassBanjiBuilder) patchResult.result;
        }

        ClassBanji.ClassBanjiBuilder builder = new ClassBanji.ClassBanjiBuilder();
        builder.banjiId = this.banji_id;
        builder.banjiTitle = this.banji_title;
        // Internal.copyOf gives the builder mutable lists of its own, because the message's lists
        // are immutable and builder code appends to its lists directly.
        builder.primaryTeachers = Internal.copyOf(this.primary_teachers);
        builder.category = this.category;
        builder.affectScope = this.affect_scope;
        builder.year = this.year;
        builder.schoolSeason = this.school_season;
        builder.grades = Internal.copyOf(this.grades);
        builder.batch = this.batch;
        builder.stage = this.stage;
        builder.subjects = Internal.copyOf(this.subjects);
        builder.latestKeciStartTime = this.latest_keci_start_time;
        builder.latestKeciEndTime = this.latest_keci_end_time;
        builder.banjiBinding = this.banji_binding;
        // Carries the preserved unknown bytes over, so a decode, edit and re-encode round trip
        // keeps fields this class does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown bytes and all fourteen fields match, with
     * checks stopping at the first mismatch. Internal.equals treats two nulls as equal. Lists are
     * compared with List.equals, so element order matters.
     */
    @Override
    public boolean equals(Object other) {
        boolean result = true;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27717);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // The same reference is equal without reading any field; a non-ClassBanji, including null,
        // is never equal.
        if(other == this) {
            result = true;
        } else if(!(other instanceof ClassBanji)) {
            result = false;
        } else {
            ClassBanji banji = (ClassBanji)other;
            // Unknown bytes are compared first, so two messages that differ only in preserved
            // unmodeled fields are not equal.
            if(!this.unknownFields().equals(banji.unknownFields())) {
                result = false;
            } else if(!Internal.equals(this.banji_id, banji.banji_id)) {
                result = false;
            } else if(!Internal.equals(this.banji_title, banji.banji_title)) {
                result = false;
            } else if(!this.primary_teachers.equals(banji.primary_teachers)) {
                result = false;
            } else if(!Internal.equals(this.category, banji.category)) {
                result = false;
            } else if(!Internal.equals(this.affect_scope, banji.affect_scope)) {
                result = false;
            } else if(!Internal.equals(this.year, banji.year)) {
                result = false;
            } else if(!Internal.equals(this.school_season, banji.school_season)) {
                result = false;
            } else if(!this.grades.equals(banji.grades)) {
                result = false;
            } else if(!Internal.equals(this.batch, banji.batch)) {
                result = false;
            } else if(!Internal.equals(this.stage, banji.stage)) {
                result = false;
            } else if(!this.subjects.equals(banji.subjects)) {
                result = false;
            } else if(!Internal.equals(this.latest_keci_start_time, banji.latest_keci_start_time)) {
                result = false;
            } else if(!Internal.equals(this.latest_keci_end_time, banji.latest_keci_end_time)) {
                result = false;
            } else if(!Internal.equals(this.banji_binding, banji.banji_binding)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Folds in the unknown bytes and then each field in tag order. Each step adds the field's
     * hash, or 0 for null, and multiplies by 37; the last field, banji_binding, is added without
     * the multiply. Lists use List.hashCode, so an empty list adds 1 rather than 0.
     */
    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27718);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash works out to exactly 0 is recomputed on every call, which gives the
        // same answer each time because the fields never change.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode() * 37;
            result = (result + (this.banji_id != null ? this.banji_id.hashCode() : 0)) * 37;
            // banji_title and primary_teachers are folded on one line: add the title hash,
            // multiply by 37, add the list hash, multiply by 37.
            result = ((result + (this.banji_title != null ? this.banji_title.hashCode() : 0)) * 37 + this.primary_teachers.hashCode()) * 37;
            result = (result + (this.category != null ? this.category.hashCode() : 0)) * 37;
            result = (result + (this.affect_scope != null ? this.affect_scope.hashCode() : 0)) * 37;
            result = (result + (this.year != null ? this.year.hashCode() : 0)) * 37;
            result = ((result + (this.school_season != null ? this.school_season.hashCode() : 0)) * 37 + this.grades.hashCode()) * 37;
            result = (result + (this.batch != null ? this.batch.hashCode() : 0)) * 37;
            result = ((result + (this.stage != null ? this.stage.hashCode() : 0)) * 37 + this.subjects.hashCode()) * 37;
            result = (result + (this.latest_keci_start_time != null ? this.latest_keci_start_time.hashCode() : 0)) * 37;
            result = (result + (this.latest_keci_end_time != null ? this.latest_keci_end_time.hashCode() : 0)) * 37;
            result = result + (this.banji_binding != null ? this.banji_binding.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Builds text such as "ClassBanji{banji_id=a, year=0}" by appending ", name=value" for each
     * present field. Null scalars and empty lists are left out, but an empty string still counts
     * as present, so a default-built message prints banji_id= with nothing after it.
     */
    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27719);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        StringBuilder builder = new StringBuilder();
        if(this.banji_id != null) {
            builder.append(", banji_id=");
            builder.append(this.banji_id);
        }

        if(this.banji_title != null) {
            builder.append(", banji_title=");
            builder.append(this.banji_title);
        }

        // Lists are never null here, so they are tested for emptiness rather than for null.
        if(!this.primary_teachers.isEmpty()) {
            builder.append(", primary_teachers=");
            builder.append(this.primary_teachers);
        }

        if(this.category != null) {
            builder.append(", category=");
            builder.append(this.category);
        }

        if(this.affect_scope != null) {
            builder.append(", affect_scope=");
            builder.append(this.affect_scope);
        }

        if(this.year != null) {
            builder.append(", year=");
            builder.append(this.year);
        }

        if(this.school_season != null) {
            builder.append(", school_season=");
            builder.append(this.school_season);
        }

        if(!this.grades.isEmpty()) {
            builder.append(", grades=");
            builder.append(this.grades);
        }

        if(this.batch != null) {
            builder.append(", batch=");
            builder.append(this.batch);
        }

        if(this.stage != null) {
            builder.append(", stage=");
            builder.append(this.stage);
        }

        if(!this.subjects.isEmpty()) {
            builder.append(", subjects=");
            builder.append(this.subjects);
        }

        if(this.latest_keci_start_time != null) {
            builder.append(", latest_keci_start_time=");
            builder.append(this.latest_keci_start_time);
        }

        if(this.latest_keci_end_time != null) {
            builder.append(", latest_keci_end_time=");
            builder.append(this.latest_keci_end_time);
        }

        if(this.banji_binding != null) {
            builder.append(", banji_binding=");
            builder.append(this.banji_binding);
        }

        // Replaces the first two characters, the leading ", " of the first field, with
        // "ClassBanji{". With banji_id "a" as the only field, ", banji_id=a" becomes
        // "ClassBanji{banji_id=a" and then gets the closing brace. When nothing was appended, the
        // buffer is empty, replace clamps its end to 0, and the result is "ClassBanji{}".
        builder.replace(0, 2, "ClassBanji{");
        builder.append('}');
        return builder.toString();
    }

    /**
     * Codec for ClassBanji. computeEncodedSize, encode and decode must use the same tag and
     * adapter for each field; changing a tag in one and not the others breaks round trips.
     */
    private static final class ClassBanjiAdapter extends ProtoAdapter<ClassBanji> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ClassBanjiAdapter() {
            // LENGTH_DELIMITED because an embedded ClassBanji is written as a length-prefixed
            // nested message.
            super(FieldEncoding.LENGTH_DELIMITED, ClassBanji.class);
        }

        /**
         * Delegates to computeEncodedSize, which holds the PatchProxy hook.
         */
        @Override
        public int encodedSize(ClassBanji value) {
            return this.computeEncodedSize(value);
        }

        public int computeEncodedSize(ClassBanji value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27724);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }

            // Sums each field's size with its tag, using the same tags and adapters as encode,
            // plus the raw length of the unknown bytes, which encode writes out unchanged.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.banji_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.banji_title) + TeacherInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.primary_teachers) + CourseCategory.ADAPTER.encodedSizeWithTag(4, value.category) + AffectScope.ADAPTER.encodedSizeWithTag(5, value.affect_scope) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.year) + Season.ADAPTER.encodedSizeWithTag(7, value.school_season) + Grade.ADAPTER.asRepeated().encodedSizeWithTag(8, value.grades) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.batch) + BanjiStage.ADAPTER.encodedSizeWithTag(10, value.stage) + Subject.ADAPTER.asRepeated().encodedSizeWithTag(11, value.subjects) + ProtoAdapter.INT64.encodedSizeWithTag(12, value.latest_keci_start_time) + ProtoAdapter.INT64.encodedSizeWithTag(13, value.latest_keci_end_time) + BanjiBinding.ADAPTER.encodedSizeWithTag(21, value.banji_binding) + value.unknownFields().size();
        }

        /**
         * Reads fields in whatever order they arrive into a fresh builder, so an absent field
         * keeps the builder's default: an empty string, an Unknown enum constant, zero, an empty
         * list, or null for banji_binding.
         */
        @Override
        public ClassBanji decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27726);
            if (patchResult.isSupported) {
                return (ClassBanji) patchResult.result;
            }

            ClassBanji.ClassBanjiBuilder builder = new ClassBanji.ClassBanjiBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once the loop ends.
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 at the end of this message's bytes, which is the only way out
                // of the loop.
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }

                switch(tag) {
                    case 1:
                        // Single-valued fields go through setters, so when a tag repeats, the last
                        // value read wins.
                        builder.setBanjiId((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBanjiTitle((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Repeated fields append straight to the builder's mutable list, one
                        // element per occurrence of the tag.
                        builder.primaryTeachers.add(TeacherInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        // A number with no matching CourseCategory constant throws
                        // EnumConstantNotFoundException. The catch stores that number as a VARINT
                        // unknown field under tag 4 instead, so category keeps its default and the
                        // number is still written out on encode. Tags 5, 7, 8, 10 and 11 do the
                        // same with their own enums.
                        try {
                            builder.setCategory((CourseCategory)CourseCategory.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 5:
                        try {
                            builder.setAffectScope((AffectScope)AffectScope.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 6:
                        builder.setYear((Integer)ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        try {
                            builder.setSchoolSeason((Season)Season.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 8:
                        try {
                            builder.grades.add(Grade.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 9:
                        builder.setBatch((Integer)ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        try {
                            builder.setStage((BanjiStage)BanjiStage.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 11:
                        try {
                            builder.subjects.add(Subject.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
                        }
                        break;
                    case 12:
                        builder.setLatestKeciStartTime((Long)ProtoAdapter.INT64.decode(reader));
                        break;
                    case 13:
                        builder.setLatestKeciEndTime((Long)ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Tag 21 is handled in a nested switch under default. Any other tag is
                        // skipped by readUnknownField, which records its bytes for the call after
                        // the loop.
                        switch(tag) {
                            case 21:
                                builder.setBanjiBinding((BanjiBinding)BanjiBinding.ADAPTER.decode(reader));
                                break;
                            default:
                                reader.readUnknownField(tag);
                        }
                }
            }

            // Adds the bytes of every skipped tag to the unknown fields, alongside the enum
            // numbers stored by the catch blocks; buildClassBanji then passes them all into the
            // message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildClassBanji();
        }

        /**
         * Writes the fields in ascending tag order and the unknown bytes last, so enum numbers
         * saved during decode come after tag 21 instead of at their original place in the stream.
         */
        @Override
        public void encode(ProtoWriter writer, ClassBanji value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27725).isSupported) {
                return;
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.banji_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.banji_title);
            TeacherInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.primary_teachers);
            CourseCategory.ADAPTER.encodeWithTag(writer, 4, value.category);
            AffectScope.ADAPTER.encodeWithTag(writer, 5, value.affect_scope);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.year);
            Season.ADAPTER.encodeWithTag(writer, 7, value.school_season);
            Grade.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.grades);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.batch);
            BanjiStage.ADAPTER.encodeWithTag(writer, 10, value.stage);
            Subject.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.subjects);
            ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latest_keci_start_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 13, value.latest_keci_end_time);
            BanjiBinding.ADAPTER.encodeWithTag(writer, 21, value.banji_binding);
            // Unknown bytes are already tag-encoded, so they are copied as they are, with no tag
            // of their own.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Delegates to redactMessage, which holds the PatchProxy hook.
         */
        @Override
        public ClassBanji redact(ClassBanji value) {
            return this.redactMessage(value);
        }

        /**
         * Returns a copy in which the nested messages are redacted and the unknown fields are
         * dropped. String, number, enum and enum-list fields are copied unchanged.
         */
        public ClassBanji redactMessage(ClassBanji value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27727);
            if (patchResult.isSupported) {
                return (ClassBanji) patchResult.result;
            }

            ClassBanji.ClassBanjiBuilder builder = value.newBuilder();
            // Internal.redactElements works on the builder's mutable copy from newBuilder, never
            // on the message's immutable list.
            Internal.redactElements(builder.primaryTeachers, TeacherInfo.ADAPTER);
            // banji_binding is optional and null by default, so it is redacted only when present.
            if(builder.banjiBinding != null) {
                builder.banjiBinding = (BanjiBinding)BanjiBinding.ADAPTER.redact(builder.banjiBinding);
            }

            // The redacted copy keeps none of the unknown bytes.
            builder.clearUnknownFields();
            return builder.buildClassBanji();
        }
    }

    /**
     * Mutable counterpart used by decode, newBuilder and callers. Its fields are public, and the
     * three lists have no setters, so callers add to or replace them directly.
     */
    public static final class ClassBanjiBuilder extends Message.Builder<ClassBanji, ClassBanji.ClassBanjiBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BanjiBinding banjiBinding;
        public String banjiId;
        public String banjiTitle;
        public AffectScope affectScope;
        public Integer batch;
        public CourseCategory category;
        public Long latestKeciEndTime;
        public Long latestKeciStartTime;
        public List<Grade> grades;
        public List<TeacherInfo> primaryTeachers;
        public Season schoolSeason;
        public BanjiStage stage;
        public List<Subject> subjects;
        public Integer year;

        /**
         * Starts from the same values as the DEFAULT_ constants: empty strings, each enum's
         * Unknown constant, zero for the numbers and empty mutable lists. banjiBinding stays null.
         */
        public ClassBanjiBuilder() {
            this.banjiId = "";
            this.banjiTitle = "";
            this.category = CourseCategory.CourseCategoryUnknown;
            this.affectScope = AffectScope.AffectScopeUnknown;
            this.year = Integer.valueOf(0);
            this.schoolSeason = Season.SchoolSeasonUnknown;
            // batch shares the boxed zero from year. Integer is immutable and setYear replaces the
            // reference, so setting one never changes the other.
            this.batch = this.year;
            this.stage = BanjiStage.BanjiStageUnknown;
            this.latestKeciStartTime = Long.valueOf(0L);
            this.latestKeciEndTime = this.latestKeciStartTime;
            // These lists must be mutable because decode and redactMessage change them in place.
            this.primaryTeachers = Internal.newMutableList();
            this.grades = Internal.newMutableList();
            this.subjects = Internal.newMutableList();
        }

        @Override
        public ClassBanji build() {
            return this.buildClassBanji();
        }

        /**
         * Hands the current values and the collected unknown fields to the main constructor, which
         * makes immutable copies of the lists, so the builder can keep being changed without
         * affecting the built message.
         */
        public ClassBanji buildClassBanji() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27723);
            if (patchResult.isSupported) {
                return (ClassBanji) patchResult.result;
            }

            return new ClassBanji(this.banjiId, this.banjiTitle, this.primaryTeachers, this.category, this.affectScope, this.year, this.schoolSeason, this.grades, this.batch, this.stage, this.subjects, this.latestKeciStartTime, this.latestKeciEndTime, this.banjiBinding, super.buildUnknownFields());
        }

        /**
         * Each setter returns this for chaining and performs no check, so a null passed in reaches
         * the built message as a null field.
         */
        public ClassBanji.ClassBanjiBuilder setAffectScope(AffectScope affectScope) {
            this.affectScope = affectScope;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setBanjiBinding(BanjiBinding banjiBinding) {
            this.banjiBinding = banjiBinding;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setBanjiId(String banjiId) {
            this.banjiId = banjiId;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setBanjiTitle(String banjiTitle) {
            this.banjiTitle = banjiTitle;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setBatch(Integer batch) {
            this.batch = batch;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setCategory(CourseCategory category) {
            this.category = category;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setLatestKeciEndTime(Long latestKeciEndTime) {
            this.latestKeciEndTime = latestKeciEndTime;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setLatestKeciStartTime(Long latestKeciStartTime) {
            this.latestKeciStartTime = latestKeciStartTime;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setSchoolSeason(Season schoolSeason) {
            this.schoolSeason = schoolSeason;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setStage(BanjiStage stage) {
            this.stage = stage;
            return this;
        }

        public ClassBanji.ClassBanjiBuilder setYear(Integer year) {
            this.year = year;
            return this;
        }
    }
}
