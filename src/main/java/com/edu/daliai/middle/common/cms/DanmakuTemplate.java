/*
 * Holds one immutable template record of three fields (an id string, a text string and a
 * DanmakuTemplateType) and converts it to and from the protobuf wire format with the Wire library.
 * DanmakuTemplateAdapter writes the fields under tags 1 to 3, followed by any retained unknown
 * bytes. When reading, it fills a DanmakuTemplateBuilder tag by tag and builds the template when
 * the message ends. newBuilder goes the other way, copying a template into a builder so that a
 * changed copy can be built. Apart from the constructors, the setters and build(), each method
 * first asks PatchProxy whether it handles the call and, if so, returns that result instead of
 * running its own body.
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

/**
 * 弹幕模板
 */
public final class DanmakuTemplate extends AndroidMessage<DanmakuTemplate, DanmakuTemplate.DanmakuTemplateBuilder> {
    /**
     * The single codec shared by all instances; the constructor's super call, CREATOR and all
     * encoding and decoding go through it.
     */
    public static final ProtoAdapter<DanmakuTemplate> ADAPTER = new DanmakuTemplateAdapter();

    /**
     * Parcels are written and read by way of ADAPTER, so a parcelled template carries its protobuf
     * bytes, unknown fields included.
     */
    public static final Parcelable.Creator<DanmakuTemplate> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value applies to all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * These match the values a fresh DanmakuTemplateBuilder starts with; the constructors do not
     * apply them, so a template constructed directly with nulls keeps those nulls.
     */
    public static final String DEFAULT_DANMAKU_TEMPLATE_ID = "";
    public static final String DEFAULT_TEXT = "";
    public static final DanmakuTemplateType DEFAULT_DANMAKU_TEMPLATE_TYPE = DanmakuTemplateType.DanmakuTemplateTypeUnknown;
    
    /**
     * 弹幕模板id
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String danmaku_template_id;
    
    /**
     * 弹幕模板文本
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String text;
    
    /**
     * 弹幕模板枚举
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.DanmakuTemplateType#ADAPTER",
            tag = 3
    )
    public final DanmakuTemplateType danmaku_template_type;

    /**
     * For a template with no unknown fields; it delegates with ByteString.EMPTY.
     */
    public DanmakuTemplate(String danmaku_template_id, String text, DanmakuTemplateType danmaku_template_type) {
        this(danmaku_template_id, text, danmaku_template_type, ByteString.EMPTY);
    }

    public DanmakuTemplate(String danmaku_template_id, String text, DanmakuTemplateType danmaku_template_type, ByteString unknownFields) {
        // The base class owns the unknown-field bytes; encode later appends them verbatim, and
        // equals and hashCode include them.
        super(ADAPTER, unknownFields);
        this.danmaku_template_id = danmaku_template_id;
        this.text = text;
        this.danmaku_template_type = danmaku_template_type;
    }

