// Stand-in for the ByteDance settings SDK: records which settings keys were read (ExposedManager).
package com.bytedance.news.common.settings.api.b;

import android.content.Context;

import com.bytedance.news.common.settings.c;
import com.bytedance.news.common.settings.f;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    private static volatile a_2 instance;
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    private a_2() {
    }

    public static a_2 a(Context context) {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    /** marks a key as read */
    public void a(String key) {
        exposed.add(key);
    }

    /** isUseOneSpForAppSettings, as the config says */
    public boolean b() {
        c config = f.config();
        return config != null && config.useOneSp;
    }

    public boolean c(String key) {
        return exposed.contains(key);
    }
}
