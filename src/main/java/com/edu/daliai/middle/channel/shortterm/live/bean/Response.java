/*
 * Defines an immutable Wire protobuf message with ten fields: a repeated list of Message, a
 * string-to-string map and eight scalar strings, integers and a boolean. The nested
 * ResponseAdapter turns wire bytes into a ResponseBuilder and calls build(), and it encodes an
 * instance by writing tags 1 to 10 in order and then any unknown bytes. newBuilder() copies an
 * instance back into a builder so it can be edited and rebuilt. Every overridden method first asks
 * PatchProxy with its own id; when the result is supported, that result is returned and the normal
 * body is skipped.
 */
package com.edu.daliai.middle.channel.shortterm.live.bean;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Response extends AndroidMessage<Response, Response.ResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single codec for this type; the Parcelable CREATOR, the superclass and redaction all
     * route through it.
     */
    public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();
    /**
     * Parceling reuses the protobuf encoding from ADAPTER, so parcel contents follow the same tag
     * layout as network bytes.
     */
    public static final Parcelable.Creator<Response> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The builder starts from the same values as these DEFAULT_ constants, so a decoded message
     * that lacks a field holds these values rather than null.
     */
    public static final String DEFAULT_CURSOR = "";

    public static final String DEFAULT_INTERNAL_EXT = "";

    public static final Long DEFAULT_FETCH_INTERVAL = 0L;

    public static final Long DEFAULT_NOW = 0L;

    public static final Integer DEFAULT_FETCH_TYPE = 0;

    public static final Long DEFAULT_HEARTBEAT_DURATION = 0L;

    public static final Boolean DEFAULT_NEED_ACK = false;

    public static final String DEFAULT_PUSH_SERVER = "";

    /**
     * Tag 1 is repeated: each occurrence on the wire adds one Message to the list.
     */
    @WireField(
            tag = 1,
            adapter = "com.edu.daliai.middle.channel.shortterm.live.bean.Message#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Message> messages;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cursor;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long fetch_interval;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long now;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String internal_ext;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer fetch_type;

    /**
     * Tag 7 is a map field; each wire entry is one key/value pair, both encoded as strings.
     */
    @WireField(
            tag = 7,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> route_params;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long heartbeat_duration;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean need_ack;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String push_server;

    /**
     * Convenience form with no unknown fields carried over.
     */
    public Response(List<Message> messages, String cursor, Long fetch_interval, Long now, String internal_ext, Integer fetch_type, Map<String, String> route_params, Long heartbeat_duration, Boolean need_ack, String push_server) {
        this(messages, cursor, fetch_interval, now, internal_ext, fetch_type, route_params, heartbeat_duration, need_ack, push_server, ByteString.EMPTY);
    }

    /**
     * The scalar fields are stored as passed, so they can be null here, but builders and decode
     * only pass null if a caller sets it explicitly.
     */
    public Response(List<Message> messages, String cursor, Long fetch_interval, Long now, String internal_ext, Integer fetch_type, Map<String, String> route_params, Long heartbeat_duration, Boolean need_ack, String push_server, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list and the map are stored through Internal.immutableCopyOf, and equals, hashCode
        // and toString then use them without a null check.
        this.messages = Internal.immutableCopyOf("messages", messages);
        this.cursor = cursor;
        this.fetch_interval = fetch_interval;
        this.now = now;
        this.internal_ext = internal_ext;
        this.fetch_type = fetch_type;
        this.route_params = Internal.immutableCopyOf("route_params", route_params);
        this.heartbeat_duration = heartbeat_duration;
        this.need_ack = need_ack;
        this.push_server = push_server;
    }

    /**
     * Field names switch from the message's snake_case to the builder's camelCase; a field added
     * to one side must be mapped here and in build().
     */
    @Override
    public ResponseBuilder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26806);
        if (proxyResult.isSupported) {
            return (ResponseBuilder) proxyResult.result;
        }
        ResponseBuilder builder = new ResponseBuilder();
        // The builder gets a mutable copy, so later adds on the builder do not touch this
        // message's list or map.
        builder.messages = Internal.copyOf(this.messages);
        builder.cursor = this.cursor;
        builder.fetchInterval = this.fetch_interval;
        builder.now = this.now;
        builder.internalExt = this.internal_ext;
        builder.fetchType = this.fetch_type;
        builder.routeParams = Internal.copyOf(this.route_params);
        builder.heartbeatDuration = this.heartbeat_duration;
        builder.needAck = this.need_ack;
        builder.pushServer = this.push_server;
        // Unknown fields are carried into the builder so a rebuilt message re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equality covers the unknown fields as well as all ten declared fields, so two messages
     * differing only in unrecognised wire data are not equal.
     */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26807);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof Response)) return false;
        Response o = (Response) other;
        // messages and route_params are compared with plain equals because the constructor always
        // stores a copy for them; the other fields may be null and go through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && messages.equals(o.messages)
                && Internal.equals(cursor, o.cursor)
                && Internal.equals(fetch_interval, o.fetch_interval)
                && Internal.equals(now, o.now)
                && Internal.equals(internal_ext, o.internal_ext)
                && Internal.equals(fetch_type, o.fetch_type)
                && route_params.equals(o.route_params)
                && Internal.equals(heartbeat_duration, o.heartbeat_duration)
                && Internal.equals(need_ack, o.need_ack)
                && Internal.equals(push_server, o.push_server);
    }

    /**
     * Hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
     * whose real hash is 0 recomputes it on every call.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26808);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, null counting as 0; e.g.
            // if the unknown fields hash to 1 and messages to 2, the value after two steps is
            // 1*37+2 = 39.
            result = unknownFields().hashCode();
            result = result * 37 + messages.hashCode();
            result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
            result = result * 37 + (fetch_interval != null ? fetch_interval.hashCode() : 0);
            result = result * 37 + (now != null ? now.hashCode() : 0);
            result = result * 37 + (internal_ext != null ? internal_ext.hashCode() : 0);
            result = result * 37 + (fetch_type != null ? fetch_type.hashCode() : 0);
            result = result * 37 + route_params.hashCode();
            result = result * 37 + (heartbeat_duration != null ? heartbeat_duration.hashCode() : 0);
            result = result * 37 + (need_ack != null ? need_ack.hashCode() : 0);
            result = result * 37 + (push_server != null ? push_server.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Only non-empty collections and non-null scalars are printed.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26809);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every part begins with ", " so the first separator can be swapped for the header at the
        // end.
        if (!messages.isEmpty()) builder.append(", messages=").append(messages);
        if (cursor != null) builder.append(", cursor=").append(cursor);
        if (fetch_interval != null) builder.append(", fetch_interval=").append(fetch_interval);
        if (now != null) builder.append(", now=").append(now);
        if (internal_ext != null) builder.append(", internal_ext=").append(internal_ext);
        if (fetch_type != null) builder.append(", fetch_type=").append(fetch_type);
        if (!route_params.isEmpty()) builder.append(", route_params=").append(route_params);
        if (heartbeat_duration != null)
            builder.append(", heartbeat_duration=").append(heartbeat_duration);
        if (need_ack != null) builder.append(", need_ack=").append(need_ack);
        if (push_server != null) builder.append(", push_server=").append(push_server);
        // Replaces the leading ", " with "Response{"; e.g. with only cursor "a" set, ", cursor=a"
        // becomes "Response{cursor=a}", and with nothing set the empty buffer becomes
        // "Response{}".
        return builder.replace(0, 2, "Response{").append('}').toString();
    }

    /**
     * Length-delimited codec that the public ADAPTER wraps; encodedSize and encode must list the
     * same fields with the same tags and adapters, or size prefixes will not match the written
     * bytes.
     */
    private static final class ResponseAdapter extends ProtoAdapter<Response> {
        public static ChangeQuickRedirect adapterRedirect;
        /**
         * One shared map adapter built once per codec and used for tag 7 in size, encode and
         * decode.
         */
        private final ProtoAdapter<Map<String, String>> routeParamsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Response.class);
        }

        @Override
        public int encodedSize(Response value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 26813);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // The size is the sum of each tagged field's encoded size plus the raw length of the
            // preserved unknown bytes, which encode appends at the end.
            return Message.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cursor)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.fetch_interval)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.now)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.internal_ext)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.fetch_type)
                    + routeParamsAdapter.encodedSizeWithTag(7, value.route_params)
                    + ProtoAdapter.INT64.encodedSizeWithTag(8, value.heartbeat_duration)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.need_ack)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.push_server)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Response value) throws
                IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, adapterRedirect, false, 26814).isSupported) {
                return;
            }
            // Fields are written in ascending tag order, with the repeated list written as one
            // entry per element.
            Message.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cursor);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.fetch_interval);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.now);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.internal_ext);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.fetch_type);
            routeParamsAdapter.encodeWithTag(writer, 7, value.route_params);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.heartbeat_duration);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.need_ack);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.push_server);
            // Unknown fields are written back verbatim after all known tags, so data from newer
            // senders survives a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Response decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, adapterRedirect, false, 26815);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
            // A fresh builder supplies the defaults, so any tag missing from the input keeps "" ,
            // 0 or false instead of null.
            ResponseBuilder builder = new ResponseBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 record decodes one nested Message and appends it, so the list
                        // keeps wire order.
                        builder.messages.add(Message.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // For scalar tags a later occurrence overwrites an earlier one, so the
                        // last value on the wire wins.
                        builder.cursor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.fetch_interval(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.now(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.internal_ext(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.fetch_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        // Each tag-7 record holds one entry and is merged with putAll, so a key
                        // that repeats takes its last value.
                        builder.routeParams.putAll(routeParamsAdapter.decode(reader));
                        break;
                    case 8:
                        builder.heartbeat_duration(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.need_ack(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 10:
                        builder.push_server(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read here and kept by the reader, so nothing is
                        // lost from the stream.
                        reader.readUnknownField(tag);
                }
            }
            // Closing with the token from beginMessage hands back the bytes collected for unknown
            // tags, which then become this message's unknown fields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Redaction works on a builder copy: each nested Message is redacted through its own
         * adapter, unknown fields are dropped, and all scalar fields and the map are kept
         * unchanged.
         */
        @Override
        public Response redact(Response value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, adapterRedirect, false, 26816);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
            ResponseBuilder builder = value.newBuilder();
            Internal.redactElements(builder.messages, Message.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object used by decode, newBuilder and callers; setters use the proto's
     * snake_case names while the fields use camelCase.
     */
    public static final class ResponseBuilder extends com.squareup.wire.Message.Builder<Response, ResponseBuilder> {
        public static ChangeQuickRedirect builderRedirect;
        /**
         * There are no setters for messages or routeParams; callers and decode add to these
         * mutable collections directly.
         */
        public List<Message> messages;

        public String cursor = "";

        public Long fetchInterval = 0L;

        public Long now = 0L;

        public String internalExt = "";

        public Integer fetchType = 0;

        public Map<String, String> routeParams;

        public Long heartbeatDuration = 0L;

        public Boolean needAck = false;

        public String pushServer = "";

        /**
         * Both collections start empty and mutable so decode can append to them right away.
         */
        public ResponseBuilder() {
            messages = Internal.newMutableList();
            routeParams = Internal.newMutableMap();
        }

        public ResponseBuilder cursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        public ResponseBuilder fetch_interval(Long fetch_interval) {
            this.fetchInterval = fetch_interval;
            return this;
        }

        public ResponseBuilder now(Long now) {
            this.now = now;
            return this;
        }

        public ResponseBuilder internal_ext(String internal_ext) {
            this.internalExt = internal_ext;
            return this;
        }

        public ResponseBuilder fetch_type(Integer fetch_type) {
            this.fetchType = fetch_type;
            return this;
        }

        public ResponseBuilder heartbeat_duration(Long heartbeat_duration) {
            this.heartbeatDuration = heartbeat_duration;
            return this;
        }

        public ResponseBuilder need_ack(Boolean need_ack) {
            this.needAck = need_ack;
            return this;
        }

        public ResponseBuilder push_server(String push_server) {
            this.pushServer = push_server;
            return this;
        }

        /**
         * The constructor takes immutable copies of the collections, so the builder can keep
         * changing after build() without altering the returned message.
         */
        @Override
        public Response build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, builderRedirect, false, 26812);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
            // Argument order must match the constructor's parameter order; buildUnknownFields
            // supplies the bytes collected by addUnknownFields.
            return new Response(messages, cursor, fetchInterval, now, internalExt, fetchType, routeParams, heartbeatDuration, needAck, pushServer, super.buildUnknownFields());
        }
    }
}
