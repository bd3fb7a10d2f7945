/*
 * Declares the injection hook for a TrisplitGroupBallotFragment, whose parameter is nullable.
 */
package com.edu.classroom.tools.ballot.di

import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment

interface TrisplitGroupFragmentInjector {
    fun inject(ballotFragment: TrisplitGroupBallotFragment?)
}
