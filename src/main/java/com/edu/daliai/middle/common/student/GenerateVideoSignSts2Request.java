/*
 * Defines a protobuf request message that declares no fields, so its only content is whatever
 * unknown fields it was decoded with. The nested Adapter reads every tag as unknown and writes
 * those bytes back out unchanged, and the Builder just wraps the collected bytes. Equality,
 * hashing and encoded size all depend on unknownFields alone. Each patchable method first calls
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its body.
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

import java.io.IOException;

import okio.ByteString;

public final class GenerateVideoSignSts2Request extends AndroidMessage<GenerateVideoSignSts2Request, GenerateVideoSignSts2Request.Builder> {
    public static final ProtoAdapter<GenerateVideoSignSts2Request> ADAPTER = new Adapter();
    public static final Parcelable.Creator<GenerateVideoSignSts2Request> CREATOR = com.squareup.wire.AndroidMessage.newCreator(ADAPTER);
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;

    /**
     * Builds an empty request by passing ByteString.EMPTY as the unknown fields.
     */
    public GenerateVideoSignSts2Request() {
        this(ByteString.EMPTY);
    }

    public GenerateVideoSignSts2Request(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28455);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        // Only the unknown fields can be carried over, since the message has nothing else to copy.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28456);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof GenerateVideoSignSts2Request)) {
            return false;
        }
        GenerateVideoSignSts2Request o = (GenerateVideoSignSts2Request) other;
        // Two requests are equal exactly when their unknown bytes match, which makes any two empty
        // requests equal.
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28457);
        // Unlike FlattenQuestion, the hash is not cached here; it is taken from unknownFields on
        // every call.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : unknownFields().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28458);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Nothing is appended before the replace, so replace(0, 2, ...) on the empty builder only
        // inserts the prefix. The result is therefore always GenerateVideoSignSts2Request{},
        // whatever unknown fields are held.
        StringBuilder builder = new StringBuilder();
        StringBuilder replace = builder.replace(0, 2, "GenerateVideoSignSts2Request{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<GenerateVideoSignSts2Request, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Patchable build path; the request receives whatever bytes addUnknownFields collected, or
         * none.
         */
        public GenerateVideoSignSts2Request buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28459);
            return proxy.isSupported ? (GenerateVideoSignSts2Request) proxy.result : new GenerateVideoSignSts2Request(super.buildUnknownFields());
        }

        @Override
        public GenerateVideoSignSts2Request build() {
            return buildRequest();
        }
    }

    private static final class Adapter extends ProtoAdapter<GenerateVideoSignSts2Request> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GenerateVideoSignSts2Request.class);
        }

        @Override
        public GenerateVideoSignSts2Request decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, GenerateVideoSignSts2Request value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(GenerateVideoSignSts2Request value) {
            return computeSize(value);
        }

        @Override
        public GenerateVideoSignSts2Request redact(GenerateVideoSignSts2Request value) {
            return redactMessage(value);
        }

        public int computeSize(GenerateVideoSignSts2Request value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28460);
            // The encoded size is just the byte length of the unknown fields, which matches
            // encodeMessage because it writes only those bytes.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, GenerateVideoSignSts2Request value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28461).isSupported) {
                return;
            }
            writer.writeBytes(value.unknownFields());
        }

        public GenerateVideoSignSts2Request decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28462);
            if (proxy.isSupported) {
                return (GenerateVideoSignSts2Request) proxy.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // Every tag is unknown here, so each one goes to readUnknownField; at -1 the
                // reader returns all of them for the builder.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    reader.readUnknownField(nextTag);
                } else {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                }
            }
        }

        public GenerateVideoSignSts2Request redactMessage(GenerateVideoSignSts2Request value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28463);
            if (proxy.isSupported) {
                return (GenerateVideoSignSts2Request) proxy.result;
            }
            // After the unknown fields are cleared nothing is left, so a redacted request carries
            // no content at all.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
