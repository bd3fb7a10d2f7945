package com.edu.daliai.middle.airoom.core

/**
 * isEnter is true for NodeEventBus.postEnter events and false for transitions.
 */
data class NodeInfo(val isEnter: Boolean, val currentNodeId: String,
    val nextNodeId: String)
