// Stand-in for the safe-mode SDK's status store: the three status records in the SDK's preferences.
package com.bytedance.ies.safemode;

import android.content.Context;
import android.content.SharedPreferences;

public class SafeModeStatusStore {
    static SharedPreferences prefs() {
        return SafeModeConfig.getInstance().getContext().getSharedPreferences("safe_mode_v2_status", Context.MODE_PRIVATE);
    }

    public static SafeModeStatus.BeforeProtectionStatus getBeforeProtectionStatus() {
        SharedPreferences sp = prefs();
        SafeModeStatus.BeforeProtectionStatus status = new SafeModeStatus.BeforeProtectionStatus();
        status.setCrashType(sp.getString("before_type", ""));
        status.setCrashReason(sp.getString("before_reason", ""));
        status.setCrashTime(sp.getLong("before_time", 0));
        status.setCrashCount(sp.getInt("before_count", 0));
        return status;
    }

    public static void saveBeforeProtectionStatus(SafeModeStatus.BeforeProtectionStatus status) {
        prefs().edit().putString("before_type", status.getCrashType()).putString("before_reason", status.getCrashReason())
                .putLong("before_time", status.getCrashTime()).putInt("before_count", status.getCrashCount()).commit();
    }

    public static SafeModeStatus.ProtectingStatus getProtectingStatus() {
        SharedPreferences sp = prefs();
        SafeModeStatus.ProtectingStatus status = new SafeModeStatus.ProtectingStatus();
        status.setStatus(sp.getString("protecting_status", ""));
        status.setCrashType(sp.getString("protecting_type", ""));
        status.setCrashReason(sp.getString("protecting_reason", ""));
        status.setCrashTime(sp.getLong("protecting_time", 0));
        status.setProtectCount(sp.getInt("protecting_count", 0));
        return status;
    }

    public static void saveProtectingStatus(SafeModeStatus.ProtectingStatus status) {
        prefs().edit().putString("protecting_status", status.getStatus()).putString("protecting_type", status.getCrashType())
                .putString("protecting_reason", status.getCrashReason()).putLong("protecting_time", status.getCrashTime())
                .putInt("protecting_count", status.getProtectCount()).commit();
    }

    public static SafeModeStatus.ProtectedStatus getProtectedStatus() {
        SharedPreferences sp = prefs();
        SafeModeStatus.ProtectedStatus status = new SafeModeStatus.ProtectedStatus();
        status.setCrashType(sp.getString("protected_type", ""));
        status.setCrashReason(sp.getString("protected_reason", ""));
        status.setCrashTime(sp.getLong("protected_time", 0));
        return status;
    }

    public static void saveProtectedStatus(SafeModeStatus.ProtectedStatus status) {
        prefs().edit().putString("protected_type", status.getCrashType()).putString("protected_reason", status.getCrashReason())
                .putLong("protected_time", status.getCrashTime()).commit();
    }
}
