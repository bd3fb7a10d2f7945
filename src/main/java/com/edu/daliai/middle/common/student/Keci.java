/*
 * Defines an immutable protobuf message for one class session (课次), built with Wire, that also
 * travels between Android components as a Parcelable by way of its proto encoding. Values go in
 * through KeciBuilder, whose fields start at the same defaults as the DEFAULT_ constants, and come
 * out as a Keci whose fields are final. KeciAdapter turns a Keci into tagged bytes and back:
 * decoding fills a fresh builder tag by tag, and bytes for unrecognised tags are kept as unknown
 * fields so a re-encode writes them back. Each overridden method first asks the Robust PatchProxy
 * hook, and returns the hook's result instead of running its own body when the hook reports it as
 * supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.KeciStage;
import com.edu.daliai.middle.common.KeciType;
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
 * 课次
 */
public final class Keci extends AndroidMessage<Keci, Keci.KeciBuilder> {
    /**
     * Hook field read by every PatchProxy.proxy call in Keci; when the hook reports a call as
     * supported, that call returns the hook's result in place of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single adapter shared by the constructors, CREATOR and Wire; it holds the tag-to-field
     * mapping for every encode, decode, size and redact.
     */
    public static final ProtoAdapter<Keci> ADAPTER = new KeciAdapter();

    /**
     * Parcelable support is derived from ADAPTER, so parceling and unparceling go through the same
     * tag layout as writeKeci and readKeci.
     */
    public static final Parcelable.Creator<Keci> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * These DEFAULT_ values match the initial values set in the KeciBuilder constructor, so any
     * field absent from decoded bytes ends up with one of them rather than null.
     */
    public static final String DEFAULT_KECI_ID = "";

    public static final String DEFAULT_REFER_COURSE_PRODUCT_ID = "";

    public static final String DEFAULT_BANJI_ID = "";

    public static final Long DEFAULT_KECI_START_TIME = 0L;

    public static final Long DEFAULT_KECI_END_TIME = 0L;

    public static final String DEFAULT_KECI_TITILE = "";

    /**
     * Both enum defaults are the Unknown constants, which is also what keci_type and stage keep
     * when readKeci meets an enum number it cannot map.
     */
    public static final com.edu.daliai.middle.common.KeciType DEFAULT_KECI_TYPE = com.edu.daliai.middle.common.KeciType.KeciTypeUnknown;

    public static final com.edu.daliai.middle.common.KeciStage DEFAULT_STAGE = com.edu.daliai.middle.common.KeciStage.KeciStageUnknown;

    public static final Long DEFAULT_COLLECTION_CNT = 0L;

    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_AIWARE_ID = "";

    public static final Boolean DEFAULT_FINISH_KECI = false;

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the tags used in encodedSize, writeKeci and
     * readKeci; changing one in only some places breaks round-tripping.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String keci_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String refer_course_product_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String banji_id;

