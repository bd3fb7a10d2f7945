/*
 * Pairs the encoding-format constants with protobuf numbers 0, 1 and 2 for Wire serialization.
 * getValue gives the number to write. ADAPTER decodes by checking PatchProxy and then the static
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
 * 编码方式
 **/
public enum EncodeType implements WireEnum {
  /**
   * 未知
   */
  EncodeTypeUnknown(0),

  /**
   * Json
   */
  EncodeTypeJson(1),

  /**
   * Proto
   */
  EncodeTypeProto(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<EncodeType> ADAPTER = new ProtoAdapter_EncodeTypeAdapter();

  private final int value;

  EncodeType(int value) {
    this.value = value;
  }

  /**
   * Exact lookup over the three known numbers. An unlisted number, for example 3, returns null
   * instead of EncodeTypeUnknown.
   */
  public static EncodeType fromValue(int value) {
    switch(value) {
      case 0: return EncodeTypeUnknown;
      case 1: return EncodeTypeJson;
      case 2: return EncodeTypeProto;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EncodeTypeAdapter extends EnumAdapter<EncodeType> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_EncodeTypeAdapter() {
      super(EncodeType.class);
    }

    @Override
    protected EncodeType fromValue(int value) {
      // PatchProxy's result wins when it reports support; otherwise the number is decoded by the
      // static fromValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26953);
      if (proxy.isSupported) {
        return (EncodeType) proxy.result;
      }
      return EncodeType.fromValue(value);
    }
  }
}
