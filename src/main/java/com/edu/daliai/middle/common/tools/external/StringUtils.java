/*
 * Wraps the blank-string check used by AppUtils.getVersionName and delegates it to
 * ResourceFormatter.isBlank after the PatchProxy redirect check.
 */
package com.edu.daliai.middle.common.tools.external;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 处理字符串相关的类
 */

public final class StringUtils {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 检查指定的字符串是否为空白。
   *
   * @param str 要检查的字符串。
   * @return 如果为空白, 则返回true
   */
  static boolean isBlank(String str) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 30238);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    return ResourceFormatter.isBlank(str);
  }

}
