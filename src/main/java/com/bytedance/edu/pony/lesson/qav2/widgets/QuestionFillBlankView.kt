/*
 * Shows a fill-in-the-blank question as a RelativeLayout, with a title, an optional picture and a
 * container of blanks inflated from one layout. bind stores the picture and layout info, then
 * renders the title, the picture and one blank per span, and hands the answer models to the
 * container. onMeasure sizes the picture from that stored info. Each layout pass posts a delayed
 * check that makes the view taller when the options lack room, and highlights the float bar.
 * attach must run before bind and before layout, because both use floatBar.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.qav2.entity.OptionEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionLayout
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionPicture
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.data.QuestionAnswerModel
import kotlin.math.ceil
import kotlin.math.max

class QuestionFillBlankView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AnswerComponent<QuestionWithAnswer> {

    // Floor, in pixels, for the height the options need; onLayout also adds it as extra space
    // whenever it grows the view.
    private val minHeight = UiUtils.dpToPx(context, 76f)
    private var pictureInfo: QuestionPicture? = null // 图片相关信息，是否在bind时进行修改，决定了measure时选取的策略
    private var pictureScale: QuestionLayout? = null // 布局相关信息，是否在bind时进行修改，决定了measure时选取的策略
    private val location = IntArray(2)
    // Assigned only in attach. renderOptions passes it to the blank container, and the delayed
    // layout check and release call it directly.
    private lateinit var floatBar: QuestionBoardFloatBar

    // Set from the user answer in bind or by setAnswerResult. In release, a non-null value
    // restores its answer node and null clears all selections.
    private var answerResult: SubmitResult? = null

    init {
        View.inflate(context, R.layout.qa_fill_opiton_blank_board, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 优先保证图片的宽度，其次高度
        if(pictureInfo?.isValid() == true && pictureScale != null){
            val iv = findViewById<ImageView>(R.id.question_picture)
            val lp = iv.layoutParams
            // Example: a firstColumnRatio of 0.5 with width 1080 gives 540 px wide; a widthRatio
            // of 1.5 then gives ceil(540 / 1.5) = 360 px tall, so widthRatio acts as width over
            // height.
            lp.width = ceil(pictureScale!!.firstColumnRatio * widthSize).toInt()
            lp.height = ceil(lp.width / pictureInfo!!.widthRatio).toInt()
        }
        // The image layout params are changed before super.onMeasure so the picture is measured at
        // its new size in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override val view: View get() {
        // Each read of view resets the layout params, so the host always receives this component
        // set to fill its container.
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        return this
    }

    override fun bind(data: QuestionWithAnswer) {
        pictureInfo = data.questionContentEntity.questionPictureEntity
        pictureScale = data.questionContentEntity.layout
        findViewById<LaTeXtView>(R.id.title).setSpanText(data.titleSpannable)
        // 渲染图片
        renderPicture(data.questionContentEntity.questionPictureEntity)
        // 渲染填空框
        renderOptions(
            data.itemId,
            data.itemType,
            data.blankFilingSpanList,
            data.questionContentEntity.optionContainer.optionEntities,
            data.questionContentEntity.answers,
            data.userAnswer
        )
    }

    private fun renderOptions(
        itemId: Long,
        itemType: Int,
        spans: List<FillBlankSpan>,
        options: List<OptionEntity>,
        answers: List<QuestionAnswerModel>,
        result: SubmitResult?
    ) {
        // Kept so that release and setInteractive can reapply this answer later.
        answerResult = result
        val container = findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
        container.setFloatBar(floatBar)
        container.bindAnswers(itemId, itemType, answers)
        // One blank per span, keyed by its index; the container decides whether that index needs a
        // new entry.
        spans.forEachIndexed { i, blankFilingSpan ->
            container.addOptionBlankIfNeed(i, blankFilingSpan, options)
        }
    }

    private fun renderPicture(picture: QuestionPicture) {
        if (picture.isValid()) {
            findViewById<ImageView>(R.id.question_picture).visibility = View.VISIBLE
            ImageLoader.tryLoad(
                findViewById<ImageView>(R.id.question_picture),
                picture.src
            )
        }else{
            findViewById<ImageView>(R.id.question_picture).visibility = View.GONE
        }
    }

    override fun attach(container: ViewGroup, floatBar: QuestionBoardFloatBar) {
        this.floatBar = floatBar
    }

    override fun findAnswerNode(
        answerCondition: CheckAnswerCondition,
        isEmptyAnswer: Boolean
    ): AnswerNode {
        return findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
            .collectAnswer(answerCondition, isEmptyAnswer)
    }

    override fun refresh() {
        findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
            .resetMismatched()
    }

    override fun release() {
        val result = answerResult
        val container = findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
        // kotlin智能转换失效
        if (result != null) {
            // The float bar background is refreshed after either branch.
            container.applyAnswerNode(result.answerNode)
        } else {
            container.clearAllSelections()
        }
        floatBar.updateBackground()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // c is the height the options need, never less than minHeight.
        val c = max(
            minHeight,findViewById<FillOptionBlankItemContainer>(R.id.fill_container).mOptionMaxHeight)
        // Runs 50 ms later, after this pass has set the measured heights of the title and the
        // picture.
        postDelayed({ // 先抛到主线程的队列里
            // 剩余高度放不下选项时，增高自身并高亮浮条
            if(findViewById<ImageView>(R.id.question_picture).visibility != View.VISIBLE && measuredHeight - findViewById<LaTeXtView>(R.id.title).measuredHeight < c){
                layoutParams.height = measuredHeight + (c - measuredHeight + findViewById<LaTeXtView>(R.id.title).measuredHeight) +  minHeight
                requestLayout()
                floatBar.setHighlighted(true)
            }else if(
                findViewById<LaTeXtView>(R.id.title).measuredHeight + findViewById<ImageView>(R.id.question_picture).measuredHeight + findViewById<ImageView>(R.id.question_picture).layoutParams.run { if(this is MarginLayoutParams) topMargin else 0 }  == measuredHeight
            ){
                // A picture at least c tall adds only minHeight. A 250 px picture with c at 300
                // adds 50 plus minHeight.
                layoutParams.height = measuredHeight + ( if(findViewById<ImageView>(R.id.question_picture).measuredHeight >= c ) {
                                minHeight
                        }else{
                            (c - findViewById<ImageView>(R.id.question_picture).measuredHeight) +  minHeight
                        }
                    )
                requestLayout()
                floatBar.setHighlighted(true)
            }
        },50L)
        super.onLayout(changed, left, top, right, bottom)
    }

    override val historyAnswerTracker: String get() {
        return findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
            .getHistoryAnswer()
    }

    override fun setInteractive(interactive: Boolean) {
        // Reapplies the stored answer node with the new interactive flag.
        findViewById<FillOptionBlankItemContainer>(R.id.fill_container)
            .applyAnswerNode(answerResult!!.answerNode, interactive)
    }

    override fun setAnswerResult(result: SubmitResult) {
        answerResult = result
    }


}
