/*
 * A BitmapBarrage whose content view comes from the mProvideView callback. prepare invokes that
 * callback only while contentView is null, then continues with the parent's preparation. Capture
 * runs a LockedSnapshotTask on the executor passed in as an argument, with the pool passed in as
 * well.
 */
package com.edu.classroom.envelope.barrage.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.edu.classroom.envelope.barrage.pool.BitmapPool
import com.edu.classroom.envelope.barrage.util.LockedSnapshotTask
import java.util.concurrent.Executor

open class ProvidedViewBarrage(
    context: Context,
    textSize: Float,
    config: AbsBarrage.BarrageConfig
) : BitmapBarrage(context, textSize, config) {

    /**
     * Being lateinit, this must be assigned, as NameBarrageView does in its init block, before
     * prepare first runs.
     */
    lateinit var mProvideView: ((ProvidedViewBarrage) -> View)

    override fun prepare() {
        if (contentView == null) {
            contentView = this.mProvideView(this)
        }
        super.prepare()
    }

    override fun captureBitmap(
        contentView: View,
        bitmapProvider: BitmapPool,
        workingExecutor: Executor,
        listener: ((Bitmap, Int, Int) -> Unit)
    ) {
        workingExecutor.execute(
            LockedSnapshotTask(
                contentView,
                bitmapProvider,
                listener
            )
        )
    }
}
