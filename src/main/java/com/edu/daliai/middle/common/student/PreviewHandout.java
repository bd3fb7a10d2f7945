/*
 * Carries a single description string as a Wire protobuf message at field tag 21, together with
 * any unknown fields read from the wire. The message never changes once built: newBuilder copies
 * the description and unknown bytes into a Builder, and build makes a fresh instance from them.
 * The nested Adapter computes size, writes, reads and redacts the wire form, and CREATOR reuses
 * that adapter for Parcelable. Each overridden method first passes its arguments to PatchProxy and
 * returns the proxy's result when it reports the call as supported.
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

public final class PreviewHandout extends AndroidMessage<PreviewHandout, PreviewHandout.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<PreviewHandout> ADAPTER = new Adapter();
    public static final Parcelable.Creator<PreviewHandout> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_DESCRIPTION = "";
    private static final long serialVersionUID = 0;
    /**
     * Tag 21 is the only known field; Adapter writes and reads this number directly, so the
     * annotation and the adapter must be kept in step.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 21)
    public final String description;

    public PreviewHandout(String description) {
        this(description, ByteString.EMPTY);
    }

    /**
     * The byte string holds unrecognized fields so they are written back out on encode.
     */
    public PreviewHandout(String description, ByteString byteString) {
        super(ADAPTER, byteString);
        this.description = description;
    }

    @Override
    public Builder newBuilder() {
        // A supported proxy result replaces the builder copy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28649);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.description = this.description;
        // Copying the unknown fields keeps them through a newBuilder, build round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28650);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof PreviewHandout)) {
                return false;
            }
            PreviewHandout previewHandout = (PreviewHandout) obj;
            // Unknown bytes count toward equality, so messages with equal descriptions can still
            // differ; Internal.equals treats two nulls as equal.
            if (unknownFields().equals(previewHandout.unknownFields()) && Internal.equals(this.description, previewHandout.description)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28651);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the field inherited from Message, with zero meaning not yet
        // computed, so a true hash of zero is recomputed each time.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int fieldsHash = unknownFields().hashCode() * 37;
        String description = this.description;
        // Computed as unknown * 37 + description, using 0 for a null description; unknown hash 2
        // and description hash 5 give 2 * 37 + 5 = 79.
        int result = fieldsHash + (description != null ? description.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28652);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.description != null) {
            sb.append(", description=");
            sb.append(this.description);
        }
        // The first two characters, the leading ", ", are swapped for the prefix, giving
        // "PreviewHandout{description=x}"; with a null description the builder is empty, the end
        // index is clamped, and the text is "PreviewHandout{}".
        StringBuilder replace = sb.replace(0, 2, "PreviewHandout{");
        replace.append('}');
        return replace.toString();
    }

    private static final class Adapter extends ProtoAdapter<PreviewHandout> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PreviewHandout.class);
        }

        @Override
        public int encodedSize(PreviewHandout previewHandout) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{previewHandout}, this, changeQuickRedirect, false, 28654);
            // Must match encode: the tagged description plus the raw unknown bytes, where Wire's
            // STRING adapter counts nothing for a null.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(21, previewHandout.description) + previewHandout.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, PreviewHandout previewHandout) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, previewHandout}, this, changeQuickRedirect, false, 28655).isSupported) {
                // Wire's STRING adapter writes nothing for a null description, so the field is
                // absent from the output.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 21, previewHandout.description);
                protoWriter.writeBytes(previewHandout.unknownFields());
            }
        }

        @Override
        public PreviewHandout decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28656);
            if (proxy.isSupported) {
                return (PreviewHandout) proxy.result;
            }
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // Reads tags until -1, the end of this message; tags other than 21 go into the
                // reader's unknown-field buffer.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 21) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    // If tag 21 appears more than once, the last value replaces the earlier ones.
                    builder.setDescription((String) ProtoAdapter.STRING.decode(protoReader));
                }
            }
            // Closing with the token from beginMessage returns the skipped fields, which become
            // this message's unknown fields.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        @Override
        public PreviewHandout redact(PreviewHandout previewHandout) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{previewHandout}, this, changeQuickRedirect, false, 28657);
            if (proxy.isSupported) {
                return (PreviewHandout) proxy.result;
            }
            // Only unknown fields are cleared; the description is not marked as redacted, so it is
            // kept.
            Builder newBuilder = previewHandout.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<PreviewHandout, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts as "", so a decoded message without tag 21 holds an empty description instead of
         * null.
         */
        public String description = "";

        @Override
        public PreviewHandout build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28653);
            if (proxy.isSupported) {
                return (PreviewHandout) proxy.result;
            }
            // The builder's accumulated unknown fields become the new message's byte string.
            return new PreviewHandout(this.description, super.buildUnknownFields());
        }

        /**
         * Returns the builder for chaining; a null argument is stored unchanged.
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
