// Stand-in for the ByteDance utility SDK's UIUtils (short name n): a plain toast.
package com.bytedance.common.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class n {
    private n() {
    }

    /** displayToast */
    public static void a(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** getScreenWidth */
    public static int a(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dip2Px */
    public static float a(Context context, float dp) {
        return context == null ? dp : dp * context.getResources().getDisplayMetrics().density;
    }

    /** displayToast, text from a string resource */
    public static void a(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** getStatusBarHeight */
    public static int e(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** updateLayout: sets the view's width and height; -3 keeps one as it is. */
    public static void a(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width != -3) {
            params.width = width;
        }
        if (height != -3) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** setViewVisibility: a null view is left alone. */
    public static void a(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** isViewVisible. */
    public static boolean a(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
