/*
 * Defines an immutable Wire protobuf request that describes an issue reported against an aiware
 * item. It carries identifiers for room, part, aiware, node and child node, a position string, a
 * repeated list of integer item ids, a free-text comment and a play-type integer. Values are
 * gathered in the Builder and frozen by build(), which stores the id list as an immutable copy.
 * The private adapter serialises the fields in tag order and decodes by filling a fresh Builder,
 * appending one element to the id list for each tag-11 value it reads. Each method first gives the
 * Robust PatchProxy redirect the chance to answer the call in place of its body.
 */
package com.edu.daliai.middle.airoom.lesson.model;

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
import java.util.List;

import okio.ByteString;

public final class CreateAiwareBugRequest extends AndroidMessage<CreateAiwareBugRequest, CreateAiwareBugRequest.Builder> {
  /**
   * Redirect consulted by every PatchProxy.proxy call in this message's methods; when it reports
   * support for a call, that method returns the redirect's value and runs none of its own code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CreateAiwareBugRequest> ADAPTER = new ProtoAdapter_CreateAiwareBugRequest();

  /**
   * Parceling is built on ADAPTER, so a Parcel carries exactly the protobuf bytes that encode
   * produces.
   */
  public static final Parcelable.Creator<CreateAiwareBugRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These constants repeat the Builder constructor's defaults; a message made through the public
   * constructor may still hold nulls in its scalar fields.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PART_ID = "";

  public static final String DEFAULT_AIWARE_ID = "";

  public static final String DEFAULT_NODE_ID = "";

  public static final String DEFAULT_CHILD_NODE_ID = "";

  public static final String DEFAULT_BUG_POS = "";

  public static final String DEFAULT_BUG_COMMENT = "";

  public static final Integer DEFAULT_AIWARE_PLAY_TYPE = 0;

