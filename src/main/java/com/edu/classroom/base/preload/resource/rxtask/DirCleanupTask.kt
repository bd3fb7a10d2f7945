/*
 * Trims a directory on an IO thread in two passes. If the directory is over maxSize, the first
 * pass deletes entries oldest-first until the remainder fits. The second pass deletes entries
 * whose last modification is older than maxAge, and a limit of 0 or less turns its pass off. Each
 * deleted entry is reported to the callback when that callback is a FileTaskListener, an emptied
 * directory is removed, and the Single then succeeds with true. onCancel disposes the inner
 * Completable, so the loops stop at their next disposal check.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.edu.classroom.base.preload.resource.PreloadLogger
import com.edu.classroom.base.preload.resource.util.FileSizeUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 目录大小超过上限时清理最早修改的文件，并删除过期的文件
 */
class DirCleanupTask(
    private val targetDir: File,
    private val maxSize: Long = 0,// 目录超过该大小时，按修改时间从早到晚删除文件
    private val maxAge: Long = 0,// 文件最后修改时间距今超过该时长（毫秒）时删除
    callback: ZipCallback<Boolean>? = null
) : AbstractHandlerTask<Boolean>(callback) {
    /**
     * Subscription to the inner Completable, kept so onCancel can dispose it.
     */
    private var disposable: Disposable? = null

    override fun produce(emitter: SingleEmitter<Boolean>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(emitter),
                this,
                changeQuickRedirect,
                false,
                3514
            ).isSupported
        ) {
            return
        }

        disposable = Completable.create { completableEmitter: CompletableEmitter ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(completableEmitter),
                    this,
                    changeQuickRedirect,
                    false,
                    3518
                ).isSupported
            ) {
                return@create
            }
            // A missing or non-directory target is logged but still completes, so the task reports
            // success rather than an error.
            if (!targetDir.exists()) {
                PreloadLogger.e("The file ${targetDir.absolutePath} is not exists.")
                completableEmitter.onComplete()
                return@create
            }
            if (!targetDir.isDirectory) {
                PreloadLogger.e("The file ${targetDir.absolutePath} is not a Directory.")
                completableEmitter.onComplete()
                return@create
            }

            val originSize: Long = FileSizeUtils.getSize(targetDir.absolutePath)
            // Example with maxSize 100 and originSize 120, and entries of 15, 10 and 30
            // oldest-first: 120 > 100 deletes the first (15 freed), 105 > 100 deletes the second
            // (25 freed), and 95 is not over 100, so the loop stops.
            if (originSize > maxSize && maxSize > 0) {
                val files = targetDir.listFiles()
                if (files.size > 1) {
                    // 按修改时间排序
                    files.sortWith(LastModifiedComparator)
                }
                var currentSize: Long = 0
                for (file in files) {
                    // 剩余大小仍超过上限，删除文件
                    if (originSize - currentSize > maxSize && !completableEmitter.isDisposed) {
                        // The size is read before deleting because it can't be measured
                        // afterwards; currentSize counts what has been freed so far.
                        currentSize += FileSizeUtils.getSize(file.absolutePath)
                        file.deleteRecursively()
                        deleteFile(file)
                    } else {
                        break
                    }
                }
            }

            // Listed again because the size pass may have removed entries.
            val files: Array<File> = targetDir.listFiles()
            for (file in files) {
                if (completableEmitter.isDisposed) {
                    break
                }
                // Example: with maxAge 86,400,000, an entry last modified two days ago is more
                // than one day old and is deleted.
                if (System.currentTimeMillis() - file.lastModified() > maxAge && maxAge > 0) {
                    file.deleteRecursively()
                    deleteFile(file)
                }
            }

            // 若清理后该目录为空，则移除该文件夹
            if (targetDir.exists() && targetDir.isDirectory) {
                val files = targetDir.listFiles()
                if (files.size == 0) {
                    targetDir.delete()
                }
            }
            completableEmitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .subscribe(Action {
                if (PatchProxy.proxy(
                        emptyArray(),
                        this,
                        changeQuickRedirect,
                        false,
                        3520
                    ).isSupported
                ) {
                    return@Action
                }
                // Completion of the inner work maps to success with true. An exception thrown
                // inside create reaches the error consumer and fails the task.
                emitter.onSuccess(true)
            }, Consumer<Throwable> { throwable ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(throwable),
                        this,
                        changeQuickRedirect, false,
                        3521
                    ).isSupported
                ) {
                    return@Consumer
                }
                emitter.onError(throwable)
            })
    }

    override fun onCancel() {
        super.onCancel()
        disposable?.dispose()
    }

    private fun deleteFile(file: File) {
        if (PatchProxy.proxy(
                arrayOf<Any>(file),
                this,
                changeQuickRedirect,
                false,
                3516
            ).isSupported
        ) {
            return
        }
        (getCallback() as? FileTaskListener<*>)?.onFileReady(file)
    }

    /**
     * Orders files by ascending lastModified, so the size pass deletes the oldest entries first.
     */
    object LastModifiedComparator : Comparator<File> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun compare(o1: File, o2: File): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(o1, o2),
                this, changeQuickRedirect, false, 3519
            )
            if (result.isSupported) {
                return result.result as Int
            }
            return compareValues(o1.lastModified(), o2.lastModified())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
