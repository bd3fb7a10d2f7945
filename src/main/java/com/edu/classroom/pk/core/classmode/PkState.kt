/*
 * Sealed set of four singleton PK states, allowing exhaustive when checks.
 */
package com.edu.classroom.pk.core.classmode

sealed class PkState {
    object IdleState : PkState()

    object WaitingState : PkState()

    object ActiveState : PkState()

    object FinishedState : PkState()
}
