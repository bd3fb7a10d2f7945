/*
 * Zone is a protobuf enum whose six constants carry sparse wire numbers from 0 up to 10000.
 * fromValue maps a number back to its constant and returns null for every other value. ZoneAdapter
 * plugs that lookup into Wire's enum encoding, so numbers outside the list are treated as unknown.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Zone implements WireEnum {
  ZoneUnknown(0),

  ZoneRenJiao(1),

  ZoneBeishi(8),

  ZoneJiangSu(9),

  ZoneNation(87),

  ZoneCommon(10000);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<Zone> ADAPTER = new ZoneAdapter();

  private final int value;

  Zone(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Zone fromValue(int value) {
    // The numbers are not contiguous, so an ordinal or array index cannot replace this switch; for
    // example, 2 through 7 and 88 all return null.
    switch (value) {
      case 0: return ZoneUnknown;
      case 1: return ZoneRenJiao;
      case 8: return ZoneBeishi;
      case 9: return ZoneJiangSu;
      case 87: return ZoneNation;
      case 10000: return ZoneCommon;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ZoneAdapter extends EnumAdapter<Zone> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ZoneAdapter() {
      super(Zone.class);
    }

    /**
     * The proxy check comes first; without a proxied result this delegates to Zone.fromValue.
     */
    @Override public Zone fromValue(int value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27249);
      if (proxyResult.isSupported) {
        return (Zone)proxyResult.result;
      }
      return Zone.fromValue(value);
    }
  }
}
