// Stand-in for the effect SDK (a renderer SDK, not served): where the detection models live.
package com.ss.android.ugc.effectmanager;

import android.content.res.AssetManager;

import com.ss.android.ugc.effectmanager.link.model.host.Host;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadableModelConfig {
    public final String modelDir;
    public final ExecutorService executor;

    DownloadableModelConfig(a_2 builder) {
        modelDir = builder.modelDir;
        executor = builder.executor;
    }

    public static class a_2 {
        String appId;
        String sdkVersion;
        String platform;
        String deviceType;
        String modelDir;
        AssetManager assets;
        com.ss.android.ugc.effectmanager.common.b.b_2 converter;
        com.ss.android.ugc.effectmanager.common.b.a_2 fetcher;
        List<Host> hosts;
        ExecutorService executor;
        f effectConfig;

        public a_2 e(String appId) { this.appId = appId; return this; }
        public a_2 c(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }
        public a_2 d(String platform) { this.platform = platform; return this; }
        public a_2 b(String deviceType) { this.deviceType = deviceType; return this; }
        public a_2 a(String modelDir) { this.modelDir = modelDir; return this; }
        public a_2 a(AssetManager assets) { this.assets = assets; return this; }
        public a_2 a(com.ss.android.ugc.effectmanager.common.b.b_2 converter) { this.converter = converter; return this; }
        public a_2 a(com.ss.android.ugc.effectmanager.common.b.a_2 fetcher) { this.fetcher = fetcher; return this; }
        public a_2 a(List<Host> hosts) { this.hosts = hosts; return this; }
        public a_2 a(ExecutorService executor) { this.executor = executor; return this; }
        public a_2 a(f effectConfig) { this.effectConfig = effectConfig; return this; }
        public DownloadableModelConfig a() { return new DownloadableModelConfig(this); }
    }
}
