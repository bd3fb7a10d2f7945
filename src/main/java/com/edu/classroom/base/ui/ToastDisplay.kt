/*
 * Contract for showing a toast from a string resource or from plain text.
 */
package com.edu.classroom.base.ui

import android.content.Context

interface ToastDisplay {
    fun showToast(context: Context, resId: Int)
    fun showToast(context: Context, text: String)
}
