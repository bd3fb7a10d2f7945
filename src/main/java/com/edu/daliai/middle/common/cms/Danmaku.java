/*
 * Defines an immutable Wire protobuf message with seven tagged fields: three repeated enum lists,
 * a repeated list of nested DanmakuInfo messages, a show-type enum, a duration, a start time and a
 * pause flag. DanmakuAdapter reads bytes by filling a DanmakuBuilder and calling buildDanmaku. It
 * writes instances back out in tag order, and CREATOR reuses the same adapter for Android
 * parceling. newBuilder and buildDanmaku convert between the frozen message and its mutable
 * builder. Most methods first ask the hot-patch proxy and return the patched result when one is
 * supplied.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.DanmakuActiveType;
import com.edu.daliai.middle.common.DanmakuInputType;
import com.edu.daliai.middle.common.DanmakuShowType;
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

public final class Danmaku extends AndroidMessage<Danmaku, Danmaku.DanmakuBuilder> {
    public static final ProtoAdapter<Danmaku> ADAPTER = new DanmakuAdapter();
    public static final Parcelable.Creator<Danmaku> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults seed DanmakuBuilder's fields, so a decoded message whose bytes omit tag 3, 5,
     * 6 or 7 carries these values rather than null; only the public constructors can produce null
     * scalars.
     */
    public static final DanmakuShowType DEFAULT_DANMAKU_SHOW_TYPE = DanmakuShowType.DanmakuShowTypeUnknown;
    public static final String DEFAULT_START_TIME = "";
    public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
    public static final Boolean DEFAULT_PAUSE = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    // Robust hot-patch hook; a loaded patch may supply method results.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each tag number here must match the one used in DanmakuAdapter's encodedSize, encode and
     * decode, or fields would be written under one number and read under another.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.DanmakuInputType#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<DanmakuInputType> danmaku_input_type;
    @WireField(adapter = "com.edu.daliai.middle.common.cms.DanmakuInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<DanmakuInfo> danmaku_infos;
    @WireField(adapter = "com.edu.daliai.middle.common.DanmakuShowType#ADAPTER", tag = 3)
    public final DanmakuShowType danmaku_show_type;
    @WireField(adapter = "com.edu.daliai.middle.common.DanmakuActiveType#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<DanmakuActiveType> danmaku_active_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String start_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 7)
    public final Boolean pause;

    /**
     * Codec behind ADAPTER and CREATOR; encode and encodedSize must visit the same fields with the
     * same tags, because the size is used as the length prefix when this message is nested in
     * another.
     */
    private static final class DanmakuAdapter extends ProtoAdapter<Danmaku> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DanmakuAdapter() {
            // LENGTH_DELIMITED means that, when embedded, this message is written as a length
            // prefix followed by its encoded bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Danmaku.class);
        }

        public int encodedSize(Danmaku value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27813);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Sums each field's tagged size plus the raw unknown-field bytes. asRepeated gives
            // every list element its own tag, and the total must equal exactly what encode writes.
            return DanmakuInputType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.danmaku_input_type) + DanmakuInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.danmaku_infos) + DanmakuShowType.ADAPTER.encodedSizeWithTag(3, value.danmaku_show_type) + DanmakuActiveType.ADAPTER.asRepeated().encodedSizeWithTag(4, value.danmaku_active_type) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.duration) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.start_time) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.pause) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Danmaku value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27814).isSupported) {
                // Fields go out in ascending tag order; the unknown fields copied last let tags
                // this code does not know survive a decode and encode round trip.
                DanmakuInputType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.danmaku_input_type);
                DanmakuInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.danmaku_infos);
                DanmakuShowType.ADAPTER.encodeWithTag(writer, 3, value.danmaku_show_type);
                DanmakuActiveType.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.danmaku_active_type);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.start_time);
                ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.pause);
                writer.writeBytes(value.unknownFields());
            }
        }

        public Danmaku decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27815);
            if (proxy.isSupported) {
                return (Danmaku) proxy.result;
            }
            // Starting from a fresh builder means tags absent from the input keep the DEFAULT_*
            // values.
            DanmakuBuilder builder = new DanmakuBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 marks the end of this message; the unknown fields gathered by
                // readUnknownField are attached before the message is built.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildDanmaku();
                }
                switch (nextTag) {
                    case 1:
                        try {
                            // Each occurrence of a repeated tag appends one element, so two tag-1
                            // entries holding a and b yield the list [a, b] in read order.
                            builder.danmakuInputTypes.add(DanmakuInputType.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Unknown enum values are kept as unknown fields.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        // DanmakuInfo is a message rather than an enum, so there is no
                        // unknown-constant case to catch here.
                        builder.danmakuInfos.add(DanmakuInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        try {
                            // Singular tags overwrite the builder field: if tag 3 appears twice,
                            // the later value is the one built.
                            builder.setDanmakuShowType(DanmakuShowType.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 4:
                        try {
                            builder.danmakuActiveTypes.add(DanmakuActiveType.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e3.value);
                            break;
                        }
                    case 5:
                        builder.setDuration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setStartTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setPause(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are buffered by the reader and come back from
                        // endMessageAndGetUnknownFields, so encode re-emits them.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        /**
         * Returns a copy in which each nested DanmakuInfo is redacted by its own adapter and all
         * unknown fields are dropped; the enum and scalar fields are copied unchanged.
         */
        public Danmaku redact(Danmaku value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27816);
            if (proxy.isSupported) {
                return (Danmaku) proxy.result;
            }
            DanmakuBuilder builder = value.newBuilder();
            Internal.redactElements(builder.danmakuInfos, DanmakuInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildDanmaku();
        }
    }

    /**
     * Builds a message that carries no unknown fields.
     */
    public Danmaku(List<DanmakuInputType> danmaku_input_type2, List<DanmakuInfo> danmaku_infos2, DanmakuShowType danmaku_show_type2, List<DanmakuActiveType> danmaku_active_type2, Integer duration2, String start_time2, Boolean pause2) {
        this(danmaku_input_type2, danmaku_infos2, danmaku_show_type2, danmaku_active_type2, duration2, start_time2, pause2, ByteString.EMPTY);
    }

    public Danmaku(List<DanmakuInputType> danmaku_input_type2, List<DanmakuInfo> danmaku_infos2, DanmakuShowType danmaku_show_type2, List<DanmakuActiveType> danmaku_active_type2, Integer duration2, String start_time2, Boolean pause2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The lists become unmodifiable copies; the name argument labels the error Wire raises
        // when a list is null or holds a null element, while the scalars are stored as given and
        // may be null.
        this.danmaku_input_type = Internal.immutableCopyOf("danmaku_input_type", danmaku_input_type2);
        this.danmaku_infos = Internal.immutableCopyOf("danmaku_infos", danmaku_infos2);
        this.danmaku_show_type = danmaku_show_type2;
        this.danmaku_active_type = Internal.immutableCopyOf("danmaku_active_type", danmaku_active_type2);
        this.duration = duration2;
        this.start_time = start_time2;
        this.pause = pause2;
    }

    /**
     * Gives the builder its own mutable list copies, so edits to the builder never reach this
     * message. It also carries the unknown fields forward, so a rebuild keeps them.
     */
    public DanmakuBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27805);
        if (proxy.isSupported) {
            return (DanmakuBuilder) proxy.result;
        }
        DanmakuBuilder builder = new DanmakuBuilder();
        builder.danmakuInputTypes = Internal.copyOf(this.danmaku_input_type);
        builder.danmakuInfos = Internal.copyOf(this.danmaku_infos);
        builder.danmakuShowType = this.danmaku_show_type;
        builder.danmakuActiveTypes = Internal.copyOf(this.danmaku_active_type);
        builder.duration = this.duration;
        builder.startTime = this.start_time;
        builder.pause = this.pause;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27806);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof Danmaku)) {
            return false;
        }
        Danmaku o = (Danmaku) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different preserved bytes are not equal; Internal.equals treats two nulls as equal.
        if (!unknownFields().equals(o.unknownFields()) || !this.danmaku_input_type.equals(o.danmaku_input_type) || !this.danmaku_infos.equals(o.danmaku_infos) || !Internal.equals(this.danmaku_show_type, o.danmaku_show_type) || !this.danmaku_active_type.equals(o.danmaku_active_type) || !Internal.equals(this.duration, o.duration) || !Internal.equals(this.start_time, o.start_time) || !Internal.equals(this.pause, o.pause)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27807);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 is recomputed on every call. Caching holds because every
        // field is final and the lists are unmodifiable.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown fields and then each field in tag order with multiplier 37, and a null
        // field counts as 0. With two terms u and a the result would be u*37+a; each further field
        // multiplies the running total by 37 before adding its own hash.
        int result2 = ((((((((((((unknownFields().hashCode() * 37) + this.danmaku_input_type.hashCode()) * 37) + this.danmaku_infos.hashCode()) * 37) + (this.danmaku_show_type != null ? this.danmaku_show_type.hashCode() : 0)) * 37) + this.danmaku_active_type.hashCode()) * 37) + (this.duration != null ? this.duration.hashCode() : 0)) * 37) + (this.start_time != null ? this.start_time.hashCode() : 0)) * 37;
        Boolean bool = this.pause;
        int hashCode = result2 + (bool != null ? bool.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27808);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Empty lists and null values are left out; each present field is prefixed with a
        // two-character separator.
        StringBuilder builder = new StringBuilder();
        if (!this.danmaku_input_type.isEmpty()) {
            builder.append(", danmaku_input_type=");
            builder.append(this.danmaku_input_type);
        }
        if (!this.danmaku_infos.isEmpty()) {
            builder.append(", danmaku_infos=");
            builder.append(this.danmaku_infos);
        }
        if (this.danmaku_show_type != null) {
            builder.append(", danmaku_show_type=");
            builder.append(this.danmaku_show_type);
        }
        if (!this.danmaku_active_type.isEmpty()) {
            builder.append(", danmaku_active_type=");
            builder.append(this.danmaku_active_type);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }
        if (this.pause != null) {
            builder.append(", pause=");
            builder.append(this.pause);
        }
        // Replacing the first two characters swaps the leading separator for the type name, e.g.
        // ", duration=5" becomes "Danmaku{duration=5}". When nothing was appended, the end index
        // is clamped to the empty length and the result is "Danmaku{}".
        StringBuilder replace = builder.replace(0, 2, "Danmaku{");
        replace.append('}');
        return replace.toString();
    }

    public static final class DanmakuBuilder extends Message.Builder<Danmaku, DanmakuBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable: decode appends to these lists directly, and buildDanmaku passes them
         * to the constructor, which makes the unmodifiable copies.
         */
        public List<DanmakuActiveType> danmakuActiveTypes = Internal.newMutableList();
        public DanmakuShowType danmakuShowType = Danmaku.DEFAULT_DANMAKU_SHOW_TYPE;
        public List<DanmakuInfo> danmakuInfos = Internal.newMutableList();
        public List<DanmakuInputType> danmakuInputTypes = Internal.newMutableList();
        public Boolean pause = Danmaku.DEFAULT_PAUSE;
        public String startTime = Danmaku.DEFAULT_START_TIME;
        public Integer duration = Danmaku.DEFAULT_DURATION;

        public DanmakuBuilder setDanmakuShowType(DanmakuShowType danmaku_show_type) {
            this.danmakuShowType = danmaku_show_type;
            return this;
        }

        public DanmakuBuilder setDuration(Integer duration2) {
            this.duration = duration2;
            return this;
        }

        public DanmakuBuilder setStartTime(String start_time) {
            this.startTime = start_time;
            return this;
        }

        public DanmakuBuilder setPause(Boolean pause2) {
            this.pause = pause2;
            return this;
        }

        /**
         * The unknown fields come from Message.Builder, filled by addUnknownFields in decode and
         * newBuilder.
         */
        public Danmaku buildDanmaku() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27812);
            if (proxy.isSupported) {
                return (Danmaku) proxy.result;
            }
            return new Danmaku(this.danmakuInputTypes, this.danmakuInfos, this.danmakuShowType, this.danmakuActiveTypes, this.duration, this.startTime, this.pause, super.buildUnknownFields());
        }

        /**
         * Routing the generic Message.Builder entry point here gives both paths the same result,
         * including any patched one.
         */
        @Override
        public Danmaku build() {
            return buildDanmaku();
        }
    }
}
