// Stand-in for the mini-game runtime's settings store. The settings come from the runtime's settings server,
// which is not here, so each read gives the caller's default.
package com.tt.xs.miniapp.settings.data;

import android.content.Context;

public final class SettingsDAO {
    private SettingsDAO() {
    }

    public static int getInt(Context context, int defaultValue, Enum<?>... keys) {
        return defaultValue;
    }
}
