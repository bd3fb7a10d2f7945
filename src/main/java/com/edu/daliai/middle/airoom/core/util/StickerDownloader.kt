/*
 * Downloads a sticker's zip archive into a per-teacher cache folder, unpacks it, and fills the
 * given StickerConfig with the parsed .json model and the .mp4 path. downloadSticker suspends
 * until one of the listener callbacks resumes it, or returns null at once when the config is
 * missing, not a zip, or has an empty URL. On success the listener passes the archive to unzip,
 * whose list of extracted paths is scanned by extension. On failure the exception text is stored
 * in the config's key.
 */
package com.edu.daliai.middle.airoom.core.util

import android.content.Context
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.toAlphaConfigModel
import com.edu.daliai.middle.common.StickerResourceSuffixType
import com.edu.daliai.middle.common.tools.log.Logger2
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.downloader.o
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object StickerDownloader {

    private const val TAG = "DownloadManager"

    private const val stickerDirName = "stickers"

    /**
     * Mutates the caller's bean in place (model, path, key) and returns that same bean only when
     * both model and path were found.
     */
    suspend fun downloadSticker(
        context: Context,
        teacherId: Long,
        alphaPlayerBean: StickerConfig?,
    ): StickerConfig? {

        return suspendCancellableCoroutine { cont ->
            var downloadId = 0

            cont.invokeOnCancellation {
                g.b(context).b(downloadId)
            }

            val suffixType = alphaPlayerBean?.resource?.suffix_type

            // A null config or a non-zip suffix resumes with null before any download is started.
            if (alphaPlayerBean == null ||
                    suffixType != StickerResourceSuffixType.StickerResourceSuffixZip) {

                cont.resume(null)

                g.b(context).b(downloadId, false)

            } else {

                val teacherSticker = alphaPlayerBean.resource!!

                val linkURL = teacherSticker.url

                if (linkURL.isEmpty()) {

                    cont.resume(null)
                    g.b(context).b(downloadId, false)
                } else {
                    // Example: teacherId 42 with URL ".../anim.zip" gives
                    // "<cache>/stickers/42anim", because the id and the base name are joined with
                    // no separator; "a.b.zip" yields only "a".
                    val dir = context.cacheDir.absolutePath +
                            File.separator + stickerDirName +
                            File.separator + teacherId + linkURL.split("/").last().split(".")
                            .first()

                    val listener = object : b_2()  {
                        override fun onSuccessed(task: DownloadInfo?) {
                            val unzipPaths = unzip("${task?.k()}${File.separator}${task?.h()}",
                                    dir)

                            // An empty list also comes back when reading the archive failed.
                            if (unzipPaths == null || unzipPaths.isEmpty()) {
                                cont.resume(null)
                                g.b(context).b(downloadId, false)
                                return
                            }

                            // Matching uses contains on the whole path, so a later match
                            // overwrites an earlier one and the entry order in the archive decides
                            // which file wins.
                            for (it in unzipPaths) {

                                if (it.contains(".json")) {

                                    alphaPlayerBean.model =
                                            it.toAlphaConfigModel()

                                } else if (it.contains(".mp4")) {
                                    alphaPlayerBean.path = it
                                }
                            }

                            if (alphaPlayerBean.model == null || alphaPlayerBean.path == null) {
                                cont.resume(null)
                            } else {
                                cont.resume(alphaPlayerBean)
                            }
                            g.b(context).b(downloadId, false)
                        }

                        override fun onFailed(task: DownloadInfo?, e: BaseException?) {
                            // The caller only sees this text through its own reference to the
                            // bean, since the result is null.
                            alphaPlayerBean.key = e.toString()
                            cont.resume(null)
                            g.b(context).b(downloadId, false)
                        }
                    }


                    // The file name passed here is the last URL segment, for example "anim.zip",
                    // and the archive is written to the same dir that unzip extracts into.
                    g.a(context)
                            .c(linkURL)
                            .a(linkURL.split("/").last())
                            .d(dir)
                            .b(listener)
                            // keeps the task id so the download can be released later
                            .a(o { downloadId = it })
                }
            }
        }
    }

    /**
     * Returns null only for a null or empty path. After an IOException it returns an empty
     * list. A name containing ".." throws SecurityException, which is not caught here.
     */
    private fun unzip(zipFilePath: String?, destDirectory: String): List<String>? {
        if (zipFilePath == null || zipFilePath.isEmpty()) {
            return null
        }

        var output: FileOutputStream? = null
        var file: ZipInputStream? = null
        val list = arrayListOf<String>()
        try {
            val destDir = File(destDirectory)
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val zipFile = File(zipFilePath)
            file = ZipInputStream(FileInputStream(zipFile))
            var zipEntry: ZipEntry? = file.nextEntry

            while (zipEntry != null) {
                val filePath = zipEntry.name
                // Any name containing "..", even "a..b.mp4", aborts the whole extraction.
                if (filePath.contains("..")) {
                    throw SecurityException("invalid file name:$filePath")
                }
                if (!zipEntry.isDirectory) {
                    val innerPath: String =
                            (destDirectory + File.separator + filePath).replace("\\\\", "/")

                    val last = innerPath.split("/").last()
                    // Entries whose file name starts with "." are neither written nor listed.
                    if (last.startsWith(".")) {
                        zipEntry = file.nextEntry
                        continue
                    }

                    // innerPath always contains the separator after destDirectory, so nested names
                    // such as "sub/a.mp4" get their parent folders created here.
                    val i = innerPath.lastIndexOf('/')
                    val path = innerPath.substring(0, i)
                    val parentFile = File(path)
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    // A repeated entry name is listed once, but its file is rewritten by the later
                    // entry.
                    if (!list.contains(innerPath)) {
                        list.add(innerPath)
                    }
                    output = FileOutputStream(File(innerPath))
                    val buffer = ByteArray(1024)
                    var num: Int = file.read(buffer)

                    // Copies the current entry in 1024-byte chunks until read returns -1 at the
                    // end of that entry.
                    while (num != -1) {
                        output.write(buffer, 0, num)
                        num = file.read(buffer)
                    }
                    output.close()

                    file.closeEntry()
                }
                zipEntry = file.nextEntry
            }

        } catch (e: IOException) {
            Logger2.error(TAG, "error ${e.message}")
            // Any partial extraction is reported as an empty list, which the caller treats as
            // failure, and files already written stay on disk.
            list.clear()
        } finally {
            file?.close()
            output?.close()
        }
        return list
    }
}
