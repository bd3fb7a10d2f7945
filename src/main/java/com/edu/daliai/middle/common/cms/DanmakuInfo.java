/*
 * Carries a reference to one danmaku template as an immutable protobuf message: a template id
 * string (tag 1) and a DanmakuTemplateType (tag 2), with no repeated fields. Builder collects the
 * values, the nested adapter's readItem decodes into a Builder and calls buildInfo, and writeItem
 * and sizeOf handle the same two tags in order so sizes match the bytes written. newBuilder copies
 * a message back to a Builder, which redactItem uses to drop unknown fields. Each public method
 * returns a PatchProxy.proxy result in place of its body when that result is marked supported.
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

import okio.ByteString;

public final class DanmakuInfo extends AndroidMessage<DanmakuInfo, DanmakuInfo.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created before CREATOR, which depends on it; writing to and reading from a Parcel go through
     * this adapter.
     */
    public static final ProtoAdapter<DanmakuInfo> ADAPTER = new DanmakuInfoAdapter();
    public static final Parcelable.Creator<DanmakuInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0;

    /**
     * The same values the Builder starts with, so a decoded message without tag 1 or tag 2 holds
     * "" and DanmakuTemplateTypeUnknown.
     */
    public static final DanmakuTemplateType DEFAULT_TEMPLATE_TYPE = DanmakuTemplateType.DanmakuTemplateTypeUnknown;

    public static final String DEFAULT_TEMPLATE_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String template_id;

    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.DanmakuTemplateType#ADAPTER"
    )
    public final DanmakuTemplateType template_type;

    /**
     * Convenience form with no unknown fields; null arguments are stored as given, and toString
     * and the adapter skip null fields.
     */
    public DanmakuInfo(String templateId, DanmakuTemplateType templateType) {
        this(templateId, templateType, ByteString.EMPTY);
    }

    public DanmakuInfo(String templateId, DanmakuTemplateType templateType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.template_id = templateId;
        this.template_type = templateType;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27837);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        Builder builder = new Builder();
        builder.template_id = this.template_id;
        builder.template_type = this.template_type;
        // Copies the unknown fields so a message rebuilt from this builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27838);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof DanmakuInfo)) {
                return false;
            }
            DanmakuInfo o = (DanmakuInfo) other;
            // Unknown fields count in equality, and Internal.equals treats two nulls as equal.
            if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.template_id, o.template_id) || !Internal.equals(this.template_type, o.template_type)) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27839);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reuses the hash cached in the superclass; 0 is read as not yet computed, which holds up
        // because both fields are final.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Computes (unknownHash * 37 + idHash) * 37 + typeHash, using 0 for a null id or type.
        int hashCode = ((((unknownFields().hashCode() * 37) + (this.template_id != null ? this.template_id.hashCode() : 0)) * 37) + (this.template_type != null ? this.template_type.hashCode() : 0));
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27840);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each non-null field is added with a leading ", " that the replace below swaps for the
        // prefix: template_id "t1" alone gives "DanmakuInfo{template_id=t1}", and no fields gives
        // "DanmakuInfo{}".
        StringBuilder builder = new StringBuilder();
        if (this.template_id != null) {
            builder.append(", template_id=");
            builder.append(this.template_id);
        }
        if (this.template_type != null) {
            builder.append(", template_type=");
            builder.append(this.template_type);
        }
        builder.replace(0, 2, "DanmakuInfo{");
        builder.append('}');
        return builder.toString();
    }

    /**
     * Raw ProtoAdapter whose overrides cast and forward to the typed methods below; any other
     * message type fails with ClassCastException.
     */
    private static final class DanmakuInfoAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DanmakuInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuInfo.class);
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return readItem(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeItem(protoWriter, (DanmakuInfo) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return sizeOf((DanmakuInfo) obj);
        }

        @Override
        public Object redact(Object obj) {
            return redactItem((DanmakuInfo) obj);
        }

        public int sizeOf(DanmakuInfo value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27842);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Must match what writeItem writes, since an enclosing message uses it as the length
            // prefix; a null field adds 0 and unknown fields add their byte length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.template_id) + DanmakuTemplateType.ADAPTER.encodedSizeWithTag(2, value.template_type) + value.unknownFields().size();
        }

        public void writeItem(ProtoWriter writer, DanmakuInfo value) throws IOException {
            // Writes the body only when the proxy does not report the call as supported: tag 1,
            // then tag 2, then the saved unknown bytes.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27843).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_id);
                DanmakuTemplateType.ADAPTER.encodeWithTag(writer, 2, value.template_type);
                writer.writeBytes(value.unknownFields());
            }
        }

        public DanmakuInfo readItem(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27844);
            if (result.isSupported) {
                return (DanmakuInfo) result.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message, so the loop returns from the first branch only
                // after every tag is consumed.
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    // Collects the bytes of tags skipped by readUnknownField before building.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildInfo();
                } else if (tag == 1) {
                    // A later tag 1 overwrites an earlier one.
                    builder.setTemplateId(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 2) {
                    reader.readUnknownField(tag);
                } else {
                    try {
                        builder.setTemplateType(DanmakuTemplateType.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number outside DanmakuTemplateType is stored as an unknown
                        // varint under tag 2, so template_type keeps its default and the number
                        // survives re-encoding.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        public DanmakuInfo redactItem(DanmakuInfo value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27845);
            if (result.isSupported) {
                return (DanmakuInfo) result.result;
            }
            // Only unknown fields are removed; template_id and template_type are copied unchanged
            // because neither is redacted.
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildInfo();
        }
    }

    public static final class Builder extends Message.Builder<DanmakuInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Start from the DEFAULT_ values, so unset fields are never null unless a setter is passed
         * null.
         */
        public String template_id = "";
        public DanmakuTemplateType template_type = DanmakuTemplateType.DanmakuTemplateTypeUnknown;

        public Builder() {
        }

        public Builder setTemplateId(String templateId) {
            this.template_id = templateId;
            return this;
        }

        public Builder setTemplateType(DanmakuTemplateType templateType) {
            this.template_type = templateType;
            return this;
        }

        /**
         * Hands the current values and accumulated unknown fields to the constructor; the builder
         * stays usable afterwards.
         */
        public DanmakuInfo buildInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27841);
            if (result.isSupported) {
                return (DanmakuInfo) result.result;
            }
            return new DanmakuInfo(this.template_id, this.template_type, super.buildUnknownFields());
        }

        @Override
        public DanmakuInfo build() {
            return buildInfo();
        }
    }
}
