/*
 * Holds one dictionary entry of danmaku templates as an immutable protobuf message: a label (tag
 * 1), a list of DanmakuTemplate values (tag 2) and a DanmakuTemplateType (tag 3). Messages are
 * made through Builder or decoded by the nested adapter, whose readItem fills a Builder tag by tag
 * and then calls buildItem. writeItem and sizeOf walk the same three tags in the same order, so
 * the computed size matches the bytes written. newBuilder copies a message back into a mutable
 * Builder, which redactItem uses to produce a copy with redacted templates and no unknown fields.
 * Each public method first asks PatchProxy.proxy and, when that result is marked supported,
 * returns it instead of running its own body.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.DanmakuTemplateType;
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

public final class DanmakuDictionaryItem extends AndroidMessage<DanmakuDictionaryItem, DanmakuDictionaryItem.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared adapter that the constructor hands to the superclass and that CREATOR wraps, so it
     * must be initialised before CREATOR; both wire encoding and Parcel transport go through it.
     */
    public static final ProtoAdapter<DanmakuDictionaryItem> ADAPTER = new DanmakuDictionaryItemAdapter();
    public static final Parcelable.Creator<DanmakuDictionaryItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0;

    /**
     * These mirror the initial values of Builder.label and Builder.danmaku_template_type, which is
     * what a decoded message holds when tag 1 or tag 3 is absent.
     */
    public static final DanmakuTemplateType DEFAULT_DANMAKU_TEMPLATE_TYPE = DanmakuTemplateType.DanmakuTemplateTypeUnknown;

    public static final String DEFAULT_LABEL = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;

    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.cms.DanmakuTemplate#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DanmakuTemplate> danmaku_templates;

    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.DanmakuTemplateType#ADAPTER"
    )
    public final DanmakuTemplateType danmaku_template_type;

    /**
     * Creates a message with no unknown fields; the list is copied, so later changes to the
     * caller's list do not reach this message.
     */
    public DanmakuDictionaryItem(String label, List<DanmakuTemplate> danmaku_templates, DanmakuTemplateType danmaku_template_type) {
        this(label, danmaku_templates, danmaku_template_type, ByteString.EMPTY);
    }

    public DanmakuDictionaryItem(String label, List<DanmakuTemplate> danmaku_templates, DanmakuTemplateType danmaku_template_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label = label;
        // Internal.immutableCopyOf rejects a null list, so danmaku_templates is never null
        // afterwards; equals, hashCode and toString rely on that and use it without a null check.
        this.danmaku_templates = Internal.immutableCopyOf("danmaku_templates", danmaku_templates);
        this.danmaku_template_type = danmaku_template_type;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27827);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        Builder builder2 = new Builder();
        builder2.label = this.label;
        // A mutable copy, so adding to the builder's list leaves this message's list unchanged.
        builder2.danmaku_templates = Internal.copyOf(this.danmaku_templates);
        builder2.danmaku_template_type = this.danmaku_template_type;
        // Carries unknown fields over so a message rebuilt from this builder re-encodes them.
        builder2.addUnknownFields(unknownFields());
        return builder2;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27828);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof DanmakuDictionaryItem)) {
            return false;
        } else {
            DanmakuDictionaryItem o = (DanmakuDictionaryItem) other;
            // Unknown fields take part in equality, so two messages with the same three fields but
            // different unrecognised bytes are not equal.
            if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.label, o.label) || !this.danmaku_templates.equals(o.danmaku_templates) || !Internal.equals(this.danmaku_template_type, o.danmaku_template_type)) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27829);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // this.hashCode is the cache held by the message superclass; 0 is read as not yet
        // computed, which holds up because every field is final.
        int i = this.hashCode;
        if (i == 0) {
            i = unknownFields().hashCode();
            int i2 = 0;
            // Folds each part as result * 37 + part, in the order unknown fields, label,
            // templates, type; a null label or type contributes 0.
            int result = (((i * 37) + (this.label != null ? this.label.hashCode() : 0)) * 37) + this.danmaku_templates.hashCode();
            if (this.danmaku_template_type != null) {
                i2 = this.danmaku_template_type.hashCode();
            }
            i = result * 37 + i2;
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27830);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each present field is appended with a leading ", "; a null label or type and an empty
        // list are left out.
        StringBuilder stringBuilder = new StringBuilder();
        if (this.label != null) {
            stringBuilder.append(", label=");
            stringBuilder.append(this.label);
        }
        if (!this.danmaku_templates.isEmpty()) {
            stringBuilder.append(", danmaku_templates=");
            stringBuilder.append(this.danmaku_templates);
        }
        if (this.danmaku_template_type != null) {
            stringBuilder.append(", danmaku_template_type=");
            stringBuilder.append(this.danmaku_template_type);
        }
        // Replaces the first two characters, the leading ", ", with the prefix: for label "a"
        // alone, ", label=a" becomes "DanmakuDictionaryItem{label=a}", and with nothing appended
        // the result is "DanmakuDictionaryItem{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "DanmakuDictionaryItem{");
        replace.append('}');
        String stringBuilder2 = replace.toString();
        return stringBuilder2;
    }

    /**
     * Raw ProtoAdapter whose overridden methods cast and forward to the typed sizeOf, writeItem,
     * readItem and redactItem; passing any other message type fails with ClassCastException.
     */
    private static final class DanmakuDictionaryItemAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DanmakuDictionaryItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuDictionaryItem.class);
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            DanmakuDictionaryItem readItem = readItem(protoReader);
            return readItem;
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeItem(protoWriter, (DanmakuDictionaryItem) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            int sizeOf = sizeOf((DanmakuDictionaryItem) obj);
            return sizeOf;
        }

        @Override
        public Object redact(Object obj) {
            DanmakuDictionaryItem redactItem = redactItem((DanmakuDictionaryItem) obj);
            return redactItem;
        }

        public int sizeOf(DanmakuDictionaryItem value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27833);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Must equal the byte count writeItem produces, because a length-delimited parent
            // writes this number as the prefix; null values and an empty list add 0, and unknown
            // fields add their raw length.
            int encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(1, value.label) + DanmakuTemplate.ADAPTER.asRepeated().encodedSizeWithTag(2, value.danmaku_templates) + DanmakuTemplateType.ADAPTER.encodedSizeWithTag(3, value.danmaku_template_type);
            int size = value.unknownFields().size();
            int i2 = encodedSizeWithTag + size;
            return i2;
        }

        public void writeItem(ProtoWriter writer, DanmakuDictionaryItem value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27834).isSupported) {
                return;
            }
            // Known fields go out in tag order 1, 2, 3, and the preserved unknown bytes are
            // appended after them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
            DanmakuTemplate.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.danmaku_templates);
            DanmakuTemplateType.ADAPTER.encodeWithTag(writer, 3, value.danmaku_template_type);
            writer.writeBytes(value.unknownFields());
        }

        public DanmakuDictionaryItem readItem(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27835);
            if (result.isSupported) {
                return (DanmakuDictionaryItem) result.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message; the token from beginMessage
                // bounds the read when this message is nested in another.
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    break;
                } else if (tag == 1) {
                    // A repeated tag 1 overwrites the earlier value, so the last one read wins; a
                    // missing tag 1 leaves the builder's empty-string default.
                    builder.setLabel(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    // Each occurrence of tag 2 adds one template, so list order follows wire
                    // order.
                    builder.danmaku_templates.add(DanmakuTemplate.ADAPTER.decode(reader));
                } else if (tag != 3) {
                    // Unrecognised tags are kept by the reader and returned by
                    // endMessageAndGetUnknownFields after the loop.
                    reader.readUnknownField(tag);
                } else {
                    try {
                        builder.setDanmakuTemplateType(DanmakuTemplateType.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number with no DanmakuTemplateType constant is kept as an
                        // unknown varint under tag 3 instead of failing: if 99 had no constant,
                        // the type would stay at DanmakuTemplateTypeUnknown and 99 would be
                        // written back under tag 3 on re-encode.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
            // Finishes the nested read and hands over the bytes of tags skipped by
            // readUnknownField; it must run after the loop and before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            DanmakuDictionaryItem buildItem = builder.buildItem();
            return buildItem;
        }

        public DanmakuDictionaryItem redactItem(DanmakuDictionaryItem value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27836);
            if (result.isSupported) {
                return (DanmakuDictionaryItem) result.result;
            }
            // Starts from a builder copy so the original message is untouched; label and type pass
            // through unchanged, each template is redacted by its own adapter, and all unknown
            // fields are dropped.
            Builder newBuilder = value.newBuilder();
            Internal.redactElements(newBuilder.danmaku_templates, DanmakuTemplate.ADAPTER);
            newBuilder.clearUnknownFields();
            DanmakuDictionaryItem buildItem = newBuilder.buildItem();
            return buildItem;
        }
    }

    public static final class Builder extends Message.Builder<DanmakuDictionaryItem, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Defaults match DEFAULT_LABEL and DEFAULT_DANMAKU_TEMPLATE_TYPE; the list starts empty
         * and mutable so readItem can add to it directly.
         */
        public String label = "";
        public DanmakuTemplateType danmaku_template_type = DanmakuTemplateType.DanmakuTemplateTypeUnknown;
        public List<DanmakuTemplate> danmaku_templates = Internal.newMutableList();

        public Builder() {
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setDanmakuTemplateType(DanmakuTemplateType danmakuTemplateType) {
            this.danmaku_template_type = danmakuTemplateType;
            return this;
        }

        public DanmakuDictionaryItem buildItem() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27832);
            if (result.isSupported) {
                return (DanmakuDictionaryItem) result.result;
            }
            // The constructor takes an immutable copy of the list, so the builder can keep being
            // changed and reused after this call.
            DanmakuDictionaryItem danmakuDictionaryItem2 = new DanmakuDictionaryItem(this.label, this.danmaku_templates, this.danmaku_template_type, super.buildUnknownFields());
            return danmakuDictionaryItem2;
        }

        @Override
        public DanmakuDictionaryItem build() {
            DanmakuDictionaryItem buildItem = buildItem();
            return buildItem;
        }
    }
}
