/*
 * Holds a protobuf message with two string fields (tags 1 and 2) and converts it to and from wire
 * bytes through a nested adapter. A builder is used both to construct instances and to collect
 * fields while decoding. ADAPTER does the encoding and decoding and also backs CREATOR, so Android
 * parceling uses the same byte format. newBuilder() turns an instance back into a builder, and
 * redact() relies on that. The overridden methods and build() first ask PatchProxy whether a
 * replacement is supported and, if so, return its result instead of running their own body.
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

import okio.ByteString;

public final class QAComponentTip extends AndroidMessage<QAComponentTip, QAComponentTip.QAComponentTipBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static fields are initialised in source order, so ADAPTER must stay above CREATOR; otherwise
     * newCreator would receive null.
     */
    public static final ProtoAdapter<QAComponentTip> ADAPTER = new QAComponentTipAdapter();
    public static final Parcelable.Creator<QAComponentTip> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * These defaults match the builder's initial values, so a decoded message with no tag 1 or tag
     * 2 ends up with these empty strings.
     */
    public static final String DEFAULT_MATERIAL_ID = "";
    public static final String DEFAULT_NAME = "";

    /**
     * Tag 1 here must match the number used in encodedSize, encode and decode, or the field will
     * not survive a round trip.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String material_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String name;

    private static final class QAComponentTipAdapter extends ProtoAdapter<QAComponentTip> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public QAComponentTipAdapter() {
            // Marked as length-delimited because the message is written as a length-prefixed block
            // wherever it is embedded.
            super(FieldEncoding.LENGTH_DELIMITED, QAComponentTip.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(QAComponentTip message) {
            // When the hook reports support, its result replaces the computed size and the body
            // below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28033);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Adds each field's tagged size to the raw unknown bytes. This must equal exactly what
            // encode writes, so any field added to one method must be added to the other.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, message.material_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, message.name) + message.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, QAComponentTip message) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 28034).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, message.material_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, message.name);
                // Unknown bytes go after the known fields, so fields this class does not recognise
                // are passed on unchanged when re-encoding.
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public QAComponentTip decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28035);
            if (proxy.isSupported) {
                return (QAComponentTip) proxy.result;
            }
            QAComponentTipBuilder builder = new QAComponentTipBuilder();
            // The token from beginMessage pairs with endMessageAndGetUnknownFields below. nextTag
            // returns -1 when the message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // Attaches the bytes that readUnknownField gathered for unrecognised tags,
                    // then builds the result.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        // A tag other than 1 or 2 is not dropped. It is kept for the unknown-field
                        // bytes.
                        reader.readUnknownField(tag);
                    } else {
                        // If the same tag appears more than once, the setter simply overwrites, so
                        // the last value read wins.
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public QAComponentTip redact(QAComponentTip message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28036);
            if (proxy.isSupported) {
                return (QAComponentTip) proxy.result;
            }
            // Neither field is marked as redacted, so the only change is that the unknown bytes
            // are removed.
            QAComponentTipBuilder builder = message.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Used for instances built in code; they start with no unknown fields.
     */
    public QAComponentTip(String material_id2, String name2) {
        this(material_id2, name2, ByteString.EMPTY);
    }

    public QAComponentTip(String material_id2, String name2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.material_id = material_id2;
        this.name = name2;
    }

    @Override // com.squareup.wire.Message
    public QAComponentTipBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28028);
        if (proxy.isSupported) {
            return (QAComponentTipBuilder) proxy.result;
        }
        // Copies both fields and the unknown bytes, so build() on an untouched builder gives a
        // message equal to this one.
        QAComponentTipBuilder builder = new QAComponentTipBuilder();
        builder.material_id = this.material_id;
        builder.name = this.name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28029);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof QAComponentTip)) {
            return false;
        }
        QAComponentTip o = (QAComponentTip) other;
        // Unknown bytes take part in equality, so two tips with identical strings but different
        // unknown fields are not equal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.material_id, o.material_id) || !Internal.equals(this.name, o.name)) {
            return false;
        }
        return true;
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28030);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really is 0 is therefore recomputed on every call. For example, with
        // both strings null and unknown-field hash u, the result is u*37*37.
        int result = this.hashCode;
        if (result == 0) {
            int i = 0;
            int hashCode = ((unknownFields().hashCode() * 37) + (this.material_id != null ? this.material_id.hashCode() : 0)) * 37;
            if (this.name != null) {
                i = this.name.hashCode();
            }
            result = hashCode + i;
            this.hashCode = result;
        }
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28031);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.material_id != null) {
            builder.append(", material_id=");
            builder.append(this.material_id);
        }
        if (this.name != null) {
            builder.append(", name=");
            builder.append(this.name);
        }
        // Each present field adds a leading ", ". The first two characters are then replaced by
        // the prefix. For example, material_id "m1" with a null name turns ", material_id=m1" into
        // "QAComponentTip{material_id=m1}". With both fields null the buffer is empty, replace
        // clamps to length 0, and the output is "QAComponentTip{}".
        return builder.replace(0, 2, "QAComponentTip{").append('}').toString();
    }

    public static final class QAComponentTipBuilder extends Message.Builder<QAComponentTip, QAComponentTipBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The builder starts with empty strings rather than null. The public constructors take any
         * value, though, so null is possible in instances built directly.
         */
        public String material_id = "";
        public String name = "";

        public QAComponentTipBuilder setMaterialId(String material_id2) {
            this.material_id = material_id2;
            return this;
        }

        public QAComponentTipBuilder setName(String name2) {
            this.name = name2;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public QAComponentTip build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28032);
            if (proxy.isSupported) {
                return (QAComponentTip) proxy.result;
            }
            // buildUnknownFields supplies the unknown bytes added through addUnknownFields or
            // addUnknownField, so they end up in the new message.
            return new QAComponentTip(this.material_id, this.name, super.buildUnknownFields());
        }
    }
}
