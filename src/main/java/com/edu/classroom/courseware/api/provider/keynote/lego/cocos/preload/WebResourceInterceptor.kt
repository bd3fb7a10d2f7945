/*
 * Serves WebView requests from files that were downloaded ahead of time and cached under
 * web_cache. Each file is named by the MD5 of the URL's resource path. A cached file is used only
 * if SharedPreferences has marked it verified, and markFileVerified is the only method here that
 * sets that mark. Every way interceptRequest can end is reported to CocosPreloadReporter with a
 * status code. When a file exists but is not verified, its mark is cleared and the file is deleted
 * on an IO thread.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.webkit.WebResourceResponse
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.preload.resource.runner.SyncTaskRunner
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.DigestUtils
import com.edu.classroom.base.utils.ResourcePathHelper
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import kotlin.io.deleteRecursively

/**
 * WebView资源拦截器
 * 1. 负责拦截资源请求
 * 2. 从已下载的资源缓存中获取资源
 */
object WebResourceInterceptor {

    /**
     * Read from ClassroomConfig on every access instead of being stored.
     */
    private val context: Context
        get() = ClassroomConfig.instance.context

    private val preloadManager by lazy {
        SyncTaskRunner()
    }

    /**
     * Maps a cache file name to 1 when the file is verified. An absent key means the file is not
     * verified.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "classroom_webview_resource_active",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Status codes reported: 5 means the switch is off, 1 means no cache key, 2 means the file is
     * missing, 3 means the file is not verified, 4 means opening the file threw, and 0 means the
     * file is served. Every outcome except 0 returns null.
     */
    fun interceptRequest(url: String): WebResourceResponse? {
        val dataDownloadSwitch =
            SettingsManager.getInstance().coursewareSettings().webViewDataDownloadSwitch
        if (!dataDownloadSwitch) {
            // 上报[预加载关闭]
            CocosPreloadReporter.reportWebviewDownloadSwitchOff()
            CocosPreloadReporter.reportInterceptError(5, url, "")
            return null
        }
        val key = cacheKeyFor(url)
        // 缓存未命中
        if (key == url || key.isEmpty()) {
            // 上报[没有进行预加载]
            CocosPreloadReporter.reportInterceptError(1, url, key)
            return null
        } else {
            val cache = File(cacheDir, key)
            if (!cache.exists()) {
                // 上报[预加载中or失败]
                CocosPreloadReporter.reportInterceptError(2, url, key)
                return null
            }

            // The file is on disk, but its name has no mark of 1 in prefs.
            if (!isFileVerified(key)) {
                // 上报[预加载目录中存在, 但未校验通过]
                CocosPreloadReporter.reportInterceptError(3, url, key)
                deleteStaleFile(key)
                return null
            }
            // 文件流
            return try {
                CocosPreloadReporter.reportInterceptedData(0, url, key)
                // FileInputStream throws if the file vanished after the exists check, and that
                // case is reported as status 4.
                com.bytedance.falconx.c.b_2.a("text/plain", "", FileInputStream(cache))
            } catch (e: Throwable) {
                CocosPreloadReporter.reportInterceptError(4, url, key, e)
                null
            }
        }
    }

    private fun deleteStaleFile(fileName: String) {
        val file = File(cacheDir, fileName)
        if (!file.exists()) {
            return
        }
        // The mark is cleared right away, but the file itself is deleted later on the IO thread.
        // Until then, repeat requests still find the file and take the status 3 path again.
        markFileVerified(fileName, false)
        // 删除操作在IO线程执行
        Observable.just(0)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe(FileDeleteSuccessConsumer(file, fileName), FileDeleteErrorConsumer(fileName))
    }

    private fun cacheKeyFor(url: String): String {
        // Returns "" when the resource path is null. It also returns "" when the digest equals the
        // path. Either case sends interceptRequest to its status 1 branch.
        val path = ResourcePathHelper.getResourcePath(url) ?: return ""
        val urlHash = DigestUtils.getStringMd5(path)
        return if (urlHash == path) "" else urlHash
    }

    private val cacheDir: File
        get() {
            // Resolved again on each access. The web_cache subfolder sits under the directory that
            // KeynoteDirs.getDir(null) returns.
            val dir = KeynoteDirs.getDir(null)
            return File(dir, "web_cache")
        }

    private fun isFileVerified(fileName: String): Boolean {
        val verified = prefs.getInt(fileName, 0) == 1
        return verified
    }

    /**
     * Passing false removes the key instead of storing 0. Both writes use apply, which writes
     * asynchronously.
     */
    fun markFileVerified(fileName: String, verified: Boolean) {
        if (verified) {
            prefs.edit().putInt(fileName, 1).apply()
        } else {
            prefs.edit().remove(fileName).apply()
        }
    }

    private class FileDeleteSuccessConsumer(
        private val file: File,
        private val fileName: String
    ) :
        Consumer<Int> {
        override fun accept(t: Int) {
            // The result is logged as status 0 when deleteRecursively returns true and as status 1
            // when it returns false.
            val result = file.deleteRecursively()
            // 上报文件删除
            CourseWareLogger.i("EVENT_WEBVIEW_DATA_DELETE", Bundle().apply {
                putString("file_name", fileName)
                putInt("status", if (result) 0 else 1)
            })
        }

    }

    private class FileDeleteErrorConsumer(
        private val fileName: String
    ) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // 上报文件删除失败
            CourseWareLogger.e(
                "EVENT_WEBVIEW_DATA_DELETE", t, Bundle().apply {
                    putString("file_name", fileName)
                    // Status 3 marks an error delivered by the Observable, which is different from
                    // the false result logged as status 1.
                    putInt("status", 3)
                })
        }

    }
}
