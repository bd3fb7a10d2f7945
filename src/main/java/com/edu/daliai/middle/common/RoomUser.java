/*
 * Holds a string user_id under tag 1 and a UserRole user_role under tag 2 as an immutable Wire
 * protobuf message, parcelable through CREATOR. RoomUserBuilder assembles instances, and
 * newBuilder copies one back into a builder. RoomUserAdapter encodes tags 1 and 2 followed by the
 * unknown bytes, and decodes by filling a builder. A role number that UserRole cannot map is kept
 * as an unknown varint under tag 2 instead of failing the decode. Each overridden method first
 * offers the call to PatchProxy with changeQuickRedirect and returns its result when it is
 * supported.
 */
package com.edu.daliai.middle.common;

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

public final class RoomUser extends AndroidMessage<RoomUser, RoomUser.RoomUserBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<RoomUser> ADAPTER = new RoomUserAdapter();

  public static final Parcelable.Creator<RoomUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder default: a decoded message without tag 1 holds this value, not null.
   */
  public static final String DEFAULT_USER_ID = "";

  /**
   * Builder default. It is also the role left in place when the wire carries a role number
   * UserRole cannot map.
   */
  public static final UserRole DEFAULT_USER_ROLE = UserRole.UserRoleUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * Written through UserRole.ADAPTER as a varint of the role's number.
   */
  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.UserRole#ADAPTER"
  )
  public final UserRole user_role;

  public RoomUser(String user_id, UserRole user_role) {
    this(user_id, user_role, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, including null. Builder defaults are not applied on this path.
   */
  public RoomUser(String user_id, UserRole user_role, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_role = user_role;
  }

  @Override
  public RoomUserBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27122);
    if (proxyResult.isSupported) {
      return (RoomUserBuilder) proxyResult.result;
    } else {
      RoomUserBuilder builder = new RoomUserBuilder();
      builder.userId = user_id;
      builder.userRole = user_role;
      // Copies the unknown fields too, so an unmapped role number kept by decode survives a
      // newBuilder and build round trip.
      builder.addUnknownFields(unknownFields());
      return builder;
    }
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27123);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof RoomUser)) {
      return false;
    } else {
      RoomUser o = (RoomUser)other;
      // Returns false as soon as the unknown fields, user_id or user_role differ. Internal.equals
      // counts two nulls as equal.
      return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.user_id, o.user_id) || !Internal.equals(this.user_role, o.user_role) ? false : true;
    }
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27124);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    } else {
      // Cached in the inherited hashCode field, with zero meaning not yet computed. A hash that
      // really is 0 is therefore recomputed on every call.
      int result = this.hashCode;
      if (result == 0) {
        result = this.unknownFields().hashCode();
        // Example: with user_id "a", whose String hash is 97, and unknown-field hash h, the result
        // is (h*37 + 97)*37 plus the role's hash. The role's hash is the enum's identity hash, so
        // the total can differ between runs.
        result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
        result = result * 37 + (this.user_role != null ? this.user_role.hashCode() : 0);
        this.hashCode = result;
      }

      return result;
    }
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27125);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if (this.user_id != null) {
        builder.append(", user_id=").append(this.user_id);
      }

      if (this.user_role != null) {
        builder.append(", user_role=").append(this.user_role);
      }

      // Replaces the leading ", " of the first field with the prefix. With both fields null, it
      // yields "RoomUser{}".
      return builder.replace(0, 2, "RoomUser{").append('}').toString();
    }
  }

  private static final class RoomUserAdapter extends ProtoAdapter<RoomUser> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomUserAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomUser.class);
    }

    @Override
    public int encodedSize(RoomUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27127);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      } else {
        // Must match encode: both tagged fields plus the raw unknown bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + UserRole.ADAPTER.encodedSizeWithTag(2, value.user_role) + value.unknownFields().size();
      }
    }

    @Override
    public void encode(ProtoWriter writer, RoomUser value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27128).isSupported) {
        return;
      } else {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        UserRole.ADAPTER.encodeWithTag(writer, 2, value.user_role);
        // Unknown bytes go last, including any unmapped role number decode kept, so it is written
        // back on re-encoding.
        writer.writeBytes(value.unknownFields());
      }
    }

    @Override
    public RoomUser decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27129);
      if (proxyResult.isSupported) {
        return (RoomUser) proxyResult.result;
      } else {
        RoomUserBuilder builder = new RoomUserBuilder();
        long token = reader.beginMessage();

        while(true) {
          int tag = reader.nextTag();
          if (tag == -1) {
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
          }

          switch(tag) {
          case 1:
            builder.setUserId(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            // If UserRole has no constant for the number read, EnumAdapter throws with that number
            // in e.value. Catching it stores the number as an unknown VARINT under tag 2 and
            // leaves userRole at its default.
            try {
              builder.setUserRole(UserRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            break;
          default:
            // Skips the field's bytes. endMessageAndGetUnknownFields later returns them.
            reader.readUnknownField(tag);
          }
        }
      }
    }

    @Override
    public RoomUser redact(RoomUser value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27130);
      if (proxyResult.isSupported) {
        return (RoomUser) proxyResult.result;
      } else {
        RoomUserBuilder builder = value.newBuilder();
        // No field is marked for redaction, so this only drops the unknown fields, including a
        // kept unmapped role number.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class RoomUserBuilder extends Message.Builder<RoomUser, RoomUserBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userId;

    public UserRole userRole;

    /**
     * Defaults make a built message hold DEFAULT_USER_ID and UserRoleUnknown rather than null
     * unless a caller sets null explicitly.
     */
    public RoomUserBuilder() {
      this.userId = RoomUser.DEFAULT_USER_ID;
      this.userRole = RoomUser.DEFAULT_USER_ROLE;
    }

    public RoomUserBuilder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public RoomUserBuilder setUserRole(UserRole userRole) {
      this.userRole = userRole;
      return this;
    }

    @Override
    public RoomUser build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27126);
      if (proxyResult.isSupported) {
        return (RoomUser) proxyResult.result;
      } else {
        // Passes the unknown fields collected by decode or newBuilder into the new message.
        return new RoomUser(this.userId, this.userRole, super.buildUnknownFields());
      }
    }
  }
}
