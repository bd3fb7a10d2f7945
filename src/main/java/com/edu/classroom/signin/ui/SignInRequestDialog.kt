/*
 * Shows the sign-in request layout and forwards taps on its open-camera button to the listen
 * callback.
 */
package com.edu.classroom.signin.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.edu.daliai.middle.ResourceIds

class SignInRequestDialog constructor(context: Context) : Dialog(context) {

    /**
     * Must be set before the button is tapped, since reading an unset lateinit throws; the Boolean
     * it returns is ignored.
     */
    lateinit var listen: () -> Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.layout.sign_request_dialog)
        bindOpenCameraButton()
    }

    fun bindOpenCameraButton() {
        val btn: TextView = findViewById(ResourceIds.id.open_camera_btn)
        btn.setOnClickListener {
            listen.invoke()
        }
    }
}
