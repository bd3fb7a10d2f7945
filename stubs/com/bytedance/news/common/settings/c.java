// Stand-in for the ByteDance settings SDK: the SDK's configuration, made by SettingsConfigProvider through the builder a_2.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.a_2;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;

import java.util.concurrent.Executor;

public class c {
    public Context context;
    public h storageFactory;
    public com.bytedance.news.common.settings.api.a_2 fetcher;
    public e logger;
    public boolean isMainProcess = true;
    public Executor executor;
    public long updateInterval;
    public boolean useReflect;
    public boolean useOneSp;

    /** the SharedPreferences a storage is kept in */
    public SharedPreferences a(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static class a_2 {
        private final c config = new c();

        public a_2 a(Context context) {
            config.context = context;
            return this;
        }

        public a_2 a(h storageFactory) {
            config.storageFactory = storageFactory;
            return this;
        }

        public a_2 a(com.bytedance.news.common.settings.api.a_2 fetcher) {
            config.fetcher = fetcher;
            return this;
        }

        public a_2 a(e logger) {
            config.logger = logger;
            return this;
        }

        public a_2 a(boolean isMainProcess) {
            config.isMainProcess = isMainProcess;
            return this;
        }

        public a_2 a(Executor executor) {
            config.executor = executor;
            return this;
        }

        public a_2 a(long updateInterval) {
            config.updateInterval = updateInterval;
            return this;
        }

        public a_2 b(boolean useReflect) {
            config.useReflect = useReflect;
            return this;
        }

        public a_2 c(boolean useOneSp) {
            config.useOneSp = useOneSp;
            return this;
        }

        public c a() {
            return config;
        }
    }
}
