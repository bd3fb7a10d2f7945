/*
 * Defines an immutable protobuf message, built on the Wire library, that holds three string ids, a
 * report type with its external id, a play status, an optional answer node and three int counters.
 * New instances come from the nested Builder, which gives every field a non-null default except
 * the answer node. The nested adapter writes fields in tag order and decodes them back through
 * that same Builder, so a decoded message gets the Builder's defaults for any tag absent from the
 * bytes. The static CREATOR lets the message cross Android Parcels through that adapter too.
 * newBuilder, equals, hashCode, toString, buildRequest and the adapter's four overrides each first
 * ask PatchProxy and return its result when it reports isSupported, skipping their own body.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.AiwarePlayStatus;
import com.edu.daliai.middle.common.StudentReportType;
import com.edu.daliai.middle.common.student.AnswerNode;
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
 * Extends AndroidMessage so one adapter serves both protobuf bytes and Parcel transport; the
 * adapter, equals, hashCode and toString read the public final fields directly rather than through
 * getters.
 */
public final class ReportNodeRequest extends AndroidMessage<ReportNodeRequest, ReportNodeRequest.Builder> {
    /**
     * Assigned in the static block from ADAPTER, so Parcel reads and writes use the same encoding
     * as the protobuf bytes.
     */
    public static final Parcelable.Creator<ReportNodeRequest> CREATOR;
    public static final ProtoAdapter<ReportNodeRequest> ADAPTER;
    /**
     * These DEFAULT_ values equal the starting values the Builder constructor assigns; the four
     * typed ones are set in the static block.
     */
    public static final StudentReportType DEFAULT_EXTERNAL_TYPE;
    public static final AiwarePlayStatus DEFAULT_PLAY_STATUS;
    public static final Integer DEFAULT_USED_TIPS;
    public static final Integer DEFAULT_USED_TIME;
    public static final Integer DEFAULT_ADD_TIME_CNT;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_CURRENT_NODE_ID = "";
    public static final String DEFAULT_EXTERNAL_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    /**
     * Static hook handed to every PatchProxy.proxy call in the outer class; the adapter and the
     * Builder each have their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String aiware_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String current_node_id;

    /**
     * When decoding meets a number this enum lacks, this field keeps the Builder default and the
     * raw number is stored among the unknown fields instead.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.StudentReportType#ADAPTER",
            tag = 4
    )
    public final StudentReportType external_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String external_id;

    @WireField(
            adapter = "com.edu.daliai.middle.common.AiwarePlayStatus#ADAPTER",
            tag = 6
    )
    public final AiwarePlayStatus play_status;

    /**
     * Tag 10 follows tag 6 directly; tags 7 to 9 are not declared here, so any found while
     * decoding are kept as unknown fields. This is the only field the Builder leaves null by
     * default and the only one redact changes.
     */
    @WireField(
            adapter = "com.edu.daliai.middle.common.student.AnswerNode#ADAPTER",
            tag = 10
    )
    public final AnswerNode answer_node;

    /**
     * Written as an INT32 varint, so a negative count takes ten bytes on the wire while small
     * positive ones take one.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer used_tips;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public final Integer used_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer add_time_cnt;

    /**
     * Convenience form for fresh messages that carry no unknown fields, passing ByteString.EMPTY
     * to the full constructor.
     */
    public ReportNodeRequest(String room_id, String aiware_id, String current_node_id, StudentReportType external_type, String external_id, AiwarePlayStatus play_status, AnswerNode answer_node, Integer used_tips, Integer used_time, Integer add_time_cnt) {
        this(room_id, aiware_id, current_node_id, external_type, external_id, play_status, answer_node, used_tips, used_time, add_time_cnt, ByteString.EMPTY);
    }

    public ReportNodeRequest(String room_id, String aiware_id, String current_node_id, StudentReportType external_type, String external_id, AiwarePlayStatus play_status, AnswerNode answer_node, Integer used_tips, Integer used_time, Integer add_time_cnt, ByteString unknownFields) {
        // ADAPTER must already be set, which the static block ensures before any instance can
        // exist; fields are stored as given, null included.
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.current_node_id = current_node_id;
        this.external_type = external_type;
        this.external_id = external_id;
        this.play_status = play_status;
        this.answer_node = answer_node;
        this.used_tips = used_tips;
        this.used_time = used_time;
        this.add_time_cnt = add_time_cnt;
    }

