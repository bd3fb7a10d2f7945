/*
 * Drives a group button view through an event-driven state machine. Each of the four public
 * methods feeds one event into the machine. The machine picks the next state from its current one,
 * and a single transition listener turns the chosen side effect into calls on the injected
 * listener. The current machine state is the only shared state, so what a call does depends on
 * earlier calls. For example, sendData reaches the listener only after stop has moved the machine
 * from Idle2 to Listening.
 */
package com.edu.classroom.im.ui.group.viewmodel

import com.edu.classroom.base.ui.utils.StateMachine

class GroupASRStateMachine(private val view: GroupButtonListener) {

    private val machine = StateMachine.create<GroupASRStateMachine.State, GroupASRStateMachine.Event, GroupASRStateMachine.SideEffect> {
        initialState(GroupASRStateMachine.State.Idle2)
        state<GroupASRStateMachine.State.Idle2> {
            // Start is handled in every state and always returns to Idle2 with ShowListening, so
            // start restarts the flow and clears the view from anywhere.
            on<GroupASRStateMachine.Event.Start> {
                transitionTo(GroupASRStateMachine.State.Idle2, GroupASRStateMachine.SideEffect.ShowListening)
            }
            on<GroupASRStateMachine.Event.Stop2> {
                // From Idle2, stop moves to Listening and emits HideAll, which the listener below
                // maps to onShow.
                transitionTo(GroupASRStateMachine.State.Listening, GroupASRStateMachine.SideEffect.HideAll)
            }
        }

        state<GroupASRStateMachine.State.Listening> {
            on<GroupASRStateMachine.Event.Start> {
                transitionTo(GroupASRStateMachine.State.Idle2, GroupASRStateMachine.SideEffect.ShowListening)
            }
            on<GroupASRStateMachine.Event.Data> {
                // Only Listening handles Data, and the value travels inside the OnFailed side
                // effect; sendData(3) while Listening moves to Recognizing and ends in
                // onCountChanged(3).
                transitionTo(GroupASRStateMachine.State.Recognizing, GroupASRStateMachine.SideEffect.OnFailed(it.value))
            }
            on<GroupASRStateMachine.Event.Reset> {
                // Reset is handled only here, and Stopped accepts nothing but Start, so after
                // reset only start moves the machine on.
                transitionTo(GroupASRStateMachine.State.Stopped, GroupASRStateMachine.SideEffect.ShowCompleted)
            }
        }

        state<GroupASRStateMachine.State.Recognizing> {
            on<GroupASRStateMachine.Event.Start> {
                transitionTo(GroupASRStateMachine.State.Idle2, GroupASRStateMachine.SideEffect.ShowListening)
            }
            on<GroupASRStateMachine.Event.Stop2> {
                // Returning to Listening lets further sendData calls be handled again.
                transitionTo(GroupASRStateMachine.State.Listening, GroupASRStateMachine.SideEffect.ShowFinished)
            }
        }

        state<GroupASRStateMachine.State.Stopped> {
            on<GroupASRStateMachine.Event.Start> {
                transitionTo(GroupASRStateMachine.State.Idle2, GroupASRStateMachine.SideEffect.ShowListening)
            }
        }

        onTransition {
            // Side effects are read only from valid transitions; any other transition kind is
            // ignored here.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
            when (val sideEffect = validTransition.sideEffect) {
                GroupASRStateMachine.SideEffect.ShowListening -> view.onClear()
                GroupASRStateMachine.SideEffect.ShowFinished -> {
                    view.onClear(); view.onShow()
                }
                GroupASRStateMachine.SideEffect.ShowCompleted -> {
                    view.onHide()
                }
                GroupASRStateMachine.SideEffect.HideAll -> {
                    view.onShow()
                }
                is GroupASRStateMachine.SideEffect.OnFailed -> {
                    view.onCountChanged(sideEffect.value)
                }
                // The side effect is nullable, so this branch keeps the when exhaustive and makes
                // no view call.
                null -> Unit
            }
        }
    }

    fun stop() {
        machine.transition(GroupASRStateMachine.Event.Stop2)
    }

    fun reset() {
        machine.transition(GroupASRStateMachine.Event.Reset)
    }

    fun sendData(value: Int) {
        machine.transition(GroupASRStateMachine.Event.Data(value))
    }

    fun start() {
        machine.transition(GroupASRStateMachine.Event.Start)
    }

    sealed class State {
        object Listening : GroupASRStateMachine.State()

        object Idle2 : GroupASRStateMachine.State()

        object Recognizing : GroupASRStateMachine.State()

        object Stopped : GroupASRStateMachine.State()
    }

    sealed class Event {
        /**
         * Data is a class rather than an object because each event carries its own value.
         */
        class Data(val value: Int) : GroupASRStateMachine.Event()

        object Reset : GroupASRStateMachine.Event()

        object Start : GroupASRStateMachine.Event()

        object Stop2 : GroupASRStateMachine.Event()
    }

    sealed class SideEffect {
        class OnFailed(val value: Int) : GroupASRStateMachine.SideEffect()

        object HideAll : GroupASRStateMachine.SideEffect()

        object ShowCompleted : GroupASRStateMachine.SideEffect()

        object ShowFinished : GroupASRStateMachine.SideEffect()

        object ShowListening : GroupASRStateMachine.SideEffect()
    }
}
