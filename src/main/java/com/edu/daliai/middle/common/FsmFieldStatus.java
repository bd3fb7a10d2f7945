/*
 * Holds the status values of two state fields, the room's teaching phase and the link-mic state,
 * in one Wire enum, and converts between number and constant. getValue supplies the number for
 * encoding. ADAPTER decodes by offering the lookup to the Robust PatchProxy and falling back to
 * the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Codes are banded by field: 11 to 13 for the teaching phase and 21 to 24 for the link-mic state,
 * with 0 as unknown.
 */
public enum FsmFieldStatus implements WireEnum {

  FsmFieldStatusUnknown(0),

  FsmFieldStatusRoomStatusTeachingBefore(11),

  FsmFieldStatusRoomStatusTeachingDuring(12),

  FsmFieldStatusRoomStatusTeachingAfter(13),

  FsmFieldStatusLinkMicStatusUnknown(21),

  FsmFieldStatusLinkMicStatusClosed(22),

  FsmFieldStatusLinkMicStatusConnecting(23),

  FsmFieldStatusLinkMicStatusConnected(24);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<FsmFieldStatus> ADAPTER = new ProtoAdapter_FsmFieldStatus();

  private final int value;

  FsmFieldStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FsmFieldStatus fromValue(int value) {
    // Numbers in the gaps fall to the default: fromValue(12) gives
    // FsmFieldStatusRoomStatusTeachingDuring, but 14, 20 or 1 each return null.
    switch (value) {
      case 0: return FsmFieldStatusUnknown;
      case 11: return FsmFieldStatusRoomStatusTeachingBefore;
      case 12: return FsmFieldStatusRoomStatusTeachingDuring;
      case 13: return FsmFieldStatusRoomStatusTeachingAfter;
      case 21: return FsmFieldStatusLinkMicStatusUnknown;
      case 22: return FsmFieldStatusLinkMicStatusClosed;
      case 23: return FsmFieldStatusLinkMicStatusConnecting;
      case 24: return FsmFieldStatusLinkMicStatusConnected;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FsmFieldStatus extends EnumAdapter<FsmFieldStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_FsmFieldStatus() {
      super(FsmFieldStatus.class);
    }

    @Override public FsmFieldStatus fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link FsmFieldStatus#fromValue}. */
    public FsmFieldStatus patchableFromValue(int value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26980);
      if (result.isSupported) {
        // Cast without a check, so a patch must return an FsmFieldStatus or null.
        return (FsmFieldStatus) result.result;
      }
      return FsmFieldStatus.fromValue(value);
    }
  }
}
