/*
 * Wire-based protobuf response carrying an error number and tip, a message, a session certificate,
 * expiry and current-time strings, a nested ResponseExtra at tag 255, and any unknown fields.
 * ResponseAdapter drives all binary work: readFrom fills a ResponseBuilder tag by tag and builds
 * the immutable message, while writeTo and sizeOf walk the same seven fields in tag order and must
 * agree byte for byte. Messages decoded by the adapter get the builder's non-null defaults for
 * absent fields, whereas the public constructors store nulls as given. equals, hashCode and
 * toString all handle null fields.
 */
package com.edu.daliai.middle.launch.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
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

public final class GenerateImageXSignResponse extends AndroidMessage<GenerateImageXSignResponse, GenerateImageXSignResponse.ResponseBuilder> {
    /**
     * Defaults for each field. They hold the same values the ResponseBuilder fields start with,
     * which is what a decoded message shows for a field absent from the bytes.
     */
    public static final String DEFAULT_CURRENT_TIME = "";
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_EXPIRED_TIME = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_SESSION_CERTIFICATE = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Declared before CREATOR so it is already set when CREATOR is built from it during static
     * initialization.
     */
    public static final ProtoAdapter<GenerateImageXSignResponse> ADAPTER = new ResponseAdapter();
    /**
     * Lets Android parcel the message; the creator reads instances back through ADAPTER.
     */
    public static final Parcelable.Creator<GenerateImageXSignResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * The tag numbers in these annotations must match the cases in readFrom and the calls in
     * writeTo and sizeOf. err_no is a 32-bit integer at tag 1, and the strings sit at tags 2 to 6.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String session_certificate;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String expired_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String current_time;
    /**
     * Nested message at tag 255, encoded and decoded by ResponseExtra.ADAPTER. Unlike the other
     * fields, it stays null when absent from the bytes.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    /**
     * Convenience constructor with no unknown fields; arguments are stored as given, nulls
     * included.
     */
    public GenerateImageXSignResponse(Integer err_no, String err_tips, String message, String session_certificate, String expired_time, String current_time, ResponseExtra extra) {
        this(err_no, err_tips, message, session_certificate, expired_time, current_time, extra, ByteString.EMPTY);
    }

    /**
     * Fields are assigned after super(), which takes the adapter and the unknown-field bytes.
     */
    public GenerateImageXSignResponse(Integer err_no, String err_tips, String message, String session_certificate, String expired_time, String current_time, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.session_certificate = session_certificate;
        this.expired_time = expired_time;
        this.current_time = current_time;
        this.extra = extra;
    }

