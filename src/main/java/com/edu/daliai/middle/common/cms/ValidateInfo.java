/*
 * Holds the result of a check on nodes and edges as an immutable Wire protobuf message: the failed
 * ids in tags 11 and 12 and a failure text in tag 13. The nested Adapter turns it to and from
 * protobuf bytes and also backs the Android Parcelable form. The nested Builder is the mutable
 * side, which decode fills and build freezes. Every public method first asks the PatchProxy hook
 * and, when that reports a supported result, returns it and skips its own body. Fields the reader
 * does not know are kept as raw bytes, written back on encode and counted in equals and hashCode.
 */
package com.edu.daliai.middle.common.cms;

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

/**
 * Node或者Edge校验信息
 */
public final class ValidateInfo extends AndroidMessage<ValidateInfo, ValidateInfo.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR because static fields initialize in order and CREATOR reads it;
   * swapping the two would hand CREATOR a null adapter.
   */
  public static final ProtoAdapter<ValidateInfo> ADAPTER = new Adapter();

  /**
   * Parcels carry the protobuf bytes that ADAPTER produces.
   */
  public static final Parcelable.Creator<ValidateInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FAIL_INFO = "";

  /**
   * 校验失败的nodeId
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> nodeIds;

  /**
   * 校验失败的edgeId
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> edgeIds;

  /**
   * 失败信息
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fail_info;

  public ValidateInfo(List<String> nodeIds, List<String> edgeIds, String fail_info) {
    this(nodeIds, edgeIds, fail_info, ByteString.EMPTY);
  }

  public ValidateInfo(List<String> nodeIds, List<String> edgeIds, String fail_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The lists are copied into immutable lists, so later changes to the caller's or a Builder's
    // lists do not reach this message.
    this.nodeIds = Internal.immutableCopyOf("nodeIds", nodeIds);
    this.edgeIds = Internal.immutableCopyOf("edgeIds", edgeIds);
    // Stored as given and may be null here, while a Builder starts it at the empty string.
    this.fail_info = fail_info;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28133);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }

    Builder builder = new Builder();
    // Mutable copies, so editing the builder's lists leaves this message unchanged.
    builder.nodeIds = Internal.copyOf(nodeIds);
    builder.edgeIds = Internal.copyOf(edgeIds);
    builder.fail_info = fail_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28134);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof ValidateInfo)) return false;
    ValidateInfo o = (ValidateInfo) other;
    // Unknown bytes are part of equality, so two messages with equal ids and text but different
    // unknown fields are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && nodeIds.equals(o.nodeIds)
        && edgeIds.equals(o.edgeIds)
        && Internal.equals(fail_info, o.fail_info);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28135);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // Cached in the inherited hashCode field, with 0 meaning not yet computed; a message whose
    // hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-field hash u, list hashes n and e and text hash f, the result is
      // ((u*37+n)*37+e)*37+f, with int overflow wrapping.
      result = result * 37 + nodeIds.hashCode();
      result = result * 37 + edgeIds.hashCode();
      result = result * 37 + (fail_info != null ? fail_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28136);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    StringBuilder builder = new StringBuilder();
    if (!nodeIds.isEmpty()) builder.append(", nodeIds=").append(nodeIds);
    if (!edgeIds.isEmpty()) builder.append(", edgeIds=").append(edgeIds);
    if (fail_info != null) builder.append(", fail_info=").append(fail_info);
    // Every piece starts with ", ", so replacing the first two characters turns ", nodeIds=[a]"
    // into "ValidateInfo{nodeIds=[a]}"; with nothing appended the result is "ValidateInfo{}".
    return builder.replace(0, 2, "ValidateInfo{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<ValidateInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ValidateInfo.class);
    }

    @Override
    public int encodedSize(ValidateInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28140);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must add up exactly the bytes that encode writes. Each string of a repeated field gets its
      // own key, so nodeIds ["a","bc"] takes 3 + 4 = 7 bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.nodeIds)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.edgeIds)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.fail_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ValidateInfo value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28141).isSupported) {
        return;
      }
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.nodeIds);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.edgeIds);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.fail_info);
      // Unknown fields go after the known ones, as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ValidateInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28142);
      if (proxyResult.isSupported) {
        return (ValidateInfo) proxyResult.result;
      }
      
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag 11 or 12 appends one id, which
      // keeps order and duplicates, while a repeated tag 13 keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 11: builder.nodeIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.edgeIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.fail_info(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Read and kept so the bytes can be attached below and survive a re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      // If tag 13 never appears, fail_info stays the Builder's empty string, not null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ValidateInfo redact(ValidateInfo value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28143);
      if (proxyResult.isSupported) {
        return (ValidateInfo) proxyResult.result;
      }
      
      // Only unknown fields are dropped; the ids and fail_info stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ValidateInfo, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable with no setter method, so callers add to the list or replace it directly,
     * and build copies it.
     */
    public List<String> nodeIds;

    public List<String> edgeIds;

    public String fail_info;

    public Builder() {
      nodeIds = Internal.newMutableList();
      edgeIds = Internal.newMutableList();
      // Also the value a decoded message gets when tag 13 is absent.
      fail_info = DEFAULT_FAIL_INFO;
    }

    public Builder fail_info(String fail_info) {
      this.fail_info = fail_info;
      return this;
    }

    @Override
    public ValidateInfo build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28139);
      if (proxyResult.isSupported) {
        return (ValidateInfo) proxyResult.result;
      }
      
      // Attaches any unknown fields collected on the builder to the new message.
      return new ValidateInfo(nodeIds, edgeIds, fail_info, super.buildUnknownFields());
    }
  }
}
