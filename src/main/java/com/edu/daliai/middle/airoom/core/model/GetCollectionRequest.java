/*
 * Defines a protobuf request message, via Wire, that asks for one page of collected items,
 * filtered by room, aiware, collection type and subtype. Instances are immutable: the nested
 * builder collects values, the adapter turns them into bytes and back, and Parcelable support also
 * goes through that adapter. Tag numbers and types come only from the @WireField annotations and
 * the adapter's hand-written tag constants, so both must change together. Before running its own
 * body, each patchable method first asks PatchProxy whether a replacement result is supported.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.CollectionSubType;
import com.edu.daliai.middle.common.CollectionType;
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
 * 获取收藏列表
 */
public final class GetCollectionRequest extends AndroidMessage<GetCollectionRequest, GetCollectionRequest.GetCollectionRequestBuilder> {
  /**
   * Shared by every instance's PatchProxy call; each method passes it with its own numeric id and
   * returns the proxied result when isSupported is true.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<GetCollectionRequest> ADAPTER = new GetCollectionRequestAdapter();

  /**
   * Parceling writes and reads the proto encoding through ADAPTER, so any field missing from the
   * adapter is also lost across a Parcel.
   */
  public static final Parcelable.Creator<GetCollectionRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final CollectionType DEFAULT_COLLECTION_TYPE = CollectionType.CollectionTypeUnknown;

  public static final CollectionSubType DEFAULT_COLLECTION_SUB_TYPE = CollectionSubType.CollectionSubTypeUnknown;

  public static final Integer DEFAULT_PAGENUM = 0;

  /**
   * Aliases DEFAULT_PAGENUM, so the default page size is also 0.
   */
  public static final Integer DEFAULT_PAGESIZE = DEFAULT_PAGENUM;

