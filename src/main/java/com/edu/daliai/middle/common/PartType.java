/*
 * Maps the wire numbers 0 to 3 to four part kinds and back through getValue, with ADAPTER letting
 * Wire messages read and write them as enum fields.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PartType implements WireEnum {
  PartTypeUnknown(0),

  PartTypeAIPart(1),

  PartTypeLiveAccompanyPart(2),

  PartTypeLiveTriSplitPart(3);

  public static final ProtoAdapter<PartType> ADAPTER = new PartTypeAdapter();

  private final int value;

  public static ChangeQuickRedirect changeQuickRedirect;

  PartType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 3 give null rather than an exception, so callers must handle an
   * unrecognized value. This switch must list the same numbers as the constants above, or a new
   * constant would never decode.
   */
  public static PartType fromValue(int value) {
    switch (value) {
      case 0: return PartTypeUnknown;
      case 1: return PartTypeAIPart;
      case 2: return PartTypeLiveAccompanyPart;
      case 3: return PartTypeLiveTriSplitPart;
      default: return null;
    }
  }

  private static final class PartTypeAdapter extends EnumAdapter<PartType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    PartTypeAdapter() {
      super(PartType.class);
    }

    @Override
    public PartType fromValue(int value) {
      // Routes through toPartType so the PatchProxy check runs before the static lookup.
      return toPartType(value);
    }

    public PartType toPartType(int value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27085);
      if (proxyResult.isSupported) return (PartType) proxyResult.result;
      return PartType.fromValue(value);
    }
  }
}
