/*
 * Half-screen report: inflates its own layout, assigns the base class's view fields, and draws
 * each question as a 52 dp numbered TextView whose background marks it right or wrong. A tapped
 * cell reads its question id and result back from view tags and passes them to onClickQuestion.
 * The detail button reports the first question's id through onClickDetailBtn.
 */
package com.edu.classroom.quiz.ui.normal.view.report

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.ResourceIds
import org.jetbrains.anko.dip

class QuizHalfReportView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseReportView(context, attrs, defStyleAttr) {

    private var rootLayout: ConstraintLayout? = null

    private var halfDetailBtn: ImageView? = null

    init {
        // Inflating with this as parent attaches the layout's content to this view.
        rootLayout = View.inflate(context, ResourceIds.layout.half_courseware_quiz_report_layout, this) as ConstraintLayout?
        quizIndexLayout = rootLayout?.findViewById(ResourceIds.id.quiz_index_layout)
        halfDetailBtn = rootLayout?.findViewById(ResourceIds.id.half_quiz_detail_btn)
        rightNumberTv = rootLayout?.findViewById(ResourceIds.id.quiz_report_right_number_tv)
        useTimeTv = rootLayout?.findViewById(ResourceIds.id.quiz_report_use_time_tv)
        // Set in init so both values are in place before any refreshReport call.
        numbersColor = ResourceIds.Color2.half_quiz_report_texts_color
        answerTopMargin = 20
    }

    override fun refreshReport() {
        // The detail listener is set after super on every call, even when super returned early.
        super.refreshReport()

        halfDetailBtn?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Passes null when the question list is missing or empty.
                    onClickDetailBtn?.invoke(quizInfoManager.quizInfo?.questionList?.getOrNull(0)?.questionId)
                }
            })
        }
    }

    override fun addQuestionView(flexBoxLayout: ViewGroup, questionId: String, number: Int, isRight: Boolean) {
        val question = View.inflate(context, ResourceIds.layout.new_courseware_quiz_question_view, null) as TextView
        // Storing the id and result as tags lets one listener read them from whichever view was
        // tapped.
        question.setTag(ResourceIds.id.quiz_question_view_questionid_id, questionId)
        question.setTag(ResourceIds.id.quiz_question_view_isright_id, isRight)
        question.text = number.toString()

        question.background = if (isRight) {
            resources.getDrawable(ResourceIds.Drawable2.half_courseware_quiz_report_right_question_number_bg)
        } else {
            resources.getDrawable(ResourceIds.Drawable2.half_courseware_quiz_report_wrong_question_number_bg)
        }

        question.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val questionId = view.getTag(ResourceIds.id.quiz_question_view_questionid_id)
                val isRight = view.getTag(ResourceIds.id.quiz_question_view_isright_id)

                // Tags of any other type are ignored, so the callback never gets a wrong type.
                if (questionId is String && isRight is Boolean) {
                    onClickQuestion?.invoke(questionId, isRight)
                }
            }
        })

        // The 52 dp size matches the cell width the base class uses to size the container.
        question.layoutParams = ViewGroup.LayoutParams(dip(52), dip(52))

        flexBoxLayout.addView(question)
    }
}
