package com.tt.xs.miniapp.processapi;

import com.tt.xs.miniapphost.process.call.CrossProcessCall;
import com.tt.xs.miniapphost.process.callback.IpcCallback;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

/**
 * Each method packs its arguments into a CrossProcessDataEntity under fixed string keys and sends
 * a named command through CrossProcessCall, so command names and keys must stay in step with the
 * receiving side.
 */
public class HostProcessApi {

    /**
     * 保存platformSession
     *
     * @param platformSession 要保存的 session
     * @param appId 小程序app的id
     */
    public static void savePlatformSession(String platformSession, String appId) {
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().setString("miniAppId", appId).setString("platformSession", platformSession).build();
        // No callback is passed, so the caller never learns whether the save worked.
        CrossProcessCall.call("savePlatformSession", data, null);
    }


    /**
     * 获取保存的platformSession
     *
     * @param miniAppId 小程序的appId
     * @return platformSession，获取失败时为 null
     */
    public static String getPlatformSession(String miniAppId) {
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().setString("miniAppId", miniAppId).build();
        // A failed call gives a null result, which becomes a null return.
        CrossProcessDataEntity result = CrossProcessCall.call("getPlatformSession", data);
        if (result != null) {
            return result.getString("platformSession");
        }
        return null;
    }

    /**
     * 获取宿主是否已下载安装该小程序
     *
     * @param miniAppId 小程序的appId
     * @param version 小程序版本
     * @return 是否已下载安装，获取失败时为 false
     */
    public static boolean checkHostDownloadInstallApp(String miniAppId, String version){
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().setString("miniAppId", miniAppId).setString("miniAppVersion", version).build();
        CrossProcessDataEntity result = CrossProcessCall.call("checkHostDownloadInstallApp", data);
        if (result != null) {
            // A failed call and a missing key both read as false, so "not installed" and "could
            // not check" look the same.
            return result.getBoolean("checkHostDownloadInstallResult", false);
        }
        return false;
    }

    /**
     * 获取用户当前位置
     *
     * @param callback 接收结果的回调
     */
    public static void getLocation(IpcCallback callback) {
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().build();
        // The payload is empty; the location reaches the caller only through callback.
        CrossProcessCall.call("getLocation", data, callback);
    }

    /**
     * 监听宿主下载安装该小程序的结果
     *
     * @param miniAppId 小程序的appId
     * @param version 小程序版本
     * @param callback 接收结果的回调
     */
    public static void observeHostDownloadInstallApp(String miniAppId, String version, IpcCallback callback){
        // Uses the same keys as checkHostDownloadInstallApp.
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().setString("miniAppId", miniAppId).setString("miniAppVersion", version).build();
        CrossProcessCall.call("observeHostDownloadInstallApp", data, callback);
    }

    /**
     * 保存sp数据
     *
     * @param dataFile sp文件名
     * @param dataKey 键
     * @param dataValue 值
     */
    public static void saveSpData(String dataFile, String dataKey, String dataValue) {
        CrossProcessDataEntity data =
                CrossProcessDataEntity.Builder.create().setString("sp_data_key", dataKey).setString("sp_data_file", dataFile).setString("sp_data_value", dataValue).build();
        CrossProcessCall.call("saveSpData", data);
    }
}
