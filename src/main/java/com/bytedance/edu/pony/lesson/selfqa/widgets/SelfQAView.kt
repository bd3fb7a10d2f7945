/*
 * Hosts the self-QA screen. It inflates the main layout, looks up the white board, options, timer,
 * drag, overlay and loading views, and passes them with the question data to a SelfQAHandler.
 * setData must run before createQAHandler, because the handler is built from the lateinit data
 * field. While SelfQAManager reports an animation, the view swallows touches. setLeftTime records
 * the remaining time in SelfQAManager and shows it as rounded seconds.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.edu.pony.lesson.selfqa.SelfQAHandler
import com.bytedance.edu.pony.lesson.selfqa.SelfQAManager
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.widget.LessonNoDataView

class SelfQAView : FrameLayout {

    /**
     * Null until createQAHandler runs; each later call replaces the previous handler.
     */
    private var qaHandler: SelfQAHandler? = null

    fun getQAHandler(): SelfQAHandler? {
        return qaHandler
    }

    private lateinit var data: SelfQABean
    private lateinit var whiteBoardContainer: QuestionWhiteBoardContainer
    private lateinit var whiteBoardView: QuestionWhiteBoardView
    private lateinit var noticeContainer: View
    private lateinit var boardContainer: View
    private lateinit var optionsContainer: OptionsContainer
    private lateinit var timerContainer: View
    private lateinit var timerText: TextView
    private lateinit var dragButton: FrameLayout
    private lateinit var dragGuidance: View
    private lateinit var feedbackView: View
    private lateinit var overlayView: View
    private lateinit var timerBackground: TimerAnimationView
    lateinit var loadingView: LessonNoDataView
        private set

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.self_qa_main_container, this)
        whiteBoardContainer =
            findViewById(R.id.self_qa_white_board_container)
        whiteBoardView = findViewById(R.id.self_qa_white_board)
        noticeContainer = findViewById(R.id.self_qa_notice_container)
        boardContainer = findViewById(R.id.self_qa_board_container)
        optionsContainer = findViewById(R.id.self_qa_question_options_container)
        timerContainer = findViewById(R.id.self_qa_timer_container)
        timerText = findViewById(R.id.self_qa_text_question_timer)
        dragButton = findViewById(R.id.self_qa_btn_drag)
        dragGuidance = findViewById(R.id.self_qa_drag_guidance)
        feedbackView = findViewById(R.id.self_qa_feedback)
        overlayView = findViewById(R.id.self_qa_overlay)
        timerBackground = findViewById(R.id.self_qa_timer_background)
        loadingView = findViewById(R.id.self_qa_loading)
    }

    /**
     * qaIndex is passed unchanged as the handler's speedMode. The callback becomes its destroy
     * hook and is called with an isFastForward flag.
     */
    fun createQAHandler(
        lesson: AbsComponent,
        qaIndex: Int,
        qaVideo: IVideoWidget,
        callback: (isFastForward: Boolean) -> Unit
    ) {
        qaHandler = SelfQAHandler(
            component = lesson,
            data = data,
            selfQAView = this,
            overlay = overlayView,
            questionWhiteWhiteBoardContainer = whiteBoardContainer,
            questionWhiteWhiteBoardView = whiteBoardView,
            optionsContainer = optionsContainer,
            timerContainer = timerContainer,
            timerAnimationView = timerBackground,
            draggableButton = dragButton,
            draggableGuidance = dragGuidance,
            speedMode = qaIndex,
            videoWidget = qaVideo,
            destroy = callback,
        )
    }

    fun setData(data: SelfQABean) {
        this.data = data
    }

    /**
     * Returning true while SelfQAManager.animating intercepts every touch, so the children get no
     * clicks or drags until the animation ends; otherwise normal dispatch applies.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        if (SelfQAManager.animating) return true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Rounds milliseconds to the nearest second, half up: 2499 ms shows 2 and 2500 ms shows 3. The
     * raw millisecond value is also stored as SelfQAManager.startTime.
     */
    fun setLeftTime(timeLeft: Long) {
        SelfQAManager.startTime = timeLeft
        val timeLeftText = if (timeLeft % 1000 >= 500) {
            (timeLeft / 1000) + 1
        } else {
            timeLeft / 1000
        }.toString()
        timerText.text = timeLeftText
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE.
     */
    fun hide() {
        visibility = View.INVISIBLE
    }

    fun hideTimerText() {
        timerText.visibility = View.INVISIBLE
    }
}
