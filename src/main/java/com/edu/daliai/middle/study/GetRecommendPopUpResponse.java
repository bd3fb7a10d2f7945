/*
 * Holds a protobuf response about a recommendation pop-up and converts it to and from the wire
 * format through the Wire library. An immutable message is made only from the nested builder. The
 * nested adapter fills that builder while reading tags, and newBuilder refills one from an
 * existing message. The adapter's sizeOf, encodeMessage and decodeMessage must agree on the same
 * tag number and value adapter for each field. Unrecognized tags and enum numbers are kept as
 * unknown fields so they are written back out. Several methods first ask PatchProxy for a result,
 * return it when isSupported is set, and run their own code only otherwise.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.StudyNote;
import com.edu.daliai.middle.common.student.HomeworkInfo;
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

public final class GetRecommendPopUpResponse extends AndroidMessage<GetRecommendPopUpResponse, GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder> {
    /**
     * Passed to PatchProxy in the proxied methods of the outer class (newBuilder, equals,
     * hashCode, toString); the adapter and the builder pass their own patchRedirect fields
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared adapter does encoding, decoding, sizing and redaction; the constructor hands it
     * to the superclass, and CREATOR is built from it.
     */
    public static final ProtoAdapter<GetRecommendPopUpResponse> ADAPTER = new GetRecommendPopUpResponseAdapter();
    /**
     * Built from ADAPTER through AndroidMessage.newCreator, so parcel reads go through the same
     * adapter as wire decoding.
     */
    public static final Parcelable.Creator<GetRecommendPopUpResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * The builder constructor takes err_no, pop_status and not_pop_enum from these constants and
     * gives every string field the same literal as its constant; homework_info and extra have no
     * constant and start null.
     */
    public static final Integer DEFAULT_ERR_NO = 0;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final PopUpStatus DEFAULT_POP_STATUS = PopUpStatus.pop;
    public static final String DEFAULT_NOT_POP_REASON = "";
    public static final String DEFAULT_RECOMMEND_DESCRIPTION = "";
    public static final String DEFAULT_TUTOR_TEACHER_ID = "";
    public static final String DEFAULT_TUTOR_TEACHER_NAME = "";
    public static final String DEFAULT_KECI_TITLE = "";
    public static final String DEFAULT_KECI_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_AIWARE_ID = "";
    public static final NotPopReason DEFAULT_NOT_POP_ENUM = NotPopReason.UnKnow;
    /**
     * Tags 1 through 15 each fit a one-byte field key: the largest, tag 15 with varint wire type
     * 0, gives (15 << 3) | 0 = 120, below the 128 limit of a single varint byte.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_no;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;
    /**
     * Decoded with PopUpStatus.ADAPTER. A number that adapter does not know goes to the unknown
     * fields instead, so this keeps its earlier value, PopUpStatus.pop on a fresh decode.
     */
    @WireField(
            tag = 4,
            adapter = "com.edu.daliai.middle.study.PopUpStatus#ADAPTER"
    )
    public final PopUpStatus pop_status;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String not_pop_reason;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String recommend_description;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tutor_teacher_id;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tutor_teacher_name;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String keci_title;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String keci_id;
    @WireField(
            tag = 11,
            adapter = "com.edu.daliai.middle.common.student.HomeworkInfo#ADAPTER"
    )
    public final HomeworkInfo homework_info;
    /**
     * Each tag 12 record read by the decoder is appended in order, and toString leaves this field
     * out when the list is empty.
     */
    @WireField(
            tag = 12,
            adapter = "com.edu.daliai.middle.common.StudyNote#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<StudyNote> note_info_list;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String aiware_id;
    /**
     * As with pop_status, an unknown enum number goes to the unknown fields, and this stays at
     * NotPopReason.UnKnow on a fresh decode.
     */
    @WireField(
            tag = 15,
            adapter = "com.edu.daliai.middle.study.NotPopReason#ADAPTER"
    )
    public final NotPopReason not_pop_enum;
    /**
     * Tag 255 needs a two-byte key: (255 << 3) | 2 = 2042, which takes two varint bytes, so sizeOf
     * counts one more key byte for this field than for tags 1 to 15.
     */
    @WireField(
            tag = 255,
            adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
    )
    public final ResponseExtra extra;

    /**
     * Takes every builder value as it stands, with no null checks or defaults applied here;
     * defaults come only from the builder constructor. The list passes through
     * Internal.immutableCopyOf, and equals, hashCode and toString later use it without a null
     * check.
     */
    public GetRecommendPopUpResponse(GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = builder.err_no;
        this.err_tips = builder.err_tips;
        this.message = builder.message;
        this.pop_status = builder.pop_status;
        this.not_pop_reason = builder.not_pop_reason;
        this.recommend_description = builder.recommend_description;
        this.tutor_teacher_id = builder.tutor_teacher_id;
        this.tutor_teacher_name = builder.tutor_teacher_name;
        this.keci_title = builder.keci_title;
        this.keci_id = builder.keci_id;
        this.homework_info = builder.homeworkInfo;
        this.note_info_list = Internal.immutableCopyOf("note_info_list", builder.note_info_list);
        this.room_id = builder.room_id;
        this.aiware_id = builder.aiware_id;
        this.not_pop_enum = builder.not_pop_enum;
        this.extra = builder.extra;
    }

    @Override
    public GetRecommendPopUpResponseBuilder newBuilder() {
        // When PatchProxy reports isSupported, its result is returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31899);
        if (result.isSupported) {
            return (GetRecommendPopUpResponseBuilder)result.result;
        } else {
            // Fills a builder with this message's values and unknown fields; redactMessage starts
            // its changed copy from this. The nested homework_info and extra objects are assigned
            // directly.
            GetRecommendPopUpResponseBuilder builder = new GetRecommendPopUpResponseBuilder();
            builder.err_no = this.err_no;
            builder.err_tips = this.err_tips;
            builder.message = this.message;
            builder.pop_status = this.pop_status;
            builder.not_pop_reason = this.not_pop_reason;
            builder.recommend_description = this.recommend_description;
            builder.tutor_teacher_id = this.tutor_teacher_id;
            builder.tutor_teacher_name = this.tutor_teacher_name;
            builder.keci_title = this.keci_title;
            builder.keci_id = this.keci_id;
            builder.homeworkInfo = this.homework_info;
            // The list is routed through Internal.copyOf rather than assigned, since the builder's
            // list is added to while this message's list came from immutableCopyOf.
            builder.note_info_list = Internal.copyOf(this.note_info_list);
            builder.room_id = this.room_id;
            builder.aiware_id = this.aiware_id;
            builder.not_pop_enum = this.not_pop_enum;
            builder.extra = this.extra;
            // Carries unknown fields over, so a rebuilt message still encodes tags this class does
            // not model.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    /**
     * Returns false as soon as the unknown fields differ, then compares all sixteen modeled
     * fields, using Internal.equals for those that may be null and the list's own equals for
     * note_info_list.
     */
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31900);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof GetRecommendPopUpResponse)) {
            return false;
        } else {
            GetRecommendPopUpResponse o = (GetRecommendPopUpResponse)other;
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.message, o.message) && Internal.equals(this.pop_status, o.pop_status) && Internal.equals(this.not_pop_reason, o.not_pop_reason) && Internal.equals(this.recommend_description, o.recommend_description) && Internal.equals(this.tutor_teacher_id, o.tutor_teacher_id) && Internal.equals(this.tutor_teacher_name, o.tutor_teacher_name) && Internal.equals(this.keci_title, o.keci_title) && Internal.equals(this.keci_id, o.keci_id) && Internal.equals(this.homework_info, o.homework_info) && this.note_info_list.equals(o.note_info_list) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.aiware_id, o.aiware_id) && Internal.equals(this.not_pop_enum, o.not_pop_enum) && Internal.equals(this.extra, o.extra);
        }
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a hash
     * that works out to 0 is computed again on each call. Each step multiplies by 37 and adds the
     * next field's hash, or 0 for null: from 2 with err_no 5 the step gives 2 * 37 + 5 = 79.
     */
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31901);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        int result = super.hashCode;
        if (result == 0) {
            // Starts from the unknown fields' hash, because equals also compares them.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            result = result * 37 + (this.pop_status != null ? this.pop_status.hashCode() : 0);
            result = result * 37 + (this.not_pop_reason != null ? this.not_pop_reason.hashCode() : 0);
            result = result * 37 + (this.recommend_description != null ? this.recommend_description.hashCode() : 0);
            result = result * 37 + (this.tutor_teacher_id != null ? this.tutor_teacher_id.hashCode() : 0);
            result = result * 37 + (this.tutor_teacher_name != null ? this.tutor_teacher_name.hashCode() : 0);
            result = result * 37 + (this.keci_title != null ? this.keci_title.hashCode() : 0);
            result = result * 37 + (this.keci_id != null ? this.keci_id.hashCode() : 0);
            result = result * 37 + (this.homework_info != null ? this.homework_info.hashCode() : 0);
            // No null guard here, matching equals, which calls the list directly.
            result = result * 37 + this.note_info_list.hashCode();
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
            result = result * 37 + (this.not_pop_enum != null ? this.not_pop_enum.hashCode() : 0);
            result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    /**
     * Appends ", name=value" for each non-null field and for a non-empty list, then swaps the
     * first two characters for the class name and brace. With only err_no = 0, ", err_no=0"
     * becomes "GetRecommendPopUpResponse{err_no=0}". When nothing was appended, the replace on the
     * empty buffer gives "GetRecommendPopUpResponse{}".
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31902);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.err_no != null) {
                builder.append(", err_no=");
                builder.append(this.err_no);
            }

            if (this.err_tips != null) {
                builder.append(", err_tips=");
                builder.append(this.err_tips);
            }

            if (this.message != null) {
                builder.append(", message=");
                builder.append(this.message);
            }

            if (this.pop_status != null) {
                builder.append(", pop_status=");
                builder.append(this.pop_status);
            }

            if (this.not_pop_reason != null) {
                builder.append(", not_pop_reason=");
                builder.append(this.not_pop_reason);
            }

            if (this.recommend_description != null) {
                builder.append(", recommend_description=");
                builder.append(this.recommend_description);
            }

            if (this.tutor_teacher_id != null) {
                builder.append(", tutor_teacher_id=");
                builder.append(this.tutor_teacher_id);
            }

            if (this.tutor_teacher_name != null) {
                builder.append(", tutor_teacher_name=");
                builder.append(this.tutor_teacher_name);
            }

            if (this.keci_title != null) {
                builder.append(", keci_title=");
                builder.append(this.keci_title);
            }

            if (this.keci_id != null) {
                builder.append(", keci_id=");
                builder.append(this.keci_id);
            }

            if (this.homework_info != null) {
                builder.append(", homework_info=");
                builder.append(this.homework_info);
            }

            if (!this.note_info_list.isEmpty()) {
                builder.append(", note_info_list=");
                builder.append(this.note_info_list);
            }

            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.aiware_id != null) {
                builder.append(", aiware_id=");
                builder.append(this.aiware_id);
            }

            if (this.not_pop_enum != null) {
                builder.append(", not_pop_enum=");
                builder.append(this.not_pop_enum);
            }

            if (this.extra != null) {
                builder.append(", extra=");
                builder.append(this.extra);
            }

            return builder.replace(0, 2, "GetRecommendPopUpResponse{").append('}').toString();
        }
    }

    /**
     * The public decode, encode, encodedSize and redact overrides each forward to the helper
     * method named after it below, and those helpers carry the PatchProxy check.
     */
    private static final class GetRecommendPopUpResponseAdapter extends ProtoAdapter<GetRecommendPopUpResponse> {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public GetRecommendPopUpResponse decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, GetRecommendPopUpResponse value) throws IOException {
            encodeMessage(writer, value);
        }

        @Override
        public int encodedSize(GetRecommendPopUpResponse value) {
            return sizeOf(value);
        }

        @Override
        public GetRecommendPopUpResponse redact(GetRecommendPopUpResponse value) {
            return redactMessage(value);
        }

        public GetRecommendPopUpResponseAdapter() {
            // LENGTH_DELIMITED marks this type to be written as a length-prefixed field when
            // another message embeds it.
            super(FieldEncoding.LENGTH_DELIMITED, GetRecommendPopUpResponse.class);
        }

        /**
         * Adds each field's tagged size and the raw unknown-field bytes. This must cover the same
         * tags and adapters as encodeMessage, or a length prefix taken from it would not match the
         * bytes written.
         */
        public int sizeOf(GetRecommendPopUpResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 31905);
            return result.isSupported ? (Integer)result.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + PopUpStatus.ADAPTER.encodedSizeWithTag(4, value.pop_status) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.not_pop_reason) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.recommend_description) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.tutor_teacher_id) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.tutor_teacher_name) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.keci_title) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.keci_id) + HomeworkInfo.ADAPTER.encodedSizeWithTag(11, value.homework_info) + StudyNote.ADAPTER.asRepeated().encodedSizeWithTag(12, value.note_info_list) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(14, value.aiware_id) + NotPopReason.ADAPTER.encodedSizeWithTag(15, value.not_pop_enum) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order, then appends the unknown-field bytes
         * unchanged; when PatchProxy reports isSupported, nothing is written here at all.
         */
        public void encodeMessage(ProtoWriter writer, GetRecommendPopUpResponse value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 31906).isSupported) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
                PopUpStatus.ADAPTER.encodeWithTag(writer, 4, value.pop_status);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.not_pop_reason);
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.recommend_description);
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.tutor_teacher_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.tutor_teacher_name);
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.keci_title);
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.keci_id);
                HomeworkInfo.ADAPTER.encodeWithTag(writer, 11, value.homework_info);
                // asRepeated writes each StudyNote as its own tag 12 record, which decodeMessage
                // then appends one at a time.
                StudyNote.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.note_info_list);
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.room_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.aiware_id);
                NotPopReason.ADAPTER.encodeWithTag(writer, 15, value.not_pop_enum);
                ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Starts from a builder holding its defaults, so a tag missing from the input leaves that
         * default in place, and when a single-value tag appears twice the later setter call wins.
         * The loop ends only when nextTag returns -1 at the end of the message.
         */
        public GetRecommendPopUpResponse decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 31907);
            if (result.isSupported) {
                return (GetRecommendPopUpResponse)result.result;
            } else {
                GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder builder = new GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder();
                // The token from beginMessage must go back to endMessageAndGetUnknownFields, so
                // the reader closes this message and hands over the unknown fields it buffered.
                long token = reader.beginMessage();

                while(true) {
                    while(true) {
                        int nextTag = reader.nextTag();
                        if (nextTag == -1) {
                            // Unknown tags skipped by readUnknownField in the default branch are
                            // gathered here and attached before building.
                            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                            return builder.buildResponse();
                        }

                        switch(nextTag) {
                            case 1:
                                builder.setErrNo(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.setErrTips(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.setMessage(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                try {
                                    builder.setPopStatus(PopUpStatus.ADAPTER.decode(reader));
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            case 5:
                                builder.setNotPopReason(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 6:
                                builder.setRecommendDescription(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 7:
                                builder.setTutorTeacherId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 8:
                                builder.setTutorTeacherName(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 9:
                                builder.setKeciTitle(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 10:
                                builder.setKeciId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 11:
                                // Nested messages are read by their own type's adapter; tag 255
                                // below is matched the same way as the low tags.
                                builder.setHomeworkInfo(HomeworkInfo.ADAPTER.decode(reader));
                                break;
                            case 12:
                                // Appended rather than set, because each tag 12 record holds one
                                // StudyNote.
                                builder.note_info_list.add(StudyNote.ADAPTER.decode(reader));
                                break;
                            case 13:
                                builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 14:
                                builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 15:
                                try {
                                    builder.setNotPopEnum(NotPopReason.ADAPTER.decode(reader));
                                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                    // Same handling as tag 4: an unknown NotPopReason number is
                                    // kept under tag 15 as a varint unknown field, and
                                    // not_pop_enum keeps its earlier value.
                                    builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long)e.value);
                                }
                                break;
                            case 255:
                                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                                break;
                            default:
                                // Records a tag this class does not model, so it reaches the
                                // unknown fields gathered at the end of the message.
                                reader.readUnknownField(nextTag);
                        }
                    }
                }
            }
        }

        /**
         * Makes a copy through newBuilder. It redacts the nested homeworkInfo, each StudyNote and
         * extra through their own adapters, and clears unknown fields. The string, integer and
         * enum fields pass through this code unchanged.
         */
        public GetRecommendPopUpResponse redactMessage(GetRecommendPopUpResponse value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 31908);
            if (result.isSupported) {
                return (GetRecommendPopUpResponse)result.result;
            } else {
                GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder builder = value.newBuilder();
                // The null checks guard the two nested messages that have no builder default.
                if (builder.homeworkInfo != null) {
                    builder.homeworkInfo = (HomeworkInfo)HomeworkInfo.ADAPTER.redact(builder.homeworkInfo);
                }

                Internal.redactElements(builder.note_info_list, StudyNote.ADAPTER);
                if (builder.extra != null) {
                    builder.extra = (ResponseExtra)ResponseExtra.ADAPTER.redact(builder.extra);
                }

                // After this the redacted copy holds only the modeled fields.
                builder.clearUnknownFields();
                return builder.buildResponse();
            }
        }
    }

    /**
     * Mutable holder filled by decodeMessage and by newBuilder. Its public fields can be set
     * directly or through the chained setters, and buildResponse turns them into an immutable
     * message.
     */
    public static final class GetRecommendPopUpResponseBuilder extends Message.Builder<GetRecommendPopUpResponse, GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder> {
        public static ChangeQuickRedirect patchRedirect;
        public Integer err_no;
        public String err_tips;
        public String message;
        public PopUpStatus pop_status;
        public String not_pop_reason;
        public String recommend_description;
        public String tutor_teacher_id;
        public String tutor_teacher_name;
        public String keci_title;
        public String keci_id;
        /**
         * Named homeworkInfo here though the message field is homework_info; the constructor,
         * newBuilder and redactMessage map between the two names.
         */
        public HomeworkInfo homeworkInfo;
        public List<StudyNote> note_info_list;
        public String room_id;
        public String aiware_id;
        public NotPopReason not_pop_enum;
        public ResponseExtra extra;

        /**
         * Sets the values a decoded message keeps for absent tags. homeworkInfo and extra stay
         * null, and note_info_list starts as an empty mutable list for decodeMessage to append to.
         */
        public GetRecommendPopUpResponseBuilder() {
            this.err_no = GetRecommendPopUpResponse.DEFAULT_ERR_NO;
            this.err_tips = "";
            this.message = "";
            this.pop_status = GetRecommendPopUpResponse.DEFAULT_POP_STATUS;
            this.not_pop_reason = "";
            this.recommend_description = "";
            this.tutor_teacher_id = "";
            this.tutor_teacher_name = "";
            this.keci_title = "";
            this.keci_id = "";
            this.room_id = "";
            this.aiware_id = "";
            this.not_pop_enum = GetRecommendPopUpResponse.DEFAULT_NOT_POP_ENUM;
            this.note_info_list = Internal.newMutableList();
        }

        /**
         * Delegates to buildResponse, so both ways of building pass the same PatchProxy check.
         */
        @Override
        public GetRecommendPopUpResponse build() {
            return buildResponse();
        }

        /**
         * Each setter stores its argument with no validation, null included, and returns this for
         * chaining.
         */
        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setErrNo(Integer err_no) {
            this.err_no = err_no;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setErrTips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setPopStatus(PopUpStatus pop_status) {
            this.pop_status = pop_status;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setNotPopReason(String not_pop_reason) {
            this.not_pop_reason = not_pop_reason;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setRecommendDescription(String recommend_description) {
            this.recommend_description = recommend_description;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setTutorTeacherId(String tutor_teacher_id) {
            this.tutor_teacher_id = tutor_teacher_id;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setTutorTeacherName(String tutor_teacher_name) {
            this.tutor_teacher_name = tutor_teacher_name;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setKeciTitle(String keci_title) {
            this.keci_title = keci_title;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setKeciId(String keci_id) {
            this.keci_id = keci_id;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setHomeworkInfo(HomeworkInfo homeworkInfo) {
            this.homeworkInfo = homeworkInfo;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setRoomId(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setAiwareId(String aiware_id) {
            this.aiware_id = aiware_id;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setNotPopEnum(NotPopReason not_pop_enum) {
            this.not_pop_enum = not_pop_enum;
            return this;
        }

        public GetRecommendPopUpResponse.GetRecommendPopUpResponseBuilder setExtra(ResponseExtra extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Passes itself and the gathered unknown fields to the message constructor; later setter
         * calls replace only builder references, not the final fields already assigned in a built
         * message.
         */
        public GetRecommendPopUpResponse buildResponse() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 31904);
            return result.isSupported ? (GetRecommendPopUpResponse)result.result : new GetRecommendPopUpResponse(this, super.buildUnknownFields());
        }
    }
}
