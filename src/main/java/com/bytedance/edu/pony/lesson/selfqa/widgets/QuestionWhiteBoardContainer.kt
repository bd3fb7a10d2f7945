/*
 * A draggable floating panel that inflates a question white board, a Lottie feedback view, a drag
 * guidance view and a drag button, and exposes them through getters. The container intercepts
 * touch moves once they pass a small slop, then moves itself by setting its own translation so
 * that it follows the finger, clamped to limits worked out from the screen size, its own size, a
 * 15dp margin and the offsets given to setBoundary. A touch at or above the top band, whose height
 * is that of the guidance view, ends any drag and is refused. Drag start and end are reported to
 * SelfQAManager through onStart and onReset, and the drag button's background shows the current
 * state.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.selfqa.SelfQAManager
import com.edu.daliai.middle.R

class QuestionWhiteBoardContainer : FrameLayout {

    private lateinit var feedbackView: LottieAnimationView
    private lateinit var dragGuidanceView: View
    private lateinit var questionBoardView: QuestionWhiteBoardView
    private lateinit var dragBtnView: View

    /**
     * Slack in pixels, set to 15dp in the constructors, that lets the panel go slightly past the
     * boundary-adjusted edges.
     */
    private var dragMargin = 0f
    private var screenWidth = 0
    private var screenHeight = 0

    // 拖拽控件顶部区域高度
    private var dragAreaHeight = 0

    // 拖拽位移下限
    private var minTranslationX = 0f
    private var minTranslationY = 0f

    // 拖拽位移上限
    private var maxTranslationX = 0f
    private var maxTranslationY = 0f

    // 拖拽控件动画目标点
    private var targetTranslationX = 0f
    private var targetTranslationY = 0f

    // 拖拽控件初始触点位置
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    /**
     * True only between the first handled move and the next stop, so the start and stop side
     * effects run once per drag.
     */
    private var dragging = false

    // 由setBoundary传入的边界偏移
    private var verticalBoundary = 0f
    private var horizontalBoundary = 0f

    /**
     * Raw pixel distance, not scaled by density, that a move must exceed before the container
     * takes the gesture from its children.
     */
    private var touchSlop = 20

    fun getFeedbackView(): LottieAnimationView {
        return feedbackView
    }

    fun getDragGuidanceView(): View {
        return dragGuidanceView
    }

    fun getQuestionBoardView(): QuestionWhiteBoardView {
        return questionBoardView
    }

    fun getDragBtnView(): View {
        return dragBtnView
    }

    /**
     * Each constructor repeats the same setup: inflate, bind the child views, compute the margin,
     * read the screen size and shift the panel.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.self_qa_board_container, this)
        feedbackView = findViewById(R.id.self_qa_feedback)
        dragGuidanceView = findViewById(R.id.self_qa_drag_guidance)
        questionBoardView = findViewById(R.id.self_qa_white_board)
        dragBtnView = findViewById(R.id.self_qa_btn_drag)
        dragMargin = UiUtils.dpToPx(context, 15f).toFloat()
        this.screenWidth = UiUtils.getScreenHeight(context)
        this.screenHeight = UiUtils.getScreenWidth(context)
        // Height is read in a posted runnable so that it comes after layout; until then
        // dragAreaHeight is 0 and only touches at y <= 0 fall in the refused band.
        dragGuidanceView.post(object : Runnable {
            override fun run() {
                dragAreaHeight = dragGuidanceView.height
            }
        })

        // Starts the panel shifted 600dp to the left; drag translations are absolute, so the first
        // drag starts from this value.
        translationX = UiUtils.dpToPx(context, -600f).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.self_qa_board_container, this)
        feedbackView = findViewById(R.id.self_qa_feedback)
        dragGuidanceView = findViewById(R.id.self_qa_drag_guidance)
        questionBoardView = findViewById(R.id.self_qa_white_board)
        dragBtnView = findViewById(R.id.self_qa_btn_drag)
        dragMargin = UiUtils.dpToPx(context, 15f).toFloat()
        this.screenWidth = UiUtils.getScreenHeight(context)
        this.screenHeight = UiUtils.getScreenWidth(context)
        dragGuidanceView.post(object : Runnable {
            override fun run() {
                dragAreaHeight = dragGuidanceView.height
            }
        })

        translationX = UiUtils.dpToPx(context, -600f).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.self_qa_board_container, this)
        feedbackView = findViewById(R.id.self_qa_feedback)
        dragGuidanceView = findViewById(R.id.self_qa_drag_guidance)
        questionBoardView = findViewById(R.id.self_qa_white_board)
        dragBtnView = findViewById(R.id.self_qa_btn_drag)
        dragMargin = UiUtils.dpToPx(context, 15f).toFloat()
        this.screenWidth = UiUtils.getScreenHeight(context)
        this.screenHeight = UiUtils.getScreenWidth(context)
        dragGuidanceView.post(object : Runnable {
            override fun run() {
                dragAreaHeight = dragGuidanceView.height
            }
        })

        translationX = UiUtils.dpToPx(context, -600f).toFloat()
    }


    /**
     * Returning false for a touch in the top band also ends a drag in progress; when a gesture's
     * ACTION_DOWN is refused, the framework sends its later events to other views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.y <= dragAreaHeight) {
                stopDrag()
                return false
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On each down the offsets are recorded and both limits are recomputed from
                    // the stored boundaries, since width and height may have changed since
                    // setBoundary.
                    startDrag(ev)
                    SelfQAManager.tracker?.onEvent("")
                }
                MotionEvent.ACTION_UP -> {
                    stopDrag()
                }
                MotionEvent.ACTION_CANCEL -> {
                    stopDrag()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            moveDrag(ev)
        }
        return super.onTouchEvent(ev)
    }


    /**
     * 移动距离超过touchSlop时拦截事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            // rawX - touchOffsetX is where the panel would be under the finger, so this is how far
            // the finger has moved since the last applied translation.
            val deltaX = Math.abs(ev.rawX - touchOffsetX - translationX)
            val deltaY = Math.abs(ev.rawY - touchOffsetY - translationY)
            if (deltaX > touchSlop || deltaY > touchSlop) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 开始拖拽，记录触点和控件初始位置偏移值，用于后续move中的对比计算
     */
    private fun startDrag(event: MotionEvent) {
        recordTouchOffset(event)
        setVerticalBoundary()
        setHorizontalBoundary()
    }

    /**
     * 记录触点与控件初始offset
     */
    private fun recordTouchOffset(event: MotionEvent) {
        // Example: a down at rawX 500 while translationX is 200 stores 300, so a later move to
        // rawX 560 asks for translation 260.
        touchOffsetX = event.rawX - translationX
        touchOffsetY = event.rawY - translationY
    }

    /**
     * Stores rect.left as the left and right inset and rect.top as the top and bottom inset, then
     * places the panel at translationY -top. That is dragMargin above maxTranslationY.
     */
    fun setBoundary(rect: Rect) {
        setVerticalBoundary(rect.left.toFloat())
        setHorizontalBoundary(rect.top.toFloat())
        translationY = 0f - rect.top
    }

    /**
     * left & right
     */
    private fun setVerticalBoundary(boundary: Float = verticalBoundary) {
        verticalBoundary = boundary
        minTranslationX = 0f - dragMargin + boundary
        // Example: with dragMargin 45px, boundary 100, screenWidth 2000 and width 800, the range
        // is 55 to 1145.
        maxTranslationX = screenWidth - width + dragMargin - boundary
    }

    /**
     * top & bottom
     */
    private fun setHorizontalBoundary(boundary: Float = horizontalBoundary) {
        horizontalBoundary = boundary
        // Range from the panel's height minus the screen height, less a further 25dp, plus the
        // inset, up to dragMargin minus the inset; a larger inset narrows it from both ends.
        minTranslationY = (height - screenHeight).toFloat() - UiUtils.dpToPx(context, 25f) + boundary

        maxTranslationY = dragMargin - boundary
    }


    /**
     * 进行view的移动
     * @param event 触点事件
     */
    private fun moveDrag(event: MotionEvent?) {
        // The first move of a drag reports onStart, hides the guidance view and turns the button
        // blue; later moves skip this.
        if (!dragging) {
            SelfQAManager.onStart()
            dragging = true
            if (dragGuidanceView.visibility == View.VISIBLE) {
                dragGuidanceView.visibility = View.INVISIBLE
            }
            dragBtnView.setBackgroundResource(R.drawable.self_qa_bg_drag_blue)
        }

        if (event != null && dragging) {
            targetTranslationX = event.rawX - touchOffsetX
            targetTranslationY = event.rawY - touchOffsetY

            // Clamping takes the low limit first, so if minTranslationX ever exceeds
            // maxTranslationX the result is maxTranslationX.
            targetTranslationX = targetTranslationX.coerceAtLeast(minTranslationX).coerceAtMost(
                maxTranslationX
            )
            targetTranslationY = targetTranslationY.coerceAtLeast(minTranslationY).coerceAtMost(
                maxTranslationY
            )

            animateTo(this)
        }
    }

    /**
     * A zero-duration set of two ObjectAnimators on the TranslationX and TranslationY properties;
     * with no duration, each ends at its target value.
     */
    private fun animateTo(view: View) {
        val animX =
            ObjectAnimator.ofFloat(view, "TranslationX", touchOffsetX, targetTranslationX)
        val animY =
            ObjectAnimator.ofFloat(view, "TranslationY", touchOffsetY, targetTranslationY)
        val animSet = AnimatorSet()
        animSet.playTogether(animX, animY)
        animSet.duration = 0
        animSet.start()
    }

    /**
     * 停止拖拽
     */
    private fun stopDrag() {
        // Does nothing unless a drag is active, so extra UP, CANCEL or top-band calls don't repeat
        // onReset or reset the background again.
        if (dragging) {
            SelfQAManager.onReset()
            dragging = false
            dragBtnView.setBackgroundResource(R.drawable.self_qa_bg_drag_grey)
        }
    }

}
