/*
 * One pager page: a question, one of its content URLs, and that URL's index within the question's
 * URL list.
 */
package com.edu.classroom.quiz.ui.normal.view.viewpager

import com.edu.classroom.quiz.api.model.QuizQuestionInfo

data class QuizPageItemData(val questionInfo: QuizQuestionInfo? = null,
                            val urlInfo: QuizQuestionInfo.ContentUrl? = null,
                            val questionPageIndex: Int = 0
)
