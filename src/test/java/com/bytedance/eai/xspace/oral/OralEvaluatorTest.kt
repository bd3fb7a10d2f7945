/*
 * Drives OralEvaluator through a whole read under Robolectric. The test starts with the text, sets
 * what SpeechEngine hears, calls startRecording and finishRecording, then idles the main looper.
 * The callback records event names and keeps the last match flag and response for the assertions.
 */
package com.bytedance.eai.xspace.oral

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import com.bytedance.speech.speechengine.SpeechEngine
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OralEvaluatorTest {
    private val events = mutableListOf<String>()
    private var result: VoiceTestResponse? = null
    private var matched: Boolean? = null

    private val callback = object : OralEngineCallback {
        override fun onRecordStart() { events += "record" }
        override fun onVolumeChanged(volume: Float) {}
        override fun onError(result: VoiceTestResponseError) { events += "error" }
        override fun onResult(isMatch: Boolean, data: VoiceTestResponse) {
            events += "result"
            matched = isMatch
            result = data
        }
        override fun onTimeout() { events += "timeout" }
    }

    /**
     * Before each test, process info is set up, the activity stack is registered, RECORD_AUDIO is
     * granted and an Activity is built through setup().
     */
    @Before
    fun openScreen() {
        val app = RuntimeEnvironment.getApplication()
        ProcessInfo.init(app, app.packageName, true)
        ActivityStack.register(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    private fun read(text: String, heard: String, isCancel: Boolean): OralEvaluator {
        val evaluator = OralEvaluator()
        evaluator.start(text, 0, callback)
        SpeechEngine.heardText = heard
        evaluator.startRecording()
        evaluator.finishRecording(isCancel)
        // Runs every task queued on the main looper, so callbacks posted there have arrived before
        // read returns.
        shadowOf(Looper.getMainLooper()).idle()
        return evaluator
    }

    @Test
    fun readSentenceIsRecordedAndScored() {
        read("Good morning, Tom!", "good morning tom", true)
        assertEquals(listOf("record", "result"), events)
        // matched is true here, the same value that was passed to finishRecording.
        assertEquals(true, matched)
        assertEquals(99, result!!.overall)
        // refWord is lower-cased but keeps the reference's punctuation, as in "morning," and
        // "tom!".
        assertEquals(listOf("good", "morning,", "tom!"), result!!.words.map { it.refWord })
    }

    @Test
    fun finishedRecordingDeliversTheFlagItWasFinishedWith() {
        val evaluator = read("Good morning", "good", false)
        assertEquals(false, matched)
        assertFalse(evaluator.isPassed)
        // Only "good" of the two words was heard, so accuracy is 58, and isPassed is false after
        // finishing with false.
        assertEquals(58, result!!.accuracy)
        // a new recording may start once the result is in
        evaluator.startRecording()
        evaluator.finishRecording(true)
        shadowOf(Looper.getMainLooper()).idle()
        // heardText is still "good", yet matched and isPassed are now true, so both follow the
        // flag given to finishRecording rather than the score.
        assertEquals(true, matched)
        assertTrue(evaluator.isPassed)
    }
}
