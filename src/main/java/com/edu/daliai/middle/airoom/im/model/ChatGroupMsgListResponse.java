/*
 * Holds a paged list of chat messages together with an error number, error tips and a message, as
 * an immutable Wire protobuf message that can also be passed as an Android Parcelable. Values are
 * gathered in the nested Builder, either by a caller or by the Adapter's decodeMessage, which
 * reads tags 1, 2, 3, 11, 21 and 255 and keeps every other tag as unknown bytes. sizeOf and
 * encodeMessage cover the same tags and then append those unknown bytes, so decoding and
 * re-encoding keeps fields this class does not list. Many methods first ask PatchProxy for a
 * result and return it when it is reported as supported.
 */
package com.edu.daliai.middle.airoom.im.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Pagination;
import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.room.ChatMessage;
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

public final class ChatGroupMsgListResponse extends AndroidMessage<ChatGroupMsgListResponse, ChatGroupMsgListResponse.Builder> {
    /**
     * Passed to each PatchProxy.proxy call in the outer class; Adapter and Builder each declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static initializer, so it exists before any instance does; every constructor
     * hands it to the super constructor.
     */
    public static final ProtoAdapter<ChatGroupMsgListResponse> ADAPTER;
    /**
     * Parcelable factory built from ADAPTER, so parcelling uses the same protobuf encoding as the
     * wire.
     */
    public static final Parcelable.Creator<ChatGroupMsgListResponse> CREATOR;
    /**
     * The Builder starts from these same values, so a response whose fields were never set carries
     * 0 and empty strings rather than null.
     */
    public static final String DEFAULT_ERR_TIPS = "";
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0L;
    /**
     * The tag numbers in these annotations must match those used in sizeOf, encodeMessage and
     * decodeMessage.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;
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
     * The constructor stores a copy made by Internal.immutableCopyOf, so later changes to the
     * caller's or the Builder's list do not reach a built message.
     */
    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.room.ChatMessage#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ChatMessage> chat_messages;
    @WireField(
            tag = 21,
            adapter = "com.edu.daliai.middle.common.Pagination#ADAPTER"
    )
    public final Pagination pagination;
    /**
     * Decoding treats any tag from 22 to 254 as unknown, because only this field is declared above
     * 21.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    /**
     * Use this form for a response built by hand; it passes ByteString.EMPTY, so the response
     * carries no unknown fields.
     */
    public ChatGroupMsgListResponse(Integer err_no, String err_tips, String message, List<ChatMessage> chat_messages, Pagination pagination, ResponseExtra extra) {
        this(err_no, err_tips, message, chat_messages, pagination, extra, ByteString.EMPTY);
    }

    /**
     * Every path ends here, including Builder.buildResponse. The unknownFields kept here are
     * written back by encodeMessage and compared by equals.
     */
    public ChatGroupMsgListResponse(Integer err_no, String err_tips, String message, List<ChatMessage> chat_messages, Pagination pagination, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.chat_messages = Internal.immutableCopyOf("chat_messages", chat_messages);
        this.pagination = pagination;
        this.extra = extra;
    }

