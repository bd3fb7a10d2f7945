// Stands in for the video engine's time service: whether the engine uses the device clock or a time server.
package com.ss.ttvideoengine.utils;

public final class TimeService {
    private static boolean forceLocal;
    private static String host;

    private TimeService() {
    }

    public static void setForceUseLocalTime(boolean force, String timeHost) {
        forceLocal = force;
        host = timeHost;
    }
}
