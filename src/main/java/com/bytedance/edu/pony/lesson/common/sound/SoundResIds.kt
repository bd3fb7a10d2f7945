/*
 * Holds the raw audio resource ids, from the com.edu.daliai.middle R class, that soundIdMap refers
 * to by numeric code. Each property is read once when the object is first used and does not change
 * afterwards. These values are the resource ids passed to SoundPool.load. The ids in preloadSounds
 * are the sample ids that load returns.
 */
package com.bytedance.edu.pony.lesson.common.sound

import com.edu.daliai.middle.R

object SoundResIds {
    val answerRight = R.raw.answer_right
    val answerWrong = R.raw.answer_wrong
    val optionClicked = R.raw.option_clicked
    val startAnswer = R.raw.start_answer
    val submit = R.raw.submit
    val beginAnswer = R.raw.begin_answer
    val advancedFeedback = R.raw.advanced_feedback
    val positiveFeedback = R.raw.positive_feedback
    val wrongFeedback = R.raw.wrong_feedback
    val noanswerFeedback = R.raw.noanswer_feedback
    val clickFillOrOption = R.raw.click_fill_or_option
    val seeTips = R.raw.see_tips
    val addTime = R.raw.add_time
    val answerAgain = R.raw.answer_again
    val explainFeedback = R.raw.explain_feedback
    val explainFeedbackClick = R.raw.explain_feedback_click
    val selfQaLanding = R.raw.self_qa_landing
    val selfQaCorrectNormal = R.raw.self_qa_correct_normal
    val selfQaWrongNormal = R.raw.self_qa_wrong_normal
    val selfQaCorrectNotice = R.raw.self_qa_correct_notice
    val selfQaWrongNotice = R.raw.self_qa_wrong_notice
    val selfQaStrongNotice = R.raw.self_qa_strong_notice
    val noteCardEnter = R.raw.note_card_enter
    val noteCardConfirm = R.raw.note_card_confirm
    /**
     * The speech sounds that follow are mapped to codes 1000–1004 in soundIdMap. The answer sounds
     * above use codes 1–28.
     */
    val speechBegin = R.raw.speech_begin
    val speechThreeStars = R.raw.speech_three_stars
    val speechTwoStars = R.raw.speech_two_stars
    val speechOneStar = R.raw.speech_one_star
    val speechMiss = R.raw.speech_miss
}
