package com.bytedance.edu.pony.lesson.qav2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * State shared by the questions of one homework, scoped to its activity: only the first question
 * enters with the animation.
 */
class MultipleAnswerViewModel(application: Application) : AndroidViewModel(application) {
    var skipAnimVal = true

    fun skipAnim(): Boolean = skipAnimVal
}
