/*
 * Enumerates operation kinds as a Wire protobuf enum, each constant carrying the fixed wire number
 * that getValue returns. Decoding goes through ADAPTER, whose fromValue first asks the Robust
 * PatchProxy hook for a result and otherwise falls back to the static switch, which yields null
 * for numbers it does not list.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 操作类型
 */
public enum OperateType implements WireEnum {
  /**
   * 未知
   */
  OperateTypeUnknown(0),
  /**
   * 追加
   */
  OperateTypeAppend(1),

  OperateTypeDrop(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<OperateType> ADAPTER = new OperateTypeAdapter();

  private final int value;

  OperateType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static OperateType fromValue(int value) {
    // Lookup is by explicit case, not by ordinal, so a new constant needs its own case here; e.g.
    // 1 gives OperateTypeAppend, while 3 or -1 gives null, so callers must handle null.
    switch (value) {
      case 0: return OperateTypeUnknown;
      case 1: return OperateTypeAppend;
      case 2: return OperateTypeDrop;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class OperateTypeAdapter extends EnumAdapter<OperateType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    OperateTypeAdapter() {
      super(OperateType.class);
    }

    @Override
    public OperateType fromValue(int value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27055);
      if (result.isSupported) {
        return (OperateType) result.result;
      }
      return OperateType.fromValue(value);
    }
  }
}
