/*
 * Wire protobuf request carrying four strings (room_id, aiware_id, node_id, screenshot) at tags 1
 * to 4, with its adapter and builder. Decoding runs through the adapter's readFrom into an
 * UpdateComponentScreenshotRequestBuilder and ends with buildMessage. Encoding runs through sizeOf
 * and writeTo, which must list the same tags. redactMessage round-trips through newBuilder and
 * drops unknown fields. Each of these methods first calls PatchProxy.proxy and returns that result
 * instead when it reports isSupported.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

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

public final class UpdateComponentScreenshotRequest extends AndroidMessage<UpdateComponentScreenshotRequest, UpdateComponentScreenshotRequest.UpdateComponentScreenshotRequestBuilder> {
    /**
     * ADAPTER is declared before CREATOR because static fields initialise top to bottom, and
     * newCreator needs a non-null adapter.
     */
    public static final ProtoAdapter<UpdateComponentScreenshotRequest> ADAPTER = new UpdateComponentScreenshotRequestAdapter();
    public static final Parcelable.Creator<UpdateComponentScreenshotRequest> CREATOR = newCreator(ADAPTER);
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    /**
     * All four defaults are "", but the builder initialises its fields with literal "" rather than
     * these constants, so editing a constant leaves the builder's defaults unchanged.
     */
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_AIWARE_ID = "";
    public static final String DEFAULT_NODE_ID = "";
    public static final String DEFAULT_SCREENSHOT = "";
    /**
     * Each tag here is repeated as a literal in sizeOf, writeTo and readFrom, so all four places
     * must change together.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String aiware_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String node_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String screenshot;

    /**
     * Uses an empty unknown-field payload. Null arguments are stored as null, because no defaults
     * are applied here.
     */
    public UpdateComponentScreenshotRequest(String room_id, String aiware_id, String node_id, String screenshot) {
        this(room_id, aiware_id, node_id, screenshot, ByteString.EMPTY);
    }

    /**
     * byteString carries unrecognised fields from decoding, and writeTo writes them back
     * unchanged.
     */
    public UpdateComponentScreenshotRequest(String room_id, String aiware_id, String node_id, String screenshot, ByteString byteString) {
        super(ADAPTER, byteString);
        this.room_id = room_id;
        this.aiware_id = aiware_id;
        this.node_id = node_id;
        this.screenshot = screenshot;
    }

    @Override
    public UpdateComponentScreenshotRequestBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26115);
        if (proxy.isSupported) {
            return (UpdateComponentScreenshotRequestBuilder) proxy.result;
        }
        UpdateComponentScreenshotRequestBuilder updateComponentScreenshotRequestBuilder = new UpdateComponentScreenshotRequestBuilder();
        updateComponentScreenshotRequestBuilder.roomId = this.room_id;
        updateComponentScreenshotRequestBuilder.aiwareId = this.aiware_id;
        updateComponentScreenshotRequestBuilder.nodeId = this.node_id;
        updateComponentScreenshotRequestBuilder.screenshot = this.screenshot;
        updateComponentScreenshotRequestBuilder.addUnknownFields(unknownFields());
        return updateComponentScreenshotRequestBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26116);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateComponentScreenshotRequest)) {
            return false;
        }
        UpdateComponentScreenshotRequest updateComponentScreenshotRequest = (UpdateComponentScreenshotRequest) obj;
        return unknownFields().equals(updateComponentScreenshotRequest.unknownFields()) && Internal.equals(this.room_id, updateComponentScreenshotRequest.room_id) && Internal.equals(this.aiware_id, updateComponentScreenshotRequest.aiware_id) && Internal.equals(this.node_id, updateComponentScreenshotRequest.node_id) && Internal.equals(this.screenshot, updateComponentScreenshotRequest.screenshot);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26117);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 0 doubles as "not yet computed", so a request whose hash really is 0 is rehashed on each
        // call.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Each step is h = h * 37 + part, starting from the unknown fields' hash U, with null
        // adding 0. With only node_id = "a" set (hash 97), the result is
        // (((U*37+0)*37+0)*37+97)*37+0.
        int hashCode = (((((((unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37) + (this.aiware_id != null ? this.aiware_id.hashCode() : 0)) * 37) + (this.node_id != null ? this.node_id.hashCode() : 0)) * 37) + (this.screenshot != null ? this.screenshot.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26118);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields are appended, each prefixed with ", ".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.room_id != null) {
            stringBuilder.append(", room_id=");
            stringBuilder.append(this.room_id);
        }
        if (this.aiware_id != null) {
            stringBuilder.append(", aiware_id=");
            stringBuilder.append(this.aiware_id);
        }
        if (this.node_id != null) {
            stringBuilder.append(", node_id=");
            stringBuilder.append(this.node_id);
        }
        if (this.screenshot != null) {
            stringBuilder.append(", screenshot=");
            stringBuilder.append(this.screenshot);
        }
        // Overwrites the leading ", " with the class prefix. With every field null the builder is
        // empty, the replace end is clamped, and the output is UpdateComponentScreenshotRequest{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "UpdateComponentScreenshotRequest{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Length-delimited so the request can be embedded with a size prefix. The overrides just
     * delegate to readFrom, writeTo, sizeOf and redactMessage.
     */
    private static final class UpdateComponentScreenshotRequestAdapter extends ProtoAdapter<UpdateComponentScreenshotRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UpdateComponentScreenshotRequest decode(ProtoReader reader) throws IOException {
            return readFrom(reader);
        }

        @Override
        public void encode(ProtoWriter writer, UpdateComponentScreenshotRequest value) throws IOException {
            writeTo(writer, value);
        }

        @Override
        public int encodedSize(UpdateComponentScreenshotRequest value) {
            return sizeOf(value);
        }

        @Override
        public UpdateComponentScreenshotRequest redact(UpdateComponentScreenshotRequest value) {
            return redactMessage(value);
        }

        UpdateComponentScreenshotRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateComponentScreenshotRequest.class);
        }

        public int sizeOf(UpdateComponentScreenshotRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26120);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Null strings count as 0 bytes, mirroring writeTo, which skips them. The sum must
            // match writeTo's output exactly, since it serves as the length prefix when nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.node_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.screenshot) + value.unknownFields().size();
        }

        public void writeTo(ProtoWriter writer, UpdateComponentScreenshotRequest value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26121).isSupported) {
                return;
            }
            // Writes tags 1 to 4 in order, omitting nulls, then appends the retained unknown
            // bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.node_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.screenshot);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateComponentScreenshotRequest readFrom(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26122);
            if (proxy.isSupported) {
                return (UpdateComponentScreenshotRequest) proxy.result;
            }
            // The builder already holds "" for all four strings, so a missing field decodes to ""
            // rather than null.
            UpdateComponentScreenshotRequestBuilder updateComponentScreenshotRequestBuilder = new UpdateComponentScreenshotRequestBuilder();
            long beginMessage = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes and is the only way out of the loop.
                int nextTag = reader.nextTag();
                if (nextTag != -1) {
                    // Tag 3 fails the first two tests, then nextTag != 3 is false, so it reaches
                    // the final else and sets node_id. Tag 4 passes != 3 and lands in the inner
                    // else. Any other tag goes to readUnknownField. A repeated tag overwrites the
                    // earlier value.
                    if (nextTag == 1) {
                        updateComponentScreenshotRequestBuilder.setRoomId(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag == 2) {
                        updateComponentScreenshotRequestBuilder.setAiwareId(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag != 3) {
                        if (nextTag != 4) {
                            reader.readUnknownField(nextTag);
                        } else {
                            updateComponentScreenshotRequestBuilder.setScreenshot(ProtoAdapter.STRING.decode(reader));
                        }
                    } else {
                        updateComponentScreenshotRequestBuilder.setNodeId(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    // Closes the message using the token from beginMessage and attaches the
                    // unknown fields collected along the way.
                    updateComponentScreenshotRequestBuilder.addUnknownFields(reader.endMessageAndGetUnknownFields(beginMessage));
                    return updateComponentScreenshotRequestBuilder.buildMessage();
                }
            }
        }

        public UpdateComponentScreenshotRequest redactMessage(UpdateComponentScreenshotRequest value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26123);
            if (proxy.isSupported) {
                return (UpdateComponentScreenshotRequest) proxy.result;
            }
            // With no nested messages, redaction only clears unknown fields; all four strings are
            // copied as they are.
            UpdateComponentScreenshotRequestBuilder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.buildMessage();
        }
    }

    /**
     * Public fields are accessed directly by newBuilder. The setters return this for chaining and
     * accept null without complaint.
     */
    public static final class UpdateComponentScreenshotRequestBuilder extends Message.Builder<UpdateComponentScreenshotRequest, UpdateComponentScreenshotRequestBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String roomId = "";
        public String aiwareId = "";
        public String nodeId = "";
        public String screenshot = "";

        @Override
        public UpdateComponentScreenshotRequest build() {
            return buildMessage();
        }

        public UpdateComponentScreenshotRequestBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public UpdateComponentScreenshotRequestBuilder setAiwareId(String aiwareId) {
            this.aiwareId = aiwareId;
            return this;
        }

        public UpdateComponentScreenshotRequestBuilder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public UpdateComponentScreenshotRequestBuilder setScreenshot(String screenshot) {
            this.screenshot = screenshot;
            return this;
        }

        /**
         * buildUnknownFields supplies the bytes added through addUnknownFields, and the four
         * strings are passed through with no validation.
         */
        public UpdateComponentScreenshotRequest buildMessage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26119);
            return proxy.isSupported ? (UpdateComponentScreenshotRequest) proxy.result : new UpdateComponentScreenshotRequest(this.roomId, this.aiwareId, this.nodeId, this.screenshot, super.buildUnknownFields());
        }
    }
}
