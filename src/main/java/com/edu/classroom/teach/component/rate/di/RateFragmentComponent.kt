/*
 * Injection contract that fills the rate picker fragment's injected fields.
 */
package com.edu.classroom.teach.component.rate.di

import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment

interface RateFragmentComponent {

    fun inject(fragment: EVHalfPlaybackRateFragment)
}
