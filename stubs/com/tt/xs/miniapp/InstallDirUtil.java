// Stand-in for the mini-game runtime's install directories: a game's
// package is unpacked under files/tma/install/<appId>/<version>.
package com.tt.xs.miniapp;

import android.content.Context;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;

public final class InstallDirUtil {
    private InstallDirUtil() {
    }

    public static File getInstallDir(Context context, AppInfoEntity appInfo) {
        return new File(new File(context.getFilesDir(), "tma/install/" + appInfo.appId), getInstallDirName(appInfo));
    }

    public static String getInstallDirName(AppInfoEntity appInfo) {
        return String.valueOf(appInfo.version);
    }
}
