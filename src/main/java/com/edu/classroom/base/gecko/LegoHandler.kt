/*
 * Intercepts lego interaction preview pages. The host is chosen by the network config's isBoe
 * flag, and the entry path and URL patterns come from the "lego_v1" entry of the courseware
 * settings. The defaults are used when that entry or its fields are absent.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.LegoConfig
import com.edu.classroom.base.settings.SettingsManager
import java.util.regex.Pattern

class LegoHandler : FalconInterceptor() {

    override val entryPath: String
        get() = urlLoader?.entryPath ?: "lego-interactive/index.html"

    override val hostPrefix: String
        get() = if (ClassroomConfig2.instance.networkConfig.isBoe) "boe-lego.company.example/lego/preview/interaction/" else "lego-interaction.company.example/lego/preview/interaction/"

    override val urlPatterns: List<Pattern>
        get() = (urlLoader?.urlPatterns?.ifEmpty { null } ?: defaultPatterns).map { Pattern.compile(it) }

    private val defaultPatterns = listOf(
        "s3[a-z]?.static.example/app/resource/",
        "s3.static.example/em/static/lib/"
    )

    private val urlLoader: LegoConfig?
        get() = SettingsManager.settings().coursewareSettings().legoConfigs["lego_v1"]
}
