/*
 * Implements a quiz report screen on top of BaseReportView. At construction it inflates its layout
 * into itself and hands the index row, right-count text and time text to base-class properties,
 * together with a number colour and an answer top margin. The base class calls addQuestionView
 * once per question to add a numbered square whose background shows whether the answer was right.
 * Each square carries its question id and correctness as view tags, and a click passes both to
 * onClickQuestion.
 */
package com.edu.classroom.quiz.ui.normal.view.report

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.ResourceIds
import org.jetbrains.anko.dip

/**
 * 随堂测报告页
 */
class QuizReportView @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseReportView(context, attrs, defStyleAttr) {
    // Holds the view returned by the inflate call in init. All view lookups go through it, so a
    // null here leaves every looked-up view null.
    private var rootLayout: ConstraintLayout?

    init {
        // With this view as root, inflate attaches the layout's children to it and returns this
        // view itself.
        rootLayout =
                View.inflate(context, ResourceIds.layout.new_courseware_quiz_report_layout, this) as ConstraintLayout?

        quizIndexLayout = rootLayout?.findViewById<LinearLayout>(ResourceIds.id.quiz_index_layout)
        // These are base-class properties filled here, so they must be assigned before the base
        // class reads them.
        rightNumberTv = rootLayout?.findViewById<TextView>(ResourceIds.id.quiz_report_right_number_tv)
        useTimeTv = rootLayout?.findViewById<TextView>(ResourceIds.id.quiz_report_use_time_tv)

        // 将题序数字的颜色设置为配置颜色
        numbersColor = ResourceIds.color.quiz_report_numbers_color

        // 设置答案的上边距
        answerTopMargin = 32
    }


    /**
     * 添加题目索引
     */
    override fun addQuestionView(flexBoxLayout: ViewGroup, questionId: String, number: Int, isRight: Boolean) {
        // A null root means no layout params come from the XML, which is why params are set
        // explicitly before the view is added.
        val view = View.inflate(context, ResourceIds.layout.new_courseware_quiz_question_view, null) as TextView
        // The id and correctness are stored on the view itself, so the click listener reads them
        // back from whichever view it receives.
        view.setTag(ResourceIds.id.quiz_question_view_questionid_id, questionId)
        view.setTag(ResourceIds.id.quiz_question_view_isright_id, isRight)

        view.text = "$number"
        // A right answer gets the right-option drawable and anything else gets the wrong-option
        // drawable.
        val bgRes = if (isRight) {
            resources.getDrawable(ResourceIds.drawable.quiz_report_right_option)
        } else {
            resources.getDrawable(ResourceIds.drawable.quiz_report_wrong_option)
        }
        view.background = bgRes
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val questionIdTag = v.getTag(ResourceIds.id.quiz_question_view_questionid_id)
                val isRightTag = v.getTag(ResourceIds.id.quiz_question_view_isright_id)

                // If either tag is missing or has another type, the click is ignored, and so is a
                // click when onClickQuestion is null.
                if (questionIdTag is String && isRightTag is Boolean) {
                    onClickQuestion?.invoke(questionIdTag, isRightTag)
                }
            }
        })
        // Every index item is a fixed square, both sides taken from context.dip(52).
        val viewWidth = context.dip(52)
        val viewHeight = context.dip(52)
        view.layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)
        // Items are appended in call order, so the caller's order sets the on-screen sequence.
        flexBoxLayout.addView(view)
    }
}
