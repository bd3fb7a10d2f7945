/*
 * Keeps a disk cache of web game resources unpacked from zip packages and serves cached files for
 * WebView requests. preLoad checks the cache with hasValidCache, downloads the zip into a shared
 * download folder, verifies its MD5, and unpacks it into a subclass-chosen folder under the
 * resource root. It then reports exactly one CacheResult through onResult to handleCacheResult.
 * Subclasses fix the folder layout through the abstract path methods, and tryGetFileCacheForUrl
 * later maps a request URL through one of them to a file under the same root. A zip left in the
 * download folder marks an unfinished preload.
 */
package com.edu.android.cocos.render.web.base

import android.content.Context
import android.net.Uri
import android.webkit.WebView

import com.edu.android.cocos.render.web.base.Type.ALREADYEXISTS
import com.edu.android.cocos.render.web.base.Type.DOWNLOADFAILED
import com.edu.android.cocos.render.web.base.Type.SUCCESS
import com.edu.android.cocos.render.web.base.Type.UNZIPFAILED
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.constants.EnqueueType
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.downloader.r
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

internal abstract class WebResourceCache(private val context: Context) {
    private val TAG = "WebResourceCache"

    /**
     * Absolute path of the unpacked resource root; every relative path from the abstract methods
     * resolves against it.
     */
    private val resourcePath: String
    /**
     * Shared by all subclasses, because its folder name is a fixed constant rather than coming
     * from getCacheFolder.
     */
    private val zipDownloadPath: String

    companion object {
        private const val WEB_CACHE_ZIP_DOWNLOAD_FOLDER = "webCocosCacheZip"
    }

    /**
     * This runs during superclass construction, so a subclass's getCacheFolder is called before
     * that subclass's own properties are initialized and must not read them.
     */
    init {
        val file = File(context.externalCacheDir, getCacheFolder())
        if (!file.exists()) {
            file.mkdirs()
        }
        resourcePath = file.absolutePath

        val downloadZipFolder = File(context.externalCacheDir, WEB_CACHE_ZIP_DOWNLOAD_FOLDER)
        if (!downloadZipFolder.exists()) {
            downloadZipFolder.mkdirs()
        }
        zipDownloadPath = downloadZipFolder.absolutePath
    }

    /**
     * A cache counts as valid only when the unpack folder exists as a directory and no zip of the
     * same name remains in the download folder; preLoad deletes that zip after unpacking, so a
     * leftover one means the last run stopped before that step. A URL with no last path segment is
     * never valid.
     */
    fun hasValidCache(gameUrl: String, downloadUrl: String, zipMd5: String): Boolean {
        val relativePath = calculateUnzipTargetFileRelativePath(gameUrl, downloadUrl, zipMd5)
        val folderPath = File(resourcePath, relativePath)
        val downloadFileName = createFileNameFromDownloadUrl(downloadUrl)
        if (downloadFileName.isNullOrEmpty()) {
            return false
        }
        val zipPath = File(zipDownloadPath, downloadFileName)
        return folderPath.exists() && folderPath.isDirectory && !zipPath.exists()
    }

    fun preLoad(gameUrl: String, downloadUrl: String, zipMd5: String) {
        // A hit reports ALREADYEXISTS and skips the download entirely.
        if (hasValidCache(gameUrl, downloadUrl, zipMd5)) {
            onResult(CacheResult(ALREADYEXISTS, null))
            return
        }
        val downloadFileName = createFileNameFromDownloadUrl(downloadUrl)
        if (downloadFileName.isNullOrEmpty()) {
            onResult(CacheResult(DOWNLOADFAILED, Exception("下载路径存在问题：$downloadUrl")))
            return
        }

        //清空目标文件夹
        val relativePath = calculateUnzipTargetFileRelativePath(gameUrl, downloadUrl, zipMd5)
        // The target is emptied before downloading so files from an older package cannot mix with
        // the new one.
        val targetFileFolder = File(resourcePath, relativePath)
        Utils.clearDir(targetFileFolder.absolutePath)

        //下载到父目录同时设置文件名
        g.a(context).c(downloadUrl).a(2).h(true).a(r { _, _ -> 500 }).d(zipDownloadPath).a(downloadFileName).p(true).a(EnqueueType.ENQUEUE_HEAD).b(object : b_2() {
            override fun onSuccessed(entity: DownloadInfo?) {
                // Without the download entity or either of its two location values there is no
                // file to check, so this reports DOWNLOADFAILED.
                if (entity == null || entity.k() == null || entity.h() == null) {
                    onResult(CacheResult(DOWNLOADFAILED, Exception("下载完毕但是entity为null或者获取不到路径")))
                    return
                }
                val zipFile = File(entity.k(), entity.h())
                // fileMd5 returns lowercase hex while the expected value may use either case,
                // hence ignoreCase; a null digest never matches, so the zip is removed and the run
                // counts as a download failure.
                if (!zipMd5.equals(fileMd5(zipFile), ignoreCase = true)) {
                    try {
                        zipFile.delete()
                    } catch (e: Exception) {

                    }
                    onResult(CacheResult(DOWNLOADFAILED, Exception("zip包md5校验不一致：$downloadUrl")))
                    return
                }
                // unzip can also return DOWNLOADFAILED when the zip has vanished; that case
                // deletes nothing and is reported as is.
                val result = unzip(zipFile, targetFileFolder)
                if (result.isSuccess()) {
                    //删除临时文件
                    zipFile.delete()
                } else if (result.unzipFailed()) {
                    // Discards the zip and any entries written before the unpack failed.
                    try {
                        zipFile.delete()
                        //清空目标文件夹
                        Utils.clearDir(targetFileFolder.absolutePath)
                    }catch (e: Exception){

                    }
                }
                onResult(result)
            }

            // The download error passes through as the CacheResult exception and may be null.
            override fun onFailed(entity: DownloadInfo?, error: BaseException?) {
                super.onFailed(entity, error)
                onResult(CacheResult(DOWNLOADFAILED, error))
            }

        }).p()
    }

