// Stand-in for the socialbase downloader SDK: g.a(context) starts a download task that fetches a url with OkHttp
// into a folder, retrying as the retry-delay calculator (r) says, and tells its listeners.
package com.ss.android.socialbase.downloader.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ss.android.socialbase.downloader.constants.EnqueueType
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

fun interface r {
    fun calculateRetryDelayTime(retryCount: Int, maxRetryCount: Int): Long
}

/** Told the new task's id once the download starts. */
fun interface o {
    fun a(id: Int)
}

object g {
    @JvmStatic
    fun a(context: Context): DownloadTask = DownloadTask()

    /** The manager of started tasks. */
    @JvmStatic
    fun b(context: Context): DownloadManager = DownloadManager
}

object DownloadManager {
    internal val tasks = java.util.concurrent.ConcurrentHashMap<Int, java.util.concurrent.Future<*>>()

    /** Cancels a task. */
    fun b(id: Int) {
        tasks.remove(id)?.cancel(true)
    }

    /** Cancels a task (the name the preload tasks call). */
    fun a(id: Int) = b(id)

    /** Forgets a task; with deleteFile its partial file goes too (none is kept here). */
    fun b(id: Int, deleteFile: Boolean) {
        tasks.remove(id)
    }
}

class DownloadTask {
    private var url = ""
    private var savePath = ""
    private var name = ""
    private var retries = 0
    private var retryDelay: r? = null
    private var mainListener: com.ss.android.socialbase.downloader.c.o? = null
    private var subListener: com.ss.android.socialbase.downloader.c.o? = null

    fun c(url: String) = apply { this.url = url }

    /** Retries after a failed attempt. */
    fun a(retries: Int) = apply { this.retries = retries }

    fun a(delay: r) = apply { retryDelay = delay }

    fun d(savePath: String) = apply { this.savePath = savePath }

    fun a(name: String) = apply { this.name = name }

    /** Notification and network flags: no notification shows here and any network is used. */
    fun h(flag: Boolean) = this

    fun e(flag: Boolean) = this

    /** Force flag and queue position: every task starts at once here. */
    fun p(flag: Boolean) = this

    fun a(type: EnqueueType) = this

    /** The listener told on the main thread. */
    fun a(listener: com.ss.android.socialbase.downloader.c.o) = apply { mainListener = listener }

    /** The listener told on the download thread. */
    fun b(listener: com.ss.android.socialbase.downloader.c.o) = apply { subListener = listener }

    /** Starts the download and tells its id. */
    fun a(idListener: o) {
        idListener.a(p())
    }

    fun p(): Int {
        val target = name.ifEmpty { url.substringAfterLast('/') }
        val info = DownloadInfo(url, savePath, target)
        val id = nextId.incrementAndGet()
        DownloadManager.tasks[id] = executor.submit {
            subListener?.onStart(info)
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
            if (exception == null) subListener?.onProgress(info)
            subListener?.let { tell(it, info, exception) }
            mainListener?.let { listener -> Handler(Looper.getMainLooper()).post { tell(listener, info, exception) } }
        }
        return id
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

    private fun tell(listener: com.ss.android.socialbase.downloader.c.o, info: DownloadInfo, exception: BaseException?) {
        if (exception == null) listener.onSuccessed(info) else listener.onFailed(info, exception)
    }

    companion object {
        private val nextId = java.util.concurrent.atomic.AtomicInteger()
        private val client = OkHttpClient()
        private val executor = Executors.newCachedThreadPool { Thread(it, "downloader").apply { isDaemon = true } }
    }
}
