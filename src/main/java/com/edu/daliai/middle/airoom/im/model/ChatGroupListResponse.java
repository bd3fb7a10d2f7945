/*
 * Holds one response as an immutable protobuf message: an error code, an error tip, message text,
 * a repeated list of ChatGroup entries and a ResponseExtra under tag 255. The nested adapter
 * decodes wire bytes into the builder and then builds an instance; it also sizes and encodes
 * instances. The builder also backs newBuilder and redact. Unrecognised tags are kept as unknown
 * fields, which count in size, equality and hashing and are written back on encode. Each method
 * other than the constructors, the setters and build() first asks PatchProxy for a replacement
 * result and returns it when one is supported.
 */
package com.edu.daliai.middle.airoom.im.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.room.ChatGroup;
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

public final class ChatGroupListResponse extends AndroidMessage<ChatGroupListResponse, ChatGroupListResponse.ChatGroupListResponseBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; the builder and the adapter each
     * declare their own static field of this type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared adapter that encodes, decodes and redacts this type; the constructor hands
     * it to the superclass.
     */
    public static final ProtoAdapter<ChatGroupListResponse> ADAPTER = new ChatGroupListResponseAdapter();
    /**
     * Parcelling goes through ADAPTER, so a parcel carries the protobuf encoding of the message.
     */
    public static final Parcelable.Creator<ChatGroupListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults are applied only by the builder, so a decoded message with no tag 1, 2 or 3
     * reads 0 and empty strings. The public constructor keeps whatever nulls it is given.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";

    private static final long serialVersionUID = 0L;

    /**
     * 错误码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;

    /**
     * 错误信息提示
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    /**
     * Tag 11 may appear many times on the wire; decode appends each occurrence to the list as one
     * ChatGroup, in arrival order.
     */
    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.room.ChatGroup#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ChatGroup> chat_groups;

    /**
     * Field 255 needs a two-byte key: (255 << 3) | 2 = 2042, which is more than the 127 a single
     * varint byte holds.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    /**
     * Starts with no unknown fields, so encoding writes only the five known fields.
     */
    public ChatGroupListResponse(Integer err_no, String err_tips, String message, List<ChatGroup> chat_groups, ResponseExtra extra) {
        this(err_no, err_tips, message, chat_groups, extra, ByteString.EMPTY);
    }

    public ChatGroupListResponse(Integer err_no, String err_tips, String message, List<ChatGroup> chat_groups, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        // The list is stored as an immutable list. equals, hashCode and toString call it without a
        // null check, so callers must pass a list, even an empty one.
        this.chat_groups = Internal.immutableCopyOf("chat_groups", chat_groups);
        this.extra = extra;
    }

    @Override
    public ChatGroupListResponseBuilder newBuilder() {
        // When the hook reports isSupported, its result is returned and the body below is skipped;
        // every proxied method in both builders and adapters follows this same pattern.
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25101);
        if (proxy.isSupported) {
            return (ChatGroupListResponseBuilder)proxy.result;
        }

        ChatGroupListResponseBuilder builder = new ChatGroupListResponseBuilder();
        builder.errNo = err_no;
        builder.errTips = err_tips;
        builder.message = message;
        builder.chatGroups = Internal.copyOf(chat_groups);
        builder.extra = extra;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25102);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        }

        // Equal known fields are not enough: the unknown-field bytes must match too, so copies
        // decoded from streams carrying different extra tags are unequal.
        if (other == this) return true;
        if (!(other instanceof ChatGroupListResponse)) return false;
        ChatGroupListResponse o = (ChatGroupListResponse) other;
        return (unknownFields().equals(o.unknownFields()))
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(message, o.message)
                && chat_groups.equals(o.chat_groups)
                && Internal.equals(extra, o.extra);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25103);
        if (proxy.isSupported) {
            return (Integer)proxy.result;
        }

        // hashCode is the cached value inherited from Message, and 0 means not yet computed. A
        // hash that really comes out as 0 is therefore recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Each field folds in as result * 37 + its hash, with null counting as 0. With
            // unknown-field hash U, every nullable field null and an empty list (hash 1), the
            // result is 37^5 * U + 37.
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + chat_groups.hashCode();
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25104);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }

        // Each present field adds a ", name=value" piece, and the replace below swaps the first
        // two characters for the class prefix. With only err_no = 0, ", err_no=0" becomes
        // "ChatGroupListResponse{err_no=0}"; with nothing set, the result is
        // "ChatGroupListResponse{}".
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (message != null) builder.append(", message=").append(message);
        // An empty list is left out, just like a null field.
        if (!chat_groups.isEmpty()) builder.append(", chat_groups=").append(chat_groups);
        if (extra != null) builder.append(", extra=").append(extra);
        return builder.replace(0, 2, "ChatGroupListResponse{").append('}').toString();
    }

    /**
     * Mutable counterpart used by decode, newBuilder and redact. Its public fields can be assigned
     * directly; chatGroups has no setter, so callers add to the list itself.
     */
    public static final class ChatGroupListResponseBuilder extends Message.Builder<ChatGroupListResponse, ChatGroupListResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer errNo;

        public String errTips;

        public String message;

        public List<ChatGroup> chatGroups;

        public ResponseExtra extra;

        /**
         * A new builder, unlike the constructors, starts from the defaults: 0, two empty strings,
         * an empty mutable list and a null extra.
         */
        public ChatGroupListResponseBuilder() {
            errNo = DEFAULT_ERR_NO;
            errTips = DEFAULT_ERR_TIPS;
            message = DEFAULT_MESSAGE;
            chatGroups = Internal.newMutableList();
        }

        public ChatGroupListResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public ChatGroupListResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public ChatGroupListResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ChatGroupListResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public ChatGroupListResponse build() {
            // Delegates so that the proxied buildResponse is the one path that creates instances.
            return buildResponse();
        }

        public ChatGroupListResponse buildResponse() {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25106);
            if (proxy.isSupported) {
                return (ChatGroupListResponse)proxy.result;
            }

            // buildUnknownFields hands over the bytes collected through addUnknownFields, and the
            // constructor then makes the list immutable.
            return new ChatGroupListResponse(errNo, errTips, message, chatGroups, extra, super.buildUnknownFields());
        }
    }

    private static final class ChatGroupListResponseAdapter extends ProtoAdapter<com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A message type is length-delimited: when nested, it is written as a byte run prefixed by
         * its size.
         */
        public ChatGroupListResponseAdapter() { super(FieldEncoding.LENGTH_DELIMITED, com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse.class); }

        @Override
        public int encodedSize(com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse value) {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25107);
            if (proxy.isSupported) {
                return (Integer)proxy.result;
            }

            // Sums each field's tagged size; Wire's tagged helpers return 0 for null, so absent
            // fields cost nothing. The unknown bytes are added as they are.
            return INT32.encodedSizeWithTag(1, value.err_no)
                    + STRING.encodedSizeWithTag(2, value.err_tips)
                    + STRING.encodedSizeWithTag(3, value.message)
                    + ChatGroup.ADAPTER.asRepeated().encodedSizeWithTag(11, value.chat_groups)
                    + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse value) throws IOException {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{writer,value}, this, changeQuickRedirect, false, 25108);
            if (proxy.isSupported) {
                return ;
            }

            // Writes fields in tag order, then the kept unknown bytes. encodedSize must match
            // these bytes exactly, so a field added here must also be added there.
            INT32.encodeWithTag(writer, 1, value.err_no);
            STRING.encodeWithTag(writer, 2, value.err_tips);
            STRING.encodeWithTag(writer, 3, value.message);
            ChatGroup.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.chat_groups);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25109);
            if (proxy.isSupported) {
                return (ChatGroupListResponse)proxy.result;
            }

            ChatGroupListResponseBuilder builder = new ChatGroupListResponseBuilder();
            // The token has to be handed back to endMessageAndGetUnknownFields, which finishes
            // this message and returns the unknown tags skipped inside it.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of this message. A repeated singular tag overwrites, so
            // the last value wins, while each tag 11 appends.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setErrNo(INT32.decode(reader)); break;
                    case 2: builder.setErrTips(STRING.decode(reader)); break;
                    case 3: builder.setMessage(STRING.decode(reader)); break;
                    case 11: builder.chatGroups.add(ChatGroup.ADAPTER.decode(reader)); break;
                    case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
                    default: {
                        // Unknown tags are read and buffered rather than dropped, so re-encoding
                        // keeps them.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildResponse();
        }

        @Override
        public com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse redact(com.edu.daliai.middle.airoom.im.model.ChatGroupListResponse value) {
            PatchProxyResult proxy= PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25110);
            if (proxy.isSupported) {
                return (ChatGroupListResponse)proxy.result;
            }

            ChatGroupListResponseBuilder builder = value.newBuilder();
            // Each ChatGroup and the extra are redacted through their own adapters. Unknown fields
            // are cleared, and the scalar fields pass through unchanged because none of them is
            // marked redacted.
            Internal.redactElements(builder.chatGroups, ChatGroup.ADAPTER);
            if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
            builder.clearUnknownFields();
            return builder.buildResponse();
        }
    }
}
