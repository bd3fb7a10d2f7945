/*
 * Shows a short toast only when the app property enables toasts; otherwise the call does nothing.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.widget.Toast
import com.edu.classroom.base.config.ClassroomConfig2

object ToastUtils {
    fun showToast(context: Context, message: String) {
        if (ClassroomConfig2.getInstance().appProperty.isToastEnabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
