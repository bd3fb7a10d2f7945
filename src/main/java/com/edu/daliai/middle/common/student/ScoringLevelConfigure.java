/*
 * Holds three integer starting points for scoring levels as a Wire protobuf message that can also
 * travel through Android Parcels via CREATOR, which reads and writes through ADAPTER. Instances
 * come either from the constructors or from Builder, whose fields start at 0. ADAPTER's decode
 * fills a Builder tag by tag and calls buildConfigure, while encode writes tags 1 to 3 and then
 * any unknown bytes kept from decoding. Each overriding or build method first asks the Robust
 * PatchProxy about the call, and if the proxy reports it as supported, returns the proxy's result
 * instead of running its own body.
 */
package com.edu.daliai.middle.common.student;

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

import okio.ByteString;

/**
 * 评分的等级描述
 */
public final class ScoringLevelConfigure extends AndroidMessage<ScoringLevelConfigure, ScoringLevelConfigure.Builder> {
  /**
   * Passed to every PatchProxy.proxy call in the outer class; the nested Adapter and Builder each
   * pass their own field of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must be initialised before CREATOR, which hands it to newCreator; with the two declarations
   * swapped, CREATOR would receive null.
   */
  public static final ProtoAdapter<ScoringLevelConfigure> ADAPTER = new Adapter();

  public static final Parcelable.Creator<ScoringLevelConfigure> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The other two defaults chain to this value, so every threshold starts at 0 in a fresh Builder,
   * and a decoded message that lacks a tag gets 0 rather than null.
   */
  public static final Integer DEFAULT_EXCELLENT_BEGIN = 0;

  public static final Integer DEFAULT_GOOD_BEGIN = DEFAULT_EXCELLENT_BEGIN;

  public static final Integer DEFAULT_KEEP_TRYING_BEGIN = DEFAULT_GOOD_BEGIN;

  /**
   * 优秀等级起始
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer excellent_begin;

  /**
   * 良好等级起始
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer good_begin;

  /**
   * 加油等级起始
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer keep_trying_begin;

  /**
   * Leaves the unknown fields empty; unlike the Builder path, these arguments may be null and are
   * stored as given.
   */
  public ScoringLevelConfigure(Integer excellent_begin, Integer good_begin,
      Integer keep_trying_begin) {
    this(excellent_begin, good_begin, keep_trying_begin, ByteString.EMPTY);
  }

  public ScoringLevelConfigure(Integer excellent_begin, Integer good_begin,
      Integer keep_trying_begin, ByteString unknownFields) {
    // The superclass keeps ADAPTER and the unknown bytes, which newBuilder, equals, hashCode and
    // encode read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.excellent_begin = excellent_begin;
    this.good_begin = good_begin;
    this.keep_trying_begin = keep_trying_begin;
  }

