/*
 * Builds the settings service URL once, on first companion access, and keeps it.
 */
package com.edu.daliai.middle.config.app

import com.ss.android.newmedia.UrlBuilder

class SettingsUrl {
    companion object {
        val settingsUrl = UrlBuilder.buildUrl("/service/settings/v3/")
    }
}
