/*
 * Holds one nullable Boolean callback per ClassroomUiScope instance. setCallback replaces the
 * stored callback, and notifyChanged forwards a value to whatever is stored at that moment.
 */
package com.edu.classroom.im.ui.half.di

import com.edu.classroom.base.di.ClassroomUiScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

@ClassroomUiScope
class ChatCallbackHolderImpl @Inject constructor() : ChatCallbackHolder {
    companion object{
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Passing null to setCallback clears this, and each new setCallback call overwrites the
     * previous callback.
     */
    private var callback: ((Boolean) -> Unit)? = null

    fun getCallback(): ((Boolean) -> Unit)? = callback

    override fun setCallback(block: ((Boolean) -> Unit)?) {
        callback = block
    }

    /**
     * This does nothing when no callback is set. It also returns early when PatchProxy reports the
     * call as supported.
     */
    override fun notifyChanged(v: Boolean) {
        if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 11156).isSupported) {
            return
        }
        getCallback()?.invoke(v)
    }
}
