/*
 * Converts the three LearningExternalType constants to and from the protobuf numbers 0, 1 and 2.
 * getValue gives the number to write. Reading goes through ADAPTER, whose fromValue delegates to
 * lookup, which lets a PatchProxy hook answer first and otherwise uses the static switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LearningExternalType implements WireEnum {
  LearningExternalTypeUnknown(0),
  LearningExternalTypeAiRoom(1),
  LearningExternalTypeHomework(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<LearningExternalType> ADAPTER = new LearningExternalTypeAdapter();

  /**
   * Wire number stored per constant. It is read back only through getValue.
   */
  private final int value;

  LearningExternalType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LearningExternalType fromValue(int value) {
    // Returns null for anything outside 0 to 2. For example, a 3 read from newer data yields null
    // here, not LearningExternalTypeUnknown.
    switch (value) {
      case 0: return LearningExternalTypeUnknown;
      case 1: return LearningExternalTypeAiRoom;
      case 2: return LearningExternalTypeHomework;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class LearningExternalTypeAdapter extends EnumAdapter<LearningExternalType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LearningExternalTypeAdapter() {
      super(LearningExternalType.class);
    }

    /**
     * Overrides the library's lookup so that decoding always passes through lookup below rather
     * than calling the static method directly.
     */
    @Override public LearningExternalType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public LearningExternalType lookup(int value) {
      // The value is passed boxed as the only argument. If the hook does not support the call, the
      // result field is never read.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27028);
      if (result.isSupported) {
        return (LearningExternalType) result.result;
      }
      return LearningExternalType.fromValue(value);
    }
  }
}
