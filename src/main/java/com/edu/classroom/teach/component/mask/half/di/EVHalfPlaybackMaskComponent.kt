/*
 * Dagger-style injector for EVHalfPlaybackMaskFragment.
 */
package com.edu.classroom.teach.component.mask.half.di

import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment

interface EVHalfPlaybackMaskComponent {
    fun inject(fragment: EVHalfPlaybackMaskFragment)
}
