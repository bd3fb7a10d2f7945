/*
 * Defines an immutable protobuf message carrying real-time-communication session settings: a
 * token, an app id, a user id, a room id, a nested StreamConfig, and a business id on tag 11. The
 * builder fills in defaults and produces instances. The private adapter converts them to and from
 * protobuf bytes, and the Parcelable creator reuses that adapter for Android parceling. Every
 * overridden method first asks PatchProxy whether a replacement result is available and returns it
 * if so. Otherwise it runs the local logic shown.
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

public final class RtcConfig extends AndroidMessage<RtcConfig, RtcConfig.RtcConfigBuilder> {
    /**
     * Static and shared by all instances. It is passed to the PatchProxy calls in RtcConfig's own
     * methods, while the adapter and the builder each hold a separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be declared before CREATOR, because static initialisers run in textual order and
     * newCreator would otherwise receive a null adapter.
     */
    public static final ProtoAdapter<RtcConfig> ADAPTER = new RtcConfigAdapter();

    /**
     * Parceling writes and reads the adapter's encoded bytes, so any change to encode or decode
     * also changes what survives a Parcel round trip.
     */
    public static final Parcelable.Creator<RtcConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;
    /**
     * These empty-string defaults match what the builder constructor assigns. A message decoded
     * without a given string tag therefore reports "" rather than null.
     */
    public static final String DEFAULT_RTC_TOKEN = "";
    public static final String DEFAULT_RTC_APP_ID = "";
    public static final String DEFAULT_RTC_UID = "";
    public static final String DEFAULT_RTC_ROOM_ID = "";
    public static final String DEFAULT_LINK_MIC_BUSINESS_ID = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtc_token;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtc_app_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtc_uid;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rtc_room_id;
    /**
     * Has no default, so it stays null when tag 5 is absent from the input or is never set on the
     * builder.
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.room.StreamConfig#ADAPTER"
    )
    public final StreamConfig default_stream_config;
    /**
     * Tags 6 to 10 are not declared here, so incoming fields with those numbers fall into the
     * unknown-field bytes and are kept rather than dropped.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link_mic_business_id;

    /**
     * Stores the values exactly as given, nulls included, with no unknown fields. This differs
     * from the builder, which starts strings at "".
     */
    public RtcConfig(String rtc_token, String rtc_app_id, String rtc_uid, String rtc_room_id, StreamConfig default_stream_config, String link_mic_business_id) {
        this(rtc_token, rtc_app_id, rtc_uid, rtc_room_id, default_stream_config, link_mic_business_id, ByteString.EMPTY);
    }

    public RtcConfig(String rtc_token, String rtc_app_id, String rtc_uid, String rtc_room_id, StreamConfig default_stream_config, String link_mic_business_id, ByteString unknownFields) {
        // The superclass keeps the adapter and unknown-field bytes that unknownFields(), parceling
        // and re-encoding rely on.
        super(ADAPTER, unknownFields);
        this.rtc_token = rtc_token;
        this.rtc_app_id = rtc_app_id;
        this.rtc_uid = rtc_uid;
        this.rtc_room_id = rtc_room_id;
        this.default_stream_config = default_stream_config;
        this.link_mic_business_id = link_mic_business_id;
    }

    @Override
    public RtcConfig.RtcConfigBuilder newBuilder() {
        // When the proxy result is supported, its object is cast and returned unchanged, and no
        // builder is copied.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28266);
        if(proxyResult.isSupported) {
            return (RtcConfig.RtcConfigBuilder)proxyResult.result;
        } else {
            RtcConfig.RtcConfigBuilder builder = new RtcConfig.RtcConfigBuilder();
            builder.rtc_token = this.rtc_token;
            builder.rtc_app_id = this.rtc_app_id;
            builder.rtc_uid = this.rtc_uid;
            builder.rtc_room_id = this.rtc_room_id;
            builder.default_stream_config = this.default_stream_config;
            builder.link_mic_business_id = this.link_mic_business_id;
            // Copying unknown fields lets newBuilder().build() reproduce bytes the decoder did not
            // recognise.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28267);
        if(proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if(other == this) {
            return true;
        } else if(!(other instanceof RtcConfig)) {
            return false;
        } else {
            RtcConfig o = (RtcConfig)other;
            // Unknown fields are compared first, then each declared field in tag order with
            // null-safe Internal.equals. The first mismatch returns false, and the nested
            // StreamConfig is compared with its own equals.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.rtc_token, o.rtc_token)?false:(!Internal.equals(this.rtc_app_id, o.rtc_app_id)?false:(!Internal.equals(this.rtc_uid, o.rtc_uid)?false:(!Internal.equals(this.rtc_room_id, o.rtc_room_id)?false:(!Internal.equals(this.default_stream_config, o.default_stream_config)?false:Internal.equals(this.link_mic_business_id, o.link_mic_business_id))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28268);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            // The inherited cache uses 0 to mean "not yet computed". A message whose hash really
            // comes out as 0 is therefore recomputed on every call.
            int result = this.hashCode;
            if(result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies the running value by 37 and adds the field's hash, with
                // null counting as 0. With empty unknown fields, the order of fields changes the
                // result.
                result = result * 37 + (this.rtc_token != null?this.rtc_token.hashCode():0);
                result = result * 37 + (this.rtc_app_id != null?this.rtc_app_id.hashCode():0);
                result = result * 37 + (this.rtc_uid != null?this.rtc_uid.hashCode():0);
                result = result * 37 + (this.rtc_room_id != null?this.rtc_room_id.hashCode():0);
                result = result * 37 + (this.default_stream_config != null?this.default_stream_config.hashCode():0);
                result = result * 37 + (this.link_mic_business_id != null?this.link_mic_business_id.hashCode():0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28269);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Only non-null fields are printed, and each one is prefixed with ", ". The nested
            // config prints through its own toString.
            StringBuilder builder = new StringBuilder();
            if(this.rtc_token != null) {
                builder.append(", rtc_token=");
                builder.append(this.rtc_token);
            }

            if(this.rtc_app_id != null) {
                builder.append(", rtc_app_id=");
                builder.append(this.rtc_app_id);
            }

            if(this.rtc_uid != null) {
                builder.append(", rtc_uid=");
                builder.append(this.rtc_uid);
            }

            if(this.rtc_room_id != null) {
                builder.append(", rtc_room_id=");
                builder.append(this.rtc_room_id);
            }

            if(this.default_stream_config != null) {
                builder.append(", default_stream_config=");
                builder.append(this.default_stream_config);
            }

            if(this.link_mic_business_id != null) {
                builder.append(", link_mic_business_id=");
                builder.append(this.link_mic_business_id);
            }

            // Swaps the leading ", " for the class prefix. For example ", rtc_uid=7" becomes
            // "RtcConfig{rtc_uid=7}". When every field is null, replace clamps to the empty buffer
            // and the result is "RtcConfig{}".
            return builder.replace(0, 2, "RtcConfig{").append('}').toString();
        }
    }

    /**
     * Declared LENGTH_DELIMITED, so when this message is nested it is written as a length prefix
     * followed by its bytes.
     */
    private static final class RtcConfigAdapter extends ProtoAdapter<RtcConfig> {
        public static ChangeQuickRedirect changeQuickRedirect;
        RtcConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RtcConfig.class);
        }

        @Override
        public int encodedSize(RtcConfig value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28271);
            // Sums each field's tagged size plus the raw unknown bytes, and null fields add
            // nothing. For example, rtc_uid "abc" costs 1 key byte, 1 length byte and 3 data
            // bytes, which is 5. The empty string "" still costs 2.
            return proxyResult.isSupported?((Integer)proxyResult.result).intValue():ProtoAdapter.STRING.encodedSizeWithTag(1, value.rtc_token) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rtc_app_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtc_uid) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtc_room_id) + StreamConfig.ADAPTER.encodedSizeWithTag(5, value.default_stream_config) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.link_mic_business_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RtcConfig value) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28272);
            if(proxyResult.isSupported) {
                return;
            } else {
                // Fields are written in ascending tag order, and a field whose value is null is
                // skipped. Empty strings from builder defaults are still written.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rtc_token);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rtc_app_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtc_uid);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtc_room_id);
                StreamConfig.ADAPTER.encodeWithTag(writer, 5, value.default_stream_config);
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.link_mic_business_id);
                // Unknown bytes are appended after the known fields, so their relative position
                // from the original input is not preserved.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RtcConfig decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28273);
            if(proxyResult.isSupported) {
                return (RtcConfig)proxyResult.result;
            } else {
                // Starting from a fresh builder means absent string tags decode as "" and an
                // absent tag 5 decodes as null.
                RtcConfig.RtcConfigBuilder builder = new RtcConfig.RtcConfigBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // nextTag reports -1 at the end of this message's bounds. Only then are the
                    // collected unknown fields attached and the message built.
                    if(tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildConfig();
                    }

                    // When a tag repeats, the later value overwrites the earlier one, including
                    // tag 5, whose nested messages are replaced rather than merged.
                    switch(tag) {
                        case 1:
                            builder.setRtcToken(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setRtcAppId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setRtcUid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setRtcRoomId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setDefaultStreamConfig(StreamConfig.ADAPTER.decode(reader));
                            break;
                        case 11:
                            builder.setLinkMicBusinessId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Reads past the field and records it into the unknown-field buffer
                            // that endMessageAndGetUnknownFields returns.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public RtcConfig redact(RtcConfig value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28274);
            if(proxyResult.isSupported) {
                return (RtcConfig)proxyResult.result;
            } else {
                // Redaction copies the message, redacts the nested StreamConfig when present, and
                // drops unknown fields. No scalar field here is cleared.
                RtcConfig.RtcConfigBuilder builder = value.newBuilder();
                if(builder.default_stream_config != null) {
                    builder.default_stream_config = StreamConfig.ADAPTER.redact(builder.default_stream_config);
                }

                builder.clearUnknownFields();
                return builder.buildConfig();
            }
        }
    }

    public static final class RtcConfigBuilder extends Message.Builder<RtcConfig, RtcConfig.RtcConfigBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable, so callers may assign fields directly instead of using the setters;
         * newBuilder and redact do so.
         */
        public String rtc_token;
        public String rtc_app_id;
        public String rtc_uid;
        public String rtc_room_id;
        public StreamConfig default_stream_config;
        public String link_mic_business_id;

        /**
         * default_stream_config is left null here, while the five strings start as "".
         */
        public RtcConfigBuilder() {
            this.rtc_token = "";
            this.rtc_app_id = "";
            this.rtc_uid = "";
            this.rtc_room_id = "";
            this.link_mic_business_id = "";
        }

        /**
         * The setters accept null, and a null value is then skipped by encode and omitted by
         * toString.
         */
        public RtcConfig.RtcConfigBuilder setRtcToken(String rtc_token) {
            this.rtc_token = rtc_token;
            return this;
        }

        public RtcConfig.RtcConfigBuilder setRtcAppId(String rtc_app_id) {
            this.rtc_app_id = rtc_app_id;
            return this;
        }

        public RtcConfig.RtcConfigBuilder setRtcUid(String rtc_uid) {
            this.rtc_uid = rtc_uid;
            return this;
        }

        public RtcConfig.RtcConfigBuilder setRtcRoomId(String rtc_room_id) {
            this.rtc_room_id = rtc_room_id;
            return this;
        }

        public RtcConfig.RtcConfigBuilder setDefaultStreamConfig(StreamConfig default_stream_config) {
            this.default_stream_config = default_stream_config;
            return this;
        }

        public RtcConfig.RtcConfigBuilder setLinkMicBusinessId(String link_mic_business_id) {
            this.link_mic_business_id = link_mic_business_id;
            return this;
        }

        /**
         * Builds from the current field values plus any unknown fields the superclass builder has
         * collected, unless PatchProxy supplies a result.
         */
        public RtcConfig buildConfig() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28270);
            return proxyResult.isSupported?(RtcConfig)proxyResult.result:new RtcConfig(this.rtc_token, this.rtc_app_id, this.rtc_uid, this.rtc_room_id, this.default_stream_config, this.link_mic_business_id, super.buildUnknownFields());
        }

        @Override
        public RtcConfig build() {
            return this.buildConfig();
        }
    }
}
