/*
 * Pairs a CompeteData value with its FsmField field status.
 */
package com.edu.classroom.pk.core.minigroupmode

import edu.drariza.common.FsmField
import edu.drariza.pk.CompeteData

data class CompeteFsmData(
        val data: CompeteData,
        val status: FsmField.FieldStatus
)
