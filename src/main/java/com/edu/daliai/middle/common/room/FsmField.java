/*
 * Defines an immutable protobuf message, built on Wire, that carries one named entry: a name, a
 * status enum, a 64-bit sequence number, an encoding enum and a raw byte payload. The nested
 * adapter converts instances to and from the wire format. When it decodes, it fills a builder that
 * starts from default values, so tags missing from the input never come out as null. newBuilder
 * and buildFsmField round-trip a message together with its unknown fields, and CREATOR reuses the
 * adapter for Android parcelling. Each method except the constructors, setters and build() first
 * asks PatchProxy for a supported result and returns that instead of running its own body.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.EncodeType;
import com.edu.daliai.middle.common.FsmFieldStatus;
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

public final class FsmField extends AndroidMessage<FsmField, FsmField.FsmFieldBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; when a call reports isSupported,
     * the method returns the proxied result and skips its own computation.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One adapter is shared by the constructors (through super), CREATOR and decoding, so
     * encodedSize and encode below define this type's only wire format.
     */
    public static final ProtoAdapter<FsmField> ADAPTER = new FsmFieldAdapter();

    /**
     * Parcelling goes through ADAPTER, so a parcelled FsmField is carried as its protobuf
     * encoding.
     */
    public static final Parcelable.Creator<FsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0;

    /**
     * The DEFAULT_ constants match the values the builder starts with, but the builder repeats
     * most of them as literals; changing a constant here alone does not change what decoding
     * produces for an absent tag.
     */
    public static final String DEFAULT_FIELD_NAME = "";

    public static final FsmFieldStatus DEFAULT_FIELD_STATUS = FsmFieldStatus.FsmFieldStatusUnknown;

    public static final Long DEFAULT_SEQ_ID = 0L;

    public static final EncodeType DEFAULT_ENCODE_TYPE = EncodeType.EncodeTypeUnknown;

    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String field_name;

    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.FsmFieldStatus#ADAPTER"
    )
    public final FsmFieldStatus field_status;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long seq_id;

    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.EncodeType#ADAPTER"
    )
    public final EncodeType encode_type;

    /**
     * 字段的真正值
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString data;

    /**
     * Builds a fresh message with no unknown fields; no argument is checked, so any field may be
     * null when built this way.
     */
    public FsmField(String field_name, FsmFieldStatus field_status, Long seq_id,
                    EncodeType encode_type, ByteString data) {
        this(field_name, field_status, seq_id, encode_type, data, ByteString.EMPTY);
    }

    public FsmField(String field_name, FsmFieldStatus field_status, Long seq_id,
                    EncodeType encode_type, ByteString data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.field_name = field_name;
        this.field_status = field_status;
        this.seq_id = seq_id;
        this.encode_type = encode_type;
        this.data = data;
    }

    @Override
    public FsmFieldBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28229);
        if (proxyResult.isSupported) {
            return (FsmFieldBuilder) proxyResult.result;
        }
        // Copies every field and the retained unknown fields, so building an untouched copy gives
        // a message equal to this one.
        FsmFieldBuilder builder = new FsmFieldBuilder();
        builder.fieldName = field_name;
        builder.fieldStatus = field_status;
        builder.seqId = seq_id;
        builder.encodeType = encode_type;
        builder.data = data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28230);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof FsmField)) {
            return false;
        }
        FsmField o = (FsmField) other;
        // Unknown fields are compared too. Two messages with the same known fields but different
        // unrecognised enum numbers, which decode keeps as unknown fields, are therefore unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(field_name, o.field_name)
                && Internal.equals(field_status, o.field_status)
                && Internal.equals(seq_id, o.seq_id)
                && Internal.equals(encode_type, o.encode_type)
                && Internal.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28231);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on every call. With unknown-field hash h and
        // name hash n, the first step gives h*37+n, and int overflow wraps silently.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (field_name != null ? field_name.hashCode() : 0);
            result = result * 37 + (field_status != null ? field_status.hashCode() : 0);
            result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
            result = result * 37 + (encode_type != null ? encode_type.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28232);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first
        // separator for the opening brace. For example, only seq_id=7 gives ", seq_id=7" and then
        // "FsmField{seq_id=7}". If every field is null, the replace inserts into an empty builder
        // and yields "FsmField{}".
        if (field_name != null) builder.append(", field_name=").append(field_name);
        if (field_status != null) builder.append(", field_status=").append(field_status);
        if (seq_id != null) builder.append(", seq_id=").append(seq_id);
        if (encode_type != null) builder.append(", encode_type=").append(encode_type);
        if (data != null) builder.append(", data=").append(data);
        return builder.replace(0, 2, "FsmField{").append('}').toString();
    }

    private static final class FsmFieldAdapter extends ProtoAdapter<FsmField> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FsmFieldAdapter() {
            // LENGTH_DELIMITED means that, when nested in another message, an FsmField is written
            // as a length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, FsmField.class);
        }

        @Override
        public int encodedSize(FsmField value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28234);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Adds up the tagged size of each field plus the raw unknown bytes. This must match
            // encode term for term, because a caller that sizes first and then writes would
            // produce a wrong length prefix otherwise.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.field_name)
                    + com.edu.daliai.middle.common.FsmFieldStatus.ADAPTER.encodedSizeWithTag(2, value.field_status)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.seq_id)
                    + com.edu.daliai.middle.common.EncodeType.ADAPTER.encodedSizeWithTag(4, value.encode_type)
                    + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.data)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FsmField value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28235).isSupported) {
                return;
            }
            // Fields are written in tag order 1 to 5. The unknown bytes are then appended
            // unchanged, so values this code does not recognise survive a decode and encode round
            // trip.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field_name);
            com.edu.daliai.middle.common.FsmFieldStatus.ADAPTER.encodeWithTag(writer, 2, value.field_status);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seq_id);
            com.edu.daliai.middle.common.EncodeType.ADAPTER.encodeWithTag(writer, 4, value.encode_type);
            ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FsmField decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28236);
            if (proxyResult.isSupported) {
                return (FsmField) proxyResult.result;
            }
            // The builder starts at its defaults, so any tag absent from the input keeps its
            // default value.
            FsmField.FsmFieldBuilder builder = new FsmField.FsmFieldBuilder();
            long token = reader.beginMessage();
            while (true) {
                // Returns -1 once the bytes of the message opened by beginMessage are used up,
                // which ends the loop.
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        // A tag that appears twice simply overwrites the earlier value, so the
                        // last occurrence wins.
                        builder.setFieldName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            // When the number matches no FsmFieldStatus constant, it is kept as an
                            // unknown varint under tag 2 and re-emitted on encode, while
                            // fieldStatus stays at its default.
                            builder.setFieldStatus(FsmFieldStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.setSeqId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        try {
                            // Handles unmatched EncodeType numbers the same way as tag 2, keeping
                            // them as an unknown varint under tag 4.
                            builder.setEncodeType(EncodeType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.setData(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // The reader retains unrecognised tags, and endMessageAndGetUnknownFields
                        // below hands them to the builder.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildFsmField();
        }

        @Override
        public FsmField redact(FsmField value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28237);
            if (proxyResult.isSupported) {
                return (FsmField) proxyResult.result;
            }
            // Redaction only drops unknown fields; every known field, data included, is kept as it
            // is.
            FsmField.FsmFieldBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildFsmField();
        }
    }

    public static final class FsmFieldBuilder extends Message.Builder<FsmField, FsmField.FsmFieldBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The fields are public and mutable, and the setters only assign and return this for
         * chaining, so nothing stops a null from reaching the built message.
         */
        public String fieldName;

        public FsmFieldStatus fieldStatus;

        public Long seqId;

        public EncodeType encodeType;

        public ByteString data;

        public FsmFieldBuilder() {
            fieldName = "";
            fieldStatus = FsmFieldStatus.FsmFieldStatusUnknown;
            seqId = DEFAULT_SEQ_ID;
            encodeType = EncodeType.EncodeTypeUnknown;
            data = ByteString.EMPTY;
        }

        public FsmFieldBuilder setFieldName(String fieldName) {
            this.fieldName = fieldName;
            return this;
        }

        public FsmFieldBuilder setFieldStatus(FsmFieldStatus fieldStatus) {
            this.fieldStatus = fieldStatus;
            return this;
        }

        public FsmFieldBuilder setSeqId(Long seqId) {
            this.seqId = seqId;
            return this;
        }

        public FsmFieldBuilder setEncodeType(EncodeType encodeType) {
            this.encodeType = encodeType;
            return this;
        }

        public FsmFieldBuilder setData(ByteString data) {
            this.data = data;
            return this;
        }

        public FsmField buildFsmField() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28233);
            if (proxyResult.isSupported) {
                return (FsmField) proxyResult.result;
            }
            // buildUnknownFields collects everything added through addUnknownField and
            // addUnknownFields, including the enum numbers that decode put aside.
            return new FsmField(fieldName, fieldStatus, seqId, encodeType, data, super.buildUnknownFields());
        }

        @Override
        public FsmField build() {
            // Delegates so that both build entry points pass through the same patch check.
            return buildFsmField();
        }
    }
}
