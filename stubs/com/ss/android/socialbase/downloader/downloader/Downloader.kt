// Stand-in for the socialbase downloader SDK: g.a(context) starts a download task that fetches a url with OkHttp
// into a folder, retrying as the retry-delay calculator (r) says, and tells its listeners.
package com.ss.android.socialbase.downloader.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ss.android.socialbase.downloader.c.o
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

interface r {
    fun calculateRetryDelayTime(retryCount: Int, maxRetryCount: Int): Long
}

object g {
    @JvmStatic
    fun a(context: Context): DownloadTask = DownloadTask()
}

class DownloadTask {
    private var url = ""
    private var savePath = ""
    private var name = ""
    private var retries = 0
    private var retryDelay: r? = null
    private var mainListener: o? = null
    private var subListener: o? = null

    fun c(url: String) = apply { this.url = url }

    /** Retries after a failed attempt. */
    fun a(retries: Int) = apply { this.retries = retries }

    fun a(delay: r) = apply { retryDelay = delay }

    fun d(savePath: String) = apply { this.savePath = savePath }

    fun a(name: String) = apply { this.name = name }

    /** Notification and network flags: no notification shows here and any network is used. */
    fun h(flag: Boolean) = this

    fun e(flag: Boolean) = this

    /** The listener told on the main thread. */
    fun a(listener: o) = apply { mainListener = listener }

    /** The listener told on the download thread. */
    fun b(listener: o) = apply { subListener = listener }

    fun p() {
        val target = name.ifEmpty { url.substringAfterLast('/') }
        val info = DownloadInfo(url, savePath, target)
        executor.execute {
            var error: Exception? = null
            for (attempt in 0..retries) {
                if (attempt > 0) Thread.sleep(retryDelay?.calculateRetryDelayTime(attempt, retries) ?: 0)
                error = try {
                    fetch(File(savePath, target))
                    null
                } catch (e: Exception) {
                    e
                }
                if (error == null) break
            }
            val exception = error?.let { BaseException(1000, it.message) }
            subListener?.let { tell(it, info, exception) }
            mainListener?.let { listener -> Handler(Looper.getMainLooper()).post { tell(listener, info, exception) } }
        }
    }

    private fun fetch(file: File) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            part.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            if (!part.renameTo(file)) throw java.io.IOException("can't save $file")
        }
    }

    private fun tell(listener: o, info: DownloadInfo, exception: BaseException?) {
        if (exception == null) listener.onSuccessed(info) else listener.onFailed(info, exception)
    }

    companion object {
        private val client = OkHttpClient()
        private val executor = Executors.newCachedThreadPool { Thread(it, "downloader").apply { isDaemon = true } }
    }
}
