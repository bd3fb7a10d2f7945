/*
 * Holds a protobuf message with a boolean flag, three ImageWithPosition images and a nested
 * XubaoLandPageParam, built on Wire's AndroidMessage so it can be encoded, decoded and passed
 * through a Parcel. XubaoInfoAdapter decodes bytes by filling an XubaoInfoBuilder tag by tag and
 * then calling buildInfo. It encodes field by field and then appends the preserved unknown bytes.
 * newBuilder copies an instance into a builder, and redact uses that copy to redact nested
 * messages and drop unknown fields. Every overridden method first calls PatchProxy.proxy and
 * returns its result instead of running its own body when isSupported is set.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ImageWithPosition;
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

/**
 * 续报信息
 */
public final class XubaoInfo extends AndroidMessage<XubaoInfo, XubaoInfo.XubaoInfoBuilder> {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the builder and the adapter
     * each keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single adapter for encoding, decoding and redacting; it is set in the static block and
     * passed to every constructor's super call, so all instances share it.
     */
    public static final ProtoAdapter<XubaoInfo> ADAPTER;

    /**
     * Parcelable creator derived from ADAPTER, so unparceling goes through the same decode path.
     */
    public static final Parcelable.Creator<XubaoInfo> CREATOR;

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_SHOULD_SHOW;

