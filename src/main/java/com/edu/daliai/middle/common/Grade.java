/*
 * Represents grade levels 1 to 12 as a Wire enum, with each code equal to the number in its
 * constant's name and 0 for unknown, and converts between code and constant. getValue gives the
 * encoded number. ADAPTER decodes through the Robust PatchProxy first and otherwise through the
 * static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Grade implements WireEnum {

  GradeUnknown(0),

  Grade1(1),

  Grade2(2),

  Grade3(3),

  Grade4(4),

  Grade5(5),

  Grade6(6),

  Grade7(7),

  Grade8(8),

  Grade9(9),

  Grade10(10),

  Grade11(11),

  Grade12(12);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<Grade> ADAPTER = new ProtoAdapter_Grade();

  private final int value;

  Grade(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Grade fromValue(int value) {
    // The range is contiguous from 0 to 12, so fromValue(7) returns Grade7, while 13 or -1 returns
    // null; a new grade needs a constant and a case with the same number.
    switch (value) {
      case 0: return GradeUnknown;
      case 1: return Grade1;
      case 2: return Grade2;
      case 3: return Grade3;
      case 4: return Grade4;
      case 5: return Grade5;
      case 6: return Grade6;
      case 7: return Grade7;
      case 8: return Grade8;
      case 9: return Grade9;
      case 10: return Grade10;
      case 11: return Grade11;
      case 12: return Grade12;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Grade extends EnumAdapter<Grade> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_Grade() {
      super(Grade.class);
    }

    @Override public Grade fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link Grade#fromValue}. */
    public Grade patchableFromValue(int value) {
      // The static changeQuickRedirect is read on each call and shared by all instances of this
      // adapter.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26983);
      if (result.isSupported) {
        return (Grade) result.result;
      }
      return Grade.fromValue(value);
    }
  }
}
