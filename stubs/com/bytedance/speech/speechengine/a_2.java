// Stands in for the speech SDK's environment set-up and engine factory (obfuscated name a_2).
package com.bytedance.speech.speechengine;

import android.content.Context;

public final class a_2 {
    private static final SpeechEngine ENGINE = new SpeechEngine();

    private a_2() {
    }

    /** Prepares the SDK environment; the stand-in keeps nothing from it. */
    public static void a(Context context, String deviceId, String appId, String appVersion,
                         String appUpdateVersion, String monitorUrl, String collectUrl) {
    }

    /** The configured engine instance. */
    public static SpeechEngine a() {
        return ENGINE;
    }
}
