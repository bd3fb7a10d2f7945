// Stand-in for the Oner RTC SDK (a device SDK, not served): the local video statistics.
package com.ss.video.rtc.oner.stats;

public class LocalVideoStats {
    public int sentKBitrate;
    public int sentFrameRate;
    public int encoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int targetKBitrate;
    public int targetFrameRate;
    public int statsInterval;
    public float videoLostRatio;
}
