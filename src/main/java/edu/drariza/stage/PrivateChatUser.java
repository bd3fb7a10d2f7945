/*
 * Describes one private chat participant by user id plus camera and microphone states, and
 * converts it to and from protobuf bytes and Android parcels. It is the nested type for both
 * participant fields of PrivateChatData, whose adapter calls ADAPTER here for size, encoding,
 * decoding and redaction. Instances are immutable. The Builder collects decoded or edited values,
 * and build() copies them, together with any bytes from tags that are not recognised, into a new
 * instance.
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

import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class PrivateChatUser extends AndroidMessage<PrivateChatUser, PrivateChatUser.Builder> {
  public static final ProtoAdapter<PrivateChatUser> ADAPTER = new ProtoAdapter_PrivateChatUser();

  /**
   * Parcelling goes through ADAPTER, so a parcel carries the same bytes as the protobuf encoding.
   */
  public static final Parcelable.Creator<PrivateChatUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState video_state;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState audio_state;

  public PrivateChatUser(String user_id, UserCameraState video_state,
      UserMicrophoneState audio_state) {
    this(user_id, video_state, audio_state, ByteString.EMPTY);
  }

  /**
   * The extra ByteString carries fields this class has no tag for. The three-argument constructor
   * passes an empty one.
   */
  public PrivateChatUser(String user_id, UserCameraState video_state,
      UserMicrophoneState audio_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.video_state = video_state;
    this.audio_state = audio_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.video_state = video_state;
    builder.audio_state = audio_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatUser)) return false;
    PrivateChatUser o = (PrivateChatUser) other;
    // Equality also requires identical unknown bytes. A decoded message with extra tags therefore
    // differs from one built with the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(video_state, o.video_state)
        && Internal.equals(audio_state, o.audio_state);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited cache field. It combines the unknown bytes and
    // each field with factor 37, using 0 for null. A computed value of 0 is not remembered and is
    // rebuilt on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
      result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (video_state != null) builder.append(", video_state=").append(video_state);
    if (audio_state != null) builder.append(", audio_state=").append(audio_state);
    // Deletes the leading comma and space of the first present field. For example, user_id = "u"
    // alone yields "PrivateChatUser{user_id=u}". With no fields, the empty builder still yields
    // "PrivateChatUser{}".
    return builder.replace(0, 2, "PrivateChatUser{").append('}').toString();
  }

  private static final class ProtoAdapter_PrivateChatUser extends ProtoAdapter<PrivateChatUser> {
    public ProtoAdapter_PrivateChatUser() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatUser.class);
    }

    @Override
    public int encodedSize(PrivateChatUser value) {
      // The sum must match the bytes written by encode, including the raw unknown bytes. Otherwise
      // an enclosing PrivateChatData would get a wrong length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + UserCameraState.ADAPTER.encodedSizeWithTag(2, value.video_state)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.audio_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatUser value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      UserCameraState.ADAPTER.encodeWithTag(writer, 2, value.video_state);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.audio_state);
      // Unknown bytes are appended after the known fields, so a re-encoded message keeps them but
      // places them last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of this nested message. A repeated tag overwrites the
      // earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.video_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 3: builder.audio_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          default: {
            // Skipped fields are buffered by the reader and attached through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatUser redact(PrivateChatUser value) {
      // Copies user_id unchanged and passes both state values to their own adapters' redact.
      // Unknown bytes are cleared.
      Builder builder = value.newBuilder();
      if (builder.video_state != null) builder.video_state = UserCameraState.ADAPTER.redact(builder.video_state);
      if (builder.audio_state != null) builder.audio_state = UserMicrophoneState.ADAPTER.redact(builder.audio_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PrivateChatUser, Builder> {
    public String user_id;

    public UserCameraState video_state;

    public UserMicrophoneState audio_state;

    public Builder() {
      // Defaults user_id to the empty string, matching DEFAULT_USER_ID. The video and audio states
      // start as null.
      user_id = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder video_state(UserCameraState video_state) {
      this.video_state = video_state;
      return this;
    }

    public Builder audio_state(UserMicrophoneState audio_state) {
      this.audio_state = audio_state;
      return this;
    }

    @Override
    public PrivateChatUser build() {
      return new PrivateChatUser(user_id, video_state, audio_state, super.buildUnknownFields());
    }
  }
}
