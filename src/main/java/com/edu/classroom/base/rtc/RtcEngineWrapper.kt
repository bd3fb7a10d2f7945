package com.edu.classroom.base.rtc

import android.content.Context
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomOnerDefines

/**
 * One engine of the SDK proxy with the handler its events go to; the engine is started with that
 * handler by initialize.
 */
class RtcEngineWrapper(
    private val context: Context,
    private val appId: String,
    val sdkProxy: IOnerSDKProxy,
    private val environment: ClassroomOnerDefines.EnvironmentMode
) {
    private var engineHandler: IClassroomOnerEngineHandler? = null

    fun setEngineHandler(handler: IClassroomOnerEngineHandler?) {
        engineHandler = handler
    }

    fun initialize() {
        sdkProxy.initialize(context, appId, engineHandler, environment)
    }
}