    /**
     * Copies the three fields and the unknown bytes into a new builder, so a caller can change
     * some values and build a new template while this one stays unchanged.
     */
    public DanmakuTemplate.DanmakuTemplateBuilder newBuilder() {
        // PatchProxy receives an empty argument array and this instance; when it reports
        // isSupported, its result replaces the copy made below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27846);
        if (proxy.isSupported) {
            return (DanmakuTemplate.DanmakuTemplateBuilder) proxy.result;
        }
        DanmakuTemplate.DanmakuTemplateBuilder builder = new DanmakuTemplate.DanmakuTemplateBuilder();
        builder.danmakuTemplateId = this.danmaku_template_id;
        builder.text = this.text;
        builder.danmakuTemplateType = this.danmaku_template_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two templates are equal only when their unknown bytes and all three fields match;
     * Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27847);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof DanmakuTemplate)) {
            return false;
        } else {
            DanmakuTemplate o = (DanmakuTemplate) other;
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.danmaku_template_id, o.danmaku_template_id) && Internal.equals(this.text, o.text) && Internal.equals(this.danmaku_template_type, o.danmaku_template_type);
        }
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * template whose hash really is 0 is simply recomputed on each call.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27848);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = this.hashCode;
        if (result == 0) {
            // The fields fold as ((u*37 + h(id))*37 + h(text))*37 + h(type), with u the unknown
            // bytes' hash and a null field counting as 0.
            int result1 = this.unknownFields().hashCode() * 37;
            String field = this.danmaku_template_id;
            result = (result1 + (field != null ? field.hashCode() : 0)) * 37;
            field = this.text;
            result = (result + (field != null ? field.hashCode() : 0)) * 37;
            DanmakuTemplateType type = this.danmaku_template_type;
            result += type != null ? type.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Only non-null fields are printed, each after ", ". For example, id "7" with text and type
     * both null gives "DanmakuTemplate{danmaku_template_id=7}".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27849);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.danmaku_template_id != null) {
            builder.append(", danmaku_template_id=");
            builder.append(this.danmaku_template_id);
        }

        if (this.text != null) {
            builder.append(", text=");
            builder.append(this.text);
        }

        if (this.danmaku_template_type != null) {
            builder.append(", danmaku_template_type=");
            builder.append(this.danmaku_template_type);
        }

        // Replacing the first two characters swaps the leading ", " for the class name and brace;
        // with every field null the buffer is empty, so the result is "DanmakuTemplate{}".
        return builder.replace(0, 2, "DanmakuTemplate{").append('}').toString();
    }

    /**
     * A stateless codec; LENGTH_DELIMITED means that, when nested in another message, a template
     * is written as a length prefix followed by its bytes.
     */
    private static final class DanmakuTemplateAdapter extends ProtoAdapter<DanmakuTemplate> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DanmakuTemplateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuTemplate.class);
        }

        /**
         * Sums exactly the pieces encode writes (tagged fields 1, 2 and 3 plus the raw unknown
         * bytes), so a field added to encode must be added here too, or the length prefix written
         * for nested templates will not match.
         */
        public int encodedSize(DanmakuTemplate value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27851);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.danmaku_template_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) + DanmakuTemplateType.ADAPTER.encodedSizeWithTag(3, value.danmaku_template_type) + value.unknownFields().size();
        }

        /**
         * Writes the known fields in tag order, then copies the retained unknown bytes unchanged,
         * so fields this class does not define survive a decode and re-encode.
         */
        public void encode(ProtoWriter writer, DanmakuTemplate value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27852).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer,1, value.danmaku_template_id);
            ProtoAdapter.STRING.encodeWithTag(writer,2, value.text);
            DanmakuTemplateType.ADAPTER.encodeWithTag(writer,3, value.danmaku_template_type);
            writer.writeBytes(value.unknownFields());
        }

        public DanmakuTemplate decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27853);
            if (proxy.isSupported) {
                return (DanmakuTemplate) proxy.result;
            }
            // The builder starts with "", "" and DanmakuTemplateTypeUnknown, so a field absent
            // from the input decodes to that default rather than to null.
            DanmakuTemplate.DanmakuTemplateBuilder builder = new DanmakuTemplate.DanmakuTemplateBuilder();
            // The token marks this message's bounds and must be handed back to
            // endMessageAndGetUnknownFields when the message ends.
            long token = reader.beginMessage();

            while (true) {
                int tag;
                do {
                    tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; the unknown fields gathered
                    // by the reader are then attached and the template is built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildDanmakuTemplate();
                    }

                    // A tag that appears twice overwrites the earlier value through its setter, so
                    // the last occurrence of each field wins.
                    switch (tag) {
                        case 1:
                            builder.setDanmakuTemplateId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setText(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            // An enum number that DanmakuTemplateType does not define raises
                            // EnumConstantNotFoundException. The number is then kept as an unknown
                            // varint under tag 3, and the field keeps its previous value (the
                            // default if none). For example, an undefined wire value of 99 leaves
                            // the type unchanged, while encode writes tag 3 = 99 back out among
                            // the unknown bytes.
                            try {
                                builder.setDanmakuTemplateType(DanmakuTemplateType.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        default:
                            // The reader records any other tag and returns it with the unknown
                            // fields at the end of the message.
                            reader.readUnknownField(tag);
                    }
                } while (tag != 1);
            }
        }

        /**
         * Redaction here only drops unknown fields; the id, text and type are copied as they are.
         */
        public DanmakuTemplate redact(DanmakuTemplate value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27854);
            if (proxy.isSupported) {
                return (DanmakuTemplate) proxy.result;
            }
            DanmakuTemplate.DanmakuTemplateBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildDanmakuTemplate();
        }
    }

    /**
     * A mutable builder whose fields start at the same values as the DEFAULT_ constants; each
     * setter stores its argument without a null check and returns the builder for chaining.
     */
    public static final class DanmakuTemplateBuilder extends Message.Builder<DanmakuTemplate, DanmakuTemplate.DanmakuTemplateBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String danmakuTemplateId = "";
        public String text = "";
        public DanmakuTemplateType danmakuTemplateType = DanmakuTemplateType.DanmakuTemplateTypeUnknown;

        public DanmakuTemplateBuilder() {
        }

        /**
         * 弹幕模板id
         */
        public DanmakuTemplate.DanmakuTemplateBuilder setDanmakuTemplateId(String danmakuTemplateId) {
            this.danmakuTemplateId = danmakuTemplateId;
            return this;
        }

        /**
         * 弹幕模板文本
         */
        public DanmakuTemplate.DanmakuTemplateBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * 弹幕模板枚举
         */
        public DanmakuTemplate.DanmakuTemplateBuilder setDanmakuTemplateType(DanmakuTemplateType danmakuTemplateType) {
            this.danmakuTemplateType = danmakuTemplateType;
            return this;
        }

        /**
         * The base Builder's build() just delegates, so build() and buildDanmakuTemplate() give
         * the same result.
         */
        public DanmakuTemplate build() {
            return this.buildDanmakuTemplate();
        }

        public DanmakuTemplate buildDanmakuTemplate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27850);
            if (result.isSupported) {
                return (DanmakuTemplate) result.result;
            }
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields during decode or newBuilder.
            return new DanmakuTemplate(danmakuTemplateId, text, danmakuTemplateType, super.buildUnknownFields());
        }
    }
}
