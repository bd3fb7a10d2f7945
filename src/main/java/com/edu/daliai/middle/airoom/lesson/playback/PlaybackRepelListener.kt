/*
 * Reports the RepelTools repel type and ignores pause and resume, so its only effect is
 * identifying that type.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelType

class PlaybackRepelListener : RepelComponent {
    override fun getSelfType(): RepelType {
        return RepelType.RepelTools
    }

    override fun onRepelPause() {
    }

    override fun onRepelResume() {
    }
}
