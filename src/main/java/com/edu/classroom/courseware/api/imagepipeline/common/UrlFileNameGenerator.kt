/*
 * Turns a URL string into a cache file name by dropping everything up to and including its first
 * slash. When the URL is empty it makes a random temporary name instead. Each method first lets a
 * patch registered through changeQuickRedirect supply the result, and returns that result as is.
 */
package com.edu.classroom.courseware.api.imagepipeline.common

import com.edu.classroom.base.ntp.NtpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.random.Random

class UrlFileNameGenerator : CacheKeyEvaluator {
    override fun toFileName(url: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(url),
            this,
            changeQuickRedirect,
            false,
            6976
        )
        if (result.isSupported) {
            return result.result as String
        }
        // An empty URL cannot yield a name, so a fresh temporary one is used.
        if (url.isEmpty()) {
            return generateTempName()
        }
        var realUrl = url

        // keep only the part after the slash
        val slashIndex = realUrl.indexOf('/')
        // indexOf gives -1 when there is no slash, which falls outside this range, so a slash-free
        // URL comes back unchanged. Only the first slash counts: "a/b/c" becomes "b/c".
        if (slashIndex in 0..(realUrl.length - 1)) {
            realUrl = realUrl.substring(slashIndex + 1)
        }
        return realUrl
    }

    private fun generateTempName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6977
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Pairs the NtpClock.now() value with a random Long, so two calls with the same clock
        // value still differ.
        return "tmp_${NtpClock.now()}_${Random.nextLong()}"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
