/*
 * Defines an immutable protobuf message holding a repeated list of BottomMaterialItem entries
 * under tag 1, together with its Wire adapter and builder. The adapter sizes and encodes the list
 * through BottomMaterialItem.ADAPTER.asRepeated(). Decoding appends one item to the builder's
 * mutable list for each tag-1 occurrence, and then buildMaterials wraps the list. The message
 * keeps an immutable copy of the list while the builder works on a mutable copy, so edits made
 * through a builder never reach an existing message. Methods that call PatchProxy return the
 * hook's result instead when isSupported is set.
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

public final class BottomSubjectMaterials extends AndroidMessage<BottomSubjectMaterials, BottomSubjectMaterials.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<BottomSubjectMaterials> ADAPTER = new Adapter();

  public static final Parcelable.Creator<BottomSubjectMaterials> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * With the repeated label, each list element is written as its own tag-1 entry, and decode
   * collects the entries in order.
   */
  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.student.BottomMaterialItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BottomMaterialItem> bottom;

  public BottomSubjectMaterials(List<BottomMaterialItem> bottom) {
    // Starts with no unknown fields; the list is still copied by the other constructor.
    this(bottom, ByteString.EMPTY);
  }

  public BottomSubjectMaterials(List<BottomMaterialItem> bottom, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later changes to the caller's list do not show here; the
    // "bottom" name labels the error raised for a null list.
    this.bottom = Internal.immutableCopyOf("bottom", bottom);
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28389);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    // The mutable copy lets the builder add or remove items without touching this message's
    // immutable list.
    builder.bottom = Internal.copyOf(bottom);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28390);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof BottomSubjectMaterials)) return false;
    BottomSubjectMaterials o = (BottomSubjectMaterials) other;
    // The lists are compared element by element in order, using BottomMaterialItem.equals, and the
    // unknown fields must match too.
    return unknownFields().equals(o.unknownFields())
        && bottom.equals(o.bottom);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28391);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The cached hash uses 0 to mean not computed, so a hash that works out to 0 is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // After construction bottom is a copied list and is never null, so it is hashed without a
      // null check.
      result = result * 37 + bottom.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28392);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    // An empty list is left out and gives "BottomSubjectMaterials{}"; otherwise the list prints
    // each item, as in "BottomSubjectMaterials{bottom=[BottomMaterialItem{subject=1}]}".
    if (!bottom.isEmpty()) builder.append(", bottom=").append(bottom);
    return builder.replace(0, 2, "BottomSubjectMaterials{").append('}').toString();
  }

  private static final class Adapter extends ProtoAdapter<BottomSubjectMaterials> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, BottomSubjectMaterials.class);
    }

    @Override
    public int encodedSize(BottomSubjectMaterials value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28395);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // Each element is sized with its own tag and length prefix, so an empty list contributes 0
      // and only the unknown bytes count.
      return BottomMaterialItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bottom)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BottomSubjectMaterials value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28396).isSupported) {
        return;
      }
      // Items are written in list order, followed by the raw unknown fields.
      BottomMaterialItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bottom);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BottomSubjectMaterials decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28397);
      if (proxyResult.isSupported) {
        return (BottomSubjectMaterials) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence decodes one nested item and appends it, so the order in the
          // input becomes the order in the list.
          case 1: builder.bottom.add(BottomMaterialItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Passing the token back closes this message's bounds and returns the skipped tags.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildMaterials();
    }

    @Override
    public BottomSubjectMaterials redact(BottomSubjectMaterials value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28398);
      if (proxyResult.isSupported) {
        return (BottomSubjectMaterials) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // Each element is replaced in place by its redacted form, which strips nested unknown
      // fields, before this message's own unknown fields are cleared.
      Internal.redactElements(builder.bottom, BottomMaterialItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildMaterials();
    }
  }

  public static final class Builder extends Message.Builder<BottomSubjectMaterials, BottomSubjectMaterials.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty mutable list; decode calls add on it directly, so it must not be null at
     * that point.
     */
    public List<BottomMaterialItem> bottom;

    public Builder() {
      bottom = Internal.newMutableList();
    }

    @Override
    public BottomSubjectMaterials build() {
      // Delegates so that build() also passes through the PatchProxy check.
      return buildMaterials();
    }

    public BottomSubjectMaterials buildMaterials() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28394);
      if (proxyResult.isSupported) {
        return (BottomSubjectMaterials) proxyResult.result;
      }
      // The constructor copies bottom, so reusing this builder afterwards does not alter the built
      // message.
      return new BottomSubjectMaterials(bottom, super.buildUnknownFields());
    }
  }
}
