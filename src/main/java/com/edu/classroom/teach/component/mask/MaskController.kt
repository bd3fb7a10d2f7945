/*
 * Turns events from the room, follow presenter, quiz, class game and pk sources into a single
 * no-argument callback. register attaches one listener per source and skips any null manager. Some
 * listeners fire on every event they handle. Others remember the last status they saw and fire
 * only on a change into an active state: room Playing, quiz QuizBegin or game ON. Call setCallback
 * before events arrive, because invokeCallback does nothing while no callback is set. unregister
 * detaches every listener and resets the room and game status, while quizStatus keeps its last
 * value.
 */
package com.edu.classroom.teach.component.mask

import androidx.lifecycle.Observer
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.pk.core.classmode.EmptyFollowListener
import com.edu.classroom.pk.core.classmode.PkListener
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.classgame.GameFsmData
import edu.drariza.pk.PraiseGroup
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound

/**
 * Watches room, follow, quiz, game and pk events and invokes the callback
 * whenever one of them should hide the right board.
 */
class MaskController(
        private val roomManager: RoomContext,
        private val followManager: FollowPresenter?,
        private val quizManager: QuizRepository?,
        private val gameManager: ClassGameService?,
        private val pkManager: PkManager? = null) {
    /**
     * Used by the outer class's PatchProxy checks; when a check reports isSupported, the method
     * returns before doing its own work.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until setCallback is called. It holds one callback only, so a second setCallback
     * replaces the first.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Starts at Idle so that the first Playing status after register counts as a transition and
     * fires the callback.
     */
    private var roomModeStatus: Int = CloseState.Idle.code
    /**
     * Example: Idle then Playing fires; Playing then Playing does not; Playing, then another
     * state, then Playing fires again.
     */
    private val roomListener = object : RoomListener {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onRoomStatusChanged(status: CloseState) {
            if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 19656).isSupported) {
                return
            }
            if (roomModeStatus != CloseState.Playing.code && status.code == CloseState.Playing.code) {
                invokeCallback()
            }
            // The status is stored after the check, so the next event is compared with this one.
            roomModeStatus = status.code
        }

        // Entering and leaving the room never fire the callback.
        override fun onEnterRoom(result: Any) {}

        override fun onExitRoom(result: Any) {}
    }

    private val classModeListener = object : EmptyFollowListener() {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Every missing-permission call and every tip from the follow presenter hides the board, whatever the
        // prepared state is.
        override fun onNoRecordPermission() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19645).isSupported) {
                return
            }
            // super runs first, then the callback.
            super.onNoRecordPermission()
            invokeCallback()
        }

        override fun showTip(prepareState: FollowTip) {
            if (PatchProxy.proxy(arrayOf<Any?>(prepareState), this, changeQuickRedirect, false, 19646).isSupported) {
                return
            }
            super.showTip(prepareState)
            invokeCallback()
        }

    }

    /**
     * Nullable because LiveData may deliver null, which is stored like any other status. Starting
     * at QuizUnInit lets the first QuizBegin fire.
     */
    private var quizStatus: QuizStatus? = QuizStatus.QuizUnInit
    private val quizObserver = object : Observer<QuizStatus> {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onChanged(t: QuizStatus?) {
            // Delegates so that the transition check lives in one method.
            onQuizStatus(t)
        }

        fun onQuizStatus(status: QuizStatus?) {
            if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 19655).isSupported) {
                return
            }
            // Example: QuizUnInit then QuizBegin fires; QuizBegin then QuizBegin does not.
            if (quizStatus != QuizStatus.QuizBegin && status == QuizStatus.QuizBegin) {
                invokeCallback()
            }
            quizStatus = status
        }
    }

    private var gameStatus: ClassGameStatus = ClassGameStatus.OFF
    private val gameListener = object : GameStatusListener {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // The parameter shadows the field, so the field is reached through this@MaskController.
        override fun onStatusChanged(gameStatus: ClassGameStatus, gameData: GameFsmData) {
            if (PatchProxy.proxy(arrayOf<Any?>(gameStatus, gameData), this, changeQuickRedirect, false, 19647).isSupported) {
                return
            }
            // All three conditions must hold. When gameManager is null, the comparison with true
            // fails, so this listener never fires.
            if (gameManager?.isRunning() == true && this@MaskController.gameStatus != ClassGameStatus.ON && gameStatus == ClassGameStatus.ON) {
                invokeCallback()
            }
            // Stored even when no callback fired. An ON that arrives while the game is not running
            // is still recorded, so a later ON stays silent until the status leaves ON.
            this@MaskController.gameStatus = gameStatus
        }

    }

    /**
     * Only onPkStop and onTeamRoundFinished can fire the callback; the other overrides just
     * forward to super.
     */
    private val pkListener = object : PkListener {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onPraise(praiseData: PraiseGroup, roundType: RoundType) {
            if (PatchProxy.proxy(arrayOf<Any?>(praiseData, roundType), this, changeQuickRedirect, false, 19652).isSupported) {
                return
            }
            super.onPraise(praiseData, roundType)
        }

        override fun onPkStart(roundType: RoundType, group: TeamRound?) {
            if (PatchProxy.proxy(arrayOf<Any?>(roundType, group), this, changeQuickRedirect, false, 19651).isSupported) {
                return
            }
            super.onPkStart(roundType, group)
        }

        override fun onTeamChat(teamChat: TeamChat) {
            if (PatchProxy.proxy(arrayOf<Any?>(teamChat), this, changeQuickRedirect, false, 19653).isSupported) {
                return
            }
            super.onTeamChat(teamChat)
        }

        override fun onTeamRound(teamRound: TeamRound) {
            if (PatchProxy.proxy(arrayOf<Any?>(teamRound), this, changeQuickRedirect, false, 19654).isSupported) {
                return
            }
            super.onTeamRound(teamRound)
        }

        override fun onPkEnabled(enabled: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 19650).isSupported) {
                return
            }
            super.onPkEnabled(enabled)
        }

        override fun onPkStop(teamRound: TeamRound, result: Boolean, scoreResult: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(teamRound, (if (result) 1 else 0).toByte(), (if (scoreResult) 1 else 0).toByte()), this, changeQuickRedirect, false, 19648).isSupported) {
                return
            }
            super.onPkStop(teamRound, result, scoreResult)
            // Only a PK stop whose round is of type RoundTypeCompleteRoom fires. Other round types
            // are ignored here.
            if (teamRound.round_type == RoundType.RoundTypeCompleteRoom) {
                invokeCallback()
            }
        }

        override fun onTeamRoundFinished(teamRound: TeamRound, result: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(teamRound, (if (result) 1 else 0).toByte()), this, changeQuickRedirect, false, 19649).isSupported) {
                return
            }
            super.onTeamRoundFinished(teamRound, result)
            // Fires for every finished team round, whatever the result.
            invokeCallback()
        }
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * roomManager is always registered. The other sources are optional, and pkManager defaults to
     * null, so pk events are only watched when one is passed in.
     */
    fun register() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19641).isSupported) {
            return
        }
        roomManager.addListener(roomListener)
        followManager?.addListener(classModeListener)
        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // unregister removes it.
        quizManager?.quizStatusData?.observeForever(quizObserver)
        gameManager?.registerListener(gameListener)
        pkManager?.addPkListener(pkListener)
    }

    fun unregister() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19642).isSupported) {
            return
        }
        // Resetting to Idle means the first Playing after a later register fires again.
        roomModeStatus = CloseState.Idle.code
        roomManager.removeListener(roomListener)
        followManager?.removeListener(classModeListener)
        quizManager?.quizStatusData?.removeObserver(quizObserver)
        gameManager?.unregisterListener(gameListener)
        // Reset to OFF for the same reason, so the next ON after re-registering counts as a
        // transition.
        gameStatus = ClassGameStatus.OFF
        pkManager?.removePkListener(pkListener)
    }

    /**
     * Every listener goes through this method, so nothing happens while callback is null.
     */
    private fun invokeCallback() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19643).isSupported) {
            return
        }
        callback?.invoke()
    }

}
