/*
 * Lets an implementer expose an InteractiveScene through the read-only property scene.
 */
package com.edu.classroom.follow.control

import edu.drariza.common.InteractiveScene

interface FollowScene {
    val scene: InteractiveScene
}
