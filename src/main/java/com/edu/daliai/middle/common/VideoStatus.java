/*
 * VideoStatus maps three video states to the integers 0, 1 and 2 that stand for them on the wire.
 * fromValue turns a number back into a constant and returns null for any other number. The nested
 * adapter reads and writes the enum through that lookup, first checking PatchProxy like the
 * message classes do.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/** 视频状态 */
public enum VideoStatus implements WireEnum {
  VideoStatusUnknown(0),

  VideoStatusNoTrans(1),

  VideoStatusTrans(2);

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final ProtoAdapter<VideoStatus> ADAPTER = new VideoStatusAdapter();

  private final int value;

  VideoStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VideoStatus fromValue(int value) {
    // Only 0, 1 and 2 are mapped; for example, 3 returns null, and VideoInfo's decoder then keeps
    // that number as an unknown field.
    switch (value) {
      case 0: return VideoStatusUnknown;
      case 1: return VideoStatusNoTrans;
      case 2: return VideoStatusTrans;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class VideoStatusAdapter extends EnumAdapter<VideoStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoStatusAdapter() {
      super(VideoStatus.class);
    }

    /**
     * Proxies first; otherwise delegates to the enum's own lookup, so both paths agree on which
     * numbers are valid.
     */
    @Override public VideoStatus fromValue(int value) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27246);
      if (proxyResult.isSupported) {
        return (VideoStatus)proxyResult.result;
      }
      return VideoStatus.fromValue(value);
    }
  }
}
