/*
 * Glide transformation that lays the image over a solid colour, so any transparent parts show that
 * colour. transform fills a pooled bitmap with the colour and then draws the source on top at the
 * origin. The cache key, equals and hashCode all come from the colour alone, so Glide keeps
 * separate cache entries for each colour.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * 纯色铺底
 */
class BgTransformation(private val color: Int = Color.WHITE) : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The result keeps the source's own size and ignores outWidth and outHeight. ARGB_8888 is
        // used when the source has no config.
        val bitmap = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawColor(color)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(toString().toByteArray())
    }

    override fun toString(): String = "BgTransformation(color=$color)"

    override fun equals(other: Any?): Boolean = other is BgTransformation && other.color == color

    /**
     * Equal colours give equal hashes, which matches equals.
     */
    override fun hashCode(): Int = 912277439 + color * 10

    companion object
}
