// Stand-in for the Oner RTC SDK (a device SDK, not served): the local audio statistics.
package com.ss.video.rtc.oner.stats;

public class LocalAudioStats {
    public float audioLossRate;
    public int sentKBitrate;
    public int statsInterval;
}
