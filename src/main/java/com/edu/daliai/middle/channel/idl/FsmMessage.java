/*
 * Defines a protobuf message that carries a sequence id, an update time in milliseconds and a map
 * from string keys to FsmField values, for use with the Wire library and Android Parcelable. The
 * nested adapter turns the message into bytes and back, and it is also what the Parcelable creator
 * uses. Decoding fills a Builder, and the Builder then makes the immutable message. Every
 * non-trivial method first calls PatchProxy.proxy, and it returns that call's result in place of
 * its own body whenever the result reports isSupported.
 */
package com.edu.daliai.middle.channel.idl;

import android.os.Parcelable;

import com.edu.daliai.middle.common.room.FsmField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class FsmMessage extends AndroidMessage<FsmMessage, FsmMessage.Builder> {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the integer passed next to
     * it differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<FsmMessage> ADAPTER = new FsmMessageAdapter();
    public static final Parcelable.Creator<FsmMessage> CREATOR = AndroidMessage.newCreator(FsmMessage.ADAPTER);
    /**
     * Both scalar defaults are 0L, and DEFAULT_UPDATE_TIME_MS reuses this same boxed value.
     */
    public static final Long DEFAULT_SEQ_ID = 0L;
    public static final Long DEFAULT_UPDATE_TIME_MS = FsmMessage.DEFAULT_SEQ_ID;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long seq_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long update_time_ms;
    /**
     * Tag 3 is a map whose keys use the STRING adapter and whose values use FsmField.ADAPTER.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.room.FsmField#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final Map<String, FsmField> field_map;

    private static final class FsmMessageAdapter extends ProtoAdapter<FsmMessage> {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * Built once per adapter and shared by encodedSize, encode and decode, so the size it
         * reports matches the bytes encode writes.
         */
        private final ProtoAdapter<Map<String, FsmField>> fieldMapAdapter;

        FsmMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, FsmMessage.class);
            this.fieldMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FsmField.ADAPTER);
        }

        @Override
        public int encodedSize(FsmMessage fsmMessage) {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{fsmMessage}, this, changeQuickRedirect, false, 26767);
            if (ppr.isSupported) {
                return ((Integer) ppr.result).intValue();
            }
            // Must add up exactly the same tags that encode writes, plus the raw unknown-field
            // bytes, or the length prefixes written around this message would be wrong.
            return (ProtoAdapter.INT64.encodedSizeWithTag(1, fsmMessage.seq_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, fsmMessage.update_time_ms)) + this.fieldMapAdapter.encodedSizeWithTag(3, fsmMessage.field_map) + fsmMessage.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, FsmMessage fsmMessage) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, fsmMessage}, this, changeQuickRedirect, false, 26768).isSupported) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, fsmMessage.seq_id);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, fsmMessage.update_time_ms);
                this.fieldMapAdapter.encodeWithTag(protoWriter, 3, fsmMessage.field_map);
                // Unknown fields kept from decoding are written back after the known tags, so a
                // decode followed by an encode keeps data this class does not model.
                protoWriter.writeBytes(fsmMessage.unknownFields());
            }
        }

        @Override
        public FsmMessage decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 26769);
            if (ppr.isSupported) {
                return (FsmMessage) ppr.result;
            }
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                int tag = nextTag;
                // A tag of -1 means the end of this message's bytes; the token from beginMessage
                // then closes it.
                if (nextTag == -1) {
                    break;
                } else if (tag == 1) {
                    // If tag 1 appears more than once, the last value read wins.
                    builder.setSeqId((Long) ProtoAdapter.INT64.decode(protoReader));
                } else if (tag == 2) {
                    builder.setUpdateTimeMs((Long) ProtoAdapter.INT64.decode(protoReader));
                } else if (tag != 3) {
                    protoReader.readUnknownField(tag);
                } else {
                    // Each tag-3 record carries one map entry, so entries are merged with putAll;
                    // if a key repeats, the later entry replaces the earlier one.
                    builder.fieldMap.putAll(this.fieldMapAdapter.decode(protoReader));
                }
            }
            // Any tag other than 1, 2 or 3 was skipped with readUnknownField and is gathered here,
            // so it stays on the built message.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(token));
            return builder.buildFsmMessage();
        }

        @Override
        public FsmMessage redact(FsmMessage fsmMessage) {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[]{fsmMessage}, this, changeQuickRedirect, false, 26770);
            if (ppr.isSupported) {
                return (FsmMessage) ppr.result;
            }
            Builder builder = fsmMessage.newBuilder();
            // Only the FsmField values are redacted, through their own adapter; seq_id and
            // update_time_ms are kept as they are.
            Internal.redactElements(builder.fieldMap, FsmField.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildFsmMessage();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<FsmMessage, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * Mutable and empty at first, so decode can merge entries into it; the message later takes
         * its own copy.
         */
        public Map<String, FsmField> fieldMap = Internal.newMutableMap();
        public Long seqId = FsmMessage.DEFAULT_SEQ_ID;
        public Long updateTimeMs = FsmMessage.DEFAULT_UPDATE_TIME_MS;

        public Builder setSeqId(Long seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder setUpdateTimeMs(Long updateTimeMs) {
            this.updateTimeMs = updateTimeMs;
            return this;
        }

        public FsmMessage buildFsmMessage() {
            PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26766);
            if (ppr.isSupported) {
                return (FsmMessage) ppr.result;
            }
            // Uses the Builder's current values, so a Builder made by newBuilder rebuilds an equal
            // message unless it is changed first.
            return new FsmMessage(this.seqId, this.updateTimeMs, this.fieldMap, super.buildUnknownFields());
        }

        @Override
        public FsmMessage build() {
            return buildFsmMessage();
        }
    }

    public FsmMessage(Long seq_id, Long update_time_ms, Map<String, FsmField> fieldMap) {
        this(seq_id, update_time_ms, fieldMap, ByteString.EMPTY);
    }

    public FsmMessage(Long seq_id, Long update_time_ms, Map<String, FsmField> field_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.seq_id = seq_id;
        this.update_time_ms = update_time_ms;
        // The message keeps an immutable copy, so later changes to the Builder's map do not reach
        // this message.
        this.field_map = Internal.immutableCopyOf("field_map", field_map);
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26761);
        if (ppr.isSupported) {
            return (Builder) ppr.result;
        }
        Builder builder = new Builder();
        builder.seqId = this.seq_id;
        builder.updateTimeMs = this.update_time_ms;
        // Gives the Builder a mutable copy of the map, so edits to it leave this message as it is.
        builder.fieldMap = Internal.copyOf(this.field_map);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26762);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof FsmMessage)) {
            return false;
        }
        FsmMessage o = (FsmMessage) other;
        // Unknown fields count too, so two messages with the same known fields but different
        // unknown bytes are not equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.seq_id, o.seq_id) && Internal.equals(this.update_time_ms, o.update_time_ms) && this.field_map.equals(o.field_map)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26763);
        if (ppr.isSupported) {
            return ((Integer) ppr.result).intValue();
        }
        // Zero means no hash is cached yet; if the computed hash is itself 0, it is worked out
        // again on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the fields in a fixed order, multiplying by 37 between steps; a null scalar adds
        // 0.
        int hashCode = (((((unknownFields().hashCode() * 37) + (this.seq_id != null ? this.seq_id.hashCode() : 0)) * 37) + (this.update_time_ms != null ? this.update_time_ms.hashCode() : 0)) * 37) + this.field_map.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26764);
        if (ppr.isSupported) {
            return (String) ppr.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.seq_id != null) {
            builder.append(", seq_id=");
            builder.append(this.seq_id);
        }
        if (this.update_time_ms != null) {
            builder.append(", update_time_ms=");
            builder.append(this.update_time_ms);
        }
        if (!this.field_map.isEmpty()) {
            builder.append(", field_map=");
            builder.append(this.field_map);
        }
        // Each part starts with ", ", so replacing the first two characters gives the prefix; for
        // example, with only seq_id=5 this turns ", seq_id=5" into "FsmMessage{seq_id=5}", and
        // when every part is skipped the result is "FsmMessage{}".
        StringBuilder replace = builder.replace(0, 2, "FsmMessage{");
        replace.append('}');
        return replace.toString();
    }
}
