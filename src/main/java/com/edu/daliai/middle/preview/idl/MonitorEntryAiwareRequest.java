/*
 * Wire protobuf message with three optional fields: aiware_id (tag 1, string), aiware_version (tag
 * 2, int32) and return_detail (tag 11, bool). Any other tags read from the wire are kept as raw
 * unknown-field bytes. The nested ProtoAdapter serializes it, and the Parcelable CREATOR is built
 * from that same adapter. Instances are immutable. Decoding fills a Builder and calls build, while
 * newBuilder copies an instance back into a Builder for changes. Equality and hashing take the
 * unknown fields into account.
 */
package com.edu.daliai.middle.preview.idl;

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

public final class MonitorEntryAiwareRequest extends AndroidMessage<MonitorEntryAiwareRequest, MonitorEntryAiwareRequest.Builder> {
    /**
     * These three DEFAULT_ constants hold the same values the Builder starts with.
     */
    public static final String DEFAULT_AIWARE_ID = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0;

    /**
     * ADAPTER must be declared before CREATOR, because static fields initialize in text order and
     * CREATOR reads ADAPTER.
     */
    public static final ProtoAdapter<MonitorEntryAiwareRequest> ADAPTER = new ProtoAdapter_MonitorEntryAiwareRequest();

    public static final Parcelable.Creator<MonitorEntryAiwareRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final Integer DEFAULT_AIWARE_VERSION = 0;

    public static final Boolean DEFAULT_RETURN_DETAIL = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer aiware_version;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean return_detail;

    /**
     * Convenience constructor for a message with no unknown fields. The fields may be null here,
     * unlike in messages made by Builder.build with no setters called.
     */
    public MonitorEntryAiwareRequest(String aiware_id, Integer aiware_version, Boolean return_detail) {
        this(aiware_id, aiware_version, return_detail, ByteString.EMPTY);
    }

    public MonitorEntryAiwareRequest(String aiware_id, Integer aiware_version, Boolean return_detail, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aiware_id = aiware_id;
        this.aiware_version = aiware_version;
        this.return_detail = return_detail;
    }

    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31701);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        MonitorEntryAiwareRequest.Builder builder = new MonitorEntryAiwareRequest.Builder();
        builder.aiwareId = this.aiware_id;
        builder.aiwareVersion = this.aiware_version;
        builder.returnDetail = this.return_detail;
        // Unknown fields are copied too, so a newBuilder/build round trip keeps bytes this class
        // cannot interpret.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31702);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof MonitorEntryAiwareRequest)) {
            return false;
        } else {
            MonitorEntryAiwareRequest o = (MonitorEntryAiwareRequest)other;
            // Internal.equals treats two nulls as equal. Two messages with the same three fields
            // but different unknown bytes are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.aiware_id, o.aiware_id) && Internal.equals(this.aiware_version, o.aiware_version) && Internal.equals(this.return_detail, o.return_detail);
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31703);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The hash is cached in the inherited field once computed.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0
            // and int overflow simply wrapping. With unknown-field hash u, id null, version 2 and
            // detail null, the result is ((u*37+0)*37+2)*37+0.
            result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
            result = result * 37 + (this.aiware_version != null ? this.aiware_version.hashCode() : 0);
            result = result * 37 + (this.return_detail != null ? this.return_detail.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31704);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each prefixed with ", ".
        if (this.aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(this.aiware_id);
        }

        if (this.aiware_version != null) {
            builder.append(", aiware_version=");
            builder.append(this.aiware_version);
        }

        if (this.return_detail != null) {
            builder.append(", return_detail=");
            builder.append(this.return_detail);
        }

        // The leading ", " is replaced by the type name. For id "x" and version 2 this gives
        // "MonitorEntryAiwareRequest{aiware_id=x, aiware_version=2}". With all fields null the
        // buffer is empty, replace clamps its end to 0, and the result is
        // "MonitorEntryAiwareRequest{}".
        return builder.replace(0, 2, "MonitorEntryAiwareRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_MonitorEntryAiwareRequest extends ProtoAdapter<MonitorEntryAiwareRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ProtoAdapter_MonitorEntryAiwareRequest() {
            // LENGTH_DELIMITED is the wire type used when this message is nested inside another.
            super(FieldEncoding.LENGTH_DELIMITED, MonitorEntryAiwareRequest.class);
        }

        public int encodedSize(MonitorEntryAiwareRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31706);
            // Sums each tagged field's size plus the raw unknown bytes. Wire counts a null field
            // as 0 bytes, matching encode, which writes nothing for null, so the two methods must
            // list the same tags.
            return proxy.isSupported ? (Integer) proxy.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.aiware_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.aiware_version) + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.return_detail) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MonitorEntryAiwareRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31707).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aiware_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.aiware_version);
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.return_detail);
                // Unknown fields are written back verbatim after the known ones.
                writer.writeBytes(value.unknownFields());
            }
        }

        public MonitorEntryAiwareRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31708);
            if (proxy.isSupported) {
                return (MonitorEntryAiwareRequest) proxy.result;
            } else {
                MonitorEntryAiwareRequest.Builder builder = new MonitorEntryAiwareRequest.Builder();
                // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
                // to close this nesting level.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message. Buffered unknown fields are attached
                    // before building.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins.
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setAiwareVersion(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 11:
                            builder.setReturnDetail(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are skipped into the reader's unknown-field buffer
                            // rather than dropped. Fields absent from the input keep the Builder
                            // defaults "", 0 and false, never null.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        /**
         * No known field is masked. Redaction only strips the unknown fields.
         */
        public MonitorEntryAiwareRequest redact(MonitorEntryAiwareRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31709);
            if (proxy.isSupported) {
                return (MonitorEntryAiwareRequest) proxy.result;
            } else {
                MonitorEntryAiwareRequest.Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    public static final class Builder extends Message.Builder<MonitorEntryAiwareRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These start values mean a Builder built with no setters yields "", 0 and false. Any
         * setter can still store null, and build passes it through unchanged.
         */
        public String aiwareId = "";
        public Integer aiwareVersion = 0;
        public Boolean returnDetail = false;

        public Builder() {
        }

        public Builder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public Builder setAiwareVersion(Integer aiwareVersion) {
            this.aiwareVersion = aiwareVersion;
            return this;
        }

        public Builder setReturnDetail(Boolean returnDetail) {
            this.returnDetail = returnDetail;
            return this;
        }

        @Override
        public MonitorEntryAiwareRequest build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31705);
            // buildUnknownFields returns whatever was collected through addUnknownFields, for
            // example by decode or newBuilder.
            return proxy.isSupported ? (MonitorEntryAiwareRequest) proxy.result : new MonitorEntryAiwareRequest(aiwareId, aiwareVersion, returnDetail, super.buildUnknownFields());
        }
    }
}
