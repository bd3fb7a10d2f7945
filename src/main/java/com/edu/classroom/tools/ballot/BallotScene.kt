/*
 * Supplies one InteractiveScene value for ballot code to pass along.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.common.InteractiveScene

/**
 * 投票场景依赖, 直播，回放等会有区别，这里可以统一管理
 *
 */
interface BallotScene {
    val scene: InteractiveScene
}
