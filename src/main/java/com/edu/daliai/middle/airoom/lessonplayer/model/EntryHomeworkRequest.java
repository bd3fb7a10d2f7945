/*
 * Carries a request made of two string ids, keci_id and aiware_id, plus a return_detail flag, and
 * converts it to and from protobuf bytes. The nested adapter decodes tags 1 to 3 into the builder,
 * keeps any other tag as an unknown field, and then create() makes the immutable message. encode
 * writes the same three tags and then the kept unknown bytes. newBuilder copies a message into a
 * builder, and redact reuses it. Most methods first call PatchProxy.proxy with their own id and
 * return its result when it is supported.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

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

import okio.ByteString;

public final class EntryHomeworkRequest extends AndroidMessage<EntryHomeworkRequest, EntryHomeworkRequest.EntryHomeworkRequestBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Assigned in the static block; every instance passes it to super, so wire and Parcel conversion
   * both use the nested adapter.
   */
  public static final ProtoAdapter<EntryHomeworkRequest> ADAPTER;

  public static final Parcelable.Creator<EntryHomeworkRequest> CREATOR;

  private static final long serialVersionUID = 0L;

  /**
   * The builder uses DEFAULT_RETURN_DETAIL directly and empty-string literals for the two ids, so
   * a decoded request missing a tag holds an empty string or false rather than null.
   */
  public static final String DEFAULT_KECI_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final Boolean DEFAULT_RETURN_DETAIL = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean return_detail;

  /**
   * Makes a request with no unknown fields. Null arguments are allowed, and encode skips them.
   */
  public EntryHomeworkRequest(String keci_id, String aiware_id, Boolean return_detail) {
    this(keci_id, aiware_id, return_detail, ByteString.EMPTY);
  }

  public EntryHomeworkRequest(String keci_id, String aiware_id, Boolean return_detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.keci_id = keci_id;
    this.aiware_id = aiware_id;
    this.return_detail = return_detail;
  }

  @Override
  public EntryHomeworkRequestBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26061);
    if (proxyResult.isSupported) {
      return (EntryHomeworkRequestBuilder) proxyResult.result;
    } else {
      // Every builder field is overwritten with this request's value, nulls included, so the
      // builder's defaults never replace a null here.
      EntryHomeworkRequestBuilder builder = new EntryHomeworkRequestBuilder();
      builder.keciId = this.keci_id;
      builder.aiwareId = this.aiware_id;
      builder.returnDetail = this.return_detail;
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26062);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof EntryHomeworkRequest)) {
      return false;
    } else {
      EntryHomeworkRequest o = (EntryHomeworkRequest)other;
      // Compares the unknown fields first, then keci_id, aiware_id and return_detail through the
      // null-tolerant Internal.equals, stopping at the first mismatch.
      return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.keci_id, o.keci_id) ? false : (!Internal.equals(this.aiware_id, o.aiware_id) ? false : Internal.equals(this.return_detail, o.return_detail)));
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26063);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // A cached 0 means not yet computed, so the value is worked out on the first call and
      // stored.
      int result = this.hashCode;
      if (result == 0) {
        // For a seed h with both ids null and return_detail true, the steps give h*37, then
        // h*37*37, then h*37*37*37+1231, since Boolean.TRUE hashes to 1231.
        result = this.unknownFields().hashCode();
        result = result * 37 + (this.keci_id != null ? this.keci_id.hashCode() : 0);
        result = result * 37 + (this.aiware_id != null ? this.aiware_id.hashCode() : 0);
        result = result * 37 + (this.return_detail != null ? this.return_detail.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26064);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      // Each present field adds a leading ", " that replace(0, 2, ...) later swaps for the class
      // name. keci_id "a" with return_detail true prints as EntryHomeworkRequest{keci_id=a,
      // return_detail=true}.
      StringBuilder builder = new StringBuilder();
      if (this.keci_id != null) {
        builder.append(", keci_id=");
        builder.append(this.keci_id);
      }

      if (this.aiware_id != null) {
        builder.append(", aiware_id=");
        builder.append(this.aiware_id);
      }

      if (this.return_detail != null) {
        builder.append(", return_detail=");
        builder.append(this.return_detail);
      }

      return builder.replace(0, 2, "EntryHomeworkRequest{").append('}').toString();
    }
  }

  static {
    // ADAPTER has to exist before newCreator uses it.
    ADAPTER = new EntryHomeworkRequest.EntryHomeworkRequestAdapter();
    CREATOR = AndroidMessage.newCreator(ADAPTER);
  }

  private static final class EntryHomeworkRequestAdapter extends ProtoAdapter<EntryHomeworkRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EntryHomeworkRequestAdapter() {
      // LENGTH_DELIMITED so that, when nested, the request is written with a byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, EntryHomeworkRequest.class);
    }

    @Override
    public int encodedSize(EntryHomeworkRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26066);
      // Adds the three tagged sizes, with 0 for a null field, to the unknown-field byte count. It
      // must stay in step with encode, since length prefixes come from it.
      return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.keci_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.aiware_id) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.return_detail) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EntryHomeworkRequest value) throws IOException {
      if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26067).isSupported) {
        // Writes tags 1, 2 and 3 in order, skipping nulls, then appends the unknown fields
        // untouched.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keci_id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.aiware_id);
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.return_detail);
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public EntryHomeworkRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26068);
      if (proxyResult.isSupported) {
        return (EntryHomeworkRequest) proxyResult.result;
      } else {
        EntryHomeworkRequest.EntryHomeworkRequestBuilder builder = new EntryHomeworkRequest.EntryHomeworkRequestBuilder();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
        // finish this message and collect the unrecognised tags.
        long token = reader.beginMessage();

        // Loops until nextTag returns -1. Missing tags keep the builder defaults, and a repeated
        // tag keeps its last value.
        for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
          switch(tag) {
            case 1:
              builder.setKeciId(ProtoAdapter.STRING.decode(reader));
              break;
            case 2:
              builder.setAiwareId(ProtoAdapter.STRING.decode(reader));
              break;
            case 3:
              builder.setReturnDetail(ProtoAdapter.BOOL.decode(reader));
              break;
            // Any tag other than 1 to 3 is read and buffered as an unknown field rather than
            // dropped.
            default:
              reader.readUnknownField(tag);
          }
        }

        // Attaching the buffered unknown fields lets a decoded request re-encode with them
        // included.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.create();
      }
    }

    @Override
    public EntryHomeworkRequest redact(EntryHomeworkRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26069);
      if (proxyResult.isSupported) {
        return (EntryHomeworkRequest) proxyResult.result;
      } else {
        // The request has no nested message fields, so redaction only drops the unknown fields and
        // keeps all three values.
        EntryHomeworkRequest.EntryHomeworkRequestBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.create();
      }
    }
  }

  public static final class EntryHomeworkRequestBuilder extends com.squareup.wire.Message.Builder<EntryHomeworkRequest, EntryHomeworkRequest.EntryHomeworkRequestBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String keciId;

    public String aiwareId;

    public Boolean returnDetail;

    /**
     * Starts from an empty string for each id and false for return_detail, which decode then
     * overwrites tag by tag.
     */
    public EntryHomeworkRequestBuilder() {
      this.keciId = "";
      this.aiwareId = "";
      this.returnDetail = EntryHomeworkRequest.DEFAULT_RETURN_DETAIL;
    }

    public EntryHomeworkRequest.EntryHomeworkRequestBuilder setKeciId(String keciId) {
      this.keciId = keciId;
      return this;
    }

    public EntryHomeworkRequest.EntryHomeworkRequestBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    public EntryHomeworkRequest.EntryHomeworkRequestBuilder setReturnDetail(Boolean returnDetail) {
      this.returnDetail = returnDetail;
      return this;
    }

    public EntryHomeworkRequest create() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26065);
      // Passes the three fields and the unknown fields gathered through addUnknownFields to the
      // full constructor.
      return proxyResult.isSupported ? (EntryHomeworkRequest) proxyResult.result : new EntryHomeworkRequest(this.keciId, this.aiwareId, this.returnDetail, super.buildUnknownFields());
    }

    @Override
    public EntryHomeworkRequest build() {
      return this.create();
    }
  }
}
