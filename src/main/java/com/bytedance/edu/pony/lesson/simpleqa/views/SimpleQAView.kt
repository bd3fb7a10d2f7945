/*
 * A FrameLayout base for a one-question quiz card: a subclass supplies the layout and any extra
 * view setup, and bindData inflates the layout, finds the shared child views, renders the question
 * and options, and then either wires the submit button or replays a stored answer. Option taps go
 * through the inner adapter into selectedOptions and selectedOptionViews. judgeAnswer,
 * markSelectionStateOf and createReviewData later read these to score, animate and build the
 * SubmitResult, which reaches the callback after a delay. In review mode the stored answer is
 * restored and the component is finished on a timer, so setComponent must be called before such a
 * bind.
 */
package com.bytedance.edu.pony.lesson.simpleqa.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.framework.widgets.flowlayout.FlowLayout
import com.bytedance.edu.pony.framework.widgets.flowlayout.TagAdapter
import com.bytedance.edu.pony.framework.widgets.flowlayout.TagFlowLayout
import com.bytedance.edu.pony.framework.widgets.flowlayout.TagView
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.beans.getComponentResult
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.simpleqa.QuestionType
import com.bytedance.edu.pony.lesson.simpleqa.ShowType
import com.bytedance.edu.pony.lesson.simpleqa.SimpleQABean
import com.bytedance.edu.pony.lesson.simpleqa.QuestionTypeSpanFactory
import com.bytedance.edu.pony.lesson.simpleqa.SimpleShowAnimator
import com.bytedance.edu.pony.lesson.simpleqa.log.PreloadTags
import com.bytedance.edu.pony.utils.disable
import com.bytedance.edu.pony.utils.enable
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.AnalyticsTracker
import com.edu.daliai.middle.common.cms.SimpleQAOption
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.UserAnswer
import com.edu.daliai.middle.R
import com.edu.ev.latex.android.LaTeXtView
import org.json.JSONObject
import java.util.HashMap

abstract class SimpleQAView  : FrameLayout  {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * These flags live in the companion, so every instance of the class shares them, and the
     * resetState call at the start of each bindData clears them for all instances at once.
     */
    companion object {
        //是否有回显
        private var hasReviewData = false

        //是否不可点击
        private var clickLocked = false
    }

    //选项的view
    val selectedOptionViews = SparseArray<View>()

    //用户选择的选项
    val selectedOptions = HashMap<Int, String>()

    // 用户选择的原始 options IDs（按选择顺序）
    val selectedOptionRecords = mutableListOf<Int>()

    //展开卡片的图标
    private val unfoldIconRes = R.drawable.simple_ic_unfold

    //收起卡片的图标
    private val lineRes = R.drawable.simple_line

    //卡片折叠标志
    private var folded = false

    /**
     * Null until setTracker runs. It drives the show animation posted by bindData and the show and
     * hide animations of the fold toggle.
     */
    var simpleShowAnim: SimpleShowAnimator? = null

    //options的个数
    private var optionCount = 0


    //限时回显
    private var delayMillis = 0L


    //图片展开图标
    //iv_fold_status
    private lateinit var foldStatus: ImageView

    //题目描述
    lateinit var questionContent: LaTeXtView

    //选项
    lateinit var optionsLayout: TagFlowLayout

    //点击提交
    lateinit var submitView: TextView

    //反馈动画
    //feedLottie
    lateinit var feedLottie: LottieAnimationView

    /**
     * Assigned in renderQuestion. buildEventParamsOf reads it, so building tracking parameters
     * before renderQuestion has run would throw for an uninitialized lateinit.
     */
    private lateinit var simpleQABean: SimpleQABean

    //折叠内容布局
    private lateinit var foldContainer: FrameLayout

    /**
     * Assigned at the start of bindData, because the adapter's option callbacks and the submit
     * handler log through it.
     */
    private lateinit var mTracker: AnalyticsTracker

    /**
     * Receives the finished SubmitResult after the feedback delay: 3000 ms when judged, 1000 ms
     * otherwise.
     */
    private lateinit var submitCallback: (SubmitResult) -> Unit

    /**
     * Must be set through setComponent before a bind with review data, because showReview casts it
     * to Finishable when its timer fires.
     */
    private lateinit var component: AbsComponent


    /**
     * 获取布局资源ID
     */
    abstract fun getLayoutId(): Int


    /**
     * 根据布局 初始化view
     */
    abstract fun initViews()

