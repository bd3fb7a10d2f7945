/*
 * Represents the classroom-entry outcome as protobuf numbers 0 to 3 and converts them back to
 * constants. ADAPTER lets Wire messages carry this field: getValue supplies the number, and the
 * adapter's fromValue tries PatchProxy before the static fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 进入教室返回的状态
 **/
public enum EnterRoomStatus implements WireEnum {
  /**
   * 未知
   */
  EnterRoomStatusUnknown(0),

  /**
   * 未开始
   */
  NotStarted(1),

  /**
   * 可以进入
   */
  Enter(2),

  /**
   * 已结束
   */
  Ended(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<EnterRoomStatus> ADAPTER = new ProtoAdapter_EnterRoomStatusAdapter();

  private final int value;

  EnterRoomStatus(int value) {
    this.value = value;
  }

  /**
   * The four known numbers map one to one. Any other value, such as 5, yields null, so a status
   * number outside this set is not silently read as EnterRoomStatusUnknown.
   */
  public static EnterRoomStatus fromValue(int value) {
    switch(value) {
      case 0: return EnterRoomStatusUnknown;
      case 1: return NotStarted;
      case 2: return Enter;
      case 3: return Ended;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EnterRoomStatusAdapter extends EnumAdapter<EnterRoomStatus> {
    public static ChangeQuickRedirect quickRedirect;

    ProtoAdapter_EnterRoomStatusAdapter() {
      super(EnterRoomStatus.class);
    }

    @Override
    protected EnterRoomStatus fromValue(int value) {
      // If PatchProxy reports the call supported, its result is returned; otherwise the status is
      // resolved by the static fromValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 26956);
      if (proxy.isSupported) {
        return (EnterRoomStatus) proxy.result;
      }
      return EnterRoomStatus.fromValue(value);
    }
  }
}
