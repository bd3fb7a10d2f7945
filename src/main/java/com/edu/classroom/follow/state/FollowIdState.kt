package com.edu.classroom.follow.state

/**
 * FollowListener.showStart receives this to know which follow started.
 */
class FollowIdState(val followId: String) : FollowState2()
