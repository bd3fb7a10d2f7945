// Stand-in for the ByteDance settings SDK: the SDK's global context (GlobalConfig).
package com.bytedance.news.common.settings.a;

import android.content.Context;

import com.bytedance.news.common.settings.c;
import com.bytedance.news.common.settings.f;

public final class a_2 {
    private a_2() {
    }

    /** the context: the config's, else the running application */
    public static Context b() {
        c config = f.config();
        if (config != null && config.context != null) {
            return config.context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
