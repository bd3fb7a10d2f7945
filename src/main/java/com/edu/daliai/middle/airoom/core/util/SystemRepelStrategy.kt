/*
 * Reports the System repel type and ignores pause and resume.
 */
package com.edu.daliai.middle.airoom.core.util

class SystemRepelStrategy: RepelComponent {
    override fun getSelfType(): RepelType = RepelType.System

    override fun onRepelPause() {
    }

    override fun onRepelResume() {
    }
}
