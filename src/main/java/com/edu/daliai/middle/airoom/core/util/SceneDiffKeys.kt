/*
 * Supplies the single log title "sceneDiff"; the class is open so subclasses can change it.
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles

open class SceneDiffKeys : LogTitles {
    override fun getTitles() = arrayOf("sceneDiff")
}
