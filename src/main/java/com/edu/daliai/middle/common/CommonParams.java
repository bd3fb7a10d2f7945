/*
 * Wire protobuf message holding seventeen fields, tags 1 to 17, plus any unknown fields read from
 * the wire. CommonParamsBuilder collects values, starting each at its DEFAULT_* constant, and
 * buildCommonParams copies them into an immutable CommonParams; newBuilder copies them back out
 * for editing. CommonParamsAdapter encodes a message by writing each tag in ascending order and
 * then the unknown-field bytes, and decodes by feeding each tag it reads into a fresh builder.
 * newBuilder, equals, hashCode, toString, buildCommonParams and the adapter's methods other than
 * redact first call PatchProxy.proxy, and return the proxy's result instead of running their own
 * body when it reports isSupported.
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

public final class CommonParams extends AndroidMessage<CommonParams, CommonParams.CommonParamsBuilder> {
    /**
     * These string defaults are copied into each new CommonParamsBuilder; since they are non-null,
     * a built message has non-null strings unless a setter was given null.
     */
    public static final String DEFAULT_DEVICE_ID = "";
    public static final String DEFAULT_AC = "";
    public static final String DEFAULT_CHANNEL = "";
    public static final String DEFAULT_DEVICE_PLATFORM = "";
    public static final String DEFAULT_LANGUAGE = "";
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_DEVICE_TYPE = "";
    public static final String DEFAULT_DEVICE_BRAND = "";
    public static final String DEFAULT_AB_VERSION = "";
    public static final String DEFAULT_FP = "";
    public static final String DEFAULT_APP_NAME = "";
    public static final String DEFAULT_AS = "";
    /**
     * Passed to every PatchProxy.proxy call made by CommonParams itself; the nested adapter and
     * builder each have their own static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER must stay above CREATOR, because static initializers run in source order and
     * newCreator on the next line would otherwise receive null.
     */
    public static final ProtoAdapter<CommonParams> ADAPTER = new CommonParamsAdapter();
    /**
     * Parcelable support: the creator made by AndroidMessage uses ADAPTER to turn a parcel's bytes
     * back into a CommonParams.
     */
    public static final Parcelable.Creator<CommonParams> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Numeric defaults are boxed zeros; the builder starts iid, aid, ts, version_code and
     * sdk_version at these, so an unset numeric field is still written on encode with value 0
     * rather than left out.
     */
    public static final Long DEFAULT_IID = 0L;

    public static final Integer DEFAULT_AID = 0;

    public static final Long DEFAULT_TS = 0L;

    public static final Long DEFAULT_VERSION_CODE = 0L;

    public static final Integer DEFAULT_SDK_VERSION = 0;

    /**
     * 设备ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_id;

    /**
     * 安装ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long iid;

    /**
     * Tag 3, a proto string carried unchanged through the builder, adapter, equals, hashCode and
     * toString.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ac;

    /**
     * app的channel
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channel;

    /**
     * 产品的App ID
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer aid;

    /**
     * 操作平台
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_platform;

    /**
     * 语言
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;

    /**
     * 系统版本
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String os_version;

    /**
     * 时间戳
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long ts;

    /**
     * app的版本
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long version_code;

    /**
     * 设备类型
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_type;

    /**
     * device 品牌
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_brand;

    /**
     * ab版本具体信息
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ab_version;

    /**
     * sdk 版本号
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sdk_version;

    /**
     * 设备fp
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fp;

    /**
     * Tag 16, a proto string; newBuilder and the constructor map it to the builder's appName
     * field.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_name;

    /**
     * Tag 17, a proto string named as, which is a legal Java identifier; it maps to the builder's
     * as field.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String as;

    /**
     * Copies each builder field by reference and does no null checks or validation, so a builder
     * field left null becomes a null field here; later setter calls reassign builder fields and
     * cannot change this message.
     */
    public CommonParams(CommonParamsBuilder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.device_id = builder.deviceId;
        this.iid = builder.iid;
        this.ac = builder.ac;
        this.channel = builder.channel;
        this.aid = builder.aid;
        this.device_platform = builder.devicePlatform;
        this.language = builder.language;
        this.os_version = builder.osVersion;
        this.ts = builder.ts;
        this.version_code = builder.versionCode;
        this.device_type = builder.deviceType;
        this.device_brand = builder.deviceBrand;
        this.ab_version = builder.abVersion;
        this.sdk_version = builder.sdkVersion;
        this.fp = builder.fp;
        this.app_name = builder.appName;
        this.as = builder.as;
    }

    /**
     * Reverses the constructor: every field and the unknown fields go into a fresh builder, so
     * newBuilder().build() yields a message equal to this one, and a null field stays null because
     * each default set by the builder constructor is overwritten.
     */
    @Override
    public CommonParamsBuilder newBuilder() {
        // When the proxy reports its result as supported, that builder is returned and the copy
        // below never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26891);
        if (proxyResult.isSupported) {
            return (CommonParamsBuilder) proxyResult.result;
        }
        CommonParamsBuilder builder = new CommonParamsBuilder();
        builder.deviceId = device_id;
        builder.iid = iid;
        builder.ac = ac;
        builder.channel = channel;
        builder.aid = aid;
        builder.devicePlatform = device_platform;
        builder.language = language;
        builder.osVersion = os_version;
        builder.ts = ts;
        builder.versionCode = version_code;
        builder.deviceType = device_type;
        builder.deviceBrand = device_brand;
        builder.abVersion = ab_version;
        builder.sdkVersion = sdk_version;
        builder.fp = fp;
        builder.appName = app_name;
        builder.as = as;
        // Unknown fields must be copied too; without them a rebuilt message would fail equals
        // against this one, since equals compares unknownFields first.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal when their unknown-field bytes match and every one of the seventeen
     * fields matches under Internal.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26892);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CommonParams)) {
            return false;
        }
        CommonParams o = (CommonParams) other;
        // Compared first, so messages differing only in unparsed tags are unequal; Long and
        // Integer fields compare by value, but a null field never equals a default 0.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(device_id, o.device_id)
                && Internal.equals(iid, o.iid)
                && Internal.equals(ac, o.ac)
                && Internal.equals(channel, o.channel)
                && Internal.equals(aid, o.aid)
                && Internal.equals(device_platform, o.device_platform)
                && Internal.equals(language, o.language)
                && Internal.equals(os_version, o.os_version)
                && Internal.equals(ts, o.ts)
                && Internal.equals(version_code, o.version_code)
                && Internal.equals(device_type, o.device_type)
                && Internal.equals(device_brand, o.device_brand)
                && Internal.equals(ab_version, o.ab_version)
                && Internal.equals(sdk_version, o.sdk_version)
                && Internal.equals(fp, o.fp)
                && Internal.equals(app_name, o.app_name)
                && Internal.equals(as, o.as);
    }

    /**
     * Caches the result in the inherited hashCode field, using 0 to mean not yet computed, so a
     * message whose hash happens to come out as 0 is recomputed on every call; the cache stays
     * valid because every field is final.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26893);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 for null; with unknown
            // fields hashing to h and only iid=2L set, the result is (h*37*37+2)*37^15, and int
            // overflow wraps silently.
            result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
            result = result * 37 + (iid != null ? iid.hashCode() : 0);
            result = result * 37 + (ac != null ? ac.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (aid != null ? aid.hashCode() : 0);
            result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
            result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
            result = result * 37 + (device_brand != null ? device_brand.hashCode() : 0);
            result = result * 37 + (ab_version != null ? ab_version.hashCode() : 0);
            result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
            result = result * 37 + (fp != null ? fp.hashCode() : 0);
            result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
            result = result * 37 + (as != null ? as.hashCode() : 0);
            // Stored once the whole chain is done; equal messages reach the same value because
            // they hash the same fields in the same order.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only non-null fields, each as ", name=value", then swaps the leading two characters
     * for "CommonParams{" and appends "}"; with only iid=5 set, ", iid=5" becomes
     * "CommonParams{iid=5}".
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26894);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (device_id != null) builder.append(", device_id=").append(device_id);
        if (iid != null) builder.append(", iid=").append(iid);
        if (ac != null) builder.append(", ac=").append(ac);
        if (channel != null) builder.append(", channel=").append(channel);
        if (aid != null) builder.append(", aid=").append(aid);
        if (device_platform != null) builder.append(", device_platform=").append(device_platform);
        if (language != null) builder.append(", language=").append(language);
        if (os_version != null) builder.append(", os_version=").append(os_version);
        if (ts != null) builder.append(", ts=").append(ts);
        if (version_code != null) builder.append(", version_code=").append(version_code);
        if (device_type != null) builder.append(", device_type=").append(device_type);
        if (device_brand != null) builder.append(", device_brand=").append(device_brand);
        if (ab_version != null) builder.append(", ab_version=").append(ab_version);
        if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
        if (fp != null) builder.append(", fp=").append(fp);
        if (app_name != null) builder.append(", app_name=").append(app_name);
        if (as != null) builder.append(", as=").append(as);
        // With every field null the builder is empty and replace clamps its end index to the
        // length, giving "CommonParams{}"; unknown fields are never printed.
        return builder.replace(0, 2, "CommonParams{").append('}').toString();
    }

    /**
     * Reads and writes CommonParams as a length-delimited protobuf message; encodedSize, encode
     * and decode must pair each tag with the same adapter, or computed sizes and parsed values
     * would disagree with the bytes written.
     */
    private static final class CommonParamsAdapter extends ProtoAdapter<CommonParams> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CommonParamsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CommonParams.class);
        }

        @Override
        public int encodedSize(CommonParams value) {
            // Sums each field's tagged size, where Wire counts a null field as 0 bytes, plus the
            // raw unknown-field bytes; this total must equal what encode writes, since Wire uses
            // it for length prefixes.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26896);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.iid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.ac)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.channel)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.aid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_platform)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.language)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.os_version)
                    + ProtoAdapter.INT64.encodedSizeWithTag(9, value.ts)
                    + ProtoAdapter.INT64.encodedSizeWithTag(10, value.version_code)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.device_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.device_brand)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.ab_version)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.sdk_version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.fp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.app_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.as)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommonParams value) throws IOException {
            // encode returns nothing, so only isSupported matters here: when it is true, nothing
            // below is written.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26897).isSupported) {
                return;
            }
            // Writes tags 1 to 17 in ascending order, skipping null fields, so tags this class
            // does not know survive a decode and encode round trip through the bytes written last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.iid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ac);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channel);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.aid);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_platform);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.language);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.os_version);
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.ts);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.version_code);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.device_brand);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.ab_version);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.sdk_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.fp);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.app_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.as);
            // Written last and unmodified; its length is the unknownFields().size() term in
            // encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CommonParams decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26898);
            if (proxyResult.isSupported) {
                return (CommonParams) proxyResult.result;
            }
            // A fresh builder means any tag missing from the input keeps its DEFAULT_* value
            // rather than null.
            CommonParamsBuilder builder = new CommonParamsBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // below to close this message correctly.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a tag that appears twice is decoded
            // twice and the later value wins, because each setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setDeviceId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setIid(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setAc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setChannel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setAid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setDevicePlatform(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setLanguage(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setOsVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setTs(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 10:
                        builder.setVersionCode(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.setDeviceType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.setDeviceBrand(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setAbVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.setSdkVersion(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setFp(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.setAppName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.setAs(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag, such as 18, is read and kept so the unknown-field
                        // bytes collected after the loop include it.
                        reader.readUnknownField(tag);
                }
            }
            // Attaches those bytes before building, so the decoded message can write them back out
            // on encode.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildCommonParams();
        }

        /**
         * No field here is marked redacted, so redaction only drops unknown fields and keeps every
         * declared value.
         */
        @Override
        public CommonParams redact(CommonParams value) {
            return copyWithoutUnknownFields(value);
        }

        public CommonParams copyWithoutUnknownFields(CommonParams value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26899);
            if (proxyResult.isSupported) {
                return (CommonParams) proxyResult.result;
            }
            // Works on a builder from newBuilder, so the source message is untouched; the copy is
            // unequal to the source whenever the source had unknown fields.
            CommonParamsBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildCommonParams();
        }
    }

    /**
     * Mutable holder whose public fields can be set directly or through chained setters; each
     * build makes a new CommonParams from the current values, so one builder can produce several
     * messages.
     */
    public static final class CommonParamsBuilder extends Message.Builder<CommonParams, CommonParamsBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String deviceId;
        public Long iid;
        public String ac;
        public String channel;
        public Integer aid;
        public String devicePlatform;
        public String language;
        public String osVersion;
        public Long ts;
        public Long versionCode;
        public String deviceType;
        public String deviceBrand;
        public String abVersion;
        public Integer sdkVersion;
        public String fp;
        public String appName;
        public String as;

        /**
         * Starts every field at its DEFAULT_* constant, so fields a decoder never sees stay
         * non-null; newBuilder overwrites all of them right after.
         */
        public CommonParamsBuilder() {
            deviceId = DEFAULT_DEVICE_ID;
            iid = DEFAULT_IID;
            ac = DEFAULT_AC;
            channel = DEFAULT_CHANNEL;
            aid = DEFAULT_AID;
            devicePlatform = DEFAULT_DEVICE_PLATFORM;
            language = DEFAULT_LANGUAGE;
            osVersion = DEFAULT_OS_VERSION;
            ts = DEFAULT_TS;
            versionCode = DEFAULT_VERSION_CODE;
            deviceType = DEFAULT_DEVICE_TYPE;
            deviceBrand = DEFAULT_DEVICE_BRAND;
            abVersion = DEFAULT_AB_VERSION;
            sdkVersion = DEFAULT_SDK_VERSION;
            fp = DEFAULT_FP;
            appName = DEFAULT_APP_NAME;
            as = DEFAULT_AS;
        }

        /**
         * 设备ID
         */
        public CommonParamsBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * 安装ID
         */
        public CommonParamsBuilder setIid(Long iid) {
            this.iid = iid;
            return this;
        }

        /**
         * Each setter stores the value as given, null included, and returns this for chaining; no
         * setter validates its argument.
         */
        public CommonParamsBuilder setAc(String ac) {
            this.ac = ac;
            return this;
        }

        /**
         * app的channel
         */
        public CommonParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 产品的App ID
         */
        public CommonParamsBuilder setAid(Integer aid) {
            this.aid = aid;
            return this;
        }

        /**
         * 操作平台
         */
        public CommonParamsBuilder setDevicePlatform(String devicePlatform) {
            this.devicePlatform = devicePlatform;
            return this;
        }

        /**
         * 语言
         */
        public CommonParamsBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        /**
         * 系统版本
         */
        public CommonParamsBuilder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        /**
         * 时间戳
         */
        public CommonParamsBuilder setTs(Long ts) {
            this.ts = ts;
            return this;
        }

        /**
         * app的版本
         */
        public CommonParamsBuilder setVersionCode(Long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * 设备类型
         */
        public CommonParamsBuilder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * device 品牌
         */
        public CommonParamsBuilder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        /**
         * ab版本具体信息
         */
        public CommonParamsBuilder setAbVersion(String abVersion) {
            this.abVersion = abVersion;
            return this;
        }

        /**
         * sdk 版本号
         */
        public CommonParamsBuilder setSdkVersion(Integer sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * 设备fp
         */
        public CommonParamsBuilder setFp(String fp) {
            this.fp = fp;
            return this;
        }

        public CommonParamsBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * As with every setter, passing null makes the built message omit that tag (here 17) on
         * encode.
         */
        public CommonParamsBuilder setAs(String as) {
            this.as = as;
            return this;
        }

        /**
         * buildUnknownFields returns whatever addUnknownFields gathered; the constructor then
         * copies the current field values into the new message.
         */
        public CommonParams buildCommonParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26895);
            if (proxyResult.isSupported) {
                return (CommonParams) proxyResult.result;
            }
            return new CommonParams(this, super.buildUnknownFields());
        }

        /**
         * Delegates, so callers of the generic Message.Builder API and callers of
         * buildCommonParams take the same path, proxy check included.
         */
        @Override
        public CommonParams build() {
            return buildCommonParams();
        }
    }
}
