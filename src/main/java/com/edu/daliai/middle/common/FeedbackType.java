/*
 * Represents a like/dislike feedback value as a Wire enum with codes 0 to 2 and converts between
 * code and constant. Encoding uses getValue. Decoding runs through ADAPTER, which gives the Robust
 * PatchProxy the first chance to answer and otherwise falls back to the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackType implements WireEnum {

  FeedbackTypeUnknown(0),

  FeedbackTypeLike(1),

  FeedbackTypeDislike(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<FeedbackType> ADAPTER = new ProtoAdapter_FeedbackType();

  private final int value;

  FeedbackType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackType fromValue(int value) {
    // fromValue(2) gives FeedbackTypeDislike, and any number outside 0 to 2 gives null, so a
    // caller must check before using the result.
    switch (value) {
      case 0: return FeedbackTypeUnknown;
      case 1: return FeedbackTypeLike;
      case 2: return FeedbackTypeDislike;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackType extends EnumAdapter<FeedbackType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_FeedbackType() {
      super(FeedbackType.class);
    }

    @Override public FeedbackType fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link FeedbackType#fromValue}. */
    public FeedbackType patchableFromValue(int value) {
      // The value is boxed into an array for the proxy, and its static changeQuickRedirect field
      // is read afresh on each call.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26977);
      if (result.isSupported) {
        return (FeedbackType) result.result;
      }
      return FeedbackType.fromValue(value);
    }
  }
}
