/*
 * Robolectric tests of VoiceTestDispatcher and VoiceTestEngine. Before each start, the test sets
 * SpeechEngine.heardText to choose what the engine hears. Recorder logs callback names in order
 * and keeps the last result and error, so the tests check both the sequence and the scores.
 */
package com.bytedance.eai.oralengine.voicetest2

import com.bytedance.speech.speechengine.SpeechEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * Runs on the JVM under Robolectric with a plain Application, so no app-specific start-up code
 * runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceTestEngineTest {

    private class Recorder : VoiceTestListener {
        val events = mutableListOf<String>()
        var result: VoiceTestResponse? = null
        var error: VoiceTestResponseError? = null
        override fun onStart() { events += "start" }
        override fun onVolume(volume: Float) {}
        override fun onResult(response: VoiceTestResponse) { events += "result"; result = response }
        override fun onError(error: VoiceTestResponseError) { events += "error"; this.error = error }
        override fun onEnd() { events += "end" }
    }

    /**
     * Registers a config built from the Robolectric application, with the given cluster and user
     * id "7", under 1. isReady is asked about the same value.
     */
    private fun initEngine(cluster: String = "qb_ai_mid_school_en") {
        VoiceTestDispatcher.init(VoiceTestConfig(RuntimeEnvironment.getApplication(), false,
            AiLabConfig(cluster = cluster, userId = "7")), 1)
    }

    @Test
    fun readSentenceIsScoredWordByWord() {
        initEngine()
        assertTrue(VoiceTestDispatcher.isReady(1))
        val listener = Recorder()
        SpeechEngine.heardText = "I like apples"
        VoiceTestDispatcher.start(VoiceTestRequest(refText = "I like green apples"), listener)
        VoiceTestDispatcher.stop()

        // The expected order puts end before result, and volume callbacks are not logged.
        assertEquals(listOf("start", "end", "result"), listener.events)
        val result = listener.result!!
        assertEquals(listOf("i", "like", "green", "apples"), result.words.map { it.refWord })
        // The three heard words score 95 each, and the missing word "green" scores 20.
        assertEquals(listOf(95, 95, 20, 95), result.words.map { it.score })
        // mean of accuracy 76, fluency 75 and integrity 75, rounded up
        assertEquals(76, result.accuracy)
        assertEquals(76, result.overall)
        assertEquals("I like green apples", result.refText)
    }

    @Test
    fun recordingStopsItselfAfterTheRecordDuration() {
        initEngine()
        val listener = Recorder()
        SpeechEngine.heardText = "hello"
        // No stop() call follows. The recording has to end by itself after recordDuration 50.
        VoiceTestDispatcher.start(VoiceTestRequest(refText = "hello", coreType = 3, recordDuration = 50), listener)
        val deadline = System.currentTimeMillis() + 3000
        // Polls every 10 ms for up to 3000 ms. If no result arrives, assertNotNull fails.
        while (listener.result == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertNotNull(listener.result)
        // word scoring: the overall score is the accuracy, and each word takes it
        assertEquals(95, listener.result!!.overall)
        assertEquals(listOf(95), listener.result!!.words.map { it.score })
    }

    @Test
    fun engineErrorsAreReportedWithTheirMessage() {
        initEngine()
        val listener = Recorder()
        VoiceTestDispatcher.start(VoiceTestRequest(refText = "hi"), listener)
        // Feeds the engine's callback directly with a JSON error payload, without going through
        // SpeechEngine.
        VoiceTestEngine.getInstance().a(1003, """{"err_code":61006,"err_msg":"x","reqid":"r1"}""".toByteArray(), 0)
        assertEquals(61006, listener.error!!.code)
        // The expected message is the text tied to code 61006, not the payload's err_msg "x";
        // reqid comes through as requestId.
        assertEquals("当前设备未开启麦克风权限", listener.error!!.errorMsg)
        assertEquals("r1", listener.error!!.requestId)

        // A payload that is not JSON still reports an error, with code -1.
        VoiceTestEngine.getInstance().a(1003, "not json".toByteArray(), 0)
        assertEquals(-1, listener.error!!.code)
    }
}
