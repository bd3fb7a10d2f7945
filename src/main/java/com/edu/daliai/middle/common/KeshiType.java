/*
 * Converts KeshiType constants to their protobuf numbers and back, and the numbering has a hole at
 * 5. getValue supplies the number for encoding. Decoding uses ADAPTER, which calls lookup; lookup
 * tries PatchProxy first and otherwise falls back to the static fromValue. Unknown numbers,
 * including 5, come back as null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeshiType implements WireEnum {
  KeshiTypeUnknown(0),
  KeshiTypeCore(1),
  KeshiTypeLiteracy(2),
  KeshiTypeTutor(3),
  KeshiTypeExam(4),
  /**
   * Numbering jumps from 4 to 6, so from here on the ordinal and the value differ.
   * KeshiTypeOpeningCeremony has ordinal 5 but value 6, and KeshiTypePreCompanion has ordinal 8
   * but value 9.
   */
  KeshiTypeOpeningCeremony(6),
  KeshiTypeParentsLesson(7),
  KeshiTypeClosingCeremony(8),
  KeshiTypePreCompanion(9);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<KeshiType> ADAPTER = new KeshiTypeAdapter();

  /**
   * Only this field carries the wire number. Code that uses ordinal() instead would be off by one
   * for every constant after KeshiTypeExam.
   */
  private final int value;

  KeshiType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static KeshiType fromValue(int value) {
    // No case handles 5, so fromValue(5) returns null, and so does any value above 9.
    switch (value) {
      case 0: return KeshiTypeUnknown;
      case 1: return KeshiTypeCore;
      case 2: return KeshiTypeLiteracy;
      case 3: return KeshiTypeTutor;
      case 4: return KeshiTypeExam;
      case 6: return KeshiTypeOpeningCeremony;
      case 7: return KeshiTypeParentsLesson;
      case 8: return KeshiTypeClosingCeremony;
      case 9: return KeshiTypePreCompanion;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class KeshiTypeAdapter extends EnumAdapter<KeshiType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeshiTypeAdapter() {
      super(KeshiType.class);
    }

    @Override public KeshiType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public KeshiType lookup(int value) {
      // The int is boxed into the argument array for the hook. A supported result replaces the
      // switch entirely.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27025);
      if (result.isSupported) {
        return (KeshiType) result.result;
      }
      return KeshiType.fromValue(value);
    }
  }
}
