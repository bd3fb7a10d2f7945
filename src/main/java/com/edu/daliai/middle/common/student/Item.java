/*
 * Defines an immutable protobuf message, built on the Wire library, holding an item's string
 * identifiers, integer codes, a QuestionType value, nested question, point, tag and video
 * messages, and descriptive strings. Instances come from the nested Builder, either filled by hand
 * or by ItemAdapter.decode, which reads tagged fields into a Builder and then calls buildItem.
 * ItemAdapter.encode and encodedSize write the same fields back under the same tag numbers,
 * followed by any unknown fields kept from decoding. The Builder's lists are mutable, the
 * constructor stores separate immutable copies, and newBuilder copies them back out, so editing a
 * builder's lists never reaches an existing Item. Most methods with logic first pass their call to
 * PatchProxy through a static changeQuickRedirect field, and return the proxy's result when it
 * reports isSupported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.QuestionType;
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

public final class Item extends AndroidMessage<Item, Item.Builder> {

    /**
     * Passed to PatchProxy by the Item methods below. Each of those methods supplies its own
     * distinct constant, and when the returned result reports isSupported, that result is returned
     * in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single adapter for binary encoding and decoding. The constructor hands it to the
     * superclass, and CREATOR is built from it, so it has to be initialized first, which its place
     * as the first static field ensures.
     */
    public static final ProtoAdapter<Item> ADAPTER = new ItemAdapter();

    /**
     * Lets an Item cross an Android Parcel by way of ADAPTER. It reads ADAPTER during static
     * initialization, so it must stay declared after that field.
     */
    public static final Parcelable.Creator<Item> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Defaults for the numeric and enum fields. The Builder constructor starts those fields from
     * these values, so a field missing from decoded input reads as its default; for example,
     * subject reads as 0 and item_type as QuestionType.Unknown.
     */
    public static final Integer DEFAULT_SUBJECT = 0;

    public static final String DEFAULT_BOOK_ID = "";

    public static final String DEFAULT_CATALOG_ID = "";

    public static final Integer DEFAULT_GRADE = 0;

    public static final Integer DEFAULT_DEPARTMENT = 0;

    /**
     * Also what item_type holds after decoding a tag 7 value that QuestionType cannot map; see the
     * tag 7 case in decode.
     */
    public static final QuestionType DEFAULT_ITEM_TYPE = QuestionType.Unknown;

    public static final Integer DEFAULT_TEACH_ITEM_TYPE = 0;

    public static final Integer DEFAULT_STATE = 0;

    public static final Integer DEFAULT_VERSION = 0;

    public static final Integer DEFAULT_IN_SOURCE = 0;

    public static final String DEFAULT_TAG_TREE_ID = "";

    public static final Integer DEFAULT_DIFFICULTY = 0;

    public static final Integer DEFAULT_CREATE_TIME = 0;

    public static final String DEFAULT_SUBJECT_DES = "";

    public static final String DEFAULT_GRADE_DES = "";

    public static final String DEFAULT_DEPARTMENT_DES = "";

    public static final String DEFAULT_ITEM_TYPE_DES = "";

    public static final String DEFAULT_TEACH_ITEM_TYPE_DES = "";

    public static final String DEFAULT_ITEM_ID = "";

    public static final String DEFAULT_SNAPSHOT_ID = "";

    /**
     * Each WireField annotation ties a field to a tag number and an adapter. The same tags and
     * adapters must appear in encodedSize, encode and decode, or a field would be written under
     * one number and read back under another.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String item_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String book_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String catalog_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer subject;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer grade;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer department;

    @WireField(
            tag = 7,
            adapter = "com.edu.daliai.middle.common.QuestionType#ADAPTER"
    )
    public final QuestionType item_type;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer teach_item_type;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer state;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer version;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer in_source;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tag_tree_id;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String snapshot_id;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer difficulty;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer create_time;

    /**
     * Repeated field. Each tag 100 entry in the input becomes one element, in the order it
     * arrives.
     */
    @WireField(
            tag = 100,
            adapter = "com.edu.daliai.middle.common.student.FlattenQuestion#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<FlattenQuestion> flatten_question;

    /**
     * Singular nested message with no Builder default, so it stays null unless set. When it is
     * null, encoding leaves it out.
     */
    @WireField(
            tag = 101,
            adapter = "com.edu.daliai.middle.common.student.StructQuestion#ADAPTER"
    )
    public final StructQuestion struct_question;

    @WireField(
            tag = 102,
            adapter = "com.edu.daliai.middle.common.student.ItemPoint#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ItemPoint> points;

    @WireField(
            tag = 103,
            adapter = "com.edu.daliai.middle.common.student.ItemTag#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ItemTag> tags;

    @WireField(
            tag = 104,
            adapter = "com.edu.daliai.middle.common.student.Video#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Video> videos;

    @WireField(
            tag = 200,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subject_des;

    @WireField(
            tag = 201,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String grade_des;

    @WireField(
            tag = 202,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String department_des;

    @WireField(
            tag = 203,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String item_type_des;

    @WireField(
            tag = 204,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teach_item_type_des;

    /**
     * Copies every builder field. byteString becomes the value later returned by unknownFields(),
     * which equals, hashCode and encode all use.
     */
    public Item(Builder builder, ByteString byteString) {
        super(ADAPTER, byteString);
        this.item_id = builder.itemId;
        this.book_id = builder.bookId;
        this.catalog_id = builder.catalogId;
        this.subject = builder.subject;
        this.grade = builder.grade;
        this.department = builder.department;
        this.item_type = builder.itemType;
        this.teach_item_type = builder.teachItemType;
        this.state = builder.state;
        this.version = builder.version;
        this.in_source = builder.inSource;
        this.tag_tree_id = builder.tagTreeId;
        this.snapshot_id = builder.snapshotId;
        this.difficulty = builder.difficulty;
        this.create_time = builder.createTime;
        // The lists are copied rather than shared, because the builder's lists stay public and
        // mutable after build and could otherwise change this Item.
        this.flatten_question = Internal.immutableCopyOf("flatten_question", builder.flattenQuestions);
        this.struct_question = builder.structQuestion;
        this.points = Internal.immutableCopyOf("points", builder.points);
        this.tags = Internal.immutableCopyOf("tags", builder.tags);
        this.videos = Internal.immutableCopyOf("videos", builder.videos);
        this.subject_des = builder.subjectDes;
        this.grade_des = builder.gradeDes;
        this.department_des = builder.departmentDes;
        this.item_type_des = builder.itemTypeDes;
        this.teach_item_type_des = builder.teachItemTypeDes;
    }

    @Override
    public Builder newBuilder() {
        // If the proxy reports the call as supported, its result is returned and none of the
        // copying below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 28528);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        // A new Builder is created each call, so changes made to it never touch this Item.
        Builder builder = new Builder();
        builder.itemId = item_id;
        builder.bookId = book_id;
        builder.catalogId = catalog_id;
        builder.subject = subject;
        builder.grade = grade;
        builder.department = department;
        builder.itemType = item_type;
        builder.teachItemType = teach_item_type;
        builder.state = state;
        builder.version = version;
        builder.inSource = in_source;
        builder.tagTreeId = tag_tree_id;
        builder.snapshotId = snapshot_id;
        builder.difficulty = difficulty;
        builder.createTime = create_time;
        // Lists come back as mutable copies, so a caller can add to builder.flattenQuestions and
        // the others without hitting this Item's immutable lists.
        builder.flattenQuestions = Internal.copyOf(flatten_question);
        builder.structQuestion = struct_question;
        builder.points = Internal.copyOf(points);
        builder.tags = Internal.copyOf(tags);
        builder.videos = Internal.copyOf(videos);
        builder.subjectDes = subject_des;
        builder.gradeDes = grade_des;
        builder.departmentDes = department_des;
        builder.itemTypeDes = item_type_des;
        builder.teachItemTypeDes = teach_item_type_des;
        // Carrying the unknown fields over keeps tags this class does not model. An Item rebuilt
        // from this builder then encodes them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this,
                changeQuickRedirect, false, 28529);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Identity short-circuit before any field comparison.
        if (other == this) return true;
        // instanceof also rejects null, so the cast below cannot fail.
        if (!(other instanceof Item)) return false;
        Item o = (Item) other;
        // Compares unknown fields first, then every declared field. Scalars and nested messages go
        // through the null-tolerant Internal.equals, and the four lists use List.equals without
        // null checks. Two Items that differ only in an unrecognized tag are therefore not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(item_id, o.item_id)
                && Internal.equals(book_id, o.book_id)
                && Internal.equals(catalog_id, o.catalog_id)
                && Internal.equals(subject, o.subject)
                && Internal.equals(grade, o.grade)
                && Internal.equals(department, o.department)
                && Internal.equals(item_type, o.item_type)
                && Internal.equals(teach_item_type, o.teach_item_type)
                && Internal.equals(state, o.state)
                && Internal.equals(version, o.version)
                && Internal.equals(in_source, o.in_source)
                && Internal.equals(tag_tree_id, o.tag_tree_id)
                && Internal.equals(snapshot_id, o.snapshot_id)
                && Internal.equals(difficulty, o.difficulty)
                && Internal.equals(create_time, o.create_time)
                && flatten_question.equals(o.flatten_question)
                && Internal.equals(struct_question, o.struct_question)
                && points.equals(o.points)
                && tags.equals(o.tags)
                && videos.equals(o.videos)
                && Internal.equals(subject_des, o.subject_des)
                && Internal.equals(grade_des, o.grade_des)
                && Internal.equals(department_des, o.department_des)
                && Internal.equals(item_type_des, o.item_type_des)
                && Internal.equals(teach_item_type_des, o.teach_item_type_des);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 28530);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is a cache field inherited from the superclass, and 0 means not yet computed. A
        // message whose hash genuinely comes out as 0 is recomputed on every call, always with the
        // same result.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, or 0
            // for null. For example, a running 5 followed by a field hashing to 2 gives 5 * 37 + 2
            // = 187. Overflow simply wraps in int arithmetic, and reordering these lines changes
            // every hash.
            result = unknownFields().hashCode();
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (book_id != null ? book_id.hashCode() : 0);
            result = result * 37 + (catalog_id != null ? catalog_id.hashCode() : 0);
            result = result * 37 + (subject != null ? subject.hashCode() : 0);
            result = result * 37 + (grade != null ? grade.hashCode() : 0);
            result = result * 37 + (department != null ? department.hashCode() : 0);
            result = result * 37 + (item_type != null ? item_type.hashCode() : 0);
            result = result * 37 + (teach_item_type != null ? teach_item_type.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (in_source != null ? in_source.hashCode() : 0);
            result = result * 37 + (tag_tree_id != null ? tag_tree_id.hashCode() : 0);
            result = result * 37 + (snapshot_id != null ? snapshot_id.hashCode() : 0);
            result = result * 37 + (difficulty != null ? difficulty.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + flatten_question.hashCode();
            result = result * 37 + (struct_question != null ? struct_question.hashCode() : 0);
            result = result * 37 + points.hashCode();
            result = result * 37 + tags.hashCode();
            result = result * 37 + videos.hashCode();
            result = result * 37 + (subject_des != null ? subject_des.hashCode() : 0);
            result = result * 37 + (grade_des != null ? grade_des.hashCode() : 0);
            result = result * 37 + (department_des != null ? department_des.hashCode() : 0);
            result = result * 37 + (item_type_des != null ? item_type_des.hashCode() : 0);
            result = result * 37 + (teach_item_type_des != null ? teach_item_type_des.hashCode() : 0);
            // Caching is sound because every field is final. Two threads racing here only repeat
            // the same computation and store the same int.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 28531);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field appends a part that begins with ", ". Null scalars, a null
        // struct_question and empty lists are left out entirely.
        StringBuilder builder = new StringBuilder();
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (book_id != null) builder.append(", book_id=").append(book_id);
        if (catalog_id != null) builder.append(", catalog_id=").append(catalog_id);
        if (subject != null) builder.append(", subject=").append(subject);
        if (grade != null) builder.append(", grade=").append(grade);
        if (department != null) builder.append(", department=").append(department);
        if (item_type != null) builder.append(", item_type=").append(item_type);
        if (teach_item_type != null)
            builder.append(", teach_item_type=").append(teach_item_type);
        if (state != null) builder.append(", state=").append(state);
        if (version != null) builder.append(", version=").append(version);
        if (in_source != null) builder.append(", in_source=").append(in_source);
        if (tag_tree_id != null) builder.append(", tag_tree_id=").append(tag_tree_id);
        if (snapshot_id != null) builder.append(", snapshot_id=").append(snapshot_id);
        if (difficulty != null) builder.append(", difficulty=").append(difficulty);
        if (create_time != null) builder.append(", create_time=").append(create_time);
        if (!flatten_question.isEmpty())
            builder.append(", flatten_question=").append(flatten_question);
        if (struct_question != null)
            builder.append(", struct_question=").append(struct_question);
        if (!points.isEmpty()) builder.append(", points=").append(points);
        if (!tags.isEmpty()) builder.append(", tags=").append(tags);
        if (!videos.isEmpty()) builder.append(", videos=").append(videos);
        if (subject_des != null) builder.append(", subject_des=").append(subject_des);
        if (grade_des != null) builder.append(", grade_des=").append(grade_des);
        if (department_des != null) builder.append(", department_des=").append(department_des);
        if (item_type_des != null) builder.append(", item_type_des=").append(item_type_des);
        if (teach_item_type_des != null)
            builder.append(", teach_item_type_des=").append(teach_item_type_des);
        // Swaps the leading ", " for "Item{". For example, with only item_id set to "a", the
        // buffer ", item_id=a" becomes "Item{item_id=a}". With nothing appended,
        // StringBuilder.replace clamps the end index to the empty length, so the result is
        // "Item{}".
        return builder.replace(0, 2, "Item{").append('}').toString();
    }

    /**
     * Mutable staging object with public fields. The scalar setters return this for chaining. The
     * four lists have no setters and are filled by adding to the public fields directly, as decode
     * does.
     */
    public static final class Builder extends Message.Builder<Item, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String itemId;

        public String bookId;

        public String catalogId;

        public Integer subject;

        public Integer grade;

        public Integer department;

        public QuestionType itemType;

        public Integer teachItemType;

        public Integer state;

        public Integer version;

        public Integer inSource;

        public String tagTreeId;

        public String snapshotId;

        public Integer difficulty;

        public Integer createTime;

        public StructQuestion structQuestion;

        public String subjectDes;

        public String gradeDes;

        public String departmentDes;

        public String itemTypeDes;

        public String teachItemTypeDes;

        public List<FlattenQuestion> flattenQuestions;

        public List<ItemPoint> points;

        public List<ItemTag> tags;

        public List<Video> videos;

        /**
         * Starts each numeric field at its DEFAULT constant, each string as empty and each list as
         * a new mutable list. An untouched builder therefore builds an Item where only
         * struct_question is null.
         */
        public Builder() {
            this.itemId = "";
            this.bookId = "";
            this.catalogId = "";
            this.subject = DEFAULT_SUBJECT;
            this.grade = DEFAULT_GRADE;
            this.department = DEFAULT_DEPARTMENT;
            this.itemType = DEFAULT_ITEM_TYPE;
            this.teachItemType = DEFAULT_TEACH_ITEM_TYPE;
            this.state = DEFAULT_STATE;
            this.version = DEFAULT_VERSION;
            this.inSource = DEFAULT_IN_SOURCE;
            this.tagTreeId = "";
            this.snapshotId = "";
            this.difficulty = DEFAULT_DIFFICULTY;
            this.createTime = DEFAULT_CREATE_TIME;
            this.subjectDes = "";
            this.gradeDes = "";
            this.departmentDes = "";
            this.itemTypeDes = "";
            this.teachItemTypeDes = "";
            this.flattenQuestions = Internal.newMutableList();
            this.points = Internal.newMutableList();
            this.tags = Internal.newMutableList();
            this.videos = Internal.newMutableList();
        }

        /**
         * Setters store the argument as given, null included. A null value is later skipped by the
         * adapter's encodedSize and encode, and omitted by toString.
         */
        public Builder setItemId(String item_id) {
            this.itemId = item_id;
            return this;
        }

        public Builder setBookId(String book_id) {
            this.bookId = book_id;
            return this;
        }

        public Builder setCatalogId(String catalog_id) {
            this.catalogId = catalog_id;
            return this;
        }

        public Builder setSubject(Integer subject) {
            this.subject = subject;
            return this;
        }

        public Builder setGrade(Integer grade) {
            this.grade = grade;
            return this;
        }

        public Builder setDepartment(Integer department) {
            this.department = department;
            return this;
        }

        public Builder setItemType(QuestionType item_type) {
            this.itemType = item_type;
            return this;
        }

        public Builder setTeachItemType(Integer teach_item_type) {
            this.teachItemType = teach_item_type;
            return this;
        }

        public Builder setState(Integer state) {
            this.state = state;
            return this;
        }

        public Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }

        public Builder setInSource(Integer in_source) {
            this.inSource = in_source;
            return this;
        }

        public Builder setTagTreeId(String tag_tree_id) {
            this.tagTreeId = tag_tree_id;
            return this;
        }

        public Builder setSnapshotId(String snapshot_id) {
            this.snapshotId = snapshot_id;
            return this;
        }

        public Builder setDifficulty(Integer difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        public Builder setCreateTime(Integer create_time) {
            this.createTime = create_time;
            return this;
        }

        /**
         * Until this is called, structQuestion stays null, and redact and encode both skip the
         * field.
         */
        public Builder setStructQuestion(StructQuestion struct_question) {
            this.structQuestion = struct_question;
            return this;
        }

        public Builder setSubjectDes(String subject_des) {
            this.subjectDes = subject_des;
            return this;
        }

        public Builder setGradeDes(String grade_des) {
            this.gradeDes = grade_des;
            return this;
        }

        public Builder setDepartmentDes(String department_des) {
            this.departmentDes = department_des;
            return this;
        }

        public Builder setItemTypeDes(String item_type_des) {
            this.itemTypeDes = item_type_des;
            return this;
        }

        public Builder setTeachItemTypeDes(String teach_item_type_des) {
            this.teachItemTypeDes = teach_item_type_des;
            return this;
        }

        /**
         * Delegates so that callers of build() and ItemAdapter.decode both go through the same
         * PatchProxy check in buildItem.
         */
        @Override
        public Item build() {
            return buildItem();
        }

        public Item buildItem() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28536);
            // A supported proxy result replaces the new Item, and the builder's state is then not
            // used.
            if (proxyResult.isSupported) {
                return (Item) proxyResult.result;
            }
            // super.buildUnknownFields() gathers what was added through addUnknownField or
            // addUnknownFields, such as the fields decode keeps.
            return new Item(this, super.buildUnknownFields());
        }
    }

    /**
     * Wire adapter for Item. encodedSize, encode and decode must list the same tags with the same
     * adapters, and each repeated tag goes through asRepeated so every element is handled as its
     * own tagged entry.
     */
    private static final class ItemAdapter extends ProtoAdapter<Item> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ItemAdapter() {
            // LENGTH_DELIMITED because an Item is written as a nested message: a byte length
            // followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, Item.class);
        }

        @Override
        public int encodedSize(Item value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28537);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Adds the tagged size of each field, counting a null field as 0, plus the raw
            // unknown-field bytes. This must equal exactly what encode writes, because the size is
            // used for the length prefix when an Item is nested in another message.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.item_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.book_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.catalog_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.subject)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.grade)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.department)
                    + QuestionType.ADAPTER.encodedSizeWithTag(7, value.item_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.teach_item_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.state)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.version)
                    + ProtoAdapter.INT32.encodedSizeWithTag(11, value.in_source)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.tag_tree_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.snapshot_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.difficulty)
                    + ProtoAdapter.INT32.encodedSizeWithTag(15, value.create_time)
                    + FlattenQuestion.ADAPTER.asRepeated().encodedSizeWithTag(100, value.flatten_question)
                    + StructQuestion.ADAPTER.encodedSizeWithTag(101, value.struct_question)
                    + ItemPoint.ADAPTER.asRepeated().encodedSizeWithTag(102, value.points)
                    + ItemTag.ADAPTER.asRepeated().encodedSizeWithTag(103, value.tags)
                    + Video.ADAPTER.asRepeated().encodedSizeWithTag(104, value.videos)
                    + ProtoAdapter.STRING.encodedSizeWithTag(200, value.subject_des)
                    + ProtoAdapter.STRING.encodedSizeWithTag(201, value.grade_des)
                    + ProtoAdapter.STRING.encodedSizeWithTag(202, value.department_des)
                    + ProtoAdapter.STRING.encodedSizeWithTag(203, value.item_type_des)
                    + ProtoAdapter.STRING.encodedSizeWithTag(204, value.teach_item_type_des)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Item value) throws IOException {
            // When the proxy reports the call as supported, nothing is written to writer by this
            // method.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28538).isSupported) {
                return;
            }
            // Writes fields in ascending tag order and appends the unknown bytes last, matching
            // the total from encodedSize. Null fields write nothing.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.book_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.catalog_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.subject);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.grade);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.department);
            QuestionType.ADAPTER.encodeWithTag(writer, 7, value.item_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.teach_item_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.state);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.version);
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.in_source);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.tag_tree_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.snapshot_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.difficulty);
            ProtoAdapter.INT32.encodeWithTag(writer, 15, value.create_time);
            // Each list element is written under tag 100 as a separate entry, so an empty list
            // writes nothing.
            FlattenQuestion.ADAPTER.asRepeated().encodeWithTag(writer, 100, value.flatten_question);
            StructQuestion.ADAPTER.encodeWithTag(writer, 101, value.struct_question);
            ItemPoint.ADAPTER.asRepeated().encodeWithTag(writer, 102, value.points);
            ItemTag.ADAPTER.asRepeated().encodeWithTag(writer, 103, value.tags);
            Video.ADAPTER.asRepeated().encodeWithTag(writer, 104, value.videos);
            ProtoAdapter.STRING.encodeWithTag(writer, 200, value.subject_des);
            ProtoAdapter.STRING.encodeWithTag(writer, 201, value.grade_des);
            ProtoAdapter.STRING.encodeWithTag(writer, 202, value.department_des);
            ProtoAdapter.STRING.encodeWithTag(writer, 203, value.item_type_des);
            ProtoAdapter.STRING.encodeWithTag(writer, 204, value.teach_item_type_des);
            // Unknown fields from an earlier decode are re-emitted unchanged, so tags this class
            // does not model survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Item decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28539);
            if (proxyResult.isSupported) {
                return (Item) proxyResult.result;
            }
            // Starting from the Builder defaults means a tag absent from the input leaves its
            // field at that default rather than null.
            Builder builder = new Builder();
            // beginMessage must come before the first nextTag, and its token must be returned to
            // endMessageAndGetUnknownFields once nextTag gives -1, which marks the end of this
            // message.
            long token = reader.beginMessage();
            // A singular tag seen twice is overwritten through its setter, so the last value wins,
            // while the repeated tags append each value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setItemId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBookId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setCatalogId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setSubject(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setGrade(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setDepartment(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        // A tag 7 value that QuestionType cannot map throws, and the raw number is
                        // kept as an unknown varint under tag 7 while itemType keeps its default.
                        // encode then writes Unknown under tag 7 with the raw number in the
                        // unknown bytes, so decoding that output again gives the same state.
                        try {
                            builder.setItemType(QuestionType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 8:
                        builder.setTeachItemType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.setState(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.setVersion(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setInSource(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setTagTreeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setSnapshotId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.setDifficulty(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setCreateTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 100:
                        // Repeated tags add one decoded element per occurrence to the builder's
                        // mutable list, in input order.
                        builder.flattenQuestions.add(FlattenQuestion.ADAPTER.decode(reader));
                        break;
                    case 101:
                        // A second tag 101 replaces the first rather than merging with it.
                        builder.setStructQuestion(StructQuestion.ADAPTER.decode(reader));
                        break;
                    case 102:
                        builder.points.add(ItemPoint.ADAPTER.decode(reader));
                        break;
                    case 103:
                        builder.tags.add(ItemTag.ADAPTER.decode(reader));
                        break;
                    case 104:
                        builder.videos.add(Video.ADAPTER.decode(reader));
                        break;
                    case 200:
                        builder.setSubjectDes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 201:
                        builder.setGradeDes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 202:
                        builder.setDepartmentDes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 203:
                        builder.setItemTypeDes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 204:
                        builder.setTeachItemTypeDes(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags this switch does not know are read and held by the reader, which
                        // returns them from endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The unknown fields go onto the builder before building, so the resulting Item can
            // encode them back.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildItem();
        }

        @Override
        public Item redact(Item value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28540);
            if (proxyResult.isSupported) {
                return (Item) proxyResult.result;
            }
            // Works on a copy made by newBuilder, so the Item passed in is left unchanged.
            Builder builder = value.newBuilder();
            // Only nested messages are redacted, element by element, through their own adapters.
            // Scalar and string fields pass through as they are, since none of their annotations
            // is marked redacted.
            Internal.redactElements(builder.flattenQuestions, FlattenQuestion.ADAPTER);
            // The null check is needed because structQuestion has no default and may be absent.
            if (builder.structQuestion != null)
                builder.structQuestion = StructQuestion.ADAPTER.redact(builder.structQuestion);
            Internal.redactElements(builder.points, ItemPoint.ADAPTER);
            Internal.redactElements(builder.tags, ItemTag.ADAPTER);
            Internal.redactElements(builder.videos, Video.ADAPTER);
            // Unknown fields are dropped, so tags this class does not model never reach the
            // redacted copy.
            builder.clearUnknownFields();
            return builder.buildItem();
        }
    }
}
