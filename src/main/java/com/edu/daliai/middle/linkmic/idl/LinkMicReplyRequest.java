/*
 * Carries a reply to a link-mic request, holding the request id, the reply type and a close type,
 * as an immutable Wire protobuf message that can also be parcelled on Android. Values are set on
 * LinkMicReplyRequestBuilder and turned into a message by buildData; newBuilder goes the other
 * way. The nested adapter sizes, encodes and decodes tags 1 to 3, turns unrecognised enum numbers
 * and unrecognised tags into unknown fields, and writes those fields back on encode.
 */
package com.edu.daliai.middle.linkmic.idl;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CloseLinkMicType;
import com.edu.daliai.middle.common.LinkMicReplyType;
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
 * Each method below that starts with a PatchProxy.proxy call returns the proxy's result when it
 * reports isSupported, and runs its own body only otherwise.
 */
public final class LinkMicReplyRequest extends AndroidMessage<LinkMicReplyRequest, LinkMicReplyRequest.LinkMicReplyRequestBuilder> {
    public static final ProtoAdapter<LinkMicReplyRequest> ADAPTER;
    public static final Parcelable.Creator<LinkMicReplyRequest> CREATOR;
    /**
     * Both enum defaults are the Unknown constants that the builder also starts with, assigned in
     * the static block.
     */
    public static final CloseLinkMicType DEFAULT_CLOSE_LINK_MIC_TYPE;
    public static final String DEFAULT_LINK_MIC_ID = "";
    public static final LinkMicReplyType DEFAULT_LINK_MIC_REPLY;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.edu.daliai.middle.common.CloseLinkMicType#ADAPTER", tag = 3)
    public final CloseLinkMicType close_link_mic_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String link_mic_id;
    @WireField(adapter = "com.edu.daliai.middle.common.LinkMicReplyType#ADAPTER", tag = 2)
    public final LinkMicReplyType link_mic_reply;

    /**
     * Mutable holder used by readMessage and by callers; the setters return the builder itself so
     * calls can be chained.
     */
    public static final class LinkMicReplyRequestBuilder extends Message.Builder<LinkMicReplyRequest, LinkMicReplyRequest.LinkMicReplyRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CloseLinkMicType closeLinkMicType;
        public String linkMicId;
        public LinkMicReplyType linkMicReply;

        /**
         * A fresh builder yields an empty id and the two Unknown enum values unless a setter
         * changes them.
         */
        public LinkMicReplyRequestBuilder() {
            this.linkMicId = "";
            this.linkMicReply = LinkMicReplyType.LinkMicReplyUnknown;
            this.closeLinkMicType = CloseLinkMicType.CloseLinkMicTypeUnknown;
        }

        @Override
        public LinkMicReplyRequest build() {
            return buildData();
        }

        public LinkMicReplyRequest.LinkMicReplyRequestBuilder setLinkMicId(String linkMicId) {
            this.linkMicId = linkMicId;
            return this;
        }

        public LinkMicReplyRequest.LinkMicReplyRequestBuilder setLinkMicReply(LinkMicReplyType linkMicReplyType) {
            this.linkMicReply = linkMicReplyType;
            return this;
        }

        public LinkMicReplyRequest.LinkMicReplyRequestBuilder setCloseLinkMicType(CloseLinkMicType closeLinkMicType2) {
            this.closeLinkMicType = closeLinkMicType2;
            return this;
        }

