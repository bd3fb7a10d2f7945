// Stand-in for the Oner RTC SDK (a device SDK, not served): a published stream's description.
package com.ss.video.rtc.oner.stream;

public class OnerStreamInfo {
}
