/*
 * Maps numeric sound codes to raw audio resources from SoundResIds, so that a caller can pass one
 * code and get the matching sound file. The map is a HashMap<Int, Int>, the same type that
 * SoundManager.loadSounds accepts, so it can be handed over directly as the preload set.
 */
package com.bytedance.edu.pony.lesson.common.sound

import android.annotation.SuppressLint

/**
 * The keys are plain Int codes, which lint would otherwise flag with a suggestion to use
 * SparseArray. The codes are not contiguous: 1–28 has gaps at 7, 13, 15 and 26, and 1000–1004 are
 * the speech sounds. Looking up a missing code returns null.
 */
@SuppressLint("UseSparseArrays")
val soundIdMap = hashMapOf(
    1 to SoundResIds.answerRight,
    4 to SoundResIds.startAnswer,
    2 to SoundResIds.answerWrong,
    3 to SoundResIds.optionClicked,
    5 to SoundResIds.submit,
    6 to SoundResIds.beginAnswer,
    8 to SoundResIds.advancedFeedback,
    9 to SoundResIds.positiveFeedback,
    10 to SoundResIds.wrongFeedback,
    11 to SoundResIds.noanswerFeedback,
    12 to SoundResIds.clickFillOrOption,
    14 to SoundResIds.seeTips,
    16 to SoundResIds.addTime,
    17 to SoundResIds.answerAgain,
    18 to SoundResIds.explainFeedback,
    19 to SoundResIds.explainFeedbackClick,
    20 to SoundResIds.selfQaLanding,
    21 to SoundResIds.selfQaCorrectNormal,
    22 to SoundResIds.selfQaWrongNormal,
    23 to SoundResIds.selfQaCorrectNotice,
    24 to SoundResIds.selfQaWrongNotice,
    25 to SoundResIds.selfQaStrongNotice,
    27 to SoundResIds.noteCardEnter,
    28 to SoundResIds.noteCardConfirm,
    1000 to SoundResIds.speechBegin,
    1001 to SoundResIds.speechThreeStars,
    1002 to SoundResIds.speechTwoStars,
    1003 to SoundResIds.speechOneStar,
    1004 to SoundResIds.speechMiss
)
