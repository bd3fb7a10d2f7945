/*
 * Defines an immutable protocol-buffer message with six tagged fields, plus its wire adapter and a
 * mutable builder. The fields are a string id, a Subject enum, a name, two int64 times and a
 * second string id. Decoding runs through the adapter, which fills a KeciBuilder from its defaults
 * and then calls buildKeci, while newBuilder copies a message back into a builder for edits. Every
 * non-trivial method first asks PatchProxy, through the shared changeQuickRedirect field, whether
 * it supports a replacement, and returns that result instead of running its own body. Unrecognised
 * bytes are carried in unknownFields so they survive a decode and re-encode.
 */
package com.edu.daliai.middle.common.homework;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Subject;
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

public final class Keci extends AndroidMessage<Keci, Keci.KeciBuilder> {
  /**
   * Single adapter shared by encoding, decoding, the Parcelable CREATOR and the superclass
   * constructor; it must be declared before CREATOR, because static initializers run in textual
   * order and CREATOR reads it.
   */
  public static final ProtoAdapter<Keci> ADAPTER = new KeciAdapter();

  public static final Parcelable.Creator<Keci> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the same values the builder constructor assigns by literal; the
   * builder does not read them, so a change to one must be copied to the other.
   */
  public static final String DEFAULT_KECI_ID = "";

  public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_START_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final String DEFAULT_AIWARE_ID = "";

