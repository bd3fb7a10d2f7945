// Stand-in for the Oner RTC SDK (a device SDK, not served): a remote user's video statistics.
package com.ss.video.rtc.oner.stats;

public class RemoteVideoStats {
    public String uid;
    public int width;
    public int height;
    public float videoLossRate;
    public int receivedKBitrate;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int stallCount;
    public int e2eDelay;
    public boolean isScreen;
    public int statsInterval;
}
