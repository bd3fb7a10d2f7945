/*
 * Holds an immutable protobuf message, built on the Wire library, with a list of InteractionResult
 * entries under tag 1, an integer rate under tag 2 and a boolean flag under tag 3. It is made
 * Parcelable through a creator built from the same adapter. Values are put together in Builder,
 * whose build() passes its fields to the four-argument constructor. The nested Adapter reads wire
 * bytes into a Builder and writes a message back out field by field in tag order. Tags not
 * modelled here are kept as unknown-field bytes and written back unchanged. Most methods, but not
 * the constructors or builder setters, first ask the Robust PatchProxy whether a patch handles
 * them.
 */
package com.edu.daliai.middle.common.student;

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

public final class GetInteractionResult extends AndroidMessage<GetInteractionResult, GetInteractionResult.Builder> {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<GetInteractionResult> ADAPTER;
    public static final Parcelable.Creator<GetInteractionResult> CREATOR;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean all_judged;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer correct_rate;
    /**
     * The constructors never apply these constants, so a null argument stays null; only Builder
     * starts from false and 0, and it uses literals rather than these fields.
     */
    public static final Boolean DEFAULT_ALL_JUDGED = false;
    public static final Integer DEFAULT_CORRECT_RATE = 0;
    /**
     * An empty list is left out of toString, but it still takes part in equals and hashCode like
     * any other value.
     */
    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.student.InteractionResult#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<InteractionResult> interaction_results;

    public GetInteractionResult(List<InteractionResult> interaction_results, Integer correct_rate, Boolean all_judged) {
        this(interaction_results, correct_rate, all_judged, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not model, as gathered by
     * Adapter.decode, and it takes part in equals, hashCode and encoding.
     */
    public GetInteractionResult(List<InteractionResult> interaction_results, Integer correct_rate, Boolean all_judged, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Wire's immutableCopyOf stores a separate list, so later edits to the caller's or
        // builder's list do not reach this message.
        this.interaction_results = Internal.immutableCopyOf("interaction_results", interaction_results);
        this.correct_rate = correct_rate;
        this.all_judged = all_judged;
    }

    public Builder newBuilder() {
        // The numeric id names this method to the patch system; when the proxy reports
        // isSupported, its result replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28473);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        Builder builder = new Builder();
        // Internal.copyOf gives the builder its own mutable list, so adding results on the builder
        // leaves this message untouched.
        builder.interactionResults = Internal.copyOf(this.interaction_results);
        builder.correctRate = this.correct_rate;
        builder.allJudged = this.all_judged;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28474);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof GetInteractionResult)) {
            return false;
        } else {
            GetInteractionResult that = (GetInteractionResult) other;
            // Unknown fields are compared first, so two messages with equal modelled fields but
            // different unknown bytes are not equal.
            return !this.unknownFields().equals(that.unknownFields()) ? false : (!this.interaction_results.equals(that.interaction_results) ? false : (!Internal.equals(this.correct_rate, that.correct_rate) ? false : Internal.equals(this.all_judged, that.all_judged)));
        }
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28475);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash is 0 is recomputed on each call.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for a null field, in the same order that equals checks.
            hash = ((hash * 37 + this.interaction_results.hashCode()) * 37 + (this.correct_rate != null ? this.correct_rate.hashCode() : 0)) * 37 + (this.all_judged != null ? this.all_judged.hashCode() : 0);
            this.hashCode = hash;
        }

        return hash;
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28476);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (!this.interaction_results.isEmpty()) {
            builder.append(", interaction_results=");
            builder.append(this.interaction_results);
        }

        if (this.correct_rate != null) {
            builder.append(", correct_rate=");
            builder.append(this.correct_rate);
        }

        if (this.all_judged != null) {
            builder.append(", all_judged=");
            builder.append(this.all_judged);
        }

        // Each present field was appended with a leading ", ", so replacing the first two
        // characters yields the header. For example, rate 80 and flag true give
        // "GetInteractionResult{correct_rate=80, all_judged=true}", and with nothing appended the
        // result is "GetInteractionResult{}".
        StringBuilder replaced = builder.replace(0, 2, "GetInteractionResult{");
        replaced.append('}');
        return replaced.toString();
    }

    static {
        // ADAPTER must be assigned before CREATOR because newCreator receives it; reversing these
        // lines would hand the creator a null adapter.
        ADAPTER = new Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class Builder extends Message.Builder<GetInteractionResult, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Because of these starting values, a message from build() or decode has 0 and false for
         * fields that were never set or were absent from the bytes, not null.
         */
        public Boolean allJudged = false;
        public Integer correctRate = 0;
        /**
         * There is no setter for this list; callers add to it directly, as decode does.
         */
        public List<InteractionResult> interactionResults;

        public Builder() {
            this.interactionResults = Internal.newMutableList();
        }

        public GetInteractionResult build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28478);
            if (proxyResult.isSupported) {
                return (GetInteractionResult) proxyResult.result;
            }
            return new GetInteractionResult(this.interactionResults, this.correctRate, this.allJudged, super.buildUnknownFields());
        }

        public Builder setAllJudged(Boolean allJudged) {
            this.allJudged = allJudged;
            return this;
        }

        public Builder setCorrectRate(Integer correctRate) {
            this.correctRate = correctRate;
            return this;
        }
    }

    private static final class Adapter extends ProtoAdapter<GetInteractionResult> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetInteractionResult.class);
        }

        public GetInteractionResult decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28481);
            if (proxyResult.isSupported) {
                return (GetInteractionResult) proxyResult.result;
            }
            GetInteractionResult.Builder builder = new GetInteractionResult.Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields,
            // which closes this message's bounds and returns the unknown bytes gathered inside it.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message, which is the loop's only exit.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each tag-1 entry appends one element, so repeated entries keep their
                        // wire order. The scalar tags below overwrite instead, so the last value
                        // wins: tag 2 read as 40 and then 90 leaves 90.
                        builder.interactionResults.add(InteractionResult.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.correctRate = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        builder.allJudged = ProtoAdapter.BOOL.decode(reader);
                        break;
                    default:
                        // The skipped field is recorded by the reader and comes back through
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetInteractionResult redact(GetInteractionResult value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28482);
            if (proxyResult.isSupported) {
                return (GetInteractionResult) proxyResult.result;
            }
            GetInteractionResult.Builder builder = value.newBuilder();
            // Each nested result is redacted through its own adapter, and unknown fields are
            // dropped, so the copy carries only modelled, redacted data.
            Internal.redactElements(builder.interactionResults, InteractionResult.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        public int encodedSize(GetInteractionResult value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28479);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // This sum must match encode field for field, because Wire uses the size as the length
            // prefix when this message is nested; null scalar fields add nothing.
            return InteractionResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.interaction_results) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.correct_rate) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.all_judged) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetInteractionResult value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28480).isSupported) {
                return;
            }
            // Fields go out in ascending tag order and the unknown bytes go last, so a
            // decode-then-encode round trip keeps fields this class does not model.
            InteractionResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.interaction_results);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.correct_rate);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.all_judged);
            writer.writeBytes(value.unknownFields());
        }
    }
}
