/*
 * Declares a single inject hook that receives a FollowState2 value.
 */
package com.edu.classroom.follow.ui

import com.edu.classroom.follow.state.FollowState2

interface AudioFollowComponent {
    fun inject(followState: FollowState2)
}
