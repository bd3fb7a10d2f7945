// Stand-in for the Helium JS game engine's logger: hands each line on to android.util.Log.
package com.lanrotec.loader;

import java.util.Arrays;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, Object... parts) {
        android.util.Log.e(tag, Arrays.toString(parts));
    }
}
