/*
 * Hosts one question board inside a scrolling container and passes answer state on to it. The
 * constructor inflates the layout, pads it on long screens, picks up the title and float bar, and
 * hooks a scroll listener. bindQuestion creates the board once, choosing a fill-blank or choice
 * view from the first question's item type, then attaches it and adds it to the container. Every
 * later question rebinds that same board, and setSubmitEnabled and setAnswerResult do nothing
 * until the board exists. A no-data view is shown over the content in a loading or error state,
 * and child views are looked up through a per-id cache.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.bytedance.edu.pony.utils.setShadeEffectColor
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.widget.LessonNoDataView
import com.edu.daliai.middle.common.QuestionType

/**
 * 逻辑分为两层: ui => board => question
 * 每个问题卡片是一个独立的 board, 负责 board 内的布局和选择逻辑
 */
class QuestionBoardContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Created by the first bindQuestion and reused afterwards, so its concrete type is fixed by
     * the first question's item type.
     */
    var questionBoard: AnswerComponent<QuestionWithAnswer>? = null
        private set
    private var question: QuestionWithAnswer? = null
    private val topBarBackground: Drawable
    val boardTitle: QuestionBoardTitle
    val floatBar: QuestionBoardFloatBar
    private var questionTimestamp = 0L
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Empty string when no board exists yet or the board reports null.
     */
    val historyListTracker: String
        get() = questionBoard?.historyAnswerTracker ?: ""

    init {
        setBackgroundColor(
            UiUtils.getColor(
                context, R.color.qa_question_board_bg
            )
        )
        // Must run before the findViewById calls below, because the title, float bar and scroll
        // view all come from this layout.
        inflate(context, R.layout.qa_container_question, this)
        applyTabletPadding()
        topBarBackground =
            resources.getDrawable(R.drawable.bg_image_explain_top_bar, null)
        boardTitle = findViewById(R.id.question_title)
        floatBar = findViewById(R.id.question_board_float_bar)
        initScrollListener()
    }

    private fun setTitleBarBackground(alpha: Float) {
        // Maps a 0..1 fraction to the drawable's 0..255 alpha; for example, 0.5 gives 127.
        topBarBackground.alpha = (alpha * 255).toInt()
        boardTitle.background = topBarBackground
    }

    /**
     * 长屏, 左右加边距.
     */
    private fun applyTabletPadding() {
        // On long screens the container gets 45dp on both sides, the title 50dp on both sides, and
        // the float bar 30dp on its right only.
        if (UiUtils.isLongScreen(context)) {
            UiUtils.dp(45f).apply {
                findViewCached<FrameLayout>(R.id.question_container)!!.setPadding(
                    this, 0, this, 0
                )
            }
            UiUtils.dp(50f).apply {
                findViewCached<QuestionBoardTitle>(R.id.question_title)!!.setPadding(
                    this, 0, this, 0
                )
            }
            UiUtils.dp(30f).apply {
                findViewCached<QuestionBoardFloatBar>(R.id.question_board_float_bar)!!.setPadding(
                    0, 0, this, 0
                )
            }
        }
    }

    fun bindQuestion(data: QuestionWithAnswer, questionTimestamp: Long) {
        this.question = data
        this.questionTimestamp = questionTimestamp
        if (this.questionBoard == null) {
            // Single choice, multiple choice and any unmatched type use QuestionBoardView; only
            // ChooseFilling uses the fill-blank view.
            this.questionBoard = when (data.itemType) {
                QuestionType.Single.value, QuestionType.Multiple.value -> {
                    QuestionBoardView(context)
                }
                QuestionType.ChooseFilling.value -> {
                    QuestionFillBlankView(context)
                }
                else -> {
                    QuestionBoardView(context)
                }
            }
            // The board is attached to the container and float bar before its view is added to the
            // container; these lookups throw if the layout lacks the ids.
            this.questionBoard?.attach(
                findViewCached<FrameLayout>(R.id.question_container)!!,
                findViewCached<QuestionBoardFloatBar>(R.id.question_board_float_bar)!!
            )
            findViewCached<FrameLayout>(R.id.question_container)!!.addView(this.questionBoard?.view)
        }

        // Runs on every call, so a new question rebinds the existing board instead of replacing
        // it.
        this.questionBoard?.bind(data)
    }
    fun showNoData() {
        findViewCached<LessonNoDataView>(R.id.qa_no_data_view)!!.visibility = View.VISIBLE
        findViewCached<LessonNoDataView>(R.id.qa_no_data_view)!!.showLoading()
    }

    /**
     * Shows the error state with a refresh control and back button; block is handed to showRefresh
     * as its callback.
     */
    fun showNoDataView(block: () -> Unit) {
        findViewCached<LessonNoDataView>(R.id.qa_no_data_view)!!.apply {
            visibility = View.VISIBLE
            showError()
            showRefresh(showBackButton = true) {
                block()
            }
        }
    }

    fun hideNoData() {
        findViewCached<LessonNoDataView>(R.id.qa_no_data_view)!!.visibility = View.GONE
    }

    /**
     * Null if the layout has no view with this id; otherwise reports the view's error state.
     */
    fun isNoDataShown() = findViewCached<LessonNoDataView>(R.id.qa_no_data_view)?.isErrorShown()

    private fun initScrollListener() {
        findViewCached<NestedScrollView>(R.id.question_scroll)!!.setOnScrollChangeListener(
            QuestionScrollListener()
        )

        findViewCached<NestedScrollView>(R.id.question_scroll)!!.setShadeEffectColor(
            resources.getColor(
                R.color.lesson_over_scroll_shadow
            )
        )
    }

    fun setSubmitEnabled(enabled: Boolean) {
        questionBoard?.setInteractive(enabled)
    }

    fun setAnswerResult(result: SubmitResult) {
        questionBoard?.setAnswerResult(result)
    }

    inner class QuestionScrollListener : NestedScrollView.OnScrollChangeListener {
        private var titleHeight = 0

        override fun onScrollChange(
            v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
        ) {
            // The title height is read on the first scroll event and stays zero until the title
            // has been laid out, so it is read again on each event until then.
            if (titleHeight == 0) {
                titleHeight =
                    findViewCached<QuestionBoardTitle>(R.id.question_title)!!.height
            }
        }
    }

    /**
     * The cache is created on first use. A null lookup is stored but still counts as missing, so
     * it is retried on the next call. The cast to T is unchecked, so a wrong T fails only where
     * the caller uses the result.
     */
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T?
    }
}
