/*
 * Runs one spoken-sentence attempt. start or resume sets up the evaluator, a countdown and the mic
 * pop-in animation. checkNetwork then plays a cue and schedules checkPermission, which leads to
 * startRecording. The evaluator answers through the OralEngineCallback methods, which reset the
 * views and forward the outcome to the VoiceTestCallback listener. The countdown's finish, or
 * reset, ends recording through stopRecording, and the recording flag, timer and animator set are
 * shared state that resetViews returns to idle. Most methods first call PatchProxy.proxy and
 * return early, or return its result, when isSupported is true.
 */
package com.edu.daliai.middle.airoom.speech.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import com.bytedance.eai.xspace.oral.OralEngineCallback
import com.bytedance.eai.xspace.oral.OralEvaluator
import com.bytedance.eai.xspace.oral.requiredPermissions
import com.bytedance.eai.xspace.oral.OralScoreReporter
import com.bytedance.eai.xspace.oral.averageScore
import com.bytedance.eai.xspace.oral.evaluate
import com.bytedance.eai.xspace.oral.SentenceResult
import com.bytedance.eai.xspace.oral.SentenceTextNormalizer
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.speech.util.VoiceAnimationHelper
import com.edu.daliai.middle.common.student.ScoringLevelConfigure
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.view.findActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.bytedance.common.utility.NetworkUtils
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.min

/**
 * Single-sentence speaking view. start plays the mic animation, checks the network, plays a sound
 * and checks the permission 500 ms later. It then records against a countdown and reports the
 * outcome to the listener.
 */
class OralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OralEngineCallback {

    /**
     * Set only by startRecording and cleared by resetViews and onError. It stops a second
     * recording from starting and makes stopRecording do nothing when idle.
     */
    private var recording: Boolean = false

    /**
     * Assigned in start. It holds the sentence text and a false passed flag, and it only feeds
     * SentenceTextNormalizer.buildText.
     */
    private lateinit var oralEntity: SentenceResult

    /**
     * Replaced on every start. All outcomes, such as onStart, onResult, onStop, onError, onTimeout
     * and onPermissionDenied, go through it and are skipped while it is null.
     */
    private var listener: VoiceTestCallback? = null

    // 是否超时停止
    var timeOutStop = false


    /**
     * Created by start but only started in startRecording. Its ticks shrink the progress bar and
     * its finish stops recording. resetViews, and detaching from the window, cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the running pop-in animation so that resetViews can cancel it and drop the reference.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Speech evaluator reused across attempts. start gives it the text, startRecording and
     * finishRecording drive it, its isPassed decides the onResult branch, and detaching releases
     * it.
     */
    private val oralController = OralEvaluator()

    /**
     * Defaults only; start overwrites all three thresholds from the level configuration before
     * any result is evaluated.
     */
    private var excellentBegin: Int = 80

    /**
     * Lower bound for the good level, passed to evaluate along with the other two thresholds.
     */
    private var goodBegin: Int = 60

    /**
     * Lower bound for the keep-trying level, also passed to evaluate.
     */
    private var keepTryingBegin: Int = 20

    /**
     * Normalized sentence text built in start. It is sent to the engine, reported with every
     * listener callback and hashed as the key for the reporter's start time.
     */
    private var oralText: String = ""


    /**
     * Cleared when the view detaches.
     */
    private val disposables = CompositeDisposable()

