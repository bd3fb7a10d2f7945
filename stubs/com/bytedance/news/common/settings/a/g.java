// Stand-in for the ByteDance settings SDK: per settings key, the version and token of the data it last took.
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class g {
    private static volatile g instance;
    private final SharedPreferences prefs;

    private g(Context context) {
        prefs = context.getSharedPreferences("__settings_version.sp", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        if (instance == null) {
            synchronized (g.class) {
                if (instance == null) {
                    instance = new g(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** the version the key last took, 0 when none */
    public int c(String key) {
        return prefs.getInt("version_" + key, 0);
    }

    public void a(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    /** whether the token the key took differs from the given one */
    public boolean c(String key, String token) {
        return !prefs.getString("token_" + key, "").equals(token);
    }

    /** keeps the token the key took */
    public void b(String key, String token) {
        prefs.edit().putString("token_" + key, token).apply();
    }

    /** whether the key was moved to the one shared storage */
    public boolean e(String key) {
        return prefs.getBoolean("one_sp_" + key, false);
    }

    public void d(String key) {
        prefs.edit().putBoolean("one_sp_" + key, true).apply();
    }
}
