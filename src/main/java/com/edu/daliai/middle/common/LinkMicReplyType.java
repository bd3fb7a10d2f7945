/*
 * Converts LinkMicReplyType constants to the numbers 0 to 3 and back for Wire protobuf messages.
 * Encoding takes getValue. Decoding runs through ADAPTER, which calls lookup; lookup gives a
 * PatchProxy hook the first chance and otherwise falls back to the static fromValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LinkMicReplyType implements WireEnum {
  LinkMicReplyUnknown(0),
  LinkMicReplyHangUp(1),
  LinkMicReplyVideoAnswer(2),
  LinkMicReplyAudioAnswer(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<LinkMicReplyType> ADAPTER = new LinkMicReplyTypeAdapter();

  /**
   * Number written for this constant. Keep it unchanged once data has been sent, because the
   * switch in fromValue must map it back.
   */
  private final int value;

  LinkMicReplyType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LinkMicReplyType fromValue(int value) {
    // Each case mirrors a constructor argument above. An unlisted number such as 4 returns null,
    // not LinkMicReplyUnknown.
    switch (value) {
      case 0: return LinkMicReplyUnknown;
      case 1: return LinkMicReplyHangUp;
      case 2: return LinkMicReplyVideoAnswer;
      case 3: return LinkMicReplyAudioAnswer;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class LinkMicReplyTypeAdapter extends EnumAdapter<LinkMicReplyType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LinkMicReplyTypeAdapter() {
      super(LinkMicReplyType.class);
    }

    /**
     * Routes the library's decoding call into lookup, so the patch hook is consulted on every
     * decode.
     */
    @Override public LinkMicReplyType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public LinkMicReplyType lookup(int value) {
      // A supported hook result is cast straight to the enum type. Otherwise the static switch
      // answers.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27031);
      if (result.isSupported) {
        return (LinkMicReplyType) result.result;
      }
      return LinkMicReplyType.fromValue(value);
    }
  }
}
