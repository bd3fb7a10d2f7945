/*
 * Gives the danmaku text kind a protobuf number (0, 1 or 2) via getValue and turns numbers back
 * into constants via fromValue. ADAPTER wraps this for Wire serialization, checking PatchProxy
 * before each lookup.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 弹幕文本类型
 */
public enum DanmakuType implements WireEnum {
  /**
   * 未知
   */
  DanmakuTypeUnknown(0),

  /**
   * 运营弹幕
   */
  DanmakuTypeOperation(1),

  /**
   * 原始弹幕
   */
  DanmakuTypeOriginal(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuType> ADAPTER = new ProtoAdapter_DanmakuTypeAdapter();

  private final int value;

  DanmakuType(int value) {
    this.value = value;
  }

  /**
   * Exact-match lookup. Numbers outside 0 to 2 produce null, not DanmakuTypeUnknown, so null is
   * the only signal of an unrecognised value.
   */
  public static DanmakuType fromValue(int value) {
    switch(value) {
      case 0: return DanmakuTypeUnknown;
      case 1: return DanmakuTypeOperation;
      case 2: return DanmakuTypeOriginal;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DanmakuTypeAdapter extends EnumAdapter<DanmakuType> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_DanmakuTypeAdapter() {
      super(DanmakuType.class);
    }

    @Override
    protected DanmakuType fromValue(int value) {
      // Returns PatchProxy's result when it reports the call supported; otherwise the lookup falls
      // to the static fromValue above.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26944);
      if (proxy.isSupported) {
        return (DanmakuType) proxy.result;
      }
      return DanmakuType.fromValue(value);
    }
  }
}
