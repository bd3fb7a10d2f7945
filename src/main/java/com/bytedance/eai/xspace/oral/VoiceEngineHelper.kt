/*
 * Initializes the voice test engine with the app context and the current user's id, and releases
 * it on request. OralEvaluator calls initEngine whenever VoiceTestDispatcher reports that slot 1
 * is not ready.
 */
package com.bytedance.eai.xspace.oral

import com.bytedance.eai.oralengine.voicetest2.AiLabConfig
import com.bytedance.eai.oralengine.voicetest2.VoiceTestConfig
import com.bytedance.eai.oralengine.voicetest2.VoiceTestDispatcher
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.login.AccountService

object VoiceEngineHelper {

    fun initEngine() {
        val service = ServiceLocator.getService(AccountService::class)
        // Stays empty when no AccountService is registered, so the engine is then configured
        // without a user id.
        var accountId = ""
        if (service != null) {
            accountId = service.getUserId().toString()
        }
        val assetsConfig = VoiceTestConfig(
            ProcessInfo.AppContextHolder.context,
            false,
            AiLabConfig("YOUR_APP_KEY", 0, accountId, "YOUR_APP_ID")
        )
        // Uses the same index 1 that OralEvaluator passes to VoiceTestDispatcher.isReady.
        VoiceTestDispatcher.init(assetsConfig, 1)
    }

    fun destroyEngine() {
        VoiceTestDispatcher.release()
    }
}
