/*
 * Defines an immutable Wire protobuf message holding a question id, a duration, a label, a
 * reading-material id, a tips flag, a tip appearance time and a repeated list of QAComponentTip
 * entries under tags 11 to 17. The nested adapter decodes by reading tags into a builder and then
 * calling buildComponent. It encodes by writing each field with its tag, followed by any unknown
 * bytes kept from decoding. newBuilder copies a message back into a builder, so every change ends
 * in a new instance. Most methods first offer the call to the Robust PatchProxy dispatcher and
 * return its result when it reports the call as supported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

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

public final class QAComponent extends AndroidMessage<QAComponent, QAComponent.QAComponentBuilder> {
    /**
     * Passed to the dispatcher on every proxied call in this class; the nested adapter and builder
     * each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This single adapter is passed to every constructed message and used to build CREATOR, so it
     * must be declared before CREATOR, as it is here.
     */
    public static final ProtoAdapter<QAComponent> ADAPTER = new QAComponentAdapter();

    /**
     * Parcels the message through ADAPTER's byte encoding, so parceling uses the same tags as the
     * wire format.
     */
    public static final Parcelable.Creator<QAComponent> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_DURATION = 0;

    public static final String DEFAULT_LABEL = "";

    public static final String DEFAULT_QUESTION_ID = "";

    public static final String DEFAULT_READ_MATERIAL_ID = "";

    public static final Boolean DEFAULT_HAS_TIPS = false;

    /**
     * Set from DEFAULT_DURATION, so it is 0 as well; changing the duration default changes this
     * one too.
     */
    public static final Integer DEFAULT_TIP_APPEARANCE_TIME = DEFAULT_DURATION;

    /**
     * Tags run from 11 to 17; encodedSize, encode and decode repeat these numbers, so a tag change
     * must be made in all four places.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer duration;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String read_material_id;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_tips;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer tip_appearance_time;

    /**
     * Repeated field: never null after construction and empty when there are no tips.
     */
    @WireField(
            tag = 17,
            adapter = "com.edu.daliai.middle.common.cms.QAComponentTip#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<QAComponentTip> tips;

    public QAComponent(String question_id, Integer duration, String label,
                       String read_material_id, Boolean has_tips, Integer tip_appearance_time, List<QAComponentTip> tips) {
        // Attaches no unknown bytes, for messages created in code rather than decoded.
        this(question_id, duration, label, read_material_id, has_tips, tip_appearance_time, tips, ByteString.EMPTY);
    }

    public QAComponent(String question_id, Integer duration, String label,
                       String read_material_id, Boolean has_tips, Integer tip_appearance_time, List<QAComponentTip> tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question_id = question_id;
        this.duration = duration;
        this.label = label;
        this.read_material_id = read_material_id;
        this.has_tips = has_tips;
        this.tip_appearance_time = tip_appearance_time;
        // Stores an immutable copy, so later edits to the caller's list do not reach this message.
        // The scalar fields are kept as passed and may be null, unlike a decoded message, whose
        // builder supplies defaults.
        this.tips = Internal.immutableCopyOf("tips", tips);
    }

    @Override
    public QAComponentBuilder newBuilder() {
        // When the patch dispatcher reports the call as supported, its result is returned and the
        // body below is skipped; the same guard opens most methods in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28009);
        if (proxyResult.isSupported) {
            return (QAComponentBuilder) proxyResult.result;
        }
        QAComponentBuilder builder = new QAComponentBuilder();
        builder.question_id = question_id;
        builder.duration = duration;
        builder.label = label;
        builder.read_material_id = read_material_id;
        builder.has_tips = has_tips;
        builder.tip_appearance_time = tip_appearance_time;
        // A mutable copy lets the builder add or redact tips without touching this message's
        // immutable list.
        builder.tips = Internal.copyOf(tips);
        // Carrying the unknown bytes over lets a rebuilt message encode them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28010);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof QAComponent)) return false;
        QAComponent o = (QAComponent) other;
        // Unknown fields take part in equality, so equal known values with different preserved
        // bytes are not equal. Internal.equals treats two nulls as equal, and tips is never null,
        // so it is compared directly.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(question_id, o.question_id)
                && Internal.equals(duration, o.duration)
                && Internal.equals(label, o.label)
                && Internal.equals(read_material_id, o.read_material_id)
                && Internal.equals(has_tips, o.has_tips)
                && Internal.equals(tip_appearance_time, o.tip_appearance_time)
                && tips.equals(o.tips);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28011);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is the cache inherited from Message, where 0 means not yet computed; a field
        // set that truly hashes to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field, with null counting as 0; for
            // unknown-field hash h and a null question_id, the running value becomes h * 37.
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (label != null ? label.hashCode() : 0);
            result = result * 37 + (read_material_id != null ? read_material_id.hashCode() : 0);
            result = result * 37 + (has_tips != null ? has_tips.hashCode() : 0);
            result = result * 37 + (tip_appearance_time != null ? tip_appearance_time.hashCode() : 0);
            result = result * 37 + tips.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28012);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field is prefixed with ", ", and the final replace swaps those first two
        // characters for the class name. A question_id of q1 alone yields
        // QAComponent{question_id=q1}; with every field null and no tips the result is
        // QAComponent{}.
        StringBuilder builder = new StringBuilder();
        if (question_id != null) builder.append(", question_id=").append(question_id);
        if (duration != null) builder.append(", duration=").append(duration);
        if (label != null) builder.append(", label=").append(label);
        if (read_material_id != null) builder.append(", read_material_id=").append(read_material_id);
        if (has_tips != null) builder.append(", has_tips=").append(has_tips);
        if (tip_appearance_time != null)
            builder.append(", tip_appearance_time=").append(tip_appearance_time);
        // Tips are shown only when the list is non-empty, since it is never null.
        if (!tips.isEmpty()) builder.append(", tips=").append(tips);
        return builder.replace(0, 2, "QAComponent{").append('}').toString();
    }

    /**
     * Length-delimited encoding means a nested instance is written as a length prefix followed by
     * its fields.
     */
    private static final class QAComponentAdapter extends ProtoAdapter<QAComponent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        QAComponentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, QAComponent.class);
        }

        @Override
        public int encodedSize(QAComponent value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28015);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Sums the same pieces that encode writes, so the two must change together. Null
            // scalars add 0 bytes, and the repeated adapter counts one tagged entry per tip.
            return ProtoAdapter.STRING.encodedSizeWithTag(11, value.question_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(12, value.duration)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.label)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.read_material_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.has_tips)
                    + ProtoAdapter.INT32.encodedSizeWithTag(16, value.tip_appearance_time)
                    + QAComponentTip.ADAPTER.asRepeated().encodedSizeWithTag(17, value.tips)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, QAComponent value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28016).isSupported) {
                return;
            }
            // Fields go out in tag order from 11 to 17, and null values are skipped by the Wire
            // adapters.
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.question_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 12, value.duration);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.label);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.read_material_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.has_tips);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.tip_appearance_time);
            // Each tip is written as its own tag 17 entry holding that tip's encoded bytes.
            QAComponentTip.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.tips);
            // Unknown bytes kept from decoding are appended unchanged, so fields this class does
            // not know survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public QAComponent decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28017);
            if (proxyResult.isSupported)
                return (QAComponent) proxyResult.result;
            // A fresh builder starts with "", 0, false and an empty list, so a field missing from
            // the input decodes to that default rather than null.
            QAComponentBuilder builder = new QAComponentBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. If a scalar tag appears twice
            // in the input, the later value overwrites the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 11:
                        builder.setQuestionId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.setDuration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.setLabel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.setReadMaterialId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.setHasTips(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 16:
                        builder.setTipAppearanceTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 17:
                        // Each tag 17 entry appends one decoded tip, so input order is kept.
                        builder.tips.add(QAComponentTip.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read and buffered by the reader instead of failing
                        // the decode.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Must follow the loop and use the token from beginMessage; it returns the buffered
            // unknown bytes.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildComponent();
        }

        @Override
        public QAComponent redact(QAComponent value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28018);
            if (proxyResult.isSupported)
                return (QAComponent) proxyResult.result;
            QAComponentBuilder builder = value.newBuilder();
            // Replaces each tip with its adapter's redacted form; this message's own scalar fields
            // are left as they are.
            Internal.redactElements(builder.tips, QAComponentTip.ADAPTER);
            // Dropping unknown bytes leaves the redacted message with only known fields.
            builder.clearUnknownFields();
            return builder.buildComponent();
        }
    }

    /**
     * Mutable staging object used by decode, newBuilder and callers. Its fields are public, so
     * they can be set directly as well as through the chained setters.
     */
    public static final class QAComponentBuilder extends Message.Builder<QAComponent, QAComponentBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String question_id;

        public Integer duration;

        public String label;

        public String read_material_id;

        public Boolean has_tips;

        public Integer tip_appearance_time;

        public List<QAComponentTip> tips;

        public QAComponentBuilder() {
            question_id = "";
            duration = 0;
            label = "";
            read_material_id = "";
            has_tips = false;
            // Copies the 0 just assigned to duration, matching DEFAULT_TIP_APPEARANCE_TIME; moving
            // this line above the duration assignment would leave it null.
            tip_appearance_time = duration;
            // Starts as a mutable list so decode can append tips one at a time.
            tips = Internal.newMutableList();
        }

        public QAComponentBuilder setQuestionId(String question_id) {
            this.question_id = question_id;
            return this;
        }

        public QAComponentBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public QAComponentBuilder setLabel(String label) {
            this.label = label;
            return this;
        }


        public QAComponentBuilder setReadMaterialId(String read_material_id) {
            this.read_material_id = read_material_id;
            return this;
        }

        public QAComponentBuilder setHasTips(Boolean has_tips) {
            this.has_tips = has_tips;
            return this;
        }

        public QAComponentBuilder setTipAppearanceTime(Integer tip_appearance_time) {
            this.tip_appearance_time = tip_appearance_time;
            return this;
        }

        /**
         * Delegates to buildComponent, which decode and redact call directly.
         */
        @Override
        public QAComponent build() {
            return buildComponent();
        }


        public QAComponent buildComponent() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28014);
            if (proxyResult.isSupported) {
                return (QAComponent) proxyResult.result;
            }
            // buildUnknownFields gathers the bytes added through addUnknownFields. The constructor
            // copies tips, so reusing this builder afterwards does not alter the built message.
            return new QAComponent(question_id, duration, label, read_material_id, has_tips, tip_appearance_time, tips, super.buildUnknownFields());
        }
    }
}
