/*
 * Defines an immutable Wire protocol-buffer message for a teacher sticker: a use-scene enum (tag
 * 1), a sticker-type enum (tag 2), a repeated list of sticker resources (tag 3) and a string id
 * (tag 11), plus any unrecognised fields kept as raw bytes. Changes go through newBuilder(), which
 * copies the fields into a mutable StickerBuilder, and buildSticker() turns them back into a
 * message. The nested StickerAdapter is published as ADAPTER and wrapped into CREATOR, so it
 * sizes, writes, reads and redacts the message for both wire bytes and parcels. Most methods first
 * ask PatchProxy for a result and run their own body only when none is supplied.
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

public final class AiwareTeacherSticker extends AndroidMessage<AiwareTeacherSticker, AiwareTeacherSticker.StickerBuilder> {
    /**
     * Set once in the static initializer; every instance passes it to its superclass, and CREATOR
     * wraps the same adapter.
     */
    public static final ProtoAdapter<AiwareTeacherSticker> ADAPTER;
    /**
     * Matches the empty id a fresh StickerBuilder starts with.
     */
    public static final String DEFAULT_STICKER_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Assigned in the static block to the Unknown constant, the same value a fresh StickerBuilder
     * starts with.
     */
    public static final TeacherStickerType DEFAULT_STICKER_TYPE;
    public static final Parcelable.Creator<AiwareTeacherSticker> CREATOR;
    public static final TeacherStickerUseSceneType DEFAULT_USE_SCENE;
    // Robust hot-patch hook: when a patch is loaded, PatchProxy may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied by Internal.immutableCopyOf in the constructor, so it cannot change after build;
     * hashCode and toString call methods on it without a null check.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.cms.TeacherStickerResource#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<TeacherStickerResource> sticker_resources;
    @WireField(adapter = "com.edu.daliai.middle.common.TeacherStickerType#ADAPTER", tag = 2)
    public final TeacherStickerType sticker_type;
    /**
     * Tag 11 comes after tag 3, so the adapter writes this field last.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String sticker_id;
    @WireField(adapter = "com.edu.daliai.middle.common.TeacherStickerUseSceneType#ADAPTER", tag = 1)
    public final TeacherStickerUseSceneType use_scene;

    /**
     * Its fields are public and mutable; there is no setter for the resource list, so callers and
     * decode() add to stickerResources directly.
     */
    public static final class StickerBuilder extends Message.Builder<AiwareTeacherSticker, StickerBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String stickerId = "";
        public List<TeacherStickerResource> stickerResources = Internal.newMutableList();
        public TeacherStickerType stickerType = TeacherStickerType.TeacherStickerUnknown;
        public TeacherStickerUseSceneType useScene = TeacherStickerUseSceneType.TeacherStickerUseSceneUnknown;

        @Override
        public AiwareTeacherSticker build() {
            // Delegates so that a patched buildSticker() also covers build().
            return buildSticker();
        }

        public StickerBuilder setUseScene(TeacherStickerUseSceneType useScene) {
            this.useScene = useScene;
            return this;
        }

        public StickerBuilder setStickerType(TeacherStickerType stickerType) {
            this.stickerType = stickerType;
            return this;
        }

        public StickerBuilder setStickerId(String stickerId) {
            this.stickerId = stickerId;
            return this;
        }

        public AiwareTeacherSticker buildSticker() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27692);
            if (proxy.isSupported) {
                return (AiwareTeacherSticker) proxy.result;
            }
            // The constructor copies stickerResources, so reusing or editing this builder
            // afterwards does not change the message returned here.
            return new AiwareTeacherSticker(this.useScene, this.stickerType, this.stickerResources, this.stickerId, super.buildUnknownFields());
        }
    }

    private static final class StickerAdapter extends ProtoAdapter<AiwareTeacherSticker> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StickerAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AiwareTeacherSticker.class);
        }

        @Override
        public int encodedSize(AiwareTeacherSticker aiwareTeacherSticker) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareTeacherSticker}, this, changeQuickRedirect, false, 27693);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Must agree byte for byte with encode(). Each term counts the key, any length prefix
            // and the payload; for example a sticker_id of "ab" costs one key byte ((11 << 3) | 2
            // = 90 fits in one varint byte), one length byte and two data bytes, 4 in total.
            return (((TeacherStickerUseSceneType.ADAPTER.encodedSizeWithTag(1, aiwareTeacherSticker.use_scene) + TeacherStickerType.ADAPTER.encodedSizeWithTag(2, aiwareTeacherSticker.sticker_type)) + TeacherStickerResource.ADAPTER.asRepeated().encodedSizeWithTag(3, aiwareTeacherSticker.sticker_resources)) + ProtoAdapter.STRING.encodedSizeWithTag(11, aiwareTeacherSticker.sticker_id)) + aiwareTeacherSticker.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, AiwareTeacherSticker aiwareTeacherSticker) throws IOException {
            // The body runs only when no patch handled the call.
            if (!PatchProxy.proxy(new Object[]{protoWriter, aiwareTeacherSticker}, this, changeQuickRedirect, false, 27694).isSupported) {
                // Fields go out in tag order 1, 2, 3, 11, followed by the retained unknown bytes
                // copied verbatim, so a decode-then-encode round trip keeps fields this code does
                // not know.
                TeacherStickerUseSceneType.ADAPTER.encodeWithTag(protoWriter, 1, aiwareTeacherSticker.use_scene);
                TeacherStickerType.ADAPTER.encodeWithTag(protoWriter, 2, aiwareTeacherSticker.sticker_type);
                TeacherStickerResource.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, aiwareTeacherSticker.sticker_resources);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, aiwareTeacherSticker.sticker_id);
                protoWriter.writeBytes(aiwareTeacherSticker.unknownFields());
            }
        }

        @Override
        public AiwareTeacherSticker decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27695);
            if (proxy.isSupported) {
                return (AiwareTeacherSticker) proxy.result;
            }
            StickerBuilder stickerBuilder = new StickerBuilder();
            // The returned token must be handed back to endMessageAndGetUnknownFields once the
            // loop finishes.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // A result of -1 marks the end of this message.
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            try {
                                // An enum number with no matching constant throws instead of
                                // returning; the catch below keeps the raw number as an unknown
                                // varint field, so use_scene stays at the builder default while
                                // the value survives re-encoding.
                                stickerBuilder.setUseScene(TeacherStickerUseSceneType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                stickerBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            try {
                                // Same fallback as tag 1: an unrecognised sticker type is kept as
                                // an unknown varint and sticker_type stays Unknown.
                                stickerBuilder.setStickerType(TeacherStickerType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                stickerBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        case 3:
                            // Each tag-3 record holds one resource, so repeated records append in
                            // the order they arrive.
                            stickerBuilder.stickerResources.add(TeacherStickerResource.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Tag 11 is handled in the default branch; any other tag is skipped
                            // here and its bytes are collected into the unknown fields at the end
                            // of the message.
                            if (nextTag != 11) {
                                protoReader.readUnknownField(nextTag);
                                break;
                            } else {
                                stickerBuilder.setStickerId((String) ProtoAdapter.STRING.decode(protoReader));
                                break;
                            }
                    }
                } else {
                    // Unknown fields gathered during the loop are attached before building.
                    stickerBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return stickerBuilder.buildSticker();
                }
            }
        }

        @Override
        public AiwareTeacherSticker redact(AiwareTeacherSticker aiwareTeacherSticker) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aiwareTeacherSticker}, this, changeQuickRedirect, false, 27696);
            if (proxy.isSupported) {
                return (AiwareTeacherSticker) proxy.result;
            }
            // Redaction works on a builder copy, so the original message is left unchanged.
            StickerBuilder newBuilder = aiwareTeacherSticker.newBuilder();
            // Each resource is redacted by its own adapter; use_scene, sticker_type and sticker_id
            // are kept as they are.
            Internal.redactElements(newBuilder.stickerResources, TeacherStickerResource.ADAPTER);
            // Unknown bytes are dropped, because their contents cannot be inspected for redaction.
            newBuilder.clearUnknownFields();
            return newBuilder.buildSticker();
        }
    }

    static {
        // The adapter is created first so CREATOR can wrap it in the next steps.
        ProtoAdapter stickerAdapter = new StickerAdapter();
        ADAPTER = stickerAdapter;
        CREATOR = AndroidMessage.newCreator(stickerAdapter);
        DEFAULT_USE_SCENE = TeacherStickerUseSceneType.TeacherStickerUseSceneUnknown;
        DEFAULT_STICKER_TYPE = TeacherStickerType.TeacherStickerUnknown;
    }

    /**
     * Convenience form with no unknown fields.
     */
    public AiwareTeacherSticker(TeacherStickerUseSceneType teacherStickerUseSceneType, TeacherStickerType teacherStickerType, List<TeacherStickerResource> sticker_resources, String sticker_id) {
        this(teacherStickerUseSceneType, teacherStickerType, sticker_resources, sticker_id, ByteString.EMPTY);
    }

    /**
     * The byte string holds unrecognised fields; the superclass keeps it for unknownFields(),
     * which encode, equals and hashCode all read.
     */
    public AiwareTeacherSticker(TeacherStickerUseSceneType teacherStickerUseSceneType, TeacherStickerType teacherStickerType, List<TeacherStickerResource> sticker_resources, String sticker_id, ByteString byteString) {
        super(ADAPTER, byteString);
        this.use_scene = teacherStickerUseSceneType;
        this.sticker_type = teacherStickerType;
        this.sticker_resources = Internal.immutableCopyOf("sticker_resources", sticker_resources);
        this.sticker_id = sticker_id;
    }

    @Override
    public StickerBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27687);
        if (proxy.isSupported) {
            return (StickerBuilder) proxy.result;
        }
        StickerBuilder stickerBuilder = new StickerBuilder();
        stickerBuilder.useScene = this.use_scene;
        stickerBuilder.stickerType = this.sticker_type;
        // The builder gets its own mutable copy, since the message's list is immutable.
        stickerBuilder.stickerResources = Internal.copyOf(this.sticker_resources);
        stickerBuilder.stickerId = this.sticker_id;
        // Carries unknown fields over, so a copy edited and rebuilt still re-encodes them.
        stickerBuilder.addUnknownFields(unknownFields());
        return stickerBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27688);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AiwareTeacherSticker)) {
            return false;
        }
        AiwareTeacherSticker aiwareTeacherSticker = (AiwareTeacherSticker) obj;
        // Unknown fields take part in equality: two stickers with identical known fields but
        // different unrecognised bytes are not equal.
        if (unknownFields().equals(aiwareTeacherSticker.unknownFields()) && Internal.equals(this.use_scene, aiwareTeacherSticker.use_scene) && Internal.equals(this.sticker_type, aiwareTeacherSticker.sticker_type) && this.sticker_resources.equals(aiwareTeacherSticker.sticker_resources) && Internal.equals(this.sticker_id, aiwareTeacherSticker.sticker_id)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27689);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hashCode field inherited from Message caches the result; 0 means not yet computed,
        // so a hash that really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i == 0) {
            i = unknownFields().hashCode() * 37;
            TeacherStickerUseSceneType teacherStickerUseSceneType = this.use_scene;
            int i2 = 0;
            // Each field is added and the total multiplied by 37 before the next one; null enums
            // or id contribute 0.
            i = (i + (teacherStickerUseSceneType != null ? teacherStickerUseSceneType.hashCode() : 0)) * 37;
            TeacherStickerType teacherStickerType = this.sticker_type;
            i = (((i + (teacherStickerType != null ? teacherStickerType.hashCode() : 0)) * 37) + this.sticker_resources.hashCode()) * 37;
            String stickerId = this.sticker_id;
            if (stickerId != null) {
                i2 = stickerId.hashCode();
            }
            i += i2;
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27690);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.use_scene != null) {
            stringBuilder.append(", use_scene=");
            stringBuilder.append(this.use_scene);
        }
        if (this.sticker_type != null) {
            stringBuilder.append(", sticker_type=");
            stringBuilder.append(this.sticker_type);
        }
        if (!this.sticker_resources.isEmpty()) {
            stringBuilder.append(", sticker_resources=");
            stringBuilder.append(this.sticker_resources);
        }
        if (this.sticker_id != null) {
            stringBuilder.append(", sticker_id=");
            stringBuilder.append(this.sticker_id);
        }
        // Every appended part starts with ", ", so replacing the first two characters yields the
        // prefix; with only sticker_id "x" set the result is AiwareTeacherSticker{sticker_id=x},
        // and with nothing appended replace clamps its end to the empty buffer and gives
        // AiwareTeacherSticker{}.
        return stringBuilder.replace(0, 2, "AiwareTeacherSticker{").append('}').toString();
    }
}
