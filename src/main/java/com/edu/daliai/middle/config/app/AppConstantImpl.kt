/*
 * Supplies the launch framework's fixed app constants, taking the display name, settings URL, host
 * and API URL from AppName, SettingsUrl and ApiHost.
 */
package com.edu.daliai.middle.config.app

import com.bytedance.eai.pass.launch.app.IAppConstant

class AppConstantImpl : IAppConstant {
    override fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    override fun getAppName(): String {
        return "ai_middle"
    }

    override fun getAppCnName(): String {
        return AppName.appName
    }

    override fun getSettingsUrl(): String {
        return SettingsUrl.settingsUrl
    }

    override fun getZlinkHost(): String {
        return "z.app-server.example"
    }

    override fun getHost(): String {
        return ApiHost.getHost()
    }

    /**
     * Unlike getHost, this honours the app.api.url override.
     */
    override fun getApiUrl(): String {
        return ApiHost.getBaseUrl()
    }
}
