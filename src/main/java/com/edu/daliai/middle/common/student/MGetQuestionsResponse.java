/*
 * Defines the protobuf reply to a question fetch: an error code, two strings, a map from string
 * keys to Item messages, and a ResponseExtra at tag 255, plus a Wire adapter and builder.
 * ResponseAdapter.decode fills a ResponseBuilder field by field and ends in buildResponse, which
 * calls the six-argument constructor. newBuilder loads a builder back from a message, and redact
 * starts from that builder. ResponseBuilder starts with err_no 0, both strings empty, an empty map
 * and no extra, so a decoded reply that lacks those tags carries these defaults. Each non-trivial
 * method defers to PatchProxy.proxy whenever it reports isSupported.
 */
package com.edu.daliai.middle.common.student;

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
import java.util.Map;

import okio.ByteString;

public final class MGetQuestionsResponse extends AndroidMessage<MGetQuestionsResponse, MGetQuestionsResponse.ResponseBuilder> {
    public static final ProtoAdapter<MGetQuestionsResponse> ADAPTER = new ResponseAdapter();
    public static final Parcelable.Creator<MGetQuestionsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Error code 0 is what every new builder starts with; the two empty-string constants match the
     * literals the builder assigns directly.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;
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
     * Map field: on the wire each key/value entry is a separate tag-4 record, with a string key
     * and an Item value.
     */
    @WireField(
            tag = 4,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.edu.daliai.middle.common.student.Item#ADAPTER"
    )
    public final Map<String, Item> items;
    /**
     * Tag 255 needs a two-byte key on the wire, because (255 << 3) | 2 is 2042, more than one
     * varint byte can hold.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    public MGetQuestionsResponse(Integer err_no, String err_tips, String message, Map<String, Item> items, ResponseExtra extra) {
        this(err_no, err_tips, message, items, extra, ByteString.EMPTY);
    }

    public MGetQuestionsResponse(Integer err_no, String err_tips, String message, Map<String, Item> items, ResponseExtra extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        // Only items goes through Internal.immutableCopyOf. The other fields are stored as given
        // and can be null when built through this constructor.
        this.items = Internal.immutableCopyOf("items", items);
        this.extra = extra;
    }

    public ResponseBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28620);
        if (patchResult.isSupported) {
            return (ResponseBuilder) patchResult.result;
        } else {
            ResponseBuilder builder = new ResponseBuilder();
            builder.errNo = this.err_no;
            builder.errTips = this.err_tips;
            builder.message = this.message;
            // The map is handed over through Internal.copyOf, while extra is shared as the same
            // reference.
            builder.items = Internal.copyOf(this.items);
            builder.extra = this.extra;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28621);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof MGetQuestionsResponse)) {
            return false;
        } else {
            MGetQuestionsResponse o = (MGetQuestionsResponse) other;
            // Compares unknown fields, then err_no, err_tips, message, items and extra in that
            // order, and stops at the first mismatch. Nullable fields use Internal.equals and the
            // map uses its own equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : (!this.items.equals(o.items) ? false : Internal.equals(this.extra, o.extra)))));
        }
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28622);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            // Cached in the inherited hashCode field, with 0 meaning not computed. The fold is
            // ((((unknownFields*37 + errNo)*37 + errTips)*37 + message)*37 + items)*37 + extra,
            // where a null field adds 0. A total of 0 is recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode() * 37;
                int result1;
                if (this.err_no != null) {
                    result1 = this.err_no.hashCode();
                } else {
                    result1 = 0;
                }

                result = (result + result1) * 37;
                if (this.err_tips != null) {
                    result1 = this.err_tips.hashCode();
                } else {
                    result1 = 0;
                }

                result = (result + result1) * 37;
                if (this.message != null) {
                    result1 = this.message.hashCode();
                } else {
                    result1 = 0;
                }

                result = ((result + result1) * 37 + this.items.hashCode()) * 37;
                if (this.extra != null) {
                    result1 = this.extra.hashCode();
                } else {
                    result1 = 0;
                }

                result += result1;
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28623);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.err_no != null) {
                builder.append(", err_no=");
                builder.append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=");
                builder.append(this.err_tips);
            }

            if (this.message != null) {
                builder.append(", message=");
                builder.append(this.message);
            }

            if (!this.items.isEmpty()) {
                builder.append(", items=");
                builder.append(this.items);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            // Lists only non-null fields and a non-empty map. For example, err_no 0 with two empty
            // strings gives MGetQuestionsResponse{err_no=0, err_tips=, message=}.
            return builder.replace(0, 2, "MGetQuestionsResponse{").append('}').toString();
        }
    }

    private static final class ResponseAdapter extends ProtoAdapter<MGetQuestionsResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One map adapter per adapter instance, shared by encodedSize, encode and decode so that
         * all three treat tag 4 alike.
         */
        private final ProtoAdapter<Map<String, Item>> itemsAdapter = ProtoAdapter
                .newMapAdapter(ProtoAdapter.STRING, Item.ADAPTER);

