/*
 * Holds the process-wide Application, the process name and a main-process flag, set once through
 * init and read afterwards through several accessors, including the nested AppContextHolder for
 * static Java access. init must run before any getter: mContext is lateinit and mIsMainProcess is
 * a notNull delegate, so reading either earlier throws. init also hands the same Application to
 * ContextHolder.
 */
package com.edu.daliai.middle.common.bsframework.app

import android.app.Application
import com.edu.daliai.middle.common.tools.external.ContextHolder
import kotlin.properties.Delegates

object ProcessInfo {

    private lateinit var mContext: Application

    private var mIsMainProcess: Boolean by Delegates.notNull()
    var processName: String? = null
        private set

    @JvmField
    val instance: ProcessInfo = this

    fun init(context: Application, processName: String, isMainProcess: Boolean) {
        mContext = context
        this.processName = processName
        mIsMainProcess = isMainProcess
        ContextHolder.setContext(context)
    }

    val context: Application
        /**
         * The JvmName keeps this getter from compiling to getContext(), which would clash on the
         * JVM with the function of that name below.
         */
        @JvmName("context") get() = mContext

    fun getContext(): Application {
        return mContext
    }

    fun getApplication(): Application = mContext

    fun isMainProcess(): Boolean {
        return mIsMainProcess
    }

    object AppContextHolder {
        @JvmStatic
        val context: Application
            @JvmName("context") get() = ProcessInfo.getContext()

        @JvmStatic
        fun getContext(): Application = ProcessInfo.getContext()

        @JvmStatic
        fun getApplication(): Application = ProcessInfo.getContext()
    }
}
