/*
 * Carries a reply made of an error number, an error tip text, a message text and a nested
 * ResponseExtra, and converts it to and from protobuf bytes with Wire. Decoding runs through the
 * nested adapter, which fills a builder tag by tag and then calls buildResponse. newBuilder goes
 * the other way, copying an instance into a fresh builder. Tags the adapter does not read are kept
 * as unknown fields and written back after the known ones, so a decode followed by a re-encode
 * keeps them. Each overridden method first asks PatchProxy and returns its result when isSupported
 * is true, otherwise it runs its own body.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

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

import okio.ByteString;

/**
 * Instances are immutable: to change a field, call newBuilder, set the value and build a new
 * instance.
 */
public final class CreateStudentAiwareBreakpointResponse extends AndroidMessage<CreateStudentAiwareBreakpointResponse, CreateStudentAiwareBreakpointResponse.CreateStudentAiwareBreakpointResponseBuilder> {
  /**
   * Assigned in the static block; every constructor passes it to the superclass, so it must be set
   * before the first instance is created.
   */
  public static final ProtoAdapter<CreateStudentAiwareBreakpointResponse> ADAPTER;

  public static final Parcelable.Creator<CreateStudentAiwareBreakpointResponse> CREATOR;

  /**
   * These defaults match the builder's initial field values, not the constructor's, which stores a
   * null argument as null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1; null when constructed directly with null, but 0 after decoding a message that lacks the
   * tag, because the builder starts at 0.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer err_no;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String err_tips;

  /**
   * Tag 255; the only field whose builder value starts as null, so it stays null when the tag is
   * absent.
   */
  @WireField(
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER",
      tag = 255
  )
  public final ResponseExtra extra;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String message;

  public CreateStudentAiwareBreakpointResponse(Integer err_no, String err_tips, String message, ResponseExtra extra) {
    this(err_no, err_tips, message, extra, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, with no null checks and no defaults applied.
   */
  public CreateStudentAiwareBreakpointResponse(Integer err_no, String err_tips, String message, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.extra = extra;
  }

  @Override
  public CreateStudentAiwareBreakpointResponseBuilder newBuilder() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26034);
    if (patchProxyResult.isSupported)
      return (CreateStudentAiwareBreakpointResponseBuilder)patchProxyResult.result;
    CreateStudentAiwareBreakpointResponseBuilder createStudentAiwareBreakpointResponseBuilder = new CreateStudentAiwareBreakpointResponseBuilder();
    createStudentAiwareBreakpointResponseBuilder.errNo = this.err_no;
    createStudentAiwareBreakpointResponseBuilder.errTips = this.err_tips;
    createStudentAiwareBreakpointResponseBuilder.message = this.message;
    createStudentAiwareBreakpointResponseBuilder.extra = this.extra;
    // Copying the unknown fields lets a value taken through newBuilder and build keep the bytes of
    // tags this class does not read.
    createStudentAiwareBreakpointResponseBuilder.addUnknownFields(unknownFields());
    return createStudentAiwareBreakpointResponseBuilder;
  }

