// Stands in for the Gecko offline-package SDK's debug-tool config and its builder a_2.
package com.bytedance.geckox.debug;

import android.content.Context;
import android.util.Pair;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GeckoDebugConfig {
    public enum AccessKeyType { LOCAL_TEST, ONLINE }

    public final Context context;
    public final String appName;
    public final long checkInterval;
    public final String debugParam;
    public final String accessKey;
    public final String deviceId;
    public final List<String> groups;
    public final List<Pair<String, AccessKeyType>> keys;
    public final File resourceDir;

    GeckoDebugConfig(a_2 b) {
        context = b.context;
        appName = b.appName;
        checkInterval = b.checkInterval;
        debugParam = b.debugParam;
        accessKey = b.accessKey;
        deviceId = b.deviceId;
        groups = b.groups;
        keys = b.keys;
        resourceDir = b.resourceDir;
    }

    public static class a_2 {
        final Context context;
        String appName = "";
        long checkInterval;
        String debugParam;
        String accessKey = "";
        String deviceId;
        List<String> groups = Arrays.asList();
        List<Pair<String, AccessKeyType>> keys = Arrays.asList();
        File resourceDir;

        public a_2(Context context) { this.context = context; }

        public a_2 c(String name) { appName = name; return this; }

        public a_2 a(long interval) { checkInterval = interval; return this; }

        public a_2 d(String param) { debugParam = param; return this; }

        public a_2 a(String key) { accessKey = key; return this; }

        public a_2 b(String id) { deviceId = id; return this; }

        public a_2 a(String... groupTypes) { groups = Arrays.asList(groupTypes); return this; }

        public a_2 a(Pair<String, AccessKeyType>[] accessKeys) { keys = Arrays.asList(accessKeys); return this; }

        public a_2 a(File dir) { resourceDir = dir; return this; }

        public GeckoDebugConfig a() { return new GeckoDebugConfig(this); }
    }
}
