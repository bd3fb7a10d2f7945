/*
 * Represents the three SimpleQAType constants as protobuf integers 0 to 2, with a matching Wire
 * adapter. Reads go through the adapter's fromValue and then fromPatchedValue. That method returns
 * a PatchProxy result when one is supported and otherwise the plain switch lookup.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SimpleQAType
  implements WireEnum
{
  SimpleQATypeUnknown(0),
  SimpleQATypeSelector(1),
  SimpleQATypeMultiple(2);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<SimpleQAType> ADAPTER = new SimpleQATypeAdapter();
  /**
   * Fixed per constant by its declaration, for example 1 for SimpleQATypeSelector, and written out
   * through getValue.
   */
  private final int value;
  
  private SimpleQAType(int paramInt)
  {
    value = paramInt;
  }
  
  public static SimpleQAType fromValue(int paramInt)
  {
    // Any number other than 0, 1 or 2 returns null, so callers must not assume a non-null
    // constant.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return SimpleQATypeUnknown;
    case 1: 
      return SimpleQATypeSelector;
    case 2: 
      return SimpleQATypeMultiple;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class SimpleQATypeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    SimpleQATypeAdapter()
    {
      super(SimpleQAType.class);
    }
    
    public SimpleQAType fromPatchedValue(int paramInt)
    {
      // A supported proxy result is cast and returned. Otherwise fromValue maps the number, so 2
      // gives SimpleQATypeMultiple.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27154);
      if (result.isSupported) {
        return (SimpleQAType)result.result;
      }
      return SimpleQAType.fromValue(paramInt);
    }
  }
}
