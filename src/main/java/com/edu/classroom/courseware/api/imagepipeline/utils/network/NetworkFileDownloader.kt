/*
 * Downloads a request's URL into the context's cache directory. download validates the request and
 * starts the NetworkFetcher; on a response, the stream is copied into a .temp file, its size on
 * disk is compared with the bytes copied, and the file is renamed to its final cache name.
 * Cancellation is only logged. Every other outcome reaches the DownloadListener as onDownloaded or
 * onError, carrying either a NetFetcherException (10001 to 10003 for precondition and space
 * checks, 10020 to 10022 for file handling) or the fetcher's own throwable.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.imagepipeline.common.AvailableStorageUtil
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.usefulCacheKey
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile

class NetworkFileDownloader(private val fetcher: NetworkFetcher) {

  fun download(
    context: ProducerContext,
    listener: DownloadListener
  ) {
    if (changeQuickRedirect != null) {
      val patchProxyResult =
          PatchProxy.proxy(
              arrayOf(context, listener),
              this,
              changeQuickRedirect,
              false,
              7062
          )
      if (patchProxyResult.isSupported) {
        return
      }
    }
    // checkRequest has already reported any failure to the listener, so a non-zero code only needs
    // to stop here.
    if (checkRequest(context, listener) != 0) {
      return
    }

    fetcher.fetch(context, object : FetchCallback {
      override fun onResponse(stream: InputStream, length: Long) {
        if (changeQuickRedirect != null) {
          val patchProxyResult =
              PatchProxy.proxy(
                  arrayOf(stream, length),
                  this,
                  changeQuickRedirect,
                  false,
                  7069
              )
          if (patchProxyResult.isSupported) {
            return
          }
        }
        // Runs on whatever thread the fetcher calls back on. saveStream catches all throwables, so
        // this does not throw back into the fetcher, which closes the stream once this returns.
        downloadWith(this@NetworkFileDownloader, context, stream, length, listener)
      }

      override fun onFailure(t: Throwable) {
        if (changeQuickRedirect != null) {
          val patchProxyResult =
              PatchProxy.proxy(
                  arrayOf(t),
                  this,
                  changeQuickRedirect,
                  false,
                  7070
              )
          if (patchProxyResult.isSupported) {
            return
          }
        }
        // This also receives the generic fetch exception when the fetcher got no stream.
        listener.onError(t)
      }

      override fun onCancel() {
        if (changeQuickRedirect != null) {
          val patchProxyResult =
              PatchProxy.proxy(
                  arrayOf(),
                  this,
                  changeQuickRedirect,
                  false,
                  7071
              )
          if (patchProxyResult.isSupported) {
            return
          }
        }
        // The listener is not notified of a cancel; only the URL is logged.
        CourseWareLogger.i("NetworkFileDownloader onCancel ${context.request.url}")
      }
    })
  }

  private fun checkRequest(context: ProducerContext, listener: DownloadListener): Int {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(context, listener),
          this,
          changeQuickRedirect,
          false,
          7063
      )
      if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Int
      }
    }
    // Both checks run and the later one wins: an empty URL together with NetworkUtils.d returning
    // false reports 10002, not 10001.
    var code = 0
    var message: String? = null

    if (context.request.url.isEmpty()) {
      code = 10001
      message = "Request url is null!"
    }
    if (!NetworkUtils.d(ClassroomConfig2.get().context)) {
      code = 10002
      message = "Network is not available!"
    }

    // Returns 0 when both checks pass; otherwise the listener has already been sent the matching
    // NetFetcherException.
    if (code != 0) {
      val error = NetFetcherException(code, message ?: "")
      listener.onError(error)
    }
    return code
  }

  private fun saveStream(
    context: ProducerContext,
    stream: InputStream,
    length: Long,
    listener: DownloadListener
  ) {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(context, stream, length, listener),
          this,
          changeQuickRedirect,
          false,
          7064
      )
      if (patchProxyResult.isSupported) {
        return
      }
    }
    var outputStream: BufferedOutputStream? = null
    var randomAccessFile: RandomAccessFile? = null
    try {
      CourseWareLogger.d(
          "NetworkFileDownloader handleResponse request:" + context.request + " responseLength:" + length
      )
      val request = context.request
      // Example: a cache key abc with extension .png gives the temp file abc.png.temp, which is
      // later renamed to abc.png in cacheDir.
      val cacheKey = context.request.usefulCacheKey(context.imageConfig) + request.extension
      val tempFile = prepareTempFile(context.cacheDir, cacheKey)
      // length is the size reported by the fetcher, checked against the free space at cacheDir
      // before any bytes are written.
      checkSpace(context.cacheDir, length)
      randomAccessFile = RandomAccessFile(tempFile, "rw")
      var fd = randomAccessFile.fd
      outputStream = BufferedOutputStream(FileOutputStream(fd))
      // A reused temp file may hold an earlier partial download, so it is truncated. Seeking the
      // shared descriptor to 0 makes the FileOutputStream write from the start.
      randomAccessFile.setLength(0L)
      randomAccessFile.seek(0L)
      var bytes = -1
      val buffer = ByteArray(8192)
      var writeLength = 0L
      while (stream.read(buffer).also { bytes = it } >= 0) {
        outputStream.write(buffer, 0, bytes)
        // Counts the bytes actually copied, which finishSave compares with the size on disk.
        writeLength += bytes
      }
      outputStream.flush()
      // Flushing the buffer and then syncing the descriptor pushes the bytes to storage before the
      // file length is measured and the file renamed.
      fd.sync()
      // The value passed as totalLength is writeLength, not the length reported by the network.
      finishSave(context, context.cacheDir, cacheKey, tempFile, writeLength, listener)
    } catch (t: Throwable) {
      // A failure in preparing the file, checking space, copying or finishing is reported here,
      // once.
      listener.onError(t)
    } finally {
      try {
        randomAccessFile?.close()
      } catch (e: Exception) { // Ignore
      }
      try {
        outputStream?.close()
      } catch (e: Exception) { // Ignore
      }
    }
  }

  private fun checkSpace(path: String, requiredSpace: Long) {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(path, requiredSpace),
          this,
          changeQuickRedirect,
          false,
          7065
      )
      if (patchProxyResult.isSupported) {
        return
      }
    }
    // Stays -1 if the lookup throws.
    var availableBytes = -1L
    try {
      availableBytes = AvailableStorageUtil.getAvailableBytes(path)
    } catch (e: Throwable) {
      // Ignore
    }
    // Example: a failed lookup leaves -1, so a length of 0 or more throws 10003, while an unknown
    // length of -1 passes. With a working lookup, an unknown length of -1 always passes.
    if (availableBytes < requiredSpace) {
      throw NetFetcherException(
          10003,
          "Space is not enough required space is $requiredSpace but available space is $availableBytes"
      )
    }
  }

  private fun finishSave(
    context: ProducerContext,
    dir: String,
    fileName: String,
    file: File,
    totalLength: Long,
    listener: DownloadListener
  ) {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(context, dir, fileName, file, totalLength, listener),
          this,
          changeQuickRedirect,
          false,
          7066
      )
      if (patchProxyResult.isSupported) {
        return
      }
    }
    // Measured after the sync in saveStream.
    val fileLength = file.length()
    val checkEnable = SettingsManager.get().coursewareSettings().isFileCheckEnabled
    val bundle = Bundle().apply {
      putLong("fileLength", fileLength)
      putLong("totalLength", totalLength)
      putBoolean("checkEnable", checkEnable)
      putString("download_url", context.request.url)
      putString("save_path", context.cacheDir)
      putString("cache_key", context.request.usefulCacheKey(context.imageConfig))
    }
    CourseWareLogger.i("NetworkFileDownloader#handleFileSave", bundle)
    // Example: 1000 bytes copied but 990 on disk fails with 10021. The temp file is deleted only
    // when the file check setting is enabled; otherwise it stays and prepareTempFile reuses it.
    if (totalLength != fileLength) {
      if (checkEnable) {
        file.delete()
      }
      CourseWareLogger.i("NetworkFileDownloader#handleFileSave byte check error", bundle)

      listener.onError(
          NetFetcherException(
              10021,
              "$fileName file illegal, file length is $fileLength but net stream is $totalLength"
          )
      )
      return
    }
    val newFile = File(dir, fileName)
    // renameTo returns false instead of throwing; in that case the temp file is deleted and 10022
    // is reported.
    if (file.renameTo(newFile)) {
      listener.onDownloaded(context.request, newFile)
    } else {
      file.delete()
      listener.onError(
          NetFetcherException(
              10022,
              "Rename $file to $fileName failed."
          )
      )
    }
  }

  private fun prepareTempFile(dir: String, name: String): File {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(dir, name),
          this,
          changeQuickRedirect,
          false,
          7067
      )
      if (patchProxyResult.isSupported) {
        return patchProxyResult.result as File
      }
    }
    // An existing temp file is reused as it is; the directory checks run only when the file must
    // be created. The folder checked is the temp file's own, since a cache key may name subfolders.
    val tempFile = File(dir, "$name.temp")
    if (!tempFile.exists()) {
      // parentFile is null only when the path has no parent, and then dir itself is checked.
      val dictionary = tempFile.parentFile ?: File(dir)
      if (!dictionary.exists() && !dictionary.mkdirs()) {
        throw NetFetcherException(
            10020,
            "Save path create dictionary failed."
        )
      }
      // Anything at that path that is not a directory is deleted and replaced by a directory; if
      // either step fails, 10020 is reported.
      if (!dictionary.isDirectory && (!dictionary.delete() || !dictionary.mkdirs())) {
        throw NetFetcherException(10020, "Save path is not a directory")
      }
      tempFile.createNewFile()
    }
    return tempFile
  }

  companion object {
    private var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A static bridge from the anonymous callback to the instance's saveStream.
     */
    private fun downloadWith(
      downloader: NetworkFileDownloader,
      context: ProducerContext,
      stream: InputStream,
      length: Long,
      listener: DownloadListener
    ) {
      if (changeQuickRedirect != null) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf(downloader, context, stream, length, listener),
                null,
                changeQuickRedirect,
                true,
                7068
            )
        if (patchProxyResult.isSupported) {
          return
        }
      }
      downloader.saveStream(context, stream, length, listener)
    }
  }
}
