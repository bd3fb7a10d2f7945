/*
 * Adds the setup a player needs before it can render: an output Surface or SurfaceHolder, a status
 * listener and a data source path.
 */
package com.bytedance.edu.pony.video.mediaplayer

import android.view.Surface
import android.view.SurfaceHolder
import com.bytedance.edu.pony.video.VideoStatusListener

interface VideoMediaPlayer : PlayerControls {
    fun setSurface2(surface: Surface)
    fun setDisplay(surfaceHolder: SurfaceHolder?)
    fun setListener(listener: VideoStatusListener)
    fun setDataSource(path: String)
}
