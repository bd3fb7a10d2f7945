/*
 * Declares the entry point that injects dependencies into FixEnvelopeFragment.
 */
package com.edu.classroom.envelope.fix.injection

import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment

interface FixEnvelopeComponent {
    fun inject(fixEnvelopeFragment: FixEnvelopeFragment)
}
