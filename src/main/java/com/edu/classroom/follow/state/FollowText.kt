/*
 * Plain text content wrapped as a FollowState2 for FollowListener.showText.
 */
package com.edu.classroom.follow.state

class FollowText(
    val content: String
) : FollowState2()
