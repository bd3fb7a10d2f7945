/*
 * Full-screen FrameLayout that runs one spoken-answer exercise. start hands the text, scoring
 * config and duration to the OralView together with an internal VoiceTestCallback. Each outcome
 * (result, permission denial, error, timeout) goes through submitAnswer, which records the score,
 * attaches an AnswerNode to the component and logs tracking. The component is then finished either
 * by the star Lottie animation's end listener or by a 2-second post on the main handler. score
 * doubles as state: it stays -1 until submitAnswer runs, and pause and resume only act while it is
 * -1.
 */
package com.edu.daliai.middle.airoom.speech.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.eai.oralengine.errors.ErrorMessages
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import com.bytedance.eai.xspace.oral.OralResultTag
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.speech.module.SpeechModule
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.ScoringLevelConfigure
import com.edu.daliai.middle.common.tools.external.toastShort
import com.edu.daliai.middle.common.tools.view.findActivity
import org.json.JSONObject

/**
 * Per-attempt state is set by start and read by the callback; calling start again overwrites it.
 */
class OralSpeechWidget constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Stays null until start; while null, submitAnswer stops after hiding the oral view, and the
     * finish paths do nothing.
     */
    private var component: AbsComponent? = null
    private var paused = false
    private var itemId = ""
    /**
     * Uptime base for both usedTime in the submitted result and answer_audio_duration in the
     * submit event.
     */
    private var startTimeMillis = 0L
    private var oralText: String? = null
    private var recognitionStartMillis = 0L
    // -1 until a result has been submitted
    private var score = -1

    /**
     * Bound to the main looper so delayed finish and animation runnables run on the UI thread;
     * onDetachedFromWindow clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        inflate(context, R.layout.speech_question_oral_container, this)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            // Forwards to the hosting activity's onBackPressed when one is found; otherwise the
            // click does nothing.
            findViewById<ImageView>(R.id.btnBack).findActivity()?.onBackPressed()
        }
        // Swallow clicks so they don't reach the views underneath
        setOnClickListener(NoOpClickListener)
    }

    /**
     * Records the score before the null-component check, so pause and resume stop acting even if
     * no component is attached; the oral view is also hidden in every case.
     */
    private fun submitAnswer(
        result: Int, tag: OralResultTag,
        processedAudioUrl: String, status: StudentComponentActionResult, errorMsg: String?) {
        score = result
        val oralView = findViewById<OralView>(R.id.oralView)
        oralView.visibility = View.GONE
        val c = component ?: return
        val answerNode = AnswerNode(
            itemId, 0, status, listOf(), listOf(),
            0, processedAudioUrl, result)
        // Elapsed time since start, e.g. started at uptime 10000 and submitted at 25500 gives
        // usedTime 15500, narrowed to Int.
        val timeToSubmit = SystemClock.uptimeMillis() - startTimeMillis
        val startTimeToReport = SystemClock.uptimeMillis()
        // This map is captured by both report callbacks, and each adds report_status before
        // sending it.
        val logParams = hashMapOf<String, String>("type" to "speech", "scene" to c.getBusinessScene().toSceneName())
        LessonTracker.tracker.logInfo("speech_set_result", SpeechModule, buildJson())
        c.attachState(
            SubmitResult(
                answerNode = answerNode,
                usedTime = timeToSubmit.toInt()
            ),
            callback = object : ResultCallback {
                override fun onComplete() {
                    logParams["report_status"] = "success"
                    // report_duration counts from just before attachState, so it measures only the
                    // report round trip.
                    val duration: Long = SystemClock.uptimeMillis() - startTimeToReport
                    val map = hashMapOf<String, Double>("report_duration" to duration.toDouble())
                    c.runtime.trackEvent("component", "report", logParams, map)
                    c.runtime.tracker.logResultOk("speech_set_result_succ", SpeechModule, buildJson())
                }

                override fun onError(e: Exception) {
                    logParams["report_status"] = "failure"
                    c.runtime.trackEvent("component", "report", logParams, null)
                    c.runtime.tracker.logResultError("speech_set_result_fail", SpeechModule, buildJson("error_msg" to e.toString()))
                }
            })

        // This submit event is sent right away, without waiting for the attachState callback;
        // degree is the tag's ordinal written as a string.
        val logJsonParams = hashMapOf<String, Any>(
            "answer_audio_duration" to (SystemClock.uptimeMillis() - startTimeMillis),
            "score" to result,
            "degree" to tag.ordinal.toString()
        )
        // A null or empty message counts as success; only onResult passes null.
        if (errorMsg.isNullOrEmpty()) {
            logJsonParams["submit_status"] = "succ"
        } else {
            logJsonParams["submit_status"] = "fail"
            logJsonParams["fail_msg"] = errorMsg
        }
        // end_type is "9" or "1" depending on what the oral view's checkNetwork returns.
        logJsonParams["end_type"] =
            if (findViewById<OralView>(R.id.oralView).checkNetwork()) "9" else "1"
        c.runtime.trackEvent("ai_clsrm_itact_audioqz_submit", logJsonParams)
    }

    /**
     * Maps the tag to a sound id and a Lottie asset folder and JSON; Miss and a null tag both fall
     * into the else branch and get the miss animation.
     */
    private fun showStarAnimation(tag: OralResultTag?) {
        val (soundId, assetFilePath, jsonFilePath) = when (tag) {
            OralResultTag.Excellent -> Triple(
                1001,
                "speech_three_stars/images",
                "speech_three_stars/data.json")
            OralResultTag.Good -> Triple(
                1002,
                "speech_two_stars/images",
                "speech_two_stars/data.json")
            OralResultTag.TryAgain -> Triple(
                1003,
                "speech_one_star/images",
                "speech_one_star/data.json")
            else -> Triple(
                1004,
                "speech_miss/images",
                "speech_miss/data.json")
        }

        findViewById<LottieAnimationView>(R.id.starLottieView).imageAssetsFolder = assetFilePath
        findViewById<LottieAnimationView>(R.id.starLottieView).setAnimation(jsonFilePath)
        findViewById<LottieAnimationView>(R.id.starLottieView).playAnimation()
        // When the animation ends the component is finished; the component must implement
        // Finishable, or the cast throws. A new listener is added on each call.
        findViewById<LottieAnimationView>(R.id.starLottieView).addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                val c = component ?: return
                (c as Finishable).finish()
            }
        })

        SoundManager.play(soundId)

        // Shows the star animation in place of the oral view, which submitAnswer has already
        // hidden.
        findViewById<LottieAnimationView>(R.id.starLottieView).visibility = View.VISIBLE
        findViewById<OralView>(R.id.oralView).visibility = View.GONE
    }

    /**
     * Must run before the engine reports anything, because the callbacks rely on component, itemId
     * and startTimeMillis set here.
     */
    fun start(
        component: AbsComponent?,
        itemId: String, text: String, configure: ScoringLevelConfigure, duration: Long) {
        this.component = component
        this.itemId = itemId
        oralText = text
        startTimeMillis = SystemClock.uptimeMillis()
        // callback is a property initialized during construction, so it already exists when start
        // is called.
        findViewById<OralView>(R.id.oralView).start(text, configure, duration, callback)
        // timer_duration is duration times 1000, e.g. 30 becomes 30000.
        component?.runtime?.trackPairs("ai_clsrm_itact_audioqz_impr", "timer_duration" to duration * 1000)
    }

    private val callback = object : VoiceTestCallback {
        override fun onResult(
            text: String, tag: OralResultTag,
            score: Int, response: VoiceTestResponse?
        ) {
            // A scored result is always submitted as AllRight, whatever the score; a null response
            // gives an empty audio URL.
            submitAnswer(
                score, tag, response?.audioUrl.orEmpty(),
                StudentComponentActionResult.StudentComponentActionResultAllRight, null)
            showStarAnimation(tag)
            val params = buildJson(
                "text" to text, "score" to score,
                "audio_url" to response?.audioUrl, "request_id" to response?.requestId,
                "tag" to tag.name)
            component?.runtime?.tracker?.logInfo("speech_assessment_succ", SpeechModule, params)
            reportRecognition("success", score)
        }

        // Permission denial submits score 0 as Wrong with "no_permission", then the miss animation
        // finishes the component.
        override fun onPermissionDenied() {
            submitAnswer(
                0, OralResultTag.Miss, "",
                StudentComponentActionResult.StudentComponentActionResultWrong, "no_permission")
            showStarAnimation(null)
            component?.runtime?.tracker?.logInfo("speech_denied_premission", SpeechModule, buildJson())
            reportRecognition("denied", null)
        }

        // Permission or storage error codes show a device toast, tag device_error and show the
        // miss animation after 2 s, which then finishes the component. Other codes tag "network"
        // for silent codes or "ai_comment_fail" otherwise, toast, and finish after 2 s with no
        // animation.
        override fun onError(text: String, error: VoiceTestResponseError?) {
            val r: Runnable
            val failMsg: String
            if (ErrorMessages.isPermissionOrStorageError(error?.code)) {
                context.toastShort("麦克风设备故障，请检查")
                failMsg = "device_error"
                r = object : Runnable {
                    override fun run() {
                        showStarAnimation(null)
                    }
                }
            } else {
                failMsg = if (ErrorMessages.isSilentErrorCode(error?.code)) {
                    "network"
                } else {
                    "ai_comment_fail"
                }
                context.toastShort("打分失败")
                r = object : Runnable {
                    override fun run() {
                        component?.let { (it as Finishable).finish() }
                    }
                }
            }
            // Posted before submitting; if the view detaches within 2000 ms,
            // removeCallbacksAndMessages drops it and this path never finishes the component.
            handler.postDelayed(r, 2000)
            submitAnswer(
                0, OralResultTag.Miss, "",
                StudentComponentActionResult.StudentComponentActionResultWrong,
                failMsg)
            component?.runtime?.tracker?.logInfo(
                "speech_assessment_fail", SpeechModule, buildJson("error_msg" to error.toString()))
            reportRecognition("failure", null)
        }

        // Cancellation only logs: nothing is submitted, so score stays -1 and pause and resume
        // keep working.
        override fun onStop() {
            component?.runtime?.tracker?.logInfo("speech_assessment_cancel", SpeechModule, null)
        }

        // A timeout submits score 0 with Timeout status, then finishes the component after 2 s
        // without the star animation.
        override fun onTimeout(text: String) {
            submitAnswer(
                0, OralResultTag.Miss, "",
                StudentComponentActionResult.StudentComponentActionResultTimeout, "ai_comment_fail")
            score = 0
            context.toastShort("打分失败")
            handler.postDelayed({
                component?.let { (it as Finishable).finish() }
            }, 2000)
            component?.runtime?.tracker?.logInfo(
                "speech_assessment_timeout", SpeechModule, buildJson("text" to text))
            reportRecognition("timeout", null)
        }

        override fun onStart(text: String) {
            // Uptime when the engine reports that recognition has begun.
            recognitionStartMillis = SystemClock.uptimeMillis()
            component?.runtime?.tracker?.logInfo(
                "speech_assessment_start", SpeechModule, buildJson("text" to text))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the star animation and drops every pending delayed runnable so neither outlives
        // the view.
        findViewById<LottieAnimationView>(R.id.starLottieView).cancelAnimation()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * While no result exists, pausing resets the oral view rather than suspending it; the paused
     * flag is set either way.
     */
    fun pause() {
        if (score == -1) {
            findViewById<OralView>(R.id.oralView).reset()
            component?.runtime?.tracker?.logInfo("speech_pause", SpeechModule, buildJson())
        }
        paused = true
    }

    /**
     * Mirrors pause: the oral view is resumed only while score is still -1.
     */
    fun resume() {
        if (score == -1) {
            findViewById<OralView>(R.id.oralView).resume()
            component?.runtime?.tracker?.logInfo("speech_restart", SpeechModule, buildJson())
        }
        paused = false
    }

    /**
     * item_id is put after the given pairs, so it replaces any pair that uses the same key.
     */
    private fun buildJson(vararg pairs: Pair<String, Any?>): JSONObject {
        return hashMapOf<String, Any?>(*pairs)
            .apply { put("item_id", itemId) }
            .run { JSONObject(this) }
    }

    private fun reportRecognition(status: String, score: Int?) {
        // The call goes through a nullable receiver, so toSceneName also runs when component is
        // null.
        val map = hashMapOf("recognition_status" to status, "scene" to component?.getBusinessScene().toSceneName())
        var performance: HashMap<String, Double>? = null
        // Performance data is sent only with a score, which only onResult provides; every other
        // status sends null.
        if (score != null) {
            performance = hashMapOf("recognition_score" to score.toDouble())
        }
        component?.runtime?.trackEvent("speech_assessment", "recognition", map, performance)
    }

    /**
     * Empty handler installed on the root so taps are consumed here instead of reaching views
     * underneath.
     */
    private object NoOpClickListener : OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
