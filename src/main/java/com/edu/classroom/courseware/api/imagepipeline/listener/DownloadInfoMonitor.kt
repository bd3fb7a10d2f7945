/*
 * Keeps a running total of bytes downloaded by the network fetch stage. Each finish event from
 * "NetFetchProducer" has its "fetch_net_bytes" extra parsed and added to a lazily created
 * AtomicLong, which getTotalDownloadBytes reads. Events from other producers and all failures
 * leave the total unchanged.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.concurrent.atomic.AtomicLong

class DownloadInfoMonitor : ProducerListener {
    override fun onProducerFinish(request: ImageRequest, producerName: String, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, extra), this, changeQuickRedirect, false, 6983).isSupported) {
            return
        }
        when (producerName) {
            "NetFetchProducer" -> {
                // A missing or unparsable byte count adds 0, so the total is not disturbed.
                val currentDownloadBytes = parseFetchNetBytes(extra)
                try {
                    downloadBytes.addAndGet(currentDownloadBytes)
                } catch (e: Exception) {
                    // ignore
                }
                CourseWareLogger.d("DownloadInfoMonitor#onFinishProducerSuccess downloadBytes:${downloadBytes.get()} currentDownloadBytes:$currentDownloadBytes")
            }
        }
    }

    /**
     * Returns 0 when the map is null, lacks the key, or holds text that toLong rejects. For
     * example "2048" gives 2048 and "abc" gives 0.
     */
    private fun parseFetchNetBytes(extra: Map<String, String>?): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(extra), this, changeQuickRedirect, false, 6985)
        if (result.isSupported) {
            return result.result as Long
        }
        return try {
            extra?.get("fetch_net_bytes")?.toLong() ?: 0
        } catch (e: Exception) {
            0
        }
    }

    fun getTotalDownloadBytes(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6987)
        if (result.isSupported) {
            return result.result as Long
        }
        return downloadBytes.get()
    }

    /**
     * The counter is made on first use and shared by every add and read in this instance.
     */
    private val downloadBytesHolder = lazy { AtomicLong(0) }

    /**
     * Every access passes through the patch hook, so a patch can hand back another counter;
     * otherwise it is the lazily created one.
     */
    private val downloadBytes: AtomicLong
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6982)
            return (if (result.isSupported) result.result else downloadBytesHolder.value) as AtomicLong
        }

    /**
     * Failed fetches add nothing to the total.
     */
    override fun onProducerFailure(request: ImageRequest, producerName: String, e: Throwable?, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, e, extra), this, changeQuickRedirect, false, 6984).isSupported) {
            return
        }
    }

    private companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
