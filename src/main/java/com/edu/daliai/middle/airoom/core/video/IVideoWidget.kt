/*
 * Declares the contract for an embeddable video player widget: choosing a source and layout,
 * driving playback (prepare, play, pause, resume, seek, speed, release, reset), reporting progress
 * and status to listeners, attaching child components, and switching gesture and control features
 * on or off. Callers hold only this interface, so the order in which these calls take effect
 * depends entirely on the implementation. The nested types carry the lesson title and colour data
 * handed in with the source.
 */
package com.edu.daliai.middle.airoom.core.video

import android.graphics.Rect
import android.view.ViewGroup
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatusListener
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.google.gson.annotations.SerializedName

interface IVideoWidget {

    fun getCurrentPlayPosition(): Long

    fun prepare()

    fun play()

    fun addListener(listener: VideoStatusListener)

    fun removeListener(listener: VideoStatusListener)

    fun resume()

    fun release()

    fun pause()

    fun isPrepared(): Boolean

    /**
     * The type picks one of the three VideoType layouts; titleInfo can be omitted, in which case a
     * TitleInfo built entirely from its own defaults is passed.
     */
    fun setDataSource(path: String, type: VideoType, titleInfo:TitleInfo = TitleInfo())

    /**
     * 设置结构的播放时长回调
     */
    fun setPositionListener(listener: PlaybackProgressListener)

    fun attachToContainer(container: ViewGroup)

    /**
     * 重置视频相关状态。
     */
    fun reset()

    fun bindComponents(componentHolder: ComponentHolder, componentList: List<ComponentInfo>)

    fun setComponentListener(listener: ComponentListener)

    fun setVideoControllerWidgetEnable(enabled: Boolean)

    fun setControlsEnabled(enabled: Boolean, isClean: Boolean)

    /**
     * 设置是否双击
     */
    fun setDoubleClickEnable(enabled: Boolean)

    fun setQuicklySeekEnable(enabled: Boolean)

    fun setIsReadVideo(enabled: Boolean)

    fun isSeeking(): Boolean

    fun getVideoDisplayRect(): Rect

    fun setVideoSpeed(speed: Float)

    fun seekTo(position: Long)

    /**
     * Does not seek: registers progressListener to be told the playback position every position
     * milliseconds (held until the player is ready).
     */
    fun seekTo(position: Long,progressListener: VideoProgressListener)

    fun setPlayerCallback(videoProgressListener: VideoProgressListener)

    /**
     * Both parameters are nullable, so an implementation of this callback must cope with a null
     * component, a null info, or both.
     */
    interface ComponentListener {
        fun onComponentAttached(component: AbsComponent?, info: ComponentInfo?)
    }

    /**
     * Gson reads these fields from the snake_case JSON keys named in SerializedName; the colours
     * stay as raw strings and nothing here parses or checks them.
     */
    data class ColorConfig(
        // 背景色
        @SerializedName("background_color")
        val backgroundColor: String,
        // 字体颜色
        @SerializedName("font_color")
        val fontColor: String,
        // 课程类型
        @SerializedName("lesson_kind")
        val lessonKind: Int,
    )

    /**
     * Every field has a default, so TitleInfo() is valid; having no SerializedName, any Gson
     * mapping would use the Kotlin field names as keys.
     */
    data class TitleInfo(
        val lessonName: String = "",
        val moduleName: String = "",
        val lessonKindName: String = "",

        val lessonColor: ColorConfig = ColorConfig("", "", 0)
    )
}
