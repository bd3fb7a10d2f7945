/*
 * Carries a request made of a room id, an aiware id, a return-detail flag, an external type enum,
 * an external id and a note id, and converts it to and from protobuf bytes with Wire. Decoding
 * fills a builder tag by tag in the nested adapter and ends with buildRequest; newBuilder copies
 * an instance back into a builder for changes. An external type number that LearningExternalType
 * cannot map does not fail the decode. It is kept as an unknown field, just as unknown tags are,
 * and all unknown fields are written back after the known ones. Each overridden method first asks
 * PatchProxy and returns its result when isSupported is true.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.LearningExternalType;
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
 * Fields are final and declared in a different order from their tags. The constructors take them
 * in tag order 1 to 6, which is the order that matters when calling them.
 */
public final class EntryAiwarePartRequest extends AndroidMessage<EntryAiwarePartRequest, EntryAiwarePartRequest.EntryAiwarePartRequestBuilder> {
  public static final ProtoAdapter<EntryAiwarePartRequest> ADAPTER;

  public static final String DEFAULT_AIWARE_ID = "";

  /**
   * This and DEFAULT_RETURN_DETAIL are assigned in the static block rather than here. All six
   * defaults match the builder's initial values.
   */
  public static final LearningExternalType DEFAULT_EXTERNAL_TYPE;

  public static final String DEFAULT_EXTERNAL_ID = "";

  public static final String DEFAULT_NOTE_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final Boolean DEFAULT_RETURN_DETAIL;

  /**
   * Built from ADAPTER in the static block, after ADAPTER has been assigned.
   */
  public static final Parcelable.Creator<EntryAiwarePartRequest> CREATOR;

  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String aiware_id;

  /**
   * Tag 4; after decoding it holds LearningExternalTypeUnknown when the tag is absent or its
   * number cannot be mapped, because the builder starts with that constant.
   */
  @WireField(
      adapter = "com.edu.daliai.middle.common.LearningExternalType#ADAPTER",
      tag = 4
  )
  public final LearningExternalType external_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String external_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String note_id;

  /**
   * Tag 3; after decoding a message without the tag it is false, not null, because of the builder
   * default.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean return_detail;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String room_id;

  public EntryAiwarePartRequest(String room_id, String aiware_id, Boolean return_detail, LearningExternalType external_type, String external_id, String note_id) {
    this(room_id, aiware_id, return_detail, external_type, external_id, note_id, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given; no defaults are applied here, so nulls passed in stay null.
   */
  public EntryAiwarePartRequest(String room_id, String aiware_id, Boolean return_detail, LearningExternalType external_type, String external_id, String note_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.aiware_id = aiware_id;
    this.return_detail = return_detail;
    this.external_type = external_type;
    this.external_id = external_id;
    this.note_id = note_id;
  }

