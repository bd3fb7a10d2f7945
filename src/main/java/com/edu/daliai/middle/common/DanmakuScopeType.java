/*
 * Defines four danmaku scope values with wire numbers 0 through 3 and converts between them and
 * their numbers, with ADAPTER connecting Wire's decoding to fromValue and its encoding to
 * getValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DanmakuScopeType implements WireEnum {
  DanmakuScopeTypeUnknown(0),
  DanmakuScopeTypeOwn(1),
  DanmakuScopeTypeRoom(2),
  DanmakuScopeTypeAiware(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuScopeType> ADAPTER = new DanmakuScopeTypeAdapter();

  private final int value;

  DanmakuScopeType(int value) {
    this.value = value;
  }

  /**
   * Example: 2 gives DanmakuScopeTypeRoom, while 4 matches no case and gives null, so a decoder
   * using ADAPTER raises EnumConstantNotFoundException for it.
   */
  public static DanmakuScopeType fromValue(int value) {
    switch (value) {
      case 0: return DanmakuScopeTypeUnknown;
      case 1: return DanmakuScopeTypeOwn;
      case 2: return DanmakuScopeTypeRoom;
      case 3: return DanmakuScopeTypeAiware;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class DanmakuScopeTypeAdapter extends EnumAdapter<DanmakuScopeType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    DanmakuScopeTypeAdapter() {
      super(DanmakuScopeType.class);
    }

    @Override
    protected DanmakuScopeType fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26932);
      // A supported patch result is returned cast to this enum; without one the lookup falls to
      // the static switch.
      if (result.isSupported) {
        return (DanmakuScopeType) result.result;
      }
      return DanmakuScopeType.fromValue(value);
    }
  }
}
