/*
 * Converts the six LiveRoomType constants to and from the numbers 0 to 5 for Wire protobuf fields.
 * getValue supplies the encoded number. ADAPTER decodes through lookup, which tries a PatchProxy
 * hook first and then the static fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LiveRoomType implements WireEnum {
  RoomTypeUnknown(0),
  ThreeSplit(1),
  HalfBody(2),
  /**
   * None is an ordinary constant with value 3, not a marker for "no value". fromValue signals an
   * unknown number with null instead.
   */
  None(3),
  AIRoom(4),
  XiaobanRoom(5);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<LiveRoomType> ADAPTER = new LiveRoomTypeAdapter();

  /**
   * Wire number per constant. Here it equals the ordinal, but encoding relies only on this field.
   */
  private final int value;

  LiveRoomType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LiveRoomType fromValue(int value) {
    // Covers 0 to 5 only. Any other number, such as 6, returns null.
    switch (value) {
      case 0: return RoomTypeUnknown;
      case 1: return ThreeSplit;
      case 2: return HalfBody;
      case 3: return None;
      case 4: return AIRoom;
      case 5: return XiaobanRoom;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class LiveRoomTypeAdapter extends EnumAdapter<LiveRoomType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LiveRoomTypeAdapter() {
      super(LiveRoomType.class);
    }

    @Override public LiveRoomType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public LiveRoomType lookup(int value) {
      // The boxed value goes to the patch hook. A supported result is returned without consulting
      // the switch.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27037);
      if (result.isSupported) {
        return (LiveRoomType) result.result;
      }
      return LiveRoomType.fromValue(value);
    }
  }
}
