/*
 * Holds the single schedule_range enum field of a student schedule request as a Wire protobuf
 * message that can also travel through an Android Parcel. RequestAdapter writes it as field 1
 * followed by any preserved unknown bytes, and reads it by filling a RequestBuilder tag by tag
 * before building the immutable message. newBuilder and buildRequest copy values in both
 * directions, so changing a message means copying it through a builder. Most methods with their
 * own body first offer their arguments to PatchProxy and return its result instead of running that
 * body when the proxy reports it as supported.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ScheduleRange;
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

public final class StudentScheduleGetRequest extends AndroidMessage<StudentScheduleGetRequest, StudentScheduleGetRequest.RequestBuilder> {
    // Hot-patch hook; when a patch is installed it may replace the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared codec that encodes, decodes, sizes and redacts every instance; the
     * constructors hand it to the superclass, and CREATOR builds on it.
     */
    public static final ProtoAdapter<StudentScheduleGetRequest> ADAPTER = new RequestAdapter();
    /**
     * Parcel support goes through ADAPTER, so a parceled message is rebuilt by the same decode
     * path used for network bytes.
     */
    public static final Parcelable.Creator<StudentScheduleGetRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Matches the builder's starting value, so a decoded message that lacks field 1 reads as
     * ScheduleRangeUnknown rather than null.
     */
    public static final ScheduleRange DEFAULT_SCHEDULE_RANGE = ScheduleRange.ScheduleRangeUnknown;

    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.ScheduleRange#ADAPTER"
    )
    public final ScheduleRange schedule_range;

    /**
     * Starts with no unknown fields; passing null here is allowed and leaves schedule_range null,
     * unlike a builder-made message.
     */
    public StudentScheduleGetRequest(ScheduleRange schedule_range) {
        this(schedule_range, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps bytes for tags this class does not model, so re-encoding does not drop
     * them.
     */
    public StudentScheduleGetRequest(ScheduleRange schedule_range, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.schedule_range = schedule_range;
    }

    @Override
    public RequestBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31935);
        if (proxyResult.isSupported) {
            return (RequestBuilder) proxyResult.result;
        }
        RequestBuilder builder = new RequestBuilder();
        builder.scheduleRange = this.schedule_range;
        // Carries the unknown bytes over, so newBuilder().build() equals the original.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31936);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof StudentScheduleGetRequest)) {
            return false;
        }
        StudentScheduleGetRequest o = (StudentScheduleGetRequest) other;
        // Unknown fields take part in equality, so two messages with the same schedule_range but
        // different unknown bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(schedule_range, o.schedule_range);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31937);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // value that happens to hash to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null range contributes 0, so such a message hashes to unknownFields().hashCode() *
            // 37.
            result = result * 37 + (schedule_range != null ? schedule_range.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31938);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (schedule_range != null) builder.append(", schedule_range=").append(schedule_range);
        // Each present field is appended with a leading ", ", and replacing the first two
        // characters turns it into the class-name prefix; with a null range the builder is empty,
        // replace clamps to length, and the result is StudentScheduleGetRequest{}.
        return builder.replace(0, 2, "StudentScheduleGetRequest{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED tells Wire that this message is written as a length-prefixed field when
     * nested in another message.
     */
    private static final class RequestAdapter extends ProtoAdapter<StudentScheduleGetRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StudentScheduleGetRequest.class);
        }

        @Override
        public StudentScheduleGetRequest decode(ProtoReader reader) throws IOException {
            return decodeRequest(reader);
        }

        @Override
        public void encode(ProtoWriter writer, StudentScheduleGetRequest value) throws IOException {
            encodeRequest(writer, value);
        }

        @Override
        public StudentScheduleGetRequest redact(StudentScheduleGetRequest value) {
            // Only unknown fields are removed; schedule_range is kept as is.
            return withoutUnknownFields(value);
        }

        @Override
        public int encodedSize(StudentScheduleGetRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31940);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must agree byte for byte with encodeRequest, since writers rely on this size to
            // prefix the message.
            return ScheduleRange.ADAPTER.encodedSizeWithTag(1, value.schedule_range)
                    + value.unknownFields().size();
        }

        public void encodeRequest(ProtoWriter writer, StudentScheduleGetRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31941).isSupported) {
                return;
            }
            ScheduleRange.ADAPTER.encodeWithTag(writer, 1, value.schedule_range);
            // Unknown bytes are written after the known field, in the same form they were read.
            writer.writeBytes(value.unknownFields());
        }

        public StudentScheduleGetRequest decodeRequest(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31942);
            if (proxyResult.isSupported) {
                return (StudentScheduleGetRequest) proxyResult.result;
            }
            // The builder starts at ScheduleRangeUnknown, which is what the result keeps if tag 1
            // never appears.
            RequestBuilder builder = new RequestBuilder();
            // beginMessage returns a token that endMessageAndGetUnknownFields needs to close the
            // same message and collect its unknown fields.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.setScheduleRange(ScheduleRange.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A number not matching any ScheduleRange constant is kept as a varint
                            // unknown field under tag 1, so it survives a later re-encode while
                            // schedule_range stays at its previous value.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Skipped tags are buffered by the reader itself and come back through
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        public StudentScheduleGetRequest withoutUnknownFields(StudentScheduleGetRequest value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31943);
            if (proxyResult.isSupported) {
                return (StudentScheduleGetRequest) proxyResult.result;
            }
            // Goes through newBuilder so the known field is copied before the unknown bytes are
            // cleared.
            RequestBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }


    public static final class RequestBuilder extends Message.Builder<StudentScheduleGetRequest, RequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable; setScheduleRange and direct assignment both set it, and null here
         * yields a message whose schedule_range is null.
         */
        public ScheduleRange scheduleRange = ScheduleRange.ScheduleRangeUnknown;

        @Override
        public StudentScheduleGetRequest build() {
            // Wire's generic build() and decodeRequest both funnel into buildRequest, so a patch
            // on buildRequest covers both.
            return buildRequest();
        }

        public RequestBuilder setScheduleRange(ScheduleRange schedule_range) {
            this.scheduleRange = schedule_range;
            return this;
        }

        public StudentScheduleGetRequest buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31939);
            if (proxyResult.isSupported) {
                return (StudentScheduleGetRequest) proxyResult.result;
            }
            // buildUnknownFields gathers every unknown field added to this builder, including any
            // added during decoding.
            return new StudentScheduleGetRequest(scheduleRange, super.buildUnknownFields());
        }
    }
}
