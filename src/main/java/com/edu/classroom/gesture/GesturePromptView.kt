/*
 * Shows and hides a gesture prompt over a mask. showPrompt first sets the image and text from a
 * GesturePrompt, then makes the mask, image and text visible. hidePrompt sets all three to GONE
 * without clearing the image or text, so the next showPrompt overwrites them.
 */
package com.edu.classroom.gesture

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.viewmodel.GestureViewModel
import com.edu.classroom.gesture.viewmodel.GesturePrompt

open class GesturePromptView(
    val maskView: View,
    val promptImageView: ImageView,
    val promptTextView: TextView,
    private val viewModel: GestureViewModel
) {
    fun showPrompt(prompt: GesturePrompt) {
        maskView.visibility = View.VISIBLE
        promptImageView.setImageResource(prompt.imageId)
        promptImageView.visibility = View.VISIBLE
        promptTextView.setText(prompt.tips)
        promptTextView.visibility = View.VISIBLE
        GestureLog.d("show prompt: ${prompt.tips}")
    }

    fun hidePrompt() {
        maskView.visibility = View.GONE
        promptImageView.visibility = View.GONE
        promptTextView.visibility = View.GONE
        GestureLog.d("hide prompt")
    }


}
