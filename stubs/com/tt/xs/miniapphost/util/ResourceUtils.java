// Stand-in for the mini-game runtime's resource helper: strings from the application's resources.
package com.tt.xs.miniapphost.util;

import android.content.Context;

import com.tt.xs.miniapphost.MiniAppManager;

public class ResourceUtils {
    public static String getString(int id) {
        Context context = MiniAppManager.getInst().getApplicationContext();
        return context == null ? "" : context.getString(id);
    }
}
