/*
 * Downloads a PDF from a URL into a cache folder under the app's files directory, opens it and
 * publishes one preview item per page through LiveData, along with a loading, success or error
 * status. loadPdf drives the flow: downloadPdf yields a Single of the cached or freshly downloaded
 * file, and parsePdf reads each page's size. The chain is then wrapped by singleIoToMain before
 * the LiveData are posted. The file from the latest load is kept in pdfFile so that copyPdf can
 * copy it later. Parse errors reported back through the ErrorListener interface are logged as
 * events, and all subscriptions are disposed in onCleared.
 */
package com.edu.ai.middle.study.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.android.standard.tools.file.FileUtils
import com.edu.ai.middle.study.adapter.PdfPreviewItem
import com.edu.ai.middle.study.decode.PdfDecodeController
import com.edu.ai.middle.study.decode.PdfDocumentFactory
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.tools.external.Md5Utils
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.c.o
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.downloader.r
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.io.File

class PdfViewModel : ViewModel(), PdfDecodeController.ErrorListener {
    private val tracker = StudyEventLogger.forModule(Module.STUDY_NOTE)
    val pages = MutableLiveData<List<PdfPreviewItem>>()
    /**
     * Holds one of the STATUS_ constants from the companion object.
     */
    val status = MutableLiveData<Int>()
    private val disposables = CompositeDisposable()
    /**
     * Set in loadPdf's map step before parsing, and read by copyPdf; it stays null until a
     * download has completed.
     */
    private var pdfFile: File? = null

    /**
     * 加载pdf
     */
    fun loadPdf(url: String) {
        // Loading is posted before the download starts, so observers can show progress while the
        // Single runs.
        status.postValue(STATUS_LOADING)
        val single = downloadPdf(url)
                .map {
                    pdfFile = it
                    try {
                        parsePdf(it)
                    } catch (e: Exception) {
                        // A file that fails to parse is deleted, so the next load of the same URL
                        // downloads it again instead of reusing the cached copy. Rethrowing sends
                        // the chain to the error branch, which posts STATUS_ERROR.
                        it.delete()
                        throw e
                    }
                }
        val disposable = singleIoToMain(single)
                .subscribe({
                    // Observers get a fresh ArrayList copy of the parsed items.
                    pages.postValue(ArrayList(it))
                    status.postValue(STATUS_SUCCESS)
                    tracker.sendEventImmediate("parse_status", JSONObject())
                }, {
                    // Both download and parse failures end here.
                    it.printStackTrace()
                    status.postValue(STATUS_ERROR)
                })
        // Kept so that onCleared can dispose it.
        disposables.add(disposable)
    }

    /**
     * 下载pdf
     */
    private fun downloadPdf(url: String): Single<File> {
        val cacheDir = File(ProcessInfo.context.filesDir, PDF_CACHE_FOLDER)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return Single.create<File> {
            val downloadListener = object : b_2() {
                override fun onSuccessed(info: DownloadInfo?) {
                    val path = info!!.n()
                    val targetFile = File(path)
                    it.onSuccess(targetFile)
                    tracker.sendEventImmediate("download_status", JSONObject())
                }

                override fun onFailed(info: DownloadInfo?, exception: BaseException?) {
                    // Nothing is emitted or logged when the subscriber has already been disposed,
                    // for example after the ViewModel was cleared.
                    if (it.isDisposed) {
                        return
                    }
                    it.onError(Exception("download err"))
                    val extraLog = JSONObject().apply { put("url", url) }
                    tracker.sendEventDeferred("download_status", extraLog)
                }
            }
            // The cache file is named by the URL's MD5, so loading the same URL twice downloads it
            // once. On the second call the file exists and is emitted at once, with no download
            // event.
            val cacheName = File(cacheDir, Md5Utils.md5(url))
            if (cacheName.exists()) {
                it.onSuccess(cacheName)
            } else {
                // This event is sent only when a real download begins, not on a cache hit.
                tracker.sendEvent("download_status", JSONObject())
                // The cache directory and the MD5 name are passed to the download, so a finished
                // download lands where the exists check looks on the next load.
                g.a(ProcessInfo.context)
                        .c(url)
                        .a(2)
                        .h(true)
                        .a(object : r {
                            // Each retry waits a fixed 500 ms, whatever the retry count.
                            override fun calculateRetryDelayTime(retryCount: Int, maxRetryCount: Int): Long {
                                return 500
                            }
                        })
                        .d(cacheDir.absolutePath)
                        .a(cacheName.name)
                        .e(true)
                        .a(downloadListener as o)
                        .b(downloadListener as o)
                        .p()
            }
        }
    }

    /**
     * Opens the document, then opens each page only to read its width and height. Each page and
     * the document are closed by use. A 3-page file yields items for indices 0, 1 and 2, and a
     * file with zero pages yields an empty list. The ViewModel is passed to every item as its
     * error listener.
     */
    private fun parsePdf(pdfFile: File): List<PdfPreviewItem> {
        val document = PdfDocumentFactory.open(pdfFile)
        return document.use { docu ->
            val pageCount = docu.pageCount
            val result = ArrayList<PdfPreviewItem>(pageCount)
            for (pageIndex in 0 until pageCount) {
                val pdfPreviewItem = docu.openPage(pageIndex).use { renderer ->
                    PdfPreviewItem(pdfFile, pageIndex, renderer.width, renderer.height, this)
                }
                result.add(pdfPreviewItem)
            }
            result
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Logs decoder errors as a deferred parse_status event carrying the message.
     */
    override fun onError(msg: String) {
        val extraLog = JSONObject().apply {
            put("error", msg)
        }
        tracker.sendEventDeferred("parse_status", extraLog)
    }

    /**
     * Fails with a bare Exception when no file has been loaded yet or when FileUtils.a returns
     * false. Otherwise it emits the destination File. No scheduler is applied here, so the copy
     * runs on the thread that subscribes.
     */
    fun copyPdf(destDir: String, fileName: String): Single<File> {
        return Single.create {
            if (pdfFile == null || !FileUtils.a(pdfFile!!.absolutePath, destDir, fileName)) {
                it.onError(Exception())
            } else {
                it.onSuccess(File(destDir, fileName))
            }
        }
    }

    companion object {
        /**
         * Even with leading and trailing slashes, File(filesDir, this) resolves to a child folder
         * of filesDir.
         */
        const val PDF_CACHE_FOLDER = "/material_pdf/"
        const val STATUS_LOADING = 2 // 加载中
        const val STATUS_SUCCESS = 0 // 成功
        const val STATUS_ERROR = 1 // 失败
    }
}
