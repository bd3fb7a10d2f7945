/*
 * Holds the shared quick-word state: an alternation pattern built from EmojiCache tags, a cache
 * from tag text to Drawable, and the flags and LiveData that report loading and readiness. Callers
 * get the one instance through get(). They must call init with a Context before loading, because
 * loadDrawables dereferences the context with !!, and call release to drop it. switchMode then
 * either fills the cache from local resources and posts loadedLiveData, or clears the cache and
 * passes every EmojiCache.tagSet entry to StickerLoader for download. QuickWordObserver sets
 * isEnabled and isPending and posts readyLiveData.
 */
package com.edu.classroom.im.ui.half

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.lang.ref.SoftReference

class QuickWordManager private constructor() {
    /**
     * Set by init and cleared by release; loadDrawables needs it to be non-null.
     */
    private var context: Context? = null
    private var callback: StickerLoader? = null
    var isEnabled = false
    /**
     * Starts true, is set to false by loadMissing, and is set back to true by
     * QuickWordObserver.onStateChanged.
     */
    var isPending = true
    var isReady = false
    var isActive = false

    /**
     * Keyed by tag text. SoftReference lets the runtime reclaim a Drawable under memory pressure,
     * so get() on an entry can return null.
     */
    var cache = HashMap<String, SoftReference<Drawable>>()
        private set

    val loadedLiveData = MutableLiveData<Boolean>()
    val readyLiveData = MutableLiveData<Boolean>()

    fun init(context: Context) {
        if (PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                11101
            ).isSupported
        ) {
            return
        }
        this.context = context
        // Each init builds a new StickerLoader, which replaces any loader from an earlier init.
        this.callback = StickerLoader(context)
        buildPatterns()
    }

    fun release() {
        this.context = null
        this.callback = null
    }

    /**
     * 把每个标签中的特殊字符转义后，用`|`拼接成一个匹配串
     */
    fun buildPatterns() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11103
            ).isSupported
        ) {
            return
        }
        // lastTag is reset first so that repeated calls rebuild the pattern instead of appending
        // to the old one. With no tags it stays empty.
        EmojiCache.lastTag = ""
        for ((_, value) in EmojiCache.tags) {
            var tag = value
            for (special in EmojiCache.textChars) {
                if (tag.contains(special)) {
                    // Example: with "[" and "]" among specialChars, tags "[a]" and "b" give the
                    // pattern \[a\]|b. Tag order follows the iteration order of tags.
                    tag = tag.replace(special, "\\$special")
                }
            }
            if (EmojiCache.lastTag.isEmpty()) {
                EmojiCache.lastTag = tag
            } else {
                EmojiCache.lastTag += "|$tag"
            }
        }
    }

    /**
     * 从本地资源加载全部`drawable`，并以`SoftReference`形式缓存
     */
    fun loadDrawables() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11105
            ).isSupported
        ) {
            return
        }
        for ((key, value1) in EmojiCache.tags) {
            // The key of tags is used as a resource id and the value as the tag text. An id with
            // no matching resource makes getDrawable throw.
            val drawable: Drawable = context!!.getResources().getDrawable(key)
            val value = SoftReference(drawable)
            cache[value1] = value
            // The reverse mapping, from Drawable to tag text, is recorded in
            // EmojiCache.drawableTags.
            EmojiCache.drawableTags[drawable] = value1
        }
        // The status is logged as enabled once the loop finishes, whatever the isEnabled field
        // holds.
        QuickWordLogger.logQuickLanguageStatus(isEnabled = true)
        // postValue can be called off the main thread, and observers receive the value later on
        // the main thread.
        loadedLiveData.postValue(true)
    }

    fun switchMode(isActive: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isActive) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                11104
            ).isSupported
        ) {
            return
        }
        this.isActive = isActive
        // Inactive mode loads the bundled drawables into the cache; active mode requests downloads
        // for the tag set.
        if (!isActive) {
            loadDrawables()
        } else {
            loadMissing()
        }
    }

    fun loadMissing() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11106
            ).isSupported
        ) {
            return
        }
        isPending = false
        val loadList = HashMap<String, String>()
        var count = 0
        // The cache is emptied first, so every tagSet entry is queued and count always equals
        // loadList.size.
        cache.clear()
        for (entry in EmojiCache.tagSet.entries) {
            if (!cache.containsKey(entry.key)) {
                loadList[entry.key] = entry.value
                count++
            }
        }
        // While callback is null, before init or after release, nothing is requested.
        callback?.downloadPictures(loadList, count)
    }

    fun cancel() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11107
            ).isSupported
        ) {
            return
        }
        callback?.loadLocalPictures()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var instance: QuickWordManager? = null

        /**
         * Returns the patched result when PatchProxy handles the call, and otherwise returns the
         * single instance, which is created on first use.
         */
        fun get(): QuickWordManager {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11111
            )
            if (result.isSupported) {
                return result.result as QuickWordManager
            }
            return orCreateInstance!!
        }

        private val orCreateInstance: QuickWordManager?
            get() {
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    11109
                )
                if (result.isSupported) {
                    return result.result as QuickWordManager?
                }
                // The first call creates the instance and later calls return the same one; release
                // clears fields but does not reset it.
                if (instance == null) {
                    instance = QuickWordManager()
                }
                return instance
            }
    }
}
