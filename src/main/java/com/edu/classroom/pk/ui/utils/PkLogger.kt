/*
 * Forwards messages to PKLogger only when the app's debug property is set, and drops them
 * otherwise.
 */
package com.edu.classroom.pk.ui.utils

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.pk.core.PKLogger

object PkLogger {
    fun logDebug(msg: String, bundle: Bundle? = null) {
        if (ClassroomConfig2.getInstance().appProperty.debug) {
            PKLogger.i(msg, bundle)
        }
    }
}
