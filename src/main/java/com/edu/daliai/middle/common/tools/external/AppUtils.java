/*
 * Looks up facts about installed apps and the running process through the Android package and
 * activity managers. getCurrentAppVersion passes the app's own package name from ContextHolder to
 * getVersionName, and launchApp builds its Intent with getLaunchIntent before starting it.
 * getCurProcessName keeps its answer in the static processName field: it asks the activity manager
 * first and reads /proc only when that lookup fails. Every method first calls PatchProxy.proxy,
 * and when that result reports isSupported it returns the redirected result instead of running its
 * own body.
 */
package com.edu.daliai.middle.common.tools.external;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.edu.daliai.middle.common.tools.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class AppUtils {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the process name after the first successful lookup, and every later getCurProcessName
   * call in this process returns it.
   */
  private static String processName;

  /**
   * 获取app的versionName
   * @return versionName
   */
  public static String getCurrentAppVersion() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28987);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    String packageName = ContextHolder.getContext().getPackageName();
    return getVersionName(packageName);
  }

  /**
   * 获取版本名称
   * @param packageName 包名
   * @return 版本名称，包名为空或找不到时返回空字符串
   */
  public static String getVersionName(String packageName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 28988);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    if (StringUtils.isBlank(packageName)) {
      return "";
    }
    try {
      // Flags 0 ask for no extra PackageInfo sections, since only versionName is read.
      PackageInfo info = ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
      if (info == null) {
        return null;
      }
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e10) {
      e10.printStackTrace();
      return "";
    }
  }

  /**
   * 获取指定包的 Launch Activity
   *
   * @param context 上下文
   * @param packageName 包名
   * @return 该包下的 Launch Activity
   */
  public static Intent getLaunchIntent(Context context, String packageName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 29009);
    if (proxy.isSupported) {
      return (Intent) proxy.result;
    }
    // 包名错误时得到的 Intent 为空
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return intent;
    }
    if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      Logger2.debug("AppUtils", "add category LAUNCHER in launch intent");
    }
    // Clears the package restriction, while the component that getLaunchIntentForPackage set still
    // names the target activity.
    intent.setPackage(null);
    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    // NEW_TASK lets this Intent start from a non-Activity Context such as the application context.
    // launchApp also depends on it, because FLAG_ACTIVITY_CLEAR_TASK only takes effect together
    // with NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * 返回当前进程的名称并缓存，从运行进程列表中找不到时从 /proc 读取
   */
  public static String getCurProcessName(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29010);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    if (!ResourceFormatter.isEmpty(processName)) {
      return processName;
    }
    try {
      int pid = Process.myPid();
      // getRunningAppProcesses may return null. The exception that follows is caught below and the
      // /proc fallback runs, just as it does when no entry matches this pid.
      for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
        if (processInfo.pid == pid) {
          if (Logger2.isDebugEnabled()) {
            Logger2.debug("Process", "processName = " + processInfo.processName);
          }
          processName = processInfo.processName;
          return processName;
        }
      }
    } catch (Exception e10) {
      e10.printStackTrace();
    }
    // The fallback result is cached too, including null when reading the file fails.
    processName = readProcessNameFromProc();
    return processName;
  }

  /**
   * 从 /proc/&lt;pid&gt;/cmdline 中读取进程名
   */
  private static String readProcessNameFromProc() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29011);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    BufferedReader reader = null;
    try {
      // cmdline holds the process arguments separated by NUL bytes. ISO-8859-1 maps each byte to
      // exactly one char, so the bytes come through unchanged.
      reader = new BufferedReader(
          new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));

      int c;
      StringBuilder processName = new StringBuilder();
      // Stops at the first NUL (read returns 0) or at end of file (-1), so only the first
      // argument, the process name, is kept; for example "name\0arg" gives "name".
      while ((c = reader.read()) > 0) {
        processName.append((char) c);
      }
      if(Logger2.isDebugEnabled()) {
        Logger2.debug("Process", "get processName = " + processName.toString());
      }
      return processName.toString();
    } catch (Throwable e) {
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception exception) {
        }
      }
    }
  }

  /**
   * 启动指定包的应用
   */
  public static void launchApp(Context context, String packageName) {
    if (PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 29012).isSupported) {
      return;
    }
    // A null Intent means the package has no launchable activity, so nothing is started.
    Intent intent = getLaunchIntent(context, packageName);
    if (intent == null) {
      return;
    }
    // 启动前清除目标任务栈中已有的 Activity
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // A failed start, such as no matching activity, is printed and swallowed, so the exception
    // never reaches the caller.
    try {
      context.startActivity(intent);
    } catch (Exception e10) {
      e10.printStackTrace();
    }
  }
}
