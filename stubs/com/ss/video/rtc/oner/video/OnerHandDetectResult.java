// Stand-in for the Oner RTC SDK (a device SDK, not served): a hand detection result.
package com.ss.video.rtc.oner.video;

public class OnerHandDetectResult {
    public OnerHandInfo[] handInfo = new OnerHandInfo[0];
    public int handCount;
}
