// Stand-in for the network base library: holds the API hook (b_2) and monitor hook (i) that TTNet is
// started with; a() puts the common params into a map through the API hook.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class e {
    private static b_2<?> apiHook;
    private static i<?> monitorHook;

    public interface b_2<T> {
        Map<String, String> a(int type);

        String a(String hostUrl, boolean serverFirst);

        String a(String host, boolean urlEncode, Object... args);

        void a(String host, Throwable e, long requestTime, T metrics);

        void a(String host, long responseTime, T metrics);

        void a(Map<String, String> map, boolean https);

        void a();
    }

    public interface i<T> {
        void a(long markTime, long finishTime, String hostUrl, String cacheKey, T metrics, Throwable tr);

        void a(long markTime, long finishTime, String hostUrl, String cacheKey, T metrics);
    }

    public static void setHooks(b_2<?> api, i<?> monitor) {
        apiHook = api;
        monitorHook = monitor;
    }

    public static void a(Map<String, String> params, boolean https) {
        if (apiHook != null) {
            apiHook.a(params, https);
        }
    }
}
