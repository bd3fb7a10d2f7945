/*
 * Maps the wire numbers 0 to 3 to a class state and back. A nested adapter lets Wire messages read
 * and write the state as a varint.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClassStatus implements WireEnum {
  ClassStatusUnknown(0),

  /**
   * 未上课
   */
  ClassStatusNotStarted(1),

  /**
   * 上课中
   */
  ClassStatusInClass(2),

  /**
   * 已下课
   */
  ClassStatusFinishClass(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<ClassStatus> ADAPTER = new ClassStatusAdapter();

  private final int value;

  ClassStatus(int value) {
    this.value = value;
  }

  /**
   * Turns a wire number into its constant by exact match. For example, 2 gives ClassStatusInClass,
   * while 4 or -1 give null, which Wire's EnumAdapter treats as an unrecognised constant.
   */
  public static ClassStatus fromValue(int value) {
    switch (value) {
      case 0: return ClassStatusUnknown;
      case 1: return ClassStatusNotStarted;
      case 2: return ClassStatusInClass;
      case 3: return ClassStatusFinishClass;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ClassStatusAdapter extends EnumAdapter<ClassStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ClassStatusAdapter() {
      super(ClassStatus.class);
    }

    @Override
    public ClassStatus fromValue(int value) {
      return lookupValue(value);
    }

    public ClassStatus lookupValue(int value) {
      // PatchProxy is consulted first, and its result replaces the plain lookup below only when
      // that result reports isSupported.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26863);
      if (proxyResult.isSupported) {
        return (ClassStatus) proxyResult.result;
      }
      return ClassStatus.fromValue(value);
    }
  }
}
