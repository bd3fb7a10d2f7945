/*
 * Holds a server reply made of an error code, tip text, a message, three nested student-side
 * messages, a force-update flag and an extra block, and converts it to and from protobuf wire
 * bytes. The nested adapter reads tags from a ProtoReader into the builder, whose create() makes
 * the immutable message. encode and encodedSize walk the same tags in the same order and then
 * append the kept unknown fields. newBuilder copies a message back into a builder, and redact
 * reuses it. Most methods first call PatchProxy.proxy with their own id and return its result when
 * it is supported, so the body below runs only otherwise.
 */
package com.edu.daliai.middle.airoom.lessonplayer.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.student.GetInteractionResult;
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint;
import com.edu.daliai.middle.common.student.LearnAiwareDetail;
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

public final class EntryAiwarePartResponse extends AndroidMessage<EntryAiwarePartResponse, EntryAiwarePartResponse.EntryAiwarePartResponseBuilder> {
  /**
   * Handed to each PatchProxy.proxy call made by the outer class's methods; the nested adapter and
   * builder each keep their own field of this name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Assigned in the static block below; the constructor passes it to super, so encoding, decoding
   * and parceling of every instance go through the nested adapter.
   */
  public static final ProtoAdapter<EntryAiwarePartResponse> ADAPTER;

  /**
   * Lets the message travel in an Android Parcel as the bytes ADAPTER produces and reads.
   */
  public static final Parcelable.Creator<EntryAiwarePartResponse> CREATOR;

  private static final long serialVersionUID = 0L;

