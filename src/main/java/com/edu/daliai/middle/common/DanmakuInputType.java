/*
 * Holds four danmaku input kinds numbered 0 to 3 for protobuf transport; ADAPTER lets Wire encode
 * a constant by getValue and decode a number by calling fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DanmakuInputType implements WireEnum {
  DanmakuInputTypeUnknown(0),
  DanmakuInputTypeTemplateText(1),
  DanmakuInputTypeExpression(2),
  DanmakuInputTypeFree(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuInputType> ADAPTER = new DanmakuInputTypeAdapter();

  private final int value;

  /**
   * Stores the wire number given beside each constant; getValue returns it unchanged.
   */
  DanmakuInputType(int value) {
    this.value = value;
  }

  /**
   * Lookup is by explicit case, not by ordinal, so the wire numbers stay fixed if constants are
   * reordered; unlisted numbers give null, which ADAPTER reports as EnumConstantNotFoundException.
   */
  public static DanmakuInputType fromValue(int value) {
    switch (value) {
      case 0: return DanmakuInputTypeUnknown;
      case 1: return DanmakuInputTypeTemplateText;
      case 2: return DanmakuInputTypeExpression;
      case 3: return DanmakuInputTypeFree;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class DanmakuInputTypeAdapter extends EnumAdapter<DanmakuInputType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    DanmakuInputTypeAdapter() {
      super(DanmakuInputType.class);
    }

    @Override
    protected DanmakuInputType fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26929);
      // A patch that handles the call decides the result; otherwise the static switch does.
      if (result.isSupported) {
        return (DanmakuInputType) result.result;
      }
      return DanmakuInputType.fromValue(value);
    }
  }
}
