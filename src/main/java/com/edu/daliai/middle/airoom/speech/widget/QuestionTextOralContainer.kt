/*
 * Hosts a spoken-answer question. startAssessment stores the component, item id and start time,
 * then starts the OralView with a VoiceTestCallback. The callback's result, denial, error and
 * timeout paths each call submitAnswer, which builds an AnswerNode, attaches a SubmitResult to the
 * component and sends tracking events. Result and denial then play a star animation whose end
 * finishes the component. Error and timeout paths post a delayed step on a main-looper handler.
 * The score field doubles as a state flag: -1 means nothing has been submitted, and only then do
 * pause and resume act on the OralView.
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
import com.bytedance.edu.pony.lesson.common.sound.SoundPlayer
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
 * A FrameLayout that inflates the oral question layout into itself. No callback can fire before
 * startAssessment, because that is the only place the callback is handed to the OralView.
 */
class QuestionTextOralContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var itemId: String = ""
    private var component: AbsComponent? = null
    private var oralText: String? = null
    /**
     * Stays -1 until submitAnswer runs. pause and resume touch the OralView only while it is still
     * -1.
     */
    private var score = -1

    /**
     * Uptime recorded in startAssessment. It feeds both the submitted usedTime and the
     * answer_audio_duration metric.
     */
    private var startTime: Long = 0L
    private var speechStartTime: Long = 0L

    private var paused = false

    /**
     * Runs the 2000 ms delayed finish or star steps. Its queue is cleared in onDetachedFromWindow.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created lazily on the first findCachedView call. It maps view ids to the views found for
     * them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        FrameLayout.inflate(context, R.layout.speech_question_oral_container, this)
        findCachedView<ImageView>(R.id.btnBack).setOnClickListener { findActivity()?.onBackPressed() }
        setOnClickListener { } //拦截点击 避免穿透
    }

    private fun setScore(score: Int) {
        this.score = score
    }

    private fun submitAnswer(
        score: Int, tag: OralResultTag,
        audioUrl: String?,
        result: StudentComponentActionResult,
        reason: String? = null
    ) {
        // Setting score first takes the container out of the -1 state, so later pause and resume
        // calls leave the OralView alone.
        this.score = score
        findCachedView<OralView>(R.id.oralView).visibility = View.GONE
        // With a null component only the score update and the hiding of the view happen; nothing
        // is submitted or tracked.
        component?.let { component ->
            val answerNode = AnswerNode(
                itemId,
                0,
                result,
                emptyList(),
                emptyList(),
                0,
                audioUrl,
                score
            )
            // Time since startAssessment, truncated to Int milliseconds. For example, a start at
            // 10000 and a submit at 14500 give a usedTime of 4500.
            val timeCost = (SystemClock.uptimeMillis() - startTime).toInt()
            // Marks the start of the submit so onComplete can report how long attachState took to
            // call back.
            val reportStart = SystemClock.uptimeMillis()
            // A mutable map, so each attachState callback can add its own report_status before
            // sending.
            val recordMap = hashMapOf(
                    "type" to "speech",
                    "scene" to component.getBusinessScene().toSceneName()
            )
            LessonTracker.tracker.logInfo("speech_set_result", SpeechModule, buildParams())
            component.attachState(SubmitResult(answerNode = answerNode, usedTime = timeCost), callback = object : ResultCallback {
                override fun onComplete() {
                    recordMap["report_status"] = "success"
                    component.runtime.trackEvent(
                        "component",
                            "report",
                            recordMap,
                            hashMapOf("report_duration" to (SystemClock.uptimeMillis() - reportStart).toDouble())
                    )
                    component.runtime.tracker
                        .logResultOk("speech_set_result_succ", SpeechModule, buildParams())
                }

                override fun onError(e: Exception) {
                    recordMap["report_status"] = "failure"
                    component.runtime.trackEvent("component", "report", recordMap, null)
                    component.runtime.tracker
                        .logResultError("speech_set_result_fail", SpeechModule, buildParams("error_msg" to "$e"))
                }
            })
            // This event is sent right away, without waiting for the attachState outcome.
            // submit_status is succ only when reason is null or empty, which is the onResult path.
            // The denial, error and timeout paths pass a reason, so they get fail plus a fail_msg.
            component.runtime.trackEvent(
                "ai_clsrm_itact_audioqz_submit", hashMapOf(
                    "answer_audio_duration" to (SystemClock.uptimeMillis() - startTime),
                    "score" to score,
                    "degree" to tag.ordinal.toString(),
                    "submit_status" to if (reason.isNullOrEmpty()) "succ" else "fail"
                ).apply {
                    if (!reason.isNullOrEmpty()) {
                        this["fail_msg"] = reason
                    }
                    // end_type is 9 when the OralView's checkNetwork returns true, otherwise 1.
                    this["end_type"] =
                        if (findCachedView<OralView>(R.id.oralView).checkNetwork()) "9" else "1"
                }
            )
        }
    }

    /**
     * Chooses a Lottie image folder, an animation file and a sound id from the tag. A null tag, or
     * any tag other than Excellent, Good or TryAgain, uses the speech_miss assets.
     */
    private fun showStars(tag: OralResultTag?) {
        val animationId: Int
        val starsDir: String
        val fileName: String
        when (tag) {
            OralResultTag.Excellent -> {
                animationId = 1001
                starsDir = "speech_three_stars/images"
                fileName = "speech_three_stars/data.json"
            }
            OralResultTag.Good -> {
                animationId = 1002
                starsDir = "speech_two_stars/images"
                fileName = "speech_two_stars/data.json"
            }
            OralResultTag.TryAgain -> {
                animationId = 1003
                starsDir = "speech_one_star/images"
                fileName = "speech_one_star/data.json"
            }
            else -> {
                animationId = 1004
                starsDir = "speech_miss/images"
                fileName = "speech_miss/data.json"
            }
        }
        findCachedView<LottieAnimationView>(R.id.starLottieView).let {
            it.imageAssetsFolder = starsDir
            it.setAnimation(fileName)
            it.playAnimation()
            it.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The component is finished only once the star animation ends. The cast
                    // assumes the component implements Finishable.
                    component?.let { (it as Finishable).finish() }
                }
            })
            // The sound id chosen with the animation is passed to SoundPlayer, so sound and
            // animation start together.
            SoundPlayer.play(animationId)
            it.visibility = View.VISIBLE
        }
        findCachedView<OralView>(R.id.oralView).let {
            it.visibility = View.GONE
        }
    }

    /**
     * The impression event reports embedDuration multiplied by 1000; for example, 30 becomes
     * 30000.
     */
    fun startAssessment(component: AbsComponent?, itemId: String, oralText: String, configure: ScoringLevelConfigure, embedDuration: Long) {
        this.component = component
        this.itemId = itemId
        this.oralText = oralText
        startTime = SystemClock.uptimeMillis()
        findCachedView<OralView>(R.id.oralView).start(oralText, configure, embedDuration, callback)
        component?.let {
            it.runtime.trackPairs("ai_clsrm_itact_audioqz_impr", "timer_duration" to embedDuration * 1000)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findCachedView<LottieAnimationView>(R.id.starLottieView).cancelAnimation()
        // Clears any pending delayed finish or star step, so none of them runs after the view is
        // detached.
        handler.removeCallbacksAndMessages(null)
    }

    fun pause() {
        // Resets only while no answer is submitted. After a submit the OralView is already hidden
        // and the result flow is running.
        if (score == -1) findCachedView<OralView>(R.id.oralView).reset().also {
            component?.runtime?.tracker?.logInfo("speech_pause", SpeechModule, buildParams())
        }
        paused = true
    }

    fun resume() {
        // Follows the same -1 rule as pause, so a resume that arrives after a submit does not
        // restart recording.
        if (score == -1) findCachedView<OralView>(R.id.oralView).resume().also {
            component?.runtime?.tracker?.logInfo("speech_restart", SpeechModule, buildParams())
        }
        paused = false
    }

    private val callback = object : VoiceTestCallback {
        override fun onResult(refText: String, tag: OralResultTag, score: Int, response: VoiceTestResponse?) {
            // Every onResult is submitted as all-right whatever the tag; the tag only sets the
            // degree field and the star animation.
            submitAnswer(score, tag, response?.audioUrl, StudentComponentActionResult.StudentComponentActionResultAllRight)
            showStars(tag)
            component?.runtime?.tracker
                    ?.logInfo("speech_assessment_succ", SpeechModule, buildParams(
                            "text" to refText,
                            "score" to score,
                            "audio_url" to response?.audioUrl,
                            "request_id" to response?.requestId,
                            "tag" to tag.name
                    ))
            reportRecognition("success", score)
        }

        override fun onPermissionDenied() {
            // A denial is submitted as a wrong answer with score 0 and reason no_permission. The
            // miss animation that follows finishes the component when it ends.
            submitAnswer(0, OralResultTag.Miss, "", StudentComponentActionResult.StudentComponentActionResultWrong, "no_permission")
            showStars(null)
            component?.runtime?.tracker?.logInfo("speech_denied_premission", SpeechModule, buildParams())
            reportRecognition("denied")
        }

        override fun onError(refText: String, error: VoiceTestResponseError?) {
            val runnable: Runnable
            val errorTag: String
            // Permission or storage codes lead to the miss star animation, which itself finishes
            // the component. Any other code finishes the component directly. A null error is
            // checked the same way, with a null code.
            if (ErrorMessages.isPermissionOrStorageError(error?.code)) {
                context.toastShort("麦克风设备故障，请检查")
                runnable = Runnable {
                    showStars(null)
                }
                errorTag = "device_error"
            } else {
                // Silent codes are tagged network; every other code is tagged ai_comment_fail. The
                // tag is sent as the submit fail_msg.
                errorTag = if (ErrorMessages.isSilentErrorCode(error?.code)) "network" else "ai_comment_fail"
                context.toastShort("打分失败")
                runnable = Runnable {
                    component?.let { (it as Finishable).finish() }
                }
            }
            // Runs 2000 ms later on the main looper, unless onDetachedFromWindow clears the queue
            // first.
            handler.postDelayed(runnable, 2000)
            submitAnswer(0, OralResultTag.Miss, "", StudentComponentActionResult.StudentComponentActionResultWrong, errorTag)
            component?.runtime?.tracker?.logInfo("speech_assessment_fail", SpeechModule, buildParams(
                    "error_msg" to "$error"))
            reportRecognition("failure")
        }

        // Only logs. Nothing is submitted here, so score keeps its current value.
        override fun onStop() {
            component?.runtime?.tracker?.logInfo("speech_assessment_cancel", SpeechModule, null)
        }

        override fun onTimeout(refText: String) {
            submitAnswer(0, OralResultTag.Miss, "", StudentComponentActionResult.StudentComponentActionResultTimeout, "ai_comment_fail")
            setScore(0)
            context.toastShort("打分失败")
            // No star animation on timeout; the component is finished directly after 2000 ms.
            handler.postDelayed({ component?.let { (it as Finishable).finish() } }, 2000)
            component?.runtime?.tracker?.logInfo("speech_assessment_timeout", SpeechModule, buildParams(
                    "text" to refText))
            reportRecognition("timeout")
        }

        override fun onStart(refText: String) {
            speechStartTime = SystemClock.uptimeMillis()
            component?.runtime?.tracker?.logInfo("speech_assessment_start", SpeechModule, buildParams(
                    "text" to refText
            ))
        }

    }

    /**
     * item_id is put after the caller's pairs, so it replaces any item_id pair passed in.
     */
    private fun buildParams(vararg pair: Pair<String, Any?>) =
        JSONObject(hashMapOf(*pair).apply { put("item_id", itemId) })

    private fun reportRecognition(status: String, score: Int? = null) {
        val params = hashMapOf("recognition_status" to status, "scene" to component?.getBusinessScene().toSceneName())
        // Metrics are null unless a score is given. Only onResult passes one, so denied, failure
        // and timeout reports carry no recognition_score.
        val metrics = (score?.let {
            hashMapOf("recognition_score" to it.toDouble())
        })
        component?.runtime?.trackEvent("speech_assessment", "recognition", params, metrics)
    }

    /**
     * Looks each id up once and reuses the found view. A null lookup is stored, but the cache only
     * treats non-null entries as hits, so that id is looked up again next time.
     */
    fun <T : View?> findCachedView(resId: Int): T {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        val existingView = cache[resId]
        val view: View?
        if (existingView != null) {
            view = existingView
        } else {
            view = findViewById<View>(resId)
            cache[resId] = view
        }
        // The cast to T is unchecked, so a wrong type argument surfaces only where the caller uses
        // the returned view.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
