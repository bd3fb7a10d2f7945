/*
 * Exposes ballot state and statistics from BallotController to the UI as LiveData, and passes
 * ballot submit and detail calls straight through to the controller. During construction the view
 * model registers a state listener and subscribes to the controller's ballotResult stream. Every
 * listener callback writes its argument into the same state LiveData, so observers see only the
 * latest state, not which kind of transition produced it. onCleared unregisters the listener.
 */
package com.edu.classroom.tools.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.tools.ballot.BallotController
import com.edu.classroom.tools.ballot.BallotState
import com.edu.classroom.tools.ballot.BallotStateListener
import com.edu.classroom.tools.ballot.BallotLogger
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import io.reactivex.functions.Consumer
import javax.inject.Inject

class BallotViewModel @Inject constructor(private val ballotManager: BallotController) :
    DisposableViewModel() {


    /**
     * Public and mutable, so outside code can also write it; inside this class it is filled only
     * from ballotResult.
     */
    val statistics = MutableLiveData<BallotStatistic>()
    private val stateLiveData = MutableLiveData<BallotState>()

    val stateData: LiveData<BallotState> = stateLiveData

    // Declared before init so the listener exists when it is registered
    private val listener = object : BallotStateListener {
        override fun onStateEntered(startState: BallotState) {
            // Setting LiveData.value is only allowed on the main thread, so these four callbacks
            // must arrive there.
            stateLiveData.value = startState
        }

        override fun onStateExited(endState: BallotState) {
            stateLiveData.value = endState
        }

        override fun onStateUpdated(closeState: BallotState) {
            stateLiveData.value = closeState
        }

        override fun onStateReset(hideState: BallotState) {
            stateLiveData.value = hideState
        }
    }

    init {
        ballotManager.addListener(listener)
        subscribeStatistics()
    }

    private fun subscribeStatistics() {
        // Kept in the view model's disposables. Under RxJava rules an error ends the stream, after
        // which statistics keeps its last value.
        getDisposables().add(ballotManager.ballotResult.subscribe(Consumer<BallotStatistic> {
            statistics.value = it
        }, ErrorHandler))
    }

    /**
     * 提交选票
     */
    fun submitBallot(ballotId: String, options: List<Int>, onSuccess: (SubmitBallotResponse) -> Unit, onError: (Throwable) -> Unit) {
        ballotManager.submitBallot(ballotId, options, onSuccess, onError)
    }

    fun getBallotDetail(ballotId: String, round: Int, onSuccess: (GetBallotDetailResponse) -> Unit, onError: (Throwable) -> Unit) {
        ballotManager.getBallotDetail(ballotId, round, onSuccess, onError)
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the controller from updating the LiveData of this cleared
        // view model.
        ballotManager.removeListener(listener)
    }


    object ErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            logError(e)
        }

        private fun logError(e: Throwable) {
            BallotLogger.i("ballotResult error")
        }
    }
}
