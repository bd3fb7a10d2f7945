/*
 * Converts the six MaterialType constants to and from the protobuf numbers 0 to 5. getValue
 * provides the number written out. ADAPTER reads numbers back through lookup, which offers each
 * call to PatchProxy before falling back to the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MaterialType implements WireEnum {
  MaterialTypeUnknown(0),
  MaterialTypeVideo(1),
  MaterialTypeAudio(2),
  MaterialTypePicture(3),
  MaterialTypeGif(4),
  MaterialTypePdf(5);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<MaterialType> ADAPTER = new MaterialTypeAdapter();

  /**
   * The protobuf number held by each constant. Code should use getValue rather than ordinal() to
   * obtain it.
   */
  private final int value;

  MaterialType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MaterialType fromValue(int value) {
    // Numbers 0 to 5 each have a case. Anything else returns null, so a 6 does not become
    // MaterialTypeUnknown.
    switch (value) {
      case 0: return MaterialTypeUnknown;
      case 1: return MaterialTypeVideo;
      case 2: return MaterialTypeAudio;
      case 3: return MaterialTypePicture;
      case 4: return MaterialTypeGif;
      case 5: return MaterialTypePdf;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class MaterialTypeAdapter extends EnumAdapter<MaterialType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    MaterialTypeAdapter() {
      super(MaterialType.class);
    }

    /**
     * Routes decoding through lookup below.
     */
    @Override public MaterialType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public MaterialType lookup(int value) {
      // The boxed value is handed to the patch hook. Only when the hook declines does the enum's
      // switch decide the result.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27043);
      if (result.isSupported) {
        return (MaterialType) result.result;
      }
      return MaterialType.fromValue(value);
    }
  }
}
