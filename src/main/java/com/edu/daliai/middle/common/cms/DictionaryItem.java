/*
 * Immutable protobuf message that pairs a string key under tag 1 with an int32 value under tag 2,
 * built on the Wire runtime for Android. Callers create it through the constructors or the nested
 * builder, and the nested adapter converts it to and from bytes; CREATOR reuses that adapter for
 * parceling. Tags the adapter does not recognise are kept as unknown fields, so decoding and
 * re-encoding preserves them. Most methods first ask PatchProxy.proxy whether a replacement result
 * is supported, and they run their own body only when it is not.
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

public final class DictionaryItem extends AndroidMessage<DictionaryItem, DictionaryItem.DictionaryItemBuilder> {
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's own methods; the nested
     * classes declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<DictionaryItem> ADAPTER = new DictionaryItemAdapter();
    /**
     * Parceling goes through ADAPTER, so a parcelled item is written as its protobuf encoding,
     * unknown fields included.
     */
    public static final Parcelable.Creator<DictionaryItem> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These match the builder's starting values, so a decoded message that lacks a field carries
     * these values rather than null.
     */
    public static final String DEFAULT_KEY = "";
    public static final Integer DEFAULT_VALUE = 0;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String key;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer value;

    /**
     * Starts with no unknown fields; key and value may be null, and a null field is skipped when
     * encoding.
     */
    public DictionaryItem(String key, Integer value) {
        this(key, value, ByteString.EMPTY);
    }

    public DictionaryItem(String key, Integer value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    @Override
    public DictionaryItemBuilder newBuilder() {
        // When the proxy result reports isSupported, its result is returned as is and the copy
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27870);
        if (proxyResult.isSupported) {
            return (DictionaryItemBuilder)proxyResult.result;
        } else {
            DictionaryItemBuilder builder = new DictionaryItemBuilder();
            builder.key = this.key;
            builder.value = this.value;
            // Carrying the unknown fields over means that building straight from this builder
            // yields a message equal to this one.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27871);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof DictionaryItem)) {
            return false;
        } else {
            DictionaryItem o = (DictionaryItem)other;
            // Unknown fields are compared first and then each field in turn through the null-safe
            // Internal.equals, so two items holding the same key and value still differ when their
            // unknown bytes differ.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.key, o.key) ? false : Internal.equals(this.value, o.value));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27872);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, where 0 means not yet computed,
            // so a message whose real hash is 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // The unknown-fields hash is folded with factor 37 and null counts as 0; with hash
                // h, key null and value 5, the result is (h*37+0)*37+5.
                result = result * 37 + (this.key != null ? this.key.hashCode() : 0);
                result = result * 37 + (this.value != null ? this.value.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27873);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.key != null) {
                builder.append(", key=");
                builder.append(this.key);
            }

            if (this.value != null) {
                builder.append(", value=");
                builder.append(this.value);
            }

            // The first two characters are the leading ", " of the first field; key "a" and value
            // 5 give "DictionaryItem{key=a, value=5}". When both fields are null the end index is
            // clamped to the empty length, which gives "DictionaryItem{}".
            return builder.replace(0, 2, "DictionaryItem{").append('}').toString();
        }
    }

    public static final class DictionaryItemBuilder extends Message.Builder<DictionaryItem, DictionaryItemBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starting from these defaults rather than null is what makes decode yield the DEFAULT_
         * values for fields that are absent from the input.
         */
        public String key = "";
        public Integer value = 0;

        public DictionaryItemBuilder() {
        }

        public DictionaryItem.DictionaryItemBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public DictionaryItem.DictionaryItemBuilder setValue(Integer value) {
            this.value = value;
            return this;
        }

        public DictionaryItem buildItem() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27874);
            // The unknown fields gathered on this builder through addUnknownFields become part of
            // the new message.
            return proxyResult.isSupported ? (DictionaryItem)proxyResult.result : new DictionaryItem(this.key, this.value, super.buildUnknownFields());
        }

        @Override
        public DictionaryItem build() {
            return this.buildItem();
        }
    }

    private static final class DictionaryItemAdapter extends ProtoAdapter<DictionaryItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DictionaryItemAdapter() {
            // LENGTH_DELIMITED means that, nested inside another message, this item is written as
            // a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, DictionaryItem.class);
        }

        @Override
        public int encodedSize(DictionaryItem value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27875);
            // Each null field adds 0. For key "ab" and value 5 the size is (1 tag + 1 length + 2)
            // + (1 tag + 1 varint) = 6 bytes, plus the raw unknown bytes.
            return proxyResult.isSupported ? (Integer)proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.value) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DictionaryItem value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27876).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value);
                // Unknown bytes are written after the known fields, exactly as they were captured.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public DictionaryItem decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27877);
            if (proxyResult.isSupported) {
                return (DictionaryItem)proxyResult.result;
            } else {
                DictionaryItemBuilder builder = new DictionaryItemBuilder();
                // The token marks this message's bounds; it must be passed back to
                // endMessageAndGetUnknownFields once the loop ends.
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // nextTag returns -1 at the end of this message. A repeated tag calls the
                    // setter again, so the last occurrence wins.
                    while((tag = reader.nextTag()) != -1) {
                        switch(tag) {
                            case 1:
                                builder.setKey(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                builder.setValue(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                // Skipped fields are buffered by the reader and returned by
                                // endMessageAndGetUnknownFields below.
                                reader.readUnknownField(tag);
                        }
                    }

                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildItem();
                }
            }
        }

        @Override
        public DictionaryItem redact(DictionaryItem value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27878);
            if (proxyResult.isSupported) {
                return (DictionaryItem)proxyResult.result;
            } else {
                // Only the unknown fields are dropped; key and value are copied unchanged, because
                // neither field is marked as redacted.
                DictionaryItemBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildItem();
            }
        }
    }
}
