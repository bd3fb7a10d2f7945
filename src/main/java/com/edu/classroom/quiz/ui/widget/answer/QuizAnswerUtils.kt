/*
 * Turns answer results reported by courseware pages into the quiz's answer models by matching each
 * result to a question in QuizInfo.questionList. toAnswerList and toAnswerMap pick a builder from
 * LegoQuizMode and, for lists, from the question source and judge rule. Interactive results match
 * on interactiveIndex (and interactiveStep for V2), Cocos results on cocosStep and cocosIndex.
 * Results with no matching question either produce nothing or produce an item with a null
 * questionId, depending on the builder. The UserQuestion helpers at the end read the first chosen
 * key, translating it for type "43".
 */
package com.edu.classroom.quiz.ui.widget.answer

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.edu.classroom.courseware.api.provider.entity.OptionAnswer
import com.edu.classroom.courseware.api.provider.entity.UserQuestion
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.UserAnswer2

import edu.drariza.quiz.AnswerState
import edu.drariza.quiz.InteractiveQuestionType
import edu.drariza.quiz.JudgeRule
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionSource
import edu.drariza.quiz.UserOptionAnswer

/**
 * Builds one UserAnswer2 per answered question, carrying both the serialized answer and a
 * right/wrong flag; each question is handled on its own and nothing is caught here.
 */
private fun LegoAnswerResult.buildLegoV1AnswerList(quizInfo: QuizInfo): MutableList<UserAnswer2> {
    val ret = mutableListOf<UserAnswer2>()
    this.userQuestions?.forEach { userQuestion ->
        if (userQuestion.userAnswer?.result?.firstOrNull().isNullOrEmpty()) {
            return@forEach
        }
        val answerItem = UserAnswer2()
        // With no matching question, the item is still added with a null questionId and goes
        // through the non-line branch.
        val question = quizInfo.questionList.find {
            it.interactiveIndex == userQuestion.pageIndex
        }
        answerItem.questionId = question?.questionId
        // For line-matching questions, the answer counts as right when the correct set is
        // non-empty, at least as many keys were chosen, and every chosen key is correct: correct
        // {A,B} with [A,B] is right, with [A] is wrong (1 < 2), with [A,C] is wrong (C not
        // correct).
        if (question?.questionMode == QuestionMode.Interactive && question.interactiveQuestionType == InteractiveQuestionType.InteractiveQuestionTypeLine) {
            val chooseResult: List<String>? = userQuestion.userAnswer?.result
            val rightOptionKeySet: Set<String>? = question.correctAnswers?.toSet()
            val isAnswerRight = if (chooseResult.isNullOrEmpty()) {
                false
            } else !(rightOptionKeySet.isNullOrEmpty() || chooseResult.size < rightOptionKeySet.size || !rightOptionKeySet.containsAll(
                    chooseResult
                ))
            answerItem.isRight = isAnswerRight
            val interactiveQuestionInfoMap = hashMapOf<String, OptionAnswer>()
            val optionAnswer = OptionAnswer()
            optionAnswer.result = chooseResult
            optionAnswer.type = "29"
            // Falls back to key "0" when the question has no answerMap or it is empty; that key
            // also names the single map entry that is serialized.
            val optionKey = question.answerMap?.keys?.firstOrNull() ?: "0"
            optionAnswer.optionId = question.answerMap?.get(optionKey)?.optionId
            interactiveQuestionInfoMap[optionKey] = optionAnswer
            answerItem.userAnswers = GsonHolder.gson.toJson(interactiveQuestionInfoMap)
            Logger.d("InteractiveUserAnswer", "userAnswers:${answerItem.userAnswers}")
        } else {
            // Stores the option text that the selected key maps to, or null when the option map is
            // absent.
            answerItem.userAnswers = userQuestion.getSelectOption(question?.optionMap)

            userQuestion.getSelectKey()?.let {
                Logger.d(
                    "InteractiveUserAnswer",
                    "toAnswerList rightOptionKeySet:${question?.correctAnswers}, selectKey:${it}"
                )
                // Without a selectable key or a matching question, the answer is marked wrong.
                answerItem.isRight = question?.isAnswerCorrect(listOf(it)) ?: false
            } ?: run { answerItem.isRight = false }
        }
        ret.add(answerItem)
    }
    return ret
}

