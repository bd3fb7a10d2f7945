/*
 * Picks the background resources for schedule cards by subject: one for the middle band and one
 * for the footer that closes a card. Chinese, math and English each have their own resources, and
 * every other subject falls back to a default.
 */
package com.edu.ai.middle.study.schedule.card

import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.study.R2

internal open class CardBackgroundStyle {

    protected fun getMidBackground(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectChinese -> R2.StudyCardBackgrounds.study_card_bg_mid_chinese
            Subject.SubjectMath -> R2.StudyCardBackgrounds.study_card_bg_mid_math
            Subject.SubjectEnglish -> R2.StudyCardBackgrounds.study_card_bg_mid_english
            else -> R2.StudyCardBackgrounds.study_card_bg_mid_default
        }
    }

    /**
     * Subclasses use this only on the last spacer of a card, so the card's bottom edge gets this
     * background.
     */
    protected fun getFooterBackground(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectChinese -> R2.StudyCardBackgrounds.study_card_bg_footer_chinese
            Subject.SubjectMath -> R2.StudyCardBackgrounds.study_card_bg_footer_math
            Subject.SubjectEnglish -> R2.StudyCardBackgrounds.study_card_bg_footer_english
            else -> R2.StudyCardBackgrounds.study_card_bg_footer_default
        }
    }
}
