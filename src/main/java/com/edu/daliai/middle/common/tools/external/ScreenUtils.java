/*
 * Reads two screen facts from the platform: the display width in pixels, through the WindowManager
 * of ContextHolder's context, and whether an activity's window carries the fullscreen flag. Both
 * methods defer to PatchProxy first.
 */
package com.edu.daliai.middle.common.tools.external;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ScreenUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29910);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        Context application = ContextHolder.getContext();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // A result of -1 means no WindowManager was available; it is not a width.
            return -1;
        }
        Point point = new Point();
        // From API 17, getRealSize reports the full physical display including system bars; older
        // versions fall back to getSize, which can leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static boolean isFullScreen(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 29919);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Masks the flags with FLAG_FULLSCREEN, so other bits set on the window do not affect the
        // result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
