/*
 * Defines an immutable protobuf message built on Wire, together with its Builder and its binary
 * Adapter. The message holds two names, an id, a subject, two TeacherInfo entries, and a start
 * time and an end time. Callers either fill a Builder and call build, or decode bytes through
 * ADAPTER, which fills a Builder itself; newBuilder copies a message back into a Builder for
 * edits. Every method except the constructors, the setters and build first hands its arguments to
 * PatchProxy.proxy along with its class's static redirect field. When the returned result is
 * marked supported, the method returns that result instead of running its own body.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Subject;
import com.edu.daliai.middle.common.cms.TeacherInfo;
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

public final class XiaobanInfo extends AndroidMessage<XiaobanInfo, XiaobanInfo.Builder> {
  /**
   * Static hook read by PatchProxy.proxy in every proxied method of the outer class; each method's
   * own body runs only when the returned result is not marked supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single codec instance: each constructor hands it to the superclass, and CREATOR reuses it, so
   * Parcel transport goes through the same protobuf bytes.
   */
  public static final ProtoAdapter<XiaobanInfo> ADAPTER = new Adapter();

  public static final Parcelable.Creator<XiaobanInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

  public static final Long DEFAULT_START_TIME = 0L;

  /**
   * Reuses the same boxed 0L as the start time, so both times default to zero.
   */
  public static final Long DEFAULT_END_TIME = DEFAULT_START_TIME;

  /**
   * These defaults are what a fresh Builder starts from, so a built or decoded message lacking
   * tags 1, 2 or 4 carries these values rather than null.
   */
  public static final String DEFAULT_XIAOBAN_NAME = "";

  public static final String DEFAULT_XIAOBAN_ID = "";

  public static final String DEFAULT_BANJI_NAME = "";

  /**
   * Each tag here must match the number used for that field in encodedSize, encode and decode; the
   * gaps between 4, 11 and 21 are simply unused numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String xiaoban_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String xiaoban_id;

  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
  )
  public final Subject subject;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String banji_name;

  /**
   * Unlike the other fields, tutor and teacher have no default, so they stay null unless set or
   * decoded.
   */
  @WireField(
      tag = 11,
      adapter = "com.edu.daliai.middle.common.cms.TeacherInfo#ADAPTER"
  )
  public final TeacherInfo tutor;

  @WireField(
      tag = 12,
      adapter = "com.edu.daliai.middle.common.cms.TeacherInfo#ADAPTER"
  )
  public final TeacherInfo teacher;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public XiaobanInfo(String xiaoban_name, String xiaoban_id, Subject subject, String banji_name,
      TeacherInfo tutor, TeacherInfo teacher, Long start_time, Long end_time) {
    // Convenience form that starts the message with no unknown fields.
    this(xiaoban_name, xiaoban_id, subject, banji_name, tutor, teacher, start_time, end_time, ByteString.EMPTY);
  }

  public XiaobanInfo(String xiaoban_name, String xiaoban_id, Subject subject, String banji_name,
      TeacherInfo tutor, TeacherInfo teacher, Long start_time, Long end_time,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which later come back through
    // unknownFields().
    super(ADAPTER, unknownFields);
    this.xiaoban_name = xiaoban_name;
    this.xiaoban_id = xiaoban_id;
    this.subject = subject;
    this.banji_name = banji_name;
    this.tutor = tutor;
    this.teacher = teacher;
    this.start_time = start_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28790);

    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Copies every field plus the retained unknown fields, so building an untouched copy gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.xiaobanName = xiaoban_name;
    builder.xiaobanId = xiaoban_id;
    builder.subject = subject;
    builder.banjiName = banji_name;
    builder.tutor = tutor;
    builder.teacher = teacher;
    builder.startTime = start_time;
    builder.endTime = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    Object[] objArr = {other};
    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 28791);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (other == this) {
      return true;
    }
    if (!(other instanceof XiaobanInfo)) {
      return false;
    }
    XiaobanInfo o = (XiaobanInfo) other;
    // Unknown bytes are compared first, so messages with identical known fields but different
    // unknown data are not equal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(xiaoban_name, o.xiaoban_name)
        && Internal.equals(xiaoban_id, o.xiaoban_id)
        && Internal.equals(subject, o.subject)
        && Internal.equals(banji_name, o.banji_name)
        && Internal.equals(tutor, o.tutor)
        && Internal.equals(teacher, o.teacher)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28792);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    // hashCode is the inherited cache field, and 0 means not yet computed, so a hash that really
    // comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null adding
      // 0. For example, with unknown-field hash u and only xiaoban_name set to hash h, this line
      // yields u*37+h, and each later null field just multiplies by 37 again.
      result = result * 37 + (xiaoban_name != null ? xiaoban_name.hashCode() : 0);
      result = result * 37 + (xiaoban_id != null ? xiaoban_id.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (banji_name != null ? banji_name.hashCode() : 0);
      result = result * 37 + (tutor != null ? tutor.hashCode() : 0);
      result = result * 37 + (teacher != null ? teacher.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28793);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each non-null field appends ", name=value"; null fields are left out entirely.
    if (xiaoban_name != null) builder.append(", xiaoban_name=").append(xiaoban_name);
    if (xiaoban_id != null) builder.append(", xiaoban_id=").append(xiaoban_id);
    if (subject != null) builder.append(", subject=").append(subject);
    if (banji_name != null) builder.append(", banji_name=").append(banji_name);
    if (tutor != null) builder.append(", tutor=").append(tutor);
    if (teacher != null) builder.append(", teacher=").append(teacher);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // The replace swaps the leading ", " for the class name: only xiaoban_id "A" set gives ",
    // xiaoban_id=A", which becomes "XiaobanInfo{xiaoban_id=A}". With every field null, the builder
    // is empty, replace clamps its end to length 0, and the result is "XiaobanInfo{}".
    return builder.replace(0, 2, "XiaobanInfo{").append('}').toString();
  }

  /**
   * Mutable holder with public fields that performs no validation; any field may hold null when
   * build is called.
   */
  public static final class Builder extends Message.Builder<XiaobanInfo, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String xiaobanName;

    public String xiaobanId;

    public Subject subject;

    public String banjiName;

    public TeacherInfo tutor;

    public TeacherInfo teacher;

    public Long startTime;

    public Long endTime;

    /**
     * Starts every field except tutor and teacher from its DEFAULT_ constant; those two stay null.
     */
    public Builder() {
      xiaobanName = DEFAULT_XIAOBAN_NAME;
      xiaobanId = DEFAULT_XIAOBAN_ID;
      subject = DEFAULT_SUBJECT;
      banjiName = DEFAULT_BANJI_NAME;
      startTime = DEFAULT_START_TIME;
      endTime = DEFAULT_END_TIME;
    }

    /**
     * Each setter stores its argument as given, null included, and returns this so calls can be
     * chained.
     */
    public Builder setXiaobanName(String xiaoban_name) {
      this.xiaobanName = xiaoban_name;
      return this;
    }

    public Builder setXiaobanId(String xiaoban_id) {
      this.xiaobanId = xiaoban_id;
      return this;
    }

    public Builder setSubject(Subject subject) {
      this.subject = subject;
      return this;
    }

    public Builder setBanjiName(String banji_name) {
      this.banjiName = banji_name;
      return this;
    }

    public Builder setTutor(TeacherInfo tutor) {
      this.tutor = tutor;
      return this;
    }

    public Builder setTeacher(TeacherInfo teacher) {
      this.teacher = teacher;
      return this;
    }

    public Builder setStartTime(Long start_time) {
      this.startTime = start_time;
      return this;
    }

    public Builder setEndTime(Long end_time) {
      this.endTime = end_time;
      return this;
    }

    public XiaobanInfo buildInfo() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28794);

      if (proxyResult.isSupported) {
        return (XiaobanInfo) proxyResult.result;
      }
      // buildUnknownFields carries any tags collected through addUnknownField or addUnknownFields
      // into the message, which keeps decoded data it did not recognise.
      return new XiaobanInfo(xiaobanName, xiaobanId, subject, banjiName, tutor, teacher, startTime, endTime, super.buildUnknownFields());
    }

    @Override
    public XiaobanInfo build() {
      // Delegates so that build and decode both go through the one proxied construction path.
      return buildInfo();
    }
  }

  private static final class Adapter extends ProtoAdapter<XiaobanInfo> {
    public static ChangeQuickRedirect patchRedirect;

    public Adapter() {
      // LENGTH_DELIMITED marks this message as written with a length prefix when nested inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, XiaobanInfo.class);
    }

    @Override
    public int encodedSize(XiaobanInfo value) {
      Object[] objArr = {value};
      PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 28795);
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      // Must total exactly the bytes encode writes; Wire's WithTag helpers count nothing for a
      // null field, and the unknown bytes add their raw size.
      return STRING.encodedSizeWithTag(1, value.xiaoban_name)
          + STRING.encodedSizeWithTag(2, value.xiaoban_id)
          + Subject.ADAPTER.encodedSizeWithTag(3, value.subject)
          + STRING.encodedSizeWithTag(4, value.banji_name)
          + TeacherInfo.ADAPTER.encodedSizeWithTag(11, value.tutor)
          + TeacherInfo.ADAPTER.encodedSizeWithTag(12, value.teacher)
          + INT64.encodedSizeWithTag(21, value.start_time)
          + INT64.encodedSizeWithTag(22, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, XiaobanInfo value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, 28796).isSupported) {
        return;
      }
      // Fields go out in ascending tag order; the unknown bytes are then appended unchanged, so
      // data this class does not recognise round-trips.
      STRING.encodeWithTag(writer, 1, value.xiaoban_name);
      STRING.encodeWithTag(writer, 2, value.xiaoban_id);
      Subject.ADAPTER.encodeWithTag(writer, 3, value.subject);
      STRING.encodeWithTag(writer, 4, value.banji_name);
      TeacherInfo.ADAPTER.encodeWithTag(writer, 11, value.tutor);
      TeacherInfo.ADAPTER.encodeWithTag(writer, 12, value.teacher);
      INT64.encodeWithTag(writer, 21, value.start_time);
      INT64.encodeWithTag(writer, 22, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public XiaobanInfo decode(ProtoReader reader) throws IOException {
      Object[] objArr = {reader};
      PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 28797);
      if (proxy.isSupported) {
        return (XiaobanInfo) proxy.result;
      }
      // Because the Builder starts from the defaults, tags missing from the input leave default
      // values rather than nulls.
      Builder builder = new Builder();
      // The token pairs beginMessage with endMessageAndGetUnknownFields below; nextTag returns -1
      // once this message's bytes are used up.
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Each case calls a setter, so a tag that appears twice keeps only the last value read.
        switch (tag) {
          case 1: builder.setXiaobanName(STRING.decode(reader)); break;
          case 2: builder.setXiaobanId(STRING.decode(reader)); break;
          case 3: try {
            // An unrecognised subject number is kept as a varint unknown field under tag 3, so
            // re-encoding writes it back. subject meanwhile keeps its earlier value,
            // SubjectUnknown if nothing valid preceded it.
            builder.setSubject(Subject.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 4: builder.setBanjiName(STRING.decode(reader)); break;
          case 11: builder.setTutor(TeacherInfo.ADAPTER.decode(reader)); break;
          case 12: builder.setTeacher(TeacherInfo.ADAPTER.decode(reader)); break;
          case 21: builder.setStartTime(INT64.decode(reader)); break;
          case 22: builder.setEndTime(INT64.decode(reader)); break;
          default:{
            // Other tags are skipped here and buffered by the reader, which returns them at the
            // end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildInfo();
    }

    @Override
    public XiaobanInfo redact(XiaobanInfo value) {
      Object[] objArr = {value};
      PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 28798);
      if (proxy.isSupported) {
        return (XiaobanInfo) proxy.result;
      }
      // Works on a copy: only the nested teacher entries pass through TeacherInfo's redaction, the
      // other fields are kept as they are, and all unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.tutor != null) builder.tutor = TeacherInfo.ADAPTER.redact(builder.tutor);
      if (builder.teacher != null) builder.teacher = TeacherInfo.ADAPTER.redact(builder.teacher);
      builder.clearUnknownFields();
      return builder.buildInfo();
    }
  }
}