    /**
     * Each call builds a new animator from the tracker. bindData calls this after initViews, so an
     * override already has the looked-up views available.
     */
    open fun setTracker(tracker: AnalyticsTracker) {
        simpleShowAnim = SimpleShowAnimator(tracker)
    }


    /**
     * 绑定数据
     *
     * @param data 题目数据
     * @param result 回显数据
     */
    fun bindData(
        data: SimpleQABean,
        result: SubmitResult?,
        tracker: AnalyticsTracker,
        submitCallback: (SubmitResult) -> Unit
    ) {
        // Stored first because renderQuestion, the submit handler and the adapter callbacks all
        // read these later.
        this.submitCallback = submitCallback
        this.mTracker = tracker
        //重置标志位
        resetState()

        // The subclass layout must contain all six ids looked up below, since each result is
        // assigned to a non-null lateinit property and a missing view fails at assignment.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        foldStatus = findViewById(R.id.simple_iv_fold_status)
        questionContent = findViewById(R.id.simple_tv_question)
        optionsLayout = findViewById(R.id.simple_tfl_options)
        submitView = findViewById(R.id.simple_tv_submit)
        feedLottie = findViewById(R.id.simple_feedback_lottie)
        foldContainer = findViewById(R.id.simple_img_container)

        // Runs after the shared views are bound, so subclass setup can use them.
        initViews()
        setTracker(tracker)
        // Bounds every option index passed to playChildAnim. For example, with 4 options, indexes
        // 0 to 3 animate and any larger index is ignored.
        optionCount = data.options.size


        // 添加折叠点击事件
        setupFoldToggle()
         //是否有回显数据
         hasReviewData = result != null

        // Submit stays disabled until the adapter's first selection enables it.
        submitView.disable()

        // Must come after hasReviewData is set, because renderQuestion picks submit wiring or
        // review replay from it and createOptionView locks options by it.
        renderQuestion(data, result)

        // Deferred with post so the sound and the show animation start after the view has been
        // laid out.
        post {
            SoundManager.playSound(4)
            simpleShowAnim?.startShowAnimators()
        }
    }


    /**
     * folded starts false, so the first tap swaps the icon to the line drawable and runs the hide
     * animation, and the next tap restores the unfold icon and shows the content again.
     */
    private fun setupFoldToggle() {
        foldContainer.setOnClickListener {
            if (folded) {
                foldStatus.setImageDrawable(UiUtils.getDrawable(context, unfoldIconRes))
                simpleShowAnim?.startShowAnimators()
            } else {
                foldStatus.setImageDrawable(UiUtils.getDrawable(context, lineRes))
                simpleShowAnim?.startHideAnimators()
            }
            folded = !folded
        }
    }

    private fun setupSubmitClick(bean: SimpleQABean) {


        submitView.setOnClickListener {
            // The listener stays attached after submit, so this check plus the disable below
            // limits each bind to a single submission.
            if (submitView.isEnabled) {
                SoundManager.playSound(5)
                var result = ComponentResult.Unknown
                // Locks the adapter callbacks before scoring, so taps during the feedback delay
                // can no longer change the selection that is being submitted.
                clickLocked = true

                // The judged path scores, plays feedback and marks options before submitting after
                // 3000 ms. The unjudged path submits AllRight after 1000 ms without marking
                // anything.
                if (bean.judge) {//智能评测

                    result = judgeAnswer(bean)
                    playFeedback(result == ComponentResult.AllRight)
                    markSelectionStateOf(bean)
                    delayMillis = 3000
                    postDelayed({
                        submitCallback.invoke(
                            createReviewData(bean, result)
                        )
                    }, 3000)

                } else {//非智能评测

                    delayMillis = 1000
                    postDelayed({
                        submitCallback.invoke(
                            createReviewData(
                                bean,
                                ComponentResult.AllRight
                            )
                        )
                    }, 1000)
                }
                submitView.disable()

                mTracker.tracker?.logInfo(
                    "simpleqa_image_submit",
                    PreloadTags,
                    buildEventParamsOf()
                )


            }
        }
    }


    /**
     * 构建提交数据
     */
    private fun createReviewData(bean: SimpleQABean, result: ComponentResult): SubmitResult {

        val questionType = bean.qType.value
        //用户所选的option序号
        val selections: List<String> = selectedOptions.keys.toList().map { it.toString() }

        val userAnswer =
            UserAnswer("0", questionType, selections, result.actionResult)
        val answerNode = AnswerNode(
            "",
            0, result.actionResult, listOf(userAnswer),
            emptyList(), bean.qType.value,
            "", 0
        )

        // The bitmap is a capture of the parent taken when the delay fires, or null if the view
        // has no parent then.
        return SubmitResult(answerNode, 0, getBitmapOfParent())

    }

