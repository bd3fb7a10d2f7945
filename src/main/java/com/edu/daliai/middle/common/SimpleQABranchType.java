/*
 * Maps the four SimpleQABranchType constants to protobuf integers 0 to 3 and provides the Wire
 * adapter that decodes them. Decoding calls fromValue on the adapter, which forwards to
 * fromPatchedValue. A supported PatchProxy result wins there; otherwise the enum's own switch is
 * used.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SimpleQABranchType
  implements WireEnum
{
  SimpleQABranchTypeUnknown(0),
  SimpleQABranchTypeCorrect(1),
  SimpleQABranchTypeError(2),
  SimpleQABranchTypeCustomize(3);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final ProtoAdapter<SimpleQABranchType> ADAPTER = new SimpleQABranchTypeAdapter();
  /**
   * Holds the wire number given in each constant's declaration, for example 2 for
   * SimpleQABranchTypeError, and getValue returns it unchanged.
   */
  private final int value;
  
  private SimpleQABranchType(int paramInt)
  {
    value = paramInt;
  }
  
  public static SimpleQABranchType fromValue(int paramInt)
  {
    // Only 0 to 3 are mapped. An input of 4 or any negative number returns null rather than
    // SimpleQABranchTypeUnknown.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return SimpleQABranchTypeUnknown;
    case 1: 
      return SimpleQABranchTypeCorrect;
    case 2: 
      return SimpleQABranchTypeError;
    case 3: 
      return SimpleQABranchTypeCustomize;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class SimpleQABranchTypeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    SimpleQABranchTypeAdapter()
    {
      super(SimpleQABranchType.class);
    }
    
    public SimpleQABranchType fromPatchedValue(int paramInt)
    {
      // If the proxy marks its result as supported, the cast result is returned as is. Otherwise
      // the switch runs, and 3 resolves to SimpleQABranchTypeCustomize.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27148);
      if (result.isSupported) {
        return (SimpleQABranchType)result.result;
      }
      return SimpleQABranchType.fromValue(paramInt);
    }
  }
}
