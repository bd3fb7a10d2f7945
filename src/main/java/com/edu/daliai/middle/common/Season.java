/*
 * Encodes the Season constants as protobuf integers 0 through 4 and supplies a Wire EnumAdapter
 * for them. The adapter's fromValue routes every decode through fromPatchedValue. There a
 * supported PatchProxy result takes priority, and the enum's static switch is the fallback.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Season
  implements WireEnum
{
  SchoolSeasonUnknown(0),
  SchoolSeasonSpring(1),
  SchoolSeasonSummer(2),
  SchoolSeasonAutumn(3),
  SchoolSeasonWinter(4);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<Season> ADAPTER = new SeasonAdapter();
  /**
   * This is the number returned by getValue and emitted when a Season is serialized;
   * SchoolSeasonAutumn, for instance, carries 3.
   */
  private final int value;
  
  private Season(int paramInt)
  {
    value = paramInt;
  }
  
  public static Season fromValue(int paramInt)
  {
    // The cases mirror the constructor arguments one to one. Any other input, such as 7, yields
    // null instead of SchoolSeasonUnknown.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return SchoolSeasonUnknown;
    case 1: 
      return SchoolSeasonSpring;
    case 2: 
      return SchoolSeasonSummer;
    case 3: 
      return SchoolSeasonAutumn;
    case 4: 
      return SchoolSeasonWinter;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class SeasonAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    SeasonAdapter()
    {
      super(Season.class);
    }
    
    public Season fromPatchedValue(int paramInt)
    {
      // A supported proxy result is cast straight to Season and returned. Otherwise the static
      // lookup runs, and 2 comes back as SchoolSeasonSummer.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27142);
      if (result.isSupported) {
        return (Season)result.result;
      }
      return Season.fromValue(paramInt);
    }
  }
}
