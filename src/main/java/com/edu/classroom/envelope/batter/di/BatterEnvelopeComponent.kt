/*
 * Declares an injection entry point that supplies dependencies to BatterEnvelopeFragment.
 */
package com.edu.classroom.envelope.batter.di

import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment

interface BatterEnvelopeComponent {
    fun inject(fragment: BatterEnvelopeFragment)

}
