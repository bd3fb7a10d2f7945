/*
 * Injection target that fills an EVHalfGoldRankListFragment's injected members.
 */
package com.edu.classroom.stimulate.half.injection

import com.edu.classroom.stimulate.half.ui.EVHalfGoldRankListFragment

interface HalfGoldRankComponent {
    fun inject(fragment: EVHalfGoldRankListFragment)
}
