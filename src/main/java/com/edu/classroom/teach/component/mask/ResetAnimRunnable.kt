/*
 * Singleton runnable that turns eye protection on through EyeProtectManager, passing true for both
 * flags.
 */
package com.edu.classroom.teach.component.mask

import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager

internal object ResetAnimRunnable : Runnable {

    override fun run() {
        EyeProtectManager.setEyeProtect(true, true)
    }

}
