/*
 * Callbacks the praise fragment fires as its panel animates, counts down and closes.
 */
package com.edu.classroom.pk.ui

import edu.drariza.pk.RoundType

interface PraiseListener {
    fun onPraiseDismissed(roundType: RoundType)
    fun onCountdownFinished()
    fun onAnimationSkipped()
}