  /**
   * Read by every PatchProxy.proxy call in this class; when that call reports a supported result,
   * the result replaces the method's own logic.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 课程id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_id;

  /**
   * 科目
   */
  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
  )
  public final Subject subject;

  /**
   * 课程名
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 开课时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  /**
   * 结课时间
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  /**
   * 关联的aiware id
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  /**
   * Convenience constructor with no unknown bytes; unlike the builder it applies no defaults, so
   * any argument may be null and stays null.
   */
  public Keci(String keci_id, Subject subject, String name, Long start_time, Long end_time,
      String aiware_id) {
    this(keci_id, subject, name, start_time, end_time, aiware_id, ByteString.EMPTY);
  }

  public Keci(String keci_id, Subject subject, String name, Long start_time, Long end_time,
      String aiware_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.keci_id = keci_id;
    this.subject = subject;
    this.name = name;
    this.start_time = start_time;
    this.end_time = end_time;
    this.aiware_id = aiware_id;
  }

  @Override
  public KeciBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28164);
    if(proxy.isSupported)
    {
      return (KeciBuilder)proxy.result;
    }
    // Copies every field and the unknown bytes, so building the result unchanged gives a message
    // equal to this one.
    KeciBuilder builder = new KeciBuilder();
    builder.keciId = keci_id;
    builder.subject = subject;
    builder.name = name;
    builder.startTime = start_time;
    builder.endTime = end_time;
    builder.aiwareId = aiware_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28165);
    if(proxy.isSupported)
    {
      return (Boolean)proxy.result;
    }
    if (other == this) return true;
    if (!(other instanceof Keci)) return false;
    Keci o = (Keci) other;
    // Unknown bytes take part in equality, so two messages with identical known fields still
    // differ if one carried an unrecognised field from the wire; Internal.equals treats two nulls
    // as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(keci_id, o.keci_id)
        && Internal.equals(subject, o.subject)
        && Internal.equals(name, o.name)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(aiware_id, o.aiware_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28166);
    if(proxy.isSupported)
    {
      return (Integer)proxy.result;
    }
    // The hashCode field is a cache from the base message, where 0 means not yet computed; the
    // fields are final, so the cached value never goes stale, and a result that happens to be 0 is
    // just recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so
      // field order matters: swapping the keci_id and name values changes the hash.
      result = result * 37 + (keci_id != null ? keci_id.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28167);
    if(proxy.isSupported)
    {
      return (String)proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and replace(0, 2, ...) overwrites the first
    // separator with the class name; keci_id="k1" and name="n" turn ", keci_id=k1, name=n" into
    // "Keci{keci_id=k1, name=n}", and with every field null the result is "Keci{}".
    if (keci_id != null) builder.append(", keci_id=").append(keci_id);
    if (subject != null) builder.append(", subject=").append(subject);
    if (name != null) builder.append(", name=").append(name);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    return builder.replace(0, 2, "Keci{").append('}').toString();
  }

  private static final class KeciAdapter extends ProtoAdapter<Keci> {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeciAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Keci.class);
    }

    @Override
    public int encodedSize(Keci value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28169);
      if(proxy.isSupported)
      {
        return (Integer)proxy.result;
      }
      // Must add up to exactly the bytes encode writes, tag by tag, or an enclosing message's
      // length prefix would be wrong; a null field counts as zero bytes, and the unknown bytes are
      // added raw.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.keci_id)
          + Subject.ADAPTER.encodedSizeWithTag(2, value.subject)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.start_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.aiware_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Keci value) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28170);
      if(proxy.isSupported)
      {
        // A patched replacement has taken over, so nothing is written here.
        return;
      }
      // Fields go out in tag order 1 to 6, followed by the preserved unknown bytes, which matches
      // what encodedSize counts.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keci_id);
      Subject.ADAPTER.encodeWithTag(writer, 2, value.subject);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.start_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.aiware_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Keci decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28171);
      if(proxy.isSupported)
      {
        return (Keci)proxy.result;
      }
      // Starting from a fresh builder means a field missing from the input keeps the builder
      // default; for example, an absent tag 4 decodes as start_time 0 rather than null.
      KeciBuilder builder = new KeciBuilder();
      // nextTag returns -1 at the end of this message, and the token from beginMessage must be
      // handed back to endMessageAndGetUnknownFields after the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setKeciId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.setSubject(Subject.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that Subject does not know is stored as an unknown varint under tag
              // 2, so subject keeps its default and the number is written back out on re-encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.setEndTime(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are captured by the reader and collected by
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildKeci();
    }

    @Override
    public Keci redact(Keci value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28172);
      if(proxy.isSupported)
      {
        return (Keci)proxy.result;
      }
      // Redaction here only drops the unknown bytes; all six known fields are copied unchanged.
      KeciBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildKeci();
    }
  }

  public static final class KeciBuilder extends Message.Builder<Keci, KeciBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String keciId;

    public Subject subject;

    public String name;

    public Long startTime;

    public Long endTime;

    public String aiwareId;

    /**
     * A builder built without any setter gives empty strings, SubjectUnknown and zero times rather
     * than nulls; the setters accept null and pass it through.
     */
    public KeciBuilder() {
      keciId = "";
      subject = Subject.SubjectUnknown;
      name = "";
      startTime = 0L;
      endTime = 0L;
      aiwareId = "";
    }

    /**
     * 课程id
     */
    public KeciBuilder setKeciId(String keciId) {
      this.keciId = keciId;
      return this;
    }

    /**
     * 科目
     */
    public KeciBuilder setSubject(Subject subject) {
      this.subject = subject;
      return this;
    }

    /**
     * 课程名
     */
    public KeciBuilder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * 开课时间
     */
    public KeciBuilder setStartTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    /**
     * 结课时间
     */
    public KeciBuilder setEndTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    /**
     * 关联的aiware id
     */
    public KeciBuilder setAiwareId(String aiwareId) {
      this.aiwareId = aiwareId;
      return this;
    }

    @Override
    public Keci build() {
      // Both build paths end in buildKeci, which the patch hook can intercept; buildUnknownFields
      // returns the bytes gathered by addUnknownField and addUnknownFields.
      return buildKeci();
    }

    public Keci buildKeci() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28168);
      if(proxy.isSupported)
      {
        return (Keci)proxy.result;
      }
      return new Keci(keciId, subject, name, startTime, endTime, aiwareId, super.buildUnknownFields());
    }
  }
}
