/*
 * The contract the dispatcher uses to initialize, query, start and stop an engine.
 */
package com.bytedance.eai.oralengine.voicetest2

interface VoiceTestEngineApi {

    fun isReady(): Boolean

    fun init(config: VoiceTestConfig)

    fun start(request: VoiceTestRequest, listener: VoiceTestListener?)

    fun stop()
}
