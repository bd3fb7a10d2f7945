// Stand-in for the Oner RTC SDK (a device SDK, not served): a remote user's audio statistics.
package com.ss.video.rtc.oner.stats;

public class RemoteAudioStats {
    public String uid;
    public float audioLossRate;
    public int receivedKBitrate;
    public int stallCount;
    public int stallDuration;
    public int e2eDelay;
    public int statsInterval;
}
