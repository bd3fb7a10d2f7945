/*
 * Hands out one shared AppBaseLogger per log type, each built on first request and reused
 * afterwards. Every getter and lazy initializer first asks PatchProxy with its own number. When
 * the redirect reports isSupported, its result is returned as is; otherwise the normal path runs.
 * A patched result returned from inside a lazy block is cached just like a normally built logger.
 */
package com.edu.daliai.middle.common.tools.log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AppLogProvider {
    /**
     * A shared patch hook that PatchProxy.proxy reads for every method of this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * logger.
     */
    private val loginLogger: Lazy<AppBaseLogger> = lazy {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30282
            )
        // The cast is unchecked by the compiler, so a patch result of another type throws
        // ClassCastException here.
        if (patchRedirect.isSupported) {
            patchRedirect.result as AppBaseLogger
        } else AppBaseLogger(
            AppBaseCommonLogType.Login
        )
    }
    private val uCenterLogger: Lazy<AppBaseLogger> = lazy {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30283
            )
        if (patchRedirect.isSupported) {
            patchRedirect.result as AppBaseLogger
        } else AppBaseLogger(
            AppBaseCommonLogType.UCenter
        )
    }
    private val updateLogger: Lazy<AppBaseLogger> = lazy {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30284
            )
        if (patchRedirect.isSupported) {
            patchRedirect.result as AppBaseLogger
        } else AppBaseLogger(
            AppBaseCommonLogType.Update
        )
    }

    /**
     * Returns the Login logger; repeated calls yield the same instance unless a patch answers.
     */
    fun getLoginLogger(): AppBaseLogger {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30279
            )
        // Reading value runs the lazy block only on the first call.
        return if (patchRedirect.isSupported) patchRedirect.result as AppBaseLogger else loginLogger.value
    }

    fun getUCenterLogger(): AppBaseLogger {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30280
            )
        return if (patchRedirect.isSupported) patchRedirect.result as AppBaseLogger else uCenterLogger.value
    }

    fun getUpdateLogger(): AppBaseLogger {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30281
            )
        return if (patchRedirect.isSupported) patchRedirect.result as AppBaseLogger else updateLogger.value
    }
}
