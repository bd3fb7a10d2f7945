/*
 * Small device checks: API level tests, the default time zone's offset in whole hours, and a
 * large-screen flag that is computed once and then kept in static fields for the life of the
 * process.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.TimeZone;

/**
 * 关于机型判断的 android 工具类
 */
public class DeviceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean extraChecked;
    private static boolean extraFlag;

    private static boolean dstChecked;
    private static boolean apiChecked;
    private static boolean screenLayoutChecked;
    private static boolean isLargeScreen;

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getTimeZoneOffsetHours() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29356);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // The raw offset leaves out daylight saving. Integer division truncates toward zero, so
        // UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3.
        int offset = (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000));
        //限制范围保证最终值落在 [-12, 12] 中
        if (offset < -12) {
            offset = -12;
        }
        // For example, UTC+14 gives 14 and is cut down to 12.
        if (offset > 12) {
            offset = 12;
        }

        return offset;
    }

    public static boolean checkLargeScreen(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29358);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // The check runs only on the first call, and later calls return the stored flag even if
        // the configuration has changed since.
        if (!screenLayoutChecked) {
            try {
                // Masks out the size bucket; both LARGE and XLARGE pass the >= test, while SMALL
                // and NORMAL do not.
                int layoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                isLargeScreen = layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            } catch (Throwable e10) {
                //do nothing
            }

            // Set even after an exception, which leaves isLargeScreen false for the rest of the
            // process.
            screenLayoutChecked = true;
        }

        return isLargeScreen;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }



}
