/*
 * Holds nine optional media attributes (height, width, format, duration, size, bitrate,
 * definition, logo type and codec type) as an immutable protobuf message that can also travel
 * through Android Parcels. PlayInfoMetaAdapter converts it to and from wire bytes. On decode it
 * feeds values into PlayInfoMetaBuilder, whose buildMessage creates the instance, and newBuilder
 * goes the other way to make copies. Bytes under tags it does not recognise are kept as
 * unknownFields and take part in encoding, equality and hashing. Most methods first call
 * PatchProxy.proxy and return its result instead of running their own body when isSupported is
 * set.
 */
package com.edu.daliai.middle.common;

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

public final class PlayInfoMeta extends AndroidMessage<PlayInfoMeta, PlayInfoMeta.PlayInfoMetaBuilder> {
    /**
     * The DEFAULT_ constants seed PlayInfoMetaBuilder's fields, so values never set on a builder
     * come out as 0, 0.0 or "" rather than null; the constructors do not apply them.
     */
    public static final String DEFAULT_CODEC_TYPE = "";
    public static final String DEFAULT_DEFINITION = "";
    public static final String DEFAULT_FORMAT = "";
    public static final String DEFAULT_LOGO_TYPE = "";
    /**
     * Passed to each PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * ADAPTER must be initialised before CREATOR, which is built from it; static fields run in
     * textual order, so moving CREATOR above this line would hand newCreator a null adapter.
     */
    public static final ProtoAdapter<PlayInfoMeta> ADAPTER = new PlayInfoMetaAdapter();
    public static final Parcelable.Creator<PlayInfoMeta> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Integer DEFAULT_HEIGHT = 0;
    /**
     * Width shares the height default and bitrate shares the size default; all are zero.
     */
    public static final Integer DEFAULT_WIDTH = DEFAULT_HEIGHT;
    public static final Double DEFAULT_DURATION = 0.0;
    public static final Long DEFAULT_SIZE = 0L;
    public static final Long DEFAULT_BITRATE = DEFAULT_SIZE;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 4)
    public final Double duration;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String codec_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long bitrate;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer height;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long size;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String logo_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String definition;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String format;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer width;

    /**
     * Convenience constructor for messages with no unknown fields; nulls passed here stay null,
     * unlike the builder's defaults.
     */
    public PlayInfoMeta(Integer height, Integer width, String format, Double duration, Long size, Long bitrate,
                        String definition, String logo_type, String codec_type) {
        this(height, width, format, duration, size, bitrate, definition, logo_type, codec_type, ByteString.EMPTY);
    }

    public PlayInfoMeta(Integer height, Integer width, String format, Double duration, Long size, Long bitrate,
                        String definition, String logo_type, String codec_type, ByteString unknownFields) {
        // super stores the adapter and the unknown bytes for the base message.
        super(ADAPTER, unknownFields);
        this.height = height;
        this.width = width;
        this.format = format;
        this.duration = duration;
        this.size = size;
        this.bitrate = bitrate;
        this.definition = definition;
        this.logo_type = logo_type;
        this.codec_type = codec_type;
    }

    @Override
    public PlayInfoMetaBuilder newBuilder() {
        // PatchProxy.proxy is asked first; the field copy below runs only when isSupported is
        // false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27095);
        if (result.isSupported) {
            return (PlayInfoMetaBuilder) result.result;
        }
        PlayInfoMetaBuilder playInfoMetaBuilder = new PlayInfoMetaBuilder();
        playInfoMetaBuilder.height = this.height;
        playInfoMetaBuilder.width = this.width;
        playInfoMetaBuilder.format = this.format;
        playInfoMetaBuilder.duration = this.duration;
        playInfoMetaBuilder.size = this.size;
        playInfoMetaBuilder.bitrate = this.bitrate;
        playInfoMetaBuilder.definition = this.definition;
        playInfoMetaBuilder.logo_type = this.logo_type;
        playInfoMetaBuilder.codec_type = this.codec_type;
        // Carries unknown fields over, so a message rebuilt from this builder encodes the same
        // bytes and stays equal to the original.
        playInfoMetaBuilder.addUnknownFields(unknownFields());
        return playInfoMetaBuilder;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 27096);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (o == this) {
            return true;
        } else {
            if (!(o instanceof PlayInfoMeta)) {
                return false;
            }
            PlayInfoMeta playInfoMeta = (PlayInfoMeta) o;
            // true ^ x is just !x. Unknown fields are compared first, then each field with
            // Internal.equals, which treats two nulls as equal, so a null field never equals a
            // field holding its default (for example width null versus 0).
            if (true ^ unknownFields().equals(playInfoMeta.unknownFields()) || !Internal.equals(this.height, playInfoMeta.height) || !Internal.equals(this.width, playInfoMeta.width) || !Internal.equals(this.format, playInfoMeta.format) || !Internal.equals(this.duration, playInfoMeta.duration) || !Internal.equals(this.size, playInfoMeta.size) || !Internal.equals(this.bitrate, playInfoMeta.bitrate) || !Internal.equals(this.definition, playInfoMeta.definition) || !Internal.equals(this.logo_type, playInfoMeta.logo_type) || !Internal.equals(this.codec_type, playInfoMeta.codec_type)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27097);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // this.hashCode is a cache inherited from Message; 0 means not yet computed, so a message
        // whose real hash is 0 is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Folds the fields in tag order with multiplier 37, null fields adding 0 and int overflow
        // wrapping; with unknownFields hash u and only height 2 set, the result is u·37^9 +
        // 2·37^8.
        int hashCode2 = (((((((((((((((((unknownFields().hashCode() * 37) + (this.height != null ? this.height.hashCode() : 0)) * 37) + (this.width != null ? this.width.hashCode() : 0)) * 37) + (this.format != null ? this.format.hashCode() : 0)) * 37) + (this.duration != null ? this.duration.hashCode() : 0)) * 37) + (this.size != null ? this.size.hashCode() : 0)) * 37) + (this.bitrate != null ? this.bitrate.hashCode() : 0)) * 37) + (this.definition != null ? this.definition.hashCode() : 0)) * 37) + (this.logo_type != null ? this.logo_type.hashCode() : 0)) * 37) + (this.codec_type != null ? this.codec_type.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27098);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each present field is appended with a leading ", "; null fields are left out entirely.
        StringBuilder sb = new StringBuilder();
        if (this.height != null) {
            sb.append(", height=");
            sb.append(this.height);
        }
        if (this.width != null) {
            sb.append(", width=");
            sb.append(this.width);
        }
        if (this.format != null) {
            sb.append(", format=");
            sb.append(this.format);
        }
        if (this.duration != null) {
            sb.append(", duration=");
            sb.append(this.duration);
        }
        if (this.size != null) {
            sb.append(", size=");
            sb.append(this.size);
        }
        if (this.bitrate != null) {
            sb.append(", bitrate=");
            sb.append(this.bitrate);
        }
        if (this.definition != null) {
            sb.append(", definition=");
            sb.append(this.definition);
        }
        if (this.logo_type != null) {
            sb.append(", logo_type=");
            sb.append(this.logo_type);
        }
        if (this.codec_type != null) {
            sb.append(", codec_type=");
            sb.append(this.codec_type);
        }
        // The first two characters, the leading ", ", are swapped for the class prefix, so height
        // 720 and width 1280 give "PlayInfoMeta{height=720, width=1280}"; with every field null
        // the builder is empty, replace clamps its end to the length, and the result is
        // "PlayInfoMeta{}".
        return sb.replace(0, 2, "PlayInfoMeta{").append('}').toString();
    }

    /**
     * Mutable counterpart used by decode and newBuilder; its public fields start at the DEFAULT_
     * values and every setter returns this for chaining.
     */
    public static final class PlayInfoMetaBuilder extends Message.Builder<PlayInfoMeta, PlayInfoMetaBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String codec_type = PlayInfoMeta.DEFAULT_CODEC_TYPE;
        /**
         * Starts from DEFAULT_SIZE, the same object DEFAULT_BITRATE refers to.
         */
        public Long bitrate = PlayInfoMeta.DEFAULT_SIZE;
        public Integer height = PlayInfoMeta.DEFAULT_HEIGHT;
        public Double duration = PlayInfoMeta.DEFAULT_DURATION;
        public Long size = PlayInfoMeta.DEFAULT_SIZE;
        public String logo_type = PlayInfoMeta.DEFAULT_LOGO_TYPE;
        public String definition = PlayInfoMeta.DEFAULT_DEFINITION;
        public String format = PlayInfoMeta.DEFAULT_FORMAT;
        public Integer width = PlayInfoMeta.DEFAULT_WIDTH;

        @Override
        public PlayInfoMeta build() {
            // Delegates to buildMessage so both paths go through the same PatchProxy check.
            return buildMessage();
        }

        public PlayInfoMeta buildMessage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27099);
            if (result.isSupported) {
                return (PlayInfoMeta) result.result;
            }
            // super.buildUnknownFields supplies whatever addUnknownFields collected, so unknown
            // tags reach the built message.
            PlayInfoMeta playInfoMeta = new PlayInfoMeta(this.height, this.width, this.format, this.duration, this.size, this.bitrate, this.definition, this.logo_type, this.codec_type, super.buildUnknownFields());
            return playInfoMeta;
        }

        /**
         * Setters accept null, which the built message then holds in place of the default.
         */
        public PlayInfoMetaBuilder setHeight(Integer height2) {
            this.height = height2;
            return this;
        }

        public PlayInfoMetaBuilder setWidth(Integer width2) {
            this.width = width2;
            return this;
        }

        public PlayInfoMetaBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public PlayInfoMetaBuilder setDuration(Double duration) {
            this.duration = duration;
            return this;
        }

        public PlayInfoMetaBuilder setSize(Long size) {
            this.size = size;
            return this;
        }

        public PlayInfoMetaBuilder setBitrate(Long bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public PlayInfoMetaBuilder setDefinition(String definition) {
            this.definition = definition;
            return this;
        }

        public PlayInfoMetaBuilder setLogoType(String logo_type) {
            this.logo_type = logo_type;
            return this;
        }

        public PlayInfoMetaBuilder setCodecType(String codec_type) {
            this.codec_type = codec_type;
            return this;
        }
    }

    /**
     * Encodes the message as a length-delimited protobuf record and is shared through ADAPTER and
     * CREATOR.
     */
    private static final class PlayInfoMetaAdapter extends ProtoAdapter<PlayInfoMeta> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayInfoMetaAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PlayInfoMeta.class);
        }

        @Override
        public int encodedSize(PlayInfoMeta playInfoMeta) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{playInfoMeta}, this, changeQuickRedirect, false, 27100);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Adds each field's tagged size to the raw unknown-byte count, with null fields adding
            // nothing; this must agree byte for byte with encode, so the two methods have to
            // change together.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, playInfoMeta.height) + ProtoAdapter.INT32.encodedSizeWithTag(2, playInfoMeta.width) + ProtoAdapter.STRING.encodedSizeWithTag(3, playInfoMeta.format) + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, playInfoMeta.duration) + ProtoAdapter.INT64.encodedSizeWithTag(5, playInfoMeta.size) + ProtoAdapter.INT64.encodedSizeWithTag(6, playInfoMeta.bitrate) + ProtoAdapter.STRING.encodedSizeWithTag(7, playInfoMeta.definition) + ProtoAdapter.STRING.encodedSizeWithTag(8, playInfoMeta.logo_type) + ProtoAdapter.STRING.encodedSizeWithTag(9, playInfoMeta.codec_type) + playInfoMeta.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, PlayInfoMeta playInfoMeta) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, playInfoMeta}, this, changeQuickRedirect, false, 27101).isSupported) {
                return;
            }
            // Fields are written in tag order 1 to 9; null fields are skipped, but builder
            // defaults such as 0 or "" are non-null and are written.
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, playInfoMeta.height);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, playInfoMeta.width);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, playInfoMeta.format);
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 4, playInfoMeta.duration);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, playInfoMeta.size);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, playInfoMeta.bitrate);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, playInfoMeta.definition);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, playInfoMeta.logo_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, playInfoMeta.codec_type);
            // Unknown fields are appended verbatim after the known ones, so tags this class does
            // not recognise survive a decode and re-encode.
            protoWriter.writeBytes(playInfoMeta.unknownFields());
        }

        @Override
        public PlayInfoMeta decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27102);
            if (result.isSupported) {
                return (PlayInfoMeta) result.result;
            }
            // Starts from the builder defaults, so tags absent from the input come out as 0, 0.0
            // or "" rather than null.
            PlayInfoMetaBuilder playInfoMetaBuilder = new PlayInfoMetaBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // -1 marks the end of this message; endMessageAndGetUnknownFields needs the token
                // from beginMessage to close the right nesting level.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    playInfoMetaBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return playInfoMetaBuilder.buildMessage();
                }
                // A tag seen twice overwrites the earlier value, so the last occurrence wins.
                switch (nextTag) {
                    case 1:
                        playInfoMetaBuilder.setHeight(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 2:
                        playInfoMetaBuilder.setWidth(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 3:
                        playInfoMetaBuilder.setFormat(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        playInfoMetaBuilder.setDuration(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    case 5:
                        playInfoMetaBuilder.setSize(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 6:
                        playInfoMetaBuilder.setBitrate(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 7:
                        playInfoMetaBuilder.setDefinition(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        playInfoMetaBuilder.setLogoType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        playInfoMetaBuilder.setCodecType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // readUnknownField keeps the bytes of unrecognised tags for the
                        // end-of-message collection above.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        @Override
        public PlayInfoMeta redact(PlayInfoMeta playInfoMeta) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{playInfoMeta}, this, changeQuickRedirect, false, 27103);
            if (result.isSupported) {
                return (PlayInfoMeta) result.result;
            }
            // No field is marked as redacted, so redaction only drops unknown fields and keeps all
            // nine values.
            PlayInfoMetaBuilder newBuilder = playInfoMeta.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildMessage();
        }
    }
}