/**
 * Serializes the whole results map of each answered question without judging it; the try sits
 * inside the loop, so a failure drops only that question.
 */
private fun LegoAnswerResult.buildLegoV2SelfAnswerList(quizInfo: QuizInfo): MutableList<UserAnswer2> {
    val ret = mutableListOf<UserAnswer2>()
    this.userQuestions?.forEach { userQuestion ->
        if (userQuestion.hasAnswer()) {
            try {
                val answerItem = UserAnswer2()
                val question = quizInfo.questionList.find {
                    it.interactiveIndex == userQuestion.pageIndex
                }
                answerItem.questionId = question?.questionId
                // A null results map is stored as an empty JSON object.
                answerItem.userAnswers = GsonHolder.gson.toJson(userQuestion.userAnswer?.results ?: mapOf<String, OptionAnswer>())
                ret.add(answerItem)
            } catch (e: Throwable) {
                CourseWareLogger.e("InteractUserAnswer 2 AnswerList fail", e)
            }
        }
    }
    return ret
}

/**
 * The try wraps the whole loop, so an exception keeps items already added and drops the rest.
 */
private fun LegoAnswerResult.buildLegoV2AnswerList(quizInfo: QuizInfo): MutableList<UserAnswer2> {
    val ret = mutableListOf<UserAnswer2>()
    try {
        //CourseWare的page_index为-1时沿用之前的page_index
        var answerPageIndex: Int? =
            this@buildLegoV2AnswerList.pageIndex// 最外层的page_index
        // The page index carries forward: with outer pageIndex 3 and items whose answerPageIndex
        // is -1, 5, -1, the lookups use 3, 5, 5.
        this.userAnswer?.forEach { item ->
            // 获取外层pageIndex作为Question的索引
            answerPageIndex =
                if (item.answerPageIndex != -1) item.answerPageIndex else answerPageIndex
            // Items whose step and page match no question, or whose question has no id, are
            // skipped.
            quizInfo.questionList.find { it.interactiveStep == item.step && it.interactiveIndex == answerPageIndex }?.apply {
                this.questionId?.let { currentQuestionID ->
                    val answerItem = UserAnswer2()
                    answerItem.questionId = currentQuestionID
                    // A missing answer state is recorded as the unknown state's value.
                    answerItem.answerState = item.answerState ?: AnswerState.AnswerStateUnknown.value
                    answerItem.answerDetail = item.answerDetail
                    ret.add(answerItem)
                }
            }
        }
    } catch (e: Throwable) {
        CourseWareLogger.e("InteractUserAnswer 2 AnswerList fail", e)
    }
    return ret
}

private fun LegoAnswerResult.buildCocosAnswerList(quizInfo: QuizInfo): MutableList<UserAnswer2> {
    val ret = mutableListOf<UserAnswer2>()
    try {
        this.userAnswer?.forEach { item ->
            quizInfo.questionList.find { it.cocosStep == item.step && it.cocosIndex == this@buildCocosAnswerList.pageIndex }?.apply {
                this.questionId?.let { currentQuestionID ->
                    val answerItem = UserAnswer2()
                    answerItem.questionId = currentQuestionID
                    answerItem.answerState = item.answerState ?: AnswerState.AnswerStateUnknown.value
                    ret.add(answerItem)
                }
            }
        }
    } catch (e: Throwable) {
        CourseWareLogger.e("InteractUserAnswer 2 AnswerList fail", e)
    }
    return ret
}

/**
 * 构建lego的answer list
 */
fun LegoAnswerResult.toAnswerList(quizInfo: QuizInfo, mode: LegoQuizMode?): List<UserAnswer2>? {
    // Self-judged, non-imported questions support only LEGO_V1 and LEGO_V2; every other case
    // supports only COCOS and LEGO_V2, so V1 there, or COCOS here, yields null.
    return when {
        this.questionSource != QuestionSource.ImportQuestion.value && quizInfo.judgeRule == JudgeRule.JudgeRuleSelf -> {
            when (mode) {
                LegoQuizMode.LEGO_V2 -> this.buildLegoV2SelfAnswerList(quizInfo)
                LegoQuizMode.LEGO_V1 -> this.buildLegoV1AnswerList(quizInfo)
                else -> null
            }
        }
        else -> {
            when (mode) {
                LegoQuizMode.COCOS -> this.buildCocosAnswerList(quizInfo)
                LegoQuizMode.LEGO_V2 -> this.buildLegoV2AnswerList(quizInfo)
                else -> null
            }
        }
    }
}

