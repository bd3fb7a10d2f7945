/*
 * A click listener that runs its block at most once per delayMillis window and drops clicks that
 * arrive while the window is closed.
 */
package com.edu.daliai.middle.common.tools.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DebouncedClickListener(
    private val delayMillis: Long,
    private val clickBlock: (View) -> Unit
) : View.OnClickListener {
    // true while clicks are accepted; cleared until delayMillis has passed
    private var clicked: Boolean = true

    override fun onClick(v: View) {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(v),
                this,
                changeQuickRedirect,
                false,
                30403
            )
        if (patchRedirect.isSupported) {
        } else if (clicked) {
            // The flag is cleared before the block runs, so a click triggered from inside the
            // block is also dropped.
            clicked = false
            // The duration-first extension posts the reset on the clicked view; with 500 ms,
            // clicks at 0, 200 and 600 ms run the block at 0 and 600 only.
            v.postDelayed(delayMillis, resetAction)
            clickBlock(v)
        }
    }

    /**
     * Declared after onClick but initialized in the constructor, so it exists before any click can
     * arrive.
     */
    private val resetAction = object : Runnable {
        override fun run() {
            val patchRedirect =
                PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    30404
                )
            if (patchRedirect.isSupported) {
            } else {
                clicked = true
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
