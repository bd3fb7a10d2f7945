package com.edu.daliai.middle.common.tools

import android.content.Context

/**
 * The application context, set by the Application before anything else runs.
 */
object AppContext {
    private lateinit var appContext: Context

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = appContext

    fun context(): Context = appContext
}
