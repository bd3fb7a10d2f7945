/*
 * Defines the mesh message, made of three repeated fields: nodes at tag 1, node metadata at tag 2
 * and edges at tag 3. Each element is a message handled by its own type's ADAPTER. The constructor
 * stores immutable copies of the lists. MeshBuilder holds mutable lists that decoding appends to,
 * and buildMesh hands them to the constructor. newBuilder copies a mesh back into fresh mutable
 * lists, so edits to the builder do not reach the original. The nested adapter writes the fields
 * in tag order, reads them in any order and redacts each element; CREATOR reuses it to pass meshes
 * through an Android Parcel.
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

/**
 * 由节点和边组成的网格
 */
public final class Mesh extends AndroidMessage<Mesh, Mesh.MeshBuilder> {
    /**
     * Shared adapter, passed to every instance and to CREATOR. It is declared before CREATOR so it
     * is set first.
     */
    public static final ProtoAdapter<Mesh> ADAPTER = new MeshAdapter();
    public static final Parcelable.Creator<Mesh> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 节点列表
     */
    @WireField(
        adapter = "com.edu.daliai.middle.common.cms.Node#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 1
    )
    public final List<Node> nodes;
    
    /**
     * 节点元信息列表
     */
    @WireField(
        adapter = "com.edu.daliai.middle.common.cms.NodeMeta#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 2
    )
    public final List<NodeMeta> node_metas;
    
    /**
     * 边列表
     */
    @WireField(
        adapter = "com.edu.daliai.middle.common.cms.Edge#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 3
    )
    public final List<Edge> edges;
    
    /**
     * Makes a mesh with no unknown fields. The lists are copied by the constructor below.
     */
    public Mesh(List<Node> nodes, List<NodeMeta> node_metas, List<Edge> edges) {
        this(nodes, node_metas, edges, ByteString.EMPTY);
    }
    
    public Mesh(List<Node> nodes, List<NodeMeta> node_metas, List<Edge> edges, ByteString byteString) {
        super(ADAPTER, byteString);
        // Each list is copied into an immutable list, so later changes to the caller's or the
        // builder's list do not alter the message. The field name is passed so Wire can report
        // which list was invalid.
        this.nodes = Internal.immutableCopyOf("nodes", nodes);
        this.node_metas = Internal.immutableCopyOf("node_metas", node_metas);
        this.edges = Internal.immutableCopyOf("edges", edges);
    }
    
