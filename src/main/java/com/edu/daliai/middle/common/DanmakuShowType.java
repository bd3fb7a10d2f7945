/*
 * Encodes four danmaku display modes as protobuf numbers 0 to 3; getValue produces the number when
 * writing, and ADAPTER's fromValue, via the static lookup, recovers the constant when reading.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DanmakuShowType implements WireEnum {
  DanmakuShowTypeUnknown(0),
  DanmakuShowTypeAllNickAndContent(1),
  DanmakuShowTypeSelfClassAndContent(2),
  DanmakuShowTypeContent(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuShowType> ADAPTER = new DanmakuShowTypeAdapter();

  private final int value;

  /**
   * Each constant's number is fixed by its constructor argument, independent of declaration order.
   */
  DanmakuShowType(int value) {
    this.value = value;
  }

  /**
   * Returns null rather than throwing for an unlisted number, leaving Wire's EnumAdapter to turn
   * that into EnumConstantNotFoundException during decoding.
   */
  public static DanmakuShowType fromValue(int value) {
    switch (value) {
      case 0: return DanmakuShowTypeUnknown;
      case 1: return DanmakuShowTypeAllNickAndContent;
      case 2: return DanmakuShowTypeSelfClassAndContent;
      case 3: return DanmakuShowTypeContent;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class DanmakuShowTypeAdapter extends EnumAdapter<DanmakuShowType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    DanmakuShowTypeAdapter() {
      super(DanmakuShowType.class);
    }

    @Override
    protected DanmakuShowType fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26935);
      // Patch results, when supported, bypass the switch; the cast assumes the patch returns a
      // DanmakuShowType.
      if (result.isSupported) {
        return (DanmakuShowType) result.result;
      }
      return DanmakuShowType.fromValue(value);
    }
  }
}
