/*
 * Defines an immutable protobuf message holding a sequence number, an update time in milliseconds
 * and a map from string keys to FsmField values, along with its Wire adapter and builder. Decoding
 * fills an FsmBuilder tag by tag, merging each map entry into the builder's mutable map, and
 * buildFsm hands that map to the constructor, which stores an unmodifiable copy. newBuilder copies
 * the map back out, so editing a builder never changes an existing message. Unknown tags are
 * preserved byte for byte, and each non-trivial method first calls PatchProxy with its own id and
 * returns the proxy's result when it reports support.
 */
package com.edu.daliai.middle.common.room;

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
import java.util.Map;

import okio.ByteString;

public final class Fsm extends AndroidMessage<Fsm, Fsm.FsmBuilder> {
    /**
     * Passed with each method's id to every PatchProxy.proxy call in this class; it is never
     * assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Declared before CREATOR, which is built from it during static initialization.
     */
    public static final ProtoAdapter<Fsm> ADAPTER = new FsmAdapter();
    public static final Parcelable.Creator<Fsm> CREATOR = newCreator(ADAPTER);

    public static final Long DEFAULT_SEQ_ID = 0L;

    /**
     * Assigned from DEFAULT_SEQ_ID, so both defaults are 0L and refer to the same Long object.
     */
    public static final Long DEFAULT_UPDATE_TIME_MS = DEFAULT_SEQ_ID;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long seq_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long update_time_ms;

    /**
     * Sent as map entries under tag 3, each entry pairing a string key with an FsmField value.
     */
    @WireField(
        tag = 3,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.edu.daliai.middle.common.room.FsmField#ADAPTER"
    )
    public final Map<String, FsmField> field_map;

    public Fsm(Long seq_id, Long update_time_ms, Map<String, FsmField> field_map) {
        this(seq_id, update_time_ms, field_map, ByteString.EMPTY);
    }

    public Fsm(Long seq_id, Long update_time_ms, Map<String, FsmField> field_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.seq_id = seq_id;
        this.update_time_ms = update_time_ms;
        // The copy is unmodifiable, and a null map is rejected here, so equals, hashCode and
        // toString use field_map without null checks, and later edits to the caller's or builder's
        // map leave this message alone.
        this.field_map = Internal.immutableCopyOf("field_map", field_map);
    }

    public FsmBuilder newBuilder() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28219);
        if (patchResult.isSupported) {
            return (FsmBuilder) patchResult.result;
        }
        FsmBuilder builder = new FsmBuilder();
        builder.seqId = seq_id;
        builder.updateTimeMs = update_time_ms;
        // The builder gets its own mutable copy, so putAll or remove on the builder never touches
        // this message's map.
        builder.fieldMap = Internal.copyOf(field_map);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28220);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof Fsm)) return false;
        Fsm o = (Fsm) other;
        // The map is compared entry by entry regardless of order, and unknown bytes also count, so
        // messages whose extra wire bytes differ are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(seq_id, o.seq_id)
                && Internal.equals(update_time_ms, o.update_time_ms)
                && field_map.equals(o.field_map);
    }

    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28221);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // 0 in the inherited cache means not yet computed; with unknown-field hash u, seq_id 3,
        // update_time_ms 0 and an empty map (hash 0), the result is ((u*37+3)*37+0)*37+0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
            result = result * 37 + (update_time_ms != null ? update_time_ms.hashCode() : 0);
            result = result * 37 + field_map.hashCode();
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28222);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (seq_id != null) {
            builder.append(", seq_id=").append(seq_id);
        }
        if (update_time_ms != null) {
            builder.append(", update_time_ms=").append(update_time_ms);
        }
        // An empty map is left out, so seq_id 7, a null update time and no entries print as
        // Fsm{seq_id=7}.
        if (!field_map.isEmpty()) {
            builder.append(", field_map=").append(field_map);
        }
        // The first two characters of ", seq_id=..." are replaced by the prefix; with nothing
        // appended the result is Fsm{}.
        return builder.replace(0, 2, "Fsm{").append('}').toString();
    }

    private static final class FsmAdapter extends ProtoAdapter<Fsm> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once per adapter and reused for sizing, writing and reading; each map entry is
         * written as its own tag 3 record.
         */
        private final ProtoAdapter<Map<String, FsmField>> fieldMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FsmField.ADAPTER);

        public FsmAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Fsm.class);
        }

        @Override
        public Fsm decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Fsm value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(Fsm value) {
            return sizeOf(value);
        }

        @Override
        public Fsm redact(Fsm value) {
            return redactMessage(value);
        }

        public int sizeOf(Fsm value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28225);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // The map term covers every entry, each with its own tag 3 prefix, and an empty map
            // adds 0.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.update_time_ms)
                    + fieldMapAdapter.encodedSizeWithTag(3, value.field_map)
                    + value.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, Fsm value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28226).isSupported) {
                return;
            }
            // The two numbers go first in tag order, then the map entries, and the unknown bytes
            // last.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.update_time_ms);
            fieldMapAdapter.encodeWithTag(writer, 3, value.field_map);
            writer.writeBytes(value.unknownFields());
        }

        public Fsm decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28227);
            if (patchResult.isSupported) {
                return (Fsm) patchResult.result;
            }
            FsmBuilder builder = new FsmBuilder();
            // The token closes this nesting level in endMessageAndGetUnknownFields; the loop ends
            // when nextTag returns -1.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setSeqId(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.setUpdateTimeMs(ProtoAdapter.INT64.decode(reader)); break;
                    // Each tag 3 record carries one key and value, so entries build up through
                    // putAll, and a key seen twice keeps the later value.
                    case 3: builder.fieldMap.putAll(fieldMapAdapter.decode(reader)); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            // Tags that were not recognized are attached only after the whole message has been
            // read.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildFsm();
        }

        public Fsm redactMessage(Fsm value) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28228);
            if (patchResult.isSupported) {
                return (Fsm) patchResult.result;
            }
            FsmBuilder builder = value.newBuilder();
            // Each map value in the builder's copy is swapped for its redacted form; keys and both
            // numbers are kept, and the unknown bytes are dropped next.
            Internal.redactElements(builder.fieldMap, FsmField.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildFsm();
        }
    }

    public static final class FsmBuilder extends Message.Builder<Fsm, FsmBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long seqId;

        public Long updateTimeMs;

        public Map<String, FsmField> fieldMap;

        /**
         * A fresh builder holds 0 for both numbers and an empty mutable map; there is no map
         * setter, so callers and decodeMessage change fieldMap directly.
         */
        public FsmBuilder() {
            seqId = DEFAULT_SEQ_ID;
            updateTimeMs = DEFAULT_UPDATE_TIME_MS;
            fieldMap = Internal.newMutableMap();
        }

        public FsmBuilder setSeqId(Long seqId) {
            this.seqId = seqId;
            return this;
        }

        public FsmBuilder setUpdateTimeMs(Long updateTimeMs) {
            this.updateTimeMs = updateTimeMs;
            return this;
        }

        public Fsm build() {
            return buildFsm();
        }

        public Fsm buildFsm() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28224);
            if (patchResult.isSupported) {
                return (Fsm) patchResult.result;
            }
            // The constructor copies fieldMap, so the builder's map stays mutable and separate
            // from the built message.
            return new Fsm(seqId, updateTimeMs, fieldMap, super.buildUnknownFields());
        }
    }
}
