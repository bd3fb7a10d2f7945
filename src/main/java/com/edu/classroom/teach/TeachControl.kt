/*
 * Contract with consume, which takes a first flag and returns a Boolean, plus reset and release.
 */
package com.edu.classroom.teach

interface TeachControl {

    fun consume(first: Boolean): Boolean

    fun reset()

    fun release()
}
