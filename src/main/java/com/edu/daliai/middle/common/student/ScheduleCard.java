/*
 * Describes one schedule card as an immutable Wire protobuf message: a ScheduleCardType enum plus
 * two optional nested payloads, a KeciInfo and a PreviewInfo. Decoding fills a Builder tag by tag
 * and falls back to ScheduleCardTypeUnknown when tag 1 is absent. An enum number with no matching
 * constant, and any unrecognised tag, is kept as unknown bytes that encode writes back after the
 * known fields. Every overridden method yields first to PatchProxy and returns the patch's result
 * when isSupported is true.
 */
package com.edu.daliai.middle.common.student;

import android.os.Parcelable;

import com.edu.daliai.middle.common.ScheduleCardType;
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

/**
 * 日程卡片的数据结构
 */
public final class ScheduleCard extends AndroidMessage<ScheduleCard, ScheduleCard.Builder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ScheduleCard> ADAPTER = new Adapter();

  /**
   * The creator captures ADAPTER during static initialisation, which works only because ADAPTER is
   * declared above it.
   */
  public static final Parcelable.Creator<ScheduleCard> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Applied only by Builder, so decode yields this value when tag 1 is missing, while the
   * constructors keep a null card_type as null.
   */
  public static final ScheduleCardType DEFAULT_CARD_TYPE = ScheduleCardType.ScheduleCardTypeUnknown;

  /**
   * 卡片类型
   */
  @WireField(
      tag = 1,
      adapter = "com.edu.daliai.middle.common.ScheduleCardType#ADAPTER"
  )
  public final ScheduleCardType card_type;

  /**
   * Nothing in this class ties keci_card or preview_card to card_type; both, either or neither may
   * be set.
   */
  @WireField(
      tag = 2,
      adapter = "com.edu.daliai.middle.common.student.KeciInfo#ADAPTER"
  )
  public final KeciInfo keci_card;

  @WireField(
      tag = 3,
      adapter = "com.edu.daliai.middle.common.student.PreviewInfo#ADAPTER"
  )
  public final PreviewInfo preview_card;

  public ScheduleCard(ScheduleCardType card_type, KeciInfo keci_card, PreviewInfo preview_card) {
    this(card_type, keci_card, preview_card, ByteString.EMPTY);
  }

  public ScheduleCard(ScheduleCardType card_type, KeciInfo keci_card, PreviewInfo preview_card,
      ByteString unknownFields) {
    // The base class keeps the unknown bytes, including any unmatched card_type number from
    // decode, for encoding and comparison.
    super(ADAPTER, unknownFields);
    this.card_type = card_type;
    this.keci_card = keci_card;
    this.preview_card = preview_card;
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28703);
    if (proxyResult.isSupported) {
      return (Builder) proxyResult.result;
    }
    Builder builder = new Builder();
    builder.card_type = card_type;
    builder.keci_card = keci_card;
    builder.preview_card = preview_card;
    // Copying unknown bytes keeps an unmatched card_type number alive when the card is rebuilt and
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 28704);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (other == this) return true;
    if (!(other instanceof ScheduleCard)) return false;
    ScheduleCard o = (ScheduleCard) other;
    // Unknown bytes must match as well; the enum compares by identity through Internal.equals, and
    // the nested cards use their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(card_type, o.card_type)
        && Internal.equals(keci_card, o.keci_card)
        && Internal.equals(preview_card, o.preview_card);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28705);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Cached in the base class's hashCode field, where 0 means not yet computed; the enum
    // contributes its identity-based hashCode, so the value for equal cards can differ between
    // runs of the process.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
      result = result * 37 + (keci_card != null ? keci_card.hashCode() : 0);
      result = result * 37 + (preview_card != null ? preview_card.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28706);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Each present field adds ", name=value" and replace(0, 2, ...) turns the leading ", " into
    // the class name, so a card with every field null prints ScheduleCard{}.
    StringBuilder builder = new StringBuilder();
    if (card_type != null) builder.append(", card_type=").append(card_type);
    if (keci_card != null) builder.append(", keci_card=").append(keci_card);
    if (preview_card != null) builder.append(", preview_card=").append(preview_card);
    return builder.replace(0, 2, "ScheduleCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ScheduleCard, Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScheduleCardType card_type;

    public KeciInfo keci_card;

    public PreviewInfo preview_card;

    /**
     * Only card_type gets a default; both payloads start null and stay null unless set.
     */
    public Builder() {
      card_type = DEFAULT_CARD_TYPE;
    }

    /**
     * 卡片类型
     */
    public Builder card_type(ScheduleCardType card_type) {
      this.card_type = card_type;
      return this;
    }

    public Builder keci_card(KeciInfo keci_card) {
      this.keci_card = keci_card;
      return this;
    }

    public Builder preview_card(PreviewInfo preview_card) {
      this.preview_card = preview_card;
      return this;
    }

    @Override
    public ScheduleCard build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28707);
      if (proxyResult.isSupported) {
        return (ScheduleCard) proxyResult.result;
      }
      // Unknown bytes collected by decode, including an unmatched enum number, go into the built
      // card.
      return new ScheduleCard(card_type, keci_card, preview_card, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter<ScheduleCard> {
    public static ChangeQuickRedirect changeQuickRedirect;

    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ScheduleCard.class);
    }

    @Override
    public int encodedSize(ScheduleCard value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28708);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      // A null field adds 0; the enum is sized as a varint of its number, and each nested payload
      // as its key, a length prefix and its own encodedSize.
      int size = 0;
      size += ScheduleCardType.ADAPTER.encodedSizeWithTag(1, value.card_type);
      size += KeciInfo.ADAPTER.encodedSizeWithTag(2, value.keci_card);
      size += PreviewInfo.ADAPTER.encodedSizeWithTag(3, value.preview_card);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ScheduleCard value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28709).isSupported) {
        return;
      }
      // The write order and null skipping must match encodedSize term for term, since length
      // prefixes are taken from it.
      ScheduleCardType.ADAPTER.encodeWithTag(writer, 1, value.card_type);
      KeciInfo.ADAPTER.encodeWithTag(writer, 2, value.keci_card);
      PreviewInfo.ADAPTER.encodeWithTag(writer, 3, value.preview_card);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ScheduleCard decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28710);
      if (proxyResult.isSupported) {
        return (ScheduleCard) proxyResult.result;
      }
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag replaces the earlier value,
      // so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: {
            // When the number on the wire matches no ScheduleCardType constant, the adapter throws
            // after reading it; the raw number is stored as an unknown varint field under tag 1 so
            // it is written back on encode, and card_type keeps its earlier value, normally the
            // default.
            try {
              builder.card_type(ScheduleCardType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.keci_card(KeciInfo.ADAPTER.decode(reader)); break;
          case 3: builder.preview_card(PreviewInfo.ADAPTER.decode(reader)); break;
          default: {
            // The unrecognised field is buffered by the reader and returned by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop, because the token from beginMessage closes this message's scope and
      // yields the buffered bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ScheduleCard redact(ScheduleCard value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28711);
      if (proxyResult.isSupported) {
        return (ScheduleCard) proxyResult.result;
      }
      // Redaction leaves card_type as it is, runs each present payload through its own adapter's
      // redact, and drops all unknown bytes, including any unmatched enum number.
      Builder builder = value.newBuilder();
      if (builder.keci_card != null) builder.keci_card = KeciInfo.ADAPTER.redact(builder.keci_card);
      if (builder.preview_card != null) builder.preview_card = PreviewInfo.ADAPTER.redact(builder.preview_card);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
