package com.edu.classroom.vote.ui.di

import com.edu.classroom.vote.ui.VoteFragment

/** Implemented by the screen hosting the vote panel; injects the panel. */
interface VoteComponent {
    fun inject(fragment: VoteFragment)
}