    @Override
    public ResponseBuilder newBuilder() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below; the same check opens each method in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30858);
        if (result.isSupported) {
            return (ResponseBuilder) result.result;
        }
        ResponseBuilder builder = new ResponseBuilder();
        // Copies every field and the unknown fields, so newBuilder().build() yields a message
        // equal to this one. The extra object itself is shared by reference, not copied.
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.message = this.message;
        builder.session_certificate = this.session_certificate;
        builder.expired_time = this.expired_time;
        builder.current_time = this.current_time;
        builder.extra = this.extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 30859);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        }
        if (other instanceof GenerateImageXSignResponse) {
            GenerateImageXSignResponse o = (GenerateImageXSignResponse) other;
            // Comparison is null-safe through Internal.equals, and unknownFields is checked first.
            // Two messages that differ only in unknown bytes are not equal.
            return unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.message, o.message) && Internal.equals(this.session_certificate, o.session_certificate) && Internal.equals(this.expired_time, o.expired_time) && Internal.equals(this.current_time, o.current_time) && Internal.equals(this.extra, o.extra);
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30860);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // this.hashCode is a cache field inherited from the base class, and 0 means not yet
        // computed. A hash that happens to come out as 0 is therefore recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, or 0
            // for null. For example, an unknown-field hash of 1 and err_no 2 give 1*37 + 2 = 39
            // before err_tips is folded in.
            int hashCode = (unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = (hashCode * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            int result2 = (result * 37) + (this.message != null ? this.message.hashCode() : 0);
            int result3 = (result2 * 37) + (this.session_certificate != null ? this.session_certificate.hashCode() : 0);
            int result4 = (result3 * 37) + (this.expired_time != null ? this.expired_time.hashCode() : 0);
            int result5 = (result4 * 37) + (this.current_time != null ? this.current_time.hashCode() : 0);
            result = (result5 * 37) + (this.extra != null ? this.extra.hashCode() : 0);
            // Stored only after every field is folded in; the fields are final, so later calls
            // reuse it.
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30861);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only non-null fields are appended, each prefixed with ", ".
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        if (this.message != null) {
            builder.append(", message=");
            builder.append(this.message);
        }
        if (this.session_certificate != null) {
            builder.append(", session_certificate=");
            builder.append(this.session_certificate);
        }
        if (this.expired_time != null) {
            builder.append(", expired_time=");
            builder.append(this.expired_time);
        }
        if (this.current_time != null) {
            builder.append(", current_time=");
            builder.append(this.current_time);
        }
        if (this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
        }
        // replace(0, 2, ...) swaps the leading ", " for the name and brace. For example, err_no 0
        // and message ok build ", err_no=0, message=ok", which becomes
        // GenerateImageXSignResponse{err_no=0, message=ok}. With every field null the builder is
        // empty, end 2 clamps to 0, and the result is GenerateImageXSignResponse{}.
        return builder.replace(0, 2, "GenerateImageXSignResponse{").append('}').toString();
    }

    /**
     * Binary codec for the response. The Object-typed overrides cast and delegate to the typed
     * sizeOf, writeTo, readFrom and redactCopy below.
     */
    private static final class ResponseAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            return readFrom(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            writeTo(protoWriter, (GenerateImageXSignResponse) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return sizeOf((GenerateImageXSignResponse) obj);
        }

        @Override
        public Object redact(Object obj) {
            return redactCopy((GenerateImageXSignResponse) obj);
        }

        public ResponseAdapter() {
            // LENGTH_DELIMITED is the wire type used when this message is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, GenerateImageXSignResponse.class);
        }

        public int sizeOf(GenerateImageXSignResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30863);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Must equal the bytes writeTo produces, so each field is sized with the same adapter
            // and tag. encodedSizeWithTag counts a null field as 0, so absent fields add nothing.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.session_certificate)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.expired_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.current_time)
                    + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, GenerateImageXSignResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 30864).isSupported) {
                return;
            }
            // Fields go out in tag order, and encodeWithTag writes nothing for a null value.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.session_certificate);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.expired_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.current_time);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            // Unknown fields are appended last, verbatim, so fields this class does not declare
            // survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public GenerateImageXSignResponse readFrom(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 30865);
            if (result.isSupported) {
                return (GenerateImageXSignResponse) result.result;
            }
            ResponseBuilder builder = new ResponseBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A tag seen twice keeps the later value, since each setter simply overwrites.
                // Fields never seen keep the builder defaults.
                switch (tag) {
                    case 1:
                        builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 2:
                        builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 3:
                        builder.setMessage(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 4:
                        builder.setSessionCertificate(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 5:
                        builder.setExpiredTime(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 6:
                        builder.setCurrentTime(ProtoAdapter.STRING.decode(reader));
                        continue;
                    default:
                        // Tag 255 is checked in the default branch because it falls outside cases
                        // 1 to 6, and any other tag is kept as an unknown field. The break only
                        // leaves the switch, so the loop goes on to the next tag.
                        if (tag == 255) {
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                        } else {
                            reader.readUnknownField(tag);
                        }
                        break;
                }
            }
            // Closes the message with the token from beginMessage and adds the skipped fields'
            // bytes to the builder.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        public GenerateImageXSignResponse redactCopy(GenerateImageXSignResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30866);
            if (result.isSupported) {
                return (GenerateImageXSignResponse) result.result;
            }
            ResponseBuilder builder = value.newBuilder();
            // Only extra is redacted, through its own adapter. The other fields are copied
            // unchanged, and a null extra is left as is.
            if (builder.extra != null) {
                builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            }
            // Unknown fields are dropped from the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose fields start at the same values as the DEFAULT_ constants, except
     * extra, which starts null. readFrom fills it through the setters, and build turns it into an
     * immutable message.
     */
    public static final class ResponseBuilder extends Message.Builder<GenerateImageXSignResponse, ResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String current_time = "";
        public String expired_time = "";
        public ResponseExtra extra;
        public String message = "";
        public Integer err_no = 0;
        public String err_tips = "";
        public String session_certificate = "";

        @Override
        public GenerateImageXSignResponse build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30862);
            if (result.isSupported) {
                return (GenerateImageXSignResponse) result.result;
            }
            // Passes the builder's current values, nulls included if a setter was given null, plus
            // the accumulated unknown fields.
            return new GenerateImageXSignResponse(this.err_no, this.err_tips, this.message, this.session_certificate, this.expired_time, this.current_time, this.extra, super.buildUnknownFields());
        }

        /**
         * Setters store the value as given, null included, and return this for chaining; readFrom
         * relies on them.
         */
        public ResponseBuilder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public ResponseBuilder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public ResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder setSessionCertificate(String session_certificate) {
            this.session_certificate = session_certificate;
            return this;
        }

        public ResponseBuilder setExpiredTime(String expired_time) {
            this.expired_time = expired_time;
            return this;
        }

        public ResponseBuilder setCurrentTime(String current_time) {
            this.current_time = current_time;
            return this;
        }

        public ResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }
    }
}
