/*
 * Defines two collection type constants, Unknown at 0 and Tip at 1, and a Wire enum adapter that
 * maps them to and from protobuf varints.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CollectionType implements WireEnum {
  CollectionTypeUnknown(0),

  CollectionTypeTip(1);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CollectionType> ADAPTER = new CollectionTypeAdapter();

  private final int value;

  CollectionType(int value) {
    this.value = value;
  }

  /**
   * Only 0 and 1 are recognised. For example, 1 yields CollectionTypeTip and 2 yields null, which
   * Wire's EnumAdapter reports as an unknown enum constant.
   */
  public static CollectionType fromValue(int value) {
    switch (value) {
      case 0: return CollectionTypeUnknown;
      case 1: return CollectionTypeTip;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class CollectionTypeAdapter extends EnumAdapter<CollectionType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CollectionTypeAdapter() {
      super(CollectionType.class);
    }

    @Override
    public CollectionType fromValue(int value) {
      return lookupValue(value);
    }

    public CollectionType lookupValue(int value) {
      // If PatchProxy returns a supported result, that value is used instead of calling fromValue.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26881);
      if (proxyResult.isSupported) {
        return (CollectionType) proxyResult.result;
      }
      return CollectionType.fromValue(value);
    }
  }
}
