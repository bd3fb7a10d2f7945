/*
 * Holds an immutable Wire protobuf message with seven string fields and one BreakpointType enum
 * field, on tags 1 to 4 and 7 to 10. It is made Parcelable through a creator built from the same
 * adapter. Messages are put together in Builder, whose strings start empty and whose enum starts
 * at BreakpointTypeUnknown. Its build() passes them, with any gathered unknown bytes, to the
 * nine-argument constructor. The nested Adapter decodes bytes into a Builder in any tag order and
 * encodes a message in ascending tag order, with unknown bytes last. Most methods first consult
 * the Robust PatchProxy and return a patched result when one is supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.BreakpointType;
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

public final class GetStudentAiwareBreakpoint extends AndroidMessage<GetStudentAiwareBreakpoint, GetStudentAiwareBreakpoint.Builder> {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<GetStudentAiwareBreakpoint> ADAPTER;
    public static final Parcelable.Creator<GetStudentAiwareBreakpoint> CREATOR;

    /**
     * Fields are declared in name order, not tag order; the tag in each annotation, not the
     * position, decides the wire layout.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;
    @WireField(
            tag = 9,
            adapter = "com.edu.daliai.middle.common.BreakpointType#ADAPTER"
    )
    public final BreakpointType breakpoint_type;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String breakpoint_id;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String node_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String start_pos;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stu_id;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_STU_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_NODE_ID = "";
    public static final String DEFAULT_BREAKPOINT_ID = "";
    /**
     * This default is assigned in the static block, after ADAPTER and CREATOR; like the string
     * defaults, the constructors never apply it, so null arguments stay null.
     */
    public static final BreakpointType DEFAULT_BREAKPOINT_TYPE;
    public static final String DEFAULT_START_POS = "";

    public GetStudentAiwareBreakpoint(String id, String stu_id, String room_id, String aiware_id, String node_id, String breakpoint_id, BreakpointType breakpoint_type, String start_pos) {
        this(id, stu_id, room_id, aiware_id, node_id, breakpoint_id, breakpoint_type, start_pos, ByteString.EMPTY);
    }

    /**
     * Arguments are stored as given, with no null check or defaulting. unknownFields holds the raw
     * bytes of unmodelled tags and counts in equals, hashCode and encoding.
     */
    public GetStudentAiwareBreakpoint(String id, String stu_id, String room_id, String aiware_id, String node_id, String breakpoint_id, BreakpointType breakpoint_type, String start_pos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.stu_id = stu_id;
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.node_id = node_id;
        this.breakpoint_id = breakpoint_id;
        this.breakpoint_type = breakpoint_type;
        this.start_pos = start_pos;
    }

    public Builder newBuilder() {
        // When the patch proxy reports the call as supported, its result is returned and the
        // copying below is skipped; the same guard opens most methods here, each with its own id.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28483);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        builder.id = this.id;
        builder.stuId = this.stu_id;
        builder.roomId = this.room_id;
        builder.aiwareId = this.aiware_id;
        builder.nodeId = this.node_id;
        builder.breakpointId = this.breakpoint_id;
        builder.breakpointType = this.breakpoint_type;
        builder.startPos = this.start_pos;
        // Carrying the unknown bytes into the builder means a message rebuilt from it still
        // re-encodes the fields this class does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28484);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof GetStudentAiwareBreakpoint)) {
            return false;
        } else {
            GetStudentAiwareBreakpoint that = (GetStudentAiwareBreakpoint)other;
            // Unknown fields are compared first, then the eight fields in tag order. Messages that
            // match in every modelled field but carry different unknown bytes are unequal.
            return !this.unknownFields().equals(that.unknownFields()) ? false : (!Internal.equals(this.id, that.id) ? false : (!Internal.equals(this.stu_id, that.stu_id) ? false : (!Internal.equals(this.room_id, that.room_id) ? false : (!Internal.equals(this.aiware_id, that.aiware_id) ? false : (!Internal.equals(this.node_id, that.node_id) ? false : (!Internal.equals(this.breakpoint_id, that.breakpoint_id) ? false : (!Internal.equals(this.breakpoint_type, that.breakpoint_type) ? false : Internal.equals(this.start_pos, that.start_pos))))))));
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28485);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The inherited hashCode field caches the result, with 0 meaning not computed yet, so a
        // message whose hash really is 0 is recomputed on every call. All fields are final, so a
        // cached value never goes stale.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = this.unknownFields().hashCode();
            // Each field multiplies the running value by 37 before adding its own hash, with 0 for
            // null, so reordering these terms changes every hash but not equality.
            hash = (((((((hash * 37 + (this.id != null ? this.id.hashCode() : 0)) * 37 + (this.stu_id != null ? this.stu_id.hashCode() : 0)) * 37 + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37 + (this.node_id != null ? this.node_id.hashCode() : 0)) * 37 + (this.breakpoint_id != null ? this.breakpoint_id.hashCode() : 0)) * 37 + (this.breakpoint_type != null ? this.breakpoint_type.hashCode() : 0)) * 37 + (this.start_pos != null ? this.start_pos.hashCode() : 0);
            this.hashCode = hash;
        }

        return hash;
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28486);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null fields are left out entirely. For example, a message built by the constructor with
        // id "a", room_id "r" and every other field null prints as
        // "GetStudentAiwareBreakpoint{id=a, room_id=r}".
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }

        if (this.stu_id != null) {
            builder.append(", stu_id=");
            builder.append(this.stu_id);
        }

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

        if (this.breakpoint_id != null) {
            builder.append(", breakpoint_id=");
            builder.append(this.breakpoint_id);
        }

        if (this.breakpoint_type != null) {
            builder.append(", breakpoint_type=");
            builder.append(this.breakpoint_type);
        }

        if (this.start_pos != null) {
            builder.append(", start_pos=");
            builder.append(this.start_pos);
        }

        // Every appended part starts with ", ", so replacing the first two characters with the
        // header removes the stray separator; when no field is set, the builder is empty and the
        // result is "GetStudentAiwareBreakpoint{}".
        StringBuilder replaced = builder.replace(0, 2, "GetStudentAiwareBreakpoint{");
        replaced.append('}');
        return replaced.toString();
    }

    static {
        // ADAPTER is assigned first because CREATOR and every constructor call depend on it;
        // moving CREATOR above it would give newCreator a null adapter.
        ADAPTER = new Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_BREAKPOINT_TYPE = BreakpointType.BreakpointTypeUnknown;
    }

    /**
     * Mutable counterpart of the message. Setters return this for chaining and accept null, which
     * build() passes through unchanged.
     */
    public static final class Builder extends Message.Builder<GetStudentAiwareBreakpoint, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId = "";
        /**
         * Unlike the string fields, this one gets its starting value in the constructor below
         * rather than at its declaration.
         */
        public BreakpointType breakpointType;
        public String nodeId = "";
        public String startPos = "";
        public String id = "";
        public String stuId = "";
        public String roomId = "";
        public String breakpointId = "";

        public Builder() {
            this.breakpointType = BreakpointType.BreakpointTypeUnknown;
            this.startPos = "";
        }

        /**
         * Fields never touched by a setter reach the message with their starting values rather
         * than null.
         */
        public GetStudentAiwareBreakpoint build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28487);
            if (proxyResult.isSupported) {
                return (GetStudentAiwareBreakpoint) proxyResult.result;
            }
            return new GetStudentAiwareBreakpoint(this.id, this.stuId, this.roomId, this.aiwareId, this.nodeId, this.breakpointId, this.breakpointType, this.startPos, super.buildUnknownFields());
        }

        public Builder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public Builder setBreakpointId(String breakpointId) {
            this.breakpointId = breakpointId;
            return this;
        }

        public Builder setBreakpointType(BreakpointType breakpointType) {
            this.breakpointType = breakpointType;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setStartPos(String startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setStuId(String stuId) {
            this.stuId = stuId;
            return this;
        }
    }

    private static final class Adapter extends ProtoAdapter<GetStudentAiwareBreakpoint> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetStudentAiwareBreakpoint.class);
        }

        public GetStudentAiwareBreakpoint decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28490);
            if (proxyResult.isSupported) {
                return (GetStudentAiwareBreakpoint) proxyResult.result;
            }
            GetStudentAiwareBreakpoint.Builder builder = new GetStudentAiwareBreakpoint.Builder();
            // The token must be handed back to endMessageAndGetUnknownFields, which closes this
            // message's bounds and returns the unmodelled bytes read inside them.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up, which is the loop's
                // only exit.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Tags 5 and 6 have no case, so, like any other unmodelled tag, they fall to the
                // default branch and end up in the unknown fields. A scalar tag that appears twice
                // is overwritten, so the last value read wins.
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setStuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setBreakpointId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        // An enum number that BreakpointType does not recognise throws here. The
                        // number is then kept as an unknown varint field under tag 9, so
                        // re-encoding still writes it, while breakpoint_type keeps its earlier
                        // builder value, which is BreakpointTypeUnknown unless an earlier tag 9
                        // set it.
                        try {
                            builder.setBreakpointType(BreakpointType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 10:
                        builder.setStartPos(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The skipped field is recorded by the reader and returned by
                        // endMessageAndGetUnknownFields when the loop ends.
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetStudentAiwareBreakpoint redact(GetStudentAiwareBreakpoint value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28491);
            if (proxyResult.isSupported) {
                return (GetStudentAiwareBreakpoint) proxyResult.result;
            }
            // No field here is marked for redaction, so the copy differs from the input only in
            // having its unknown fields removed.
            GetStudentAiwareBreakpoint.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public int encodedSize(GetStudentAiwareBreakpoint value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28488);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // This sum must match encode term by term, because Wire uses this size as the length
            // prefix when the message is nested; null fields contribute nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stu_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.node_id) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.breakpoint_id) + BreakpointType.ADAPTER.encodedSizeWithTag(9, value.breakpoint_type) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.start_pos) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetStudentAiwareBreakpoint value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28489).isSupported) {
                return;
            }
            // Fields are written in ascending tag order and unknown bytes last, so an unknown tag
            // 5 or 6 reappears after tag 10 on re-encoding; the decode above accepts any order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stu_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.node_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.breakpoint_id);
            BreakpointType.ADAPTER.encodeWithTag(writer, 9, value.breakpoint_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.start_pos);
            writer.writeBytes(value.unknownFields());
        }
    }
}
