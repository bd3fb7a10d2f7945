/*
 * Switches a video container's background color and toggles the visibility of an attached
 * TextureView for a room user. attachTextureView keeps that view at child index 0; before any
 * attach, show and hide only change the background.
 */
package com.edu.classroom.gesture

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.model.RoomUserInfo
import com.edu.daliai.middle.ResourceIds

class BasicView(private val videoLayout: ViewGroup) {
    private var textureView: TextureView? = null

    fun show(baseInfo: RoomUserInfo) {
        videoLayout.setBackgroundColor(videoLayout.resources.getColor(ResourceIds.Color2.font_color_1e1e1e))
        textureView?.visibility = View.VISIBLE
        GestureLog.d("show basicview: " + baseInfo.username)
    }

    fun hide() {
        videoLayout.setBackgroundColor(videoLayout.resources.getColor(ResourceIds.Color2.background_color_bg2))
        textureView?.visibility = View.GONE
        GestureLog.d("hide basicview")
    }

    fun attachTextureView(textureView: TextureView?) {
        textureView?.let {
            this.textureView = it
            // Only index 0 is checked, so a TextureView at any other index stays in the layout.
            if (videoLayout.getChildAt(0) is TextureView)
                videoLayout.removeViewAt(0)
            videoLayout.addView(it, 0)
        }
    }
}
