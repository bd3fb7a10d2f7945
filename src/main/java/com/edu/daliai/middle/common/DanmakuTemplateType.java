/*
 * Converts the danmaku template kind between its protobuf number (0 to 3) and an enum constant,
 * using getValue for encoding and the static fromValue for decoding. The nested Wire adapter,
 * exposed as ADAPTER, routes decoding through PatchProxy first and falls back to the static
 * fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 模板类型 1-答题类，2-气氛类，3-自定义
 */
public enum DanmakuTemplateType implements WireEnum {
  /**
   * 未知
   */
  DanmakuTemplateTypeUnknown(0),

  /**
   * 答题
   */
  DanmakuTemplateTypeAnswer(1),

  /**
   * 气氛
   */
  DanmakuTemplateTypeAtmosphere(2),

  /**
   * 自定义
   */
  DanmakuTemplateTypeCustom(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuTemplateType> ADAPTER = new ProtoAdapter_DanmakuTemplateTypeAdapter();

  private final int value;

  DanmakuTemplateType(int value) {
    this.value = value;
  }

  /**
   * Matches the four known numbers exactly. Anything else, for example 4 or -1, yields null rather
   * than DanmakuTemplateTypeUnknown, so a caller that wants a fallback has to map null itself.
   */
  public static DanmakuTemplateType fromValue(int value) {
    switch(value) {
      case 0: return DanmakuTemplateTypeUnknown;
      case 1: return DanmakuTemplateTypeAnswer;
      case 2: return DanmakuTemplateTypeAtmosphere;
      case 3: return DanmakuTemplateTypeCustom;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DanmakuTemplateTypeAdapter extends EnumAdapter<DanmakuTemplateType> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_DanmakuTemplateTypeAdapter() {
      super(DanmakuTemplateType.class);
    }

    @Override
    protected DanmakuTemplateType fromValue(int value) {
      // A supported PatchProxy result short-circuits the lookup; otherwise the shared static
      // mapping decides.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26941);
      if (proxy.isSupported) {
        return (DanmakuTemplateType) proxy.result;
      }
      return DanmakuTemplateType.fromValue(value);
    }
  }
}
