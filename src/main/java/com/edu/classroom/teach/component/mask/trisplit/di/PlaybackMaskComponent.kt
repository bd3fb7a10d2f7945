/*
 * Declares one inject method that takes a PlaybackMaskFragment so its dependencies can be
 * supplied.
 */
package com.edu.classroom.teach.component.mask.trisplit.di

import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment

interface PlaybackMaskComponent {

    fun inject(fragment: PlaybackMaskFragment)
}