    /**
     * Animated frame background shown while recording. Both calls in startRecording go through
     * this getter to the same lazily created instance.
     */
    private val voiceBgAnimDrawable: AnimationDrawable
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26631
            )
            // When the proxy reports support, its result is used as the drawable. Otherwise the
            // lazy copy is created on first use and then reused.
            return if (result.isSupported) {
                result.result as AnimationDrawable
            } else voiceBgAnimDrawableLazy.value
        }
    /**
     * The drawable is copied per view, so starting or stopping it here does not touch any other
     * view.
     */
    private val voiceBgAnimDrawableLazy: Lazy<AnimationDrawable> =
        lazy { VoiceAnimationHelper.copyDrawable() }

    /**
     * Inflation must come before any of the lazy findViewById lookups below are first read. Those
     * lookups only resolve on first access, so their later position in the class is harmless.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.speech_view_oral, this, true)
    }

    private val ivMicIcon: ImageView by lazy { findViewById<ImageView>(R.id.ivMicIcon) }
    private val ivVoiceFrameBg: ImageView by lazy { findViewById<ImageView>(R.id.ivVoiceFrameBg) }
    private val progressView: View by lazy { findViewById<View>(R.id.progressView) }
    private val leftVoiceWaveView: VoiceWaveView by lazy { findViewById<VoiceWaveView>(R.id.leftVoiceWaveView) }
    private val rightVoiceWaveView: VoiceWaveView by lazy { findViewById<VoiceWaveView>(R.id.rightVoiceWaveView) }
    private val loadingLottieView: LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.loadingLottieView) }

    /**
     * Pops the mic icon and frame background in from scale 0, overshooting to 1.05 before settling
     * at 1, and slides the progress bar from its current translationY back to 0. All three run
     * together for 300 ms on an ease-in-out curve.
     */
    private fun startMicAnimation() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26632
            ).isSupported
        ) {
            return
        }
        // Pivots come from the current bounds so both icons scale from their centre. This runs
        // through post() in start rather than directly.
        ivMicIcon.pivotX = (ivMicIcon.right - ivMicIcon.left) / 2f
        ivMicIcon.pivotY = (ivMicIcon.bottom - ivMicIcon.top) / 2f
        ivVoiceFrameBg.pivotX = (ivVoiceFrameBg.right - ivVoiceFrameBg.left) / 2f
        ivVoiceFrameBg.pivotY = (ivVoiceFrameBg.bottom - ivVoiceFrameBg.top) / 2f
        // The same two holders are shared by both icon animators. As a result, the icon and the
        // background scale in step.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.05f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.05f, 1f)
        val animatorMic = ObjectAnimator.ofPropertyValuesHolder(ivMicIcon, scaleX, scaleY)
        val animatorVoiceBg =
            ObjectAnimator.ofPropertyValuesHolder(ivVoiceFrameBg, scaleX, scaleY)
        val animatorProgress =
            ObjectAnimator.ofFloat(progressView, "translationY", progressView.translationY, 0f)
        animatorSet = AnimatorSet().apply {
            playTogether(animatorMic, animatorVoiceBg, animatorProgress)
            interpolator =
                PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
            duration = 300
        }
        animatorSet!!.start()
    }

    /**
     * Prepares one attempt and kicks off the chain. It stores the listener and thresholds, hands
     * the normalized text to the evaluator, and builds (but does not start) the countdown. It then
     * posts the mic animation and runs the network check, which may end in recording.
     */
    fun start(
        oral: String,
        levelConfigure: ScoringLevelConfigure,
        durationSec: Long,
        listener: VoiceTestCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf(oral, levelConfigure, durationSec, listener),
                this,
                changeQuickRedirect,
                false,
                26633
            ).isSupported
        ) {
            return
        }
        this.listener = listener

        oralEntity = SentenceResult().apply {
            text = oral
            passed = false
        }
        excellentBegin = levelConfigure.excellent_begin
        goodBegin = levelConfigure.good_begin
        keepTryingBegin = levelConfigure.keep_trying_begin
        oralText = SentenceTextNormalizer.buildText(oralEntity)
        // The evaluator gets the normalized text and this view as its callback, so results arrive
        // in onResult, onError, onTimeout and the other overrides below.
        oralController.start(
            oralText,
            3,
            this
        )
        // Example: durationSec 10 gives a 10000 ms countdown, ticking every 30 ms.
        val millis = durationSec * 1000L
        countDownTimer = object : CountDownTimer(millis, 30L) {
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onTick(millisUntilFinished: Long) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(millisUntilFinished),
                        this,
                        changeQuickRedirect,
                        false,
                        26654
                    ).isSupported
                ) {
                    return
                }
                // The bar shrinks from full width toward 0 as time runs out. Example: 2500 ms left
                // of 10000 gives scaleX 0.25.
                progressView.scaleX = millisUntilFinished.toFloat() / millis
            }

            override fun onFinish() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        26655
                    ).isSupported
                ) {
                    return
                }
                // Marked before stopping, so a caller can tell that a countdown expiry, rather
                // than reset, ended this attempt.
                timeOutStop = true
                // Finishes with isFinal true. stopRecording only acts if recording is still set.
                callStopRecording(
                    this@OralView,
                    true
                )
            }
        }
        // Deferred through the message queue so that startMicAnimation reads the view bounds on a
        // later pass rather than inside start.
        post(object : Runnable {
            private var changeQuickRedirect2: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect2,
                        false,
                        26656
                    ).isSupported
                ) {
                    return
                }
                callStartMicAnimation(this@OralView)
            }
        })
        checkNetwork()
    }

    /**
     * Returns false and reports an error to the listener when no network is available; in that
     * case no cue plays and no permission check is scheduled. Otherwise it plays the cue sound and
     * schedules checkPermissionTask 500 ms later.
     */
    fun checkNetwork(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            26634
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener?.onError(
                oralText,
                VoiceTestResponseError(60010)
            )
            return false
        }
        SoundManager.playSound(1000)
        // Kept as a field so that reset can remove it with removeCallbacks before it fires.
        postDelayed(checkPermissionTask, 500)
        return true
    }

    /**
     * Delayed step from checkNetwork that goes through the companion helper to checkPermission.
     */
    private val checkPermissionTask: Runnable = object : Runnable {
        private var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    26658
                ).isSupported
            ) {
                return
            }
            callCheckPermission(
                this@OralView
            )
        }
    }

    /**
     * Starts recording at once if every required permission is already held. Otherwise it asks for
     * them from the top activity and continues asynchronously: granting leads to startRecording,
     * and a denial only notifies the listener.
     */
    private fun checkPermission() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26635
            ).isSupported
        ) {
            return
        }
        if (!requiredPermissions.all { PermissionManager.getInstance().hasPermission(context, it) }) {
            PermissionManager.getInstance()
                .requestPermissions(ActivityStack.topActivity,
                    requiredPermissions,
                    object : PermissionCallback {
                        private var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun onGranted() {
                            if (PatchProxy.proxy(
                                    arrayOfNulls<Any>(0),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    26659
                                ).isSupported
                            ) {
                                return
                            }
                            callStartRecording(this@OralView)
                        }

                        override fun onDenied(permission: String) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(permission),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    26660
                                ).isSupported
                            ) {
                                return
                            }
                            // Nothing is reset here, so the views keep whatever state the mic
                            // animation left them in.
                            getListener(
                                this@OralView
                            )?.onPermissionDenied()
                        }
                    })
        } else {
            startRecording()
        }
    }

    /**
     * Turns on recording: it starts the engine, swaps in the animated background, shows both wave
     * views and starts the countdown. Only then does it mark recording and tell the listener
     * onStart.
     */
    private fun startRecording() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26636
            ).isSupported
        ) {
            return
        }
        // Guards against a second start while recording. The !! on the timer relies on start
        // having run first.
        if (!recording) {
            oralController.startRecording()
            ivVoiceFrameBg.setImageDrawable(voiceBgAnimDrawable)
            voiceBgAnimDrawable.start()
            leftVoiceWaveView.visibility = View.VISIBLE
            rightVoiceWaveView.visibility = View.VISIBLE
            countDownTimer!!.start()
            recording = true
            listener?.onStart(oralText)
        }
    }

    /**
     * Does nothing unless recording is set. Otherwise it stores the current time in the reporter's
     * map, keyed by the text's hash, before asking the engine to finish with the given isFinal.
     */
    private fun stopRecording(isFinal: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(isFinal),
                this,
                changeQuickRedirect,
                false,
                26637
            ).isSupported
        ) {
            return
        }
        if (recording) {
            OralScoreReporter.getStartTimes().put(
                oralText.hashCode(),
                System.currentTimeMillis()
            )
            oralController.finishRecording(isFinal)
        }
    }


    /**
     * 测试结果
     *
     * @param response 测评结果, 非null
     */
    override fun onResult(
        isFinal: Boolean,
        response: VoiceTestResponse
    ) {
        if (PatchProxy.proxy(
                arrayOf(isFinal, response),
                this,
                changeQuickRedirect,
                false,
                26638
            ).isSupported
        ) {
            return
        }
        if (isActivityFinished()) {
            return
        }
        resetViews()

        val avgScore = averageScore(response)
        if (oralController.isPassed && isFinal) {
            listener?.onResult(
                oralText,
                evaluate(response, goodBegin, excellentBegin, keepTryingBegin),
                avgScore,
                response
            )
        } else if (!oralController.isPassed) {
            listener?.onStop()
        } else {
            listener?.onError(oralText, null)
        }
    }


    /**
     * Dropped when the activity is gone. Otherwise recording stops, the views return to idle and
     * the engine's error is passed on with the sentence text.
     */
    override fun onError(error: VoiceTestResponseError) {
        if (PatchProxy.proxy(
                arrayOf<Any>(error),
                this,
                changeQuickRedirect,
                false,
                26639
            ).isSupported
        ) {
            return
        }
        if (isActivityFinished()) {
            return
        }
        recording = false
        resetViews()
        listener?.onError(oralText, error)
    }


    /**
     * Switches to a waiting look: the loading animation appears, the mic icon and both wave views
     * hide, their animations stop and the static background replaces the animated one. resetViews
     * later undoes this.
     */
    override fun onRecordStart() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26640
            ).isSupported
        ) {
            return
        }
        loadingLottieView.visibility = View.VISIBLE
        ivMicIcon.visibility = View.GONE
        leftVoiceWaveView.visibility = View.GONE
        rightVoiceWaveView.visibility = View.GONE
        leftVoiceWaveView.cancelAnimations()
        rightVoiceWaveView.cancelAnimations()
        ivVoiceFrameBg.setImageResource(
            R.drawable.speech_voice_bg
        )
    }


    /**
     * Work is posted to the view's handler. If the view is not attached, the handler is null and
     * neither the reset nor the listener call happens.
     */
    override fun onTimeout() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26641
            ).isSupported
        ) {
            return
        }
        handler?.post(object : Runnable {
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        26657
                    ).isSupported
                ) {
                    return
                }
                callResetViews(
                    this@OralView
                )
                getListener(
                    this@OralView
                )?.onTimeout(
                    getOralText(
                        this@OralView
                    )
                )
            }
        })
    }

    /**
     * 音量变化
     */
    override fun onVolumeChanged(volume: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(volume),
                this,
                changeQuickRedirect,
                false,
                26642
            ).isSupported
        ) {
            return
        }
        // Volume is boosted 3.5 times and capped at 1. Example: 0.2 gives 0.7, while 0.4 would
        // give 1.4 and is clamped to 1.0.
        leftVoiceWaveView.setVolume(min(volume * 3.5f, 1.0f))
        rightVoiceWaveView.setVolume(min(volume * 3.5f, 1.0f))
    }

    /**
     * Returns every view to the idle look and clears recording. It cancels the animation and
     * countdown, restores scales and translation, hides the loading and wave views, shows the mic
     * and sets the static background. Result, error, timeout and reset paths all call it.
     */
    private fun resetViews() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26643
            ).isSupported
        ) {
            return
        }
        animatorSet?.cancel()
        countDownTimer?.cancel()
        animatorSet = null
        ivMicIcon.scaleX = 1f
        ivMicIcon.scaleY = 1f
        ivVoiceFrameBg.scaleX = 1f
        ivVoiceFrameBg.scaleY = 1f
        progressView.scaleX = 1f
        progressView.translationY = 0f
        progressView.scaleX = 1f
        loadingLottieView.visibility = View.GONE
        ivMicIcon.visibility = View.VISIBLE
        leftVoiceWaveView.visibility = View.GONE
        rightVoiceWaveView.visibility = View.GONE
        ivVoiceFrameBg.setImageResource(
            R.drawable.speech_voice_bg
        )
        recording = false
    }

    /**
     * Counts as finished when no activity can be found from this view, so callbacks arriving after
     * the view has lost its activity are ignored.
     */
    private fun isActivityFinished(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            26644
        )
        return if (result.isSupported) {
            result.result as Boolean
        } else findActivity()?.isFinishing ?: true
    }

    /**
     * Releases the evaluator and cancels the countdown, so no engine callback or timer tick is
     * expected after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26645
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        oralController.release()
        disposables.clear()
        countDownTimer?.cancel()
    }

    /**
     * Starts the same sentence again after reset: the mic animation, then the network and
     * permission checks that lead to recording.
     */
    fun resume() {
        // Reuses the text, listener and countdown set up by the last start, so start must have run
        // before this. Unlike start, it rebuilds none of them.
        post { callStartMicAnimation(this) }
        checkNetwork()
    }

    /**
     * Abandons the current attempt. It finishes the engine with isFinal false if recording,
     * cancels a pending permission check, then resets the views.
     */
    fun reset() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                26646
            ).isSupported
        ) {
            return
        }
        stopRecording(false)
        removeCallbacks(checkPermissionTask)
        resetViews()
    }


    /**
     * Static bridges that let the anonymous timer, runnable and permission callbacks reach private
     * members. Each call-style bridge also goes through the same proxy check, while the two
     * getters just read fields.
     */
    companion object {

        @kotlin.jvm.JvmStatic
        private fun callStopRecording(
            view: OralView,
            isFinal: Boolean
        ) {
            if (PatchProxy.proxy(
                    arrayOf(view, isFinal),
                    null,
                    changeQuickRedirect,
                    true,
                    26647
                ).isSupported
            ) {
                return
            }
            view.stopRecording(isFinal)
        }

        @kotlin.jvm.JvmStatic
        private fun callStartMicAnimation(view: OralView) {
            if (PatchProxy.proxy(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    26648
                ).isSupported
            ) {
                return
            }
            view.startMicAnimation()
        }

        @kotlin.jvm.JvmStatic
        private fun callStartRecording(view: OralView) {
            if (PatchProxy.proxy(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    26649
                ).isSupported
            ) {
                return
            }
            view.startRecording()
        }

        @kotlin.jvm.JvmStatic
        private fun getListener(view: OralView): VoiceTestCallback? {
            return view.listener
        }

        @kotlin.jvm.JvmStatic
        private fun callResetViews(view: OralView) {
            if (PatchProxy.proxy(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    26650
                ).isSupported
            ) {
                return
            }
            view.resetViews()
        }

        @kotlin.jvm.JvmStatic
        private fun getOralText(view: OralView): String {
            return view.oralText
        }

        @kotlin.jvm.JvmStatic
        private fun callCheckPermission(view: OralView) {
            if (PatchProxy.proxy(
                    arrayOf(view),
                    null,
                    changeQuickRedirect,
                    true,
                    26651
                ).isSupported
            ) {
                return
            }
            view.checkPermission()
        }

        /**
         * The redirect consulted by the static bridges, separate from the per-instance field the
         * member methods pass.
         */
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
