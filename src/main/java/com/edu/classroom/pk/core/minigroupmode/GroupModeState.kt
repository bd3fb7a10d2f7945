/*
 * A closed set of three group-mode states, each a singleton with a fixed integer code: 0 for
 * initial, 1 for active and 2 for finished.
 */
package com.edu.classroom.pk.core.minigroupmode

sealed class GroupModeState {
    abstract val code: Int

    object InitialState : GroupModeState() {
        override val code: Int
            get() = 0
    }

    object ActiveState : GroupModeState() {
        override val code: Int
            get() = 1
    }

    object FinishedState : GroupModeState() {
        override val code: Int
            get() = 2
    }
}
