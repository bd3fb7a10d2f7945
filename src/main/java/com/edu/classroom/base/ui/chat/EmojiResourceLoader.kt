/*
 * Serves emoji bitmaps from drawables packaged with the app, looked up by bracketed text keys,
 * behind the Repository interface. listDrawables exposes the key-to-drawable table, get decodes
 * one entry asynchronously, and save stores nothing.
 */
package com.edu.classroom.base.ui.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.edu.classroom.base.storage.Repository
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmojiResourceLoader(private val context: Context) : Repository<String, Bitmap> {

  /**
   * LinkedHashMap keeps insertion order, so listDrawables returns the keys in exactly this order.
   */
  private val drawableMap = LinkedHashMap<String, Int>().apply {
    put("[group_ok]", R.drawable.group_ok)
    put("[group_well_done]", R.drawable.group_well_done)
    put("[group_laughtocry]", R.drawable.group_laughtocry)
    put("[group_cry]", R.drawable.group_cry)
    put("[group_doubt]", R.drawable.group_doubt)
    put("[group_fighting]", R.drawable.group_fighting)
    put("[group_one]", R.drawable.group_one)
    put("[group_two]", R.drawable.group_two)
    put("[group_three]", R.drawable.group_three)
    put("[group_four]", R.drawable.group_four)
  }

  fun listDrawables(): List<Pair<String, Int>> {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4340)
    if (patchResult.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return patchResult.result as List<Pair<String, Int>>
    }
    return drawableMap.toList()
  }

  override fun save(data: String, value: Bitmap): Completable {
    val patchResult =
      PatchProxy.proxy(arrayOf<Any?>(data, value), this, changeQuickRedirect, false, 4342)
    if (patchResult.isSupported) {
      return patchResult.result as Completable
    }
    // Completes at once without keeping the bitmap, because every value already exists as a
    // resource.
    return Completable.complete()
  }

  override fun get(data: String): Single<Bitmap> {
    val patchResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4341)
    if (patchResult.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return patchResult.result as Single<Bitmap>
    }
    // Nothing is decoded until subscription. Decoding runs on the io scheduler, and results arrive
    // on the Android main thread.
    return Single.create<Bitmap> { finalEmitter ->
      if (drawableMap.containsKey(data)) {
        try {
          // The !! follows the containsKey check above, and any decode exception is passed to
          // onError instead of escaping the emitter.
          finalEmitter.onSuccess(BitmapFactory.decodeResource(context.resources, drawableMap[data]!!))
        } catch (e: Exception) {
          finalEmitter.onError(e)
        }
      } else {
        // Example: a key without brackets, such as group_ok, is not in the map and fails here.
        finalEmitter.onError(Exception("There is not value mapping your gavin key [$data]."))
      }
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
