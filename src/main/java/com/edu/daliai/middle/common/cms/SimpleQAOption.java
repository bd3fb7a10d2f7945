/*
 * Holds one string value as an immutable Wire protobuf message with a single field at tag 1, plus
 * any unknown fields kept from the wire. Its adapter decodes by feeding tag 1 into a
 * SimpleQAOptionBuilder and skipping every other tag into the unknown-field bytes, then calls
 * buildOption. Encoding writes tag 1 followed by those bytes. newBuilder and the builder convert
 * in both directions, and CREATOR reuses the adapter for Android Parcel transport. Methods that
 * call PatchProxy.proxy let it supply the result whenever it reports the call as supported.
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

public final class SimpleQAOption extends AndroidMessage<SimpleQAOption, SimpleQAOption.SimpleQAOptionBuilder> {
    public static final ProtoAdapter<SimpleQAOption> ADAPTER;

    public static final Parcelable.Creator<SimpleQAOption> CREATOR;

    public static final String DEFAULT_VALUE = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * Null when the constructor is given null; a decoded message without tag 1 holds the empty
     * string instead.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String value;

    public SimpleQAOption(String value) {
        this(value, ByteString.EMPTY);
    }

    /**
     * Stores value as given. ADAPTER must already exist for the superclass call, and the static
     * block sets it before any instance is made.
     */
    public SimpleQAOption(String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.value = value;
    }

    @Override
    public SimpleQAOptionBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28087);
        if (proxyResult.isSupported) {
            return (SimpleQAOptionBuilder) proxyResult.result;
        }
        // Copies value and the unknown fields so that the builder rebuilds an equal message.
        SimpleQAOptionBuilder builder = new SimpleQAOptionBuilder();
        builder.value = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28088);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SimpleQAOption)) {
            return false;
        }
        SimpleQAOption o = (SimpleQAOption) other;
        // Both the value and the retained unknown bytes must match for two options to be equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28089);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Caches the result in the inherited hashCode field, where 0 means not yet computed. For
        // unknown-field hash u and value hash v, the result is 37u + v, with v being 0 for a null
        // value.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode() * 37;
            result = hash + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28090);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (value != null) {
            builder.append(", value=");
            builder.append(value);
        }
        // With value "x", the part ", value=x" loses its first two characters to the prefix,
        // giving SimpleQAOption{value=x}. A null value gives SimpleQAOption{}, since replace
        // clamps its end to the empty builder's length.
        return builder.replace(0, 2, "SimpleQAOption{").append('}').toString();
    }

    private static final class SimpleQAOptionAdapter extends ProtoAdapter<SimpleQAOption> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SimpleQAOptionAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SimpleQAOption.class);
        }

        public int encodedSize(SimpleQAOption value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28092);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must equal the byte count encode produces: tag 1 with its string, plus the
            // unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.value)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SimpleQAOption value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28093).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value);
            // Unknown bytes follow the known field, so data from a newer sender round-trips
            // through this message.
            writer.writeBytes(value.unknownFields());
        }

        public SimpleQAOption decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28094);
            if (proxyResult.isSupported) {
                return (SimpleQAOption) proxyResult.result;
            }
            SimpleQAOptionBuilder builder = new SimpleQAOptionBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    // Only tag 1 is known; anything else is skipped and later returned as unknown
                    // fields. A repeated tag 1 overwrites the earlier value.
                    if (tag != 1) {
                        reader.readUnknownField(tag);
                    } else {
                        builder.setValue(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    // Closing with the token from beginMessage collects the skipped fields before
                    // building.
                    return builder.buildOption();
                }
            }
        }

        @Override
        public SimpleQAOption redact(SimpleQAOption value) {
            // No field is marked for redaction, so the result differs from the input only by
            // having no unknown fields.
            return redactCopy(value);
        }

        public SimpleQAOption redactCopy(SimpleQAOption value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28095);
            if (proxyResult.isSupported) {
                return (SimpleQAOption) proxyResult.result;
            }
            SimpleQAOptionBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildOption();
        }
    }

    static {
        // ADAPTER is assigned first because CREATOR is built from it.
        ADAPTER = new SimpleQAOptionAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class SimpleQAOptionBuilder extends Message.Builder<SimpleQAOption, SimpleQAOptionBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starting value, so decoding a message without tag 1 yields an empty string rather than
         * null.
         */
        public String value = "";

        @Override
        public SimpleQAOption build() {
            return buildOption();
        }

        public SimpleQAOptionBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public SimpleQAOption buildOption() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28091);
            if (proxyResult.isSupported) {
                return (SimpleQAOption) proxyResult.result;
            }
            // Builds from the current value, which may be null if setValue was given null, and the
            // unknown fields gathered so far.
            return new SimpleQAOption(this.value, super.buildUnknownFields());
        }
    }
}
