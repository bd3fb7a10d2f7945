/*
 * Lists the ways a link-mic can close, each tied to a fixed wire number from 0 to 7. A Wire enum
 * adapter lets protobuf messages carry the value as a varint.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CloseLinkMicType implements WireEnum {
  CloseLinkMicTypeUnknown(0),

  CloseLinkMicTypeTimeout(1),

  CloseLinkMicTypeHangUp(2),

  CloseLinkMicTypeCQCTutor(3),

  CloseLinkMicTypeCQCStudent(4),

  CloseLinkMicTypePartClose(5),

  CloseLinkMicTypeKickOut(6),

  CloseLinkMicTypeStudentPermissionDeny(7);

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared adapter instance. Decoding goes through CloseLinkMicTypeAdapter.fromValue, which routes
   * to lookupValue and then to the static fromValue below.
   */
  public static final ProtoAdapter<CloseLinkMicType> ADAPTER = new CloseLinkMicTypeAdapter();

  private final int value;

  CloseLinkMicType(int value) {
    this.value = value;
  }

  /**
   * Exact match on the wire number. For example, 6 returns CloseLinkMicTypeKickOut, and anything
   * outside 0 to 7 returns null rather than throwing, so the adapter is left to report the unknown
   * value.
   */
  public static CloseLinkMicType fromValue(int value) {
    switch (value) {
      case 0: return CloseLinkMicTypeUnknown;
      case 1: return CloseLinkMicTypeTimeout;
      case 2: return CloseLinkMicTypeHangUp;
      case 3: return CloseLinkMicTypeCQCTutor;
      case 4: return CloseLinkMicTypeCQCStudent;
      case 5: return CloseLinkMicTypePartClose;
      case 6: return CloseLinkMicTypeKickOut;
      case 7: return CloseLinkMicTypeStudentPermissionDeny;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class CloseLinkMicTypeAdapter extends EnumAdapter<CloseLinkMicType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    CloseLinkMicTypeAdapter() {
      super(CloseLinkMicType.class);
    }

    @Override
    public CloseLinkMicType fromValue(int value) {
      return lookupValue(value);
    }

    public CloseLinkMicType lookupValue(int value) {
      // When PatchProxy reports the call as supported, its result replaces the normal lookup by
      // number.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26866);
      if (proxyResult.isSupported) {
        return (CloseLinkMicType) proxyResult.result;
      }
      return CloseLinkMicType.fromValue(value);
    }
  }
}
