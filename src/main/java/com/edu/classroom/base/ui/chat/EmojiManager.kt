/*
 * Gives the UI one entry point to the bundled emoji set. Both public methods delegate to an
 * EmojiResourceLoader built from the injected context: one decodes a single emoji bitmap by key,
 * and one lists every key with its drawable id.
 */
package com.edu.classroom.base.ui.chat

import android.content.Context
import android.graphics.Bitmap
import com.edu.classroom.base.di.ClassroomUiScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import javax.inject.Inject

@ClassroomUiScope
class EmojiManager @Inject constructor(
  private val context: Context
) {

  private val resourceLoader = EmojiResourceLoader(context)

  private val emojiCache = EmojiFileCache(context)

  fun loadEmoji(key: String): Single<Bitmap> {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 4334)
    if (patchResult.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return patchResult.result as Single<Bitmap>
    }
    // The Single decodes off the main thread and emits on it; an unknown key ends in an error.
    return resourceLoader.get(key)
  }

  fun listEmojis(): List<Pair<String, Int>> {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4336)
    if (patchResult.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return patchResult.result as List<Pair<String, Int>>
    }
    return resourceLoader.listDrawables()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
