/*
 * Holds an immutable protobuf message with 22 optional fields: four int64 numbers and eighteen
 * strings. It also holds the Wire codec and the builder that go with it. Callers fill a
 * RequestBuilder, build it, and get a Request that copies the builder's values and any unknown
 * field bytes it collected. RequestAdapter writes a Request tag by tag and reads bytes back by
 * feeding each tag into a fresh builder, so encodedSize, encode and decodeRequest must list the
 * same tags with the same adapters. The non-trivial methods first call PatchProxy.proxy and return
 * its result in place of their own body when it reports isSupported.
 */
package com.edu.daliai.middle.channel.shortterm.live.bean;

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

public final class Request extends AndroidMessage<Request, Request.RequestBuilder> {
    /**
     * Static hook passed to each PatchProxy.proxy call made by Request's own methods; the adapter
     * and the builder each declare a separate field with the same name for their calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared codec for this message. It must stay above CREATOR, because static fields are
     * initialized in textual order and CREATOR is built from it.
     */
    public static final ProtoAdapter<Request> ADAPTER = new RequestAdapter();
    /**
     * Parcelable support goes through AndroidMessage, which writes and reads the parcel using the
     * protobuf bytes produced by ADAPTER.
     */
    public static final Parcelable.Creator<Request> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Starting values for a new RequestBuilder, so a decoded Request holds these rather than null
     * for any tag missing from the bytes; a Request built after a setter was given null still
     * holds null.
     */
    public static final Long DEFAULT_LIVE_ID = 0L;
    public static final Long DEFAULT_AID = 0L;
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_IDENTITY = "";
    public static final String DEFAULT_LAST_RTT = "";
    public static final String DEFAULT_INTERNAL_EXT = "";
    public static final String DEFAULT_CURSOR = "";
    public static final String DEFAULT_DEVICE_ID = "";
    public static final String DEFAULT_UNIQUE_ID = "";
    public static final String DEFAULT_DEVICE_PLATFORM = "";
    public static final String DEFAULT_APP_LANGUAGE = "";
    public static final String DEFAULT_VERSION_CODE = "";
    public static final String DEFAULT_UPDATE_VERSION_CODE = "";
    public static final String DEFAULT_RESP_CONTENT_TYPE = "";
    public static final String DEFAULT_GET_HISTORY = "";
    public static final String DEFAULT_AC = "";
    public static final String DEFAULT_KEEP_METHOD = "";
    public static final String DEFAULT_STRESS = "";
    public static final Long DEFAULT_RECV_CNT = 0L;
    public static final Long DEFAULT_PARSE_CNT = 0L;
    public static final String DEFAULT_FETCH_RULE = "";
    public static final String DEFAULT_AB_GROUP = "";
    /**
     * Pins the Java serialization version of this message, since Wire messages are Serializable.
     */
    private static final long serialVersionUID = 0;
    /**
     * Tag 1, encoded as a protobuf int64 varint. A null value means the field is absent, so
     * encodedSize counts it as zero bytes and encode writes nothing for it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long live_id;
    /**
     * Tag 2, also an int64 varint; like every field here it is a boxed Long so that absence can be
     * told apart from a stored zero.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long aid;
    /**
     * Tags 3 through 18 are all strings, written as a key, a length prefix and the UTF-8 bytes of
     * the value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String room_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String identity;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String last_rtt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String internal_ext;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String cursor;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String device_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String unique_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String device_platform;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String app_language;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String version_code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String update_version_code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public final String resp_content_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 15
    )
    public final String get_history;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 16
    )
    public final String ac;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 17
    )
    public final String keep_method;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 18
    )
    public final String stress;
    /**
     * Tags 19 and 20 are int64 varints again; a negative value always takes the full ten-byte
     * varint, since int64 does not zigzag-encode.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 19
    )
    public final Long recv_cnt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 20
    )
    public final Long parse_cnt;
    /**
     * Tags 21 and 22 are the highest known tags; decode routes any tag it has no case for into the
     * unknown field bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 21
    )
    public final String fetch_rule;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 22
    )
    public final String ab_group;



    /**
     * Copies each builder field by reference into the final fields, with no validation or
     * defaulting, so a null set on the builder stays null here. The unknown field bytes go to the
     * superclass together with ADAPTER, which the inherited encode and parcel paths use. A new
     * field has to be added here and also in newBuilder, equals, hashCode, toString, the three
     * adapter codecs, and the builder's fields, constructor and setter, or the paths fall out of
     * step.
     */
    public Request(Request.RequestBuilder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.live_id = builder.liveId;
        this.aid = builder.aid;
        this.room_id = builder.roomId;
        this.identity = builder.identity;
        this.last_rtt = builder.lastRtt;
        this.internal_ext = builder.internalExt;
        this.cursor = builder.cursor;
        this.device_id = builder.deviceId;
        this.unique_id = builder.uniqueId;
        this.device_platform = builder.devicePlatform;
        this.app_language = builder.appLanguage;
        this.version_code = builder.versionCode;
        this.update_version_code = builder.updateVersionCode;
        this.resp_content_type = builder.respContentType;
        this.get_history = builder.getHistory;
        this.ac = builder.ac;
        this.keep_method = builder.keepMethod;
        this.stress = builder.stress;
        this.recv_cnt = builder.recvCnt;
        this.parse_cnt = builder.parseCnt;
        this.fetch_rule = builder.fetchRule;
        this.ab_group = builder.abGroup;
    }

