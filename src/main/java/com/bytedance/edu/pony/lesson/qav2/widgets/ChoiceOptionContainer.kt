/*
 * Builds choice-option views from a question entity, places them in a grid, tracks taps through a
 * shared selector, and turns the selection into an AnswerNode. bindQuestion must run first: it
 * stores the answers and layout config and adds the children. bindContainerAndFloatBar must also
 * run before any option is tapped or the last cell's bounds change, because both paths use
 * mFloatBar. onMeasure fills layoutHelper with cell bounds, and onLayout then applies them.
 * evaluateAnswer and showPlayback both judge each child against answerModels[0].
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.bean.QavRouteKey
import com.bytedance.edu.pony.lesson.qav2.entity.LayoutStyle
import com.bytedance.edu.pony.lesson.qav2.entity.OptionContainerEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionContentEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionLayout
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.UserAnswer
import com.edu.ev.latex.android.data.QuestionAnswerModel
import org.json.JSONObject
import java.util.TreeSet

class ChoiceOptionContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context,attrs,defStyleAttr) {
    /**
     * Reset and refilled on every measure pass. onLayout reads cell bounds from it, so layout
     * always reflects the preceding measure.
     */
    private val layoutHelper = ChoiceGridLayout(context)
    /**
     * 76dp in pixels. It is both the minimum gap wanted below the last option and the amount the
     * container grows when that gap is short.
     */
    private val spacingPx = UiUtils.dpToPx(context,DENSITY_FLOAT_BAR)

    private var layoutConfig: QuestionLayout? = null
    private var optionSetInfo: OptionContainerEntity? = null

    private var questionId = 0L
    private var questionIndex = 0
    private var answerId = ""

    private lateinit var container:ViewGroup
    private lateinit var mFloatBar: QuestionBoardFloatBar

    /**
     * Filled in bindQuestion. showPlayback uses it to get each view's option key.
     */
    private val viewOptionMap = hashMapOf<View,OptionItemEntity>()
    /**
     * Only the first model is read. An empty list makes evaluateAnswer and showPlayback throw.
     */
    private var answerModels = listOf<QuestionAnswerModel>()
    /**
     * Shared buffer for screen coordinates. Each getLocationOnScreen call overwrites it, so each
     * value is read before the next call.
     */
    private val locationBuffer = IntArray(2)
    /**
     * Deduplicated and sorted as strings, so position "10" sorts before "2".
     */
    private val historyTrackerSet:MutableSet<String> = TreeSet()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        layoutHelper.reset()
        layoutConfig?.let {config ->
            config.computeGrid(childCount)
            when(config.layoutStyle){
                LayoutStyle.LayoutStyleImage,
                LayoutStyle.LayoutStyleTextImage-> {
                    val views = (0 until childCount).map { getChildAt(it) }
                    views.forEach {
                        (it as ImageChoiceOptionView).setOrientationText(if(config.columnCount == childCount) 2 else 1)
                    }
                    layoutHelper.layoutByStyle(config,widthSize,this)
                }
                LayoutStyle.LayoutStyleText,
                LayoutStyle.LayoutStyleImageText -> {
                    for(i in 0 until childCount){
                        val child = getChildAt(i)
                        // Children are measured AT_MOST. ImageText style takes layoutHelper.gap
                        // off the available width first.
                        measureChild(child,MeasureSpec.makeMeasureSpec(if(config.layoutStyle == LayoutStyle.LayoutStyleImageText) widthSize - layoutHelper.gap else widthSize, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST))
                        layoutHelper.measureChild(i,child)
                    }

                    val finalWidth = widthSize - paddingLeft - paddingRight
                    // Example: with an inner width of 1000 and a widest child of 400, 800 < 1000,
                    // so measureWidth(1000) runs. With a widest child of 500, 1000 is not < 1000,
                    // so it is skipped.
                    if(config.layoutStyle == LayoutStyle.LayoutStyleImageText && config.hasMixedImage == 0 && layoutHelper.maxWidth * 2 < finalWidth){
                        layoutHelper.measureWidth(finalWidth)
                    }
                    layoutHelper.layoutColumns(config,childCount,finalWidth)
                }
            }
        }
        // Height is clamped to the grid's content height while the parent's mode is kept. Example:
        // a spec of 2000 with content of 900 measures 900.
        heightSize = heightSize.coerceAtMost(layoutHelper.contentHeight)
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.getMode(heightMeasureSpec)))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Cell bounds come from the grid built in onMeasure; the float bar's room is checked only
        // when this view's bounds changed.
        for(i in 0 until childCount){
            val child = getChildAt(i)
            val itemBound = layoutHelper.getCellBounds(i)
            child.layout(itemBound.left,itemBound.top,itemBound.right,itemBound.bottom)
            // Only the last child is checked, since it sits lowest in the grid.
            if(changed && i == childCount - 1){
                adjustHeightForFloatBar(child)
            }
        }
    }

    /**
     * 最后一个选项距容器底部不足时增加容器高度
     */
    private fun adjustHeightForFloatBar(lastView:View){
        val space = spacingPx
        //延迟50ms后再比较底部距离
        postDelayed(object : Runnable {
            override fun run() {
                // Both bottoms are read when the runnable runs, after positions have settled.
                lastView.getLocationOnScreen(locationBuffer)
                val bottom = locationBuffer[1] + lastView.height
                getLocationOnScreen(locationBuffer)
                val containerBottom = locationBuffer[1] + height
                val distance = containerBottom - bottom
                // Example: if spacingPx is 228 and the gap is 100, the height grows by 228 and the
                // float bar is highlighted.
                if (distance < space) {
                    layoutParams.height = height + space
                    requestLayout()
                    mFloatBar.setHighlighted(true)
                }
            }
        }, 50)
    }

    /**
     * Returns one AnswerNode holding a single UserAnswer made from the selected children, in child
     * order.
     */
    fun evaluateAnswer(answerCondition: CheckAnswerCondition,showFeedback:Boolean):AnswerNode{
        var passedCount = 0
        val selectedKeys = arrayListOf<String>()
        (0 until childCount).map { getChildAt(it) }.forEach {
            val optionView = (it as ChoiceOptionView)
            // Every child must be a ChoiceOptionView.
            val isRight = optionView.isAnswerCorrect(answerModels[0])
            if(optionView.isSelected){
                if(isRight){
                    passedCount ++
                }
                // Feedback is shown only on selected options: correct ones animate their key,
                // wrong ones hide it.
                if(showFeedback) {
                    if (isRight) optionView.showAnimationKey() else optionView.hideOptionKey()
                }
                selectedKeys.add(optionView.optionKey)
            }
        }
        // Example: 2 correct keys with A and B selected and both right gives AllRight. Selecting
        // A, B and C with C wrong gives passed 2 against 3 selected, so Wrong. If answer_res is
        // null, size is 0, so selecting nothing yields AllRight.
        val size = answerModels[0].answer_res?.size ?: 0
//      答对全对当且仅当回答结果全部正确，并且答对的选项与回答的选项数目是相等的
        val result = when{
            // Timeout and can-not-answer take precedence over any selection.
            answerCondition.isTimeOut -> ComponentResult.Timeout
            answerCondition.canNotAnswer -> ComponentResult.WillNot
            passedCount == size && passedCount == selectedKeys.size -> ComponentResult.AllRight
            else->ComponentResult.Wrong
        }
        val answer = UserAnswer(answerId, questionIndex, selectedKeys, result.actionResult)
        return AnswerNode(
            questionId.toString(),
            0,
            result.actionResult,
            listOf(answer),
            emptyList(),
            questionIndex,
            "",
            0
        )
    }

    /**
     * Adds the 1-based positions of the selected children. Nothing is ever removed, so the set
     * holds every option selected at any time.
     */
    private fun recordSelectedOptions(){
        (0 until childCount).map { getChildAt(it) }.forEachIndexed { index, view ->
            if(view.isSelected){
                historyTrackerSet.add((index + 1).toString())
            }
        }
    }

    fun getHistoryTrackerList() = historyTrackerSet.toList()

    fun resetOptions() = (0 until childCount).map { getChildAt(it) }.forEach { (it as ChoiceOptionView).reset() }

    /**
     * Must be called before any option tap or float-bar height check, since mFloatBar is lateinit.
     */
    fun bindContainerAndFloatBar(container:ViewGroup,floatBar: QuestionBoardFloatBar){
        this.container = container
        this.mFloatBar = floatBar
    }

    fun bindQuestion(questionId:Long,questionIndex:Int,questionContentEntity:QuestionContentEntity){
        this.questionId = questionId
        this.questionIndex = questionIndex
        // Taken from the first answer's answer_id, or "0" when there are no answers.
        answerId = questionContentEntity.answers.firstOrNull()?.let { "${it.answer_id}" } ?: "0"

        val questionAnswers = questionContentEntity.answers
        val questionLayout = questionContentEntity.layout
        val optionSet = questionContentEntity.optionContainer

        answerModels = questionAnswers
        layoutConfig = questionLayout
        optionSetInfo = optionSet
        // A single selector is shared by every option view of the question, so single-choice mode
        // can deselect the previous pick.
        val selector = OptionSelector(optionSet.isSingleChoice)
        val viewContext = context
        //先创建自定义optionView再添加到Group
        optionSet.optionEntities[0].optionItemEntities.forEach { optionEntity ->
            val optionView = if (optionEntity.isEmptyContent) {
                ImageChoiceOptionView(viewContext,selector)
            } else {
                TextChoiceOptionView(viewContext,selector)
            }.apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                setOption(optionEntity)
                viewOptionMap[this] = optionEntity
                this@ChoiceOptionContainer.findViewById<ChoiceOptionContainer>(R.id.optionContainer).addView(this)
            }
        }
    }

    fun disableAllOptions() = (0 until childCount).map { getChildAt(it) }.forEach {
        it.isEnabled = false
    }

    /**
     * Replays a submitted answer on every child and disables all of them. It runs after 250 ms
     * unless immediate is set, and does nothing when historyAnswer is null.
     */
    fun showPlayback(historyAnswer:SubmitResult?,immediate:Boolean = false){
        val showSelectedOptionsCallback = {
            historyAnswer?.apply {
                (0 until childCount).map { getChildAt(it) }.forEach { view ->
                    val correctOption = (view as ChoiceOptionView)
                    // The submitted keys come from the first answer in the history node; an empty
                    // list is used if it is missing.
                    val answerRes = answerNode.answers.firstOrNull()?.answer_res ?: emptyList<String>()
                    if (answerRes.contains(viewOptionMap[view]?.optionKey)) {
                        val optionResult = correctOption.isAnswerCorrect(answerModels[0])
                        if (!correctOption.isSelected) {
                            correctOption.checkAnswer(answerModels[0])
                        }
                        // A submitted option stays selected only if it is correct. Example:
                        // submitted A (right) and C (wrong) leaves A selected and C deselected
                        // after checkAnswer marks both.
                        correctOption.isSelected = optionResult
                    } else {
                        //当前选项未被选择,若为正确选项显示提示
                        if (answerModels[0].answer_res?.contains(viewOptionMap[view]?.optionKey) == true) {
                            if (!correctOption.isSelected) {
                                correctOption.onShowRightHint(false)
                            }
                        } else {
                            // Options that were neither submitted nor correct go back to their
                            // plain state.
                            correctOption.restoreState()
                            correctOption.isSelected = false
                        }
                    }
                    correctOption.isEnabled = false
                }
            }
        }

        if(immediate) showSelectedOptionsCallback.invoke() else postDelayed({ showSelectedOptionsCallback() },250)
    }

    /**
     * Single-choice mode keeps one selectedView. Multi-choice mode toggles views and keeps a count
     * that controls the submit button.
     */
    inner class OptionSelector(private val singleChoice:Boolean):OptionListener {
        private var selectedView:View? = null
        private var selectedCount = 0
        private val selectedViews = arrayListOf<View>()

        override fun onViewAttached(view: View) {
            SoundManager.playSound(12)
            if(singleChoice){
                // Tapping the option that is already selected leaves it selected and still enables
                // submit.
                if (selectedView != view) {
                    selectedView?.isSelected = false
                    view.isSelected = true
                    selectedView = view
                }
                mFloatBar.enableSubmitButton()
            }else{
                // In multi-choice mode each tap flips the view's selection, and the count follows
                // the flip.
                view.isSelected = !view.isSelected
                if(view.isSelected){
                    selectedCount ++
                    selectedViews.add(view)
                }else{
                    selectedCount --
                    if(selectedViews.contains(view)){
                        selectedViews.remove(view)
                    }
                }
                // Example: selecting two options then deselecting one leaves a count of 1, so
                // submit stays enabled. Deselecting the last one disables it.
                if (selectedCount > 0) {
                    mFloatBar.enableSubmitButton()
                } else {
                    mFloatBar.disableSubmitButton()
                }
            }
            // Logged after the state change, so is_selected reports the new state.
            LessonTracker.tracker.logInfo("qva2_click_option", QavRouteKey, JSONObject().apply {
                put("is_selected", view.isSelected)
                put("single_choice", singleChoice)
                put("option_key", (view as ChoiceOptionView).optionKey)
            })
            //更新记录
            recordSelectedOptions()
        }

        /**
         * Clears the selector's own selection state and disables submit.
         */
        override fun onReset() {
            if (singleChoice) {
                selectedView?.isSelected = false
                selectedView = null
            } else {
                for (v in selectedViews) {
                    v.isSelected = false
                }
                selectedViews.clear()
                selectedCount = 0
            }
            mFloatBar.disableSubmitButton()
        }
    }

    companion object {
        private const val DENSITY_FLOAT_BAR = 76f //dp
    }
}
