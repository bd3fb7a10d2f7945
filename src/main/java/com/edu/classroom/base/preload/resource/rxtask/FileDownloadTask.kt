/*
 * Downloads a URL to savePath/fileName and emits the resulting File. produce runs three guards in
 * order: it refuses a second download on the same instance, returns an existing file without
 * downloading, and creates the save directory if needed. It then starts a download through the
 * builder chain on g, with an anonymous listener whose callbacks settle the emitter. The value
 * returned by that chain is kept as downloadId, which both guards re-entry and is passed back to g
 * on cancel. Progress goes to the callback directly from the listener, not through the main-thread
 * handler.
 */
package com.edu.classroom.base.preload.resource.rxtask

import android.text.TextUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.preload.resource.PreloadLogger
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import io.reactivex.SingleEmitter
import java.io.File

class FileDownloadTask constructor(
    private val url: String,
    private val fileName: String,
    private val savePath: String,
    callback: ZipCallback<File>?
) : AbstractHandlerTask<File>(callback) {

    /**
     * Stays -1 until produce starts a download and is never reset afterwards.
     */
    private var downloadId = -1

    private fun getContext() = ClassroomConfig2.instance.context

    fun getDownloadId() = downloadId

    override fun produce(emitter: SingleEmitter<File>) {
        // Once a download has started, any later subscription on this instance fails instead of
        // starting a second one.
        if (getDownloadId() >= 0) {
            PreloadLogger.d("Download task ${getDownloadId()} is already exists")
            emitter.onError(Exception("Download task ${getDownloadId()} is already exists"))
            return
        }
        // Any file already at the path counts as done, e.g. savePath "/a" and fileName "b.zip"
        // give "/a/b.zip".
        val file = File(buildFilePath())
        if (file.exists()) {
            PreloadLogger.d("File ${file.absolutePath} is already exists")
            emitter.onSuccess(file)
            return
        }
        val dirFile = File(savePath)
        // mkdirs is tried only when the directory is missing; if it fails, the task errors before
        // any download starts.
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            PreloadLogger.e("The dir ${dirFile.absolutePath} not exists")
            emitter.onError(Exception("The dir ${dirFile.absolutePath} not exists"))
            return
        }
        // The chain's result is stored so that the re-entry guard above and onCancel can use it.
        downloadId = g
            .a(getContext())
            .a(fileName)
            .c(url)
            .d(savePath)
            .b(object : b_2() {
                // Counts listener calls, not bytes, so the third onProgress reports 3.
                private var progressCount = 0

                override fun onStart(downloadInfo: DownloadInfo?) {
                    PreloadLogger.d("File ${buildFilePath()} start download")
                }

                override fun onProgress(downloadInfo: DownloadInfo?) {
                    progressCount++
                    getCallback()?.onProgress(progressCount)
                }

                override fun onFailed(downloadInfo: DownloadInfo?, exception: BaseException?) {
                    PreloadLogger.e("File ${buildFilePath()} download fialed")
                    // The error code falls back to -1 when the listener passes no exception.
                    emitter.onError(
                        DownloadTaskException(
                            exception?.errorCode
                                ?: -1, "File ${buildFilePath()} download failed with sdk Exception ${exception?.message}"
                        )
                    )
                    exception?.printStackTrace()
                }

                override fun onSuccessed(downloadInfo: DownloadInfo?) {
                    PreloadLogger.d("File ${buildFilePath()} download success")
                    val entity = downloadInfo
                    // A null downloadInfo or k() also counts as empty (TextUtils.isEmpty(null) is
                    // true) and gives -3. Otherwise k() and h() are joined with "/", and if no
                    // file exists there the error is -2.
                    if (!TextUtils.isEmpty(entity?.k())) {
                        val filePath = "${entity?.k()}/${entity?.h()}"
                        val file = File(filePath)
                        if (file.exists()) {
                            emitter.onSuccess(file)
                        } else {
                            emitter.onError(
                                DownloadTaskException(
                                    -2,
                                    "Exception, file is empty after download"
                                )
                            )
                        }
                    } else {
                        emitter.onError(
                            DownloadTaskException(
                                -3,
                                "Exception, entity.savePath is empty"
                            )
                        )
                    }
                }
            }).p()
    }

    private fun buildFilePath() = "${savePath}/${fileName}"

    /**
     * Passes -1 if produce never reached the download call.
     */
    override fun onCancel() {
        g.b(getContext()).a(getDownloadId())
    }
}
