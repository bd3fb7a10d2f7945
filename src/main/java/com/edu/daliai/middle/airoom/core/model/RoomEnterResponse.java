/*
 * Holds the reply to a room-enter call as an immutable Wire protobuf message: an error number, two
 * text fields, room details, a repeated list of chat groups and an extra block, tagged 1, 2, 3,
 * 11, 21 and 255. The nested Adapter turns the message into bytes and back. On decoding it fills a
 * Builder and then calls buildResponse, which copies the builder's state into a new instance. Each
 * method first asks PatchProxy.proxy, passing the shared static changeQuickRedirect hook. When
 * that result reports isSupported, its value is returned and the normal body is skipped.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.room.ChatGroup;
import com.edu.daliai.middle.common.room.RoomInfo;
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

public final class RoomEnterResponse extends AndroidMessage<RoomEnterResponse, RoomEnterResponse.Builder> {
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    /**
     * Shared by every method of the outer class and passed to each PatchProxy.proxy call; the
     * nested Adapter and Builder each hold a hook of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * ADAPTER must be declared before CREATOR, because static fields initialise in textual order
     * and newCreator receives ADAPTER's value at that moment; the constructor also hands ADAPTER
     * to the superclass.
     */
    public static final ProtoAdapter<RoomEnterResponse> ADAPTER = new Adapter();
    /**
     * Lets the message be passed through an Android Parcel, using ADAPTER to encode and decode it.
     */
    public static final Parcelable.Creator<RoomEnterResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * The same default the Builder puts into errNo, so a decoded reply with no tag 1 reads 0
     * rather than null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;

    /**
     * Field number 1 on the wire; the adapter string names the ProtoAdapter that Wire uses for it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;

    /**
     * Nested message, encoded and decoded by RoomInfo's own ADAPTER under field number 11.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.room.RoomInfo#ADAPTER", tag = 11)
    public final RoomInfo room_info;

    /**
     * REPEATED means each list element is written as its own tag 21 entry, and decoding appends
     * one element per entry.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.room.ChatGroup#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 21
    )
    public final List<ChatGroup> chat_groups;

    /**
     * Field number 255 needs a two-byte key: (255 << 3) | 2 = 2042, which is more than the 127
     * that fits in one varint byte.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER", tag = 255)
    public final ResponseExtra extra;

    public RoomEnterResponse(Integer err_no, String err_tips, String message,
                             RoomInfo room_info, List<ChatGroup> chat_groups, ResponseExtra extra) {
        // Used when no unknown fields are carried, such as for a reply built in code rather than
        // decoded.
        this(err_no, err_tips, message, room_info, chat_groups, extra, ByteString.EMPTY);
    }

    public RoomEnterResponse(Integer err_no, String err_tips, String message,
                             RoomInfo room_info, List<ChatGroup> chat_groups, ResponseExtra extra,
                             ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
        this.room_info = room_info;
        // An immutable copy, so adding to the Builder's list after build does not change this
        // message.
        this.chat_groups = Internal.immutableCopyOf("chat_groups", chat_groups);
        this.extra = extra;
    }

    @Override
    public Builder newBuilder() {
        // The number passed here is specific to this method; each method passes a different one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24418);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            Builder builder = new Builder();
            builder.errNo = this.err_no;
            builder.errTips = this.err_tips;
            builder.message = this.message;
            builder.roomInfo = this.room_info;
            // A mutable copy, so the caller can edit the builder's list without affecting this
            // immutable message.
            builder.chatGroups = Internal.copyOf(this.chat_groups);
            builder.extra = this.extra;
            // Carries unrecognised tags over, so a decode, rebuild and re-encode keeps them.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24419);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RoomEnterResponse)) {
            return false;
        } else {
            RoomEnterResponse o = (RoomEnterResponse) other;
            // Unknown fields are compared first, then each field in tag order. chat_groups is
            // compared directly without a null check, unlike the other fields.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : (!Internal.equals(this.room_info, o.room_info) ? false : (!this.chat_groups.equals(o.chat_groups) ? false : Internal.equals(this.extra, o.extra))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24420);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, where 0 means not computed yet.
            // A message whose real hash is 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 before adding the next field's hash, so the same
                // values in different fields give different totals; a null field adds 0.
                result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
                result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
                result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
                result = result * 37 + (this.room_info != null ? this.room_info.hashCode() : 0);
                result = result * 37 + this.chat_groups.hashCode();
                result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24421);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field is appended with a leading ", "; the first two characters are
            // replaced at the end.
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

            if (this.room_info != null) {
                builder.append(", room_info=");
                builder.append(this.room_info);
            }

            // The list is left out when empty rather than when null, matching how it is handled in
            // equals and hashCode.
            if (!this.chat_groups.isEmpty()) {
                builder.append(", chat_groups=");
                builder.append(this.chat_groups);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            // With only err_no 5 set, ", err_no=5" becomes "RoomEnterResponse{err_no=5}". With
            // nothing set, replace on an empty builder still gives "RoomEnterResponse{}".
            return builder.replace(0, 2, "RoomEnterResponse{").append('}').toString();
        }
    }

    private static final class Adapter extends ProtoAdapter<RoomEnterResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomEnterResponse.class);
        }

        @Override
        public int encodedSize(RoomEnterResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24424);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must add up the same fields and tags that encode writes, since the size is used
                // as the length prefix when this message is nested. Wire counts an absent field as
                // 0 bytes.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + RoomInfo.ADAPTER.encodedSizeWithTag(11, value.room_info) + ChatGroup.ADAPTER.asRepeated().encodedSizeWithTag(21, value.chat_groups) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomEnterResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24425).isSupported) {
                // Fields are written in tag order, with unknown fields last; decode accepts any
                // order.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                RoomInfo.ADAPTER.encodeWithTag(writer, 11, value.room_info);
                ChatGroup.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.chat_groups);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public RoomEnterResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24426);
            if (proxyResult.isSupported) {
                return (RoomEnterResponse) proxyResult.result;
            } else {
                Builder builder = new Builder();
                // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
                // after the loop to close this message's bounds.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once this message's bytes are used up.
                    if (tag == -1) {
                        break;
                    }

                    switch (tag) {
                        case 1:
                            // For a tag seen twice, the later value overwrites the earlier one
                            // through the setter.
                            builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.setRoomInfo(RoomInfo.ADAPTER.decode(reader));
                            break;
                        case 21:
                            // Appends to the list directly because there is no setter for it. Two
                            // tag 21 entries give a list of size 2.
                            builder.chatGroups.add(ChatGroup.ADAPTER.decode(reader));
                            break;
                        case 255:
                            builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                            break;
                        default:
                            // Skips a field this code does not know while recording it, so it is
                            // kept in the rebuilt message.
                            reader.readUnknownField(tag);
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                // Fields missing from the input keep the Builder defaults: errNo 0, and errTips
                // and message set to DEFAULT_ERR_TIPS and DEFAULT_MESSAGE, with no nulls for those
                // three.
                return builder.buildResponse();
            }
        }

        @Override
        public RoomEnterResponse redact(RoomEnterResponse value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24427);
            if (proxyResult.isSupported) {
                return (RoomEnterResponse) proxyResult.result;
            } else {
                // newBuilder gives a fresh builder with its own list copy, so the redaction below
                // leaves value unchanged.
                Builder builder = value.newBuilder();
                if (builder.roomInfo != null) {
                    builder.roomInfo = RoomInfo.ADAPTER.redact(builder.roomInfo);
                }

                // Redacts each chat group in place in the builder's copied list, using ChatGroup's
                // adapter.
                Internal.redactElements(builder.chatGroups, ChatGroup.ADAPTER);
                if (builder.extra != null) {
                    builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // Unknown fields are dropped because their content cannot be checked for
                // redaction. The scalar fields are kept as they are.
                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    public static final class Builder extends Message.Builder<RoomEnterResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer errNo;
        public String errTips;
        public String message;
        public RoomInfo roomInfo;
        public List<ChatGroup> chatGroups;
        public ResponseExtra extra;

        /**
         * The defaults match the class's DEFAULT_ constants; roomInfo and extra stay null until
         * set.
         */
        public Builder() {
            this.errNo = 0;
            this.errTips = "";
            this.message = "";
            this.chatGroups = Internal.newMutableList();
        }

        public Builder setErrNo(Integer errNo) {
            this.errNo = errNo;
            return this;
        }

        public Builder setErrTips(String errTips) {
            this.errTips = errTips;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRoomInfo(RoomInfo roomInfo) {
            this.roomInfo = roomInfo;
            return this;
        }

        public Builder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        public RoomEnterResponse buildResponse() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24423);
            // Passes the unknown fields collected through addUnknownFields to the seven-argument
            // constructor.
            return proxyResult.isSupported ? (RoomEnterResponse) proxyResult.result : new RoomEnterResponse(this.errNo, this.errTips, this.message, this.roomInfo, this.chatGroups, this.extra, super.buildUnknownFields());
        }

        @Override
        public RoomEnterResponse build() {
            // Delegates to buildResponse, so the patch check runs whichever of the two is called.
            return this.buildResponse();
        }
    }
}