        /**
         * Unknown fields collected by this builder become the message's unknown bytes.
         */
        public LinkMicReplyRequest buildData() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31044);
            if (result.isSupported) {
                return (LinkMicReplyRequest) result.result;
            }
            return new LinkMicReplyRequest(this.linkMicId, this.linkMicReply, this.closeLinkMicType, super.buildUnknownFields());
        }
    }

    static {
        // ADAPTER has to exist before newCreator is called with it, which is why the static block
        // assigns it first.
        ADAPTER = new LinkMicReplyRequestAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_LINK_MIC_REPLY = LinkMicReplyType.LinkMicReplyUnknown;
        DEFAULT_CLOSE_LINK_MIC_TYPE = CloseLinkMicType.CloseLinkMicTypeUnknown;
    }

    /**
     * Convenience form for a message with no unknown fields.
     */
    public LinkMicReplyRequest(String link_mic_id, LinkMicReplyType linkMicReplyType, CloseLinkMicType closeLinkMicType2) {
        this(link_mic_id, linkMicReplyType, closeLinkMicType2, ByteString.EMPTY);
    }

    public LinkMicReplyRequest(String link_mic_id, LinkMicReplyType linkMicReplyType, CloseLinkMicType closeLinkMicType2, ByteString byteString) {
        super(ADAPTER, byteString);
        this.link_mic_id = link_mic_id;
        this.link_mic_reply = linkMicReplyType;
        this.close_link_mic_type = closeLinkMicType2;
    }

    @Override
    public LinkMicReplyRequest.LinkMicReplyRequestBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31040);
        if (result.isSupported) {
            return (LinkMicReplyRequest.LinkMicReplyRequestBuilder) result.result;
        }
        // Copies the three fields and the unknown bytes, so building straight from the result
        // gives an equal message.
        LinkMicReplyRequest.LinkMicReplyRequestBuilder linkMicReplyRequestBuilder = new LinkMicReplyRequest.LinkMicReplyRequestBuilder();
        linkMicReplyRequestBuilder.linkMicId = this.link_mic_id;
        linkMicReplyRequestBuilder.linkMicReply = this.link_mic_reply;
        linkMicReplyRequestBuilder.closeLinkMicType = this.close_link_mic_type;
        linkMicReplyRequestBuilder.addUnknownFields(unknownFields());
        return linkMicReplyRequestBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31041);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkMicReplyRequest)) {
            return false;
        }
        LinkMicReplyRequest linkMicReplyRequest = (LinkMicReplyRequest) obj;
        // Unknown fields take part in equality, so two requests with the same three fields but
        // different unknown bytes are not equal.
        return unknownFields().equals(linkMicReplyRequest.unknownFields()) && Internal.equals(this.link_mic_id, linkMicReplyRequest.link_mic_id) && Internal.equals(this.link_mic_reply, linkMicReplyRequest.link_mic_reply) && Internal.equals(this.close_link_mic_type, linkMicReplyRequest.close_link_mic_type);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31042);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A stored 0 means not yet computed; a request whose hash comes out as 0 is recomputed on
        // each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // h = ((u*37 + a)*37 + b)*37 + c, with null fields adding 0; for example u=1, a=2, b=3,
        // c=4 gives ((37+2)*37+3)*37+4 = 53506.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.link_mic_id;
        int i2 = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        LinkMicReplyType linkMicReplyType = this.link_mic_reply;
        int hashCode3 = (hashCode2 + (linkMicReplyType != null ? linkMicReplyType.hashCode() : 0)) * 37;
        CloseLinkMicType closeLinkMicType2 = this.close_link_mic_type;
        if (closeLinkMicType2 != null) {
            i2 = closeLinkMicType2.hashCode();
        }
        int i3 = hashCode3 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31043);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only non-null fields are listed, each prefixed by ", ".
        StringBuilder sb = new StringBuilder();
        if (this.link_mic_id != null) {
            sb.append(", link_mic_id=");
            sb.append(this.link_mic_id);
        }
        if (this.link_mic_reply != null) {
            sb.append(", link_mic_reply=");
            sb.append(this.link_mic_reply);
        }
        if (this.close_link_mic_type != null) {
            sb.append(", close_link_mic_type=");
            sb.append(this.close_link_mic_type);
        }
        // Overwrites the leading ", " with the class prefix, e.g. only link_mic_id "x" gives
        // "LinkMicReplyRequest{link_mic_id=x}"; with no fields present the result is
        // "LinkMicReplyRequest{}".
        StringBuilder replace = sb.replace(0, 2, "LinkMicReplyRequest{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Binary codec for LinkMicReplyRequest: the public ProtoAdapter overrides just delegate to the
     * named methods below.
     */
    private static final class LinkMicReplyRequestAdapter extends ProtoAdapter<LinkMicReplyRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LinkMicReplyRequest decode(ProtoReader protoReader) throws IOException {
            return readMessage(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, LinkMicReplyRequest obj) throws IOException {
            encodeMessage(protoWriter, obj);
        }

        @Override
        public int encodedSize(LinkMicReplyRequest obj) {
            return computeEncodedSize(obj);
        }

        @Override
        public LinkMicReplyRequest redact(LinkMicReplyRequest obj) {
            return redactMessage(obj);
        }

        /**
         * Messages of this type are length-delimited when nested in another message.
         */
        public LinkMicReplyRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkMicReplyRequest.class);
        }

        public int computeEncodedSize(LinkMicReplyRequest linkMicReplyRequest) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{linkMicReplyRequest}, this, changeQuickRedirect, false, 31045);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Must count the same fields and unknown bytes that encodeMessage writes, or a length
            // prefix taken from it will not match the encoded output.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, linkMicReplyRequest.link_mic_id) + LinkMicReplyType.ADAPTER.encodedSizeWithTag(2, linkMicReplyRequest.link_mic_reply) + CloseLinkMicType.ADAPTER.encodedSizeWithTag(3, linkMicReplyRequest.close_link_mic_type) + linkMicReplyRequest.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter protoWriter, LinkMicReplyRequest linkMicReplyRequest) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, linkMicReplyRequest}, this, changeQuickRedirect, false, 31046).isSupported) {
                return;
            }
            // Tags go out in order 1, 2, 3, then the stored unknown bytes are appended unchanged.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, linkMicReplyRequest.link_mic_id);
            LinkMicReplyType.ADAPTER.encodeWithTag(protoWriter, 2, linkMicReplyRequest.link_mic_reply);
            CloseLinkMicType.ADAPTER.encodeWithTag(protoWriter, 3, linkMicReplyRequest.close_link_mic_type);
            protoWriter.writeBytes(linkMicReplyRequest.unknownFields());
        }

        public LinkMicReplyRequest readMessage(ProtoReader protoReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 31047);
            if (result.isSupported) {
                return (LinkMicReplyRequest) result.result;
            }
            // Starting from builder defaults means an absent field decodes as "" or as the
            // matching Unknown enum constant.
            LinkMicReplyRequest.LinkMicReplyRequestBuilder linkMicReplyRequestBuilder = new LinkMicReplyRequest.LinkMicReplyRequestBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // At the end marker the unknown bytes for this message's range are attached and
                // the request is built, which is the loop's only exit.
                if (nextTag == -1) {
                    linkMicReplyRequestBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return linkMicReplyRequestBuilder.buildData();
                } else if (nextTag == 1) {
                    linkMicReplyRequestBuilder.setLinkMicId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    // An unrecognised reply number leaves linkMicReply at its default and is kept
                    // as a tag-2 varint unknown field, so re-encoding writes it back.
                    try {
                        linkMicReplyRequestBuilder.setLinkMicReply(LinkMicReplyType.ADAPTER.decode(protoReader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        linkMicReplyRequestBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag != 3) {
                    // Any tag other than 1 to 3 is read and kept among the unknown fields.
                    protoReader.readUnknownField(nextTag);
                } else {
                    // Same handling as tag 2: an unrecognised close-type number is kept as a tag-3
                    // varint unknown field.
                    try {
                        linkMicReplyRequestBuilder.setCloseLinkMicType(CloseLinkMicType.ADAPTER.decode(protoReader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                        linkMicReplyRequestBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                    }
                }
            }
        }

        public LinkMicReplyRequest redactMessage(LinkMicReplyRequest linkMicReplyRequest) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{linkMicReplyRequest}, this, changeQuickRedirect, false, 31048);
            if (result.isSupported) {
                return (LinkMicReplyRequest) result.result;
            }
            // None of the fields here is redacted, so the copy differs from the input only by
            // having its unknown fields cleared.
            LinkMicReplyRequest.LinkMicReplyRequestBuilder newBuilder = linkMicReplyRequest.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildData();
        }
    }
}
