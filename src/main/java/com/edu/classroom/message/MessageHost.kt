/*
 * Gives callers a dispatcher and an optional status flag, null by default.
 */
package com.edu.classroom.message

import androidx.lifecycle.LiveData

interface MessageHost {
    fun getDispatcher(): MessageDispatcher
    fun getLiveStatus(): LiveData<Boolean>? = null
}
