/*
 * Translates the edge kind between protobuf numbers 0, 1 and 2 and enum constants. Writing uses
 * getValue; reading goes through ADAPTER, whose fromValue checks PatchProxy before calling the
 * static fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 边的类型，有隐藏类型
 **/
public enum EdgeType implements WireEnum {
  /**
   * 未知
   */
  EdgeTypeUnknown(0),

  /**
   * 普通
   */
  EdgeTypeNormal(1),

  /**
   * 隐藏
   */
  EdgeTypeHidden(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<EdgeType> ADAPTER = new ProtoAdapter_EdgeTypeAdapter();

  private final int value;

  EdgeType(int value) {
    this.value = value;
  }

  /**
   * Only 0, 1 and 2 resolve. Every other number gives null, so an edge kind outside this set is
   * not silently treated as EdgeTypeUnknown.
   */
  public static EdgeType fromValue(int value) {
    switch(value) {
      case 0: return EdgeTypeUnknown;
      case 1: return EdgeTypeNormal;
      case 2: return EdgeTypeHidden;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EdgeTypeAdapter extends EnumAdapter<EdgeType> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_EdgeTypeAdapter() {
      super(EdgeType.class);
    }

    @Override
    protected EdgeType fromValue(int value) {
      // A supported PatchProxy result bypasses the lookup; otherwise the static mapping applies.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26950);
      if (proxy.isSupported) {
        return (EdgeType) proxy.result;
      }
      return EdgeType.fromValue(value);
    }
  }
}
