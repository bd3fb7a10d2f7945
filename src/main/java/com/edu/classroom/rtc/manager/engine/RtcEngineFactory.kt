package com.edu.classroom.rtc.manager.engine

import android.content.Context
import com.edu.classroom.ClassroomMultiOnerSDK
import com.edu.classroom.ClassroomOnerSDK
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.rtc.RtcEngineWrapper
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomOnerDefines

/**
 * Makes the classroom's one RTC engine: the SDK proxy (the app's own factory when its RTC config
 * sets one, else the multi-room or the single engine) in a wrapper that starts it with the
 * engine's handler.
 */
object RtcEngineFactory {

    class EnginePair(val engineWrapper: RtcEngineWrapper, val sdkProxy: IOnerSDKProxy)

    private var current: RtcEngineWrapper? = null

    /** The engine each thread made last: two engines made at once on two threads each start their own. */
    private val made = ThreadLocal<RtcEngineWrapper?>()

    fun createEngine(context: Context, appId: String, isOnlineEnv: Boolean, multiRoom: Boolean): EnginePair {
        val proxy = ClassroomConfig2.getInstance().businessConfig.rtcConfig.takeIf { it.isSdkEnabled }?.sdkFactory?.invoke()
            ?: if (multiRoom) ClassroomMultiOnerSDK() else ClassroomOnerSDK()
        val environment = if (isOnlineEnv) ClassroomOnerDefines.EnvironmentMode.PRODUCT
        else ClassroomOnerDefines.EnvironmentMode.TEST
        val wrapper = RtcEngineWrapper(context, appId, proxy, environment)
        current = wrapper
        made.set(wrapper)
        return EnginePair(wrapper, proxy)
    }

    /** Starts the engine this thread made last, with the handler set on its wrapper. */
    fun initRtcEngine() {
        made.get()?.initialize()
    }

    /** Its events go nowhere after this. */
    fun release() {
        current?.setEngineHandler(null)
    }

    fun shutdown() {
        current?.sdkProxy?.destroyEngine()
        current = null
        made.remove()
    }
}
