package com.edu.daliai.middle.common.bsframework.app

import android.app.Application
import kotlin.properties.Delegates

object ProcessInfo {

    private lateinit var mContext: Application

    private var mIsMainProcess: Boolean by Delegates.notNull()
    private var processName: String? = null

    /**
     * Call this before getContext or isMainProcess, which otherwise throw because the lateinit
     * field and the notNull delegate are still unset.
     */
    fun init(context: Application, processName: String, isMainProcess: Boolean) {
        mContext = context
        this.processName = processName
        mIsMainProcess = isMainProcess
    }

    fun getContext(): Application {
        return mContext
    }

    fun isMainProcess(): Boolean {
        return mIsMainProcess
    }
}
