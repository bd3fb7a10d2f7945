/*
 * Maps the integer position kinds for feedback (unknown, video axis, component) to Wire enum
 * constants and back. getValue gives the number written when encoding, and ADAPTER decodes by
 * trying the Robust PatchProxy first and otherwise calling the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackPosKind implements WireEnum {

  FeedbackPosKindUnknown(0),

  FeedbackPosKindVideoAxis(1),

  FeedbackPosKindComponent(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<FeedbackPosKind> ADAPTER = new ProtoAdapter_FeedbackPosKind();

  private final int value;

  FeedbackPosKind(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackPosKind fromValue(int value) {
    // Only 0, 1 and 2 have cases: fromValue(1) yields FeedbackPosKindVideoAxis, and 3 or any
    // negative value returns null, which callers must handle.
    switch (value) {
      case 0: return FeedbackPosKindUnknown;
      case 1: return FeedbackPosKindVideoAxis;
      case 2: return FeedbackPosKindComponent;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackPosKind extends EnumAdapter<FeedbackPosKind> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_FeedbackPosKind() {
      super(FeedbackPosKind.class);
    }

    @Override public FeedbackPosKind fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link FeedbackPosKind#fromValue}. */
    public FeedbackPosKind patchableFromValue(int value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26974);
      if (result.isSupported) {
        // The patch's result is cast without a check, so it must be a FeedbackPosKind or null.
        return (FeedbackPosKind) result.result;
      }
      return FeedbackPosKind.fromValue(value);
    }
  }
}
