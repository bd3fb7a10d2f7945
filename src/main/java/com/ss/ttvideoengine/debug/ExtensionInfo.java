/*
 * Adds debug rows about a license library and an app-log device id to a HUD view holder, writing
 * each one into row 0. appendInfos is the entry point: it writes the license rows first, then the
 * device id row, and stops for good on this instance after the first throwable. isExists guards
 * each block by checking through reflection that the class and its no-argument methods are
 * present, and it caches each success in a static map.
 */
package com.ss.ttvideoengine.debug;

import com.bytedance.applog.AppLog;
import com.edu.daliai.middle.R;
import com.pandora.ttlicense.Auth;

import java.util.HashMap;
import java.util.Map;

public class ExtensionInfo {
    /**
     * This field is set by the first throwable from appendInfoUnsafe, and once it is non-null,
     * appendInfos does nothing.
     */
    private Throwable failure;
    private Object mLicenseInfo;

    public void appendInfos(InfoHudViewHolder hudViewHolder) {
        if (this.failure == null) {
            try {
                appendInfoUnsafe(hudViewHolder);
            } catch (Throwable t) {
                this.failure = t;
                t.printStackTrace();
            }
        }
    }

    private void appendInfoUnsafe(InfoHudViewHolder hudViewHolder) {
        appendLicenseInfo(hudViewHolder);
        appendAppLogInfo(hudViewHolder);
    }

    private void appendAppLogInfo(InfoHudViewHolder hudViewHolder) {
        if (isExists("com.bytedance.applog.AppLog", "getDid")) {
            hudViewHolder.setRowValue(0, R.string.deviceid, AppLog.getDid());
        }
    }

    private void appendLicenseInfo(InfoHudViewHolder holder) {
        if (isExists("com.pandora.ttlicense.Auth", "getLicenseInfo")) {
            // checkAuth and getLicenseInfo run only while the cached Object is null, so later
            // calls reuse the stored result, which is then cast at the next step.
            if (this.mLicenseInfo == null) {
                Auth.checkAuth(holder.context());
                this.mLicenseInfo = Auth.getLicenseInfo();
            }
            Auth.LicenseInfo licenseInfo = (Auth.LicenseInfo) this.mLicenseInfo;
            StringBuilder modules = new StringBuilder();
            holder.setRowValue(0, R.string.license, "--------info below--------");
            holder.setRowValue(0, R.string.appid, licenseInfo.appid);
            holder.setRowValue(0, R.string.pkgName, licenseInfo.packageName);
            holder.setRowValue(0, R.string.startTime, licenseInfo.startTime);
            holder.setRowValue(0, R.string.endTime, licenseInfo.endTime);
            holder.setRowValue(0, R.string.expired, licenseInfo.expired ? "true" : "false");
            holder.setRowValue(0, R.string.activeHours, Double.toString(licenseInfo.activeTimeHour));
            holder.setRowValue(0, R.string.licenseVersion, licenseInfo.licenseVersion);
            if (licenseInfo.modules != null) {
                // Each module name is followed by a comma, so modules {"a","b"} show as "a,b,",
                // and null modules give an empty row.
                for (String temp : licenseInfo.modules) {
                    modules.append(temp).append(",");
                }
            }
            holder.setRowValue(0, R.string.modules, modules.toString());
        }
    }

    // Caches classes already found to have all the given methods.
    private static final Map<String, Class<?>> classMap = new HashMap<>();

    public static boolean isExists(String className, String... methodNames) {
        // The lock on the class object keeps the lookup and the put on the shared map together.
        synchronized (ExtensionInfo.class) {
            String key = makeKey(className, methodNames);
            // Only successes are cached, so a missing class or method returns false and is looked
            // up again on every call.
            if (classMap.get(key) != null) {
                return true;
            }
            try {
                Class<?> clz = Class.forName(className);
                if (methodNames != null) {
                    for (String name : methodNames) {
                        // With no parameter types, this matches only a no-argument method declared
                        // on the class itself; a miss throws NoSuchMethodException, which is
                        // caught below.
                        clz.getDeclaredMethod(name);
                    }
                }
                classMap.put(key, clz);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * ("X", "a", "b") gives "X:a,b" because deleteCharAt drops the last comma, while with no
     * method names it drops the colon instead, giving "X".
     */
    private static String makeKey(String className, String... methodNames) {
        StringBuilder key = new StringBuilder(className);
        if (methodNames != null) {
            key.append(":");
            for (String methodName : methodNames) {
                key.append(methodName);
                key.append(",");
            }
            key.deleteCharAt(key.length() - 1);
        }
        return key.toString();
    }
}
