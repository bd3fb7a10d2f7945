package com.edu.classroom.base.log

import android.os.Bundle
import android.util.Log

/**
 * The classroom's tagged logger: each module has an object on it under its own tag; the companion
 * logs under the classroom's tag. Lines below the level set by ClassroomConfig2 are dropped.
 */
open class Logger2(val tag: String) {

    fun d(msg: String, bundle: Bundle? = null) {
        print(Log.DEBUG, tag, msg, bundle, null)
    }

    fun i(msg: String, bundle: Bundle? = null) {
        print(Log.INFO, tag, msg, bundle, null)
    }

    fun w(msg: String, bundle: Bundle? = null) {
        print(Log.WARN, tag, msg, bundle, null)
    }

    /** A named event with its data, logged at info level. */
    fun logEvent(event: String, bundle: Bundle? = null) = i(event, bundle)

    fun e(msg: String, throwable: Throwable? = null, bundle: Bundle? = null) {
        print(Log.ERROR, tag, msg, bundle, throwable)
    }

    companion object {
        private const val DEFAULT_TAG = "classroom"

        @Volatile
        private var logLevel = Log.INFO

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }

        @JvmStatic
        fun d(msg: String) = print(Log.DEBUG, DEFAULT_TAG, msg, null, null)

        @JvmStatic
        fun i(msg: String) = print(Log.INFO, DEFAULT_TAG, msg, null, null)

        @JvmStatic
        fun w(msg: String) = print(Log.WARN, DEFAULT_TAG, msg, null, null)

        @JvmStatic
        fun e(msg: String, throwable: Throwable? = null) = print(Log.ERROR, DEFAULT_TAG, msg, null, throwable)

        private fun print(level: Int, tag: String, msg: String, bundle: Bundle?, throwable: Throwable?) {
            if (level < logLevel) return
            val text = if (bundle == null || bundle.isEmpty) msg
            else msg + " " + bundle.keySet().joinToString(prefix = "{", postfix = "}") { "$it=${bundle.get(it)}" }
            if (throwable != null) Log.println(level, tag, text + "\n" + Log.getStackTraceString(throwable))
            else Log.println(level, tag, text)
        }
    }
}
