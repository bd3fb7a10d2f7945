/*
 * Defines a Wire protocol-buffer response made of an int32 err_no, a string err_tips, four more
 * strings at tags 3 to 6, a nested ResponseExtra at tag 255, and any unknown bytes that were kept.
 * ResponseAdapter.decode walks the tagged fields into a ResponseBuilder and calls buildResponse.
 * encodedSize and encode handle the same fields in ascending tag order, and redact also redacts
 * the nested extra. The Parcelable CREATOR reuses ADAPTER, so a parcel holds the protobuf bytes.
 * Each method that calls PatchProxy skips its own body when the proxy reports a supported result.
 */
package com.edu.daliai.middle.common.student;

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

public final class GetWebPlayerSdkResponse extends AndroidMessage<GetWebPlayerSdkResponse, GetWebPlayerSdkResponse.ResponseBuilder> {
    /**
     * One shared adapter, handed to the superclass by the constructor, so every instance encodes
     * and decodes through ResponseAdapter.
     */
    public static final ProtoAdapter<GetWebPlayerSdkResponse> ADAPTER = new ResponseAdapter();
    /**
     * Parcel creator built from ADAPTER, so parceling writes and reads the same bytes as the wire
     * format.
     */
    public static final Parcelable.Creator<GetWebPlayerSdkResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Boxed 0, the same value the builder gives errNo to start with.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_WEB_PLAYER_SCM_VERSION = "";
    public static final String DEFAULT_WEB_PLAYER_SDK_URL = "";
    public static final String DEFAULT_DATA_FORMAT_VERSION = "";
    public static final String DEFAULT_ENV = "";
    private static final long serialVersionUID = 0;
    /**
     * Redirect argument for the outer class's PatchProxy.proxy calls; the nested adapter and
     * builder use their own static fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boxed so it can be null when constructed directly; when decode runs its own body the value
     * is always present, 0 if tag 1 is absent.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer err_no;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String web_player_scm_version;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String web_player_sdk_url;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String data_format_version;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String env;
    /**
     * The only field without an empty default, so it stays null when tag 255 is absent. Tag 255
     * needs a two-byte field key ((255 << 3) | 2 = 2042), whereas tags 1 to 6 fit in one byte.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
            tag = 255
    )
    public final ResponseExtra extra;

    public GetWebPlayerSdkResponse(Integer err_no, String err_tips, String web_player_scm_version, String web_player_sdk_url, String data_format_version, String env, ResponseExtra extra) {
        // Same as the full constructor with no unknown fields.
        this(err_no, err_tips, web_player_scm_version, web_player_sdk_url, data_format_version, env, extra, ByteString.EMPTY);
    }

    /**
     * Stores every reference as given, with no null checks.
     */
    public GetWebPlayerSdkResponse(Integer err_no, String err_tips, String web_player_scm_version, String web_player_sdk_url, String data_format_version, String env, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.web_player_scm_version = web_player_scm_version;
        this.web_player_sdk_url = web_player_sdk_url;
        this.data_format_version = data_format_version;
        this.env = env;
        this.extra = extra;
    }

    @Override
    public ResponseBuilder newBuilder() {
        // A supported proxy result replaces the whole body; otherwise each field is copied into a
        // new builder.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28501);
        if (proxyResult.isSupported) {
            return (ResponseBuilder) proxyResult.result;
        } else {
            ResponseBuilder builder = new ResponseBuilder();
            builder.errNo = this.err_no;
            builder.errTips = this.err_tips;
            builder.webPlayerScmVersion = this.web_player_scm_version;
            builder.webPlayerSdkUrl = this.web_player_sdk_url;
            builder.dataFormatVersion = this.data_format_version;
            builder.env = this.env;
            // The builder gets the same ResponseExtra object, not a new one.
            builder.extra = this.extra;
            // Keeping the unknown fields means a message rebuilt from this builder still carries
            // bytes this class could not interpret.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28502);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetWebPlayerSdkResponse)) {
            return false;
        } else {
            GetWebPlayerSdkResponse o = (GetWebPlayerSdkResponse) other;
            // All seven fields and the unknown fields must match; extra is compared through its
            // own equals, and two nulls count as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.err_no, o.err_no) || !Internal.equals(this.err_tips, o.err_tips) || !Internal.equals(this.web_player_scm_version, o.web_player_scm_version) || !Internal.equals(this.web_player_sdk_url, o.web_player_sdk_url) || !Internal.equals(this.data_format_version, o.data_format_version) || !Internal.equals(this.env, o.env) || !Internal.equals(this.extra, o.extra) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28503);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // this.hashCode is the inherited cache, with 0 meaning "not computed", so a true hash
            // of 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                int result1 = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash, or 0 for null, with
                // int overflow wrapping; for example an unknown-field hash of 1 and err_no 5 give
                // 1*37 + 5 = 42, then a null err_tips gives 42*37 = 1554.
                result1 = result1 * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result1 = result1 * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result1 = result1 * 37 + (this.web_player_scm_version != null ? this.web_player_scm_version.hashCode() : 0);
                result1 = result1 * 37 + (this.web_player_sdk_url != null ? this.web_player_sdk_url.hashCode() : 0);
                result1 = result1 * 37 + (this.data_format_version != null ? this.data_format_version.hashCode() : 0);
                result1 = result1 * 37 + (this.env != null ? this.env.hashCode() : 0);
                result1 = result1 * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result1;
                return result1;
            } else {
                return result;
            }
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28504);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field gets a ", " prefix that the final replace turns into the header,
            // so err_no 0 and env "x" alone give GetWebPlayerSdkResponse{err_no=0, env=x}; extra
            // is printed through its own toString.
            StringBuilder builder = new StringBuilder();
            if (this.err_no != null) {
                builder.append(", err_no=");
                builder.append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=");
                builder.append(this.err_tips);
            }

