/*
 * Defines a protobuf message pairing an integer option id, tag 1, with a repeated list of
 * OptionValue messages, tag 2, plus its Wire adapter and builder. OptionAdapter.decode reads tags
 * into an OptionBuilder until the end marker and then calls buildOption, which runs the
 * three-argument constructor. newBuilder and redact both go back through a builder. Each
 * non-trivial method first consults PatchProxy.proxy and returns its result when isSupported is
 * set.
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
import java.util.List;

import okio.ByteString;

public final class Option extends AndroidMessage<Option, Option.OptionBuilder> {
  public static final ProtoAdapter<Option> ADAPTER = new OptionAdapter();

  public static final Parcelable.Creator<Option> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Starting id for every new OptionBuilder, so an option decoded without tag 1 gets 0 rather than
   * null.
   */
  public static final Integer DEFAULT_OPTION_ID = 0;

  private static final long serialVersionUID = 0L;

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 选项ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_id;

  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.student.OptionValue#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OptionValue> option_values;

  public Option(Integer option_id, List<OptionValue> option_values) {
    this(option_id, option_values, ByteString.EMPTY);
  }

  public Option(Integer option_id, List<OptionValue> option_values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.option_id = option_id;
    // The value list goes through Internal.immutableCopyOf. option_id is stored as given and can
    // be null, which equals, hashCode and toString each allow for.
    this.option_values = Internal.<OptionValue>immutableCopyOf("option_values", option_values);
  }

  @Override
  public OptionBuilder newBuilder() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28630);
    if (patchResult.isSupported) {
      return (OptionBuilder) patchResult.result;
    }
    OptionBuilder builder = new OptionBuilder();
    builder.optionId = option_id;
    // The builder gets Internal.copyOf of the value list together with the unknown fields.
    builder.optionValues = Internal.copyOf(option_values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28631);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof Option)) return false;
    Option o = (Option) other;
    // Compares unknown fields first, then the id with Internal.equals, then the value lists
    // element by element through List.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(option_id, o.option_id)
        && option_values.equals(o.option_values);
  }

  @Override
  public int hashCode() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28632);
    if (patchResult.isSupported) {
      return (Integer) patchResult.result;
    }
    // Cached in the inherited hashCode field, with 0 meaning not computed. The value is
    // (unknownFields*37 + id)*37 + values, where a null id counts as 0; a total of 0 is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (option_id != null ? option_id.hashCode() : 0);
      result = result * 37 + option_values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28633);
    if (patchResult.isSupported) {
      return (String) patchResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (option_id != null) builder.append(", option_id=").append(option_id);
    if (!option_values.isEmpty()) builder.append(", option_values=").append(option_values);
    // Replaces the first ", " with the prefix. Id 3 with no values gives Option{option_id=3}; a
    // null id with no values leaves an empty buffer and gives Option{}.
    return builder.replace(0, 2, "Option{").append('}').toString();
  }

  private static final class OptionAdapter extends ProtoAdapter<Option> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OptionAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Option.class);
    }

    @Override
    public int encodedSize(Option value) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28636);
      if (patchResult.isSupported) {
        return (Integer) patchResult.result;
      }
      // Must cover the same parts encode writes: tag 1, each OptionValue under tag 2, then the
      // unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.option_id)
          + OptionValue.ADAPTER.asRepeated().encodedSizeWithTag(2, value.option_values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Option value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28637).isSupported) {
        return;
      }
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.option_id);
      OptionValue.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.option_values);
      // Unknown fields kept from decoding go last, so tags this class does not know are written
      // back unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Option decode(ProtoReader reader) throws IOException {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28638);
      if (patchResult.isSupported) {
        return (Option) patchResult.result;
      }
      OptionBuilder builder = new OptionBuilder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1, after which the unknown fields are collected with the
      // token from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOptionId(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-2 record appends one decoded OptionValue, keeping wire order and any
          // duplicates.
          case 2: builder.optionValues.add(OptionValue.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept as unknown fields instead of being dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildOption();
    }

    @Override
    public Option redact(Option value) {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28639);
      if (patchResult.isSupported) {
        return (Option) patchResult.result;
      }
      OptionBuilder builder = value.newBuilder();
      // Each OptionValue is redacted with its own adapter before the unknown fields are dropped;
      // the id is kept.
      Internal.redactElements(builder.optionValues, OptionValue.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildOption();
    }
  }

  public static final class OptionBuilder extends Message.Builder<Option, OptionBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer optionId;

    public List<OptionValue> optionValues;

    public OptionBuilder() {
      // Builder defaults: id 0 and an empty mutable list that decode appends to directly.
      optionId = DEFAULT_OPTION_ID;
      optionValues = Internal.newMutableList();
    }

    @Override
    public Option build() {
      // Entry point of the base Builder, routed through buildOption so both share its proxy check.
      return buildOption();
    }

    public OptionBuilder setOptionId(Integer optionId) {
      this.optionId = optionId;
      return this;
    }

    public Option buildOption() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28635);
      if (patchResult.isSupported) {
        return (Option) patchResult.result;
      }
      return new Option(optionId, optionValues, super.buildUnknownFields());
    }
  }
}
