/*
 * Chooses, shows and removes the feedback sticker a learner sees after answering, giving up on, or
 * leaving blank a quiz question, and tells the lesson through callbacks what to do next. Callers
 * wire it with bindData and configure, then call buildWidgetState and onAnswerResult for each
 * submission. onAnswerResult routes to one of three handlers, and each picks a FeedbackType value.
 * showStickerFeedback then resolves a teacher sticker for that value before addPositiveView or
 * addNegativeView puts a widget into the container. Counters for attempts, give-ups and hint use
 * persist across submissions and drive the classification. The dismissed flag, cleared in
 * configure, stops a second jump for the same question.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.edu.pony.commonbeans.TeacherStickerType as FeedbackStickerType
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.framework.util.getLifecycleScope
import com.edu.daliai.middle.common.bsframework.util.safeLaunch
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2Bean
import com.bytedance.edu.pony.lesson.qav2.bean.QavStickerRouteKey
import com.bytedance.edu.pony.lesson.qav2.feedback.AdvancedFeedbackWidget
import com.bytedance.edu.pony.lesson.qav2.feedback.NegativeFeedbackWidget
import com.bytedance.edu.pony.lesson.qav2.feedback.PositiveFeedbackWidget
import com.bytedance.edu.pony.lesson.qav2.feedback.ShowType
import com.bytedance.edu.pony.lesson.qav2.widgets.AnswerResultUtils
import com.bytedance.edu.pony.lesson.qav2.widgets.CheckAnswerCondition
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AnalyticsTracker
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.QuestionAnswerState
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.widget.LessonNoDataView
import com.edu.daliai.middle.common.TeacherStickerType
import com.edu.daliai.middle.common.student.AnswerNode
import kotlinx.coroutines.delay
import org.json.JSONObject

open class QuestionFeedbackController(
    val totalWidth: Int,
    private val mFeedbackContainer: ViewGroup,
    private val onJumpCallback: (QuestionAnswerState) -> Unit,
    private val component: AbsComponent
) {
    /**
     * Set by markHintUsed, including when the hint button on the first give-up widget is pressed;
     * classifyFeedback reads it to choose between types 3 and 4 and between types 10 and 11.
     */
    private var hintUsed = false
    /**
     * Incremented once per give-up in handleCannotAnswer; zero means the learner has not given up
     * since this controller was created.
     */
    private var cannotAnswerCount = 0
    /**
     * Incremented at the start of handleAnswer, so classifyFeedback sees 1 on the first real
     * answer, while the answerCount == 0 checks in buildWidgetState hold only before any answer
     * has been handled.
     */
    private var answerCount = 0
    private var resetAnswerCallback: (() -> Unit)? = null
    private var stopTimeCallback: (() -> Unit)? = null
    private var showPromptCallback: (() -> Unit)? = null
    private var firstCannotAnswerAnimationCallback: (() -> Unit)? = null
    private var hasPrompt = false
    /**
     * Set by whichever explain action runs first, so onJumpCallback fires once; it also makes
     * addPositiveView and addNegativeView return without adding a widget. Only configure clears
     * it.
     */
    private var dismissed = false
    /**
     * Holds the current negative widget so that a new negative feedback removes the previous one
     * before adding its own.
     */
    private var negativeFeedbackWidget: NegativeFeedbackWidget?= null
    private var feedbackVisible = false

    /**
     * Time boundaries derived from totalWidth: with totalWidth 300, fastThreshold is 30 and
     * slowThreshold is 100, and accTime is compared against both and against totalWidth itself.
     */
    private val fastThreshold = totalWidth / 10f
    private val slowThreshold = totalWidth / 3f
    /**
     * False only when buildWidgetState sees a first give-up on a question that has a prompt.
     */
    var canRetry = true
        private set

    private var onSeeTipsCallback: () -> Unit = {}

    /**
     * Both sticker lookups are lateinit, so configure must run before any feedback is shown, or
     * showStickerFeedback throws UninitializedPropertyAccessException.
     */
    private lateinit var mGetTeacherSticker: ((TeacherStickerType) -> StickerConfig?)
    private lateinit var mSuspendGetTeacherSticker: suspend (TeacherStickerType) -> StickerConfig?

    private var submitInvoke : ((isSubmit: Int, isIgnoreForSame: Boolean) -> Unit)? = null
    private var finalErrCallback : (() -> Unit)? = null
    private var switchAnswerShowCallback: ((Boolean) -> Unit)? = null
    /**
     * Holds the last type chosen by showPositiveFeedback or showNegativeFeedback, and stays 0
     * until one of them runs.
     */
    var feedbackType = 0
        private set
    private var answerMode = false
    private var qav2Bean: QAV2Bean? = null
    private var tracker: AnalyticsTracker? = null

    /**
     * Returns -1 when bindData received no bean; this id goes into every sticker log entry.
     */
    fun getQuestionId(): Long {
        return qav2Bean?.questionId ?: -1
    }

    fun isFirstAttempt(): Boolean = answerCount < 1

    fun hasNeverCannotAnswered(): Boolean = cannotAnswerCount < 1

    fun markHintUsed() {
        hintUsed = true
    }

    fun answerMode(): Boolean = answerMode

    fun hasShownTips(): Boolean = hintUsed

    fun isTipsFeedbackEnabled(): Boolean = hasPrompt

    /**
     * Both explain actions check and set dismissed, so only the first of them to run after
     * configure reaches onJumpCallback, and later calls do nothing.
     */
    val slowExplainAction: () -> Unit = {
        if (!dismissed) {
            onJumpCallback(QuestionAnswerState.SlowExplain)
            dismissed = true
        }
    }

    private val fastExplainAction: () -> Unit = {
        if (!dismissed) {
            onJumpCallback(QuestionAnswerState.FastExplain)
            dismissed = true
        }
    }

    /**
     * Stores the bean, the tracker, and the submit and final-error callbacks used by the negative
     * widgets; it resets no counters.
     */
    fun bindData(bean: QAV2Bean?, tracker: AnalyticsTracker, submitInvoke : (isSubmit: Int, isIgnoreForSame: Boolean) -> Unit, finalErr: () -> Unit) {
        this.qav2Bean = bean
        this.tracker = tracker
        this.submitInvoke = submitInvoke
        this.finalErrCallback = finalErr
    }

    /**
     * Sets the sticker lookups, so it must be called before feedback is shown. It clears dismissed
     * so that a new jump can happen, but it leaves answerCount, cannotAnswerCount and hintUsed
     * unchanged.
     */
    open fun configure(
        hasPrompt: Boolean,
        answerMode: Boolean,
        stopTime: () -> Unit,
        resetAnswer: () -> Unit,
        showPrompt: () -> Unit,
        firstCannotAnswerAnimation: () -> Unit,
        onSeeTips: () -> Unit,
        switchAnswerShow: (Boolean) -> Unit,
        getTeacherSticker: (TeacherStickerType) -> StickerConfig?,
        suspendGetTeacherSticker: suspend (TeacherStickerType) -> StickerConfig?
    ) {
        this.hasPrompt = hasPrompt
        this.answerMode = answerMode
        this.stopTimeCallback = stopTime
        this.resetAnswerCallback = resetAnswer
        this.showPromptCallback = showPrompt
        this.firstCannotAnswerAnimationCallback = firstCannotAnswerAnimation
        this.onSeeTipsCallback = onSeeTips
        this.switchAnswerShowCallback = switchAnswerShow
        this.mGetTeacherSticker = getTeacherSticker
        this.mSuspendGetTeacherSticker = suspendGetTeacherSticker
        dismissed = false
    }

    /**
     * 处理放弃作答
     */
    private fun handleCannotAnswer(isAnyAnswer: Boolean) {
        // The first give-up with something entered gets type 15, which offers hint and give-up
        // buttons and leaves the timer running. A second give-up, or a first one with nothing
        // entered, stops the timer and shows type 16.
        cannotAnswerCount++
        if (cannotAnswerCount <= 1 && isAnyAnswer) showNegativeFeedback(FeedbackType.FT_CAN_NOT_ANSWER_15.value) else {
            stopTimeCallback?.invoke()
            showNegativeFeedback(FeedbackType.FT_CAN_NOT_ANSWER_16.value)
        }
    }

    /**
     * 处理未作答时提交
     */
    private fun handleNoAnswer() {
        showNegativeFeedback(FeedbackType.FT_NO_ANSWER_14.value)
    }

    /**
     * 处理正常作答时提交
     */
    private fun handleAnswer(accTime: Int, isAllCorrect: Boolean) {
        answerCount++
        val feedbackType = classifyFeedback(accTime, isAllCorrect)
        // Type 8 is the second-chance case. Its dismissal resets the answer and shows the prompt,
        // so the timer keeps running for the retry.
        if (feedbackType != FeedbackType.FT_NEGATIVE_8.value)
            stopTimeCallback?.invoke()
        // Types 1 to 7 are the positive range; the other results classifyFeedback can return,
        // types 8 to 12, go to the negative widget.
        if(feedbackType in FeedbackType.FT_POSITIVE_1.value .. FeedbackType.FT_POSITIVE_7.value) {
            showPositiveFeedback(feedbackType)
        }else {
            showNegativeFeedback(feedbackType)
        }
    }

    // acType 1: answered, 2: gave up, anything else: submitted without an answer
    fun buildWidgetState(accTime: Int, acType: Int): CheckAnswerCondition {
        // For example, hasPrompt true, no earlier give-up and acType 2 give false; a later give-up
        // or any other acType gives true.
        canRetry = !(hasNeverCannotAnswered() && acType == 2 && hasPrompt)
        return when (acType) {
            // In every branch the first two CheckAnswerCondition arguments are whether accTime is
            // within slowThreshold and whether no answer has been handled yet.
            1 -> {
                feedbackVisible = !(answerCount == 0 && accTime <= slowThreshold)
                CheckAnswerCondition(accTime <= slowThreshold, answerCount == 0)
            }
            2 -> {
                feedbackVisible = !hasPrompt || cannotAnswerCount > 0
                CheckAnswerCondition(accTime <= slowThreshold, answerCount == 0, false, true)
            }
            else -> {
                feedbackVisible = true
                CheckAnswerCondition(accTime <= slowThreshold, answerCount == 0, true, cannotAnswerCount > 0)
            }
        }
    }

    /**
     * actType uses the same codes as buildWidgetState. Only answered submissions look at
     * answerResult, and they count as correct only when AnswerResultUtils reports
     * ComponentResult.AllRight.
     */
    fun onAnswerResult(
        isAnyAnswer: Boolean,
        actType: Int,
        accTime: Int,
        answerResult: AnswerNode
    ) {
        when (actType) {
            1 -> handleAnswer(accTime, AnswerResultUtils.getResult(answerResult) == ComponentResult.AllRight)
            2 -> handleCannotAnswer(isAnyAnswer)
            else -> handleNoAnswer()
        }
    }

    private fun showPositiveFeedback(feedbackType: Int) {
        this.feedbackType = feedbackType
        // Both show paths hand their add-view function to showStickerFeedback, which calls it with
        // the sticker it found or with null.
        showStickerFeedback(feedbackType){type, config -> addPositiveView(type, config) }
    }

    private fun addPositiveView(feedbackType: Int, teacherSticker: StickerConfig?) {
        // Returns early if the question has already jumped, for example when a fetched sticker
        // arrives after the explain action ran.
        if (dismissed) return
        // Types 1 and 2 get the advanced widget and types 3 to 7 the plain positive widget. The
        // sticker description, when present, takes the place of the local text from
        // getFeedbackText.
        val view : ViewGroup = if(feedbackType == FeedbackType.FT_POSITIVE_1.value || feedbackType == FeedbackType.FT_POSITIVE_2.value) AdvancedFeedbackWidget(mFeedbackContainer.context)
        else PositiveFeedbackWidget(mFeedbackContainer.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mFeedbackContainer.addView(view)
        if(feedbackType == FeedbackType.FT_POSITIVE_1.value || feedbackType == FeedbackType.FT_POSITIVE_2.value) {
            (view as AdvancedFeedbackWidget).show(component as LifecycleOwner,
                teacherSticker?.resource?.description ?: getFeedbackText(feedbackType),
                teacherSticker?.model, teacherSticker?.path)
        } else {
            (view as PositiveFeedbackWidget).show(component as LifecycleOwner,
                teacherSticker?.resource?.description ?: getFeedbackText(feedbackType),
                teacherSticker?.model, teacherSticker?.path)
        }

        // Either a tap or the 4.5 s timer triggers the fast explain jump. The view is removed here
        // only in answer mode; otherwise it is left in the container.
        view.setOnClickListener {
            fastExplainAction()
            if (answerMode) mFeedbackContainer.removeView(view)
            reportDisappear(true)
        }
        view.postDelayed({
            fastExplainAction()
            if (answerMode) mFeedbackContainer.removeView(view)
            reportDisappear(false)
        }, 4500L)
    }

    private fun showNegativeFeedback(feedbackType: Int) {
        this.feedbackType = feedbackType
        showStickerFeedback(feedbackType) { type, config -> addNegativeView(type, config)}
    }

    private fun addNegativeView(feedbackType: Int, teacherSticker: StickerConfig?) {
        if (dismissed) return
        // Shared by all callbacks of this widget, so a tap, a button or the delay callback can
        // tell whether another of them already acted.
        var clicked = false

        // Only one negative widget is kept: the previous one is removed before the new one is
        // added.
        negativeFeedbackWidget?.let { mFeedbackContainer.removeView(it) }
        val widget = NegativeFeedbackWidget(mFeedbackContainer.context)
        negativeFeedbackWidget = widget
        widget.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            mFeedbackContainer.addView(this)
            show(
                component as LifecycleOwner, feedbackType,
                teacherSticker?.resource?.description ?: getFeedbackText(feedbackType),
                teacherSticker?.model,
                teacherSticker?.path
            )
        }

        // Runs the type-specific handling in negativeOnDismiss, animates the widget out and
        // removes it, then reports the disappearance as a tap or not, according to clicked.
        val dismissAction = {
            negativeOnDismiss(feedbackType)
            widget.dismiss {
                mFeedbackContainer.removeView(widget)
            }
            reportDisappear(clicked)
        }
        // Type 15 is the first give-up with something entered. It shows a title with two buttons,
        // and no delay callback is set for it here.
        if(feedbackType == FeedbackType.FT_CAN_NOT_ANSWER_15.value) {
            widget.showType = ShowType.TITLE_WITH_BUTTON
            // A tap outside the buttons only removes the widget and skips negativeOnDismiss, so
            // neither the submit nor the error callback runs.
            widget.setOnClickCallback {
                if(!clicked) {
                    clicked = true
                    mFeedbackContainer.removeView(widget)
                    reportDisappear(clicked)
                }
            }
            // Hint button: logs the click, and once the dismiss animation ends, marks the hint
            // used and opens the tips, which later changes how classifyFeedback treats wrong
            // answers.
            widget.setLeftButtonCallback {
                clicked = true
                tracker?.onEvent("ai_clsrm_itact_quiz_hint_btn_click", hashMapOf("entry_from" to "2"))
                widget.dismiss{
                    markHintUsed()
                    onSeeTipsCallback()
                    mFeedbackContainer.removeView(widget)
                    reportDisappear(clicked)
                }
            }
            // Confirms the give-up: submits with arguments 2 and true, runs the first give-up
            // animation, stops the timer, then goes through dismissAction, where type 15 reaches
            // finalErrCallback.
            widget.setRightButtonCallback {
                clicked = true
                submitInvoke?.invoke(2, true)
                firstCannotAnswerAnimationCallback?.invoke()
                stopTimeCallback?.invoke()
                dismissAction()
            }
        }else{
            // For every other type, a tap or the widget's delay callback dismisses it, whichever
            // comes first; clicked and dismissed keep the delay path from dismissing after a tap.
            widget.setOnClickCallback {
                if(!clicked) {
                    clicked = true
                    dismissAction()
                }
            }
            widget.setOnDelayCallback {
                if(!dismissed && !clicked) {
                    dismissAction()
                }
            }
            // Called with false for every negative type except 15.
            switchAnswerShowCallback?.invoke(false)
        }
    }

    /**
     * Type 8 resets the answer and shows the prompt so the learner can try again; every other type
     * calls finalErrCallback.
     */
    private fun negativeOnDismiss(feedbackType: Int, dismissAction:() -> Unit = {}) {
        if (feedbackType == FeedbackType.FT_NEGATIVE_8.value) {
            resetAnswerCallback?.invoke()
            showPromptCallback?.invoke()
        } else {
            finalErrCallback?.invoke()
        }
        dismissAction()
    }

    private fun showStickerFeedback(
        feedbackType: Int,
        showWidget: (feedbackType: Int, teacherSticker: StickerConfig?) -> Unit
    ) {
        // stickerType.type is the value both lookup callbacks take.
        val stickerType = toStickerType(feedbackType)
        var stickerBean = mGetTeacherSticker(stickerType.type)
        val monitorExtra = JSONObject().apply {
            put("feedback_type", feedbackType)
            put("sticker_type", stickerType.type)
            put("question_id",getQuestionId())
        }
        // A cached sticker is shown at once. Otherwise a loading view, a timeout and an
        // asynchronous fetch race to show the widget.
        if (stickerBean != null) {
            tracker?.tracker?.logInfo("qav2_use_cached_sticker", QavStickerRouteKey, monitorExtra)
            tracker?.trackEvent("component", "use_cache", buildParams(), null)
            showWidget(feedbackType, stickerBean)
        } else {

            tracker?.tracker?.logInfo("qav2_fetch_sticker", QavStickerRouteKey, monitorExtra)
            tracker?.trackEvent("component", "use_cache", buildParams(), null)
            // showDone lets the body of addWidget run only once, whether the timeout or the fetch
            // calls it first. stickerBean is captured as a variable, so the caller that gets there
            // first passes whatever it holds at that moment, and null falls back to local text.
            var showDone = false
            val loadingView = LessonNoDataView(mFeedbackContainer.context)
            val addWidget = {
                if(!showDone) {
                    showDone = true
                    mFeedbackContainer.removeView(loadingView)
                    showWidget(feedbackType, stickerBean)
                }
            }
            // If nothing has been shown after 1.2 s, a loading view with the tip text appears;
            // addWidget later removes it.
            mFeedbackContainer.postDelayed({
                if(!showDone) {
                    mFeedbackContainer.addView(loadingView)
                    loadingView.showNoData(getFeedbackTip(feedbackType))
                }
            }, 1200L)
            // After 3 s the widget is shown even if the fetch has not returned, with whatever
            // stickerBean holds at that moment.
            getLifecycleScope(mFeedbackContainer)?.safeLaunch {
                delay(3000L)
                addWidget()
            }
            getLifecycleScope(mFeedbackContainer)?.safeLaunch {
                val startLoadTime = SystemClock.uptimeMillis()
                stickerBean = mSuspendGetTeacherSticker(stickerType.type)
                // A result with a non-null key is logged as a load error, with the key as err_msg.
                // Otherwise the load duration from uptimeMillis is sent in milliseconds. Either
                // way addWidget runs next, so an error result is still handed to the widget.
                if(stickerBean?.key != null) {
                    tracker?.trackEvent("question", "sticker_load", buildParams(), null)
                    monitorExtra.put("err_msg", stickerBean?.key)
                    tracker?.tracker?.logResultError("sticker", QavStickerRouteKey, monitorExtra)
                } else {
                    val extra = hashMapOf("sticker_load_duration" to
                            (SystemClock.uptimeMillis() - startLoadTime).toDouble())
                    tracker?.trackEvent("question", "sticker_load", buildParams(), extra)
                    tracker?.tracker?.logResultOk("qav2_fetch_sticker_succ", QavStickerRouteKey, monitorExtra)
                }
                addWidget()
            }
        }
    }

    /**
     * Caller pairs are inserted first and the fixed type and scene entries after them, so a caller
     * pair with either key is overwritten.
     */
    private fun buildParams(vararg pairs: Pair<String, String>) = hashMapOf(
        *pairs,
        "type" to "",
        "scene" to component.getBusinessScene().toSceneName(),
    )

    /**
     * Removes only positive and advanced widgets, leaving negative widgets and loading views in
     * place. Children are collected first because removing them while indexing would shift the
     * children after them.
     */
    fun clearFeedbackViews() {
        val count = mFeedbackContainer.childCount
        val viewsToRemove = mutableListOf<View>()

        for (i in 0 until count) {
            val child = mFeedbackContainer.getChildAt(i)
            if (child is AdvancedFeedbackWidget || child is PositiveFeedbackWidget) {
                viewsToRemove.add(child)
            }
        }

        viewsToRemove.forEach {
            mFeedbackContainer.removeView(it)
        }
    }

    /**
     * 获取贴纸文本
     */
    private fun getFeedbackText(feedbackType: Int): String {
        // Maps each of the sixteen feedback types to its local string, which is used when there is
        // no sticker or the sticker has no description.
        val feedbackId = when (feedbackType) {
            FeedbackType.FT_POSITIVE_1.value -> R.string.qa_feedback_1
            FeedbackType.FT_POSITIVE_2.value -> R.string.qa_feedback_2
            FeedbackType.FT_POSITIVE_3.value -> R.string.qa_feedback_3
            FeedbackType.FT_POSITIVE_4.value -> R.string.qa_feedback_4
            FeedbackType.FT_POSITIVE_5.value -> R.string.qa_feedback_5
            FeedbackType.FT_POSITIVE_6.value -> R.string.qa_feedback_6
            FeedbackType.FT_POSITIVE_7.value -> R.string.qa_feedback_7
            FeedbackType.FT_NEGATIVE_8.value -> R.string.qa_feedback_8
            FeedbackType.FT_NEGATIVE_9.value -> R.string.qa_feedback_9
            FeedbackType.FT_NEGATIVE_10.value -> R.string.qa_feedback_10
            FeedbackType.FT_NEGATIVE_11.value -> R.string.qa_feedback_11
            FeedbackType.FT_NEGATIVE_12.value -> R.string.qa_feedback_12
            FeedbackType.FT_NEGATIVE_13.value -> R.string.qa_feedback_13
            FeedbackType.FT_NO_ANSWER_14.value -> R.string.qa_feedback_14
            FeedbackType.FT_CAN_NOT_ANSWER_15.value -> R.string.qa_feedback_15
            FeedbackType.FT_CAN_NOT_ANSWER_16.value -> R.string.qa_feedback_16
            else -> -1
        }
        return UiUtils.getString(mFeedbackContainer.context, feedbackId)
    }

    /**
     * Returns the same tip text whatever the type.
     */
    private fun getFeedbackTip(feedbackType: Int): String {
        val feedbackId = R.string.qa_tips_feedback_can_not
        return UiUtils.getString(mFeedbackContainer.context, feedbackId)
    }
    /**
     * 分类反馈类型
     * @param isAllCorrect 是否全对
     */
    open fun classifyFeedback(accTime: Int, isAllCorrect: Boolean): Int {
        // Example with totalWidth 300 (thresholds 30 and 100): a correct answer in 20 gives 1 and
        // in 50 gives 2. In 200 it gives 3 on the first attempt without a hint, 4 with a hint and
        // 5 on a later attempt. In 400 it gives 6.
        return if (isAllCorrect) {
            when {
                accTime <= fastThreshold -> FeedbackType.FT_POSITIVE_1.value
                accTime > fastThreshold && accTime <= slowThreshold -> FeedbackType.FT_POSITIVE_2.value
                accTime > slowThreshold && accTime <= totalWidth -> if (answerCount == 1) (if (!hintUsed) FeedbackType.FT_POSITIVE_3.value else FeedbackType.FT_POSITIVE_4.value) else FeedbackType.FT_POSITIVE_5.value
                accTime > totalWidth -> FeedbackType.FT_POSITIVE_6.value
                else -> FeedbackType.FT_POSITIVE_7.value
            }
        } else if (answerCount > 1) {
            // Wrong after more than one attempt: an answer within fastThreshold gives 9; otherwise
            // 11 when a prompt exists and the hint is unused, else 10.
            when {
                accTime <= fastThreshold -> FeedbackType.FT_NEGATIVE_9.value
                hasPrompt && !hintUsed -> FeedbackType.FT_NEGATIVE_11.value
                else -> FeedbackType.FT_NEGATIVE_10.value
            }
        } else {
            // Wrong on the first attempt: within slowThreshold gives 8, the retry case that keeps
            // the timer running; slower gives 12.
            when {
                accTime <= slowThreshold -> FeedbackType.FT_NEGATIVE_8.value
                else -> FeedbackType.FT_NEGATIVE_12.value
            }
        }
    }

    /**
     * Maps each feedback type to its sticker category; anything outside types 1 to 16 maps to
     * Unknown.
     */
    private fun toStickerType(feedbackType: Int) = when (feedbackType) {
        FeedbackType.FT_POSITIVE_1.value -> FeedbackStickerType.Positive_Surprise_Suspected
        FeedbackType.FT_POSITIVE_2.value -> FeedbackStickerType.Positive_Surprise_High_Energy_Recognition
        FeedbackType.FT_POSITIVE_3.value -> FeedbackStickerType.Positive_Happy_Right
        FeedbackType.FT_POSITIVE_4.value -> FeedbackStickerType.Positive_Happy_Right_Really_Know
        FeedbackType.FT_POSITIVE_5.value -> FeedbackStickerType.Positive_Happy_Right_More_Frustrated
        FeedbackType.FT_POSITIVE_6.value -> FeedbackStickerType.Positive_Gratified_Right_Slow
        FeedbackType.FT_POSITIVE_7.value -> FeedbackStickerType.Positive_Defense_Right_Feedback
        FeedbackType.FT_NEGATIVE_8.value -> FeedbackStickerType.Negative_Give_Another_Chance
        FeedbackType.FT_NEGATIVE_9.value -> FeedbackStickerType.Negative_Angry_No_Thinking
        FeedbackType.FT_NEGATIVE_10.value -> FeedbackStickerType.Negative_Inspire_Not_Discouraged
        FeedbackType.FT_NEGATIVE_11.value -> FeedbackStickerType.Negative_Inspire_See_Prompt
        FeedbackType.FT_NEGATIVE_12.value -> FeedbackStickerType.Negative_Sorry_Wrong
        FeedbackType.FT_NEGATIVE_13.value -> FeedbackStickerType.Negative_Defense_Wrong_Feedback
        FeedbackType.FT_NO_ANSWER_14.value -> FeedbackStickerType.Unanswered_Inquiry_Unfortunately
        FeedbackType.FT_CAN_NOT_ANSWER_15.value -> FeedbackStickerType.Do_Not_Know_First
        FeedbackType.FT_CAN_NOT_ANSWER_16.value -> FeedbackStickerType.Do_Not_Know_Second_Appease
        else -> FeedbackStickerType.Unknown
    }

    /**
     * Sends one value when the feedback was tapped away and another for any other disappearance,
     * such as the timer.
     */
    private fun reportDisappear(isClick: Boolean) {
        val disappearType = when {
            isClick -> "1"
            else -> "9"
        }
        tracker?.onEvent("ai_clsrm_itact_quiz_feedback_disapr", hashMapOf("disappear_type" to disappearType))
    }

    companion object
}
