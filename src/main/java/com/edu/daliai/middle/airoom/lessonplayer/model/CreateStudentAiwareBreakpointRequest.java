/*
 * Carries four strings, room_id, aiware_id, node_id and start_pos, as one immutable protobuf
 * message and converts it to and from the Wire format.
 * CreateStudentAiwareBreakpointRequestAdapter.decode fills a
 * CreateStudentAiwareBreakpointRequestBuilder tag by tag and ends with buildRequest, while
 * encodedSize and encode walk tags 1 to 4 and then append any preserved unknown bytes. newBuilder
 * turns a message back into a builder, which redact uses to return a copy with the unknown bytes
 * dropped. Every public method first passes its call to PatchProxy.proxy and returns the proxied
 * value in place of its own body when that value reports isSupported.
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

public final class CreateStudentAiwareBreakpointRequest extends AndroidMessage<CreateStudentAiwareBreakpointRequest, CreateStudentAiwareBreakpointRequest.CreateStudentAiwareBreakpointRequestBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR on purpose: static initialisation runs top to bottom, and newCreator
   * needs a non-null adapter.
   */
  public static final ProtoAdapter<CreateStudentAiwareBreakpointRequest> ADAPTER = new CreateStudentAiwareBreakpointRequestAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * A Parcel receives the bytes ADAPTER encodes, so unknown fields survive a trip through a
   * Parcel.
   */
  public static final Parcelable.Creator<CreateStudentAiwareBreakpointRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Match the builder's starting values, so a request decoded without one of these tags holds an
   * empty string, not null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final String DEFAULT_NODE_ID = "";

  public static final String DEFAULT_START_POS = "";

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
  public final String node_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String start_pos;

  /**
   * For requests built in code; no unknown fields are attached.
   */
  public CreateStudentAiwareBreakpointRequest(String room_id, String aiware_id, String node_id,
      String start_pos) {
    this(room_id, aiware_id, node_id, start_pos, ByteString.EMPTY);
  }

  /**
   * Values are stored as passed, null included; a null field is then left out of encoding
   * entirely.
   */
  public CreateStudentAiwareBreakpointRequest(String room_id, String aiware_id, String node_id,
      String start_pos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.aiware_id = aiware_id;
    this.node_id = node_id;
    this.start_pos = start_pos;
  }

  @Override
  public CreateStudentAiwareBreakpointRequestBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26025);
    if (proxyResult.isSupported) {
      return (CreateStudentAiwareBreakpointRequestBuilder) proxyResult.result;
    }
    CreateStudentAiwareBreakpointRequestBuilder builder = new CreateStudentAiwareBreakpointRequestBuilder();
    builder.room_id = room_id;
    builder.aiware_id = aiware_id;
    builder.node_id = node_id;
    builder.start_pos = start_pos;
    // Copying the unknown bytes lets a request rebuilt from this builder still re-encode fields
    // this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26026);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof CreateStudentAiwareBreakpointRequest)) return false;
    CreateStudentAiwareBreakpointRequest o = (CreateStudentAiwareBreakpointRequest) other;
    // Unknown fields are compared first, so requests with equal strings but different preserved
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(node_id, o.node_id)
        && Internal.equals(start_pos, o.start_pos);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26027);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Reuses the hash cached in Message; 0 means not computed yet, so a real hash of 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (node_id != null ? node_id.hashCode() : 0);
      result = result * 37 + (start_pos != null ? start_pos.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26028);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (node_id != null) builder.append(", node_id=").append(node_id);
    if (start_pos != null) builder.append(", start_pos=").append(start_pos);
    // Fields are appended with a leading ", " which replace then swaps for the class name, so
    // room_id="r1" and node_id="n2" give "CreateStudentAiwareBreakpointRequest{room_id=r1,
    // node_id=n2}". With all four null the result is "CreateStudentAiwareBreakpointRequest{}".
    return builder.replace(0, 2, "CreateStudentAiwareBreakpointRequest{").append('}').toString();
  }

  private static final class CreateStudentAiwareBreakpointRequestAdapter extends ProtoAdapter<CreateStudentAiwareBreakpointRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CreateStudentAiwareBreakpointRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateStudentAiwareBreakpointRequest.class);
    }

    @Override
    public int encodedSize(CreateStudentAiwareBreakpointRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26030);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // A null string adds 0, while an empty string, the builder default, still costs 2 bytes for
      // key and zero length; room_id "ab" costs 1 key byte, 1 length byte and 2 content bytes, 4
      // in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.node_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.start_pos)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateStudentAiwareBreakpointRequest value) throws
        IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26031).isSupported) {
        return;
      }
      // Tags written here must agree with encodedSize and with the cases in decode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.node_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.start_pos);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateStudentAiwareBreakpointRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26032);
      if (proxyResult.isSupported) {
        return (CreateStudentAiwareBreakpointRequest) proxyResult.result;
      }
      CreateStudentAiwareBreakpointRequestBuilder builder = new CreateStudentAiwareBreakpointRequestBuilder();
      // The returned marker belongs to the reader, not to any field, and closes the message in
      // endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of the message's bytes; a repeated tag overwrites the value
      // set earlier.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setNodeId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setStartPos(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reading the unrecognised field gathers its bytes so encode can write them back
            // unchanged.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    @Override
    public CreateStudentAiwareBreakpointRequest redact(CreateStudentAiwareBreakpointRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26033);
      if (proxyResult.isSupported) {
        return (CreateStudentAiwareBreakpointRequest) proxyResult.result;
      }
      CreateStudentAiwareBreakpointRequestBuilder builder = value.newBuilder();
      // No field of this request is redacted, so the four strings are copied as they are and only
      // the unknown bytes are cleared.
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }

  public static final class CreateStudentAiwareBreakpointRequestBuilder extends Message.Builder<CreateStudentAiwareBreakpointRequest, CreateStudentAiwareBreakpointRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields start as empty strings, but a setter given null stores null, and that field is then
     * left out of the encoding.
     */
    public String room_id = "";

    public String aiware_id = "";

    public String node_id = "";

    public String start_pos = "";

    public CreateStudentAiwareBreakpointRequestBuilder() {
    }

    public CreateStudentAiwareBreakpointRequestBuilder setRoomId(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public CreateStudentAiwareBreakpointRequestBuilder setAiwareId(String aiware_id) {
      this.aiware_id = aiware_id;
      return this;
    }

    public CreateStudentAiwareBreakpointRequestBuilder setNodeId(String node_id) {
      this.node_id = node_id;
      return this;
    }

    public CreateStudentAiwareBreakpointRequestBuilder setStartPos(String start_pos) {
      this.start_pos = start_pos;
      return this;
    }

    @Override
    public CreateStudentAiwareBreakpointRequest build() {
      // Same result as buildRequest, which decode and redact call directly.
      return buildRequest();
    }

    public CreateStudentAiwareBreakpointRequest buildRequest() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26029);
      if (proxyResult.isSupported) {
        return (CreateStudentAiwareBreakpointRequest) proxyResult.result;
      }
      return new CreateStudentAiwareBreakpointRequest(room_id, aiware_id, node_id, start_pos, super.buildUnknownFields());
    }
  }
}
