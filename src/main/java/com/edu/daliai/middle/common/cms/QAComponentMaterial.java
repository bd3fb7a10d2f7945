/*
 * Defines an immutable Wire protobuf message for a material, holding an id string, a name string
 * and an int duration under tags 1 to 3. Its nested adapter decodes by reading tags into a builder
 * and calling buildMaterial. It encodes by writing the three fields in tag order, followed by any
 * unknown bytes kept from decoding. newBuilder copies an instance back into a builder, so changes
 * produce a new message. Most methods first ask the Robust PatchProxy dispatcher and return its
 * result when it reports the call as supported.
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

public final class QAComponentMaterial extends AndroidMessage<QAComponentMaterial, QAComponentMaterial.QAComponentMaterialBuilder> {
    /**
     * Passed to the dispatcher on every proxied call in this class; the nested adapter and builder
     * keep separate ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared before CREATOR, which is built from it, so static initialisation order gives
     * CREATOR a non-null adapter.
     */
    public static final ProtoAdapter<QAComponentMaterial> ADAPTER = new QAComponentMaterialAdapter();

    public static final Parcelable.Creator<QAComponentMaterial> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match the values the builder starts with: empty strings and 0.
     */
    public static final String DEFAULT_MATERIAL_ID = "";

    public static final String DEFAULT_NAME = "";

    public static final Integer DEFAULT_DURATION = 0;

    /**
     * Tags 1 to 3 are repeated in encodedSize, encode and decode, so a change here must be made in
     * all of them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String material_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer duration;

    public QAComponentMaterial(String material_id, String name, Integer duration) {
        // For messages made in code: no unknown bytes are attached.
        this(material_id, name, duration, ByteString.EMPTY);
    }

    public QAComponentMaterial(String material_id, String name, Integer duration, ByteString unknownFields) {
        // Fields are stored as passed, so a directly constructed message may hold nulls, while a
        // decoded one gets the builder's defaults.
        super(ADAPTER, unknownFields);
        this.material_id = material_id;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public QAComponentMaterialBuilder newBuilder() {
        // When the dispatcher reports the call as supported, its result is returned and the copy
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28019);
        if (proxyResult.isSupported) {
            return (QAComponentMaterialBuilder) proxyResult.result;
        }
        QAComponentMaterialBuilder builder = new QAComponentMaterialBuilder();
        builder.material_id = material_id;
        builder.name = name;
        builder.duration = duration;
        // Carrying the unknown bytes over lets a rebuilt message encode them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28020);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof QAComponentMaterial)) return false;
        QAComponentMaterial o = (QAComponentMaterial) other;
        // Preserved unknown bytes count toward equality, so equal ids, names and durations are not
        // enough on their own; two null values compare equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(material_id, o.material_id)
                && Internal.equals(name, o.name)
                && Internal.equals(duration, o.duration);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28021);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Uses the cached value from Message when it is non-zero; a field set whose hash works out
        // to 0 is hashed again on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (material_id != null ? material_id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28022);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds a ", field=value" piece for each non-null field, then replaces the first two
        // characters with the class name. For material_id m1, a null name and duration 30, the
        // result is QAComponentMaterial{material_id=m1, duration=30}.
        StringBuilder builder = new StringBuilder();
        if (material_id != null) builder.append(", material_id=").append(material_id);
        if (name != null) builder.append(", name=").append(name);
        if (duration != null) builder.append(", duration=").append(duration);
        return builder.replace(0, 2, "QAComponentMaterial{").append('}').toString();
    }

    /**
     * Length-delimited encoding, so when nested inside another message this one is written with a
     * length prefix.
     */
    private static final class QAComponentMaterialAdapter extends ProtoAdapter<QAComponentMaterial> {
        public static ChangeQuickRedirect changeQuickRedirect;

        QAComponentMaterialAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, QAComponentMaterial.class);
        }

        @Override
        public int encodedSize(QAComponentMaterial value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28024);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must add up exactly what encode writes; null fields contribute 0 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.material_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.duration)
                    + value.unknownFields().size();
        }


        @Override
        public void encode(ProtoWriter writer, QAComponentMaterial value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28025).isSupported) {
                return;
            }
            // Nulls are skipped by the Wire adapters, so a field left null is absent from the
            // output.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.material_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.duration);
            // Unknown bytes are appended last and unchanged, so unrecognised fields survive a
            // round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public QAComponentMaterial decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28026);
            if (proxyResult.isSupported) {
                return (QAComponentMaterial) proxyResult.result;
            }
            // Starts from "", "" and 0, so absent fields decode to those defaults rather than
            // null.
            QAComponentMaterialBuilder builder = new QAComponentMaterialBuilder();
            long token = reader.beginMessage();
            // Loops until nextTag signals the end with -1; a tag seen twice keeps the later value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setDuration(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unknown tags are read and buffered rather than rejected.
                        reader.readUnknownField(tag);
                }
            }
            // Must be called after the loop with the token from beginMessage; it yields the
            // buffered unknown bytes.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildMaterial();
        }

        @Override
        public QAComponentMaterial redact(QAComponentMaterial value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28027);
            if (proxyResult.isSupported) {
                return (QAComponentMaterial) proxyResult.result;
            }
            QAComponentMaterialBuilder builder = value.newBuilder();
            // Redacting changes none of the three fields and only drops the unknown bytes.
            builder.clearUnknownFields();
            return builder.buildMaterial();
        }
    }

    /**
     * Public fields can be assigned directly or through chained setters, each of which returns
     * this builder.
     */
    public static final class QAComponentMaterialBuilder extends Message.Builder<QAComponentMaterial, QAComponentMaterialBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String material_id;

        public String name;

        public Integer duration;

        /**
         * Same starting values as the DEFAULT_ constants, which is why missing fields decode to
         * defaults.
         */
        public QAComponentMaterialBuilder() {
            material_id = "";
            name = "";
            duration = 0;
        }

        public QAComponentMaterialBuilder setMaterialId(String material_id) {
            this.material_id = material_id;
            return this;
        }

        public QAComponentMaterialBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public QAComponentMaterialBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public QAComponentMaterial build() {
            // Delegates to buildMaterial, which decode and redact call directly.
            return buildMaterial();
        }

        public QAComponentMaterial buildMaterial() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28023);
            if (proxyResult.isSupported) {
                return (QAComponentMaterial) proxyResult.result;
            }
            // buildUnknownFields returns the bytes gathered by addUnknownFields, so decoded
            // unknown fields pass into the built message.
            return new QAComponentMaterial(material_id, name, duration, super.buildUnknownFields());
        }
    }
}
