/*
 * Numbers the three SimpleQAShowTemplateType constants as 0, 1 and 2 and provides a Wire adapter
 * to decode them. getValue gives the encoded number. The adapter's fromValue delegates to
 * fromPatchedValue, where a supported PatchProxy result is returned first and the static switch
 * handles every other case.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SimpleQAShowTemplateType
  implements WireEnum
{
  SimpleQAShowTemplateTypeUnknown(0),
  SimpleQAShowTemplateTypeBottom(1),
  SimpleQAShowTemplateTypeRight(2);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The single adapter is created after the constants during static initialization, so EnumAdapter
   * receives the finished enum class.
   */
  public static final ProtoAdapter<SimpleQAShowTemplateType> ADAPTER = new SimpleQAShowTemplateTypeAdapter();
  private final int value;
  
  private SimpleQAShowTemplateType(int paramInt)
  {
    value = paramInt;
  }
  
  public static SimpleQAShowTemplateType fromValue(int paramInt)
  {
    // Inputs other than 0, 1 and 2 fall through to default and return null; 9 is one example. The
    // zero constant is returned only for an explicit 0.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return SimpleQAShowTemplateTypeUnknown;
    case 1: 
      return SimpleQAShowTemplateTypeBottom;
    case 2: 
      return SimpleQAShowTemplateTypeRight;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class SimpleQAShowTemplateTypeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    SimpleQAShowTemplateTypeAdapter()
    {
      super(SimpleQAShowTemplateType.class);
    }
    
    public SimpleQAShowTemplateType fromPatchedValue(int paramInt)
    {
      // When there is no supported proxy result, the switch runs, so 1 yields
      // SimpleQAShowTemplateTypeBottom.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27151);
      if (result.isSupported) {
        return (SimpleQAShowTemplateType)result.result;
      }
      return SimpleQAShowTemplateType.fromValue(paramInt);
    }
  }
}