  /**
   * The builder constructor reads DEFAULT_ERR_NO and DEFAULT_FORCE_UPDATE directly and uses
   * matching empty-string literals for the two string defaults.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final Boolean DEFAULT_FORCE_UPDATE = false;

  /**
   * The tag numbers in these annotations must match those used in the adapter's encode,
   * encodedSize and decode. No field uses tag 4, so a value under tag 4 ends up in unknownFields.
   */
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

  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.student.LearnAiwareDetail#ADAPTER"
  )
  public final LearnAiwareDetail aiware_detail;

  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.student.GetInteractionResult#ADAPTER"
  )
  public final GetInteractionResult interaction_result;

  @WireField(
      tag = 7,
      adapter = "com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint#ADAPTER"
  )
  public final GetStudentAiwareBreakpoint student_aiware_breakpoint;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean force_update;

  /**
   * Tag 255 has no case label of its own in decode and is picked out inside the default branch.
   */
  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  /**
   * Makes a message with no unknown fields. Any argument may be null, and encode writes nothing
   * for a null field.
   */
  public EntryAiwarePartResponse(Integer err_no, String err_tips, String message, LearnAiwareDetail aiware_detail, GetInteractionResult interaction_result, GetStudentAiwareBreakpoint student_aiware_breakpoint, Boolean force_update, ResponseExtra extra) {
    this(err_no, err_tips, message, aiware_detail, interaction_result, student_aiware_breakpoint, force_update, extra, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no checks. unknownFields keeps the bytes of tags the
   * decoder did not recognise, so they survive a re-encode.
   */
  public EntryAiwarePartResponse(Integer err_no, String err_tips, String message, LearnAiwareDetail aiware_detail, GetInteractionResult interaction_result, GetStudentAiwareBreakpoint student_aiware_breakpoint, Boolean force_update, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.aiware_detail = aiware_detail;
    this.interaction_result = interaction_result;
    this.student_aiware_breakpoint = student_aiware_breakpoint;
    this.force_update = force_update;
    this.extra = extra;
  }

  @Override
  public EntryAiwarePartResponseBuilder newBuilder() {
    // If the patch hook answers, its builder is returned and nothing below runs.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26052);
    if (proxyResult.isSupported) {
      return (EntryAiwarePartResponseBuilder) proxyResult.result;
    } else {
      // The fresh builder starts with the constructor defaults, but every field is then
      // overwritten with this message's value, nulls included, so those defaults never replace a
      // null. Nested messages are handed over by reference.
      EntryAiwarePartResponseBuilder builder = new EntryAiwarePartResponseBuilder();
      builder.errNo = this.err_no;
      builder.errTips = this.err_tips;
      builder.message = this.message;
      builder.aiwareDetail = this.aiware_detail;
      builder.interactionResult = this.interaction_result;
      builder.studentAiwareBreakpoint = this.student_aiware_breakpoint;
      builder.forceUpdate = this.force_update;
      builder.extra = this.extra;
      // Carrying the unknown fields over makes newBuilder().build() encode to the same bytes as
      // this message.
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26053);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof EntryAiwarePartResponse)) {
      return false;
    } else {
      EntryAiwarePartResponse o = (EntryAiwarePartResponse)other;
      // Compares the unknown fields first, then each field in tag order through Internal.equals,
      // which treats two nulls as equal. The first mismatch returns false.
      return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.message, o.message) ? false : (!Internal.equals(this.aiware_detail, o.aiware_detail) ? false : (!Internal.equals(this.interaction_result, o.interaction_result) ? false : (!Internal.equals(this.student_aiware_breakpoint, o.student_aiware_breakpoint) ? false : (!Internal.equals(this.force_update, o.force_update) ? false : Internal.equals(this.extra, o.extra))))))));
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26054);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // The inherited hashCode field caches the result, and 0 means it has not been computed yet.
      int result = this.hashCode;
      if (result == 0) {
        // Seeded with the unknown-field hash, then each field is folded in as result*37 plus the
        // field's hash, or 0 for null. These are the same fields that equals compares. For a seed
        // h and err_no=1, the second step gives h*37+1.
        result = this.unknownFields().hashCode();
        result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
        result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
        result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
        result = result * 37 + (this.aiware_detail != null ? this.aiware_detail.hashCode() : 0);
        result = result * 37 + (this.interaction_result != null ? this.interaction_result.hashCode() : 0);
        result = result * 37 + (this.student_aiware_breakpoint != null ? this.student_aiware_breakpoint.hashCode() : 0);
        result = result * 37 + (this.force_update != null ? this.force_update.hashCode() : 0);
        result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26055);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      // Each non-null field is appended with a leading ", ", and replace(0, 2, ...) swaps the
      // first separator for the class name and brace. With only err_no=0 set this gives
      // EntryAiwarePartResponse{err_no=0}. With every field null the buffer is empty, replace
      // clamps its end to 0, and the result is EntryAiwarePartResponse{}.
      StringBuilder builder = new StringBuilder();
      if (this.err_no != null) {
        builder.append(", err_no=");
        builder.append(this.err_no);
      }

      if (this.err_tips != null) {
        builder.append(", err_tips=");
        builder.append(this.err_tips);
      }

      if (this.message != null) {
        builder.append(", message=");
        builder.append(this.message);
      }

      if (this.aiware_detail != null) {
        builder.append(", aiware_detail=");
        builder.append(this.aiware_detail);
      }

      if (this.interaction_result != null) {
        builder.append(", interaction_result=");
        builder.append(this.interaction_result);
      }

      if (this.student_aiware_breakpoint != null) {
        builder.append(", student_aiware_breakpoint=");
        builder.append(this.student_aiware_breakpoint);
      }

      if (this.force_update != null) {
        builder.append(", force_update=");
        builder.append(this.force_update);
      }

      if (this.extra != null) {
        builder.append(", extra=");
        builder.append(this.extra);
      }

      return builder.replace(0, 2, "EntryAiwarePartResponse{").append('}').toString();
    }
  }

  static {
    // ADAPTER must be assigned before newCreator reads it on the next line.
    ADAPTER = new EntryAiwarePartResponse.EntryAiwarePartResponseAdapter();
    CREATOR = AndroidMessage.newCreator(ADAPTER);
  }

  /**
   * Static ProtoAdapter that does the wire-format work for ADAPTER and CREATOR.
   */
  private static final class EntryAiwarePartResponseAdapter extends ProtoAdapter<EntryAiwarePartResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EntryAiwarePartResponseAdapter() {
      // LENGTH_DELIMITED because a whole message is written as a length-prefixed run of bytes when
      // it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, EntryAiwarePartResponse.class);
    }

    @Override
    public int encodedSize(EntryAiwarePartResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26057);
      // Sums each field's tagged size plus the raw unknown-field bytes, with 0 for a null field.
      // It must cover the same fields as encode, because the length prefix written for a nested
      // message comes from this value.
      return proxyResult.isSupported ? (Integer) proxyResult.result : ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) + LearnAiwareDetail.ADAPTER.encodedSizeWithTag(5, value.aiware_detail) + GetInteractionResult.ADAPTER.encodedSizeWithTag(6, value.interaction_result) + GetStudentAiwareBreakpoint.ADAPTER.encodedSizeWithTag(7, value.student_aiware_breakpoint) + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.force_update) + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EntryAiwarePartResponse value) throws IOException {
      // When the patch hook handles the call, nothing is written here.
      if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26058).isSupported) {
        // Fields are written in ascending tag order. encodeWithTag skips null values, and the
        // unknown fields go last as raw bytes.
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
        LearnAiwareDetail.ADAPTER.encodeWithTag(writer, 5, value.aiware_detail);
        GetInteractionResult.ADAPTER.encodeWithTag(writer, 6, value.interaction_result);
        GetStudentAiwareBreakpoint.ADAPTER.encodeWithTag(writer, 7, value.student_aiware_breakpoint);
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.force_update);
        ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public EntryAiwarePartResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26059);
      if (proxyResult.isSupported) {
        return (EntryAiwarePartResponse) proxyResult.result;
      } else {
        EntryAiwarePartResponse.EntryAiwarePartResponseBuilder builder = new EntryAiwarePartResponse.EntryAiwarePartResponseBuilder();
        // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
        // this nesting level and collect the bytes of unrecognised tags.
        long token = reader.beginMessage();

        // nextTag returns -1 at the end of this message. Fields absent from the input keep the
        // builder's defaults (0, empty strings, false), while nested messages stay null. If a tag
        // repeats, its later value replaces the earlier one.
        for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
          switch(tag) {
            case 1:
              builder.setErrNo(ProtoAdapter.INT32.decode(reader));
              break;
            case 2:
              builder.setErrTips(ProtoAdapter.STRING.decode(reader));
              break;
            case 3:
              builder.setMessage(ProtoAdapter.STRING.decode(reader));
              break;
            // Tag 4 shares the default branch: it is kept as an unknown field, while 255 is
            // decoded as extra.
            case 4:
            default:
              if (tag == 255) {
                builder.setExtra(ResponseExtra.ADAPTER.decode(reader));
              } else {
                reader.readUnknownField(tag);
              }
              break;
            case 5:
              builder.setAiwareDetail(LearnAiwareDetail.ADAPTER.decode(reader));
              break;
            case 6:
              builder.setInteractionResult(GetInteractionResult.ADAPTER.decode(reader));
              break;
            case 7:
              builder.setStudentAiwareBreakpoint(GetStudentAiwareBreakpoint.ADAPTER.decode(reader));
              break;
            // As the last case, it ends the switch without a break.
            case 8:
              builder.setForceUpdate(ProtoAdapter.BOOL.decode(reader));
          }
        }

        // The unknown fields gathered during the loop are attached before create(), so encode can
        // write them back.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.create();
      }
    }

    @Override
    public EntryAiwarePartResponse redact(EntryAiwarePartResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26060);
      if (proxyResult.isSupported) {
        return (EntryAiwarePartResponse) proxyResult.result;
      } else {
        // Starts from a copy of the message and replaces each non-null nested message with its
        // adapter's redacted form. Integer, string and boolean fields are left as they are, and
        // the unknown fields are dropped.
        EntryAiwarePartResponse.EntryAiwarePartResponseBuilder builder = value.newBuilder();
        if (builder.aiwareDetail != null) {
          builder.aiwareDetail = LearnAiwareDetail.ADAPTER.redact(builder.aiwareDetail);
        }

        if (builder.interactionResult != null) {
          builder.interactionResult = GetInteractionResult.ADAPTER.redact(builder.interactionResult);
        }

        if (builder.studentAiwareBreakpoint != null) {
          builder.studentAiwareBreakpoint = GetStudentAiwareBreakpoint.ADAPTER.redact(builder.studentAiwareBreakpoint);
        }

        if (builder.extra != null) {
          builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
        }

        builder.clearUnknownFields();
        return builder.create();
      }
    }
  }

  /**
   * Mutable holder whose public fields are filled by the setters, newBuilder or decode. create()
   * and build() both turn it into an immutable message.
   */
  public static final class EntryAiwarePartResponseBuilder extends com.squareup.wire.Message.Builder<EntryAiwarePartResponse, EntryAiwarePartResponse.EntryAiwarePartResponseBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer errNo;

    public String errTips;

    public String message;

    public LearnAiwareDetail aiwareDetail;

    public GetInteractionResult interactionResult;

    public GetStudentAiwareBreakpoint studentAiwareBreakpoint;

    public Boolean forceUpdate;

    public ResponseExtra extra;

    /**
     * Nested message fields are left null, while the scalar and string fields get non-null
     * defaults, so a decode that sees no tags still yields err_no 0 and force_update false.
     */
    public EntryAiwarePartResponseBuilder() {
      this.errNo = EntryAiwarePartResponse.DEFAULT_ERR_NO;
      this.errTips = "";
      this.message = "";
      this.forceUpdate = EntryAiwarePartResponse.DEFAULT_FORCE_UPDATE;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setErrNo(Integer errNo) {
      this.errNo = errNo;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setErrTips(String errTips) {
      this.errTips = errTips;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setAiwareDetail(LearnAiwareDetail aiwareDetail) {
      this.aiwareDetail = aiwareDetail;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setInteractionResult(GetInteractionResult interactionResult) {
      this.interactionResult = interactionResult;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setStudentAiwareBreakpoint(GetStudentAiwareBreakpoint studentAiwareBreakpoint) {
      this.studentAiwareBreakpoint = studentAiwareBreakpoint;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setForceUpdate(Boolean forceUpdate) {
      this.forceUpdate = forceUpdate;
      return this;
    }

    public EntryAiwarePartResponse.EntryAiwarePartResponseBuilder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    /**
     * Passes the current fields and the unknown fields gathered through addUnknownFields to the
     * full constructor.
     */
    public EntryAiwarePartResponse create() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26056);
      return proxyResult.isSupported ? (EntryAiwarePartResponse) proxyResult.result : new EntryAiwarePartResponse(this.errNo, this.errTips, this.message, this.aiwareDetail, this.interactionResult, this.studentAiwareBreakpoint, this.forceUpdate, this.extra, super.buildUnknownFields());
    }

    @Override
    public EntryAiwarePartResponse build() {
      return this.create();
    }
  }
}
