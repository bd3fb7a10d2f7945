/*
 * Immutable protobuf message on the Wire runtime holding a point record: four strings and three
 * ints under field tags 1, 2, 3, 100, 101, 102 and 200. Values are made through ItemPointBuilder
 * or decoded by ItemPointAdapter, which fills a fresh builder tag by tag and then calls build.
 * Encoding writes each non-null field and then the kept unknown bytes, and ADAPTER also backs the
 * Parcelable CREATOR. The overridden methods and build first call PatchProxy.proxy with their
 * arguments and an id of their own; when the result reports isSupported, its value is returned and
 * the body is skipped.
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

import okio.ByteString;

public final class ItemPoint extends AndroidMessage<ItemPoint, ItemPoint.ItemPointBuilder> {
  /**
   * Static hook slot passed to each PatchProxy.proxy call in this class; the builder and the
   * adapter each keep a separate one.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ItemPoint> ADAPTER = new ItemPointAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Must stay below ADAPTER: static fields initialize in order, so moving it up would hand
   * newCreator a null adapter.
   */
  public static final Parcelable.Creator<ItemPoint> CREATOR = newCreator(ADAPTER);

  /**
   * Same values the builder starts with; the constructors do not put these in place of null, so a
   * null field stays null.
   */
  public static final Integer DEFAULT_DIFFICULTY = 0;

  public static final Integer DEFAULT_MINOR = 0;

  public static final Integer DEFAULT_KLASS = 0;

  public static final String DEFAULT_POINT_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_TREE_ID = "";

  public static final String DEFAULT_DIFFICULTY_DES = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String point_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer difficulty;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer minor;

  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tree_id;

  @WireField(
      tag = 102,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer klass;

  @WireField(
      tag = 200,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String difficulty_des;

  public ItemPoint(String point_id, Integer difficulty, Integer minor, String name, String tree_id, Integer klass, String difficulty_des) {
    this(point_id, difficulty, minor, name, tree_id, klass, difficulty_des, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not read, so decode and encode carry
   * them through unchanged.
   */
  public ItemPoint(String point_id, Integer difficulty, Integer minor, String name, String tree_id, Integer klass, String difficulty_des, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.point_id = point_id;
    this.difficulty = difficulty;
    this.minor = minor;
    this.name = name;
    this.tree_id = tree_id;
    this.klass = klass;
    this.difficulty_des = difficulty_des;
  }

  @Override
  public ItemPointBuilder newBuilder() {
    // A supported proxy result replaces the copy below; otherwise each field and the unknown bytes
    // go to a new builder, so build() gives back an equal message.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28541);
    if (proxy.isSupported) {
      return (ItemPointBuilder) proxy.result;
    }
    ItemPointBuilder builder = new ItemPointBuilder();
    builder.pointId = point_id;
    builder.difficulty = difficulty;
    builder.minor = minor;
    builder.name = name;
    builder.treeId = tree_id;
    builder.klass = klass;
    builder.difficultyDes = difficulty_des;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28542);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    if (other == this) return true;
    if (!(other instanceof ItemPoint)) return false;
    ItemPoint o = (ItemPoint) other;
    // The unknown bytes count toward equality, so two messages with the same known fields but
    // different unread tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(point_id, o.point_id)
        && Internal.equals(difficulty, o.difficulty)
        && Internal.equals(minor, o.minor)
        && Internal.equals(name, o.name)
        && Internal.equals(tree_id, o.tree_id)
        && Internal.equals(klass, o.klass)
        && Internal.equals(difficulty_des, o.difficulty_des);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28543);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // hash that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result*37 plus the field hash, with 0 for null; for example, with u as the
      // unknown-bytes hash and only point_id set, the final value is
      // (((((u*37+h)*37)*37)*37)*37)*37)*37.
      result = result * 37 + (point_id != null ? point_id.hashCode() : 0);
      result = result * 37 + (difficulty != null ? difficulty.hashCode() : 0);
      result = result * 37 + (minor != null ? minor.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (tree_id != null ? tree_id.hashCode() : 0);
      result = result * 37 + (klass != null ? klass.hashCode() : 0);
      result = result * 37 + (difficulty_des != null ? difficulty_des.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28544);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    StringBuilder builder = new StringBuilder();
    if (point_id != null) builder.append(", point_id=").append(point_id);
    if (difficulty != null) builder.append(", difficulty=").append(difficulty);
    if (minor != null) builder.append(", minor=").append(minor);
    if (name != null) builder.append(", name=").append(name);
    if (tree_id != null) builder.append(", tree_id=").append(tree_id);
    if (klass != null) builder.append(", klass=").append(klass);
    if (difficulty_des != null) builder.append(", difficulty_des=").append(difficulty_des);
    // Each field present adds a leading ", ", and replace swaps the first two characters for the
    // prefix: point_id "p" and klass 3 give ", point_id=p, klass=3" and then
    // "ItemPoint{point_id=p, klass=3}". With all fields null, replace clamps to the empty buffer
    // and gives "ItemPoint{}".
    return builder.replace(0, 2, "ItemPoint{").append('}').toString();
  }

  public static final class ItemPointBuilder extends Message.Builder<ItemPoint, ItemPointBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String pointId;

    public Integer difficulty;

    public Integer minor;

    public String name;

    public String treeId;

    public Integer klass;

    public String difficultyDes;

    /**
     * Fields start at "" or 0 rather than null, so a tag missing from decoded input comes out as
     * ""/0; a setter given null makes encode leave that field out.
     */
    public ItemPointBuilder() {
      this.pointId = "";
      this.difficulty = 0;
      this.minor = 0;
      this.name = "";
      this.treeId = "";
      this.klass = 0;
      this.difficultyDes = "";
    }

    public ItemPointBuilder setPointId(String pointId) {
      this.pointId = pointId;
      return this;
    }

    public ItemPointBuilder setDifficulty(Integer difficulty) {
      this.difficulty = difficulty;
      return this;
    }

    public ItemPointBuilder setMinor(Integer minor) {
      this.minor = minor;
      return this;
    }

    public ItemPointBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public ItemPointBuilder setTreeId(String treeId) {
      this.treeId = treeId;
      return this;
    }

    public ItemPointBuilder setKlass(Integer klass) {
      this.klass = klass;
      return this;
    }

    public ItemPointBuilder setDifficultyDes(String difficultyDes) {
      this.difficultyDes = difficultyDes;
      return this;
    }

    public ItemPoint build() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28545);
      if (proxy.isSupported) {
        return (ItemPoint) proxy.result;
      }
      // super.buildUnknownFields() collects whatever addUnknownFields gathered, from newBuilder or
      // from decode.
      return new ItemPoint(pointId, difficulty, minor, name, treeId, klass, difficultyDes, super.buildUnknownFields());
    }
  }

  private static final class ItemPointAdapter extends ProtoAdapter<ItemPoint> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ItemPointAdapter() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ItemPoint.class);
    }

    @Override
    public int encodedSize(ItemPoint value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28546);
      if (proxy.isSupported) {
        return (Integer) proxy.result;
      }
      // Must match exactly what encode writes, since the length prefix comes from it. Tags 1 to 15
      // take a one-byte key and tags 100 to 200 take two, so name "ab" counts 2 key + 1 length + 2
      // data = 5 bytes, while point_id "ab" counts 4.
      return (value.point_id != null ? STRING.encodedSizeWithTag(1, value.point_id) : 0)
          + (value.difficulty != null ? INT32.encodedSizeWithTag(2, value.difficulty) : 0)
          + (value.minor != null ? INT32.encodedSizeWithTag(3, value.minor) : 0)
          + (value.name != null ? STRING.encodedSizeWithTag(100, value.name) : 0)
          + (value.tree_id != null ? STRING.encodedSizeWithTag(101, value.tree_id) : 0)
          + (value.klass != null ? INT32.encodedSizeWithTag(102, value.klass) : 0)
          + (value.difficulty_des != null ? STRING.encodedSizeWithTag(200, value.difficulty_des) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemPoint value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28547).isSupported) {
        return;
      }
      // Only null fields are skipped, so builder defaults such as "" and 0 are written out. Known
      // tags go out in ascending order, and the unknown bytes are added last, in one piece.
      if (value.point_id != null) STRING.encodeWithTag(writer, 1, value.point_id);
      if (value.difficulty != null) INT32.encodeWithTag(writer, 2, value.difficulty);
      if (value.minor != null) INT32.encodeWithTag(writer, 3, value.minor);
      if (value.name != null) STRING.encodeWithTag(writer, 100, value.name);
      if (value.tree_id != null) STRING.encodeWithTag(writer, 101, value.tree_id);
      if (value.klass != null) INT32.encodeWithTag(writer, 102, value.klass);
      if (value.difficulty_des != null) STRING.encodeWithTag(writer, 200, value.difficulty_des);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemPoint decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28548);
      if (proxy.isSupported) {
        return (ItemPoint) proxy.result;
      }
      // The builder's ""/0 defaults hold for any tag the input lacks.
      ItemPointBuilder builder = new ItemPointBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value,
      // because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setPointId(STRING.decode(reader)); break;
          case 2: builder.setDifficulty(INT32.decode(reader)); break;
          case 3: builder.setMinor(INT32.decode(reader)); break;
          case 100: builder.setName(STRING.decode(reader)); break;
          case 101: builder.setTreeId(STRING.decode(reader)); break;
          case 102: builder.setKlass(INT32.decode(reader)); break;
          case 200: builder.setDifficultyDes(STRING.decode(reader)); break;
          // Unrecognized tags are kept by the reader rather than dropped, and come back out of
          // endMessageAndGetUnknownFields.
          default: reader.readUnknownField(tag);
        }
      }
      // The token from beginMessage must be passed back here to close the same message and fetch
      // the unknown bytes it gathered.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ItemPoint redact(ItemPoint value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28549);
      if (proxy.isSupported) {
        return (ItemPoint) proxy.result;
      }
      // No field carries a redaction mark, so every known field is kept and only the unknown bytes
      // are removed.
      ItemPointBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
