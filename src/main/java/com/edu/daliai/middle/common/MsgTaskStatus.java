/*
 * Converts the fourteen MsgTaskStatus constants to and from the protobuf numbers 0 to 13. getValue
 * supplies the number for encoding. Decoding goes through ADAPTER, whose fromValue defers to
 * lookup; lookup lets a PatchProxy hook answer and otherwise falls back to the static switch.
 * Numbers outside 0 to 13 decode to null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgTaskStatus implements WireEnum {
  /**
   * Init carries 0. No constant here is named Unknown, so the zero value maps to Init.
   */
  Init(0),
  ExecuteFailed(1),
  ReExecutFailed(2),
  ExecuteFinish(3),
  ToExecute(4),
  Executing(5),
  ReExecuting(6),
  Canceled(7),
  PartSuccess(8),
  Interrupted(9),
  FailedInBlacklist(10),
  FailedInFrequencyLimit(11),
  CallNotAnswer(12),
  CallHangUp(13);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<MsgTaskStatus> ADAPTER = new MsgTaskStatusAdapter();

  /**
   * Wire number per constant. Here it equals the ordinal, from Init at 0 to CallHangUp at 13.
   */
  private final int value;

  MsgTaskStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MsgTaskStatus fromValue(int value) {
    // Each case returns the constant built with the same number. For example, 10 gives
    // FailedInBlacklist, while 14 or any negative number gives null.
    switch (value) {
      case 0: return Init;
      case 1: return ExecuteFailed;
      case 2: return ReExecutFailed;
      case 3: return ExecuteFinish;
      case 4: return ToExecute;
      case 5: return Executing;
      case 6: return ReExecuting;
      case 7: return Canceled;
      case 8: return PartSuccess;
      case 9: return Interrupted;
      case 10: return FailedInBlacklist;
      case 11: return FailedInFrequencyLimit;
      case 12: return CallNotAnswer;
      case 13: return CallHangUp;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class MsgTaskStatusAdapter extends EnumAdapter<MsgTaskStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    MsgTaskStatusAdapter() {
      super(MsgTaskStatus.class);
    }

    /**
     * Sends the library's decoding call through lookup.
     */
    @Override public MsgTaskStatus fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public MsgTaskStatus lookup(int value) {
      // The boxed status number is the hook's only argument. A supported result bypasses the
      // switch.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27049);
      if (result.isSupported) {
        return (MsgTaskStatus) result.result;
      }
      return MsgTaskStatus.fromValue(value);
    }
  }
}
