// Stands in for the Gecko offline-package SDK's client config (com.bytedance.geckox, short name c_2) and its builder a_2.
package com.bytedance.geckox;

import android.content.Context;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class c_2 {
    public final Context context;
    public final long checkInterval;
    public final String accessKey;
    public final String appName;
    public final List<String> groups;
    public final List<String> channels;
    public final File resourceDir;
    public final String deviceId;

    c_2(a_2 builder) {
        context = builder.context;
        checkInterval = builder.checkInterval;
        accessKey = builder.accessKey;
        appName = builder.appName;
        groups = builder.groups;
        channels = builder.channels;
        resourceDir = builder.resourceDir;
        deviceId = builder.deviceId;
    }

    public static class a_2 {
        final Context context;
        long checkInterval;
        String accessKey = "";
        String appName = "";
        List<String> groups = Arrays.asList();
        List<String> channels = Arrays.asList();
        File resourceDir;
        String deviceId;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(long interval) { checkInterval = interval; return this; }

        public a_2 b(String key) { accessKey = key; return this; }

        public a_2 c(String name) { appName = name; return this; }

        public a_2 a(String... groupTypes) { groups = Arrays.asList(groupTypes); return this; }

        public a_2 b(String[] channelNames) { channels = Arrays.asList(channelNames); return this; }

        public a_2 a(File dir) { resourceDir = dir; return this; }

        public a_2 a(String id) { deviceId = id; return this; }

        public c_2 a() { return new c_2(this); }
    }
}
