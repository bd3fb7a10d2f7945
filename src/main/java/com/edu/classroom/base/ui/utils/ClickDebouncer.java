/*
 * Static gate that allows a click only when more than 500 ms of uptime have passed since the
 * previous call, with one timestamp shared by all callers.
 */
package com.edu.classroom.base.ui.utils;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickDebouncer {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static long lastClickTime;

  public static boolean isClickAllowed() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4587);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    long time = SystemClock.uptimeMillis();
    long interval = time - lastClickTime;
    // Updated on every call, allowed or not, so taps 300 ms apart keep failing until a gap above
    // 500 ms occurs.
    lastClickTime = time;
    return interval > 500;
  }
}