  @Override
  public EntryAiwarePartRequestBuilder newBuilder() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26043);
    if (patchProxyResult.isSupported)
      return (EntryAiwarePartRequestBuilder)patchProxyResult.result;
    // Every field and the unknown fields are copied, so calling build on the returned builder
    // before setting anything yields an equal instance.
    EntryAiwarePartRequestBuilder entryAiwarePartRequestBuilder = new EntryAiwarePartRequestBuilder();
    entryAiwarePartRequestBuilder.roomId = this.room_id;
    entryAiwarePartRequestBuilder.aiwareId = this.aiware_id;
    entryAiwarePartRequestBuilder.returnDetail = this.return_detail;
    entryAiwarePartRequestBuilder.externalType = this.external_type;
    entryAiwarePartRequestBuilder.externalId = this.external_id;
    entryAiwarePartRequestBuilder.noteId = this.note_id;
    entryAiwarePartRequestBuilder.addUnknownFields(unknownFields());
    return entryAiwarePartRequestBuilder;
  }

  @Override
  public boolean equals(Object object) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 26044);
    if (patchProxyResult.isSupported)
      return (Boolean)patchProxyResult.result;
    if (object == this)
      return true;
    if (!(object instanceof EntryAiwarePartRequest))
      return false;
    EntryAiwarePartRequest other = (EntryAiwarePartRequest)object;
    // All six fields and the unknown fields must match. Each comparison is null-safe, so two nulls
    // count as equal.
    return (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.room_id, other.room_id) || !Internal.equals(this.aiware_id, other.aiware_id) || !Internal.equals(this.return_detail, other.return_detail) || !Internal.equals(this.external_type, other.external_type) || !Internal.equals(this.external_id, other.external_id)) ? false : Internal.equals(this.note_id, other.note_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26045);
    if (patchProxyResult.isSupported)
      return (Integer)patchProxyResult.result;
    // Cached in the inherited hashCode field, with 0 as not computed. Each step multiplies by 37
    // and adds the next field's hash, or 0 for null, in tag order. With unknown-field hash u and
    // only return_detail set to false (Boolean hash 1237), the result is
    // (u*37*37*37+1237)*37*37*37, wrapping on int overflow.
    int result = this.hashCode;
    if (result == 0) {
      result = (((((unknownFields().hashCode() * 37 + ((this.room_id != null) ? this.room_id.hashCode() : 0)) * 37 + ((this.aiware_id != null) ? this.aiware_id.hashCode() : 0)) * 37 + ((this.return_detail != null) ? this.return_detail.hashCode() : 0)) * 37 + ((this.external_type != null) ? this.external_type.hashCode() : 0)) * 37 + ((this.external_id != null) ? this.external_id.hashCode() : 0)) * 37 + ((this.note_id != null) ? this.note_id.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26046);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result;
    // Builds ", name=value" parts for the non-null fields, then replaces the first ", " with the
    // class name and brace. With room_id r1 and return_detail false this gives
    // EntryAiwarePartRequest{room_id=r1, return_detail=false}.
    StringBuilder stringBuilder = new StringBuilder();
    if (this.room_id != null) {
      stringBuilder.append(", room_id=");
      stringBuilder.append(this.room_id);
    } 
    if (this.aiware_id != null) {
      stringBuilder.append(", aiware_id=");
      stringBuilder.append(this.aiware_id);
    } 
    if (this.return_detail != null) {
      stringBuilder.append(", return_detail=");
      stringBuilder.append(this.return_detail);
    } 
    if (this.external_type != null) {
      stringBuilder.append(", external_type=");
      stringBuilder.append(this.external_type);
    } 
    if (this.external_id != null) {
      stringBuilder.append(", external_id=");
      stringBuilder.append(this.external_id);
    } 
    if (this.note_id != null) {
      stringBuilder.append(", note_id=");
      stringBuilder.append(this.note_id);
    } 
    return stringBuilder.replace(0, 2, "EntryAiwarePartRequest{").append('}').toString();
  }

  static {
    // The defaults are set first, then ADAPTER, then CREATOR, because newCreator needs ADAPTER.
    DEFAULT_RETURN_DETAIL = false;
    DEFAULT_EXTERNAL_TYPE = LearningExternalType.LearningExternalTypeUnknown;
    ADAPTER = new EntryAiwarePartRequestAdapter();
    CREATOR = AndroidMessage.newCreator(ADAPTER);
  }

  private static final class EntryAiwarePartRequestAdapter extends ProtoAdapter<EntryAiwarePartRequest> {
    public static ChangeQuickRedirect patchRedirect;

    public EntryAiwarePartRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, EntryAiwarePartRequest.class);
    }

    @Override
    public EntryAiwarePartRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { reader }, this, patchRedirect, false, 26050);
      if (patchProxyResult.isSupported)
        return (EntryAiwarePartRequest)patchProxyResult.result;
      EntryAiwarePartRequest.EntryAiwarePartRequestBuilder entryAiwarePartRequestBuilder = new EntryAiwarePartRequest.EntryAiwarePartRequestBuilder();
      // The token must be passed to endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        // -1 marks the end of the message. A repeated tag calls its setter again, so the last
        // value wins.
        if (tag != -1) {
          // Tags 2 to 6 and unknown tags each end in continue. Only tag 1 breaks out of the switch
          // and reaches the room id line after it.
          switch (tag) {
            default:
              reader.readUnknownField(tag);
              continue;
            case 6:
              entryAiwarePartRequestBuilder.setNoteId(ProtoAdapter.STRING.decode(reader));
              continue;
            case 5:
              entryAiwarePartRequestBuilder.setExternalId(ProtoAdapter.STRING.decode(reader));
              continue;
            case 4:
              // When the number has no matching constant, externalType keeps whatever it held
              // before. That is LearningExternalTypeUnknown unless an earlier tag 4 set a known
              // value.
              try {
                entryAiwarePartRequestBuilder.setExternalType(LearningExternalType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException enumConstantNotFoundException) {
                // Keep unrecognised enum values as unknown varint fields
                entryAiwarePartRequestBuilder.addUnknownField(tag, FieldEncoding.VARINT, (long) enumConstantNotFoundException.value);
              } 
              continue;
            case 3:
              entryAiwarePartRequestBuilder.setReturnDetail(ProtoAdapter.BOOL.decode(reader));
              continue;
            case 2:
              entryAiwarePartRequestBuilder.setAiwareId(ProtoAdapter.STRING.decode(reader));
              continue;
            case 1:
              break;
          } 
          entryAiwarePartRequestBuilder.setRoomId(ProtoAdapter.STRING.decode(reader));
          continue;
        } 
        break;
      } 
      // These unknown fields include both unread tags and any unmapped external type numbers added
      // during the loop.
      entryAiwarePartRequestBuilder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return entryAiwarePartRequestBuilder.buildRequest();
    }

    @Override
    public void encode(ProtoWriter writer, EntryAiwarePartRequest request) throws IOException {
      if (PatchProxy.proxy(new Object[] { writer, request }, this, patchRedirect, false, 26049).isSupported)
        return; 
      // Writes tags 1 to 6 in order. Wire's encodeWithTag skips a null value, so null fields
      // produce no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, request.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, request.aiware_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, request.return_detail);
      LearningExternalType.ADAPTER.encodeWithTag(writer, 4, request.external_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, request.external_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, request.note_id);
      // Unknown bytes come last, so an unmapped external type number is written under tag 4 after
      // note_id rather than in its original place.
      writer.writeBytes(request.unknownFields());
    }

    @Override
    public int encodedSize(EntryAiwarePartRequest request) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { request }, this, patchRedirect, false, 26048);
      // Must equal the byte count encode produces. Any field added to one of the two methods has
      // to be added to the other.
      return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : (ProtoAdapter.STRING.encodedSizeWithTag(1, request.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, request.aiware_id) + ProtoAdapter.BOOL.encodedSizeWithTag(3, request.return_detail) + LearningExternalType.ADAPTER.encodedSizeWithTag(4, request.external_type) + ProtoAdapter.STRING.encodedSizeWithTag(5, request.external_id) + ProtoAdapter.STRING.encodedSizeWithTag(6, request.note_id) + request.unknownFields().size());
    }

    @Override
    public EntryAiwarePartRequest redact(EntryAiwarePartRequest request) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { request }, this, patchRedirect, false, 26051);
      if (patchProxyResult.isSupported)
        return (EntryAiwarePartRequest)patchProxyResult.result; 
      // No field here holds a nested message, so only the unknown fields are cleared. This also
      // drops unmapped external type numbers stored there.
      EntryAiwarePartRequest.EntryAiwarePartRequestBuilder entryAiwarePartRequestBuilder = request.newBuilder();
      entryAiwarePartRequestBuilder.clearUnknownFields();
      return entryAiwarePartRequestBuilder.buildRequest();
    }
  }

  /**
   * Mutable counterpart filled by decode and newBuilder. Its public fields start at the same
   * values as the DEFAULT constants.
   */
  public static final class EntryAiwarePartRequestBuilder extends Message.Builder<EntryAiwarePartRequest, EntryAiwarePartRequestBuilder> {
    public static ChangeQuickRedirect patchRedirect;

    public String aiwareId = "";

    public LearningExternalType externalType = LearningExternalType.LearningExternalTypeUnknown;

    public String externalId = "";

    public String noteId = "";

    public Boolean returnDetail = false;

    public String roomId = "";

    @Override
    public EntryAiwarePartRequest build() {
      return buildRequest();
    }

    /**
     * Hands the current values, including any null set through a setter, to the full constructor
     * along with the collected unknown fields. decode and redact call this directly, and build
     * delegates to it.
     */
    public EntryAiwarePartRequest buildRequest() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26047);
      if (patchProxyResult.isSupported)
        return (EntryAiwarePartRequest)patchProxyResult.result; 
      return new EntryAiwarePartRequest(this.roomId, this.aiwareId, this.returnDetail, this.externalType, this.externalId, this.noteId, super.buildUnknownFields());
    }

    /**
     * The setters accept null without checks and return this for chaining.
     */
    public EntryAiwarePartRequestBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    public EntryAiwarePartRequestBuilder setExternalId(String externalId) {
      this.externalId = externalId;
      return this;
    }

    public EntryAiwarePartRequestBuilder setExternalType(LearningExternalType externalType) {
      this.externalType = externalType;
      return this;
    }

    public EntryAiwarePartRequestBuilder setNoteId(String noteId) {
      this.noteId = noteId;
      return this;
    }

    public EntryAiwarePartRequestBuilder setReturnDetail(Boolean returnDetail) {
      this.returnDetail = returnDetail;
      return this;
    }

    public EntryAiwarePartRequestBuilder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }
  }
}
