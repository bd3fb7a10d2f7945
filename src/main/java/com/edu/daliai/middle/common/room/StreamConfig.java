/*
 * Defines an immutable protobuf message of six int32 video stream settings: display width and
 * height, RTC width and height, frame rate and bit rate. It is nested inside RtcConfig on tag 5.
 * The builder starts every field at 0, and the private adapter encodes, decodes and redacts
 * instances. The Parcelable creator reuses the adapter's bytes. Each overridden method first
 * consults PatchProxy and returns its result when one is supported, otherwise running the local
 * logic.
 */
package com.edu.daliai.middle.common.room;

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

public final class StreamConfig extends AndroidMessage<StreamConfig, StreamConfig.StreamConfigBuilder> {
    /**
     * Static and shared. It is passed to the PatchProxy calls made by StreamConfig's own methods,
     * and the adapter and the builder carry separate fields of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must precede CREATOR, since static initialisation runs top to bottom and newCreator needs a
     * non-null adapter.
     */
    public static final ProtoAdapter<StreamConfig> ADAPTER = new StreamConfig.StreamConfigAdapter();

    public static final Parcelable.Creator<StreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;
    /**
     * All six default constants chain to one boxed Integer 0. Changing the first one therefore
     * changes every default after it.
     */
    public static final Integer DEFAULT_DISPLAY_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_DISPLAY_HEIGHT = DEFAULT_DISPLAY_WIDTH;
    public static final Integer DEFAULT_RTC_WIDTH = DEFAULT_DISPLAY_HEIGHT;
    public static final Integer DEFAULT_RTC_HEIGHT = DEFAULT_RTC_WIDTH;
    public static final Integer DEFAULT_FRAME_RATE = DEFAULT_RTC_HEIGHT;
    public static final Integer DEFAULT_BIT_RATE = DEFAULT_FRAME_RATE;
    /**
     * Fields are boxed Integers, so null is possible through the constructor or the setters and
     * means "absent" to encode and toString.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer display_width;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer display_height;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rtc_width;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rtc_height;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer frame_rate;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bit_rate;

    /**
     * Uses empty unknown fields and stores the values exactly as passed, without substituting the
     * 0 defaults the builder uses.
     */
    public StreamConfig(Integer display_width, Integer display_height, Integer rtc_width, Integer rtc_height, Integer frame_rate, Integer bit_rate) {
        this(display_width, display_height, rtc_width, rtc_height, frame_rate, bit_rate, ByteString.EMPTY);
    }

    public StreamConfig(Integer display_width, Integer display_height, Integer rtc_width, Integer rtc_height, Integer frame_rate, Integer bit_rate, ByteString unknownFields) {
        // The superclass retains the adapter and unknown bytes used by unknownFields(),
        // re-encoding and parceling.
        super(ADAPTER, unknownFields);
        this.display_width = display_width;
        this.display_height = display_height;
        this.rtc_width = rtc_width;
        this.rtc_height = rtc_height;
        this.frame_rate = frame_rate;
        this.bit_rate = bit_rate;
    }

