/*
 * Lists logical operators (and, or, not, plus an unknown zero) as a Wire protobuf enum, each
 * constant bound to the number getValue returns. ADAPTER turns wire numbers back into constants:
 * its fromValue lets the Robust PatchProxy hook answer first and otherwise delegates to the static
 * switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum OperatorType implements WireEnum {
  OperatorTypeUnknown(0),

  OperatorTypeAnd(1),

  OperatorTypeOr(2),

  OperatorTypeNot(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<OperatorType> ADAPTER = new OperatorTypeAdapter();

  private final int value;

  OperatorType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static OperatorType fromValue(int value) {
    // Numbers 0 to 3 map to the four constants; anything else, such as 4, returns null instead of
    // throwing, and the adapter passes that null on to its caller.
    switch (value) {
      case 0: return OperatorTypeUnknown;
      case 1: return OperatorTypeAnd;
      case 2: return OperatorTypeOr;
      case 3: return OperatorTypeNot;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class OperatorTypeAdapter extends EnumAdapter<OperatorType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    OperatorTypeAdapter() {
      super(OperatorType.class);
    }

    @Override
    public OperatorType fromValue(int value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27058);
      if (result.isSupported) {
        return (OperatorType) result.result;
      }
      return OperatorType.fromValue(value);
    }
  }
}
