/*
 * Models a Wire protocol-buffer response that returns a room's common words. It carries a result
 * code, tip text, message text, a repeated list of common-word strings and a nested ResponseExtra
 * under tag 255. Responses are built through ChatCommonWordsListResponseBuilder, whose defaults
 * fill the scalar fields. The private adapter reads each tag into such a builder, appending every
 * tag-11 string to its list, and writes the fields in tag order followed by any retained unknown
 * bytes. As in the request types, each non-trivial method first defers to PatchProxy.proxy and
 * returns its result whenever that result is marked supported.
 */
package com.edu.daliai.middle.airoom.im.model;

import android.os.Parcelable;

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

/**
 * 聊天
 */
public final class ChatCommonWordsListResponse extends AndroidMessage<ChatCommonWordsListResponse, ChatCommonWordsListResponse.ChatCommonWordsListResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<ChatCommonWordsListResponse> ADAPTER = new ChatCommonWordsListResponseAdapter();

    public static final Parcelable.Creator<ChatCommonWordsListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These constants match the builder's starting values. The message constructor substitutes no
     * defaults, so a null passed to it directly stays null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    public static final String DEFAULT_ERR_TIPS = "";

    public static final String DEFAULT_MESSAGE = "";

    /**
     * 返回码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;

    /**
     * 提示信息
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    /**
     * 返回消息
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    /**
     * 常用语的列表
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> common_words;

    /**
     * A nested message encoded with ResponseExtra's own adapter. Because field number 255 is
     * large, its key takes two varint bytes: (255 << 3) | 2 = 2042.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    public ChatCommonWordsListResponse(Integer err_no, String err_tips, String message, List<String> common_words, ResponseExtra extra) {
        this(err_no, err_tips, message, common_words, extra, ByteString.EMPTY);
    }

    public ChatCommonWordsListResponse(Integer err_no, String err_tips, String message, List<String> common_words, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        // Stores an unmodifiable copy, so later additions to a builder's commonWords list do not
        // reach a response already built.
        this.common_words = Internal.immutableCopyOf("common_words", common_words);
        this.extra = extra;
    }

    @Override
    public ChatCommonWordsListResponseBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25082);
        if (patchResult.isSupported) {
            return (ChatCommonWordsListResponseBuilder) patchResult.result;
        } else {
            ChatCommonWordsListResponseBuilder builder = new ChatCommonWordsListResponseBuilder();
            builder.errNo = err_no;
            builder.errTips = err_tips;
            builder.message = message;
            // Gives the builder its own mutable list, since common_words itself cannot be
            // modified.
            builder.commonWords = Internal.copyOf(common_words);
            builder.extra = extra;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25083);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof ChatCommonWordsListResponse)) {
            return false;
        } else {
            ChatCommonWordsListResponse other = (ChatCommonWordsListResponse) o;
            // Checks the unknown fields first, then each field in declaration order, stopping at
            // the first mismatch. common_words is compared with List.equals, so order and
            // duplicate entries both matter.
            return !this.unknownFields().equals(other.unknownFields()) ? false : Internal.equals(this.err_no, other.err_no) && Internal.equals(this.err_tips, other.err_tips) && Internal.equals(this.message, other.message) && this.common_words.equals(other.common_words) && Internal.equals(this.extra, other.extra);
        }
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25084);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Folds each field into the hash in declaration order with multiplier 37, counting
                // null as 0. With unknown-fields hash u, err_no 0, null strings, an empty list
                // (hash 1) and a null extra, the result is u * 37^5 + 37.
                int i = result * 37;
                int fieldHash = this.err_no != null ? this.err_no.hashCode() : 0;
                result = (i + fieldHash) * 37;
                fieldHash = this.err_tips != null ? this.err_tips.hashCode() : 0;
                result = (result + fieldHash) * 37;
                fieldHash = this.message != null ? this.message.hashCode() : 0;
                result = (((result + fieldHash) * 37 + this.common_words.hashCode()) * 37 + (this.extra != null ? this.extra.hashCode() : 0));
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25085);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.err_no != null) {
                builder.append(", err_no=").append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=").append(this.err_tips);
            }

            if (this.message != null) {
                builder.append(", message=").append(this.message);
            }

            // The list is printed only when it is non-empty, while the other fields are skipped
            // only when null. A builder-made response with default values therefore still shows
            // "err_tips=" and "message=".
            if (!this.common_words.isEmpty()) {
                builder.append(", common_words=").append(this.common_words);
            }

            if (this.extra != null) {
                builder.append(", extra=").append(this.extra);
            }

            return builder.replace(0, 2, "ChatCommonWordsListResponse{").append('}').toString();
        }
    }

    /**
     * 聊天
     */
    public static final class ChatCommonWordsListResponseBuilder extends Message.Builder<ChatCommonWordsListResponse, ChatCommonWordsListResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Has no default, so extra stays null unless setExtra is called, and the adapter then
         * writes no tag 255.
         */
        public ResponseExtra extra;

        /**
         * 返回码
         */
        public Integer errNo = 0;

        /**
         * 提示信息
         */
        public String errTips = "";

        /**
         * 返回消息
         */
        public String message = "";

        /**
         * 常用语的列表
         */
        public List<String> commonWords = Internal.newMutableList();

        @Override
        public ChatCommonWordsListResponse build() {
            return buildResponse();
        }

        /**
         * 返回码
         */
        public ChatCommonWordsListResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        /**
         * 提示信息
         */
        public ChatCommonWordsListResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        /**
         * 返回消息
         */
        public ChatCommonWordsListResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ChatCommonWordsListResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public ChatCommonWordsListResponse buildResponse() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25087);
            // A null given to setErrNo, setErrTips or setMessage reaches the message as null, and
            // toString and the encoder then leave that field out.
            return patchResult.isSupported ? (ChatCommonWordsListResponse) patchResult.result : new ChatCommonWordsListResponse(this.errNo, this.errTips, this.message, this.commonWords, this.extra, super.buildUnknownFields());
        }
    }

    private static final class ChatCommonWordsListResponseAdapter extends ProtoAdapter<ChatCommonWordsListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatCommonWordsListResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatCommonWordsListResponse.class);
        }

        @Override
        public ChatCommonWordsListResponse decode(ProtoReader reader) throws IOException {
            return decodeFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatCommonWordsListResponse value) throws IOException {
            encodeBody(writer, value);
        }

        @Override
        public ChatCommonWordsListResponse redact(ChatCommonWordsListResponse value) {
            return redactMessage(value);
        }

        @Override
        public int encodedSize(ChatCommonWordsListResponse value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25088);
            // For example, err_no 0 (2 bytes), err_tips "" (2), message "" (2), words ["hi","ok"]
            // (4 each, so 8) and no extra give 14, plus the unknown bytes.
            return patchResult.isSupported ? (Integer) patchResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.common_words) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        public void encodeBody(ProtoWriter writer, ChatCommonWordsListResponse value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25089).isSupported) {
                return;
            }
            // A negative err_no takes ten bytes, because protobuf int32 values are sign-extended
            // to a 64-bit varint.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            // Each list entry is written as its own tag-11 record, in list order. An empty list
            // writes nothing.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.common_words);
            ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        public ChatCommonWordsListResponse decodeFrom(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25090);
            if (patchResult.isSupported) {
                return (ChatCommonWordsListResponse) patchResult.result;
            } else {
                ChatCommonWordsListResponseBuilder builder = new ChatCommonWordsListResponseBuilder();
                // The token pairs with endMessageAndGetUnknownFields below and limits reading to
                // this message's bytes, which matters when the response sits inside another
                // message.
                long token = reader.beginMessage();

                while (true) {
                    int tag;
                    while ((tag = reader.nextTag()) != -1) {
                        switch (tag) {
                            case 1:
                                builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.setMessage(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 11:
                                // Every tag-11 record is appended, so entries accumulate in wire
                                // order instead of replacing one another. The single-valued tags
                                // differ: for them the last value read wins.
                                builder.commonWords.add(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 255:
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                break;
                            default:
                                // Unknown tags are kept and come back through
                                // endMessageAndGetUnknownFields, so re-encoding the response
                                // writes them again.
                                reader.readUnknownField(tag);
                        }
                    }

                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildResponse();
                }
            }
        }

        public ChatCommonWordsListResponse redactMessage(ChatCommonWordsListResponse value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25091);
            if (patchResult.isSupported) {
                return (ChatCommonWordsListResponse) patchResult.result;
            } else {
                ChatCommonWordsListResponseBuilder builder = value.newBuilder();
                // extra is passed through ResponseExtra's own redact, so any redaction rules of
                // the nested type apply. The code, texts and word list are kept as they are, and
                // only unknown fields are cleared.
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }
}
