package com.edu.classroom.follow.state

/** What the read-aloud shows: the states the manager moves through and hands to its listeners. */
abstract class FollowState2

/** Nothing to read: the follow is hidden. */
object IdleState : FollowState2()

/** The result of the recording is being fetched. */
object FollowDisplay : FollowState2()
