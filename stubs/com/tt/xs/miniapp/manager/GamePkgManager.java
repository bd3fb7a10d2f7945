// Stand-in for the mini-game runtime SDK's package store: which game packages are on the device.
// The packages themselves are the game server's and are not fetched; a preload or install marks one present.
package com.tt.xs.miniapp.manager;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GamePkgManager {
    private static final Set<String> installed = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private GamePkgManager() {
    }

    public static boolean isPkgDownloaded(Context context, String appId) {
        return appId != null && installed.contains(appId);
    }

    static void markDownloaded(String appId) {
        installed.add(appId);
    }

    /** 0 installed, 1 already installed, -1 failed. */
    public static int installPkgFromAssets(Context context, String appId, String assetsPath, boolean force, boolean workerMode) {
        return install(appId, assetsPath != null);
    }

    public static int installPkg(Context context, String appId, File pkgFile, boolean force, boolean workerMode) {
        return install(appId, pkgFile != null && pkgFile.exists());
    }

    private static int install(String appId, boolean present) {
        if (appId == null || !present) return -1;
        return installed.add(appId) ? 0 : 1;
    }
}
