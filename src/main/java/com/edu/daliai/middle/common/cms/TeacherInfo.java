/*
 * Defines an immutable Wire protobuf message for a teacher, with three string fields at tags 1 to
 * 3 and a repeated list of AiwareTeacherSticker messages at tag 11, parcelable through CREATOR.
 * The nested adapter encodes the fields in tag order and hands each sticker to
 * AiwareTeacherSticker.ADAPTER. It decodes by filling a Builder whose buildContent calls the full
 * constructor. The constructor and newBuilder each copy the sticker list, so editing a builder's
 * list after building never alters a built message. Methods other than the constructors, setters
 * and build first ask PatchProxy.proxy and use its result when it reports isSupported;
 * unrecognised tags survive as unknown fields.
 */
package com.edu.daliai.middle.common.cms;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * @Description: 教师信息
 */
public final class TeacherInfo extends AndroidMessage<TeacherInfo, TeacherInfo.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<TeacherInfo> ADAPTER = new ProtoAdapter_TeacherInfo();

  public static final Parcelable.Creator<TeacherInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_NICK_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * 教师 ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  /**
   * 教师姓名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nick_name;

  /**
   * 教师头像
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * 教师表情，可能不存在
   */
  @WireField(
      tag = 11,
      adapter = "com.edu.daliai.middle.common.cms.AiwareTeacherSticker#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AiwareTeacherSticker> aiware_teacher_stickers;

  public TeacherInfo(String teacher_id, String nick_name, String avatar_url,
      List<AiwareTeacherSticker> aiware_teacher_stickers) {
    this(teacher_id, nick_name, avatar_url, aiware_teacher_stickers, ByteString.EMPTY);
  }

  public TeacherInfo(String teacher_id, String nick_name, String avatar_url,
      List<AiwareTeacherSticker> aiware_teacher_stickers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_id = teacher_id;
    this.nick_name = nick_name;
    this.avatar_url = avatar_url;
    // This copy is why adding to a Builder's list after buildContent leaves the built message
    // unchanged.
    this.aiware_teacher_stickers = Internal.immutableCopyOf("aiware_teacher_stickers", aiware_teacher_stickers);
  }

  public Builder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28105);
    if (proxy.isSupported) {
      return (Builder)proxy.result;
    } else {
      Builder builder = new Builder();
      builder.teacher_id = this.teacher_id;
      builder.nick_name = this.nick_name;
      builder.avatar_url = this.avatar_url;
      // A fresh mutable copy is needed because the message's own list cannot be changed, while the
      // builder's list is edited in place by decode and by callers.
      builder.aiware_teacher_stickers = Internal.copyOf(this.aiware_teacher_stickers);
      builder.addUnknownFields(this.unknownFields());
      return builder;
    }
  }

  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28106);
    if (proxy.isSupported) {
      return (Boolean)proxy.result;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof TeacherInfo)) {
      return false;
    } else {
      TeacherInfo o = (TeacherInfo)other;
      // Checks unknown fields first, then each field in tag order, stopping at the first
      // difference. The sticker lists compare element by element in order, so the same stickers in
      // a different order are unequal. The list is compared directly, without the null handling
      // used for the strings.
      return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.teacher_id, o.teacher_id) ? false : (!Internal.equals(this.nick_name, o.nick_name) ? false : (!Internal.equals(this.avatar_url, o.avatar_url) ? false : this.aiware_teacher_stickers.equals(o.aiware_teacher_stickers))));
    }
  }

  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28107);
    if (proxy.isSupported) {
      return (Integer)proxy.result;
    } else {
      int result = this.hashCode;
      if (result == 0) {
        // Each step multiplies the running value by 37 before adding the next field, using 0 for a
        // null string, so field order affects the result; zero again means not yet cached.
        result = this.unknownFields().hashCode() * 37;
        result = (result + (this.teacher_id != null ? this.teacher_id.hashCode() : 0)) * 37;
        result = (result + (this.nick_name != null ? this.nick_name.hashCode() : 0)) * 37;
        result = (result + (this.avatar_url != null ? this.avatar_url.hashCode() : 0)) * 37;
        result = result + this.aiware_teacher_stickers.hashCode();
        this.hashCode = result;
      }

      return result;
    }
  }

  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28108);
    if (proxy.isSupported) {
      return (String)proxy.result;
    } else {
      StringBuilder builder = new StringBuilder();
      if (this.teacher_id != null) {
        builder.append(", teacher_id=");
        builder.append(this.teacher_id);
      }

      if (this.nick_name != null) {
        builder.append(", nick_name=");
        builder.append(this.nick_name);
      }

      if (this.avatar_url != null) {
        builder.append(", avatar_url=");
        builder.append(this.avatar_url);
      }

      // An empty sticker list is left out, so a teacher with only teacher_id t1 prints as
      // TeacherInfo{teacher_id=t1}.
      if (!this.aiware_teacher_stickers.isEmpty()) {
        builder.append(", aiware_teacher_stickers=");
        builder.append(this.aiware_teacher_stickers);
      }

      return builder.replace(0, 2, "TeacherInfo{").append('}').toString();
    }
  }

  private static final class ProtoAdapter_TeacherInfo extends ProtoAdapter<TeacherInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_TeacherInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TeacherInfo.class);
    }

    public int encodedSize(TeacherInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28111);
      // Adds the tagged size of each string (nothing for a null one), the size of every sticker
      // entry with its own key and length prefix, and the raw unknown-field bytes. This total must
      // match what encode writes, or a length prefix written by an enclosing message would be
      // wrong.
      return proxy.isSupported ? (Integer)proxy.result : ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nick_name) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) + AiwareTeacherSticker.ADAPTER.asRepeated().encodedSizeWithTag(11, value.aiware_teacher_stickers) + value.unknownFields().size();
    }

    public void encode(ProtoWriter writer, TeacherInfo value) throws IOException {
      if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28112).isSupported) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nick_name);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        // Each sticker becomes its own tag-11 entry rather than one packed block, which is why
        // decode appends one element for every tag 11 it reads.
        AiwareTeacherSticker.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.aiware_teacher_stickers);
        writer.writeBytes(value.unknownFields());
      }
    }

    public TeacherInfo decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28113);
      if (proxy.isSupported) {
        return (TeacherInfo)proxy.result;
      } else {
        TeacherInfo.Builder builder = new TeacherInfo.Builder();
        long token = reader.beginMessage();

        while(true) {
          int tag = reader.nextTag();
          if (tag == -1) {
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.buildContent();
          }

          switch(tag) {
            case 1:
              // A repeated string tag overwrites the earlier value, unlike tag 11, which
              // accumulates.
              builder.teacher_id = ProtoAdapter.STRING.decode(reader);
              break;
            case 2:
              builder.nick_name = ProtoAdapter.STRING.decode(reader);
              break;
            case 3:
              builder.avatar_url = ProtoAdapter.STRING.decode(reader);
              break;
            case 11:
              builder.aiware_teacher_stickers.add(AiwareTeacherSticker.ADAPTER.decode(reader));
              break;
            default:
              reader.readUnknownField(tag);
          }
        }
      }
    }

    public TeacherInfo redact(TeacherInfo value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28114);
      if (proxy.isSupported) {
        return (TeacherInfo)proxy.result;
      } else {
        TeacherInfo.Builder builder = value.newBuilder();
        // Stickers are redacted one by one through their own adapter while the three strings are
        // kept as they are, then unknown fields are dropped.
        Internal.redactElements(builder.aiware_teacher_stickers, AiwareTeacherSticker.ADAPTER);
        builder.clearUnknownFields();
        return builder.buildContent();
      }
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<TeacherInfo, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults are empty strings, so decoding a message without tags 1 to 3 yields empty strings
     * rather than null, though the constructor and setters still accept null.
     */
    public String teacher_id = "";
    public String nick_name = "";
    public String avatar_url = "";
    /**
     * No setter exists for stickers, so callers add to this public list directly; the constructor
     * copies it when buildContent runs.
     */
    public List<AiwareTeacherSticker> aiware_teacher_stickers = Internal.newMutableList();

    public Builder() {
    }

    public Builder setTeacherId(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder setNickName(String nick_name) {
      this.nick_name = nick_name;
      return this;
    }

    public Builder setAvatarUrl(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public TeacherInfo buildContent() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28110);
      if (proxy.isSupported) {
        return (TeacherInfo)proxy.result;
      } else {
        return new TeacherInfo(this.teacher_id, this.nick_name, this.avatar_url, this.aiware_teacher_stickers, super.buildUnknownFields());
      }
    }

    public TeacherInfo build() {
      return this.buildContent();
    }
  }
}
