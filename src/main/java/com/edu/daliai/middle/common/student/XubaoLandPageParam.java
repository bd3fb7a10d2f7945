/*
 * Holds a protobuf message with a single string field, url, built on Wire's AndroidMessage so it
 * can be encoded, decoded and parcelled; XubaoInfo carries it as tag 5 and processes it through
 * ADAPTER. XubaoLandPageParamAdapter decodes by filling a XubaoLandPageParamBuilder and calling
 * buildParam, and it encodes url followed by the preserved unknown bytes. Each overridden method
 * first calls PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.edu.daliai.middle.common.student;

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

/**
 * 落地页参数
 */
public final class XubaoLandPageParam extends AndroidMessage<XubaoLandPageParam, XubaoLandPageParam.XubaoLandPageParamBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in the static block and given to every constructor's super call; XubaoInfo's adapter
     * also calls it for tag 5.
     */
    public static final ProtoAdapter<XubaoLandPageParam> ADAPTER;

    /**
     * Parcelable creator derived from ADAPTER, so unparceling reuses decode.
     */
    public static final Parcelable.Creator<XubaoLandPageParam> CREATOR;

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    /**
     * 落地页URL
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * Creates a message with no unknown fields.
     */
    public XubaoLandPageParam(String url) {
        this(url, ByteString.EMPTY);
    }

    /**
     * url is stored as given, null included; unknownFields keeps the bytes of unrecognised tags
     * for re-encoding.
     */
    public XubaoLandPageParam(String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
    }


    @Override
    public XubaoLandPageParamBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28808);
        if(proxy.isSupported){
            return (XubaoLandPageParamBuilder) proxy.result;
        }

        XubaoLandPageParamBuilder builder = new XubaoLandPageParamBuilder();
        builder.url = this.url;
        // Copying the unknown fields lets build return a message equal to this one.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28809);
        if(proxy.isSupported){
            return (Boolean) proxy.result;
        }


        if (other == this) {
            return true;
        } else if (!(other instanceof XubaoLandPageParam)) {
            return false;
        } else {
            XubaoLandPageParam o = (XubaoLandPageParam)other;
            // Unknown fields must match as well as url; Internal.equals treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.url, o.url);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28810);
        if(proxy.isSupported){
            return (int) proxy.result;
        }
        // Cached in the inherited hashCode field, with 0 meaning not yet computed; e.g. with
        // unknown-field hash u and url null, the value is u*37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28811);
        if(proxy.isSupported){
            return (String) proxy.result;
        }

        StringBuilder builder = new StringBuilder();
        if (this.url != null) {
            // With url null nothing is appended and the result is "XubaoLandPageParam{}";
            // otherwise the leading ", " is replaced below by the class prefix.
            builder.append(", url=").append(this.url);
        }

        return builder.replace(0, 2, "XubaoLandPageParam{").append('}').toString();
    }

    static {
        // ADAPTER is assigned first because newCreator takes it.
        ADAPTER = new XubaoLandPageParam.XubaoLandPageParamAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class XubaoLandPageParamBuilder extends Message.Builder<XubaoLandPageParam, XubaoLandPageParam.XubaoLandPageParamBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Because of this initial value, a decoded message lacking tag 1 gets this url rather than
         * null.
         */
        public String url = "";

        public XubaoLandPageParamBuilder() {
        }

        public XubaoLandPageParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }


        /**
         * Combines url with the unknown fields gathered through addUnknownFields; decode and
         * redact call it directly, and build delegates here.
         */
        public XubaoLandPageParam buildParam() {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28812);
            if(proxy.isSupported){
                return (XubaoLandPageParam) proxy.result;
            }

            return new XubaoLandPageParam(this.url, super.buildUnknownFields());
        }



        @Override
        public XubaoLandPageParam build() {
            return this.buildParam();
        }
    }

    private static final class XubaoLandPageParamAdapter extends ProtoAdapter<XubaoLandPageParam> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public XubaoLandPageParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, XubaoLandPageParam.class);
        }

        @Override
        public int encodedSize(XubaoLandPageParam value) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28813);
            if(proxy.isSupported){
                return (int) proxy.result;
            }
            // This must match encode: the tagged size of url plus the length of the unknown bytes
            // appended after it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XubaoLandPageParam value) throws IOException {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28814);
            if(proxy.isSupported){
                return;
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XubaoLandPageParam decode(ProtoReader reader) throws IOException {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28815);
            if(proxy.isSupported){
                return (XubaoLandPageParam) proxy.result;
            }

            XubaoLandPageParam.XubaoLandPageParamBuilder builder = new XubaoLandPageParam.XubaoLandPageParamBuilder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 at the end of the bounds set by beginMessage; the unknown
                // tags read below are then returned as one ByteString.
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildParam();
                }

                if (tag == 1) {
                    // A repeated tag 1 overwrites the earlier url, so the last one wins.
                    builder.setUrl(ProtoAdapter.STRING.decode(reader));
                } else {
                    reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public XubaoLandPageParam redact(XubaoLandPageParam value) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28816);
            if(proxy.isSupported){
                return (XubaoLandPageParam) proxy.result;
            }
            // Only the unknown fields are removed; url is kept unchanged in the copy, and the
            // input message is not altered.
            XubaoLandPageParam.XubaoLandPageParamBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildParam();
        }

    }
}