    /**
     * 上课开始时间
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long keci_start_time;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long keci_end_time;

    /**
     * 课次标题
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String keci_titile;

    @WireField(
            tag = 8,
            adapter = "com.edu.daliai.middle.common.KeciType#ADAPTER"
    )
    public final com.edu.daliai.middle.common.KeciType keci_type;

    @WireField(
            tag = 9,
            adapter = "com.edu.daliai.middle.common.KeciStage#ADAPTER"
    )
    public final com.edu.daliai.middle.common.KeciStage stage;

    /**
     * Tags from 50 upward are handled in the switch at the end of readKeci, not in its nested if
     * chain.
     */
    @WireField(
            tag = 50,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long collection_cnt;

    /**
     * 教室Id
     */
    @WireField(
            tag = 51,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    /**
     * Aiware插件id
     */
    @WireField(
            tag = 52,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    /**
     * 内容结束
     */
    @WireField(
            tag = 53,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean finish_keci;

    /**
     * Builds a message with no unknown fields; any argument may be null here, because only the
     * builder supplies defaults.
     */
    public Keci(String keci_id, String refer_course_product_id, String banji_id, Long keci_start_time, Long keci_end_time, String keci_titile, com.edu.daliai.middle.common.KeciType keci_type, com.edu.daliai.middle.common.KeciStage stage, Long collection_cnt, String room_id, String aiware_id, Boolean finish_keci) {
        this(keci_id, refer_course_product_id, banji_id, keci_start_time, keci_end_time, keci_titile, keci_type, stage, collection_cnt, room_id, aiware_id, finish_keci, okio.ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes are kept by the base class and re-emitted by writeKeci, counted by
     * encodedSize and compared in equals and hashCode.
     */
    public Keci(String keci_id, String refer_course_product_id, String banji_id, Long keci_start_time, Long keci_end_time, String keci_titile, com.edu.daliai.middle.common.KeciType keci_type, com.edu.daliai.middle.common.KeciStage stage, Long collection_cnt, String room_id, String aiware_id, Boolean finish_keci, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.keci_id = keci_id;
        this.refer_course_product_id = refer_course_product_id;
        this.banji_id = banji_id;
        this.keci_start_time = keci_start_time;
        this.keci_end_time = keci_end_time;
        this.keci_titile = keci_titile;
        this.keci_type = keci_type;
        this.stage = stage;
        this.collection_cnt = collection_cnt;
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.finish_keci = finish_keci;
    }

    @Override
    public KeciBuilder newBuilder() {
        // The trailing number is a per-method id passed to the hook; every method in this document
        // passes its own.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28559);
        if (proxy.isSupported) {
            return (KeciBuilder) proxy.result;
        }
        // The new builder starts with defaults and then gets every field overwritten, so a null
        // field in this message stays null in the copy instead of falling back to a default.
        KeciBuilder keciBuilder = new KeciBuilder();
        keciBuilder.keciId = keci_id;
        keciBuilder.referCourseProductId = refer_course_product_id;
        keciBuilder.banjiId = banji_id;
        keciBuilder.keciStartTime = keci_start_time;
        keciBuilder.keciEndTime = keci_end_time;
        keciBuilder.keciTitile = keci_titile;
        keciBuilder.keciType = keci_type;
        keciBuilder.stage = stage;
        keciBuilder.collectionCnt = collection_cnt;
        keciBuilder.roomId = room_id;
        keciBuilder.aiwareId = aiware_id;
        keciBuilder.finishKeci = finish_keci;
        // Unknown fields are copied too, so rebuilding from this builder keeps bytes from tags
        // this class does not know.
        keciBuilder.addUnknownFields(unknownFields());
        return keciBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        // Same hook pattern: a supported result is unboxed and returned without any field
        // comparison.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28560);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Keci)) {
            return false;
        }
        Keci keci = (Keci) obj;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // unknown bytes are not equal; the field checks use Wire's null-safe comparison, so two
        // nulls count as equal.
        return unknownFields().equals(keci.unknownFields()) && Internal.equals(keci_id, keci.keci_id) && Internal.equals(refer_course_product_id, keci.refer_course_product_id) && Internal.equals(banji_id, keci.banji_id) && Internal.equals(keci_start_time, keci.keci_start_time) && Internal.equals(keci_end_time, keci.keci_end_time) && Internal.equals(keci_titile, keci.keci_titile) && Internal.equals(keci_type, keci.keci_type) && Internal.equals(stage, keci.stage) && Internal.equals(collection_cnt, keci.collection_cnt) && Internal.equals(room_id, keci.room_id) && Internal.equals(aiware_id, keci.aiware_id) && Internal.equals(finish_keci, keci.finish_keci);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28561);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is cached in the base class's hashCode field; zero means not yet computed, so
        // a message whose hash really is zero recomputes it on every call.
        int cachedHashCode = this.hashCode;
        if (cachedHashCode != 0) {
            return cachedHashCode;
        }
        // Each step adds one field's hash and multiplies by 37, starting from the unknown fields,
        // and int overflow simply wraps; a null field adds 0, so for example the sum before the
        // last multiply is unchanged when keci_id is null.
        int hashCode = (unknownFields().hashCode() * 37) + 0;
        String keciId = this.keci_id;
        int finishKeciHash = 0;
        int hashCode2 = (hashCode + (keciId != null ? keciId.hashCode() : 0)) * 37;
        String referCourseProductId = this.refer_course_product_id;
        int hashCode3 = (hashCode2 + (referCourseProductId != null ? referCourseProductId.hashCode() : 0)) * 37;
        String banjiId = this.banji_id;
        int hashCode4 = (hashCode3 + (banjiId != null ? banjiId.hashCode() : 0)) * 37;
        Long keciStartTime = this.keci_start_time;
        int hashCode5 = (hashCode4 + (keciStartTime != null ? keciStartTime.hashCode() : 0)) * 37;
        Long keciEndTime = this.keci_end_time;
        int hashCode6 = (hashCode5 + (keciEndTime != null ? keciEndTime.hashCode() : 0)) * 37;
        String keciTitile = this.keci_titile;
        int hashCode7 = (hashCode6 + (keciTitile != null ? keciTitile.hashCode() : 0)) * 37;
        com.edu.daliai.middle.common.KeciType keciType = this.keci_type;
        int hashCode8 = (hashCode7 + (keciType != null ? keciType.hashCode() : 0)) * 37;
        com.edu.daliai.middle.common.KeciStage keciStage = this.stage;
        int hashCode9 = (hashCode8 + (keciStage != null ? keciStage.hashCode() : 0)) * 37;
        Long collectionCnt = this.collection_cnt;
        int hashCode10 = (hashCode9 + (collectionCnt != null ? collectionCnt.hashCode() : 0)) * 37;
        String roomId = this.room_id;
        int hashCode11 = (hashCode10 + (roomId != null ? roomId.hashCode() : 0)) * 37;
        String aiwareId = this.aiware_id;
        int hashCode12 = (hashCode11 + (aiwareId != null ? aiwareId.hashCode() : 0)) * 37;
        Boolean finishKeci = this.finish_keci;
        // The last field is added without a following multiply by 37, ending the chain.
        if (finishKeci != null) {
            finishKeciHash = finishKeci.hashCode();
        }
        // The field order here must match the order used in equals; otherwise equal messages could
        // hash differently.
        int result = hashCode12 + finishKeciHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28562);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each non-null field adds ", name=value" and null fields are left out entirely, so the
        // output lists only the fields that are set.
        if (this.keci_id != null) {
            stringBuilder.append(", keci_id=");
            stringBuilder.append(this.keci_id);
        }
        if (this.refer_course_product_id != null) {
            stringBuilder.append(", refer_course_product_id=");
            stringBuilder.append(this.refer_course_product_id);
        }
        if (this.banji_id != null) {
            stringBuilder.append(", banji_id=");
            stringBuilder.append(this.banji_id);
        }
        if (this.keci_start_time != null) {
            stringBuilder.append(", keci_start_time=");
            stringBuilder.append(this.keci_start_time);
        }
        if (this.keci_end_time != null) {
            stringBuilder.append(", keci_end_time=");
            stringBuilder.append(this.keci_end_time);
        }
        if (this.keci_titile != null) {
            stringBuilder.append(", keci_titile=");
            stringBuilder.append(this.keci_titile);
        }
        if (this.keci_type != null) {
            stringBuilder.append(", keci_type=");
            stringBuilder.append(this.keci_type);
        }
        if (this.stage != null) {
            stringBuilder.append(", stage=");
            stringBuilder.append(this.stage);
        }
        if (this.collection_cnt != null) {
            stringBuilder.append(", collection_cnt=");
            stringBuilder.append(this.collection_cnt);
        }
        if (this.room_id != null) {
            stringBuilder.append(", room_id=");
            stringBuilder.append(this.room_id);
        }
        if (this.aiware_id != null) {
            stringBuilder.append(", aiware_id=");
            stringBuilder.append(this.aiware_id);
        }
        if (this.finish_keci != null) {
            stringBuilder.append(", finish_keci=");
            stringBuilder.append(this.finish_keci);
        }
        // Swaps the leading ", " of the first field for "Keci{"; when every field is null the
        // buffer is empty, StringBuilder clamps the end index, and the result is "Keci{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "Keci{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable builder whose public fields are read by buildKeci; each setter returns the builder
     * so calls can chain, and nothing here checks the values, so a setter given null leaves that
     * field null.
     */
    public static final class KeciBuilder extends Message.Builder<Keci, KeciBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId;
        public String banjiId;
        public Long collectionCnt;
        public Boolean finishKeci;
        public Long keciEndTime;
        public String keciId;
        public Long keciStartTime;
        public String keciTitile;
        public com.edu.daliai.middle.common.KeciType keciType;
        public String referCourseProductId;
        public String roomId;
        public com.edu.daliai.middle.common.KeciStage stage;

        /**
         * Starts every field at the value of its DEFAULT_ constant, so both building from scratch
         * and decoding begin from the same baseline.
         */
        public KeciBuilder() {
            this.keciId = "";
            this.referCourseProductId = "";
            this.banjiId = "";
            this.keciStartTime = 0L;
            this.keciEndTime = 0L;
            this.keciTitile = "";
            this.keciType = KeciType.KeciTypeUnknown;
            this.stage = KeciStage.KeciStageUnknown;
            this.collectionCnt = 0L;
            this.roomId = "";
            this.aiwareId = "";
            this.finishKeci = false;
        }

        public KeciBuilder setKeciId(String keciId) {
            this.keciId = keciId;
            return this;
        }

        public KeciBuilder setReferCourseProductId(String referCourseProductId) {
            this.referCourseProductId = referCourseProductId;
            return this;
        }

        public KeciBuilder setBanjiId(String banjiId) {
            this.banjiId = banjiId;
            return this;
        }

        public KeciBuilder setKeciStartTime(Long keciStartTime) {
            this.keciStartTime = keciStartTime;
            return this;
        }

        public KeciBuilder setKeciEndTime(Long keciEndTime) {
            this.keciEndTime = keciEndTime;
            return this;
        }

        public KeciBuilder setKeciTitile(String keciTitile) {
            this.keciTitile = keciTitile;
            return this;
        }

        public KeciBuilder setKeciType(com.edu.daliai.middle.common.KeciType keciType) {
            this.keciType = keciType;
            return this;
        }

        /**
         * Called by readKeci only when the stage number maps to a KeciStage constant; otherwise
         * the field keeps its initial value.
         */
        public KeciBuilder setStage(com.edu.daliai.middle.common.KeciStage keciStage) {
            this.stage = keciStage;
            return this;
        }

        public KeciBuilder setCollectionCnt(Long collectionCnt) {
            this.collectionCnt = collectionCnt;
            return this;
        }

        public KeciBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public KeciBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public KeciBuilder setFinishKeci(Boolean finishKeci) {
            this.finishKeci = finishKeci;
            return this;
        }

        /**
         * Forwards to buildKeci so that the build path goes through the single method checked by
         * the hook.
         */
        @Override
        public Keci build() {
            return buildKeci();
        }

        public Keci buildKeci() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28563);
            // Passes the unknown fields gathered by addUnknownFields into the new message; the
            // builder's fields are copied by reference into the final fields.
            return proxy.isSupported ? (Keci) proxy.result : new Keci(this.keciId, this.referCourseProductId, this.banjiId, this.keciStartTime, this.keciEndTime, this.keciTitile, this.keciType, this.stage, this.collectionCnt, this.roomId, this.aiwareId, this.finishKeci, super.buildUnknownFields());
        }
    }

    /**
     * Stateless codec registered as Keci.ADAPTER; encodedSize, writeKeci and readKeci must agree
     * on the same tags and field adapters for bytes to round-trip.
     */
    private static final class KeciAdapter extends ProtoAdapter<Keci> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KeciAdapter() {
            // LENGTH_DELIMITED is the protobuf wire type for an embedded message, used when a Keci
            // is written as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, Keci.class);
        }

        @Override
        public int encodedSize(Keci keci) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keci}, this, changeQuickRedirect, false, 28564);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Adds the size of each tagged field to the length of the raw unknown bytes; it lists
            // the same fields, tags and adapters as writeKeci, so the size it reports matches what
            // gets written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, keci.keci_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, keci.refer_course_product_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, keci.banji_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, keci.keci_start_time) + ProtoAdapter.INT64.encodedSizeWithTag(5, keci.keci_end_time) + ProtoAdapter.STRING.encodedSizeWithTag(7, keci.keci_titile) + KeciType.ADAPTER.encodedSizeWithTag(8, keci.keci_type) + KeciStage.ADAPTER.encodedSizeWithTag(9, keci.stage) + ProtoAdapter.INT64.encodedSizeWithTag(50, keci.collection_cnt) + ProtoAdapter.STRING.encodedSizeWithTag(51, keci.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(52, keci.aiware_id) + ProtoAdapter.BOOL.encodedSizeWithTag(53, keci.finish_keci) + keci.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, Keci keci) throws IOException {
            // Forwards to writeKeci, which holds the actual writing and its own hook check.
            writeKeci(protoWriter, keci);
        }

        @Override
        public Keci decode(ProtoReader protoReader) throws IOException {
            // Forwards to readKeci, which holds the actual parsing and its own hook check.
            return readKeci(protoReader);
        }

        @Override
        public Keci redact(Keci keci) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keci}, this, changeQuickRedirect, false, 28567);
            if (proxy.isSupported) {
                return (Keci) proxy.result;
            }
            // Starts from a full copy of the message, so all known fields are kept.
            KeciBuilder newBuilder = keci.newBuilder();
            // Redaction here only drops unknown fields; no known field is cleared.
            newBuilder.clearUnknownFields();
            return newBuilder.buildKeci();
        }

        public void writeKeci(ProtoWriter protoWriter, Keci keci) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoWriter, keci}, this, changeQuickRedirect, false, 28565);
            // When the hook reports the call as supported, nothing at all is written by this
            // method.
            if (!proxy.isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, keci.keci_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, keci.refer_course_product_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, keci.banji_id);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, keci.keci_start_time);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, keci.keci_end_time);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, keci.keci_titile);
                KeciType.ADAPTER.encodeWithTag(protoWriter, 8, keci.keci_type);
                KeciStage.ADAPTER.encodeWithTag(protoWriter, 9, keci.stage);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 50, keci.collection_cnt);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 51, keci.room_id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 52, keci.aiware_id);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 53, keci.finish_keci);
                // Unknown bytes go last, after all known tags, copied exactly as they were read.
                protoWriter.writeBytes(keci.unknownFields());
            }
        }

        public Keci readKeci(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28566);
            if (proxy.isSupported) {
                return (Keci) proxy.result;
            }
            KeciBuilder keciBuilder = new KeciBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so
            // the reader closes this message and returns the unknown bytes it gathered in it.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 from nextTag marks the end of this message; only then are the buffered
                // unknown fields attached and the message built.
                if (nextTag == -1) {
                    keciBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return keciBuilder.buildKeci();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                if (nextTag != 5) {
                                    if (nextTag != 7) {
                                        if (nextTag != 8) {
                                            if (nextTag != 9) {
                                                switch (nextTag) {
                                                    case 50:
                                                        keciBuilder.setCollectionCnt(ProtoAdapter.INT64.decode(protoReader));
                                                        break;
                                                    case 51:
                                                        keciBuilder.setRoomId(ProtoAdapter.STRING.decode(protoReader));
                                                        break;
                                                    case 52:
                                                        keciBuilder.setAiwareId(ProtoAdapter.STRING.decode(protoReader));
                                                        break;
                                                    case 53:
                                                        keciBuilder.setFinishKeci(ProtoAdapter.BOOL.decode(protoReader));
                                                        break;
                                                    default:
                                                        // Tags not handled above are read by the reader and
                                                        // kept for endMessageAndGetUnknownFields, so readers
                                                        // that do know them still see them after a
                                                        // re-encode.
                                                        protoReader.readUnknownField(nextTag);
                                                        break;
                                                }
                                            } else {
                                                // A stage number with no matching KeciStage constant
                                                // throws EnumConstantNotFoundException instead of
                                                // returning a value.
                                                try {
                                                    keciBuilder.setStage(KeciStage.ADAPTER.decode(protoReader));
                                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                                    // Keeps the unrecognised number as an unknown varint
                                                    // under tag 9, so a re-encode still writes it, while
                                                    // the stage field keeps its Unknown default.
                                                    keciBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                                }
                                            }
                                        } else {
                                            // Same handling as stage: an unrecognised type number
                                            // is stored as an unknown varint under tag 8 and
                                            // keci_type stays at its default.
                                            try {
                                                keciBuilder.setKeciType(KeciType.ADAPTER.decode(protoReader));
                                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                                keciBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                            }
                                        }
                                    } else {
                                        keciBuilder.setKeciTitile(ProtoAdapter.STRING.decode(protoReader));
                                    }
                                } else {
                                    keciBuilder.setKeciEndTime(ProtoAdapter.INT64.decode(protoReader));
                                }
                            } else {
                                keciBuilder.setKeciStartTime(ProtoAdapter.INT64.decode(protoReader));
                            }
                        } else {
                            keciBuilder.setBanjiId(ProtoAdapter.STRING.decode(protoReader));
                        }
                    } else {
                        keciBuilder.setReferCourseProductId(ProtoAdapter.STRING.decode(protoReader));
                    }
                } else {
                    keciBuilder.setKeciId(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }
    }
}
