/*
 * Defines a protobuf message with a method string, a byte payload, a message id, a message type
 * and an offset, for use with the Wire library and Android Parcelable. The nested adapter writes
 * the fields in tag order 1 to 5, followed by any unknown fields, and reads them back through a
 * Builder. A fresh Builder starts from the declared defaults ("" , empty bytes and zeros), while
 * the message constructors store exactly what they are given, nulls included. Every non-trivial
 * method first calls PatchProxy.proxy, and it returns that call's result in place of its own body
 * whenever the result reports isSupported.
 */
package com.edu.daliai.middle.channel.shortterm.live.bean;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Message extends AndroidMessage<Message, Message.Builder> {
    public static final String DEFAULT_METHOD = "";
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the integer passed next to
     * it differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<Message> ADAPTER = new MessageAdapter();
    public static final Parcelable.Creator<Message> CREATOR = AndroidMessage.newCreator(Message.ADAPTER);
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    /**
     * Shares the boxed 0L used by DEFAULT_MSG_ID, so a new Builder starts with msg_id and offset
     * both at 0.
     */
    public static final Long DEFAULT_OFFSET = Message.DEFAULT_MSG_ID;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String method;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long msg_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer msg_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long offset;
    /**
     * payload is tag 2, even though it is declared after the other fields; the wire order follows
     * the tags, not the order of declaration.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 2)
    public final ByteString payload;

    private static final class MessageAdapter extends ProtoAdapter<Message> {
        public static ChangeQuickRedirect changeQuickRedirect = null;

        MessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Message.class);
        }

        @Override
        public int encodedSize(Message message) {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26793);
            if (ppr.isSupported) {
                return ((Integer) ppr.result).intValue();
            }
            // Must add up the same five tags that encode writes, plus the raw unknown-field bytes,
            // so that the length prefix written around this message matches its body.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, message.method) + ProtoAdapter.BYTES.encodedSizeWithTag(2, message.payload)) + ProtoAdapter.INT64.encodedSizeWithTag(3, message.msg_id)) + ProtoAdapter.INT32.encodedSizeWithTag(4, message.msg_type)) + ProtoAdapter.INT64.encodedSizeWithTag(5, message.offset) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, Message message) throws IOException {
            // When the hook handles the call, this adapter writes nothing itself.
            if (!PatchProxy.proxy(new Object[]{protoWriter, message}, this, changeQuickRedirect, false, 26794).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, message.method);
                ProtoAdapter.BYTES.encodeWithTag(protoWriter, 2, message.payload);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, message.msg_id);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, message.msg_type);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, message.offset);
                // Unknown fields collected while decoding are written back after the known tags,
                // so re-encoding a decoded message keeps fields this class does not know.
                protoWriter.writeBytes(message.unknownFields());
            }
        }

        @Override
        public Message decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 26795);
            if (ppr.isSupported) {
                return (Message) ppr.result;
            }
            Builder builder = new Builder();
            // The token marks where this message starts; it must be passed back to
            // endMessageAndGetUnknownFields once the loop has seen -1.
            long token = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    break;
                }
                // Each known tag sets one Builder field, and a tag that repeats simply overwrites
                // it, so the last value read wins; for example, msg_type 1 and then msg_type 4
                // leave 4.
                switch (tag) {
                    case 1:
                        builder.setMethod((String) ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.setPayload((ByteString) ProtoAdapter.BYTES.decode(protoReader));
                        break;
                    case 3:
                        builder.setMsgId((Long) ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 4:
                        builder.setMsgType((Integer) ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 5:
                        builder.setOffset((Long) ProtoAdapter.INT64.decode(protoReader));
                        break;
                    default:
                        // Tags other than 1 to 5 are skipped here and kept as unknown fields, so
                        // they are still there when the message is written again.
                        protoReader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(token));
            // Fields missing from the input keep the Builder's defaults, so an empty input decodes
            // to method "", empty payload and zeros, not nulls.
            return builder.buildMessage();
        }

        @Override
        public Message redact(Message message) {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26796);
            if (ppr.isSupported) {
                return (Message) ppr.result;
            }
            Builder builder = message.newBuilder();
            // None of the fields are redacted, so only the unknown fields are removed.
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Message, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * These fields are public and can be set directly, as newBuilder does, and they can also
         * be set through the chaining setters.
         */
        public Long msgId;
        public Integer msgType;
        public String method;
        public Long offset;
        public ByteString payload;

        public Builder setMethod(String method2) {
            this.method = method2;
            return this;
        }

        public Builder setPayload(ByteString payload2) {
            this.payload = payload2;
            return this;
        }

        public Builder setMsgId(Long msgId2) {
            this.msgId = msgId2;
            return this;
        }

        public Builder setMsgType(Integer msgType2) {
            this.msgType = msgType2;
            return this;
        }

        public Builder setOffset(Long offset2) {
            this.offset = offset2;
            return this;
        }

        public Message buildMessage() {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26792);
            if (ppr.isSupported) {
                return (Message) ppr.result;
            }
            // Hands the Builder's values and the unknown fields gathered so far to the full
            // constructor; the constructor does no checks, so any null left here ends up in the
            // message.
            Message message = new Message(this.method, this.payload, this.msgId, this.msgType, this.offset, super.buildUnknownFields());
            return message;
        }

        @Override
        public Message build() {
            return buildMessage();
        }

        /**
         * Starts from the declared defaults, so a message built without setting anything has no
         * null fields.
         */
        public Builder() {
            this.method = "";
            this.payload = ByteString.EMPTY;
            this.msgId = Message.DEFAULT_MSG_ID;
            this.msgType = Message.DEFAULT_MSG_TYPE;
            this.offset = Message.DEFAULT_OFFSET;
        }
    }

    /**
     * Same as the full constructor, with no unknown fields.
     */
    public Message(String method, ByteString byteString, Long msg_id, Integer msg_type, Long offset) {
        this(method, byteString, msg_id, msg_type, offset, ByteString.EMPTY);
    }

    /**
     * The last argument is the unknown-field bytes passed to the superclass; the constructor
     * stores each of the other values without checking them.
     */
    public Message(String method, ByteString byteString, Long msg_id, Integer msg_type, Long offset, ByteString byteString2) {
        super(ADAPTER, byteString2);
        this.method = method;
        this.payload = byteString;
        this.msg_id = msg_id;
        this.msg_type = msg_type;
        this.offset = offset;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26788);
        if (ppr.isSupported) {
            return (Builder) ppr.result;
        }
        // Unlike a new Builder, this one holds the message's own values, nulls included, because
        // each field is assigned directly.
        Builder builder = new Builder();
        builder.method = this.method;
        builder.payload = this.payload;
        builder.msgId = this.msg_id;
        builder.msgType = this.msg_type;
        builder.offset = this.offset;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26789);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        Message message = (Message) obj;
        // Unknown fields are compared along with the five known fields; Internal.equals is used
        // for each field so that null values can be compared.
        if (unknownFields().equals(message.unknownFields()) && Internal.equals(this.method, message.method) && Internal.equals(this.payload, message.payload) && Internal.equals(this.msg_id, message.msg_id) && Internal.equals(this.msg_type, message.msg_type) && Internal.equals(this.offset, message.offset)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26790);
        if (ppr.isSupported) {
            return ((Integer) ppr.result).intValue();
        }
        // Zero means no hash is cached yet, so a message whose hash really is 0 recomputes it on
        // every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds unknown fields, then method, payload, msg_id, msg_type and offset, multiplying by
        // 37 between steps; a null field adds 0.
        int hashCode = (((((((((unknownFields().hashCode() * 37) + (this.method != null ? this.method.hashCode() : 0)) * 37) + (this.payload != null ? this.payload.hashCode() : 0)) * 37) + (this.msg_id != null ? this.msg_id.hashCode() : 0)) * 37) + (this.msg_type != null ? this.msg_type.hashCode() : 0)) * 37) + (this.offset != null ? this.offset.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26791);
        if (ppr.isSupported) {
            return (String) ppr.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each non-null field adds ", name=value", and null fields are left out of the text
        // entirely.
        if (this.method != null) {
            builder.append(", ");
            builder.append("method=");
            builder.append(this.method);
        }
        if (this.payload != null) {
            builder.append(", ");
            builder.append("payload=");
            builder.append(this.payload);
        }
        if (this.msg_id != null) {
            builder.append(", ");
            builder.append("msg_id=");
            builder.append(this.msg_id);
        }
        if (this.msg_type != null) {
            builder.append(", ");
            builder.append("msg_type=");
            builder.append(this.msg_type);
        }
        if (this.offset != null) {
            builder.append(", ");
            builder.append("offset=");
            builder.append(this.offset);
        }
        // The first two characters are the leading ", ", which the prefix replaces; for example,
        // with only msg_id 7 set and the rest null, ", msg_id=7" becomes "Message{msg_id=7}", and
        // when all fields are null the result is "Message{}".
        StringBuilder replace = builder.replace(0, 2, "Message{");
        replace.append('}');
        return replace.toString();
    }
}
