// Stand-in for the Oner RTC SDK (a device SDK, not served): the engine-wide data holder.
package com.ss.video.rtc.oner.data;

public class OnerEngineData {
    private static final OnerEngineData INSTANCE = new OnerEngineData();

    public String deviceId;

    public static OnerEngineData instance() {
        return INSTANCE;
    }
}
