/*
 * Groups a bottom background, an icon, a text and a tips view so they are shown or hidden
 * together; hide uses GONE, so the views give up their layout space.
 */
package com.edu.classroom.gesture

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class BottomTipsView(
    private val bgBottom: View,
    private val icon: ImageView,
    private val text: TextView,
    private val tips: TextView
) {

    fun show() {
        bgBottom.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
        text.visibility = View.VISIBLE
        tips.visibility = View.VISIBLE
    }

    fun hide() {
        bgBottom.visibility = View.GONE
        icon.visibility = View.GONE
        text.visibility = View.GONE
        tips.visibility = View.GONE
    }
}
