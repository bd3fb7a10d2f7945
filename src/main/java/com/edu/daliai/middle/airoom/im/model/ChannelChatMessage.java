/*
 * Defines an immutable protobuf message whose only field is a repeated list of ChatMessage values
 * at tag 1, along with any unrecognised fields kept as raw bytes. The nested builder gathers
 * messages into a mutable list and builds instances. The private adapter, shared as ADAPTER and
 * behind CREATOR for Parcelable support, sizes, writes, reads and redacts it. Most methods first
 * return a supported PatchProxy result in place of their own body.
 */
package com.edu.daliai.middle.airoom.im.model;

import android.os.Parcelable;

import com.edu.daliai.middle.common.room.ChatMessage;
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

public final class ChannelChatMessage extends AndroidMessage<ChannelChatMessage, ChannelChatMessage.ChannelChatMessageBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared before CREATOR because CREATOR is built from it during static initialisation.
   */
  public static final ProtoAdapter<ChannelChatMessage> ADAPTER = new ChannelChatMessageAdapter();

  public static final Parcelable.Creator<ChannelChatMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The list is never null once an instance exists, and an empty list encodes as no bytes at all.
   */
  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.room.ChatMessage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatMessage> chat_messages;

  public ChannelChatMessage(List<ChatMessage> chat_messages) {
    this(chat_messages, ByteString.EMPTY);
  }

  public ChannelChatMessage(List<ChatMessage> chat_messages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Kept as an immutable list so equals and the cached hash stay consistent for the message's
    // lifetime.
    this.chat_messages = Internal.immutableCopyOf("chat_messages", chat_messages);
  }

  @Override
  public ChannelChatMessageBuilder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25063) ;
    if (proxy.isSupported) {
      return (ChannelChatMessageBuilder) proxy.result;
    }
    ChannelChatMessageBuilder builder = new ChannelChatMessageBuilder();
    // A mutable copy, so adding to the builder's list leaves this instance unchanged.
    builder.chatMessages = Internal.copyOf(chat_messages);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25064) ;
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (other == this) return true;
    if (!(other instanceof ChannelChatMessage)) return false;
    ChannelChatMessage o = (ChannelChatMessage) other;
    // The unknown fields take part in equality, so two messages with equal chat lists but
    // different leftover bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && chat_messages.equals(o.chat_messages);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25065) ;
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    // Cached in the inherited hashCode field; a result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chat_messages.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25066) ;
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    if (!chat_messages.isEmpty()) builder.append(", chat_messages=").append(chat_messages);
    // An empty list appends nothing, and replace on the empty buffer then yields
    // "ChannelChatMessage{}". Otherwise the leading ", " is swapped for the class name.
    return builder.replace(0, 2, "ChannelChatMessage{").append('}').toString();
  }

  public static final class ChannelChatMessageBuilder extends Message.Builder<ChannelChatMessage, ChannelChatMessageBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable; there is no setter, so callers and decode add entries to it directly.
     */
    public List<ChatMessage> chatMessages;

    public ChannelChatMessageBuilder() {
      chatMessages = Internal.newMutableList();
    }

    @Override
    public ChannelChatMessage build() {
      // Delegates so the patch guard in buildMessage also covers build().
      return buildMessage();
    }

    public ChannelChatMessage buildMessage() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25068) ;
      if (proxy.isSupported) {
        return (ChannelChatMessage) proxy.result;
      }
      return new ChannelChatMessage(chatMessages, super.buildUnknownFields());
    }
  }

  private static final class ChannelChatMessageAdapter extends ProtoAdapter<ChannelChatMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChannelChatMessageAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ChannelChatMessage.class);
    }

    @Override
    public int encodedSize(ChannelChatMessage value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25069) ;
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      // Counts a key and a length prefix for each list element, plus the raw unknown bytes; it
      // must stay in step with encode.
      return ChatMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chat_messages)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelChatMessage value) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 25070) ;
      if (proxy.isSupported) {
        return;
      }
      // Each element is written under tag 1 in list order, and unknown fields follow as raw bytes.
      ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_messages);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChannelChatMessage decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 25071) ;
      if (proxy.isSupported) {
        return (ChannelChatMessage) proxy.result;
      }
      ChannelChatMessageBuilder builder = new ChannelChatMessageBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence appends one element, so the decoded order matches the order on
          // the wire.
          case 1: builder.chatMessages.add(ChatMessage.ADAPTER.decode(reader)); break;
          // Any other tag is read and retained as an unknown field instead of being discarded.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This closes the message opened by beginMessage and attaches the skipped fields to the
      // builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildMessage();
    }

    @Override
    public ChannelChatMessage redact(ChannelChatMessage value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25072) ;
      if (proxy.isSupported) {
        return (ChannelChatMessage) proxy.result;
      }
      ChannelChatMessageBuilder builder = value.newBuilder();
      // Each element is redacted through ChatMessage's own adapter, and unknown fields are then
      // cleared before building.
      Internal.redactElements(builder.chatMessages, ChatMessage.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildMessage();
    }
  }
}
