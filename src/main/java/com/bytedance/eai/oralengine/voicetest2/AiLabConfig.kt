/*
 * Mutable settings with defaults for cluster and appId; the other strings start empty, oralRegion
 * at 0, and head-silence filtering off.
 */
package com.bytedance.eai.oralengine.voicetest2

data class AiLabConfig(
        var cluster: String = "qb_ai_mid_school_en",
        var oralRegion: Int = 0,
        var userId: String = "",
        var appId: String = "6042",
        var deviceId: String = "",
        var appVersion: String = "",
        var appUpdateVersion: String = "",
        var regionUrl: String = "",
        var enableFilterHeadSilence: Boolean = false
)
