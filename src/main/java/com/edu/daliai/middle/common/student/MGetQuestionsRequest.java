/*
 * Defines a protobuf message holding one repeated string field, tag 1, of question ids, together
 * with a Wire adapter for the byte form and a builder. RequestAdapter.decode fills a
 * RequestBuilder one tag at a time and then calls buildRequest, which calls the two-argument
 * constructor. newBuilder goes the other way and loads a builder from an existing message, and
 * redact starts from that builder. Each non-trivial method first calls PatchProxy.proxy, and when
 * the result reports isSupported it returns that result instead of running the body below.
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
import java.util.List;

import okio.ByteString;

public final class MGetQuestionsRequest extends AndroidMessage<MGetQuestionsRequest, MGetQuestionsRequest.RequestBuilder> {
    public static final ProtoAdapter<MGetQuestionsRequest> ADAPTER = new RequestAdapter();
    /**
     * Parcel support built by AndroidMessage.newCreator from ADAPTER, so parceling goes through
     * the same encode and decode as the byte form.
     */
    public static final Parcelable.Creator<MGetQuestionsRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the adapter and the builder
     * each hold their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> question_ids;

    public MGetQuestionsRequest(List<String> question_ids) {
        this(question_ids, ByteString.EMPTY);
    }

    public MGetQuestionsRequest(List<String> question_ids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list goes through Internal.immutableCopyOf. equals, hashCode and toString then call
        // methods on this field directly.
        this.question_ids = Internal.immutableCopyOf("question_ids", question_ids);
    }

    public RequestBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28610);
        if (patchResult.isSupported) {
            return (RequestBuilder) patchResult.result;
        } else {
            RequestBuilder builder = new RequestBuilder();
            // The builder receives Internal.copyOf of the list together with the unknown fields,
            // so calling buildRequest on it rebuilds an equal message.
            builder.questionIds = Internal.copyOf(this.question_ids);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28611);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof MGetQuestionsRequest)) {
            return false;
        } else {
            MGetQuestionsRequest o = (MGetQuestionsRequest)other;
            // Unknown fields are compared first, so two messages with the same ids but different
            // unparsed bytes are unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.question_ids.equals(o.question_ids);
        }
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28612);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            // Cached in the inherited hashCode field, where 0 means not yet computed; a hash that
            // is itself 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode() * 37 + this.question_ids.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28613);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (!this.question_ids.isEmpty()) {
                builder.append(", question_ids=");
                builder.append(this.question_ids);
            }

            // The leading ", " of the first field is overwritten by the prefix. Ids [a, b] give
            // MGetQuestionsRequest{question_ids=[a, b]}. With an empty list, replace clamps to the
            // empty buffer and gives MGetQuestionsRequest{}.
            return builder.replace(0, 2, "MGetQuestionsRequest{").append('}').toString();
        }
    }

    private static final class RequestAdapter extends ProtoAdapter<MGetQuestionsRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MGetQuestionsRequest.class);
        }

        public int encodedSize(MGetQuestionsRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28616);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            } else {
                // Must add up exactly the parts that encode writes: the tagged repeated strings
                // plus the raw unknown-field bytes.
                return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.question_ids) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, MGetQuestionsRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28617).isSupported) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.question_ids);
                // Unknown fields kept from decoding are written after the known field, so tags
                // this class does not know survive a decode and re-encode.
                writer.writeBytes(value.unknownFields());
            }
        }

        public MGetQuestionsRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28618);
            if (patchResult.isSupported) {
                return (MGetQuestionsRequest) patchResult.result;
            } else {
                RequestBuilder builder = new RequestBuilder();

                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    // -1 from nextTag marks the end of this message. The unknown fields read since
                    // beginMessage are collected with its token before building.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }
                    if (tag != 1) {
                        // Any tag other than 1 is read and kept as an unknown field rather than
                        // dropped.
                        reader.readUnknownField(tag);
                        continue;
                    }

                    // Each tag-1 record appends one string, so ids accumulate in wire order and
                    // duplicate ids are all kept.
                    builder.questionIds.add(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        public MGetQuestionsRequest redact(MGetQuestionsRequest value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28619);
            if (patchResult.isSupported) {
                return (MGetQuestionsRequest) patchResult.result;
            } else {
                RequestBuilder builder = value.newBuilder();
                // No field here is redacted, so redacting only drops the unknown fields.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    public static final class RequestBuilder extends Message.Builder<MGetQuestionsRequest, MGetQuestionsRequest.RequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Mutable list that decode appends to directly. It starts empty, so a message with no
         * tag-1 record yields an empty list.
         */
        public List<String> questionIds;

        public RequestBuilder() {
            this.questionIds = Internal.newMutableList();
        }

        @Override
        public MGetQuestionsRequest build() {
            // Entry point of the base Builder; it delegates so that both routes share the proxy
            // check in buildRequest.
            return buildRequest();
        }

        public MGetQuestionsRequest buildRequest() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28615);
            if (patchResult.isSupported) {
                return (MGetQuestionsRequest) patchResult.result;
            } else {
                return new MGetQuestionsRequest(this.questionIds, super.buildUnknownFields());
            }
        }
    }
}
