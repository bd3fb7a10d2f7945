/*
 * appKey, secretKey and serverUrl default to the same-named object in the errors package (appKey
 * from its appId); pkgN and userId start empty.
 */
package com.bytedance.eai.oralengine.voicetest2

data class ChivoxConfig(
        var pkgN: String = "",
        var appKey: String = com.bytedance.eai.oralengine.errors.ChivoxConfig.appId,
        var secretKey: String = com.bytedance.eai.oralengine.errors.ChivoxConfig.secretKey,
        var serverUrl: String = com.bytedance.eai.oralengine.errors.ChivoxConfig.serverUrl,
        var userId: String = ""
)
