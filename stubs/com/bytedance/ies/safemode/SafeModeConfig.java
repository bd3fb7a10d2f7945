// Stand-in for the safe-mode SDK's settings: the app's context and callback, the boot times, and the limits
// (read from the "safe_mode_v2_config" JSON in the SDK's preferences, defaults otherwise).
package com.bytedance.ies.safemode;

import android.content.Context;

import org.json.JSONObject;

public class SafeModeConfig {
    private static final SafeModeConfig INSTANCE = new SafeModeConfig();

    private Context context;
    private ProtectCallback callback;
    private long initTime;
    private long bootCompleteTime;
    private long maxWaitTime = 10_000L;
    private int maxCrashCount = 3;
    private long protectedPeriod = 24 * 3600_000L;

    public static SafeModeConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public ProtectCallback getCallback() { return callback; }
    public void setCallback(ProtectCallback callback) { this.callback = callback; }
    public void setInitTime(long initTime) { this.initTime = initTime; }
    public long getBootCompleteTime() { return bootCompleteTime; }
    public void setBootCompleteTime(long time) { this.bootCompleteTime = time; }
    public long getMaxWaitTime() { return maxWaitTime; }
    public int getMaxCrashCount() { return maxCrashCount; }
    public long getProtectedPeriod() { return protectedPeriod; }

    public boolean isEnabled() {
        return callback != null && callback.isEnabled();
    }

    public void loadConfig() {
        if (context == null) return;
        String raw = SafeModeStatusStore.prefs().getString("safe_mode_v2_config", null);
        if (raw == null) return;
        try {
            JSONObject json = new JSONObject(raw);
            maxWaitTime = json.optLong("max_wait_time", maxWaitTime);
            maxCrashCount = json.optInt("max_crash_count", maxCrashCount);
            protectedPeriod = json.optLong("protected_period", protectedPeriod);
        } catch (Exception e) {
            SafeModeLog.log("<loadConfig> bad config " + raw);
        }
    }

    @Override
    public String toString() {
        return "{enabled=" + isEnabled() + ", initTime=" + initTime + ", bootCompleteTime=" + bootCompleteTime
                + ", maxWaitTime=" + maxWaitTime + ", maxCrashCount=" + maxCrashCount
                + ", protectedPeriod=" + protectedPeriod + "}";
    }
}
