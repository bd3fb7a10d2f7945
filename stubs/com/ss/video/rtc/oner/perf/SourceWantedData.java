// Stand-in for the Oner RTC SDK (a device SDK, not served): the source size the engine asks for on a performance alarm.
package com.ss.video.rtc.oner.perf;

public class SourceWantedData {
    public int width;
    public int height;
    public int frameRate;
}
