// Stand-in for the mini-game runtime's thread helper: runs on the main thread (now when already there), or an
// action on a given scheduler.
package com.tt.xs.miniapp.util;

import android.os.Handler;
import android.os.Looper;

import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.Scheduler;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else MAIN.post(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void post(Action action, Scheduler scheduler) {
        scheduler.execute(action::act);
    }

    public static void runAction(Action action, Scheduler scheduler) {
        scheduler.execute(action::act);
    }
}
