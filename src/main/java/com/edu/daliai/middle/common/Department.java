/*
 * Encodes the school section as protobuf numbers 0 to 3 and decodes them back to constants.
 * getValue supplies the number when writing. The static fromValue resolves it when reading,
 * reached through ADAPTER's fromValue after a PatchProxy check.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 学部
 **/
public enum Department implements WireEnum {
  /**
   * 未知
   */
  DepartmentUnknown(0),

  /**
   * 小学
   */
  DepartmentSmall(1),

  /**
   * 初中
   */
  DepartmentMiddle(2),

  /**
   * 高中
   */
  DepartmentHigh(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<Department> ADAPTER = new ProtoAdapter_DepartmentAdapter();

  private final int value;

  Department(int value) {
    this.value = value;
  }

  /**
   * Each of 0, 1, 2 and 3 maps to exactly one constant. Any other input, such as 7, returns null,
   * which callers must handle separately from DepartmentUnknown.
   */
  public static Department fromValue(int value) {
    switch(value) {
      case 0: return DepartmentUnknown;
      case 1: return DepartmentSmall;
      case 2: return DepartmentMiddle;
      case 3: return DepartmentHigh;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DepartmentAdapter extends EnumAdapter<Department> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_DepartmentAdapter() {
      super(Department.class);
    }

    @Override
    protected Department fromValue(int value) {
      // If PatchProxy marks the call supported, its result is used as is; otherwise the static
      // mapping resolves the number.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26947);
      if (proxy.isSupported) {
        return (Department) proxy.result;
      }
      return Department.fromValue(value);
    }
  }
}
