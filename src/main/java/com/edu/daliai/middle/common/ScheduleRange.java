/*
 * Converts between the ScheduleRange constants and their wire integers 0 to 2. getValue supplies
 * the number that is written out. Decoding through ADAPTER reaches fromPatchedValue, which lets
 * the PatchProxy redirect answer first and otherwise calls the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScheduleRange
  implements WireEnum
{
  ScheduleRangeUnknown(0),
  ScheduleRangeRecent(1),
  ScheduleRangeAll(2);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This is created in static initialization after the three constants, so the adapter's super
   * constructor sees a complete enum class.
   */
  public static final ProtoAdapter<ScheduleRange> ADAPTER = new ScheduleRangeAdapter();
  private final int value;
  
  private ScheduleRange(int paramInt)
  {
    value = paramInt;
  }
  
  public static ScheduleRange fromValue(int paramInt)
  {
    // Only 0, 1 and 2 are recognised. For example, 5 returns null rather than
    // ScheduleRangeUnknown, so unknown numbers are not folded into the zero constant.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return ScheduleRangeUnknown;
    case 1: 
      return ScheduleRangeRecent;
    case 2: 
      return ScheduleRangeAll;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class ScheduleRangeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    ScheduleRangeAdapter()
    {
      super(ScheduleRange.class);
    }
    
    public ScheduleRange fromPatchedValue(int paramInt)
    {
      // When the proxy reports isSupported, its result replaces the lookup. Otherwise fromValue
      // resolves the number, so 2 becomes ScheduleRangeAll.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27136);
      if (result.isSupported) {
        return (ScheduleRange)result.result;
      }
      return ScheduleRange.fromValue(paramInt);
    }
  }
}
