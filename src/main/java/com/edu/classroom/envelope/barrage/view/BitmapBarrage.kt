/*
 * Renders a barrage item from a bitmap snapshot of a view. prepare passes the stored contentView
 * to prepareView, which queues a snapshot task on the config's working executor while the barrage
 * is preparing or visible. The task reports the bitmap and its width and height to bitmapListener.
 * The listener keeps the bitmap, sets the size and marks the barrage prepared, unless the barrage
 * has already reached HIDDEN or a later state, in which case the bitmap goes back to the config's
 * pool. onHidden also returns any held bitmap to that pool, and updateFrame does nothing here,
 * leaving movement to subclasses.
 */
package com.edu.classroom.envelope.barrage.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.bytedance.common.utility.Logger
import com.edu.classroom.envelope.barrage.pool.BitmapPool
import com.edu.classroom.envelope.barrage.util.SnapshotTask
import java.util.concurrent.Executor

open class BitmapBarrage(
    val context: Context,
    textSize: Float,
    config: AbsBarrage.BarrageConfig
) : AbsBarrage(textSize, config) {

    private var bitmap: Bitmap? = null
    var contentView: View? = null
    var ready = false
        private set
    /**
     * A snapshot that finishes after the barrage is hidden is handed back to the pool rather than
     * stored, so a late capture never becomes the drawn bitmap.
     */
    private val bitmapListener: ((Bitmap, Int, Int) -> Unit) =
        { bm, w, h ->
            if (state >= State.HIDDEN) {
                this@BitmapBarrage.config.provider.put(bm)
            } else {
                bitmap = bm
                setSize(w.toFloat(), h.toFloat())
                Logger.e("squirrel",
                    "${w.toFloat()} ${h.toFloat()} ${System.currentTimeMillis()} ready"
                )
                prepared = true
            }
            if (ready) {
                contentView = null
            }
        }

    @Deprecated("")
    fun prepareView(view: View) {
        // The view is stored even when no capture starts, so a later prepare call can request the
        // snapshot again.
        if (!ready || bitmap == null) {
            contentView = view
            if (state == State.PREPARING || state == State.VISIBLE) {
                captureBitmap(
                    view,
                    config.provider,
                    config.workingExecutor,
                    bitmapListener
                )
            }
        }
    }

    // Takes the pool and executor from the config, not from the arguments.
    open fun captureBitmap(
        contentView: View,
        bitmapProvider: BitmapPool,
        workingExecutor: Executor,
        listener: ((Bitmap, Int, Int) -> Unit)
    ) {
        val action =
            SnapshotTask(contentView, config.provider, listener)
        config.workingExecutor.execute(action)
    }

    override fun getBitmap(): Bitmap? {
        return bitmap
    }

    override fun prepare() {
        contentView?.let {
            prepareView(it)
        }
    }

    override fun onHidden() {
        bitmap?.let { config.provider.put(it) }
    }

    override fun updateFrame(deltaTime: Float, duration: Int) {
    }
}
