/*
 * A half-screen speech-to-text panel that records speech, shows the recognized text and lets the
 * user send, retry or cancel it. When the shared half-panel state becomes SHOWN, the panel asks
 * for the record-audio permission and then plays a Lottie animation. The start and end callbacks
 * of that animation start and stop the ASR engine. Engine callbacks write the text into resultTv,
 * which is capped at 40 characters, and drive the two wave views. When recording stops, the
 * animation area is swapped for a send row or a retry row, depending on whether any text arrived.
 * Send, cancel, a tap outside the panel, a refused permission and certain flag values all set the
 * state to HIDED, which runs the hide animation and finally onHidden. Nothing reacts until the
 * fields are injected, observeStates is called and an engine is assigned.
 */
package com.edu.classroom.im.ui.view.widget

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.SoundEffectPlayer
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.asr.AsrListener
import com.edu.classroom.asr.AsrLog
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.framework.input.PermissionRequester
import com.edu.classroom.im.ui.half.framework.input.TextCallback
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.panel.AnimatedPanel
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState
import com.edu.classroom.im.ui.half.view.DetectTouchEventView
import com.edu.classroom.view.VoiceWaveView
import com.edu.daliai.middle.R
import javax.inject.Inject

class TalkASRView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimatedPanel(context, attrs, defStyleAttr), AsrListener {

    /**
     * Injected collaborators are lateinit, so every click listener and observer here throws if it
     * fires before injection completes.
     */
    @Inject
    lateinit var sttPanelState: HalfPanelState

    @Inject
    lateinit var sendAction: TextCallback

    @Inject
    lateinit var permissionAgent: PermissionRequester

    @Inject
    lateinit var touchController: TouchListener

    @Inject
    lateinit var visibilityModel: FlagsHolder

    private lateinit var resultTv: TextView
    private lateinit var layoutAnimation: View
    private lateinit var leftWaveView: VoiceWaveView
    private lateinit var lottieView: LottieAnimationView
    private lateinit var rightWaveView: VoiceWaveView
    private lateinit var lottieBgView: ImageView
    private lateinit var layoutOperation: View
    private lateinit var cancelView: View
    private lateinit var sendView: View
    private lateinit var retryView: View


    // 是否正在录制
    private var recording = false

    // 开始录制时间
    private var startTime: Long = 0

    /**
     * Each non-null assignment registers this view as the engine's AsrListener, and the engine's
     * callbacks arrive only through that registration.
     */
    var engine: AsrEngine? = null
        get() = field
        set(value) {
            field = value
            value?.register(this)
        }


    /**
     * Falls back to the panel itself when the layout has no detect view, so the pivots set in
     * prepare apply to whichever view is animated.
     */
    override val thisPanelView: View
        get() = getDetectViewAsr() ?: this

    override fun getParentResId(): Int = R.id.detect_view

    /***
     * 获取非有效点击区域
     */
    private fun getDetectViewAsrEmpty() = findViewById<View>(R.id.detect_view_asr_empty)

    /***
     * 获取长按声音区域按钮
     */
    private fun getDetectViewAsr() = findViewById<DetectTouchEventView>(R.id.detect_view_asr)

    /**
     * The context is cast once and cached; if it is not a LifecycleOwner, observeStates returns
     * without observing anything.
     */
    private val viewLifecycleOwnerLazy = lazy {
        context as? LifecycleOwner
    }

    private val viewLifeCycleOwner: LifecycleOwner? get() = viewLifecycleOwnerLazy.value

    /**
     * Inflating with attach set to true makes the layout's views children of this panel, which the
     * findViewById lookups rely on.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_speech_asr, this, true)
        setXFlag(32)
        setYFlag(1)
    }

    /**
     * The views are looked up before initListeners, because the listeners dereference these
     * lateinit fields.
     */
    override fun onFinishInflate() {
        resultTv = findViewById(R.id.tv_asr_result)
        layoutAnimation = findViewById(R.id.ly_duration)
        leftWaveView = findViewById(R.id.voice_view_left)
        lottieView = findViewById(R.id.lottie_view)
        rightWaveView = findViewById(R.id.voice_view_right)
        lottieBgView = findViewById(R.id.iv_voice_frame)
        layoutOperation = findViewById(R.id.ly_result)
        cancelView = findViewById(R.id.bt_cancel)
        sendView = findViewById(R.id.bt_send)
        retryView = findViewById(R.id.bt_retry)
        initListeners()
        super.onFinishInflate()
    }

