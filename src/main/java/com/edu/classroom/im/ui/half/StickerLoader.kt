package com.edu.classroom.im.ui.half

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.utils.EnvironmentUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.concurrent.CountDownLatch

class StickerLoader(val context: Context) {
    companion object{
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }
    private val drawableCache = HashMap<String, Drawable>()
    /**
     * The shared QuickWordManager whose cache map loadLocalPictures clears and refills.
     */
    private val cache: QuickWordManager = QuickWordManager.get()
    /**
     * Receives a single result per downloadPictures call. postValue is used because the result is
     * produced on an io thread.
     */
    val resultLiveData = MutableLiveData<Boolean>()

    /**
     * Keys become file names and later tags, and values are handed to the download chain. imgCount
     * sets the latch size, so it must match the number of download callbacks that will arrive.
     */
    fun downloadPictures(map: HashMap<String, String>, imgCount: Int) {
        if (PatchProxy.proxy(arrayOf(map, imgCount), this, patchRedirect, false, 11149).isSupported) {
            return
        }
        val pathParent = EnvironmentUtils.getFilesDirectory(context, false)
        val filePathBuilder = StringBuilder(pathParent.path)
        val fileContainer = File(filePathBuilder.toString(), "newPic")
        if (!fileContainer.exists()) {
            fileContainer.mkdirs()
        }
        // Builds the same folder path as fileContainer, with a separator, for use as the download
        // directory.
        val path = filePathBuilder.append(File.separator).append("newPic").toString()
        // Counted down once per finished download, whether it succeeded or failed.
        val latch = CountDownLatch(imgCount)
        // Starts true and only ever flips to false, so a single failed image makes the whole batch
        // report false.
        var success = true

        Observable.create<Map.Entry<String, String>> { emitter ->
            if (PatchProxy.proxy(arrayOf(emitter), this, patchRedirect, false, 11151).isSupported) {
                return@create
            }
            map.entries.forEach {
                emitter.onNext(it)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete {
            if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11152).isSupported) {
                return@doOnComplete
            }
            latch.await()
            if (success) {
                resultLiveData.postValue(true)
            } else {
                resultLiveData.postValue(false)
            }
        }.subscribe({
            if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 11153).isSupported) {
                return@subscribe
            }
            // For each entry the value, the name "<key>.png" and the folder path are passed into
            // the chain that ends in p(). For example, the key "666" is saved as "666.png".
            g.a(context)
                    .c(it.value)
                    .a("${it.key}.png")
                    .d(path)
                    .a(2)
                    .a(object : b_2() {
                        override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                            if (PatchProxy.proxy(arrayOf(downloadInfo, baseException), this, patchRedirect, false, 11154).isSupported) {
                                return
                            }
                            // The flag is set before countDown, so the thread released from await
                            // sees the failure.
                            success = false
                            latch.countDown()
                            super.onFailed(downloadInfo, baseException)
                        }

                        override fun onSuccessed(downloadInfo: DownloadInfo?) {
                            if (PatchProxy.proxy(arrayOf(downloadInfo), this, patchRedirect, false, 11155).isSupported) {
                                return
                            }
                            latch.countDown()
                            super.onSuccessed(downloadInfo)
                        }
                    }).p()
        }, {
            // errors are ignored
        })
    }

    /**
     * Replaces the cache contents with whatever images are currently in the folder.
     */
    fun loadLocalPictures() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11150).isSupported) {
            return
        }
        val names = ArrayList<String>()

        val pathParent = EnvironmentUtils.getFilesDirectory(context, false)
        val filePath = StringBuilder(pathParent.path)
        val path = filePath.append(File.separator).append("newPic").toString()
        val files = File(path).listFiles()
        // listFiles returns null when the folder does not exist, so the `!!` makes a missing
        // folder throw.
        files!!.forEach {
            names.add(it.path)
        }
        // Clearing first means stickers no longer on disk are dropped from the cache.
        cache.cache.clear()
        for (i in names.indices) {
            // `use` closes each stream after decoding, even if decoding throws.
            val bitmap = FileInputStream(names[i]).use { BitmapFactory.decodeStream(it) }
            val drawable = BitmapDrawable(bitmap)
            val last = names[i].split("/")
            // The path is split on "/" and the first "."-part of the last segment is taken. For
            // example, ".../newPic/666.png" gives "666", which is stored under the key "[666]".
            val tag = last[last.size - 1].split(".")[0]
            // When two files give the same tag, the first one listed is kept and later ones are
            // skipped.
            if (!cache.cache.containsKey("[$tag]")) {
                val ref = SoftReference<Drawable>(drawable)
                cache.cache["[$tag]"] = ref
                // The reverse entry is added only together with the cache entry, so both maps stay
                // in step.
                EmojiCache.drawableTags[drawable] = "[$tag]"
            }
        }
    }

}
