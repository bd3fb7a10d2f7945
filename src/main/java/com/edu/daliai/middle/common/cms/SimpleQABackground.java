/*
 * Holds a background material reference as an immutable Wire protobuf message with three optional
 * fields: a ComponentMaterialType at tag 1, a material id string at tag 2 and a name string at tag
 * 3, plus any unknown fields read off the wire. The nested adapter turns bytes into an instance by
 * filling a SimpleQABackgroundBuilder field by field and then calling buildBackground. It turns an
 * instance into bytes in tag order. newBuilder goes the other way, so a message can be copied and
 * changed. CREATOR wraps the same adapter so the message can also travel as an Android Parcelable.
 * Methods that call PatchProxy.proxy return its result instead of running their own body whenever
 * it reports the call as supported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ComponentMaterialType;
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

public final class SimpleQABackground extends AndroidMessage<SimpleQABackground, SimpleQABackground.SimpleQABackgroundBuilder> {
    public static final ProtoAdapter<SimpleQABackground> ADAPTER;

    public static final Parcelable.Creator<SimpleQABackground> CREATOR;

    /**
     * Set in the static block to ComponentMaterialTypeUnknown, the same value a fresh builder
     * starts with.
     */
    public static final ComponentMaterialType DEFAULT_SIMPLE_QABACKGROUND_TYPE;

    public static final String DEFAULT_MATERIAL_ID = "";

    public static final String DEFAULT_NAME = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * May be null when the constructors are called directly; a message decoded without tag 1
     * instead holds ComponentMaterialTypeUnknown, the builder's starting value.
     */
    @WireField(tag = 1, adapter
            = "com.edu.daliai.middle.common.ComponentMaterialType#ADAPTER"
    )
    public final ComponentMaterialType simple_QABackground_type;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String material_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;

    /**
     * Convenience form that records no unknown fields.
     */
    public SimpleQABackground(ComponentMaterialType simple_QABackground_type, String material_id, String name) {
        this(simple_QABackground_type, material_id, name, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, with no null checks. ADAPTER is handed to the superclass, so
     * the static block must have set it before any instance is made.
     */
    public SimpleQABackground(ComponentMaterialType simple_QABackground_type, String material_id, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.simple_QABackground_type = simple_QABackground_type;
        this.material_id = material_id;
        this.name = name;
    }

    @Override
    public SimpleQABackgroundBuilder newBuilder() {
        // If PatchProxy reports the call as supported, its result is returned in place of the body
        // below; the same guard heads each method here that calls PatchProxy.proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28068);
        if (proxyResult.isSupported) {
            return (SimpleQABackgroundBuilder) proxyResult.result;
        }
        // Copies every field plus the unknown fields into a fresh builder, so building from an
        // unchanged builder gives a message equal to this one.
        SimpleQABackgroundBuilder builder = new SimpleQABackgroundBuilder();
        builder.type = simple_QABackground_type;
        builder.materialId = material_id;
        builder.name = name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28069);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SimpleQABackground)) {
            return false;
        }
        SimpleQABackground o = (SimpleQABackground) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different retained unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(simple_QABackground_type, o.simple_QABackground_type)
                && Internal.equals(material_id, o.material_id)
                && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28070);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // hashCode is an inherited cache where 0 means not yet computed, so a message whose real
        // hash is 0 recomputes it on every call. With unknown-field hash u and field hashes t, m
        // and n (0 for null), the result is ((37u + t) * 37 + m) * 37 + n.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode() * 37;
            int hashCode2 = 0;
            int hashCode3 = simple_QABackground_type != null ? this.simple_QABackground_type.hashCode() : 0;
            int hashCode4 = (hash + hashCode3) * 37;
            int hashCode5 = material_id != null ? this.material_id.hashCode() : 0;
            int hashCode6 = (hashCode4 + hashCode5) * 37;
            if (this.name != null) {
                hashCode2 = this.name.hashCode();
            }
            result = hashCode6 + hashCode2;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28071);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field adds a part that starts with a comma and a space. replace(0, 2, ...)
        // swaps those leading two characters for the prefix, so material_id "m1" alone gives
        // SimpleQABackground{material_id=m1}. With no fields the builder is empty, and
        // StringBuilder.replace clamps the end to the length, which yields SimpleQABackground{}.
        StringBuilder builder = new StringBuilder();
        if (simple_QABackground_type != null) {
            builder.append(", simple_QABackground_type=");
            builder.append(simple_QABackground_type);
        }
        if (material_id != null) {
            builder.append(", material_id=");
            builder.append(material_id);
        }
        if (name != null) {
            builder.append(", name=");
            builder.append(name);
        }
        return builder.replace(0, 2, "SimpleQABackground{").append('}').toString();
    }

    /**
     * Reads and writes the message in the protobuf wire format as a length-delimited value.
     */
    private static final class SimpleQABackgroundAdapter extends ProtoAdapter<SimpleQABackground> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SimpleQABackgroundAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SimpleQABackground.class);
        }

        public int encodedSize(SimpleQABackground value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28073);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must account for exactly what encode writes: the three tagged fields plus the raw
            // unknown-field bytes.
            return ComponentMaterialType.ADAPTER.encodedSizeWithTag(1, value.simple_QABackground_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.material_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SimpleQABackground value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28074).isSupported) {
                return;
            }
            // Fields go out in tag order 1, 2, 3, and the retained unknown bytes are appended
            // after them unchanged.
            ComponentMaterialType.ADAPTER.encodeWithTag(writer, 1, value.simple_QABackground_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.material_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
            writer.writeBytes(value.unknownFields());
        }

        public SimpleQABackground decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28075);
            if (proxyResult.isSupported) {
                return (SimpleQABackground) proxyResult.result;
            }
            SimpleQABackgroundBuilder builder = new SimpleQABackgroundBuilder();
            // beginMessage returns a token that endMessageAndGetUnknownFields needs to close this
            // message and collect the fields skipped by readUnknownField.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 once the message's bytes are used up. Until then a repeated
                // tag overwrites the earlier value through the setter, so the last one wins.
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.setType(ComponentMaterialType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // An enum number that ComponentMaterialType has no constant for is
                                // kept as a varint unknown field, so re-encoding the message still
                                // carries it.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setName(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is skipped here and later recovered as unknown-field
                            // bytes.
                            reader.readUnknownField(tag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    // Fields absent from the input keep the builder's starting values (empty
                    // strings and the Unknown type), not null.
                    return builder.buildBackground();
                }
            }
        }

        @Override
        public SimpleQABackground redact(SimpleQABackground value) {
            // No field is marked for redaction, so redaction only drops unknown fields.
            return redactCopy(value);
        }

        public SimpleQABackground redactCopy(SimpleQABackground value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28076);
            if (proxyResult.isSupported) {
                return (SimpleQABackground) proxyResult.result;
            }
            // Goes through newBuilder so every known field is copied before the unknown fields are
            // cleared.
            SimpleQABackgroundBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildBackground();
        }
    }

    static {
        // ADAPTER must be created before CREATOR, which is built from it.
        ADAPTER = new SimpleQABackgroundAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SIMPLE_QABACKGROUND_TYPE = ComponentMaterialType.ComponentMaterialTypeUnknown;
    }

    /**
     * Mutable counterpart used by decode, newBuilder and redactCopy. Its fields start at the same
     * defaults a decoded message falls back to.
     */
    public static final class SimpleQABackgroundBuilder extends Message.Builder<SimpleQABackground, SimpleQABackgroundBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String materialId = "";
        public String name = "";
        public ComponentMaterialType type = ComponentMaterialType.ComponentMaterialTypeUnknown;

        @Override
        public SimpleQABackground build() {
            return buildBackground();
        }

        public SimpleQABackgroundBuilder setType(ComponentMaterialType simple_QABackground_type) {
            this.type = simple_QABackground_type;
            return this;
        }

        public SimpleQABackgroundBuilder setMaterialId(String material_id) {
            this.materialId = material_id;
            return this;
        }

        public SimpleQABackgroundBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Passes the builder's current values through unchanged, including any null set through a
         * setter, together with the unknown fields gathered so far.
         */
        public SimpleQABackground buildBackground() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28072);
            if (proxyResult.isSupported) {
                return (SimpleQABackground) proxyResult.result;
            }
            return new SimpleQABackground(this.type, this.materialId, this.name, super.buildUnknownFields());
        }
    }
}
