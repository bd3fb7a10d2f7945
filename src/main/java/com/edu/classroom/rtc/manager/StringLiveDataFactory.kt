/*
 * Creates a new, empty MutableLiveData<String> on each call, for use as a lazy initializer.
 */
package com.edu.classroom.rtc.manager

import androidx.lifecycle.MutableLiveData

object StringLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
