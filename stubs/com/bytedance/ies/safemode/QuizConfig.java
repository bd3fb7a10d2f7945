// Stand-in for the safe-mode SDK's event reporter: each outcome of a protection goes to the app's log callback.
package com.bytedance.ies.safemode;

import android.content.Context;

public class QuizConfig {
    public static void init() {
        ClassroomConfig.log("<report> safe mode started");
    }

    public static void reportProtectCancel(Context context) {
        ClassroomConfig.log("<report> protect cancel");
    }

    public static void reportProtectSuccess(Context context) {
        ClassroomConfig.log("<report> protect success");
    }

    public static void reportProtectFail(Context context) {
        ClassroomConfig.log("<report> protect fail");
    }

    public static void reportNewCrash(Context context) {
        ClassroomConfig.log("<report> new crash after protection");
    }
}
