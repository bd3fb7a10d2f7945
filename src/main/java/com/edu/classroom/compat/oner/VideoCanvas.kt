/*
 * Holds the TextureView, render mode, room id and uid that describe where a video stream is drawn.
 * The surface and surfaceView fields are fixed null vals and never set, so toString always prints
 * null for surfaceView.
 */
package com.edu.classroom.compat.oner

import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView

class VideoCanvas(val textureView: TextureView?, val renderMode: Int, val roomId: String?, val uid: String?) {
    val surface: Surface? = null
    val surfaceView:SurfaceView? = null

    override fun toString(): String {
        return "SagitVideoCanvas{" +
                "sufaceView:" + surfaceView +
                "textureView" + textureView +
                "renderMode:" + renderMode +
                "uid:" + uid +
                "}"
    }



    companion object {}
}
