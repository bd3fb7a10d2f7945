/*
 * Defines an immutable Wire protocol-buffer message holding an id, a title, start and end times, a
 * ClassStatus, a Subject and a nested KeciBinding, together with its builder and the adapter that
 * turns it into bytes and back. Decoding runs from ClassKeciAdapter.decode into a ClassKeciBuilder
 * filled tag by tag, and buildClassKeci then creates the message; newBuilder copies a message back
 * into a builder for edits and redaction. Each overridden message and adapter method, and
 * buildClassKeci, first calls PatchProxy.proxy and returns the patched result when it reports
 * isSupported, running its own body only otherwise. Tags the adapter does not recognise are kept
 * as unknown fields, so re-encoding keeps them.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ClassStatus;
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

public final class ClassKeci extends AndroidMessage<ClassKeci, ClassKeci.ClassKeciBuilder> {
  // Robust hot-patch hook
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One shared adapter, passed to the superclass by every constructor; it is declared before
   * CREATOR because static fields initialise in order, and newCreator would otherwise receive
   * null.
   */
  public static final ProtoAdapter<ClassKeci> ADAPTER = new ClassKeciAdapter();

  /**
   * Parcels the message through ADAPTER's byte encoding, so parcel and wire formats stay the same.
   */
  public static final Parcelable.Creator<ClassKeci> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KECI_ID = "";

  public static final String DEFAULT_KECI_TITLE = "";

  public static final Long DEFAULT_KECI_START_TIME = 0L;

  /**
   * Aliases the start-time default, so both times default to 0L.
   */
  public static final Long DEFAULT_KECI_END_TIME = DEFAULT_KECI_START_TIME;

  public static final ClassStatus DEFAULT_KECI_STATUS = ClassStatus.ClassStatusUnknown;

  public static final Subject DEFAULT_SUBJECT = Subject.SubjectUnknown;

  /**
   * Tag numbers are the wire identity of each field; renumbering one makes bytes encoded earlier
   * decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long keci_start_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long keci_end_time;

  @WireField(
      tag = 5,
      adapter = "com.edu.daliai.middle.common.ClassStatus#ADAPTER"
  )
  public final ClassStatus keci_status;

  @WireField(
      tag = 6,
      adapter = "com.edu.daliai.middle.common.Subject#ADAPTER"
  )
  public final Subject subject;

  /**
   * Uses tag 11, not 7; a field numbered 7 to 10 arriving on the wire is not recognised and is
   * kept in unknown fields.
   */
  @WireField(
      tag = 11,
      adapter = "com.edu.daliai.middle.common.cms.KeciBinding#ADAPTER"
  )
  public final KeciBinding keci_binding;

  /**
   * Convenience constructor for messages built in code, which carry no unknown fields.
   */
  public ClassKeci(String keci_id, String keci_title, Long keci_start_time, Long keci_end_time,
      ClassStatus keci_status, Subject subject, KeciBinding keci_binding) {

    this(keci_id, keci_title, keci_start_time, keci_end_time, keci_status, subject, keci_binding, ByteString.EMPTY);
  }

  public ClassKeci(String keci_id, String keci_title, Long keci_start_time, Long keci_end_time,
      ClassStatus keci_status, Subject subject, KeciBinding keci_binding, ByteString unknownFields) {
    // No field is checked here, so any of them may be null, and the equality, hash, text and
    // encoding code all allow for that.
    super(ADAPTER, unknownFields);
    this.keci_id = keci_id;
    this.keci_title = keci_title;
    this.keci_start_time = keci_start_time;
    this.keci_end_time = keci_end_time;
    this.keci_status = keci_status;
    this.subject = subject;
    this.keci_binding = keci_binding;
  }

  @Override
  public ClassKeciBuilder newBuilder() {
    // The numeric id and the empty argument array identify this call to the patch hook; the normal
    // body runs only when no patch claims it.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27728);
    if (proxyResult.isSupported) {
      return (ClassKeciBuilder) proxyResult.result;
    } else {
      ClassKeciBuilder builder = new ClassKeciBuilder();
      builder.keciId = keci_id;
      builder.keciTitle = keci_title;
      builder.keciStartTime = keci_start_time;
      builder.keciEndTime = keci_end_time;
      builder.keciStatus = keci_status;
      builder.subject = subject;
      builder.keciBinding = keci_binding;
      // Carrying unknown fields into the builder means an edited copy still re-encodes fields this
      // class does not recognise.
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27729);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else {
      if (other == this) return true;
      if (!(other instanceof ClassKeci)) return false;
      ClassKeci o = (ClassKeci) other;
      // Unknown fields take part in equality, so two messages with equal known fields but
      // different unrecognised bytes are not equal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(keci_id, o.keci_id)
          && Internal.equals(keci_title, o.keci_title)
          && Internal.equals(keci_start_time, o.keci_start_time)
          && Internal.equals(keci_end_time, o.keci_end_time)
          && Internal.equals(keci_status, o.keci_status)
          && Internal.equals(subject, o.subject)
          && Internal.equals(keci_binding, o.keci_binding);
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27730);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
      // message whose hash works out to exactly 0 is therefore recomputed on every call.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // Each step multiplies the running value by 37 and adds the field's hash, a null field
        // adding 0; for example a running value of 2 and a field hash of 5 give 2*37+5 = 79.
        result = result * 37 + (keci_id != null ? keci_id.hashCode() : 0);
        result = result * 37 + (keci_title != null ? keci_title.hashCode() : 0);
        result = result * 37 + (keci_start_time != null ? keci_start_time.hashCode() : 0);
        result = result * 37 + (keci_end_time != null ? keci_end_time.hashCode() : 0);
        result = result * 37 + (keci_status != null ? keci_status.hashCode() : 0);
        result = result * 37 + (subject != null ? subject.hashCode() : 0);
        result = result * 37 + (keci_binding != null ? keci_binding.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27731);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      // Each present field is written with a leading ", ", and null fields are left out entirely.
      StringBuilder builder = new StringBuilder();
      if (keci_id != null) builder.append(", keci_id=").append(keci_id);
      if (keci_title != null) builder.append(", keci_title=").append(keci_title);
      if (keci_start_time != null) builder.append(", keci_start_time=").append(keci_start_time);
      if (keci_end_time != null) builder.append(", keci_end_time=").append(keci_end_time);
      if (keci_status != null) builder.append(", keci_status=").append(keci_status);
      if (subject != null) builder.append(", subject=").append(subject);
      if (keci_binding != null) builder.append(", keci_binding=").append(keci_binding);
      // The first ", " is swapped for the header: only keci_id "a" set gives ", keci_id=a" and
      // then "ClassKeci{keci_id=a}"; with every field null the empty buffer becomes "ClassKeci{}".
      return builder.replace(0, 2, "ClassKeci{").append('}').toString();
    }
  }

  private static final class ClassKeciAdapter extends ProtoAdapter<ClassKeci> {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClassKeciAdapter() {
      // Length-delimited encoding lets this message be embedded as a nested field in other
      // messages.
      super(FieldEncoding.LENGTH_DELIMITED, ClassKeci.class);
    }

    @Override
    public int encodedSize(ClassKeci value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27733);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // Wire's encodedSizeWithTag counts 0 for a null value; this sum must list the same fields
        // and tags as encode, or the length prefix written for a nested copy will not match the
        // bytes that follow.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.keci_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.keci_title)
            + ProtoAdapter.INT64.encodedSizeWithTag(3, value.keci_start_time)
            + ProtoAdapter.INT64.encodedSizeWithTag(4, value.keci_end_time)
            + ClassStatus.ADAPTER.encodedSizeWithTag(5, value.keci_status)
            + Subject.ADAPTER.encodedSizeWithTag(6, value.subject)
            + KeciBinding.ADAPTER.encodedSizeWithTag(11, value.keci_binding)
            + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, ClassKeci value) throws IOException {
      // When a patch claims this call, nothing at all is written by this method.
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27734).isSupported) {
        return;
      } else {
        // Fields are written in ascending tag order, and Wire skips any field whose value is null.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keci_id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.keci_title);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.keci_start_time);
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.keci_end_time);
        ClassStatus.ADAPTER.encodeWithTag(writer, 5, value.keci_status);
        Subject.ADAPTER.encodeWithTag(writer, 6, value.subject);
        KeciBinding.ADAPTER.encodeWithTag(writer, 11, value.keci_binding);
        // Unknown fields are copied through as raw bytes after the known ones.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public ClassKeci decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27735);
      if (proxyResult.isSupported) {
        return (ClassKeci) proxyResult.result;
      } else {
        // The builder starts with the defaults, so a field absent from the input decodes as "" ,
        // 0L or the Unknown enum constant, while keci_binding stays null.
        ClassKeciBuilder builder = new ClassKeciBuilder();
        // The token marks this message's bounds and must be handed back to
        // endMessageAndGetUnknownFields once the loop ends.
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message; a tag repeated in the input simply
        // overwrites the value set earlier.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setKeciId(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.setKeciTitle(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.setKeciStartTime(ProtoAdapter.INT64.decode(reader)); break;
            case 4: builder.setKeciEndTime(ProtoAdapter.INT64.decode(reader)); break;
            // An enum number with no matching ClassStatus constant leaves the default in place and
            // keeps the raw number as a varint unknown field, so re-encoding still emits it.
            case 5: try {
              builder.setKeciStatus(ClassStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
            case 6: try {
              builder.setSubject(Subject.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
            // A repeated tag 11 replaces the earlier binding instead of merging with it.
            case 11: builder.setKeciBinding(KeciBinding.ADAPTER.decode(reader)); break;
            default: {
              // The skipped field is buffered by the reader and returned with the rest at
              // endMessageAndGetUnknownFields.
              reader.readUnknownField(tag);
            }
          }
        }
        // All fields skipped during the loop are attached to the builder here, before the message
        // is built.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.buildClassKeci();
      }
    }

    @Override
    public ClassKeci redact(ClassKeci value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27736);
      if (proxyResult.isSupported) {
        return (ClassKeci) proxyResult.result;
      } else {
        // Works on a copy, so the message passed in is left unchanged.
        ClassKeciBuilder builder = value.newBuilder();
        // Only the nested binding is passed through its own redaction; the scalar and enum fields
        // are copied unchanged.
        if (builder.keciBinding != null) builder.keciBinding = KeciBinding.ADAPTER.redact(builder.keciBinding);
        // Unknown fields are dropped because their content cannot be inspected for redaction.
        builder.clearUnknownFields();
        return builder.buildClassKeci();
      }
    }
  }

  public static final class ClassKeciBuilder extends Message.Builder<ClassKeci, ClassKeciBuilder> {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public String keciId;

    public String keciTitle;

    public Long keciStartTime;

    public Long keciEndTime;

    public ClassStatus keciStatus;

    public Subject subject;

    public KeciBinding keciBinding;

    /**
     * keciBinding gets no default and stays null until set.
     */
    public ClassKeciBuilder() {
      keciId = DEFAULT_KECI_ID;
      keciTitle = DEFAULT_KECI_TITLE;
      keciStartTime = DEFAULT_KECI_START_TIME;
      keciEndTime = DEFAULT_KECI_END_TIME;
      keciStatus = DEFAULT_KECI_STATUS;
      subject = DEFAULT_SUBJECT;
    }

    /**
     * Setters accept null and return this so calls can be chained; no setter checks its value.
     */
    public ClassKeciBuilder setKeciId(String keciId) {
      this.keciId = keciId;
      return this;
    }

    public ClassKeciBuilder setKeciTitle(String keciTitle) {
      this.keciTitle = keciTitle;
      return this;
    }

    public ClassKeciBuilder setKeciStartTime(Long keciStartTime) {
      this.keciStartTime = keciStartTime;
      return this;
    }

    public ClassKeciBuilder setKeciEndTime(Long keciEndTime) {
      this.keciEndTime = keciEndTime;
      return this;
    }

    public ClassKeciBuilder setKeciStatus(ClassStatus keciStatus) {
      this.keciStatus = keciStatus;
      return this;
    }

    public ClassKeciBuilder setSubject(Subject subject) {
      this.subject = subject;
      return this;
    }

    public ClassKeciBuilder setKeciBinding(KeciBinding keciBinding) {
      this.keciBinding = keciBinding;
      return this;
    }

    @Override
    public ClassKeci build() {
      // Delegates so that both build paths go through the patch check in buildClassKeci.
      return buildClassKeci();
    }

    public ClassKeci buildClassKeci() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27732);
      if (proxyResult.isSupported) {
        return (ClassKeci) proxyResult.result;
      } else {
        // buildUnknownFields gathers the unknown fields added to this builder so far, whether
        // copied by newBuilder or collected by decode.
        return new ClassKeci(keciId, keciTitle, keciStartTime, keciEndTime, keciStatus, subject, keciBinding, super.buildUnknownFields());
      }
    }
  }
}
