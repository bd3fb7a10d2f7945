/*
 * Models the states of an outbound call, from not dialed through notified, not connected and hung
 * up, as a Wire protobuf enum whose constants carry wire numbers 0 to 5. Encoding reads getValue,
 * and decoding runs through ADAPTER, which tries the Robust PatchProxy hook before falling back to
 * the static switch, so a number outside 0 to 5 decodes to null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 呼叫状态
 */
public enum OutCallStatus implements WireEnum {
  /**
   * 未知状态
   */
  OutCallStatusUnknown(0),
  /**
   * 未呼叫
   */
  OutCallStatusNotDialed(1),
  /**
   * 待通知
   */
  OutCallStatusToBeNotified(2),
  /**
   * 已通知
   */
  OutCallStatusHasNotified(3),
  /**
   * 未接通
   */
  OutCallStatusNotConnected(4),
  /**
   * 已挂断
   */
  OutCallStatusHungUp(5);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<OutCallStatus> ADAPTER = new OutCallStatusAdapter();

  private final int value;

  OutCallStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static OutCallStatus fromValue(int value) {
    // Mapping is by explicit case rather than ordinal, so reordering the constants leaves the wire
    // numbers intact, but a new constant needs its own case; e.g. 4 gives
    // OutCallStatusNotConnected and 6 gives null.
    switch (value) {
      case 0: return OutCallStatusUnknown;
      case 1: return OutCallStatusNotDialed;
      case 2: return OutCallStatusToBeNotified;
      case 3: return OutCallStatusHasNotified;
      case 4: return OutCallStatusNotConnected;
      case 5: return OutCallStatusHungUp;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class OutCallStatusAdapter extends EnumAdapter<OutCallStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    OutCallStatusAdapter() {
      super(OutCallStatus.class);
    }

    @Override
    public OutCallStatus fromValue(int value) {
      // When the hook does not support the call, the adapter's answer is exactly the static
      // lookup, null included.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27073);
      if (result.isSupported) {
        return (OutCallStatus) result.result;
      }
      return OutCallStatus.fromValue(value);
    }
  }
}