  @Override
  public boolean equals(Object object) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 26035);
    if (patchProxyResult.isSupported)
      return (Boolean)patchProxyResult.result;
    if (object == this)
      return true;
    if (!(object instanceof CreateStudentAiwareBreakpointResponse))
      return false;
    CreateStudentAiwareBreakpointResponse other = (CreateStudentAiwareBreakpointResponse)object;
    // Compares the unknown fields and all four fields with null-safe equality, so two replies with
    // equal fields but different unknown bytes are unequal.
    return (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.err_no, other.err_no) || !Internal.equals(this.err_tips, other.err_tips) || !Internal.equals(this.message, other.message)) ? false : Internal.equals(this.extra, other.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26036);
    if (patchProxyResult.isSupported)
      return (Integer)patchProxyResult.result;
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call. With unknown-field hash u, err_no 5 and
    // the other fields null, the result is (((u*37+5)*37)*37)*37, wrapping on int overflow.
    int result = this.hashCode;
    if (result == 0) {
      result = (((unknownFields().hashCode() * 37 + ((this.err_no != null) ? this.err_no.hashCode() : 0)) * 37 + ((this.err_tips != null) ? this.err_tips.hashCode() : 0)) * 37 + ((this.message != null) ? this.message.hashCode() : 0)) * 37 + ((this.extra != null) ? this.extra.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26037);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result;
    StringBuilder stringBuilder = new StringBuilder();
    // Each present field adds a ", name=value" part, and the final replace swaps the leading ", "
    // for the class name and brace. With only err_no 3 the result is
    // CreateStudentAiwareBreakpointResponse{err_no=3}. With every field null the empty builder
    // becomes CreateStudentAiwareBreakpointResponse{}.
    if (this.err_no != null) {
      stringBuilder.append(", err_no=");
      stringBuilder.append(this.err_no);
    }
    if (this.err_tips != null) {
      stringBuilder.append(", err_tips=");
      stringBuilder.append(this.err_tips);
    }
    if (this.message != null) {
      stringBuilder.append(", message=");
      stringBuilder.append(this.message);
    }
    if (this.extra != null) {
      stringBuilder.append(", extra=");
      stringBuilder.append(this.extra);
    }
    return stringBuilder.replace(0, 2, "CreateStudentAiwareBreakpointResponse{").append('}').toString();
  }

  static {
    // ADAPTER must be set before CREATOR, since newCreator takes it as its argument.
    ADAPTER = new CreateStudentAiwareBreakpointResponseAdapter();
    CREATOR = AndroidMessage.newCreator(ADAPTER);
  }

  private static final class CreateStudentAiwareBreakpointResponseAdapter extends ProtoAdapter<CreateStudentAiwareBreakpointResponse> {
    public static ChangeQuickRedirect patchRedirect;

    public CreateStudentAiwareBreakpointResponseAdapter() {
      // LENGTH_DELIMITED means this message is written with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CreateStudentAiwareBreakpointResponse.class);
    }

    @Override
    public CreateStudentAiwareBreakpointResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { reader }, this, patchRedirect, false, 26041);
      if (patchProxyResult.isSupported)
        return (CreateStudentAiwareBreakpointResponse)patchProxyResult.result;
      CreateStudentAiwareBreakpointResponse.CreateStudentAiwareBreakpointResponseBuilder createStudentAiwareBreakpointResponseBuilder = new CreateStudentAiwareBreakpointResponse.CreateStudentAiwareBreakpointResponseBuilder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the loop
      // to close the message.
      long token = reader.beginMessage();
      while (true) {
        // nextTag returns -1 at the end of the message, which ends the loop. If a tag appears
        // twice, the later setter call overwrites the earlier value.
        int tag = reader.nextTag();
        if (tag != -1) {
          if (tag != 1) {
            if (tag != 2) {
              if (tag != 3) {
                if (tag != 255) {
                  // Unrecognised tags are consumed here and collected by the reader instead of
                  // failing the decode.
                  reader.readUnknownField(tag);
                  continue;
                }
                createStudentAiwareBreakpointResponseBuilder.setExtra(ResponseExtra.ADAPTER.decode(reader));
                continue;
              }
              createStudentAiwareBreakpointResponseBuilder.setMessage(ProtoAdapter.STRING.decode(reader));
              continue;
            }
            createStudentAiwareBreakpointResponseBuilder.setErrTips(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          createStudentAiwareBreakpointResponseBuilder.setErrNo(ProtoAdapter.INT32.decode(reader));
          continue;
        }
        break;
      }
      createStudentAiwareBreakpointResponseBuilder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return createStudentAiwareBreakpointResponseBuilder.buildResponse();
    }

    @Override
    public void encode(ProtoWriter writer, CreateStudentAiwareBreakpointResponse response) throws IOException {
      if (PatchProxy.proxy(new Object[] { writer, response }, this, patchRedirect, false, 26040).isSupported)
        return;
      // Fields are written in tag order 1, 2, 3, 255. Wire's encodeWithTag writes nothing for a
      // null value, so null fields are left out.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, response.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, response.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, response.message);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, response.extra);
      // Unknown bytes always follow the known fields, so after a re-encode their position in the
      // stream can differ from the input.
      writer.writeBytes(response.unknownFields());
    }

    @Override
    public int encodedSize(CreateStudentAiwareBreakpointResponse response) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, this, patchRedirect, false, 26039);
      // Must add up exactly what encode writes; a field added to encode but not here gives a wrong
      // length prefix when this message is nested.
      return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : (ProtoAdapter.INT32.encodedSizeWithTag(1, response.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, response.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, response.message) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, response.extra) + response.unknownFields().size());
    }

    @Override
    public CreateStudentAiwareBreakpointResponse redact(CreateStudentAiwareBreakpointResponse response) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, this, patchRedirect, false, 26042);
      if (patchProxyResult.isSupported)
        return (CreateStudentAiwareBreakpointResponse)patchProxyResult.result;
      // Starts from a copy and redacts the nested extra through its own adapter when it is
      // present, leaving the other three fields unchanged.
      CreateStudentAiwareBreakpointResponse.CreateStudentAiwareBreakpointResponseBuilder createStudentAiwareBreakpointResponseBuilder = response.newBuilder();
      if (createStudentAiwareBreakpointResponseBuilder.extra != null)
        createStudentAiwareBreakpointResponseBuilder.extra = ResponseExtra.ADAPTER.redact(createStudentAiwareBreakpointResponseBuilder.extra);
      // Unknown fields are dropped because their contents cannot be checked for redaction.
      createStudentAiwareBreakpointResponseBuilder.clearUnknownFields();
      return createStudentAiwareBreakpointResponseBuilder.buildResponse();
    }
  }

  /**
   * Mutable counterpart used by decode, redact and callers. Its fields are public and can be set
   * directly or through the chaining setters.
   */
  public static final class CreateStudentAiwareBreakpointResponseBuilder extends Message.Builder<CreateStudentAiwareBreakpointResponse, CreateStudentAiwareBreakpointResponseBuilder> {
    public static ChangeQuickRedirect patchRedirect;

    public ResponseExtra extra;

    public Integer errNo = 0;

    public String errTips = "";

    public String message = "";

    @Override
    public CreateStudentAiwareBreakpointResponse build() {
      return buildResponse();
    }

    /**
     * Passes the current values, including any null set through a setter, straight to the full
     * constructor together with the accumulated unknown fields.
     */
    public CreateStudentAiwareBreakpointResponse buildResponse() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26038);
      if (patchProxyResult.isSupported)
        return (CreateStudentAiwareBreakpointResponse)patchProxyResult.result;
      return new CreateStudentAiwareBreakpointResponse(this.errNo, this.errTips, this.message, this.extra, super.buildUnknownFields());
    }

    /**
     * The setters do no checks and return this so calls can be chained.
     */
    public CreateStudentAiwareBreakpointResponseBuilder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    public CreateStudentAiwareBreakpointResponseBuilder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    public CreateStudentAiwareBreakpointResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    public CreateStudentAiwareBreakpointResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }
  }
}
