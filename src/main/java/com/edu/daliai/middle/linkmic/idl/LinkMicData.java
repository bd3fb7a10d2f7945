/*
 * Carries one link-mic session record (its id, room id, applying user, replying users, a per-user
 * link-mic type map and a close type) as an immutable Wire protobuf message that can also be
 * parcelled on Android. Instances are built through LinkMicDataBuilder or decoded by the nested
 * adapter; newBuilder turns a message back into a mutable builder for edits. The adapter's size,
 * encode and decode methods must agree on the same six tags, and any tag it does not recognise is
 * kept as unknown bytes so a re-encode writes it back.
 */
package com.edu.daliai.middle.linkmic.idl;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CloseLinkMicType;
import com.edu.daliai.middle.common.LinkMicType;
import com.edu.daliai.middle.common.RoomUser;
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
import java.util.Map;

import okio.ByteString;

/**
 * Every method below that starts with a PatchProxy.proxy call returns the proxy's result when it
 * reports isSupported, and runs its own body only otherwise.
 */
public final class LinkMicData extends AndroidMessage<LinkMicData, LinkMicData.LinkMicDataBuilder> {
    /**
     * Shared adapter instance that the constructors hand to the superclass and that CREATOR wraps.
     */
    public static final ProtoAdapter<LinkMicData> ADAPTER;
    /**
     * Parcelable factory that rebuilds instances from a parcel by way of ADAPTER.
     */
    public static final Parcelable.Creator<LinkMicData> CREATOR;
    /**
     * Same value the builder starts closeType with, so a message built without setting it carries
     * CloseLinkMicTypeUnknown.
     */
    public static final CloseLinkMicType DEFAULT_CLOSE_TYPE;
    public static final String DEFAULT_LINK_MIC_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.edu.daliai.middle.common.RoomUser#ADAPTER", tag = 3)
    public final RoomUser apply_user;
    @WireField(adapter = "com.edu.daliai.middle.common.CloseLinkMicType#ADAPTER", tag = 6)
    public final CloseLinkMicType close_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String link_mic_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String room_id;
    /**
     * Repeated field: each tag-4 entry on the wire becomes one list element, in the order read.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.RoomUser#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<RoomUser> reply_users;
    /**
     * Map field keyed by string; all its entries travel under tag 5 and are encoded through the
     * adapter's userLinkMicTypeAdapter.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.LinkMicType#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final Map<String, LinkMicType> user_link_mic_type;

    static {
        // ADAPTER must be assigned before CREATOR, because newCreator takes the adapter as its
        // argument.
        ADAPTER = new LinkMicDataAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_CLOSE_TYPE = CloseLinkMicType.CloseLinkMicTypeUnknown;
    }

    /**
     * Convenience form for a message with no unknown fields, passing an empty byte string.
     */
    public LinkMicData(String link_mic_id, String room_id, RoomUser roomUser, List<RoomUser> reply_users, Map<String, LinkMicType> user_link_mic_type, CloseLinkMicType closeLinkMicType) {
        this(link_mic_id, room_id, roomUser, reply_users, user_link_mic_type, closeLinkMicType, ByteString.EMPTY);
    }

    /**
     * The list and map are stored as immutable copies, so later changes to the caller's
     * collections or a builder's do not reach this message.
     */
    public LinkMicData(String link_mic_id, String room_id, RoomUser roomUser, List<RoomUser> reply_users, Map<String, LinkMicType> user_link_mic_type, CloseLinkMicType closeLinkMicType, ByteString byteString) {
        super(ADAPTER, byteString);
        this.link_mic_id = link_mic_id;
        this.room_id = room_id;
        this.apply_user = roomUser;
        this.reply_users = Internal.immutableCopyOf("reply_users", reply_users);
        this.user_link_mic_type = Internal.immutableCopyOf("user_link_mic_type", user_link_mic_type);
        this.close_type = closeLinkMicType;
    }

