/*
 * Wraps a single string, aiware_id, as an immutable Wire protobuf message that converts to and
 * from protobuf bytes (tag 1) and Android Parcels. The builder collects the value. The private
 * adapter encodes it followed by any unknown-field bytes, and decodes through a fresh builder.
 * redact returns a copy without those bytes. Each public method first calls Robust's PatchProxy
 * and returns its result when a patch supports the call.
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

import okio.ByteString;

public final class KeciBinding extends AndroidMessage<KeciBinding, KeciBinding.KeciBindingBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<KeciBinding> ADAPTER = new KeciBindingAdapter();

  public static final Parcelable.Creator<KeciBinding> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting value for the builder, so a decoded message with no tag 1 has aiware_id "" instead of
   * null.
   */
  public static final String DEFAULT_AIWARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  public KeciBinding(String aiware_id) {
    // Uses empty unknown bytes; aiware_id may be null here, and encode then omits the field.
    this(aiware_id, ByteString.EMPTY);
  }

  public KeciBinding(String aiware_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.aiware_id = aiware_id;
  }

  @Override
  public KeciBindingBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27897);
    if (proxyResult.isSupported) {
      return (KeciBindingBuilder)proxyResult.result;
    }
    KeciBindingBuilder builder = new KeciBindingBuilder();
    builder.aiware_id = aiware_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27898);
    if (proxyResult.isSupported) {
      return (boolean)proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof KeciBinding)) return false;
    KeciBinding o = (KeciBinding) other;
    // Equal only when aiware_id and the unknown bytes both match; a null id equals only another
    // null id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(aiware_id, o.aiware_id);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27899);
    if (proxyResult.isSupported) {
      return (int)proxyResult.result;
    }
    // Computed once and stored in the inherited hashCode field; since 0 marks a hash not yet
    // computed, a hash that is truly 0 is redone on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27900);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    // aiware_id "x" gives ", aiware_id=x" and then "KeciBinding{aiware_id=x}"; a null id leaves an
    // empty buffer and yields "KeciBinding{}".
    return builder.replace(0, 2, "KeciBinding{").append('}').toString();
  }

  public static final class KeciBindingBuilder extends Message.Builder<KeciBinding, KeciBindingBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String aiware_id;

    public KeciBindingBuilder() {
      aiware_id = DEFAULT_AIWARE_ID;
    }

    public KeciBindingBuilder setAiwareId(String aiware_id) {
      this.aiware_id = aiware_id;
      return this;
    }

    @Override
    public KeciBinding build() {
      return buildMessage();
    }

    public KeciBinding buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27901);
      if (proxyResult.isSupported) {
        return (KeciBinding)proxyResult.result;
      }
      // Carries over the unknown bytes added via addUnknownFields, which both decode and
      // newBuilder rely on.
      return new KeciBinding(aiware_id, super.buildUnknownFields());
    }
  }

  private static final class KeciBindingAdapter extends ProtoAdapter<KeciBinding> {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeciBindingAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, KeciBinding.class);
    }

    @Override
    public int encodedSize(KeciBinding value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27902);
      if (proxyResult.isSupported) {
        return (int)proxyResult.result;
      }
      // Size is the tagged string plus the raw unknown bytes, the same parts encode writes; a null
      // id contributes 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.aiware_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KeciBinding value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27903).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aiware_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KeciBinding decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27904);
      if (proxyResult.isSupported) {
        return (KeciBinding)proxyResult.result;
      }
      KeciBindingBuilder builder = new KeciBindingBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, since the setter simply replaces it.
          case 1: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read and kept for endMessageAndGetUnknownFields rather than
            // discarded, so re-encoding preserves them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildMessage();
    }

    @Override
    public KeciBinding redact(KeciBinding value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27905);
      if (proxyResult.isSupported) {
        return (KeciBinding)proxyResult.result;
      }
      KeciBindingBuilder builder = value.newBuilder();
      // aiware_id is kept; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.buildMessage();
    }
  }
}
