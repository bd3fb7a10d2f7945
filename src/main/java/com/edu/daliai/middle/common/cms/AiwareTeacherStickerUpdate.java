/*
 * Immutable protobuf message, built on Wire, that carries a sticker id, a use scene, a sticker
 * type and a list of TeacherStickerResource entries. The nested adapter writes fields in tag order
 * 1 to 4 and reads them into the nested builder, and buildUpdate turns that builder into a
 * message. newBuilder and redact also go through the builder. The message can cross Android
 * Parcelable boundaries through CREATOR, which is derived from ADAPTER. Each method first asks
 * PatchProxy whether a patch handles the call.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.TeacherStickerType;
import com.edu.daliai.middle.common.TeacherStickerUseSceneType;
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

public final class AiwareTeacherStickerUpdate extends AndroidMessage<AiwareTeacherStickerUpdate, AiwareTeacherStickerUpdate.AiwareTeacherStickerUpdateBuilder> {
    /**
     * One shared adapter is passed to every instance's superclass, and CREATOR is built from it,
     * so it must be declared before CREATOR for static initialisation to see it.
     */
    public static final ProtoAdapter<AiwareTeacherStickerUpdate> ADAPTER = new AiwareTeacherStickerUpdateAdapter();
    public static final Parcelable.Creator<AiwareTeacherStickerUpdate> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These match the builder's initial field values, so a decoded message that lacks a field gets
     * these values instead of null.
     */
    public static final String DEFAULT_STICKER_ID = "";
    public static final TeacherStickerUseSceneType DEFAULT_USE_SCENE = TeacherStickerUseSceneType.TeacherStickerUseSceneUnknown;
    public static final TeacherStickerType DEFAULT_STICKER_TYPE = TeacherStickerType.TeacherStickerUnknown;
    private static final long serialVersionUID = 0;
    /**
     * Shared by every instance and passed to PatchProxy.proxy at the top of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String sticker_id;
    @WireField(adapter = "com.edu.daliai.middle.common.TeacherStickerUseSceneType#ADAPTER", tag = 2)
    public final TeacherStickerUseSceneType use_scene;
    @WireField(adapter = "com.edu.daliai.middle.common.TeacherStickerType#ADAPTER", tag = 3)
    public final TeacherStickerType sticker_type;
    /**
     * This is a repeated field: each tag-4 record on the wire becomes one list element.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.TeacherStickerResource#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<TeacherStickerResource> sticker_resources;

    public AiwareTeacherStickerUpdate(String sticker_id, TeacherStickerUseSceneType teacherStickerUseSceneType, TeacherStickerType teacherStickerType, List<TeacherStickerResource> sticker_resources) {
        // Uses empty unknown fields, for messages built in code rather than decoded from bytes.
        this(sticker_id, teacherStickerUseSceneType, teacherStickerType, sticker_resources, ByteString.EMPTY);
    }

    /**
     * The enum and string fields are stored as given, nulls included, and later methods null-check
     * them. equals, hashCode and toString use sticker_resources without any null check.
     */
    public AiwareTeacherStickerUpdate(String sticker_id, TeacherStickerUseSceneType teacherStickerUseSceneType, TeacherStickerType teacherStickerType, List<TeacherStickerResource> sticker_resources, ByteString byteString) {
        super(ADAPTER, byteString);
        this.sticker_id = sticker_id;
        this.use_scene = teacherStickerUseSceneType;
        this.sticker_type = teacherStickerType;
        this.sticker_resources = Internal.immutableCopyOf("sticker_resources", sticker_resources);
    }

    public AiwareTeacherStickerUpdateBuilder newBuilder() {
        // When a patch reports isSupported, its result is returned and the body is skipped; the
        // same guard opens every method below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27509);
        if (proxy.isSupported) {
            return (AiwareTeacherStickerUpdateBuilder) proxy.result;
        }
        AiwareTeacherStickerUpdateBuilder aiwareTeacherStickerUpdateBuilder = new AiwareTeacherStickerUpdateBuilder();
        aiwareTeacherStickerUpdateBuilder.stickerId = this.sticker_id;
        aiwareTeacherStickerUpdateBuilder.useScene = this.use_scene;
        aiwareTeacherStickerUpdateBuilder.stickerType = this.sticker_type;
        // The builder needs its own mutable list, because decode appends to it and redact rewrites
        // its elements in place.
        aiwareTeacherStickerUpdateBuilder.stickerResources = Internal.copyOf(this.sticker_resources);
        // Carries unrecognised tags over, so a rebuilt message encodes them again.
        aiwareTeacherStickerUpdateBuilder.addUnknownFields(unknownFields());
        return aiwareTeacherStickerUpdateBuilder;
    }

    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27510);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof AiwareTeacherStickerUpdate)) {
                return false;
            }
            AiwareTeacherStickerUpdate aiwareTeacherStickerUpdate = (AiwareTeacherStickerUpdate) obj;
            // Unknown fields take part in equality, so two messages with equal known fields but
            // different unrecognised bytes are unequal.
            return unknownFields().equals(aiwareTeacherStickerUpdate.unknownFields()) && Internal.equals(this.sticker_id, aiwareTeacherStickerUpdate.sticker_id) && Internal.equals(this.use_scene, aiwareTeacherStickerUpdate.use_scene) && Internal.equals(this.sticker_type, aiwareTeacherStickerUpdate.sticker_type) && this.sticker_resources.equals(aiwareTeacherStickerUpdate.sticker_resources);
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27511);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // hashCode here is a cache field from the message base class, and zero means not yet
        // computed. A hash that works out to exactly zero is therefore recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with null
        // counting as 0. With unknown-field hash u, all three scalars null and list hash d, this
        // reduces to u*1874161 + d, since 37^4 = 1874161. Overflow wraps silently.
        int hashCode = (((((((unknownFields().hashCode() * 37) + (this.sticker_id != null ? this.sticker_id.hashCode() : 0)) * 37) + (this.use_scene != null ? this.use_scene.hashCode() : 0)) * 37) + (this.sticker_type != null ? this.sticker_type.hashCode() : 0)) * 37) + this.sticker_resources.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27512);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is appended with a leading ", ". An empty resource list is left out,
        // as are null scalars.
        StringBuilder sb = new StringBuilder();
        if (this.sticker_id != null) {
            sb.append(", sticker_id=");
            sb.append(this.sticker_id);
        }
        if (this.use_scene != null) {
            sb.append(", use_scene=");
            sb.append(this.use_scene);
        }
        if (this.sticker_type != null) {
            sb.append(", sticker_type=");
            sb.append(this.sticker_type);
        }
        if (!this.sticker_resources.isEmpty()) {
            sb.append(", sticker_resources=");
            sb.append(this.sticker_resources);
        }
        // Swaps the first two characters for the class name and brace. Example: only sticker_id
        // "a" gives ", sticker_id=a", which becomes AiwareTeacherStickerUpdate{sticker_id=a}. With
        // nothing appended, replace just inserts the prefix and the result is
        // AiwareTeacherStickerUpdate{}.
        StringBuilder replace = sb.replace(0, 2, "AiwareTeacherStickerUpdate{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Wire codec for this message, which uses length-delimited encoding because it is a message
     * type.
     */
    private static final class AiwareTeacherStickerUpdateAdapter extends ProtoAdapter<AiwareTeacherStickerUpdate> {
        public static ChangeQuickRedirect changeQuickRedirect;

        AiwareTeacherStickerUpdateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AiwareTeacherStickerUpdate.class);
        }

        /**
         * Must count exactly the bytes that encode writes, field by field plus the unknown bytes.
         * Any mismatch corrupts the length prefix when this message is nested inside another.
         */
        public int encodedSize(AiwareTeacherStickerUpdate aiwareTeacherStickerUpdate) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareTeacherStickerUpdate}, this, changeQuickRedirect, false, 27515);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, aiwareTeacherStickerUpdate.sticker_id) + TeacherStickerUseSceneType.ADAPTER.encodedSizeWithTag(2, aiwareTeacherStickerUpdate.use_scene) + TeacherStickerType.ADAPTER.encodedSizeWithTag(3, aiwareTeacherStickerUpdate.sticker_type) + TeacherStickerResource.ADAPTER.asRepeated().encodedSizeWithTag(4, aiwareTeacherStickerUpdate.sticker_resources) + aiwareTeacherStickerUpdate.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, AiwareTeacherStickerUpdate aiwareTeacherStickerUpdate) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, aiwareTeacherStickerUpdate}, this, changeQuickRedirect, false, 27516).isSupported) {
                // Writes tags 1 to 4 in order, then writes the preserved unknown bytes back
                // unchanged.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, aiwareTeacherStickerUpdate.sticker_id);
                TeacherStickerUseSceneType.ADAPTER.encodeWithTag(protoWriter, 2, aiwareTeacherStickerUpdate.use_scene);
                TeacherStickerType.ADAPTER.encodeWithTag(protoWriter, 3, aiwareTeacherStickerUpdate.sticker_type);
                TeacherStickerResource.ADAPTER.asRepeated().encodeWithTag(protoWriter, 4, aiwareTeacherStickerUpdate.sticker_resources);
                protoWriter.writeBytes(aiwareTeacherStickerUpdate.unknownFields());
            }
        }

        @Override
        public AiwareTeacherStickerUpdate decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27517);
            if (proxy.isSupported) {
                return (AiwareTeacherStickerUpdate) proxy.result;
            }
            // Starts from builder defaults, so any tag missing from the input leaves "" or the
            // Unknown enum constant instead of null.
            AiwareTeacherStickerUpdateBuilder aiwareTeacherStickerUpdateBuilder = new AiwareTeacherStickerUpdateBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up, which ends the loop.
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            aiwareTeacherStickerUpdateBuilder.setStickerId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            try {
                                aiwareTeacherStickerUpdateBuilder.setUseScene(TeacherStickerUseSceneType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An enum number this build does not know is kept as a varint
                                // unknown field under the same tag instead of failing, so
                                // re-encoding still writes it.
                                aiwareTeacherStickerUpdateBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 3:
                            try {
                                aiwareTeacherStickerUpdateBuilder.setStickerType(TeacherStickerType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                aiwareTeacherStickerUpdateBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        case 4:
                            // Each tag-4 occurrence decodes one resource and appends it, keeping
                            // wire order.
                            aiwareTeacherStickerUpdateBuilder.stickerResources.add(TeacherStickerResource.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Any other tag is skipped by the reader, which keeps it for the
                            // unknown fields collected below.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    // Attaches the unknown fields gathered since beginMessage, then builds the
                    // message.
                    aiwareTeacherStickerUpdateBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return aiwareTeacherStickerUpdateBuilder.buildUpdate();
                }
            }
        }

        @Override
        public AiwareTeacherStickerUpdate redact(AiwareTeacherStickerUpdate aiwareTeacherStickerUpdate) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareTeacherStickerUpdate}, this, changeQuickRedirect, false, 27518);
            if (proxy.isSupported) {
                return (AiwareTeacherStickerUpdate) proxy.result;
            }
            // Works on a builder copy: each resource element is redacted through its own adapter
            // and unknown fields are dropped. sticker_id, use_scene and sticker_type are kept as
            // they are.
            AiwareTeacherStickerUpdateBuilder newBuilder = aiwareTeacherStickerUpdate.newBuilder();
            Internal.redactElements(newBuilder.stickerResources, TeacherStickerResource.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.buildUpdate();
        }
    }

    /**
     * Mutable builder with public fields; decode writes to stickerResources directly, so it must
     * stay a mutable list.
     */
    public static final class AiwareTeacherStickerUpdateBuilder extends Message.Builder<AiwareTeacherStickerUpdate, AiwareTeacherStickerUpdateBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The setters accept null, and buildUpdate passes these fields straight to the
         * constructor, so a null set here reaches the message as null.
         */
        public String stickerId = "";
        public TeacherStickerUseSceneType useScene = TeacherStickerUseSceneType.TeacherStickerUseSceneUnknown;
        public TeacherStickerType stickerType = TeacherStickerType.TeacherStickerUnknown;
        public List<TeacherStickerResource> stickerResources = Internal.newMutableList();

        public AiwareTeacherStickerUpdateBuilder setStickerId(String stickerId) {
            this.stickerId = stickerId;
            return this;
        }

        public AiwareTeacherStickerUpdateBuilder setUseScene(TeacherStickerUseSceneType teacherStickerUseSceneType) {
            this.useScene = teacherStickerUseSceneType;
            return this;
        }

        public AiwareTeacherStickerUpdateBuilder setStickerType(TeacherStickerType teacherStickerType) {
            this.stickerType = teacherStickerType;
            return this;
        }

        public AiwareTeacherStickerUpdate buildUpdate() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27514);
            if (proxy.isSupported) {
                return (AiwareTeacherStickerUpdate) proxy.result;
            }
            // Combines the current field values with the unknown fields gathered through
            // addUnknownField and addUnknownFields.
            return new AiwareTeacherStickerUpdate(this.stickerId, this.useScene, this.stickerType, this.stickerResources, super.buildUnknownFields());
        }

        @Override
        public AiwareTeacherStickerUpdate build() {
            return buildUpdate();
        }
    }
}
