/*
 * Defines an immutable protobuf message for a node's metadata: an id, a display code, a title, a
 * MetaContentType and content text, under field tags 1 to 5. Instances come either straight from
 * the constructors or from NodeMetaBuilder, whose fields start at empty strings and the Unknown
 * content type. NodeMetaAdapter turns instances to and from the wire format. The same adapter
 * backs the Parcelable CREATOR, so parceling goes through the protobuf bytes. Most non-trivial
 * methods first call PatchProxy, and when it reports the call as supported, its result is returned
 * in place of the method body.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.MetaContentType;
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

public final class NodeMeta extends AndroidMessage<NodeMeta, NodeMeta.NodeMetaBuilder> {
    /**
     * Must be assigned before CREATOR on the next line, because static initializers run top to
     * bottom and newCreator receives ADAPTER.
     */
    public static final ProtoAdapter<NodeMeta> ADAPTER = new NodeMetaAdapter();

    public static final Parcelable.Creator<NodeMeta> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * These defaults match the builder's starting values. The constructors do not apply them, so
     * an instance built directly can hold null in any field.
     */
    public static final MetaContentType DEFAULT_CONTENT_TYPE = MetaContentType.MetaContentTypeUnknown;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_DISPLAY_CODE = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_CONTENT = "";

    /**
     * Tags 1 to 5 are the wire field numbers. encodedSize, encode and decode each repeat these
     * numbers literally, so a change here must be made in all three.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String display_code;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * A wire number with no matching MetaContentType constant never lands in this field; decode
     * keeps it as an unknown field instead.
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.MetaContentType#ADAPTER"
    )
    public final MetaContentType content_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;
    /**
     * Static hook handed to the PatchProxy.proxy calls in NodeMeta's own methods; the nested
     * builder and adapter each have their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NodeMeta(String id, String display_code, String title, MetaContentType content_type, String content) {
        this(id, display_code, title, content_type, content, ByteString.EMPTY);
    }

    public NodeMeta(String id, String display_code, String title, MetaContentType content_type, String content, ByteString unknownFields) {
        // unknownFields holds the raw bytes of tags this class does not model. encode writes them
        // back out, and equals and hashCode include them.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.display_code = display_code;
        this.title = title;
        this.content_type = content_type;
        this.content = content;
    }

    @Override
    public NodeMetaBuilder newBuilder() {
        // When the proxy reports the call as supported, its result replaces the rest of the
        // method; the same check opens the other patched methods.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27991);
        if (patchProxyResult.isSupported) {
            return (NodeMetaBuilder) patchProxyResult.result;
        }
        NodeMetaBuilder builder = new NodeMetaBuilder();
        builder.id = this.id;
        builder.display_code = this.display_code;
        builder.title = this.title;
        builder.content_type = this.content_type;
        builder.content = this.content;
        // Copying the unknown fields means a modify-and-rebuild round trip keeps the bytes this
        // class cannot read.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 27992);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof NodeMeta)) {
            return false;
        }
        NodeMeta o2 = (NodeMeta) o;
        // Unknown fields count toward equality, so two messages with identical five fields but
        // different unrecognised bytes are unequal. Internal.equals treats two nulls as equal.
        return this.unknownFields().equals(o2.unknownFields()) && Internal.equals(this.id, o2.id) && Internal.equals(this.display_code, o2.display_code) && Internal.equals(this.title, o2.title) && Internal.equals(this.content_type, o2.content_type) && Internal.equals(this.content, o2.content);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27993);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash really is 0 is recomputed on each call, and gets the same value
        // because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // With unknown-field hash h0 and only id set, the result is h0*37^5 +
            // id.hashCode()*37^4; int overflow simply wraps.
            int result2 = this.unknownFields().hashCode() * 37;
            String str = this.id;

            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            str = this.display_code;
            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            str = this.title;
            result = result2 + (str != null ? str.hashCode() : 0);

            result2 = result * 37;
            Object obj = this.content_type;

            result = result2 + (obj != null ? obj.hashCode() : 0);

            result2 = result * 37;
            str = this.content;
            result = result2 + (str != null ? str.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27994);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Each present field is appended with a leading ", ", and the replace at the end swaps
        // those first two characters for "NodeMeta{". With only title "A" set, ", title=A" becomes
        // "NodeMeta{title=A}"; with every field null, the empty buffer becomes "NodeMeta{}".
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.display_code != null) {
            builder.append(", display_code=");
            builder.append(this.display_code);
        }
        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }
        if (this.content_type != null) {
            builder.append(", content_type=");
            builder.append(this.content_type);
        }
        if (this.content != null) {
            builder.append(", content=");
            builder.append(this.content);
        }
        return builder.replace(0, 2, "NodeMeta{").append('}').toString();
    }

    public static final class NodeMetaBuilder extends Message.Builder<NodeMeta, NodeMeta.NodeMetaBuilder> {
        /**
         * Unset fields build as empty strings and the Unknown content type, not null, so tags
         * absent from decoded input end up with these values.
         */
        public String id = "";
        public String display_code = "";
        public String title = "";
        public MetaContentType content_type = MetaContentType.MetaContentTypeUnknown;
        public String content = "";

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NodeMeta build() {
            // Delegates to buildNodeMeta, which holds the patch proxy check.
            return buildNodeMeta();
        }

        /**
         * Setters store null as given, and buildNodeMeta passes it through unchanged.
         */
        public NodeMetaBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public NodeMetaBuilder setDisplayCode(String displayCode) {
            this.display_code = displayCode;
            return this;
        }

        public NodeMetaBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NodeMetaBuilder setContentType(MetaContentType contentType) {
            this.content_type = contentType;
            return this;
        }

        public NodeMetaBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public NodeMeta buildNodeMeta() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27995);
            if (patchProxyResult.isSupported) {
                return (NodeMeta) patchProxyResult.result;
            }
            // buildUnknownFields gathers everything added through addUnknownField and
            // addUnknownFields, which is how decode attaches unrecognised tags to the result.
            return new NodeMeta(id, display_code, title, content_type, content, super.buildUnknownFields());
        }


    }

    /**
     * Length-delimited encoding, so the message is written with a length prefix when it is nested
     * inside another message.
     */
    private static final class NodeMetaAdapter extends ProtoAdapter<NodeMeta> {
        public static ChangeQuickRedirect changeQuickRedirect;

        NodeMetaAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NodeMeta.class);
        }

        @Override
        public int encodedSize(NodeMeta value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27996);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            // Must equal the byte count that encode writes: the same five tags plus the raw
            // unknown bytes. A mismatch would give a wrong length prefix whenever this message is
            // nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_code) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) + MetaContentType.ADAPTER.encodedSizeWithTag(4, value.content_type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.content) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NodeMeta value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27997).isSupported) {
                return;
            }
            // Known fields are written in tag order, then the stored unknown bytes are copied
            // verbatim, so fields this class does not know survive a decode-then-encode round
            // trip.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_code);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            MetaContentType.ADAPTER.encodeWithTag(writer, 4, value.content_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NodeMeta decode(ProtoReader reader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27998);
            if (patchProxyResult.isSupported) {
                return (NodeMeta) patchProxyResult.result;
            }
            NodeMetaBuilder builder = new NodeMetaBuilder();
            // beginMessage returns a token that must be handed back to
            // endMessageAndGetUnknownFields after the loop. nextTag returns -1 once this message's
            // bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A repeated tag just calls the setter again, so the last occurrence wins.
                switch (tag) {
                    case 1: {
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 2: {
                        builder.setDisplayCode(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 3: {
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 4: {
                        try {
                            builder.setContentType(MetaContentType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException exception) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(exception.value));
                        }
                        continue;
                    }
                    case 5: {
                        builder.setContent(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                }
                // Reached only for tags not handled above, because each case continues.
                // readUnknownField keeps the value for the unknown-field bytes collected after the
                // loop.
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildNodeMeta();
        }

        @Override
        public NodeMeta redact(NodeMeta value) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27999);
            if (patchProxyResult.isSupported) {
                return (NodeMeta) patchProxyResult.result;
            }
            // Redaction only drops unknown fields; all five declared fields are copied unchanged.
            NodeMetaBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildNodeMeta();
        }

    }
}
