// Stand-in for the mini-game runtime's stopwatch.
package com.tt.xs.miniapphost.util;

import android.os.SystemClock;

public class TimeMeter {
    private final long start = SystemClock.elapsedRealtime();

    public static TimeMeter newAndStart() {
        return new TimeMeter();
    }

    public static long stop(TimeMeter meter) {
        return meter == null ? 0 : SystemClock.elapsedRealtime() - meter.start;
    }
}
