/*
 * Shows a question with a LaTeX title, an optional picture and its content, and hands answer
 * handling to a ChoiceOptionContainer found in its inflated layout. attach must run before bind,
 * because bind passes the container and float bar it stores on to the content container. bind also
 * stores the user's earlier answer. setAnswerResult, setInteractive and release then route the
 * stored SubmitResult to the option container's playback.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import android.widget.ImageView
import com.edu.ev.latex.android.LaTeXtView

/**
 * Func:默认的看板展示逻辑
 *      图片 可选
 */
class QuestionBoardView(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attr, defStyleAttr),
    AnswerComponent<QuestionWithAnswer> {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only by attach; reading them in bind or release before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContainer: ViewGroup
    private lateinit var mFloatBar: QuestionBoardFloatBar

    /**
     * Seeded from data.userAnswer in bind and replaced by setAnswerResult; null until one of them
     * runs.
     */
    private var answerResult: SubmitResult? = null

    init {
        // Lets children draw outside this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        inflate(context, R.layout.qa_default_question_template, this)
        setupViews()
    }

    override val view: View get() {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 959)
        if (proxyResult.isSupported) return proxyResult.result as View
        // Every read resets the layout params to fill the parent before returning this view.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return this
    }

    override fun bind(data: QuestionWithAnswer) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, patchRedirect, false, 960).isSupported) return
        title.setSpanText(data.titleSpannable)

        val questionContent = data.questionContentEntity
        // The picture is hidden unless its entity reports valid, so an earlier bind's image does
        // not stay visible.
        if (questionContent.questionPictureEntity.isValid()) {
            commonImg.visibility = View.VISIBLE
            ImageLoader.tryLoad(commonImg, questionContent.questionPictureEntity.src)
        } else {
            commonImg.visibility = View.GONE
        }
        answerResult = data.userAnswer

        contentContainer.bindEntity(data.itemId, data.itemType, questionContent, mContainer, mFloatBar)
    }

    override fun attach(container: ViewGroup, floatBar: QuestionBoardFloatBar) {
        if (PatchProxy.proxy(arrayOf<Any>(container, floatBar), this, patchRedirect, false, 961).isSupported) return
        this.mContainer = container
        this.mFloatBar = floatBar
    }

    override fun findAnswerNode(answerCondition: CheckAnswerCondition, needRemedy: Boolean): AnswerNode {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(answerCondition, if (needRemedy) 1.toByte() else 0.toByte()), this, patchRedirect, false, 962)
        if (proxyResult.isSupported) return proxyResult.result as AnswerNode
        // Evaluation is delegated entirely to the option container.
        return optionContainer.evaluateAnswer(answerCondition, needRemedy)
    }

    override fun refresh() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 963).isSupported) return
        optionContainer.resetOptions()
    }

    override fun release() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 964).isSupported) return
        // Plays back the stored result, then refreshes the float bar background.
        optionContainer.showPlayback(answerResult)
        mFloatBar.updateBackground()
    }

    override val historyAnswerTracker: String get() {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 965)
        if (proxyResult.isSupported) return proxyResult.result as String
        // Comma-joined tracker entries; an empty list yields an empty string.
        return optionContainer.getHistoryTrackerList().joinToString(",")
    }

    override fun setInteractive(isInteractive: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (isInteractive) 1.toByte() else 0.toByte()), this, patchRedirect, false, 966).isSupported) return
        // The flag is only forwarded to the patch redirect; the body always replays the stored
        // result with true.
        optionContainer.showPlayback(answerResult, true)
    }

    override fun setAnswerResult(result: SubmitResult) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, patchRedirect, false, 967).isSupported) return
        // Options are disabled before the new result is stored.
        optionContainer.disableAllOptions()
        this.answerResult = result
    }

    /**
     * Each of these looks the view up with findViewById on every access.
     */
    private val title: LaTeXtView get() = findViewById(R.id.title)
    private val commonImg: ImageView get() = findViewById(R.id.commonImg)
    private val contentContainer: QuestionContentContainer get() = findViewById(R.id.contentContainer)
    private val optionContainer: ChoiceOptionContainer get() = findViewById(R.id.optionContainer)

    private fun setupViews() {

    }
}
