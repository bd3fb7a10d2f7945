/*
 * Declares the injection hook that supplies a BallotFragment with its dependencies.
 */
package com.edu.classroom.tools.ballot.di

import com.edu.classroom.tools.ballot.ui.BallotFragment

interface BallotFragmentInjector {
    fun inject(ballotFragment: BallotFragment?)
}
