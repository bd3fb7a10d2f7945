// Stand-in for the mini-game runtime's device helper: the device's maker and model for permission notices.
package com.tt.xs.miniapphost.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
