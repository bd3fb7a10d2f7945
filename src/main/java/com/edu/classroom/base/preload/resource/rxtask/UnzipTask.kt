/*
 * Extracts a zip archive into a parent directory and reports the subdirectory named after the
 * archive's base name. produce subscribes synchronously to an inner Single that opens the zip and
 * hands the stream and target path to o.a. Success and failure are posted to the base class's
 * handler by two extension functions. On failure the whole parent directory is deleted.
 */
package com.edu.classroom.base.preload.resource.rxtask

import android.os.Message
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.geckox.utils.o
import com.edu.classroom.base.preload.resource.PreloadLogger
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream

class UnzipTask(
    private val zipFile: File,
    private val unzipToParentDir: File,
    callback: ZipCallback<File>?
) : AbstractHandlerTask<File>(callback) {


    /**
     * Holds the inner subscription; nothing shown disposes it.
     */
    private var disposable: Disposable? = null

    // Results are reported through the handler; the outer emitter is not signalled.
    override fun produce(emitter: SingleEmitter<File>) {
        // There is no subscribeOn, so extraction runs on the thread calling produce, which is the
        // base class's io thread.
        disposable = Single.create(SingleOnSubscribe<File> { singleEmitter ->
            val unzipFile: File = File(unzipToParentDir, zipFile.nameWithoutExtension)
            // use closes the stream even if extraction throws, and the exception reaches the error
            // consumer.
            FileInputStream(zipFile).use {
                o.a(
                    it,
                    unzipToParentDir.absolutePath
                )
                singleEmitter.onSuccess(unzipFile)
            }
        }).subscribe(Consumer {
            it.reportResult()
        }, Consumer {
            it.reportFailure()
        })
    }

    private fun File.reportResult() {
        val msg = Message.obtain()
        msg.what = RESULT_SUCCESS
        msg.obj = this
        getHandler().sendMessage(msg)
        // COMPLETE is posted here because the outer emitter is not signalled, so the base class
        // does not post it after success.
        getHandler().sendEmptyMessage(RESULT_COMPLETE)
    }

    private fun Throwable.reportFailure() {
        PreloadLogger.e(
            "UnZipRxTask try to unzip ${zipFile.absolutePath} to ${unzipToParentDir.absolutePath} is failed.",
            this
        )
        // Clean-up errors are logged and swallowed so that the FAILURE message below is still
        // sent.
        try {
            if (unzipToParentDir.exists()) {
                FileUtils.a(unzipToParentDir.absolutePath)
            }
        } catch (e: Exception) {
            PreloadLogger.e("UnZipRxTask remove dir failed.", e)
        }
        val msg = Message.obtain()
        msg.what = RESULT_FAILURE
        msg.obj = this
        getHandler().sendMessage(msg)
    }
}
