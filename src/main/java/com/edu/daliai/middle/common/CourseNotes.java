/*
 * Defines an immutable protobuf message holding six optional fields (url, size, material type,
 * file name, object token and URI), made Parcelable by CREATOR built on ADAPTER. Messages come
 * from the constructors, from Builder.build, or from ProtoAdapter_CourseNotes.decode, which reads
 * tags into a Builder; newBuilder copies a message back into a Builder, and encode writes it out
 * tag by tag. Tags this schema does not know are kept in unknownFields, so they survive decode,
 * re-encode, equals and hashCode, and only redact drops them. Each overridden method first asks
 * PatchProxy whether a patch takes the call and returns that result if so.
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

public final class CourseNotes extends AndroidMessage<CourseNotes, CourseNotes.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * ADAPTER is declared before CREATOR because static fields initialize in order; swapped,
   * newCreator would receive null.
   */
  public static final ProtoAdapter<CourseNotes> ADAPTER = new ProtoAdapter_CourseNotes();

  public static final Parcelable.Creator<CourseNotes> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are what a new Builder starts with, so a decoded message missing a tag
   * ends up with an empty string, 0 or MaterialTypeUnknown instead of null; the constructors apply
   * no defaults and keep any null given.
   */
  public static final String DEFAULT_URL = "";

  public static final Long DEFAULT_SIZE = 0L;

  public static final MaterialType DEFAULT_MATERIAL_TYPE = MaterialType.MaterialTypeUnknown;

  public static final String DEFAULT_FILE_NAME = "";

  public static final String DEFAULT_OBJ_TOKEN = "";

  public static final String DEFAULT_TOS_URI = "";

  /**
   * Tag numbers identify fields on the wire; changing one makes data encoded before the change
   * decode into a different field or into unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long size;

  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.MaterialType#ADAPTER"
  )
  public final MaterialType material_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String file_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String obj_token;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tos_uri;

  public CourseNotes(String url, Long size, MaterialType material_type, String file_name,
      String obj_token, String tos_uri) {
    // Callers without unknown fields get ByteString.EMPTY, so unknownFields is not null on this
    // path.
    this(url, size, material_type, file_name, obj_token, tos_uri, ByteString.EMPTY);
  }

  public CourseNotes(String url, Long size, MaterialType material_type, String file_name,
      String obj_token, String tos_uri, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.size = size;
    this.material_type = material_type;
    this.file_name = file_name;
    this.obj_token = obj_token;
    this.tos_uri = tos_uri;
  }

  @Override
  public Builder newBuilder() {
    // Robust hotfix hook: a loaded patch may replace this method
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26909);
    if (result.isSupported) {
      return (Builder) result.result;
    }
    // Copying every field and the unknown bytes means builder.build() yields a message equal to
    // this one.
    Builder builder = new Builder();
    builder.url = url;
    builder.size = size;
    builder.material_type = material_type;
    builder.file_name = file_name;
    builder.obj_token = obj_token;
    builder.tos_uri = tos_uri;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 26910);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (other == this) return true;
    if (!(other instanceof CourseNotes)) return false;
    CourseNotes o = (CourseNotes) other;
    // Unknown bytes take part in equality, so two messages with the same six fields but different
    // unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(size, o.size)
        && Internal.equals(material_type, o.material_type)
        && Internal.equals(file_name, o.file_name)
        && Internal.equals(obj_token, o.obj_token)
        && Internal.equals(tos_uri, o.tos_uri);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26911);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really is 0
    // is therefore recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, a null adding 0: a running 1
      // followed by a url hashing to 5 gives 1*37+5 = 42.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (material_type != null ? material_type.hashCode() : 0);
      result = result * 37 + (file_name != null ? file_name.hashCode() : 0);
      result = result * 37 + (obj_token != null ? obj_token.hashCode() : 0);
      result = result * 37 + (tos_uri != null ? tos_uri.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26912);
    if (result.isSupported) {
      return (String) result.result;
    }
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", "; the replace below swaps the first two characters
    // for "CourseNotes{", so only url="a" gives "CourseNotes{url=a}" and all-null fields give
    // "CourseNotes{}".
    if (url != null) builder.append(", url=").append(url);
    if (size != null) builder.append(", size=").append(size);
    if (material_type != null) builder.append(", material_type=").append(material_type);
    if (file_name != null) builder.append(", file_name=").append(file_name);
    if (obj_token != null) builder.append(", obj_token=").append(obj_token);
    if (tos_uri != null) builder.append(", tos_uri=").append(tos_uri);
    return builder.replace(0, 2, "CourseNotes{").append('}').toString();
  }

  /**
   * Builder is mutable, with public fields and unvalidated setters that return this for chaining;
   * nulls set here pass straight into the built message.
   */
  public static final class Builder extends Message.Builder<CourseNotes, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    public Long size;

    public MaterialType material_type;

    public String file_name;

    public String obj_token;

    public String tos_uri;

    public Builder() {
      url = DEFAULT_URL;
      size = DEFAULT_SIZE;
      material_type = DEFAULT_MATERIAL_TYPE;
      file_name = DEFAULT_FILE_NAME;
      obj_token = DEFAULT_OBJ_TOKEN;
      tos_uri = DEFAULT_TOS_URI;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setSize(Long size) {
      this.size = size;
      return this;
    }

    public Builder setMaterialType(MaterialType material_type) {
      this.material_type = material_type;
      return this;
    }

    public Builder setFileName(String file_name) {
      this.file_name = file_name;
      return this;
    }

    public Builder setObjToken(String obj_token) {
      this.obj_token = obj_token;
      return this;
    }

    public Builder setTosUri(String tos_uri) {
      this.tos_uri = tos_uri;
      return this;
    }

    @Override
    public CourseNotes build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26913);
      if (result.isSupported) {
        return (CourseNotes) result.result;
      }
      // buildUnknownFields gathers whatever addUnknownField and addUnknownFields collected, which
      // decode relies on to keep unrecognised tags.
      return new CourseNotes(url, size, material_type, file_name, obj_token, tos_uri, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CourseNotes extends ProtoAdapter<CourseNotes> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_CourseNotes() {
      // LENGTH_DELIMITED is how the message appears when nested inside another message: a length
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CourseNotes.class);
    }

    @Override
    public int encodedSize(CourseNotes value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26914);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      // The sum must equal exactly what encode writes, since writers use it to emit length
      // prefixes; Wire counts a null field as 0 bytes, matching encode writing nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.size)
          + MaterialType.ADAPTER.encodedSizeWithTag(3, value.material_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.file_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.obj_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.tos_uri)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CourseNotes value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 26915).isSupported) {
        return;
      }
      // Fields go out in tag order, then the retained unknown bytes are appended raw, preserving
      // data this schema does not model.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.size);
      MaterialType.ADAPTER.encodeWithTag(writer, 3, value.material_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.file_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.obj_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tos_uri);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CourseNotes decode(ProtoReader reader) throws IOException {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 26916);
      if (result.isSupported) {
        return (CourseNotes) result.result;
      }
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields to close this
      // message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a tag repeated in the input simply
      // overwrites the builder field, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setSize(ProtoAdapter.INT64.decode(reader)); break;
          // A material type number with no MaterialType constant is kept as a VARINT unknown field
          // under tag 3 instead of failing, so it is re-encoded unchanged while material_type
          // stays at its default; for example, if 99 has no constant it is kept as field 3 = 99.
          case 3: {
            try {
              builder.setMaterialType(MaterialType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.setFileName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setObjToken(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setTosUri(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are consumed and buffered by the reader, then returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CourseNotes redact(CourseNotes value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26917);
      if (result.isSupported) {
        return (CourseNotes) result.result;
      }
      // Redaction here only drops unknown fields; all six known fields, including url and
      // obj_token, are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
