/*
 * Extension functions that turn a QuizInfo and its user record into JSON answer payloads, plus
 * helpers for a per-index id, the first data url and an all-correct check. getAnswers picks one of
 * three private builders from the question source, judge rule and question mode, and returns null
 * for combinations it does not cover. Each builder catches any Throwable while filling its object,
 * logs it, and returns whatever it had built by then. Every function first offers the call to
 * PatchProxy through the shared changeQuickRedirect field.
 */
package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.quiz.JudgeRule
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionSource
import edu.drariza.quiz.UserQuizRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * One file-level field serves every function here, and each passes null as the receiver and true
 * as the static flag to PatchProxy.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun QuizInfo.getAnswers(): JSONObject? {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15802)
    if (patchResult.isSupported) {
        return (patchResult.result as JSONObject?)
    }
    // Imported questions, or any judge rule other than self-judging, go to the Cocos or
    // Interactive builder by mode; otherwise only Interactive mode gets the LegoV2 payload. For
    // example, a self-judged, non-imported Cocos quiz returns null.
    return if (questionSource == QuestionSource.ImportQuestion || judgeRule != JudgeRule.JudgeRuleSelf) {
        when (questionMode) {
            QuestionMode.Cocos -> {
                getAnswersForCocos()
            }
            QuestionMode.Interactive -> {
                getAnswersForInteractive()
            }
            else -> {
                null
            }
        }
    } else when (questionMode) {
        QuestionMode.Interactive -> {
            getAnswersForLegoV2()
        }
        else -> {
            null
        }
    }
}

/**
 * Builds {"answers": [...]} with one entry per question, holding its interactive page index, its
 * question type and the parsed user answer content under user_answer.results.
 */
private fun QuizInfo.getAnswersForLegoV2(): JSONObject {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15803)
    if (patchResult.isSupported) {
        return (patchResult.result as JSONObject)
    }
    val result = JSONObject()
    val accessArray = JSONArray()
    try {
        for (quizQuestionInfo in this.getQuestionList()) {
            val answerObj = JSONObject()
            answerObj.put("page_index", quizQuestionInfo.getInteractiveIndex())
            val userAnswerObj = JSONObject()
            val userAnswer = quizQuestionInfo.getUserAnswer()
            // Content that is missing or is not a JSON object makes the JSONObject constructor
            // throw, which ends the loop. Earlier questions stay in the array, and the result
            // still carries the answers key.
            userAnswerObj.put("results", JSONObject(userAnswer?.getContent() ?: ""))
            answerObj.put("user_answer", userAnswerObj as Any)
            answerObj.put("type", quizQuestionInfo.getQuestionType() as Any)
            accessArray.put(answerObj as Any)
        }
    } catch (throwable: Throwable) {
        CourseWareLogger.e("QuizInfo.getAnswersForLegoV2 error", throwable)
    }
    result.put("answers", accessArray as Any)
    return result
}

/**
 * Produces status, the first question's interactive page index (0 when there are no questions) and
 * a user_answer array in question-list order.
 */
private fun QuizInfo.getAnswersForInteractive(): JSONObject {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15804)
    if (patchResult.isSupported) {
        return (patchResult.result as JSONObject)
    }
    val result = JSONObject()
    val userQuizRecord = this.getUserQuizRecord()
    try {
        result.put("status", userQuizRecord.import_quiz_extra as Any)
        val quizQuestionInfo = this.getQuestionList().firstOrNull()
        result.put("page_index", if (quizQuestionInfo != null) quizQuestionInfo.getInteractiveIndex() else 0)
        val userAnswersArray = JSONArray()
        for (quizQuestionInfo2 in this.getQuestionList()) {
            // Questions the user has no record for are skipped, so the array can be shorter than
            // the question list.
            val userQuestionRecord = userQuizRecord.user_question_record_map.get(quizQuestionInfo2.getQuestionId())
            if (userQuestionRecord != null) {
                val userAnswerInfo = JSONObject()
                userAnswerInfo.put("answer_state", userQuestionRecord.answer_state.value)
                userAnswerInfo.put("step", quizQuestionInfo2.getInteractiveStep() as Any)
                userAnswerInfo.put("answer_detail", userQuestionRecord.user_answers as Any)
                userAnswersArray.put(userAnswerInfo as Any)
            }
        }
        result.put("user_answer", userAnswersArray as Any)
    } catch (throwable: Throwable) {
        CourseWareLogger.e("QuizInfo.getAnswersForCocos error", throwable)
    }
    return result
}

