/*
 * Protobuf message with no declared fields, built on Wire's AndroidMessage: its only content is
 * the unknownFields bytes it carries. RequestAdapter decodes by skipping every tag into unknown
 * fields, encodes by writing those bytes back, and sizes the message as their length.
 * RequestBuilder turns the collected bytes into a new instance. Equality, hashing and the builder
 * round trip all rest on those bytes, so a message read from the wire and written again keeps
 * whatever fields it arrived with.
 */
package com.edu.daliai.middle.launch.model;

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

public final class GenerateImageXSignRequest extends AndroidMessage<GenerateImageXSignRequest, GenerateImageXSignRequest.RequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Declared before CREATOR so it is already set when CREATOR is built from it during static
     * initialization.
     */
    public static final ProtoAdapter<GenerateImageXSignRequest> ADAPTER = new RequestAdapter();
    public static final Parcelable.Creator<GenerateImageXSignRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Creates an empty message; with no unknown fields, sizeOf reports zero bytes for it.
     */
    public GenerateImageXSignRequest() {
        this(ByteString.EMPTY);
    }

    public GenerateImageXSignRequest(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public RequestBuilder newBuilder() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below; the same check opens each method in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30849);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        RequestBuilder builder = new RequestBuilder();
        // Copying unknownFields here is what lets newBuilder().build() reproduce an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30850);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        }
        if (other instanceof GenerateImageXSignRequest) {
            // Two instances are equal exactly when their unknown-field bytes match, since the
            // class holds no other state.
            return unknownFields().equals(((GenerateImageXSignRequest) other).unknownFields());
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30851);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30852);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The builder is empty, so replace(0, 2, ...) clamps its end to length 0 and just inserts
        // the name. That gives GenerateImageXSignRequest{} for every instance, whatever unknown
        // fields it holds.
        StringBuilder builder = new StringBuilder();
        return builder.replace(0, 2, "GenerateImageXSignRequest{").append('}').toString();
    }

    private static final class RequestAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeTo(protoWriter, (GenerateImageXSignRequest) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return sizeOf((GenerateImageXSignRequest) obj);
        }

        @Override
        public Object redact(Object obj) {
            return redactCopy((GenerateImageXSignRequest) obj);
        }

        public RequestAdapter() {
            // LENGTH_DELIMITED is the wire type used when this message is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, GenerateImageXSignRequest.class);
        }

        public int sizeOf(GenerateImageXSignRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30854);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The size is the byte count of the unknown fields, so it matches exactly what writeTo
            // emits.
            return value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, GenerateImageXSignRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30855).isSupported) {
                return;
            }
            // Writes the retained bytes verbatim, each with the tag it was read with.
            writer.writeBytes(value.unknownFields());
        }

        public GenerateImageXSignRequest readFrom(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30856);
            if (result.isSupported) {
                return (GenerateImageXSignRequest) result.result;
            }
            RequestBuilder builder = new RequestBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up, ending the loop.
                if (tag == -1) {
                    break;
                }
                // Every field is unknown to this message. readUnknownField records it so
                // endMessageAndGetUnknownFields can hand the bytes back below.
                reader.readUnknownField(tag);
            }
            // The token from beginMessage pairs with this call, which closes the message and
            // returns the skipped fields as bytes.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        public GenerateImageXSignRequest redactCopy(GenerateImageXSignRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30857);
            if (result.isSupported) {
                return (GenerateImageXSignRequest) result.result;
            }
            RequestBuilder builder = value.newBuilder();
            // Clearing unknown fields leaves nothing, so the redacted copy equals new
            // GenerateImageXSignRequest().
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Builder with no fields of its own: it gathers unknown fields through addUnknownFields, and
     * build wraps them.
     */
    public static final class RequestBuilder extends Message.Builder<GenerateImageXSignRequest, RequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public GenerateImageXSignRequest build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30853);
            if (result.isSupported) {
                return (GenerateImageXSignRequest) result.result;
            }
            return new GenerateImageXSignRequest(super.buildUnknownFields());
        }
    }
}
