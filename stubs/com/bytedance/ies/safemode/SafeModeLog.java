// Stand-in for the safe-mode SDK's logger: hands each line to the app's ProtectCallback.
package com.bytedance.ies.safemode;

public class SafeModeLog {
    public static void log(String msg) {
        ProtectCallback callback = SafeModeConfig.getInstance().getCallback();
        if (callback != null) callback.log(msg);
    }
}
