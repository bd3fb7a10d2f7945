/*
 * Defines the collection sub-type constants Unknown, Teacher, Student and Mix with wire numbers 0
 * to 3. A Wire enum adapter encodes them as varints.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CollectionSubType implements WireEnum {
  CollectionSubTypeUnknown(0),

  CollectionSubTypeTeacher(1),

  CollectionSubTypeStudent(2),

  CollectionSubTypeMix(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<CollectionSubType> ADAPTER = new CollectionSubTypeAdapter();

  private final int value;

  CollectionSubType(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number other than 0 to 3. For example, 3 gives CollectionSubTypeMix and 5
   * gives null, and the Wire adapter relies on that null to detect an unrecognised value.
   */
  public static CollectionSubType fromValue(int value) {
    switch (value) {
      case 0: return CollectionSubTypeUnknown;
      case 1: return CollectionSubTypeTeacher;
      case 2: return CollectionSubTypeStudent;
      case 3: return CollectionSubTypeMix;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // This number, not the ordinal, is what goes on the wire; here the two happen to match.
    return value;
  }

  private static final class CollectionSubTypeAdapter extends EnumAdapter<CollectionSubType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CollectionSubTypeAdapter() {
      super(CollectionSubType.class);
    }

    @Override
    public CollectionSubType fromValue(int value) {
      return lookupValue(value);
    }

    public CollectionSubType lookupValue(int value) {
      // A supported PatchProxy result takes precedence over the static lookup.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26878);
      if (proxyResult.isSupported) {
        return (CollectionSubType) proxyResult.result;
      }
      return CollectionSubType.fromValue(value);
    }
  }
}
