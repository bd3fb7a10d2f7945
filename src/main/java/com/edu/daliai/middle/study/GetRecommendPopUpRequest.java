/*
 * Defines the protobuf request message for a recommendation pop-up query, holding two string
 * fields, student_id at tag 1 and room_id at tag 2, as an immutable Wire message that is also
 * Parcelable. The nested Builder collects the values and build() passes them, together with any
 * unknown fields, to the full constructor. ProtoAdapter_GetRecommendPopUpRequest encodes both
 * fields in tag order, decodes them through the Builder, and keeps unrecognised tags as unknown
 * fields. Every overridden method first checks PatchProxy and returns its supplied result when
 * isSupported is set.
 */
package com.edu.daliai.middle.study;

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

public final class GetRecommendPopUpRequest extends AndroidMessage<GetRecommendPopUpRequest, GetRecommendPopUpRequest.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Declared before CREATOR so the adapter exists when the Parcelable creator is built from it
   * during static initialisation.
   */
  public static final ProtoAdapter<GetRecommendPopUpRequest> ADAPTER = new ProtoAdapter_GetRecommendPopUpRequest();

  public static final Parcelable.Creator<GetRecommendPopUpRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are empty strings, matching the Builder's starting values.
   */
  public static final String DEFAULT_STUDENT_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetRecommendPopUpRequest(String student_id, String room_id) {
    this(student_id, room_id, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes read from the wire for tags this class does not define, and encode
   * writes them back after the known fields.
   */
  public GetRecommendPopUpRequest(String student_id, String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.student_id = student_id;
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31890);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    builder.student_id = student_id;
    builder.room_id = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31891);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof GetRecommendPopUpRequest)) return false;
    GetRecommendPopUpRequest o = (GetRecommendPopUpRequest) other;
    // Preserved unknown bytes take part in equality, alongside null-tolerant comparison of the two
    // ids.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31892);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // The cached value of 0 means not yet computed; a null id contributes 0 and each step
    // multiplies the running value by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31893);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // For example student_id "s1" and room_id "r2" build ", student_id=s1, room_id=r2", and the
    // replace turns it into "GetRecommendPopUpRequest{student_id=s1, room_id=r2}"; with both null
    // the result is "GetRecommendPopUpRequest{}".
    StringBuilder builder = new StringBuilder();
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    return builder.replace(0, 2, "GetRecommendPopUpRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRecommendPopUpRequest extends ProtoAdapter<GetRecommendPopUpRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProtoAdapter_GetRecommendPopUpRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRecommendPopUpRequest.class);
    }

    @Override
    public int encodedSize(GetRecommendPopUpRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31895);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Must agree with encode below: the same two tags plus the length of the preserved unknown
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.student_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRecommendPopUpRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31896).isSupported) {
        return;
      }
      // Known fields are written in ascending tag order, then the unknown bytes are appended.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.student_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRecommendPopUpRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31897);
      if (proxyResult.isSupported) {
        return (GetRecommendPopUpRequest) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setStudentId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader, then added to the builder after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Because the builder starts from empty strings, a missing tag decodes to "" rather than
      // null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRecommendPopUpRequest redact(GetRecommendPopUpRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31898);
      if (proxyResult.isSupported) {
        return (GetRecommendPopUpRequest) proxyResult.result;
      }
      // No field here is redacted, so redaction only drops the unknown fields from a copy of the
      // message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetRecommendPopUpRequest, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starting values of "" mean a builder that is never set still builds a message with non-null
     * ids.
     */
    public String student_id = "";

    public String room_id = "";

    public Builder() {
    }

    public Builder setStudentId(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder setRoomId(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetRecommendPopUpRequest build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31894);
      if (proxyResult.isSupported) {
        return (GetRecommendPopUpRequest) proxyResult.result;
      }

      // Unknown fields collected by the builder, including those added during decode, are passed
      // through so they are re-encoded later.
      return new GetRecommendPopUpRequest(student_id, room_id, super.buildUnknownFields());
    }
  }
}
