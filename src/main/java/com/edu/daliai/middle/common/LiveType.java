/*
 * Converts LiveType constants to and from the numbers 0 to 5 used in Wire messages. Encoding uses
 * getValue. Decoding goes through ADAPTER, whose fromValue calls lookup, which prefers a
 * PatchProxy answer and otherwise uses the static switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LiveType implements WireEnum {
  LiveTypeUnknown(0),
  LiveTypeLive(1),
  LiveTypeVideo(2),
  LiveTypeCustomVideo(3),
  LiveTypeAI(4),
  LiveTypeXiaobanLive(5);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<LiveType> ADAPTER = new LiveTypeAdapter();

  /**
   * Number sent on the wire for this constant. It must stay the same as the matching case in
   * fromValue.
   */
  private final int value;

  LiveType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LiveType fromValue(int value) {
    // Every number from 0 to 5 maps to one constant. Anything else, for example -1 or 6, yields
    // null.
    switch (value) {
      case 0: return LiveTypeUnknown;
      case 1: return LiveTypeLive;
      case 2: return LiveTypeVideo;
      case 3: return LiveTypeCustomVideo;
      case 4: return LiveTypeAI;
      case 5: return LiveTypeXiaobanLive;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class LiveTypeAdapter extends EnumAdapter<LiveType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LiveTypeAdapter() {
      super(LiveType.class);
    }

    /**
     * Makes the library's decoding pass through lookup, so a hot patch can intercept it.
     */
    @Override public LiveType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public LiveType lookup(int value) {
      // If the hook supports the call, its result is returned as the decoded constant. Otherwise
      // fromValue is used.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27040);
      if (result.isSupported) {
        return (LiveType) result.result;
      }
      return LiveType.fromValue(value);
    }
  }
}
