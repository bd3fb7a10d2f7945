// Stands in for the APM "ensure" reporter (obfuscated name a_2): logs the throwable it is handed.
package com.bytedance.services.apm.api;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(Throwable t) {
        Log.w("Ensure", "reported", t);
    }
}
