/*
 * Lists heartbeat event kinds (going offline, to foreground or to background, a periodic
 * heartbeat, sliding, and entering or switching serial nodes) as a Wire enum, and converts between
 * code and constant. getValue supplies the number for encoding. ADAPTER decodes by giving the
 * Robust PatchProxy the first chance and otherwise calling the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HeartBeatEventType implements WireEnum {

  /** 未识别 */
  HeartbeatEventType_Unknown(0),

  /** 切换到离线 */
  HeartbeatEventType_SwitchOffline(1),

  /** 切换到前台 */
  HeartbeatEventType_SwitchForeground(2),

  /** 切换到后台 */
  HeartbeatEventType_SwitchBackground(3),

  /** 心跳包 */
  HeartbeatEventType_HeartBeat(4),

  /** 滑动 */
  HeartbeatEventType_Slide(5),

  /** 进入连续性节点 */
  HeartbeatEventType_SerialNodeEnter(6),

  /** 切换连续性节点 */
  HeartBeatEventType_SerialNodeSwitch(7);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<HeartBeatEventType> ADAPTER = new ProtoAdapter_HeartBeatEventType();

  private final int value;

  HeartBeatEventType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static HeartBeatEventType fromValue(int value) {
    // Codes 0 to 7 are contiguous and each maps to one constant: fromValue(7) returns
    // HeartBeatEventType_SerialNodeSwitch, and 8 or any negative number returns null, so callers
    // must handle a missing constant.
    switch (value) {
      case 0: return HeartbeatEventType_Unknown;
      case 1: return HeartbeatEventType_SwitchOffline;
      case 2: return HeartbeatEventType_SwitchForeground;
      case 3: return HeartbeatEventType_SwitchBackground;
      case 4: return HeartbeatEventType_HeartBeat;
      case 5: return HeartbeatEventType_Slide;
      case 6: return HeartbeatEventType_SerialNodeEnter;
      case 7: return HeartBeatEventType_SerialNodeSwitch;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_HeartBeatEventType extends EnumAdapter<HeartBeatEventType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_HeartBeatEventType() {
      super(HeartBeatEventType.class);
    }

    @Override public HeartBeatEventType fromValue(int value) {
      return patchableFromValue(value);
    }

    /** Lets a hot patch replace the lookup before falling back to {@link HeartBeatEventType#fromValue}. */
    public HeartBeatEventType patchableFromValue(int value) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26986);
      if (result.isSupported) {
        // The patched result is cast without a check, so it must be a HeartBeatEventType or null.
        return (HeartBeatEventType) result.result;
      }
      // Without a supported patch, the result is exactly the switch above.
      return HeartBeatEventType.fromValue(value);
    }
  }
}
