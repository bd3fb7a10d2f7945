/*
 * Holds one immutable protobuf message: four common fields (an int32 code, two strings and an
 * EditState enum) plus at most one of seventeen nested payload messages, stroke through arrow.
 * Instances come from Builder, whose payload setters null every other payload so only the last one
 * set survives; the constructor rejects any instance that still has more than one.
 * ProtoAdapter_Action converts instances to and from the protobuf wire format through each nested
 * type's own ADAPTER, and it keeps tags it does not recognise as unknown-field bytes. CREATOR is
 * built on the same adapter, so Android parcels carry the same bytes as the wire form.
 */
package edu.drariza.board;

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

public final class Action extends AndroidMessage<Action, Action.Builder> {
  /**
   * The single codec for this message. It is passed to the superclass by every constructor and
   * wrapped by CREATOR, so encode, decode, size, redact and parcelling all share this one
   * instance.
   */
  public static final ProtoAdapter<Action> ADAPTER = new ProtoAdapter_Action();

  /**
   * Android rebuilds an Action from a Parcel by decoding protobuf bytes through ADAPTER. This
   * field must stay below ADAPTER: static initializers run in textual order, and newCreator would
   * otherwise receive null.
   */
  public static final Parcelable.Creator<Action> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Java serialization checks this value. Changing it makes instances serialized with the old
   * value fail to load.
   */
  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder's constructor. The public Action constructors do
   * not apply them, so passing null there leaves the field null, and null fields are never written
   * to the wire.
   */
  public static final Integer DEFAULT_ACTION = 0;

  public static final String DEFAULT_TS = "";

  public static final String DEFAULT_SEQ_ID = "";

  /**
   * Also the value a decoded message keeps when tag 50 carries a number with no EditState
   * constant, because decode starts from a fresh Builder.
   */
  public static final EditState DEFAULT_EDIT_STATE = EditState.EditState_Unknown;

  /**
   * Tag numbers fix the wire layout: changing one breaks compatibility with bytes already encoded
   * under the old number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer action;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ts;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seq_id;

  /**
   * Tag 50 sits outside the 1 to 20 run used by the other fields. It is an enum, so it travels as
   * a varint and has its own unknown-value handling in decode.
   */
  @WireField(
      tag = 50,
      adapter = "edu.drariza.board.EditState#ADAPTER"
  )
  public final EditState edit_state;

