// Stand-in for the mini-game runtime's monitor: each report goes to the log (no monitor service here).
package com.tt.xs.miniapphost.monitor;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

public final class MpMonitor {
    private MpMonitor() {
    }

    public static void report(AppInfoEntity appInfo, String event, int code, JSONObject data) {
        AppBrandLogger.i("MpMonitor", event, code, appInfo == null ? null : appInfo.appId, data);
    }
}
