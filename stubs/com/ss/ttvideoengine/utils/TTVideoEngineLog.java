// Stands in for the video engine's log switch.
package com.ss.ttvideoengine.utils;

public final class TTVideoEngineLog {
    private static int level;

    private TTVideoEngineLog() {
    }

    private static TTVideoEngineLogListener listener;

    public static void setListener(TTVideoEngineLogListener l) {
        listener = l;
    }

    public static void turnOn(int flag, int on) {
        level = on == 0 ? 0 : flag;
    }
}
