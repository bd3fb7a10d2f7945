/*
 * Defines a protobuf message that pairs one Node with one NodeMeta, each stored as a nested
 * length-delimited field, together with its adapter and builder. NodeInfoProtoAdapter encodes and
 * sizes by delegating to Node.ADAPTER and NodeMeta.ADAPTER. It decodes by feeding each nested
 * message into a NodeInfoBuilder before calling buildNodeInfo. Unlike Node's builder, this builder
 * starts with both fields null, so a decoded message missing either part keeps null there. Each
 * public method first consults the shared changeQuickRedirect hook through PatchProxy and returns
 * its result when it is marked supported.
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
 * Immutable holder; the cached hash relies on node and node_meta being final.
 */
public final class NodeInfo extends AndroidMessage<NodeInfo, NodeInfo.NodeInfoBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to parcel, encode and decode NodeInfo, and to size it when it is nested in another
     * message.
     */
    public static final ProtoAdapter<NodeInfo> ADAPTER = new NodeInfoProtoAdapter();
    public static final Parcelable.Creator<NodeInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 holds a whole Node encoded through Node.ADAPTER, so any change to Node's fields also
     * changes this message's bytes.
     */
    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.cms.Node#ADAPTER"
    )
    public final Node node;
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.cms.NodeMeta#ADAPTER"
    )
    public final NodeMeta node_meta;

    /**
     * Builds a message with no unknown fields.
     */
    public NodeInfo(Node node, NodeMeta node_meta) {
        this(node, node_meta, ByteString.EMPTY);
    }

    /**
     * Either part may be null, and a null part is omitted when encoded.
     */
    public NodeInfo(Node node, NodeMeta node_meta, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.node = node;
        this.node_meta = node_meta;
    }

    /**
     * Copies both references and the unknown bytes; the nested message objects are shared between
     * this instance and the builder, not copied.
     */
    public NodeInfoBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27982);
        if (proxyResult.isSupported) {
            return (NodeInfoBuilder) proxyResult.result;
        } else {
            NodeInfo.NodeInfoBuilder builder = new NodeInfo.NodeInfoBuilder();
            builder.node = this.node;
            builder.nodeMeta = this.node_meta;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27983);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof NodeInfo)) {
            return false;
        } else {
            NodeInfo o = (NodeInfo) other;
            // Compares unknown fields first, then delegates to the nested messages' equals, with
            // two nulls counting as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.node, o.node) || !Internal.equals(this.node_meta, o.node_meta) ? false : true;
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27984);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // 0 marks the cache as empty. The hash starts from the unknownFields hash, then takes
            // *37 plus the node hash, then *37 plus the meta hash, with 0 for a null part. For
            // example, unknown hash 1, node hash 2 and no meta give (1*37+2)*37 = 1443.
            int result = this.hashCode;
            if (result == 0) {
                int metaHash = 0;
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.node != null ? this.node.hashCode() : 0);
                if (this.node_meta != null) {
                    metaHash = this.node_meta.hashCode();
                }

                result = result * 37 + metaHash;
                this.hashCode = result;
            }

            return result;
        }
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27985);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.node != null) {
                builder.append(", node=").append(this.node);
            }

            if (this.node_meta != null) {
                builder.append(", node_meta=").append(this.node_meta);
            }

            // Drops the leading ", " in favour of "NodeInfo{"; with both parts null the result is
            // "NodeInfo{}". Nested values print through their own toString.
            return builder.replace(0, 2, "NodeInfo{").append('}').toString();
        }
    }

    private static final class NodeInfoProtoAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NodeInfoProtoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NodeInfo.class);
        }

        public int encodedSize(NodeInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27987);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // Each nested size includes its tag key and length prefix as computed by the
                // nested adapter; unknown bytes are added raw, which matches what encodeNodeInfo
                // writes.
                int result = Node.ADAPTER.encodedSizeWithTag(1, value.node) + NodeMeta.ADAPTER.encodedSizeWithTag(2, value.node_meta);
                return result + value.unknownFields().size();
            }
        }

        public void encodeNodeInfo(ProtoWriter writer, NodeInfo value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27988).isSupported) {
                return;
            } else {
                // Writes node, then node_meta, then the unknown bytes kept from an earlier decode.
                Node.ADAPTER.encodeWithTag(writer, 1, value.node);
                NodeMeta.ADAPTER.encodeWithTag(writer, 2, value.node_meta);
                writer.writeBytes(value.unknownFields());
            }
        }

        public NodeInfo decodeNodeInfo(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27989);
            if (proxyResult.isSupported) {
                return (NodeInfo) proxyResult.result;
            } else {
                NodeInfoBuilder builder = new NodeInfoBuilder();
                // The token pairs with endMessageAndGetUnknownFields below to close this message's
                // bounds.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildNodeInfo();
                    }

                    switch (tag) {
                        case 1:
                            // Node.ADAPTER.decode reads only the nested length-prefixed block, so
                            // an unknown tag inside it stays in the Node's own unknown fields.
                            builder.setNode(Node.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setNodeMeta(NodeMeta.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are skipped, and their bytes are kept for
                            // NodeInfo's unknown fields.
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        public NodeInfo redactNodeInfo(NodeInfo value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27990);
            if (proxyResult.isSupported) {
                return (NodeInfo) proxyResult.result;
            } else {
                // Redaction recurses: each nested message that is present passes through its own
                // adapter's redact before this message's unknown fields are cleared; for Node,
                // that only strips its unknown fields.
                NodeInfo.NodeInfoBuilder builder = value.newBuilder();
                if (builder.node != null) {
                    builder.node = Node.ADAPTER.redact(builder.node);
                }

                if (builder.nodeMeta != null) {
                    builder.nodeMeta = NodeMeta.ADAPTER.redact(builder.nodeMeta);
                }

                builder.clearUnknownFields();
                return builder.buildNodeInfo();
            }
        }

        /**
         * Untyped overrides: each casts to NodeInfo and forwards to its typed method, so any other
         * type fails with ClassCastException.
         */
        public Object decode(ProtoReader protoReader) throws IOException {
            return this.decodeNodeInfo(protoReader);
        }

        public void encode(ProtoWriter protoWriter, Object message) throws IOException {
            this.encodeNodeInfo(protoWriter, (NodeInfo) message);
        }

        public int encodedSize(Object message) {
            return this.encodedSize((NodeInfo) message);
        }

        public Object redact(Object message) {
            return this.redactNodeInfo((NodeInfo) message);
        }
    }

    /**
     * Starts with both fields null; decoding or the setters fill them, and buildNodeInfo takes a
     * snapshot of them together with the collected unknown fields.
     */
    public static final class NodeInfoBuilder extends Message.Builder<NodeInfo, NodeInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Node node;
        public NodeMeta nodeMeta;

        public NodeInfoBuilder() {
        }

        public NodeInfoBuilder setNode(Node node) {
            this.node = node;
            return this;
        }

        public NodeInfoBuilder setNodeMeta(NodeMeta nodeMeta) {
            this.nodeMeta = nodeMeta;
            return this;
        }

        public NodeInfo buildNodeInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27986);
            if (proxyResult.isSupported) {
                return (NodeInfo) proxyResult.result;
            } else {
                return new NodeInfo(this.node, this.nodeMeta, super.buildUnknownFields());
            }
        }

        /**
         * Generic Message.Builder entry point, giving the same result as buildNodeInfo.
         */
        public NodeInfo build() {
            return this.buildNodeInfo();
        }
    }
}