    private fun initListeners() {
        // Touches on the long-press area are forwarded to the injected TouchListener before the
        // view handles them.
        getDetectViewAsr()?.setPreDispatchTouchListener { view, e ->
            touchController.dispatchTouch(view, e)
        }

        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The end of the animation acts as the recording time limit; the duration is logged
            // from the startTime stamped when the animation starts.
            override fun onAnimationEnd(animation: Animator?) {
                // 动画结束停止录制
                stopRecording(true)
                AsrLog.i("now asr duration : ${System.currentTimeMillis() - startTime}")
            }

            override fun onAnimationCancel(animation: Animator?) {
                AsrLog.i("onAnimationCancel")
                engine?.stop()
            }

            // The engine starts here rather than in startRecording, so recording begins only once
            // the animation actually runs.
            override fun onAnimationStart(animation: Animator?) {
                engine?.start()
                startTime = System.currentTimeMillis()
            }
        })

        // 点击动画
        layoutAnimation.setOnClickListener {
            stopRecording(true)
        }

        // 点击取消
        cancelView.setOnClickListener {
            sttPanelState.setHalfPanel(PanelState.HIDED)
            QuickWordLogger.logSpeechCancel()
        }

        // 点击发送
        sendView.setOnClickListener {
            // For example, a 45-character result is cut to its first 40 characters and a toast is
            // shown before the text is sent.
            var result = resultTv.text?.toString() ?: ""
            if (result.length > 40) {
                result = result.substring(0, 40)
                UiConfig.instance.toast
                    .showToast(
                        context,
                        context.getString(R.string.half_im_asr_text_length_over_limit)
                    )
            }
            sendAction.onText(result)
            sttPanelState.setHalfPanel(PanelState.HIDED)
            QuickWordLogger.logSpeechSend()
        }

        // 点击重试
        retryView.setOnClickListener {
            // Restarts the cycle: the Lottie animation replays, and its start callback restarts
            // the engine.
            resetViews()
            startRecording()
        }


    }

    /**
     * Must be called by the owner after injection; the half-panel state drives show and hide, and
     * the flags can force a hide.
     */
    fun observeStates() {
        val lifecycleOwner = viewLifeCycleOwner ?: return

        sttPanelState
            .halfPanel
            .observe(lifecycleOwner, Observer(::onStateChanged))

        visibilityModel?.flags?.observe(lifecycleOwner, Observer(::onVisibilityChanged))
    }

    private fun onVisibilityChanged(flags: Int?) {
        // Flags are ignored while the panel is not shown; the values 1, 2, 4, 8 and 16 each hide
        // the panel, and any other value, including null, does nothing.
        if (!isPanelShown()) { return }
        when (flags) {
            1 -> {
                sttPanelState.setHalfPanel(PanelState.HIDED)
            }
            8 -> {
                sttPanelState.setHalfPanel(PanelState.HIDED)
            }
            4 -> {
                sttPanelState.setHalfPanel(PanelState.HIDED)
            }
            2 -> {
                sttPanelState.setHalfPanel(PanelState.HIDED)
            }
            16 -> {
                sttPanelState.setHalfPanel(PanelState.HIDED)
            }
        }
    }

    /**
     * The panel counts as shown only when the LiveData value is SHOWN, so a null value means not
     * shown.
     */
    fun isPanelShown(): Boolean = sttPanelState.halfPanel.value == PanelState.SHOWN

    private fun onStateChanged(state: PanelState?) {
        when (state) {
            PanelState.SHOWN -> {
                // Shown half panel needs RECORD_AUDIO; when granted, show(true) starts recording
                // through the override below, and when refused the half panel is set back to
                // HIDED.
                permissionAgent.requestIfNecessary(
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                ) {
                    if (it) {
                        show(true)
                    } else {
                        sttPanelState.setHalfPanel(PanelState.HIDED)
                    }
                }
            }
            // Only starts the hide animation; recording is stopped later, in onHidden.
            PanelState.HIDED -> {
                hide(true)
            }
            else -> {
            }
        }
    }

    /**
     * Returns the panel to its listening look: the text is cleared back to the hint, the engine
     * and wave views stop, the Lottie animation rewinds to 0, and the operation row becomes
     * INVISIBLE so it keeps its space.
     */
    private fun resetViews() {
        // 动画动画与录音结果
        resultTv.text = ""
        resultTv.hint = context?.resources?.getString(R.string.im_asr_hint)
        engine?.stop()
        leftWaveView.cancelAnimations()
        rightWaveView.cancelAnimations()
        (lottieBgView.drawable as AnimationDrawable).stop()
        lottieView.progress = 0f

        layoutAnimation.visibility = View.VISIBLE
        layoutOperation.visibility = View.INVISIBLE
    }

    /**
     * resetViews stops the engine first, so a retry never runs two sessions; the "speech_end"
     * sound plays when the animation starts.
     */
    private fun startRecording() {
        AsrLog.i("startASRInner")
        resetViews()
        // 启动声音动画
        lottieView.playAnimation()
        (lottieBgView.drawable as AnimationDrawable).start()
        reportSpeechEnd()
    }

    /**
     * hasResult is passed only to the logger; the layout choice depends on whether resultTv holds
     * text. Clearing recording makes any later onResult calls a no-op.
     */
    private fun stopRecording(hasResult: Boolean) {
        AsrLog.i("stopASRInner")
        QuickWordLogger.logSpeechToTextResult(hasResult, System.currentTimeMillis() - startTime)
        engine?.stop()
        // 停止声音动画
        lottieView.cancelAnimation()
        // 根据是否有麦克风输入结果 展示不同布局
        if (TextUtils.isEmpty(resultTv.text.toString())) {
            showRetryState()
        } else {
            showSendState()
        }
        recording = false
    }

    /**
     * recording becomes true only here, so results that arrive before the engine reports a start
     * are dropped.
     */
    override fun onRecordStart() {
        AsrLog.i("Recording")
        recording = true
    }

    override fun onRecordStop() {
        AsrLog.i("Record Stop")
    }

    /***
     * 录音结果，超过40字截断，结束长按状态
     */
    override fun onResult(res: String, isLast: Boolean) {
        // Each result replaces the shown text rather than appending to it. The length check looks
        // at the text already shown: if that is 41 characters, it is cut to 40, a toast appears
        // and recording stops.
        if (!recording) return

        val curRst = resultTv.text
        if (curRst.length > 40) {
            val cutRst = curRst.subSequence(0, 40).toString()
            context?.let {
                UiConfig.instance.toast
                    .showToast(
                        it,
                        context.getString(R.string.half_im_asr_text_length_over_limit)
                    )
            }
            resultTv.text = cutRst
            stopRecording(true)
        } else {
            resultTv.text = res
        }
    }

    /***
     * 录音音量变化
     */
    override fun onVolumeChange(volume: Float) {
        // The same volume drives both wave views, so they stay mirrored.
        AsrLog.i("Record vol change vol = $volume")
        leftWaveView.setAmplitude(volume)
        rightWaveView.setAmplitude(volume)
    }

    /***
     * 输入音频错误,结束长按状态
     */
    override fun onRecordError(code: Int, error: String) {
        // Clearing the text first makes stopRecording show the retry row.
        AsrLog.i("Record error $code")
        resultTv.text = ""
        stopRecording(false)
    }

    /***
     * view 初始化
     */
    override fun prepare() {
        // Without the detect view, prepare does nothing. The pivot is set at the bottom centre, so
        // scale animations grow from there toward the anchor button.
        val asr = getDetectViewAsr() ?: return
        setAnchor(R.id.speech_to_text_panel_btn_img)
        thisPanelView.pivotX = (thisPanelView.width / 2).toFloat()
        thisPanelView.pivotY = thisPanelView.height.toFloat()

        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.RIGHT or Gravity.BOTTOM
        }
        // The right and bottom margins come from computeEndOffset, using half the measured width
        // of the detect view and a value that n.a computes from 2f.
        val right = computeEndOffset(forPosition = asr.measuredWidth / 2, forArix = 0x0F)
        val bottom = computeEndOffset(forPosition = n.a(context, 2f).toInt(), forArix = 0xF0)
        getDetectViewAsr()?.let { v ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, right, bottom)
            v.layoutParams = params
        }
    }

    /***
     * 开始  显示view  监听长按事件
     */
    override fun onShowStart() {
        // The empty area becomes tappable only while showing, and a tap on it hides the panel.
        getDetectViewAsrEmpty()?.visibility = View.VISIBLE

        // 点击非有效区 进行隐藏
        getDetectViewAsrEmpty()?.setOnClickListener {
            sttPanelState.setHalfPanel(PanelState.HIDED)
        }
    }

    /***
     * 启动录音后执行面板动画
     */
    override fun show(immediate: Boolean): ValueAnimatorBuilder.AnimatorHandle? {
        // Called from the permission grant in onStateChanged; recording starts before the panel
        // animation.
        startRecording()
        return super.show(immediate)
    }

    override fun onHideStart() {
        // Hides the empty area, so taps outside stop hiding the panel once hiding starts.
        getDetectViewAsrEmpty()?.visibility = View.GONE
    }

    /**
     * 完全隐藏后 停止引擎
     */
    override fun onHidden() {
        // Runs after every full hide. It logs a result with hasResult set to false and leaves the
        // send or retry row set up, and the next show resets it.
        stopRecording(false)
    }

    /**
     * The sound player uses the context from ClassroomConfig2 rather than this view's context, and
     * it is released when the view is detached.
     */
    private val asrReporter: SoundEffectPlayer = SoundEffectPlayer(
        ClassroomConfig2.instance().context
    )

    private fun reportSpeechEnd() {
        asrReporter.playResource("speech_end")
    }

    /**
     * Nothing was recognized: the retry hint is shown and the send button is removed, leaving only
     * cancel and retry.
     */
    private fun showRetryState() {
        resultTv.hint = context.getString(R.string.half_im_asr_retry_hint)

        layoutAnimation.visibility = View.GONE
        layoutOperation.visibility = View.VISIBLE
        cancelView.visibility = View.VISIBLE
        sendView.visibility = View.GONE
        retryView.visibility = View.VISIBLE
    }

    /**
     * Text exists, so send replaces retry next to cancel.
     */
    private fun showSendState() {
        layoutAnimation.visibility = View.GONE
        layoutOperation.visibility = View.VISIBLE
        cancelView.visibility = View.VISIBLE
        sendView.visibility = View.VISIBLE
        retryView.visibility = View.GONE
    }

    /**
     * The player is released on detach; if the view is attached again, it keeps using the released
     * player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        asrReporter.release()
    }
}
