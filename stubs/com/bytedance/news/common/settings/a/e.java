// Stand-in for the ByteDance settings SDK: the last fetched app settings kept on the device.
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.d;

import org.json.JSONException;
import org.json.JSONObject;

public final class e {
    private static volatile e instance;
    private final SharedPreferences prefs;

    private e(Context context) {
        prefs = context.getSharedPreferences("__settings_local_cache.sp", Context.MODE_PRIVATE);
    }

    public static e a(Context context) {
        if (instance == null) {
            synchronized (e.class) {
                if (instance == null) {
                    instance = new e(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** the kept data (the argument names the user, "" for the app's own settings); null when none */
    public d a(String id) {
        String app = prefs.getString("app_settings" + id, null);
        if (app == null) {
            return null;
        }
        try {
            return new d(new JSONObject(app), null, prefs.getString("token" + id, ""));
        } catch (JSONException ex) {
            return null;
        }
    }

    /** keeps fetched data */
    public void a(d data, String id) {
        if (data == null || data.a() == null) {
            return;
        }
        prefs.edit().putString("app_settings" + id, data.a().toString()).putString("token" + id, data.c()).apply();
    }
}
