// Stand-in for the Oner RTC SDK (a device SDK, not served): a remote stream's switch between high and low.
package com.ss.video.rtc.oner.stream;

public class OnerRemoteStreamSwitch {
}
