// Stand-in for the mini-game runtime SDK: runs work on the main thread.
package com.tt.xs.miniapp.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }
}
