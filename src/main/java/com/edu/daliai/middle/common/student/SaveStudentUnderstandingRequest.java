/*
 * Defines a Wire protobuf request that carries three string identifiers and a StudentUnderstanding
 * enum value, and converts it to and from the wire format and Android parcels. The mutable Builder
 * starts from empty strings and the StudentUnderstandingUnknown constant, and buildRequest turns
 * it into an immutable instance. The private Adapter writes tags 1, 2, 3 and 5 in order. Its
 * decode loop keeps any other tag, and any enum number that StudentUnderstanding does not
 * recognise, as unknown fields so the request can be re-encoded without losing them. Each
 * non-trivial method first consults PatchProxy.proxy and, when the result reports isSupported,
 * returns that result instead.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.StudentUnderstanding;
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

public final class SaveStudentUnderstandingRequest extends AndroidMessage<SaveStudentUnderstandingRequest, SaveStudentUnderstandingRequest.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor passes this adapter to super, so encoding, size calculation and parcel
     * conversion all go through it.
     */
    public static final ProtoAdapter<SaveStudentUnderstandingRequest> ADAPTER = new Adapter();

    /**
     * Static fields initialise in textual order, so ADAPTER must remain declared before CREATOR or
     * newCreator would receive null.
     */
    public static final Parcelable.Creator<SaveStudentUnderstandingRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_AIWARE_ID = "";

    public static final String DEFAULT_NODE_ID = "";

    /**
     * Because the builder starts from this non-null constant, a request built without
     * setStuUnderstanding still writes tag 5.
     */
    public static final StudentUnderstanding DEFAULT_STU_UNDERSTANDING = StudentUnderstanding.StudentUnderstandingUnknown;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String aiware_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String node_id;

    /**
     * Tag 4 is not declared here, so a tag 4 arriving on the wire falls to readUnknownField in
     * decodeMessage.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.StudentUnderstanding#ADAPTER", tag = 5)
    public final StudentUnderstanding stu_understanding;

    /**
     * The public fields are assigned directly by newBuilder and by the decode loop as well as
     * through the setters.
     */
    public static final class Builder extends Message.Builder<SaveStudentUnderstandingRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String roomId;

        public String aiwareId;

        public String nodeId;

        public StudentUnderstanding stuUnderstanding;

        /**
         * All four fields start non-null, so a default request encodes every declared tag; setting
         * one to null removes it from the encoded form.
         */
        public Builder() {
            this.roomId = DEFAULT_ROOM_ID;
            this.aiwareId = DEFAULT_AIWARE_ID;
            this.nodeId = DEFAULT_NODE_ID;
            this.stuUnderstanding = DEFAULT_STU_UNDERSTANDING;
        }

        @Override
        public SaveStudentUnderstandingRequest build() {
            // Routing build through buildRequest means the decode path and ordinary callers share
            // one construction method and its PatchProxy check.
            return buildRequest();
        }

        public Builder setRoomId(String val) {
            this.roomId = val;
            return this;
        }

        public Builder setAiwareId(String val) {
            this.aiwareId = val;
            return this;
        }

        public Builder setNodeId(String val) {
            this.nodeId = val;
            return this;
        }

        public Builder setStuUnderstanding(StudentUnderstanding val) {
            this.stuUnderstanding = val;
            return this;
        }

        public SaveStudentUnderstandingRequest buildRequest() {
            // A supported proxy result is returned as the request and the builder fields are not
            // read.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28689);
            if (patchProxyResult.isSupported) {
                return (SaveStudentUnderstandingRequest) patchProxyResult.result;
            }
            // buildUnknownFields supplies the bytes collected through addUnknownFields and
            // addUnknownField, including unrecognised enum numbers saved by decodeMessage.
            return new SaveStudentUnderstandingRequest(
                    this.roomId, 
                    this.aiwareId, 
                    this.nodeId, 
                    this.stuUnderstanding, 
                    super.buildUnknownFields());
        }
    }

    /**
     * This overload has no unknown fields; it does not apply the DEFAULT_ values, so null
     * arguments remain null and are skipped when encoded.
     */
    public SaveStudentUnderstandingRequest(String roomId, String aiwareId, String nodeId, StudentUnderstanding stuUnderstanding) {
        this(roomId, aiwareId, nodeId, stuUnderstanding, ByteString.EMPTY);
    }

    /**
     * The unknownFields stored by super take part in equality, hashing, size and encoding.
     */
    public SaveStudentUnderstandingRequest(String roomId, String aiwareId, String nodeId, StudentUnderstanding stuUnderstanding, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = roomId;
        this.aiware_id = aiwareId;
        this.node_id = nodeId;
        this.stu_understanding = stuUnderstanding;
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28685);
        if (patchProxyResult.isSupported) {
            return (Builder) patchProxyResult.result;
        }
        // The same references and unknown bytes are copied across, so building the untouched
        // builder gives a request equal to this one.
        Builder builder = new Builder();
        builder.roomId = this.room_id;
        builder.aiwareId = this.aiware_id;
        builder.nodeId = this.node_id;
        builder.stuUnderstanding = this.stu_understanding;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28686);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SaveStudentUnderstandingRequest)) {
            return false;
        }
        SaveStudentUnderstandingRequest o = (SaveStudentUnderstandingRequest) other;
        // Unknown bytes are compared first, so a request holding an unrecognised enum number never
        // equals one holding only the declared fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.room_id, o.room_id)
                && Internal.equals(this.aiware_id, o.aiware_id)
                && Internal.equals(this.node_id, o.node_id)
                && Internal.equals(this.stu_understanding, o.stu_understanding);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28687);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // 0 marks the cached hash as not yet computed; if the real hash is 0 the calculation
        // repeats on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Null fields contribute 0 and the running value is multiplied by 37 at each step, so
            // swapping two field values generally changes the hash.
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
            result = result * 37 + (this.node_id != null ? this.node_id.hashCode() : 0);
            result = result * 37 + (this.stu_understanding != null ? this.stu_understanding.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28688);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Each non-null field is appended with a leading ", ", so an empty string still appears
        // as, for example, node_id= with nothing after it.
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        if (this.aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(this.aiware_id);
        }
        if (this.node_id != null) {
            builder.append(", node_id=");
            builder.append(this.node_id);
        }
        if (this.stu_understanding != null) {
            builder.append(", stu_understanding=");
            builder.append(this.stu_understanding);
        }
        // Replacing the first two characters removes the leading ", "; when every field is null
        // the builder is empty and the result is SaveStudentUnderstandingRequest{}.
        return builder.replace(0, 2, "SaveStudentUnderstandingRequest{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<SaveStudentUnderstandingRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        Adapter() {
            // LENGTH_DELIMITED is the encoding used when the request is nested as a
            // length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, SaveStudentUnderstandingRequest.class);
        }

        @Override
        public SaveStudentUnderstandingRequest decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, SaveStudentUnderstandingRequest value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(SaveStudentUnderstandingRequest value) {
            return sizeOf(value);
        }

        @Override
        public SaveStudentUnderstandingRequest redact(SaveStudentUnderstandingRequest value) {
            return redactMessage(value);
        }

        public int sizeOf(SaveStudentUnderstandingRequest value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28690);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // Null fields count 0 bytes. For example, room_id "r1" costs 4 bytes: one key byte,
            // one length byte and two content bytes. The enum adds a one-byte key plus the varint
            // size of its number.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + 
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + 
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.node_id) + 
                    StudentUnderstanding.ADAPTER.encodedSizeWithTag(5, value.stu_understanding) + 
                    value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, SaveStudentUnderstandingRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28691).isSupported) {
                // Tags are written in ascending order, and the unknown bytes, including any saved
                // enum numbers, are written last so they survive a round trip.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.node_id);
                StudentUnderstanding.ADAPTER.encodeWithTag(writer, 5, value.stu_understanding);
                writer.writeBytes(value.unknownFields());
            }
        }

        public SaveStudentUnderstandingRequest decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28692);
            if (patchProxyResult.isSupported) {
                return (SaveStudentUnderstandingRequest) patchProxyResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage has to be returned to endMessageAndGetUnknownFields once
            // nextTag reports -1.
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message; a repeated tag is set again, so its last
                // occurrence wins.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    if (nextTag == 1) {
                        builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag == 2) {
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag == 3) {
                        builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag != 5) {
                        reader.readUnknownField(nextTag);
                    } else {
                        try {
                            // When decoding fails, stuUnderstanding keeps whatever the builder
                            // already held, initially the StudentUnderstandingUnknown default, and
                            // the unrecognised number is preserved separately.
                            builder.setStuUnderstanding(StudentUnderstanding.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Unknown enum values are kept as unknown varint fields
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                    }
                } else {
                    // Unknown fields gathered by the reader are merged with any added in the catch
                    // branch before the request is built.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildRequest();
                }
            }
        }

        /**
         * Only unknown bytes are dropped here, so an unrecognised enum number saved in
         * decodeMessage is lost, while all four declared fields are kept unchanged.
         */
        public SaveStudentUnderstandingRequest redactMessage(SaveStudentUnderstandingRequest value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28693);
            if (patchProxyResult.isSupported) {
                return (SaveStudentUnderstandingRequest) patchProxyResult.result;
            }
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
