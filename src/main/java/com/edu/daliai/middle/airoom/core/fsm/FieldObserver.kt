/*
 * Callback that FsmChannel calls with each field found under its registered key.
 */
package com.edu.daliai.middle.airoom.core.fsm

import com.edu.daliai.middle.common.room.FsmField

interface FieldObserver {
    fun onReceiveField(field: FsmField)
}
