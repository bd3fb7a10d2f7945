/*
 * An immutable protocol-buffer message for the Wire runtime: a named, classified record with enum
 * metadata, nested message configs and three repeated lists of routes, materials and voice exam
 * questions. Builder holds mutable copies of every field, and its constructor call produces the
 * frozen message. The private adapter encodes fields in tag order, decodes them back through a
 * Builder and produces redacted copies, and the Parcelable creator reuses that same adapter. Each
 * public method first asks the Robust PatchProxy for a replacement result before running its own
 * body. Adding a field means touching the constructor, newBuilder, equals, hashCode, toString and
 * all four adapter methods together.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AiwareKind;
import com.edu.daliai.middle.common.ColorConfig;
import com.edu.daliai.middle.common.Department;
import com.edu.daliai.middle.common.Grade;
import com.edu.daliai.middle.common.StudentAiwareStatus;
import com.edu.daliai.middle.common.Subject;
import com.edu.daliai.middle.common.Zone;
import com.edu.daliai.middle.common.cms.MaterialContent;
import com.edu.daliai.middle.common.cms.Mesh;
import com.edu.daliai.middle.common.cms.TeacherInfo;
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
 * Field declaration order here does not follow tag order; the wire format is set by the tag values
 * in each WireField annotation and by the tag order written out in encode.
 */
public final class LearnAiwareDetail extends AndroidMessage<LearnAiwareDetail, LearnAiwareDetail.Builder> {
    /**
     * Single shared adapter; the constructor passes it to the superclass, and CREATOR, encode and
     * decode all go through it, so any change in it affects every path.
     */
    public static final ProtoAdapter<LearnAiwareDetail> ADAPTER = new LearnAiwareDetailAdapter();
    /**
     * Parcel round trips use ADAPTER, so a parcelled instance is rebuilt through the same decode
     * logic as bytes read from the network.
     */
    public static final Parcelable.Creator<LearnAiwareDetail> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These DEFAULT constants repeat the initial values that Builder assigns to its own fields; if
     * one is changed, the matching Builder initializer should be kept in step.
     */
    public static final String DEFAULT_BOTTOM_MATERIAL_ID = "";
    public static final AiwareKind DEFAULT_KIND = AiwareKind.AiwareKindUnknown;
    public static final String DEFAULT_KIND_NAME = "";
    public static final String DEFAULT_KECI_OUTLINE = "";
    public static final String DEFAULT_CURRENT_NODE = "";
    public static final String DEFAULT_NAME = "";
    public static final StudentAiwareStatus DEFAULT_STU_AIWARE_STATUS = StudentAiwareStatus.StudentAiwareStatusUnknown;
    private static final long serialVersionUID = 0;
    /**
     * Static hook consulted by every PatchProxy.proxy call in this class; a redirect that reports
     * isSupported makes its result replace the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;
    public static final Grade DEFAULT_GRADE = Grade.GradeUnknown;
    public static final Department DEFAULT_DEPARTMENT = Department.DepartmentUnknown;
    public static final Zone DEFAULT_ZONE = Zone.ZoneUnknown;
    /**
     * Message-typed fields have no Builder default and stay null unless set, unlike the string and
     * enum fields, which start at empty or Unknown values.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.Mesh#ADAPTER", tag = 10)
    public final Mesh aiware_mesh;
    @WireField(adapter = "com.edu.daliai.middle.common.cms.TeacherInfo#ADAPTER", tag = 16)
    public final TeacherInfo aiware_teacher_info;
    @WireField(adapter = "com.edu.daliai.middle.common.ColorConfig#ADAPTER", tag = 15)
    public final ColorConfig aiware_color;
    /**
     * Repeated fields are never null on a built instance, because the constructor always stores an
     * immutable copy; equals, hashCode and toString rely on this and call the list methods without
     * null checks.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.MaterialContent#ADAPTER", label = WireField.Label.REPEATED, tag = 13)
    public final List<MaterialContent> aiware_materials;
    @WireField(adapter = "com.edu.daliai.middle.common.student.StudentAiwareRoute#ADAPTER", label = WireField.Label.REPEATED, tag = 11)
    public final List<StudentAiwareRoute> stu_route_list;
    @WireField(adapter = "com.edu.daliai.middle.common.student.VoiceExamQuestion#ADAPTER", label = WireField.Label.REPEATED, tag = 14)
    public final List<VoiceExamQuestion> voice_exam_questions;
    @WireField(adapter = "com.edu.daliai.middle.common.student.ScoringLevelConfigure#ADAPTER", tag = 17)
    public final ScoringLevelConfigure score_config;
    @WireField(adapter = "com.edu.daliai.middle.common.Department#ADAPTER", tag = 4)
    public final Department department;
    @WireField(adapter = "com.edu.daliai.middle.common.Grade#ADAPTER", tag = 3)
    public final Grade grade;
    @WireField(adapter = "com.edu.daliai.middle.common.AiwareKind#ADAPTER", tag = 6)
    public final AiwareKind kind;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String kind_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public final String keci_outline;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String current_node;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String name;
    @WireField(adapter = "com.edu.daliai.middle.common.StudentAiwareStatus#ADAPTER", tag = 8)
    public final StudentAiwareStatus stu_aiware_status;
    @WireField(adapter = "com.edu.daliai.middle.common.Subject#ADAPTER", tag = 2)
    public final Subject subject;
    @WireField(adapter = "com.edu.daliai.middle.common.Zone#ADAPTER", tag = 5)
    public final Zone zone;
    /**
     * Tag 20 is the highest tag; tags 12 and 19 are not declared, so decode treats them as unknown
     * fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String bottom_material_id;

    /**
     * Takes a snapshot of the builder: scalar and message references are copied as they are, while
     * each list is copied into an immutable list, so later changes to the builder's lists do not
     * reach this message. The ByteString holds the unknown fields that are kept for re-encoding.
     */
    public LearnAiwareDetail(Builder builder, ByteString byteString) {
        super(ADAPTER, byteString);
        this.name = builder.name;
        this.subject = builder.subject;
        this.grade = builder.grade;
        this.department = builder.department;
        this.zone = builder.zone;
        this.kind = builder.kind;
        this.kind_name = builder.kindName;
        this.stu_aiware_status = builder.stuAiwareStatus;
        this.current_node = builder.currentNode;
        this.aiware_mesh = builder.aiwareMesh;
        // The field name is passed so that a failed copy can name the list that caused it.
        this.stu_route_list = Internal.immutableCopyOf("stu_route_list", builder.stuRouteList);
        this.aiware_materials = Internal.immutableCopyOf("aiware_materials", builder.aiwareMaterials);
        this.voice_exam_questions = Internal.immutableCopyOf("voice_exam_questions", builder.voiceExamQuestions);
        this.aiware_color = builder.aiwareColor;
        this.aiware_teacher_info = builder.aiwareTeacherInfo;
        this.score_config = builder.scoreConfig;
        this.keci_outline = builder.keciOutline;
        this.bottom_material_id = builder.bottomMaterialId;
    }

