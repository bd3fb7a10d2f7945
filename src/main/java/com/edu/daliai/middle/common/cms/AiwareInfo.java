/*
 * Defines an immutable Wire protobuf message for one aiware record, with 21 tagged fields of
 * strings, enum values and 32-bit and 64-bit integers, plus a builder and a binary adapter. Data
 * enters either through the builder's setters or through the adapter's decode, which feeds a fresh
 * builder tag by tag. Both paths end in buildAiwareInfo, which hands the builder's values and
 * collected unknown fields to the message constructor. The adapter's encodedSize and encode read
 * the fields back out in ascending tag order, and the Parcelable CREATOR reuses the same adapter.
 * Each of newBuilder, equals, hashCode, toString, buildAiwareInfo and the four adapter overrides
 * first asks PatchProxy for a replacement result, and returns it, skipping the body, when the
 * proxy reports isSupported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AiwareKind;
import com.edu.daliai.middle.common.AiwareStatus;
import com.edu.daliai.middle.common.CourseStatus;
import com.edu.daliai.middle.common.Department;
import com.edu.daliai.middle.common.Grade;
import com.edu.daliai.middle.common.Subject;
import com.edu.daliai.middle.common.UseScene;
import com.edu.daliai.middle.common.Zone;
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
 * Immutable value type: all 21 data fields are public final and set once in the constructor, so
 * changing a record means newBuilder, set, then build. Tags are not contiguous (1-10, 21-24,
 * 31-37). A new field needs a WireField annotation, a builder field and setter, and matching
 * entries in the constructor, newBuilder, equals, hashCode, toString, encodedSize, encode and
 * decode, or it is silently dropped on one of those paths.
 */
public final class AiwareInfo extends AndroidMessage<AiwareInfo, AiwareInfo.AiwareInfoBuilder> {
    /**
     * These default constants seed every new builder. A message built without setters, or decoded
     * from bytes that lack a tag, therefore carries these non-null values rather than null.
     */
    public static final String DEFAULT_AIWARE_ID = "";

    public static final String DEFAULT_TEACHER_ID = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SDK_SEMVER = "";

    public static final String DEFAULT_CREATOR_EMPLOYEE_ID = "";

    public static final String DEFAULT_CREATOR_NICKNAME = "";

    public static final String DEFAULT_UPDATER_EMPLOYEE_ID = "";

    public static final String DEFAULT_UPDATER_NICKNAME = "";

    /**
     * Static hook passed to each PatchProxy.proxy call in the outer class; the builder and the
     * adapter each pass their own patchRedirect field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version for Java serialization; Java rejects serialized instances whose stored
     * serial version differs from this value.
     */
    private static final long serialVersionUID = 0L;

    /**
     * One shared adapter, used by the constructor's super call and by CREATOR. It must stay
     * declared before CREATOR, because static fields initialize in textual order and CREATOR reads
     * it.
     */
    public static final ProtoAdapter<AiwareInfo> ADAPTER = new AiwareInfoAdapter();

    /**
     * Parcels go through the protobuf bytes that ADAPTER produces and reads, so parcel contents
     * follow the same tag layout as any other encoding of this message.
     */
    public static final Parcelable.Creator<AiwareInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Enum defaults use each enum's Unknown constant, so an unset enum field holds a real value,
     * not null, and encode writes it like any other value.
     */
    public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

    public static final Grade DEFAULT_GRADE = Grade.GradeUnknown;

    public static final Department DEFAULT_DEPARTMENT = Department.DepartmentUnknown;

    public static final Zone DEFAULT_ZONE = Zone.ZoneUnknown;

    public static final AiwareStatus DEFAULT_STATUS = AiwareStatus.AiwareUnknown;

    public static final AiwareKind DEFAULT_KIND = AiwareKind.AiwareKindUnknown;

    public static final CourseStatus DEFAULT_COURSE_STATUS = CourseStatus.CourseStatusUnknown;

    /**
     * Numeric fields are boxed, so null can mark an absent value, which encode skips; the defaults
     * here are boxed zeros, which are not null and are written.
     */
    public static final Integer DEFAULT_AIWARE_VERSION = 0;

    public static final Integer DEFAULT_AIWARE_VERSION_LOG = 0;

    public static final UseScene DEFAULT_USE_SCENE = UseScene.UseSceneUnknown;

