package com.edu.daliai.middle.common.bsframework.app

import android.app.Application

/**
 * The application and process facts that ProcessInfo holds, under the holder's name.
 */
object AppContextHolder {
    @JvmStatic
    val context: Application
        @JvmName("context") get() = ProcessInfo.getContext()

    @JvmStatic
    fun getContext(): Application = ProcessInfo.getContext()

    @JvmStatic
    fun getApplication(): Application = ProcessInfo.getContext()

    @JvmStatic
    fun isMainProcess(): Boolean = ProcessInfo.isMainProcess()
}
