/*
 * Declares an injection entry point for EVTrisplitGoldRankListFragment.
 */
package com.edu.classroom.stimulate.trisplit.di

import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment

interface TrisplitGoldRankComponent {
    fun inject(fragment: EVTrisplitGoldRankListFragment)
}
