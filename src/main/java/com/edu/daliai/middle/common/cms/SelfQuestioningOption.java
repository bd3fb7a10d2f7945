/*
 * Defines an immutable protobuf message with two optional string fields, `material_id` (tag 1) and
 * `text` (tag 2), built on Wire's AndroidMessage. The nested adapter converts it to and from the
 * wire format, and `CREATOR` uses that same adapter for Android parceling. The nested builder is
 * the mutable side: decoding fills one field by field, and `newBuilder` copies an instance back
 * into one for edits. Unrecognised tags read during decoding are kept as unknown fields, written
 * back out after the known ones, and dropped by redaction. Every non-bridge method first calls
 * `PatchProxy.proxy` and returns the proxied result whenever it reports `isSupported`.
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

public final class SelfQuestioningOption extends AndroidMessage<SelfQuestioningOption, SelfQuestioningOption.SelfQuestioningOptionBuilder> {
    /**
     * Shared by every `PatchProxy.proxy` call in this class; the adapter and builder each hold
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves as the codec for this type; the constructor passes it to `super` and `CREATOR` wraps
     * it.
     */
    public static final ProtoAdapter<SelfQuestioningOption> ADAPTER = new SelfQuestioningOptionAdapter();

    /**
     * Parcels are written and read through `ADAPTER`, so a parcelled instance carries its protobuf
     * encoding, including unknown fields.
     */
    public static final Parcelable.Creator<SelfQuestioningOption> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The builder starts its fields at "" on its own rather than reading these constants.
     */
    public static final String DEFAULT_MATERIAL_ID = "";

    public static final String DEFAULT_TEXT = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String material_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    public SelfQuestioningOption(String material_id, String text) {
        // Uses an empty unknown-field set, so an instance built here encodes only tags 1 and 2.
        this(material_id, text, ByteString.EMPTY);
    }

    public SelfQuestioningOption(String material_id, String text, ByteString unknownFields) {
        // Either string may be null; the `STRING` adapter then skips that tag on encode and
        // contributes 0 to the encoded size.
        super(ADAPTER, unknownFields);
        this.material_id = material_id;
        this.text = text;
    }

    public SelfQuestioningOptionBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28047);
        if (proxyResult.isSupported) {
            return (SelfQuestioningOptionBuilder)proxyResult.result;
        }
        SelfQuestioningOptionBuilder builder = new SelfQuestioningOptionBuilder();
        builder.material_id = this.material_id;
        builder.text = this.text;
        // Copying the unknown fields makes `newBuilder().build()` equal to this instance and
        // preserves unrecognised tags across an edit.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28048);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof SelfQuestioningOption)) {
            return false;
        } else {
            SelfQuestioningOption o = (SelfQuestioningOption)other;
            // Unknown fields are compared first, so two options with the same strings but
            // different unrecognised tags are not equal; `Internal.equals` treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.material_id, o.material_id) ? false : Internal.equals(this.text, o.text));
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28049);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The inherited `hashCode` field caches the result, and 0 means "not computed yet". A
            // hash that really is 0 is therefore recomputed on every call, which gives the same
            // value because the fields are final.
            int result = this.hashCode;
            if (result == 0) {
                int result1 = this.unknownFields().hashCode();
                result1 = result1 * 37 + (this.material_id != null ? this.material_id.hashCode() : 0);
                result1 = result1 * 37 + (this.text != null ? this.text.hashCode() : 0);
                result = result1;
                this.hashCode = result1;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28050);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.material_id != null) {
                builder.append(", material_id=");
                builder.append(this.material_id);
            }

            if (this.text != null) {
                builder.append(", text=");
                builder.append(this.text);
            }

            // Each present field is prefixed with ", " and the first two characters are then
            // swapped for the class name. For example, ", text=A" becomes
            // "SelfQuestioningOption{text=A}". With both fields null the builder is empty,
            // `replace` clamps its end to length 0, and the result is "SelfQuestioningOption{}".
            return builder.replace(0, 2, "SelfQuestioningOption{").append('}').toString();
        }
    }

    private static final class SelfQuestioningOptionAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        SelfQuestioningOptionAdapter() {
            // `LENGTH_DELIMITED` tells Wire that this message is written as a length-prefixed blob
            // when nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, SelfQuestioningOption.class);
        }

        public int encodedSize(SelfQuestioningOption value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28052);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            } else {
                // Has to match exactly what `encode` writes, since the length prefix of an
                // enclosing message is taken from it.
                return STRING.encodedSizeWithTag(1, value.material_id) + STRING.encodedSizeWithTag(2, value.text) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, SelfQuestioningOption value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28053).isSupported) {
                STRING.encodeWithTag(writer, 1, value.material_id);
                STRING.encodeWithTag(writer, 2, value.text);
                // Raw unknown-field bytes go after tags 1 and 2, so re-encoding a decoded message
                // keeps tags this class does not recognise.
                writer.writeBytes(value.unknownFields());
            }
        }

        public SelfQuestioningOption decodeOption(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28054);
            if (proxyResult.isSupported) {
                return (SelfQuestioningOption)proxyResult.result;
            } else {
                SelfQuestioningOptionBuilder builder = new SelfQuestioningOptionBuilder();
                // The token ties this `beginMessage` to `endMessageAndGetUnknownFields`, which
                // bounds reading to this message's bytes.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // -1 signals the end of this message. Only then are the collected unknown
                    // fields attached and the option built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildOption();
                    }

                    switch(tag) {
                        case 1:
                            // A repeated tag 1 or 2 overwrites the earlier value, so the last
                            // occurrence wins.
                            builder.setMaterialId(STRING.decode(reader));
                            break;
                        case 2:
                            builder.setText(STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are kept in the reader and returned by
                            // `endMessageAndGetUnknownFields`.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public SelfQuestioningOption redactOption(SelfQuestioningOption value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28055);
            if (proxyResult.isSupported) {
                return (SelfQuestioningOption)proxyResult.result;
            } else {
                SelfQuestioningOptionBuilder builder = value.newBuilder();
                // Neither string field is marked for redaction, so redaction here only strips
                // unknown fields.
                builder.clearUnknownFields();
                return builder.buildOption();
            }
        }

        /**
         * Untyped bridges from the raw `ProtoAdapter` API to the typed methods above; each one
         * casts its argument and delegates.
         */
        public Object redact(Object value) {
            return this.redactOption((SelfQuestioningOption)value);
        }

        public Object decode(ProtoReader reader) throws IOException {
            return this.decodeOption(reader);
        }

        public void encode(ProtoWriter writer, Object value) throws IOException {
            this.encode(writer, (SelfQuestioningOption)value);
        }

        public int encodedSize(Object value) {
            return this.encodedSize((SelfQuestioningOption)value);
        }
    }

    public static final class SelfQuestioningOptionBuilder extends Message.Builder<SelfQuestioningOption, SelfQuestioningOptionBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These defaults mean a decoded message that lacks tag 1 or 2 gets "" rather than null;
         * only the direct constructors can produce null fields.
         */
        public String material_id = "";
        public String text = "";

        public SelfQuestioningOptionBuilder() {
        }

        public SelfQuestioningOptionBuilder setMaterialId(String material_id) {
            this.material_id = material_id;
            return this;
        }

        public SelfQuestioningOptionBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SelfQuestioningOption buildOption() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28051);
            if (proxyResult.isSupported) {
                return (SelfQuestioningOption)proxyResult.result;
            } else {
                // `buildUnknownFields` packages everything added through `addUnknownFields` and
                // `addUnknownField` into the new instance.
                return new SelfQuestioningOption(this.material_id, this.text, super.buildUnknownFields());
            }
        }

        public SelfQuestioningOption build() {
            return this.buildOption();
        }
    }
}
