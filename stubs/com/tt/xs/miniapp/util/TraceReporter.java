// Stand-in for the mini-game runtime's trace reporter: to the log.
package com.tt.xs.miniapp.util;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

public class TraceReporter {
    private static final TraceReporter INSTANCE = new TraceReporter();

    public static TraceReporter instance() {
        return INSTANCE;
    }

    public void report(AppInfoEntity appInfo, String trace) {
        AppBrandLogger.d("TraceReporter", appInfo == null ? null : appInfo.appId, trace);
    }
}
