// Stand-in for the ByteDance common utility UIUtils: screen size, dp to pixels and toasts.
package com.bytedance.common.utility;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dip2Px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void displayToast(Context context, String text) {
        if (context != null && text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void displayToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        displayToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        displayToast(context, resId);
    }
}
