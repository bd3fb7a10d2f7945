/*
 * Holds a two-string protobuf message on the Wire runtime: an allowed device id at tag 1 and a
 * display message at tag 2. A nested adapter sizes, encodes, decodes and redacts instances, and a
 * nested builder constructs them. Decoding fills KickOutMessageBuilder and finishes with
 * buildMessage, which build also calls. CREATOR moves instances through an Android Parcel using
 * the same adapter. Unknown tags are kept as raw bytes through decode, newBuilder and encode; only
 * redact drops them.
 */
package com.edu.daliai.middle.airoom.core.model;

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

public final class KickOutMessage extends AndroidMessage<KickOutMessage, KickOutMessage.KickOutMessageBuilder> {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above CREATOR so that newCreator receives an initialized adapter.
   */
  public static final ProtoAdapter<KickOutMessage> ADAPTER = new KickOutMessageAdapter();
  
  public static final Parcelable.Creator<KickOutMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The builder applies these defaults, so a decoded message missing either tag reports an empty
   * string, not null.
   */
  public static final String DEFAULT_ALLOWED_DEVICE_ID = "";

  public static final String DEFAULT_DISPLAY_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String allowed_device_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String display_message;

  public KickOutMessage(String allowed_device_id, String display_message) {
    this(allowed_device_id, display_message, ByteString.EMPTY);
  }

  /**
   * Stores both strings as given; null is allowed, and a null field is left out when encoding.
   */
  public KickOutMessage(String allowed_device_id, String display_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.allowed_device_id = allowed_device_id;
    this.display_message = display_message;
  }

  @Override
  public KickOutMessageBuilder newBuilder() {
    // When PatchProxy reports a supported result, that value is returned and the builder copy
    // below is skipped.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24355);
    if (proxyResult.isSupported) {
        return (KickOutMessageBuilder) proxyResult.result;
    }
    KickOutMessageBuilder builder = new KickOutMessageBuilder();
    builder.allowedDeviceId = allowed_device_id;
    builder.displayMessage = display_message;
    // Keeps unrecognised bytes, so a message rebuilt from the builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24356);
    if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
    }
    if (o == this) return true;
    if (!(o instanceof KickOutMessage)) return false;
    KickOutMessage other = (KickOutMessage) o;
    // Unknown fields count toward equality, and both strings are compared null-safely.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(allowed_device_id, other.allowed_device_id)
        && Internal.equals(display_message, other.display_message);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24357);
    if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
    }
    // Uses the cached hashCode field, where 0 means not yet computed. Each string folds in as
    // result * 37 + its hash, with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (allowed_device_id != null ? allowed_device_id.hashCode() : 0);
      result = result * 37 + (display_message != null ? display_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24358);
    if (proxyResult.isSupported) {
        return (String) proxyResult.result;
    }
    // With only display_message "bye", this produces ", display_message=bye", which becomes
    // "KickOutMessage{display_message=bye}". With both fields null, the result is
    // "KickOutMessage{}".
    StringBuilder builder = new StringBuilder();
    if (allowed_device_id != null) builder.append(", allowed_device_id=").append(allowed_device_id);
    if (display_message != null) builder.append(", display_message=").append(display_message);
    return builder.replace(0, 2, "KickOutMessage{").append('}').toString();
  }

  private static final class KickOutMessageAdapter extends ProtoAdapter<KickOutMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KickOutMessageAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, KickOutMessage.class);
    }

    @Override
    public int encodedSize(KickOutMessage value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24360);
      if (proxyResult.isSupported) {
          return ((Integer) proxyResult.result).intValue();
      }
      // Must agree with encode. A null string adds nothing, and unknown bytes add their stored
      // size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.allowed_device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KickOutMessage value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 24361).isSupported) {
          return;
      }
      // Writes tag 1 then tag 2, skipping a null value.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.allowed_device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_message);
      // Re-emits the unrecognised bytes kept from decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KickOutMessage decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 24362);
      if (proxyResult.isSupported) {
          return (KickOutMessage) proxyResult.result;
      }
      KickOutMessageBuilder builder = new KickOutMessageBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag repeated on the wire overwrites the earlier value, so the last occurrence wins.
          case 1: builder.setAllowedDeviceId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setDisplayMessage(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are buffered by the reader and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // A field absent from the input keeps the builder's empty-string default.
      return builder.buildMessage();
    }

    @Override
    public KickOutMessage redact(KickOutMessage value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24363);
      if (proxyResult.isSupported) {
          return (KickOutMessage) proxyResult.result;
      }
      // Copies into a builder, leaving the original value untouched.
      KickOutMessageBuilder builder = value.newBuilder();
      // Only unknown fields are removed; both string fields are kept as they are.
      builder.clearUnknownFields();
      return builder.buildMessage();
    }
  }

  public static final class KickOutMessageBuilder extends Message.Builder<KickOutMessage, KickOutMessageBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String allowedDeviceId;

    public String displayMessage;

    /**
     * Starts from the proto defaults, so an unset field builds as an empty string.
     */
    public KickOutMessageBuilder() {
      this.allowedDeviceId = DEFAULT_ALLOWED_DEVICE_ID;
      this.displayMessage = DEFAULT_DISPLAY_MESSAGE;
    }

    public KickOutMessageBuilder setAllowedDeviceId(String allowed_device_id) {
      this.allowedDeviceId = allowed_device_id;
      return this;
    }

    public KickOutMessageBuilder setDisplayMessage(String display_message) {
      this.displayMessage = display_message;
      return this;
    }

    @Override
    public KickOutMessage build() {
      // Delegates so that both build paths pass the PatchProxy check in buildMessage.
      return buildMessage();
    }

    public KickOutMessage buildMessage() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24359);
      if (proxyResult.isSupported) {
          return (KickOutMessage) proxyResult.result;
      }
      // Attaches whatever unknown bytes were added to this builder, or none.
      return new KickOutMessage(allowedDeviceId, displayMessage, super.buildUnknownFields());
    }
  }
}
