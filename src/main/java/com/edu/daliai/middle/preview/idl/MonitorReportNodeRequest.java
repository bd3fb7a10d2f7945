/*
 * Holds an immutable protobuf request with seven fields: an aiware id and version, the current
 * node id, a nested AnswerNode, and three integer counters for tips, time and added time. Callers
 * fill a Builder and call build or buildRequest. The private Adapter serializes, sizes, decodes
 * and redacts instances, and CREATOR reuses it for Android parcels. Decoding fills a fresh Builder
 * tag by tag, so absent fields keep the Builder defaults and unknown tags are kept as raw bytes.
 * Each method first lets PatchProxy run a patch registered in changeQuickRedirect and returns that
 * result if a patch handles the call.
 */
package com.edu.daliai.middle.preview.idl;

import android.os.Parcelable;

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

public final class MonitorReportNodeRequest extends AndroidMessage<MonitorReportNodeRequest, MonitorReportNodeRequest.Builder> {
    public static final String DEFAULT_AIWARE_ID = "";

    public static final String DEFAULT_CURRENT_NODE_ID = "";

    /**
     * Static hook consulted by every PatchProxy.proxy call in this class. With no patch for a
     * method, isSupported is false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<MonitorReportNodeRequest> ADAPTER;

    public static final Parcelable.Creator<MonitorReportNodeRequest> CREATOR;

    /**
     * Start of a chain: each of the next three defaults copies the one declared just before it, so
     * all four are 0. They use qualified names, so moving one above the field it reads would still
     * compile but would read null during class initialization.
     */
    public static final Integer DEFAULT_AIWARE_VERSION = 0;

    public static final Integer DEFAULT_USED_TIPS = MonitorReportNodeRequest.DEFAULT_AIWARE_VERSION;

    public static final Integer DEFAULT_USED_TIME = MonitorReportNodeRequest.DEFAULT_USED_TIPS;

    public static final Integer DEFAULT_ADD_TIME_CNT = MonitorReportNodeRequest.DEFAULT_USED_TIME;

    @WireField(adapter = "com.edu.daliai.middle.common.student.AnswerNode#ADAPTER", tag = 12)
    public final AnswerNode answer_node;

    /**
     * Declared out of tag order, which has no effect on the wire; encodeMessage writes tag 15
     * last.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15)
    public final Integer add_time_cnt;

    /**
     * Tags 1 and 2 come first, then 11 to 15; tags 3 to 10 are unused here and decode as unknown
     * fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String aiware_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer aiware_version;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String current_node_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer used_tips;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer used_time;

    /**
     * Convenience form with no unknown fields; it passes ByteString.EMPTY.
     */
    public MonitorReportNodeRequest(String aiwareId, Integer aiwareVersion, String currentNodeId, AnswerNode answerNode, Integer usedTips, Integer usedTime, Integer addTimeCnt) {
        this(aiwareId, aiwareVersion, currentNodeId, answerNode, usedTips, usedTime, addTimeCnt, ByteString.EMPTY);
    }

    /**
     * Stores every value as given, null included; the defaults apply only when building through
     * Builder or decoding.
     */
    public MonitorReportNodeRequest(String aiwareId, Integer aiwareVersion, String currentNodeId, AnswerNode answerNode, Integer usedTips, Integer usedTime, Integer addTimeCnt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aiware_id = aiwareId;
        this.aiware_version = aiwareVersion;
        this.current_node_id = currentNodeId;
        this.answer_node = answerNode;
        this.used_tips = usedTips;
        this.used_time = usedTime;
        this.add_time_cnt = addTimeCnt;
    }

