/*
 * Holds one study note as an immutable Wire protobuf message that can also be sent in an Android
 * Parcel. StudyNoteAdapter reads bytes into a StudyNoteBuilder in decode and writes them out in
 * encode, sizing them first with encodedSize. buildStudyNote turns the builder into a message, and
 * newBuilder copies a message back into a builder for edits. Tags the code does not know, and enum
 * numbers missing from the local enums, are kept as unknown fields so they survive re-encoding.
 * Most methods first ask the PatchProxy hook and return its result when it reports isSupported.
 */
package com.edu.daliai.middle.common;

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

public final class StudyNote extends AndroidMessage<StudyNote, StudyNote.StudyNoteBuilder> {
    /**
     * Built from the same adapter instance as ADAPTER, so a parcel carries this message's protobuf
     * encoding.
     */
    public static final Parcelable.Creator<StudyNote> CREATOR;
    public static final ProtoAdapter<StudyNote> ADAPTER;
    /**
     * These defaults match the values StudyNoteBuilder starts with; they are assigned in the
     * static block, not inline.
     */
    public static final Boolean DEFAULT_CAN_PLAY;
    public static final CollectionSubType DEFAULT_COLLECTION_SUB_TYPE;
    public static final CollectionType DEFAULT_COLLECTION_TYPE;
    public static final Integer DEFAULT_GLOBAL_OFFSET_TIME;
    public static final String DEFAULT_ID = "";
    public static final Integer DEFAULT_LOCAL_OFFSET_TIME;
    public static final String DEFAULT_NODE_ID = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;
    /**
     * Tag 5 holds a nested message and is the only field without a builder default, so it stays
     * null when the input lacks it.
     */
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionContent#ADAPTER", tag = 5)
    public final CollectionContent collection_content;
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionSubType#ADAPTER", tag = 4)
    public final CollectionSubType collection_sub_type;
    @WireField(adapter = "com.edu.daliai.middle.common.CollectionType#ADAPTER", tag = 3)
    public final CollectionType collection_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 6)
    public final Boolean can_play;
    /**
     * Tags jump from 6 to 11, so tags 7 to 10 read from input fall to the default branch in decode
     * and are kept as unknown fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer global_offset_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 11)
    public final Integer local_offset_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String node_id;

    /**
     * Encodes with LENGTH_DELIMITED, so when a StudyNote is nested, Wire writes the length from
     * encodedSize before calling encode; the two methods must cover the same tags with the same
     * adapters or the prefix will not match the bytes.
     */
    private static final class StudyNoteAdapter extends ProtoAdapter<StudyNote> {
        public static ChangeQuickRedirect changeQuickRedirect;

        StudyNoteAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StudyNote.class);
        }

        @Override
        public int encodedSize(StudyNote studyNote) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{studyNote}, this, changeQuickRedirect, false, 27199);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ProtoAdapter.STRING.encodedSizeWithTag(1, studyNote.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, studyNote.node_id) + CollectionType.ADAPTER.encodedSizeWithTag(3, studyNote.collection_type) + CollectionSubType.ADAPTER.encodedSizeWithTag(4, studyNote.collection_sub_type) + CollectionContent.ADAPTER.encodedSizeWithTag(5, studyNote.collection_content) + ProtoAdapter.BOOL.encodedSizeWithTag(6, studyNote.can_play) + ProtoAdapter.INT32.encodedSizeWithTag(11, studyNote.local_offset_time) + ProtoAdapter.INT32.encodedSizeWithTag(12, studyNote.global_offset_time) + studyNote.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, StudyNote studyNote) throws IOException {
            if (!PatchProxy.proxy(new Object[]{protoWriter, studyNote}, this, changeQuickRedirect, false, 27200).isSupported) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, studyNote.id);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, studyNote.node_id);
                CollectionType.ADAPTER.encodeWithTag(protoWriter, 3, studyNote.collection_type);
                CollectionSubType.ADAPTER.encodeWithTag(protoWriter, 4, studyNote.collection_sub_type);
                CollectionContent.ADAPTER.encodeWithTag(protoWriter, 5, studyNote.collection_content);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, studyNote.can_play);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 11, studyNote.local_offset_time);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 12, studyNote.global_offset_time);
                protoWriter.writeBytes(studyNote.unknownFields());
            }
        }

        @Override
        public StudyNote decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27201);
            if (proxy.isSupported) {
                return (StudyNote) proxy.result;
            }
            StudyNoteBuilder studyNoteBuilder = new StudyNoteBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // Returns -1 once the reader reaches the end of the bounds opened by beginMessage,
                // which ends the loop.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    studyNoteBuilder.setId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    studyNoteBuilder.setNodeId(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 11) {
                    if (nextTag != 12) {
                        switch (nextTag) {
                            case 3:
                                // An enum number the local CollectionType lacks is not dropped:
                                // the exception's value is stored as a VARINT unknown field under
                                // tag 3, so encode writes it back.
                                try {
                                    studyNoteBuilder.setCollectionType(CollectionType.ADAPTER.decode(protoReader));
                                    break;
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    studyNoteBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                                    break;
                                }
                            case 4:
                                try {
                                    studyNoteBuilder.setCollectionSubType(CollectionSubType.ADAPTER.decode(protoReader));
                                    break;
                                } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                    studyNoteBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e2.value));
                                    break;
                                }
                            case 5:
                                studyNoteBuilder.setCollectionContent(CollectionContent.ADAPTER.decode(protoReader));
                                break;
                            case 6:
                                studyNoteBuilder.setCanPlay(ProtoAdapter.BOOL.decode(protoReader));
                                break;
                            // Any other tag, say 7, is read past here but recorded by the reader,
                            // to be returned later by endMessageAndGetUnknownFields.
                            default:
                                protoReader.readUnknownField(nextTag);
                                break;
                        }
                    } else {
                        studyNoteBuilder.setGlobalOffsetTime(ProtoAdapter.INT32.decode(protoReader));
                    }
                } else {
                    studyNoteBuilder.setLocalOffsetTime(ProtoAdapter.INT32.decode(protoReader));
                }
            }
            // Must come after the loop: it closes the bounds opened by beginMessage and hands back
            // the unknown bytes gathered by readUnknownField.
            studyNoteBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return studyNoteBuilder.buildStudyNote();
        }

        @Override
        public StudyNote redact(StudyNote studyNote) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{studyNote}, this, changeQuickRedirect, false, 27202);
            if (proxy.isSupported) {
                return (StudyNote) proxy.result;
            }
            StudyNoteBuilder newBuilder = studyNote.newBuilder();
            if (newBuilder.collectionContent != null) {
                newBuilder.collectionContent = CollectionContent.ADAPTER.redact(newBuilder.collectionContent);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.buildStudyNote();
        }
    }

    /**
     * Mutable staging area for a StudyNote; its fields are public, so code such as redact can set
     * them directly without the setters.
     */
    public static final class StudyNoteBuilder extends Message.Builder<StudyNote, StudyNoteBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CollectionContent collectionContent;
        public CollectionSubType collectionSubType;
        public CollectionType collectionType;
        public Boolean canPlay;
        public Integer globalOffsetTime;
        public String id;
        public Integer localOffsetTime;
        public String nodeId;

        @Override
        public StudyNote build() {
            return buildStudyNote();
        }

        /**
         * Seeds the same values as the DEFAULT_ constants, so decode yields non-null fields for
         * absent tags, except collectionContent, which starts null.
         */
        public StudyNoteBuilder() {
            this.id = "";
            this.nodeId = "";
            this.collectionType = CollectionType.CollectionTypeUnknown;
            this.collectionSubType = CollectionSubType.CollectionSubTypeUnknown;
            this.canPlay = false;
            // One boxed zero serves both offsets; Integer is immutable, so a later set on one
            // offset does not affect the other.
            Integer num = 0;
            this.localOffsetTime = num;
            this.globalOffsetTime = num;
        }

        /**
         * Setters accept null without checks; a null set here reaches the message, and encode and
         * toString then skip it.
         */
        public StudyNoteBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public StudyNoteBuilder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public StudyNoteBuilder setCollectionType(CollectionType collectionType2) {
            this.collectionType = collectionType2;
            return this;
        }

        public StudyNoteBuilder setCollectionSubType(CollectionSubType collectionSubType2) {
            this.collectionSubType = collectionSubType2;
            return this;
        }

        public StudyNoteBuilder setCollectionContent(CollectionContent collectionContent2) {
            this.collectionContent = collectionContent2;
            return this;
        }

        public StudyNoteBuilder setCanPlay(Boolean canPlay) {
            this.canPlay = canPlay;
            return this;
        }

        public StudyNoteBuilder setLocalOffsetTime(Integer localOffsetTime) {
            this.localOffsetTime = localOffsetTime;
            return this;
        }

        public StudyNoteBuilder setGlobalOffsetTime(Integer globalOffsetTime) {
            this.globalOffsetTime = globalOffsetTime;
            return this;
        }

        /**
         * Passes the builder fields in constructor order, along with unknown fields from
         * addUnknownField and addUnknownFields; build delegates here, so a hook result replaces
         * both paths.
         */
        public StudyNote buildStudyNote() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27198);
            return proxy.isSupported ? (StudyNote) proxy.result : new StudyNote(this.id, this.nodeId, this.collectionType, this.collectionSubType, this.collectionContent, this.canPlay, this.localOffsetTime, this.globalOffsetTime, super.buildUnknownFields());
        }
    }

    static {
        // ADAPTER has to be set before any StudyNote is constructed, because the constructor
        // passes it to the superclass; CREATOR reuses the same instance.
        StudyNoteAdapter studyNoteAdapter = new StudyNoteAdapter();
        ADAPTER = studyNoteAdapter;
        CREATOR = AndroidMessage.newCreator(studyNoteAdapter);
        DEFAULT_COLLECTION_TYPE = CollectionType.CollectionTypeUnknown;
        DEFAULT_COLLECTION_SUB_TYPE = CollectionSubType.CollectionSubTypeUnknown;
        DEFAULT_CAN_PLAY = false;
        Integer num = 0;
        DEFAULT_LOCAL_OFFSET_TIME = num;
        DEFAULT_GLOBAL_OFFSET_TIME = num;
    }

    /**
     * Delegates with ByteString.EMPTY, giving a note with no unknown fields.
     */
    public StudyNote(String id, String node_id, CollectionType collectionType, CollectionSubType collectionSubType, CollectionContent collectionContent, Boolean can_play, Integer local_offset_time, Integer global_offset_time) {
        this(id, node_id, collectionType, collectionSubType, collectionContent, can_play, local_offset_time, global_offset_time, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, without null checks or defaults; only the builder and decode
     * fill in defaults.
     */
    public StudyNote(String id, String node_id, CollectionType collectionType, CollectionSubType collectionSubType, CollectionContent collectionContent, Boolean can_play, Integer local_offset_time, Integer global_offset_time, ByteString byteString) {
        super(ADAPTER, byteString);
        this.id = id;
        this.node_id = node_id;
        this.collection_type = collectionType;
        this.collection_sub_type = collectionSubType;
        this.collection_content = collectionContent;
        this.can_play = can_play;
        this.local_offset_time = local_offset_time;
        this.global_offset_time = global_offset_time;
    }

    @Override // com.squareup.wire.Message
    public StudyNoteBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27194);
        if (proxy.isSupported) {
            return (StudyNoteBuilder) proxy.result;
        }
        StudyNoteBuilder studyNoteBuilder = new StudyNoteBuilder();
        studyNoteBuilder.id = this.id;
        studyNoteBuilder.nodeId = this.node_id;
        studyNoteBuilder.collectionType = this.collection_type;
        studyNoteBuilder.collectionSubType = this.collection_sub_type;
        studyNoteBuilder.collectionContent = this.collection_content;
        studyNoteBuilder.canPlay = this.can_play;
        studyNoteBuilder.localOffsetTime = this.local_offset_time;
        studyNoteBuilder.globalOffsetTime = this.global_offset_time;
        studyNoteBuilder.addUnknownFields(unknownFields());
        return studyNoteBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        // Unknown fields count toward equality, so two notes with the same known fields but
        // different unknown bytes are unequal; Internal.equals treats two nulls as equal.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27195);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StudyNote)) {
            return false;
        }
        StudyNote studyNote = (StudyNote) obj;
        if (!unknownFields().equals(studyNote.unknownFields()) || !Internal.equals(this.id, studyNote.id) || !Internal.equals(this.node_id, studyNote.node_id) || !Internal.equals(this.collection_type, studyNote.collection_type) || !Internal.equals(this.collection_sub_type, studyNote.collection_sub_type) || !Internal.equals(this.collection_content, studyNote.collection_content) || !Internal.equals(this.can_play, studyNote.can_play) || !Internal.equals(this.local_offset_time, studyNote.local_offset_time) || !Internal.equals(this.global_offset_time, studyNote.global_offset_time)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27196);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // note whose hash really comes to 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds in the unknown fields, then each field in turn, multiplying by 37 between steps
        // and using 0 for null; with running value h and id "a", the next value is (h + 97) * 37.
        // The last field is added without the multiply.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.id;
        int i2 = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.node_id;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37;
        CollectionType collectionType = this.collection_type;
        int hashCode4 = (hashCode3 + (collectionType != null ? collectionType.hashCode() : 0)) * 37;
        CollectionSubType collectionSubType = this.collection_sub_type;
        int hashCode5 = (hashCode4 + (collectionSubType != null ? collectionSubType.hashCode() : 0)) * 37;
        CollectionContent collectionContent = this.collection_content;
        int hashCode6 = (hashCode5 + (collectionContent != null ? collectionContent.hashCode() : 0)) * 37;
        Boolean bool = this.can_play;
        int hashCode7 = (hashCode6 + (bool != null ? bool.hashCode() : 0)) * 37;
        Integer num = this.local_offset_time;
        int hashCode8 = (hashCode7 + (num != null ? num.hashCode() : 0)) * 37;
        Integer num2 = this.global_offset_time;
        if (num2 != null) {
            i2 = num2.hashCode();
        }
        int i3 = hashCode8 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27197);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null field adds a ", name=value" piece, so the text always starts with a
        // separator that is replaced below.
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.node_id != null) {
            sb.append(", node_id=");
            sb.append(this.node_id);
        }
        if (this.collection_type != null) {
            sb.append(", collection_type=");
            sb.append(this.collection_type);
        }
        if (this.collection_sub_type != null) {
            sb.append(", collection_sub_type=");
            sb.append(this.collection_sub_type);
        }
        if (this.collection_content != null) {
            sb.append(", collection_content=");
            sb.append(this.collection_content);
        }
        if (this.can_play != null) {
            sb.append(", can_play=");
            sb.append(this.can_play);
        }
        if (this.local_offset_time != null) {
            sb.append(", local_offset_time=");
            sb.append(this.local_offset_time);
        }
        if (this.global_offset_time != null) {
            sb.append(", global_offset_time=");
            sb.append(this.global_offset_time);
        }
        // Replaces the leading ", " with "StudyNote{"; if only id is non-null and holds x, ",
        // id=x" becomes "StudyNote{id=x}". If every field is null, the builder is empty, the end
        // index is clamped to 0 and the result is "StudyNote{}".
        StringBuilder replace = sb.replace(0, 2, "StudyNote{");
        replace.append('}');
        return replace.toString();
    }
}
