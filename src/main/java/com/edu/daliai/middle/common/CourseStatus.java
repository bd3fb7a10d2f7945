/*
 * Maps four course states to wire numbers 0 through 3 and back; ADAPTER, a Wire EnumAdapter, reads
 * the number and resolves it through fromValue, and getValue gives the number back when encoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CourseStatus implements WireEnum {
  CourseStatusUnknown(0),
  CourseStatusNotStart(1),
  CourseStatusStart(2),
  CourseStatusUnbind(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CourseStatus> ADAPTER = new CourseStatusAdapter();

  private final int value;

  CourseStatus(int value) {
    this.value = value;
  }

  /**
   * Numbers above 3 or below 0 give null, which decoding through ADAPTER reports as
   * EnumConstantNotFoundException; callers using this method directly must handle null.
   */
  public static CourseStatus fromValue(int value) {
    switch (value) {
      case 0: return CourseStatusUnknown;
      case 1: return CourseStatusNotStart;
      case 2: return CourseStatusStart;
      case 3: return CourseStatusUnbind;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class CourseStatusAdapter extends EnumAdapter<CourseStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CourseStatusAdapter() {
      super(CourseStatus.class);
    }

    @Override
    protected CourseStatus fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26920);
      // Only when no patch handles the call does the adapter reach the switch below.
      if (result.isSupported) {
        return (CourseStatus) result.result;
      }
      return CourseStatus.fromValue(value);
    }
  }
}
