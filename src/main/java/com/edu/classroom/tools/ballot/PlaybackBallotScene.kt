/*
 * Always reports InteractiveScenePlayback. The getter returns the constant on every read and keeps
 * no state.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.common.InteractiveScene
import javax.inject.Inject

/**
 * PlaybackBallotScene
 *
 */
class PlaybackBallotScene @Inject constructor() : BallotScene {
    override val scene: InteractiveScene
        get() = InteractiveScene.InteractiveScenePlayback
}
