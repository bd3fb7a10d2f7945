/*
 * Maps the three ScheduleCardType constants to the protobuf integers 0, 1 and 2, and back, for
 * Wire serialization. Encoding reads getValue. Decoding goes through ADAPTER: its fromValue first
 * asks the PatchProxy redirect for a result, and otherwise falls back to the enum's own switch
 * lookup.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScheduleCardType
  implements WireEnum
{
  ScheduleCardTypeUnknown(0),
  ScheduleCardTypeKeci(1),
  ScheduleCardTypePreview(2);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The single adapter instance is created during static initialization, after the three constants
   * exist, so its EnumAdapter super constructor receives a fully built enum class.
   */
  public static final ProtoAdapter<ScheduleCardType> ADAPTER = new ScheduleCardTypeAdapter();
  private final int value;
  
  private ScheduleCardType(int paramInt)
  {
    value = paramInt;
  }
  
  public static ScheduleCardType fromValue(int paramInt)
  {
    // Unmapped numbers, such as 3 or -1, fall to default and yield null rather than
    // ScheduleCardTypeUnknown, so callers must check for null.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return ScheduleCardTypeUnknown;
    case 1: 
      return ScheduleCardTypeKeci;
    case 2: 
      return ScheduleCardTypePreview;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class ScheduleCardTypeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    ScheduleCardTypeAdapter()
    {
      super(ScheduleCardType.class);
    }
    
    public ScheduleCardType fromPatchedValue(int paramInt)
    {
      // If patchRedirect supplies an answer flagged isSupported, that object is cast and returned.
      // Otherwise the built-in switch decides, so 1 still maps to ScheduleCardTypeKeci.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27133);
      if (result.isSupported) {
        return (ScheduleCardType)result.result;
      }
      return ScheduleCardType.fromValue(paramInt);
    }
  }
}