    @Override
    public StreamConfig.StreamConfigBuilder newBuilder() {
        // When patched, the proxy's builder is returned as is and no field is copied.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28275);
        if(proxyResult.isSupported) {
            return (StreamConfig.StreamConfigBuilder)proxyResult.result;
        } else {
            StreamConfig.StreamConfigBuilder builder = new StreamConfig.StreamConfigBuilder();
            builder.display_width = this.display_width;
            builder.display_height = this.display_height;
            builder.rtc_width = this.rtc_width;
            builder.rtc_height = this.rtc_height;
            builder.frame_rate = this.frame_rate;
            builder.bit_rate = this.bit_rate;
            // Carrying the unknown bytes into the builder lets a rebuilt message re-encode fields
            // this class does not declare.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28276);
        if(proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if(other == this) {
            return true;
        } else if(!(other instanceof StreamConfig)) {
            return false;
        } else {
            StreamConfig o = (StreamConfig)other;
            // Compares unknown fields first, then the six fields in tag order with null-safe
            // Internal.equals. It stops at the first difference.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.display_width, o.display_width)?false:(!Internal.equals(this.display_height, o.display_height)?false:(!Internal.equals(this.rtc_width, o.rtc_width)?false:(!Internal.equals(this.rtc_height, o.rtc_height)?false:(!Internal.equals(this.frame_rate, o.frame_rate)?false:Internal.equals(this.bit_rate, o.bit_rate))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28277);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            // A cached value of 0 means "not computed". A message whose computed hash is 0
            // recomputes it on each call.
            int result = this.hashCode;
            if(result == 0) {
                result = this.unknownFields().hashCode();
                // Chains the running value times 37 plus each field's hash, with null counting as
                // 0. Integer.hashCode is the int value itself, so equal numbers in different
                // fields still give different results by position.
                result = result * 37 + (this.display_width != null?this.display_width.hashCode():0);
                result = result * 37 + (this.display_height != null?this.display_height.hashCode():0);
                result = result * 37 + (this.rtc_width != null?this.rtc_width.hashCode():0);
                result = result * 37 + (this.rtc_height != null?this.rtc_height.hashCode():0);
                result = result * 37 + (this.frame_rate != null?this.frame_rate.hashCode():0);
                result = result * 37 + (this.bit_rate != null?this.bit_rate.hashCode():0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28278);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Appends only non-null fields, each with a leading ", " separator.
            StringBuilder builder = new StringBuilder();
            if(this.display_width != null) {
                builder.append(", display_width=");
                builder.append(this.display_width);
            }

            if(this.display_height != null) {
                builder.append(", display_height=");
                builder.append(this.display_height);
            }

            if(this.rtc_width != null) {
                builder.append(", rtc_width=");
                builder.append(this.rtc_width);
            }

            if(this.rtc_height != null) {
                builder.append(", rtc_height=");
                builder.append(this.rtc_height);
            }

            if(this.frame_rate != null) {
                builder.append(", frame_rate=");
                builder.append(this.frame_rate);
            }

            if(this.bit_rate != null) {
                builder.append(", bit_rate=");
                builder.append(this.bit_rate);
            }

            // Replaces the first ", " with the prefix. For example, ", frame_rate=30" becomes
            // "StreamConfig{frame_rate=30}". With every field null the empty buffer yields
            // "StreamConfig{}".
            return builder.replace(0, 2, "StreamConfig{").append('}').toString();
        }
    }

    /**
     * LENGTH_DELIMITED encoding means that, inside RtcConfig, this message is written as a byte
     * length followed by its fields.
     */
    private static final class StreamConfigAdapter extends ProtoAdapter<StreamConfig> {
        public static ChangeQuickRedirect changeQuickRedirect;
        StreamConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StreamConfig.class);
        }

        @Override
        public int encodedSize(StreamConfig value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28280);
            // Each field costs a 1-byte key plus its varint, and nulls add 0. For example,
            // display_width 1280 takes 2 varint bytes, so 3 in total, and frame_rate 30 takes 2. A
            // negative int32 is sign-extended to 10 varint bytes, 11 with its key.
            return proxyResult.isSupported?((Integer)proxyResult.result).intValue():ProtoAdapter.INT32.encodedSizeWithTag(1, value.display_width) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.display_height) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rtc_width) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.rtc_height) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.frame_rate) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.bit_rate) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StreamConfig value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28281);
            if(proxyResult.isSupported) {
                return;
            } else {
                // Writes in ascending tag order and skips nulls. Builder defaults of 0 are
                // non-null and are therefore written.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_width);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.display_height);
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rtc_width);
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rtc_height);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.frame_rate);
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.bit_rate);
                // Unknown bytes go after every declared field, whatever position they had in the
                // original input.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public StreamConfig decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28282);
            if(proxyResult.isSupported) {
                return (StreamConfig)proxyResult.result;
            } else {
                // A fresh builder means any tag missing from the input decodes as 0, not null.
                StreamConfig.StreamConfigBuilder builder = new StreamConfig.StreamConfigBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // -1 signals that this message's bytes are exhausted. The unknown fields
                    // gathered so far are attached before building.
                    if(tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildConfig();
                    }

                    // For a repeated tag, the later value replaces the earlier one.
                    switch(tag) {
                        case 1:
                            builder.setDisplayWidth(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setDisplayHeight(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setRtcWidth(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setRtcHeight(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setFrameRate(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setBitRate(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Tags other than 1 to 6 are consumed and kept as unknown bytes rather
                            // than rejected.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public StreamConfig redact(StreamConfig value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28283);
            if(proxyResult.isSupported) {
                return (StreamConfig)proxyResult.result;
            } else {
                // None of the six fields is redacted, so only the unknown fields are removed from
                // the copy.
                StreamConfig.StreamConfigBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildConfig();
            }
        }
    }

    public static final class StreamConfigBuilder extends Message.Builder<StreamConfig, StreamConfig.StreamConfigBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable, so code such as newBuilder assigns these directly without the
         * setters.
         */
        public Integer display_width;
        public Integer display_height;
        public Integer rtc_width;
        public Integer rtc_height;
        public Integer frame_rate;
        public Integer bit_rate;

        /**
         * Every field starts at 0, so a builder built without setters yields six zeros, not nulls.
         */
        public StreamConfigBuilder() {
            this.display_width = StreamConfig.DEFAULT_DISPLAY_WIDTH;
            this.display_height = StreamConfig.DEFAULT_DISPLAY_HEIGHT;
            this.rtc_width = StreamConfig.DEFAULT_RTC_WIDTH;
            this.rtc_height = StreamConfig.DEFAULT_RTC_HEIGHT;
            this.frame_rate = StreamConfig.DEFAULT_FRAME_RATE;
            this.bit_rate = StreamConfig.DEFAULT_BIT_RATE;
        }

        /**
         * The setters accept null, which then makes encode skip the field and toString omit it.
         */
        public StreamConfig.StreamConfigBuilder setDisplayWidth(Integer display_width) {
            this.display_width = display_width;
            return this;
        }

        public StreamConfig.StreamConfigBuilder setDisplayHeight(Integer display_height) {
            this.display_height = display_height;
            return this;
        }

        public StreamConfig.StreamConfigBuilder setRtcWidth(Integer rtc_width) {
            this.rtc_width = rtc_width;
            return this;
        }

        public StreamConfig.StreamConfigBuilder setRtcHeight(Integer rtc_height) {
            this.rtc_height = rtc_height;
            return this;
        }

        public StreamConfig.StreamConfigBuilder setFrameRate(Integer frame_rate) {
            this.frame_rate = frame_rate;
            return this;
        }

        public StreamConfig.StreamConfigBuilder setBitRate(Integer bit_rate) {
            this.bit_rate = bit_rate;
            return this;
        }

        /**
         * Creates the message from the current values and the unknown bytes collected by the
         * superclass builder, unless PatchProxy supplies a result.
         */
        public StreamConfig buildConfig() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28279);
            return proxyResult.isSupported?(StreamConfig)proxyResult.result:new StreamConfig(this.display_width, this.display_height, this.rtc_width, this.rtc_height, this.frame_rate, this.bit_rate, super.buildUnknownFields());
        }

        @Override
        public StreamConfig build() {
            return this.buildConfig();
        }
    }
}
