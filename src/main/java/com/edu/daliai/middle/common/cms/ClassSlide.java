/*
 * Immutable protobuf message holding a slide's id, version and status, paired with a Wire adapter
 * for fields 1 to 3 and a builder that supplies defaults. Decoding fills a fresh builder tag by
 * tag and builds the message at the end; newBuilder goes the other way, copying fields and unknown
 * bytes back into a builder. Unknown fields met while decoding stay on the message, are written
 * again on encode and count in equals and hashCode. The message and adapter methods and
 * buildClassSlide first ask the patch proxy; when it reports a supported result, that result is
 * returned and the normal body is skipped.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ClassSlideStatus;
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

public final class ClassSlide
        extends AndroidMessage<ClassSlide, ClassSlide.ClassSlideBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The CREATOR below is built from this adapter, so parcelling a slide uses the same encoding
     * as decode and encode.
     */
    public static final ProtoAdapter<ClassSlide> ADAPTER = new ClassSlideAdapter();
    public static final Parcelable.Creator<ClassSlide> CREATOR = com.squareup.wire.AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * These match the values a fresh ClassSlideBuilder starts with, so a decoded message missing a
     * field carries the same value; the constructors do not substitute them for a null argument.
     */
    public static final String DEFAULT_SLIDE_ID = "";
    public static final Integer DEFAULT_SLIDE_VERSION = 0;
    public static final ClassSlideStatus DEFAULT_SLIDE_STATUS = ClassSlideStatus.ClassSlideStatusUnknown;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String slide_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer slide_version;
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.ClassSlideStatus#ADAPTER"
    )
    public final ClassSlideStatus slide_status;

    /**
     * Uses empty unknown bytes, so the message re-encodes to only its three known fields.
     */
    public ClassSlide(String slide_id, Integer slide_version, ClassSlideStatus slide_status) {
        this(slide_id, slide_version, slide_status, ByteString.EMPTY);
    }

    public ClassSlide(String slide_id, Integer slide_version, ClassSlideStatus slide_status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.slide_id = slide_id;
        this.slide_version = slide_version;
        this.slide_status = slide_status;
    }

    /**
     * Copies all three fields and the unknown bytes, so building the returned builder unchanged
     * gives a message equal to this one.
     */
    public ClassSlide.ClassSlideBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27767);
        if (proxyResult.isSupported) {
            return (ClassSlideBuilder)proxyResult.result;
        } else {
            ClassSlide.ClassSlideBuilder builder = new ClassSlide.ClassSlideBuilder();
            builder.slideId = this.slide_id;
            builder.slideVersion = this.slide_version;
            builder.slideStatus = this.slide_status;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        boolean equal;
        compare: {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27768);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            } else if (other == this) {
                equal = true;
            } else {
                if (other instanceof ClassSlide) {
                    ClassSlide o = (ClassSlide)other;
                    // Unknown bytes are compared first: two slides with the same id, version and
                    // status but different unknown fields are not equal. Internal.equals treats
                    // two nulls as equal.
                    if (this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.slide_id, o.slide_id) && Internal.equals(this.slide_version, o.slide_version) && Internal.equals(this.slide_status, o.slide_status)) {
                        equal = true;
                        break compare;
                    }
                }

                equal = false;
            }
        }

        return equal;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27769);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The cache is the inherited hashCode field, where 0 means not yet computed; a message
            // whose hash really is 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash, null counting as 0.
                // With unknown-field hash u, slide_id hashing to 5 and the other two null, the
                // result is (u*37+5)*37*37.
                result = result * 37 + (this.slide_id != null ? this.slide_id.hashCode() : 0);
                result = result * 37 + (this.slide_version != null ? this.slide_version.hashCode() : 0);
                result = result * 37 + (this.slide_status != null ? this.slide_status.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27770);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each present field is written with a leading ", " so the first two characters can be
            // swapped for the class name at the end.
            if (this.slide_id != null) {
                builder.append(", slide_id=");
                builder.append(this.slide_id);
            }

            if (this.slide_version != null) {
                builder.append(", slide_version=");
                builder.append(this.slide_version);
            }

            if (this.slide_status != null) {
                builder.append(", slide_status=");
                builder.append(this.slide_status);
            }

            // With only slide_id "a", the text ", slide_id=a" becomes "ClassSlide{slide_id=a}". If
            // every field is null the builder is empty, replace only inserts, and the result is
            // "ClassSlide{}".
            return builder.replace(0, 2, "ClassSlide{").append('}').toString();
        }
    }

    private static final class ClassSlideAdapter
            extends ProtoAdapter<ClassSlide> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClassSlideAdapter() {
            // LENGTH_DELIMITED because the message travels as a length-prefixed byte block when
            // nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, ClassSlide.class);
        }

        public int encodedSize(ClassSlide value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27772);
            // The sum of each field's tagged size plus the raw unknown bytes; it must add up to
            // exactly what encode writes, because the length prefix of a nested message is taken
            // from it.
            return proxyResult.isSupported ? (Integer)proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.slide_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.slide_version) + ClassSlideStatus.ADAPTER.encodedSizeWithTag(3, value.slide_status) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClassSlide value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27773).isSupported) {
                // Fields go out in tag order 1, 2, 3, then the unknown bytes are appended
                // unchanged, so fields this class does not know survive a decode and encode round
                // trip.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.slide_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.slide_version);
                ClassSlideStatus.ADAPTER.encodeWithTag(writer, 3, value.slide_status);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ClassSlide decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27774);
            if (proxyResult.isSupported) {
                return (ClassSlide)proxyResult.result;
            } else {
                ClassSlide.ClassSlideBuilder builder = new ClassSlide.ClassSlideBuilder();
                // The token is needed by endMessageAndGetUnknownFields to close this same message
                // and hand back the unknown fields read inside it.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int tag;
                        // nextTag gives -1 once this message's bytes are used up. A tag seen twice
                        // just overwrites the builder's earlier value, so the last one wins.
                        if ((tag = reader.nextTag()) != -1) {
                            switch(tag) {
                                case 1:
                                    builder.setSlideId(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 2:
                                    builder.setSlideVersion(ProtoAdapter.INT32.decode(reader));
                                    break;
                                case 3:
                                    try {
                                        // A status number the enum does not define throws; its raw
                                        // value is kept as an unknown varint under tag 3 so encode
                                        // writes it back, while slide_status keeps its default.
                                        builder.setSlideStatus(ClassSlideStatus.ADAPTER.decode(reader));
                                    } catch (EnumConstantNotFoundException e) {
                                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                    }
                                    break;
                                default:
                                    // The reader records skipped tags itself, which is why they
                                    // come back from endMessageAndGetUnknownFields.
                                    reader.readUnknownField(tag);
                            }

                        } else {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildClassSlide();
                        }
                    }
                }
            }
        }

        public ClassSlide redact(ClassSlide value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27775);
            if (proxyResult.isSupported) {
                return (ClassSlide)proxyResult.result;
            } else {
                // Only the unknown bytes are dropped; no field here is marked redacted, so id,
                // version and status are all kept.
                ClassSlide.ClassSlideBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildClassSlide();
            }
        }
    }

    /**
     * Starts with an empty id, version 0 and an unknown status, so a slide decoded from bytes
     * lacking a field gets those values rather than null; the setters accept null and pass it
     * through.
     */
    public static final class ClassSlideBuilder
            extends Message.Builder<ClassSlide, ClassSlide.ClassSlideBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String slideId = "";
        public Integer slideVersion = 0;
        public ClassSlideStatus slideStatus;

        public ClassSlideBuilder() {
            this.slideStatus = ClassSlideStatus.ClassSlideStatusUnknown;
        }

        /**
         * Gives the same result as buildClassSlide, which is the method that consults the patch
         * proxy.
         */
        public ClassSlide build() {
            return this.buildClassSlide();
        }

        public ClassSlide.ClassSlideBuilder setSlideId(String slideId) {
            this.slideId = slideId;
            return this;
        }

        public ClassSlide.ClassSlideBuilder setSlideVersion(Integer slideVersion) {
            this.slideVersion = slideVersion;
            return this;
        }

        public ClassSlide.ClassSlideBuilder setSlideStatus(ClassSlideStatus slideStatus) {
            this.slideStatus = slideStatus;
            return this;
        }

        public ClassSlide buildClassSlide() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27771);
            // Unknown fields gathered through addUnknownField and addUnknownFields are fixed into
            // the new message here.
            return proxyResult.isSupported ? (ClassSlide)proxyResult.result : new ClassSlide(this.slideId, this.slideVersion, this.slideStatus, super.buildUnknownFields());
        }
    }
}
