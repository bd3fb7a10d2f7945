/*
 * Wire protobuf message holding one homework record: id, title, subject, grade, zone, last
 * updater's employee id and nickname, update time, and any unrecognised tagged fields.
 * HomeworkBuilder assembles instances, and HomeworkAdapter (exposed as ADAPTER) sizes, encodes,
 * decodes and redacts them; the same adapter backs Parcelable CREATOR. Most methods first call
 * PatchProxy.proxy with changeQuickRedirect and a per-method constant, and return the proxy's
 * result instead of running their own body when it reports isSupported. hashCode caches its value
 * in the inherited hashCode field, so repeated calls on one immutable instance skip recomputation.
 */
package com.edu.daliai.middle.common.homework;

import android.os.Parcelable;

import com.edu.daliai.middle.common.Grade;
import com.edu.daliai.middle.common.Subject;
import com.edu.daliai.middle.common.Zone;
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

public final class Homework extends AndroidMessage<Homework, Homework.HomeworkBuilder> {
  /**
   * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
   * method returns the proxied result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Passed to the superclass constructor and to newCreator, so serialising and parceling both go
   * through HomeworkAdapter's encode and decode.
   */
  public static final ProtoAdapter<Homework> ADAPTER = new HomeworkAdapter();

  /**
   * Parcels a Homework as its protobuf bytes via ADAPTER rather than writing fields one by one.
   */
  public static final Parcelable.Creator<Homework> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are copied into each new HomeworkBuilder, so a decoded message with a missing
   * tag gets "", an Unknown enum constant or 0L instead of null.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_TITLE = "";

  public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

  public static final Grade DEFAULT_GRADE = Grade.GradeUnknown;

  public static final Zone DEFAULT_ZONE = Zone.ZoneUnknown;

  public static final String DEFAULT_UPDATER_EMPLOYEE_ID = "";

  public static final String DEFAULT_UPDATER_NICKNAME = "";

  public static final Long DEFAULT_UPDATED_AT = 0L;

