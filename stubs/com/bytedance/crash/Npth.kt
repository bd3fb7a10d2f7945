// Stand-in for the Npth crash SDK: keeps the process name, the common-params provider and the crash
// callbacks it is given and calls them for uncaught exceptions; nothing is uploaded.
package com.bytedance.crash

import android.app.Application

enum class CrashType(private val crashName: String) {
    JAVA("java"), NATIVE("native"), ANR("anr"), ALL("all");

    fun getName(): String = crashName
}

/** Common params of a crash report. */
interface f_2 {
    fun a(): Map<String, Any?>
    fun b(): String?
    fun c(): Long
    fun d(): String?
    fun e(): Map<String, Int>?
    fun f(): List<String>?
}

/** Crash callback. */
interface g_2 {
    fun a(type: CrashType, crashInfo: String?, thread: Thread?)
}

/** Extra status info of a crash report. */
interface a_2 {
    fun a(type: CrashType?): MutableMap<String, String>
}

/** Npth. */
object l {
    private var processName: String? = null
    private var params: f_2? = null
    private val callbacks = mutableListOf<Pair<g_2, CrashType>>()
    private val infoProviders = mutableListOf<Pair<a_2, CrashType>>()
    private var installed = false

    @JvmStatic
    fun a(processName: String) {
        this.processName = processName
    }

    @JvmStatic
    fun a(application: Application, params: f_2, java: Boolean, nativeCrash: Boolean, anr: Boolean) {
        this.params = params
        if (java && !installed) {
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                val info = android.util.Log.getStackTraceString(e)
                callbacks.toList().forEach { (callback, type) ->
                    if (type == CrashType.ALL || type == CrashType.JAVA) callback.a(CrashType.JAVA, info, thread)
                }
                previous?.uncaughtException(thread, e)
            }
        }
    }

    @JvmStatic
    fun a(callback: g_2, type: CrashType) {
        callbacks.add(callback to type)
    }

    @JvmStatic
    fun a(provider: a_2, type: CrashType) {
        infoProviders.add(provider to type)
    }

    /** Registers the log directory to attach and its flush callback. */
    @JvmStatic
    fun a(logDir: String?, flush: com.bytedance.crash.a.c, filter: com.bytedance.crash.a.b_2) {
    }
}
