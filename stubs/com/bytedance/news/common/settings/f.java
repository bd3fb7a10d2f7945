// Stand-in for the ByteDance settings SDK: the settings manager. a(X.class) gives the X$$Impl of a @Settings interface, made once
// over the storage of its key; a(force) fetches the settings and hands them to every instance made.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.b_2;
import com.bytedance.news.common.settings.api.g;

import java.util.concurrent.ConcurrentHashMap;

public final class f {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private static volatile c config;

    private f() {
    }

    /** the app's configuration, from its SettingsConfigProvider; null when it has none */
    public static c config() {
        if (config == null) {
            SettingsConfigProvider provider = d.a(SettingsConfigProvider.class);
            if (provider != null) {
                config = provider.getConfig();
            }
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> cls) {
        return (T) instances.computeIfAbsent(cls, f::create);
    }

    private static Object create(Class<?> cls) {
        Settings settings = cls.getAnnotation(Settings.class);
        if (settings == null) {
            throw new IllegalArgumentException(cls.getName() + " is not a @Settings interface");
        }
        g storage = storage(settings.a());
        try {
            return Class.forName(cls.getName() + "$$Impl", true, cls.getClassLoader())
                    .getConstructor(g.class).newInstance(storage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no implementation for " + cls.getName(), e);
        }
    }

    private static g storage(String key) {
        c current = config();
        if (current != null && current.storageFactory != null) {
            return current.storageFactory.a(key);
        }
        return new PrefsStorage(com.bytedance.news.common.settings.a.a_2.b(), key);
    }

    /** fetches the settings (on the config's executor) and updates every instance made */
    public static void a(boolean force) {
        c current = config();
        if (current == null || current.fetcher == null) {
            return;
        }
        Runnable fetch = () -> {
            b_2 result = current.fetcher.a();
            if (result == null || !result.a || result.b == null) {
                return;
            }
            Context context = com.bytedance.news.common.settings.a.a_2.b();
            if (context != null) {
                com.bytedance.news.common.settings.a.e.a(context).a(result.b, "");
            }
            for (Object instance : instances.values()) {
                if (instance instanceof ISettings) {
                    ((ISettings) instance).updateSettings(result.b);
                }
            }
        };
        if (current.executor != null) {
            current.executor.execute(fetch);
        } else {
            fetch.run();
        }
    }

    /** the storage used when the app gives no storage factory: "<key>.sp" */
    static final class PrefsStorage implements g {
        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;

        PrefsStorage(Context context, String key) {
            prefs = context.getSharedPreferences(key + ".sp", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        @Override public boolean a(String key) { return prefs.contains(key); }
        @Override public boolean b(String key) { return prefs.getBoolean(key, false); }
        @Override public void a(String key, int value) { editor.putInt(key, value); }
        @Override public int c(String key) { return prefs.getInt(key, 0); }
        @Override public void b(String key, boolean value) { editor.putBoolean(key, value); }
        @Override public void a() { editor.apply(); }
        @Override public String d(String key) { return prefs.getString(key, ""); }
        @Override public void b(String key, String value) { editor.putString(key, value); }
    }
}
