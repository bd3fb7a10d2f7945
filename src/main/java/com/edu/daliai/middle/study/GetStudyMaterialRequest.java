/*
 * Models a Wire protobuf message carrying one optional string, banji_id, under field tag 1, plus
 * any unrecognised fields read from the wire. Instances are immutable and come either from the
 * constructors or from GetStudyMaterialRequestBuilder. The nested adapter sizes, encodes, decodes
 * and redacts them, and CREATOR lets Android parcel them through that same adapter. Every
 * overridable method first asks the PatchProxy hook through the shared static changeQuickRedirect,
 * and when the hook reports isSupported it returns the hook's result instead of running the body.
 */
package com.edu.daliai.middle.study;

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

public final class GetStudyMaterialRequest extends AndroidMessage<GetStudyMaterialRequest, GetStudyMaterialRequest.GetStudyMaterialRequestBuilder> {
    /**
     * ADAPTER has to be declared above CREATOR because static initialisers run in textual order,
     * and newCreator is handed this adapter.
     */
    public static final ProtoAdapter<GetStudyMaterialRequest> ADAPTER = new GetStudyMaterialRequestAdapter();
    public static final Parcelable.Creator<GetStudyMaterialRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Same value the builder starts from, so a request built without setBanjiId carries an empty
     * string rather than null.
     */
    public static final String DEFAULT_BANJI_ID = "";
    /**
     * This is null only when a constructor is called with null, since a request built or decoded
     * through the builder starts from the empty string.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String banji_id;
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetStudyMaterialRequest(String banji_id) {
        // A request created this way has no unknown fields, so it encodes only tag 1.
        this(banji_id, ByteString.EMPTY);
    }

    public GetStudyMaterialRequest(String banji_id, ByteString unknownFields) {
        // The superclass keeps unknownFields, which newBuilder, equals, hashCode, encode and
        // redact all read back through unknownFields().
        super(ADAPTER, unknownFields);
        this.banji_id = banji_id;
    }

    @Override
    public GetStudyMaterialRequest.GetStudyMaterialRequestBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31909);
        if (result.isSupported) {
            return (GetStudyMaterialRequest.GetStudyMaterialRequestBuilder) result.result;
        } else {
            GetStudyMaterialRequest.GetStudyMaterialRequestBuilder builder = new GetStudyMaterialRequest.GetStudyMaterialRequestBuilder();
            builder.banji_id = this.banji_id;
            // Copying the unknown bytes as well means a trip through the builder re-encodes fields
            // this class does not recognise instead of losing them.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31910);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetStudyMaterialRequest)) {
            return false;
        } else {
            GetStudyMaterialRequest o = (GetStudyMaterialRequest)other;
            // Unknown fields are compared first, so two requests with the same banji_id but
            // different unrecognised bytes are unequal; Internal.equals treats two null ids as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.banji_id, o.banji_id);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31911);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed,
            // so a hash that really comes out as 0 is recomputed on each call; caching holds
            // because every field is final.
            int result = this.hashCode;
            if (result == 0) {
                // The result is the unknownFields hash times 37 plus the id's hash, and a null id
                // adds 0.
                result = this.unknownFields().hashCode() * 37;
                result += this.banji_id != null ? this.banji_id.hashCode() : 0;
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31912);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each field is appended behind a leading ", " which the final replace overwrites, so
            // for banji_id "7" the text ", banji_id=7" becomes
            // "GetStudyMaterialRequest{banji_id=7}".
            if (this.banji_id != null) {
                builder.append(", banji_id=");
                builder.append(this.banji_id);
            }

            // With a null id the builder is empty, and replace clamps its end to the length,
            // giving "GetStudyMaterialRequest{}".
            return builder.replace(0, 2, "GetStudyMaterialRequest{").append('}').toString();
        }
    }

    private static final class GetStudyMaterialRequestAdapter extends ProtoAdapter<GetStudyMaterialRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        GetStudyMaterialRequestAdapter() {
            // LENGTH_DELIMITED is the protobuf wire type for a message, which is framed by its
            // byte length when embedded in another message.
            super(FieldEncoding.LENGTH_DELIMITED, GetStudyMaterialRequest.class);
        }

        @Override
        public int encodedSize(GetStudyMaterialRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31914);
            // Adds the tagged size of field 1 (nothing when banji_id is null) to the raw unknown
            // bytes; this must equal what encode writes, because length prefixes are sized from
            // it.
            return result.isSupported ? (Integer) result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.banji_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetStudyMaterialRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31915).isSupported) {
                // Field 1 is written first and the unknown bytes are appended verbatim, so they
                // survive a decode and re-encode.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.banji_id);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public GetStudyMaterialRequest decode(ProtoReader reader) throws IOException {
            return this.readRequest(reader);
        }

        @Override
        public GetStudyMaterialRequest redact(GetStudyMaterialRequest value) {
            return this.redactRequest(value);
        }

        public GetStudyMaterialRequest readRequest(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31916);
            if (result.isSupported) {
                return (GetStudyMaterialRequest) result.result;
            } else {
                GetStudyMaterialRequest.GetStudyMaterialRequestBuilder builder = new GetStudyMaterialRequest.GetStudyMaterialRequestBuilder();
                // The token from beginMessage is needed by endMessageAndGetUnknownFields to close
                // this message and collect the unknown bytes skipped inside it.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // A tag of -1 marks the end of this message's bytes, and only then are the
                    // buffered unknown fields attached and the request built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }

                    switch(tag) {
                        case 1:
                            // If tag 1 appears more than once, each later value overwrites the
                            // earlier one.
                            builder.setBanjiId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are buffered rather than dropped, and they come
                            // back from endMessageAndGetUnknownFields.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public GetStudyMaterialRequest redactRequest(GetStudyMaterialRequest value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31917);
            if (result.isSupported) {
                return (GetStudyMaterialRequest) result.result;
            } else {
                GetStudyMaterialRequest.GetStudyMaterialRequestBuilder builder = value.newBuilder();
                // No field is marked for redaction, so redacting only strips the unknown fields.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class GetStudyMaterialRequestBuilder extends Message.Builder<GetStudyMaterialRequest, GetStudyMaterialRequest.GetStudyMaterialRequestBuilder> {
        /**
         * Starts as the empty string, so a decoded request whose bytes lack tag 1 gets "" rather
         * than null.
         */
        public String banji_id = "";
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetStudyMaterialRequestBuilder() {
        }

        public GetStudyMaterialRequest.GetStudyMaterialRequestBuilder setBanjiId(String banji_id) {
            this.banji_id = banji_id;
            return this;
        }

        @Override
        public GetStudyMaterialRequest build() {
            // build delegates to buildRequest, so both names produce the same object and share the
            // hook check.
            return this.buildRequest();
        }

        public GetStudyMaterialRequest buildRequest() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31913);
            if (result.isSupported) {
                return (GetStudyMaterialRequest) result.result;
            } else {
                // The unknown bytes collected through addUnknownFields, whether in decode or in
                // newBuilder, are passed on to the new request.
                return new GetStudyMaterialRequest(this.banji_id, super.buildUnknownFields());
            }
        }
    }
}
