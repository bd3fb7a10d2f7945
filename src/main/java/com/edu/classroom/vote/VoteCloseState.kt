package com.edu.classroom.vote

/** The teacher closed the vote. */
class VoteCloseState : VoteState()
