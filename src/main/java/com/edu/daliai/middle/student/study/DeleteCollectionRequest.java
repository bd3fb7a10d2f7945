/*
 * Defines an immutable protobuf request holding three strings, room_id, aiware_id and
 * collection_id under tags 1 to 3, with Android parceling through CREATOR built from ADAPTER.
 * Encoding runs computeSize and encodeMessage over the same tags in the same order, while decoding
 * fills a builder tag by tag and finishes with buildRequest, so any tag it does not know survives
 * as unknown bytes. Builders start every string at the same value as the DEFAULT_ constants, so
 * decoded requests missing a field never hold null for it, although the public constructors accept
 * null. newBuilder, equals, hashCode, toString, buildRequest and the adapter's typed methods first
 * consult PatchProxy and return its result when supported.
 */
package com.edu.daliai.middle.student.study;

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

public final class DeleteCollectionRequest extends AndroidMessage<DeleteCollectionRequest, DeleteCollectionRequest.DeleteCollectionRequestBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<DeleteCollectionRequest> ADAPTER = new DeleteCollectionRequestAdapter();

  public static final Parcelable.Creator<DeleteCollectionRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final String DEFAULT_COLLECTION_ID = "";

  /**
   * 教室号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Tag 2 as a string uses the one-byte key (2 << 3) | 2 = 18.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  /**
   * Tag 3 as a string uses the one-byte key (3 << 3) | 2 = 26.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String collection_id;

  /**
   * Stores the arguments unchanged, so null stays null here even though the builder never produces
   * null by default.
   */
  public DeleteCollectionRequest(String room_id, String aiware_id, String collection_id) {
    this(room_id, aiware_id, collection_id, ByteString.EMPTY);
  }

  public DeleteCollectionRequest(String room_id, String aiware_id, String collection_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.aiware_id = aiware_id;
    this.collection_id = collection_id;
  }

  /**
   * Produces a builder preloaded with all three fields and the unknown bytes; changing the builder
   * does not alter this instance.
   */
  @Override
  public DeleteCollectionRequestBuilder newBuilder() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31853);
    if (patchProxyResult.isSupported) {
      return (DeleteCollectionRequestBuilder) patchProxyResult.result;
    }
    DeleteCollectionRequestBuilder builder = new DeleteCollectionRequestBuilder();
    builder.room_id = room_id;
    builder.aiware_id = aiware_id;
    builder.collection_id = collection_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes must match as well as the three strings, so requests carrying different
   * unrecognised tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31854);
    if (patchProxyResult.isSupported) {
      return (Boolean) patchProxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof DeleteCollectionRequest)) return false;
    DeleteCollectionRequest o = (DeleteCollectionRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(collection_id, o.collection_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31855);
    if (patchProxyResult.isSupported) {
      return (Integer) patchProxyResult.result;
    }
    // Cached in the inherited field with 0 as not computed; with all three fields null the result
    // reduces to unknownFields().hashCode() * 50653, since 37 * 37 * 37 = 50653.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (collection_id != null ? collection_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31856);
    if (patchProxyResult.isSupported) {
      return (String) patchProxyResult.result;
    }
    // Only non-null fields appear, and the leading ", " is replaced by the class name, so a
    // request with only room_id = r1 prints DeleteCollectionRequest{room_id=r1}.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (collection_id != null) builder.append(", collection_id=").append(collection_id);
    return builder.replace(0, 2, "DeleteCollectionRequest{").append('}').toString();
  }

  /**
   * Public overrides cast their Object argument to DeleteCollectionRequest and hand it to the
   * typed methods below.
   */
  private static final class DeleteCollectionRequestAdapter extends ProtoAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
      return decodeMessage(protoReader);
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object messageObject) throws IOException {
      encodeMessage(protoWriter, (DeleteCollectionRequest) messageObject);
    }

    @Override
    public int encodedSize(Object messageObject) {
      return computeSize((DeleteCollectionRequest) messageObject);
    }

    @Override
    public Object redact(Object messageObject) {
      return redactMessage((DeleteCollectionRequest) messageObject);
    }

    public DeleteCollectionRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteCollectionRequest.class);
    }

    public int computeSize(DeleteCollectionRequest value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31858);
      if (patchProxyResult.isSupported) {
        return (Integer) patchProxyResult.result;
      }
      // Each tagged string size is added, null fields adding nothing, plus the unknown bytes; this
      // has to equal what encodeMessage writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.collection_id)
          + value.unknownFields().size();
    }

    public void encodeMessage(ProtoWriter writer, DeleteCollectionRequest value) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31859);
      if (patchProxyResult.isSupported) {
        return;
      }
      // Same order as computeSize, with unknown bytes appended after the known tags.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.collection_id);
      writer.writeBytes(value.unknownFields());
    }

    public DeleteCollectionRequest decodeMessage(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31860);
      if (patchProxyResult.isSupported) {
        return (DeleteCollectionRequest) patchProxyResult.result;
      }
      DeleteCollectionRequestBuilder builder = new DeleteCollectionRequestBuilder();
      // The token ties this nested read to endMessageAndGetUnknownFields, which closes it and
      // returns the skipped bytes.
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setCollectionId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Keeps the field's bytes so re-encoding the request does not lose it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    public DeleteCollectionRequest redactMessage(DeleteCollectionRequest value) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31861);
      if (patchProxyResult.isSupported) {
        return (DeleteCollectionRequest) patchProxyResult.result;
      }
      // No field here is redacted, so redaction only strips the unknown bytes.
      DeleteCollectionRequestBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }

  public static final class DeleteCollectionRequestBuilder extends Message.Builder<DeleteCollectionRequest, DeleteCollectionRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String room_id;

    public String aiware_id;

    public String collection_id;

    /**
     * Literal empty strings stand in for the DEFAULT_ constants; changing one without the other
     * makes decoded defaults differ from the declared ones.
     */
    public DeleteCollectionRequestBuilder() {
      room_id = "";
      aiware_id = "";
      collection_id = "";
    }

    /**
     * 教室号
     */
    public DeleteCollectionRequestBuilder setRoomId(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public DeleteCollectionRequestBuilder setAiwareId(String aiware_id) {
      this.aiware_id = aiware_id;
      return this;
    }

    public DeleteCollectionRequestBuilder setCollectionId(String collection_id) {
      this.collection_id = collection_id;
      return this;
    }

    /**
     * Routes through buildRequest so the patch check there also applies to build().
     */
    @Override
    public DeleteCollectionRequest build() {
      return buildRequest();
    }

    public DeleteCollectionRequest buildRequest() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31857);
      if (patchProxyResult.isSupported) {
        return (DeleteCollectionRequest) patchProxyResult.result;
      }
      // Attaches the unknown bytes gathered during decoding or copied by newBuilder.
      return new DeleteCollectionRequest(room_id, aiware_id, collection_id, super.buildUnknownFields());
    }
  }
}
