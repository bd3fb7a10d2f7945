/*
 * Names three danmaku content sources with wire numbers 0, 1 and 2, and lets Wire translate them:
 * encoding uses getValue, while decoding through ADAPTER asks fromValue for the matching constant.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DanmakuContentSourceType implements WireEnum {
  DanmakuContentSourceTypeUnknown(0),
  DanmakuContentSourceTypeTemplate(1),
  DanmakuContentSourceTypeAiwareEmoji(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuContentSourceType> ADAPTER = new DanmakuContentSourceTypeAdapter();

  private final int value;

  DanmakuContentSourceType(int value) {
    this.value = value;
  }

  /**
   * Any number other than 0, 1 or 2, including negatives, yields null; through ADAPTER that null
   * surfaces as EnumConstantNotFoundException, which a message decoder may catch and keep as an
   * unknown field.
   */
  public static DanmakuContentSourceType fromValue(int value) {
    switch (value) {
      case 0: return DanmakuContentSourceTypeUnknown;
      case 1: return DanmakuContentSourceTypeTemplate;
      case 2: return DanmakuContentSourceTypeAiwareEmoji;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class DanmakuContentSourceTypeAdapter extends EnumAdapter<DanmakuContentSourceType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    DanmakuContentSourceTypeAdapter() {
      super(DanmakuContentSourceType.class);
    }

    @Override
    protected DanmakuContentSourceType fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26926);
      // If a patch supports this call its result is returned as is, skipping the lookup.
      if (result.isSupported) {
        return (DanmakuContentSourceType) result.result;
      }
      return DanmakuContentSourceType.fromValue(value);
    }
  }
}
