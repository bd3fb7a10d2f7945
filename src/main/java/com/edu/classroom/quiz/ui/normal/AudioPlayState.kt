package com.edu.classroom.quiz.ui.normal

import androidx.annotation.IntDef

/**
 * A question audio's state: 0 preparing, 1 playing, 2 completed, 3 failed.
 */
@IntDef(0, 1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
annotation class AudioPlayState
