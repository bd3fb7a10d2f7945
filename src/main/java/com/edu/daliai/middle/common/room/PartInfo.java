/*
 * Holds one protobuf message describing a part as an immutable Wire AndroidMessage: an id, a name,
 * a type, scheduled and real begin/end timestamps, and two string ids. PartInfoBuilder starts from
 * the DEFAULT_ constants, collects field values and builds instances, and newBuilder copies an
 * instance back into a builder. PartInfoAdapter is the single ADAPTER that sizes, writes, reads
 * and redacts the message by tag numbers 1 to 9. CREATOR reuses that adapter, so Parcel transport
 * uses the same wire format. Tags the adapter doesn't recognise travel in unknownFields, which
 * newBuilder, equals, hashCode and encode all carry along, and most methods first ask PatchProxy
 * whether a patch replaces them.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.PartType;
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
 * Instances are immutable because every field is public final and set once in the constructor, so
 * changes go through newBuilder, a setter and build. A null field means the tag is absent and is
 * left out when encoding.
 */
public final class PartInfo extends AndroidMessage<PartInfo, PartInfo.PartInfoBuilder> {
    /**
     * Static hook passed to every PatchProxy.proxy call made by PartInfo's own methods; the
     * builder and the adapter each declare a separate hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sole codec for this message; the constructor passes it to the superclass, and CREATOR is
     * built from it.
     */
    public static final ProtoAdapter<PartInfo> ADAPTER = new PartInfoAdapter();

    /**
     * Parcel support reads and writes bytes through ADAPTER, so any change to the adapter also
     * changes the Parcel format.
     */
    public static final Parcelable.Creator<PartInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants seed PartInfoBuilder's fields only; the constructors apply no
     * defaults, so a PartInfo created directly with nulls keeps those nulls.
     */
    public static final Integer DEFAULT_PART_ID = 0;

    public static final String DEFAULT_PART_NAME = "";

    /**
     * Builders and decoded messages start at PartTypeUnknown, and part_type also stays there when
     * tag 3 carries a number that PartType doesn't know.
     */
    public static final PartType DEFAULT_PART_TYPE = PartType.PartTypeUnknown;

    /**
     * 单位：毫秒
     */
    public static final Long DEFAULT_SCHEDULED_BEGIN_TS_MS = 0L;

    /**
     * 单位：毫秒
     */
    public static final Long DEFAULT_SCHEDULED_END_TS_MS = 0L;

    /**
     * 单位：毫秒
     */
    public static final Long DEFAULT_REAL_BEGIN_TS_MS = 0L;

    /**
     * 单位：毫秒
     */
    public static final Long DEFAULT_REAL_END_TS_MS = 0L;

    public static final String DEFAULT_LIVE_ROOM_ID = "";

    public static final String DEFAULT_AIWARE_ID = "";