  /**
   * 唯一ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * 作业标题
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 作业科目
   */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
  )
  public final Subject subject;

  /**
   * 作业年级
   */
  @WireField(
      tag = 4,
      adapter = "com.edu.daliai.middle.common.Grade#ADAPTER"
  )
  public final Grade grade;

  /**
   * 作业分组
   */
  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.Zone#ADAPTER"
  )
  public final Zone zone;

  /**
   * 此作业最近更新人工号
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String updater_employee_id;

  /**
   * 此作业最近更新人昵称
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String updater_nickname;

  /**
   * 此作业被更新的时间
   */
  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long updated_at;

  /**
   * Convenience form for messages built in code: no unknown fields, so ByteString.EMPTY is passed.
   */
  public Homework(String id, String title, Subject subject, Grade grade, Zone zone,
      String updater_employee_id, String updater_nickname, Long updated_at) {
    this(id, title, subject, grade, zone, updater_employee_id, updater_nickname, updated_at, ByteString.EMPTY);
  }

  /**
   * Stores values as given with no null checks or defaulting; nulls stay null here, while toString
   * skips them and hashCode counts them as 0.
   */
  public Homework(String id, String title, Subject subject, Grade grade, Zone zone,
      String updater_employee_id, String updater_nickname, Long updated_at,
      ByteString unknownFields) {
    // Keeping unknownFields lets a decoded message re-encode tags this class doesn't declare
    // instead of dropping them.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.subject = subject;
    this.grade = grade;
    this.zone = zone;
    this.updater_employee_id = updater_employee_id;
    this.updater_nickname = updater_nickname;
    this.updated_at = updated_at;
  }

  @Override
  public HomeworkBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28155);
    if (proxyResult.isSupported) {
      return (HomeworkBuilder) proxyResult.result;
    }
    // Copies each field into the builder (snake_case names map to camelCase builder fields), so
    // building it unchanged gives an equal message.
    HomeworkBuilder builder = new HomeworkBuilder();
    builder.id = id;
    builder.title = title;
    builder.subject = subject;
    builder.grade = grade;
    builder.zone = zone;
    builder.updaterEmployeeId = updater_employee_id;
    builder.updaterNickname = updater_nickname;
    builder.updatedAt = updated_at;
    // Unknown fields are carried over too; without them the rebuilt message would compare unequal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28156);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof Homework)) return false;
    Homework o = (Homework) other;
    // Unknown fields take part in equality, so two messages with identical declared fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(subject, o.subject)
        && Internal.equals(grade, o.grade)
        && Internal.equals(zone, o.zone)
        && Internal.equals(updater_employee_id, o.updater_employee_id)
        && Internal.equals(updater_nickname, o.updater_nickname)
        && Internal.equals(updated_at, o.updated_at);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28157);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // A cached 0 means not yet computed; if the computed hash is itself 0, it is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, e.g. a running value of 1 and
      // id "a" (hash 97) gives 1*37+97 = 134.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (grade != null ? grade.hashCode() : 0);
      result = result * 37 + (zone != null ? zone.hashCode() : 0);
      result = result * 37 + (updater_employee_id != null ? updater_employee_id.hashCode() : 0);
      result = result * 37 + (updater_nickname != null ? updater_nickname.hashCode() : 0);
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28158);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", "; the final replace turns that leading separator
    // into the class prefix.
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (subject != null) builder.append(", subject=").append(subject);
    if (grade != null) builder.append(", grade=").append(grade);
    if (zone != null) builder.append(", zone=").append(zone);
    if (updater_employee_id != null) builder.append(", updater_employee_id=").append(updater_employee_id);
    if (updater_nickname != null) builder.append(", updater_nickname=").append(updater_nickname);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    // Example: id "7" and title "t" build ", id=7, title=t", which becomes "Homework{id=7,
    // title=t}"; with all fields null the builder is empty and the result is "Homework{}".
    return builder.replace(0, 2, "Homework{").append('}').toString();
  }

  /**
   * Mutable, public-field builder; setters return this for chaining and nothing is validated until
   * build.
   */
  public static final class HomeworkBuilder extends Message.Builder<Homework, HomeworkBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;

    public String title;

    public Subject subject;

    public Grade grade;

    public Zone zone;

    public String updaterEmployeeId;

    public String updaterNickname;

    public Long updatedAt;

    /**
     * Starts from the DEFAULT_ values, which is what gives decode its non-null defaults for tags
     * absent from the input.
     */
    public HomeworkBuilder() {
      id = DEFAULT_ID;
      title = DEFAULT_TITLE;
      subject = DEFAULT_SUBJECT;
      grade = DEFAULT_GRADE;
      zone = DEFAULT_ZONE;
      updaterEmployeeId = DEFAULT_UPDATER_EMPLOYEE_ID;
      updaterNickname = DEFAULT_UPDATER_NICKNAME;
      updatedAt = DEFAULT_UPDATED_AT;
    }

    /**
     * 唯一ID
     */
    public HomeworkBuilder setId(String id) {
      // Null is accepted and passed through to the built message unchanged, as with every setter
      // here.
      this.id = id;
      return this;
    }

    /**
     * 作业标题
     */
    public HomeworkBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * 作业科目
     */
    public HomeworkBuilder setSubject(Subject subject) {
      this.subject = subject;
      return this;
    }

    /**
     * 作业年级
     */
    public HomeworkBuilder setGrade(Grade grade) {
      this.grade = grade;
      return this;
    }

    /**
     * 作业分组
     */
    public HomeworkBuilder setZone(Zone zone) {
      this.zone = zone;
      return this;
    }

    /**
     * 此作业最近更新人工号
     */
    public HomeworkBuilder setUpdaterEmployeeId(String updaterEmployeeId) {
      this.updaterEmployeeId = updaterEmployeeId;
      return this;
    }

    /**
     * 此作业最近更新人昵称
     */
    public HomeworkBuilder setUpdaterNickname(String updaterNickname) {
      this.updaterNickname = updaterNickname;
      return this;
    }

    /**
     * 此作业被更新的时间
     */
    public HomeworkBuilder setUpdatedAt(Long updatedAt) {
      // Boxed Long, so null is possible; the default is 0L, not null.
      this.updatedAt = updatedAt;
      return this;
    }

    @Override
    public Homework build() {
      // Delegates so that the PatchProxy hook in buildHomework covers both entry points.
      return buildHomework();
    }

    public Homework buildHomework() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28159);
      if (proxyResult.isSupported) {
        return (Homework) proxyResult.result;
      }
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields recorded,
      // including unknown enum numbers from decode.
      return new Homework(id, title, subject, grade, zone, updaterEmployeeId, updaterNickname, updatedAt, super.buildUnknownFields());
    }
  }

  private static final class HomeworkAdapter extends ProtoAdapter<Homework> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeworkAdapter() {
      // LENGTH_DELIMITED is the wire type used when a Homework is embedded in another message.
      super(FieldEncoding.LENGTH_DELIMITED, Homework.class);
    }

    @Override
    public int encodedSize(Homework value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28160);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Sum of each field's tagged size plus the raw unknown bytes; it must cover exactly the
      // fields and tags that encode writes or the length prefix will not match the bytes written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + Subject.ADAPTER.encodedSizeWithTag(3, value.subject)
          + Grade.ADAPTER.encodedSizeWithTag(4, value.grade)
          + Zone.ADAPTER.encodedSizeWithTag(5, value.zone)
          + ProtoAdapter.STRING.encodedSizeWithTag(31, value.updater_employee_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(32, value.updater_nickname)
          + ProtoAdapter.INT64.encodedSizeWithTag(33, value.updated_at)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Homework value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28161).isSupported) {
        return;
      }

      // Declared fields are written in ascending tag order (1–5, then 31–33), and the unknown
      // bytes are appended raw afterwards.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      Subject.ADAPTER.encodeWithTag(writer, 3, value.subject);
      Grade.ADAPTER.encodeWithTag(writer, 4, value.grade);
      Zone.ADAPTER.encodeWithTag(writer, 5, value.zone);
      ProtoAdapter.STRING.encodeWithTag(writer, 31, value.updater_employee_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 32, value.updater_nickname);
      ProtoAdapter.INT64.encodeWithTag(writer, 33, value.updated_at);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Homework decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28162);
      if (proxyResult.isSupported) {
        return (Homework) proxyResult.result;
      }

      // A fresh builder carries the defaults, so only tags present in the input overwrite them; a
      // repeated tag overwrites the earlier value.
      HomeworkBuilder builder = new HomeworkBuilder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this message and collect its skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            // An enum number with no Subject constant throws EnumConstantNotFoundException; its
            // raw value is then kept as a varint unknown field under tag 3 so re-encoding
            // preserves it, while subject keeps its default. Grade and Zone below follow the same
            // rule.
            try {
              builder.setSubject(Subject.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.setGrade(Grade.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.setZone(Zone.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 31: builder.setUpdaterEmployeeId(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.setUpdaterNickname(ProtoAdapter.STRING.decode(reader)); break;
          case 33: builder.setUpdatedAt(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags not listed above are read and buffered by the reader, then returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Adds the buffered unknown fields after the loop so they survive a later encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildHomework();
    }

    @Override
    public Homework redact(Homework value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28163);
      if (proxyResult.isSupported) {
        return (Homework) proxyResult.result;
      }

      // Redaction here only drops unknown fields; every declared field is copied through
      // unchanged.
      HomeworkBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildHomework();
    }
  }
}
