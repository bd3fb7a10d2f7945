/*
 * Defines a Wire protobuf message holding a single repeated field, tag 1, of nested
 * DanmakuDictionaryItem messages. DanmakuDictionaryAdapter decodes by appending each tag-1 item to
 * a DanmakuDictionaryBuilder and then calling buildDanmakuDictionary. It encodes by writing the
 * items followed by any preserved unknown fields. newBuilder and the builder convert between the
 * immutable message and a mutable list, and CREATOR reuses ADAPTER for Android parceling. Most
 * methods first consult the hot-patch proxy and return its result when one is supplied.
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
import java.util.List;

import okio.ByteString;

public final class DanmakuDictionary extends AndroidMessage<DanmakuDictionary, DanmakuDictionary.DanmakuDictionaryBuilder> {
    public static final ProtoAdapter<DanmakuDictionary> ADAPTER = new DanmakuDictionaryAdapter();
    public static final Parcelable.Creator<DanmakuDictionary> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    // Robust hot-patch hook; a loaded patch may supply method results.
    public static ChangeQuickRedirect changeQuickRedirect;

    @WireField(adapter = "com.edu.daliai.middle.common.cms.DanmakuDictionaryItem#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<DanmakuDictionaryItem> danmaku_dictionary_items;

    public static final class DanmakuDictionaryBuilder extends Message.Builder<DanmakuDictionary, DanmakuDictionaryBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Decode appends here directly; an empty list encodes to nothing, since a repeated field
         * writes one tag per element.
         */
        public List<DanmakuDictionaryItem> danmakuDictionaryItems = Internal.newMutableList();

        public DanmakuDictionary buildDanmakuDictionary() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27822);
            if (proxy.isSupported) {
                return (DanmakuDictionary) proxy.result;
            }
            // The constructor turns this list into an unmodifiable copy, so later builder edits do
            // not alter the built message.
            return new DanmakuDictionary(this.danmakuDictionaryItems, super.buildUnknownFields());
        }

        @Override
        public DanmakuDictionary build() {
            return buildDanmakuDictionary();
        }
    }

    private static final class DanmakuDictionaryAdapter extends ProtoAdapter<DanmakuDictionary> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DanmakuDictionaryAdapter() {
            // LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuDictionary.class);
        }

        public int encodedSize(DanmakuDictionary value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27823);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Each item counts its own tag, length prefix and body. For example, two items of 3
            // and 5 body bytes take (1+1+3)+(1+1+5)=12 bytes, given one-byte tags and lengths,
            // plus the unknown-field bytes; this must match what encode writes.
            return DanmakuDictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.danmaku_dictionary_items) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DanmakuDictionary value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27824).isSupported) {
                DanmakuDictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.danmaku_dictionary_items);
                // Unknown fields are written last and verbatim, so tags this code does not read
                // survive a round trip.
                writer.writeBytes(value.unknownFields());
            }
        }

        public DanmakuDictionary decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27825);
            if (proxy.isSupported) {
                return (DanmakuDictionary) proxy.result;
            }
            DanmakuDictionaryBuilder builder = new DanmakuDictionaryBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 marks the end of the message; the buffered unknown fields are attached before
                // building.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildDanmakuDictionary();
                } else if (tag != 1) {
                    reader.readUnknownField(tag);
                } else {
                    builder.danmakuDictionaryItems.add(DanmakuDictionaryItem.ADAPTER.decode(reader));
                }
            }
        }

        public DanmakuDictionary redact(DanmakuDictionary value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27826);
            if (proxy.isSupported) {
                return (DanmakuDictionary) proxy.result;
            }
            DanmakuDictionaryBuilder builder = value.newBuilder();
            // Each item is redacted by its own adapter and the unknown fields are cleared, so the
            // copy holds only known, redacted data.
            Internal.redactElements(builder.danmakuDictionaryItems, DanmakuDictionaryItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildDanmakuDictionary();
        }
    }

    public DanmakuDictionary(List<DanmakuDictionaryItem> danmaku_dictionary_items2) {
        this(danmaku_dictionary_items2, ByteString.EMPTY);
    }

    public DanmakuDictionary(List<DanmakuDictionaryItem> danmaku_dictionary_items2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Wire raises an error naming danmaku_dictionary_items if the list is null or holds a null
        // element.
        this.danmaku_dictionary_items = Internal.immutableCopyOf("danmaku_dictionary_items", danmaku_dictionary_items2);
    }

    public DanmakuDictionaryBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27817);
        if (proxy.isSupported) {
            return (DanmakuDictionaryBuilder) proxy.result;
        }
        DanmakuDictionaryBuilder builder = new DanmakuDictionaryBuilder();
        // The builder gets a mutable copy of the items plus this message's unknown fields, so
        // editing it leaves this message untouched.
        builder.danmakuDictionaryItems = Internal.copyOf(this.danmaku_dictionary_items);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27818);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof DanmakuDictionary)) {
            return false;
        }
        DanmakuDictionary o = (DanmakuDictionary) other;
        // Preserved unknown bytes count toward equality along with the item list.
        if (!unknownFields().equals(o.unknownFields()) || !this.danmaku_dictionary_items.equals(o.danmaku_dictionary_items)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27819);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the inherited field, where 0 means not yet computed; a real hash
        // of 0 is recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // With an unknown-field hash of 2 and a list hash of 5, the result is 2*37+5 = 79.
        int result2 = (unknownFields().hashCode() * 37) + this.danmaku_dictionary_items.hashCode();
        this.hashCode = result2;
        return result2;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27820);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (!this.danmaku_dictionary_items.isEmpty()) {
            builder.append(", danmaku_dictionary_items=");
            builder.append(this.danmaku_dictionary_items);
        }
        // Swaps the leading separator for the type name; with no items the result is
        // "DanmakuDictionary{}".
        StringBuilder replace = builder.replace(0, 2, "DanmakuDictionary{");
        replace.append('}');
        return replace.toString();
    }
}
