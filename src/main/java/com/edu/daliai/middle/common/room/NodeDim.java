/*
 * Defines an immutable Wire protobuf message with three string fields: aiware_id, cur_node_id and
 * next_node_id. NodeDimAdapter encodes the three strings in tag order followed by any unknown
 * bytes, and decodes by filling a NodeDimBuilder whose fields start as empty strings. newBuilder
 * copies a message back into a builder, and buildNodeDim closes the loop. CREATOR reuses the
 * adapter for Android parcelling. As in the other message class, each non-trivial method first
 * asks PatchProxy for a supported result and returns it in place of its own body.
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

import okio.ByteString;

public final class NodeDim extends AndroidMessage<NodeDim, NodeDim.NodeDimBuilder> {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; a supported result replaces the
     * method's own computation.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<NodeDim> ADAPTER = new NodeDimAdapter();

    public static final Parcelable.Creator<NodeDim> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0;

    /**
     * The builder initialises its fields with "" literals rather than these constants, so the two
     * have to be kept in step by hand.
     */
    public static final String DEFAULT_AIWARE_ID = "";

    public static final String DEFAULT_CUR_NODE_ID = "";

    public static final String DEFAULT_NEXT_NODE_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cur_node_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String next_node_id;

    /**
     * Creates a message with no unknown fields; the strings are not checked and may be null.
     */
    public NodeDim(String aiware_id, String cur_node_id, String next_node_id) {
        this(aiware_id, cur_node_id, next_node_id, ByteString.EMPTY);
    }

    public NodeDim(String aiware_id, String cur_node_id, String next_node_id,
                   ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aiware_id = aiware_id;
        this.cur_node_id = cur_node_id;
        this.next_node_id = next_node_id;
    }

    @Override
    public NodeDimBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28238);
        if (proxyResult.isSupported) {
            return (NodeDimBuilder) proxyResult.result;
        }
        // Copies all three ids and the unknown fields, so rebuilding without changes gives an
        // equal message.
        NodeDimBuilder builder = new NodeDimBuilder();
        builder.aiwareId = aiware_id;
        builder.curNodeId = cur_node_id;
        builder.nextNodeId = next_node_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28239);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof NodeDim)) {
            return false;
        }
        NodeDim o = (NodeDim) other;
        // Unknown fields take part in equality, so messages that differ only in tags this code
        // does not recognise are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(aiware_id, o.aiware_id)
                && Internal.equals(cur_node_id, o.cur_node_id)
                && Internal.equals(next_node_id, o.next_node_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28240);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The cached hash uses 0 to mean not computed. A real hash of 0 is therefore recomputed on
        // every call. Each step multiplies the running value by 37 and adds the next field's hash,
        // using ordinary int wraparound.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
            result = result * 37 + (cur_node_id != null ? cur_node_id.hashCode() : 0);
            result = result * 37 + (next_node_id != null ? next_node_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28241);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // The first ", " is swapped for "NodeDim{" by replace(0, 2, ...). For example, only
        // cur_node_id="a" yields "NodeDim{cur_node_id=a}". With all three fields null, the output
        // is "NodeDim{}".
        if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
        if (cur_node_id != null) builder.append(", cur_node_id=").append(cur_node_id);
        if (next_node_id != null) builder.append(", next_node_id=").append(next_node_id);
        return builder.replace(0, 2, "NodeDim{").append('}').toString();
    }

    private static final class NodeDimAdapter extends ProtoAdapter<NodeDim> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NodeDimAdapter() {
            // LENGTH_DELIMITED, so a NodeDim nested in another message is written as
            // length-prefixed bytes.
            super(FieldEncoding.LENGTH_DELIMITED, NodeDim.class);
        }

        @Override
        public int encodedSize(NodeDim value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28243);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Must stay in step with encode: same three tags plus the raw unknown bytes, or a
            // length prefix computed from this size would not match what is written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.aiware_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cur_node_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.next_node_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NodeDim value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28244).isSupported) {
                return;
            }
            // Written in tag order 1, 2, 3, followed by the preserved unknown bytes so a decode
            // and encode round trip keeps them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cur_node_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.next_node_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NodeDim decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28245);
            if (proxyResult.isSupported) {
                return (NodeDim) proxyResult.result;
            }
            // Starting from builder defaults means a missing tag decodes as "" rather than null.
            NodeDim.NodeDimBuilder builder = new NodeDim.NodeDimBuilder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes as bounded by beginMessage.
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last value read
                        // wins.
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setCurNodeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setNextNodeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept by the reader, and
                        // endMessageAndGetUnknownFields below passes them into the builder.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildNodeDim();
        }

        @Override
        public NodeDim redact(NodeDim value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28246);
            if (proxyResult.isSupported) {
                return (NodeDim) proxyResult.result;
            }
            // Only the unknown fields are removed; all three ids are kept as they are.
            NodeDim.NodeDimBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildNodeDim();
        }
    }

    public static final class NodeDimBuilder extends Message.Builder<NodeDim, NodeDim.NodeDimBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public mutable state; the setters below assign without checks and return this so calls
         * can be chained.
         */
        public String aiwareId;

        public String curNodeId;

        public String nextNodeId;

        public NodeDimBuilder() {
            aiwareId = "";
            curNodeId = "";
            nextNodeId = "";
        }

        public NodeDimBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public NodeDimBuilder setCurNodeId(String curNodeId) {
            this.curNodeId = curNodeId;
            return this;
        }

        public NodeDimBuilder setNextNodeId(String nextNodeId) {
            this.nextNodeId = nextNodeId;
            return this;
        }

        public NodeDim buildNodeDim() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28242);
            if (proxyResult.isSupported)
                return (NodeDim) proxyResult.result;
            // Combines the three ids with whatever unknown fields the builder has accumulated.
            return new NodeDim(this.aiwareId, this.curNodeId, this.nextNodeId, super.buildUnknownFields());
        }

        @Override
        public NodeDim build() {
            // Routes build() through buildNodeDim so both paths hit the same patch check.
            return buildNodeDim();
        }
    }
}
