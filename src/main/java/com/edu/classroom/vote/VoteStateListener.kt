/*
 * Receives a VoteState at each stage of a vote: start, end, update and clear.
 */
package com.edu.classroom.vote

interface VoteStateListener {

    fun onStateStarted(state: VoteState)

    fun onStateEnded(state: VoteState)

    fun onStateUpdated(state: VoteState)

    fun onStateCleared(state: VoteState)
}
