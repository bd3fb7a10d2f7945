/*
 * An immutable Wire protobuf message carrying the runtime fields of one danmaku text: an input
 * type, a template id, a template source type, an active type and the text itself. The builder
 * gathers field values, and DanmakuRuntimeTextAdapter turns bytes into a builder and then a
 * message, or writes a message back out. Each overridden method first asks PatchProxy; when the
 * returned result reports isSupported, that result is returned in place of the method body. Tags
 * or enum values this code does not recognise are kept as unknown fields, so re-encoding a decoded
 * message writes them back out.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.DanmakuActiveType;
import com.edu.daliai.middle.common.DanmakuInputType;
import com.edu.daliai.middle.common.DanmakuTemplateFromType;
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

public final class DanmakuRuntimeText extends AndroidMessage<DanmakuRuntimeText, DanmakuRuntimeText.DanmakuRuntimeTextBuilder> {
    public static final String DEFAULT_TEMPLATE_ID = "";
    public static final String DEFAULT_TEXT = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This adapter is shared by serialization, the Parcelable CREATOR and the constructor, so all
     * of them read and write through the same field mapping.
     */
    public static final ProtoAdapter<DanmakuRuntimeText> ADAPTER = new DanmakuRuntimeTextAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Parcel reading goes through ADAPTER, so a parcelled instance is rebuilt exactly as decoding
     * its protobuf bytes would rebuild it.
     */
    public static final Parcelable.Creator<DanmakuRuntimeText> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final DanmakuInputType DEFAULT_DANMAKU_INPUT_TYPE = DanmakuInputType.DanmakuInputTypeUnknown;

    public static final DanmakuTemplateFromType DEFAULT_TEMPLATE_TYPE = DanmakuTemplateFromType.DanmakuTemplateFromTypeUnknown;

    public static final DanmakuActiveType DEFAULT_DANMAKU_ACTIVE_TYPE = DanmakuActiveType.DanmakuActiveTypeUnknown;

    /**
     * The tags 1 to 5 on these fields must match the tags used in encode, decode and encodedSize
     * below. Changing one tag without the others would break round-trips.
     */
    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.DanmakuInputType#ADAPTER"
    )
    public final DanmakuInputType danmaku_input_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String template_id;

    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.DanmakuTemplateFromType#ADAPTER"
    )
    public final DanmakuTemplateFromType template_type;

    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.DanmakuActiveType#ADAPTER"
    )
    public final DanmakuActiveType danmaku_active_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    /**
     * Use this when there are no unknown fields to preserve. Nulls are accepted here, unlike the
     * builder, which starts every field at a non-null default.
     */
    public DanmakuRuntimeText(DanmakuInputType danmaku_input_type, String template_id, DanmakuTemplateFromType template_type, DanmakuActiveType danmaku_active_type, String text)
    {
        this(danmaku_input_type, template_id, template_type, danmaku_active_type, text, ByteString.EMPTY);
    }

    /**
     * unknownFields holds raw bytes for tags or enum values that decode did not recognise. They
     * are re-emitted when the message is encoded.
     */
    public DanmakuRuntimeText(DanmakuInputType danmaku_input_type, String template_id, DanmakuTemplateFromType template_type, DanmakuActiveType danmaku_active_type, String text, ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.danmaku_input_type = danmaku_input_type;
        this.template_id = template_id;
        this.template_type = template_type;
        this.danmaku_active_type = danmaku_active_type;
        this.text = text;
    }

    @Override
    public DanmakuRuntimeTextBuilder newBuilder() {
        // When the proxy reports isSupported, its result replaces the whole builder copy below.
        // The same pattern opens each overridden method in this file.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28436);
        if (patchResult.isSupported) {
            return (DanmakuRuntimeTextBuilder) patchResult.result;
        }
        DanmakuRuntimeTextBuilder builder = new DanmakuRuntimeTextBuilder();
        builder.danmakuInputType = this.danmaku_input_type;
        builder.templateId = this.template_id;
        builder.templateType = this.template_type;
        builder.danmakuActiveType = this.danmaku_active_type;
        builder.text = this.text;
        // Carrying the unknown fields over lets a message rebuilt from this builder keep
        // unrecognised data from the original.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28437);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof DanmakuRuntimeText)) return false;
        DanmakuRuntimeText o = (DanmakuRuntimeText) other;
        // Unknown fields take part in equality. Two messages with the same five fields but
        // different unrecognised bytes are therefore not equal.
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(this.danmaku_input_type, o.danmaku_input_type)
                && Internal.equals(this.template_id, o.template_id)
                && Internal.equals(this.template_type, o.template_type)
                && Internal.equals(this.danmaku_active_type, o.danmaku_active_type)
                && Internal.equals(this.text, o.text);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28438);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // hashCode is the cached field inherited from Message. A value of 0 means it has not been
        // computed yet, so a hash that really is 0 gets recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // If all five fields are null and the unknown fields hash to h, the result is h times
            // 37 to the fifth power, wrapping on int overflow.
            result = result * 37 + (danmaku_input_type != null ? danmaku_input_type.hashCode() : 0);
            result = result * 37 + (template_id != null ? template_id.hashCode() : 0);
            result = result * 37 + (template_type != null ? template_type.hashCode() : 0);
            result = result * 37 + (danmaku_active_type != null ? danmaku_active_type.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28439);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Every present field is appended with a leading ", ", and null fields are skipped
        // entirely.
        final StringBuilder builder = new StringBuilder();
        if (danmaku_input_type != null) builder.append(", danmaku_input_type=").append(danmaku_input_type);
        if (template_id != null) builder.append(", template_id=").append(template_id);
        if (template_type != null) builder.append(", template_type=").append(template_type);
        if (danmaku_active_type != null) builder.append(", danmaku_active_type=").append(danmaku_active_type);
        if (text != null) builder.append(", text=").append(text);
        // Replacing the first two characters swaps the leading ", " for the class prefix. With
        // only text="hi", ", text=hi" becomes "DanmakuRuntimeText{text=hi}". With all fields null
        // the buffer is empty, the end index is clamped, and the result is "DanmakuRuntimeText{}".
        return builder.replace(0, 2, "DanmakuRuntimeText{").append('}').toString();
    }

    /**
     * A mutable builder whose setters return this, so calls can be chained. Setters accept null,
     * and build produces a new immutable message.
     */
    public static final class DanmakuRuntimeTextBuilder extends Message.Builder<DanmakuRuntimeText, DanmakuRuntimeTextBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DanmakuInputType danmakuInputType;

        public String templateId;

        public DanmakuTemplateFromType templateType;

        public DanmakuActiveType danmakuActiveType;

        public String text;

        /**
         * Each field starts at its default, the Unknown enum constant or an empty string. A field
         * that decoding never sees therefore stays non-null.
         */
        public DanmakuRuntimeTextBuilder() {
            this.danmakuInputType = DanmakuInputType.DanmakuInputTypeUnknown;
            this.templateId = DEFAULT_TEMPLATE_ID;
            this.templateType = DanmakuTemplateFromType.DanmakuTemplateFromTypeUnknown;
            this.danmakuActiveType = DanmakuActiveType.DanmakuActiveTypeUnknown;
            this.text = DEFAULT_TEXT;
        }

        public DanmakuRuntimeTextBuilder setDanmakuInputType(DanmakuInputType danmaku_input_type) {
            this.danmakuInputType = danmaku_input_type;
            return this;
        }

        public DanmakuRuntimeTextBuilder setTemplateId(String template_id) {
            this.templateId = template_id;
            return this;
        }

        public DanmakuRuntimeTextBuilder setTemplateType(DanmakuTemplateFromType template_type) {
            this.templateType = template_type;
            return this;
        }

        public DanmakuRuntimeTextBuilder setDanmakuActiveType(DanmakuActiveType danmaku_active_type) {
            this.danmakuActiveType = danmaku_active_type;
            return this;
        }

        public DanmakuRuntimeTextBuilder setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public DanmakuRuntimeText build() {
            // build and decode both go through buildMessage, so the proxy check in buildMessage
            // covers both paths.
            return buildMessage();
        }

        public DanmakuRuntimeText buildMessage() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28440);
            if (patchResult.isSupported) {
                return (DanmakuRuntimeText) patchResult.result;
            }
            // buildUnknownFields collects the unknown fields added through addUnknownFields or
            // addUnknownField and attaches them to the new message.
            return new DanmakuRuntimeText(danmakuInputType, templateId, templateType, danmakuActiveType, text, super.buildUnknownFields());
        }
    }

    /**
     * The codec for this message type. encodedSize must add up exactly what encode writes, field
     * by field, for length prefixes to come out right.
     */
    private static final class DanmakuRuntimeTextAdapter extends ProtoAdapter<DanmakuRuntimeText> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DanmakuRuntimeTextAdapter() {
            // LENGTH_DELIMITED is the wire type under which this message is written when it is
            // nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuRuntimeText.class);
        }

        @Override
        public int encodedSize(DanmakuRuntimeText value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28441);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // Wire's encodedSizeWithTag counts 0 for a null value, which matches encodeWithTag
            // writing nothing for null. The raw size of the unknown fields is added on top.
            return DanmakuInputType.ADAPTER.encodedSizeWithTag(1, value.danmaku_input_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.template_id)
                    + DanmakuTemplateFromType.ADAPTER.encodedSizeWithTag(3, value.template_type)
                    + DanmakuActiveType.ADAPTER.encodedSizeWithTag(4, value.danmaku_active_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.text)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DanmakuRuntimeText value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28442).isSupported) {
                return;
            }
            // Fields are written in tag order, and the raw unknown bytes follow after all five
            // known fields.
            DanmakuInputType.ADAPTER.encodeWithTag(writer, 1, value.danmaku_input_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.template_id);
            DanmakuTemplateFromType.ADAPTER.encodeWithTag(writer, 3, value.template_type);
            DanmakuActiveType.ADAPTER.encodeWithTag(writer, 4, value.danmaku_active_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DanmakuRuntimeText decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28443);
            if (patchResult.isSupported) {
                return (DanmakuRuntimeText) patchResult.result;
            }
            // A new builder supplies the defaults, so any tag missing from the input keeps the
            // Unknown enum constant or an empty string.
            final DanmakuRuntimeTextBuilder builder = new DanmakuRuntimeTextBuilder();
            final long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the setter
            // overwrites the earlier value, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
               switch (tag) {
                   case 1: {
                       try {
                           builder.setDanmakuInputType(DanmakuInputType.ADAPTER.decode(reader));
                       } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                           builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                       }
                       continue;
                   }
                   case 2: builder.setTemplateId(ProtoAdapter.STRING.decode(reader)); continue;
                   case 3:
                   {
                       try {
                           builder.setTemplateType(DanmakuTemplateFromType.ADAPTER.decode(reader));
                       } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                           builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                       }
                       continue;
                   }
                   case 4:
                   {
                       try {
                           builder.setDanmakuActiveType(DanmakuActiveType.ADAPTER.decode(reader));
                       } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                           builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                       }
                       continue;
                   }
                   case 5: builder.setText(ProtoAdapter.STRING.decode(reader)); continue;
               }
                // Only tags with no matching case reach this line, because every case ends with
                // continue. The reader stores these tags so they can be returned by
                // endMessageAndGetUnknownFields.
                reader.readUnknownField(tag);
            }
            // The token from beginMessage must be passed here to close the message scope, and this
            // must happen after the loop so that every skipped tag is included.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMessage();
        }

        @Override
        public DanmakuRuntimeText redact(DanmakuRuntimeText value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28444);
            if (patchResult.isSupported) {
                return (DanmakuRuntimeText) patchResult.result;
            }
            // Starting from newBuilder copies all five fields. Only the unknown fields are
            // dropped, so the known values come back unchanged.
            DanmakuRuntimeTextBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }
}
