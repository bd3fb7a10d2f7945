// Stand-in for the mini-game runtime's hook on a downloaded package: the
// package store counts the game as on the device.
package com.tt.xs.miniapp.manager;

import android.content.Context;

import java.io.File;

public final class PkgDownloadHook {
    private PkgDownloadHook() {
    }

    public static void onPkgDownloaded(Context context, String appId, File pkgFile) {
        GamePkgManager.markDownloaded(appId);
    }
}
