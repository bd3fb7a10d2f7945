/*
 * Represents a branch as an immutable Wire protobuf message: a string id at tag 1, a repeated list
 * of int32 keys at tag 2 and a SimpleQABranchType at tag 3, plus unknown fields kept from
 * decoding. The nested adapter decodes bytes by filling a SimpleQABranchBuilder, appending the
 * value read for each tag 2, and then calling buildBranch. Encoding writes the fields back in tag
 * order. newBuilder copies a message into a builder for edits, and CREATOR lets the message cross
 * Android Parcel boundaries through the same adapter. Methods that call PatchProxy.proxy return
 * its result instead of running their body whenever it reports the call as supported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.SimpleQABranchType;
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

public final class SimpleQABranch extends AndroidMessage<SimpleQABranch, SimpleQABranch.SimpleQABranchBuilder> {
    public static final ProtoAdapter<SimpleQABranch> ADAPTER;

    public static final Parcelable.Creator<SimpleQABranch> CREATOR;

    /**
     * Set in the static block to SimpleQABranchTypeUnknown, matching the builder's starting
     * branchType.
     */
    public static final SimpleQABranchType DEFAULT_BRANCH_TYPE;

    public static final String DEFAULT_ID = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * Declared before id but numbered 3; the adapter orders its work by tag number, not by
     * declaration order.
     */
    @WireField(tag = 3, adapter
            = "com.edu.daliai.middle.common.SimpleQABranchType#ADAPTER"
    )
    public final SimpleQABranchType branch_type;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id;

    /**
     * Repeated field: order is kept, duplicates are allowed, and no keys is an empty list rather
     * than null.
     */
    @WireField(label = WireField.Label.REPEATED, tag = 2, adapter
            = "com.squareup.wire.ProtoAdapter#INT32")
    public final List<Integer> key;

    public SimpleQABranch(String id, List<Integer> key, SimpleQABranchType branch_type) {
        this(id, key, branch_type, ByteString.EMPTY);
    }

    /**
     * key goes through Internal.immutableCopyOf, while id and branch_type are stored as given.
     * equals, hashCode and toString call key's methods directly, so they rely on the list stored
     * here being non-null.
     */
    public SimpleQABranch(String id, List<Integer> key, SimpleQABranchType branch_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.key = Internal.immutableCopyOf("key", key);
        this.branch_type = branch_type;
    }

    @Override
    public SimpleQABranchBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28077);
        if (proxyResult.isSupported) {
            return (SimpleQABranchBuilder) proxyResult.result;
        }
        SimpleQABranchBuilder builder = new SimpleQABranchBuilder();
        builder.id = id;
        // The builder receives the result of Internal.copyOf rather than the message's own list,
        // because callers append to builder.key.
        builder.key = Internal.copyOf(key);
        builder.branchType = branch_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28078);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SimpleQABranch)) {
            return false;
        }
        SimpleQABranch o = (SimpleQABranch) other;
        // key.equals compares the two lists element by element in order, so the same keys in a
        // different order make the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && key.equals(o.key)
                && Internal.equals(branch_type, o.branch_type);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28079);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // With unknown-field hash u, id hash i, list hash k and type hash b (0 for a null id or
        // type), the cached result is ((37u + i) * 37 + k) * 37 + b. A value of 0 marks an empty
        // cache.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode() * 37;
            int hashCode = id != null ? this.id.hashCode() : 0;
            int hashCode2 = (((hash + hashCode) * 37) + key.hashCode()) * 37;
            int hashCode3 = branch_type != null ? this.branch_type.hashCode() : 0;
            result = hashCode2
                    + hashCode3;
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28080);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (id != null) {
            builder.append(", id=");
            builder.append(id);
        }
        // An empty key list is left out, so a message with id "a" and no keys prints
        // SimpleQABranch{id=a}.
        if (!key.isEmpty()) {
            builder.append(", key=");
            builder.append(key);
        }
        if (branch_type != null) {
            builder.append(", branch_type=");
            builder.append(branch_type);
        }
        return builder.replace(0, 2, "SimpleQABranch{").append('}').toString();
    }

    private static final class SimpleQABranchAdapter extends ProtoAdapter<SimpleQABranch> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SimpleQABranchAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SimpleQABranch.class);
        }

        public int encodedSize(SimpleQABranch value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28083);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Keys are sized through INT32.asRepeated so that the count matches what encode writes
            // for tag 2.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.key)
                    + SimpleQABranchType.ADAPTER.encodedSizeWithTag(3, value.branch_type)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SimpleQABranch value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28084).isSupported) {
                return;
            }
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.key);
            SimpleQABranchType.ADAPTER.encodeWithTag(writer, 3, value.branch_type);
            writer.writeBytes(value.unknownFields());
        }

        public SimpleQABranch decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28085);
            if (proxyResult.isSupported) {
                return (SimpleQABranch) proxyResult.result;
            }
            SimpleQABranchBuilder builder = new SimpleQABranchBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            // Each tag-2 value is appended rather than replacing the last, so keys
                            // come back in the order they were read.
                            builder.key.add(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            try {
                                builder.setBranchType(SimpleQABranchType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // An unrecognised SimpleQABranchType number is kept as a varint
                                // unknown field instead of being dropped, so re-encoding preserves
                                // it.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        default:
                            reader.readUnknownField(tag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    // Missing fields leave the builder defaults: an empty id, an empty key list
                    // and SimpleQABranchTypeUnknown.
                    return builder.buildBranch();
                }
            }
        }

        @Override
        public SimpleQABranch redact(SimpleQABranch value) {
            return redactCopy(value);
        }

        public SimpleQABranch redactCopy(SimpleQABranch value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28086);
            if (proxyResult.isSupported) {
                return (SimpleQABranch) proxyResult.result;
            }
            // Copies all known fields through newBuilder, then clears only the unknown fields,
            // because no field here is marked for redaction.
            SimpleQABranchBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildBranch();
        }
    }

    static {
        // ADAPTER must exist before CREATOR is built from it and before any constructor passes it
        // to the superclass.
        ADAPTER = new SimpleQABranchAdapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_BRANCH_TYPE = SimpleQABranchType.SimpleQABranchTypeUnknown;
    }

    /**
     * key is public and mutable, and has no setter; decode and callers add to it directly.
     */
    public static final class SimpleQABranchBuilder extends Message.Builder<SimpleQABranch, SimpleQABranchBuilder> {
        public SimpleQABranchType branchType = SimpleQABranchType.SimpleQABranchTypeUnknown;
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Integer> key = Internal.newMutableList();
        public String id = "";

        @Override
        public SimpleQABranch build() {
            return buildBranch();
        }

        public SimpleQABranchBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public SimpleQABranchBuilder setBranchType(SimpleQABranchType branch_type) {
            this.branchType = branch_type;
            return this;
        }

        public SimpleQABranch buildBranch() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28082);
            if (proxyResult.isSupported) {
                return (SimpleQABranch) proxyResult.result;
            }
            // Passes the current id, key list, type and gathered unknown fields to the
            // four-argument constructor.
            return new SimpleQABranch(this.id, this.key, this.branchType, super.buildUnknownFields());
        }
    }
}
