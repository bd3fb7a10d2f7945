/*
 * Declares a bridge state guard with two separate Boolean status queries and a reset, leaving all
 * behaviour to implementers.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

/**
 * JS桥的状态守卫
 */
interface JsBridgeGuard {

    fun isReady(): Boolean

    fun isEnabled(): Boolean

    fun reset()
}
