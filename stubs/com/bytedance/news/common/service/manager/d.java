// Stand-in for the service manager SDK: its short name for the lookup (see ServiceManager).
package com.bytedance.news.common.service.manager;

public final class d {
    public static <T> T a(Class<T> clazz) {
        return ServiceManager.getService(clazz);
    }
}
