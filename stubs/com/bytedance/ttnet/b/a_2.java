// Stand-in for TTNet: the Cronet depend base the app extends (ids, app info, monitor events).
package com.bytedance.ttnet.b;

import java.util.ArrayList;

public abstract class a_2 {
    public void sendAppMonitorEvent(String monitorData, String logType) {
    }

    public boolean loggerDebug() {
        return false;
    }

    public String getIId() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getVersionCode() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public String getUpdateVersionCode() {
        return null;
    }

    public String getManifestVersionCode() {
        return null;
    }

    public String getUUID() {
        return null;
    }

    public String getOpenUdid() {
        return null;
    }

    public ArrayList<byte[]> getOpaqueData() throws Exception {
        return null;
    }

    public String getGetDomainDefaultJSON() {
        return null;
    }

    public String getBypassBOEJSON() {
        return null;
    }
}
