/*
 * Lists the sticker resource suffix kinds with fixed wire numbers 0 to 2 and maps numbers back to
 * constants, so a kind can be carried inside protobuf messages through ADAPTER.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 后缀类型
 */
public enum StickerResourceSuffixType implements WireEnum {
  /**
   * 未知类型
   */
  StickerResourceSuffixUnknown(0),

  StickerResourceSuffixPng(1),

  StickerResourceSuffixZip(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<StickerResourceSuffixType> ADAPTER = new ProtoAdapter_StickerResourceSuffixType();

  /**
   * Number written on the wire; it must stay unique per constant and match the fromValue switch.
   */
  private final int value;

  private StickerResourceSuffixType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StickerResourceSuffixType fromValue(int value) {
    // Any number other than 0, 1 or 2, for example 3 or -1, yields null, so callers must handle a
    // missing constant.
    switch (value) {
      case 0:
      return StickerResourceSuffixUnknown;
      case 1:
      return StickerResourceSuffixPng;
      case 2:
      return StickerResourceSuffixZip;
      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StickerResourceSuffixType extends EnumAdapter<StickerResourceSuffixType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_StickerResourceSuffixType() {
      super(StickerResourceSuffixType.class);
    }

    @Override
    public StickerResourceSuffixType fromValue(int value) {
      // Lets the patch hook supply the lookup; otherwise defers to the static switch.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27175);
      if (proxyResult.isSupported) {
        return (StickerResourceSuffixType)proxyResult.result;
      }
      return StickerResourceSuffixType.fromValue(value);
    }
  }
}
