/*
 * This sealed root is extended by StartState and EndState, and it is handed to BallotStateListener
 * callbacks.
 */
package com.edu.classroom.tools.ballot

sealed class BallotState
