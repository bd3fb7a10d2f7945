/*
 * Shows the group request layout and runs the listen callback when the open camera button is
 * clicked.
 */
package com.edu.classroom.base.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.edu.daliai.middle.R

class ListenDialog(context: Context) : Dialog(context) {

    /**
     * Must be assigned before the button is clicked; its Boolean result is ignored.
     */
    lateinit var listen: () -> Boolean

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_request_dialog)
        bindOpenCameraButton()
    }

    fun bindOpenCameraButton() {
        findViewById<TextView>(R.id.open_camera_btn).setOnClickListener {
            listen()
        }
    }
}
