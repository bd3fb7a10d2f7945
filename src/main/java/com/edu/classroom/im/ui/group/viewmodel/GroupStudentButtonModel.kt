/*
 * Tracks one button as Loading, Enabled or Disable with a StateMachine and publishes the ViewState
 * side effect of each valid transition through LiveData. Callers send actions through disable,
 * reset, enable and takeReason, and observers of getState see Hidden, Visible, Idle, Disabled or a
 * Message as the result.
 */
package com.edu.classroom.im.ui.group.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.utils.StateMachine

class GroupStudentButtonModel {
    // 按钮状态
    private sealed class State {
        object Loading : State()
        object Enabled : State()
        class Disable(val reason: String) : State()
    }

    // 操作类型
    private sealed class Action {
        class DisableAction(val reason: String) : Action()
        object RefreshAction : Action()
        object EnableAction : Action()
        object ResetAction : Action()
    }

    // 界面显示状态
    sealed class ViewState {
        object Hidden : ViewState()
        object Visible : ViewState()
        object Idle : ViewState()
        object Disabled : ViewState()
        class Message(val reason: String) : ViewState()
    }


    /**
     * Assigned directly inside onTransition, so every transition call must run on the main thread.
     */
    private val liveState = MutableLiveData<ViewState>()
    private val stateMachine: StateMachine<State, Action, ViewState> =
        StateMachine.create<State, Action, ViewState> {
            initialState(State.Loading)
            state<State.Loading> {
                on<Action.DisableAction> {
                    transitionTo(State.Disable(it.reason), ViewState.Message(it.reason))
                }
                on<Action.EnableAction> {
                    // EnableAction never reaches Enabled: from Loading it stays in Loading and
                    // reports Hidden.
                    transitionTo(State.Loading, ViewState.Hidden)
                }
                on<Action.ResetAction> {
                    transitionTo(State.Enabled, ViewState.Visible)
                }
            }

            state<State.Enabled> {
                on<Action.DisableAction> {
                    transitionTo(State.Disable(it.reason), ViewState.Message(it.reason))
                }
                on<Action.EnableAction> {
                    // Leaving Enabled reports Disabled rather than Hidden.
                    transitionTo(State.Loading, ViewState.Disabled)
                }
            }

            state<State.Disable> {
                on<Action.DisableAction> {
                    transitionTo(State.Disable(it.reason), ViewState.Message(it.reason))
                }
                on<Action.RefreshAction> {
                    // Only reset leaves Disable; enable and takeReason cannot clear a reason here.
                    transitionTo(State.Loading, ViewState.Idle)
                }
            }
            onTransition {
                if (it is StateMachine.Transition.Valid) {
                    // Every transition declared above passes a side effect, so the assertion
                    // holds.
                    liveState.value = it.sideEffect!!
                }
            }
        }

    fun getState(): LiveData<ViewState> = liveState

    // 禁用
    fun disable(reason: String) {
        stateMachine.transition(Action.DisableAction(reason))
    }

    // 刷新操作状态
    fun reset() {
        stateMachine.transition(Action.RefreshAction)
    }

    // 处于禁用状态时重新发送禁用原因并返回该原因，否则推进状态并返回 null
    fun takeReason(): String? {
        val currentState = stateMachine.state
        if (currentState is State.Disable) {
            val reason = (stateMachine.state as State.Disable).reason
            // Re-entering Disable emits a fresh Message, so the same reason is shown again.
            stateMachine.transition(Action.DisableAction(reason))
            return reason
        } else if (currentState is State.Loading) {
            stateMachine.transition(Action.ResetAction)
        } else if (currentState is State.Enabled) {
            stateMachine.transition(Action.EnableAction)
        }
        return null
    }

    fun enable() {
        stateMachine.transition(Action.EnableAction)
    }

    /**
     * Enabled is reached only through ResetAction, which takeReason sends from Loading.
     */
    fun isEnabled(): Boolean {
        return stateMachine.state == State.Enabled
    }
}
