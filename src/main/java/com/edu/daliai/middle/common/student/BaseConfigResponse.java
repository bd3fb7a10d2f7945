/*
 * Defines a protobuf response message that holds an error code and tip, an optional Banner,
 * repeated ColorConfig and BugItem entries, and a ResponseExtra at tag 255.
 * BaseConfigResponseBuilder gathers the values. BaseConfigResponseAdapter decodes bytes into that
 * builder field by field and encodes a message back in tag order. Nested messages are sized,
 * written, read and redacted through their own ADAPTER objects, so changes to those types take
 * effect here. Unknown tags are kept from decode through to encode, and each public method first
 * defers to PatchProxy.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ColorConfig;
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
import java.util.List;

import okio.ByteString;

public final class BaseConfigResponse extends AndroidMessage<BaseConfigResponse, BaseConfigResponse.BaseConfigResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared above CREATOR so the adapter already exists when newCreator runs during static
     * initialisation.
     */
    public static final ProtoAdapter<BaseConfigResponse> ADAPTER = new BaseConfigResponseAdapter();

    public static final Parcelable.Creator<BaseConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match the builder's starting values of 0 and the empty string, which a
     * decoded message keeps when tags 1 or 2 are absent.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    public static final String DEFAULT_ERR_TIPS = "";

    /**
     * 错误码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;

    /**
     * 错误提示
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    /**
     * banner配置
     */
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.student.Banner#ADAPTER"
    )
    public final Banner banner;

    /**
     * 颜色配置
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.ColorConfig#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ColorConfig> color_configs;

    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.student.BugItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<BugItem> bug_items;

    /**
     * The adapter's encodedSize, encode and decode all use 255 for this field. The number must
     * stay the same in all three and must not clash with any other tag.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    public BaseConfigResponse(Integer err_no, String err_tips, Banner banner, List<ColorConfig> color_configs, List<BugItem> bug_items, ResponseExtra extra) {
        this(err_no, err_tips, banner, color_configs, bug_items, extra, ByteString.EMPTY);
    }

    /**
     * Both lists pass through Internal.immutableCopyOf together with their field names. equals,
     * hashCode and toString call methods on both lists without null checks, so callers must pass
     * non-null lists. The other four fields may be null.
     */
    public BaseConfigResponse(Integer err_no, String err_tips, Banner banner, List<ColorConfig> color_configs, List<BugItem> bug_items, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.banner = banner;
        this.color_configs = Internal.immutableCopyOf("color_configs", color_configs);
        this.bug_items = Internal.immutableCopyOf("bug_items", bug_items);
        this.extra = extra;
    }

    @Override
    public BaseConfigResponseBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28369);
        if (proxyResult.isSupported) {
            return (BaseConfigResponseBuilder)proxyResult.result;
        } else {
            BaseConfigResponseBuilder builder = new BaseConfigResponseBuilder();
            builder.err_no = this.err_no;
            builder.err_tips = this.err_tips;
            builder.banner = this.banner;
            // The builder receives its own list objects. decode appends to them and redact
            // rewrites their elements in place.
            builder.color_configs = Internal.copyOf(this.color_configs);
            builder.bug_items = Internal.copyOf(this.bug_items);
            builder.extra = this.extra;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28370);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof BaseConfigResponse)) {
            return false;
        } else {
            BaseConfigResponse o = (BaseConfigResponse)other;
            // True only when the unknown fields and all six declared fields match. The lists are
            // compared with List.equals, so the same entries in a different order are not equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.err_no, o.err_no) || !Internal.equals(this.err_tips, o.err_tips) || !Internal.equals(this.banner, o.banner) || !this.color_configs.equals(o.color_configs) || !this.bug_items.equals(o.bug_items) || !Internal.equals(this.extra, o.extra) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28371);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The hash is cached in the inherited field, with 0 meaning not yet computed. Each
            // field is folded in as result * 37 plus its hash.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.banner != null ? this.banner.hashCode() : 0);
                // The lists are hashed without a null guard, relying on the constructor having
                // been given real lists.
                result = result * 37 + this.color_configs.hashCode();
                result = result * 37 + this.bug_items.hashCode();
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28372);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.err_no != null) {
                builder.append(", err_no=").append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=").append(this.err_tips);
            }

            if (this.banner != null) {
                builder.append(", banner=").append(this.banner);
            }

            // Empty lists are left out just like null fields. A message with err_no 3, one bug
            // item and nothing else prints as "BaseConfigResponse{err_no=3, bug_items=[...]}" once
            // the leading ", " is replaced.
            if (!this.color_configs.isEmpty()) {
                builder.append(", color_configs=").append(this.color_configs);
            }

            if (!this.bug_items.isEmpty()) {
                builder.append(", bug_items=").append(this.bug_items);
            }

            if (this.extra != null) {
                builder.append(", extra=").append(this.extra);
            }

            return builder.replace(0, 2, "BaseConfigResponse{").append('}').toString();
        }
    }

    private static final class BaseConfigResponseAdapter extends ProtoAdapter<BaseConfigResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseConfigResponseAdapter() {
            // LENGTH_DELIMITED fits a message body that can be nested in another message behind a
            // length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, BaseConfigResponse.class);
        }

        @Override
        public int encodedSize(BaseConfigResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28376);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // Mirrors encode part for part, including the unknown bytes. asRepeated sizes each
                // list element with its own tag, so a list of three ColorConfig entries counts
                // three tagged entries.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + Banner.ADAPTER.encodedSizeWithTag(3, value.banner) + ColorConfig.ADAPTER.asRepeated().encodedSizeWithTag(4, value.color_configs) + BugItem.ADAPTER.asRepeated().encodedSizeWithTag(5, value.bug_items) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, BaseConfigResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28377).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                Banner.ADAPTER.encodeWithTag(writer, 3, value.banner);
                // Each list element is written as its own tag-4 entry, in list order. decode adds
                // the entries back in that same order.
                ColorConfig.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.color_configs);
                BugItem.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.bug_items);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // Unknown fields are written last, after all known tags.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public BaseConfigResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28378);
            if (proxyResult.isSupported) {
                return (BaseConfigResponse)proxyResult.result;
            } else {
                BaseConfigResponseBuilder builder = new BaseConfigResponseBuilder();
                // The token lets endMessageAndGetUnknownFields return only the unknown bytes read
                // inside this message.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildBaseConfigResponse();
                    }

                    switch(tag) {
                        case 1:
                            // Scalar and single-message tags overwrite the builder field, so when
                            // a tag repeats, the last value wins.
                            builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setBanner(Banner.ADAPTER.decode(reader));
                            break;
                        case 4:
                            // Repeated entries are appended to the builder's list as they arrive.
                            // This needs a mutable list, which the builder's newMutableList
                            // default provides.
                            builder.color_configs.add(ColorConfig.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.bug_items.add(BugItem.ADAPTER.decode(reader));
                            break;
                        case 255:
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            break;
                        default:
                            // Any other tag, including ones outside 1 to 5 and 255, is kept by the
                            // reader and attached as unknown fields at the end.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public BaseConfigResponse redact(BaseConfigResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28379);
            if (proxyResult.isSupported) {
                return (BaseConfigResponse)proxyResult.result;
            } else {
                BaseConfigResponseBuilder builder = value.newBuilder();
                // Guarded because the banner field may be null, and only a present Banner is
                // passed to its adapter's redact.
                if (builder.banner != null) {
                    builder.banner = Banner.ADAPTER.redact(builder.banner);
                }

                // Each element of the builder's list is replaced by its redacted form through that
                // element type's own adapter.
                Internal.redactElements(builder.color_configs, ColorConfig.ADAPTER);
                Internal.redactElements(builder.bug_items, BugItem.ADAPTER);
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // Unknown fields are dropped last, after the nested messages have had their own
                // unknown fields removed by their adapters.
                builder.clearUnknownFields();
                return builder.buildBaseConfigResponse();
            }
        }
    }

    public static final class BaseConfigResponseBuilder extends Message.Builder<BaseConfigResponse, BaseConfigResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These are the values a decoded message keeps when a tag never appears. banner and extra
         * start as null instead.
         */
        public Integer err_no = 0;
        public String err_tips = "";
        public Banner banner;
        /**
         * Starting with mutable lists lets decode append entries straight into these lists without
         * calling a setter.
         */
        public List<ColorConfig> color_configs = Internal.newMutableList();
        public List<BugItem> bug_items = Internal.newMutableList();
        public ResponseExtra extra;

        public BaseConfigResponseBuilder() {
        }

        public BaseConfigResponseBuilder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public BaseConfigResponseBuilder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public BaseConfigResponseBuilder setBanner(Banner banner) {
            this.banner = banner;
            return this;
        }

        public BaseConfigResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public BaseConfigResponse buildBaseConfigResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28375);
            // The lists are handed over as they are, and the constructor's immutableCopyOf turns
            // them into the message's lists.
            return proxyResult.isSupported ? (BaseConfigResponse)proxyResult.result : new BaseConfigResponse(this.err_no, this.err_tips, this.banner, this.color_configs, this.bug_items, this.extra, super.buildUnknownFields());
        }

        @Override
        public BaseConfigResponse build() {
            return this.buildBaseConfigResponse();
        }
    }
}
