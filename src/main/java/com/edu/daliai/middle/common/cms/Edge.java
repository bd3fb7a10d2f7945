/*
 * Immutable protobuf message that describes one link: a string id, an int32 idx, source and target
 * ids, a name and an EdgeType, under tags 1 to 6 on the Wire runtime for Android. The nested
 * builder collects values, and the nested adapter encodes, decodes, sizes and redacts messages;
 * CREATOR uses the same adapter for parceling. Tags the decoder does not recognise, and EdgeType
 * numbers it cannot map, are stored as unknown fields so that re-encoding keeps them. Most methods
 * first ask PatchProxy.proxy for a supported replacement result and run their own body only when
 * none is supported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.EdgeType;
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

public final class Edge extends AndroidMessage<Edge, Edge.EdgeBuilder> {
    /**
     * Used by the PatchProxy.proxy calls in the outer class's methods; the builder and the adapter
     * each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<Edge> ADAPTER = new EdgeAdapter();
    /**
     * Parcel contents are this message's protobuf bytes as produced by ADAPTER.
     */
    public static final Parcelable.Creator<Edge> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final String DEFAULT_ID = "";
    public static final Integer DEFAULT_IDX = 0;
    public static final String DEFAULT_SOURCE_ID = "";
    public static final String DEFAULT_TARGET_ID = "";
    public static final String DEFAULT_NAME = "";
    /**
     * The builder's constructor sets the same constant, so a decoded edge that has no tag 6
     * reports EdgeTypeUnknown rather than null.
     */
    public static final EdgeType DEFAULT_EDGE_TYPE = EdgeType.EdgeTypeUnknown;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer idx;
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source_id;
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String target_id;
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;
    /**
     * This field is encoded and decoded through EdgeType.ADAPTER, so it travels on the wire as its
     * enum number.
     */
    @WireField(
        tag = 6,
        adapter = "com.edu.daliai.middle.common.EdgeType#ADAPTER"
    )
    public final EdgeType edge_type;

    /**
     * Creates an edge with no unknown fields; any argument may be null, and a null argument is
     * left out of the encoding.
     */
    public Edge(String id, Integer idx, String source_id, String target_id, String name, EdgeType edge_type) {
        this(id, idx, source_id, target_id, name, edge_type, ByteString.EMPTY);
    }

    /**
     * The values are stored as given, with no check that source_id or target_id match any other
     * edge's id.
     */
    public Edge(String id, Integer idx, String source_id, String target_id, String name, EdgeType edge_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.idx = idx;
        this.source_id = source_id;
        this.target_id = target_id;
        this.name = name;
        this.edge_type = edge_type;
    }

    @Override
    public EdgeBuilder newBuilder() {
        // A supported proxy result replaces the whole copy below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27879);
        if (proxyResult.isSupported) {
            return (EdgeBuilder)proxyResult.result;
        } else {
            EdgeBuilder builder = new EdgeBuilder();
            builder.id = this.id;
            builder.idx = this.idx;
            builder.source_id = this.source_id;
            builder.target_id = this.target_id;
            builder.name = this.name;
            builder.edge_type = this.edge_type;
            // Copying the unknown fields keeps any unmapped edge_type numbers and foreign tags
            // through a builder round trip.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27880);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Edge)) {
            return false;
        } else {
            Edge o = (Edge)other;
            // The checks stop at the first mismatch: unknown fields first, then id, idx,
            // source_id, target_id, name and edge_type, each through the null-safe
            // Internal.equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.id, o.id) ? false : (!Internal.equals(this.idx, o.idx) ? false : (!Internal.equals(this.source_id, o.source_id) ? false : (!Internal.equals(this.target_id, o.target_id) ? false : (!Internal.equals(this.name, o.name) ? false : Internal.equals(this.edge_type, o.edge_type))))));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27881);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // A cached value of 0 means not yet computed; the result is stored back into the
            // inherited hashCode field for later calls.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
                result = result * 37 + (this.idx != null ? this.idx.hashCode() : 0);
                result = result * 37 + (this.source_id != null ? this.source_id.hashCode() : 0);
                result = result * 37 + (this.target_id != null ? this.target_id.hashCode() : 0);
                result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
                // Each step multiplies by 37 and adds the field's hash, or 0 for null; with hash h
                // and only idx set to 3, the result works out to h*37^6 + 3*37^4.
                result = result * 37 + (this.edge_type != null ? this.edge_type.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27882);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.id != null) {
                builder.append(", id=");
                builder.append(this.id);
            }

            if (this.idx != null) {
                builder.append(", idx=");
                builder.append(this.idx);
            }

            if (this.source_id != null) {
                builder.append(", source_id=");
                builder.append(this.source_id);
            }

            if (this.target_id != null) {
                builder.append(", target_id=");
                builder.append(this.target_id);
            }

            if (this.name != null) {
                builder.append(", name=");
                builder.append(this.name);
            }

            if (this.edge_type != null) {
                builder.append(", edge_type=");
                builder.append(this.edge_type);
            }

            // Each present field adds ", name=value", and the leading ", " is replaced by "Edge{";
            // an edge with only idx 3 prints "Edge{idx=3}", and one with every field null prints
            // "Edge{}".
            return builder.replace(0, 2, "Edge{").append('}').toString();
        }
    }

    public static final class EdgeBuilder extends Message.Builder<Edge, EdgeBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The string and integer fields start at their DEFAULT_ values rather than null, so
         * anything built from a fresh builder encodes these fields explicitly.
         */
        public String id = "";
        public Integer idx = 0;
        public String source_id = "";
        public String target_id = "";
        public String name = "";
        public EdgeType edge_type;

        /**
         * The constructor sets edge_type to EdgeTypeUnknown to match DEFAULT_EDGE_TYPE.
         */
        public EdgeBuilder() {
            this.edge_type = EdgeType.EdgeTypeUnknown;
        }

        public Edge.EdgeBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public Edge.EdgeBuilder setIdx(Integer idx) {
            this.idx = idx;
            return this;
        }

        public Edge.EdgeBuilder setSourceId(String source_id) {
            this.source_id = source_id;
            return this;
        }

        public Edge.EdgeBuilder setTargetId(String target_id) {
            this.target_id = target_id;
            return this;
        }

        public Edge.EdgeBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public Edge.EdgeBuilder setEdgeType(EdgeType edge_type) {
            this.edge_type = edge_type;
            return this;
        }

        public Edge buildItem() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27883);
            // The unknown fields added to this builder, including any kept edge_type numbers, are
            // attached to the new edge.
            return proxyResult.isSupported ? (Edge)proxyResult.result : new Edge(this.id, this.idx, this.source_id, this.target_id, this.name, this.edge_type, super.buildUnknownFields());
        }

        @Override
        public Edge build() {
            return this.buildItem();
        }
    }

    private static final class EdgeAdapter extends ProtoAdapter<Edge> {
        public static ChangeQuickRedirect changeQuickRedirect;

        EdgeAdapter() {
            // As a LENGTH_DELIMITED type, an embedded edge is written with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, Edge.class);
        }

        @Override
        public int encodedSize(Edge value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27884);
            // The total is each tagged field's size (0 when null) plus the raw unknown bytes. For
            // example, id "e1" costs 1+1+2 = 4 bytes and idx 3 costs 1+1 = 2 bytes.
            return proxyResult.isSupported ? (Integer)proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.idx) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.source_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.target_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) + EdgeType.ADAPTER.encodedSizeWithTag(6, value.edge_type) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Edge value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27885).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.idx);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.target_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
                // EdgeType.ADAPTER writes the enum's number as a tagged field.
                EdgeType.ADAPTER.encodeWithTag(writer, 6, value.edge_type);
                // Unknown bytes go last, so an unmapped edge_type number that was kept as unknown
                // is written again as tag 6 after the known fields.
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public Edge decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27886);
            if (proxyResult.isSupported) {
                return (Edge)proxyResult.result;
            } else {
                EdgeBuilder builder = new EdgeBuilder();
                // The token returned here has to be handed to endMessageAndGetUnknownFields so
                // that the reader closes this message's bounds.
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // The loop runs until nextTag returns -1 at the end of the message; when a tag
                    // appears more than once, the later value replaces the earlier one.
                    while((tag = reader.nextTag()) != -1) {
                        switch(tag) {
                            case 1:
                                builder.setId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                builder.setIdx(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 3:
                                builder.setSourceId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setTargetId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 5:
                                builder.setName(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 6:
                                // When the number has no EdgeType constant, the setter is never
                                // reached, so edge_type keeps its earlier value: EdgeTypeUnknown,
                                // or an earlier tag 6 if one was read. The raw number taken from
                                // the exception goes into the unknown fields.
                                try {
                                    builder.setEdgeType(EdgeType.ADAPTER.decode(reader));
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    // Unknown enum values are kept as unknown varint fields
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            default:
                                // Unrecognised tags are buffered by the reader rather than
                                // dropped, and they come back from endMessageAndGetUnknownFields.
                                reader.readUnknownField(tag);
                        }
                    }

                    // These are the bytes that readUnknownField buffered; they are added after any
                    // enum values already stored through addUnknownField.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildItem();
                }
            }
        }

        @Override
        public Edge redact(Edge value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27887);
            if (proxyResult.isSupported) {
                return (Edge)proxyResult.result;
            } else {
                // The redacted copy keeps all six fields and clears only the unknown fields, which
                // also drops any unmapped edge_type numbers.
                EdgeBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildItem();
            }
        }
    }
}
