// Stand-in for the mini-game runtime's logger (tag and message parts).
package com.tt.xs.miniapphost.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) sb.append(m).append(' ');
        Log.i(tag, sb.toString().trim());
    }
}