    /**
     * 是否需要显示
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean should_show;

    /**
     * 底图
     */
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.ImageWithPosition#ADAPTER"
    )
    public final ImageWithPosition backgroud_img;

    /**
     * 前景图
     */
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.ImageWithPosition#ADAPTER"
    )
    public final ImageWithPosition foregroud_img;

    /**
     * Tag 4 image; it is sized, encoded, decoded and redacted the same way as tags 2 and 3.
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.ImageWithPosition#ADAPTER"
    )
    public final ImageWithPosition ip_cut_img;

    /**
     * 落地页参数
     */
    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.student.XubaoLandPageParam#ADAPTER"
    )
    public final XubaoLandPageParam land_page_param;

    /**
     * Convenience constructor for a message without unknown fields; it passes ByteString.EMPTY.
     */
    public XubaoInfo(Boolean should_show, ImageWithPosition backgroud_img, ImageWithPosition foregroud_img, ImageWithPosition ip_cut_img, XubaoLandPageParam land_page_param) {
        this(should_show, backgroud_img, foregroud_img, ip_cut_img, land_page_param, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, nulls included; unknownFields holds the bytes of tags this class
     * does not recognise, so they survive a decode-encode round trip.
     */
    public XubaoInfo(Boolean should_show, ImageWithPosition backgroud_img, ImageWithPosition foregroud_img, ImageWithPosition ip_cut_img, XubaoLandPageParam land_page_param, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.should_show = should_show;
        this.backgroud_img = backgroud_img;
        this.foregroud_img = foregroud_img;
        this.ip_cut_img = ip_cut_img;
        this.land_page_param = land_page_param;
    }

    @Override
    public XubaoInfoBuilder newBuilder() {
        // When the proxy reports isSupported, its result is returned and no builder is made here;
        // the same pattern opens every method below that calls PatchProxy.proxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28799);
        if(proxy.isSupported){
            return (XubaoInfoBuilder) proxy.result;
        }

        XubaoInfoBuilder builder = new XubaoInfoBuilder();
        builder.shouldShow = this.should_show;
        builder.backgroudImg = this.backgroud_img;
        builder.foregroudImg = this.foregroud_img;
        builder.ipCutImg = this.ip_cut_img;
        builder.landPageParam = this.land_page_param;
        // Carrying the unknown fields over keeps a rebuilt message equal to the original; redact
        // clears them afterwards on its own copy.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28800);
        if(proxy.isSupported){
            return (Boolean) proxy.result;
        }

        if (other == this) {
            return true;
        } else if (!(other instanceof XubaoInfo)) {
            return false;
        } else {
            XubaoInfo o = (XubaoInfo)other;
            // Unknown fields are compared first, then each of the five fields with
            // Internal.equals, which tolerates nulls on either side; two messages that differ only
            // in unparsed tags are unequal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.should_show, o.should_show) && Internal.equals(this.backgroud_img, o.backgroud_img) && Internal.equals(this.foregroud_img, o.foregroud_img) && Internal.equals(this.ip_cut_img, o.ip_cut_img) && Internal.equals(this.land_page_param, o.land_page_param);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28801);
        if(proxy.isSupported){
            return (int) proxy.result;
        }

        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really comes out as 0 is recomputed on every call, and it gets the
        // same value each time because all fields are final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null; e.g. with
            // unknown-field hash u and only should_show set to true, the result is (u*37 +
            // Boolean.TRUE.hashCode()) multiplied by 37 four more times.
            result = result * 37 + (this.should_show != null ? this.should_show.hashCode() : 0);
            result = result * 37 + (this.backgroud_img != null ? this.backgroud_img.hashCode() : 0);
            result = result * 37 + (this.foregroud_img != null ? this.foregroud_img.hashCode() : 0);
            result = result * 37 + (this.ip_cut_img != null ? this.ip_cut_img.hashCode() : 0);
            result = result * 37 + (this.land_page_param != null ? this.land_page_param.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28802);
        if(proxy.isSupported){
            return (String) proxy.result;
        }

        // Each present field is appended with a leading ", "; null fields are left out entirely.
        StringBuilder builder = new StringBuilder();
        if (this.should_show != null) {
            builder.append(", should_show=").append(this.should_show);
        }

        if (this.backgroud_img != null) {
            builder.append(", backgroud_img=").append(this.backgroud_img);
        }

        if (this.foregroud_img != null) {
            builder.append(", foregroud_img=").append(this.foregroud_img);
        }

        if (this.ip_cut_img != null) {
            builder.append(", ip_cut_img=").append(this.ip_cut_img);
        }

        if (this.land_page_param != null) {
            builder.append(", land_page_param=").append(this.land_page_param);
        }

        // Replacing the first two characters swaps the leading ", " for the class prefix, e.g. ",
        // should_show=true" becomes "XubaoInfo{should_show=true}"; with every field null the
        // builder is empty, replace clamps to its length, and the result is "XubaoInfo{}".
        return builder.replace(0, 2, "XubaoInfo{").append('}').toString();
    }

    static {
        // ADAPTER must be assigned before CREATOR, because newCreator receives it.
        ADAPTER = new XubaoInfo.XubaoInfoAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SHOULD_SHOW = false;
    }

    /**
     * Mutable builder; decode fills it through the setters and newBuilder through direct field
     * writes.
     */
    public static final class XubaoInfoBuilder extends Message.Builder<XubaoInfo, XubaoInfo.XubaoInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This starts as false, so a decoded message without tag 1 gets should_show false rather
         * than null; the other fields start as null.
         */
        public Boolean shouldShow = false;

        public ImageWithPosition backgroudImg;

        public ImageWithPosition foregroudImg;

        public ImageWithPosition ipCutImg;

        public XubaoLandPageParam landPageParam;

        public XubaoInfoBuilder() {
        }

        public XubaoInfoBuilder setShouldShow(Boolean shouldShow) {
            this.shouldShow = shouldShow;
            return this;
        }

        public XubaoInfoBuilder setBackgroudImg(ImageWithPosition backgroudImg) {
            this.backgroudImg = backgroudImg;
            return this;
        }

        public XubaoInfoBuilder setForegroudImg(ImageWithPosition foregroudImg) {
            this.foregroudImg = foregroudImg;
            return this;
        }

        public XubaoInfoBuilder setIpCutImg(ImageWithPosition ipCutImg) {
            this.ipCutImg = ipCutImg;
            return this;
        }

        public XubaoInfoBuilder setLandPageParam(XubaoLandPageParam landPageParam) {
            this.landPageParam = landPageParam;
            return this;
        }


        /**
         * Bundles the current fields with the unknown fields gathered through addUnknownFields;
         * decode and redact call this directly, and build delegates to it.
         */
        public XubaoInfo buildInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28803);
            if(proxy.isSupported){
                return (XubaoInfo) proxy.result;
            }
            return new XubaoInfo( this.shouldShow, this.backgroudImg, this.foregroudImg, this.ipCutImg, this.landPageParam, super.buildUnknownFields());
        }

        @Override
        public XubaoInfo build() {
            return this.buildInfo();
        }
    }

    /**
     * Declared length-delimited, the wire type used when this message is nested inside another, as
     * it can be.
     */
    private static final class XubaoInfoAdapter extends ProtoAdapter<XubaoInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public XubaoInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, XubaoInfo.class);
        }

        @Override
        public int encodedSize(XubaoInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28804);
            if(proxy.isSupported){
                return (int) proxy.result;
            }

            // This must agree byte for byte with encode: the tagged size of each of the five
            // fields plus the raw length of the unknown fields, which encode appends unchanged.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.should_show) + ImageWithPosition.ADAPTER.encodedSizeWithTag(2, value.backgroud_img) + ImageWithPosition.ADAPTER.encodedSizeWithTag(3, value.foregroud_img) + ImageWithPosition.ADAPTER.encodedSizeWithTag(4, value.ip_cut_img) + XubaoLandPageParam.ADAPTER.encodedSizeWithTag(5, value.land_page_param) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XubaoInfo value) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28805);
            if(proxy.isSupported){
                return;
            }

            // Fields are written in tag order 1 to 5, and the preserved unknown bytes follow them.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.should_show);
            ImageWithPosition.ADAPTER.encodeWithTag(writer, 2, value.backgroud_img);
            ImageWithPosition.ADAPTER.encodeWithTag(writer, 3, value.foregroud_img);
            ImageWithPosition.ADAPTER.encodeWithTag(writer, 4, value.ip_cut_img);
            XubaoLandPageParam.ADAPTER.encodeWithTag(writer, 5, value.land_page_param);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XubaoInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28806);
            if(proxy.isSupported){
                return (XubaoInfo) proxy.result;
            }

            XubaoInfo.XubaoInfoBuilder builder = new XubaoInfo.XubaoInfoBuilder();
            // The token marks this message's bounds; nextTag returns -1 at its end, after which
            // endMessageAndGetUnknownFields hands back whatever readUnknownField collected.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildInfo();
                }

                // A tag seen twice overwrites the earlier value because each setter replaces the
                // field; e.g. two tag 2 entries leave the second image.
                switch(tag) {
                    case 1:
                        builder.setShouldShow(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.setBackgroudImg(ImageWithPosition.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setForegroudImg(ImageWithPosition.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setIpCutImg(ImageWithPosition.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setLandPageParam(XubaoLandPageParam.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are consumed here so reading stays aligned, and their
                        // bytes end up in the built message's unknown fields.
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public XubaoInfo redact(XubaoInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28807);
            if(proxy.isSupported){
                return (XubaoInfo) proxy.result;
            }

            // Works on a copy so the input message is left unchanged; should_show has no nested
            // content and is kept as it is, while each non-null nested message is redacted by its
            // own adapter.
            XubaoInfo.XubaoInfoBuilder builder = value.newBuilder();
            if (builder.backgroudImg != null) {

                builder.backgroudImg = ImageWithPosition.ADAPTER.redact(builder.backgroudImg);
            }

            if (builder.foregroudImg != null) {

                builder.foregroudImg = ImageWithPosition.ADAPTER.redact(builder.foregroudImg);
            }

            if (builder.ipCutImg != null) {

                builder.ipCutImg = ImageWithPosition.ADAPTER.redact(builder.ipCutImg);
            }

            if (builder.landPageParam != null) {

                builder.landPageParam = XubaoLandPageParam.ADAPTER.redact(builder.landPageParam);
            }

            // Dropping the unknown fields means the redacted copy carries only tags 1 to 5.
            builder.clearUnknownFields();
            return builder.buildInfo();
        }
    }
}