    /**
     * Unpacks entry by entry with one 8 KB buffer. An entry name containing ".." aborts the whole
     * unpack through the outer catch, so no entry is written outside the target through a parent
     * reference. A failure while copying one entry returns at once and leaves the entries written
     * so far on disk for the caller to clear.
     */
    private fun unzip(sourceZipFile: File, targetUnzipFileFolder: File): CacheResult {
        // A missing source is classed as a download failure, not an unpack failure.
        if (!sourceZipFile.exists()) {
            return CacheResult(DOWNLOADFAILED, Exception("文件源不存在"))
        }
        if (!targetUnzipFileFolder.exists()) {
            targetUnzipFileFolder.mkdirs()
        }
        var openedZip: ZipFile? = null
        try {
            val zipFile = ZipFile(sourceZipFile)
            openedZip = zipFile
            val entries = zipFile.entries()
            val buffer = ByteArray(8192)
            var input: InputStream? = null
            var output: OutputStream? = null
            var zipEntry: ZipEntry? = null
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement()
                val name = zipEntry.name
                if (name.contains("..")) {
                    throw Exception("元素包含了.. 可能是存在恶意攻击")
                }
                val unzipFile = File(targetUnzipFileFolder, name)
                // Directory entries only create folders; file entries also create any missing
                // parents, because an archive need not list a directory entry before its files.
                if (zipEntry.isDirectory) {
                    unzipFile.mkdirs()
                } else {
                    val parentFile = unzipFile.parentFile ?: continue
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    unzipFile.createNewFile()
                    try {
                        input = BufferedInputStream(zipFile.getInputStream(zipEntry))
                        output = BufferedOutputStream(FileOutputStream(unzipFile))
                        var count: Int? = null
                        // read returns -1 at the end of the entry, and each pass writes only the
                        // bytes read, e.g. a 20000-byte entry is written as 8192 + 8192 + 3616.
                        while (input.read(buffer).also { count = it } != -1) {
                            output.write(buffer, 0, count!!)
                        }
                        input.close()
                        output.close()
                    } catch (e: Exception) {
                        return CacheResult(UNZIPFAILED, e)
                    } finally {
                        input?.close()
                        output?.close()
                    }
                }
            }
            return CacheResult(SUCCESS, null)
        } catch (e: Exception) {
            return CacheResult(UNZIPFAILED, e)
        } finally {
            // The archive is closed on every path, including the early returns above.
            try {
                openedZip?.close()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Only SUCCESS maps to true, so a cache hit (ALREADYEXISTS) reaches handleCacheResult with
     * success false and can be told apart only by desc, the Type's Chinese text.
     */
    internal open fun onResult(result: CacheResult) {
        handleCacheResult(result.isSuccess(), result.type.value, result.e)
    }

    /**
     * webView缓存目录名字
     */
    abstract fun getCacheFolder(): String

    /**
     * 计算解压后的目标路径
     */
    abstract fun calculateUnzipTargetFileRelativePath(gameUrl: String, downloadUrl: String, zipMd5: String): String

    /**
     * 计算网络请求对应的缓存文件相对路径
     */
    abstract fun calculateWebViewCacheFileRelativePath(webView: WebView?, url: String): String

    /**
     * 需要处理缓存结算是否成功
     */
    open fun handleCacheResult(success: Boolean, desc: String, error: Exception?) {}


    /**
     * Resolves the subclass's relative path for the URL against the resource root. A null or empty
     * URL, a missing path, a directory or a zero-length file all yield null, so empty files count
     * as misses.
     */
    fun tryGetFileCacheForUrl(webView: WebView?, url: String?): File? {
        if (url.isNullOrEmpty()) return null
        val relativePath = calculateWebViewCacheFileRelativePath(webView, url)
        val cacheResourceFile = File(resourcePath, relativePath)
        if (cacheResourceFile.exists() && cacheResourceFile.isFile && cacheResourceFile.length() > 0) {
            return cacheResourceFile
        }
        return null
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and renders each digest byte as two lowercase
     * hex digits, e.g. byte -1 becomes "ff" and 10 becomes "0a", giving 32 characters. A missing
     * file, a directory or any read error yields null.
     */
    private fun fileMd5(file: File): String? {
        if (!file.exists() || !file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                var count = input.read(buffer)
                while (count != -1) {
                    digest.update(buffer, 0, count)
                    count = input.read(buffer)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the URL's last path segment as the local zip name: a path ending in /res/game.zip gives
     * game.zip, and a URL with no path gives null. Two download URLs with the same last segment
     * map to the same zip file.
     */
    private fun createFileNameFromDownloadUrl(url: String): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val uri = Uri.parse(url)
        return uri.lastPathSegment
    }
}