/**
 * Has the same shape as the Interactive payload, but uses the Cocos index and step, leaves out
 * answer_detail, and follows the record map's iteration order instead of the question list.
 */
private fun QuizInfo.getAnswersForCocos(): JSONObject {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15805)
    if (patchResult.isSupported) {
        return (patchResult.result as JSONObject)
    }
    val result = JSONObject()
    val userQuizRecord = this.getUserQuizRecord()
    try {
        result.put("status", userQuizRecord.import_quiz_extra as Any)
        val quizQuestionInfo = this.getQuestionList().firstOrNull()
        result.put("page_index", if (quizQuestionInfo != null) quizQuestionInfo.getCocosIndex() else 0)
        val userRecordArray = JSONArray()
        for ((key, value) in userQuizRecord.user_question_record_map) {
            // Records whose question id matches no question are dropped, and the question list is
            // scanned once per record.
            val quizQuestionInfo2 = this.getQuestionList().firstOrNull { it.getQuestionId() == key }
            if (quizQuestionInfo2 != null) {
                val userRecordInfo = JSONObject()
                userRecordInfo.put("answer_state", value.answer_state.value)
                userRecordInfo.put("step", quizQuestionInfo2.getCocosStep() as Any)
                userRecordArray.put(userRecordInfo as Any)
            }
        }
        result.put("user_answer", userRecordArray as Any)
    } catch (throwable: Throwable) {
        CourseWareLogger.e("QuizInfo.getAnswersForCocos error", throwable)
    }
    return result
}

/**
 * True only when right_cnt is set and equals the number of question records. For example,
 * right_cnt 3 with 3 records gives true, while a null right_cnt gives false even for an empty map.
 */
fun UserQuizRecord.isAllRight(): Boolean {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15806)
    if (patchResult.isSupported) {
        return (patchResult.result as Boolean)
    }
    val rightCount = this.right_cnt
    val totalCount = this.user_question_record_map.size
    return rightCount != null && rightCount == totalCount
}

/**
 * Joins the quiz id and index with an underscore, so quiz id "q7" with index 2 gives "q7_2".
 */
fun QuizInfo.getTimeId(quizIndex: Int): String {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this, Integer.valueOf(quizIndex)), null, changeQuickRedirect, true, 15807)
    if (patchResult.isSupported) {
        return (patchResult.result as String)
    }
    return this.getQuizId() + '_' + quizIndex
}

/**
 * Returns the first url in the mode's url list, or null for other modes, a missing info object, a
 * missing list or an empty list.
 */
fun QuizInfo.getDataUrl(): String? {
    val patchResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 15808)
    if (patchResult.isSupported) {
        return (patchResult.result as String?)
    }
    return when (this.getQuestionMode()) {
        QuestionMode.Interactive -> {
            val interactiveInfo = this.getInteractiveInfo()
            if ((if (interactiveInfo != null) interactiveInfo.interactive_data_urls else null) != null) {
                return interactiveInfo.interactive_data_urls.firstOrNull()
            }
            return null
        }
        QuestionMode.Cocos -> {
            val cocosInfo = this.getCocosInfo()
            if ((if (cocosInfo != null) cocosInfo.cocos_urls else null) != null) {
                return cocosInfo.cocos_urls.firstOrNull()
            }
            return null
        }
        else -> {
            return null
        }
    }
}
