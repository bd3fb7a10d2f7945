// Stand-in for the mini-game runtime's launch checkpoint logger: to the log.
package com.tt.xs.miniapp.util;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

public class LaunchCheckpointLogger {
    private static final LaunchCheckpointLogger INSTANCE = new LaunchCheckpointLogger();

    public static LaunchCheckpointLogger getInstance() {
        return INSTANCE;
    }

    public void log(AppInfoEntity appInfo, String checkpoint) {
        AppBrandLogger.d("LaunchCheckpoint", appInfo == null ? null : appInfo.appId, checkpoint);
    }
}
