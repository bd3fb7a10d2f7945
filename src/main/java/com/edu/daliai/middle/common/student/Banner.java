/*
 * Defines a two-field protobuf message on top of Wire's AndroidMessage, with a boolean at tag 1
 * and a string at tag 2, and it can also be passed as an Android Parcelable through CREATOR.
 * BannerBuilder collects the values, and BannerAdapter decodes bytes into a builder and encodes a
 * Banner back to bytes. buildBanner is the single point where a builder becomes a Banner with
 * final fields. Tags the adapter does not know are kept as unknown fields: they are copied by
 * newBuilder, compared in equals and written back on encode. Each public method first asks
 * PatchProxy whether a patch handles the call.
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

public final class Banner extends AndroidMessage<Banner, Banner.BannerBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever the returned result has
     * isSupported set, the method returns that result, or skips its work, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay declared above CREATOR. Static fields initialise in source order, so swapping the
     * two would hand newCreator a null adapter.
     */
    public static final ProtoAdapter<Banner> ADAPTER = new BannerAdapter();

    public static final Parcelable.Creator<Banner> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Matches the false that BannerBuilder starts with, so a decoded message that lacks tag 1
     * reads as false rather than null.
     */
    public static final Boolean DEFAULT_DISPLAY = false;

    public static final String DEFAULT_IOS_VERSION = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean display;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ios_version;

    public Banner(Boolean display, String ios_version) {
        this(display, ios_version, ByteString.EMPTY);
    }

    /**
     * Stores the values exactly as given, so a Banner built here can hold null fields. One decoded
     * through the builder starts from the builder defaults instead.
     */
    public Banner(Boolean display, String ios_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.display = display;
        this.ios_version = ios_version;
    }

    @Override
    public BannerBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28351);
        if (proxyResult.isSupported) {
            return (BannerBuilder)proxyResult.result;
        } else {
            BannerBuilder builder = new BannerBuilder();
            builder.display = this.display;
            builder.ios_version = this.ios_version;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28352);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Banner)) {
            return false;
        } else {
            Banner o = (Banner)other;
            // True only when the unknown fields and both declared fields all match.
            // Internal.equals treats two nulls as equal, so null and false still differ.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.display, o.display) || !Internal.equals(this.ios_version, o.ios_version) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28353);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
            // A message whose real hash is 0 is recomputed on each call and gives the same value
            // each time.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each field is folded in as result * 37 plus its own hash, with null adding 0, so
                // the order of the fields changes the value.
                result = result * 37 + (this.display != null ? this.display.hashCode() : 0);
                result = result * 37 + (this.ios_version != null ? this.ios_version.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28354);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.display != null) {
                builder.append(", display=").append(this.display);
            }

            if (this.ios_version != null) {
                builder.append(", ios_version=").append(this.ios_version);
            }

            // Each present field was appended with a leading comma and space. Replacing the first
            // two characters turns ", display=true, ios_version=x" into "Banner{display=true,
            // ios_version=x}". With no fields present, the empty builder becomes "Banner{}".
            return builder.replace(0, 2, "Banner{").append('}').toString();
        }
    }

    private static final class BannerAdapter extends ProtoAdapter<Banner> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BannerAdapter() {
            // LENGTH_DELIMITED is the wire type used when a Banner is nested inside another
            // message, as at tag 3 of BaseConfigResponse.
            super(FieldEncoding.LENGTH_DELIMITED, Banner.class);
        }

        @Override
        public int encodedSize(Banner value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28356);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // Adds up the same parts that encode writes. An enclosing message uses this size
                // as the length prefix, so the two methods must change together.
                return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.display) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ios_version) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, Banner value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28357).isSupported) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.display);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ios_version);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public Banner decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28358);
            if (proxyResult.isSupported) {
                return (Banner)proxyResult.result;
            } else {
                BannerBuilder builder = new BannerBuilder();
                // The token marks where this message starts, so that endMessageAndGetUnknownFields
                // returns only the unknown bytes read inside it.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // nextTag gives -1 once the message's bytes are used up, and that is the only
                    // way out of the loop.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildBanner();
                    }

                    switch(tag) {
                        case 1:
                            // If tag 1 arrives more than once, the last value wins, because each
                            // decode overwrites the builder field.
                            builder.setDisplay(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 2:
                            builder.setIosVersion(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public Banner redact(Banner value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28359);
            if (proxyResult.isSupported) {
                return (Banner)proxyResult.result;
            } else {
                BannerBuilder builder = value.newBuilder();
                // Banner declares no redacted fields, so only the unknown fields are removed and
                // both declared values pass through unchanged.
                builder.clearUnknownFields();
                return builder.buildBanner();
            }
        }
    }

    public static final class BannerBuilder extends Message.Builder<Banner, BannerBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Boolean display = false;
        public String ios_version = "";

        public BannerBuilder() {
        }

        public BannerBuilder setDisplay(Boolean display) {
            this.display = display;
            return this;
        }

        public BannerBuilder setIosVersion(String ios_version) {
            this.ios_version = ios_version;
            return this;
        }

        public Banner buildBanner() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28355);
            return proxyResult.isSupported ? (Banner)proxyResult.result : new Banner(this.display, this.ios_version, super.buildUnknownFields());
        }

        @Override
        public Banner build() {
            return this.buildBanner();
        }
    }
}