    @Override
    public Builder newBuilder() {
        // If a patch in changeQuickRedirect handles this call, its Builder is returned instead of
        // the copy.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31719);
        if (result.isSupported)
            return (Builder) result.result;
        // Copies all seven fields and the unknown bytes into a new Builder, so edits there cannot
        // reach this instance.
        Builder builder = new Builder();
        builder.aiwareId = this.aiware_id;
        builder.aiwareVersion = this.aiware_version;
        builder.currentNodeId = this.current_node_id;
        builder.answerNode = this.answer_node;
        builder.usedTips = this.used_tips;
        builder.usedTime = this.used_time;
        builder.addTimeCnt = this.add_time_cnt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 31720);
        if (result.isSupported)
            return (Boolean) result.result;
        // Same identity shortcut and type check as any equals. The && chain then stops at the
        // first mismatch, starting with unknown fields, and Internal.equals counts two nulls as
        // equal.
        if (object == this)
            return true;
        if (!(object instanceof MonitorReportNodeRequest))
            return false;
        MonitorReportNodeRequest other = (MonitorReportNodeRequest) object;
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.aiware_id, other.aiware_id) && Internal.equals(this.aiware_version, other.aiware_version) && Internal.equals(this.current_node_id, other.current_node_id) && Internal.equals(this.answer_node, other.answer_node) && Internal.equals(this.used_tips, other.used_tips) && Internal.equals(this.used_time, other.used_time) && Internal.equals(this.add_time_cnt, other.add_time_cnt);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31721);
        if (result.isSupported)
            return (Integer) result.result;
        // The cached value lives in the inherited hashCode field, with 0 meaning not yet computed.
        // A real hash of 0 is therefore recomputed each call.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = unknownFields().hashCode();
            // Same 37-multiplier scheme: starting from h with aiware_id null and aiware_version 2,
            // the hash goes to h*37, then (h*37)*37+2.
            hash = hash * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
            hash = hash * 37 + (this.aiware_version != null ? this.aiware_version.hashCode() : 0);
            hash = hash * 37 + (this.current_node_id != null ? this.current_node_id.hashCode() : 0);
            hash = hash * 37 + (this.answer_node != null ? this.answer_node.hashCode() : 0);
            hash = hash * 37 + (this.used_tips != null ? this.used_tips.hashCode() : 0);
            hash = hash * 37 + (this.used_time != null ? this.used_time.hashCode() : 0);
            hash = hash * 37 + (this.add_time_cnt != null ? this.add_time_cnt.hashCode() : 0);
            this.hashCode = hash;
        } 
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31722);
        if (result.isSupported)
            return (String) result.result;
        // Fields are appended only when non-null, each with a leading ", ", and replace(0, 2, ...)
        // turns the first separator into the class prefix. With aiware_version 2 and used_tips 1
        // the output is "MonitorReportNodeRequest{aiware_version=2, used_tips=1}"; with no field
        // set it is "MonitorReportNodeRequest{}".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.aiware_id != null) {
            stringBuilder.append(", aiware_id=");
            stringBuilder.append(this.aiware_id);
        } 
        if (this.aiware_version != null) {
            stringBuilder.append(", aiware_version=");
            stringBuilder.append(this.aiware_version);
        } 
        if (this.current_node_id != null) {
            stringBuilder.append(", current_node_id=");
            stringBuilder.append(this.current_node_id);
        } 
        if (this.answer_node != null) {
            stringBuilder.append(", answer_node=");
            stringBuilder.append(this.answer_node);
        } 
        if (this.used_tips != null) {
            stringBuilder.append(", used_tips=");
            stringBuilder.append(this.used_tips);
        } 
        if (this.used_time != null) {
            stringBuilder.append(", used_time=");
            stringBuilder.append(this.used_time);
        } 
        if (this.add_time_cnt != null) {
            stringBuilder.append(", add_time_cnt=");
            stringBuilder.append(this.add_time_cnt);
        } 
        stringBuilder.replace(0, 2, "MonitorReportNodeRequest{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    static {
        // ADAPTER is assigned before CREATOR because newCreator needs it, which makes parceling
        // use the protobuf encoding.
        ADAPTER = new Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Mutable, not synchronized, with public fields that redactMessage writes directly. Setters
     * return this for chaining.
     */
    public static final class Builder extends Message.Builder<MonitorReportNodeRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only this nested message starts null.
         */
        public AnswerNode answerNode;

        /**
         * The counters and the version start at 0 and the strings at the same value as the
         * DEFAULT_ constants. A request built without setters therefore has no null scalar field.
         */
        public Integer addTimeCnt = MonitorReportNodeRequest.DEFAULT_ADD_TIME_CNT;

        public String aiwareId = "";

        public Integer aiwareVersion = MonitorReportNodeRequest.DEFAULT_AIWARE_VERSION;

        public String currentNodeId = "";

        public Integer usedTips = MonitorReportNodeRequest.DEFAULT_USED_TIPS;

        public Integer usedTime = MonitorReportNodeRequest.DEFAULT_USED_TIME;

        @Override
        public MonitorReportNodeRequest build() {
            // Required by Message.Builder; it simply delegates to buildRequest.
            return buildRequest();
        }

        public Builder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public Builder setAiwareVersion(Integer aiwareVersion) {
            this.aiwareVersion = aiwareVersion;
            return this;
        }

        public Builder setCurrentNodeId(String currentNodeId) {
            this.currentNodeId = currentNodeId;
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

        public MonitorReportNodeRequest buildRequest() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31723);
            if (result.isSupported)
                return (MonitorReportNodeRequest) result.result;
            // Unknown bytes gathered through addUnknownFields, for example during decoding, are
            // passed into the new instance.
            return new MonitorReportNodeRequest(this.aiwareId, this.aiwareVersion, this.currentNodeId, this.answerNode, this.usedTips, this.usedTime, this.addTimeCnt, super.buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter: the Object overrides cast and delegate to the typed methods, so a value of
     * another type throws ClassCastException.
     */
    private static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MonitorReportNodeRequest.class);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            return decodeMessage(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeMessage(writer, (MonitorReportNodeRequest) value);
        }

        @Override
        public int encodedSize(Object value) {
            return encodedSize((MonitorReportNodeRequest) value);
        }

        @Override
        public Object redact(Object value) {
            return redactMessage((MonitorReportNodeRequest) value);
        }

        public int encodedSize(MonitorReportNodeRequest request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { request }, this, changeQuickRedirect, false, 31724);
            if (result.isSupported)
                return (Integer) result.result;
            // Each term is the key plus the value size, and 0 for a null field. Tags up to 15 need
            // a one-byte key, since (15 << 3) | 0 = 120 is below 128. So aiware_version 2 costs 2
            // bytes and used_time 300 costs 3, because 300 needs a two-byte varint.
            int j = ProtoAdapter.STRING.encodedSizeWithTag(1, request.aiware_id);
            int k = ProtoAdapter.INT32.encodedSizeWithTag(2, request.aiware_version);
            int m = ProtoAdapter.STRING.encodedSizeWithTag(11, request.current_node_id);
            int n = AnswerNode.ADAPTER.encodedSizeWithTag(12, request.answer_node);
            int i1 = ProtoAdapter.INT32.encodedSizeWithTag(13, request.used_tips);
            int i2 = ProtoAdapter.INT32.encodedSizeWithTag(14, request.used_time);
            int i3 = ProtoAdapter.INT32.encodedSizeWithTag(15, request.add_time_cnt);
            return j + k + m + n + i1 + i2 + i3 + request.unknownFields().size();
        }

        public void encodeMessage(ProtoWriter writer, MonitorReportNodeRequest request) throws IOException {
            if (PatchProxy.proxy(new Object[] { writer, request }, this, changeQuickRedirect, false, 31725).isSupported)
                return; 
            // Written in ascending tag order, followed by the unknown bytes verbatim. The total
            // must equal encodedSize, which sums the same fields.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, request.aiware_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, request.aiware_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, request.current_node_id);
            AnswerNode.ADAPTER.encodeWithTag(writer, 12, request.answer_node);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, request.used_tips);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, request.used_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 15, request.add_time_cnt);
            writer.writeBytes(request.unknownFields());
        }

        public MonitorReportNodeRequest decodeMessage(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 31726);
            if (result.isSupported)
                return (MonitorReportNodeRequest) result.result;
            MonitorReportNodeRequest.Builder builder = new MonitorReportNodeRequest.Builder();
            // beginMessage's token must be handed back to endMessageAndGetUnknownFields to finish
            // this message. nextTag signals the end with -1.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    if (tag != 1) {
                        if (tag != 2) {
                            // Tags 1 and 2 are tested before the switch, which covers 11 to 15.
                            // Anything else, including 3 to 10, reaches default and is stored as
                            // an unknown field.
                            switch (tag) {
                                default:
                                    reader.readUnknownField(tag);
                                    continue;
                                case 15:
                                    builder.setAddTimeCnt(ProtoAdapter.INT32.decode(reader));
                                    continue;
                                case 14:
                                    builder.setUsedTime(ProtoAdapter.INT32.decode(reader));
                                    continue;
                                case 13:
                                    builder.setUsedTips(ProtoAdapter.INT32.decode(reader));
                                    continue;
                                case 12:
                                    builder.setAnswerNode(AnswerNode.ADAPTER.decode(reader));
                                    continue;
                                // Case 11 breaks out of the switch instead of continuing, so
                                // control falls to the setCurrentNodeId call below it. Every other
                                // case continues the loop directly.
                                case 11:
                                    break;
                            } 
                            builder.setCurrentNodeId(ProtoAdapter.STRING.decode(reader));
                            continue;
                        } 
                        builder.setAiwareVersion(ProtoAdapter.INT32.decode(reader));
                        continue;
                    } 
                    // Setters overwrite, so if a tag appears twice the later value is kept.
                    builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                    continue;
                } 
                break;
            } 
            // Attaching the unknown bytes before building is what lets them reach the new
            // instance.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildRequest();
        }

        public MonitorReportNodeRequest redactMessage(MonitorReportNodeRequest request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { request }, this, changeQuickRedirect, false, 31727);
            if (result.isSupported)
                return (MonitorReportNodeRequest) result.result;
            // Only answer_node is a nested message, so it alone is redacted. The id, version and
            // counter fields are kept, and unknown fields are cleared.
            MonitorReportNodeRequest.Builder builder = request.newBuilder();
            if (builder.answerNode != null)
                builder.answerNode = AnswerNode.ADAPTER.redact(builder.answerNode); 
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }
}
