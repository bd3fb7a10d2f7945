/*
 * Defines an immutable Wire protobuf message with three string fields: file_cover on tag 1,
 * file_duration on tag 2 and tail_cover on tag 3. The private adapter writes these fields in tag
 * order, followed by any unknown bytes kept from decoding, and reads a stream back into a Builder.
 * With no nested messages, redaction only strips unknown fields. Instances normally come from
 * Builder.buildExtension, and newBuilder copies one back for changes. Methods that call
 * PatchProxy.proxy return the proxy's result instead of running their own body whenever that
 * result reports isSupported.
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

public final class MaterialFileExtension extends AndroidMessage<MaterialFileExtension, MaterialFileExtension.Builder> {
    /**
     * Static hook handed to every PatchProxy.proxy call made by the outer class's methods; nothing
     * in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<MaterialFileExtension> ADAPTER;
    public static final Parcelable.Creator<MaterialFileExtension> CREATOR;
    /**
     * These empty-string defaults match the Builder's initial values, so a field that was never
     * set is "" rather than null.
     */
    public static final String DEFAULT_FILE_DURATION = "";
    public static final String DEFAULT_FILE_COVER = "";
    public static final String DEFAULT_TAIL_COVER = "";
    private static final long serialVersionUID = 0;

    /**
     * Fields are declared out of tag order; size, write and read all follow tags 1, 2, 3, which
     * puts file_cover first.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String file_duration;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String file_cover;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String tail_cover;

    /**
     * Codec stored in ADAPTER and used by CREATOR; the ProtoAdapter overrides only delegate to
     * computeSize, write, read and redactMessage.
     */
    private static final class MaterialFileExtensionAdapter extends ProtoAdapter<MaterialFileExtension> {
        public static ChangeQuickRedirect quickRedirect;

        public MaterialFileExtensionAdapter() {
            // LENGTH_DELIMITED because an embedded message of this type is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MaterialFileExtension.class);
        }

        @Override
        public MaterialFileExtension decode(ProtoReader reader) throws IOException {
            return read(reader);
        }

        @Override
        public void encode(ProtoWriter writer, MaterialFileExtension value) throws IOException {
            write(writer, value);
        }

        @Override
        public int encodedSize(MaterialFileExtension value) {
            return computeSize(value);
        }

        @Override
        public MaterialFileExtension redact(MaterialFileExtension value) {
            return redactMessage(value);
        }

        public int computeSize(MaterialFileExtension materialFileExtension) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{materialFileExtension}, this, quickRedirect, false, 27948);
            // Total encoded length is each string's tagged size plus the unknown bytes; it has to
            // agree with what write emits, since an enclosing message's length prefix is taken
            // from it.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, materialFileExtension.file_cover) + ProtoAdapter.STRING.encodedSizeWithTag(2, materialFileExtension.file_duration) + ProtoAdapter.STRING.encodedSizeWithTag(3, materialFileExtension.tail_cover) + materialFileExtension.unknownFields().size();
        }

        public void write(ProtoWriter protoWriter, MaterialFileExtension materialFileExtension) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, materialFileExtension}, this, quickRedirect, false, 27949).isSupported) {
                return;
            }
            // Tags 1, 2 and 3 are written in that order, and then the unknown bytes from decoding
            // are appended so they survive re-encoding.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, materialFileExtension.file_cover);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, materialFileExtension.file_duration);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, materialFileExtension.tail_cover);
            protoWriter.writeBytes(materialFileExtension.unknownFields());
        }

        public MaterialFileExtension read(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, quickRedirect, false, 27950);
            if (proxy.isSupported) {
                return (MaterialFileExtension) proxy.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields once the
            // end is reached.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // A tag of -1 ends the message, and the unknown fields buffered by the reader are
                // attached before building.
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.buildExtension();
                }
                // Tag 1 sets the cover and tag 2 the duration. The inverted third test sends every
                // other tag to readUnknownField, leaving the final else for tag 3 only. A repeated
                // tag overwrites the earlier value.
                if (nextTag == 1) {
                    builder.setFileCover(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.setFileDuration(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 3) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.setTailCover(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        /**
         * The result of redact, which ADAPTER.redact returns.
         */
        public MaterialFileExtension redactMessage(MaterialFileExtension materialFileExtension) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{materialFileExtension}, this, quickRedirect, false, 27951);
            if (proxy.isSupported) {
                return (MaterialFileExtension) proxy.result;
            }
            // No field here is redacted, so the copy differs from the input only in having its
            // unknown fields cleared.
            Builder newBuilder = materialFileExtension.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildExtension();
        }
    }

    static {
        ADAPTER = new MaterialFileExtensionAdapter();
        // ADAPTER is assigned first because newCreator takes it as its argument.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Convenience form that starts with no unknown fields.
     */
    public MaterialFileExtension(String fileCover, String fileDuration, String tailCover) {
        this(fileCover, fileDuration, tailCover, ByteString.EMPTY);
    }

    public MaterialFileExtension(String fileCover, String fileDuration, String tailCover, ByteString byteString) {
        // The ByteString holds unknown fields, later returned by unknownFields() and re-emitted by
        // write.
        super(ADAPTER, byteString);
        this.file_cover = fileCover;
        this.file_duration = fileDuration;
        this.tail_cover = tailCover;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27943);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        Builder builder = new Builder();
        builder.fileCover = this.file_cover;
        builder.fileDuration = this.file_duration;
        builder.tailCover = this.tail_cover;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27944);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MaterialFileExtension)) {
            return false;
        }
        MaterialFileExtension materialFileExtension = (MaterialFileExtension) obj;
        // Equal only when the unknown bytes match as well as all three strings; Internal.equals is
        // used so that null fields can be compared.
        return unknownFields().equals(materialFileExtension.unknownFields()) && Internal.equals(this.file_cover, materialFileExtension.file_cover) && Internal.equals(this.file_duration, materialFileExtension.file_duration) && Internal.equals(this.tail_cover, materialFileExtension.tail_cover);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27945);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a hash that
        // comes out as 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the unknown fields' hash, then for each string multiplies by 37 and adds its
        // hash, or 0 when null; tail_cover is added last without a multiply.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.file_cover != null ? this.file_cover.hashCode() : 0)) * 37;
        String str = this.file_duration;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.tail_cover;
        int hashCode3 = hashCode2 + (str2 != null ? str2.hashCode() : 0);
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27946);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builder defaults are empty strings, so a default instance prints
        // "MaterialFileExtension{file_cover=, file_duration=, tail_cover=}"; the leading ", " of
        // the first entry is replaced by the class name and brace.
        StringBuilder sb = new StringBuilder();
        if (this.file_cover != null) {
            sb.append(", file_cover=");
            sb.append(this.file_cover);
        }
        if (this.file_duration != null) {
            sb.append(", file_duration=");
            sb.append(this.file_duration);
        }
        if (this.tail_cover != null) {
            sb.append(", tail_cover=");
            sb.append(this.tail_cover);
        }
        return sb.replace(0, 2, "MaterialFileExtension{").append('}').toString();
    }

    /**
     * A mutable builder whose public fields start as empty strings; setters store any value,
     * including null, and return this for chaining.
     */
    public static final class Builder extends Message.Builder<MaterialFileExtension, Builder> {
        public static ChangeQuickRedirect quickRedirect;

        public String fileCover = "";

        public String fileDuration = "";

        public String tailCover = "";

        public Builder setFileCover(String fileCover) {
            this.fileCover = fileCover;
            return this;
        }

        public Builder setFileDuration(String fileDuration) {
            this.fileDuration = fileDuration;
            return this;
        }

        public Builder setTailCover(String tailCover) {
            this.tailCover = tailCover;
            return this;
        }

        /**
         * Creates the message from the three builder fields plus any unknown fields added to the
         * builder; read and redactMessage end here.
         */
        public MaterialFileExtension buildExtension() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 27947);
            if (proxy.isSupported) {
                return (MaterialFileExtension) proxy.result;
            }
            return new MaterialFileExtension(this.fileCover, this.fileDuration, this.tailCover, super.buildUnknownFields());
        }

        @Override
        public MaterialFileExtension build() {
            return buildExtension();
        }
    }
}
