/*
 * Holds one branch definition, made of a branch type, a default option index and an ordered list
 * of conditions, as an immutable protobuf message that can also be passed as an Android
 * Parcelable. Instances come from the constructors, from Builder, or from
 * ProtoAdapter_BranchContent decoding wire bytes. Encoding, decoding and the Parcelable CREATOR
 * all go through the one ADAPTER. Each non-trivial method first asks the Robust PatchProxy hook
 * and returns the patched result when it claims the call; otherwise the normal body runs.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.BranchType;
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

public final class BranchContent extends AndroidMessage<BranchContent, BranchContent.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * ADAPTER must be initialised before CREATOR, which is built from it; parcelling writes and
     * reads the encoded protobuf form.
     */
    public static final ProtoAdapter<BranchContent> ADAPTER = new ProtoAdapter_BranchContent();
    public static final Parcelable.Creator<BranchContent> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Only Builder applies these defaults; the constructors accept null for both fields, and a
     * null field is left out when encoding.
     */
    public static final BranchType DEFAULT_BRANCH_TYPE;
    public static final Integer DEFAULT_DEFAULT_OPTION_IDX;
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.BranchType#ADAPTER"
    )
    public final BranchType branch_type;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer default_option_idx;
    @WireField(
            tag = 13,
            adapter = "com.edu.daliai.middle.common.cms.Condition#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Condition> conditions;

    public BranchContent(BranchType branch_type, Integer default_option_idx, List<Condition> conditions) {
        this(branch_type, default_option_idx, conditions, ByteString.EMPTY);
    }

    public BranchContent(BranchType branch_type, Integer default_option_idx, List<Condition> conditions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.branch_type = branch_type;
        this.default_option_idx = default_option_idx;
        // Stores an immutable copy, so changing the caller's list afterwards does not alter this
        // message.
        this.conditions = Internal.immutableCopyOf("conditions", conditions);
    }

    @Override
    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27706);
        if (result.isSupported) {
            return (Builder) result.result;
        } else {
            Builder builder = new Builder();
            builder.branchType = this.branch_type;
            builder.defaultOptionIdx = this.default_option_idx;
            // Gives the builder a mutable copy of the list, so edits made through the builder
            // leave this message's immutable list untouched.
            builder.conditions = Internal.copyOf(this.conditions);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27707);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof BranchContent)) {
            return false;
        } else {
            BranchContent o = (BranchContent) other;
            // Unknown fields take part in equality, so two messages with equal known fields but
            // different unrecognised tags are not equal; the conditions are compared in list
            // order.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.branch_type, o.branch_type) ? false : (!Internal.equals(this.default_option_idx, o.default_option_idx) ? false : this.conditions.equals(o.conditions)));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27708);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The inherited hashCode field caches the value, and 0 means not yet computed, so a
            // message whose real hash is 0 recomputes it on every call.
            int result = this.hashCode;
            if (result == 0) {
                // Folds the parts in order with multiplier 37; with unknown-fields hash u, branch
                // hash b, index hash d and list hash c the result is ((u*37+b)*37+d)*37+c, where a
                // null field contributes 0.
                result = ((this.unknownFields().hashCode() * 37 + (this.branch_type != null ? this.branch_type.hashCode() : 0)) * 37 + (this.default_option_idx != null ? this.default_option_idx.hashCode() : 0)) * 37 + this.conditions.hashCode();
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27709);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.branch_type != null) {
                builder.append(", branch_type=").append(this.branch_type);
            }

            if (this.default_option_idx != null) {
                builder.append(", default_option_idx=").append(this.default_option_idx);
            }

            if (!this.conditions.isEmpty()) {
                builder.append(", conditions=").append(this.conditions);
            }

            // Each part begins with ", ", and the first two characters are overwritten by the
            // prefix; a message with only branch_type set gives "BranchContent{branch_type=...}",
            // and an all-empty one gives "BranchContent{}" because replace clamps its end index to
            // the empty length.
            return builder.replace(0, 2, "BranchContent{").append('}').toString();
        }
    }

    static {
        DEFAULT_BRANCH_TYPE = BranchType.BranchTypeUnknown;
        DEFAULT_DEFAULT_OPTION_IDX = 0;
    }

    public static final class Builder extends Message.Builder<BranchContent, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BranchType branchType;
        public Integer defaultOptionIdx;
        /**
         * There is no setter for this list; callers and the decoder add to it directly.
         */
        public List<Condition> conditions;

        /**
         * A fresh builder starts from BranchTypeUnknown and index 0 rather than null, so a message
         * built without setting them still encodes tags 11 and 12.
         */
        public Builder() {
            this.branchType = BranchContent.DEFAULT_BRANCH_TYPE;
            this.defaultOptionIdx = BranchContent.DEFAULT_DEFAULT_OPTION_IDX;
            this.conditions = Internal.newMutableList();
        }

        public Builder setBranchType(BranchType branch_type) {
            this.branchType = branch_type;
            return this;
        }

        public Builder setDefaultOptionIdx(Integer default_option_idx) {
            this.defaultOptionIdx = default_option_idx;
            return this;
        }

        public BranchContent buildBranchContent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27711);
            if (result.isSupported) {
                return (BranchContent) result.result;
            } else {
                // Passes the mutable list, which the constructor copies, so reusing the builder
                // afterwards does not affect the built message.
                return new BranchContent(this.branchType, this.defaultOptionIdx, this.conditions, super.buildUnknownFields());
            }
        }

        @Override
        public BranchContent build() {
            // Delegating keeps build() under the same patch hook as buildBranchContent.
            return this.buildBranchContent();
        }
    }

    private static final class ProtoAdapter_BranchContent extends ProtoAdapter<BranchContent> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ProtoAdapter_BranchContent() {
            super(FieldEncoding.LENGTH_DELIMITED, BranchContent.class);
        }

        @Override
        public BranchContent decode(ProtoReader reader) throws IOException {
            return decodeContent(reader);
        }

        @Override
        public void encode(ProtoWriter writer, BranchContent value) throws IOException {
            encodeContent(writer, value);
        }

        @Override
        public int encodedSize(BranchContent value) {
            return computeEncodedSize(value);
        }

        @Override
        public BranchContent redact(BranchContent value) {
            return redactContent(value);
        }

        public int computeEncodedSize(BranchContent value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27712);
            // Size is the sum of the three tagged fields plus the raw unknown-field bytes,
            // mirroring encodeContent exactly; a null scalar adds nothing, and an empty list adds
            // nothing.
            return result.isSupported ? (Integer) result.result : BranchType.ADAPTER.encodedSizeWithTag(11, value.branch_type) + ProtoAdapter.INT32.encodedSizeWithTag(12, value.default_option_idx) + Condition.ADAPTER.asRepeated().encodedSizeWithTag(13, value.conditions) + value.unknownFields().size();
        }

        public void encodeContent(ProtoWriter writer, BranchContent value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27713).isSupported) {
                // Fields are written in tag order 11, 12, 13, then the preserved unknown bytes are
                // appended unchanged, so a decode-encode round trip keeps tags this class does not
                // know.
                BranchType.ADAPTER.encodeWithTag(writer, 11, value.branch_type);
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.default_option_idx);
                Condition.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.conditions);
                writer.writeBytes(value.unknownFields());
            }
        }

        public BranchContent decodeContent(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27714);
            if (result.isSupported) {
                return (BranchContent) result.result;
            } else {
                Builder builder = new Builder();
                long token = reader.beginMessage();

                int nextTag;
                // nextTag returns -1 at the end of this message's bounds, which ends the loop.
                while ((nextTag = reader.nextTag()) != -1) {
                    switch (nextTag) {
                        case 11:
                            try {
                                // A repeated tag 11 or 12 overwrites the earlier value, so the
                                // last occurrence wins.
                                builder.setBranchType((BranchType) BranchType.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException e) {
                                // keep unrecognized enum values as unknown fields
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 12:
                            builder.setDefaultOptionIdx((Integer) ProtoAdapter.INT32.decode(reader));
                            break;
                        case 13:
                            // Each occurrence of tag 13 appends one condition, keeping wire order.
                            builder.conditions.add(Condition.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are buffered by the reader and collected by
                            // endMessageAndGetUnknownFields below.
                            reader.readUnknownField(nextTag);
                    }
                }

                // endMessageAndGetUnknownFields must be called with the token from beginMessage so
                // the reader leaves this nested message correctly.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.buildBranchContent();
            }
        }

        public BranchContent redactContent(BranchContent value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27715);
            if (result.isSupported) {
                return (BranchContent) result.result;
            } else {
                Builder builder = value.newBuilder();
                // Each condition is replaced by its own redacted form, while branch_type and
                // default_option_idx are kept as they are.
                Internal.redactElements(builder.conditions, Condition.ADAPTER);
                // Unknown fields are dropped because their content cannot be checked for
                // redaction.
                builder.clearUnknownFields();
                return builder.buildBranchContent();
            }
        }
    }
}
