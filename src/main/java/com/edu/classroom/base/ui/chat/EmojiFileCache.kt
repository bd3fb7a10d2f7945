/*
 * Supplies the keys, file location and bitmap encoding that CacheRepository uses for QuickWord
 * emoji images. A word is keyed in memory by word_key, fetched remotely by url, and stored on disk
 * under an Emoji folder as a file named after word_key with a .png ending. The file is written and
 * read back as PNG.
 */
package com.edu.classroom.base.ui.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.storage.CacheRepository
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.chat.QuickWord
import java.io.File
import javax.inject.Inject

@ClassroomUiScope
class EmojiFileCache @Inject constructor(context: Context) :
  CacheRepository<QuickWord, Bitmap>(context) {

  override fun remoteKey(data: QuickWord): String {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4325)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
    return data.url ?: ""
  }

  override fun getFileName(data: QuickWord): String {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4326)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
    // Example: word_key ok gives the file name ok.png.
    return "${data.word_key}.png"
  }

  override fun getDirectory(): String {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4327)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
    // getExternalFilesDir returns null when shared storage is unavailable, and in that case an
    // Emoji folder under the external cache directory is used instead. mkdirs then creates the
    // folder on any call that finds it missing.
    val file = context.getExternalFilesDir("Emoji") ?: File(context.externalCacheDir, "Emoji")
    if (!file.exists()) {
      file.mkdirs()
    }
    return file.absolutePath
  }

  override fun ramKey(data: QuickWord): Any {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4328)
    if (patchResult.isSupported) {
      return patchResult.result as Any
    }
    // This uses the same word_key as the file name, so the memory and disk entries for one word
    // line up.
    return data.word_key ?: ""
  }

  override fun readFromFile(file: File): Bitmap {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 4329)
    if (patchResult.isSupported) {
      return patchResult.result as Bitmap
    }
    return BitmapFactory.decodeFile(file.absolutePath)
  }

  override fun writeToFile(result: Bitmap, file: File): File {
    val patchResult =
      PatchProxy.proxy(arrayOf<Any?>(result, file), this, changeQuickRedirect, false, 4330)
    if (patchResult.isSupported) {
      return patchResult.result as File
    }
    val stream = file.outputStream()
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    result.compress(Bitmap.CompressFormat.PNG, 100, stream)
    stream.flush()
    stream.close()
    return file
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
