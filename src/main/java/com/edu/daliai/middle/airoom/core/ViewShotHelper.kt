/*
 * Captures a view as a Bitmap through an RxJava Single observed on the main thread. On
 * subscription, each visible TextureView in the tree is first covered by an ImageView holding its
 * current frame, and then a ShotRunnable is posted to the view. The runnable reads the drawing
 * cache, removes those overlays and reports the bitmap with a code. A null bitmap becomes a
 * ScreenShotException carrying that code, and FirstBitmapMapper drops the code on success.
 */
package com.edu.daliai.middle.airoom.core

import android.graphics.Bitmap
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edu.daliai.middle.airoom.core.exception.ScreenShotException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * 可复用 View 截图 helper，返回 Single，可在多个业务中调用
 */
object ViewShotHelper {

    fun shot(view: View): Single<Bitmap> {
        return doViewShot(view).map(FirstBitmapMapper) //将pair转化为Bitmap信号
    }

    private fun doViewShot(view: View): Single<Pair<Bitmap, Int>> {
        return Single.create(ViewShotSubscriber(view)).observeOn(AndroidSchedulers.mainThread())
    }

    private fun shotWithCallback(view: View, callback: (Bitmap?, Int) -> Unit) {
        try {
            val textureList = mutableListOf<View>()
            addTextureSnapshots(view, textureList)

            // Overlays are inserted on the calling thread, while the cache read and overlay
            // removal happen later on the view's queue.
            view.post(ShotRunnable(view, textureList, callback))
        } catch (e: Throwable) {
            // Code 3 marks a failure while inserting overlays, and the subscriber turns it into an
            // error whose message ends in 3.
            callback(null, 3)
        }
    }

    private fun captureDrawingCache(view: View): Bitmap? {
        return try {
            val (shotWidth, shotHeight) = getScaledSize(view.width, view.height)
            view.isDrawingCacheEnabled = true
            // A null cache gives a null bitmap, which ShotRunnable still reports with code 0.
            if (view.drawingCache == null) return null
            // getScaledSize returns the original size, so this copy keeps the view's exact
            // dimensions.
            val result = Bitmap.createScaledBitmap(view.drawingCache, shotWidth, shotHeight, false)
            view.isDrawingCacheEnabled = false
            result
        } catch (e: Throwable) {
            null
        }
    }

    private fun addTextureSnapshots(view: View, textureList: MutableList<View>) {
        if (view is ViewGroup) {
            var i = 0
            // childCount is read again on each pass because snapshotTexture inserts an overlay
            // right after the TextureView. For example, [T, B] becomes [T, img, B] at i=0. At i=1,
            // img is skipped because it is neither a TextureView nor a ViewGroup, and B is visited
            // at i=2.
            while (i < view.childCount) {
                val child = view.getChildAt(i)
                if (child is TextureView && child.visibility == View.VISIBLE) {
                    val imageView = snapshotTexture(child)
                    if (imageView != null) {
                        textureList.add(imageView)
                    }
                }
                if (child is ViewGroup) {
                    addTextureSnapshots(child, textureList)
                }
                i++
            }
        }
    }

    private fun removeTextureSnapshots(view: View, textureList: MutableList<View>) {
        if (view is ViewGroup) {
            // Children are walked backwards so that removing one does not shift the indices still
            // to visit. The walk stops once every overlay is gone.
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                if (textureList.contains(child)) {
                    removeSnapshotView(child)
                    textureList.remove(child)
                }
                if (textureList.isEmpty()) break
                if (child is ViewGroup) {
                    removeTextureSnapshots(child, textureList)
                }
            }
        }
    }

    private fun snapshotTexture(textureView: TextureView): View? {
        val parent = textureView.parent as? ViewGroup ?: return null
        val index = parent.indexOfChild(textureView)
        if (index < 0) return null
        try {
            // Each side is raised to at least 1 because Bitmap.createBitmap rejects a zero width
            // or height, so a 0x0 view gives a 1x1 bitmap.
            val bitmap =
                Bitmap.createBitmap(
                    textureView.width.coerceAtLeast(1),
                    textureView.height.coerceAtLeast(1),
                    Bitmap.Config.RGB_565
                )
            textureView.getBitmap(bitmap)
            val imageView = ImageView(textureView.context)
            imageView.setImageBitmap(bitmap)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val lp = textureView.layoutParams
            // Adding at index + 1 with the same layout params puts the overlay in the
            // TextureView's place and draws it after the TextureView.
            parent.addView(imageView, index + 1, lp)
            imageView.invalidate()
            return imageView
        } catch (e: Throwable) {
            return null
        }
    }

    private fun removeSnapshotView(imageView: View) {
        val parent = imageView.parent as? ViewGroup
        parent?.removeView(imageView)
    }

    /**
     * 根据原始view的大小，计算要shot的大小。
     */
    private fun getScaledSize(originWidth: Int, originHeight: Int): Pair<Int, Int> {
        return Pair(originWidth, originHeight)
    }

    private class ShotRunnable(
        val view: View,
        val snapshotViews: MutableList<View>,
        val callback: ((Bitmap?, Int) -> Unit)
    ) : Runnable {

        override fun run() {
            val bitmap: Bitmap? = captureDrawingCache(view)
            if (snapshotViews.isNotEmpty()) {
                removeTextureSnapshots(view, snapshotViews)
            }
            // The code is 0 here whether or not a bitmap was captured.
            callback(bitmap, 0)
        }
    }

    private class ViewShotSubscriber(private val view: View) : SingleOnSubscribe<Pair<Bitmap, Int>> {
        override fun subscribe(emitter: SingleEmitter<Pair<Bitmap, Int>>) {
            val callback: (Bitmap?, Int) -> Unit =
                { bitmap: Bitmap?, returnCode: Int ->
                    if (bitmap != null) {
                        emitter.onSuccess(Pair(bitmap, returnCode))
                    } else {
                        // A null bitmap becomes an error, with the return code appended to the
                        // message.
                        emitter.onError(ScreenShotException("截图失败：$returnCode"))
                    }
                }
            shotWithCallback(view, callback)
        }

    }

    private object FirstBitmapMapper : Function<Pair<Bitmap, Int>, Bitmap> {
        override fun apply(t: Pair<Bitmap, Int>): Bitmap = firstOf(t)

        private fun firstOf(pair: Pair<Bitmap, Int>): Bitmap = pair.first
    }


}
