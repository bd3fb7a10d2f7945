/*
 * Contract exposing two boolean status checks, isReady and isActive, for implementers to answer.
 */
package com.edu.classroom.teach

interface StateQuery {

    fun isReady(): Boolean

    fun isActive(): Boolean
}
