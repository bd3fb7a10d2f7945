/*
 * Pairs an image URL with an optional backup URL so the preload manager can pass both to the image
 * pipeline; equality and hashing use both fields.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.preload

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImagePreloadInfo(private val url: String, private val bkUrl: String?) {

    fun getUrl(): String {
        return url
    }

    fun getBkUrl(): String? {
        return bkUrl
    }

    /**
     * Two infos with the same url but different backup URLs are not equal.
     */
    override fun equals(other: Any?) : Boolean {
        val res = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 7931)
        return if (res.isSupported) {
            res.result as Boolean
        } else this === other || other is ImagePreloadInfo && this.url == other.url && this.bkUrl == other.bkUrl
    }

    /**
     * Matches equals: for url u and a null bkUrl the hash is 31 * u.hashCode(), and a non-null
     * bkUrl adds its own hash code.
     */
    override fun hashCode() : Int {
        val res = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7930)
        return if (res.isSupported) {
            res.result as Int
        } else 31 * url.hashCode() + if (bkUrl != null) bkUrl.hashCode() else 0
    }

    override fun toString(): String {
        val res = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7929)
        return if (res.isSupported) {
            res.result as String
        } else "ImagePreloadInfo(url="+ this .url +", bkUrl="+ this .bkUrl +
                ")"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
