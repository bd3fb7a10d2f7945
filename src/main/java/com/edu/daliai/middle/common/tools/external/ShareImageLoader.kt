/*
 * Loads an image URL through ImageCache into a dedicated share_img folder in the disk cache and
 * exposes the result as a Single<String>.
 */
package com.edu.daliai.middle.common.tools.external

import com.edu.android.imagecache.ImageCache
import com.edu.daliai.middle.common.tools.AppContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File

object ShareImageLoader {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Created on first access of the object, so AppContext must already be set up; mkdirs does
     * nothing if the folder exists.
     */
    private val shareDir: File =
        File(StorageUtils.getDiskCacheDir(AppContext.getContext(), true), "share_img").also {
            it.mkdirs()
        }

    fun downloadToShare(imageUrl: String): io.reactivex.Single<String> {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(imageUrl), this, changeQuickRedirect, false, 29667)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as io.reactivex.Single<String>
        }
        return ImageCache.loadCachedImage(imageUrl, shareDir)
    }
}
