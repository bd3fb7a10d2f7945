/*
 * Routes an incoming cross-process command; only "miniAppProcess_callback" is handled, by passing
 * the payload to the ProcessCallbackManager entry named by the callback id in the extra data.
 */
package com.tt.xs.miniapp.processcallback;

import com.tt.xs.miniapphost.process.callback.ProcessCallbackManager;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.handler.ProcessCallback;
import com.tt.xs.miniapphost.util.LogUtil;

public class ProcessCallbackHandler {

    /**
     * Returns true only for the callback command; any other command returns false and does
     * nothing.
     */
    static boolean dispatchCallback(String command, CrossProcessDataEntity data, CrossProcessDataEntity callExtraData, ProcessCallback callback) {

        switch (command) {
            case "miniAppProcess_callback":
                handleCallbackData(data, callExtraData);
                return true;
            default:
                break;
        }
        return false;
    }

    private static void handleCallbackData(CrossProcessDataEntity data, CrossProcessDataEntity callExtraData) {
        if (callExtraData == null) {
            LogUtil.log("InnerMiniAppProcessCallHandler",
                    "callback callExtraData == null");
            return;
        }
        // A missing callbackId falls back to 0.
        int callbackId = callExtraData.getInt("callbackId", 0);
        boolean finishCallBack = callExtraData.getBoolean("finishCallBack");
        ProcessCallbackManager.getInstance().onCallback(callbackId, data);

        // Removal comes after onCallback so the final result is still delivered; without the flag
        // the entry stays registered for later results.
        if (finishCallBack) {
            ProcessCallbackManager.getInstance().removeCallback(callbackId);
        }
    }
}
