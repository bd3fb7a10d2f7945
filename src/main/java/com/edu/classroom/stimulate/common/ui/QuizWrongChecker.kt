/*
 * Flags an extra as a wrong quiz answer: at the default effect level it is wrong when count is
 * zero or below, and at any other level it is wrong unless delay is all-right or part-right.
 */
@file:JvmName("QuizWrongChecker")

package com.edu.classroom.stimulate.common.ui

import com.edu.classroom.entity.ExtraStimulate
import com.edu.classroom.entity.QuizResultLevel
import com.edu.classroom.entity.QuizStimulateEffect

fun ExtraStimulate.isQuizWrong(): Boolean =
    if (level == QuizStimulateEffect.QuizStimulateEffectDefault.value) count <= 0 else
    !(delay == QuizResultLevel.QuizResultLevelAllRight.value ||
        delay == QuizResultLevel.QuizResultLevelPartRight.value)
