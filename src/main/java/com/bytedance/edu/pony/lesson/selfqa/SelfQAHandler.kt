package com.bytedance.edu.pony.lesson.selfqa

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.account.UserIdProvider
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.selfqa.animation.OptionAnimator
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfAnswerOption
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfAnswerOptionType
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQaImageTags
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQaTags
import com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer
import com.bytedance.edu.pony.lesson.selfqa.widgets.QuestionWhiteBoardContainer
import com.bytedance.edu.pony.lesson.selfqa.widgets.QuestionWhiteBoardView
import com.bytedance.edu.pony.lesson.selfqa.widgets.SelfQAView
import com.bytedance.edu.pony.lesson.selfqa.widgets.TimerAnimationView
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.UserAnswer
import org.json.JSONObject

/**
 * 课中自测 逻辑处理器
 */
class SelfQAHandler(
    private val component: AbsComponent,
    private val data: SelfQABean,
    private val selfQAView: SelfQAView,
    private val overlay: View,
    private val questionWhiteWhiteBoardContainer: QuestionWhiteBoardContainer,
    private val questionWhiteWhiteBoardView: QuestionWhiteBoardView,
    private val optionsContainer: OptionsContainer,
    private val timerContainer: View,
    private val timerAnimationView: TimerAnimationView,
    private val draggableButton: FrameLayout,
    private val draggableGuidance: View,
    speedMode: Int,
    private val videoWidget: IVideoWidget,
    destroy: (Boolean) -> Unit
) {
    /**
     * While true, submitResult restores the video controls, resumes the video and hides the strong
     * notice after answering; pauseTimer also leaves the timer animation running.
     */
    private var strongReminder = false
    private var answered = false
    /**
     * Counts text options bound by bindTextOption; finishLoading compares it with the option
     * count.
     */
    private var boundCount = 0
    /**
     * Set once by finishLoading so the layout and first timer tick are applied at most once.
     */
    private var layoutApplied = false
    /**
     * Counts onTimerTick calls before an answer. timer_passed_duration is (timerTicks / 2) * 1000
     * with integer division, so 7 ticks give 3000.
     */
    private var timerTicks = 0
    /**
     * When true, the next tick restarts the timer animation even if it is running and the speed
     * has not changed.
     */
    private var timerDirty = false
    /**
     * Added to leftTime when testing for auto-submit. It stays 0, so submission happens at
     * leftTime <= 0, until speedMode >= 2 and leftTime <= 1000 move it earlier.
     */
    private var autoSubmitOffset = 0L
    private var autoSubmitted = false
    private var speedChanged = false
    private var result: ComponentResult = ComponentResult.Unknown
    /**
     * -1 means no option has been picked; auto-submit passes it to makeChoice, and it is reported
     * as an empty answer string.
     */
    private var selectedChoice = -1
    private var durationSeconds = data.duration
    /**
     * Left time from the previous tick; onTimerTick subtracts the new value from it to infer
     * playback speed.
     */
    private var leftTimeMillis = data.duration * 1000L
    private var playbackSpeed = 1.0f
    /**
     * Cleared while the video is paused for image loading; loadOptionEntity reads it to decide
     * whether to pause and which load event to report.
     */
    private var timerRunning = true
    /**
     * Keyed by option index and written only by image load callbacks: true when ready, false when
     * failed. Text options never get an entry.
     */
    private var optionLoaded: MutableMap<Int, Boolean> = mutableMapOf()
    private var oldUserRecords: MutableSet<String> = mutableSetOf()
    /**
     * Non-null only in the Playback scene; submitResult uses it to skip the attempt counter on
     * timeouts during playback.
     */
    private var playbackController: SubmitResult? = if (component.getBusinessScene() == BusinessScene.Playback) {
        component.componentInfo
    } else {
        null
    }
    /**
     * Reference point for the load_duration reported when the last image finishes loading.
     */
    private val startUptime = SystemClock.uptimeMillis()

    companion object {}

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so destroy and
     * speedMode, declared below, are not yet assigned while initOldUserGuidance and initLayout
     * run.
     */
    init {
        initOldUserGuidance()
        initLayout()
    }

    private val destroy: (Boolean) -> Unit = destroy

    init {
        // Returning true consumes every touch on the whiteboard view so it does not reach views
        // beneath it.
        questionWhiteWhiteBoardView.setOnTouchListener { _, _ -> true }
    }

    private var speedMode = speedMode

    /**
     * Shows the drag guidance only the first time a user id is seen, then stores that id in the
     * persisted set so later sessions skip it; onTimerTick hides the guidance after more than five
     * ticks.
     */
    private fun initOldUserGuidance() {
        oldUserRecords = LessonPrefs.getStringSet("self_qa_old_user_record", oldUserRecords)
        val userId = UserIdProvider.getUserIdFromCache().toString()
        if (!oldUserRecords.contains(userId)) {
            draggableGuidance.visibility = View.VISIBLE
            oldUserRecords.add(userId)
            LessonPrefs.putStringSet("self_qa_old_user_record", oldUserRecords).apply()
        }
    }

    /**
     * The whiteboard is bounded by the video display rect before options are created, so option
     * views exist when loadQuestion binds them.
     */
    private fun initLayout() {
        questionWhiteWhiteBoardContainer.setBoundary(videoWidget.getVideoDisplayRect())
        optionsContainer.initOptions(data.options.size, data.optionType)
        initAnswerJudgement()
        loadQuestion()
    }

    private fun initAnswerJudgement() {
        // Every option routes to makeChoice; its answered guard means only the first click, or the
        // auto-submit, counts.
        repeat(data.options.size) { index ->
            optionsContainer.setOptionOnClickListener(index, ::makeChoice)
        }
    }

    private fun loadQuestion() {
        updateQuestionTitle(data.question)
        durationSeconds = data.duration
        // Shows the full duration before the first tick arrives.
        selfQAView.setLeftTime(durationSeconds * 1000)
        loadOptionEntity(data.options)
    }

    /**
     * Driven by the timer's left time in milliseconds. The drop since the previous tick gives the
     * playback speed: a drop of 400 maps to 0.75x, 530 to 1.0x, 650 to 1.25x, 800 to 1.5x and 1200
     * to 2.0x. Drops in the gaps, such as 590 or 960, leave the speed unchanged.
     */
    fun onTimerTick(leftTime: Long) {
        if (answered) {
            return
        }
        timerTicks++
        // The time elapsed between two ticks tells the current playback speed
        val elapsed = leftTimeMillis - leftTime
        // Checked against the speed from before this tick. At 1.0x a drop of 700 marks the timer
        // dirty; a drop of exactly 600 does not.
        if (elapsed > 600L * playbackSpeed) {
            timerDirty = true
        }
        when {
            350L <= elapsed && 450L >= elapsed -> {
                if (playbackSpeed != 0.75f) {
                    playbackSpeed = 0.75f
                    speedChanged = true
                }
            }
            480L <= elapsed && 580L >= elapsed -> {
                if (playbackSpeed != 1.0f) {
                    playbackSpeed = 1.0f
                    speedChanged = true
                }
            }
            600L <= elapsed && 700L >= elapsed -> {
                if (playbackSpeed != 1.25f) {
                    playbackSpeed = 1.25f
                    speedChanged = true
                }
            }
            730L <= elapsed && 949L >= elapsed -> {
                if (playbackSpeed != 1.5f) {
                    playbackSpeed = 1.5f
                    speedChanged = true
                }
            }
            980L <= elapsed && 1500L >= elapsed -> {
                if (playbackSpeed != 2.0f) {
                    playbackSpeed = 2.0f
                    speedChanged = true
                }
            }
        }
        // Only in speedMode 2 and above is the animating flag raised in the last 1500 ms.
        if (leftTime <= 1500L && speedMode >= 2) {
            SelfQAManager.animating = true
        }
        if (leftTime <= 1000L && speedMode >= 2) {
            // Moves auto-submit earlier by half a second scaled by speed: at 1.5x the offset is
            // -750, so submission fires once leftTime <= 750.
            autoSubmitOffset = (-500L * playbackSpeed).toLong()
        }
        // Submit automatically once the time is up
        if (!autoSubmitted && autoSubmitOffset + leftTime <= 0L) {
            autoSubmitted = true
            makeChoice(selectedChoice)
        } else if (!timerAnimationView.getTimerAnimator().isRunning || speedChanged || timerDirty) {
            timerAnimationView.startTimer(leftTime, false, playbackSpeed, durationSeconds)
            speedChanged = false
            timerDirty = false
        }
        // Guidance stays visible for the first five ticks and is hidden from the sixth on.
        if (timerTicks > 5) {
            draggableGuidance.visibility = View.INVISIBLE
        }
        // Recorded after the speed checks, so the next tick measures its drop from this value.
        leftTimeMillis = leftTime
        selfQAView.setLeftTime(leftTime)
        component.runtime.tracker.logInfo(
            "selfqa_timer_update",
            SelfQaTags,
            buildPayload("left_time" to leftTime)
        )
    }

    /**
     * Only the timer state and animation are paused here; the video is left as it is.
     */
    fun pauseTimer() {
        timerRunning = false
        if (!strongReminder) {
            timerAnimationView.pauseTimer()
        }
        component.runtime.tracker.logInfo("selfqa_timer_pause", SelfQaTags, buildPayload())
    }

    fun resumeTimer() {
        timerRunning = true
        // Restarts from the last recorded left time with the last inferred speed, not from the
        // full duration.
        timerAnimationView.restartTimer(leftTimeMillis, playbackSpeed, durationSeconds)
        timerAnimationView.getTimerAnimator()
        component.runtime.tracker.logInfo("selfqa_timer_resume", SelfQaTags, buildPayload())
    }

    /**
     * Does nothing until the video is prepared, so timerRunning is only cleared when the pause
     * really happens.
     */
    private fun pauseVideo() {
        if (videoWidget.isPrepared()) {
            timerRunning = false
            videoWidget.pause()
            component.runtime.tracker.logInfo("selfqa_pause_video", SelfQaTags, buildPayload())
        }
    }

    private fun resumeVideo() {
        if (videoWidget.isPrepared()) {
            timerRunning = true
            videoWidget.resume()
            component.runtime.tracker.logInfo("selfqa_resume_video", SelfQaTags, buildPayload())
        }
    }

    /**
     * All three controls are switched together: disabled during a strong reminder, enabled
     * otherwise.
     */
    private fun updateVideoControls() {
        if (strongReminder) {
            videoWidget.setDoubleClickEnable(false)
            videoWidget.setQuicklySeekEnable(false)
            videoWidget.setVideoControllerWidgetEnable(false)
        } else {
            videoWidget.setDoubleClickEnable(true)
            videoWidget.setQuicklySeekEnable(true)
            videoWidget.setVideoControllerWidgetEnable(true)
        }
    }

    /**
     * Marks the question answered before submitting, so clicks and timer ticks that follow are
     * ignored.
     */
    private fun makeChoice(choice: Int) {
        if (answered) {
            return
        }
        selectedChoice = choice
        answered = true
        questionWhiteWhiteBoardContainer.getDragBtnView().visibility = View.GONE
        SelfQAManager.animating = true
        submitResult()

        val params = hashMapOf<String, Any>()
        // Read after submitResult, so it reflects the freshly judged result.
        params["quiz_result"] = result.actionResult.value.toString()
        params["timer_passed_duration"] = (timerTicks / 2) * 1000
        component.runtime.onEvent("ai_clsrm_itact_selfqz_submit", params)
        component.runtime.tracker.logInfo(
            "selfqa_option_click",
            SelfQaTags,
            buildPayload("choice" to choice)
        )
    }

    /**
     * Judges the choice, shows feedback, hides the timer, reports the answer through attachState,
     * plays the exit animation and calls destroy(true).
     */
    private fun submitResult() {
        result = AnswerJudge.judge(data, selectedChoice)
        // A timeout outside playback increments the attempt count; any other result, or any result
        // in playback, resets it.
        if (result == ComponentResult.Timeout && playbackController == null) {
            SelfQAManager.incrementAttemptCount()
        } else {
            SelfQAManager.resetAttemptCount()
        }
        showFeedback()
        selfQAView.hideTimerText()
        timerAnimationView.hide()
        timerContainer.visibility = View.INVISIBLE
        if (strongReminder) {
            strongReminder = false
            updateVideoControls()
            resumeVideo()
            // The strong notice stays visible for 2200 ms after answering before being hidden.
            questionWhiteWhiteBoardContainer.postDelayed({ questionWhiteWhiteBoardView.getStrongNoticeContainer().visibility = View.GONE }, 2200L)
        }
        // An unanswered question reports a single empty answer string instead of "-1".
        val choiceStr = if (selectedChoice != -1) selectedChoice.toString() else ""
        val userAnswer = UserAnswer("0", 0, listOf(choiceStr), result.actionResult)
        val submitMeta = AnswerNode("", 0, result.actionResult, listOf(userAnswer), emptyList(), 0, "", 0)
        component.runtime.tracker.logInfo(
            "selfqa_set_result",
            SelfQaTags,
            buildPayload("choice" to selectedChoice, "result" to result.name)
        )
        val start = SystemClock.uptimeMillis()
        // Shared with the callbacks, which add report_status before tracking it.
        val reportMeta = hashMapOf(
            "type" to "self_qa",
            "scene" to component.getBusinessScene().toSceneName()
        )
        // The second argument is elapsed ticks halved with integer division, as in
        // timer_passed_duration.
        component.attachState(SubmitResult(submitMeta, timerTicks / 2), object :
            ResultCallback {
            override fun onComplete() {
                reportMeta["report_status"] = "success"
                component.runtime.trackEvent(
                    "component",
                    "report",
                    reportMeta,
                    hashMapOf("report_duration" to (SystemClock.uptimeMillis() - start).toDouble())
                )
                component.runtime.tracker.logResultOk("selfqa_set_result_succ", SelfQaTags, buildPayload())
            }

            override fun onError(e: Exception) {
                reportMeta["report_status"] = "failure"
                component.runtime.trackEvent("component", "report", reportMeta, null)
                component.runtime.tracker.logResultError(
                    "selfqa_set_result_fail", SelfQaTags, buildPayload("error_msg" to e.toString())
                )
            }
        })
        // playOutro and destroy run as soon as attachState returns; they do not wait for
        // onComplete or onError.
        playOutro()
        destroy(true)
    }

    /**
     * Sets the overlay width to wbWidth pixels, shows the question views at full alpha, and runs
     * the landing animation from that width.
     */
    private fun resizeWhiteBoard(wbWidth: Float) {
        overlay.updateLayoutParams<ViewGroup.LayoutParams> {
            width = wbWidth.toInt()
        }
        selfQAView.visibility = View.VISIBLE
        questionWhiteWhiteBoardContainer.visibility = View.VISIBLE
        questionWhiteWhiteBoardContainer.alpha = 1.0f
        OptionAnimator.playLanding(wbWidth, questionWhiteWhiteBoardContainer)
    }

    private fun playOutro() {
        // The exit animation is keyed to the left edge of the video display rect.
        OptionAnimator.playExit(videoWidget.getVideoDisplayRect().left.toFloat(), questionWhiteWhiteBoardContainer)
    }

    /**
     * AllRight marks the chosen option correct; Wrong marks the chosen option wrong and
     * data.answer correct; Timeout only reveals data.answer. Other results show nothing. Each "?."
     * skips an index for which getOptionView returns null.
     */
    private fun showFeedback() {
        when (result) {
            ComponentResult.AllRight -> {
                optionsContainer.getOptionView(selectedChoice)?.updateOptionState(true, true)
                optionsContainer.getOptionView(selectedChoice)?.showJudgement(true)
                // A different sound id is played when a strong reminder is active.
                SoundManager.playSound(if (strongReminder) 23 else 21)
                val animationView = questionWhiteWhiteBoardContainer.getFeedbackView()
                animationView.visibility = View.VISIBLE
                animationView.setAnimation("quiz_bingo.zip")
                animationView.playAnimation()
                OptionAnimator.playPending()
            }
            ComponentResult.Wrong -> {
                optionsContainer.getOptionView(selectedChoice)?.updateOptionState(true, false)
                optionsContainer.getOptionView(selectedChoice)?.showJudgement(false)
                optionsContainer.getOptionView(data.answer)?.updateOptionState(false, true)
                SoundManager.playSound(if (strongReminder) 24 else 22)
                val errorView = questionWhiteWhiteBoardContainer.getFeedbackView()
                errorView.visibility = View.VISIBLE
                errorView.setAnimation("quiz_fighting.zip")
                errorView.playAnimation()
                OptionAnimator.playPending()
            }
            ComponentResult.Timeout -> {
                optionsContainer.getOptionView(data.answer)?.updateOptionState(false, true)
                OptionAnimator.playPending()
            }
            else -> Unit
        }
    }

    /**
     * Blank titles use the default string. Length is tested on the trimmed text but the untrimmed
     * text is shown or cut: "  abc" is shown as is, and a 20-character title is cut to its first
     * 15 characters.
     */
    private fun updateQuestionTitle(question: String) {
        if (question.trim().isEmpty()) {
            val context = selfQAView.context
            val defaultTitle = UiUtils.getString(context, R.string.self_qa_default_question_title)
            questionWhiteWhiteBoardView.setQuestionTitle(defaultTitle)
        } else if (question.trim().length <= 15) {
            questionWhiteWhiteBoardView.setQuestionTitle(question)
        } else {
            questionWhiteWhiteBoardView.setQuestionTitle(question.substring(0, 15))
        }
    }

    /**
     * Binds each option by type and sizes its backgrounds, 130dp for images and 110dp for text.
     * The first image option pauses the video and, 500 ms later, shows the loading view if images
     * are still missing.
     */
    private fun loadOptionEntity(optionsList: List<SelfAnswerOption>) {
        for (index in optionsList.indices) {
            val option = optionsList[index]
            if (option.type == SelfAnswerOptionType.Image) {
                if (timerRunning) {
                    timerRunning = false
                    pauseVideo()
                    selfQAView.postDelayed({
                        // Checked after the delay so a fast load that already finished does not
                        // flash the loading view.
                        if (!allOptionsLoaded() && selfQAView.loadingView.visibility == View.INVISIBLE) {
                            selfQAView.loadingView.visibility = View.VISIBLE
                            selfQAView.loadingView.showLoading()
                        }
                    }, 500L)
                }
                // Image options must have an image view and a non-null value; "!!" throws
                // otherwise.
                val imageView = optionsContainer.getOptionImageView(index)!!
                loadImageOption(index, imageView, option.getValue()!!)
                optionsContainer.getOptionBackgroundView(index)?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = UiUtils.dpToPx(optionsContainer.context, 130f)
                }
                optionsContainer.getOptionBackgroundCorrectView(index)?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = UiUtils.dpToPx(optionsContainer.context, 130f)
                }
            } else if (option.type == SelfAnswerOptionType.Text) {
                val textView = optionsContainer.getOptionTextView(index)!!
                bindTextOption(textView, option)
                optionsContainer.getOptionBackgroundView(index)?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = UiUtils.dpToPx(optionsContainer.context, 110f)
                }
                optionsContainer.getOptionBackgroundCorrectView(index)?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = UiUtils.dpToPx(optionsContainer.context, 110f)
                }
            }
            optionsContainer.getOptionBackgroundContainer(index)!!.visibility = View.VISIBLE
            optionsContainer.getOptionBackgroundContainer(index)!!.isEnabled = true
        }
        val reportMeta = hashMapOf(
            "type" to "self_qa",
            "option_type" to "text",
            "scene" to component.getBusinessScene().toSceneName()
        )
        // timerRunning still true means no image option paused the video, so loading is already
        // complete. When images are pending, success is reported later from loadImage instead.
        if (timerRunning) {
            reportMeta["load_status"] = "success"
            component.runtime.trackEvent("component", "load", reportMeta, null)
        } else if (data.question.isEmpty() || data.options.isEmpty()) {
            reportMeta["load_status"] = "failure"
            component.runtime.trackEvent("component", "load", reportMeta, null)
        }
        // The retry action walks only indices that already have a load result, reloading failed
        // ones; once all are loaded it hides the loading view and resumes the video.
        selfQAView.loadingView.showRefresh {
            component.runtime.tracker.logInfo("selfqa_click_retry", SelfQaImageTags, buildPayload())
            for (entry in optionLoaded.entries) {
                if (allOptionsLoaded()) {
                    selfQAView.loadingView.visibility = View.INVISIBLE
                    resumeVideo()
                } else if (!entry.value) {
                    loadImage(
                        entry.key,
                        optionsContainer.getOptionImageView(entry.key)!!,
                        optionsList[entry.key].getValue()!!
                    )
                }
            }
        }
        // Covers the case where binding alone completes loading, for example when every option is
        // text.
        finishLoading()
    }

    private fun bindTextOption(textView: TextView, option: SelfAnswerOption) {
        // lineCount is read before the new text is set, so it reflects the view's previous layout.
        val isMultiLine = option.getValue()!!.length > 5 && textView.lineCount != 1
        textView.gravity = if (isMultiLine) Gravity.START else Gravity.CENTER
        // Values of 10 or more characters are cut to 10: a 12-character value shows its first 10.
        if (option.getValue()!!.length >= 10) {
            textView.text = option.getValue()!!.substring(0, 10)
        } else {
            textView.text = option.getValue()!!
        }
        textView.visibility = View.VISIBLE
        boundCount++
    }

    private fun loadImageOption(choice: Int, target: ImageView, value: String) {
        loadImage(choice, target, value)
    }

    /**
     * Each call builds its own metaReport and payload, so the position and timer values logged are
     * those at request time.
     */
    private fun loadImage(choice: Int, target: ImageView, value: String) {
        val metaReport = hashMapOf("type" to "self_qa", "option_type" to "image", "scene" to component.getBusinessScene().toSceneName())
        val payload = buildPayload("img_url" to value, "index" to choice)
        component.runtime.tracker.logInfo("selfqa_image_load", SelfQaImageTags, payload)
        Glide.with(selfQAView).load(value).diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    requestTarget: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false below also lets Glide deliver the drawable to the target
                    // itself.
                    target.setImageDrawable(resource)
                    target.visibility = View.VISIBLE
                    optionLoaded[choice] = true
                    // Only when this load completes the set of images does the video resume, the
                    // layout get applied and a success load event with duration since construction
                    // get sent.
                    if (allOptionsLoaded()) {
                        selfQAView.loadingView.visibility = View.INVISIBLE
                        resumeVideo()
                        finishLoading()
                        metaReport["load_status"] = "success"
                        component.runtime.trackEvent("component", "load", metaReport,
                            hashMapOf("load_duration" to (SystemClock.uptimeMillis() - startUptime).toDouble()))
                    }
                    component.runtime.tracker.logResultOk("selfqa_image_load_succ", SelfQaImageTags, payload)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    requestTarget: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The video is paused again so the timer does not run while an option is
                    // missing; the retry button lets the user reload.
                    pauseVideo()
                    optionLoaded[choice] = false
                    selfQAView.loadingView.showError()
                    metaReport["load_status"] = "failure"
                    component.runtime.trackEvent("component", "load", metaReport, null)
                    payload.put("error_msg", e.toString())
                    component.runtime.tracker.logResultError("selfqa_image_load_fail", SelfQaImageTags, payload)
                    // Returning true marks the failure handled, so Glide does not call the
                    // target's own failure handling.
                    return true
                }
            }).into(target)
    }

    /**
     * Runs at most once, when all text options are bound or all options report a loaded image. It
     * lays out the whiteboard and issues the first tick with the full duration.
     */
    fun finishLoading() {
        if (!layoutApplied && (boundCount == data.options.size || allOptionsLoaded())) {
            layoutApplied = true
            overlay.updateLayoutParams<ViewGroup.LayoutParams> {
                videoWidget.getVideoDisplayRect().left
            }
            resizeWhiteBoard(videoWidget.getVideoDisplayRect().left.toFloat())
            // On the first call leftTimeMillis still equals the full duration, so this tick shows
            // a drop of 0 and infers no speed.
            onTimerTick(durationSeconds * 1000L)
        }
    }

    /**
     * Counts only indices marked true, so with 3 image options it becomes true after the third
     * successful load.
     */
    fun allOptionsLoaded(): Boolean {
        val loaded = optionLoaded.filterValues { it == true }
        return loaded.size == data.options.size
    }

    /**
     * Forces the next tick to restart the timer animation.
     */
    fun onUserInteraction() {
        timerDirty = true
    }

    /**
     * Adds position and timer_passed_duration after the given pairs, so these two keys always
     * overwrite any values passed in.
     */
    private fun buildPayload(vararg pairs: Pair<String, Any>): JSONObject {
        val map = hashMapOf<String, Any>(*pairs)
        map["position"] = videoWidget.getCurrentPlayPosition()
        map["timer_passed_duration"] = (timerTicks / 2) * 1000
        return JSONObject(map as Map<*, *>)
    }

    enum class FeedbackType(val value: Int) {
        STRONG_REMINDER(21)
    }
}
