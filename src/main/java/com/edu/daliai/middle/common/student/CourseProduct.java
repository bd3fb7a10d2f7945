/*
 * Holds a course product's id and title as an immutable protobuf message, which can also be passed
 * as an Android Parcelable through CREATOR, backed by ADAPTER. CourseProductAdapter converts the
 * two string fields (tags 1 and 2) and any unrecognised bytes to and from the wire format.
 * Decoding fills a CourseProductBuilder and then builds the message. newBuilder copies a message
 * back into a builder, and redact uses that copy to strip unknown fields. Each method guarded by
 * PatchProxy returns the patch result instead of running its body when the call is reported as
 * supported.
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

public final class CourseProduct extends AndroidMessage<CourseProduct, CourseProduct.CourseProductBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * One codec is shared by CREATOR and by every constructor's call to the base class. It is
   * declared before CREATOR so that newCreator receives an initialised adapter rather than null.
   */
  public static final ProtoAdapter<CourseProduct> ADAPTER = new CourseProductAdapter();

  public static final Parcelable.Creator<CourseProduct> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the values a fresh CourseProductBuilder starts with, which a decoded message keeps
   * for any tag absent from the input.
   */
  public static final String DEFAULT_COURSE_PRODUCT_ID = "";

  public static final String DEFAULT_COURSE_PRODUCT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String course_product_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String course_product_title;

  /**
   * Builds a message with no unknown fields. Both arguments are stored as given, so they may be
   * null, unlike a decoded message, whose absent fields come out as empty strings.
   */
  public CourseProduct(String courseProductId, String courseProductTitle) {
    this(courseProductId, courseProductTitle, ByteString.EMPTY);
  }

  public CourseProduct(String course_product_id, String course_product_title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.course_product_id = course_product_id;
    this.course_product_title = course_product_title;
  }

  @Override
  public CourseProductBuilder newBuilder() {
    // When PatchProxy reports the call as supported, its result replaces the body below. The same
    // guard opens the other guarded methods in this file.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28408);
    if (proxyResult.isSupported) {
      return (CourseProductBuilder) proxyResult.result;
    }

    CourseProductBuilder builder = new CourseProductBuilder();
    builder.courseProductId = course_product_id;
    builder.courseProductTitle = course_product_title;
    // Carrying the unknown fields over lets a message rebuilt from this builder re-encode bytes it
    // did not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28409);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    if (other == this) return true;
    if (!(other instanceof CourseProduct)) return false;
    CourseProduct o = (CourseProduct) other;
    // Unknown bytes take part in the comparison, so two messages with equal id and title but
    // different unrecognised fields are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(course_product_id, o.course_product_id)
        && Internal.equals(course_product_title, o.course_product_title);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28410);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // Uses the hashCode field inherited from the message base class as a cache, with zero meaning
    // not yet computed. A message whose real hash is 0 therefore recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with multiplier 37, with null counting as 0. For example, starting
      // from h, an id of "a" (hash 97) gives h*37+97.
      result = result * 37 + (course_product_id != null ? course_product_id.hashCode() : 0);
      result = result * 37 + (course_product_title != null ? course_product_title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28411);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // Each present field adds a leading ", ", and the replace of the first two characters swaps it
    // for the class prefix. An id of "a" with a null title gives
    // "CourseProduct{course_product_id=a}", and with both fields null the empty buffer yields
    // "CourseProduct{}".
    StringBuilder builder = new StringBuilder();
    if (course_product_id != null) builder.append(", course_product_id=").append(course_product_id);
    if (course_product_title != null) builder.append(", course_product_title=").append(course_product_title);
    return builder.replace(0, 2, "CourseProduct{").append('}').toString();
  }

  private static final class CourseProductAdapter extends ProtoAdapter<CourseProduct> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CourseProductAdapter() {
      // LENGTH_DELIMITED is how a CourseProduct is framed when it is nested inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, CourseProduct.class);
    }

    @Override
    public int encodedSize(CourseProduct value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28413);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }

      // Must cover the same tags that encode writes, plus the raw unknown bytes, because a
      // mismatch would give a wrong length for this message when it is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.course_product_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.course_product_title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CourseProduct value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28414).isSupported) {
        return;
      }

      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.course_product_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.course_product_title);
      // Unknown bytes are written last, after the known tags, exactly as they were captured.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CourseProduct decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28415);
      if (proxyResult.isSupported) {
        return (CourseProduct) proxyResult.result;
      }

      // Because decoding starts from builder defaults, a tag missing from the input leaves its
      // field as an empty string rather than null.
      CourseProductBuilder builder = new CourseProductBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag simply overwrites
      // the earlier value, and any tag other than 1 or 2 is read and kept by the reader.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setCourseProductId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setCourseProductTitle(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the message and collect the
      // unknown fields read in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildProduct();
    }

    @Override
    public CourseProduct redact(CourseProduct value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28416);
      if (proxyResult.isSupported) {
        return (CourseProduct) proxyResult.result;
      }

      // Only unknown fields are removed; the id and title are kept unchanged.
      CourseProductBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.buildProduct();
    }
  }

  public static final class CourseProductBuilder extends Message.Builder<CourseProduct, CourseProductBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String courseProductId;

    public String courseProductTitle;

    /**
     * Start values equal the DEFAULT_ constants, and decode relies on them for absent tags.
     */
    public CourseProductBuilder() {
      this.courseProductId = "";
      this.courseProductTitle = "";
    }

    public CourseProductBuilder setCourseProductId(String courseProductId) {
      this.courseProductId = courseProductId;
      return this;
    }

    public CourseProductBuilder setCourseProductTitle(String courseProductTitle) {
      this.courseProductTitle = courseProductTitle;
      return this;
    }

    @Override
    public CourseProduct build() {
      // Delegates so that both build routes go through the same patch check in buildProduct.
      return buildProduct();
    }

    public CourseProduct buildProduct() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28412);
      if (proxyResult.isSupported) {
        return (CourseProduct) proxyResult.result;
      }

      // Nothing is validated, so a null passed to a setter goes straight into the message.
      // buildUnknownFields supplies whatever addUnknownFields collected.
      return new CourseProduct(courseProductId, courseProductTitle, super.buildUnknownFields());
    }
  }
}
