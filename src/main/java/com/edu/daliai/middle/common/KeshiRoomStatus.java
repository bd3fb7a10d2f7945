/*
 * Converts the four KeshiRoomStatus constants to and from the numbers 0 to 3. Writers call
 * getValue. Readers go through ADAPTER, whose fromValue routes through lookup, so a PatchProxy
 * hook can answer before the static switch does.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeshiRoomStatus implements WireEnum {
  KeshiRoomStatus_Unknown(0),
  KeshiRoomStatus_NotStarted(1),
  KeshiRoomStatus_Learning(2),
  KeshiRoomStatus_Ended(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<KeshiRoomStatus> ADAPTER = new KeshiRoomStatusAdapter();

  /**
   * Protobuf number for the constant, fixed at construction. Other code should compare this value,
   * not ordinal(), when it talks to the wire format.
   */
  private final int value;

  KeshiRoomStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static KeshiRoomStatus fromValue(int value) {
    // Any number outside 0 to 3 reaches default and yields null. For example, fromValue(4) returns
    // null, so callers must null-check before using the result.
    switch (value) {
      case 0: return KeshiRoomStatus_Unknown;
      case 1: return KeshiRoomStatus_NotStarted;
      case 2: return KeshiRoomStatus_Learning;
      case 3: return KeshiRoomStatus_Ended;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class KeshiRoomStatusAdapter extends EnumAdapter<KeshiRoomStatus> {
    /**
     * Hook that PatchProxy.proxy receives from lookup below. It is a separate field from the
     * enum's own changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    KeshiRoomStatusAdapter() {
      super(KeshiRoomStatus.class);
    }

    @Override public KeshiRoomStatus fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public KeshiRoomStatus lookup(int value) {
      // If the patch hook reports isSupported, its result is cast and returned as is. Otherwise
      // control drops to the enum's switch.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27022);
      if (result.isSupported) {
        return (KeshiRoomStatus) result.result;
      }
      return KeshiRoomStatus.fromValue(value);
    }
  }
}
