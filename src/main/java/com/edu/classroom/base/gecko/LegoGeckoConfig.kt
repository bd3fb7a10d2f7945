/*
 * Supplies the "lego_v2" offline-package settings to a FalconInterceptor. The host prefix follows
 * the BOE network flag, and the entry path and URL patterns are read from courseware settings on
 * every access, with fixed defaults when the entry or its values are absent.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.LegoConfig
import com.edu.classroom.base.settings.SettingsManager
import java.util.regex.Pattern

class LegoGeckoConfig : FalconInterceptor() {
    override val hostPrefix: String
        get() = if (ClassroomConfig2.instance.networkConfig.isBoe) {
            "lego-test.example/elego/classroom/"
        } else {
            "lego.example/elego/classroom/"
        }

    override val entryPath: String
        get() = getLegoConfig()?.entryPath ?: "lego_resource/index.html"

    private val templateHosts = listOf(
        "static-a.cdn.example/app/lego-renderer-template/",
        "static-b.cdn.example/obj/em-cloudplat-public/",
        "static-a.cdn.example/em/static/lib/",
    )

    override val urlPatterns: List<Pattern>
        get() = (getLegoConfig()?.urlPatterns?.takeIf { it.isNotEmpty() } ?: templateHosts).map { Pattern.compile(it) }

    private fun getLegoConfig(): LegoConfig? =
            SettingsManager.settings().coursewareSettings().legoConfigs["lego_v2"]
}
