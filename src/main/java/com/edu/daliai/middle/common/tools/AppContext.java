package com.edu.daliai.middle.common.tools;

import android.content.Context;

import com.edu.daliai.middle.common.tools.external.ContextHolder;

/**
 * The application's base context, set in attachBaseContext before anything else runs.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void init(Context base) {
        context = base;
        ContextHolder.setContext(base);
    }

    public static Context getContext() {
        return context;
    }
}
