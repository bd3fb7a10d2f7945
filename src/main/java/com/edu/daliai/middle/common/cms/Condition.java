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

import com.edu.daliai.middle.common.OperatorType;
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

public final class Condition extends AndroidMessage<Condition, Condition.ConditionBuilder> {
  /**
   * Static hook that the message's own methods pass to PatchProxy.proxy; the adapter and builder
   * pass their own patchRedirect fields instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared codec. Nested conditions in encode, decode and redact go back through this same
   * instance. CREATOR is built from it, so ADAPTER must stay declared above CREATOR for static
   * initialization to see a non-null adapter.
   */
  public static final ProtoAdapter<Condition> ADAPTER = new ConditionAdapter();

  public static final Parcelable.Creator<Condition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the builder starts with, but the constructors do not apply it, so a null operator
   * passed to them stays null.
   */
  public static final OperatorType DEFAULT_OPERATOR = OperatorType.OperatorTypeUnknown;

  /**
   * 子条件
   */
  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.cms.Condition#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Condition> conditions;

  /**
   * 子条件之间的运算符
   */
  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.OperatorType#ADAPTER"
  )
  public final OperatorType operator;

  /**
   * 基础条件
   */
  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.cms.ConditionDetail#ADAPTER"
  )
  public final ConditionDetail condition_detail;

  public Condition(List<Condition> conditions, OperatorType operator,
      ConditionDetail condition_detail) {
    this(conditions, operator, condition_detail, ByteString.EMPTY);
  }

  /**
   * The list goes through Internal.immutableCopyOf, so the stored list cannot be changed through
   * this message. equals, hashCode and toString call methods on conditions without a null check,
   * so this field is expected to be non-null.
   */
  public Condition(List<Condition> conditions, OperatorType operator,
      ConditionDetail condition_detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conditions = Internal.immutableCopyOf("conditions", conditions);
    this.operator = operator;
    this.condition_detail = condition_detail;
  }

  /**
   * Uses Internal.copyOf to give the builder its own list, because decode and redact change the
   * builder's list in place and the message's list cannot be changed. The unknown-field bytes are
   * carried over so a rebuilt message re-encodes them.
   */
  @Override
  public ConditionBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27785);
    if (proxyResult.isSupported) return (ConditionBuilder) proxyResult.result;
    ConditionBuilder builder = new ConditionBuilder();
    builder.conditions = Internal.copyOf(this.conditions);
    builder.operator = this.operator;
    builder.conditionDetail = this.condition_detail;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes take part in the comparison, so two messages with the same three fields
   * but different unknown bytes are not equal. List equality depends on element order.
   */
  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27786);
    if (proxyResult.isSupported) return (Boolean) proxyResult.result;
    if (other == this) return true;
    if (!(other instanceof Condition)) return false;
    Condition o = (Condition) other;
    return unknownFields().equals(o.unknownFields())
        && conditions.equals(o.conditions)
        && Internal.equals(operator, o.operator)
        && Internal.equals(condition_detail, o.condition_detail);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
   * message whose hash really is 0 recomputes it on every call. Each step multiplies by 37 and
   * adds the next field, so with unknown hash u and list hash c the first two steps give u*37 + c.
   * Null operator or detail adds 0.
   */
  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27787);
    if (proxyResult.isSupported) return (Integer) proxyResult.result;
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + conditions.hashCode();
      result = result * 37 + (operator != null ? operator.hashCode() : 0);
      result = result * 37 + (condition_detail != null ? condition_detail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only present parts are printed: a non-empty list, a non-null operator and a non-null detail.
   */
  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27788);
    if (proxyResult.isSupported) return (String) proxyResult.result;
    StringBuilder builder = new StringBuilder();
    if (!conditions.isEmpty()) builder.append(", conditions=").append(conditions);
    if (operator != null) builder.append(", operator=").append(operator);
    if (condition_detail != null) builder.append(", condition_detail=").append(condition_detail);
    // Each part starts with ", ", and replacing the first two characters turns that into the
    // prefix. With only an operator X set, ", operator=X" becomes "Condition{operator=X}". With
    // nothing set the builder is empty, StringBuilder.replace clamps the end to the length, and
    // the result is "Condition{}".
    return builder.replace(0, 2, "Condition{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED tells Wire that an embedded Condition is written as a length prefix followed
   * by its bytes, which is how the nested list and ConditionDetail are framed.
   */
  private static final class ConditionAdapter extends ProtoAdapter<Condition> {
    public static ChangeQuickRedirect patchRedirect;

    public ConditionAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Condition.class);
    }

    /**
     * Adds up the tagged size of each field plus the raw unknown bytes. It must stay in step with
     * encode, since the writer uses this size as the length prefix.
     */
    @Override
    public int encodedSize(Condition value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, ConditionAdapter.patchRedirect, false, 27791);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      return ADAPTER.asRepeated().encodedSizeWithTag(1, value.conditions)
          + OperatorType.ADAPTER.encodedSizeWithTag(2, value.operator)
          + ConditionDetail.ADAPTER.encodedSizeWithTag(3, value.condition_detail)
          + value.unknownFields().size();
    }

    /**
     * Writes tags 1, 2 and 3 in that order, then appends the stored unknown bytes verbatim, so
     * fields this class did not recognize on decode survive a round trip.
     */
    @Override
    public void encode(ProtoWriter writer, Condition value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, ConditionAdapter.patchRedirect, false, 27792).isSupported) {
        return;
      }
      ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conditions);
      OperatorType.ADAPTER.encodeWithTag(writer, 2, value.operator);
      ConditionDetail.ADAPTER.encodeWithTag(writer, 3, value.condition_detail);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Starts from a fresh builder, so any field absent from the input keeps the builder default:
     * an empty list, OperatorTypeUnknown, and a null detail.
     */
    @Override
    public Condition decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, ConditionAdapter.patchRedirect, false, 27793);
      if (proxyResult.isSupported) return (Condition) proxyResult.result;
      ConditionBuilder builder = new ConditionBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes framed by beginMessage are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence decodes one nested Condition recursively and appends it, so list
          // order follows wire order.
          case 1: builder.conditions.add(ADAPTER.decode(reader)); break;
          // An enum number with no OperatorType constant throws EnumConstantNotFoundException. The
          // number is then stored as an unknown varint under tag 2, so it is re-encoded later,
          // while operator keeps its previous value.
          case 2: try {
            builder.setOperator(OperatorType.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          // Each tag 3 occurrence replaces the detail decoded before it, so the last one read is
          // kept.
          case 3: builder.setConditionDetail(ConditionDetail.ADAPTER.decode(reader)); break;
          // readUnknownField records the field so endMessageAndGetUnknownFields can return it
          // below.
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Must receive the token from beginMessage. It ends the nested read and returns the bytes of
      // every field skipped in the default branch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildCondition();
    }

    /**
     * Returns a copy in which each nested condition and the detail are redacted through their
     * adapters, and unknown fields are dropped at every level. The operator is copied unchanged.
     */
    @Override
    public Condition redact(Condition value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, ConditionAdapter.patchRedirect, false, 27794);
      if (proxyResult.isSupported) return (Condition) proxyResult.result;
      ConditionBuilder builder = value.newBuilder();
      // Replaces each element of the builder's list in place, which is why newBuilder hands out a
      // mutable copy.
      Internal.redactElements(builder.conditions, ADAPTER);
      if (builder.conditionDetail != null) builder.conditionDetail = ConditionDetail.ADAPTER.redact(builder.conditionDetail);
      builder.clearUnknownFields();
      return builder.buildCondition();
    }
  }

  /**
   * Fields are public and mutable. There is no setter for conditions, so callers add to the list
   * directly, as decode does.
   */
  public static final class ConditionBuilder extends Message.Builder<Condition, ConditionBuilder> {
    public static ChangeQuickRedirect patchRedirect;

    public List<Condition> conditions = Internal.newMutableList();

    /**
     * Starts as OperatorTypeUnknown, so a built message has a non-null operator unless a caller
     * sets null.
     */
    public OperatorType operator = OperatorType.OperatorTypeUnknown;

    public ConditionDetail conditionDetail;

    /**
     * 子条件之间的运算符
     */
    public ConditionBuilder setOperator(OperatorType operator) {
      this.operator = operator;
      return this;
    }

    /**
     * 基础条件
     */
    public ConditionBuilder setConditionDetail(ConditionDetail conditionDetail) {
      this.conditionDetail = conditionDetail;
      return this;
    }

    /**
     * Passes the builder's mutable list to the constructor, which keeps its own immutable copy, so
     * reusing the builder afterwards does not change the built message.
     */
    public Condition buildCondition() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, ConditionBuilder.patchRedirect, false, 27790);
      if (proxyResult.isSupported) return (Condition) proxyResult.result;
      return new Condition(conditions, operator, conditionDetail, super.buildUnknownFields());
    }

    /**
     * Both build paths return the same kind of result.
     */
    @Override
    public Condition build() {
      return buildCondition();
    }
  }
}
