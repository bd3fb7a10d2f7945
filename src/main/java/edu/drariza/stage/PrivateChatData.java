/*
 * Holds a private chat record with an identifier and two participants, and converts it to and from
 * protobuf bytes and Android parcels. The adapter writes fields 1 to 3 in tag order, then any
 * preserved unknown bytes. Decode fills a Builder, and build() turns it into an immutable
 * instance. To change a copy, call newBuilder, use the setters, then call build. Both participants
 * use the PrivateChatUser adapter for sizing, encoding and redaction.
 */
package edu.drariza.stage;

import android.os.Parcelable;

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

public final class PrivateChatData extends AndroidMessage<PrivateChatData, PrivateChatData.Builder> {
  public static final ProtoAdapter<PrivateChatData> ADAPTER = new ProtoAdapter_PrivateChatData();

  /**
   * CREATOR runs the message through ADAPTER, so parcel contents are its protobuf encoding.
   */
  public static final Parcelable.Creator<PrivateChatData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_UNIQ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uniq_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.PrivateChatUser#ADAPTER"
  )
  public final PrivateChatUser target;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.PrivateChatUser#ADAPTER"
  )
  public final PrivateChatUser initiator;

  public PrivateChatData(String uniq_id, PrivateChatUser target, PrivateChatUser initiator) {
    this(uniq_id, target, initiator, ByteString.EMPTY);
  }

  /**
   * Unknown fields are bytes from tags this class does not read. Keeping them lets a decoded
   * message be re-encoded without losing them.
   */
  public PrivateChatData(String uniq_id, PrivateChatUser target, PrivateChatUser initiator,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uniq_id = uniq_id;
    this.target = target;
    this.initiator = initiator;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uniq_id = uniq_id;
    builder.target = target;
    builder.initiator = initiator;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatData)) return false;
    PrivateChatData o = (PrivateChatData) other;
    // Unknown fields take part in equality. Two messages with the same three fields but different
    // preserved extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniq_id, o.uniq_id)
        && Internal.equals(target, o.target)
        && Internal.equals(initiator, o.initiator);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A result
    // that happens to be 0 is recomputed on every call, which gives the same value each time
    // because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uniq_id != null ? uniq_id.hashCode() : 0);
      result = result * 37 + (target != null ? target.hashCode() : 0);
      result = result * 37 + (initiator != null ? initiator.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with a comma and space, and the replace below swaps the first
    // two characters for the class name. For example, only uniq_id = "a" gives
    // "PrivateChatData{uniq_id=a}", and no fields gives "PrivateChatData{}".
    if (uniq_id != null) builder.append(", uniq_id=").append(uniq_id);
    if (target != null) builder.append(", target=").append(target);
    if (initiator != null) builder.append(", initiator=").append(initiator);
    return builder.replace(0, 2, "PrivateChatData{").append('}').toString();
  }

  private static final class ProtoAdapter_PrivateChatData extends ProtoAdapter<PrivateChatData> {
    public ProtoAdapter_PrivateChatData() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatData.class);
    }

    @Override
    public int encodedSize(PrivateChatData value) {
      // Must count exactly what encode writes, because this size becomes the length prefix when
      // the message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uniq_id)
          + PrivateChatUser.ADAPTER.encodedSizeWithTag(2, value.target)
          + PrivateChatUser.ADAPTER.encodedSizeWithTag(3, value.initiator)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uniq_id);
      PrivateChatUser.ADAPTER.encodeWithTag(writer, 2, value.target);
      PrivateChatUser.ADAPTER.encodeWithTag(writer, 3, value.initiator);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice keeps the last value,
      // because the setter overwrites it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniq_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target(PrivateChatUser.ADAPTER.decode(reader)); break;
          case 3: builder.initiator(PrivateChatUser.ADAPTER.decode(reader)); break;
          default: {
            // Tags that are not recognised are not thrown away. The reader collects them and they
            // are attached below, so they survive a round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatData redact(PrivateChatData value) {
      // Keeps uniq_id, redacts both participants through their own adapter, and drops unknown
      // fields.
      Builder builder = value.newBuilder();
      if (builder.target != null) builder.target = PrivateChatUser.ADAPTER.redact(builder.target);
      if (builder.initiator != null) builder.initiator = PrivateChatUser.ADAPTER.redact(builder.initiator);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PrivateChatData, Builder> {
    public String uniq_id;

    public PrivateChatUser target;

    public PrivateChatUser initiator;

    public Builder() {
      // The builder starts uniq_id as the empty string, while the public constructors accept null.
      // build keeps null if a setter passes it.
      uniq_id = "";
    }

    public Builder uniq_id(String uniq_id) {
      this.uniq_id = uniq_id;
      return this;
    }

    public Builder target(PrivateChatUser target) {
      this.target = target;
      return this;
    }

    public Builder initiator(PrivateChatUser initiator) {
      this.initiator = initiator;
      return this;
    }

    @Override
    public PrivateChatData build() {
      return new PrivateChatData(uniq_id, target, initiator, super.buildUnknownFields());
    }
  }
}
