/*
 * Holds one immutable protobuf message, handled through Wire, with several identifier strings, an
 * external type, a duration, a start time, a pause flag and a repeated list of DanmakuRuntimeText
 * entries, and makes it Parcelable through AndroidMessage. Messages come from the constructors or
 * from DanmakuRuntimeContentBuilder, whose buildContent is where a builder becomes a message. The
 * nested adapter decodes by filling a builder tag by tag, encodes fields in tag order followed by
 * preserved unknown bytes, and redacts by copying through newBuilder. newBuilder, equals,
 * hashCode, toString and the builder and adapter worker methods first ask PatchProxy for a
 * replacement result and return it instead of running their own body when one is supported.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.LearningExternalType;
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

public final class DanmakuRuntimeContent extends AndroidMessage<DanmakuRuntimeContent, DanmakuRuntimeContent.DanmakuRuntimeContentBuilder> {
    /**
     * ADAPTER must stay declared above CREATOR, because static fields initialise in textual order
     * and newCreator would otherwise receive a null adapter.
     */
    public static final ProtoAdapter<DanmakuRuntimeContent> ADAPTER = new DanmakuRuntimeContentAdapter();
    public static final Parcelable.Creator<DanmakuRuntimeContent> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults match the builder's initial field values, so a decoded message that lacks a
     * field carries these values rather than null.
     */
    public static final String DEFAULT_AIWARE_ID = "";
    public static final LearningExternalType DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;
    public static final String DEFAULT_EXTERNAL_ID = "";
    public static final String DEFAULT_NODE_ID = "";
    public static final String DEFAULT_MATERIAL_ID = "";
    public static final Integer DEFAULT_DURATION = 0;
    public static final String DEFAULT_START_TIME = "";
    public static final Boolean DEFAULT_PAUSE = false;
    private static final long serialVersionUID = 0;
    /**
     * Redirect handle passed to each PatchProxy.proxy call in the outer class; the builder and
     * adapter pass their own patchRedirect fields instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declaration order differs from tag order: external_type is declared before external_id but
     * uses tag 3, and no field uses tag 9, so a tag 9 read from the wire ends up among the unknown
     * fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String aiware_id;
    @WireField(adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER", tag = 3)
    public final LearningExternalType external_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String external_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String node_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String material_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String start_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 8)
    public final Boolean pause;
    /**
     * Each element is written as its own tag 10 entry; the list order is kept on the wire and
     * counts in equals.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.student.DanmakuRuntimeText#ADAPTER", label = WireField.Label.REPEATED, tag = 10)
    public final List<DanmakuRuntimeText> dm_texts;

    /**
     * Builds a message with no unknown fields; the parameter order puts external_id before
     * external_type, unlike the field declarations.
     */
    public DanmakuRuntimeContent(String aiware_id, String external_id, LearningExternalType external_type, String node_id, String material_id, Integer duration, String start_time, Boolean pause, List<DanmakuRuntimeText> dm_texts) {
        this(aiware_id, external_id, external_type, node_id, material_id, duration, start_time, pause, dm_texts, ByteString.EMPTY);
    }

    public DanmakuRuntimeContent(String aiware_id, String external_id, LearningExternalType external_type, String node_id, String material_id, Integer duration, String start_time, Boolean pause, List<DanmakuRuntimeText> dm_texts, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aiware_id = aiware_id;
        this.external_id = external_id;
        this.external_type = external_type;
        this.node_id = node_id;
        this.material_id = material_id;
        this.duration = duration;
        this.start_time = start_time;
        this.pause = pause;
        // dm_texts must end up non-null: equals, hashCode and toString call methods on it with no
        // null check, unlike every other field.
        this.dm_texts = Internal.immutableCopyOf("dm_texts", dm_texts);
    }

    @Override
    public DanmakuRuntimeContentBuilder newBuilder() {
        // When a patch supports this method, its result replaces the whole body below; the number
        // is the method's key for the redirect.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28426);
        if (proxyResult.isSupported) {
            return (DanmakuRuntimeContentBuilder) proxyResult.result;
        }
        DanmakuRuntimeContentBuilder builder = new DanmakuRuntimeContentBuilder();
        builder.aiware_id = this.aiware_id;
        builder.external_id = this.external_id;
        builder.external_type = this.external_type;
        builder.node_id = this.node_id;
        builder.material_id = this.material_id;
        builder.duration = this.duration;
        builder.start_time = this.start_time;
        builder.pause = this.pause;
        // The builder gets its own mutable list, which redactContent relies on when it redacts
        // builder.dm_texts in place.
        builder.dm_texts = Internal.copyOf(this.dm_texts);
        // Unknown fields carry over, so a round trip through the builder keeps bytes this client
        // could not map to fields.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28427);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof DanmakuRuntimeContent)) {
            return false;
        }
        DanmakuRuntimeContent o = (DanmakuRuntimeContent) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unknown bytes are not equal; scalar fields compare null-safely and the list
        // compares element by element in order.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.aiware_id, o.aiware_id) && Internal.equals(this.external_id, o.external_id) && Internal.equals(this.external_type, o.external_type) && Internal.equals(this.node_id, o.node_id) && Internal.equals(this.material_id, o.material_id) && Internal.equals(this.duration, o.duration) && Internal.equals(this.start_time, o.start_time) && Internal.equals(this.pause, o.pause) && this.dm_texts.equals(o.dm_texts);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28428);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash really is 0 is recomputed on each call.
        int i = this.hashCode;
        if (i == 0) {
            // Each step multiplies the running total by 37 and adds the next field's hash, in the
            // order unknown fields, aiware_id, external_id, external_type, node_id, material_id,
            // duration, start_time, pause, dm_texts; a null field adds 0, and int overflow simply
            // wraps.
            int result = ((unknownFields().hashCode() * 37) + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37;
            int i2 = 0;
            int hashCode = (result + (this.external_id != null ? this.external_id.hashCode() : 0)) * 37;
            LearningExternalType learningExternalType = this.external_type;
            int hashCode2 = (((hashCode + (learningExternalType != null ? learningExternalType.hashCode() : 0)) * 37) + (this.node_id != null ? this.node_id.hashCode() : 0)) * 37;
            int hashCode3 = hashCode2 + (this.material_id != null ? this.material_id.hashCode() : 0);
            int i3 = hashCode3 * 37;
            Integer num = this.duration;
            int hashCode4 = num != null ? num.hashCode() : 0;
            int hashCode5 = ((i3 + hashCode4) * 37) + (this.start_time != null ? this.start_time.hashCode() : 0);
            Boolean bool = this.pause;
            if (bool != null) {
                i2 = bool.hashCode();
            }
            // This is the last step of the chain, and the only field read without a null check is
            // dm_texts, which the constructor keeps non-null.
            i = (((hashCode5 * 37) + i2) * 37) + this.dm_texts.hashCode();
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28429);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field appends ", name=value", and the leading ", " is later swapped for the
        // class prefix; for example, only duration=5 gives ", duration=5", which becomes
        // "DanmakuRuntimeContent{duration=5}".
        StringBuilder builder = new StringBuilder();
        if (this.aiware_id != null) {
            builder.append(", aiware_id=");
            builder.append(this.aiware_id);
        }
        if (this.external_id != null) {
            builder.append(", external_id=");
            builder.append(this.external_id);
        }
        if (this.external_type != null) {
            builder.append(", external_type=");
            builder.append(this.external_type);
        }
        if (this.node_id != null) {
            builder.append(", node_id=");
            builder.append(this.node_id);
        }
        if (this.material_id != null) {
            builder.append(", material_id=");
            builder.append(this.material_id);
        }
        if (this.duration != null) {
            builder.append(", duration=");
            builder.append(this.duration);
        }
        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }
        if (this.pause != null) {
            builder.append(", pause=");
            builder.append(this.pause);
        }
        // An empty list is left out of the text, just as null scalar fields are.
        if (!this.dm_texts.isEmpty()) {
            builder.append(", dm_texts=");
            builder.append(this.dm_texts);
        }
        // With nothing appended the builder is empty, and replace clamps its end to the length, so
        // the result is "DanmakuRuntimeContent{}" rather than an exception.
        StringBuilder replace = builder.replace(0, 2, "DanmakuRuntimeContent{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable holder whose fields start at the DEFAULT_ values; decodeContent fills one field per
     * tag read and then calls buildContent.
     */
    public static final class DanmakuRuntimeContentBuilder extends Message.Builder<DanmakuRuntimeContent, DanmakuRuntimeContentBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public String aiware_id = "";
        public LearningExternalType external_type = LearningExternalType.LearningExternalTypeUnknown;
        public String external_id = "";
        public String node_id = "";
        public String material_id = "";
        public Integer duration = 0;
        public String start_time = "";
        public Boolean pause = false;
        /**
         * No setter exists for the list; callers, decodeContent included, add to this list
         * directly.
         */
        public List<DanmakuRuntimeText> dm_texts = Internal.newMutableList();

        /**
         * Each setter stores the value as given, null included, and returns this so calls can be
         * chained; a null here replaces the default and reaches the built message.
         */
        public DanmakuRuntimeContentBuilder setAiwareId(String aiware_id2) {
            this.aiware_id = aiware_id2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setExternalType(LearningExternalType external_type2) {
            this.external_type = external_type2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setExternalId(String external_id2) {
            this.external_id = external_id2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setNodeId(String node_id2) {
            this.node_id = node_id2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setMaterialId(String material_id2) {
            this.material_id = material_id2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setDuration(Integer duration2) {
            this.duration = duration2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setStartTime(String start_time2) {
            this.start_time = start_time2;
            return this;
        }

        public DanmakuRuntimeContentBuilder setPause(Boolean pause2) {
            this.pause = pause2;
            return this;
        }

        /**
         * Passes the unknown fields gathered by the builder into the full constructor, so they
         * survive decoding and newBuilder copies.
         */
        public DanmakuRuntimeContent buildContent() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 28431);
            if (proxyResult.isSupported) {
                return (DanmakuRuntimeContent) proxyResult.result;
            }
            return new DanmakuRuntimeContent(this.aiware_id, this.external_id, this.external_type, this.node_id, this.material_id, this.duration, this.start_time, this.pause, this.dm_texts, super.buildUnknownFields());
        }

        @Override
        public DanmakuRuntimeContent build() {
            // The Wire entry point only forwards, so a patch applied to buildContent also covers
            // build.
            return buildContent();
        }
    }

    /**
     * Converts messages to and from the protobuf wire form; each override forwards to a public
     * worker method that checks for a patch first.
     */
    private static final class DanmakuRuntimeContentAdapter extends ProtoAdapter<DanmakuRuntimeContent> {
        public static ChangeQuickRedirect patchRedirect;

        public DanmakuRuntimeContentAdapter() {
            // LENGTH_DELIMITED tells Wire to write this message as a length-prefixed field when it
            // is nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, DanmakuRuntimeContent.class);
        }

        @Override
        public DanmakuRuntimeContent decode(ProtoReader reader) throws IOException {
            return decodeContent(reader);
        }

        @Override
        public void encode(ProtoWriter writer, DanmakuRuntimeContent value) throws IOException {
            encodeContent(writer, value);
        }

        @Override
        public int encodedSize(DanmakuRuntimeContent value) {
            return computeEncodedSize(value);
        }

        @Override
        public DanmakuRuntimeContent redact(DanmakuRuntimeContent value) {
            return redactContent(value);
        }

        public int computeEncodedSize(DanmakuRuntimeContent value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 28432);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must add up the same fields, tags and adapters that encodeContent writes, since a
            // parent encoding this message uses this size as the length prefix; a field added to
            // one method has to be added to the other.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.external_id) + LearningExternalType.ADAPTER.encodedSizeWithTag(3, value.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.node_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.material_id) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.duration) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.start_time) + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.pause) + DanmakuRuntimeText.ADAPTER.asRepeated().encodedSizeWithTag(10, value.dm_texts) + value.unknownFields().size();
        }

        public void encodeContent(ProtoWriter writer, DanmakuRuntimeContent value) throws IOException {
            // The check is negated: when a patch handles the call, nothing is written here.
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 28433).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.external_id);
                LearningExternalType.ADAPTER.encodeWithTag(writer, 3, value.external_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.node_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.material_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.duration);
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.start_time);
                ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.pause);
                // The repeated adapter writes one tag 10 entry per list element, after the scalar
                // fields.
                DanmakuRuntimeText.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.dm_texts);
                // Unknown fields are appended raw after the known fields, keeping data from fields
                // this client does not define.
                writer.writeBytes(value.unknownFields());
            }
        }

        public DanmakuRuntimeContent decodeContent(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 28434);
            if (proxyResult.isSupported) {
                return (DanmakuRuntimeContent) proxyResult.result;
            }
            DanmakuRuntimeContentBuilder builder = new DanmakuRuntimeContentBuilder();
            // The token marks where this message began; it must be handed back to
            // endMessageAndGetUnknownFields when the tag loop ends.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 marks the end of this message; the unknown fields gathered so far are
                // attached before the message is built.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildContent();
                } else if (nextTag == 1) {
                    // A scalar tag seen more than once overwrites the earlier value, so the last
                    // occurrence wins.
                    builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 10) {
                    // Each tag 10 occurrence decodes one element and appends it, so repeated
                    // entries build the list in wire order.
                    builder.dm_texts.add(DanmakuRuntimeText.ADAPTER.decode(reader));
                } else if (nextTag == 3) {
                    try {
                        builder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // Keep enum values this client doesn't know as unknown fields
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag == 4) {
                    builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 5) {
                    builder.setMaterialId(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 6) {
                    builder.setDuration(ProtoAdapter.INT32.decode(reader));
                } else if (nextTag == 7) {
                    builder.setStartTime(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag != 8) {
                    switch (nextTag) {
                        case 2:
                            builder.setExternalId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Tags with no matching field are kept by the reader and come back as
                            // unknown fields at the end of the message.
                            reader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    builder.setPause(ProtoAdapter.BOOL.decode(reader));
                }
            }
        }

        public DanmakuRuntimeContent redactContent(DanmakuRuntimeContent value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 28435);
            if (proxyResult.isSupported) {
                return (DanmakuRuntimeContent) proxyResult.result;
            }
            // newBuilder supplies a mutable copy of the list, so redaction does not change the
            // original message.
            DanmakuRuntimeContentBuilder builder = value.newBuilder();
            // Only the nested list elements are redacted through their own adapter; the scalar
            // fields are kept unchanged.
            Internal.redactElements(builder.dm_texts, DanmakuRuntimeText.ADAPTER);
            // Unknown fields are dropped, so a redacted message carries only the fields defined
            // here.
            builder.clearUnknownFields();
            return builder.buildContent();
        }
    }
}
