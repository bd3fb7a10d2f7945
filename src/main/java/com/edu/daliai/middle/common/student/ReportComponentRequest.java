/*
 * Defines a Wire protocol-buffer message that carries one report about a student component: room,
 * aiware and node ids, the student's answer, a result enum, a score, counts of tips used, time
 * used, added time, and a snapshot URL. The nested adapter turns the message into tagged bytes and
 * back, and decoding fills a builder whose build step makes the immutable message. `CREATOR`
 * reuses the same adapter, so the Parcelable form is the protobuf bytes. Almost every non-trivial
 * method first asks `PatchProxy`, and only when no patch handles the call does it run the local
 * logic below.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.StudentComponentActionResult;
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
 * Immutable message; each field is public and final, and any of them may be null when built
 * directly or through a setter given null, because nothing here rejects null.
 */
public final class ReportComponentRequest extends AndroidMessage<ReportComponentRequest, ReportComponentRequest.ReportComponentRequestBuilder> {
    /**
     * Set once in the static block and passed to every constructor's super call, so the message
     * and its Parcelable creator share one encoder.
     */
    public static final ProtoAdapter<ReportComponentRequest> ADAPTER;
    public static final Parcelable.Creator<ReportComponentRequest> CREATOR;
    public static final String DEFAULT_AIWARE_ID = "";
    /**
     * The DEFAULT_ numeric and enum constants are assigned in the static block; the builder's
     * constructor starts each field at the same value.
     */
    public static final Integer DEFAULT_ADD_TIME_CNT;
    public static final String DEFAULT_NODE_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final StudentComponentActionResult DEFAULT_STU_RESULT;
    public static final Integer DEFAULT_STU_SCORE;
    public static final String DEFAULT_SNAPSHOT_URL = "";
    public static final String DEFAULT_STU_ANSWER = "";
    public static final Integer DEFAULT_USED_TIME;
    public static final Integer DEFAULT_USED_TIPS;
    // Robust hot-patch hook: when a loaded patch supports a method, its result is returned instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String aiware_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public final Integer add_time_cnt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String node_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;
    @WireField(
            adapter = "com.edu.daliai.middle.common.StudentComponentActionResult#ADAPTER",
            tag = 7
    )
    public final StudentComponentActionResult stu_result;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String stu_answer;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer stu_score;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String snapshot_url;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 9
    )
    public final Integer used_tips;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer used_time;

    /**
     * Convenience form that delegates with `ByteString.EMPTY`, so the message carries no unknown
     * fields.
     */
    public ReportComponentRequest(String room_id, String aiware_id, String node_id, String stu_answer, StudentComponentActionResult stu_result, Integer stu_score, Integer used_tips, Integer used_time, String snapshot_url, Integer add_time_cnt) {
        this(room_id, aiware_id, node_id, stu_answer, stu_result, stu_score, used_tips, used_time, snapshot_url, add_time_cnt, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given, nulls included; `unknownFields` holds raw bytes for tags
     * this class does not model, so they survive a decode and re-encode.
     */
    public ReportComponentRequest(String room_id, String aiware_id, String node_id, String stu_answer, StudentComponentActionResult stu_result, Integer stu_score, Integer used_tips, Integer used_time, String snapshot_url, Integer add_time_cnt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.node_id = node_id;
        this.stu_answer = stu_answer;
        this.stu_result = stu_result;
        this.stu_score = stu_score;
        this.used_tips = used_tips;
        this.used_time = used_time;
        this.snapshot_url = snapshot_url;
        this.add_time_cnt = add_time_cnt;
    }

    /**
     * Makes a mutable copy holding every field and the unknown bytes, so building it unchanged
     * gives a message equal to this one; `redactMessage` starts from this copy.
     */
    public ReportComponentRequest.ReportComponentRequestBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28667);
        if (result.isSupported) {
            return (ReportComponentRequest.ReportComponentRequestBuilder) result.result;
        } else {
            ReportComponentRequest.ReportComponentRequestBuilder builder = new ReportComponentRequest.ReportComponentRequestBuilder();
            builder.roomId = this.room_id;
            builder.aiwareId = this.aiware_id;
            builder.nodeId = this.node_id;
            builder.stuAnswer = this.stu_answer;
            builder.stuResult = this.stu_result;
            builder.stuScore = this.stu_score;
            builder.usedTips = this.used_tips;
            builder.usedTime = this.used_time;
            builder.snapshotUrl = this.snapshot_url;
            builder.addTimeCnt = this.add_time_cnt;
            // Without this line, editing a decoded message through its builder would silently drop
            // fields this class does not model.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    /**
     * Two requests are equal only when their unknown bytes and all ten fields match, so a message
     * that kept an unrecognised enum value differs from one that did not.
     */
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28668);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ReportComponentRequest)) {
            return false;
        } else {
            ReportComponentRequest request = (ReportComponentRequest) other;
            // `Internal.equals` treats two nulls as equal, so a null field only matches another
            // null, never the matching DEFAULT_ value.
            return this.unknownFields().equals(request.unknownFields()) && Internal.equals(this.room_id, request.room_id) && Internal.equals(this.aiware_id, request.aiware_id) && Internal.equals(this.node_id, request.node_id) && Internal.equals(this.stu_answer, request.stu_answer) && Internal.equals(this.stu_result, request.stu_result) && Internal.equals(this.stu_score, request.stu_score) && Internal.equals(this.used_tips, request.used_tips) && Internal.equals(this.used_time, request.used_time) && Internal.equals(this.snapshot_url, request.snapshot_url) && Internal.equals(this.add_time_cnt, request.add_time_cnt);
        }
    }

    /**
     * Caches the hash in the inherited `hashCode` field, with 0 meaning not yet computed; a
     * message whose real hash is 0 is therefore rehashed on every call.
     */
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28669);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int hash = this.hashCode;
            if (hash == 0) {
                // Starts from the unknown bytes' hash times 37; each field then gives h = (h +
                // fieldHash) * 37, except the last, which is added without the multiply.
                hash = this.unknownFields().hashCode() * 37;
                String roomId = this.room_id;
                // Kept for the last field only: `add_time_cnt` starts from this zero and is
                // overwritten when non-null, while the earlier fields use explicit else branches.
                byte zero = 0;
                int fieldHash;
                if (roomId != null) {
                    fieldHash = roomId.hashCode();
                } else {
                    fieldHash = 0;
                }

                // The names `running`, `next` and `fieldHash` swap roles from step to step; the
                // order that matters is room_id, aiware_id, node_id, stu_answer, stu_result,
                // stu_score, used_tips, used_time, snapshot_url, add_time_cnt.
                int running = (hash + fieldHash) * 37;
                String text = this.aiware_id;
                if (text != null) {
                    fieldHash = text.hashCode();
                } else {
                    fieldHash = 0;
                }

                int next = (running + fieldHash) * 37;
                text = this.node_id;
                if (text != null) {
                    fieldHash = text.hashCode();
                } else {
                    fieldHash = 0;
                }

                running = (next + fieldHash) * 37;
                text = this.stu_answer;
                if (text != null) {
                    fieldHash = text.hashCode();
                } else {
                    fieldHash = 0;
                }

                next = (running + fieldHash) * 37;
                StudentComponentActionResult stuResult = this.stu_result;
                if (stuResult != null) {
                    fieldHash = stuResult.hashCode();
                } else {
                    fieldHash = 0;
                }

                running = (next + fieldHash) * 37;
                Integer number = this.stu_score;
                if (number != null) {
                    fieldHash = number.hashCode();
                } else {
                    fieldHash = 0;
                }

                // From here `fieldHash` holds the running total and `next` holds the field's hash,
                // the reverse of the steps above, so keep this in mind before reordering.
                fieldHash = (running + fieldHash) * 37;
                number = this.used_tips;
                if (number != null) {
                    next = number.hashCode();
                } else {
                    next = 0;
                }

                running = (fieldHash + next) * 37;
                number = this.used_time;
                if (number != null) {
                    next = number.hashCode();
                } else {
                    next = 0;
                }

                fieldHash = (running + next) * 37;
                text = this.snapshot_url;
                if (text != null) {
                    next = text.hashCode();
                } else {
                    next = 0;
                }

                next = (fieldHash + next) * 37;
                number = this.add_time_cnt;
                fieldHash = zero;
                if (number != null) {
                    fieldHash = number.hashCode();
                }

                // Worked case: with unknown hash u and all fields null the result is u * 37^10;
                // with u = 0 and only `add_time_cnt` = 5 it is 5; int overflow wraps, which is
                // harmless for a hash.
                hash = next + fieldHash;
                this.hashCode = hash;
            }

            return hash;
        }
    }

    /**
     * Lists only non-null fields, each with a leading ", name=" separator; the answer and snapshot
     * URL are printed in full, since no field here is redacted.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28670);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=");
                builder.append(this.aiware_id);
            }

            if (this.node_id != null) {
                builder.append(", node_id=");
                builder.append(this.node_id);
            }

            if (this.stu_answer != null) {
                builder.append(", stu_answer=");
                builder.append(this.stu_answer);
            }

            if (this.stu_result != null) {
                builder.append(", stu_result=");
                builder.append(this.stu_result);
            }

            if (this.stu_score != null) {
                builder.append(", stu_score=");
                builder.append(this.stu_score);
            }

            if (this.used_tips != null) {
                builder.append(", used_tips=");
                builder.append(this.used_tips);
            }

            if (this.used_time != null) {
                builder.append(", used_time=");
                builder.append(this.used_time);
            }

            if (this.snapshot_url != null) {
                builder.append(", snapshot_url=");
                builder.append(this.snapshot_url);
            }

            if (this.add_time_cnt != null) {
                builder.append(", add_time_cnt=");
                builder.append(this.add_time_cnt);
            }

            // Overwrites the first entry's leading ", " with the class name and brace, e.g.
            // room_id "r1" and stu_score 3 give "ReportComponentRequest{room_id=r1, stu_score=3}";
            // with every field null the buffer is empty, `replace` clamps its end to length 0, and
            // the result is "ReportComponentRequest{}".
            builder.replace(0, 2, "ReportComponentRequest{");
            builder.append('}');
            return builder.toString();
        }
    }

    static {
        // The adapter must exist before `newCreator` is called, because the creator parcels
        // messages through it.
        ProtoAdapter<ReportComponentRequest> adapter = new ReportComponentRequest.ReportComponentAdapter();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
        DEFAULT_STU_RESULT = StudentComponentActionResult.StudentComponentActionResultUnknown;
        // One boxed zero is shared by all four numeric defaults; Integer is immutable, so sharing
        // it is harmless.
        Integer zero = 0;
        DEFAULT_STU_SCORE = zero;
        DEFAULT_USED_TIPS = zero;
        DEFAULT_USED_TIME = zero;
        DEFAULT_ADD_TIME_CNT = zero;
    }

    /**
     * Codes the message as a length-delimited protobuf body; the four overrides delegate to the
     * public *Message methods, which hold this class's own patch hook.
     */
    private static final class ReportComponentAdapter extends ProtoAdapter<ReportComponentRequest> {
        /**
         * Separate from the outer class's hook, so patches for the adapter are looked up on this
         * field, not the message's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReportComponentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReportComponentRequest.class);
        }

        @Override
        public ReportComponentRequest decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, ReportComponentRequest request) throws IOException {
            encodeMessage(writer, request);
        }

        @Override
        public int encodedSize(ReportComponentRequest request) {
            return computeEncodedSize(request);
        }

        @Override
        public ReportComponentRequest redact(ReportComponentRequest request) {
            return redactMessage(request);
        }

        /**
         * Sums each field's tag-plus-value size and the unknown bytes' length; a null field adds
         * nothing, and the total must match what `encodeMessage` writes, because a writer uses it
         * as the length prefix when this message is nested.
         */
        public int computeEncodedSize(ReportComponentRequest request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 28672);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                int roomIdSize = ProtoAdapter.STRING.encodedSizeWithTag(1, request.room_id);
                int aiwareIdSize = ProtoAdapter.STRING.encodedSizeWithTag(2, request.aiware_id);
                int nodeIdSize = ProtoAdapter.STRING.encodedSizeWithTag(3, request.node_id);
                int stuAnswerSize = ProtoAdapter.STRING.encodedSizeWithTag(6, request.stu_answer);
                int stuResultSize = StudentComponentActionResult.ADAPTER.encodedSizeWithTag(7, request.stu_result);
                int stuScoreSize = ProtoAdapter.INT32.encodedSizeWithTag(8, request.stu_score);
                int usedTipsSize = ProtoAdapter.INT32.encodedSizeWithTag(9, request.used_tips);
                int usedTimeSize = ProtoAdapter.INT32.encodedSizeWithTag(10, request.used_time);
                int snapshotUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(11, request.snapshot_url);
                int addTimeCntSize = ProtoAdapter.INT32.encodedSizeWithTag(12, request.add_time_cnt);
                // The unknown bytes are counted as-is since `encodeMessage` writes them raw,
                // already tagged.
                return request.unknownFields().size() + roomIdSize + aiwareIdSize + nodeIdSize + stuAnswerSize + stuResultSize + stuScoreSize + usedTipsSize + usedTimeSize + snapshotUrlSize + addTimeCntSize;
            }
        }

        /**
         * Writes known fields in ascending tag order, then appends unknown bytes verbatim; when a
         * patch handles the call, nothing here is written.
         */
        public void encodeMessage(ProtoWriter writer, ReportComponentRequest request) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, request}, this, changeQuickRedirect, false, 28673).isSupported) {
                // A null field is skipped by the tagged encode, while defaults such as 0 set by
                // the builder are written out, so decoded-then-encoded messages carry those fields
                // explicitly.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, request.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, request.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, request.node_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, request.stu_answer);
                StudentComponentActionResult.ADAPTER.encodeWithTag(writer, 7, request.stu_result);
                ProtoAdapter.INT32.encodeWithTag(writer, 8, request.stu_score);
                ProtoAdapter.INT32.encodeWithTag(writer, 9, request.used_tips);
                ProtoAdapter.INT32.encodeWithTag(writer, 10, request.used_time);
                ProtoAdapter.STRING.encodeWithTag(writer, 11, request.snapshot_url);
                ProtoAdapter.INT32.encodeWithTag(writer, 12, request.add_time_cnt);
                writer.writeBytes(request.unknownFields());
            }
        }

        /**
         * Reads tags until the reader reports the end, routing each known tag to its setter; a tag
         * seen twice keeps the last value, and an absent tag keeps the builder's default rather
         * than null.
         */
        public ReportComponentRequest decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28674);
            if (result.isSupported) {
                return (ReportComponentRequest) result.result;
            } else {
                ReportComponentRequest.ReportComponentRequestBuilder builder = new ReportComponentRequest.ReportComponentRequestBuilder();
                // The token from `beginMessage` must be handed back to
                // `endMessageAndGetUnknownFields`, which closes this nested message and returns
                // the bytes skipped inside it.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message's bytes; unknown fields are attached before
                    // building so the new message keeps them.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }

                    switch(tag) {
                        case 1:
                            builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setNodeId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.setStuAnswer(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            // An enum number this build does not know is kept as a raw varint
                            // under tag 7 instead of failing the whole decode; `stuResult` then
                            // keeps its earlier or default value while the number is still written
                            // back on encode.
                            try {
                                builder.setStuResult(StudentComponentActionResult.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 8:
                            builder.setStuScore(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 9:
                            builder.setUsedTips(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 10:
                            builder.setUsedTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 11:
                            builder.setSnapshotUrl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 12:
                            builder.setAddTimeCnt(ProtoAdapter.INT32.decode(reader));
                            break;
                        // Tags 4 and 5 and any others not listed land here; `readUnknownField`
                        // consumes the value and stores it for `endMessageAndGetUnknownFields`, so
                        // it is not lost.
                        default:
                            reader.readUnknownField(tag);
                    }
                }
            }
        }

        /**
         * Copies the message and drops only the unknown bytes; all ten known fields, answer and
         * URL included, are kept because none is marked for redaction.
         */
        public ReportComponentRequest redactMessage(ReportComponentRequest request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 28675);
            if (result.isSupported) {
                return (ReportComponentRequest) result.result;
            } else {
                ReportComponentRequest.ReportComponentRequestBuilder builder = request.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Mutable builder used by `newBuilder` and `decodeMessage`; fields are public, so callers may
     * assign them directly, skipping the setters.
     */
    public static final class ReportComponentRequestBuilder extends Message.Builder<ReportComponentRequest, ReportComponentRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String aiwareId;
        public Integer addTimeCnt;
        public String nodeId;
        public String roomId;
        public String snapshotUrl;
        public String stuAnswer;
        public StudentComponentActionResult stuResult;
        public Integer stuScore;
        public Integer usedTips;
        public Integer usedTime;

        /**
         * Strings start empty, the result starts at the Unknown constant and numbers at zero, so a
         * build with no setters gives non-null values that match the DEFAULT_ constants.
         */
        public ReportComponentRequestBuilder() {
            this.roomId = "";
            this.aiwareId = "";
            this.nodeId = "";
            this.stuAnswer = "";
            this.snapshotUrl = "";
            this.stuResult = StudentComponentActionResult.StudentComponentActionResultUnknown;
            Integer zero = 0;
            this.stuScore = zero;
            this.usedTips = zero;
            this.usedTime = zero;
            this.addTimeCnt = zero;
        }

        /**
         * Setters store the argument unchecked and return this for chaining; passing null makes
         * that field absent in encoding and in `toString`.
         */
        public ReportComponentRequest.ReportComponentRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
            return this;
        }

        /**
         * Decoding calls this only with a recognised enum constant; unknown numbers take the
         * unknown-field path in `decodeMessage` instead.
         */
        public ReportComponentRequest.ReportComponentRequestBuilder setStuResult(StudentComponentActionResult stuResult) {
            this.stuResult = stuResult;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setStuScore(Integer stuScore) {
            this.stuScore = stuScore;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setUsedTips(Integer usedTips) {
            this.usedTips = usedTips;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setUsedTime(Integer usedTime) {
            this.usedTime = usedTime;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
            return this;
        }

        public ReportComponentRequest.ReportComponentRequestBuilder setAddTimeCnt(Integer addTimeCnt) {
            this.addTimeCnt = addTimeCnt;
            return this;
        }

        /**
         * Makes the immutable message from the current field values plus the unknown bytes
         * gathered by `addUnknownField`/`addUnknownFields`; the builder stays usable afterwards.
         */
        public ReportComponentRequest buildRequest() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28671);
            return result.isSupported ? (ReportComponentRequest) result.result : new ReportComponentRequest(this.roomId, this.aiwareId, this.nodeId, this.stuAnswer, this.stuResult, this.stuScore, this.usedTips, this.usedTime, this.snapshotUrl, this.addTimeCnt, super.buildUnknownFields());
        }

        /**
         * Wire's generic entry point; it routes through `buildRequest`, so the patch hook there
         * applies to both.
         */
        public ReportComponentRequest build() {
            return this.buildRequest();
        }
    }
}
