package com.edu.classroom.classvideo.ui.viewmodel

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.room.RoomContext
import javax.inject.Inject

/**
 * The courseware video screen's state: the room's class video runs while the screen's view model
 * lives.
 */
class VideoViewModel @Inject constructor(
    private val videoManager: ClassVideoViewState,
    roomManager: RoomContext
) : ViewModel() {

    /** The player field's state and the media status. */
    val playInfo: LiveData<VideoPlayInfo> get() = videoManager.getPlayInfo()

    /** True while the player buffers. */
    val loading: LiveData<Boolean> get() = videoManager.getIsPlayingLive()

    /** The view the player draws on; null once the video ends. */
    val textureView: LiveData<TextureView> get() = videoManager.getTextureLive()

    /** The room's teacher, whose stream gives way while the video plays. */
    val teacherId: LiveData<String> = Transformations.map(roomManager.getRoomInfo()) { it.teacher_id.orEmpty() }

    init {
        videoManager.refresh()
    }

    override fun onCleared() {
        videoManager.reset()
    }
}
