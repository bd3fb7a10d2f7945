// Stand-in for the mini-game runtime SDK's launch reporter: logs the load result.
package com.tt.xs.miniapphost;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

public final class LaunchEventReporter {
    private LaunchEventReporter() {
    }

    public static void reportLoadResult(AppInfoEntity appInfo, long duration, String result, String message) {
        AppBrandLogger.i("LaunchEventReporter", appInfo == null ? null : appInfo.appId, duration, result, message);
    }
}