  /**
   * ************************子成员********************************
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Stroke#ADAPTER"
  )
  public final Stroke stroke;

  /**
   * Each of these payload fields, from stroke (tag 4) through arrow (tag 20), belongs to one
   * exclusive group. The Builder setters and the constructor check keep at most one of them
   * non-null, while the four common fields above are free of that rule.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.board.Visibility#ADAPTER"
  )
  public final Visibility visibility;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.Clear#ADAPTER"
  )
  public final Clear clear;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.board.Undo#ADAPTER"
  )
  public final Undo undo;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.board.Redo#ADAPTER"
  )
  public final Redo redo;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.board.Triangle#ADAPTER"
  )
  public final Triangle triangle;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.board.Circle#ADAPTER"
  )
  public final Circle circle;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.board.Move#ADAPTER"
  )
  public final Move move;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.board.Scale#ADAPTER"
  )
  public final Scale scale;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.board.StickyChange#ADAPTER"
  )
  public final StickyChange sticky_change;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.board.Text#ADAPTER"
  )
  public final Text text;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.board.Trace#ADAPTER"
  )
  public final Trace trace;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.board.Rectangle#ADAPTER"
  )
  public final Rectangle rectangle;

  @WireField(
      tag = 17,
      adapter = "edu.drariza.board.EraserTrace#ADAPTER"
  )
  public final EraserTrace eraser_trace;

  @WireField(
      tag = 18,
      adapter = "edu.drariza.board.DashLine#ADAPTER"
  )
  public final DashLine dashline;

  @WireField(
      tag = 19,
      adapter = "edu.drariza.board.Segment#ADAPTER"
  )
  public final Segment segment;

  @WireField(
      tag = 20,
      adapter = "edu.drariza.board.Arrow#ADAPTER"
  )
  public final Arrow arrow;

  /**
   * Convenience form for callers with no unknown fields. It delegates with ByteString.EMPTY, so
   * the same one-payload check applies.
   */
  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace, Rectangle rectangle,
      EraserTrace eraser_trace, DashLine dashline, Segment segment, Arrow arrow) {
    this(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, ByteString.EMPTY);
  }

  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace, Rectangle rectangle,
      EraserTrace eraser_trace, DashLine dashline, Segment segment, Arrow arrow,
      ByteString unknownFields) {
    // The superclass receives ADAPTER and the unknown bytes before any field is set, since a Java
    // constructor must call super first.
    super(ADAPTER, unknownFields);
    // Counts the non-null payloads only. Example: stroke and undo both set gives 2 and throws
    // IllegalArgumentException; all seventeen null gives 0 and is accepted, so an Action with no
    // payload is valid.
    if (Internal.countNonNull(stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow) > 1) {
      throw new IllegalArgumentException("at most one of stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow may be non-null");
    }
    this.action = action;
    this.ts = ts;
    this.seq_id = seq_id;
    this.edit_state = edit_state;
    this.stroke = stroke;
    this.visibility = visibility;
    this.clear = clear;
    this.undo = undo;
    this.redo = redo;
    this.triangle = triangle;
    this.circle = circle;
    this.move = move;
    this.scale = scale;
    this.sticky_change = sticky_change;
    this.text = text;
    this.trace = trace;
    this.rectangle = rectangle;
    this.eraser_trace = eraser_trace;
    this.dashline = dashline;
    this.segment = segment;
    this.arrow = arrow;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh Builder. Nested payload objects are shared by reference, not
    // copied, and later edits to the builder leave this final-field instance untouched.
    Builder builder = new Builder();
    builder.action = action;
    builder.ts = ts;
    builder.seq_id = seq_id;
    builder.edit_state = edit_state;
    builder.stroke = stroke;
    builder.visibility = visibility;
    builder.clear = clear;
    builder.undo = undo;
    builder.redo = redo;
    builder.triangle = triangle;
    builder.circle = circle;
    builder.move = move;
    builder.scale = scale;
    builder.sticky_change = sticky_change;
    builder.text = text;
    builder.trace = trace;
    builder.rectangle = rectangle;
    builder.eraser_trace = eraser_trace;
    builder.dashline = dashline;
    builder.segment = segment;
    builder.arrow = arrow;
    // Carrying the unknown bytes over means a decode, newBuilder, build round trip keeps tags this
    // class does not know, so they are written out again on encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Action)) return false;
    Action o = (Action) other;
    // Unknown bytes are compared first, so two actions with identical known fields but different
    // unknown bytes are not equal. Internal.equals treats two nulls as equal, and each nested
    // payload uses its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(action, o.action)
        && Internal.equals(ts, o.ts)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(edit_state, o.edit_state)
        && Internal.equals(stroke, o.stroke)
        && Internal.equals(visibility, o.visibility)
        && Internal.equals(clear, o.clear)
        && Internal.equals(undo, o.undo)
        && Internal.equals(redo, o.redo)
        && Internal.equals(triangle, o.triangle)
        && Internal.equals(circle, o.circle)
        && Internal.equals(move, o.move)
        && Internal.equals(scale, o.scale)
        && Internal.equals(sticky_change, o.sticky_change)
        && Internal.equals(text, o.text)
        && Internal.equals(trace, o.trace)
        && Internal.equals(rectangle, o.rectangle)
        && Internal.equals(eraser_trace, o.eraser_trace)
        && Internal.equals(dashline, o.dashline)
        && Internal.equals(segment, o.segment)
        && Internal.equals(arrow, o.arrow);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in the inherited hashCode field, where zero means not yet computed. A
    // hash that really comes out as zero is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 + field hash, with 0 for a null field, in declaration order, and
      // int overflow simply wraps. Example: unknown-bytes hash U and action 5 gives U*37+5 here,
      // which is then multiplied by 37 once for each of the twenty later fields. This order must
      // match the field list in equals.
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (edit_state != null ? edit_state.hashCode() : 0);
      result = result * 37 + (stroke != null ? stroke.hashCode() : 0);
      result = result * 37 + (visibility != null ? visibility.hashCode() : 0);
      result = result * 37 + (clear != null ? clear.hashCode() : 0);
      result = result * 37 + (undo != null ? undo.hashCode() : 0);
      result = result * 37 + (redo != null ? redo.hashCode() : 0);
      result = result * 37 + (triangle != null ? triangle.hashCode() : 0);
      result = result * 37 + (circle != null ? circle.hashCode() : 0);
      result = result * 37 + (move != null ? move.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (sticky_change != null ? sticky_change.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (trace != null ? trace.hashCode() : 0);
      result = result * 37 + (rectangle != null ? rectangle.hashCode() : 0);
      result = result * 37 + (eraser_trace != null ? eraser_trace.hashCode() : 0);
      result = result * 37 + (dashline != null ? dashline.hashCode() : 0);
      result = result * 37 + (segment != null ? segment.hashCode() : 0);
      result = result * 37 + (arrow != null ? arrow.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every non-null field is appended with a leading ", " separator, and null fields are left out
    // entirely.
    StringBuilder builder = new StringBuilder();
    if (action != null) builder.append(", action=").append(action);
    if (ts != null) builder.append(", ts=").append(ts);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (edit_state != null) builder.append(", edit_state=").append(edit_state);
    if (stroke != null) builder.append(", stroke=").append(stroke);
    if (visibility != null) builder.append(", visibility=").append(visibility);
    if (clear != null) builder.append(", clear=").append(clear);
    if (undo != null) builder.append(", undo=").append(undo);
    if (redo != null) builder.append(", redo=").append(redo);
    if (triangle != null) builder.append(", triangle=").append(triangle);
    if (circle != null) builder.append(", circle=").append(circle);
    if (move != null) builder.append(", move=").append(move);
    if (scale != null) builder.append(", scale=").append(scale);
    if (sticky_change != null) builder.append(", sticky_change=").append(sticky_change);
    if (text != null) builder.append(", text=").append(text);
    if (trace != null) builder.append(", trace=").append(trace);
    if (rectangle != null) builder.append(", rectangle=").append(rectangle);
    if (eraser_trace != null) builder.append(", eraser_trace=").append(eraser_trace);
    if (dashline != null) builder.append(", dashline=").append(dashline);
    if (segment != null) builder.append(", segment=").append(segment);
    if (arrow != null) builder.append(", arrow=").append(arrow);
    // Replaces the first two characters, the leading separator, with the class prefix. Example:
    // action 3 and ts "t" build ", action=3, ts=t", which becomes "Action{action=3, ts=t}". With
    // every field null the buffer is empty; StringBuilder.replace clamps the end index to the
    // length, giving "Action{}".
    return builder.replace(0, 2, "Action{").append('}').toString();
  }

  private static final class ProtoAdapter_Action extends ProtoAdapter<Action> {
    public ProtoAdapter_Action() {
      // A nested message is written as a length-prefixed byte block, so the encoding kind is
      // LENGTH_DELIMITED.
      super(FieldEncoding.LENGTH_DELIMITED, Action.class);
    }

    @Override
    public int encodedSize(Action value) {
      // Must give exactly the byte count encode writes, because a containing message writes this
      // value as the length prefix. encodedSizeWithTag counts 0 for a null field, and unknown
      // bytes are added at their raw size. Any field added to encode must be added here too.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.action)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ts)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_id)
          + EditState.ADAPTER.encodedSizeWithTag(50, value.edit_state)
          + Stroke.ADAPTER.encodedSizeWithTag(4, value.stroke)
          + Visibility.ADAPTER.encodedSizeWithTag(5, value.visibility)
          + Clear.ADAPTER.encodedSizeWithTag(6, value.clear)
          + Undo.ADAPTER.encodedSizeWithTag(7, value.undo)
          + Redo.ADAPTER.encodedSizeWithTag(8, value.redo)
          + Triangle.ADAPTER.encodedSizeWithTag(9, value.triangle)
          + Circle.ADAPTER.encodedSizeWithTag(10, value.circle)
          + Move.ADAPTER.encodedSizeWithTag(11, value.move)
          + Scale.ADAPTER.encodedSizeWithTag(12, value.scale)
          + StickyChange.ADAPTER.encodedSizeWithTag(13, value.sticky_change)
          + Text.ADAPTER.encodedSizeWithTag(14, value.text)
          + Trace.ADAPTER.encodedSizeWithTag(15, value.trace)
          + Rectangle.ADAPTER.encodedSizeWithTag(16, value.rectangle)
          + EraserTrace.ADAPTER.encodedSizeWithTag(17, value.eraser_trace)
          + DashLine.ADAPTER.encodedSizeWithTag(18, value.dashline)
          + Segment.ADAPTER.encodedSizeWithTag(19, value.segment)
          + Arrow.ADAPTER.encodedSizeWithTag(20, value.arrow)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Action value) throws IOException {
      // encodeWithTag writes nothing for a null value, so only the fields that are set appear in
      // the output. Tag 50 is written right after tag 3; a protobuf reader accepts fields in any
      // order, and decode dispatches by tag, not by position.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ts);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id);
      EditState.ADAPTER.encodeWithTag(writer, 50, value.edit_state);
      Stroke.ADAPTER.encodeWithTag(writer, 4, value.stroke);
      Visibility.ADAPTER.encodeWithTag(writer, 5, value.visibility);
      Clear.ADAPTER.encodeWithTag(writer, 6, value.clear);
      Undo.ADAPTER.encodeWithTag(writer, 7, value.undo);
      Redo.ADAPTER.encodeWithTag(writer, 8, value.redo);
      Triangle.ADAPTER.encodeWithTag(writer, 9, value.triangle);
      Circle.ADAPTER.encodeWithTag(writer, 10, value.circle);
      Move.ADAPTER.encodeWithTag(writer, 11, value.move);
      Scale.ADAPTER.encodeWithTag(writer, 12, value.scale);
      StickyChange.ADAPTER.encodeWithTag(writer, 13, value.sticky_change);
      Text.ADAPTER.encodeWithTag(writer, 14, value.text);
      Trace.ADAPTER.encodeWithTag(writer, 15, value.trace);
      Rectangle.ADAPTER.encodeWithTag(writer, 16, value.rectangle);
      EraserTrace.ADAPTER.encodeWithTag(writer, 17, value.eraser_trace);
      DashLine.ADAPTER.encodeWithTag(writer, 18, value.dashline);
      Segment.ADAPTER.encodeWithTag(writer, 19, value.segment);
      Arrow.ADAPTER.encodeWithTag(writer, 20, value.arrow);
      // Unknown bytes go last, unchanged, so fields from a newer schema survive a decode then
      // encode pass.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Action decode(ProtoReader reader) throws IOException {
      // A fresh Builder starts with the four defaults, so any common field missing from the bytes
      // decodes to its default rather than null.
      Builder builder = new Builder();
      // The token marks where this message begins. It must be passed back to
      // endMessageAndGetUnknownFields, and nextTag returns -1 once this message's bytes are used
      // up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.action(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seq_id(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number with no EditState constant throws EnumConstantNotFoundException instead
          // of returning a value.
          case 50: {
            try {
              builder.edit_state(EditState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is kept as a varint unknown field under tag 50, so encode writes it
              // back out. edit_state keeps the builder default, EditState_Unknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Payload tags go through the exclusive setters. If the bytes hold two payload tags, the
          // later one wins and the earlier is dropped, so build() below never fails on decoded
          // input.
          case 4: builder.stroke(Stroke.ADAPTER.decode(reader)); break;
          case 5: builder.visibility(Visibility.ADAPTER.decode(reader)); break;
          case 6: builder.clear(Clear.ADAPTER.decode(reader)); break;
          case 7: builder.undo(Undo.ADAPTER.decode(reader)); break;
          case 8: builder.redo(Redo.ADAPTER.decode(reader)); break;
          case 9: builder.triangle(Triangle.ADAPTER.decode(reader)); break;
          case 10: builder.circle(Circle.ADAPTER.decode(reader)); break;
          case 11: builder.move(Move.ADAPTER.decode(reader)); break;
          case 12: builder.scale(Scale.ADAPTER.decode(reader)); break;
          case 13: builder.sticky_change(StickyChange.ADAPTER.decode(reader)); break;
          case 14: builder.text(Text.ADAPTER.decode(reader)); break;
          case 15: builder.trace(Trace.ADAPTER.decode(reader)); break;
          case 16: builder.rectangle(Rectangle.ADAPTER.decode(reader)); break;
          case 17: builder.eraser_trace(EraserTrace.ADAPTER.decode(reader)); break;
          case 18: builder.dashline(DashLine.ADAPTER.decode(reader)); break;
          case 19: builder.segment(Segment.ADAPTER.decode(reader)); break;
          case 20: builder.arrow(Arrow.ADAPTER.decode(reader)); break;
          default: {
            // Reads past a tag this switch does not list and records its bytes in the reader,
            // where endMessageAndGetUnknownFields collects them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // The setters kept the payload group exclusive, so the constructor check in build() passes.
      return builder.build();
    }

    @Override
    public Action redact(Action value) {
      // Works on a copy, so the value passed in is left unchanged.
      Builder builder = value.newBuilder();
      // Each present payload is swapped for its own adapter's redacted copy. The four common
      // fields are kept as they are, since none of their annotations marks them as redacted.
      if (builder.stroke != null) builder.stroke = Stroke.ADAPTER.redact(builder.stroke);
      if (builder.visibility != null) builder.visibility = Visibility.ADAPTER.redact(builder.visibility);
      if (builder.clear != null) builder.clear = Clear.ADAPTER.redact(builder.clear);
      if (builder.undo != null) builder.undo = Undo.ADAPTER.redact(builder.undo);
      if (builder.redo != null) builder.redo = Redo.ADAPTER.redact(builder.redo);
      if (builder.triangle != null) builder.triangle = Triangle.ADAPTER.redact(builder.triangle);
      if (builder.circle != null) builder.circle = Circle.ADAPTER.redact(builder.circle);
      if (builder.move != null) builder.move = Move.ADAPTER.redact(builder.move);
      if (builder.scale != null) builder.scale = Scale.ADAPTER.redact(builder.scale);
      if (builder.sticky_change != null) builder.sticky_change = StickyChange.ADAPTER.redact(builder.sticky_change);
      if (builder.text != null) builder.text = Text.ADAPTER.redact(builder.text);
      if (builder.trace != null) builder.trace = Trace.ADAPTER.redact(builder.trace);
      if (builder.rectangle != null) builder.rectangle = Rectangle.ADAPTER.redact(builder.rectangle);
      if (builder.eraser_trace != null) builder.eraser_trace = EraserTrace.ADAPTER.redact(builder.eraser_trace);
      if (builder.dashline != null) builder.dashline = DashLine.ADAPTER.redact(builder.dashline);
      if (builder.segment != null) builder.segment = Segment.ADAPTER.redact(builder.segment);
      if (builder.arrow != null) builder.arrow = Arrow.ADAPTER.redact(builder.arrow);
      // Unknown bytes are dropped entirely, since their content cannot be inspected field by
      // field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object for Action. Its fields are public, so direct assignment skips the
   * clearing done by the payload setters; if that leaves two payloads set, build() throws
   * IllegalArgumentException.
   */
  public static final class Builder extends Message.Builder<Action, Builder> {
    public Integer action;

    public String ts;

    public String seq_id;

    public EditState edit_state;

    public Stroke stroke;

    public Visibility visibility;

    public Clear clear;

    public Undo undo;

    public Redo redo;

    public Triangle triangle;

    public Circle circle;

    public Move move;

    public Scale scale;

    public StickyChange sticky_change;

    public Text text;

    public Trace trace;

    public Rectangle rectangle;

    public EraserTrace eraser_trace;

    public DashLine dashline;

    public Segment segment;

    public Arrow arrow;

    public Builder() {
      // Starts the four common fields at their declared defaults. Every payload starts null, which
      // build() accepts.
      action = DEFAULT_ACTION;
      ts = DEFAULT_TS;
      seq_id = DEFAULT_SEQ_ID;
      edit_state = DEFAULT_EDIT_STATE;
    }

    public Builder action(Integer action) {
      // The common-field setters never touch the payload group. Null is accepted and simply leaves
      // the field out of the encoded bytes.
      this.action = action;
      return this;
    }

    public Builder ts(String ts) {
      this.ts = ts;
      return this;
    }

    public Builder seq_id(String seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder edit_state(EditState edit_state) {
      this.edit_state = edit_state;
      return this;
    }

    /**
     * *********************子成员********************************
     */
    public Builder stroke(Stroke stroke) {
      // Setting one payload nulls the other sixteen, so a chain such as circle(c).stroke(s) ends
      // with only stroke set. Passing null here clears all seventeen payloads.
      this.stroke = stroke;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder visibility(Visibility visibility) {
      // Same clearing rule as stroke: visibility becomes the only possible payload.
      this.visibility = visibility;
      this.stroke = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder clear(Clear clear) {
      // Nulls the other sixteen payloads. A chain ending here keeps only clear.
      this.clear = clear;
      this.stroke = null;
      this.visibility = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder undo(Undo undo) {
      // Nulls the other sixteen payloads. A later payload setter would in turn drop this undo.
      this.undo = undo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder redo(Redo redo) {
      // Nulls the other sixteen payloads, so redo and undo never coexist in one built Action.
      this.redo = redo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder triangle(Triangle triangle) {
      // Each remaining setter follows the same pattern: store its own field, then null the other
      // sixteen.
      this.triangle = triangle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder circle(Circle circle) {
      this.circle = circle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder move(Move move) {
      // Nulls the other sixteen payloads, so move always stands alone.
      this.move = move;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder scale(Scale scale) {
      this.scale = scale;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder sticky_change(StickyChange sticky_change) {
      this.sticky_change = sticky_change;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder text(Text text) {
      this.text = text;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder trace(Trace trace) {
      // Nulls every other payload, including eraser_trace, so the two kinds of trace are never
      // both set.
      this.trace = trace;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder rectangle(Rectangle rectangle) {
      this.rectangle = rectangle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder eraser_trace(EraserTrace eraser_trace) {
      this.eraser_trace = eraser_trace;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder dashline(DashLine dashline) {
      // Nulls the other sixteen payloads. When adding a new payload type, each setter needs one
      // more null line.
      this.dashline = dashline;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.segment = null;
      this.arrow = null;
      return this;
    }

    public Builder segment(Segment segment) {
      this.segment = segment;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.arrow = null;
      return this;
    }

    public Builder arrow(Arrow arrow) {
      // Last of the exclusive setters. It nulls stroke through segment.
      this.arrow = arrow;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      return this;
    }

    @Override
    public Action build() {
      // The one-payload check inside the constructor can fail here only after direct field
      // assignment, because the setters already keep the group exclusive. buildUnknownFields hands
      // over any unknown bytes gathered by decode or newBuilder.
      return new Action(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, super.buildUnknownFields());
    }
  }
}
