// Stand-in for the ALog SDK: writes to android.util.Log once initialised; no log files are kept.
package com.ss.android.agilelogger

import android.content.Context
import android.util.Log

object ALog {
    @JvmField
    var sConfig: a_2 = a_2(null, 0, 0)
    private var initialized = false
    private var level = Log.VERBOSE

    @JvmStatic
    fun init(config: a_2): Boolean {
        sConfig = config
        initialized = true
        return true
    }

    @JvmStatic
    fun isInitSuccess(): Boolean = initialized

    @JvmStatic
    fun setDebug(debug: Boolean) {}

    @JvmStatic
    fun changeLevel(level: Int) {
        this.level = level
    }

    @JvmStatic
    fun flush() {}

    @JvmStatic
    fun forceLogSharding() {}

    @JvmStatic
    fun getALogFiles(start: Long, end: Long): List<String> = emptyList()

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (level <= Log.INFO) Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (level <= Log.DEBUG) Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, tr: Throwable?) {
        Log.w(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg.orEmpty(), tr)
    }
}

/** The ALog config; f() is its log directory. */
class a_2(private val context: Context?, val maxSize: Int, val maxDirSize: Int) {
    fun f(): String = context?.filesDir?.resolve("alog")?.path.orEmpty()

    /** The config builder. */
    class a_3(private val context: Context) {
        private var fileSize = 0
        private var dirSize = 0

        fun b(size: Int) = apply { fileSize = size }

        fun b(compress: Boolean) = apply { }

        fun a(encrypt: Boolean) = apply { }

        fun a(size: Int) = apply { dirSize = size }

        fun a(): a_2 = a_2(context, fileSize, dirSize)
    }
}
