/*
 * Shows a dialog pinned to the bottom of the screen that offers album, camera and cancel choices
 * for picking an image. onCreate sets the layout, stretches the window across the bottom, wires
 * the three buttons and turns on light status bar icons. Album and camera clicks first ask
 * PermissionManager for runtime permissions through the host Activity. Only after the grant do
 * they forward the choice to ChooseImageListener; a denial is logged and nothing else happens.
 * Cancel logs and dismisses, and every click logs a named action to the user-center
 * MonitorActionLogger.
 */
package com.edu.daliai.middle.mine.modify

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bytedance.eai.monitor.MonitorActionLogger
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.mine.R

class ChooseImageDialog(
        context: Context,
        private val listener: ChooseImageListener?
) : Dialog(context, R.style.mine_choose_image_dialog_style) {

    /**
     * Permission requests need an Activity, so the constructor context must be one; any other
     * Context makes this cast throw ClassCastException when the dialog is built.
     */
    private val activity = context as Activity

    /**
     * Callbacks receive the dialog itself, and this class never dismisses it after a selection, so
     * the receiver decides whether to close it.
     */
    interface ChooseImageListener {
        fun onCameraSelected(dialog: Dialog)
        fun onAlbumSelected(dialog: Dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_layout_choose_image_dialog)
        // Listeners and the status bar flag are applied only when a window exists;
        // setLightStatusBar depends on this because it dereferences window with !!.
        window?.run {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            bindClickListeners()
            setLightStatusBar(true)
        }
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.album).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_request_permissions_if_necessary_album")

                // Album access asks only for READ_EXTERNAL_STORAGE. The listener is reached only
                // from onGranted, and with a null listener a grant does nothing beyond logging.
                PermissionManager.getInstance().requestPermissions(activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        object : PermissionCallback {
                            override fun onGranted() {
                                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("album_permissions_granted")
                                listener?.onAlbumSelected(this@ChooseImageDialog)
                            }

                            override fun onDenied(permission: String) {
                                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("album_permissions_denied")
                            }
                        })
            }
        })
        findViewById<View>(R.id.camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_request_permissions_if_necessary_camera")

                // Camera asks for both CAMERA and READ_EXTERNAL_STORAGE; onDenied receives one
                // permission string but only logs, and the dialog stays open.
                PermissionManager.getInstance().requestPermissions(activity,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                        object : PermissionCallback {
                            override fun onGranted() {
                                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("camera_permissions_granted")
                                listener?.onCameraSelected(this@ChooseImageDialog)
                            }

                            override fun onDenied(permission: String) {
                                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("camera_permissions_denied")
                            }
                        })
            }
        })
        findViewById<View>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("choose_image_dialog_canceled")
                this@ChooseImageDialog.dismiss()
            }
        })
    }

    private fun setLightStatusBar(lightStatusBar: Boolean) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window!!
            val decorView = window.decorView
            var systemUiVisibility = decorView.systemUiVisibility
            // OR sets the light-icon bit and AND with its inverse clears it, leaving every other
            // system UI flag in place.
            systemUiVisibility = if (lightStatusBar) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