        public ResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MGetQuestionsResponse.class);
        }

        public int encodedSize(MGetQuestionsResponse value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28626);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            } else {
                // Sums the same parts that encode writes. For err_no 5 the INT32 term is 2 bytes:
                // one for the key and one for the value.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + this.itemsAdapter.encodedSizeWithTag(4, value.items) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, MGetQuestionsResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28627).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                this.itemsAdapter.encodeWithTag(writer, 4, value.items);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                // Unknown bytes are written last, after every known field including tag 255.
                writer.writeBytes(value.unknownFields());
            }
        }

        public MGetQuestionsResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28628);
            if (patchResult.isSupported) {
                return (MGetQuestionsResponse) patchResult.result;
            } else {
                ResponseBuilder builder = new ResponseBuilder();

                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    switch (tag) {
                        case -1:
                            // End of message: the unknown fields gathered since beginMessage are
                            // attached before the builder builds.
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildResponse();
                        case 1:
                            builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            continue;
                        case 2:
                            builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 3:
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 4:
                            // Each tag-4 record is decoded to a map and merged with putAll, so
                            // when a key repeats the later entry's value replaces the earlier one.
                            builder.items.putAll(this.itemsAdapter.decode(reader));
                            continue;
                        case 255:
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            continue;
                        default:
                            // Unknown tags are kept for re-encoding; after the switch the loop
                            // goes on to read the next tag.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public MGetQuestionsResponse redact(MGetQuestionsResponse value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28629);
            if (patchResult.isSupported) {
                return (MGetQuestionsResponse) patchResult.result;
            } else {
                ResponseBuilder builder = value.newBuilder();
                // Redacts each Item value in the map with Item.ADAPTER, then extra when present,
                // and then drops the unknown fields; the code and strings are left as they are.
                Internal.redactElements(builder.items, Item.ADAPTER);
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    public static final class ResponseBuilder extends Message.Builder<MGetQuestionsResponse, MGetQuestionsResponse.ResponseBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer errNo;
        public String errTips;
        public String message;
        public Map<String, Item> items;
        public ResponseExtra extra;

        /**
         * Defaults are set here, not by decode, so fields absent on the wire keep these values;
         * extra stays null.
         */
        public ResponseBuilder() {
            this.errNo = MGetQuestionsResponse.DEFAULT_ERR_NO;
            this.errTips = "";
            this.message = "";
            this.items = Internal.newMutableMap();
        }

        @Override
        public MGetQuestionsResponse build() {
            // Entry point of the base Builder, routed through buildResponse so both share its
            // proxy check.
            return buildResponse();
        }

        /**
         * Setters return the builder for chaining and store null as given, which the built message
         * then keeps.
         */
        public ResponseBuilder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public ResponseBuilder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public ResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public MGetQuestionsResponse buildResponse() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28625);
            if (patchResult.isSupported) {
                return (MGetQuestionsResponse) patchResult.result;
            } else {
                // Passes the builder's current map into the constructor together with the unknown
                // fields collected so far.
                return new MGetQuestionsResponse(this.errNo, this.errTips, this.message, this.items, this.extra, super.buildUnknownFields());
            }
        }
    }
}