    public MeshBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27961);
        if (result.isSupported) {
            return (MeshBuilder)result.result;
        }
        MeshBuilder meshBuilder = new MeshBuilder();
        // Internal.copyOf gives mutable copies, so the builder's lists can be appended to or
        // redacted without touching this mesh. Note the builder's name nodeMetas differs from
        // node_metas here.
        meshBuilder.nodes = Internal.copyOf(this.nodes);
        meshBuilder.nodeMetas = Internal.copyOf(this.node_metas);
        meshBuilder.edges = Internal.copyOf(this.edges);
        meshBuilder.addUnknownFields(this.unknownFields());
        return meshBuilder;
    }
    
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 27962);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof Mesh)) {
            return false;
        }
        object = (Mesh)object;
        // List equality is element by element and in order, so the same nodes in a different order
        // make two meshes unequal. Unknown bytes are compared as well.
        return this.unknownFields().equals(((Mesh)object).unknownFields()) && this.nodes.equals(((Mesh)object).nodes) && this.node_metas.equals(((Mesh)object).node_metas) && this.edges.equals(((Mesh)object).edges);
    }
    
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27963);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        int n;
        // The hash is cached in the inherited hashCode field, with 0 meaning not computed. With
        // hashes u, n, m and e for unknown fields, nodes, metas and edges, the result is
        // ((u*37+n)*37+m)*37+e.
        int n2 = n = this.hashCode;
        if (n == 0) {
            n = this.unknownFields().hashCode();
            n2 = this.nodes.hashCode();
            int n3 = this.node_metas.hashCode();
            this.hashCode = this.edges.hashCode() + ((n * 37 + n2) * 37 + n3) * 37;
            n2 = this.hashCode;
        }
        return n2;
    }
    
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27964);
        if (result.isSupported) {
            return (String)result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Empty lists are left out of the text. For example, a mesh with only nodes [a] prints
        // "Mesh{nodes=[a]}", and an empty mesh prints "Mesh{}".
        if (!this.nodes.isEmpty()) {
            stringBuilder.append(", nodes=").append(this.nodes);
        }
        if (!this.node_metas.isEmpty()) {
            stringBuilder.append(", node_metas=").append(this.node_metas);
        }
        if (!this.edges.isEmpty()) {
            stringBuilder.append(", edges=").append(this.edges);
        }
        return stringBuilder.replace(0, 2, "Mesh{").append('}').toString();
    }

    private static final class MeshAdapter
        extends ProtoAdapter<Mesh> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MeshAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Mesh.class);
        }

        @Override
        public int encodedSize(Mesh mesh) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mesh}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27969);
            if (patchProxyResult.isSupported) {
                return (Integer)patchProxyResult.result;
            }
            // asRepeated sizes each element with its own tag, so an empty list adds nothing. The
            // total must match exactly what encode writes.
            return Node.ADAPTER.asRepeated().encodedSizeWithTag(1, mesh.nodes) + NodeMeta.ADAPTER.asRepeated().encodedSizeWithTag(2, mesh.node_metas) + Edge.ADAPTER.asRepeated().encodedSizeWithTag(3, mesh.edges) + mesh.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, Mesh mesh) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, mesh}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27970).isSupported) {
                return;
            }
            // Fields are written in tag order 1, 2 and 3, each element as its own tagged record,
            // followed by the raw unknown bytes.
            Node.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, mesh.nodes);
            NodeMeta.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, mesh.node_metas);
            Edge.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, mesh.edges);
            protoWriter.writeBytes(mesh.unknownFields());
        }

        @Override
        public Mesh decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{protoReader}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27971);
            if (patchProxyResult.isSupported) {
                return (Mesh)patchProxyResult.result;
            }
            MeshBuilder meshBuilder = new MeshBuilder();
            // This token must be handed back to endMessageAndGetUnknownFields when the tags run
            // out.
            long l = protoReader.beginMessage();
            block4 : do {
                int n;
                if ((n = protoReader.nextTag()) == -1) {
                    meshBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(l));
                    return meshBuilder.buildMesh();
                }
                // Each element is appended in the order it arrives, so tags may interleave on the
                // wire and each list still keeps its own relative order.
                switch (n) {
                    default: {
                        // Unrecognized tags are held by the reader and returned with the unknown
                        // fields at the end.
                        protoReader.readUnknownField(n);
                        continue block4;
                    }
                    case 3: {
                        meshBuilder.edges.add(Edge.ADAPTER.decode(protoReader));
                        continue block4;
                    }
                    case 2: {
                        meshBuilder.nodeMetas.add(NodeMeta.ADAPTER.decode(protoReader));
                        continue block4;
                    }
                    // Case 1 falls out of the switch to the node append below.
                    case 1:
                }
                meshBuilder.nodes.add(Node.ADAPTER.decode(protoReader));
            } while (true);
        }

        @Override
        public Mesh redact(Mesh mesh) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mesh}, (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27972);
            if (patchProxyResult.isSupported) {
                return (Mesh)patchProxyResult.result;
            }
            // Redaction works on the builder's copies, so the mesh passed in is not changed.
            MeshBuilder meshBuilder = mesh.newBuilder();
            // Each element is replaced in the list by its type adapter's redacted form.
            Internal.redactElements(meshBuilder.nodes, Node.ADAPTER);
            Internal.redactElements(meshBuilder.nodeMetas, NodeMeta.ADAPTER);
            Internal.redactElements(meshBuilder.edges, Edge.ADAPTER);
            meshBuilder.clearUnknownFields();
            return meshBuilder.buildMesh();
        }
    }

    public static final class MeshBuilder
        extends Message.Builder<Mesh, MeshBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Node> nodes;
        public List<NodeMeta> nodeMetas;
        public List<Edge> edges;

        public MeshBuilder() {
            // The lists start empty and mutable, so decode can append to them directly.
            this.nodes = Internal.newMutableList();
            this.nodeMetas = Internal.newMutableList();
            this.edges = Internal.newMutableList();
        }

        public Mesh buildMesh() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object)this, (ChangeQuickRedirect)changeQuickRedirect, (boolean)false, (int)27968);
            if (patchProxyResult.isSupported) {
                return (Mesh)patchProxyResult.result;
            }
            // The builder's lists are copied by the constructor, so the builder can keep being
            // changed without affecting meshes already built.
            return new Mesh(this.nodes, this.nodeMetas, this.edges, this.buildUnknownFields());
        }

        @Override
        public Mesh build() {
            // Delegates so that generic Message.Builder callers get the same result, including the
            // proxy check.
            return this.buildMesh();
        }
    }

}