    private fun renderQuestion(bean: SimpleQABean, result: SubmitResult?) {
        simpleQABean = bean

        val questionType = bean.qType
        val questionContent = bean.question

        // Combines the question type and the question text into one span, which the LaTeX view
        // renders.
        val spanText = QuestionTypeSpanFactory.buildTypeSpan(questionType, questionContent, context)
        this.questionContent.setSpanText(spanText)

        optionsLayout.adapter =
            OptionAdapter(
                bean.options,
                bean.showTemplate,
                bean.qType == QuestionType.SINGLE_SELECT
            )


        // Single select allows one choice. Otherwise every option can be chosen, for example up to
        // 5 of 5.
        if (bean.qType == QuestionType.SINGLE_SELECT) {
            optionsLayout.setMaxSelectCount(1)
        } else {
            optionsLayout.setMaxSelectCount(bean.options.size)
        }

        if (!hasReviewData) {
            setupSubmitClick(bean)
        } else {
            showReview(bean, result)
        }
    }

    // ------------------------限时回显（第一遍答题回显）------------------------------
    private fun showReview(bean: SimpleQABean, result: SubmitResult?) {

        val resultString = result?.answerNode?.stu_result?.getComponentResult()?.name?:""

        mTracker.tracker?.logInfo(
            "simpleqa_review_answer",
            PreloadTags,
            buildEventParamsOf("result" to resultString)
        )
        submitView.visibility = GONE
        // Safe to assert here only because this path runs just when bindData saw a non-null
        // result.
        restoreReviewState(bean, result!!)

        delayMillis = if (bean.judge) 3000 else 1000

        // Finishes the component 1000 ms after the feedback window that delayMillis records: 4000
        // ms when judged and 2000 ms otherwise.
        this.postDelayed(
            {
                (component as Finishable).finish()
            },
            if (bean.judge) 4000 else 2000
        )
    }

    /**
     * For single select, the loop returns on the first entry; the max count of 1 makes it the only
     * entry. With answer 2, selecting {2} is AllRight, and a null answer is compared as -1, so any
     * choice is Wrong. For multi select, the size and the members must both match: [0,2] against
     * {2,0} is AllRight, while {0} is Wrong. An empty selection, or a null or empty multiAnswer,
     * falls through to AllRight.
     */
    private fun judgeAnswer(bean: SimpleQABean): ComponentResult {

            if (selectedOptions.isNotEmpty()){

                if (bean.qType == QuestionType.SINGLE_SELECT) {
                    for ((index, _) in selectedOptions) {
                        return if (index != (bean.answer ?: -1)) ComponentResult.Wrong else ComponentResult.AllRight
                    }
                } else {
                    bean.multiAnswer?.takeIf { it.isNotEmpty() }?.let {
                        val selectedKeys = selectedOptions.keys.toList()
                        return if (selectedKeys.size == it.size && selectedKeys.containsAll(it)) {
                            ComponentResult.AllRight
                        } else ComponentResult.Wrong
                    }
                }

            }
        return ComponentResult.AllRight
    }

