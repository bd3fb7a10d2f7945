// Stand-in for the safe-mode SDK's event reporter: each outcome of a protection goes to the app's log callback.
package com.bytedance.ies.safemode;

import android.content.Context;

public class SafeModeReporter {
    public static void init() {
        SafeModeLog.log("<report> safe mode started");
    }

    public static void reportProtectCancel(Context context) {
        SafeModeLog.log("<report> protect cancel");
    }

    public static void reportProtectSuccess(Context context) {
        SafeModeLog.log("<report> protect success");
    }

    public static void reportProtectFail(Context context) {
        SafeModeLog.log("<report> protect fail");
    }

    public static void reportNewCrash(Context context) {
        SafeModeLog.log("<report> new crash after protection");
    }
}
