// Stand-in for the mini-game runtime's package file layout: a game's
// packages under files/tma/pkg/<appId>, one file per request type (normal, preload, async) and version, and
// which games were launched before.
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tt.xs.miniapp.streamloader.PkgFileHelper;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

public final class PkgFileManager {
    private static final int[] TYPES = {0, 3, 1};

    private PkgFileManager() {
    }

    public static File getPkgDir(Context context, String appId) {
        File dir = new File(context.getFilesDir(), "tma/pkg/" + appId);
        dir.mkdirs();
        return dir;
    }

    public static String getPkgFileName(AppInfoEntity appInfo, int requestType) {
        String type = requestType == 1 ? "preload" : requestType == 3 ? "async" : "normal";
        return appInfo.version + "_" + type + ".ttpkg";
    }

    public static File getPkgFile(Context context, AppInfoEntity appInfo, int requestType) {
        return new File(getPkgDir(context, appInfo.appId), getPkgFileName(appInfo, requestType));
    }

    public static boolean isFirstLaunch(Context context, String appId) {
        return !launches(context).contains(appId);
    }

    static void recordLaunch(Context context, String appId) {
        launches(context).edit().putBoolean(appId, true).apply();
    }

    private static SharedPreferences launches(Context context) {
        return context.getSharedPreferences("tma_launched_games", Context.MODE_PRIVATE);
    }

    public static void clearPkg(Context context, AppInfoEntity appInfo, int requestType) {
        File pkg = getPkgFile(context, appInfo, requestType);
        pkg.delete();
        PkgFileHelper.getInfoFile(pkg).delete();
    }

    /** The package of this type is there and has the md5 the meta names; else extraInfo says why. */
    public static boolean checkPkgFile(Context context, AppInfoEntity appInfo, int requestType, Map<String, String> extraInfo) {
        File pkg = getPkgFile(context, appInfo, requestType);
        if (!pkg.exists()) {
            extraInfo.put("error_msg", "pkg file not found: " + pkg.getName());
            return false;
        }
        if (!TextUtils.isEmpty(appInfo.md5)) {
            String md5 = md5(pkg);
            if (!appInfo.md5.equalsIgnoreCase(md5)) {
                extraInfo.put("error_msg", "pkg md5 mismatch: " + md5);
                return false;
            }
        }
        return true;
    }

    /** A checked package of any request type is on the device. */
    public static boolean isPkgExist(Context context, AppInfoEntity appInfo) {
        for (int type : TYPES) {
            File pkg = getPkgFile(context, appInfo, type);
            if (pkg.exists() && PkgFileHelper.getInfoFile(pkg).exists()) return true;
        }
        return false;
    }

    /** Makes room for a local package moved into the normal place. */
    public static void prepareLocalPkg(Context context, AppInfoEntity appInfo, int requestType) {
        getPkgDir(context, appInfo.appId);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
