/*
 * Holds one sticker resource as an immutable Wire protobuf message and converts it to and from the
 * wire format and Android parcels. The message has a URL, a description, a suffix enum and an
 * optional nested unzip-info message. The nested adapter decodes by filling a builder tag by tag.
 * It encodes the fields in tag order 1, 2, 3, 11, followed by any unknown bytes kept from
 * decoding, and computeSize must stay in step with that order. Instances come from the
 * constructors or from the builder, whose defaults match the DEFAULT_ constants. Most methods
 * first ask the Robust PatchProxy for a patched result and run their own body only when it reports
 * none.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.StickerResourceSuffixType;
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

public final class TeacherStickerResource extends AndroidMessage<TeacherStickerResource, TeacherStickerResource.TeacherStickerResourceBuilder> {
    /**
     * Shared codec for this message type; it is assigned in the static block before CREATOR
     * because newCreator is given it and parcels through its encoding.
     */
    public static final ProtoAdapter<TeacherStickerResource> ADAPTER;

    public static final Parcelable.Creator<TeacherStickerResource> CREATOR;

    public static final String DEFAULT_DESCRIPTION = "";

    /**
     * Default for suffix_type, set in the static block to StickerResourceSuffixUnknown, the same
     * value the builder starts with.
     */
    public static final StickerResourceSuffixType DEFAULT_SUFFIX_TYPE;

    public static final String DEFAULT_URL = "";

    private static final long serialVersionUID = 0L;

    /**
     * Passed to each PatchProxy.proxy call in the outer class's methods; the inner adapter and
     * builder each keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String description;

    @WireField(
            adapter = "com.edu.daliai.middle.common.StickerResourceSuffixType#ADAPTER",
            tag = 3
    )
    public final StickerResourceSuffixType suffix_type;

    /**
     * Nested message with no default: it stays null when tag 11 is absent from decoded input,
     * unlike the string and enum fields, which the builder pre-fills.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.cms.TeacherStickerResourceUnzipInfo#ADAPTER",
            tag = 11
    )
    public final TeacherStickerResourceUnzipInfo sticker_resource_unzip_info;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String url;

    static {
        ADAPTER = new TeacherStickerResourceAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SUFFIX_TYPE = StickerResourceSuffixType.StickerResourceSuffixUnknown;
    }

    /**
     * Convenience constructor for messages with no unknown fields; it does not substitute
     * defaults, so null arguments stay null.
     */
    public TeacherStickerResource(String url, String description, StickerResourceSuffixType suffixType, TeacherStickerResourceUnzipInfo stickerResourceUnzipInfo) {
        this(url, description, suffixType, stickerResourceUnzipInfo, ByteString.EMPTY);
    }

    public TeacherStickerResource(String url, String description, StickerResourceSuffixType suffixType, TeacherStickerResourceUnzipInfo stickerResourceUnzipInfo, ByteString unknownFields) {
        // The superclass keeps ADAPTER and the unknown bytes, which equality, hashing, size and
        // encoding all read later.
        super(ADAPTER, unknownFields);
        this.url = url;
        this.description = description;
        this.suffix_type = suffixType;
        this.sticker_resource_unzip_info = stickerResourceUnzipInfo;
    }

    /**
     * Copies all four fields and the unknown bytes into a fresh builder, so editing and rebuilding
     * keeps data from tags this class does not know.
     */
    public TeacherStickerResourceBuilder newBuilder() {
        // Robust hot-fix hook: a loaded patch may replace this method's body
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28115);
        if (result.isSupported) {
            return (TeacherStickerResourceBuilder) result.result;
        } else {
            TeacherStickerResourceBuilder builder = new TeacherStickerResourceBuilder();
            builder.url = this.url;
            builder.description = this.description;
            builder.suffixType = this.suffix_type;
            builder.stickerResourceUnzipInfo = this.sticker_resource_unzip_info;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28116);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof TeacherStickerResource)) {
            return false;
        } else {
            TeacherStickerResource resource = (TeacherStickerResource) other;
            // Unknown bytes count too, so two resources with equal fields but different
            // unrecognized data are not equal; Internal.equals treats two nulls as equal.
            if (!this.unknownFields().equals(resource.unknownFields()) || !Internal.equals(this.url, resource.url) || !Internal.equals(this.description, resource.description) || !Internal.equals(this.suffix_type, resource.suffix_type) || !Internal.equals(this.sticker_resource_unzip_info, resource.sticker_resource_unzip_info)) {
                return false;
            }
            return true;
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28117);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The inherited hashCode field caches the result, and 0 means not yet computed, so a
            // value whose hash really is 0 is recomputed on each call.
            int cached = this.hashCode;
            int hash = cached;
            if (cached == 0) {
                int unknownFieldsHash = this.unknownFields().hashCode();
                String text = this.url;
                int unzipInfoHash = 0;
                int urlHash;
                if (text != null) {
                    urlHash = text.hashCode();
                } else {
                    urlHash = 0;
                }

                text = this.description;
                int descriptionHash;
                if (text != null) {
                    descriptionHash = text.hashCode();
                } else {
                    descriptionHash = 0;
                }

                StickerResourceSuffixType suffixType = this.suffix_type;
                int suffixTypeHash;
                if (suffixType != null) {
                    suffixTypeHash = suffixType.hashCode();
                } else {
                    suffixTypeHash = 0;
                }

                TeacherStickerResourceUnzipInfo unzipInfo = this.sticker_resource_unzip_info;
                if (unzipInfo != null) {
                    unzipInfoHash = unzipInfo.hashCode();
                }

                // Folds the hashes with multiplier 37 in field order, with null fields counting as
                // 0 and int overflow wrapping; for example, unknown hash 1 and field hashes 2, 3,
                // 4, 5 give (((1*37+2)*37+3)*37+4)*37+5 = 1979727.
                hash = (((unknownFieldsHash * 37 + urlHash) * 37 + descriptionHash) * 37 + suffixTypeHash) * 37 + unzipInfoHash;
                this.hashCode = hash;
            }

            return hash;
        }
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28118);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each non-null field adds a piece that starts with ", ", and null fields are left out
            // entirely.
            if (this.url != null) {
                StringBuilder field = new StringBuilder();
                field.append(", url=");
                field.append(this.url);
                builder.append(field.toString());
            }

            if (this.description != null) {
                StringBuilder field = new StringBuilder();
                field.append(", description=");
                field.append(this.description);
                builder.append(field.toString());
            }

            if (this.suffix_type != null) {
                StringBuilder field = new StringBuilder();
                field.append(", suffix_type=");
                field.append(this.suffix_type);
                builder.append(field.toString());
            }

            if (this.sticker_resource_unzip_info != null) {
                StringBuilder field = new StringBuilder();
                field.append(", sticker_resource_unzip_info=");
                field.append(this.sticker_resource_unzip_info);
                builder.append(field.toString());
            }

            // Overwrites the first two characters, the leading ", ", with the class prefix, so url
            // "a" alone gives TeacherStickerResource{url=a}; when every field is null the builder
            // is empty, replace clamps the end to length 0, and the result is
            // TeacherStickerResource{}.
            StringBuilder text = builder.replace(0, 2, "TeacherStickerResource{");
            text.append('}');
            return text.toString();
        }
    }

    private static final class TeacherStickerResourceAdapter extends ProtoAdapter<TeacherStickerResource> {
        public static ChangeQuickRedirect changeQuickRedirect;

        TeacherStickerResourceAdapter() {
            // Declares the message length-delimited so it can be nested inside other messages.
            super(FieldEncoding.LENGTH_DELIMITED, TeacherStickerResource.class);
        }

        /**
         * Wire's size entry point; it just forwards to computeSize, where the patch hook lives.
         */
        @Override
        public int encodedSize(TeacherStickerResource value) {
            return computeSize(value);
        }

        public int computeSize(TeacherStickerResource value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28120);
            // Adds the tagged size of each field plus the raw unknown bytes; this must match what
            // encode writes, field for field, or the length prefixes of enclosing messages would
            // be wrong.
            return result.isSupported ? (Integer) result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) + StickerResourceSuffixType.ADAPTER.encodedSizeWithTag(3, value.suffix_type) + TeacherStickerResourceUnzipInfo.ADAPTER.encodedSizeWithTag(11, value.sticker_resource_unzip_info) + value.unknownFields().size();
        }

        public TeacherStickerResource decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28122);
            if (result.isSupported) {
                return (TeacherStickerResource) result.result;
            } else {
                // Starts from builder defaults, so tags missing from the input leave url and
                // description as empty strings and suffix_type as StickerResourceSuffixUnknown.
                TeacherStickerResourceBuilder builder = new TeacherStickerResourceBuilder();
                // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
                // to close this message's bounds.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once the message's bytes are used up; the unknown fields
                    // gathered by readUnknownField are then attached before building.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildResource();
                    }

                    // A repeated tag simply overwrites the earlier value, so the last occurrence
                    // wins.
                    switch(tag) {
                    case 1:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setDescription(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        try {
                            builder.setSuffixType(StickerResourceSuffixType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // keep an unrecognized enum value as an unknown field
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 11:
                        builder.setStickerResourceUnzipInfo(TeacherStickerResourceUnzipInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are recorded rather than dropped, so re-encoding keeps
                        // them.
                        reader.readUnknownField(tag);
                    }
                }
            }
        }

        public void encode(ProtoWriter writer, TeacherStickerResource value) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28121);
            if (!result.isSupported) {
                // Writes fields in tag order 1, 2, 3, 11, then appends the preserved unknown bytes
                // unchanged, including any unrecognized suffix value captured by decode.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
                StickerResourceSuffixType.ADAPTER.encodeWithTag(writer, 3, value.suffix_type);
                TeacherStickerResourceUnzipInfo.ADAPTER.encodeWithTag(writer, 11, value.sticker_resource_unzip_info);
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Returns a copy with the nested unzip info redacted through its own adapter and all
         * unknown bytes dropped; url, description and suffix_type are copied unchanged.
         */
        public TeacherStickerResource redact(TeacherStickerResource value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28123);
            if (result.isSupported) {
                return (TeacherStickerResource) result.result;
            } else {
                TeacherStickerResourceBuilder builder = value.newBuilder();
                // The null check is needed because there is nothing to redact when tag 11 was
                // absent.
                if (builder.stickerResourceUnzipInfo != null) {
                    builder.stickerResourceUnzipInfo = TeacherStickerResourceUnzipInfo.ADAPTER.redact(builder.stickerResourceUnzipInfo);
                }

                builder.clearUnknownFields();
                return builder.buildResource();
            }
        }
    }

    /**
     * Mutable staging object whose public fields can be set directly or through the chaining
     * setters; buildResource turns them into an immutable message.
     */
    public static final class TeacherStickerResourceBuilder extends Message.Builder<TeacherStickerResource, TeacherStickerResourceBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String description;

        public TeacherStickerResourceUnzipInfo stickerResourceUnzipInfo;

        public StickerResourceSuffixType suffixType;

        public String url;

        /**
         * Pre-fills the same values as DEFAULT_URL, DEFAULT_DESCRIPTION and DEFAULT_SUFFIX_TYPE,
         * and leaves stickerResourceUnzipInfo null.
         */
        public TeacherStickerResourceBuilder() {
            this.url = "";
            this.description = "";
            this.suffixType = StickerResourceSuffixType.StickerResourceSuffixUnknown;
        }

        /**
         * Message.Builder's build entry point, routed through buildResource so that a patch of
         * that method also covers this call.
         */
        public TeacherStickerResource build() {
            return this.buildResource();
        }

        public TeacherStickerResource buildResource() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28119);
            // Hands over the accumulated unknown bytes from buildUnknownFields together with the
            // current field values; nothing is validated, so fields set to null stay null.
            return result.isSupported ? (TeacherStickerResource) result.result : new TeacherStickerResource(this.url, this.description, this.suffixType, this.stickerResourceUnzipInfo, super.buildUnknownFields());
        }

        public TeacherStickerResourceBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public TeacherStickerResourceBuilder setStickerResourceUnzipInfo(TeacherStickerResourceUnzipInfo stickerResourceUnzipInfo) {
            this.stickerResourceUnzipInfo = stickerResourceUnzipInfo;
            return this;
        }

        public TeacherStickerResourceBuilder setSuffixType(StickerResourceSuffixType suffixType) {
            this.suffixType = suffixType;
            return this;
        }

        public TeacherStickerResourceBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
