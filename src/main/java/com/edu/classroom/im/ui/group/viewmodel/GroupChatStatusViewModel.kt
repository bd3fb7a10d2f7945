/*
 * Folds the state of quizzes, class videos, games, stage mic links, envelopes, unread chat and
 * follow-reading into one integer of bit flags. Each observer or listener sets or clears its own
 * bit through addStatus or removeStatus, and both of these then recompute a visibility value. The
 * envelope on-state drives the MIC bit. Every source is hooked up once, in the initializer. The
 * combined flags are published as LiveData through the FlagsHolder property.
 */
package com.edu.classroom.im.ui.group.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import edu.drariza.classgame.GameFsmData
import edu.drariza.classvideo.MediaStatus
import edu.drariza.stage.UpMicState
import javax.inject.Inject

/**
 * Tracks the running classroom activities as bit flags.
 */
class GroupChatStatusViewModel @Inject constructor(
    private val quizManager: QuizRepository,
    private val videoManager: ClassVideoViewState,
    private val gameManager: ClassGameService,
    private val micManager: MicFsmManager,
    private val envelopeUiManager: EnvelopeManager,
    private val imManager: ChatDataController,
    private val followManager: FollowPresenter
) : FlagsHolder {
    /**
     * Each constant is a distinct bit, so several activities can be held at once; for example,
     * QUIZ or VIDEO gives 3.
     */
    companion object {
        private const val NONE = 0
        private const val QUIZ = 1
        private const val VIDEO = 2
        private const val GAME = 4
        private const val TALK_MIC = 8
        private const val MIC = 16
        private const val MESSAGES = 64
        private const val FOLLOW = 128
    }

    /**
     * Starts at 0 and not null, because addStatus and removeStatus only change a non-null value;
     * from null, the flags would stay null.
     */
    private val statusFlags = MutableLiveData<Int>(0)
    private val visibleLiveData = MutableLiveData(true)

    private val quizObserver = object : Observer<QuizStatus> {
        override fun onChanged(status: QuizStatus?) {
            handleQuizStatus(status)
        }

        private fun handleQuizStatus(status: QuizStatus?) {
            status?.let {
                when (it) {
                    QuizStatus.QuizBegin -> addStatus(QUIZ)
                    QuizStatus.QuizEnded -> removeStatus(QUIZ)
                    else -> {
                    }
                }
            }
        }
    }

    private val videoObserver = object : Observer<VideoPlayInfo> {
        override fun onChanged(f: VideoPlayInfo?) {
            handleVideoStatus(f)
        }

        private fun handleVideoStatus(f: VideoPlayInfo?) {
            // Loading counts as a running video, the same as playing.
            when (f!!.mVideoStatus) {
                MediaStatus.Status_Playing, MediaStatus.Status_Loading -> addStatus(VIDEO)
                else -> removeStatus(VIDEO)
            }
        }
    }

    private val micObserver = object : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            handleMicStatus(b)
        }

        private fun handleMicStatus(b: Boolean?) {
            if (b == true) {
                addStatus(MIC)
            } else {
                removeStatus(MIC)
            }
        }
    }

    private val gameListener = object : GameStatusListener {
        override fun onStatusChanged(gameStatus: ClassGameStatus, gameData: GameFsmData) {
            if (gameStatus == ClassGameStatus.ON) {
                addStatus(GAME)
            } else {
                removeStatus(GAME)
            }
        }
    }

    private val micListener: MicStateListener = object : MicStateListener {
        override fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, s: String) {
            // Only CLOSE clears the bit here; other link statuses leave it as it is. The bit is
            // set only from the mic-user list below.
            if (linkStatus == LinkStatus.CLOSE) {
                removeStatus(TALK_MIC)
            }
        }

        override fun onUserOnMicInfoChanged(users: List<MicStateListener.UserOnMicInfo>) {
            // Finds the current user's entry by comparing each uid with the id from the classroom
            // account config.
            val b = users.firstOrNull {
                it.uid == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
            }
            // If the current user is absent from the list, they are not on the mic.
            if (b == null) {
                removeStatus(TALK_MIC)
            } else {
                val state = b.curUserInfo?.up_mic_info?.state
                if (state == UpMicState.UpMicStateSuccess) {
                    addStatus(TALK_MIC)
                } else {
                    removeStatus(TALK_MIC)
                }
            }
        }
    }

    private val imObserver = object : Observer<Int> {
        override fun onChanged(integer: Int?) {
            handleCount(integer)
        }

        private fun handleCount(integer: Int?) {
            // A null count is treated as unread messages, so the MESSAGES bit is set.
            if (integer == null || integer != 0) {
                addStatus(MESSAGES)
            } else {
                removeStatus(MESSAGES)
            }
        }
    }

    /**
     * Only showText sets FOLLOW and only onNoRecordPermission clears it; every other callback
     * leaves the bit unchanged.
     */
    private val followListener = object : FollowListener {
        override fun showText(showState: FollowText) {
            addStatus(FOLLOW)
        }

        override fun showTip(prepareState: FollowTip) {
        }

        override fun showStart(startState: FollowIdState) {
        }

        override fun setWaveform(audioWave: DoubleArray) {
        }

        override fun showDisplay(loadingState: FollowDisplay) {
        }

        override fun showStop(stopState: StopState) {
        }

        override fun setLowVolume(lowVolume: Boolean) {
        }

        override fun onNoRecordPermission() {
            removeStatus(FOLLOW)
        }

        override fun hide() {
        }
    }

    /**
     * This block must come after the fields above. observeForever may call back at once with a
     * LiveData's current value, and that callback reaches statusFlags and the observers.
     */
    init {
        quizManager.quizStatusData.observeForever(quizObserver)
        videoManager.getPlayInfo().observeForever(videoObserver)
        gameManager.registerListener(gameListener)
        micManager.addListener(micListener)
        envelopeUiManager.envelopeOn.observeForever(micObserver)
        imManager.unreadCount.observeForever(imObserver)
        followManager.addListener(followListener)
    }

    /**
     * ORs the bit in; for example, flags 1 (QUIZ) plus VIDEO 2 gives 3. Setting LiveData.value
     * must happen on the main thread.
     */
    private fun addStatus(i: Int) {
        statusFlags.value = statusFlags.value?.let { it or i }
        updateVisible()
    }

    /**
     * ANDs with the inverted bit to clear it; for example, 3 with VIDEO removed gives 1. Clearing
     * a bit that is not set leaves the value unchanged.
     */
    private fun removeStatus(i: Int) {
        statusFlags.value = statusFlags.value?.let { it and i.inv() }
        updateVisible()
    }

    /**
     * Visible only when no bit is set or exactly one of TALK_MIC or MIC is set. TALK_MIC plus MIC
     * (24) or MESSAGES alone (64) both give false.
     */
    private fun updateVisible() {
        visibleLiveData.value = flags.value == NONE
                || flags.value == TALK_MIC
                || flags.value == MIC
    }

    /**
     * Exposes the mutable flags as read-only LiveData.
     */
    override val flags: LiveData<Int>
        get() = statusFlags

    /** Whether the activity of this flag bit is running now. */
    fun isFlagSet(flag: Int): Boolean = (statusFlags.value ?: NONE) and flag != 0

}
