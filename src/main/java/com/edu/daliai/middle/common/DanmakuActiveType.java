/*
 * Lists five danmaku action kinds with wire numbers 0 through 4, converting both ways: getValue
 * yields the number for encoding, and fromValue, reached through ADAPTER during decoding, turns a
 * number back into a constant.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DanmakuActiveType implements WireEnum {
  DanmakuActiveTypeUnknown(0),
  DanmakuActiveTypeGood(1),
  DanmakuActiveTypeComment(2),
  DanmakuActiveTypePokeMe(3),
  DanmakuActiveTypeNone(4);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuActiveType> ADAPTER = new DanmakuActiveTypeAdapter();

  private final int value;

  DanmakuActiveType(int value) {
    this.value = value;
  }

  /**
   * The switch must list the same numbers as the constructor arguments; a constant added above but
   * missing here would encode fine yet decode as null.
   */
  public static DanmakuActiveType fromValue(int value) {
    switch (value) {
      case 0: return DanmakuActiveTypeUnknown;
      case 1: return DanmakuActiveTypeGood;
      case 2: return DanmakuActiveTypeComment;
      case 3: return DanmakuActiveTypePokeMe;
      case 4: return DanmakuActiveTypeNone;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class DanmakuActiveTypeAdapter extends EnumAdapter<DanmakuActiveType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    DanmakuActiveTypeAdapter() {
      super(DanmakuActiveType.class);
    }

    @Override
    protected DanmakuActiveType fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26923);
      // The boxed int is passed in the argument array so a patch can see it; a supported result is
      // cast back and returned unchanged.
      if (result.isSupported) {
        return (DanmakuActiveType) result.result;
      }
      return DanmakuActiveType.fromValue(value);
    }
  }
}
