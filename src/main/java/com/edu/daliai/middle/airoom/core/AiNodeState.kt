/*
 * Pairs an optional source and target component with playback timing and flags, and derives checks
 * for a missing side and a readiness flag from them. Readiness needs both sides present, and it is
 * false when the source is a single video paired with a SimpleQA target.
 */
package com.edu.daliai.middle.airoom.core

class AiNodeState(
    val source: ComponentHolder? = null,
    val target: ComponentHolder? = null,
    private val startTime: Long = 0,
    val endTime: Long = 0,
    private val autoPlay: Boolean = false,
    private val loop: Boolean = false,
    private val silent: Boolean = false,
    private val skipIntro: Boolean = false,
    val isSourcePresent: Boolean = false
) {

    val isSourceMissing: Boolean
        get() = source == null
    val isTargetMissing: Boolean
        get() = target == null

    var children: List<ComponentHolder> = emptyList()

    // Evaluated once when the state is created
    var isReady: Boolean = source != null && target != null
            && !(source.isSingleVideo && target.componentType == ComponentType.SimpleQA)
        private set
}