/**
 * 构建成 Pair<questionID, Map<optionKey, UserOptionAnswer>>
 */
fun LegoOptionAnswerResult.toAnswerMap(
    quizInfo: QuizInfo,
    mode: LegoQuizMode?
): Pair<String, Map<String, UserOptionAnswer>>? {
    // LEGO_V1 and a null mode produce no map.
    return when (mode) {
        LegoQuizMode.LEGO_V2 -> this.toAnswerMapLegoV2(quizInfo)
        LegoQuizMode.COCOS -> this.toAnswerMapLegoCocos(quizInfo)
        else -> null
    }
}

/**
 * 构建成 Pair<questionID, Map<optionKey, UserOptionAnswer>>
 * V2 case
 */
fun LegoOptionAnswerResult.toAnswerMapLegoV2(quizInfo: QuizInfo): Pair<String, Map<String, UserOptionAnswer>>? {
    // Matches on page index alone; returns null when no question matches or its id is null.
    return quizInfo.questionList.find {
        it.interactiveIndex == this@toAnswerMapLegoV2.pageIndex
    }?.questionId?.let { currentQuestionID ->
        val answer = UserOptionAnswer.Builder().option_key(this.optionKey ?: "")
            .import_answer_state(AnswerState.fromValue(this.optionState ?: AnswerState.AnswerStateUnknown.value))
            .build()
        // The map always holds exactly one entry, keyed by optionKey or by an empty string when
        // optionKey is null.
        currentQuestionID to mutableMapOf<String, UserOptionAnswer>().apply {
            this[this@toAnswerMapLegoV2.optionKey ?: ""] = answer
        }
    }
}

/**
 * 构建成 Pair<questionID, Map<optionKey, UserOptionAnswer>>
 * cocos case
 */
fun LegoOptionAnswerResult.toAnswerMapLegoCocos(quizInfo: QuizInfo): Pair<String, Map<String, UserOptionAnswer>>? {
    // Unlike the V2 case, the step must match as well as the page index.
    return quizInfo.questionList.find {
        it.cocosStep == this@toAnswerMapLegoCocos.step && it.cocosIndex == this@toAnswerMapLegoCocos.pageIndex
    }?.questionId?.let { currentQuestionID ->
        val answer = UserOptionAnswer.Builder().option_key(this.optionKey ?: "")
            .import_answer_state(AnswerState.fromValue(this.optionState ?: AnswerState.AnswerStateUnknown.value))
            .build()
        currentQuestionID to mutableMapOf<String, UserOptionAnswer>().apply {
            this[this@toAnswerMapLegoCocos.optionKey ?: ""] = answer
        }
    }
}

fun UserQuestion.hasAnswer(): Boolean {
    // False when the answer, its results map, or every value is missing, that is, when the map is
    // empty.
    return this.userAnswer?.results?.values?.isNotEmpty() ?: false
}

/**
 * Returns null for a missing option map or empty result; otherwise looks up the first chosen key,
 * after translating it for type "43".
 */
fun UserQuestion.getSelectOption(questionOptionMap: Map<String, String>?): String? {
    if (questionOptionMap == null || this.userAnswer?.result.isNullOrEmpty()) {
        return null
    }
    val key = this.userAnswer?.result?.firstOrNull() ?: return null
    return when (this.userAnswer?.type) {
        "1" -> questionOptionMap[key]
        "43" -> questionOptionMap[if (key.equals("T", ignoreCase = true)) "1" else "0"]
        else -> questionOptionMap[key]
    }
}

/**
 * Same key translation as getSelectOption, but returns the key itself instead of the option text.
 */
fun UserQuestion.getSelectKey(): String? {
    if (this.userAnswer?.result.isNullOrEmpty()) {
        return null
    }
    val key = this.userAnswer?.result?.firstOrNull() ?: return null
    return when (this.userAnswer?.type) {
        "1" -> key
        "43" -> if (key.equals("T", ignoreCase = true)) "1" else "0"
        else -> key
    }
}
