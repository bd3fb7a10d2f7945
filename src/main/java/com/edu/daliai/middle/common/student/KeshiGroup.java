/*
 * Holds an immutable protobuf message with six fields: an int index, a type enum, a status enum
 * and three strings. It converts the message to and from the wire format through the Wire library,
 * and to and from an Android Parcel through CREATOR. The nested adapter writes fields in tag
 * order. To decode, it fills a KeshiGroupBuilder, which starts from defaults so absent tags never
 * come out null, then builds the message while keeping any unread bytes. newBuilder, decode and
 * redact all lead to buildKeshiGroup. The codec, equality, hashing, text and build methods first
 * ask PatchProxy for a replacement result and return it when one is supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.KeshiGroupStatus;
import com.edu.daliai.middle.common.KeshiGroupType;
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

public final class KeshiGroup extends AndroidMessage<KeshiGroup, KeshiGroup.KeshiGroupBuilder> {
    public static final String DEFAULT_AI_WARE_ID = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_LIVE_ROOM_ID = "";
    /**
     * Static hook handed to each PatchProxy.proxy call in the outer class; the adapter and builder
     * each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * ADAPTER must stay declared before CREATOR: static fields initialise in order, so CREATOR
     * would otherwise receive a null adapter.
     */
    public static final ProtoAdapter<KeshiGroup> ADAPTER = new KeshiGroupAdapter();
    public static final Parcelable.Creator<KeshiGroup> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults match the values KeshiGroupBuilder starts with, which is what a decoded
     * message holds for any field missing from the input.
     */
    public static final Integer DEFAULT_KESHI_GROUP_IDX = 0;
    public static final KeshiGroupType DEFAULT_KESHI_GROUP_TYPE = KeshiGroupType.KeshiGroupTypeUnknown;
    public static final KeshiGroupStatus DEFAULT_KESHI_GROUP_STATUS = KeshiGroupStatus.KeshiGroupStatusUnknown;

    /**
     * The tag numbers are the wire contract shared with encode, encodedSize and decode; changing
     * one makes existing encoded data map to the wrong field or fall into unknown fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer keshi_group_idx;

    @WireField(adapter = "com.edu.daliai.middle.common.KeshiGroupType#ADAPTER", tag = 2)
    public final KeshiGroupType keshi_group_type;

    @WireField(adapter = "com.edu.daliai.middle.common.KeshiGroupStatus#ADAPTER", tag = 3)
    public final KeshiGroupStatus keshi_group_status;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String live_room_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String ai_ware_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 21)
    public final String description;

    /**
     * Builds a message with no unknown fields. Unlike the builder, it applies no defaults, so null
     * arguments stay null here.
     */
    public KeshiGroup(Integer keshi_group_idx, KeshiGroupType keshiGroupType, KeshiGroupStatus keshiGroupStatus, String live_room_id, String ai_ware_id, String description) {
        this(keshi_group_idx, keshiGroupType, keshiGroupStatus, live_room_id, ai_ware_id, description, ByteString.EMPTY);
    }

    /**
     * The superclass keeps byteString as the unknown fields, which encode writes back out and
     * equals and hashCode include.
     */
    public KeshiGroup(Integer keshi_group_idx, KeshiGroupType keshiGroupType, KeshiGroupStatus keshiGroupStatus, String live_room_id, String ai_ware_id, String description, ByteString byteString) {
        super(ADAPTER, byteString);
        this.keshi_group_idx = keshi_group_idx;
        this.keshi_group_type = keshiGroupType;
        this.keshi_group_status = keshiGroupStatus;
        this.live_room_id = live_room_id;
        this.ai_ware_id = ai_ware_id;
        this.description = description;
    }

    @Override
    public KeshiGroupBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28580);
        if (proxy.isSupported) {
            return (KeshiGroupBuilder) proxy.result;
        }
        KeshiGroupBuilder keshiGroupBuilder = new KeshiGroupBuilder();
        keshiGroupBuilder.keshiGroupIdx = this.keshi_group_idx;
        keshiGroupBuilder.keshiGroupType = this.keshi_group_type;
        keshiGroupBuilder.keshiGroupStatus = this.keshi_group_status;
        keshiGroupBuilder.liveRoomId = this.live_room_id;
        keshiGroupBuilder.aiWareId = this.ai_ware_id;
        keshiGroupBuilder.description = this.description;
        // Copying the unknown fields lets a message edited through the builder keep tags this
        // class does not know when it is re-encoded.
        keshiGroupBuilder.addUnknownFields(unknownFields());
        return keshiGroupBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28581);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeshiGroup)) {
            return false;
        }
        KeshiGroup keshiGroup = (KeshiGroup) obj;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unread bytes are not equal; Internal.equals treats two nulls as equal.
        if (unknownFields().equals(keshiGroup.unknownFields()) && Internal.equals(this.keshi_group_idx, keshiGroup.keshi_group_idx) && Internal.equals(this.keshi_group_type, keshiGroup.keshi_group_type) && Internal.equals(this.keshi_group_status, keshiGroup.keshi_group_status) && Internal.equals(this.live_room_id, keshiGroup.live_room_id) && Internal.equals(this.ai_ware_id, keshiGroup.ai_ware_id) && Internal.equals(this.description, keshiGroup.description)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28582);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the superclass field, with 0 meaning not yet computed, so a hash
        // that really is 0 gets recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies by 37 and adds the next field's hash, with 0 for null. With unknown
        // hash u and idx hash a, the first two steps give u*37+a, then (u*37+a)*37 plus the type's
        // hash.
        int hashCode = (((((((((((unknownFields().hashCode() * 37) + (this.keshi_group_idx != null ? this.keshi_group_idx.hashCode() : 0)) * 37) + (this.keshi_group_type != null ? this.keshi_group_type.hashCode() : 0)) * 37) + (this.keshi_group_status != null ? this.keshi_group_status.hashCode() : 0)) * 37) + (this.live_room_id != null ? this.live_room_id.hashCode() : 0)) * 37) + (this.ai_ware_id != null ? this.ai_ware_id.hashCode() : 0)) * 37) + (this.description != null ? this.description.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28583);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Every present field adds a leading ", ". For example, idx 3 alone gives ",
        // keshi_group_idx=3", which the replace below turns into "KeshiGroup{keshi_group_idx=3}".
        // With no fields, replace clamps to the empty buffer and yields "KeshiGroup{}".
        StringBuilder sb = new StringBuilder();
        if (this.keshi_group_idx != null) {
            sb.append(", keshi_group_idx=");
            sb.append(this.keshi_group_idx);
        }
        if (this.keshi_group_type != null) {
            sb.append(", keshi_group_type=");
            sb.append(this.keshi_group_type);
        }
        if (this.keshi_group_status != null) {
            sb.append(", keshi_group_status=");
            sb.append(this.keshi_group_status);
        }
        if (this.live_room_id != null) {
            sb.append(", live_room_id=");
            sb.append(this.live_room_id);
        }
        if (this.ai_ware_id != null) {
            sb.append(", ai_ware_id=");
            sb.append(this.ai_ware_id);
        }
        if (this.description != null) {
            sb.append(", description=");
            sb.append(this.description);
        }
        StringBuilder replace = sb.replace(0, 2, "KeshiGroup{");
        replace.append('}');
        return replace.toString();
    }

    private static final class KeshiGroupAdapter extends ProtoAdapter<KeshiGroup> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KeshiGroupAdapter() {
            // LENGTH_DELIMITED is how this message is framed when it is nested as a field inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, KeshiGroup.class);
        }

        @Override
        public int encodedSize(KeshiGroup keshiGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keshiGroup}, this, changeQuickRedirect, false, 28585);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // This sum must list the same tags and adapters as encode, so the length prefix
            // written for a nested message matches the bytes that follow.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, keshiGroup.keshi_group_idx) + KeshiGroupType.ADAPTER.encodedSizeWithTag(2, keshiGroup.keshi_group_type) + KeshiGroupStatus.ADAPTER.encodedSizeWithTag(3, keshiGroup.keshi_group_status) + ProtoAdapter.STRING.encodedSizeWithTag(11, keshiGroup.live_room_id) + ProtoAdapter.STRING.encodedSizeWithTag(12, keshiGroup.ai_ware_id) + ProtoAdapter.STRING.encodedSizeWithTag(21, keshiGroup.description) + keshiGroup.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, KeshiGroup keshiGroup) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, keshiGroup}, this, changeQuickRedirect, false, 28586).isSupported) {
                return;
            }
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, keshiGroup.keshi_group_idx);
            KeshiGroupType.ADAPTER.encodeWithTag(protoWriter, 2, keshiGroup.keshi_group_type);
            KeshiGroupStatus.ADAPTER.encodeWithTag(protoWriter, 3, keshiGroup.keshi_group_status);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, keshiGroup.live_room_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, keshiGroup.ai_ware_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 21, keshiGroup.description);
            // Unknown bytes go after all known fields, so a field with a known tag can appear
            // twice on the wire; decode keeps the last one.
            protoWriter.writeBytes(keshiGroup.unknownFields());
        }

        @Override
        public KeshiGroup decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28587);
            if (proxy.isSupported) {
                return (KeshiGroup) proxy.result;
            }
            KeshiGroupBuilder keshiGroupBuilder = new KeshiGroupBuilder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
            // close this message and collect what was skipped.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once the message's bytes are used up.
                if (nextTag == -1) {
                    keshiGroupBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return keshiGroupBuilder.buildKeshiGroup();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 11) {
                                if (nextTag != 12) {
                                    if (nextTag != 21) {
                                        // Unrecognised tags are stored by the reader and come back
                                        // from endMessageAndGetUnknownFields, not lost.
                                        protoReader.readUnknownField(nextTag);
                                    } else {
                                        keshiGroupBuilder.setDescription(ProtoAdapter.STRING.decode(protoReader));
                                    }
                                } else {
                                    keshiGroupBuilder.setAiWareId(ProtoAdapter.STRING.decode(protoReader));
                                }
                            } else {
                                keshiGroupBuilder.setLiveRoomId(ProtoAdapter.STRING.decode(protoReader));
                            }
                        } else {
                            try {
                                keshiGroupBuilder.setKeshiGroupStatus(KeshiGroupStatus.ADAPTER.decode(protoReader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                keshiGroupBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            }
                        }
                    } else {
                        try {
                            keshiGroupBuilder.setKeshiGroupType(KeshiGroupType.ADAPTER.decode(protoReader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            keshiGroupBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                        }
                    }
                } else {
                    // Setters overwrite, so when a tag repeats in the input, the last value read
                    // wins.
                    keshiGroupBuilder.setKeshiGroupIdx(ProtoAdapter.INT32.decode(protoReader));
                }
            }
        }

        @Override
        public KeshiGroup redact(KeshiGroup keshiGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keshiGroup}, this, changeQuickRedirect, false, 28588);
            if (proxy.isSupported) {
                return (KeshiGroup) proxy.result;
            }
            // No field here is marked as redacted, so redacting only drops the unknown fields and
            // keeps all six known values.
            KeshiGroupBuilder newBuilder = keshiGroup.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildKeshiGroup();
        }
    }

    /**
     * Mutable counterpart of KeshiGroup; its public fields can also be set directly, without the
     * setters.
     */
    public static final class KeshiGroupBuilder extends Message.Builder<KeshiGroup, KeshiGroupBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiWareId;
        public String description;
        public Integer keshiGroupIdx;
        public KeshiGroupStatus keshiGroupStatus;
        public KeshiGroupType keshiGroupType;
        public String liveRoomId;

        @Override
        public KeshiGroup build() {
            return buildKeshiGroup();
        }

        public KeshiGroupBuilder() {
            // Every field starts at its default, so a message decoded from empty input has idx 0,
            // both enums Unknown and three empty strings.
            this.keshiGroupIdx = 0;
            this.keshiGroupType = KeshiGroupType.KeshiGroupTypeUnknown;
            this.keshiGroupStatus = KeshiGroupStatus.KeshiGroupStatusUnknown;
            this.liveRoomId = "";
            this.aiWareId = "";
            this.description = "";
        }

        /**
         * The setters do not check for null, so a null passed here reaches the built message.
         */
        public KeshiGroupBuilder setKeshiGroupIdx(Integer keshiGroupIdx) {
            this.keshiGroupIdx = keshiGroupIdx;
            return this;
        }

        public KeshiGroupBuilder setKeshiGroupType(KeshiGroupType keshiGroupType2) {
            this.keshiGroupType = keshiGroupType2;
            return this;
        }

        public KeshiGroupBuilder setKeshiGroupStatus(KeshiGroupStatus keshiGroupStatus2) {
            this.keshiGroupStatus = keshiGroupStatus2;
            return this;
        }

        public KeshiGroupBuilder setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
            return this;
        }

        public KeshiGroupBuilder setAiWareId(String aiWareId) {
            this.aiWareId = aiWareId;
            return this;
        }

        public KeshiGroupBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public KeshiGroup buildKeshiGroup() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28584);
            if (proxy.isSupported) {
                return (KeshiGroup) proxy.result;
            }
            // buildUnknownFields returns the bytes gathered by addUnknownFields and
            // addUnknownField, including the values of unknown enum numbers set aside during
            // decode.
            return new KeshiGroup(this.keshiGroupIdx, this.keshiGroupType, this.keshiGroupStatus, this.liveRoomId, this.aiWareId, this.description, super.buildUnknownFields());
        }
    }
}
