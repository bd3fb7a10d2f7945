/*
 * Lists the live room states with fixed wire numbers 0 to 3 and maps numbers back to constants, so
 * the state can travel in protobuf messages through ADAPTER.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 直播房间状态
 */
public enum StudentAiwareRoomStatus implements WireEnum {
  /**
   * 未知
   */
  StudentAiwareRoomStatusUnknown(0),

  /**
   * 未直播
   */
  StudentAiwareRoomStatusUnStart(1),

  /**
   * 直播中
   */
  StudentAiwareRoomStatusLiving(2),

  /**
   * 直播结束
   */
  StudentAiwareRoomStatusFinish(3);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<StudentAiwareRoomStatus> ADAPTER = new ProtoAdapter_StudentAiwareRoomStatus();

  /**
   * Number written on the wire for this state; each constant needs its own value, matched by a
   * case in fromValue.
   */
  private final int value;

  private StudentAiwareRoomStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StudentAiwareRoomStatus fromValue(int value) {
    // Values 0 to 3 map to a constant and anything else returns null, for example 4 gives null, so
    // callers must check before use.
    switch (value) {
      case 0:
      return StudentAiwareRoomStatusUnknown;
      case 1:
      return StudentAiwareRoomStatusUnStart;
      case 2:
      return StudentAiwareRoomStatusLiving;
      case 3:
      return StudentAiwareRoomStatusFinish;
      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StudentAiwareRoomStatus extends EnumAdapter<StudentAiwareRoomStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ProtoAdapter_StudentAiwareRoomStatus() {
      super(StudentAiwareRoomStatus.class);
    }

    @Override
    public StudentAiwareRoomStatus fromValue(int value) {
      // The patch hook may return its own constant; otherwise the lookup uses the static switch
      // above.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27178);
      if (proxyResult.isSupported) {
        return (StudentAiwareRoomStatus)proxyResult.result;
      }
      return StudentAiwareRoomStatus.fromValue(value);
    }
  }
}
