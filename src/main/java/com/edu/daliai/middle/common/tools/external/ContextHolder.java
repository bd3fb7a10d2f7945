/*
 * Holds one process-wide Context in a static field: setContext stores it and rejects null with a
 * NullPointerException, and getContext returns whatever was last stored, or null before any call.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextHolder {
    public static ChangeQuickRedirect quickRedirect;
    private static Context context;

    public static void setContext(Context newContext) {
        if (!PatchProxy.proxy(new Object[]{newContext}, (Object)null, quickRedirect, true, 29486).isSupported) {
            if (newContext == null) {
                throw new NullPointerException("context = null");
            } else {
                context = newContext;
            }
        }
    }

    public static Context getContext() {
        return context;
    }

}
