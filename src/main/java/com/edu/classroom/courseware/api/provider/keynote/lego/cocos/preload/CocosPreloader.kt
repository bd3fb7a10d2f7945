/*
 * Manages a local cache of cocos script archives, with one folder per remote url, and holds the
 * flags that decide whether requests to that cache may be intercepted. unzip checks the archive
 * and creates its target folder through getCacheFile. It then hands an UnzipTask to one shared
 * SyncTaskRunner. UnzipCallback forwards start, progress, success and error to the caller's
 * PreloadCallback and to CocosPreloadReporter, and it deletes the archive once extraction
 * succeeds. Settings and SharedPreferences are created lazily on first read. Most members first
 * ask PatchProxy and, when it reports the call as supported, return its result instead.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.preload.resource.PreloadCallback
import com.edu.classroom.base.preload.resource.runner.SyncTaskRunner
import com.edu.classroom.base.preload.resource.util.toUri
import com.edu.classroom.base.preload.resource.rxtask.DirCleanupTask
import com.edu.classroom.base.preload.resource.rxtask.EmptyTaskListener
import com.edu.classroom.base.preload.resource.rxtask.UnzipTask
import com.edu.classroom.base.settings.ClassResourceManagerSettings
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Consumer
import java.io.File

object CocosPreloader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * One runner is shared by every unzip, and clearCache calls cancel on this same instance.
     */
    private val resourceManager = SyncTaskRunner()
    private val isInterceptEnabled: Boolean
        get() {
            // When PatchProxy reports the call as supported, its result replaces the normal value;
            // the same guard opens most members below.
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7502)
            return if (result.isSupported) {
                result.result as Boolean
            } else settings.interceptEnabled
        }
    /**
     * The preferences are opened on first use from the ClassroomConfig context with
     * Context.MODE_PRIVATE. Kotlin lazy is synchronized by default.
     */
    private val sharedPreferencesLazy = lazy(SharedPreferencesInit)
    private val preferences: SharedPreferences
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7503)
            return if (result.isSupported) result.result as SharedPreferences else sharedPreferencesLazy.value
        }
    /**
     * Settings are fetched once, on first read, and then reused for as long as this object lives.
     */
    private val settingsLazy = lazy(SettingsInit)
    private val settings: ClassResourceManagerSettings
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7504)
            return if (result.isSupported) result.result as ClassResourceManagerSettings else settingsLazy.value
        }
    val isCacheLimitUnset: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7509)
            // A cacheLimit at or below zero collapses to 0L, so the result is true for 0 or -1 and
            // false for a limit such as 500.
            return if (result.isSupported) {
                result.result as Boolean
            } else (settings.cacheLimit.takeIf { it > 0 } ?: 0L) == 0L
        }
    val isLocalIntercept404Open: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7510)
            return if (result.isSupported) {
                result.result as Boolean
            } else if (isInterceptEnabled) {
                // Defaults to false when the key was never written.
                preferences.getBoolean("sp_key_local_intercept_404_open", false)
            } else false
        }

    /**
     * A plain flag that only setPreloading writes and only isPreloading reads.
     */
    private var preloading = false

    /** Makes sure the cocos cache folder exists before a preload writes to it. */
    fun prepare() {
        getCocosDir(ClassroomConfig.instance.context).mkdirs()
    }

    fun setPreloading(enabled: Boolean) {
        preloading = enabled
    }

    fun isPreloading(): Boolean = preloading

    fun setLocalIntercept404Open(open: Boolean) {
        // The flag is stored whatever the settings switch says, so it takes effect only while
        // isInterceptEnabled is true. apply() updates memory at once and writes to disk
        // asynchronously.
        preferences.edit().putBoolean("sp_key_local_intercept_404_open", `open`).apply()
    }

    /**
     * 解压下载后的文件
     */
    internal fun unzip(file: File, requestUrl: String, preloadCallback: PreloadCallback? = null,
              completion: ((File) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(file, requestUrl, preloadCallback, completion), this, changeQuickRedirect, false, 7515).isSupported) {
            return
        }
        //step 1 loader pre check
        if (!file.name.endsWith(".zip")) {
            // Only a case-sensitive ".zip" suffix passes. An archive named A.ZIP is rejected with
            // error 1 and result 7, and no task is submitted.
            preloadCallback?.onError(1, "unzip file is not a zip file.")
            CocosPreloadReporter.reportPreloadResult(7)
            return
        }
        // Reaching here means the download finished, so it is logged and the callback moves to
        // state 2 before extraction starts.
        CourseWareLogger.i("courseware_cocos_preload_result",
                Bundle().apply {
                    putString("success", "Download success. ${file.absolutePath}")
                    putInt("type", 2)
                })
        preloadCallback?.onStateChanged(2)

        //step 2 make dst parent File if need
        val dstFile = getCacheFile(requestUrl)
        // exists is checked first because mkdirs returns false for a folder that is already there,
        // and that would otherwise be reported as a failure.
        if (!dstFile.exists()) {
            if (!dstFile.mkdirs()) {
                preloadCallback?.onError(1, "make unzip target dir fail.")
                CocosPreloadReporter.reportPreloadResult(7)
                return
            }
        }
        // The request url is attached to the task as its value and is also handed to UnzipCallback
        // for reporting. The zip itself is removed only in onSuccess.
        resourceManager.submit(UnzipTask(file, dstFile, UnzipCallback(requestUrl, preloadCallback, file)).apply { this.setValue(requestUrl)
        })
    }

    /**
     * 需要将cocos .jsc的url转化为本地缓存目录, 构建如下
     *
     *   Cocos                                        //主目录下的cocos目录里
     *    --host                                      //url主机路径
     *         --segment                              //url路径list中除最后一项外、且不含"."的各项, 依次作为子目录
     * @param url jsc的远端url
     * @return jsc文件对应的缓存目录
     */
    fun getCacheFile(url: String): File {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 7517)
        if (result.isSupported) {
            return result.result as File
        }
        val uri = url.toUri()
        val relativePathBuilder = StringBuilder()
        relativePathBuilder.append("${uri.host}/")
        // For a host h with path segments a, b.v1, c, main.jsc, the filter keeps a and c: b.v1 is
        // dropped for its dot and main.jsc for being last. The result is Cocos/h/a/c/, and a url
        // with no path yields Cocos/h/.
        uri.pathSegments
                .filterIndexed { index, s -> index + 1 != uri.pathSegments.size &&
                        !s.contains(".") }
                .forEach {
                    relativePathBuilder.append("$it/")
                }
        // The result is a folder, never the file itself; unzip extracts into it.
        return File(getCocosDir(ClassroomConfig.instance.context), relativePathBuilder.toString())
    }

    /**
     * Cancel all preload tasks.
     */
    fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7518).isSupported) {
            return
        }
        // Only work on the shared runner is cancelled; files already in the cache stay on disk.
        resourceManager.cancel()
    }

    fun preloadUrl(url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 7521).isSupported) {
            return
        }
        // The folder is derived exactly as in unzip. A DirCleanupTask with 0L is then subscribed
        // on it, and the no-op consumers discard both its Boolean and any error, so the caller
        // learns nothing of the outcome.
        val cacheDir = getCacheFile(url)
        DirCleanupTask(cacheDir, 0L).subscribe(IgnoringBooleanConsumer, IgnoringThrowableConsumer)
    }

    /**
     * 获取 [context] 外部应用目录下的cocos缓存文件夹
     *
     * @param   context 用于获取外部应用目录的sdcard
     * @return  获取 [context] 外部应用目录下的cocos缓存目录
     */
    fun getCocosDir(context: Context): File {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 7524)
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback Cocos
        // folder in the internal cacheDir keeps a usable path.
        return if (result.isSupported) {
            result.result as File
        } else (context.getExternalFilesDir("Cocos")
                ?: File(context.cacheDir, "Cocos"))
    }

    /**
     * 监听解压结果的回调
     */
    class UnzipCallback internal constructor(
            private val requestUrl: String,
            private val preloadCallback: PreloadCallback?,
            private val file: File
    ) : EmptyTaskListener<File>() {
        /**
         * Every event carries the same requestUrl to CocosPreloadReporter, so begin and result
         * reports can be matched.
         */
        override fun onStart() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7536).isSupported) {
                return
            }
            CocosPreloadReporter.reportUnzipBegin(requestUrl)
        }

        override fun onSuccess(result: File) {
            if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 7538).isSupported) {
                return
            }
            CourseWareLogger.i("ResourceManagerImpl#unZip success!!!\nFrom:\n" +
                    "${file.absolutePath} to ${result.absolutePath}")
            // State 1 follows the state 2 that unzip sent before extraction.
            preloadCallback?.onStateChanged(1)
            // The zip is deleted only after success has been reported; on error it is left in
            // place.
            CocosPreloadReporter.reportUnzipResult(requestUrl, 0)

            //!!!delete zip file!!!
            file.deleteRecursively()
            CocosPreloadReporter.reportPreloadResult(0)
        }

        override fun onError(e: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 7539).isSupported) {
                return
            }
            // The caller gets code 1, the same code unzip uses for its early failures, and the
            // message includes the archive path.
            preloadCallback?.onError(1, "ResourceManagerImpl#unZip failed!!!\n" +
                    "From:\n" +
                    "${file.absolutePath}, error=${e.message}")
            CocosPreloadReporter.reportUnzipResult(requestUrl, 1)
            CocosPreloadReporter.reportPreloadResult(7)
        }

        override fun onProgress(i: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(i), this, changeQuickRedirect, false, 7537).isSupported) {
                return
            }
            // Progress is passed through unchanged, with 1 as the first argument.
            preloadCallback?.onProgress(1, i)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * These no-op consumers let preloadUrl subscribe without reacting to the result or to an
     * error.
     */
    private object IgnoringBooleanConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {
        }
    }

    /**
     * Factory handed to lazy, so the preference file is opened at most once.
     */
    private object SharedPreferencesInit : () -> SharedPreferences {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): SharedPreferences {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7535)
            return if (result.isSupported) {
                result.result as SharedPreferences
            } else ClassroomConfig.instance.context.getSharedPreferences("classroom_resource_manager", Context.MODE_PRIVATE)
        }
    }

    /**
     * Factory for settingsLazy; it reads the resource manager settings from SettingsManager the
     * first time settings is needed.
     */
    private object SettingsInit : () -> ClassResourceManagerSettings {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): ClassResourceManagerSettings {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7534)
            return if (result.isSupported) {
                result.result as ClassResourceManagerSettings
            } else SettingsManager.get().classResourceManagerSettings()
        }
    }

    private object IgnoringThrowableConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
