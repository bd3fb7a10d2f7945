/*
 * Maps each KeshiGroupType constant to its protobuf number and back, for Wire encoding and
 * decoding. Encoding reads getValue. Decoding goes through ADAPTER, whose fromValue calls lookup.
 * lookup first offers the call to PatchProxy and otherwise falls back to the static fromValue
 * switch. Numbers outside 0 to 6 come back as null, not as an exception.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeshiGroupType implements WireEnum {
  KeshiGroupTypeUnknown(0),
  KeshiGroupTypeOpeningCeremony(1),
  KeshiGroupTypePreCompanion(2),
  KeshiGroupTypeExplanation(3),
  KeshiGroupTypeParentsLesson(4),
  KeshiGroupTypeAfterCompanion(5),
  KeshiGroupTypeClosingCeremony(6);

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Single adapter instance, created during class initialisation, that Wire uses whenever a field
   * of this enum is read or written.
   */
  public static final ProtoAdapter<KeshiGroupType> ADAPTER = new KeshiGroupTypeAdapter();

  /**
   * The number written on the wire. It happens to equal the ordinal here, but encoding uses only
   * this field, so changing a constant's number breaks data that is already encoded.
   */
  private final int value;

  KeshiGroupType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static KeshiGroupType fromValue(int value) {
    // Must list every constructor value. A constant added above but left out here would still
    // encode, yet would decode as null.
    switch (value) {
      case 0: return KeshiGroupTypeUnknown;
      case 1: return KeshiGroupTypeOpeningCeremony;
      case 2: return KeshiGroupTypePreCompanion;
      case 3: return KeshiGroupTypeExplanation;
      case 4: return KeshiGroupTypeParentsLesson;
      case 5: return KeshiGroupTypeAfterCompanion;
      case 6: return KeshiGroupTypeClosingCeremony;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class KeshiGroupTypeAdapter extends EnumAdapter<KeshiGroupType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeshiGroupTypeAdapter() {
      super(KeshiGroupType.class);
    }

    @Override public KeshiGroupType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public KeshiGroupType lookup(int value) {
      // The value is boxed and passed as the hook's only argument. When isSupported is false, the
      // result is ignored and the plain switch decides.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27019);
      if (result.isSupported) {
        return (KeshiGroupType) result.result;
      }
      return KeshiGroupType.fromValue(value);
    }
  }
}
