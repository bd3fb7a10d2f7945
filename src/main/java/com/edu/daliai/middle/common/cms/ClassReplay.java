/*
 * Defines an immutable protobuf message with a string live_room_id at tag 1 and a Boolean
 * has_replay at tag 2, together with its Wire adapter and builder. decodeReplay fills a
 * ReplayBuilder tag by tag and finishes with buildReplay. encodeReplay writes tag 1, then tag 2,
 * then any preserved unknown bytes, and sizeOf adds up the same parts. The adapter helpers,
 * newBuilder, equals, hashCode, toString and buildReplay first ask PatchProxy whether a patch
 * handles the call, and they return that result if so. Tags missing from the input leave the
 * builder defaults, an empty string and false.
 */
package com.edu.daliai.middle.common.cms;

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

import okio.ByteString;

/**
 * The fields are declared with has_replay first, but every method handles them in tag order,
 * live_room_id first.
 */
public final class ClassReplay extends AndroidMessage<ClassReplay, ClassReplay.ReplayBuilder> {
    /**
     * Redirect handle that newBuilder, equals, hashCode and toString pass to PatchProxy.proxy; a
     * supported result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER must stay above CREATOR, because static fields initialize in text order and
     * newCreator reads ADAPTER when CREATOR is set.
     */
    public static final ProtoAdapter<ClassReplay> ADAPTER = new ReplayAdapter();
    public static final Parcelable.Creator<ClassReplay> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Starting hasReplay for ReplayBuilder, so a decoded message without tag 2 reads false rather
     * than null.
     */
    public static final Boolean DEFAULT_HAS_REPLAY = false;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_LIVE_ROOM_ID = "";
    /**
     * Tag 2 even though it is declared first; it is null only when null is passed to a constructor
     * or setter.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
    public final Boolean has_replay;
    /**
     * Tag 1; decoding and the builder start it at the empty string.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String live_room_id;

    /**
     * Its four overrides only delegate to the public helpers below, so a change or patch to a
     * helper also changes the override.
     */
    private static final class ReplayAdapter extends ProtoAdapter<ClassReplay> {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public ClassReplay decode(ProtoReader reader) throws IOException {
            return decodeReplay(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ClassReplay classReplay) throws IOException {
            encodeReplay(writer, classReplay);
        }

        @Override
        public int encodedSize(ClassReplay classReplay) {
            return sizeOf(classReplay);
        }

        @Override
        public ClassReplay redact(ClassReplay classReplay) {
            return redactReplay(classReplay);
        }

        public ReplayAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClassReplay.class);
        }

        /**
         * Must agree byte for byte with encodeReplay: tag 1, tag 2, then the raw unknown-field
         * bytes.
         */
        public int sizeOf(ClassReplay classReplay) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{classReplay}, this, quickRedirect, false, 27763);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ProtoAdapter.STRING.encodedSizeWithTag(1, classReplay.live_room_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, classReplay.has_replay) + classReplay.unknownFields().size();
        }

        /**
         * When a patch handles the call, nothing is written here. The fields are written in tag
         * order with the unknown bytes last, matching sizeOf.
         */
        public void encodeReplay(ProtoWriter protoWriter, ClassReplay classReplay) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, classReplay}, this, quickRedirect, false, 27764).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, classReplay.live_room_id);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, classReplay.has_replay);
                protoWriter.writeBytes(classReplay.unknownFields());
            }
        }

        /**
         * Reads until nextTag returns -1, and the last occurrence of a repeated tag wins. BOOL has
         * no set of named constants, so unlike ClassOrder's tag 2 there is no fallback to unknown
         * fields.
         */
        public ClassReplay decodeReplay(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, quickRedirect, false, 27765);
            if (proxy.isSupported) {
                return (ClassReplay) proxy.result;
            }
            ReplayBuilder replayBuilder = new ReplayBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    // endMessageAndGetUnknownFields returns the bytes of the tags skipped below,
                    // so they survive a decode and re-encode.
                    replayBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return replayBuilder.buildReplay();
                } else if (nextTag == 1) {
                    replayBuilder.setLiveRoomId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    replayBuilder.setHasReplay(ProtoAdapter.BOOL.decode(protoReader));
                }
            }
        }

        /**
         * Returns a copy with the unknown fields cleared; both known fields stay, because neither
         * annotation sets redacted.
         */
        public ClassReplay redactReplay(ClassReplay classReplay) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{classReplay}, this, quickRedirect, false, 27766);
            if (proxy.isSupported) {
                return (ClassReplay) proxy.result;
            }
            ReplayBuilder newBuilder = classReplay.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildReplay();
        }
    }

    /**
     * Builds a message with no unknown fields.
     */
    public ClassReplay(String live_room_id, Boolean has_replay) {
        this(live_room_id, has_replay, ByteString.EMPTY);
    }

    /**
     * byteString holds the unknown fields; the two field arguments are stored as given, including
     * null.
     */
    public ClassReplay(String live_room_id, Boolean has_replay, ByteString byteString) {
        super(ADAPTER, byteString);
        this.live_room_id = live_room_id;
        this.has_replay = has_replay;
    }

    @Override
    public ReplayBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27758);
        if (proxy.isSupported) {
            return (ReplayBuilder) proxy.result;
        }
        ReplayBuilder replayBuilder = new ReplayBuilder();
        replayBuilder.liveRoomId = this.live_room_id;
        replayBuilder.hasReplay = this.has_replay;
        replayBuilder.addUnknownFields(unknownFields());
        return replayBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27759);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClassReplay)) {
            return false;
        }
        ClassReplay classReplay = (ClassReplay) obj;
        if (!unknownFields().equals(classReplay.unknownFields()) || !Internal.equals(this.live_room_id, classReplay.live_room_id) || !Internal.equals(this.has_replay, classReplay.has_replay)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27760);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode2 = (((unknownFields().hashCode() * 37) + (this.live_room_id != null ? this.live_room_id.hashCode() : 0)) * 37) + (this.has_replay != null ? this.has_replay.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27761);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.live_room_id != null) {
            sb.append(", live_room_id=");
            sb.append(this.live_room_id);
        }
        if (this.has_replay != null) {
            sb.append(", has_replay=");
            sb.append(this.has_replay);
        }
        return sb.replace(0, 2, "ClassReplay{").append('}').toString();
    }

    /**
     * Mutable. It starts at false and the empty string, the values decodeReplay leaves for tags
     * that never appear.
     */
    public static final class ReplayBuilder extends Message.Builder<ClassReplay, ReplayBuilder> {
        public static ChangeQuickRedirect quickRedirect;
        public Boolean hasReplay = ClassReplay.DEFAULT_HAS_REPLAY;
        public String liveRoomId = "";

        /**
         * The unknown fields come from buildUnknownFields; no field is checked, so a null given to
         * a setter reaches the message.
         */
        public ClassReplay buildReplay() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 27762);
            if (proxy.isSupported) {
                return (ClassReplay) proxy.result;
            }
            return new ClassReplay(this.liveRoomId, this.hasReplay, super.buildUnknownFields());
        }

        public ReplayBuilder setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
            return this;
        }

        public ReplayBuilder setHasReplay(Boolean hasReplay) {
            this.hasReplay = hasReplay;
            return this;
        }

        /**
         * Plain delegate, so buildReplay is the single place that constructs the message.
         */
        @Override
        public ClassReplay build() {
            return buildReplay();
        }
    }
}
