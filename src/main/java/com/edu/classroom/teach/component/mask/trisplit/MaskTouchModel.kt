/*
 * Turns raw touch events into a LiveData flag that becomes true after a press is held still for
 * 500 ms. ACTION_DOWN records the raw screen position and starts a timer, which sets the flag on
 * the main thread when it fires. A move farther than 20 pixels from the down point, or any other
 * action such as up or cancel, disposes the timer and sets the flag to false. handleTouch always
 * returns false, so the caller keeps dispatching the event normally.
 */
package com.edu.classroom.teach.component.mask.trisplit

import android.view.MotionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.sqrt

open class MaskTouchModel @Inject constructor() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var downX = 0.0
    private var downY = 0.0
    private var disposable: Disposable? = null
    /**
     * Radius in raw pixels around the down point; a move ending exactly on it still counts as
     * holding still.
     */
    private val touchSlop = 20
    private val delayMillis = 500L
    private val visibleData = MutableLiveData<Boolean>(false)


    open fun getVisibleLiveData(): LiveData<Boolean> {
        return visibleData
    }

    open fun handleTouch(event: MotionEvent): Boolean {
        // When a runtime patch is registered for this method, the patch supplies the result and
        // the body below is skipped.
        val patch = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 20277)
        if (patch.isSupported) return patch.result as Boolean
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toDouble()
                downY = event.rawY.toDouble()
                scheduleShow()
            }
            MotionEvent.ACTION_MOVE -> {
                // Straight-line distance from the down point; for example 12 px right and 16 px
                // down gives 20, which is not over the slop, so the pending show survives.
                val distance = sqrt(((event.rawX - downX).pow(2) + (event.rawY - downY).pow(2)))
                if (distance > touchSlop) {
                    hide()
                }
            }
            else -> hide()
        }
        // The event is never consumed, so views beneath still receive the whole gesture.
        return false
    }

    open fun reset() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20278)
        if (patch.isSupported) return
        hide()
    }

    private fun scheduleShow() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20279)
        if (patch.isSupported) return
        disposable = Single.timer(delayMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                val patchProxy = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 20281)
                if (patchProxy.isSupported) return@Consumer
                // Writes only on a real change, so observers are not notified again when the mask
                // is already visible.
                if (visibleData.value != true) {
                    visibleData.value = true
                }
            }, ErrorLogger)
    }


    private fun hide() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20280)
        if (patch.isSupported) return
        // Disposing cancels a timer that has not fired yet, so lifting before 500 ms means the
        // mask never appears.
        disposable?.dispose()
        if (visibleData.value != false) {
            visibleData.value = false
        }
    }
}
