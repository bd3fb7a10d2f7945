// Stand-in for the mini-game runtime's call into the host process. Game and host share one process here, so a
// call goes straight to the host's handler of its command: platform sessions and preference data are kept,
// the host downloads no apps and has no location. An asynchronous answer comes back through the callback.
package com.tt.xs.miniapphost.process.call;

import android.content.Context;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.process.callback.IpcCallback;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

import java.util.concurrent.ConcurrentHashMap;

public class CrossProcessCall {
    private static final ConcurrentHashMap<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static CrossProcessDataEntity call(String command, CrossProcessDataEntity data) {
        CrossProcessDataEntity.Builder result = CrossProcessDataEntity.Builder.create();
        switch (command) {
            case "savePlatformSession":
                SESSIONS.put(data.getString("miniAppId"), data.getString("platformSession"));
                return null;
            case "getPlatformSession":
                return result.setString("platformSession", SESSIONS.get(data.getString("miniAppId"))).build();
            case "checkHostDownloadInstallApp":
                return result.setBoolean("checkHostDownloadInstallResult", false).build();
            case "observeHostDownloadInstallApp":
                return result.setInt("hostDownloadInstallAppStatus", 3).build();
            case "saveSpData":
                Context context = MiniAppManager.getInst().getApplicationContext();
                context.getSharedPreferences(data.getString("sp_data_file"), Context.MODE_PRIVATE).edit()
                        .putString(data.getString("sp_data_key"), data.getString("sp_data_value")).apply();
                return null;
            default:
                return null;
        }
    }

    public static void call(String command, CrossProcessDataEntity data, IpcCallback callback) {
        CrossProcessDataEntity result = call(command, data);
        if (callback != null) callback.onCallback(result);
    }
}