    /**
     * Returns a builder preloaded with every current field and the unknown field bytes, so
     * building it unchanged gives a Request equal to this one. redact depends on this full copy
     * before it strips the unknown fields.
     */
    @Override
    public Request.RequestBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26797);
        if (proxyResult.isSupported) {
            return (RequestBuilder) proxyResult.result;
        } else {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            builder.liveId = this.live_id;
            builder.aid = this.aid;
            builder.roomId = this.room_id;
            builder.identity = this.identity;
            builder.lastRtt = this.last_rtt;
            builder.internalExt = this.internal_ext;
            builder.cursor = this.cursor;
            builder.deviceId = this.device_id;
            builder.uniqueId = this.unique_id;
            builder.devicePlatform = this.device_platform;
            builder.appLanguage = this.app_language;
            builder.versionCode = this.version_code;
            builder.updateVersionCode = this.update_version_code;
            builder.respContentType = this.resp_content_type;
            builder.getHistory = this.get_history;
            builder.ac = this.ac;
            builder.keepMethod = this.keep_method;
            builder.stress = this.stress;
            builder.recvCnt = this.recv_cnt;
            builder.parseCnt = this.parse_cnt;
            builder.fetchRule = this.fetch_rule;
            builder.abGroup = this.ab_group;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    /**
     * Two Requests are equal only when their unknown field bytes match and all 22 fields match
     * pairwise through Internal.equals, which treats two nulls as equal and null against a value
     * as unequal. Because the class is final, the instanceof test amounts to an exact type check.
     */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26798);
        if (proxyResult.isSupported) {
            // Unboxes the proxied Boolean, so the proxy result must be a non-null Boolean for this
            // cast and unboxing to succeed.
            return (Boolean) proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Request)) {
            return false;
        } else {
            Request o = (Request)other;
            // The negated OR chain is true only if no comparison fails; it stops at the first
            // mismatch, and it checks the unknown fields before the named fields in tag order.
            return !(!this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.live_id, o.live_id) || !Internal.equals(this.aid, o.aid) || !Internal.equals(this.room_id, o.room_id) || !Internal.equals(this.identity, o.identity) || !Internal.equals(this.last_rtt, o.last_rtt) || !Internal.equals(this.internal_ext, o.internal_ext) || !Internal.equals(this.cursor, o.cursor) || !Internal.equals(this.device_id, o.device_id) || !Internal.equals(this.unique_id, o.unique_id) || !Internal.equals(this.device_platform, o.device_platform) || !Internal.equals(this.app_language, o.app_language) || !Internal.equals(this.version_code, o.version_code) || !Internal.equals(this.update_version_code, o.update_version_code) || !Internal.equals(this.resp_content_type, o.resp_content_type) || !Internal.equals(this.get_history, o.get_history) || !Internal.equals(this.ac, o.ac) || !Internal.equals(this.keep_method, o.keep_method) || !Internal.equals(this.stress, o.stress) || !Internal.equals(this.recv_cnt, o.recv_cnt) || !Internal.equals(this.parse_cnt, o.parse_cnt) || !Internal.equals(this.fetch_rule, o.fetch_rule) || !Internal.equals(this.ab_group, o.ab_group));
        }
    }

    /**
     * Folds the hashes with a multiply-by-37 step, starting from the unknown fields' hash and
     * adding each field in tag order, where null contributes 0. For example, if the unknown fields
     * hashed to 1, live_id were 5 and aid null, the first steps give 1*37+5 = 42 and then 42*37+0
     * = 1554. Int overflow wraps silently. Fields that are equal under equals give equal hashes,
     * because both methods use the same fields.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26799);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int result = this.hashCode;
            // The inherited hashCode field uses 0 to mean "not computed yet". A message whose real
            // hash comes out as 0 is therefore recomputed on every call, though the result stays
            // the same because every field is final.
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.live_id != null ? this.live_id.hashCode() : 0);
                result = result * 37 + (this.aid != null ? this.aid.hashCode() : 0);
                result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
                result = result * 37 + (this.identity != null ? this.identity.hashCode() : 0);
                result = result * 37 + (this.last_rtt != null ? this.last_rtt.hashCode() : 0);
                result = result * 37 + (this.internal_ext != null ? this.internal_ext.hashCode() : 0);
                result = result * 37 + (this.cursor != null ? this.cursor.hashCode() : 0);
                result = result * 37 + (this.device_id != null ? this.device_id.hashCode() : 0);
                result = result * 37 + (this.unique_id != null ? this.unique_id.hashCode() : 0);
                result = result * 37 + (this.device_platform != null ? this.device_platform.hashCode() : 0);
                result = result * 37 + (this.app_language != null ? this.app_language.hashCode() : 0);
                result = result * 37 + (this.version_code != null ? this.version_code.hashCode() : 0);
                result = result * 37 + (this.update_version_code != null ? this.update_version_code.hashCode() : 0);
                result = result * 37 + (this.resp_content_type != null ? this.resp_content_type.hashCode() : 0);
                result = result * 37 + (this.get_history != null ? this.get_history.hashCode() : 0);
                result = result * 37 + (this.ac != null ? this.ac.hashCode() : 0);
                result = result * 37 + (this.keep_method != null ? this.keep_method.hashCode() : 0);
                result = result * 37 + (this.stress != null ? this.stress.hashCode() : 0);
                result = result * 37 + (this.recv_cnt != null ? this.recv_cnt.hashCode() : 0);
                result = result * 37 + (this.parse_cnt != null ? this.parse_cnt.hashCode() : 0);
                result = result * 37 + (this.fetch_rule != null ? this.fetch_rule.hashCode() : 0);
                result = result * 37 + (this.ab_group != null ? this.ab_group.hashCode() : 0);
                // Caching is sound only because the fields and unknown bytes cannot change after
                // construction.
                this.hashCode = result;
            }

            return result;
        }
    }

    /**
     * Lists only non-null fields, each with a leading comma and space, in tag order. Unknown
     * fields never appear in the output. A builder-made Request whose fields were left at their
     * defaults lists all 22.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26800);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            if (this.live_id != null) {
                builder.append(", live_id=");
                builder.append(this.live_id);
            }

            if (this.aid != null) {
                builder.append(", aid=");
                builder.append(this.aid);
            }

            if (this.room_id != null) {
                builder.append(", room_id=");
                builder.append(this.room_id);
            }

            if (this.identity != null) {
                builder.append(", identity=");
                builder.append(this.identity);
            }

            if (this.last_rtt != null) {
                builder.append(", last_rtt=");
                builder.append(this.last_rtt);
            }

            if (this.internal_ext != null) {
                builder.append(", internal_ext=");
                builder.append(this.internal_ext);
            }

            if (this.cursor != null) {
                builder.append(", cursor=");
                builder.append(this.cursor);
            }

            if (this.device_id != null) {
                builder.append(", device_id=");
                builder.append(this.device_id);
            }

            if (this.unique_id != null) {
                builder.append(", unique_id=");
                builder.append(this.unique_id);
            }

            if (this.device_platform != null) {
                builder.append(", device_platform=");
                builder.append(this.device_platform);
            }

            if (this.app_language != null) {
                builder.append(", app_language=");
                builder.append(this.app_language);
            }

            if (this.version_code != null) {
                builder.append(", version_code=");
                builder.append(this.version_code);
            }

            if (this.update_version_code != null) {
                builder.append(", update_version_code=");
                builder.append(this.update_version_code);
            }

            if (this.resp_content_type != null) {
                builder.append(", resp_content_type=");
                builder.append(this.resp_content_type);
            }

            if (this.get_history != null) {
                builder.append(", get_history=");
                builder.append(this.get_history);
            }

            if (this.ac != null) {
                builder.append(", ac=");
                builder.append(this.ac);
            }

            if (this.keep_method != null) {
                builder.append(", keep_method=");
                builder.append(this.keep_method);
            }

            if (this.stress != null) {
                builder.append(", stress=");
                builder.append(this.stress);
            }

            if (this.recv_cnt != null) {
                builder.append(", recv_cnt=");
                builder.append(this.recv_cnt);
            }

            if (this.parse_cnt != null) {
                builder.append(", parse_cnt=");
                builder.append(this.parse_cnt);
            }

            if (this.fetch_rule != null) {
                builder.append(", fetch_rule=");
                builder.append(this.fetch_rule);
            }

            if (this.ab_group != null) {
                builder.append(", ab_group=");
                builder.append(this.ab_group);
            }

            // Replaces the first two characters, which are the leading ", " of the first listed
            // field, with the class prefix. For example, ", live_id=7, aid=3" becomes
            // "Request{live_id=7, aid=3}". If every field is null the buffer is empty, replace
            // clamps its end to length 0, and the result is "Request{}".
            return builder.replace(0, 2, "Request{").append('}').toString();
        }
    }

    /**
     * Codec exposed as Request.ADAPTER. LENGTH_DELIMITED tells Wire that a Request nested in
     * another message is written as a byte-length prefix followed by these bytes.
     */
    private static final class RequestAdapter extends ProtoAdapter<Request> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Request.class);
        }

        /**
         * Adds up each field's tagged size, which is zero for a null field, plus the raw length of
         * the unknown field bytes. It must count exactly what encode writes, because Wire uses it
         * to write the length prefix when this message is nested. For example, with only live_id =
         * 300 set and no unknown bytes, the key takes 1 byte and the varint takes 2, so the result
         * is 3.
         */
        @Override
        public int encodedSize(Request value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26802);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                return INT64.encodedSizeWithTag(1, value.live_id) + INT64.encodedSizeWithTag(2, value.aid) + STRING.encodedSizeWithTag(3, value.room_id) + STRING.encodedSizeWithTag(4, value.identity) + STRING.encodedSizeWithTag(5, value.last_rtt) + STRING.encodedSizeWithTag(6, value.internal_ext) + STRING.encodedSizeWithTag(7, value.cursor) + STRING.encodedSizeWithTag(8, value.device_id) + STRING.encodedSizeWithTag(9, value.unique_id) + STRING.encodedSizeWithTag(10, value.device_platform) + STRING.encodedSizeWithTag(11, value.app_language) + STRING.encodedSizeWithTag(12, value.version_code) + STRING.encodedSizeWithTag(13, value.update_version_code) + STRING.encodedSizeWithTag(14, value.resp_content_type) + STRING.encodedSizeWithTag(15, value.get_history) + STRING.encodedSizeWithTag(16, value.ac) + STRING.encodedSizeWithTag(17, value.keep_method) + STRING.encodedSizeWithTag(18, value.stress) + INT64.encodedSizeWithTag(19, value.recv_cnt) + INT64.encodedSizeWithTag(20, value.parse_cnt) + STRING.encodedSizeWithTag(21, value.fetch_rule) + STRING.encodedSizeWithTag(22, value.ab_group) + value.unknownFields().size();
            }
        }

        /**
         * Writes the fields in ascending tag order, skipping nulls, then appends the unknown field
         * bytes unchanged, so tags that decode did not recognize survive a decode and re-encode.
         * When the proxy reports support, this method writes nothing at all.
         */
        @Override
        public void encode(ProtoWriter writer, Request value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26803).isSupported) {
                INT64.encodeWithTag(writer, 1, value.live_id);
                INT64.encodeWithTag(writer, 2, value.aid);
                STRING.encodeWithTag(writer, 3, value.room_id);
                STRING.encodeWithTag(writer, 4, value.identity);
                STRING.encodeWithTag(writer, 5, value.last_rtt);
                STRING.encodeWithTag(writer, 6, value.internal_ext);
                STRING.encodeWithTag(writer, 7, value.cursor);
                STRING.encodeWithTag(writer, 8, value.device_id);
                STRING.encodeWithTag(writer, 9, value.unique_id);
                STRING.encodeWithTag(writer, 10, value.device_platform);
                STRING.encodeWithTag(writer, 11, value.app_language);
                STRING.encodeWithTag(writer, 12, value.version_code);
                STRING.encodeWithTag(writer, 13, value.update_version_code);
                STRING.encodeWithTag(writer, 14, value.resp_content_type);
                STRING.encodeWithTag(writer, 15, value.get_history);
                STRING.encodeWithTag(writer, 16, value.ac);
                STRING.encodeWithTag(writer, 17, value.keep_method);
                STRING.encodeWithTag(writer, 18, value.stress);
                INT64.encodeWithTag(writer, 19, value.recv_cnt);
                INT64.encodeWithTag(writer, 20, value.parse_cnt);
                STRING.encodeWithTag(writer, 21, value.fetch_rule);
                STRING.encodeWithTag(writer, 22, value.ab_group);
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Wire's decode entry point; the work, including the PatchProxy check, happens in
         * decodeRequest.
         */
        @Override
        public Request decode(ProtoReader reader) throws IOException {
            return this.decodeRequest(reader);
        }

        /**
         * Reads one message into a builder that starts at the DEFAULT_ values, so the result holds
         * defaults, never null, for tags that never appear.
         */
        public Request decodeRequest(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26804);
            if (proxyResult.isSupported) {
                return (Request) proxyResult.result;
            } else {
                Request.RequestBuilder builder = new Request.RequestBuilder();
                // The token from beginMessage has to be passed back to
                // endMessageAndGetUnknownFields to close this message's bounds, which is what
                // keeps a nested Request from reading into its parent's bytes.
                long token = reader.beginMessage();

                // The outer and inner loops behave as one loop over tags. They end only through
                // the return on -1 or through an IOException thrown by the reader on malformed
                // input.
                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        switch(tag) {
                            // nextTag returns -1 once the message's bytes are used up.
                            case -1:
                                // Attaches the bytes of every tag that was skipped, so equals,
                                // hashCode and encode all take them into account.
                                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                                return builder.buildRequest();
                            // If a tag appears twice, it is decoded twice and the later value
                            // replaces the earlier one, because each setter simply assigns.
                            case 1:
                                builder.setLiveId(INT64.decode(reader));
                                break;
                            case 2:
                                builder.setAid(INT64.decode(reader));
                                break;
                            case 3:
                                builder.setRoomId(STRING.decode(reader));
                                break;
                            case 4:
                                builder.setIdentity(STRING.decode(reader));
                                break;
                            case 5:
                                builder.setLastRtt(STRING.decode(reader));
                                break;
                            case 6:
                                builder.setInternalExt(STRING.decode(reader));
                                break;
                            case 7:
                                builder.setCursor(STRING.decode(reader));
                                break;
                            case 8:
                                builder.setDeviceId(STRING.decode(reader));
                                break;
                            case 9:
                                builder.setUniqueId(STRING.decode(reader));
                                break;
                            case 10:
                                builder.setDevicePlatform(STRING.decode(reader));
                                break;
                            case 11:
                                builder.setAppLanguage(STRING.decode(reader));
                                break;
                            case 12:
                                builder.setVersionCode(STRING.decode(reader));
                                break;
                            case 13:
                                builder.setUpdateVersionCode(STRING.decode(reader));
                                break;
                            case 14:
                                builder.setRespContentType(STRING.decode(reader));
                                break;
                            case 15:
                                builder.setGetHistory(STRING.decode(reader));
                                break;
                            case 16:
                                builder.setAc(STRING.decode(reader));
                                break;
                            case 17:
                                builder.setKeepMethod(STRING.decode(reader));
                                break;
                            case 18:
                                builder.setStress(STRING.decode(reader));
                                break;
                            case 19:
                                builder.setRecvCnt(INT64.decode(reader));
                                break;
                            case 20:
                                builder.setParseCnt(INT64.decode(reader));
                                break;
                            case 21:
                                builder.setFetchRule(STRING.decode(reader));
                                break;
                            case 22:
                                builder.setAbGroup(STRING.decode(reader));
                                break;
                            // Tags without a case are read past by readUnknownField, which records
                            // them for the unknown field bytes instead of discarding them.
                            default:
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        /**
         * Copies the value through newBuilder and drops only its unknown fields. None of the 22
         * fields is marked redacted in its WireField annotation, so all of them are kept
         * unchanged.
         */
        @Override
        public Request redact(Request value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26805);
            if (proxyResult.isSupported) {
                return (Request) proxyResult.result;
            } else {
                Request.RequestBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.buildRequest();
            }
        }
    }

    /**
     * Mutable staging object with public fields, so callers may assign values directly or through
     * the chaining setters. Nothing here synchronizes access, and one builder can be built more
     * than once.
     */
    public static final class RequestBuilder extends Message.Builder<Request, Request.RequestBuilder>  {
        /**
         * Static hook passed to the PatchProxy.proxy call in buildRequest.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long liveId;
        public Long aid;
        public String roomId;
        public String identity;
        public String lastRtt;
        public String internalExt;
        public String cursor;
        public String deviceId;
        public String uniqueId;
        public String devicePlatform;
        public String appLanguage;
        public String versionCode;
        public String updateVersionCode;
        public String respContentType;
        public String getHistory;
        public String ac;
        public String keepMethod;
        public String stress;
        public Long recvCnt;
        public Long parseCnt;
        public String fetchRule;
        public String abGroup;

        /**
         * Delegates to buildRequest so both entry points go through the same PatchProxy check.
         */
        @Override
        public Request build() {
            return buildRequest();
        }

        /**
         * Starts every field at its DEFAULT_ constant rather than null. That is why decoded
         * messages report defaults for missing tags, and why a Request built without setters still
         * encodes all 22 tags.
         */
        public RequestBuilder() {
            this.liveId = Request.DEFAULT_LIVE_ID;
            this.aid = Request.DEFAULT_AID;
            this.roomId = Request.DEFAULT_ROOM_ID;
            this.identity = Request.DEFAULT_IDENTITY;
            this.lastRtt = Request.DEFAULT_LAST_RTT;
            this.internalExt = Request.DEFAULT_INTERNAL_EXT;
            this.cursor = Request.DEFAULT_CURSOR;
            this.deviceId = Request.DEFAULT_DEVICE_ID;
            this.uniqueId = Request.DEFAULT_UNIQUE_ID;
            this.devicePlatform = Request.DEFAULT_DEVICE_PLATFORM;
            this.appLanguage = Request.DEFAULT_APP_LANGUAGE;
            this.versionCode = Request.DEFAULT_VERSION_CODE;
            this.updateVersionCode = Request.DEFAULT_UPDATE_VERSION_CODE;
            this.respContentType = Request.DEFAULT_RESP_CONTENT_TYPE;
            this.getHistory = Request.DEFAULT_GET_HISTORY;
            this.ac = Request.DEFAULT_AC;
            this.keepMethod = Request.DEFAULT_KEEP_METHOD;
            this.stress = Request.DEFAULT_STRESS;
            this.recvCnt = Request.DEFAULT_RECV_CNT;
            this.parseCnt = Request.DEFAULT_PARSE_CNT;
            this.fetchRule = Request.DEFAULT_FETCH_RULE;
            this.abGroup = Request.DEFAULT_AB_GROUP;
        }

        /**
         * Each setter assigns the value exactly as given, null included, and returns this for
         * chaining. A null set here removes the field from encoding and from toString.
         */
        public Request.RequestBuilder setLiveId(Long liveId) {
            this.liveId = liveId;
            return this;
        }

        public Request.RequestBuilder setAid(Long aid) {
            this.aid = aid;
            return this;
        }

        public Request.RequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Request.RequestBuilder setIdentity(String identity) {
            this.identity = identity;
            return this;
        }

        public Request.RequestBuilder setLastRtt(String lastRtt) {
            this.lastRtt = lastRtt;
            return this;
        }

        public Request.RequestBuilder setInternalExt(String internalExt) {
            this.internalExt = internalExt;
            return this;
        }

        public Request.RequestBuilder setCursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        public Request.RequestBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Request.RequestBuilder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Request.RequestBuilder setDevicePlatform(String devicePlatform) {
            this.devicePlatform = devicePlatform;
            return this;
        }

        public Request.RequestBuilder setAppLanguage(String appLanguage) {
            this.appLanguage = appLanguage;
            return this;
        }

        public Request.RequestBuilder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Request.RequestBuilder setUpdateVersionCode(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public Request.RequestBuilder setRespContentType(String respContentType) {
            this.respContentType = respContentType;
            return this;
        }

        public Request.RequestBuilder setGetHistory(String getHistory) {
            this.getHistory = getHistory;
            return this;
        }

        public Request.RequestBuilder setAc(String ac) {
            this.ac = ac;
            return this;
        }

        public Request.RequestBuilder setKeepMethod(String keepMethod) {
            this.keepMethod = keepMethod;
            return this;
        }

        public Request.RequestBuilder setStress(String stress) {
            this.stress = stress;
            return this;
        }

        /**
         * Counters are accepted as any Long, including negatives or null; no range check is made
         * before encoding.
         */
        public Request.RequestBuilder setRecvCnt(Long recvCnt) {
            this.recvCnt = recvCnt;
            return this;
        }

        public Request.RequestBuilder setParseCnt(Long parseCnt) {
            this.parseCnt = parseCnt;
            return this;
        }

        public Request.RequestBuilder setFetchRule(String fetchRule) {
            this.fetchRule = fetchRule;
            return this;
        }

        public Request.RequestBuilder setAbGroup(String abGroup) {
            this.abGroup = abGroup;
            return this;
        }

        /**
         * Creates a new immutable Request from the current builder fields and the unknown bytes
         * collected so far through buildUnknownFields. Setters only reassign references to
         * immutable Long and String values, so later setter calls never change a Request that has
         * already been built.
         */
        public Request buildRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26801);
            return proxyResult.isSupported ? (Request) proxyResult.result : new Request(this, this.buildUnknownFields());
        }
    }
}
