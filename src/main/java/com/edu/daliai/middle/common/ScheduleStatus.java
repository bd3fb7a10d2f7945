/*
 * Gives the five ScheduleStatus constants fixed protobuf numbers from 0 to 4, plus the Wire
 * adapter that turns those numbers back into constants. Writing uses getValue. Reading calls the
 * adapter's fromValue, which defers to fromPatchedValue so that a PatchProxy redirect can supply
 * the result before the plain switch runs.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScheduleStatus
  implements WireEnum
{
  ScheduleStatusUnknown(0),
  ScheduleStatusNotPurchased(1),
  ScheduleStatusNowAndFuture(2),
  ScheduleStatusNotFinished(3),
  ScheduleStatusThisTerm(4);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<ScheduleStatus> ADAPTER = new ScheduleStatusAdapter();
  /**
   * Set once at construction to the argument in each constant's declaration, for example 3 for
   * ScheduleStatusNotFinished, and returned by getValue for encoding.
   */
  private final int value;
  
  private ScheduleStatus(int paramInt)
  {
    value = paramInt;
  }
  
  public static ScheduleStatus fromValue(int paramInt)
  {
    // Numbers outside 0 to 4 hit default and return null. As an example of a mapped case, 4 maps
    // to ScheduleStatusThisTerm.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return ScheduleStatusUnknown;
    case 1: 
      return ScheduleStatusNotPurchased;
    case 2: 
      return ScheduleStatusNowAndFuture;
    case 3: 
      return ScheduleStatusNotFinished;
    case 4: 
      return ScheduleStatusThisTerm;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class ScheduleStatusAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    ScheduleStatusAdapter()
    {
      super(ScheduleStatus.class);
    }
    
    public ScheduleStatus fromPatchedValue(int paramInt)
    {
      // The argument is boxed into an Object array for the proxy. A result without isSupported
      // means no override, and the number is resolved by ScheduleStatus.fromValue.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27139);
      if (result.isSupported) {
        return (ScheduleStatus)result.result;
      }
      return ScheduleStatus.fromValue(paramInt);
    }
  }
}
