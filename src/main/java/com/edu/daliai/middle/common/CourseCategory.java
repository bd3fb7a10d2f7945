/*
 * Maps six course categories to their protobuf wire numbers 0 through 5 and back, and supplies
 * ADAPTER so Wire can read and write the enum; decoding goes through the adapter's fromValue into
 * the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CourseCategory implements WireEnum {
  CourseCategoryUnknown(0),
  CourseCategorySystem(1),
  CourseCategorySpecial(2),
  CourseCategoryLecture(3),
  CourseCategoryShort(4),
  CourseCategorySpecialTraining(5);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CourseCategory> ADAPTER = new CourseCategoryAdapter();

  private final int value;

  CourseCategory(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number outside 0 to 5, for example a number with no constant here; Wire's
   * EnumAdapter turns that null into EnumConstantNotFoundException rather than a constant.
   */
  public static CourseCategory fromValue(int value) {
    switch (value) {
      case 0: return CourseCategoryUnknown;
      case 1: return CourseCategorySystem;
      case 2: return CourseCategorySpecial;
      case 3: return CourseCategoryLecture;
      case 4: return CourseCategoryShort;
      case 5: return CourseCategorySpecialTraining;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class CourseCategoryAdapter extends EnumAdapter<CourseCategory> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CourseCategoryAdapter() {
      super(CourseCategory.class);
    }

    @Override
    protected CourseCategory fromValue(int value) {
      // Robust hotfix hook: a loaded patch may replace this method
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26908);
      // A supported patch result replaces the lookup entirely; otherwise control falls through to
      // the static switch.
      if (result.isSupported) {
        return (CourseCategory) result.result;
      }
      return CourseCategory.fromValue(value);
    }
  }
}
