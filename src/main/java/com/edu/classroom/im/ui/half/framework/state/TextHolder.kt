package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData exposed directly, so any holder user may replace the text.
 */
interface TextHolder {
    val text: MutableLiveData<String>
}
