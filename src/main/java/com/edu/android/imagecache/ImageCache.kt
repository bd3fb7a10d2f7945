/*
 * Fetches an image into a directory once and returns the path of the cached file. A later call for
 * the same URL returns that path without downloading again. A new download is written under a
 * temporary name and checked for readable image bounds. Only then is it renamed to its final name.
 */
package com.edu.android.imagecache

import android.graphics.BitmapFactory
import com.bytedance.frameworks.baselib.network.http.util.b_2
import com.bytedance.frameworks.baselib.network.http.util.d
import com.bytedance.ttnet.utils.RetrofitUtils
import com.edu.daliai.middle.common.tools.external.Md5Utils
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

/**
 * 图片缓存工具类
 */
object ImageCache {

    /**
     * 加载图片 异步
     * @return 图片路径
     */
    fun loadCachedImage(imageUrl: String, imageDir: File): Single<String> {
        // No scheduler is set here, so the download runs on whatever thread subscribes. Exceptions
        // thrown inside apply reach the subscriber as onError.
        return Single.just(imageUrl).map(Net.ImageDownloader(imageUrl, imageDir))
    }


    private object Net {
        class ImageDownloader(private val imageUrl: String, private val imageDir: File) : Function<String, String> {
            override fun apply(t: String): String {
                return download(t)
            }

            /**
             * 下载图片
             * @return 图片路径
             */
            private fun download(requestUrl: String): String {
                // The cache file is named after the MD5 of imageUrl. loadCachedImage passes the
                // same URL into the Single, so this matches requestUrl.
                val fileName = Md5Utils.md5(imageUrl)
                val fileValue = File(imageDir, fileName)
                // Only renamed files reach this name, and they passed the bounds check below.
                if (fileValue.exists()) {
                    return fileValue.absolutePath
                }
                val tempName = "temp" + fileName
                val tempFile = File(imageDir, tempName)

                val downloadOK = RetrofitUtils.a(-1, requestUrl,
                        imageDir.absolutePath, "", tempName, NoOpCallback,
                        tempName, d(), null, null, null)

                // A false result becomes an exception, which surfaces as the Single's error.
                if (!downloadOK) {
                    throw  Exception("download image failed")
                }

                val options = BitmapFactory.Options()
                // Reads only the image header dimensions without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(tempFile.absolutePath, options)
                // A file with zero width or height is deleted, so it is never promoted to the
                // cached name.
                if (options.outWidth == 0 || options.outHeight == 0) {
                    tempFile.delete()
                    throw Exception("options.outWidth == 0 || options.outHeight == 0")
                }
                tempFile.renameTo(fileValue)
                return fileValue.absolutePath
            }


            /**
             * 空实现，不使用回调
             */
            private object NoOpCallback : b_2<String> {
                override fun a(number: Int, text: String?) {}
            }
        }
    }
}
