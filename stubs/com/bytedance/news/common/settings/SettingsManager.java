// Stand-in for the ByteDance settings SDK: the settings manager under its own name (f is its short name).
package com.bytedance.news.common.settings;

public final class SettingsManager {
    private SettingsManager() {
    }

    public static <T> T obtain(Class<T> cls) {
        return f.a(cls);
    }

    public static void updateSettings(boolean force) {
        f.a(force);
    }
}