  @Override
  public Builder newBuilder() {
    // If the proxy reports the call as supported, its result replaces the rest of this method; the
    // same check opens each overriding method below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28712);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    // Copies each threshold and the unknown bytes, so building the untouched builder gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.excellent_begin = excellent_begin;
    builder.good_begin = good_begin;
    builder.keep_trying_begin = keep_trying_begin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28713);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Internal.equals treats two nulls as equal. Unknown fields are compared too, so two messages
    // with the same thresholds but different unrecognised tags are unequal.
    if (other == this) return true;
    if (!(other instanceof ScoringLevelConfigure)) return false;
    ScoringLevelConfigure o = (ScoringLevelConfigure) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(excellent_begin, o.excellent_begin)
        && Internal.equals(good_begin, o.good_begin)
        && Internal.equals(keep_trying_begin, o.keep_trying_begin);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28714);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The superclass hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose hash is really 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field, with null adding 0; since Integer 0
      // also hashes to 0, a null and a 0 threshold mix the same way even though equals tells them
      // apart.
      result = result * 37 + (excellent_begin != null ? excellent_begin.hashCode() : 0);
      result = result * 37 + (good_begin != null ? good_begin.hashCode() : 0);
      result = result * 37 + (keep_trying_begin != null ? keep_trying_begin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28715);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field is appended with a leading ", ", and the replace swaps the first two
    // characters for the class name. Example: only good_begin=60 gives ", good_begin=60", then
    // ScoringLevelConfigure{good_begin=60}; with every field null, the empty buffer becomes
    // ScoringLevelConfigure{}.
    StringBuilder builder = new StringBuilder();
    if (excellent_begin != null) builder.append(", excellent_begin=").append(excellent_begin);
    if (good_begin != null) builder.append(", good_begin=").append(good_begin);
    if (keep_trying_begin != null) builder.append(", keep_trying_begin=").append(keep_trying_begin);
    return builder.replace(0, 2, "ScoringLevelConfigure{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<ScoringLevelConfigure> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Adapter() {
      // When this message is nested in another, it is written as a length-delimited field.
      super(FieldEncoding.LENGTH_DELIMITED, ScoringLevelConfigure.class);
    }

    @Override
    public int encodedSize(ScoringLevelConfigure value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28717);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Must agree with encode byte for byte: the three tagged INT32 sizes plus the raw length of
      // the kept unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.excellent_begin)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.good_begin)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.keep_trying_begin)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ScoringLevelConfigure value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28718).isSupported) {
        return;
      }
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.excellent_begin);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.good_begin);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.keep_trying_begin);
      // Unknown bytes go after the known tags, so fields this class does not recognise survive a
      // decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ScoringLevelConfigure decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28719);
      if (proxyResult.isSupported) {
        return (ScoringLevelConfigure) proxyResult.result;
      }
      Builder builder = new Builder();
      // The token marks where this message began; the matching endMessageAndGetUnknownFields call
      // below needs it to return the skipped fields.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message. A tag that appears twice overwrites the
      // earlier value through its setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setExcellentBegin(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setGoodBegin(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setKeepTryingBegin(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped fields are collected by the reader and handed back to the builder after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildConfigure();
    }

    @Override
    public ScoringLevelConfigure redact(ScoringLevelConfigure value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28720);
      if (proxyResult.isSupported) {
        return (ScoringLevelConfigure) proxyResult.result;
      }
      // Only the unknown fields are dropped; all three thresholds pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildConfigure();
    }
  }

  public static final class Builder extends Message.Builder<ScoringLevelConfigure, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so decode and callers can assign directly; a null set here reaches the built message
     * as null.
     */
    public Integer excellent_begin;

    public Integer good_begin;

    public Integer keep_trying_begin;

    public Builder() {
      excellent_begin = DEFAULT_EXCELLENT_BEGIN;
      good_begin = DEFAULT_GOOD_BEGIN;
      keep_trying_begin = DEFAULT_KEEP_TRYING_BEGIN;
    }

    /**
     * 优秀等级起始
     */
    public Builder setExcellentBegin(Integer excellent_begin) {
      this.excellent_begin = excellent_begin;
      return this;
    }

    /**
     * 良好等级起始
     */
    public Builder setGoodBegin(Integer good_begin) {
      this.good_begin = good_begin;
      return this;
    }

    /**
     * 加油等级起始
     */
    public Builder setKeepTryingBegin(Integer keep_trying_begin) {
      this.keep_trying_begin = keep_trying_begin;
      return this;
    }

    @Override
    public ScoringLevelConfigure build() {
      // Delegates so that the proxy check sits only in buildConfigure.
      return buildConfigure();
    }

    public ScoringLevelConfigure buildConfigure() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28716);
      if (proxyResult.isSupported) {
        return (ScoringLevelConfigure) proxyResult.result;
      }
      // Combines the current thresholds with the unknown bytes gathered through addUnknownFields.
      return new ScoringLevelConfigure(excellent_begin, good_begin, keep_trying_begin, super.buildUnknownFields());
    }
  }
}