    /**
     * INT64 defaults are boxed zero longs; a negative INT64 value takes ten bytes as a varint on
     * the wire.
     */
    public static final Long DEFAULT_CREATED_AT = 0L;

    public static final Long DEFAULT_UPDATED_AT = 0L;

    public static final Long DEFAULT_CHANGE_TIME = 0L;

    /**
     * AIWARE的ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    /**
     * Wire tag 2. The adapter below hard-codes the same number in encodedSize, encode and decode,
     * so a tag change must be made in all of those places together.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * Encoded through Subject.ADAPTER as a varint. A wire number with no matching Subject constant
     * never lands here; decode keeps it among the unknown fields.
     */
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
    )
    public final Subject subject;

    /**
     * 年级
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.Grade#ADAPTER"
    )
    public final Grade grade;

    /**
     * 部门
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.Department#ADAPTER"
    )
    public final Department department;

    /**
     * 所属的zone
     */
    @WireField(
            tag = 6,
            adapter = "com.edu.daliai.middle.common.Zone#ADAPTER"
    )
    public final Zone zone;

    /**
     * 状态
     */
    @WireField(
            tag = 7,
            adapter = "com.edu.daliai.middle.common.AiwareStatus#ADAPTER"
    )
    public final AiwareStatus status;

    /**
     * 老师id
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * AIWARE的类型
     */
    @WireField(
            tag = 9,
            adapter = "com.edu.daliai.middle.common.AiwareKind#ADAPTER"
    )
    public final AiwareKind kind;

    /**
     * 课程状态
     */
    @WireField(
            tag = 10,
            adapter = "com.edu.daliai.middle.common.CourseStatus#ADAPTER"
    )
    public final CourseStatus course_status;

    /**
     * AIWARE版本号
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer aiware_version;

    /**
     * INT32 field at tag 22, read and written right after tag 21 but held separately, with a
     * default of zero. A negative INT32 is sign-extended on the wire and costs ten bytes.
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer aiware_version_log;

    /**
     * AIWARE的SDK版本
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdk_semver;

    /**
     * 使用场景
     */
    @WireField(
            tag = 24,
            adapter = "com.edu.daliai.middle.common.UseScene#ADAPTER"
    )
    public final UseScene use_scene;

    /**
     * 创建人的员工id
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String creator_employee_id;

    /**
     * 创建人昵称
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String creator_nickname;

    /**
     * 编辑人的员工id
     */
    @WireField(
            tag = 33,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String updater_employee_id;

    /**
     * 编辑人昵称
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String updater_nickname;

    /**
     * 创建时间
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long created_at;

    /**
     * 更新时间
     */
    @WireField(
            tag = 36,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long updated_at;

    /**
     * INT64 field at tag 37, the highest tag in the message. Tags of 16 and above need two varint
     * bytes for the key, so this field costs at least three bytes whenever it is non-null.
     */
    @WireField(
            tag = 37,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long change_time;

    /**
     * Copies each builder value as it is, with no null check or default, so a setter given null
     * yields a null field here. The constructor only reads from the builder and does not keep it.
     */
    public AiwareInfo(AiwareInfo.AiwareInfoBuilder builder, ByteString unknownFields) {
        // Gives the base class the adapter and the unknown bytes, which back unknownFields(),
        // encoding and parceling.
        super(ADAPTER, unknownFields);
        this.aiware_id = builder.aiwareId;
        this.title = builder.title;
        this.subject = builder.subject;
        this.grade = builder.grade;
        this.department = builder.department;
        this.zone = builder.zone;
        this.status = builder.status;
        this.teacher_id = builder.teacherId;
        this.kind = builder.kind;
        this.course_status = builder.courseStatus;
        this.aiware_version = builder.aiwareVersion;
        this.aiware_version_log = builder.aiwareVersionLog;
        this.sdk_semver = builder.sdkSemver;
        this.use_scene = builder.useScene;
        this.creator_employee_id = builder.creatorEmployeeId;
        this.creator_nickname = builder.creatorNickname;
        this.updater_employee_id = builder.updaterEmployeeId;
        this.updater_nickname = builder.updaterNickname;
        this.created_at = builder.createdAt;
        this.updated_at = builder.updatedAt;
        this.change_time = builder.changeTime;
    }

    /**
     * Returns a builder holding every field and the unknown bytes. Building it unchanged gives a
     * message that equals this one.
     */
    @Override
    public AiwareInfo.AiwareInfoBuilder newBuilder() {
        // A supported proxy result replaces the whole body. Each proxied method in the file passes
        // its own distinct numeric constant.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27678);
        if (proxy.isSupported) {
            return (AiwareInfo.AiwareInfoBuilder) proxy.result;
        }
        AiwareInfo.AiwareInfoBuilder builder = new AiwareInfo.AiwareInfoBuilder();
        builder.aiwareId = this.aiware_id;
        builder.title = this.title;
        builder.subject = this.subject;
        builder.grade = this.grade;
        builder.department = this.department;
        builder.zone = this.zone;
        builder.status = this.status;
        builder.teacherId = this.teacher_id;
        builder.kind = this.kind;
        builder.courseStatus = this.course_status;
        builder.aiwareVersion = this.aiware_version;
        builder.aiwareVersionLog = this.aiware_version_log;
        builder.sdkSemver = this.sdk_semver;
        builder.useScene = this.use_scene;
        builder.creatorEmployeeId = this.creator_employee_id;
        builder.creatorNickname = this.creator_nickname;
        builder.updaterEmployeeId = this.updater_employee_id;
        builder.updaterNickname = this.updater_nickname;
        builder.createdAt = this.created_at;
        builder.updatedAt = this.updated_at;
        builder.changeTime = this.change_time;
        // Without this step a rebuilt message would lose the extra tags that decode kept as
        // unknown bytes, and it would no longer equal the original.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equal only to another AiwareInfo with equal unknown bytes and equal values in all 21 fields.
     * Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27679);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Identity short-circuits the comparison; the instanceof test also returns false for null.
        if (other == this) {
            return true;
        } else if (!(other instanceof AiwareInfo)) {
            return false;
        } else {
            AiwareInfo o = (AiwareInfo) other;
            // Unknown bytes are compared first, so two messages with the same known fields but
            // different extra tags are unequal. A default and null also differ, for example an
            // aiware_version of 0 against a null aiware_version.
            return !(!this.unknownFields().equals(o.unknownFields())
                    || !Internal.equals(this.aiware_id, o.aiware_id)
                    || !Internal.equals(this.title, o.title)
                    || !Internal.equals(this.subject, o.subject)
                    || !Internal.equals(this.grade, o.grade)
                    || !Internal.equals(this.department, o.department)
                    || !Internal.equals(this.zone, o.zone)
                    || !Internal.equals(this.status, o.status)
                    || !Internal.equals(this.teacher_id, o.teacher_id)
                    || !Internal.equals(this.kind, o.kind)
                    || !Internal.equals(this.course_status, o.course_status)
                    || !Internal.equals(this.aiware_version, o.aiware_version)
                    || !Internal.equals(this.aiware_version_log, o.aiware_version_log)
                    || !Internal.equals(this.sdk_semver, o.sdk_semver)
                    || !Internal.equals(this.use_scene, o.use_scene)
                    || !Internal.equals(this.creator_employee_id, o.creator_employee_id)
                    || !Internal.equals(this.creator_nickname, o.creator_nickname)
                    || !Internal.equals(this.updater_employee_id, o.updater_employee_id)
                    || !Internal.equals(this.updater_nickname, o.updater_nickname)
                    || !Internal.equals(this.created_at, o.created_at)
                    || !Internal.equals(this.updated_at, o.updated_at)
                    || !Internal.equals(this.change_time, o.change_time));
        }
    }

    /**
     * Kept consistent with equals: it mixes in the unknown bytes and then the same 21 fields in
     * declaration order.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27680);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The hashCode field inherited from the message base class caches the result, and 0 means
        // not yet computed. A message whose real hash is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, with null
            // counting as 0 and int overflow wrapping. For example, a running value of 2 and a
            // field hash of 5 give 2*37+5=79.
            result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.subject != null ? this.subject.hashCode() : 0);
            result = result * 37 + (this.grade != null ? this.grade.hashCode() : 0);
            result = result * 37 + (this.department != null ? this.department.hashCode() : 0);
            result = result * 37 + (this.zone != null ? this.zone.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.teacher_id != null ? this.teacher_id.hashCode() : 0);
            result = result * 37 + (this.kind != null ? this.kind.hashCode() : 0);
            result = result * 37 + (this.course_status != null ? this.course_status.hashCode() : 0);
            result = result * 37 + (this.aiware_version != null ? this.aiware_version.hashCode() : 0);
            result = result * 37 + (this.aiware_version_log != null ? this.aiware_version_log.hashCode() : 0);
            result = result * 37 + (this.sdk_semver != null ? this.sdk_semver.hashCode() : 0);
            result = result * 37 + (this.use_scene != null ? this.use_scene.hashCode() : 0);
            result = result * 37 + (this.creator_employee_id != null ? this.creator_employee_id.hashCode() : 0);
            result = result * 37 + (this.creator_nickname != null ? this.creator_nickname.hashCode() : 0);
            result = result * 37 + (this.updater_employee_id != null ? this.updater_employee_id.hashCode() : 0);
            result = result * 37 + (this.updater_nickname != null ? this.updater_nickname.hashCode() : 0);
            result = result * 37 + (this.created_at != null ? this.created_at.hashCode() : 0);
            result = result * 37 + (this.updated_at != null ? this.updated_at.hashCode() : 0);
            result = result * 37 + (this.change_time != null ? this.change_time.hashCode() : 0);
            // Two threads racing here only store the same value, since every input field is final.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Lists only non-null fields, each under its field name, and never shows the unknown bytes.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27681);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Every entry, including the first, is prefixed with a comma and a space; the replace at
        // the end removes the first prefix.
        StringBuilder builder = new StringBuilder();
        // Entries are appended in tag order, the same order encode uses.
        if (this.aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(this.aiware_id);
        }
        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }
        if (this.subject != null) {
            builder.append(", subject=");
            builder.append(this.subject);
        }
        if (this.grade != null) {
            builder.append(", grade=");
            builder.append(this.grade);
        }
        if (this.department != null) {
            builder.append(", department=");
            builder.append(this.department);
        }
        if (this.zone != null) {
            builder.append(", zone=");
            builder.append(this.zone);
        }
        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }
        if (this.teacher_id != null) {
            builder.append(", teacher_id=");
            builder.append(this.teacher_id);
        }
        if (this.kind != null) {
            builder.append(", kind=");
            builder.append(this.kind);
        }
        if (this.course_status != null) {
            builder.append(", course_status=");
            builder.append(this.course_status);
        }
        if (this.aiware_version != null) {
            builder.append(", aiware_version=");
            builder.append(this.aiware_version);
        }
        if (this.aiware_version_log != null) {
            builder.append(", aiware_version_log=");
            builder.append(this.aiware_version_log);
        }
        if (this.sdk_semver != null) {
            builder.append(", sdk_semver=");
            builder.append(this.sdk_semver);
        }
        if (this.use_scene != null) {
            builder.append(", use_scene=");
            builder.append(this.use_scene);
        }
        if (this.creator_employee_id != null) {
            builder.append(", creator_employee_id=");
            builder.append(this.creator_employee_id);
        }
        if (this.creator_nickname != null) {
            builder.append(", creator_nickname=");
            builder.append(this.creator_nickname);
        }
        if (this.updater_employee_id != null) {
            builder.append(", updater_employee_id=");
            builder.append(this.updater_employee_id);
        }
        if (this.updater_nickname != null) {
            builder.append(", updater_nickname=");
            builder.append(this.updater_nickname);
        }
        if (this.created_at != null) {
            builder.append(", created_at=");
            builder.append(this.created_at);
        }
        if (this.updated_at != null) {
            builder.append(", updated_at=");
            builder.append(this.updated_at);
        }
        if (this.change_time != null) {
            builder.append(", change_time=");
            builder.append(this.change_time);
        }
        // Replacing characters 0 to 2 swaps the first ", " for the class prefix, so ", title=Math"
        // becomes "AiwareInfo{title=Math}". If all fields are null the buffer is empty,
        // StringBuilder clamps the end index, and the result is "AiwareInfo{}".
        return builder.replace(0, 2, "AiwareInfo{").append('}').toString();
    }

    /**
     * Mutable builder whose public fields can be set directly or through chained setters. Nothing
     * in it synchronizes access, and its constructor starts from the DEFAULT_ values rather than
     * null.
     */
    public static final class AiwareInfoBuilder extends Message.Builder<AiwareInfo, AiwareInfoBuilder> {
        /**
         * Patch hook used only by buildAiwareInfo, separate from the outer class's
         * changeQuickRedirect.
         */
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Builder field names are camelCase forms of the message fields. The constructor,
         * newBuilder and decode pair them up by hand, so a rename must be made in all three.
         */
        public String aiwareId;

        public String title;

        public Subject subject;

        public Grade grade;

        public Department department;

        public Zone zone;

        public AiwareStatus status;

        public String teacherId;

        public AiwareKind kind;

        public CourseStatus courseStatus;

        public Integer aiwareVersion;

        public Integer aiwareVersionLog;

        public String sdkSemver;

        public UseScene useScene;

        public String creatorEmployeeId;

        public String creatorNickname;

        public String updaterEmployeeId;

        public String updaterNickname;

        public Long createdAt;

        public Long updatedAt;

        public Long changeTime;

        /**
         * Because decode also starts here, its result holds non-null defaults for tags that never
         * appeared in the input. A reader cannot tell an absent field from one sent with its
         * default value.
         */
        public AiwareInfoBuilder() {
            this.aiwareId = AiwareInfo.DEFAULT_AIWARE_ID;
            this.title = AiwareInfo.DEFAULT_TITLE;
            this.subject = AiwareInfo.DEFAULT_SUBJECT;
            this.grade = AiwareInfo.DEFAULT_GRADE;
            this.department = AiwareInfo.DEFAULT_DEPARTMENT;
            this.zone = AiwareInfo.DEFAULT_ZONE;
            this.status = AiwareInfo.DEFAULT_STATUS;
            this.teacherId = AiwareInfo.DEFAULT_TEACHER_ID;
            this.kind = AiwareInfo.DEFAULT_KIND;
            this.courseStatus = AiwareInfo.DEFAULT_COURSE_STATUS;
            this.aiwareVersion = AiwareInfo.DEFAULT_AIWARE_VERSION;
            this.aiwareVersionLog = AiwareInfo.DEFAULT_AIWARE_VERSION_LOG;
            this.sdkSemver = AiwareInfo.DEFAULT_SDK_SEMVER;
            this.useScene = AiwareInfo.DEFAULT_USE_SCENE;
            this.creatorEmployeeId = AiwareInfo.DEFAULT_CREATOR_EMPLOYEE_ID;
            this.creatorNickname = AiwareInfo.DEFAULT_CREATOR_NICKNAME;
            this.updaterEmployeeId = AiwareInfo.DEFAULT_UPDATER_EMPLOYEE_ID;
            this.updaterNickname = AiwareInfo.DEFAULT_UPDATER_NICKNAME;
            this.createdAt = AiwareInfo.DEFAULT_CREATED_AT;
            this.updatedAt = AiwareInfo.DEFAULT_UPDATED_AT;
            this.changeTime = AiwareInfo.DEFAULT_CHANGE_TIME;
        }

        /**
         * Setters store the argument without validation, null included, and return this so calls
         * chain. Calling one twice keeps the last value, which is also how decode lets a repeated
         * tag override an earlier one.
         */
        public AiwareInfo.AiwareInfoBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setSubject(Subject subject) {
            this.subject = subject;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setGrade(Grade grade) {
            this.grade = grade;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setDepartment(Department department) {
            this.department = department;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setZone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setStatus(AiwareStatus status) {
            this.status = status;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setTeacherId(String teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setKind(AiwareKind kind) {
            this.kind = kind;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setCourseStatus(CourseStatus courseStatus) {
            this.courseStatus = courseStatus;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setAiwareVersion(Integer aiwareVersion) {
            this.aiwareVersion = aiwareVersion;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setAiwareVersionLog(Integer aiwareVersionLog) {
            this.aiwareVersionLog = aiwareVersionLog;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setSdkSemver(String sdkSemver) {
            this.sdkSemver = sdkSemver;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setUseScene(UseScene useScene) {
            this.useScene = useScene;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setCreatorEmployeeId(String creatorEmployeeId) {
            this.creatorEmployeeId = creatorEmployeeId;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setCreatorNickname(String creatorNickname) {
            this.creatorNickname = creatorNickname;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setUpdaterEmployeeId(String updaterEmployeeId) {
            this.updaterEmployeeId = updaterEmployeeId;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setUpdaterNickname(String updaterNickname) {
            this.updaterNickname = updaterNickname;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setUpdatedAt(Long updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public AiwareInfo.AiwareInfoBuilder setChangeTime(Long changeTime) {
            this.changeTime = changeTime;
            return this;
        }

        /**
         * Delegates so that building from user code and building from decode share one patchable
         * path.
         */
        @Override
        public AiwareInfo build() {
            return this.buildAiwareInfo();
        }

        /**
         * Passes this builder, together with the unknown fields gathered by addUnknownFields or
         * addUnknownField, to the message constructor.
         */
        public AiwareInfo buildAiwareInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 27682);
            // When the proxy is not supported, the constructor reads the builder's current field
            // values at this moment.
            return proxy.isSupported ? (AiwareInfo) proxy.result : new AiwareInfo(this, super.buildUnknownFields());
        }
    }

    /**
     * Hand-written encoding for AiwareInfo. encodedSize, encode and decode each list the same 21
     * tags with the same value adapters, and those lists must stay in agreement.
     */
    private static final class AiwareInfoAdapter extends ProtoAdapter<AiwareInfo> {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * LENGTH_DELIMITED because a message nested in another is written as a byte-length prefix
         * followed by its bytes.
         */
        public AiwareInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AiwareInfo.class);
        }

        /**
         * Must return exactly the number of bytes encode writes. When this message is nested, its
         * length prefix is written from this figure before encode runs.
         */
        @Override
        public int encodedSize(AiwareInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 27683);
            // A null field adds 0, and each non-null field adds its key plus its value. Keys for
            // tags 1-15 fit in one byte and tags 21-37 need two. So created_at=5 at tag 35 costs
            // 2+1=3 bytes, and title "ab" at tag 2 costs 1 key + 1 length + 2 = 4 bytes.
            return proxy.isSupported
                    ? (Integer) proxy.result
                    : ProtoAdapter.STRING.encodedSizeWithTag(1, value.aiware_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + Subject.ADAPTER.encodedSizeWithTag(3, value.subject)
                    + Grade.ADAPTER.encodedSizeWithTag(4, value.grade)
                    + Department.ADAPTER.encodedSizeWithTag(5, value.department)
                    + Zone.ADAPTER.encodedSizeWithTag(6, value.zone)
                    + AiwareStatus.ADAPTER.encodedSizeWithTag(7, value.status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.teacher_id)
                    + AiwareKind.ADAPTER.encodedSizeWithTag(9, value.kind)
                    + CourseStatus.ADAPTER.encodedSizeWithTag(10, value.course_status)
                    + ProtoAdapter.INT32.encodedSizeWithTag(21, value.aiware_version)
                    + ProtoAdapter.INT32.encodedSizeWithTag(22, value.aiware_version_log)
                    + ProtoAdapter.STRING.encodedSizeWithTag(23, value.sdk_semver)
                    + UseScene.ADAPTER.encodedSizeWithTag(24, value.use_scene)
                    + ProtoAdapter.STRING.encodedSizeWithTag(31, value.creator_employee_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(32, value.creator_nickname)
                    + ProtoAdapter.STRING.encodedSizeWithTag(33, value.updater_employee_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(34, value.updater_nickname)
                    + ProtoAdapter.INT64.encodedSizeWithTag(35, value.created_at)
                    + ProtoAdapter.INT64.encodedSizeWithTag(36, value.updated_at)
                    + ProtoAdapter.INT64.encodedSizeWithTag(37, value.change_time)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order and then the unknown bytes. Re-encoding a
         * decoded message therefore keeps any tags this class does not know, placed after the
         * known ones.
         */
        @Override
        public void encode(ProtoWriter writer, AiwareInfo value) throws IOException {
            // A supported proxy here means the patch did the writing, so the body is skipped.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 27684).isSupported) {
                return;
            }
            // encodeWithTag writes nothing for a null value, but the builder's non-null defaults
            // are written. A message built with no setters is therefore not empty on the wire.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            Subject.ADAPTER.encodeWithTag(writer, 3, value.subject);
            Grade.ADAPTER.encodeWithTag(writer, 4, value.grade);
            Department.ADAPTER.encodeWithTag(writer, 5, value.department);
            Zone.ADAPTER.encodeWithTag(writer, 6, value.zone);
            AiwareStatus.ADAPTER.encodeWithTag(writer, 7, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.teacher_id);
            AiwareKind.ADAPTER.encodeWithTag(writer, 9, value.kind);
            CourseStatus.ADAPTER.encodeWithTag(writer, 10, value.course_status);
            ProtoAdapter.INT32.encodeWithTag(writer, 21, value.aiware_version);
            ProtoAdapter.INT32.encodeWithTag(writer, 22, value.aiware_version_log);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.sdk_semver);
            UseScene.ADAPTER.encodeWithTag(writer, 24, value.use_scene);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.creator_employee_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 32, value.creator_nickname);
            ProtoAdapter.STRING.encodeWithTag(writer, 33, value.updater_employee_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 34, value.updater_nickname);
            ProtoAdapter.INT64.encodeWithTag(writer, 35, value.created_at);
            ProtoAdapter.INT64.encodeWithTag(writer, 36, value.updated_at);
            ProtoAdapter.INT64.encodeWithTag(writer, 37, value.change_time);
            // Appends the raw unknown bytes last; encodedSize counts them through
            // unknownFields().size() to match.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one tag at a time until this message ends, feeding each known field into a
         * default-filled builder. An IOException from the reader stops decoding and propagates to
         * the caller.
         */
        @Override
        public AiwareInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 27685);
            if (proxy.isSupported) {
                return (AiwareInfo) proxy.result;
            }
            AiwareInfo.AiwareInfoBuilder builder = new AiwareInfo.AiwareInfoBuilder();
            // The token from beginMessage bounds this message's bytes and must be handed back to
            // endMessageAndGetUnknownFields when the message ends.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the bytes for this message are used up.
                int tag = reader.nextTag();
                if (tag == -1) {
                    // The unknown tags read along the way are attached only here, and then the
                    // message is built. This is the only successful exit from the loop.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildAiwareInfo();
                }
                try {
                    // A tag that appears twice ends with its later value, since each case simply
                    // calls the setter.
                    switch (tag) {
                        case 1:
                            // Proto strings decode as UTF-8 from a length-delimited value.
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setTitle(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            // A varint with no matching Subject constant makes decode throw
                            // EnumConstantNotFoundException. The builder's subject then keeps its
                            // earlier value, the default unless an earlier tag 3 set it.
                            builder.setSubject(Subject.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setGrade(Grade.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.setDepartment(Department.ADAPTER.decode(reader));
                            break;
                        case 6:
                            builder.setZone(Zone.ADAPTER.decode(reader));
                            break;
                        case 7:
                            builder.setStatus(AiwareStatus.ADAPTER.decode(reader));
                            break;
                        case 8:
                            builder.setTeacherId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.setKind(AiwareKind.ADAPTER.decode(reader));
                            break;
                        case 10:
                            builder.setCourseStatus(CourseStatus.ADAPTER.decode(reader));
                            break;
                        case 21:
                            builder.setAiwareVersion(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 22:
                            builder.setAiwareVersionLog(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 23:
                            builder.setSdkSemver(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 24:
                            builder.setUseScene(UseScene.ADAPTER.decode(reader));
                            break;
                        case 31:
                            builder.setCreatorEmployeeId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 32:
                            builder.setCreatorNickname(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 33:
                            builder.setUpdaterEmployeeId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 34:
                            builder.setUpdaterNickname(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 35:
                            builder.setCreatedAt(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 36:
                            builder.setUpdatedAt(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 37:
                            builder.setChangeTime(ProtoAdapter.INT64.decode(reader));
                            break;
                        // Tags outside the 21 known ones are not dropped: readUnknownField keeps
                        // them for the unknown bytes gathered at the end, so they come back out of
                        // encode.
                        default:
                            reader.readUnknownField(tag);
                            break;
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException enumException) {
                    // unknown enum values are kept as unknown varint fields
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) enumException.value);
                }
            }
        }

        /**
         * Keeps every known field, since none is marked as redacted, and drops only the unknown
         * bytes.
         */
        @Override
        public AiwareInfo redact(AiwareInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 27686);
            if (proxy.isSupported) {
                return (AiwareInfo) proxy.result;
            }
            // Starts from a full copy, so the redacted message matches the input in every known
            // field.
            AiwareInfo.AiwareInfoBuilder builder = value.newBuilder();
            // Without this step the redacted copy would still carry, and encode would still
            // append, the unknown bytes.
            builder.clearUnknownFields();
            return builder.buildAiwareInfo();
        }
    }
}
