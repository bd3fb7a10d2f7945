/*
 * Wraps another MaskTouchModel and keeps its press-and-hold mask from reacting while a class game
 * is running. At construction it registers a listener with the game service, and each new status
 * is stored in gameStatus. When the status switches to ON, the wrapped model is reset so a shown
 * or pending mask is hidden. Visibility and reset are forwarded to the wrapped model. Touches
 * reach it only while the game is not ON.
 */
package com.edu.classroom.teach.component.mask.trisplit

import android.view.MotionEvent
import androidx.lifecycle.LiveData
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.classgame.GameFsmData
import javax.inject.Inject

class ClassGameMaskModel @Inject constructor(
    private val realModel: MaskTouchModel,
    private val classGameManager: ClassGameService
) : MaskTouchModel() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var gameStatus = ClassGameStatus.OFF
        set(value) {
            // When a runtime patch is registered for this setter, PatchProxy reports it as
            // supported and the assignment is skipped.
            val patch = PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 20283)
            if (patch.isSupported) return
            field = value
        }

    init {
        classGameManager.registerListener(object : GameStatusListener {
            override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
                val patch = PatchProxy.proxy(arrayOf<Any>(status, data), this, changeQuickRedirect, false, 20287)
                if (patch.isSupported) return
                // Only real transitions are handled, so repeated ON notifications do not reset the
                // wrapped model again.
                if (gameStatus != status) {
                    gameStatus = status
                    if (status == ClassGameStatus.ON) {
                        realModel.reset()
                    }
                }
            }
        })
    }

    override fun getVisibleLiveData(): LiveData<Boolean> {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20284)
        if (patch.isSupported) return patch.result as LiveData<Boolean>
        return realModel.getVisibleLiveData()
    }

    override fun reset() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20285)
        if (patch.isSupported) return
        realModel.reset()
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 20286)
        if (patch.isSupported) return patch.result as Boolean
        // While the game is ON the event is dropped here, so the wrapped model never starts a show
        // timer; the reset on entering ON cancels any timer already pending.
        return if (gameStatus == ClassGameStatus.ON) {
            false
        } else realModel.handleTouch(event)
    }
}
