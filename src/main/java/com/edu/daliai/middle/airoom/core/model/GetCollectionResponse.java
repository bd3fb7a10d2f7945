/*
 * Holds a protobuf response on the Wire runtime. It carries an error code, error tips, a message,
 * two repeated lists of AiwareTipsCollection (student and teacher) and a ResponseExtra at tag 255.
 * The nested adapter sizes, encodes, decodes and redacts instances, and CREATOR uses the same
 * adapter to move them through an Android Parcel. Decoding fills the nested builder and finishes
 * with buildResponse, which build also calls. Instances are immutable: the constructor freezes
 * both lists, and newBuilder hands out mutable copies for edits. Most methods first ask PatchProxy
 * whether a replacement result is supported and return that result instead of running their own
 * body.
 */
package com.edu.daliai.middle.airoom.core.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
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
import java.util.List;

import okio.ByteString;

public final class GetCollectionResponse extends AndroidMessage<GetCollectionResponse, GetCollectionResponse.GetCollectionResponseBuilder> {

  /**
   * Passed to each PatchProxy.proxy call in the outer class; nothing shown here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR because static initializers run in order; if the order were swapped,
   * newCreator would receive a null adapter.
   */
  public static final ProtoAdapter<GetCollectionResponse> ADAPTER = new GetCollectionResponseAdapter();
  
  /**
   * Parcels carry the adapter's encoded bytes, so parceling follows the same field rules as encode
   * and decode.
   */
  public static final Parcelable.Creator<GetCollectionResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The builder constructor applies these defaults, so a decoded message without tags 1 to 3
   * reports 0 and empty strings rather than null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Each tag-4 record on the wire becomes one list element, in arrival order.
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AiwareTipsCollection> student_tips_collection;

  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AiwareTipsCollection> teacher_tips_collection;

  /**
   * Has no default, so it stays null when tag 255 is absent from the input.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public GetCollectionResponse(Integer err_no, String err_tips, String message, List<AiwareTipsCollection> student_tips_collection, List<AiwareTipsCollection> teacher_tips_collection, ResponseExtra extra) {
    // Delegates with no unknown fields, so a message built this way re-encodes only its known
    // fields.
    this(err_no, err_tips, message, student_tips_collection, teacher_tips_collection, extra, ByteString.EMPTY);
  }

  public GetCollectionResponse(Integer err_no, String err_tips, String message, List<AiwareTipsCollection> student_tips_collection, List<AiwareTipsCollection> teacher_tips_collection, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    // immutableCopyOf rejects a null list or a null element and stores an unmodifiable copy. Both
    // lists are therefore never null, which equals, hashCode and toString rely on when they call
    // list methods without null checks.
    this.student_tips_collection = Internal.immutableCopyOf("student_tips_collection", student_tips_collection);
    this.teacher_tips_collection = Internal.immutableCopyOf("teacher_tips_collection", teacher_tips_collection);
    this.extra = extra;
  }

  @Override
  public GetCollectionResponseBuilder newBuilder() {
    // When PatchProxy reports a supported result, that value is returned and the body below is
    // skipped.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24344);
    if (proxyResult.isSupported) {
        return (GetCollectionResponseBuilder) proxyResult.result;
    }
    GetCollectionResponseBuilder builder = new GetCollectionResponseBuilder();
    builder.errNo = err_no;
    builder.errTips = err_tips;
    builder.message = message;
    // copyOf gives the builder mutable copies, so adding to the builder's lists never reaches this
    // message's frozen lists.
    builder.studentTipsCollection = Internal.copyOf(student_tips_collection);
    builder.teacherTipsCollection = Internal.copyOf(teacher_tips_collection);
    builder.extra = extra;
    // Carries unknown fields over, so a message rebuilt from this builder keeps the bytes of tags
    // it did not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24345);
    if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
    }
    if (o == this) return true;
    if (!(o instanceof GetCollectionResponse)) return false;
    GetCollectionResponse other = (GetCollectionResponse) o;
    // Unknown fields are part of equality: two messages with the same known fields but different
    // unrecognised bytes compare unequal. Nullable fields use the null-safe Internal.equals; the
    // lists never need it.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(err_no, other.err_no)
        && Internal.equals(err_tips, other.err_tips)
        && Internal.equals(message, other.message)
        && student_tips_collection.equals(other.student_tips_collection)
        && teacher_tips_collection.equals(other.teacher_tips_collection)
        && Internal.equals(extra, other.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24346);
    if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
    }
    // hashCode is a cached field inherited from Message, where 0 means not yet computed. Each
    // field folds in as result * 37 + its hash, with 0 for a null field. A message whose hash
    // works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + student_tips_collection.hashCode();
      result = result * 37 + teacher_tips_collection.hashCode();
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24347);
    if (proxyResult.isSupported) {
        return (String) proxyResult.result;
    }
    // Each present field is appended with a leading ", ". For example, err_no = 3 alone gives ",
    // err_no=3", which the last line turns into "GetCollectionResponse{err_no=3}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (!student_tips_collection.isEmpty()) builder.append(", student_tips_collection=").append(student_tips_collection);
    if (!teacher_tips_collection.isEmpty()) builder.append(", teacher_tips_collection=").append(teacher_tips_collection);
    if (extra != null) builder.append(", extra=").append(extra);
    // replace swaps the first leading ", " for the class name. When nothing was appended, the end
    // index is clamped to the empty length and the result is "GetCollectionResponse{}".
    return builder.replace(0, 2, "GetCollectionResponse{").append('}').toString();
  }

  private static final class GetCollectionResponseAdapter extends ProtoAdapter<GetCollectionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetCollectionResponseAdapter() {
      // Declares the length-delimited wire type, which a parent message uses when this one is
      // nested inside it.
      super(FieldEncoding.LENGTH_DELIMITED, GetCollectionResponse.class);
    }

    @Override
    public int encodedSize(GetCollectionResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24351);
      if (proxyResult.isSupported) {
          return ((Integer) proxyResult.result).intValue();
      }
      // Must count the same fields as encode. Null fields and empty repeated lists add nothing,
      // and the raw unknown bytes are added at their stored size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + AiwareTipsCollection.ADAPTER.asRepeated().encodedSizeWithTag(4, value.student_tips_collection)
          + AiwareTipsCollection.ADAPTER.asRepeated().encodedSizeWithTag(5, value.teacher_tips_collection)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCollectionResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24352).isSupported) {
          return;
      }
      // Writes fields in ascending tag order. Null values are skipped by the adapters, so each
      // field is written only when it is set.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      AiwareTipsCollection.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.student_tips_collection);
      AiwareTipsCollection.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.teacher_tips_collection);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      // Appends the unrecognised bytes captured at decode time, so a decode-then-encode round trip
      // does not lose them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCollectionResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24353);
      if (proxyResult.isSupported) {
          return (GetCollectionResponse) proxyResult.result;
      }
      GetCollectionResponseBuilder builder = new GetCollectionResponseBuilder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each setter call overwrites the last, so the
          // final occurrence wins.
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append one decoded element per occurrence instead of replacing the list.
          case 4: builder.studentTipsCollection.add(AiwareTipsCollection.ADAPTER.decode(reader)); break;
          case 5: builder.teacherTipsCollection.add(AiwareTipsCollection.ADAPTER.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and buffered by the reader instead of being dropped, then
            // collected after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Fields absent from the input keep the builder's defaults: 0, empty strings, empty lists
      // and a null extra.
      return builder.buildResponse();
    }

    @Override
    public GetCollectionResponse redact(GetCollectionResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24354);
      if (proxyResult.isSupported) {
          return (GetCollectionResponse) proxyResult.result;
      }
      // Works on a builder copy, so the original value is left unchanged.
      GetCollectionResponseBuilder builder = value.newBuilder();
      // Each list element is replaced by its own redacted form. The scalar fields are kept as they
      // are.
      Internal.redactElements(builder.studentTipsCollection, AiwareTipsCollection.ADAPTER);
      Internal.redactElements(builder.teacherTipsCollection, AiwareTipsCollection.ADAPTER);
      // extra is optional, so it is redacted only when present.
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      // Unknown fields are cleared because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.buildResponse();
    }
  }

  /**
   * Mutable staging for a GetCollectionResponse. Its fields are public, so the adapter and
   * newBuilder write them directly.
   */
  public static final class GetCollectionResponseBuilder extends Message.Builder<GetCollectionResponse, GetCollectionResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    /**
     * Starts as an empty mutable list. The list setters replace it with the caller's list.
     */
    public List<AiwareTipsCollection> studentTipsCollection;

