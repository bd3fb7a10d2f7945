/*
 * Receives each kind of ballot state transition along with the BallotState it concerns.
 */
package com.edu.classroom.tools.ballot

interface BallotStateListener {
    fun onStateUpdated(ballotState: BallotState)

    fun onStateEntered(ballotState: BallotState)

    fun onStateExited(ballotState: BallotState)

    fun onStateReset(ballotState: BallotState)
}
