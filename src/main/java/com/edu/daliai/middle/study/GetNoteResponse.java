/*
 * Defines the protobuf response message for a note query, carried as an immutable Wire message
 * that also implements Parcelable through its adapter. The message holds an error code, tip and
 * message strings, a repeated list of StudyNote entries, two counts and a ResponseExtra at tag
 * 255. Data flows in through the nested Builder, either filled by the caller or by
 * ProtoAdapter_GetNoteResponse.decode while it reads tags from the stream, and build() hands the
 * fields to the full constructor. The adapter writes fields back out in tag order and keeps any
 * unrecognised bytes as unknown fields so they survive a round trip. Each overridden method first
 * asks PatchProxy whether a replacement result is supplied, and returns that result instead of
 * running its own body when isSupported is set.
 */
package com.edu.daliai.middle.study;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ResponseExtra;
import com.edu.daliai.middle.common.StudyNote;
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

public final class GetNoteResponse extends AndroidMessage<GetNoteResponse, GetNoteResponse.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * ADAPTER must be declared before CREATOR, because static initialisers run in order and
   * newCreator receives it; parcelling therefore uses the same proto encoding as the network path.
   */
  public static final ProtoAdapter<GetNoteResponse> ADAPTER = new ProtoAdapter_GetNoteResponse();

  public static final Parcelable.Creator<GetNoteResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the Builder's starting values, so a decoded message whose wire data lacks
   * a tag ends up with 0 or an empty string rather than null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MESSAGE = "";

  public static final Integer DEFAULT_SELF_COUNT = 0;

  public static final Integer DEFAULT_TEACHER_COUNT = 0;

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
   * Repeated field: every tag 4 entry read from the wire adds one element, and the list keeps wire
   * order.
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.StudyNote#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StudyNote> student_notes;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer self_count;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer teacher_count;

  @WireField(
      tag = 255,
      adapter = "com.edu.daliai.middle.common.ResponseExtra#ADAPTER"
  )
  public final ResponseExtra extra;

  public GetNoteResponse(Integer err_no, String err_tips, String message, List<StudyNote> student_notes, Integer self_count, Integer teacher_count, ResponseExtra extra) {
    this(err_no, err_tips, message, student_notes, self_count, teacher_count, extra, ByteString.EMPTY);
  }

  /**
   * The caller's list is copied into an immutable list here, so changes the caller later makes to
   * its own list do not reach this message.
   */
  public GetNoteResponse(Integer err_no, String err_tips, String message, List<StudyNote> student_notes, Integer self_count, Integer teacher_count, ResponseExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.message = message;
    this.student_notes = Internal.immutableCopyOf("student_notes", student_notes);
    this.self_count = self_count;
    this.teacher_count = teacher_count;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31880);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.message = message;
    // A mutable copy is needed because decode and callers add to builder.student_notes, while the
    // message's own list is immutable.
    builder.student_notes = Internal.copyOf(student_notes);
    builder.self_count = self_count;
    builder.teacher_count = teacher_count;
    builder.extra = extra;
    // Carrying the unknown fields over lets a message rebuilt from this builder still re-encode
    // bytes this class did not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 31881);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof GetNoteResponse)) return false;
    GetNoteResponse o = (GetNoteResponse) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // preserved unknown bytes are not equal; student_notes is compared without a null check since
    // the constructor always replaces it with a copy.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(message, o.message)
        && student_notes.equals(o.student_notes)
        && Internal.equals(self_count, o.self_count)
        && Internal.equals(teacher_count, o.teacher_count)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31882);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash really works out to 0 repeats the calculation on each call.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies the running value by 37 before adding the next field's hash, with 0
      // standing in for a null field.
      result = unknownFields().hashCode() * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + student_notes.hashCode();
      result = result * 37 + (self_count != null ? self_count.hashCode() : 0);
      result = result * 37 + (teacher_count != null ? teacher_count.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31883);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // Each present field is prefixed with ", " and the first two characters are later swapped for
    // the header; for example err_no 0 and message "ok" with other fields null and no notes gives
    // ", err_no=0, message=ok", which becomes "GetNoteResponse{err_no=0, message=ok}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (message != null) builder.append(", message=").append(message);
    if (!student_notes.isEmpty()) builder.append(", student_notes=").append(student_notes);
    if (self_count != null) builder.append(", self_count=").append(self_count);
    if (teacher_count != null) builder.append(", teacher_count=").append(teacher_count);
    if (extra != null) builder.append(", extra=").append(extra);
    // If nothing was appended, replace clamps its end to the empty length and the result is
    // "GetNoteResponse{}".
    return builder.replace(0, 2, "GetNoteResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetNoteResponse extends ProtoAdapter<GetNoteResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProtoAdapter_GetNoteResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetNoteResponse.class);
    }

    @Override
    public int encodedSize(GetNoteResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31886);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // This sum has to equal the bytes encode writes, so a field added to encode must be added
      // here with the same tag and adapter.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
          + StudyNote.ADAPTER.asRepeated().encodedSizeWithTag(4, value.student_notes)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.self_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.teacher_count)
          + ResponseExtra.ADAPTER.encodedSizeWithTag(255, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetNoteResponse value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 31887).isSupported) {
        return;
      }
      // Fields go out in ascending tag order, and the preserved unknown bytes are appended last.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      StudyNote.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.student_notes);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.self_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.teacher_count);
      ResponseExtra.ADAPTER.encodeWithTag(writer, 255, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetNoteResponse decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 31888);
      if (proxyResult.isSupported) {
        return (GetNoteResponse) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token from beginMessage is handed to endMessageAndGetUnknownFields once nextTag
      // returns -1, which marks the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears more than once is overwritten, so the last value read wins.
          case 1: builder.setErrNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setErrTips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.student_notes.add(StudyNote.ADAPTER.decode(reader)); break;
          case 5: builder.setSelfCount(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setTeacherCount(ProtoAdapter.INT32.decode(reader)); break;
          case 255: builder.setExtra(ResponseExtra.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader rather than dropped, then attached
            // to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetNoteResponse redact(GetNoteResponse value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 31889);
      if (proxyResult.isSupported) {
        return (GetNoteResponse) proxyResult.result;
      }
      // Redaction starts from a copy of this message: each note and the extra are passed through
      // their own adapter's redact, the scalar fields stay as they are, and unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.student_notes, StudyNote.ADAPTER);
      if (builder.extra != null) builder.extra = ResponseExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetNoteResponse, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starting values mirror the DEFAULT_ constants, so build() on a fresh builder gives 0, empty
     * strings, an empty list and a null extra.
     */
    public Integer err_no = 0;

    public String err_tips = "";

    public String message = "";

    /**
     * Set in the constructor to a fresh mutable list, which decode appends to directly.
     */
    public List<StudyNote> student_notes;

    public Integer self_count = 0;

    public Integer teacher_count = 0;

    public ResponseExtra extra;

    public Builder() {
      student_notes = Internal.newMutableList();
    }

    public Builder setErrNo(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder setErrTips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setSelfCount(Integer self_count) {
      this.self_count = self_count;
      return this;
    }

    public Builder setTeacherCount(Integer teacher_count) {
      this.teacher_count = teacher_count;
      return this;
    }

    public Builder setExtra(ResponseExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public GetNoteResponse build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31885);
      if (proxyResult.isSupported) {
        return (GetNoteResponse) proxyResult.result;
      }

      // The constructor copies student_notes, so the builder can keep being changed after build()
      // without affecting the returned message.
      return new GetNoteResponse(err_no, err_tips, message, student_notes, self_count, teacher_count, extra, super.buildUnknownFields());
    }
  }
}
