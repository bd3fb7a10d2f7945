/*
 * Holds one chat payload as a Wire protobuf message: a content type enum under tag 1 and a text
 * body under tag 2, plus any unrecognized fields kept as raw bytes. The nested adapter turns
 * instances into bytes and back; encode writes tag 1, tag 2 and then the retained unknown bytes,
 * and decode fills a ChatContentBuilder tag by tag before building. newBuilder copies an instance
 * into a builder, and redact reuses that path to drop the unknown fields. Every overridden method
 * first asks the patch proxy whether a replacement handles the call and, if so, returns that
 * result instead of running its own body.
 */
package com.edu.daliai.middle.common.room;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ContentType;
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
 * 聊天内容
 */
public final class ChatContent extends AndroidMessage<ChatContent, ChatContent.ChatContentBuilder> {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns that result and skips the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * Declared before CREATOR on purpose: static fields initialize in order, so CREATOR would
     * otherwise be built from a null adapter.
     */
    public static final ProtoAdapter<ChatContent> ADAPTER = new ChatContentAdapter();
    public static final Parcelable.Creator<ChatContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Same values the builder starts with, so a decoded message that lacks tag 1 or tag 2 gets
     * these rather than null.
     */
    public static final ContentType DEFAULT_CONTENT_TYPE = ContentType.ContentTypeUnknown;

    public static final String DEFAULT_CONTENT = "";

    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.ContentType#ADAPTER"
    )
    public final ContentType content_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * Fields are stored as given, null included; a null field adds nothing to the encoded size, is
     * not written, and is left out of toString.
     */
    public ChatContent(ContentType content_type, String content) {
        this(content_type, content, ByteString.EMPTY);
    }

    public ChatContent(ContentType content_type, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content_type = content_type;
        this.content = content;
    }

    @Override
    public ChatContentBuilder newBuilder() {
        // The numeric id is passed unchanged to the proxy; a supported result replaces the whole
        // method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28182);
        if (proxy.isSupported) {
            return (ChatContentBuilder) proxy.result;
        }
        ChatContentBuilder builder = new ChatContentBuilder();
        builder.contentType = this.content_type;
        builder.content = this.content;
        // Copying the unknown fields lets a message decoded from a newer schema keep those bytes
        // through a builder round trip.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28183);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof ChatContent)) return false;
        ChatContent o = (ChatContent) other;
        // Unknown fields take part in equality, so two messages with the same type and text but
        // different retained bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(content_type, o.content_type)
                && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28184);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Reuses the hash cached in the inherited hashCode field; 0 means not yet computed, so a
        // hash that really is 0 is recomputed on each call. For example, with unknown-fields hash
        // u, type hash t and text hash c, the result is (u*37 + t)*37 + c.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28185);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is written with a leading ", " and replace then swaps the first two
        // characters for the class prefix, giving e.g. "ChatContent{content_type=X, content=hi}";
        // with both fields null the buffer is empty and the result is "ChatContent{}".
        StringBuilder builder = new StringBuilder();
        if (content_type != null) {
            builder.append(", content_type=");
            builder.append(content_type);
        }
        if (content != null) {
            builder.append(", content=");
            builder.append(content);
        }
        return builder.replace(0, 2, "ChatContent{")
                .append('}')
                .toString();
    }

    private static final class ChatContentAdapter extends ProtoAdapter<ChatContent> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatContentAdapter() {
            // LENGTH_DELIMITED because this message is nested inside others, such as ChatGroupMsg,
            // as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, ChatContent.class);
        }

        @Override
        public int encodedSize(ChatContent value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28187);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // The sum must match exactly what encode writes, since the size is written ahead of
            // the bytes when this message is nested; the unknown bytes are counted at their raw
            // length because they are copied as is.
            return ContentType.ADAPTER.encodedSizeWithTag(1, value.content_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatContent value) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28188);
            if (proxy.isSupported) {
                return;
            }
            ContentType.ADAPTER.encodeWithTag(writer, 1, value.content_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            // The retained unknown bytes are already in wire form, so they are appended after the
            // known fields without any tag.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatContent decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28189);
            if (proxy.isSupported) {
                return (ChatContent) proxy.result;
            }
            ChatContentBuilder builder = new ChatContentBuilder();
            // The token must be passed back to endMessageAndGetUnknownFields after the loop; it
            // marks where this message's bytes end.
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes of this message are used up; a repeated tag simply
            // overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.setContentType(ContentType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number this build does not know is kept as a VARINT unknown
                            // field under tag 1, so re-encoding writes the same number back.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.setContent(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Fields with other tags are read and held by the reader, then handed back
                        // at endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildChatContent();
        }

        @Override
        public ChatContent redact(ChatContent value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28190);
            if (proxy.isSupported) {
                return (ChatContent) proxy.result;
            }
            // No field is marked as redacted, so redaction only clears the unknown fields.
            ChatContentBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildChatContent();
        }
    }

    public static final class ChatContentBuilder extends Message.Builder<ChatContent, ChatContentBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ContentType contentType;

        public String content;

        public ChatContentBuilder() {
            // These defaults are why decode never yields null for a tag that was absent from the
            // input.
            contentType = ContentType.ContentTypeUnknown;
            content = "";
        }

        public ChatContentBuilder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public ChatContentBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        public ChatContent build() {
            return buildChatContent();
        }

        public ChatContent buildChatContent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28186);
            if (proxy.isSupported) {
                return (ChatContent) proxy.result;
            }
            // buildUnknownFields gathers everything added through addUnknownFields and
            // addUnknownField, including unknown enum numbers from decode.
            return new ChatContent(contentType, content, super.buildUnknownFields());
        }
    }

}
