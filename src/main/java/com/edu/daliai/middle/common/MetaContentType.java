/*
 * Converts MetaContentType constants to and from their protobuf numbers, which fall in two
 * separate ranges: 0 to 8, then 101 to 104. getValue gives the encoded number. Decoding runs
 * through ADAPTER, whose fromValue calls lookup; lookup first asks PatchProxy and otherwise uses
 * the static fromValue. Every number between 9 and 100 decodes to null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MetaContentType implements WireEnum {
  MetaContentTypeUnknown(0),

  ComponentTypeGuessQuestion(1),

  ComponentTypeNotes(2),

  ComponentTypeSelfQuestioning(3),

  ComponentTypeSimpleQA(4),

  ComponentTypeQAComponent(5),

  ComponentTypeLanguageTransitions(6),

  ComponentTypeVoiceExam(7),

  ComponentTypeDanmaku(8),

  //file类型
  MaterialFileTypeVideo(101),

  MaterialFileTypeAudio(102),

  MaterialFileTypePicture(103),

  MaterialFileTypeGif(104);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<MetaContentType> ADAPTER = new MetaContentTypeAdapter();

  /**
   * Only this field gives the wire number. Using ordinal() instead would encode
   * MaterialFileTypePicture as 11 rather than 103.
   */
  private final int value;

  MetaContentType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MetaContentType fromValue(int value) {
    // Thirteen cases match the thirteen constants. A number in the gap, such as 9 or 100, or above
    // 104, reaches default and returns null.
    switch (value) {
      case 0: return MetaContentTypeUnknown;
      case 1: return ComponentTypeGuessQuestion;
      case 2: return ComponentTypeNotes;
      case 3: return ComponentTypeSelfQuestioning;
      case 4: return ComponentTypeSimpleQA;
      case 5: return ComponentTypeQAComponent;
      case 6: return ComponentTypeLanguageTransitions;
      case 7: return ComponentTypeVoiceExam;
      case 8: return ComponentTypeDanmaku;
      case 101: return MaterialFileTypeVideo;
      case 102: return MaterialFileTypeAudio;
      case 103: return MaterialFileTypePicture;
      case 104: return MaterialFileTypeGif;
      default: return null;
    }
  }

  @Override
  public int getValue() { return value; }

  private static final class MetaContentTypeAdapter extends EnumAdapter<MetaContentType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    MetaContentTypeAdapter() {
      super(MetaContentType.class);
    }

    /**
     * Keeps decoding on the lookup path so a patch can intercept it.
     */
    @Override public MetaContentType fromValue(int value) {
      return lookup(value);
    }

    // A hot patch may take over the lookup.
    public MetaContentType lookup(int value) {
      // When the hook reports isSupported, its result is cast and returned. Otherwise the
      // two-range switch decides.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27046);
      if (result.isSupported) {
        return (MetaContentType) result.result;
      }
      return MetaContentType.fromValue(value);
    }
  }
}
