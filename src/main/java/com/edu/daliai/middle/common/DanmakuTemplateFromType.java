/*
 * Maps the template-source numbers 0, 1 and 2 carried in protobuf messages to enum constants and
 * back, through getValue and the static fromValue. ADAPTER is the Wire adapter that reads and
 * writes this enum. Its fromValue first asks PatchProxy for a replacement result and otherwise
 * defers to the static lookup.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 模板来源
 */
public enum DanmakuTemplateFromType implements WireEnum {
  /**
   * 未知
   */
  DanmakuTemplateFromTypeUnknown(0),

  /**
   * 默认模版
   */
  DanmakuTemplateFromTypeDefault(1),

  /**
   * 自定义
   */
  DanmakuTemplateFromTypeCustom(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<DanmakuTemplateFromType> ADAPTER = new ProtoAdapter_DanmakuTemplateFromTypeAdapter();

  private final int value;

  DanmakuTemplateFromType(int value) {
    this.value = value;
  }

  /**
   * Resolves a wire number by exact match only. Any other number, negative or above 2, returns
   * null, so callers must expect null for values this enum has no constant for.
   */
  public static DanmakuTemplateFromType fromValue(int value) {
    switch(value) {
      case 0: return DanmakuTemplateFromTypeUnknown;
      case 1: return DanmakuTemplateFromTypeDefault;
      case 2: return DanmakuTemplateFromTypeCustom;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DanmakuTemplateFromTypeAdapter extends EnumAdapter<DanmakuTemplateFromType> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_DanmakuTemplateFromTypeAdapter() {
      super(DanmakuTemplateFromType.class);
    }

    @Override
    protected DanmakuTemplateFromType fromValue(int value) {
      // When PatchProxy reports the call as supported, its result replaces the lookup below;
      // otherwise the number goes through the enum's own fromValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26938);
      if (proxy.isSupported) {
        return (DanmakuTemplateFromType) proxy.result;
      }
      return DanmakuTemplateFromType.fromValue(value);
    }
  }
}
