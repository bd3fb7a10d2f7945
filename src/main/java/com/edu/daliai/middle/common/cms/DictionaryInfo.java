/*
 * Groups six lists of DictionaryItem (grade, zone, subject, aiware_kind, aiware_status and
 * aiware_difficulty) into one immutable protobuf message handled by the Wire library. Each list is
 * a repeated field with its own tag from 1 to 6. DictionaryInfoAdapter writes every element under
 * its field's tag and, when reading, appends each decoded item to the matching list of a
 * DictionaryInfoBuilder, building the message when it ends. The constructor stores immutable
 * copies of the lists and newBuilder hands out copies, so edits made on a builder do not reach an
 * already built message. Apart from the constructors and build(), each method first asks
 * PatchProxy whether it handles the call and returns that result if so.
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

public final class DictionaryInfo extends AndroidMessage<DictionaryInfo, DictionaryInfo.DictionaryInfoBuilder> {
    /**
     * A shared, stateless codec; the constructor passes it to the base class, and CREATOR uses it
     * to turn parcels back into messages.
     */
    public static final ProtoAdapter<DictionaryInfo> ADAPTER = new DictionaryInfoAdapter();

    /**
     * Parcel support is built on ADAPTER, so a parcelled DictionaryInfo carries its encoded lists
     * and its unknown bytes.
     */
    public static final Parcelable.Creator<DictionaryInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Passed to every PatchProxy.proxy call in this class and shared by all instances, since it is
     * static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    
    /*
     * 示例：年级字典表
     */
    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> grade;

    
    /**
     * Like grade, this field and the four below it are repeated DictionaryItem messages, each
     * under its own tag from 2 to 6; elements keep the order in which they arrived on the wire.
     */
    @WireField(
            tag = 2,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> zone;

    
    @WireField(
            tag = 3,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> subject;

    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> aiware_kind;

    @WireField(
            tag = 5,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> aiware_status;

    @WireField(
            tag = 6,
            adapter = "com.edu.daliai.middle.common.cms.DictionaryItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DictionaryItem> aiware_difficulty;

    /**
     * For a message with no unknown fields; it delegates with ByteString.EMPTY.
     */
    public DictionaryInfo(List<DictionaryItem> grade, List<DictionaryItem> zone, List<DictionaryItem> subject, List<DictionaryItem> aiware_kind, List<DictionaryItem> aiware_status, List<DictionaryItem> aiware_difficulty) {
        this(grade, zone, subject, aiware_kind, aiware_status, aiware_difficulty, ByteString.EMPTY);
    }

    public DictionaryInfo(List<DictionaryItem> grade, List<DictionaryItem> zone, List<DictionaryItem> subject, List<DictionaryItem> aiware_kind, List<DictionaryItem> aiware_status, List<DictionaryItem> aiware_difficulty, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Each list is copied into an immutable list labelled with its field name, so a caller who
        // keeps changing the list it passed in does not affect this message.
        this.grade = Internal.immutableCopyOf("grade", grade);
        this.zone = Internal.immutableCopyOf("zone", zone);
        this.subject = Internal.immutableCopyOf("subject", subject);
        this.aiware_kind = Internal.immutableCopyOf("aiware_kind", aiware_kind);
        this.aiware_status = Internal.immutableCopyOf("aiware_status", aiware_status);
        this.aiware_difficulty = Internal.immutableCopyOf("aiware_difficulty", aiware_difficulty);
    }

    /**
     * Fills a new builder with copies of all six lists and the unknown bytes; editing the
     * builder's lists then affects only what it builds next.
     */
    public DictionaryInfo.DictionaryInfoBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27855);
        if (proxy.isSupported) {
            return (DictionaryInfo.DictionaryInfoBuilder) proxy.result;
        }
        DictionaryInfo.DictionaryInfoBuilder builder = new DictionaryInfo.DictionaryInfoBuilder();
        builder.gradeItems = Internal.copyOf(this.grade);
        builder.zoneItems = Internal.copyOf(this.zone);
        builder.subjectItems = Internal.copyOf(this.subject);
        builder.aiwareKindItems = Internal.copyOf(this.aiware_kind);
        builder.aiwareStatusItems = Internal.copyOf(this.aiware_status);
        builder.aiwareDifficultyItems = Internal.copyOf(this.aiware_difficulty);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equal only when the unknown bytes and all six lists match element by element and in order,
     * since List.equals is order-sensitive: [a, b] and [b, a] differ.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27856);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        } else if (!(other instanceof DictionaryInfo)) {
            return false;
        } else {
            DictionaryInfo o = (DictionaryInfo) other;
            return this.unknownFields().equals(o.unknownFields()) && this.grade.equals(o.grade) && this.zone.equals(o.zone) && this.subject.equals(o.subject) && this.aiware_kind.equals(o.aiware_kind) && this.aiware_status.equals(o.aiware_status) && this.aiware_difficulty.equals(o.aiware_difficulty);
        }
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27857);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Folding as h = h*37 + next, starting from the unknown bytes' hash u, gives u*37^6 +
            // grade*37^5 + zone*37^4 + subject*37^3 + kind*37^2 + status*37 + difficulty in
            // wrapping int arithmetic; an empty list contributes 1 under the List hash contract.
            result = (result * 37 + this.grade.hashCode()) * 37 + this.zone.hashCode();
            result = (result * 37 + this.subject.hashCode()) * 37 + this.aiware_kind.hashCode();
            result = (result * 37 + this.aiware_status.hashCode()) * 37 + this.aiware_difficulty.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Prints only non-empty lists, each after ", ". For example, a message whose only item is in
     * subject prints as "DictionaryInfo{subject=[...]}".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27858);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (!this.grade.isEmpty()) {
            builder.append(", grade=");
            builder.append(this.grade);
        }

        if (!this.zone.isEmpty()) {
            builder.append(", zone=");
            builder.append(this.zone);
        }

        if (!this.subject.isEmpty()) {
            builder.append(", subject=");
            builder.append(this.subject);
        }

        if (!this.aiware_kind.isEmpty()) {
            builder.append(", aiware_kind=");
            builder.append(this.aiware_kind);
        }

        if (!this.aiware_status.isEmpty()) {
            builder.append(", aiware_status=");
            builder.append(this.aiware_status);
        }

        if (!this.aiware_difficulty.isEmpty()) {
            builder.append(", aiware_difficulty=");
            builder.append(this.aiware_difficulty);
        }

        // Replacing the first two characters swaps the leading ", " for "DictionaryInfo{"; when
        // every list is empty the buffer is empty and the result is "DictionaryInfo{}".
        return builder.replace(0, 2, "DictionaryInfo{").append('}').toString();
    }

    /**
     * A stateless codec; LENGTH_DELIMITED means a nested DictionaryInfo is written as a length
     * prefix followed by its bytes.
     */
    private static final class DictionaryInfoAdapter extends ProtoAdapter<DictionaryInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        DictionaryInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DictionaryInfo.class);
        }

        /**
         * Adds up what encode writes: for each list, every element's tag, length and bytes under
         * that list's tag, plus the raw unknown bytes. The two methods must change together, or
         * the length prefix of a nested message will be wrong.
         */
        public int encodedSize(DictionaryInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27866);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.grade) + DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.zone) + DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.subject) + DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(4, value.aiware_kind) + DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(5, value.aiware_status) + DictionaryItem.ADAPTER.asRepeated().encodedSizeWithTag(6, value.aiware_difficulty) + value.unknownFields().size();
        }

        /**
         * Writes the lists in tag order 1 to 6 with elements in list order, then copies the
         * retained unknown bytes unchanged, so fields this class does not define survive a round
         * trip.
         */
        public void encode(ProtoWriter writer, DictionaryInfo value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27867).isSupported) {
                return;
            }
            // An empty list writes nothing for its tag, so on reading it comes back as an empty
            // list rather than as a missing field.
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,1, value.grade);
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,2, value.zone);
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,3, value.subject);
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,4, value.aiware_kind);
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,5, value.aiware_status);
            DictionaryItem.ADAPTER.asRepeated().encodeWithTag(writer,6, value.aiware_difficulty);
            writer.writeBytes(value.unknownFields());
        }

        public DictionaryInfo decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27868);
            if (proxy.isSupported) {
                return (DictionaryInfo) proxy.result;
            }
            // The builder's lists start empty and mutable, so a tag that never appears decodes to
            // an empty list, and each occurrence can be appended directly.
            DictionaryInfo.DictionaryInfoBuilder builder = new DictionaryInfo.DictionaryInfoBuilder();
            // The token bounds this message and must be passed back to
            // endMessageAndGetUnknownFields at the end.
            long token = reader.beginMessage();

            while (true) {
                // A tag of -1 marks the end of this message; the unknown fields the reader
                // gathered are attached before building.
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.buildDictionaryInfo();
                }

                // Each record carries one item, and tags may interleave; repeated occurrences
                // append in arrival order. For example, tags 1, 2, 1 give grade two items and zone
                // one.
                switch (tag) {
                    case 1:
                        builder.gradeItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.zoneItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.subjectItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.aiwareKindItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.aiwareStatusItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.aiwareDifficultyItems.add(DictionaryItem.ADAPTER.decode(reader));
                        break;
                    default:
                        // The reader keeps unrecognised tags and returns them as unknown bytes
                        // when the message ends.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Works on the builder's copies, so the message passed in is unchanged. Each item in the
         * six lists is replaced by DictionaryItem.ADAPTER's redacted form, and then the unknown
         * fields are dropped.
         */
        public DictionaryInfo redact(DictionaryInfo value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27869);
            if (proxy.isSupported) {
                return (DictionaryInfo) proxy.result;
            }
            DictionaryInfo.DictionaryInfoBuilder builder = value.newBuilder();
            Internal.redactElements(builder.gradeItems, DictionaryItem.ADAPTER);
            Internal.redactElements(builder.zoneItems, DictionaryItem.ADAPTER);
            Internal.redactElements(builder.subjectItems, DictionaryItem.ADAPTER);
            Internal.redactElements(builder.aiwareKindItems, DictionaryItem.ADAPTER);
            Internal.redactElements(builder.aiwareStatusItems, DictionaryItem.ADAPTER);
            Internal.redactElements(builder.aiwareDifficultyItems, DictionaryItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildDictionaryInfo();
        }
    }

    /**
     * The mutable counterpart of DictionaryInfo: its public lists can be edited or replaced
     * directly, and building copies them, so the builder can keep being changed after a build.
     */
    public static final class DictionaryInfoBuilder extends Message.Builder<DictionaryInfo, DictionaryInfo.DictionaryInfoBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each list starts as an empty mutable list, which decode relies on when it appends items
         * without any setup.
         */
        public List<DictionaryItem> gradeItems = Internal.newMutableList();
        public List<DictionaryItem> zoneItems = Internal.newMutableList();
        public List<DictionaryItem> subjectItems = Internal.newMutableList();
        public List<DictionaryItem> aiwareKindItems = Internal.newMutableList();
        public List<DictionaryItem> aiwareStatusItems = Internal.newMutableList();
        public List<DictionaryItem> aiwareDifficultyItems = Internal.newMutableList();

        public DictionaryInfoBuilder() {
        }

        public DictionaryInfo build() {
            return this.buildDictionaryInfo();
        }

        /**
         * Hands the current lists and the collected unknown bytes to the full constructor, which
         * makes its own immutable copies.
         */
        public DictionaryInfo buildDictionaryInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27865);
            if (result.isSupported) {
                return (DictionaryInfo) result.result;
            }
            return new DictionaryInfo(gradeItems, zoneItems, subjectItems, aiwareKindItems, aiwareStatusItems, aiwareDifficultyItems, super.buildUnknownFields());
        }
    }
}
