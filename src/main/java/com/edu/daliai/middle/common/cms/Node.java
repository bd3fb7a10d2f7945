/*
 * Defines an immutable protobuf message for a positioned node, holding string ids, a name, a
 * NodeType and integer x/y coordinates, together with its wire adapter and builder. Decoding runs
 * through NodeProtoAdapter.decodeNode, which fills a NodeBuilder tag by tag and then calls
 * buildNode. Encoding writes each field under its tag and then appends any unknown fields kept
 * from decoding. newBuilder copies an instance back into a builder, so a change is made by copying
 * and rebuilding. Each public method first asks the shared static changeQuickRedirect hook through
 * PatchProxy and returns that result when it is marked supported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.NodeType;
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
 * Instances are immutable: every field is final and is set only in the constructor, which is what
 * lets hashCode cache its result.
 */
public final class Node extends AndroidMessage<Node, Node.NodeBuilder> {
    /**
     * Shared static hook passed to each PatchProxy.proxy call below; the class's own bodies run
     * only when the returned result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single adapter instance used by the constructor, by CREATOR and by containing messages such
     * as NodeInfo to size, encode, decode and redact a Node.
     */
    public static final ProtoAdapter<Node> ADAPTER = new NodeProtoAdapter();
    /**
     * Parcels a Node by encoding and decoding through ADAPTER, so a parcel carries the same fields
     * as the wire form, unknown fields included.
     */
    public static final Parcelable.Creator<Node> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * NodeBuilder starts from this value, so a decoded message that lacks tag 4 gets it instead of
     * null.
     */
    public static final NodeType DEFAULT_NODE_TYPE = NodeType.NodeTypeUnknown;
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_META_ID = "";
    public static final String DEFAULT_PARENT_ID = "";
    /**
     * The coordinates are INT32 on tags 23 and 24; the builder's starting value of 0 matches these
     * defaults.
     */
    public static final Integer DEFAULT_X = 0;
    public static final Integer DEFAULT_Y = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String meta_id;
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.NodeType#ADAPTER"
    )
    public final NodeType node_type;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String parent_id;
    /**
     * Tags from 16 upward need a two-byte key: 23 << 3 with wire type 0 is 184, which is above
     * 127, so x and y each cost two key bytes plus their varint value.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer x;
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer y;

    /**
     * Convenience constructor for a message with no unknown fields.
     */
    public Node(String id, String name, String meta_id, NodeType node_type, String parent_id, Integer x, Integer y) {
        this(id, name, meta_id, node_type, parent_id, x, y, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, nulls included; only NodeBuilder substitutes the empty-string
     * and zero defaults.
     */
    public Node(String id, String name, String meta_id, NodeType node_type, String parent_id, Integer x, Integer y, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.meta_id = meta_id;
        this.node_type = node_type;
        this.parent_id = parent_id;
        this.x = x;
        this.y = y;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh builder, so buildNode on an
     * unchanged builder yields a Node equal to this one.
     */
    public NodeBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27973);
        if (proxyResult.isSupported) {
            return (NodeBuilder) proxyResult.result;
        } else {
            Node.NodeBuilder builder = new Node.NodeBuilder();
            builder.id = this.id;
            builder.name = this.name;
            builder.metaId = this.meta_id;
            builder.nodeType = this.node_type;
            builder.parentId = this.parent_id;
            builder.x = this.x;
            builder.y = this.y;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27974);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Node)) {
            return false;
        } else {
            Node o = (Node) other;
            // Two Nodes are equal only when their unknown fields and all seven fields match;
            // Internal.equals counts two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.id, o.id) || !Internal.equals(this.name, o.name) || !Internal.equals(this.meta_id, o.meta_id) || !Internal.equals(this.node_type, o.node_type) || !Internal.equals(this.parent_id, o.parent_id) || !Internal.equals(this.x, o.x) || !Internal.equals(this.y, o.y) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27975);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The hash is cached in the inherited hashCode field, which works because every field
            // is final; 0 means not yet computed, so a hash that really comes out as 0 is
            // recomputed on each call.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step folds in the next field as result * 37 + fieldHash, with 0 for null;
                // for example a running value of 2 and a field hash of 5 give 79. Reordering these
                // steps changes every hash.
                result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
                result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
                result = result * 37 + (this.meta_id != null ? this.meta_id.hashCode() : 0);
                result = result * 37 + (this.node_type != null ? this.node_type.hashCode() : 0);
                result = result * 37 + (this.parent_id != null ? this.parent_id.hashCode() : 0);
                result = result * 37 + (this.x != null ? this.x.hashCode() : 0);
                result = result * 37 + (this.y != null ? this.y.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27976);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Each present field is appended with a leading ", " and null fields are skipped.
            StringBuilder builder = new StringBuilder();
            if (this.id != null) {
                builder.append(", id=").append(this.id);
            }

            if (this.name != null) {
                builder.append(", name=").append(this.name);
            }

            if (this.meta_id != null) {
                builder.append(", meta_id=").append(this.meta_id);
            }

            if (this.node_type != null) {
                builder.append(", node_type=").append(this.node_type);
            }

            if (this.parent_id != null) {
                builder.append(", parent_id=").append(this.parent_id);
            }

            if (this.x != null) {
                builder.append(", x=").append(this.x);
            }

            if (this.y != null) {
                builder.append(", y=").append(this.y);
            }

            // The first two characters, the leading ", ", are replaced by "Node{". With id "a" and
            // x 3, the text ", id=a, x=3" becomes "Node{id=a, x=3}". With every field null,
            // replace clamps to the empty buffer and gives "Node{}".
            return builder.replace(0, 2, "Node{").append('}').toString();
        }
    }

    /**
     * Sizes, encodes, decodes and redacts Node on the wire; the Object-typed overrides at the end
     * cast and delegate to the typed methods.
     */
    private static final class NodeProtoAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NodeProtoAdapter() {
            // LENGTH_DELIMITED because a Node nested inside another message is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Node.class);
        }

        public int encodedSize(Node value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27978);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Must agree byte for byte with encodeNode: same fields and same tags. Wire's
                // adapters give 0 for null values, which matches the writes that are skipped for
                // them.
                int result = ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.meta_id) + NodeType.ADAPTER.encodedSizeWithTag(4, value.node_type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.parent_id) + ProtoAdapter.INT32.encodedSizeWithTag(23, value.x) + ProtoAdapter.INT32.encodedSizeWithTag(24, value.y);
                return result + value.unknownFields().size();
            }
        }

        public void encodeNode(ProtoWriter writer, Node value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27979).isSupported) {
                return;
            } else {
                // Fields are written in ascending tag order, then the retained unknown bytes are
                // appended as they are, so unrecognised data survives a decode followed by a
                // re-encode.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.meta_id);
                NodeType.ADAPTER.encodeWithTag(writer, 4, value.node_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.parent_id);
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.x);
                ProtoAdapter.INT32.encodeWithTag(writer, 24, value.y);
                writer.writeBytes(value.unknownFields());
            }
        }

        public Node decodeNode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27980);
            if (proxyResult.isSupported) {
                return (Node) proxyResult.result;
            } else {
                NodeBuilder builder = new NodeBuilder();
                // beginMessage returns a token that endMessageAndGetUnknownFields needs in order
                // to close this message and collect the bytes set aside for unknown tags.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 once the message's bytes are used up. Only then are
                    // unknown fields attached and the Node built, so any field absent from the
                    // input keeps the builder's default.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildNode();
                    }

                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    switch (tag) {
                        case 1:
                            builder.setId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setName(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setMetaId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            try {
                                builder.setNodeType(NodeType.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException e) {
                                // An enum number that NodeType does not know is kept as a varint
                                // unknown field under tag 4 instead of failing the decode, and
                                // node_type keeps its default.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 5:
                            builder.setParentId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 23:
                            builder.setX(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 24:
                            builder.setY(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are skipped here, and the reader keeps their bytes
                            // for the unknown-field set.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public Node redactNode(Node value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27981);
            if (proxyResult.isSupported) {
                return (Node) proxyResult.result;
            } else {
                // No Node field is redacted; the copy differs from the input only in having its
                // unknown fields removed.
                Node.NodeBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildNode();
            }
        }

        /**
         * Untyped ProtoAdapter entry points: each casts and forwards to its typed method, so an
         * argument that is not a Node fails with ClassCastException.
         */
        public Object decode(ProtoReader protoReader) throws IOException {
            return this.decodeNode(protoReader);
        }

        public void encode(ProtoWriter protoWriter, Object message) throws IOException {
            this.encodeNode(protoWriter, (Node) message);
        }

        public int encodedSize(Object message) {
            return this.encodedSize((Node) message);
        }

        public Object redact(Object message) {
            return this.redactNode((Node) message);
        }
    }

    /**
     * Mutable counterpart used by decoding and by newBuilder; its fields start at empty strings,
     * DEFAULT_NODE_TYPE and 0 rather than null.
     */
    public static final class NodeBuilder extends Message.Builder<Node, Node.NodeBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id = "";
        public String name = "";
        public String metaId = "";
        public NodeType nodeType;
        public String parentId;
        public Integer x;
        public Integer y;

        public NodeBuilder() {
            this.nodeType = Node.DEFAULT_NODE_TYPE;
            this.parentId = "";
            this.x = 0;
            this.y = 0;
        }

        /**
         * Setters return the builder for chaining and accept null, which buildNode passes through
         * unchanged.
         */
        public Node.NodeBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public Node.NodeBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public Node.NodeBuilder setMetaId(String metaId) {
            this.metaId = metaId;
            return this;
        }

        public Node.NodeBuilder setNodeType(NodeType nodeType) {
            this.nodeType = nodeType;
            return this;
        }

        public Node.NodeBuilder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public Node.NodeBuilder setX(Integer x) {
            this.x = x;
            return this;
        }

        public Node.NodeBuilder setY(Integer y) {
            this.y = y;
            return this;
        }

        /**
         * Takes a snapshot of the current builder fields plus any collected unknown fields;
         * changing the builder afterwards does not affect the returned Node.
         */
        public Node buildNode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27977);
            if (proxyResult.isSupported) {
                return (Node) proxyResult.result;
            } else {
                return new Node(this.id, this.name, this.metaId, this.nodeType, this.parentId, this.x, this.y, super.buildUnknownFields());
            }
        }

        /**
         * Generic Message.Builder entry point; it delegates here so Wire callers get the same
         * result as buildNode.
         */
        public Node build() {
            return this.buildNode();
        }
    }
}
