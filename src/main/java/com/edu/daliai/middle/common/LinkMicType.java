/*
 * Converts the three LinkMicType constants to and from the numbers 0 to 2 for Wire. getValue feeds
 * encoding. ADAPTER handles decoding through lookup, which asks PatchProxy first and otherwise
 * uses the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LinkMicType implements WireEnum {
  LinkMicTypeUnknown(0),
  LinkMicTypeAudio(1),
  LinkMicTypeVideo(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<LinkMicType> ADAPTER = new LinkMicTypeAdapter();

  /**
   * The protobuf number for each constant, set once in the constructor.
   */
  private final int value;

  LinkMicType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LinkMicType fromValue(int value) {
    // Values other than 0, 1 or 2 return null. A caller that reads 3 gets null and must handle it
    // itself.
    switch (value) {
      case 0: return LinkMicTypeUnknown;
      case 1: return LinkMicTypeAudio;
      case 2: return LinkMicTypeVideo;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class LinkMicTypeAdapter extends EnumAdapter<LinkMicType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LinkMicTypeAdapter() {
      super(LinkMicType.class);
    }

    /**
     * Sends decoding through lookup instead of straight to the static method.
     */
    @Override public LinkMicType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public LinkMicType lookup(int value) {
      // Asks the patch hook with the boxed value. The switch is used only when isSupported is
      // false.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27034);
      if (result.isSupported) {
        return (LinkMicType) result.result;
      }
      return LinkMicType.fromValue(value);
    }
  }
}
