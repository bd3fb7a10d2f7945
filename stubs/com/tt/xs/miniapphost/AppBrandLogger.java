// Stand-in for the mini-game runtime SDK's logger: hands each line on to android.util.Log.
package com.tt.xs.miniapphost;

import android.util.Log;

import java.util.Arrays;

public final class AppBrandLogger {
    private AppBrandLogger() {
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, Arrays.toString(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, Arrays.toString(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, Arrays.toString(parts));
    }

    public static void eWithThrowable(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
