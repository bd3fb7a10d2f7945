/*
 * Holds one pair of strings as a Wire protobuf message, with key at tag 1 and value at tag 2.
 * Instances never change after construction: edits go through newBuilder, which copies both fields
 * and the unknown fields into a Builder, and its build call produces a new message. The nested
 * Adapter sizes, writes, reads and redacts the wire form, and CREATOR is built from that same
 * adapter, so parceling uses the same bytes. Each overridden method first offers the call to
 * PatchProxy, and a supported result replaces the method body.
 */
package com.edu.daliai.middle.common.student;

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

public final class OptionValue extends AndroidMessage<OptionValue, OptionValue.Builder> {
    /**
     * Shared by every method of this class; PatchProxy consults it to decide whether a replacement
     * implementation takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<OptionValue> ADAPTER = new Adapter();
    /**
     * Parcelable support is derived from ADAPTER, so any change to the encoding also changes what
     * goes through a Parcel.
     */
    public static final Parcelable.Creator<OptionValue> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers here must match the ones Adapter writes and reads; the adapter does not use
     * this annotation itself.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String key;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String value;

    public OptionValue(String key, String value) {
        this(key, value, ByteString.EMPTY);
    }

    /**
     * The byte string carries fields this class does not know, so they survive a decode, encode
     * round trip.
     */
    public OptionValue(String key, String value, ByteString byteString) {
        super(ADAPTER, byteString);
        this.key = key;
        this.value = value;
    }

    @Override
    public Builder newBuilder() {
        // When the patch proxy reports the call as supported, its result is returned and the copy
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28640);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.key = this.key;
        builder.value = this.value;
        // Unknown fields go into the builder too, so a rebuilt message keeps them unless they are
        // cleared, as redact does.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28641);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof OptionValue)) {
                return false;
            }
            OptionValue optionValue = (OptionValue) obj;
            // Unknown fields take part in equality, so two messages with the same key and value
            // but different extra bytes are not equal; Internal.equals treats two nulls as equal.
            if (unknownFields().equals(optionValue.unknownFields()) && Internal.equals(this.key, optionValue.key) && Internal.equals(this.value, optionValue.value)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28642);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero means not computed yet, so a message whose real hash is zero recomputes it on every
        // call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The result is (unknown * 37 + key) * 37 + value, with 0 for a null string; for hashes 1,
        // 2 and 3 that is (37 + 2) * 37 + 3 = 1446.
        int fieldsHash = unknownFields().hashCode() * 37;
        String key = this.key;
        int valueHash = 0;
        int keyHash = (fieldsHash + (key != null ? key.hashCode() : 0)) * 37;
        String value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        int result = valueHash + keyHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28643);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is written with a leading ", " and the first two characters are then
        // replaced by the prefix: key "a" with a null value gives ", key=a" and then
        // "OptionValue{key=a}". With both null the builder is empty, replace clamps its end to the
        // length, and the text is "OptionValue{}".
        StringBuilder sb = new StringBuilder();
        if (this.key != null) {
            sb.append(", key=");
            sb.append(this.key);
        }
        if (this.value != null) {
            sb.append(", value=");
            sb.append(this.value);
        }
        StringBuilder replace = sb.replace(0, 2, "OptionValue{");
        replace.append('}');
        return replace.toString();
    }

    private static final class Adapter extends ProtoAdapter<OptionValue> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, OptionValue.class);
        }

        @Override
        public int encodedSize(OptionValue optionValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optionValue}, this, changeQuickRedirect, false, 28645);
            // Must agree byte for byte with encode: the two tagged strings plus the raw unknown
            // bytes. Wire's STRING adapter counts nothing for a null value.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, optionValue.key) + ProtoAdapter.STRING.encodedSizeWithTag(2, optionValue.value) + optionValue.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, OptionValue optionValue) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, optionValue}, this, changeQuickRedirect, false, 28646).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, optionValue.key);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, optionValue.value);
                // Unknown fields are appended after the known tags, exactly as they were kept on
                // decode.
                protoWriter.writeBytes(optionValue.unknownFields());
            }
        }

        @Override
        public OptionValue decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28647);
            if (proxy.isSupported) {
                return (OptionValue) proxy.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so
            // the reader can close this message and return what it skipped.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    builder.setKey((String) ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    // Any tag other than 1 or 2 is kept in the reader's unknown-field buffer
                    // instead of being dropped.
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.setValue((String) ProtoAdapter.STRING.decode(protoReader));
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        @Override
        public OptionValue redact(OptionValue optionValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optionValue}, this, changeQuickRedirect, false, 28648);
            if (proxy.isSupported) {
                return (OptionValue) proxy.result;
            }
            // No field is marked as redacted, so only the unknown fields are removed and key and
            // value stay as they are.
            Builder newBuilder = optionValue.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<OptionValue, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults are empty strings, so a decoded message missing a tag holds "" rather than
         * null; the public constructors still accept null.
         */
        public String key = "";
        public String value = "";

        @Override
        public OptionValue build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28644);
            if (proxy.isSupported) {
                return (OptionValue) proxy.result;
            }
            // buildUnknownFields gathers what was added through addUnknownFields into the byte
            // string the message keeps.
            return new OptionValue(this.key, this.value, super.buildUnknownFields());
        }

        /**
         * Returns this builder so that calls can be chained; null is accepted and stored as is.
         */
        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
