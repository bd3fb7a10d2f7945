/*
 * Dagger-style injector for EVHalfLiveMaskFragment.
 */
package com.edu.classroom.teach.component.mask.half.di

import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment

interface EVHalfLiveMaskComponent {
    fun inject(fragment: EVHalfLiveMaskFragment)
}
