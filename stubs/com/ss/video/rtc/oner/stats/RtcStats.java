// Stand-in for the Oner RTC SDK (a device SDK, not served): the session statistics.
package com.ss.video.rtc.oner.stats;

public class RtcStats {
    public int totalDuration;
    public int txBytes;
    public int rxBytes;
    public int txKBitRate;
    public int rxKBitRate;
    public int txAudioKBitRate;
    public int rxAudioKBitRate;
    public int txVideoKBitRate;
    public int rxVideoKBitRate;
    public int users;
    public double cpuTotalUsage;
    public double cpuAppUsage;
    public float txPacketLossRate;
    public float rxPacketLossRate;
    public int lastmileDelay;
}
