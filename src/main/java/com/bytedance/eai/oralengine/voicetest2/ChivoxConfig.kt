package com.bytedance.eai.oralengine.voicetest2

data class ChivoxConfig(
        var pkgN: String = "",
        var appKey: String = com.bytedance.eai.oralengine.errors.OLChivoxConfig.appKey,
        var secretKey: String = com.bytedance.eai.oralengine.errors.OLChivoxConfig.secretKey,
        var serverUrl: String = com.bytedance.eai.oralengine.errors.OLChivoxConfig.serverUrl,
        var userId: String = com.bytedance.eai.oralengine.errors.OLChivoxConfig.userId
)
