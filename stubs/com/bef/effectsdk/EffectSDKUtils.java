// Stand-in for the effect SDK (a renderer SDK, not served): its version.
package com.bef.effectsdk;

public class EffectSDKUtils {
    public static String getSdkVersion() {
        return "0.0.0";
    }
}
