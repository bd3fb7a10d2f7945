/*
 * Declares getters for the app's names and id, its settings URL, its hosts and its API URL.
 */
package com.bytedance.eai.pass.launch.app;

import com.bytedance.news.common.service.manager.IService;

public interface IAppConstant extends IService {
    String getSettingsUrl();

    String getAppName();

    String getAppCnName();

    String getAppId();

    String getHost();

    String getZlinkHost();

    String getApiUrl();
}
