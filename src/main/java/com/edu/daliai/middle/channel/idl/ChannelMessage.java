/*
 * Defines a protobuf message for the Wire library that carries one channel message: ids, a type
 * string, a raw byte payload, a room, a send time, encoding and push enums, two recipient lists
 * and an acknowledgement flag. Instances are immutable; the nested builder collects values and
 * builds them, and the nested adapter turns the message into protobuf bytes and back. The
 * adapter's decoder fills a builder field by field, while newBuilder copies a message back into a
 * builder. Every public method first asks PatchProxy for a replacement result and runs its own
 * body only when none is supported.
 */
package com.edu.daliai.middle.channel.idl;

import android.os.Parcelable;

import com.edu.daliai.middle.common.EncodeType;
import com.edu.daliai.middle.common.PushType;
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
 * Immutable value type; equality, hashing and the wire form all cover the same ten fields plus any
 * unknown fields kept from decoding.
 */
public final class ChannelMessage extends AndroidMessage<ChannelMessage, ChannelMessage.ChannelMessageBuilder> {
   /**
    * The single adapter used for encoding, decoding, size calculation and redaction; the
    * constructors pass it to the superclass.
    */
   public static final ProtoAdapter<ChannelMessage> ADAPTER = new ChannelMessageAdapter();
   /**
    * Parcel support reuses the protobuf adapter, so a parcelled message is stored in its protobuf
    * encoding.
    */
   public static final Parcelable.Creator<ChannelMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);
   private static final long serialVersionUID = 0L;
   /**
    * The DEFAULT_ constants hold the same values the builder starts with, so a field missing from
    * the input decodes to these values and not to null.
    */
   public static final ByteString DEFAULT_PAYLOAD;
   public static final String DEFAULT_MSG_ID = "";
   public static final Long DEFAULT_SEND_TIMESTAMP = 0L;
   public static final String DEFAULT_MSG_TYPE = "";
   public static final String DEFAULT_ROOM_ID = "";
   public static final EncodeType DEFAULT_ENCODING_TYPE;
   public static final PushType DEFAULT_PUSH_TYPE;
   public static final Boolean DEFAULT_NEED_ACK;
   /**
    * Hook checked by PatchProxy in each method below; when it supplies a supported result, that
    * result is returned in place of the local logic.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           tag = 1
   )
   public final String msg_id;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           tag = 2
   )
   public final String msg_type;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#BYTES",
           tag = 3
   )
   public final ByteString payload;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           tag = 4
   )
   public final String room_id;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#INT64",
           tag = 5
   )
   public final Long send_timestamp;
   @WireField(
           adapter = "com.edu.daliai.middle.common.EncodeType#ADAPTER",
           tag = 6
   )
   public final EncodeType encoding_type;
   @WireField(
           adapter = "com.edu.daliai.middle.common.PushType#ADAPTER",
           tag = 7
   )
   public final PushType push_type;
   /**
    * Repeated field: each tag 8 entry on the wire adds one string, in order.
    */
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           label = WireField.Label.REPEATED,
           tag = 8
   )
   public final List<String> received_user_id_list;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           label = WireField.Label.REPEATED,
           tag = 9
   )
   public final List<String> received_device_id_list;
   @WireField(
           adapter = "com.squareup.wire.ProtoAdapter#BOOL",
           tag = 10
   )
   public final Boolean need_ack;

   /**
    * Convenience constructor for messages that carry no unknown fields.
    */
   public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id, Long send_timestamp, EncodeType encoding_type, PushType push_type, List<String> received_user_id_list, List<String> received_device_id_list, Boolean need_ack) {
      this(msg_id, msg_type, payload, room_id, send_timestamp, encoding_type, push_type, received_user_id_list, received_device_id_list, need_ack, ByteString.EMPTY);
   }

   /**
    * The list arguments are copied into immutable lists, so later changes to a builder's lists do
    * not reach the built message.
    */
   public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id, Long send_timestamp, EncodeType encoding_type, PushType push_type, List<String> received_user_id_list, List<String> received_device_id_list, Boolean need_ack, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.msg_id = msg_id;
      this.msg_type = msg_type;
      this.payload = payload;
      this.room_id = room_id;
      this.send_timestamp = send_timestamp;
      this.encoding_type = encoding_type;
      this.push_type = push_type;
      // The name argument labels the field in the error Wire raises when the list is rejected.
      this.received_user_id_list = Internal.immutableCopyOf("received_user_id_list", received_user_id_list);
      this.received_device_id_list = Internal.immutableCopyOf("received_device_id_list", received_device_id_list);
      this.need_ack = need_ack;
   }

   @Override
   public ChannelMessageBuilder newBuilder() {
      // Each PatchProxy call asks whether a replacement body is supported for this method; if so,
      // its result is returned unchanged and the copy below is skipped.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26750);
      if (result.isSupported) {
         return (ChannelMessageBuilder)result.result;
      } else {
         ChannelMessageBuilder builder = new ChannelMessageBuilder();
         builder.msgId = this.msg_id;
         builder.msgType = this.msg_type;
         builder.payload = this.payload;
         builder.roomId = this.room_id;
         builder.sendTimestamp = this.send_timestamp;
         builder.encodingType = this.encoding_type;
         builder.pushType = this.push_type;
         // Copies into mutable lists so the builder can add entries without touching this
         // message's immutable lists.
         builder.receivedUserIdList = Internal.copyOf(this.received_user_id_list);
         builder.receivedDeviceIdList = Internal.copyOf(this.received_device_id_list);
         builder.needAck = this.need_ack;
         // Carries unknown fields over, so a rebuilt message encodes them again unless they are
         // cleared, as redactMessage does.
         builder.addUnknownFields(this.unknownFields());
         return builder;
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean same = true;
      PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26751);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (other == this) {
         return true;
      } else if (!(other instanceof ChannelMessage)) {
         return false;
      } else {
         ChannelMessage message = (ChannelMessage)other;
         // Unknown fields are compared first, scalar fields use null-safe Internal.equals, and the
         // lists use List.equals, so recipient order matters.
         if (!this.unknownFields().equals(message.unknownFields()) || !Internal.equals(this.msg_id, message.msg_id) || !Internal.equals(this.msg_type, message.msg_type) || !Internal.equals(this.payload, message.payload) || !Internal.equals(this.room_id, message.room_id) || !Internal.equals(this.send_timestamp, message.send_timestamp) || !Internal.equals(this.encoding_type, message.encoding_type) || !Internal.equals(this.push_type, message.push_type) || !this.received_user_id_list.equals(message.received_user_id_list) || !this.received_device_id_list.equals(message.received_device_id_list) || !Internal.equals(this.need_ack, message.need_ack)) {
            same = false;
         }

         return same;
      }
   }

   @Override
   public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26752);
      int hashCode;
      if (result.isSupported) {
         hashCode = (Integer)result.result;
      } else {
         // The hash is cached in the inherited hashCode field; 0 means not yet computed, so a
         // message whose real hash is 0 is recomputed on each call.
         hashCode = this.hashCode;
         if (hashCode == 0) {
            short noHash = 0;
            // Running hash: each step adds a field's hash, using 0 for null, then multiplies by
            // 37. For example, with unknown fields hashing to 0 and msg_id null, hash is 0 after
            // the first step and stays 0 until a non-null field adds to it.
            int hash = this.unknownFields().hashCode() * 37;
            String text = this.msg_id;
            int fieldHash = 0;
            if (text != null) {
               fieldHash = text.hashCode();
            }

            hash = (hash + fieldHash) * 37;
            text = this.msg_type;
            if (text != null) {
               fieldHash = text.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            ByteString bytes = this.payload;
            if (bytes != null) {
               fieldHash = bytes.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            text = this.room_id;
            if (text != null) {
               fieldHash = text.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            Long timestamp = this.send_timestamp;
            if (timestamp != null) {
               fieldHash = timestamp.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            EncodeType encodeType = this.encoding_type;
            if (encodeType != null) {
               fieldHash = encodeType.hashCode();
            } else {
               fieldHash = 0;
            }

            hash = (hash + fieldHash) * 37;
            PushType pushType = this.push_type;
            if (pushType != null) {
               fieldHash = pushType.hashCode();
            } else {
               fieldHash = 0;
            }

            // Both lists are non-null after construction, so their hashes are taken directly with
            // no null check.
            hash = (fieldHash + hash) * 37 + this.received_user_id_list.hashCode();
            hash = hash * 37 + this.received_device_id_list.hashCode();
            // need_ack is added after this last multiplication and is not itself multiplied, which
            // ends the sequence.
            hash *= 37;
            Boolean needAck = this.need_ack;
            fieldHash = noHash;
            if (needAck != null) {
               fieldHash = needAck.hashCode();
            }

            hash += fieldHash;
            hashCode = hash;
            // Stores the result so later calls return the cached value without walking the fields
            // again.
            this.hashCode = hash;
         }
      }

      return hashCode;
   }

   @Override
   public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26753);
      if (result.isSupported) {
         return (String)result.result;
      } else {
         // Each present field is written with a leading ", ", and null fields and empty lists are
         // left out.
         StringBuilder builder = new StringBuilder();
         if (this.msg_id != null) {
            builder.append(", msg_id=");
            builder.append(this.msg_id);
         }

         if (this.msg_type != null) {
            builder.append(", msg_type=");
            builder.append(this.msg_type);
         }

         if (this.payload != null) {
            builder.append(", payload=");
            builder.append(this.payload);
         }

         if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
         }

         if (this.send_timestamp != null) {
            builder.append(", send_timestamp=");
            builder.append(this.send_timestamp);
         }

         if (this.encoding_type != null) {
            builder.append(", encoding_type=");
            builder.append(this.encoding_type);
         }

         if (this.push_type != null) {
            builder.append(", push_type=");
            builder.append(this.push_type);
         }

         if (!this.received_user_id_list.isEmpty()) {
            builder.append(", received_user_id_list=");
            builder.append(this.received_user_id_list);
         }

         if (!this.received_device_id_list.isEmpty()) {
            builder.append(", received_device_id_list=");
            builder.append(this.received_device_id_list);
         }

         if (this.need_ack != null) {
            builder.append(", need_ack=");
            builder.append(this.need_ack);
         }

         // Swaps the first ", " for the prefix; for example ", msg_id=a" becomes
         // "ChannelMessage{msg_id=a}". When nothing was appended, replace on the empty builder
         // just inserts the prefix, giving "ChannelMessage{}".
         builder.replace(0, 2, "ChannelMessage{");
         builder.append('}');
         return builder.toString();
      }
   }

   static {
      // These defaults use enum and boxed values, so they are assigned here rather than in their
      // declarations.
      DEFAULT_PAYLOAD = ByteString.EMPTY;
      DEFAULT_ENCODING_TYPE = EncodeType.EncodeTypeUnknown;
      DEFAULT_PUSH_TYPE = PushType.PushTypeUnknown;
      DEFAULT_NEED_ACK = false;
   }

   /**
    * Mutable collector for ChannelMessage. It has no setters for the two lists, so callers add to
    * the public list fields directly, as decodeMessage does.
    */
   public static final class ChannelMessageBuilder extends Message.Builder<ChannelMessage, ChannelMessageBuilder> {
      public static ChangeQuickRedirect changeQuickRedirect;
      public EncodeType encodingType;
      public String msgId;
      public String msgType;
      public Boolean needAck;
      public ByteString payload;
      public PushType pushType;
      public List<String> receivedDeviceIdList;
      public List<String> receivedUserIdList;
      public String roomId;
      public Long sendTimestamp;

      /**
       * Starts every field at its default, so a build with nothing set gives "" strings, an empty
       * payload, 0, the Unknown enum values, false and empty lists.
       */
      public ChannelMessageBuilder() {
         this.msgId = "";
         this.msgType = "";
         this.payload = ByteString.EMPTY;
         this.roomId = "";
         this.sendTimestamp = 0L;
         this.encodingType = EncodeType.EncodeTypeUnknown;
         this.pushType = PushType.PushTypeUnknown;
         this.needAck = false;
         this.receivedUserIdList = Internal.newMutableList();
         this.receivedDeviceIdList = Internal.newMutableList();
      }

      @Override
      public ChannelMessage build() {
         return this.buildChannelMessage();
      }

      /**
       * Passes the builder's unknown fields to the constructor, which copies the lists, so the
       * builder can be reused after building.
       */
      public ChannelMessage buildChannelMessage() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26756);
         return result.isSupported ? (ChannelMessage)result.result : new ChannelMessage(this.msgId, this.msgType, this.payload, this.roomId, this.sendTimestamp, this.encodingType, this.pushType, this.receivedUserIdList, this.receivedDeviceIdList, this.needAck, super.buildUnknownFields());
      }

      /**
       * Setters accept null; a null value is kept as is and left out when the message is encoded.
       */
      public ChannelMessageBuilder setEncodingType(EncodeType encodingType) {
         this.encodingType = encodingType;
         return this;
      }

      public ChannelMessageBuilder setMsgId(String msgId) {
         this.msgId = msgId;
         return this;
      }

      public ChannelMessageBuilder setMsgType(String msgType) {
         this.msgType = msgType;
         return this;
      }

      public ChannelMessageBuilder setNeedAck(Boolean needAck) {
         this.needAck = needAck;
         return this;
      }

      public ChannelMessageBuilder setPayload(ByteString payload) {
         this.payload = payload;
         return this;
      }

      public ChannelMessageBuilder setPushType(PushType pushType) {
         this.pushType = pushType;
         return this;
      }

      public ChannelMessageBuilder setRoomId(String roomId) {
         this.roomId = roomId;
         return this;
      }

      public ChannelMessageBuilder setSendTimestamp(Long sendTimestamp) {
         this.sendTimestamp = sendTimestamp;
         return this;
      }
   }

   /**
    * Wire adapter for ChannelMessage. The four overrides forward to the named methods below, and
    * each of those checks PatchProxy first.
    */
   private static final class ChannelMessageAdapter extends ProtoAdapter<ChannelMessage> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public ChannelMessageAdapter() {
         // Length-delimited encoding means an embedded ChannelMessage is written with a length
         // prefix.
         super(FieldEncoding.LENGTH_DELIMITED, ChannelMessage.class);
      }

      @Override
      public ChannelMessage decode(ProtoReader reader) throws IOException {
         return this.decodeMessage(reader);
      }

      @Override
      public void encode(ProtoWriter writer, ChannelMessage message) throws IOException {
         this.encodeMessage(writer, message);
      }

      @Override
      public int encodedSize(ChannelMessage message) {
         return this.computeEncodedSize(message);
      }

      @Override
      public ChannelMessage redact(ChannelMessage message) {
         return this.redactMessage(message);
      }

      /**
       * Must add up the same fields encodeMessage writes, since the total is used as the length
       * prefix; a field added to one method but not the other gives a wrong length.
       */
      public int computeEncodedSize(ChannelMessage message) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26757);
         // Wire's encodedSizeWithTag counts 0 for a null value, matching encodeWithTag, which
         // writes nothing for null.
         return result.isSupported ? (Integer)result.result : ProtoAdapter.STRING.encodedSizeWithTag(1, message.msg_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, message.msg_type) + ProtoAdapter.BYTES.encodedSizeWithTag(3, message.payload) + ProtoAdapter.STRING.encodedSizeWithTag(4, message.room_id) + ProtoAdapter.INT64.encodedSizeWithTag(5, message.send_timestamp) + EncodeType.ADAPTER.encodedSizeWithTag(6, message.encoding_type) + PushType.ADAPTER.encodedSizeWithTag(7, message.push_type) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, message.received_user_id_list) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, message.received_device_id_list) + ProtoAdapter.BOOL.encodedSizeWithTag(10, message.need_ack) + message.unknownFields().size();
      }

      /**
       * Writes tags 1 to 10 in order, each list as one entry per element, then the raw
       * unknown-field bytes so values this adapter could not read go out again.
       */
      public void encodeMessage(ProtoWriter writer, ChannelMessage message) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 26758);
         if (!result.isSupported) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, message.msg_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, message.msg_type);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, message.payload);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, message.room_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, message.send_timestamp);
            EncodeType.ADAPTER.encodeWithTag(writer, 6, message.encoding_type);
            PushType.ADAPTER.encodeWithTag(writer, 7, message.push_type);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, message.received_user_id_list);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, message.received_device_id_list);
            ProtoAdapter.BOOL.encodeWithTag(writer, 10, message.need_ack);
            writer.writeBytes(message.unknownFields());
         }
      }

      public ChannelMessage decodeMessage(ProtoReader reader) throws IOException {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26759);
         if (result.isSupported) {
            return (ChannelMessage)result.result;
         }
         ChannelMessageBuilder builder = new ChannelMessageBuilder();
         // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to
         // close this message and collect its unknown fields.
         long token = reader.beginMessage();
         while (true) {
            // nextTag returns -1 at the end of this message's bytes, which ends the loop; a
            // repeated tag overwrites a scalar field, so the last value wins.
            int tag = reader.nextTag();
            if (tag == -1) {
               break;
            }
            switch (tag) {
               case 1:
                  builder.setMsgId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setMsgType(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  builder.setPayload(ProtoAdapter.BYTES.decode(reader));
                  break;
               case 4:
                  builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                  break;
               case 5:
                  builder.setSendTimestamp(ProtoAdapter.INT64.decode(reader));
                  break;
               // An enum number this build of EncodeType does not know is kept as a varint unknown
               // field, and encoding_type keeps its default of Unknown.
               case 6:
                  try {
                     builder.setEncodingType(EncodeType.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     // keep unrecognized enum values as unknown fields
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                  }
                  break;
               case 7:
                  try {
                     builder.setPushType(PushType.ADAPTER.decode(reader));
                  } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                     // Same handling as tag 6: the unrecognised PushType number is saved as a
                     // varint unknown field so it is written again on encode.
                     builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                  }
                  break;
               case 8:
                  // Appends to the builder's mutable list; the constructor later copies it into an
                  // immutable list.
                  builder.receivedUserIdList.add(ProtoAdapter.STRING.decode(reader));
                  break;
               case 9:
                  builder.receivedDeviceIdList.add(ProtoAdapter.STRING.decode(reader));
                  break;
               case 10:
                  builder.setNeedAck(ProtoAdapter.BOOL.decode(reader));
                  break;
               default:
                  // Consumes a tag this adapter does not know; the reader keeps it so
                  // endMessageAndGetUnknownFields can return it.
                  reader.readUnknownField(tag);
                  break;
            }
         }
         // Attaches everything gathered by readUnknownField, so decoding then encoding keeps
         // fields this code does not define.
         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.buildChannelMessage();
      }

      /**
       * Builds a copy with the same field values; only the unknown fields are removed.
       */
      public ChannelMessage redactMessage(ChannelMessage message) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26760);
         if (result.isSupported) {
            return (ChannelMessage)result.result;
         }
         ChannelMessageBuilder builder = message.newBuilder();
         // Clearing here drops both unread tags and the enum values saved in decodeMessage, so the
         // redacted copy encodes none of them.
         builder.clearUnknownFields();
         return builder.buildChannelMessage();
      }
   }
}
