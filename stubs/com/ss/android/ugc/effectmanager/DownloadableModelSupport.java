// Stand-in for the effect SDK (a renderer SDK, not served): the model store. It downloads nothing; a requirement
// is met when a model of that name lies in the configured model folder. There is no native finder on this host.
package com.ss.android.ugc.effectmanager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadableModelSupport {
    private static DownloadableModelSupport sInstance;

    private final DownloadableModelConfig mConfig;
    private final ResourceFinder mResourceFinder = new ResourceFinder();

    private DownloadableModelSupport(DownloadableModelConfig config) {
        mConfig = config;
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized void initialize(DownloadableModelConfig config) {
        sInstance = new DownloadableModelSupport(config);
    }

    public static synchronized DownloadableModelSupport getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DownloadableModelSupport is not initialized");
        }
        return sInstance;
    }

    public ResourceFinder getResourceFinder() {
        return mResourceFinder;
    }

    public void fetchResourcesNeededByRequirements(List<String> requirements, h callback) {
        List<String> paths = new ArrayList<>();
        for (String requirement : requirements) {
            File model = new File(mConfig.modelDir, requirement);
            if (!model.exists()) {
                callback.a(new Exception("model not found: " + model));
                return;
            }
            paths.add(model.getAbsolutePath());
        }
        callback.a(paths.toArray(new String[0]));
    }

    public static class ResourceFinder {
        public long createNativeResourceFinder(long handle) {
            return 0L;
        }
    }
}
