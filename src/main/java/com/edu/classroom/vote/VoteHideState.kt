package com.edu.classroom.vote

/** The vote is taken off the screen. */
class VoteHideState : VoteState()