    public List<AiwareTipsCollection> teacherTipsCollection;

    public ResponseExtra extra;

    /**
     * Sets the proto defaults for the scalar fields and empty lists; extra is left null.
     */
    public GetCollectionResponseBuilder() {
      this.errNo = DEFAULT_ERR_NO;
      this.errTips = DEFAULT_ERR_TIPS;
      this.message = DEFAULT_MESSAGE;
      this.studentTipsCollection = Internal.newMutableList();
      this.teacherTipsCollection = Internal.newMutableList();
    }

    public GetCollectionResponseBuilder setErrNo(Integer err_no) {
      this.errNo = err_no;
      return this;
    }

    public GetCollectionResponseBuilder setErrTips(String err_tips) {
      this.errTips = err_tips;
      return this;
    }

    public GetCollectionResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public GetCollectionResponseBuilder setStudentTipsCollection(List<AiwareTipsCollection> student_tips_collection) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{student_tips_collection}, this, changeQuickRedirect, false, 24348);
      if (proxyResult.isSupported) {
          return (GetCollectionResponseBuilder) proxyResult.result;
      }
      // Throws on a null list or a null element. The caller's list itself is stored, so later
      // changes by the caller show up until build, where the constructor freezes a copy.
      Internal.checkElementsNotNull(student_tips_collection);
      this.studentTipsCollection = student_tips_collection;
      return this;
    }

    public GetCollectionResponseBuilder setTeacherTipsCollection(List<AiwareTipsCollection> teacher_tips_collection) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teacher_tips_collection}, this, changeQuickRedirect, false, 24349);
      if (proxyResult.isSupported) {
          return (GetCollectionResponseBuilder) proxyResult.result;
      }
      // Same null checks and storage rule as setStudentTipsCollection.
      Internal.checkElementsNotNull(teacher_tips_collection);
      this.teacherTipsCollection = teacher_tips_collection;
      return this;
    }

    public GetCollectionResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public GetCollectionResponse build() {
      // Delegates so that both build paths go through the PatchProxy check in buildResponse.
      return buildResponse();
    }

    public GetCollectionResponse buildResponse() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24350);
      if (proxyResult.isSupported) {
          return (GetCollectionResponse) proxyResult.result;
      }
      // buildUnknownFields returns the bytes gathered by addUnknownFields, or empty if none were
      // added.
      return new GetCollectionResponse(errNo, errTips, message, studentTipsCollection, teacherTipsCollection, extra, super.buildUnknownFields());
    }
  }
}
