/*
 * Pairs a praise group, which may be null, with its round type for the fragment.
 */
package com.edu.classroom.pk.ui

import edu.drariza.pk.PraiseGroup
import edu.drariza.pk.RoundType

data class PraiseGroupWrapper (
	val praiseGroup: PraiseGroup? = null,
	val roundType: RoundType = RoundType.RoundTypeUnknown
)
