// Stand-in for the effect SDK's resource manager (a renderer SDK, not served): its configuration and builder.
package com.ss.android.ugc.effectmanager;

import android.content.Context;

import com.ss.android.ugc.effectmanager.link.model.host.Host;

import java.io.File;
import java.util.List;

public class f {
    public final String appId;
    public final File effectDir;
    public final List<Host> hosts;

    f(a_2 builder) {
        appId = builder.appId;
        effectDir = builder.effectDir;
        hosts = builder.hosts;
    }

    public static class a_2 {
        String appId;
        String sdkVersion;
        String hostAppId;
        String deviceId;
        String platform;
        String deviceType;
        File effectDir;
        com.ss.android.ugc.effectmanager.common.b.b_2 converter;
        com.ss.android.ugc.effectmanager.common.b.a_2 fetcher;
        EffectEventListener listener;
        List<Host> hosts;
        Context context;
        int retryCount;

        public a_2 a(String appId) { this.appId = appId; return this; }
        public a_2 b(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }
        public a_2 c(String hostAppId) { this.hostAppId = hostAppId; return this; }
        public a_2 d(String deviceId) { this.deviceId = deviceId; return this; }
        public a_2 e(String platform) { this.platform = platform; return this; }
        public a_2 f(String deviceType) { this.deviceType = deviceType; return this; }
        public a_2 a(File effectDir) { this.effectDir = effectDir; return this; }
        public a_2 a(com.ss.android.ugc.effectmanager.common.b.b_2 converter) { this.converter = converter; return this; }
        public a_2 a(com.ss.android.ugc.effectmanager.common.b.a_2 fetcher) { this.fetcher = fetcher; return this; }
        public a_2 a(EffectEventListener listener) { this.listener = listener; return this; }
        public a_2 a(List<Host> hosts) { this.hosts = hosts; return this; }
        public a_2 a(Context context) { this.context = context; return this; }
        public a_2 a(int retryCount) { this.retryCount = retryCount; return this; }
        public f a() { return new f(this); }
    }
}
