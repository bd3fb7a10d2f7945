/*
 * Binds the three SelfQuestioningOptionType constants to the integers 0, 1 and 2 and exposes a
 * Wire adapter for them. getValue feeds encoding. Decoding calls the adapter's fromValue, which
 * hands off to fromPatchedValue so that a PatchProxy redirect may answer before the static lookup
 * runs.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SelfQuestioningOptionType
  implements WireEnum
{
  SelfQuestioningOptionTypeUnknown(0),
  SelfQuestioningOptionTypeText(1),
  SelfQuestioningOptionTypePicture(2);
  
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The adapter is built once at class initialization, after the constants, and its constructor
   * passes the enum class to EnumAdapter.
   */
  public static final ProtoAdapter<SelfQuestioningOptionType> ADAPTER = new SelfQuestioningOptionTypeAdapter();
  private final int value;
  
  private SelfQuestioningOptionType(int paramInt)
  {
    value = paramInt;
  }
  
  public static SelfQuestioningOptionType fromValue(int paramInt)
  {
    // Returns null for anything other than 0, 1 or 2. A value such as 3 is therefore not mapped to
    // SelfQuestioningOptionTypeUnknown, and callers must handle null.
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return SelfQuestioningOptionTypeUnknown;
    case 1: 
      return SelfQuestioningOptionTypeText;
    case 2: 
      return SelfQuestioningOptionTypePicture;
    }
  }
  
  @Override
  public int getValue()
  {
    return value;
  }
  
  private static final class SelfQuestioningOptionTypeAdapter
    extends EnumAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public WireEnum fromValue(int paramInt)
    {
      return fromPatchedValue(paramInt);
    }
    
    SelfQuestioningOptionTypeAdapter()
    {
      super(SelfQuestioningOptionType.class);
    }
    
    public SelfQuestioningOptionType fromPatchedValue(int paramInt)
    {
      // Without a supported proxy result, the static lookup decides; for example, 2 gives
      // SelfQuestioningOptionTypePicture.
      PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, patchRedirect, false, 27145);
      if (result.isSupported) {
        return (SelfQuestioningOptionType)result.result;
      }
      return SelfQuestioningOptionType.fromValue(paramInt);
    }
  }
}
