/*
 * Chooses the server the app talks to from AppInfoProvider: its BOE flag selects the test host,
 * and its HTTPS flag selects the scheme.
 */
package com.edu.daliai.middle.config.app

import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class ApiHost {
    companion object {
        private fun isOnlineEnv(): Boolean {
            val appInfo = ServiceLocator.getService(AppInfoProvider::class)
            // The provider is required; a missing one throws on the !! instead of falling back to
            // online.
            return !appInfo!!.isBoe()
        }

        fun getHost(): String {
            return if (isOnlineEnv()) "api.app-server.example" else "api-boe.test-server.example"
        }

        /** The setting "app.api.url" (a system property), when given, points the app at another server. */
        fun getBaseUrl(): String {
            System.getProperty("app.api.url")?.let { return it }
            val appInfo = ServiceLocator.getService(AppInfoProvider::class)
            val prefix = if (appInfo!!.serverHttps()) "https://" else "http://"
            return prefix + getHost()
        }
    }
}
