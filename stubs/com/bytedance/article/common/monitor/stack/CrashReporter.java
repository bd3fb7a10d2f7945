// Stands in for the crash-monitor SDK's reporter: logs what it is handed.
package com.bytedance.article.common.monitor.stack;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable t) {
        Log.w("CrashReporter", "reported", t);
    }
}
