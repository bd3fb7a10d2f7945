/*
 * Holds request options as an immutable Wire protobuf message: a format string, a LaTeX-to-image
 * flag, a bundler string, a no-detail flag and three repeated int32 lists under tags 4, 5 and 7.
 * The constructor freezes copies of the lists, OptsBuilder gathers values and build turns them
 * into a message, while OptsAdapter writes and reads the wire form field by field and keeps
 * unrecognised tags as unknown fields. Each overridden method first consults the Robust PatchProxy
 * hook through changeQuickRedirect and returns the patch's result when it reports isSupported;
 * otherwise its own body runs.
 */
package com.edu.daliai.middle.common;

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
import java.util.List;

import okio.ByteString;

public final class Opts extends AndroidMessage<Opts, Opts.OptsBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the OptsBuilder constructor; an Opts made directly through
   * a public constructor keeps whatever scalars it is given, null included.
   */
  public static final String DEFAULT_FORMAT = "";

  public static final Boolean DEFAULT_LATEX2IMG = false;

  public static final String DEFAULT_BUNDLER = "";

  public static final Boolean DEFAULT_NODETAIL = false;

  /**
   * One codec instance shared by every message (handed to super in the constructor) and by
   * CREATOR.
   */
  public static final ProtoAdapter<Opts> ADAPTER = new OptsAdapter();

  /**
   * Lets Android parcel Opts by writing and reading it through ADAPTER.
   */
  public static final Parcelable.Creator<Opts> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Format;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean Latex2img;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Bundler;

  /**
   * Repeated field: decode appends one element for each tag-4 entry it reads, and the constructor
   * stores an immutable copy.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> ai_middle_idl_Zone;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> BankBusinessIds;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean NoDetail;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> SceneIds;

  public Opts(String Format, Boolean Latex2img, String Bundler, List<Integer> ai_middle_idl_Zone,
      List<Integer> BankBusinessIds, Boolean NoDetail, List<Integer> SceneIds) {
    // Convenience form that records no unknown fields, passing ByteString.EMPTY.
    this(Format, Latex2img, Bundler, ai_middle_idl_Zone, BankBusinessIds, NoDetail, SceneIds, ByteString.EMPTY);
  }

  public Opts(String Format, Boolean Latex2img, String Bundler, List<Integer> ai_middle_idl_Zone,
      List<Integer> BankBusinessIds, Boolean NoDetail, List<Integer> SceneIds, ByteString unknownFields) {
    // Lists go through Internal.immutableCopyOf, which rejects a null list with an error naming
    // the field and detaches the message from later changes to the caller's list; scalars are
    // stored as given.
    super(ADAPTER, unknownFields);
    this.Format = Format;
    this.Latex2img = Latex2img;
    this.Bundler = Bundler;
    this.ai_middle_idl_Zone = Internal.immutableCopyOf("ai_middle_idl_Zone", ai_middle_idl_Zone);
    this.BankBusinessIds = Internal.immutableCopyOf("BankBusinessIds", BankBusinessIds);
    this.NoDetail = NoDetail;
    this.SceneIds = Internal.immutableCopyOf("SceneIds", SceneIds);
  }

  @Override
  public OptsBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27059);
    if (proxyResult.isSupported) {
      return (OptsBuilder) proxyResult.result;
    }
    // Lists are copied into mutable lists so edits on the builder never reach this message, and
    // unknown fields are carried over so a rebuilt message keeps them.
    OptsBuilder builder = new OptsBuilder();
    builder.Format = Format;
    builder.Latex2img = Latex2img;
    builder.Bundler = Bundler;
    builder.ai_middle_idl_Zone = Internal.copyOf(ai_middle_idl_Zone);
    builder.BankBusinessIds = Internal.copyOf(BankBusinessIds);
    builder.NoDetail = NoDetail;
    builder.SceneIds = Internal.copyOf(SceneIds);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27060);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Unknown fields take part in equality, so two messages with the same declared fields but
    // different unrecognised bytes are unequal; scalars use Internal.equals to allow nulls, lists
    // compare directly because the constructor guarantees they are non-null.
    if (other == this) return true;
    if (!(other instanceof Opts)) return false;
    Opts o = (Opts) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Format, o.Format)
        && Internal.equals(Latex2img, o.Latex2img)
        && Internal.equals(Bundler, o.Bundler)
        && ai_middle_idl_Zone.equals(o.ai_middle_idl_Zone)
        && BankBusinessIds.equals(o.BankBusinessIds)
        && Internal.equals(NoDetail, o.NoDetail)
        && SceneIds.equals(o.SceneIds);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27061);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash works out to exactly 0 recomputes it on every call; each step multiplies
    // by 37 and adds the next field's hash, a null scalar counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Format != null ? Format.hashCode() : 0);
      result = result * 37 + (Latex2img != null ? Latex2img.hashCode() : 0);
      result = result * 37 + (Bundler != null ? Bundler.hashCode() : 0);
      result = result * 37 + ai_middle_idl_Zone.hashCode();
      result = result * 37 + BankBusinessIds.hashCode();
      result = result * 37 + (NoDetail != null ? NoDetail.hashCode() : 0);
      result = result * 37 + SceneIds.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27062);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field is appended with a leading ", " and null scalars or empty lists are
    // skipped; replace(0, 2, ...) then swaps the first separator for the prefix. With only Format
    // "md" set, ", Format=md" becomes "Opts{Format=md}"; with nothing present the empty buffer
    // becomes "Opts{}". The tag-4 list prints under the label Zone.
    StringBuilder builder = new StringBuilder();
    if (Format != null) builder.append(", Format=").append(Format);
    if (Latex2img != null) builder.append(", Latex2img=").append(Latex2img);
    if (Bundler != null) builder.append(", Bundler=").append(Bundler);
    if (!ai_middle_idl_Zone.isEmpty()) builder.append(", Zone=").append(ai_middle_idl_Zone);
    if (!BankBusinessIds.isEmpty()) builder.append(", BankBusinessIds=").append(BankBusinessIds);
    if (NoDetail != null) builder.append(", NoDetail=").append(NoDetail);
    if (!SceneIds.isEmpty()) builder.append(", SceneIds=").append(SceneIds);
    return builder.replace(0, 2, "Opts{").append('}').toString();
  }

  public static final class OptsBuilder extends Message.Builder<Opts, OptsBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String Format;

    public Boolean Latex2img;

    public String Bundler;

    public List<Integer> ai_middle_idl_Zone;

    public List<Integer> BankBusinessIds;

    public Boolean NoDetail;

    public List<Integer> SceneIds;

    /**
     * Scalars start at the DEFAULT_ constants and lists start empty and mutable, so a fresh
     * builder builds a message with no null fields.
     */
    public OptsBuilder() {
      Format = DEFAULT_FORMAT;
      Latex2img = DEFAULT_LATEX2IMG;
      Bundler = DEFAULT_BUNDLER;
      NoDetail = DEFAULT_NODETAIL;
      ai_middle_idl_Zone = Internal.newMutableList();
      BankBusinessIds = Internal.newMutableList();
      SceneIds = Internal.newMutableList();
    }

    /**
     * There are no setters for the three lists; callers and decode add to the public list fields
     * directly.
     */
    public OptsBuilder setFormat(String Format) {
      this.Format = Format;
      return this;
    }

    public OptsBuilder setLatex2img(Boolean Latex2img) {
      this.Latex2img = Latex2img;
      return this;
    }

    public OptsBuilder setBundler(String Bundler) {
      this.Bundler = Bundler;
      return this;
    }

    public OptsBuilder setNoDetail(Boolean NoDetail) {
      this.NoDetail = NoDetail;
      return this;
    }

    @Override
    public Opts build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27066);
      if (proxyResult.isSupported) {
        return (Opts) proxyResult.result;
      }
      // The builder's lists are handed to the constructor, which copies them, so the builder stays
      // usable and can be changed after build.
      return new Opts(Format, Latex2img, Bundler, ai_middle_idl_Zone, BankBusinessIds, NoDetail, SceneIds, super.buildUnknownFields());
    }
  }

  private static final class OptsAdapter extends ProtoAdapter<Opts> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OptsAdapter() {
      // LENGTH_DELIMITED marks Opts as written with a length prefix when it is embedded in another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Opts.class);
    }

    @Override
    public int encodedSize(Opts value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27067);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Sums each field's tagged size plus the raw unknown bytes; it must stay in step with encode
      // so the length prefix written for an embedded Opts matches the bytes actually written. A
      // null scalar adds 0 and each list element is sized as its own tagged entry.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Format)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.Latex2img)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.Bundler)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.ai_middle_idl_Zone)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.BankBusinessIds)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.NoDetail)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(7, value.SceneIds)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Opts value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27068).isSupported) {
        return;
      }
      // Fields go out in tag order, null scalars are skipped, and each list element is written as
      // a separate tag-4, 5 or 7 entry; unknown bytes kept from decoding go last so they survive a
      // decode-then-encode round trip.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Format);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Latex2img);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.Bundler);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.ai_middle_idl_Zone);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.BankBusinessIds);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.NoDetail);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 7, value.SceneIds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Opts decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27069);
      if (proxyResult.isSupported) {
        return (Opts) proxyResult.result;
      }
      // Starting from a fresh builder means tags absent from the input keep the builder defaults
      // (empty string, false, empty list) rather than null.
      OptsBuilder builder = new OptsBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag appends one element per
      // occurrence, while a scalar tag seen twice keeps the later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setFormat(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setLatex2img(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.setBundler(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.ai_middle_idl_Zone.add(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.BankBusinessIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setNoDetail(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.SceneIds.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag not listed above is read and kept by the reader, then returned by
            // endMessageAndGetUnknownFields and stored on the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Opts redact(Opts value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27070);
      if (proxyResult.isSupported) {
        return (Opts) proxyResult.result;
      }
      // No field carries a redaction mark, so redacting only drops unknown fields and keeps every
      // declared value.
      OptsBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
