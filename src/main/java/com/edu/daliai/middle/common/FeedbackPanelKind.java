/*
 * Maps the integer kinds of a feedback panel (unknown, lesson, QA component, simple QA component)
 * to Wire enum constants and back. getValue supplies the number for encoding, and ADAPTER decodes
 * by offering the lookup to the Robust PatchProxy before using the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackPanelKind implements WireEnum {

  FeedbackPanelKindUnknown(0),

  FeedbackPanelKindLesson(1),

  FeedbackPanelKindQaComponent(2),

  FeedbackPanelKindSimpleQaComponent(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<FeedbackPanelKind> ADAPTER = new ProtoAdapter_FeedbackPanelKind();

  private final int value;

  FeedbackPanelKind(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackPanelKind fromValue(int value) {
    // Values 0 to 3 are contiguous, so fromValue(3) gives FeedbackPanelKindSimpleQaComponent,
    // while 4 or any negative number returns null; a new constant needs its own case here.
    switch (value) {
      case 0: return FeedbackPanelKindUnknown;
      case 1: return FeedbackPanelKindLesson;
      case 2: return FeedbackPanelKindQaComponent;
      case 3: return FeedbackPanelKindSimpleQaComponent;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackPanelKind extends EnumAdapter<FeedbackPanelKind> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_FeedbackPanelKind() {
      super(FeedbackPanelKind.class);
    }

    @Override public FeedbackPanelKind fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link FeedbackPanelKind#fromValue}. */
    public FeedbackPanelKind patchableFromValue(int value) {
      // The static changeQuickRedirect is shared across calls; when the proxy's result is not
      // supported, control falls through to the plain switch.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26971);
      if (result.isSupported) {
        return (FeedbackPanelKind) result.result;
      }
      return FeedbackPanelKind.fromValue(value);
    }
  }
}