    /**
     * Returns a builder seeded with this message's values, so a copy with one field changed is
     * newBuilder().setX(...).build(). If a redirect is installed and supported, its result is
     * returned instead.
     */
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28589);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.name = this.name;
        builder.subject = this.subject;
        builder.grade = this.grade;
        builder.department = this.department;
        builder.zone = this.zone;
        builder.kind = this.kind;
        builder.kindName = this.kind_name;
        builder.stuAiwareStatus = this.stu_aiware_status;
        builder.currentNode = this.current_node;
        builder.aiwareMesh = this.aiware_mesh;
        // Internal.copyOf gives the builder its own mutable lists; editing them cannot touch this
        // message's immutable ones.
        builder.stuRouteList = Internal.copyOf(this.stu_route_list);
        builder.aiwareMaterials = Internal.copyOf(this.aiware_materials);
        builder.voiceExamQuestions = Internal.copyOf(this.voice_exam_questions);
        builder.aiwareColor = this.aiware_color;
        builder.aiwareTeacherInfo = this.aiware_teacher_info;
        builder.scoreConfig = this.score_config;
        builder.keciOutline = this.keci_outline;
        builder.bottomMaterialId = this.bottom_material_id;
        // Unknown fields are carried over so that a decode, edit and encode cycle keeps tags this
        // class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only if every declared field and the unknown-field bytes match; enum
     * and message fields are compared with null-tolerant Internal.equals.
     */
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28590);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof LearnAiwareDetail)) {
                return false;
            }
            LearnAiwareDetail learnAiwareDetail = (LearnAiwareDetail) obj;
            // The unknown-field check comes first, so messages whose declared fields match still
            // differ when one carries extra undeclared tags.
            if (!unknownFields().equals(learnAiwareDetail.unknownFields()) || !Internal.equals(this.name, learnAiwareDetail.name) || !Internal.equals(this.subject, learnAiwareDetail.subject) || !Internal.equals(this.grade, learnAiwareDetail.grade) || !Internal.equals(this.department, learnAiwareDetail.department) || !Internal.equals(this.zone, learnAiwareDetail.zone) || !Internal.equals(this.kind, learnAiwareDetail.kind) || !Internal.equals(this.kind_name, learnAiwareDetail.kind_name) || !Internal.equals(this.stu_aiware_status, learnAiwareDetail.stu_aiware_status) || !Internal.equals(this.current_node, learnAiwareDetail.current_node) || !Internal.equals(this.aiware_mesh, learnAiwareDetail.aiware_mesh) || !this.stu_route_list.equals(learnAiwareDetail.stu_route_list) || !this.aiware_materials.equals(learnAiwareDetail.aiware_materials) || !this.voice_exam_questions.equals(learnAiwareDetail.voice_exam_questions) || !Internal.equals(this.aiware_color, learnAiwareDetail.aiware_color) || !Internal.equals(this.aiware_teacher_info, learnAiwareDetail.aiware_teacher_info) || !Internal.equals(this.score_config, learnAiwareDetail.score_config) || !Internal.equals(this.keci_outline, learnAiwareDetail.keci_outline) || !Internal.equals(this.bottom_material_id, learnAiwareDetail.bottom_material_id)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Builds a 37-based polynomial over all fields and caches it in the inherited hashCode field,
     * which is safe only because every field is final and immutable once built.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28591);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero means no hash has been stored yet; a message whose real hash is 0 is recomputed on
        // every call, and the result is still correct.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2 = 0;
        // Each step is acc * 37 + fieldHash, with null counting as 0; for example, an accumulator
        // of 5 and a next field hash of 2 gives 5 * 37 + 2 = 187. The lists are never null, so
        // their hashes are taken directly.
        int hashCode = ((((((((((((((((((((((((((((((((((unknownFields().hashCode() * 37) + (this.name != null ? this.name.hashCode() : 0)) * 37) + (this.subject != null ? this.subject.hashCode() : 0)) * 37) + (this.grade != null ? this.grade.hashCode() : 0)) * 37) + (this.department != null ? this.department.hashCode() : 0)) * 37) + (this.zone != null ? this.zone.hashCode() : 0)) * 37) + (this.kind != null ? this.kind.hashCode() : 0)) * 37) + (this.kind_name != null ? this.kind_name.hashCode() : 0)) * 37) + (this.stu_aiware_status != null ? this.stu_aiware_status.hashCode() : 0)) * 37) + (this.current_node != null ? this.current_node.hashCode() : 0)) * 37) + (this.aiware_mesh != null ? this.aiware_mesh.hashCode() : 0)) * 37) + this.stu_route_list.hashCode()) * 37) + this.aiware_materials.hashCode()) * 37) + this.voice_exam_questions.hashCode()) * 37) + (this.aiware_color != null ? this.aiware_color.hashCode() : 0)) * 37) + (this.aiware_teacher_info != null ? this.aiware_teacher_info.hashCode() : 0)) * 37) + (this.score_config != null ? this.score_config.hashCode() : 0)) * 37) + (this.keci_outline != null ? this.keci_outline.hashCode() : 0)) * 37;
        if (this.bottom_material_id != null) {
            i2 = this.bottom_material_id.hashCode();
        }
        // The last field is added without a trailing multiply, which closes the polynomial; int
        // overflow just wraps, as usual for Java hashes.
        int i3 = hashCode + i2;
        this.hashCode = i3;
        return i3;
    }

    /**
     * Lists only non-null scalars and non-empty lists, each prefixed with a comma and space, then
     * swaps the first separator for the class name.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28592);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // The null checks matter because the setters accept null and the constructor copies it
        // unchanged, even though the Builder defaults are non-null.
        if (this.name != null) {
            sb.append(", name=");
            sb.append(this.name);
        }
        if (this.subject != null) {
            sb.append(", subject=");
            sb.append(this.subject);
        }
        if (this.grade != null) {
            sb.append(", grade=");
            sb.append(this.grade);
        }
        if (this.department != null) {
            sb.append(", department=");
            sb.append(this.department);
        }
        if (this.zone != null) {
            sb.append(", zone=");
            sb.append(this.zone);
        }
        if (this.kind != null) {
            sb.append(", kind=");
            sb.append(this.kind);
        }
        if (this.kind_name != null) {
            sb.append(", kind_name=");
            sb.append(this.kind_name);
        }
        if (this.stu_aiware_status != null) {
            sb.append(", stu_aiware_status=");
            sb.append(this.stu_aiware_status);
        }
        if (this.current_node != null) {
            sb.append(", current_node=");
            sb.append(this.current_node);
        }
        if (this.aiware_mesh != null) {
            sb.append(", aiware_mesh=");
            sb.append(this.aiware_mesh);
        }
        // Empty lists are left out, in the same way as null scalars.
        if (!this.stu_route_list.isEmpty()) {
            sb.append(", stu_route_list=");
            sb.append(this.stu_route_list);
        }
        if (!this.aiware_materials.isEmpty()) {
            sb.append(", aiware_materials=");
            sb.append(this.aiware_materials);
        }
        if (!this.voice_exam_questions.isEmpty()) {
            sb.append(", voice_exam_questions=");
            sb.append(this.voice_exam_questions);
        }
        if (this.aiware_color != null) {
            sb.append(", aiware_color=");
            sb.append(this.aiware_color);
        }
        if (this.aiware_teacher_info != null) {
            sb.append(", aiware_teacher_info=");
            sb.append(this.aiware_teacher_info);
        }
        if (this.score_config != null) {
            sb.append(", score_config=");
            sb.append(this.score_config);
        }
        if (this.keci_outline != null) {
            sb.append(", keci_outline=");
            sb.append(this.keci_outline);
        }
        if (this.bottom_material_id != null) {
            sb.append(", bottom_material_id=");
            sb.append(this.bottom_material_id);
        }
        // Replaces the leading ", " with the class name: ", name=a" becomes
        // "LearnAiwareDetail{name=a}". If nothing was appended, the buffer is empty and
        // StringBuilder.replace clamps the end index, so the result is "LearnAiwareDetail{}".
        StringBuilder replace = sb.replace(0, 2, "LearnAiwareDetail{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable staging area for a message; decode fills it field by field, and build or buildDetail
     * freezes it.
     */
    public static final class Builder extends Message.Builder<LearnAiwareDetail, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Mesh aiwareMesh;
        public ColorConfig aiwareColor;
        public TeacherInfo aiwareTeacherInfo;
        public ScoringLevelConfigure scoreConfig;
        /**
         * The initial values match the DEFAULT constants of the outer class, so a built message
         * has empty strings and Unknown enums for anything never set.
         */
        public String name = "";
        public Subject subject = Subject.SubjectUnknown;
        public Grade grade = Grade.GradeUnknown;
        public Department department = Department.DepartmentUnknown;
        public Zone zone = Zone.ZoneUnknown;
        public AiwareKind kind = AiwareKind.AiwareKindUnknown;
        public String kindName = "";
        public StudentAiwareStatus stuAiwareStatus = StudentAiwareStatus.StudentAiwareStatusUnknown;
        public String currentNode = "";
        public String keciOutline = "";
        public String bottomMaterialId = "";
        /**
         * Lists start empty and mutable; decode appends to them directly instead of going through
         * a setter.
         */
        public List<StudentAiwareRoute> stuRouteList = Internal.newMutableList();
        public List<MaterialContent> aiwareMaterials = Internal.newMutableList();
        public List<VoiceExamQuestion> voiceExamQuestions = Internal.newMutableList();

        /**
         * Delegates so that the patch hook in buildDetail also covers the standard build entry
         * point.
         */
        public LearnAiwareDetail build() {
            return buildDetail();
        }

        /**
         * The setters perform no null check; a null stored here reaches the built message, where
         * toString skips it and the adapter leaves it out of the encoded bytes.
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSubject(Subject subject2) {
            this.subject = subject2;
            return this;
        }

        public Builder setGrade(Grade grade2) {
            this.grade = grade2;
            return this;
        }

        public Builder setDepartment(Department department2) {
            this.department = department2;
            return this;
        }

        public Builder setZone(Zone zone2) {
            this.zone = zone2;
            return this;
        }

        public Builder setKind(AiwareKind aiwareKind) {
            this.kind = aiwareKind;
            return this;
        }

        public Builder setKindName(String kindName) {
            this.kindName = kindName;
            return this;
        }

        public Builder setStuAiwareStatus(StudentAiwareStatus studentAiwareStatus) {
            this.stuAiwareStatus = studentAiwareStatus;
            return this;
        }

        public Builder setCurrentNode(String currentNode) {
            this.currentNode = currentNode;
            return this;
        }

        /**
         * Replaces any earlier value outright; when decode sees this tag more than once, the last
         * occurrence wins and nothing is merged.
         */
        public Builder setAiwareMesh(Mesh mesh) {
            this.aiwareMesh = mesh;
            return this;
        }

        public Builder setAiwareColor(ColorConfig colorConfig) {
            this.aiwareColor = colorConfig;
            return this;
        }

        public Builder setAiwareTeacherInfo(TeacherInfo teacherInfo) {
            this.aiwareTeacherInfo = teacherInfo;
            return this;
        }

        public Builder setScoreConfig(ScoringLevelConfigure scoringLevelConfigure) {
            this.scoreConfig = scoringLevelConfigure;
            return this;
        }

        public Builder setKeciOutline(String keciOutline) {
            this.keciOutline = keciOutline;
            return this;
        }

        public Builder setBottomMaterialId(String bottomMaterialId) {
            this.bottomMaterialId = bottomMaterialId;
            return this;
        }

        /**
         * Real construction point, used by build, decode and redact; if a redirect is supported,
         * its result is returned instead.
         */
        public LearnAiwareDetail buildDetail() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28596);
            if (proxy.isSupported) {
                return (LearnAiwareDetail) proxy.result;
            }
            // buildUnknownFields gathers the unknown fields added to this builder into the
            // ByteString that the constructor keeps.
            return new LearnAiwareDetail(this, super.buildUnknownFields());
        }
    }

    /**
     * Wire adapter for the whole message; encodedSize and encode must cover the same fields with
     * the same adapters, or the length prefix written by an outer message would not match the
     * bytes.
     */
    private static final class LearnAiwareDetailAdapter extends ProtoAdapter<LearnAiwareDetail> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED is how an instance is framed when it is nested as a field inside
         * another message.
         */
        public LearnAiwareDetailAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LearnAiwareDetail.class);
        }

        /**
         * Sums each field's tagged size plus the raw unknown bytes; Wire adapters give 0 for a
         * null value, so unset message fields add nothing.
         */
        public int encodedSize(LearnAiwareDetail learnAiwareDetail) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{learnAiwareDetail}, this, changeQuickRedirect, false, 28597);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The tags here must equal those in encode and in the WireField annotations; a
            // mismatch makes the size disagree with what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, learnAiwareDetail.name) + Subject.ADAPTER.encodedSizeWithTag(2, learnAiwareDetail.subject) + Grade.ADAPTER.encodedSizeWithTag(3, learnAiwareDetail.grade) + Department.ADAPTER.encodedSizeWithTag(4, learnAiwareDetail.department) + Zone.ADAPTER.encodedSizeWithTag(5, learnAiwareDetail.zone) + AiwareKind.ADAPTER.encodedSizeWithTag(6, learnAiwareDetail.kind) + ProtoAdapter.STRING.encodedSizeWithTag(7, learnAiwareDetail.kind_name) + StudentAiwareStatus.ADAPTER.encodedSizeWithTag(8, learnAiwareDetail.stu_aiware_status) + ProtoAdapter.STRING.encodedSizeWithTag(9, learnAiwareDetail.current_node) + Mesh.ADAPTER.encodedSizeWithTag(10, learnAiwareDetail.aiware_mesh) + StudentAiwareRoute.ADAPTER.asRepeated().encodedSizeWithTag(11, learnAiwareDetail.stu_route_list) + MaterialContent.ADAPTER.asRepeated().encodedSizeWithTag(13, learnAiwareDetail.aiware_materials) + VoiceExamQuestion.ADAPTER.asRepeated().encodedSizeWithTag(14, learnAiwareDetail.voice_exam_questions) + ColorConfig.ADAPTER.encodedSizeWithTag(15, learnAiwareDetail.aiware_color) + TeacherInfo.ADAPTER.encodedSizeWithTag(16, learnAiwareDetail.aiware_teacher_info) + ScoringLevelConfigure.ADAPTER.encodedSizeWithTag(17, learnAiwareDetail.score_config) + ProtoAdapter.STRING.encodedSizeWithTag(18, learnAiwareDetail.keci_outline) + ProtoAdapter.STRING.encodedSizeWithTag(20, learnAiwareDetail.bottom_material_id) + learnAiwareDetail.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, followed by the unknown bytes; a supported
         * redirect makes the whole body skip.
         */
        public void encode(ProtoWriter protoWriter, LearnAiwareDetail learnAiwareDetail) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, learnAiwareDetail}, this, changeQuickRedirect, false, 28598).isSupported) {
                // Null values are left out by the adapters, but empty strings and Unknown enums
                // are written like any other value.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, learnAiwareDetail.name);
                Subject.ADAPTER.encodeWithTag(protoWriter, 2, learnAiwareDetail.subject);
                Grade.ADAPTER.encodeWithTag(protoWriter, 3, learnAiwareDetail.grade);
                Department.ADAPTER.encodeWithTag(protoWriter, 4, learnAiwareDetail.department);
                Zone.ADAPTER.encodeWithTag(protoWriter, 5, learnAiwareDetail.zone);
                AiwareKind.ADAPTER.encodeWithTag(protoWriter, 6, learnAiwareDetail.kind);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, learnAiwareDetail.kind_name);
                StudentAiwareStatus.ADAPTER.encodeWithTag(protoWriter, 8, learnAiwareDetail.stu_aiware_status);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, learnAiwareDetail.current_node);
                // A nested message is written with its own adapter, so its size and bytes come
                // from that adapter.
                Mesh.ADAPTER.encodeWithTag(protoWriter, 10, learnAiwareDetail.aiware_mesh);
                // asRepeated writes one tagged entry for each element of the list, and nothing for
                // an empty list.
                StudentAiwareRoute.ADAPTER.asRepeated().encodeWithTag(protoWriter, 11, learnAiwareDetail.stu_route_list);
                MaterialContent.ADAPTER.asRepeated().encodeWithTag(protoWriter, 13, learnAiwareDetail.aiware_materials);
                VoiceExamQuestion.ADAPTER.asRepeated().encodeWithTag(protoWriter, 14, learnAiwareDetail.voice_exam_questions);
                ColorConfig.ADAPTER.encodeWithTag(protoWriter, 15, learnAiwareDetail.aiware_color);
                TeacherInfo.ADAPTER.encodeWithTag(protoWriter, 16, learnAiwareDetail.aiware_teacher_info);
                ScoringLevelConfigure.ADAPTER.encodeWithTag(protoWriter, 17, learnAiwareDetail.score_config);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, learnAiwareDetail.keci_outline);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 20, learnAiwareDetail.bottom_material_id);
                // Unknown bytes go last, after all declared fields, so fields kept from decode are
                // emitted again without change.
                protoWriter.writeBytes(learnAiwareDetail.unknownFields());
            }
        }

        /**
         * Reads tags until the end of the message, sending each to the matching setter or list;
         * when the tags run out, it attaches the collected unknown fields and builds.
         */
        public LearnAiwareDetail decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28599);
            if (proxy.isSupported) {
                return (LearnAiwareDetail) proxy.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to
            // close this nesting level correctly.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes; any other value is a field tag.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.setName(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            // An enum number with no matching constant throws
                            // EnumConstantNotFoundException instead of being stored in the field.
                            try {
                                builder.setSubject(Subject.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // The raw number is kept as a VARINT unknown field so that
                                // re-encoding writes it back; the enum field keeps its earlier
                                // value, the Unknown default if none was set.
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 3:
                            try {
                                builder.setGrade(Grade.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        case 4:
                            try {
                                builder.setDepartment(Department.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e3.value);
                                break;
                            }
                        case 5:
                            try {
                                builder.setZone(Zone.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e4) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e4.value);
                                break;
                            }
                        case 6:
                            try {
                                builder.setKind(AiwareKind.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e5) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e5.value);
                                break;
                            }
                        case 7:
                            builder.setKindName(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 8:
                            try {
                                builder.setStuAiwareStatus(StudentAiwareStatus.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e6) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e6.value);
                                break;
                            }
                        case 9:
                            builder.setCurrentNode(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 10:
                            // A repeated occurrence replaces the earlier nested message rather
                            // than merging into it.
                            builder.setAiwareMesh(Mesh.ADAPTER.decode(protoReader));
                            break;
                        case 11:
                            // Repeated tags append, so the order of elements follows the order of
                            // entries in the bytes.
                            builder.stuRouteList.add(StudentAiwareRoute.ADAPTER.decode(protoReader));
                            break;
                        case 13:
                            builder.aiwareMaterials.add(MaterialContent.ADAPTER.decode(protoReader));
                            break;
                        case 14:
                            builder.voiceExamQuestions.add(VoiceExamQuestion.ADAPTER.decode(protoReader));
                            break;
                        case 15:
                            builder.setAiwareColor(ColorConfig.ADAPTER.decode(protoReader));
                            break;
                        case 16:
                            builder.setAiwareTeacherInfo(TeacherInfo.ADAPTER.decode(protoReader));
                            break;
                        case 17:
                            builder.setScoreConfig(ScoringLevelConfigure.ADAPTER.decode(protoReader));
                            break;
                        case 18:
                            builder.setKeciOutline(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 20:
                            builder.setBottomMaterialId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Undeclared tags, including 12 and 19, are read into the reader's
                        // unknown-field buffer and not dropped.
                        default:
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    // Combines the unknown fields gathered by readUnknownField with those added by
                    // the enum fallbacks, then builds through buildDetail so the patch hook still
                    // applies.
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.buildDetail();
                }
            }
        }

        /**
         * Produces a copy in which each nested message and list element is passed through its own
         * adapter's redact; the string and enum fields are copied unchanged by this method.
         */
        public LearnAiwareDetail redact(LearnAiwareDetail learnAiwareDetail) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{learnAiwareDetail}, this, changeQuickRedirect, false, 28600);
            if (proxy.isSupported) {
                return (LearnAiwareDetail) proxy.result;
            }
            // Works on a builder copy, so the input message is never altered.
            Builder newBuilder = learnAiwareDetail.newBuilder();
            // The null checks are needed because a message field can be unset, while the lists are
            // always present.
            if (newBuilder.aiwareMesh != null) {
                newBuilder.aiwareMesh = Mesh.ADAPTER.redact(newBuilder.aiwareMesh);
            }
            // redactElements replaces each list element with its redacted form in place in the
            // builder's mutable copy.
            Internal.redactElements(newBuilder.stuRouteList, StudentAiwareRoute.ADAPTER);
            Internal.redactElements(newBuilder.aiwareMaterials, MaterialContent.ADAPTER);
            Internal.redactElements(newBuilder.voiceExamQuestions, VoiceExamQuestion.ADAPTER);
            if (newBuilder.aiwareColor != null) {
                newBuilder.aiwareColor = ColorConfig.ADAPTER.redact(newBuilder.aiwareColor);
            }
            if (newBuilder.aiwareTeacherInfo != null) {
                newBuilder.aiwareTeacherInfo = TeacherInfo.ADAPTER.redact(newBuilder.aiwareTeacherInfo);
            }
            if (newBuilder.scoreConfig != null) {
                newBuilder.scoreConfig = ScoringLevelConfigure.ADAPTER.redact(newBuilder.scoreConfig);
            }
            // Unknown fields are dropped in the redacted copy, since their content cannot be
            // inspected for redaction.
            newBuilder.clearUnknownFields();
            return newBuilder.buildDetail();
        }
    }
}
