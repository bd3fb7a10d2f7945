/*
 * Defines an immutable Wire protobuf message: four string fields, a repeated list of int64 values
 * (keci_ids), two int64 times and a BanjiStage enum. Callers change a Banji by getting a
 * BanjiBuilder from newBuilder(), setting fields and calling buildBanji() to get a new message.
 * BanjiAdapter writes and reads the wire form with tags 1 to 8. Bytes it does not recognise are
 * kept as unknown fields, so they survive a decode and re-encode. Each public method first asks
 * PatchProxy whether a replacement handles the call, and returns that replacement's result when it
 * does.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.BanjiStage;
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

public final class Banji extends AndroidMessage<Banji, Banji.BanjiBuilder> {
    /**
     * One adapter is shared by every Banji. CREATOR is built from it, so the Parcelable form is
     * the same protobuf bytes that the adapter writes and reads.
     */
    public static final ProtoAdapter<Banji> ADAPTER = new BanjiAdapter();
    public static final Parcelable.Creator<Banji> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Long DEFAULT_BANJI_START_TIME = 0L;
    /**
     * Reuses the start-time default, so both defaults are 0L, the same value the builder starts
     * its time fields with.
     */
    public static final Long DEFAULT_BANJI_END_TIME = DEFAULT_BANJI_START_TIME;
    public static final BanjiStage DEFAULT_STAGE = BanjiStage.BanjiStageUnknown;
    private static final long serialVersionUID = 0;
    /**
     * These empty-string defaults match the builder's initial values; calling the constructor
     * directly does not apply them, so its fields can be null.
     */
    public static final String DEFAULT_BANJI_ID = "";
    public static final String DEFAULT_XIAOBAN_ID = "";
    public static final String DEFAULT_BANJI_TITLE = "";
    public static final String DEFAULT_REFER_COURSE_PRODUCT_ID = "";

    /**
     * Passed to every PatchProxy.proxy call in Banji itself; the builder and the adapter each
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 班级id
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String banji_id;

    /**
     * 小班id
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String xiaoban_id;

    /**
     * 班级标题
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String banji_title;

    /**
     * 参考 CourseProduct ID
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String refer_course_product_id;

    /**
     * 关联班级的课次 id
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<Long> keci_ids;

    /**
     * 班级开始时间
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long banji_start_time;

    /**
     * 班级结束时间
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public final Long banji_end_time;

    /**
     * 班级阶段
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.BanjiStage#ADAPTER",
            tag = 8
    )
    public final BanjiStage stage;

    /**
     * Convenience form for building a message with no unknown fields.
     */
    public Banji(String banji_id, String xiaoban_id, String banji_title,
                 String refer_course_product_id, List<Long> keci_ids,
                 Long banji_start_time, Long banji_end_time, BanjiStage stage) {
        this(banji_id, xiaoban_id, banji_title, refer_course_product_id, keci_ids,
                banji_start_time, banji_end_time, stage, ByteString.EMPTY);
    }

    public Banji(String banji_id, String xiaoban_id, String banji_title,
                 String refer_course_product_id, List<Long> keci_ids,
                 Long banji_start_time, Long banji_end_time, BanjiStage stage, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown bytes; equals, hashCode and encode
        // later read those bytes back through unknownFields().
        super(ADAPTER, unknownFields);
        this.banji_id = banji_id;
        this.xiaoban_id = xiaoban_id;
        this.banji_title = banji_title;
        this.refer_course_product_id = refer_course_product_id;
        // Takes an immutable copy, so later changes to the caller's list, such as a reused
        // builder's keciIds, cannot change this message.
        this.keci_ids = Internal.immutableCopyOf("keci_ids", keci_ids);
        this.banji_start_time = banji_start_time;
        this.banji_end_time = banji_end_time;
        this.stage = stage;
    }

    @Override
    public BanjiBuilder newBuilder() {
        // When the proxy reports the call as supported, its result replaces everything below;
        // otherwise the normal body runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28332);
        if (proxy.isSupported) {
            return (BanjiBuilder) proxy.result;
        }
        BanjiBuilder builder = new BanjiBuilder();
        builder.banjiId = this.banji_id;
        builder.xiaobanId = this.xiaoban_id;
        builder.banjiTitle = this.banji_title;
        builder.referCourseProductId = this.refer_course_product_id;
        // Copies the list back into a mutable one, so code that appends to builder.keciIds does
        // not touch this message's immutable list.
        builder.keciIds = Internal.copyOf(this.keci_ids);
        builder.banjiStartTime = this.banji_start_time;
        builder.banjiEndTime = this.banji_end_time;
        builder.stage = this.stage;
        // Carries the unknown bytes into the builder, so a rebuilt message still re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 28333);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (o == this) {
            return true;
        } else {
            if (!(o instanceof com.edu.daliai.middle.common.student.Banji)) {
                return false;
            } else {
                com.edu.daliai.middle.common.student.Banji other = (com.edu.daliai.middle.common.student.Banji) o;
                // Two messages are equal only if their unknown bytes and all eight fields match,
                // with null equal to null; the first mismatch gives false.
                return !this.unknownFields().equals(other.unknownFields()) || !Internal.equals(this.banji_id, other.banji_id) || !Internal.equals(this.xiaoban_id, other.xiaoban_id) || !Internal.equals(this.banji_title, other.banji_title) || !Internal.equals(this.refer_course_product_id, other.refer_course_product_id) || !this.keci_ids.equals(other.keci_ids) || !Internal.equals(this.banji_start_time, other.banji_start_time) || !Internal.equals(this.banji_end_time, other.banji_end_time) || !Internal.equals(this.stage, other.stage) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28334);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // The hash is cached in the inherited hashCode field, where 0 means not computed yet.
            // A result that really is 0 is therefore recomputed on every call, which is slower but
            // still gives the same value.
            int hash = this.hashCode;
            if (hash == 0) {
                hash = this.unknownFields().hashCode();
                // Each step multiplies the running value by 37 and adds the next field's hash,
                // with a null field adding 0. Field order matters, so swapping two equal-typed
                // fields changes the hash.
                hash = ((((hash * 37 + (this.banji_id != null ? this.banji_id.hashCode() : 0)) * 37 + (this.xiaoban_id != null ? this.xiaoban_id.hashCode() : 0)) * 37 + (this.banji_title != null ? this.banji_title.hashCode() : 0)) * 37 + (this.refer_course_product_id != null ? this.refer_course_product_id.hashCode() : 0)) * 37 + this.keci_ids.hashCode();
                hash = ((hash * 37 + (this.banji_start_time != null ? this.banji_start_time.hashCode() : 0)) * 37 + (this.banji_end_time != null ? this.banji_end_time.hashCode() : 0)) * 37 + (this.stage != null ? this.stage.hashCode() : 0);
                this.hashCode = hash;
            }

            return hash;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28335);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.banji_id != null) {
                builder.append(", banji_id=");
                builder.append(this.banji_id);
            }

            if (this.xiaoban_id != null) {
                builder.append(", xiaoban_id=");
                builder.append(this.xiaoban_id);
            }

            if (this.banji_title != null) {
                builder.append(", banji_title=");
                builder.append(this.banji_title);
            }

            if (this.refer_course_product_id != null) {
                builder.append(", refer_course_product_id=");
                builder.append(this.refer_course_product_id);
            }

            // The list is tested for emptiness, not null, because the constructor always stores a
            // copied list.
            if (!this.keci_ids.isEmpty()) {
                builder.append(", keci_ids=");
                builder.append(this.keci_ids);
            }

            if (this.banji_start_time != null) {
                builder.append(", banji_start_time=");
                builder.append(this.banji_start_time);
            }

            if (this.banji_end_time != null) {
                builder.append(", banji_end_time=");
                builder.append(this.banji_end_time);
            }

            if (this.stage != null) {
                builder.append(", stage=");
                builder.append(this.stage);
            }

            return builder.replace(0, 2, "Banji{").append('}').toString();
        }
    }


    /**
     * Mutable counterpart of Banji. Its fields start at "", 0L, an empty list and
     * BanjiStageUnknown, so a build with no setters gives those defaults, not nulls. keciIds has
     * no setter: decode and other callers append to the public list directly.
     */
    public static final class BanjiBuilder extends Message.Builder<Banji, BanjiBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String banjiId = "";
        public String xiaobanId = "";
        public String banjiTitle = "";
        public String referCourseProductId = "";
        public List<Long> keciIds = Internal.newMutableList();
        public Long banjiStartTime = 0L;
        public Long banjiEndTime = 0L;
        public BanjiStage stage = BanjiStage.BanjiStageUnknown;

        public BanjiBuilder() {
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setBanjiId(String banjiId) {
            this.banjiId = banjiId;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setXiaobanId(String xiaobanId) {
            this.xiaobanId = xiaobanId;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setBanjiTitle(String banjiTitle) {
            this.banjiTitle = banjiTitle;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setReferCourseProductId(String referCourseProductId) {
            this.referCourseProductId = referCourseProductId;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setBanjiStartTime(Long banjiStartTime) {
            this.banjiStartTime = banjiStartTime;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setBanjiEndTime(Long banjiEndTime) {
            this.banjiEndTime = banjiEndTime;
            return this;
        }

        public com.edu.daliai.middle.common.student.Banji.BanjiBuilder setStage(BanjiStage stage) {
            this.stage = stage;
            return this;
        }

        public Banji buildBanji() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28337);
            if (proxy.isSupported) {
                return (Banji) proxy.result;
            } else {
                // The constructor copies keciIds, so the builder can keep being changed or reused
                // after building without affecting the message.
                return new com.edu.daliai.middle.common.student.Banji(this.banjiId, this.xiaobanId, this.banjiTitle, this.referCourseProductId, this.keciIds, this.banjiStartTime, this.banjiEndTime, this.stage, super.buildUnknownFields());
            }
        }

        @Override
        public Banji build() {
            // Routes build() through buildBanji, so both entry points take the same proxy check.
            return this.buildBanji();
        }
    }

    private static final class BanjiAdapter extends ProtoAdapter<Banji> {
        public static ChangeQuickRedirect changeQuickRedirect;

        BanjiAdapter() {
            // LENGTH_DELIMITED because a Banji nested in another message is written as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, com.edu.daliai.middle.common.student.Banji.class);
        }

        @Override
        public int encodedSize(Banji value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28338);
            // Must equal the byte count that encode writes. It sums each field's size including
            // its tag, the repeated list under tag 5 and the raw unknown bytes. Under Wire a null
            // field adds nothing here and is also skipped by encode.
            return proxy.isSupported ? (Integer) proxy.result : com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(1, value.banji_id) + com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(2, value.xiaoban_id) + com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(3, value.banji_title) + com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(4, value.refer_course_product_id) + com.squareup.wire.ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(5, value.keci_ids) + com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(6, value.banji_start_time) + com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(7, value.banji_end_time) + BanjiStage.ADAPTER.encodedSizeWithTag(8, value.stage) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Banji value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28339).isSupported) {
                // Fields are written in tag order, and the unknown bytes are appended last,
                // unchanged.
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.banji_id);
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 2, value.xiaoban_id);
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 3, value.banji_title);
                com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 4, value.refer_course_product_id);
                com.squareup.wire.ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 5, value.keci_ids);
                com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 6, value.banji_start_time);
                com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(writer, 7, value.banji_end_time);
                BanjiStage.ADAPTER.encodeWithTag(writer, 8, value.stage);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public Banji decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28340);
            if (proxy.isSupported) {
                return (Banji) proxy.result;
            } else {
                // Because decoding starts from builder defaults, a field absent from the input
                // ends up as "", 0L or BanjiStageUnknown rather than null.
                BanjiBuilder builder = new BanjiBuilder();

                // The token from beginMessage must be passed to endMessageAndGetUnknownFields when
                // the tags run out.
                long token = reader.beginMessage();

                while (true) {
                    while (true) {
                        int tag = reader.nextTag();
                        // -1 is the reader's signal that this message's bytes are used up. Any
                        // skipped bytes collected so far are then attached and the message is
                        // built.
                        if (tag == -1) {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildBanji();
                        }
                        switch (tag) {
                            case 1:
                                builder.setBanjiId(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                builder.setXiaobanId(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.setBanjiTitle(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setReferCourseProductId(com.squareup.wire.ProtoAdapter.STRING.decode(reader));
                                break;
                            case 5:
                                // Each tag-5 value is appended, so repeated entries accumulate in
                                // the order they arrive.
                                builder.keciIds.add(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                                break;
                            case 6:
                                builder.setBanjiStartTime(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                                break;
                            case 7:
                                builder.setBanjiEndTime(com.squareup.wire.ProtoAdapter.INT64.decode(reader));
                                break;
                            case 8:
                                // A stage number that BanjiStage does not define is kept as an
                                // unknown varint under tag 8, so re-encoding still writes it.
                                // stage keeps its previous or default value.
                                try {
                                    builder.setStage(BanjiStage.ADAPTER.decode(reader));
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                }
                                break;
                            default:
                                // Tags other than 1 to 8 are read past, and the reader buffers
                                // them for the unknown fields returned at the end.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        @Override
        public Banji redact(Banji value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28341);
            if (proxy.isSupported) {
                return (Banji) proxy.result;
            } else {
                // Redaction here only drops unknown fields; every declared field is kept as is.
                BanjiBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildBanji();
            }
        }
    }
}