    @Override
    public ReportNodeRequest.Builder newBuilder() {
        // The integer is a fixed patch id; a supported proxy result replaces the whole method
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26097);
        if (proxy.isSupported) {
            return (ReportNodeRequest.Builder) proxy.result;
        } else {
            ReportNodeRequest.Builder builder = new ReportNodeRequest.Builder();
            // Copies every field into a new Builder, so edits to the Builder never touch this
            // immutable message.
            builder.roomId = this.room_id;
            builder.aiwareId = this.aiware_id;
            builder.currentNodeId = this.current_node_id;
            builder.externalType = this.external_type;
            builder.externalId = this.external_id;
            builder.playStatus = this.play_status;
            builder.answerNode = this.answer_node;
            builder.usedTips = this.used_tips;
            builder.usedTime = this.used_time;
            builder.addTimeCnt = this.add_time_cnt;
            // Carrying the unknown fields over means a rebuilt message re-encodes bytes this class
            // could not interpret.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26098);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof ReportNodeRequest)) {
            return false;
        } else {
            ReportNodeRequest request = (ReportNodeRequest) other;
            // Unknown fields are compared first, then each field with null-safe Internal.equals,
            // so two messages differ if they differ in bytes this class could not parse.
            return this.unknownFields().equals(request.unknownFields()) && Internal.equals(this.room_id, request.room_id) && Internal.equals(this.aiware_id, request.aiware_id) && Internal.equals(this.current_node_id, request.current_node_id) && Internal.equals(this.external_type, request.external_type) && Internal.equals(this.external_id, request.external_id) && Internal.equals(this.play_status, request.play_status) && Internal.equals(this.answer_node, request.answer_node) && Internal.equals(this.used_tips, request.used_tips) && Internal.equals(this.used_time, request.used_time) && Internal.equals(this.add_time_cnt, request.add_time_cnt);
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26099);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // The hash is cached in the inherited hashCode field, with zero meaning not yet
            // computed; a message whose hash really is zero recomputes it on each call.
            int cached = this.hashCode;
            int result;
            if (cached != 0) {
                result = cached;
            } else {
                // Folds the fields in declaration order, each step multiplying the running value
                // by 37 and adding the next field's hash, with null counting as zero.
                int part = this.unknownFields().hashCode();
                String text = this.room_id;
                int lastPart = 0;
                if (text != null) {
                    result = text.hashCode();
                } else {
                    result = 0;
                }

                // Worked example: if the unknown fields hash to 1 and room_id hashes to 2, this
                // line gives (1*37+2)*37 = 2775, and aiware_id's hash is added next.
                result = (part * 37 + result) * 37;
                text = this.aiware_id;
                if (text != null) {
                    part = text.hashCode();
                } else {
                    part = 0;
                }

                cached = (result + part) * 37;
                text = this.current_node_id;
                if (text != null) {
                    result = text.hashCode();
                } else {
                    result = 0;
                }

                part = (cached + result) * 37;
                StudentReportType externalType = this.external_type;
                if (externalType != null) {
                    result = externalType.hashCode();
                } else {
                    result = 0;
                }

                cached = (part + result) * 37;
                text = this.external_id;
                if (text != null) {
                    result = text.hashCode();
                } else {
                    result = 0;
                }

                cached = (cached + result) * 37;
                AiwarePlayStatus playStatus = this.play_status;
                if (playStatus != null) {
                    result = playStatus.hashCode();
                } else {
                    result = 0;
                }

                part = (cached + result) * 37;
                AnswerNode answerNode = this.answer_node;
                if (answerNode != null) {
                    result = answerNode.hashCode();
                } else {
                    result = 0;
                }

                cached = (part + result) * 37;
                Integer number = this.used_tips;
                if (number != null) {
                    result = number.hashCode();
                } else {
                    result = 0;
                }

                part = (cached + result) * 37;
                number = this.used_time;
                if (number != null) {
                    result = number.hashCode();
                } else {
                    result = 0;
                }

                cached = (part + result) * 37;
                number = this.add_time_cnt;
                // The last field, add_time_cnt, is added without a further multiply by 37, so it
                // ends the chain; lastPart stays zero when that field is null.
                result = cached;
                if (number != null) {
                    lastPart = number.hashCode();
                    result = cached;
                }

                result += lastPart;
                // Storing the result makes later calls return it at once; the fields are final, so
                // it stays correct.
                this.hashCode = result;
            }

            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26100);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Each present field is appended with a leading ", "; null fields are skipped entirely
            // rather than printed as null.
            StringBuilder builder = new StringBuilder();
            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=");
                builder.append(this.aiware_id);
            }

            if (this.current_node_id != null) {
                builder.append(", current_node_id=");
                builder.append(this.current_node_id);
            }

            if (this.external_type != null) {
                builder.append(", external_type=");
                builder.append(this.external_type);
            }

            if (this.external_id != null) {
                builder.append(", external_id=");
                builder.append(this.external_id);
            }

            if (this.play_status != null) {
                builder.append(", play_status=");
                builder.append(this.play_status);
            }

            if (this.answer_node != null) {
                builder.append(", answer_node=");
                builder.append(this.answer_node);
            }

            if (this.used_tips != null) {
                builder.append(", used_tips=");
                builder.append(this.used_tips);
            }

            if (this.used_time != null) {
                builder.append(", used_time=");
                builder.append(this.used_time);
            }

            if (this.add_time_cnt != null) {
                builder.append(", add_time_cnt=");
                builder.append(this.add_time_cnt);
            }

            // Swaps the first ", " for the class name and brace. With every field null the builder
            // is empty, replace clamps its end to length zero, and the result is
            // ReportNodeRequest{} with nothing between the braces.
            builder.replace(0, 2, "ReportNodeRequest{");
            builder.append('}');
            String result = builder.toString();
            return result;
        }
    }

    static {
        // ADAPTER has to exist before CREATOR, because newCreator is built from it and every
        // constructor passes it to super.
        ProtoAdapter<ReportNodeRequest> adapter = new ReportNodeRequestAdapter();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
        DEFAULT_EXTERNAL_TYPE = StudentReportType.StudentReportTypeUnknown;
        DEFAULT_PLAY_STATUS = AiwarePlayStatus.AiwarePlayTypeUnknown;
        Integer zero = 0;
        DEFAULT_USED_TIPS = zero;
        DEFAULT_USED_TIME = zero;
        DEFAULT_ADD_TIME_CNT = zero;
    }

    private static final class ReportNodeRequestAdapter extends ProtoAdapter<ReportNodeRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED marks this as an embedded message type when another message nests it.
         */
        public ReportNodeRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReportNodeRequest.class);
        }

        @Override
        public int encodedSize(ReportNodeRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26102);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                // Adds each field's tagged size plus the raw unknown bytes; it must stay in step
                // with encode, since the writer sizes the length prefix of a nested message from
                // this value.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.current_node_id) + StudentReportType.ADAPTER.encodedSizeWithTag(4, value.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.external_id) + AiwarePlayStatus.ADAPTER.encodedSizeWithTag(6, value.play_status) + AnswerNode.ADAPTER.encodedSizeWithTag(10, value.answer_node) + ProtoAdapter.INT32.encodedSizeWithTag(11, value.used_tips) + ProtoAdapter.INT32.encodedSizeWithTag(12, value.used_time) + ProtoAdapter.INT32.encodedSizeWithTag(13, value.add_time_cnt) + value.unknownFields().size();
            }
        }

        @Override
        public void encode(ProtoWriter writer, ReportNodeRequest value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26103).isSupported) {
                // Fields are written in ascending tag order, and the preserved unknown bytes are
                // appended after all known fields.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.current_node_id);
                StudentReportType.ADAPTER.encodeWithTag(writer, 4, value.external_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.external_id);
                AiwarePlayStatus.ADAPTER.encodeWithTag(writer, 6, value.play_status);
                AnswerNode.ADAPTER.encodeWithTag(writer, 10, value.answer_node);
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.used_tips);
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.used_time);
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.add_time_cnt);
                writer.writeBytes(value.unknownFields());
            }
        }

        @Override
        public ReportNodeRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26104);
            if (proxy.isSupported) {
                return (ReportNodeRequest) proxy.result;
            } else {
                ReportNodeRequest.Builder builder = new ReportNodeRequest.Builder();
                // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
                // to close this message and collect the unknown fields gathered inside it.
                long token = reader.beginMessage();

                while(true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; only then are the unknown
                    // fields attached and the message built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.buildRequest();
                    }

                    // A repeated tag overwrites the Builder value, so the last occurrence in the
                    // bytes wins for every field here.
                    switch(tag) {
                    case 1:
                        builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setCurrentNodeId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.setExternalType(StudentReportType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Keeps the unrecognised enum number as a VARINT unknown field so it
                            // survives a decode and re-encode round trip; the field itself keeps
                            // its Builder default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.setExternalId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        try {
                            builder.setPlayStatus(AiwarePlayStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 10:
                        builder.setAnswerNode(AnswerNode.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.setUsedTips(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setUsedTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.setAddTimeCnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags not handled above are recorded by the reader and come back through
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
        }

        @Override
        public ReportNodeRequest redact(ReportNodeRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26105);
            if (proxy.isSupported) {
                return (ReportNodeRequest) proxy.result;
            } else {
                // Redaction keeps every scalar and string field as is and only passes the nested
                // answer node through its own adapter's redact.
                ReportNodeRequest.Builder builder = value.newBuilder();
                if (builder.answerNode != null) {
                    builder.answerNode = AnswerNode.ADAPTER.redact(builder.answerNode);
                }

                // Unknown fields are dropped, since their content cannot be inspected for
                // redaction.
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Mutable counterpart of the message; its fields are public, so code may set them directly as
     * newBuilder and redact do.
     */
    public static final class Builder extends Message.Builder<ReportNodeRequest, ReportNodeRequest.Builder> {
        public String roomId;
        public String aiwareId;
        public String currentNodeId;
        public StudentReportType externalType;
        public String externalId;
        public AiwarePlayStatus playStatus;
        public AnswerNode answerNode;
        public Integer usedTips;
        public Integer usedTime;
        public Integer addTimeCnt;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts strings at "", enums at their Unknown constants and counters at 0, so a decoded
         * message missing those tags carries these values rather than null; answerNode stays null.
         */
        public Builder() {
            this.roomId = "";
            this.aiwareId = "";
            this.currentNodeId = "";
            this.externalType = StudentReportType.StudentReportTypeUnknown;
            this.externalId = "";
            this.playStatus = AiwarePlayStatus.AiwarePlayTypeUnknown;
            Integer zero = 0;
            this.usedTips = zero;
            this.usedTime = zero;
            this.addTimeCnt = zero;
        }

        /**
         * Each setter stores its argument as given, null included, and returns this for chaining;
         * a null field is later left out when the message is encoded.
         */
        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public Builder setCurrentNodeId(String currentNodeId) {
            this.currentNodeId = currentNodeId;
            return this;
        }

        public Builder setExternalType(StudentReportType externalType) {
            this.externalType = externalType;
            return this;
        }

        public Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder setPlayStatus(AiwarePlayStatus playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public Builder setAnswerNode(AnswerNode answerNode) {
            this.answerNode = answerNode;
            return this;
        }

        public Builder setUsedTips(Integer usedTips) {
            this.usedTips = usedTips;
            return this;
        }

        public Builder setUsedTime(Integer usedTime) {
            this.usedTime = usedTime;
            return this;
        }

        public Builder setAddTimeCnt(Integer addTimeCnt) {
            this.addTimeCnt = addTimeCnt;
            return this;
        }

        @Override
        public ReportNodeRequest build() {
            // Delegates to buildRequest so both entry points go through the same PatchProxy check.
            return this.buildRequest();
        }

        public ReportNodeRequest buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26101);
            // Builds the message from the current Builder fields plus any unknown fields added
            // through addUnknownField or addUnknownFields; the Builder can be reused afterwards.
            return proxy.isSupported ? (ReportNodeRequest) proxy.result : new ReportNodeRequest(this.roomId, this.aiwareId, this.currentNodeId, this.externalType, this.externalId, this.playStatus, this.answerNode, this.usedTips, this.usedTime, this.addTimeCnt, super.buildUnknownFields());
        }
    }
}