  /**
   * 房间 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 课件 part id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String part_id;

  /**
   * Aiware id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String aiware_id;

  /**
   * Aiware node id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String node_id;

  /**
   * aiware child node id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String child_node_id;

  /**
   * bug 发生的位置
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bug_pos;

  /**
   * bug 集合
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> bug_item_ids;

  /**
   * bug 描述
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bug_comment;

  /**
   * There is no doc comment for this field; it is an int32 at tag 13, and a decoded message whose
   * bytes lack this tag falls back to the Builder default of 0.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer aiware_play_type;

  public CreateAiwareBugRequest(String room_id, String part_id, String aiware_id, String node_id,
      String child_node_id, String bug_pos, List<Integer> bug_item_ids, String bug_comment,
      Integer aiware_play_type) {
    // Convenience form that attaches no unknown fields.
    this(room_id, part_id, aiware_id, node_id, child_node_id, bug_pos, bug_item_ids, bug_comment, aiware_play_type, ByteString.EMPTY);
  }

  public CreateAiwareBugRequest(String room_id, String part_id, String aiware_id, String node_id,
      String child_node_id, String bug_pos, List<Integer> bug_item_ids, String bug_comment,
      Integer aiware_play_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.part_id = part_id;
    this.aiware_id = aiware_id;
    this.node_id = node_id;
    this.child_node_id = child_node_id;
    this.bug_pos = bug_pos;
    // immutableCopyOf rejects a null list, so bug_item_ids is never null. That is why equals,
    // hashCode and toString use it without a null check. Because the message keeps an immutable
    // copy, later changes to the caller's list do not reach it.
    this.bug_item_ids = Internal.immutableCopyOf("bug_item_ids", bug_item_ids);
    this.bug_comment = bug_comment;
    this.aiware_play_type = aiware_play_type;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25528);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.part_id = part_id;
    builder.aiware_id = aiware_id;
    builder.node_id = node_id;
    builder.child_node_id = child_node_id;
    builder.bug_pos = bug_pos;
    // The builder gets a mutable list, so adding ids through the builder cannot alter the
    // immutable list inside this message.
    builder.bug_item_ids = Internal.copyOf(bug_item_ids);
    builder.bug_comment = bug_comment;
    builder.aiware_play_type = aiware_play_type;
    // Keeps the unparsed bytes so an edited rebuild still carries them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 25529);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof CreateAiwareBugRequest)) return false;
    CreateAiwareBugRequest o = (CreateAiwareBugRequest) other;
    // The unknown bytes take part in equality. The id list is compared in order with List.equals,
    // so [1, 2] and [2, 1] differ. The nullable scalar fields go through Internal.equals, which
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(part_id, o.part_id)
        && Internal.equals(aiware_id, o.aiware_id)
        && Internal.equals(node_id, o.node_id)
        && Internal.equals(child_node_id, o.child_node_id)
        && Internal.equals(bug_pos, o.bug_pos)
        && bug_item_ids.equals(o.bug_item_ids)
        && Internal.equals(bug_comment, o.bug_comment)
        && Internal.equals(aiware_play_type, o.aiware_play_type);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25530);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The value is cached in the inherited hashCode field, and 0 marks it as not computed. Each
    // field folds in as result * 37 + fieldHash, with 0 for a null scalar. An empty id list adds
    // its List hash, which is 1; for example, a running value h becomes h * 37 + 1. A hash that
    // genuinely equals 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (part_id != null ? part_id.hashCode() : 0);
      result = result * 37 + (aiware_id != null ? aiware_id.hashCode() : 0);
      result = result * 37 + (node_id != null ? node_id.hashCode() : 0);
      result = result * 37 + (child_node_id != null ? child_node_id.hashCode() : 0);
      result = result * 37 + (bug_pos != null ? bug_pos.hashCode() : 0);
      result = result * 37 + bug_item_ids.hashCode();
      result = result * 37 + (bug_comment != null ? bug_comment.hashCode() : 0);
      result = result * 37 + (aiware_play_type != null ? aiware_play_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25531);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (part_id != null) builder.append(", part_id=").append(part_id);
    if (aiware_id != null) builder.append(", aiware_id=").append(aiware_id);
    if (node_id != null) builder.append(", node_id=").append(node_id);
    if (child_node_id != null) builder.append(", child_node_id=").append(child_node_id);
    if (bug_pos != null) builder.append(", bug_pos=").append(bug_pos);
    // An empty id list is left out of the text, just as a null scalar field is.
    if (!bug_item_ids.isEmpty()) builder.append(", bug_item_ids=").append(bug_item_ids);
    if (bug_comment != null) builder.append(", bug_comment=").append(bug_comment);
    if (aiware_play_type != null) builder.append(", aiware_play_type=").append(aiware_play_type);
    // The first two characters, the leading ", ", give way to the class prefix. room_id = "r"
    // alone gives "CreateAiwareBugRequest{room_id=r}". With nothing present, replace clamps on the
    // empty builder and the result is "CreateAiwareBugRequest{}".
    return builder.replace(0, 2, "CreateAiwareBugRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateAiwareBugRequest, Builder> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 房间 id
     */
    public String room_id;

    /**
     * 课件 part id
     */
    public String part_id;

    /**
     * Aiware id
     */
    public String aiware_id;

    /**
     * Aiware node id
     */
    public String node_id;

    /**
     * aiware child node id
     */
    public String child_node_id;

    /**
     * bug 发生的位置
     */
    public String bug_pos;

    /**
     * bug 集合
     */
    public List<Integer> bug_item_ids;

    /**
     * bug 描述
     */
    public String bug_comment;

    public Integer aiware_play_type;

    /**
     * Every field starts from a non-null default: an empty string, 0 or a new mutable list. A
     * decoded message therefore has no nulls for tags that were absent from the bytes.
     */
    public Builder() {
      room_id = "";
      part_id = "";
      aiware_id = "";
      node_id = "";
      child_node_id = "";
      bug_pos = "";
      // The list must be mutable because decode appends to it directly. The Builder has no setter
      // for this field, so callers also fill it by adding to the public list.
      bug_item_ids = Internal.newMutableList();
      bug_comment = "";
      aiware_play_type = 0;
    }

