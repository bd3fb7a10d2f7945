/*
 * Reports the playback interactive scene to follow-reading code; the constructor takes no
 * arguments and is injectable.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.control.FollowScene
import edu.drariza.common.InteractiveScene

import javax.inject.Inject

class PlaybackInteractiveSceneProvider @Inject constructor() : FollowScene {
    override val scene: InteractiveScene get() {
        return InteractiveScene.InteractiveScenePlayback
    }
}
