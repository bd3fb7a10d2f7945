/*
 * Holds the two URLs of an unzipped sticker resource, a config JSON and an MP4, as an immutable
 * Wire protobuf message, and converts it to and from the wire format and Android parcels. It is
 * the nested tag-11 field of TeacherStickerResource, whose adapter calls this class's ADAPTER to
 * size, encode, decode and redact it. Decoding fills a builder pre-set to empty strings, reads
 * tags 1 and 2, and keeps any other tag as unknown bytes. Encoding writes tags 1 and 2 and then
 * those bytes, and computeSize mirrors that order. Most methods first ask the Robust PatchProxy
 * for a patched result and fall back to their own body.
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

public final class TeacherStickerResourceUnzipInfo extends AndroidMessage<TeacherStickerResourceUnzipInfo, TeacherStickerResourceUnzipInfo.TeacherStickerResourceUnzipInfoBuilder> {
    /**
     * Shared codec; it is set before CREATOR in the static block because newCreator takes it.
     */
    public static final ProtoAdapter<TeacherStickerResourceUnzipInfo> ADAPTER;

    public static final Parcelable.Creator<TeacherStickerResourceUnzipInfo> CREATOR;

    public static final String DEFAULT_CONFIG_JSON_URL = "";

    public static final String DEFAULT_MP4_URL = "";

    private static final long serialVersionUID = 0L;

    /**
     * Passed to the PatchProxy.proxy calls of the outer class's methods; the adapter and builder
     * each have a field of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String config_json_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String mp4_url;

    static {
        ADAPTER = new TeacherStickerResourceUnzipInfoAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Creates a message with no unknown fields; null arguments are stored as given, not replaced
     * by the empty-string defaults.
     */
    public TeacherStickerResourceUnzipInfo(String configJsonUrl, String mp4Url) {
        this(configJsonUrl, mp4Url, ByteString.EMPTY);
    }

    public TeacherStickerResourceUnzipInfo(String configJsonUrl, String mp4Url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.config_json_url = configJsonUrl;
        this.mp4_url = mp4Url;
    }

    /**
     * Copies both URLs and the unknown bytes into a new builder, so a rebuilt message keeps tags
     * this class does not read.
     */
    public TeacherStickerResourceUnzipInfoBuilder newBuilder() {
        // Robust hot-fix hook: a loaded patch may replace this method's body
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28124);
        if (result.isSupported) {
            return (TeacherStickerResourceUnzipInfoBuilder) result.result;
        } else {
            TeacherStickerResourceUnzipInfoBuilder builder = new TeacherStickerResourceUnzipInfoBuilder();
            builder.configJsonUrl = this.config_json_url;
            builder.mp4Url = this.mp4_url;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28125);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof TeacherStickerResourceUnzipInfo)) {
            return false;
        } else {
            TeacherStickerResourceUnzipInfo info = (TeacherStickerResourceUnzipInfo) other;
            // Returns false if the unknown bytes differ or either URL differs; Internal.equals
            // lets two null URLs match.
            return !this.unknownFields().equals(info.unknownFields()) || !Internal.equals(this.config_json_url, info.config_json_url) || !Internal.equals(this.mp4_url, info.mp4_url) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28126);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The inherited hashCode field is the cache, with 0 meaning not computed, so a true
            // hash of 0 is recomputed on each call.
            int cached = this.hashCode;
            int hash = cached;
            if (cached == 0) {
                int unknownFieldsHash = this.unknownFields().hashCode();
                String text = this.config_json_url;
                int mp4UrlHash = 0;
                int configJsonUrlHash;
                if (text != null) {
                    configJsonUrlHash = text.hashCode();
                } else {
                    configJsonUrlHash = 0;
                }

                text = this.mp4_url;
                if (text != null) {
                    mp4UrlHash = text.hashCode();
                }

                // Combines with multiplier 37, with nulls counting as 0: unknown hash 1 with URL
                // hashes 2 and 3 gives (1*37+2)*37+3 = 1446, and int overflow wraps for large
                // values.
                hash = (unknownFieldsHash * 37 + configJsonUrlHash) * 37 + mp4UrlHash;
                this.hashCode = hash;
            }

            return hash;
        }
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28127);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Only non-null fields appear, each prefixed with ", ".
            if (this.config_json_url != null) {
                StringBuilder field = new StringBuilder();
                field.append(", config_json_url=");
                field.append(this.config_json_url);
                builder.append(field.toString());
            }

            if (this.mp4_url != null) {
                StringBuilder field = new StringBuilder();
                field.append(", mp4_url=");
                field.append(this.mp4_url);
                builder.append(field.toString());
            }

            // Replaces the leading ", " with the class-name prefix, giving for example
            // TeacherStickerResourceUnzipInfo{mp4_url=x} when only mp4_url is set; with both
            // fields null, the empty builder yields TeacherStickerResourceUnzipInfo{}.
            StringBuilder text = builder.replace(0, 2, "TeacherStickerResourceUnzipInfo{");
            text.append('}');
            return text.toString();
        }
    }

    private static final class TeacherStickerResourceUnzipInfoAdapter extends ProtoAdapter<TeacherStickerResourceUnzipInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        TeacherStickerResourceUnzipInfoAdapter() {
            // Length-delimited, which lets TeacherStickerResource embed it under tag 11.
            super(FieldEncoding.LENGTH_DELIMITED, TeacherStickerResourceUnzipInfo.class);
        }

        @Override
        public int encodedSize(TeacherStickerResourceUnzipInfo value) {
            return computeSize(value);
        }

        /**
         * Sums both tagged strings plus the unknown bytes; this must agree with encode, or the
         * length prefix written by the enclosing message would be off.
         */
        public int computeSize(TeacherStickerResourceUnzipInfo value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28129);
            return result.isSupported ? (Integer) result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_json_url) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mp4_url) + value.unknownFields().size();
        }

        public TeacherStickerResourceUnzipInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28131);
            if (result.isSupported) {
                return (TeacherStickerResourceUnzipInfo) result.result;
            } else {
                // Builder defaults mean a missing tag decodes as an empty string rather than null.
                TeacherStickerResourceUnzipInfoBuilder builder = new TeacherStickerResourceUnzipInfoBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message's bytes; the token from beginMessage then
                    // closes it and returns the unknown fields seen.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildUnzipInfo();
                    }

                    // Tag 2 sets mp4Url, tag 1 sets configJsonUrl, and anything else is kept as an
                    // unknown field; a repeated tag overwrites the earlier value.
                    if (tag != 1) {
                        if (tag != 2) {
                            reader.readUnknownField(tag);
                        } else {
                            builder.setMp4Url(ProtoAdapter.STRING.decode(reader));
                        }
                    } else {
                        builder.setConfigJsonUrl(ProtoAdapter.STRING.decode(reader));
                    }
                }
            }
        }

        public void encode(ProtoWriter writer, TeacherStickerResourceUnzipInfo value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28130);
            if (!result.isSupported) {
                // Uses the same order computeSize counts: tag 1, tag 2, then the preserved unknown
                // bytes.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_json_url);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mp4_url);
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Both URLs are copied as they are; redaction only clears unknown bytes, since neither
         * field annotation marks it as redacted.
         */
        public TeacherStickerResourceUnzipInfo redact(TeacherStickerResourceUnzipInfo value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28132);
            if (result.isSupported) {
                return (TeacherStickerResourceUnzipInfo) result.result;
            } else {
                TeacherStickerResourceUnzipInfoBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildUnzipInfo();
            }
        }
    }

    public static final class TeacherStickerResourceUnzipInfoBuilder extends Message.Builder<TeacherStickerResourceUnzipInfo, TeacherStickerResourceUnzipInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String configJsonUrl;

        public String mp4Url;

        /**
         * Starts both URLs at empty strings, matching DEFAULT_CONFIG_JSON_URL and DEFAULT_MP4_URL.
         */
        public TeacherStickerResourceUnzipInfoBuilder() {
            this.configJsonUrl = "";
            this.mp4Url = "";
        }

        /**
         * Routed through buildUnzipInfo, so a patch there also applies to build().
         */
        public TeacherStickerResourceUnzipInfo build() {
            return this.buildUnzipInfo();
        }

        public TeacherStickerResourceUnzipInfo buildUnzipInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28128);
            // Combines the current URLs with the unknown bytes gathered via addUnknownFields;
            // nothing is validated, so null values pass through.
            return result.isSupported ? (TeacherStickerResourceUnzipInfo) result.result : new TeacherStickerResourceUnzipInfo(this.configJsonUrl, this.mp4Url, super.buildUnknownFields());
        }

        public TeacherStickerResourceUnzipInfoBuilder setConfigJsonUrl(String configJsonUrl) {
            this.configJsonUrl = configJsonUrl;
            return this;
        }

        public TeacherStickerResourceUnzipInfoBuilder setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
            return this;
        }
    }
}
