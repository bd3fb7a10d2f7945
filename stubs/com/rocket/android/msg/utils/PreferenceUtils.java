// Stands in for the messaging SDK's preference helper: values kept in the app's default shared preferences file.
package com.rocket.android.msg.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private static final String FILE = "rocket_msg_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
