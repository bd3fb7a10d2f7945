/*
 * Holds one page's paging state, a count and a flag for whether more follows, as an immutable
 * protobuf message. Wire encodes it through ADAPTER and Android parcels it through CREATOR.
 * Changes go through newBuilder, which copies the fields and unknown fields into a mutable
 * PaginationBuilder whose build makes a new instance. Each public method first asks PatchProxy
 * with its own number; when the result is marked supported, that result is returned and the body
 * below is skipped. Fields absent from decoded bytes stay null, and tags this class does not know
 * are kept as unknown fields and written back on encode.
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

public final class Pagination extends AndroidMessage<Pagination, Pagination.PaginationBuilder> {
  /**
   * ADAPTER must stay above CREATOR because static fields initialize in text order and CREATOR is
   * built from ADAPTER; swapping them would hand null to newCreator.
   */
  public static final ProtoAdapter<Pagination> ADAPTER = new PaginationAdapter();

  public static final Parcelable.Creator<Pagination> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults only seed a fresh builder, because decode resets both builder fields to null
   * first. A built message and a decoded one can therefore differ for the same missing field.
   */
  public static final Integer DEFAULT_TOTAL = 0;

  public static final Boolean DEFAULT_HAS_MORE = false;

  /**
   * The tag numbers here must agree with the hard-coded numbers in PaginationAdapter's encode,
   * encodedSize and decode switch.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shorthand for a message that carries no unknown fields.
   */
  public Pagination(Integer total, Boolean has_more) {
    this(total, has_more, ByteString.EMPTY);
  }

  public Pagination(Integer total, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total = total;
    this.has_more = has_more;
  }

  public PaginationBuilder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27074);
    if (proxyResult.isSupported) return (PaginationBuilder) proxyResult.result;
    PaginationBuilder builder = new PaginationBuilder();
    builder.total = this.total;
    builder.hasMore = this.has_more;
    // Copying unknown fields keeps tags this class cannot read, so a message rebuilt from this
    // builder still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 27075);
    if (proxyResult.isSupported) return (boolean) proxyResult.result;
    // Unknown fields take part in equality, so two messages with equal total and has_more still
    // differ if one carries extra tags.
    if (other == this) return true;
    if (!(other instanceof Pagination)) return false;
    Pagination o = (Pagination) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(total, o.total)
        && Internal.equals(has_more, o.has_more);
  }

  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27076);
    if (proxyResult.isSupported) return (int) proxyResult.result;
    int result = hashCode;
    // Zero marks an uncached hash in the inherited hashCode field, so a message whose real hash is
    // 0 is recomputed on every call. Fields fold in as result*37 plus their hash, with null
    // counting as 0; for example, unknown-field hash h, total 2 and has_more null give
    // (h*37+2)*37.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (total != null ? total.hashCode() : 0);
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27077);
    if (proxyResult.isSupported) return (String) proxyResult.result;
    StringBuilder builder = new StringBuilder();
    if (total != null) builder.append(", total=").append(total);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class name. For example, total 5 and has_more true give "Pagination{total=5,
    // has_more=true}", and both null give "Pagination{}".
    return builder.replace(0, 2, "Pagination{").append('}').toString();
  }

  public static final class PaginationBuilder extends Message.Builder<Pagination, PaginationBuilder> {
    /**
     * These start at 0 and false, so building without calling the setters gives total 0 and
     * has_more false, not null.
     */
    public Integer total = DEFAULT_TOTAL;

    public Boolean hasMore = DEFAULT_HAS_MORE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PaginationBuilder() {
    }

    public PaginationBuilder setTotal(Integer total) {
      this.total = total;
      return this;
    }

    public PaginationBuilder setHasMore(Boolean hasMore) {
      this.hasMore = hasMore;
      return this;
    }

    @Override
    public Pagination build() {
      // Delegates so that both build names pass through the same PatchProxy check.
      return buildPagination();
    }

    public Pagination buildPagination() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27078);
      if (proxyResult.isSupported) return (Pagination) proxyResult.result;
      // buildUnknownFields returns whatever addUnknownFields collected, which is empty if nothing
      // was added.
      return new Pagination(total, hasMore, super.buildUnknownFields());
    }
  }

  private static final class PaginationAdapter extends ProtoAdapter<Pagination> {
    public static ChangeQuickRedirect changeQuickRedirect;

    PaginationAdapter() {
      // With LENGTH_DELIMITED, a Pagination nested in another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Pagination.class);
    }

    @Override
    public int encodedSize(Pagination value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27079);
      if (proxyResult.isSupported) return (int) proxyResult.result;
      // The sum must match what encode writes byte for byte, because an enclosing message uses it
      // for the length prefix. A null field contributes 0 here, just as encode writes nothing for
      // it.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.total)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Pagination value) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 27080);
      if (proxyResult.isSupported) return;
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      // Unknown fields go last as raw bytes that already hold their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Pagination decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 27081);
      if (proxyResult.isSupported) return (Pagination) proxyResult.result;
      // Decoding starts with both fields null, so a tag missing from the input decodes as null.
      // A tag seen twice keeps its last value.
      PaginationBuilder builder = new PaginationBuilder();
      builder.total = null;
      builder.hasMore = null;
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which are bounded by the token from
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
          builder.setTotal(ProtoAdapter.INT32.decode(reader));
          break;
          case 2:
          builder.setHasMore(ProtoAdapter.BOOL.decode(reader));
          break;
          default:
          // readUnknownField records the field so that endMessageAndGetUnknownFields can hand it
          // back after the loop.
          reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.buildPagination();
    }

    @Override
    public Pagination redact(Pagination value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27082);
      if (proxyResult.isSupported) return (Pagination) proxyResult.result;
      PaginationBuilder builder = value.newBuilder();
      // Redaction only drops unknown fields because neither known field is marked redacted, so
      // total and has_more pass through unchanged.
      builder.clearUnknownFields();
      return builder.buildPagination();
    }
  }
}
