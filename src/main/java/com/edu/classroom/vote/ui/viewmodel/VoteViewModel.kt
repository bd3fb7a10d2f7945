/*
 * Registers one listener with the vote service on construction and removes it in onCleared. All
 * four state callbacks feed one LiveData, so observers see only the latest state, whichever
 * callback produced it. Config and submits pass straight through to the service.
 */
package com.edu.classroom.vote.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.base.config.GuestConfig
import com.edu.classroom.vote.VoteService
import com.edu.classroom.vote.VoteState
import com.edu.classroom.vote.VoteStateListener
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.SubmitVoteResponse
import javax.inject.Inject

/**
 * The vote panel's view of the room's vote service: each state the service reports, and the student's submit.
 */
class VoteViewModel @Inject constructor(private val voteService: VoteService) : ViewModel() {

    private val voteState = MutableLiveData<VoteState>()

    private val listener = object : VoteStateListener {
        override fun onStateStarted(state: VoteState) = post(state)
        override fun onStateEnded(state: VoteState) = post(state)
        override fun onStateUpdated(state: VoteState) = post(state)
        override fun onStateCleared(state: VoteState) = post(state)
    }

    init {
        voteService.addVoteListener(listener)
    }

    private fun post(state: VoteState) {
        // setValue may only run on the main thread, so postValue hands the state over from other
        // threads; several states posted before the main thread runs collapse into the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) voteState.value = state else voteState.postValue(state)
    }

    fun voteStateLiveData(): LiveData<VoteState> = voteState

    fun setConfig(config: GuestConfig) {
        voteService.setConfig(config)
    }

    fun submitVote(
        roomId: String,
        voteId: String,
        options: List<Int>,
        scene: InteractiveScene,
        onSuccess: (SubmitVoteResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        voteService.submitVote(roomId, voteId, options, scene, onSuccess, onError)
    }

    override fun onCleared() {
        // Without this, the service would keep the listener, and through it this view model, after
        // the screen is gone.
        voteService.removeVoteListener(listener)
    }
}
