/*
 * Represents a homework status (locked, not done, not finished, finished or unknown) as a Wire
 * enum and converts between code and constant. getValue gives the encoded number. ADAPTER decodes
 * by trying the Robust PatchProxy first and falling back to the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HomeworkStatus implements WireEnum {

  HomeworkStatusUnknown(0),

  HomeworkStatusLocked(1),

  HomeworkStatusNotDone(2),

  HomeworkStatusNotFinished(3),

  HomeworkStatusFinished(4);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<HomeworkStatus> ADAPTER = new ProtoAdapter_HomeworkStatus();

  private final int value;

  HomeworkStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static HomeworkStatus fromValue(int value) {
    // Only 0 to 4 have cases: fromValue(4) gives HomeworkStatusFinished, and 5 or any negative
    // value returns null; a new status needs a matching case here or it will not decode.
    switch (value) {
      case 0: return HomeworkStatusUnknown;
      case 1: return HomeworkStatusLocked;
      case 2: return HomeworkStatusNotDone;
      case 3: return HomeworkStatusNotFinished;
      case 4: return HomeworkStatusFinished;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_HomeworkStatus extends EnumAdapter<HomeworkStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_HomeworkStatus() {
      super(HomeworkStatus.class);
    }

    @Override public HomeworkStatus fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link HomeworkStatus#fromValue}. */
    public HomeworkStatus patchableFromValue(int value) {
      // The argument is boxed for the proxy's generic array, and changeQuickRedirect is static and
      // read on each call.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26989);
      if (result.isSupported) {
        return (HomeworkStatus) result.result;
      }
      return HomeworkStatus.fromValue(value);
    }
  }
}
