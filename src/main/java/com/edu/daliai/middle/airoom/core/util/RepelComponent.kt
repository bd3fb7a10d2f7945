/*
 * Contract for components that RepelManager pauses and resumes according to their type.
 */
package com.edu.daliai.middle.airoom.core.util

interface RepelComponent {
    fun onRepelPause()
    fun onRepelResume()
    fun getSelfType(): RepelType
}