    /**
     * Animates the result on the option views right after a judged submit. Selected options get
     * correct or wrong feedback, and missed correct options are revealed without the user-selected
     * style.
     */
    private fun markSelectionStateOf(bean: SimpleQABean) {
        if (selectedOptions.isNotEmpty()) {
            if (bean.qType == QuestionType.SINGLE_SELECT) {
                for (i in 0 until selectedOptionViews.size()) {
                    val index = selectedOptionViews.keyAt(i)
                    val correct = index == (bean.answer ?: -1)
                    if (correct) {

                        playChildAnim(true, true, index)
                        SoundManager.playSound(1)
                    } else {
                        SoundManager.playSound(2)
                        playChildAnim(false, true, index)

                        // When answer is set, the correct option is also revealed, provided its
                        // index is below optionCount.
                        val answerIndex = bean.answer ?: 5
                        if (answerIndex < optionCount) {
                            playChildAnim(true, false, bean.answer!!)
                        }
                    }
                }
            } else {
                bean.multiAnswer?.takeIf { it.isNotEmpty() }?.let {
                    val selectedKeys = selectedOptions.keys.toList()
                    if (selectedKeys == it) {
                        SoundManager.playSound(1)
                        for (i in 0 until selectedOptionViews.size()) {
                            val index = selectedOptionViews.keyAt(i)
                            playChildAnim(true, true, index)
                        }
                    } else {
                        // The user's picks are marked one by one against multiAnswer, and then
                        // each correct index the user did not pick is shown as correct but
                        // unselected.
                        SoundManager.playSound(2)
                        // 1. 标记用户已选选项的正确/错误
                        for (i in 0 until selectedOptionViews.size()) {
                            val index = selectedOptionViews.keyAt(i)
                            if (it.contains(index)) {
                                // 用户选对了
                                playChildAnim(true, true, index)
                            } else {
                                // 用户选错了
                                playChildAnim(false, true, index)
                            }
                        }

                        // 2. 显示未选但正确的选项
                        for (correctIndex in it) {

                            if (!selectedOptions.keys.contains(correctIndex)) {
                                playChildAnim(true, false, correctIndex)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replays a stored answer, reading answer_res as option indexes in string form, for example
     * "1" becomes 1. Unjudged questions only get the selected style, with sound 3. A stored
     * AllRight marks every stored key correct. Otherwise a single select marks its first key wrong
     * and reveals answer, and a multi select marks each key and reveals the correct indexes below
     * optionCount that were not stored.
     */
    private fun restoreReviewState(bean: SimpleQABean, reviewData: SubmitResult) {
        val optionKeys = reviewData.answerNode.answers.first().answer_res

        if (optionKeys.isNotEmpty()) {
            if (!bean.judge){
                SoundManager.playSound(3)
                optionKeys.forEach {
                    playChildAnim(true, true, it.toInt(), false)
                }
            }else if (reviewData.answerNode.stu_result == ComponentResult.AllRight.actionResult) {
                playFeedback(true)
                SoundManager.playSound(1)
                optionKeys.forEach { playChildAnim(true, true, it.toInt()) }
            } else {
                SoundManager.playSound(2)
                playFeedback(false)
                if (bean.qType == QuestionType.SINGLE_SELECT) {
                    playChildAnim(false, true, optionKeys[0].toInt())
                    bean.answer?.let { correctIdx ->
                        playChildAnim(true, false, correctIdx)
                    }
                } else {
                    bean.multiAnswer?.let { correct ->
                        val stuArr = optionKeys
                        for (i in stuArr) {
                            val stuIdx = i.toInt()
                            if (correct.contains(stuIdx)) {
                                playChildAnim(true, true, stuIdx)
                            } else {
                                playChildAnim(false, true, stuIdx)
                            }
                        }
                        for (i in correct) {
                            if (i < optionCount && !stuArr.contains(i.toString())) {
                                playChildAnim(true, false, i)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Indexes at or beyond optionCount are ignored. isOptionCompletedSpecial false applies only
     * the selected style. Otherwise a correct option animates its result, with userSelected
     * picking the selected or revealed look, and a wrong one plays the feed animation.
     */
    private fun playChildAnim(
        correct: Boolean,
        userSelected: Boolean,
        index: Int,
        isOptionCompletedSpecial: Boolean = true
    ) {
        if (index < optionCount) {
            // Relies on the layout children matching option positions one to one, each a TagView
            // that wraps a QuestionItemView.
            val childTag = optionsLayout.getChildAt(index)
            val tagView: QuestionItemView? =
                    if (childTag is TagView) {
                        childTag.tagView as QuestionItemView
                    } else {
                        null
            }

            if (!isOptionCompletedSpecial) {
                tagView?.setSelectedStyle()
            } else {
                //正确做法
                if (correct) {
                    //是否为用户选中的选项
                    tagView?.animateResult(userSelected)
                } else {
                    //错误做法
                    tagView?.playFeedAnimation()
                }
            }
        }
    }

    fun setComponent(component: AbsComponent) {
        this.component = component
    }

    /**
     * 每次重新进来都重置下标记位
     */
    private fun resetState() {
        hasReviewData = false
        clickLocked = false
        selectedOptionViews.clear()
        selectedOptions.clear()
    }


    /**
     * Bridges the tag layout's selection events into the view's selection state and analytics.
     * singleChoice controls the styling, the quiz_type value and the rule for disabling submit.
     */
    inner class OptionAdapter(
        options: List<SimpleQAOption>,
        private val showType: ShowType,
        private val singleChoice: Boolean
    ) : TagAdapter<SimpleQAOption>(options) {

        override fun onOptionSelected(position: Int, view: View?) {
            // 记录选中的原始选项ID（从1开始）
            if (!selectedOptionRecords.contains(position + 1)) {
                selectedOptionRecords.add(position + 1)
            }

            // While reviewing or after submit, selection state, styling and analytics are left
            // untouched.
            if (hasReviewData || clickLocked) {
                return
            }

            if (view != null) {
                if (!submitView.isEnabled) {
                    submitView.enable()
                }
                // The view map and the title map share the same zero-based position keys, which
                // the judging and marking code reads.
                selectedOptionViews.put(position, view)
                val optionTitle = getItem(position).value

                selectedOptions.put(position, optionTitle)

                if (view is QuestionItemView) {
                    view.setBackgroundImage(R.drawable.lesson_shape_option_blue)
                    view.setChecked(true)
                }
            }
            val params = HashMap<String, Any?>()
            params["position"] = position
            params["select_type"] = "selected"
            params["quiz_type"] = if (singleChoice) "single" else "multi"


            // Every value put in params is non-null, so the filter keeps all three entries before
            // the map is sent with an empty event name.
            mTracker.onEvent("", params.filterValues { it != null }.mapValues { it.value!! })

            mTracker.tracker?.logInfo(
                "simpleqa_option_click",
                PreloadTags,
                JSONObject(params)
            )

        }

        override fun onOptionUnselected(position: Int, view: View?) {
            if (hasReviewData || clickLocked) {
                return
            }
            if (view != null) {
                selectedOptionViews.remove(position)
                selectedOptions.remove(position)
                // Only multi select disables submit once no option remains selected. In single
                // choice the button stays enabled after the first pick.
                if (!singleChoice && selectedOptionViews.size() == 0) {
                    submitView.disable()
                }
                if (view is QuestionItemView) {
                    view.setBackgroundImage(R.drawable.lesson_shape_option_white)
                    view.setChecked(false)
                }
            }
            val params = HashMap<String, Any?>()
            params["position"] = position
            params["select_type"] = "deselect"
            params["quiz_type"] = if (singleChoice) "single" else "multi"

            mTracker.onEvent("", params.filterValues { it != null }.mapValues { it.value!! })

            mTracker.tracker?.logInfo(
                "simpleqa_option_click",
                PreloadTags,
                JSONObject(params)
            )

        }

        /**
         * Each option view is locked when the bind carries review data, so stored answers cannot
         * be changed.
         */
        override fun createOptionView(parent: FlowLayout?, position: Int, option: SimpleQAOption?): View {
            return QuestionItemView(this@SimpleQAView.context)
                .apply {
                    this.applyShowType(showType, singleChoice)
                    setText(option?.value)
                    setLocked(hasReviewData)
                    setTrack(mTracker)
                }
        }
    }


    /**
     * Shows the Lottie overlay in place of the submit button, loading the success or retry
     * animation asset depending on z.
     */
    private fun playFeedback(z: Boolean) {
        feedLottie.visibility = VISIBLE
        submitView.visibility = GONE
        if (z) {
            feedLottie.setAnimation("quiz_bingo.zip")
        } else {
            feedLottie.setAnimation("quiz_fighting.zip")
        }
        feedLottie.playAnimation()
    }


    /**
     * Releases the show animator and stops any running feedback animation before the detach
     * completes.
     */
    override fun onDetachedFromWindow() {
        simpleShowAnim?.release()
        if (feedLottie.isAnimating) {
            feedLottie.cancelAnimation()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Only cancels the running show and hide animations, unlike onDetachedFromWindow, which
     * releases the animator.
     */
    fun stopAnim() {
        simpleShowAnim?.cancelAll()
    }


    /**
     * Captures the parent container rather than this view. It is cast to View, so it must be a
     * View, and the result is null when there is no parent.
     */
    private fun getBitmapOfParent(): Bitmap? {
        return parent?.let { UiUtils.captureView(it as View, true) }
    }


    /**
     * Merges the caller's pairs with judge and question_type. These two keys overwrite any caller
     * pair with the same name. For example, ("result" to "Wrong") yields result, judge and
     * question_type.
     */
    private fun buildEventParamsOf(vararg pairs: Pair<String, Any?>): JSONObject {

        val params = HashMap<String, Any?>(mapOf(*pairs)).apply {
            this["judge"] = simpleQABean.judge
            this["question_type"] = simpleQABean.qType.name
        }

        return JSONObject(params)
    }



}
