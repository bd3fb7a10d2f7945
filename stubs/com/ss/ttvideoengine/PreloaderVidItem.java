// Stands in for the video engine's preload task of one video id (TTVideoEngine.addTask runs it).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.net.TTVNetClient;

/**
 * addTask fetches nothing, so preloadSize and resolution, which the SDK's preloader downloads by,
 * change nothing here.
 */
public class PreloaderVidItem {
    public final String vid;
    public final Resolution resolution;
    public final long preloadSize;
    public final boolean h265;
    public boolean mDashEnable;
    public boolean mHttpsEnable;
    public int mApiVersion;
    public PreloaderVidItemListener mListener;
    TTVNetClient netClient;
    IPreLoaderItemCallBackListener callBackListener;

    public PreloaderVidItem(String vid, Resolution resolution, long preloadSize, boolean h265) {
        this.vid = vid;
        this.resolution = resolution;
        this.preloadSize = preloadSize;
        this.h265 = h265;
    }

    public void setNetworkClient(TTVNetClient client) {
        this.netClient = client;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.callBackListener = listener;
    }
}
