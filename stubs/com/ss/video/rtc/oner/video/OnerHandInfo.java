// Stand-in for the Oner RTC SDK (a device SDK, not served): one detected hand.
package com.ss.video.rtc.oner.video;

public class OnerHandInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int action;
    public float score;
}