    /**
     * 房间 id
     */
    public Builder setRoomId(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 课件 part id
     */
    public Builder setPartId(String part_id) {
      this.part_id = part_id;
      return this;
    }

    /**
     * Aiware id
     */
    public Builder setAiwareId(String aiware_id) {
      this.aiware_id = aiware_id;
      return this;
    }

    /**
     * Aiware node id
     */
    public Builder setNodeId(String node_id) {
      this.node_id = node_id;
      return this;
    }

    /**
     * aiware child node id
     */
    public Builder setChildNodeId(String child_node_id) {
      this.child_node_id = child_node_id;
      return this;
    }

    /**
     * bug 发生的位置
     */
    public Builder setBugPos(String bug_pos) {
      this.bug_pos = bug_pos;
      return this;
    }

    /**
     * bug 描述
     */
    public Builder setBugComment(String bug_comment) {
      this.bug_comment = bug_comment;
      return this;
    }

    /**
     * There is no doc comment for this setter; it assigns the tag-13 value and returns the builder
     * for chaining.
     */
    public Builder setAiwarePlayType(Integer aiware_play_type) {
      this.aiware_play_type = aiware_play_type;
      return this;
    }

    @Override
    public CreateAiwareBugRequest build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 25533);
      if (proxyResult.isSupported) {
        return (CreateAiwareBugRequest) proxyResult.result;
      }
      // The builder's list is passed to the constructor, which stores an immutable copy, so later
      // adds to the builder do not change a message already built.
      return new CreateAiwareBugRequest(room_id, part_id, aiware_id, node_id, child_node_id, bug_pos, bug_item_ids, bug_comment, aiware_play_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateAiwareBugRequest extends ProtoAdapter<CreateAiwareBugRequest> {
    public static ChangeQuickRedirect patchRedirect;

    ProtoAdapter_CreateAiwareBugRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateAiwareBugRequest.class);
    }

    @Override
    public int encodedSize(CreateAiwareBugRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 25534);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // This total must match the bytes encode writes. The repeated adapter sizes every list
      // element, so an empty list adds 0, as does any null scalar. When a field is added, this
      // method, encode, decode and newBuilder all need the new tag.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
        + ProtoAdapter.STRING.encodedSizeWithTag(2, value.part_id)
        + ProtoAdapter.STRING.encodedSizeWithTag(3, value.aiware_id)
        + ProtoAdapter.STRING.encodedSizeWithTag(4, value.node_id)
        + ProtoAdapter.STRING.encodedSizeWithTag(5, value.child_node_id)
        + ProtoAdapter.STRING.encodedSizeWithTag(10, value.bug_pos)
        + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(11, value.bug_item_ids)
        + ProtoAdapter.STRING.encodedSizeWithTag(12, value.bug_comment)
        + ProtoAdapter.INT32.encodedSizeWithTag(13, value.aiware_play_type)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateAiwareBugRequest value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer,value}, this, patchRedirect, false, 25535).isSupported) {
        return;
      }
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.part_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.aiware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.node_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.child_node_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.bug_pos);
      // The repeated form of INT32 writes the whole list under tag 11.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 11, value.bug_item_ids);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.bug_comment);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.aiware_play_type);
      // The preserved unknown bytes follow the known fields, after tag 13.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateAiwareBugRequest decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 25536);
      if (proxyResult.isSupported) {
        return (CreateAiwareBugRequest) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of the message opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPartId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setAiwareId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setNodeId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setChildNodeId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.setBugPos(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 11 adds one element, so ids arriving as 3, 7, 3 decode to the
          // list [3, 7, 3]; the order is kept and duplicates remain.
          case 11: builder.bug_item_ids.add(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.setBugComment(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.setAiwarePlayType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the message and collect its
      // unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateAiwareBugRequest redact(CreateAiwareBugRequest value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 25537);
      if (proxyResult.isSupported) {
        return (CreateAiwareBugRequest) proxyResult.result;
      }
      Builder builder = value.newBuilder();
      // No field of this message is marked for redaction, so the copy differs from the input only
      // in having its unknown fields removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
