/*
 * Defines a protobuf message with no declared fields; its whole content is whatever unknown fields
 * it carries. BaseConfigRequestAdapter reads every incoming tag as unknown and keeps those bytes.
 * It writes them back unchanged, so fields sent by a peer with a wider schema survive a decode and
 * re-encode. BaseConfigRequestBuilder only gathers unknown fields, and buildBaseConfigRequest
 * turns it into a message. Each public method first lets PatchProxy answer the call and runs its
 * own body only when the proxy result is not supported.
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

import java.io.IOException;

import okio.ByteString;

/**
 * 公共配置
 */
public final class BaseConfigRequest extends AndroidMessage<BaseConfigRequest, BaseConfigRequest.BaseConfigRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay above CREATOR, because static initialisers run in source order and newCreator
     * needs a non-null adapter.
     */
    public static final ProtoAdapter<BaseConfigRequest> ADAPTER = new BaseConfigRequestAdapter();

    public static final Parcelable.Creator<BaseConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * A request made this way holds ByteString.EMPTY, so encode writes no bytes of its own for it.
     */
    public BaseConfigRequest() {
        this(ByteString.EMPTY);
    }

    public BaseConfigRequest(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public BaseConfigRequestBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28360);
        if (proxyResult.isSupported) {
            return (BaseConfigRequestBuilder)proxyResult.result;
        } else {
            BaseConfigRequestBuilder builder = new BaseConfigRequestBuilder();
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28361);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof BaseConfigRequest)) {
            return false;
        } else {
            BaseConfigRequest o = (BaseConfigRequest)other;
            // With no declared fields, two requests are equal exactly when their unknown bytes
            // match. Any two requests built without unknown fields are therefore equal.
            return this.unknownFields().equals(o.unknownFields());
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28362);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // Unlike messages with fields, the value is not cached. It is the unknown fields'
            // hash, which keeps it consistent with equals.
            return this.unknownFields().hashCode();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28363);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // The builder is empty here, and StringBuilder.replace clamps its end index to the
            // length. This branch therefore always yields "BaseConfigRequest{}", whatever unknown
            // fields are held.
            return builder.replace(0, 2, "BaseConfigRequest{").append('}').toString();
        }
    }

    private static final class BaseConfigRequestAdapter extends ProtoAdapter<BaseConfigRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseConfigRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BaseConfigRequest.class);
        }

        @Override
        public int encodedSize(BaseConfigRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28365);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // The size is only the unknown bytes, matching encode, which writes nothing else.
                return value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, BaseConfigRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28366).isSupported) {
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public BaseConfigRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28367);
            if (proxyResult.isSupported) {
                return (BaseConfigRequest)proxyResult.result;
            } else {
                BaseConfigRequestBuilder builder = new BaseConfigRequestBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildBaseConfigRequest();
                    }

                    // Every tag, whatever its number, is read as unknown. The reader keeps it, and
                    // endMessageAndGetUnknownFields hands it back once nextTag returns -1.
                    reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public BaseConfigRequest redact(BaseConfigRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28368);
            if (proxyResult.isSupported) {
                return (BaseConfigRequest)proxyResult.result;
            } else {
                // Clearing the unknown fields leaves nothing, so a redacted request equals new
                // BaseConfigRequest().
                BaseConfigRequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildBaseConfigRequest();
            }
        }
    }

    public static final class BaseConfigRequestBuilder extends Message.Builder<BaseConfigRequest, BaseConfigRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseConfigRequestBuilder() {
        }

        public BaseConfigRequest buildBaseConfigRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28364);
            // When no patch answers, the message is built from the unknown fields gathered by
            // addUnknownFields or by decode.
            return proxyResult.isSupported ? (BaseConfigRequest)proxyResult.result : new BaseConfigRequest(super.buildUnknownFields());
        }

        @Override
        public BaseConfigRequest build() {
            return this.buildBaseConfigRequest();
        }
    }
}
