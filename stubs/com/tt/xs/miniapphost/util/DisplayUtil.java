// Stand-in for the mini-game runtime SDK's display helpers.
package com.tt.xs.miniapphost.util;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
