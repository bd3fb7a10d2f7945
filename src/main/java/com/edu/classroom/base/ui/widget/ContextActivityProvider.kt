/*
 * Supplies the held context cast to Activity, throwing ClassCastException if it is not one.
 */
package com.edu.classroom.base.ui.widget

import android.app.Activity
import android.content.Context

class ContextActivityProvider(private val context: Context) : () -> Activity {
    override fun invoke(): Activity = context as Activity
}
