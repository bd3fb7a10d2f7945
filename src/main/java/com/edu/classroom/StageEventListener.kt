/*
 * Accepts a GroupUserListener for group updates and offers a stop call.
 */
package com.edu.classroom

interface StageEventListener{
    fun setGroupUserListener(listener: GroupUserListener)
    fun stop()
}