    @Override
    public LinkMicData.LinkMicDataBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31029);
        if (result.isSupported) {
            return (LinkMicData.LinkMicDataBuilder) result.result;
        }
        // The builder gets mutable copies of the list and map, so adding to them does not touch
        // this immutable message.
        LinkMicData.LinkMicDataBuilder linkMicDataBuilder = new LinkMicData.LinkMicDataBuilder();
        linkMicDataBuilder.linkMicId = this.link_mic_id;
        linkMicDataBuilder.roomId = this.room_id;
        linkMicDataBuilder.applyUser = this.apply_user;
        linkMicDataBuilder.replyUsers = Internal.copyOf(this.reply_users);
        linkMicDataBuilder.userLinkMicType = Internal.copyOf(this.user_link_mic_type);
        linkMicDataBuilder.closeType = this.close_type;
        // Unknown fields are carried over so a message rebuilt from this builder keeps the bytes
        // it was decoded with.
        linkMicDataBuilder.addUnknownFields(unknownFields());
        return linkMicDataBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31030);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Equal messages need matching unknown fields as well as matching declared fields; the
        // list and map are compared with their own equals, without a null check.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkMicData)) {
            return false;
        }
        LinkMicData linkMicData = (LinkMicData) obj;
        return unknownFields().equals(linkMicData.unknownFields()) && Internal.equals(this.link_mic_id, linkMicData.link_mic_id) && Internal.equals(this.room_id, linkMicData.room_id) && Internal.equals(this.apply_user, linkMicData.apply_user) && this.reply_users.equals(linkMicData.reply_users) && this.user_link_mic_type.equals(linkMicData.user_link_mic_type) && Internal.equals(this.close_type, linkMicData.close_type);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31031);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A stored value of 0 means not yet computed, so a message whose hash works out to 0 is
        // recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with a null
        // field adding 0: h = (((((u*37+a)*37+b)*37+c)*37+d)*37+e)*37+f, where u is the
        // unknown-field hash; int overflow simply wraps.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.link_mic_id;
        int i2 = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.room_id;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37;
        RoomUser roomUser = this.apply_user;
        int hashCode4 = (((((hashCode3 + (roomUser != null ? roomUser.hashCode() : 0)) * 37) + this.reply_users.hashCode()) * 37) + this.user_link_mic_type.hashCode()) * 37;
        CloseLinkMicType closeLinkMicType = this.close_type;
        if (closeLinkMicType != null) {
            i2 = closeLinkMicType.hashCode();
        }
        int i3 = hashCode4 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31032);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each present field is appended with a leading ", "; null fields and empty collections
        // are left out.
        StringBuilder sb = new StringBuilder();
        if (this.link_mic_id != null) {
            sb.append(", link_mic_id=");
            sb.append(this.link_mic_id);
        }
        if (this.room_id != null) {
            sb.append(", room_id=");
            sb.append(this.room_id);
        }
        if (this.apply_user != null) {
            sb.append(", apply_user=");
            sb.append(this.apply_user);
        }
        if (!this.reply_users.isEmpty()) {
            sb.append(", reply_users=");
            sb.append(this.reply_users);
        }
        if (!this.user_link_mic_type.isEmpty()) {
            sb.append(", user_link_mic_type=");
            sb.append(this.user_link_mic_type);
        }
        if (this.close_type != null) {
            sb.append(", close_type=");
            sb.append(this.close_type);
        }
        // Replacing the first two characters swaps the leading ", " for the class prefix, e.g.
        // only room_id "r1" gives "LinkMicData{room_id=r1}"; when nothing was appended the end
        // index is clamped to the empty length and the result is "LinkMicData{}".
        StringBuilder replace = sb.replace(0, 2, "LinkMicData{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Binary codec for LinkMicData: the public ProtoAdapter overrides just delegate to the named
     * methods below.
     */
    private static final class LinkMicDataAdapter extends ProtoAdapter<LinkMicData> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built once per adapter in the constructor and reused for sizing, encoding and decoding
         * tag 5.
         */
        private final ProtoAdapter<Map<String, LinkMicType>> userLinkMicTypeAdapter;

        @Override
        public LinkMicData decode(ProtoReader protoReader) throws IOException {
            return readMessage(protoReader);
        }

        @Override
        public void encode(ProtoWriter protoWriter, LinkMicData obj) throws IOException {
            encodeMessage(protoWriter, obj);
        }

        @Override
        public int encodedSize(LinkMicData obj) {
            return computeEncodedSize(obj);
        }

        @Override
        public LinkMicData redact(LinkMicData obj) {
            return redactMessage(obj);
        }

        public LinkMicDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkMicData.class);
            this.userLinkMicTypeAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, LinkMicType.ADAPTER);
        }

        public int computeEncodedSize(LinkMicData linkMicData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{linkMicData}, this, changeQuickRedirect, false, 31036);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Sum of each field's tagged size plus the raw unknown-field bytes; this must cover
            // exactly what encodeMessage writes, or length prefixes computed from it will not
            // match the output.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, linkMicData.link_mic_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, linkMicData.room_id) + RoomUser.ADAPTER.encodedSizeWithTag(3, linkMicData.apply_user) + RoomUser.ADAPTER.asRepeated().encodedSizeWithTag(4, linkMicData.reply_users) + this.userLinkMicTypeAdapter.encodedSizeWithTag(5, linkMicData.user_link_mic_type) + CloseLinkMicType.ADAPTER.encodedSizeWithTag(6, linkMicData.close_type) + linkMicData.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter protoWriter, LinkMicData linkMicData) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, linkMicData}, this, changeQuickRedirect, false, 31037).isSupported) {
                return;
            }
            // Fields go out in tag order 1 to 6, followed by the stored unknown bytes written
            // unchanged.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, linkMicData.link_mic_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, linkMicData.room_id);
            RoomUser.ADAPTER.encodeWithTag(protoWriter, 3, linkMicData.apply_user);
            RoomUser.ADAPTER.asRepeated().encodeWithTag(protoWriter, 4, linkMicData.reply_users);
            this.userLinkMicTypeAdapter.encodeWithTag(protoWriter, 5, linkMicData.user_link_mic_type);
            CloseLinkMicType.ADAPTER.encodeWithTag(protoWriter, 6, linkMicData.close_type);
            protoWriter.writeBytes(linkMicData.unknownFields());
        }

        public LinkMicData readMessage(ProtoReader protoReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 31038);
            if (result.isSupported) {
                return (LinkMicData) result.result;
            }
            // The builder starts with its defaults, so a field missing from the input keeps "" or
            // CloseLinkMicTypeUnknown and the collections stay empty.
            LinkMicData.LinkMicDataBuilder linkMicDataBuilder = new LinkMicData.LinkMicDataBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 from nextTag marks the end of this message's bytes.
                if (nextTag == -1) {
                    break;
                }
                if (nextTag == 1) {
                    linkMicDataBuilder.setLinkMicId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    linkMicDataBuilder.setRoomId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    // If tag 3 occurs more than once, the later value replaces the earlier one.
                    linkMicDataBuilder.setApplyUser(RoomUser.ADAPTER.decode(protoReader));
                } else if (nextTag == 4) {
                    // Each occurrence of tag 4 appends one decoded user.
                    linkMicDataBuilder.replyUsers.add(RoomUser.ADAPTER.decode(protoReader));
                } else if (nextTag != 5) {
                    if (nextTag != 6) {
                        // Tags other than 1 to 6 are read and kept for the unknown-field bytes
                        // gathered at the end.
                        protoReader.readUnknownField(nextTag);
                    } else {
                        // An enum number this build does not know, e.g. 99, leaves closeType at
                        // its default and is stored as a tag-6 varint unknown field so it survives
                        // a re-encode.
                        try {
                            linkMicDataBuilder.setCloseType(CloseLinkMicType.ADAPTER.decode(protoReader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            linkMicDataBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                    }
                } else {
                    // Each tag-5 entry decodes to a map, and putAll merges it in, so a repeated
                    // key takes the later value.
                    linkMicDataBuilder.userLinkMicType.putAll(this.userLinkMicTypeAdapter.decode(protoReader));
                }
            }
            // The bytes skipped above are collected for this message's range and attached before
            // building.
            linkMicDataBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return linkMicDataBuilder.buildData();
        }

        public LinkMicData redactMessage(LinkMicData linkMicData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{linkMicData}, this, changeQuickRedirect, false, 31039);
            if (result.isSupported) {
                return (LinkMicData) result.result;
            }
            // Redaction runs the RoomUser adapter over the applying user and each replying user,
            // and drops unknown fields; the ids, map and close type are kept as they are.
            LinkMicData.LinkMicDataBuilder newBuilder = linkMicData.newBuilder();
            if (newBuilder.applyUser != null) {
                newBuilder.applyUser = RoomUser.ADAPTER.redact(newBuilder.applyUser);
            }
            Internal.redactElements(newBuilder.replyUsers, RoomUser.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.buildData();
        }
    }

    public static final class LinkMicDataBuilder extends Message.Builder<LinkMicData, LinkMicData.LinkMicDataBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoomUser applyUser;
        public CloseLinkMicType closeType;
        public String linkMicId;
        public String roomId;
        public List<RoomUser> replyUsers;
        public Map<String, LinkMicType> userLinkMicType;

        /**
         * Defaults match the message's DEFAULT_ constants, and the list and map start mutable so
         * readMessage can add to them.
         */
        public LinkMicDataBuilder() {
            this.linkMicId = "";
            this.roomId = "";
            this.closeType = CloseLinkMicType.CloseLinkMicTypeUnknown;
            this.replyUsers = Internal.newMutableList();
            this.userLinkMicType = Internal.newMutableMap();
        }

        @Override
        public LinkMicData build() {
            return buildData();
        }

        public LinkMicData.LinkMicDataBuilder setLinkMicId(String linkMicId) {
            this.linkMicId = linkMicId;
            return this;
        }

        public LinkMicData.LinkMicDataBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public LinkMicData.LinkMicDataBuilder setApplyUser(RoomUser roomUser) {
            this.applyUser = roomUser;
            return this;
        }

        public LinkMicData.LinkMicDataBuilder setCloseType(CloseLinkMicType closeLinkMicType) {
            this.closeType = closeLinkMicType;
            return this;
        }

        /**
         * Hands the builder's list and map to the constructor, which stores immutable copies, so
         * the builder can go on being changed afterwards.
         */
        public LinkMicData buildData() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31035);
            if (result.isSupported) {
                return (LinkMicData) result.result;
            }
            return new LinkMicData(this.linkMicId, this.roomId, this.applyUser, this.replyUsers, this.userLinkMicType, this.closeType, super.buildUnknownFields());
        }
    }
}
