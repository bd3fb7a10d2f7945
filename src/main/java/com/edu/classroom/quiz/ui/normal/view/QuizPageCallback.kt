/*
 * Gives a quiz audio view access to the page's current question and item, and reports audio
 * readiness and playback state codes back to the page.
 */
package com.edu.classroom.quiz.ui.normal.view

import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.view.viewpager.QuizPageItemData

interface QuizPageCallback {
    fun getCurrentQuestionInfo(): QuizQuestionInfo?
    fun getCurrentQuestionItemData(): QuizPageItemData?
    fun getCurrentItem(): Int
    fun onPageAudioOk()
    fun onAudioStateChange(state: Int)
}
