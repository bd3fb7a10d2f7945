/*
 * Drives a student button through the states Ready, Pending and Disabled with a state machine in
 * which each transition carries a side effect. Public methods send events, and the onTransition
 * hook turns each valid transition's effect into Listener callbacks and stores it. A listener that
 * registers later is sent that stored effect right away.
 */
package com.edu.classroom.im.ui.study.viewmodel

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.utils.StateMachine

class StudentButtonViewModel {

    /**
     * No transition is defined here for an event that a state does not list, such as Start while
     * Ready, so that event brings no side effect.
     */
    private val stateMachine: StateMachine<State, Event, Effect> = StateMachine.create {
        initialState(State.Ready)

        state<State.Ready> {
            // Disable is handled in all three states, so a newer reason always replaces the older
            // one and sends Error again.
            on<Event.Disable> { transitionTo(State.Disabled(it.reason), Effect.Error(it.reason)) }
            on<Event.Confirm> { transitionTo(State.Ready, Effect.Activate) }
            on<Event.Cancel> { transitionTo(State.Pending, Effect.Deactivate) }
        }
        state<State.Pending> {
            on<Event.Disable> { transitionTo(State.Disabled(it.reason), Effect.Error(it.reason)) }
            on<Event.Confirm> { transitionTo(State.Ready, Effect.Hide) }
        }

        state<State.Disabled> {
            on<Event.Disable> {
                transitionTo(State.Disabled(it.reason), Effect.Error(it.reason))
            }
            on<Event.Start> {
                transitionTo(State.Ready, Effect.Show)
            }
        }

        // Forward the side effect of every valid transition to all listeners and remember it
        onTransition {
            if (it is StateMachine.Transition.Valid) {
                Logger.i("mwjbupt ontransition $it $listeners")
                listeners.forEach { listener ->
                    notifyListener(listener, effect = it.sideEffect!!)
                }
                // Stored after the listeners are notified, so registerListener can replay it. Only
                // the next valid transition replaces it, and this class never clears it.
                lastEffect = it.sideEffect
            }
        }
    }

    private val listeners: MutableList<Listener> = mutableListOf()

    private var lastEffect: Effect? = null

    fun registerListener(listener: Listener) {
        Logger.i("mwjbupt registerlistener $listener")
        listeners.add(listener)
        // Replays only the most recent effect. For example, after disable("x") a new listener gets
        // onHide and then onError("x").
        if (lastEffect != null) {
            notifyListener(listener, lastEffect!!)
        }
    }

    fun disable(reason: String) {
        stateMachine.transition(Event.Disable(reason))
    }

    fun start() {
        stateMachine.transition(Event.Start)
    }

    /**
     * Acts on the current state. Disabled sends Disable again with the same reason, which fires
     * Error once more, and returns that reason. Ready moves to Pending with Deactivate, and
     * Pending moves back to Ready with Hide; both of these return null.
     */
    fun consumeDisableReason(): String? {
        val state = stateMachine.state
        if (state is State.Disabled) {
            val disableReason = state.reason
            stateMachine.transition(Event.Disable(disableReason))
            return disableReason
        } else if (state is State.Ready) {
            stateMachine.transition(Event.Cancel)
        } else if (state is State.Pending) {
            stateMachine.transition(Event.Confirm)
        }
        return null
    }

    fun confirm() {
        stateMachine.transition(Event.Confirm)
    }

    fun isPending(): Boolean {
        return stateMachine.state == State.Pending
    }

    private fun notifyListener(listener: Listener, effect: Effect) {
        if (effect == Effect.Activate) {
            listener.onShow()
            listener.onHide()
        } else if (effect == Effect.Deactivate) {
            listener.onDeactivate()
        } else if (effect == Effect.Hide) {
            listener.onHide()
        } else if (effect == Effect.Show) {
            listener.onShow()
        } else if (effect is Effect.Error) {
            listener.onHide()
            listener.onError(effect.reason)
        }
    }

    /**
     * Only Disabled carries data. Ready and Pending are singletons, so isPending can compare with
     * ==.
     */
    private sealed class State {
        object Ready : State()
        data class Disabled(val reason: String) : State()
        object Pending : State()
    }

    private sealed class Event {
        data class Disable(val reason: String) : Event()
        object Start : Event()
        object Confirm : Event()
        object Cancel : Event()
    }

    private sealed class Effect {
        object Show : Effect()
        object Hide : Effect()
        data class Error(val reason: String) : Effect()
        object Activate : Effect()
        object Deactivate : Effect()
    }

    interface Listener {
        fun onShow()

        fun onHide()

        fun onError(reason: String)

        fun onDeactivate()
    }

    /**
     * The methods are empty, so a subclass overrides only the callbacks it needs.
     */
    open class ListenerAdapter : Listener {
        override fun onShow() {
        }

        override fun onHide() {
        }

        override fun onError(reason: String) {
        }

        override fun onDeactivate() {
        }
    }
}
