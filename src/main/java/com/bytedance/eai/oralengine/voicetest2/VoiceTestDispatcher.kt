/*
 * Forwards voice-test calls to the engine singleton, which getEngine returns for any type. The
 * type last passed to init, isReady or start is remembered, so stop reaches the same engine and
 * release acts only when that type is 1.
 */
package com.bytedance.eai.oralengine.voicetest2

object VoiceTestDispatcher {

    // engine type 1 is the AI Lab engine
    private var engineType: Int = 1

    private fun getEngine(type: Int): VoiceTestEngineApi {
        return VoiceTestEngine.getInstance()
    }

    fun init(config: VoiceTestConfig, type: Int) {
        engineType = type
        getEngine(type).init(config)
    }

    fun isReady(type: Int): Boolean {
        engineType = type
        return getEngine(type).isReady()
    }

    fun start(request: VoiceTestRequest, listener: VoiceTestListener?) {
        engineType = request.engineType
        getEngine(engineType).start(request, listener)
    }

    fun stop() {
        getEngine(engineType).stop()
    }

    fun release() {
        if (engineType == 1) {
            VoiceTestEngine.getInstance().release()
        }
    }
}
