// Stand-in for the ByteDance settings SDK: one instance of each factory or parser class (InstanceCache).
package com.bytedance.news.common.settings.a;

import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> cls, c creator) {
        Object instance = instances.get(cls);
        if (instance == null) {
            instance = creator.a(cls);
            if (instance != null) {
                instances.put(cls, instance);
            }
        }
        return (T) instance;
    }
}
