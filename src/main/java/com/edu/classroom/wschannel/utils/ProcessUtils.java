/*
 * Finds out which process the code runs in and whether that is the app's default process.
 * getProcessName first searches the activity manager's list of running processes for an entry with
 * this process id. If that fails, it falls back to readProcessCmdline. Either answer is stored in
 * cachedProcessName for later calls. Every method first asks PatchProxy for a registered
 * replacement and returns that result when isSupported is set.
 */
package com.edu.classroom.wschannel.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by getProcessName from whichever lookup answered; the /proc result is stored even
     * when it is null.
     */
    private static String cachedProcessName;

    public static boolean isMainProcess(Context context, String processName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, processName}, null, changeQuickRedirect, true, 23858);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (processName == null || !processName.contains(":")) {
            return processName != null && processName.equals(context.getPackageName());
        } else {
            return false;
        }
    }

    public static String getProcessName(Context context) {
        String processName;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23859);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String cachedName = cachedProcessName;
        if (!m.a(cachedName)) {
            // Returns the name stored by an earlier call without querying the system again.
            return cachedName;
        }
        try {
            int myPid = android.os.Process.myPid();
            // Any exception thrown while listing processes is printed below and the /proc fallback
            // is used; the same fallback runs when no entry has this pid.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid) {
                    if (Logger.debug()) {
                        Logger.d("Process", "processName = " + runningAppProcessInfo.processName);
                    }
                    cachedProcessName = runningAppProcessInfo.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        processName = readProcessCmdline();
        cachedProcessName = processName;
        return processName;
    }

    private static String readProcessCmdline() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23860);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        int read;
        BufferedReader bufferedReader = null;
        String processName;
        try {
            // ISO-8859-1 turns each byte into exactly one char, so the loop copies the bytes
            // unchanged.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            // cmdline is NUL-terminated; the name ends at the first NUL
            while (true) {
                read = bufferedReader.read();
                // read returns -1 at end of stream, so this test also stops on a file with no NUL;
                // for the bytes "app:push", then NUL, then more text, sb ends as "app:push".
                if (read <= 0) {
                    break;
                }
                sb.append((char) read);
            }
            if (Logger.debug()) {
                Logger.d("Process", "get processName = " + sb.toString());
            }
            processName = sb.toString();
        } catch (Throwable ignored) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignoredClose) {
                }
            }
            return null;
        }
        try {
            bufferedReader.close();
        } catch (Exception ignored) {
        }
        return processName;
    }
}
