// Stand-in for the mini-game runtime's launch checkpoint logger (the host code names it so): to the log.
package com.tt.xs.miniapp.util;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

public class RoomLifecycle {
    private static final RoomLifecycle INSTANCE = new RoomLifecycle();

    public static RoomLifecycle getInstance() {
        return INSTANCE;
    }

    public void log(AppInfoEntity appInfo, String checkpoint) {
        AppBrandLogger.d("LaunchCheckpoint", appInfo == null ? null : appInfo.appId, checkpoint);
    }
}
