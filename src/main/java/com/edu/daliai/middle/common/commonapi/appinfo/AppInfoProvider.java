/*
 * Declares, as a service interface extending IService, the app facts a component reports: names,
 * ids, channel and version strings, build and server flags, and the update-notification icon.
 */
package com.edu.daliai.middle.common.commonapi.appinfo;

import com.bytedance.news.common.service.manager.IService;

public interface AppInfoProvider extends IService {
    String getAppName();

    String getAppCnName();

    String getAid();

    String getDeviceId();

    String getVersionCode();

    String getChannel();

    String getUpdateVersionCode();

    String getVersionName();

    String getReleaseBuild();

    boolean serverHttps();

    boolean isLocal();

    boolean isBoe();

    boolean isApkDebuggable();

    int getUpdateNotifyIcon();
}
