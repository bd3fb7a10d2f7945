/*
 * Defines an immutable Wire protobuf message that holds one BranchConditionType (tag 1), a
 * repeated list of int32 values (tag 2) and a single int32 (tag 3); Condition embeds it as its tag
 * 3 field. ConditionDetailBuilder collects the fields, and ConditionDetailAdapter converts between
 * the message and its binary form, delegating the enum to BranchConditionType.ADAPTER and the
 * integers to ProtoAdapter.INT32. Tags it does not know and enum numbers it cannot map are kept as
 * unknown-field bytes and written back on encode. Methods that start with PatchProxy.proxy return
 * its result and skip their body whenever it reports isSupported.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.edu.daliai.middle.common.BranchConditionType;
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

public final class ConditionDetail extends AndroidMessage<ConditionDetail, ConditionDetail.ConditionDetailBuilder> {
  /**
   * Static hook that this message's own methods pass to PatchProxy.proxy; the adapter and builder
   * pass their own patchRedirect fields.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR so that static initialization builds CREATOR from a non-null adapter.
   * Condition's adapter also refers to it for its tag 3 field.
   */
  public static final ProtoAdapter<ConditionDetail> ADAPTER = new ConditionDetailAdapter();

  public static final Parcelable.Creator<ConditionDetail> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final BranchConditionType DEFAULT_BRANCH_CONDITION_TYPE = BranchConditionType.BranchConditionTypeUnknown;

  /**
   * Same value the builder starts aiRange with. The constructors do not apply it, so null passed
   * to them stays null, while a builder that is never given an aiRange produces 0.
   */
  public static final Integer DEFAULT_AI_RANGE = 0;

  /**
   * 配置条件类型
   */
  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.BranchConditionType#ADAPTER"
  )
  public final BranchConditionType branch_condition_type;

  /**
   * Tag 2 is repeated: each wire occurrence adds one value, and the order of the list is kept.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> range;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ai_range;

  public ConditionDetail(BranchConditionType branch_condition_type, List<Integer> range,
      Integer ai_range) {
    this(branch_condition_type, range, ai_range, ByteString.EMPTY);
  }

  /**
   * range is stored as an immutable copy through Internal.immutableCopyOf. equals, hashCode and
   * toString call methods on it without a null check, so it is expected to be non-null.
   */
  public ConditionDetail(BranchConditionType branch_condition_type, List<Integer> range,
      Integer ai_range, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.branch_condition_type = branch_condition_type;
    this.range = Internal.immutableCopyOf("range", range);
    this.ai_range = ai_range;
  }

  /**
   * Copies range with Internal.copyOf into a list the builder can change, because decode appends
   * to the builder's list. Unknown bytes are carried over so they are re-encoded after a rebuild.
   */
  @Override
  public ConditionDetailBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27795);
    if (proxyResult.isSupported) return (ConditionDetailBuilder) proxyResult.result;
    ConditionDetailBuilder builder = new ConditionDetailBuilder();
    builder.branchConditionType = this.branch_condition_type;
    builder.range = Internal.copyOf(this.range);
    builder.aiRange = this.ai_range;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes are compared too, and list equality depends on order, so [1, 2] and [2, 1]
   * make different messages.
   */
  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27796);
    if (proxyResult.isSupported) return (Boolean) proxyResult.result;
    if (other == this) return true;
    if (!(other instanceof ConditionDetail)) return false;
    ConditionDetail o = (ConditionDetail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(branch_condition_type, o.branch_condition_type)
        && range.equals(o.range)
        && Internal.equals(ai_range, o.ai_range);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed; a true hash of 0 is
   * recomputed on every call. Fields are folded in with a multiplier of 37, and a null enum or
   * ai_range adds 0.
   */
  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27797);
    if (proxyResult.isSupported) return (Integer) proxyResult.result;
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (branch_condition_type != null ? branch_condition_type.hashCode() : 0);
      result = result * 37 + range.hashCode();
      result = result * 37 + (ai_range != null ? ai_range.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Prints only non-null enum and ai_range values and a non-empty range. With only ai_range 5 set,
   * ", ai_range=5" becomes "ConditionDetail{ai_range=5}". With nothing set, the clamped replace
   * yields "ConditionDetail{}".
   */
  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27798);
    if (proxyResult.isSupported) return (String) proxyResult.result;
    StringBuilder builder = new StringBuilder();
    if (branch_condition_type != null) builder.append(", branch_condition_type=").append(branch_condition_type);
    if (!range.isEmpty()) builder.append(", range=").append(range);
    if (ai_range != null) builder.append(", ai_range=").append(ai_range);
    return builder.replace(0, 2, "ConditionDetail{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED lets Condition embed this message as a length-prefixed field.
   */
  private static final class ConditionDetailAdapter extends ProtoAdapter<ConditionDetail> {
    public static ChangeQuickRedirect patchRedirect;

    public ConditionDetailAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ConditionDetail.class);
    }

    /**
     * Must add up to exactly what encode writes, because an enclosing message uses this number as
     * the length prefix. The unknown bytes are counted at their raw size.
     */
    @Override
    public int encodedSize(ConditionDetail value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, ConditionDetailAdapter.patchRedirect, false, 27801);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      return BranchConditionType.ADAPTER.encodedSizeWithTag(1, value.branch_condition_type)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.range)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.ai_range)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order 1, 2, 3, with range written through INT32.asRepeated, then
     * appends the unknown bytes unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, ConditionDetail value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, ConditionDetailAdapter.patchRedirect, false, 27802).isSupported) {
        return;
      }
      BranchConditionType.ADAPTER.encodeWithTag(writer, 1, value.branch_condition_type);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.range);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ai_range);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A fresh builder supplies the defaults for absent fields: BranchConditionTypeUnknown, an
     * empty range and aiRange 0.
     */
    @Override
    public ConditionDetail decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, ConditionDetailAdapter.patchRedirect, false, 27803);
      if (proxyResult.isSupported) return (ConditionDetail) proxyResult.result;
      ConditionDetailBuilder builder = new ConditionDetailBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An unmapped enum number throws EnumConstantNotFoundException. It is kept as an unknown
          // varint under tag 1 so re-encoding preserves it, and branchConditionType stays at its
          // previous value.
          case 1: try {
            builder.setBranchConditionType(BranchConditionType.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          // Each tag 2 occurrence decodes a single int32 and appends it.
          case 2: builder.range.add(ProtoAdapter.INT32.decode(reader)); break;
          // A later tag 3 overwrites an earlier one, so the last value read wins.
          case 3: builder.setAiRange(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // The token from beginMessage closes this message's frame and returns the bytes of the
      // skipped fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildConditionDetail();
    }

    /**
     * No field holds a nested message, so redacting only drops the unknown fields and copies the
     * enum, range and aiRange unchanged.
     */
    @Override
    public ConditionDetail redact(ConditionDetail value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, ConditionDetailAdapter.patchRedirect, false, 27804);
      if (proxyResult.isSupported) return (ConditionDetail) proxyResult.result;
      ConditionDetailBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildConditionDetail();
    }
  }

  public static final class ConditionDetailBuilder extends Message.Builder<ConditionDetail, ConditionDetailBuilder> {
    public static ChangeQuickRedirect patchRedirect;

    public BranchConditionType branchConditionType = BranchConditionType.BranchConditionTypeUnknown;

    public Integer aiRange = 0;

    /**
     * There is no setter for range, so callers and decode add to this public list directly.
     */
    public List<Integer> range = Internal.newMutableList();

    /**
     * 配置条件类型
     */
    public ConditionDetailBuilder setBranchConditionType(BranchConditionType branchConditionType) {
      this.branchConditionType = branchConditionType;
      return this;
    }

    public ConditionDetailBuilder setAiRange(Integer aiRange) {
      this.aiRange = aiRange;
      return this;
    }

    /**
     * The constructor takes its own immutable copy of range, so later changes to the builder do
     * not reach the built message.
     */
    public ConditionDetail buildConditionDetail() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, ConditionDetailBuilder.patchRedirect, false, 27800);
      if (proxyResult.isSupported) return (ConditionDetail) proxyResult.result;
      return new ConditionDetail(branchConditionType, range, aiRange, super.buildUnknownFields());
    }

    /**
     * Both build paths return the same kind of result.
     */
    @Override
    public ConditionDetail build() {
      return buildConditionDetail();
    }
  }
}
