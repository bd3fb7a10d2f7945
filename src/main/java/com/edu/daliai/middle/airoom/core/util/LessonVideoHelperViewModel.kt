/*
 * A view model holding three Unit live data holders; only resultLiveData can be reached from
 * outside the class.
 */
package com.edu.daliai.middle.airoom.core.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LessonVideoHelperViewModel : ViewModel() {
    private val videoStateLiveData = MutableLiveData<Unit>()
    private val errorLiveData = MutableLiveData<Unit>()
    val resultLiveData = MutableLiveData<Unit>()


}