  /**
   * 房间ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * AI课件标识
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  /**
   * 收藏类型
   */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.CollectionType#ADAPTER"
  )
  public final CollectionType collection_type;

  /**
   * 收藏子类型
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.CollectionSubType#ADAPTER"
  )
  public final CollectionSubType collection_sub_type;

  /**
   * 页码
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pageNum;

  /**
   * 页大小
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pageSize;

  /**
   * Used when there are no unknown fields to keep; it delegates with an empty ByteString.
   */
  public GetCollectionRequest(String room_id, String aiware_id, CollectionType collection_type,
      CollectionSubType collection_sub_type, Integer pageNum, Integer pageSize) {
    this(room_id, aiware_id, collection_type, collection_sub_type, pageNum, pageSize, ByteString.EMPTY);
  }

  /**
   * Fields may be null here, unlike the builder, which starts from the DEFAULT_ constants; a
   * directly constructed message can therefore encode fewer fields than a built one.
   */
  public GetCollectionRequest(String room_id, String aiware_id, CollectionType collection_type,
      CollectionSubType collection_sub_type, Integer pageNum, Integer pageSize, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.aiware_id = aiware_id;
    this.collection_type = collection_type;
    this.collection_sub_type = collection_sub_type;
    this.pageNum = pageNum;
    this.pageSize = pageSize;
  }

  /**
   * Copies every field and the unknown fields into a fresh builder, so building from it again
   * yields a message equal to this one.
   */
  @Override
  public GetCollectionRequestBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24335);
    if (proxyResult.isSupported) {
      return (GetCollectionRequestBuilder) proxyResult.result;
    }
    GetCollectionRequestBuilder builder = new GetCollectionRequestBuilder();
    builder.roomId = room_id;
    builder.aiwareId = aiware_id;
    builder.collectionType = collection_type;
    builder.collectionSubType = collection_sub_type;
    builder.pageNum = pageNum;
    builder.pageSize = pageSize;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 24336);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof GetCollectionRequest)) return false;
    GetCollectionRequest o = (GetCollectionRequest) other;
    // Unknown fields are compared first, so two requests with identical declared fields but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(collection_type, o.collection_type)
        && Internal.equals(collection_sub_type, o.collection_sub_type)
        && Internal.equals(pageNum, o.pageNum)
        && Internal.equals(pageSize, o.pageSize);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24337);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with 0 for null; the field order
      // must stay the same as in equals so equal messages hash alike.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (collection_type != null ? collection_type.hashCode() : 0);
      result = result * 37 + (collection_sub_type != null ? collection_sub_type.hashCode() : 0);
      result = result * 37 + (pageNum != null ? pageNum.hashCode() : 0);
      result = result * 37 + (pageSize != null ? pageSize.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24338);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each non-null field is appended with a leading ", " and null fields are skipped.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (collection_type != null) builder.append(", collection_type=").append(collection_type);
    if (collection_sub_type != null) builder.append(", collection_sub_type=").append(collection_sub_type);
    if (pageNum != null) builder.append(", pageNum=").append(pageNum);
    if (pageSize != null) builder.append(", pageSize=").append(pageSize);
    // Swaps the first ", " for the class prefix: with only pageNum=3 set, ", pageNum=3" becomes
    // "GetCollectionRequest{pageNum=3}"; with every field null the empty buffer becomes
    // "GetCollectionRequest{}".
    return builder.replace(0, 2, "GetCollectionRequest{").append('}').toString();
  }

  /**
   * Encodes the message as a length-delimited record and decodes it back, keeping any tags it does
   * not recognise.
   */
  private static final class GetCollectionRequestAdapter extends ProtoAdapter<GetCollectionRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetCollectionRequestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCollectionRequest.class);
    }

    @Override
    public int encodedSize(GetCollectionRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24340);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Wire's encodedSizeWithTag gives 0 for a null value, so null fields add nothing; the result
      // must match exactly what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id)
          + CollectionType.ADAPTER.encodedSizeWithTag(3, value.collection_type)
          + CollectionSubType.ADAPTER.encodedSizeWithTag(4, value.collection_sub_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.pageNum)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.pageSize)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCollectionRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24341).isSupported) {
        return;
      }
      // Fields are written in ascending tag order; Wire writes nothing for a null value, so null
      // fields are simply absent from the bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
      CollectionType.ADAPTER.encodeWithTag(writer, 3, value.collection_type);
      CollectionSubType.ADAPTER.encodeWithTag(writer, 4, value.collection_sub_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.pageNum);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.pageSize);
      // Unknown fields kept from an earlier decode are written back after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCollectionRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24342);
      if (proxyResult.isSupported) {
        return (GetCollectionRequest) proxyResult.result;
      }
      GetCollectionRequestBuilder builder = new GetCollectionRequestBuilder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs to close this same
      // nested message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; tags may come in any order and repeat, and
      // a later value replaces an earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number this build does not know is not dropped: it is stored as a VARINT
          // unknown field under the same tag, so re-encoding still writes the original number.
          case 3: {
            try {
              builder.setCollectionType(CollectionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.setCollectionSubType(CollectionSubType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.setPageNum(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.setPageSize(ProtoAdapter.INT32.decode(reader)); break;
          // Unrecognised tags are skipped here and collected by the reader, then attached to the
          // builder after the loop.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Fields missing from the input keep the builder defaults (empty strings, Unknown enums, 0),
      // so a decoded request never has null fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildRequest();
    }

    /**
     * No field is marked redacted, so the only change is that unknown fields are dropped; the
     * declared values are copied unchanged.
     */
    @Override
    public GetCollectionRequest redact(GetCollectionRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24343);
      if (proxyResult.isSupported) {
        return (GetCollectionRequest) proxyResult.result;
      }
      GetCollectionRequestBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildRequest();
    }
  }

  /**
   * Starts from the DEFAULT_ values rather than null; the setters do not validate, so null or
   * negative page values pass straight through to the message.
   */
  public static final class GetCollectionRequestBuilder extends Message.Builder<GetCollectionRequest, GetCollectionRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String roomId = DEFAULT_ROOM_ID;

    public String aiwareId = DEFAULT_AIWARE_ID;

    public CollectionType collectionType = DEFAULT_COLLECTION_TYPE;

    public CollectionSubType collectionSubType = DEFAULT_COLLECTION_SUB_TYPE;

    public Integer pageNum = DEFAULT_PAGENUM;

    /**
     * Stays 0 unless set; a caller that forgets setPageSize sends an explicit page size of 0.
     */
    public Integer pageSize = DEFAULT_PAGESIZE;

    public GetCollectionRequestBuilder() {
    }

    /**
     * 房间ID
     */
    public GetCollectionRequestBuilder setRoomId(String roomId) {
      this.roomId = roomId;
      return this;
    }

    /**
     * AI课件标识
     */
    public GetCollectionRequestBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    /**
     * 收藏类型
     */
    public GetCollectionRequestBuilder setCollectionType(CollectionType collectionType) {
      this.collectionType = collectionType;
      return this;
    }

    /**
     * 收藏子类型
     */
    public GetCollectionRequestBuilder setCollectionSubType(CollectionSubType collectionSubType) {
      this.collectionSubType = collectionSubType;
      return this;
    }

    /**
     * 页码
     */
    public GetCollectionRequestBuilder setPageNum(Integer pageNum) {
      this.pageNum = pageNum;
      return this;
    }

    /**
     * 页大小
     */
    public GetCollectionRequestBuilder setPageSize(Integer pageSize) {
      this.pageSize = pageSize;
      return this;
    }

    /**
     * Delegates to buildRequest, so a patch redirect for buildRequest also applies to build.
     */
    @Override
    public GetCollectionRequest build() {
      return buildRequest();
    }

    public GetCollectionRequest buildRequest() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24339);
      if (proxyResult.isSupported) {
        return (GetCollectionRequest) proxyResult.result;
      }
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, including
      // the unknown enum values saved during decode.
      return new GetCollectionRequest(
      roomId,
      aiwareId,
      collectionType,
      collectionSubType,
      pageNum,
      pageSize, super.buildUnknownFields());
    }
  }
}
