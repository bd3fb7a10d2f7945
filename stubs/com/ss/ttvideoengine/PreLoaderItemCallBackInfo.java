// Stands in for the video engine's preload result: key 2 finished (with the URL preloaded), key 3 failed.
package com.ss.ttvideoengine;

public class PreLoaderItemCallBackInfo {
    public final int key;
    public final String preloadDataInfo;
    public final String preloadError;

    public PreLoaderItemCallBackInfo(int key, String preloadDataInfo, String preloadError) {
        this.key = key;
        this.preloadDataInfo = preloadDataInfo;
        this.preloadError = preloadError;
    }

    public int getKey() {
        return key;
    }

    public String getPreloadDataInfo() {
        return preloadDataInfo;
    }

    public String getPreloadError() {
        return preloadError;
    }
}
