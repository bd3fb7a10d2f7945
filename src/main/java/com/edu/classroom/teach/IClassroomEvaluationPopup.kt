package com.edu.classroom.teach

/** The classroom's host activity that can show the lesson evaluation. */
interface IClassroomEvaluationPopup {
    fun showEvaluation()

    /** Whether the evaluation may show now; leaving is true when the student is leaving. */
    fun canShowEvaluation(leaving: Boolean): Boolean

    fun showEvaluationOnLeave()
}
