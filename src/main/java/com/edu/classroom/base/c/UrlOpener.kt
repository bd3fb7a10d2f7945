/*
 * Opens a URL through an ACTION_VIEW intent started in a new task. It returns true once the
 * activity starts and false if any exception is thrown; params is not used.
 */
package com.edu.classroom.base.c

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlOpener {
    fun openUrl(context: Context, url: String, params: Map<String, String?>?): Boolean {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            browserIntent.data = Uri.parse(url)
            context.startActivity(browserIntent)
            return true
        } catch (ignored: Exception) {
        }
        return false
    }
}