            if (this.web_player_scm_version != null) {
                builder.append(", web_player_scm_version=");
                builder.append(this.web_player_scm_version);
            }

            if (this.web_player_sdk_url != null) {
                builder.append(", web_player_sdk_url=");
                builder.append(this.web_player_sdk_url);
            }

            if (this.data_format_version != null) {
                builder.append(", data_format_version=");
                builder.append(this.data_format_version);
            }

            if (this.env != null) {
                builder.append(", env=");
                builder.append(this.env);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            return builder.replace(0, 2, "GetWebPlayerSdkResponse{").append('}').toString();
        }
    }

    /**
     * Binary codec for the response; encodedSize and encode must cover the same tags in step, or
     * the length prefix written before a nested copy will not match its bytes.
     */
    private static final class ResponseAdapter extends ProtoAdapter<GetWebPlayerSdkResponse> {
        public static ChangeQuickRedirect adapterRedirect;

        public ResponseAdapter() {
            // LENGTH_DELIMITED means that when nested, this message is written with a length
            // prefix.
            super(FieldEncoding.LENGTH_DELIMITED, GetWebPlayerSdkResponse.class);
        }

        public int encodedSize(GetWebPlayerSdkResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 28506);
            // Adds the tag-plus-value size of each field, including the two-byte key, the length
            // prefix and the body of a non-null extra, then the length of the unknown bytes; null
            // fields add 0.
            return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.web_player_scm_version) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.web_player_sdk_url) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.data_format_version) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.env) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetWebPlayerSdkResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 28507).isSupported) {
                // Fields go out in ascending tag order, and a null field writes nothing.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.web_player_scm_version);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.web_player_sdk_url);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.data_format_version);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.env);
                // A non-null extra is written by its own adapter as a length-prefixed nested
                // message under tag 255.
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // The unknown bytes go last, unchanged, so tags this class does not know survive a
                // decode and encode round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public GetWebPlayerSdkResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 28508);
            if (proxyResult.isSupported) {
                return (GetWebPlayerSdkResponse) proxyResult.result;
            } else {
                ResponseBuilder builder = new ResponseBuilder();
                // The token from beginMessage is required by endMessageAndGetUnknownFields to
                // close the message and collect the skipped fields.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // At the end of the message, fields never seen keep the builder defaults: 0,
                    // empty strings and a null extra.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildResponse();
                    }

                    switch (tag) {
                        case 1:
                            // A negative int32 arrives as a ten-byte varint, and INT32 narrows it
                            // back to an int.
                            builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setWebPlayerScmVersion(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setWebPlayerSdkUrl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setDataFormatVersion(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.setEnv(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 255:
                            // If tag 255 appears again, the later extra replaces the earlier one
                            // instead of merging with it.
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            break;
                        default:
                            // The reader buffers unrecognised tags and returns them as unknown
                            // fields when the message ends.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public GetWebPlayerSdkResponse redact(GetWebPlayerSdkResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 28509);
            if (proxyResult.isSupported) {
                return (GetWebPlayerSdkResponse) proxyResult.result;
            } else {
                ResponseBuilder builder = value.newBuilder();
                // Only extra is redacted, through its own adapter; the six scalar fields are
                // copied unchanged, and the unknown fields are dropped just below.
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    /**
     * Mutable staging used by decode and newBuilder; errNo starts at 0 and the strings at "",
     * matching the DEFAULT constants, while extra starts null.
     */
    public static final class ResponseBuilder extends Builder<GetWebPlayerSdkResponse, GetWebPlayerSdkResponse.ResponseBuilder> {
        public static ChangeQuickRedirect builderRedirect;
        public Integer errNo = 0;
        public String errTips = "";
        public String webPlayerScmVersion = "";
        public String webPlayerSdkUrl = "";
        public String dataFormatVersion = "";
        public String env = "";
        public ResponseExtra extra;

        public ResponseBuilder() {
        }

        public GetWebPlayerSdkResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 28505);
            // Passes all seven field values and the accumulated unknown fields to the full
            // constructor.
            return proxyResult.isSupported ? (GetWebPlayerSdkResponse) proxyResult.result : new GetWebPlayerSdkResponse(this.errNo, this.errTips, this.webPlayerScmVersion, this.webPlayerSdkUrl, this.dataFormatVersion, this.env, this.extra, super.buildUnknownFields());
        }

        /**
         * Accepts null without a check; a null err_no then reaches the message and is skipped when
         * encoding.
         */
        public ResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public ResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public ResponseBuilder setWebPlayerScmVersion(String webPlayerScmVersion) {
            this.webPlayerScmVersion = webPlayerScmVersion;
            return this;
        }

        public ResponseBuilder setWebPlayerSdkUrl(String webPlayerSdkUrl) {
            this.webPlayerSdkUrl = webPlayerSdkUrl;
            return this;
        }

        public ResponseBuilder setDataFormatVersion(String dataFormatVersion) {
            this.dataFormatVersion = dataFormatVersion;
            return this;
        }

        public ResponseBuilder setEnv(String env) {
            this.env = env;
            return this;
        }

        /**
         * Stores the reference as given; passing null leaves tag 255 out of the encoded bytes.
         */
        public ResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Meets the base Builder contract by delegating, so build() and buildResponse() share the
         * same proxy check.
         */
        public GetWebPlayerSdkResponse build() {
            return this.buildResponse();
        }
    }
}