    public Builder newBuilder() {
        // When PatchProxy reports a supported result, that result is returned and the normal body
        // is skipped. The proxied methods below share this guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25120);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.message = this.message;
        // The list is copied so that edits through the Builder leave this message untouched.
        // Pagination and ResponseExtra are assigned by reference and so are shared.
        builder.chat_messages = Internal.copyOf(this.chat_messages);
        builder.pagination = this.pagination;
        builder.extra = this.extra;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25121);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ChatGroupMsgListResponse)) {
            return false;
        } else {
            ChatGroupMsgListResponse o = (ChatGroupMsgListResponse) other;
            // Two responses are equal only when their unknown bytes and all six fields match.
            // Internal.equals copes with null fields; chat_messages is compared directly because
            // the constructor always fills it from Internal.immutableCopyOf.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.err_no, o.err_no) || !Internal.equals(this.err_tips, o.err_tips) || !Internal.equals(this.message, o.message) || !this.chat_messages.equals(o.chat_messages) || !Internal.equals(this.pagination, o.pagination) || !Internal.equals(this.extra, o.extra) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25122);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, where 0 means it has not been
            // computed yet. A response whose real hash is 0 is recomputed on each call but still
            // gets the same value.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash, and a null field
                // counts as 0. For example, from a running value h, err_no 5 gives h*37+5.
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
                result = result * 37 + this.chat_messages.hashCode();
                result = result * 37 + (this.pagination != null ? this.pagination.hashCode() : 0);
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25123);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field is written with a leading ", ". replace(0, 2, …) then swaps the
            // first separator for the class name, so a response with only err_no 0 prints
            // ChatGroupMsgListResponse{err_no=0}, and one with nothing to print gives
            // ChatGroupMsgListResponse{}.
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

            // An empty list is left out, as is any null field. Empty strings are still printed.
            if (!this.chat_messages.isEmpty()) {
                builder.append(", chat_messages=").append(this.chat_messages);
            }

            if (this.pagination != null) {
                builder.append(", pagination=").append(this.pagination);
            }

            if (this.extra != null) {
                builder.append(", extra=").append(this.extra);
            }

            return builder.replace(0, 2, "ChatGroupMsgListResponse{").append('}').toString();
        }
    }

    static {
        // ADAPTER is assigned first because newCreator takes it as its argument.
        ADAPTER = new ChatGroupMsgListResponse.Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * The four ProtoAdapter overrides only forward to sizeOf, encodeMessage, decodeMessage and
     * redactMessage, which hold the per-field logic.
     */
    private static final class Adapter extends ProtoAdapter<ChatGroupMsgListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        Adapter() {
            // LENGTH_DELIMITED because a nested message of this type is written as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ChatGroupMsgListResponse.class);
        }

        @Override
        public ChatGroupMsgListResponse decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ChatGroupMsgListResponse value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(ChatGroupMsgListResponse value) {
            return sizeOf(value);
        }

        @Override
        public ChatGroupMsgListResponse redact(ChatGroupMsgListResponse value) {
            return redactMessage(value);
        }

        public int sizeOf(ChatGroupMsgListResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25126);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Adds up each tagged field's encoded size plus the raw unknown bytes. The set of
                // tags here must match encodeMessage, or the size given for the written bytes will
                // not agree with them.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + ChatMessage.ADAPTER.asRepeated().encodedSizeWithTag(11, value.chat_messages) + Pagination.ADAPTER.encodedSizeWithTag(21, value.pagination) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
            }
        }

        public void encodeMessage(ProtoWriter writer, ChatGroupMsgListResponse value) throws IOException {
            // Fields are written in tag order, followed by the retained unknown bytes exactly as
            // they were read. The repeated adapter writes one tag-11 record for each list element.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25127).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.chat_messages);
                Pagination.ADAPTER.encodeWithTag(writer, 21, value.pagination);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        public ChatGroupMsgListResponse decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25128);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgListResponse) proxyResult.result;
            } else {
                ChatGroupMsgListResponse.Builder builder = new ChatGroupMsgListResponse.Builder();
                // The token from beginMessage is needed by endMessageAndGetUnknownFields to close
                // this same nested message and collect the bytes that were skipped.
                long token = reader.beginMessage();

                while (true) {
                    // The two while (true) loops act as one. Each case breaks out of the switch
                    // only, so the method leaves only through the return at tag -1 or an
                    // IOException from the reader.
                    while (true) {
                        int tag = reader.nextTag();
                        // nextTag returns -1 when this message ends. An empty message therefore
                        // decodes to the Builder defaults: 0, empty strings, an empty list, and
                        // null pagination and extra.
                        if (tag == -1) {
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildResponse();
                        }

                        switch (tag) {
                            case 1:
                                // A scalar tag seen twice keeps its last value, because each
                                // setter overwrites the one before.
                                builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.setMessage(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 11:
                                // Each tag-11 record appends one ChatMessage, so repeated records
                                // add up in wire order instead of replacing one another.
                                builder.chat_messages.add(ChatMessage.ADAPTER.decode(reader));
                                break;
                            case 21:
                                builder.setPagination(Pagination.ADAPTER.decode(reader));
                                break;
                            case 255:
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                break;
                            default:
                                // Tags not listed, such as 22, are kept by the reader and returned
                                // by endMessageAndGetUnknownFields.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        public ChatGroupMsgListResponse redactMessage(ChatGroupMsgListResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25129);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgListResponse) proxyResult.result;
            } else {
                // Works on a copy from newBuilder, so value itself is unchanged. Each list
                // element, and each nested message that is present, goes through its own adapter's
                // redact, and unknown fields are then cleared.
                ChatGroupMsgListResponse.Builder builder = value.newBuilder();
                Internal.redactElements(builder.chat_messages, ChatMessage.ADAPTER);
                if (builder.pagination != null) {
                    builder.pagination = Pagination.ADAPTER.redact(builder.pagination);
                }

                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    /**
     * Mutable staging area for the response. Its public fields may be set directly, as
     * decodeMessage does with chat_messages, or through the chaining setters. pagination and extra
     * start as null.
     */
    public static final class Builder extends Message.Builder<ChatGroupMsgListResponse, ChatGroupMsgListResponse.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer err_no = 0;
        public String err_tips = "";
        public String message = "";
        /**
         * The list is mutable so that decoding can append to it. buildResponse copies it, so items
         * added here later do not change a response that was already built.
         */
        public List<ChatMessage> chat_messages = Internal.newMutableList();
        public Pagination pagination;
        public ResponseExtra extra;

        public Builder() {
        }

        public ChatGroupMsgListResponse.Builder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public ChatGroupMsgListResponse.Builder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public ChatGroupMsgListResponse.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ChatGroupMsgListResponse.Builder setPagination(Pagination pagination) {
            this.pagination = pagination;
            return this;
        }

        public ChatGroupMsgListResponse.Builder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public ChatGroupMsgListResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25125);
            if (proxyResult.isSupported) {
                return (ChatGroupMsgListResponse) proxyResult.result;
            }
            // buildUnknownFields supplies the bytes gathered through addUnknownFields, which the
            // constructor stores on the new response.
            return new ChatGroupMsgListResponse(this.err_no, this.err_tips, this.message, this.chat_messages, this.pagination, this.extra, super.buildUnknownFields());
        }

        /**
         * Required by Message.Builder; it only forwards to buildResponse.
         */
        public ChatGroupMsgListResponse build() {
            return this.buildResponse();
        }
    }
}
