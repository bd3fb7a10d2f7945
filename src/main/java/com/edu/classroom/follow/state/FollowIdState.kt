package com.edu.classroom.follow.state

/**
 * FollowListener.cancelFollow receives this to know which follow to cancel.
 */
class FollowIdState(val followId: String) : FollowState2()
