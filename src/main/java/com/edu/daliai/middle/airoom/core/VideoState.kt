/*
 * Mutable holder for optional video info and a note that starts empty.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.VideoInfo

class VideoState {
    var videoInfo: VideoInfo? = null
    var note: String = ""
}
