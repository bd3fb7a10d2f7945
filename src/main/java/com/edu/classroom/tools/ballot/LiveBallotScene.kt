/*
 * Always reports InteractiveSceneLive. Its @Inject constructor takes no dependencies.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.common.InteractiveScene
import javax.inject.Inject

/**
 * LiveBallotScene
 *
 */
class LiveBallotScene @Inject constructor() : BallotScene {
    override val scene: InteractiveScene
        get() = InteractiveScene.InteractiveSceneLive
}