    /**
     * 小组单元id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer part_id;

    /**
     * 小组单元名称
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String part_name;

    /**
     * 小组单元类型
     */
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.PartType#ADAPTER"
    )
    public final PartType part_type;

    /**
     * 单位：毫秒
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long scheduled_begin_ts_ms;

    /**
     * 单位：毫秒
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long scheduled_end_ts_ms;

    /**
     * 单位：毫秒
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long real_begin_ts_ms;

    /**
     * 单位：毫秒
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long real_end_ts_ms;

    /**
     * Tag 8; like every field here it is nullable, and decode leaves it as the empty string when
     * the tag is absent.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_room_id;

    /**
     * Tag 9; the tag numbers in these annotations must match the cases in decode and the numbers
     * passed in encode and encodedSize.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    /**
     * Convenience constructor for messages that carry no unknown fields.
     */
    public PartInfo(Integer part_id, String part_name, PartType part_type,
            Long scheduled_begin_ts_ms, Long scheduled_end_ts_ms, Long real_begin_ts_ms, Long real_end_ts_ms,
            String live_room_id, String aiware_id) {
        this(part_id, part_name, part_type, scheduled_begin_ts_ms, scheduled_end_ts_ms, real_begin_ts_ms, real_end_ts_ms, live_room_id, aiware_id, ByteString.EMPTY);
    }

    public PartInfo(Integer part_id, String part_name, PartType part_type,
            Long scheduled_begin_ts_ms, Long scheduled_end_ts_ms, Long real_begin_ts_ms, Long real_end_ts_ms,
            String live_room_id, String aiware_id, ByteString unknownFields) {
        // The superclass keeps unknownFields, and encode writes them back unchanged after the
        // known tags.
        super(ADAPTER, unknownFields);
        this.part_id = part_id;
        this.part_name = part_name;
        this.part_type = part_type;
        this.scheduled_begin_ts_ms = scheduled_begin_ts_ms;
        this.scheduled_end_ts_ms = scheduled_end_ts_ms;
        this.real_begin_ts_ms = real_begin_ts_ms;
        this.real_end_ts_ms = real_end_ts_ms;
        this.live_room_id = live_room_id;
        this.aiware_id = aiware_id;
    }

    /**
     * Copies every known field and the unknown fields into a fresh builder, so later builder
     * changes never touch this instance.
     */
    @Override
    public PartInfoBuilder newBuilder() {
        // When the proxy reports isSupported, its result replaces the body below; the same pattern
        // opens every proxied method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28247);
        if (proxyResult.isSupported) {
            return (PartInfoBuilder) proxyResult.result;
        }
        PartInfoBuilder builder = new PartInfoBuilder();
        builder.partId = part_id;
        builder.partName = part_name;
        builder.partType = part_type;
        builder.scheduledBeginTsMs = scheduled_begin_ts_ms;
        builder.scheduledEndTsMs = scheduled_end_ts_ms;
        builder.realBeginTsMs = real_begin_ts_ms;
        builder.realEndTsMs = real_end_ts_ms;
        builder.liveRoomId = live_room_id;
        builder.aiwareId = aiware_id;
        // Without this step, a builder round trip would drop tags this class doesn't model.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28248);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        // The instanceof check also rejects null.
        if (!(other instanceof PartInfo)) return false;
        PartInfo o = (PartInfo) other;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // unrecognised tags are unequal. Internal.equals treats two nulls as equal, but a null
        // never equals a default, so part_id null differs from part_id 0.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(part_id, o.part_id)
                && Internal.equals(part_name, o.part_name)
                && Internal.equals(part_type, o.part_type)
                && Internal.equals(scheduled_begin_ts_ms, o.scheduled_begin_ts_ms)
                && Internal.equals(scheduled_end_ts_ms, o.scheduled_end_ts_ms)
                && Internal.equals(real_begin_ts_ms, o.real_begin_ts_ms)
                && Internal.equals(real_end_ts_ms, o.real_end_ts_ms)
                && Internal.equals(live_room_id, o.live_room_id)
                && Internal.equals(aiware_id, o.aiware_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28249);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is a cache field inherited from the superclass, and 0 means not yet computed; a
        // message whose hash really is 0 therefore recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field, so field order matters.
            // From a running value of 1, part_id 2 gives 1*37+2 = 39, and a null part_name then
            // gives 39*37+0 = 1443.
            result = result * 37 + (part_id != null ? part_id.hashCode() : 0);
            result = result * 37 + (part_name != null ? part_name.hashCode() : 0);
            result = result * 37 + (part_type != null ? part_type.hashCode() : 0);
            result = result * 37 + (scheduled_begin_ts_ms != null ? scheduled_begin_ts_ms.hashCode() : 0);
            result = result * 37 + (scheduled_end_ts_ms != null ? scheduled_end_ts_ms.hashCode() : 0);
            result = result * 37 + (real_begin_ts_ms != null ? real_begin_ts_ms.hashCode() : 0);
            result = result * 37 + (real_end_ts_ms != null ? real_end_ts_ms.hashCode() : 0);
            result = result * 37 + (live_room_id != null ? live_room_id.hashCode() : 0);
            result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
            // Caching relies on every field being final; a mutable field would leave a stale
            // cached hash.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28250);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Only non-null fields are printed, each behind a leading ", ", and unknown fields are
        // never shown.
        StringBuilder builder = new StringBuilder();
        if (part_id != null) builder.append(", part_id=").append(part_id);
        if (part_name != null) builder.append(", part_name=").append(part_name);
        if (part_type != null) builder.append(", part_type=").append(part_type);
        if (scheduled_begin_ts_ms != null) builder.append(", scheduled_begin_ts_ms=").append(scheduled_begin_ts_ms);
        if (scheduled_end_ts_ms != null) builder.append(", scheduled_end_ts_ms=").append(scheduled_end_ts_ms);
        if (real_begin_ts_ms != null) builder.append(", real_begin_ts_ms=").append(real_begin_ts_ms);
        if (real_end_ts_ms != null) builder.append(", real_end_ts_ms=").append(real_end_ts_ms);
        if (live_room_id != null) builder.append(", live_room_id=").append(live_room_id);
        if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
        // replace(0, 2, ...) swaps the first entry's leading ", " for "PartInfo{". With only
        // part_id 5 set, ", part_id=5" becomes "PartInfo{part_id=5}". With every field null the
        // builder is empty, replace clamps the end to length 0, and the result is "PartInfo{}".
        return builder.replace(0, 2, "PartInfo{").append('}').toString();
    }

    /**
     * Mutable builder whose fields are public, so they may be set directly or through the chained
     * setters; either way the value is stored as given, null included.
     */
    public static final class PartInfoBuilder extends Message.Builder<PartInfo, PartInfo.PartInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These defaults make decode produce 0, empty strings and PartTypeUnknown for absent tags
         * instead of null. Such a message then writes those values explicitly when it is encoded
         * again.
         */
        public Integer partId = DEFAULT_PART_ID;

        public String partName = DEFAULT_PART_NAME;

        public PartType partType = DEFAULT_PART_TYPE;

        public Long scheduledBeginTsMs = DEFAULT_SCHEDULED_BEGIN_TS_MS;

        public Long scheduledEndTsMs = DEFAULT_SCHEDULED_END_TS_MS;

        public Long realBeginTsMs = DEFAULT_REAL_BEGIN_TS_MS;

        public Long realEndTsMs = DEFAULT_REAL_END_TS_MS;

        public String liveRoomId = DEFAULT_LIVE_ROOM_ID;

        public String aiwareId = DEFAULT_AIWARE_ID;

        public PartInfoBuilder() {
        }

        public PartInfoBuilder setPartId(Integer part_id) {
            this.partId = part_id;
            return this;
        }

        public PartInfoBuilder setPartName(String part_name) {
            this.partName = part_name;
            return this;
        }

        public PartInfoBuilder setPartType(PartType part_type) {
            this.partType = part_type;
            return this;
        }

        public PartInfoBuilder setScheduledBeginTsMs(Long scheduled_begin_ts_ms) {
            this.scheduledBeginTsMs = scheduled_begin_ts_ms;
            return this;
        }

        public PartInfoBuilder setScheduledEndTsMs(Long scheduled_end_ts_ms) {
            this.scheduledEndTsMs = scheduled_end_ts_ms;
            return this;
        }

        public PartInfoBuilder setRealBeginTsMs(Long real_begin_ts_ms) {
            this.realBeginTsMs = real_begin_ts_ms;
            return this;
        }

        public PartInfoBuilder setRealEndTsMs(Long real_end_ts_ms) {
            this.realEndTsMs = real_end_ts_ms;
            return this;
        }

        public PartInfoBuilder setLiveRoomId(String live_room_id) {
            this.liveRoomId = live_room_id;
            return this;
        }

        public PartInfoBuilder setAiwareId(String aiware_id) {
            this.aiwareId = aiware_id;
            return this;
        }

        /**
         * Delegates so that a patch on buildPartInfo also covers calls made through the
         * Message.Builder interface.
         */
        @Override
        public PartInfo build() {
            return buildPartInfo();
        }

        public PartInfo buildPartInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28251);
            if (proxyResult.isSupported) {
                return (PartInfo) proxyResult.result;
            }
            // buildUnknownFields returns whatever addUnknownField or addUnknownFields gathered,
            // whether from newBuilder or from decode.
            return new PartInfo(partId, partName, partType,
                    scheduledBeginTsMs, scheduledEndTsMs, realBeginTsMs, realEndTsMs,
                    liveRoomId, aiwareId,
                    super.buildUnknownFields());
        }
    }

    /**
     * FieldEncoding.LENGTH_DELIMITED tells Wire that a PartInfo nested in another message is
     * written as a length-prefixed block of bytes.
     */
    private static final class PartInfoAdapter extends ProtoAdapter<PartInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PartInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PartInfo.class);
        }

        @Override
        public int encodedSize(PartInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28252);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must agree byte for byte with encode. Each encodedSizeWithTag counts the tag plus
            // the value and returns 0 for a null field, and the raw unknown bytes are added last
            // because encode appends them as they are.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.part_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.part_name)
                    + PartType.ADAPTER.encodedSizeWithTag(3, value.part_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.scheduled_begin_ts_ms)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.scheduled_end_ts_ms)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.real_begin_ts_ms)
                    + ProtoAdapter.INT64.encodedSizeWithTag(7, value.real_end_ts_ms)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.live_room_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.aiware_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PartInfo value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28253).isSupported) {
                return;
            }
            // Fields are written in tag order 1 to 9, each skipped when null, followed by the
            // preserved unknown bytes. Adding a field means updating this method, encodedSize,
            // decode, newBuilder, equals, hashCode and toString together.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.part_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.part_name);
            PartType.ADAPTER.encodeWithTag(writer, 3, value.part_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.scheduled_begin_ts_ms);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.scheduled_end_ts_ms);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.real_begin_ts_ms);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.real_end_ts_ms);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.live_room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.aiware_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PartInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28254);
            if (proxyResult.isSupported) {
                return (PartInfo) proxyResult.result;
            }
            // Because decoding starts from a fresh builder, absent tags end up with the DEFAULT_
            // values; decoding zero bytes yields part_id 0, part_name "" and part_type
            // PartTypeUnknown.
            PartInfoBuilder builder = new PartInfoBuilder();
            // The token from beginMessage pairs with endMessageAndGetUnknownFields below, and
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If a tag appears more than once, the setter lets the later value overwrite
                    // the earlier one.
                    case 1:
                        builder.setPartId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setPartName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // A part_type number missing from PartType throws
                        // EnumConstantNotFoundException. The catch keeps the raw number as an
                        // unknown varint under tag 3, so re-encoding emits it again while
                        // part_type keeps its default.
                        try {
                            builder.setPartType(PartType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        builder.setScheduledBeginTsMs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.setScheduledEndTsMs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.setRealBeginTsMs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setRealEndTsMs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.setLiveRoomId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read past and recorded by the reader, which hands
                        // them back through endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildPartInfo();
        }

        @Override
        public PartInfo redact(PartInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28255);
            if (proxyResult.isSupported) {
                return (PartInfo) proxyResult.result;
            }
            // Drops only the unknown fields. No field here is marked redacted, so every known
            // value, ids and timestamps included, survives redaction.
            PartInfoBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildPartInfo();
        }
    }
}
