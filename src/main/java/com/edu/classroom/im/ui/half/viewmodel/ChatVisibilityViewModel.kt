/*
 * Tracks which overlay UI pieces are active as bits in one integer and derives whether the chat
 * half panel is free of them. The quiz, video, game, mic-link, envelope and mask sources are
 * hooked up in init. Each callback sets or clears its own bit through orVisibleFlag or
 * andNotVisibleFlag, which write the flag, recompute noneVisible and log the old and new values.
 * Callers must call unregisterListeners when finished, since the forever observers stay attached
 * until then.
 */
package com.edu.classroom.im.ui.half.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizPageListener
import edu.drariza.classgame.GameFsmData
import edu.drariza.classvideo.MediaStatus
import javax.inject.Inject

/**
 * 封装聊天窗的显隐显示逻辑。每个UI组件管理一个标记，同时面板是否显示由各个标记的状态决定。
 */
class ChatVisibilityViewModel @Inject constructor(
    private val maskRightClickListener: ChatCallbackHolder,
    private val quizManager: QuizController,
    private val videoManager: ClassVideoViewState,
    private val gameManager: ClassGameService,
    private val micManager: MicFsmManager,
    private val envelopeUiManager: EnvelopeManager,
) : FlagsHolder {

    // 标记位：1 答题，2 视频/红包，4 课堂游戏，8 连麦，32 蒙层
    private val visibleFlag = MutableLiveData(0)

    /**
     * Read-only view of the bit set; for example 1 or 4 = 5 means quiz and game are both showing.
     */
    override val flags: LiveData<Int> = visibleFlag

    /**
     * True when none of bits 1, 2, 4 or 32 is set; it starts true to match the initial flag value
     * of 0.
     */
    private val noneVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    fun getNoneVisible(): LiveData<Boolean> = noneVisible

    private val quizListener = object : QuizPageListener {
        override fun onQuizStateChanged(state: Int) {
            // Any non-zero quiz state counts as showing.
            if (state != 0) {
                orVisibleFlag(1)
            } else {
                andNotVisibleFlag(1)
            }
        }
    }

    // Video and envelope share bit 2; each source keeps its own state so bit 2 stays set while either is on.
    private var videoShowing = false
    private var envelopeShowing = false

    private val mediaObserver = object : Observer<VideoPlayInfo> {
        private fun handleMediaStatus(playInfo: VideoPlayInfo) {
            // Only playing or loading counts as showing; any other status clears videoShowing.
            videoShowing = playInfo.mVideoStatus == MediaStatus.Status_Playing ||
                playInfo.mVideoStatus == MediaStatus.Status_Loading
            applyVideoEnvelopeBit()
        }

        override fun onChanged(value: VideoPlayInfo) {
            handleMediaStatus(value)
        }
    }

    /**
     * Receives envelopeOn updates (see init); bit 2 is shared with video and cleared only when both are off.
     */
    private val micObserver = object : Observer<Boolean> {
        private fun handleMicState(b: Boolean) {
            // Storing the state before applying lets applyVideoEnvelopeBit keep bit 2 while the
            // video is still on.
            envelopeShowing = b
            applyVideoEnvelopeBit()
        }

        override fun onChanged(value: Boolean) {
            handleMicState(value)
        }
    }

    private val gameListener = object : GameStatusListener {
        override fun onStatusChanged(gameStatus: ClassGameStatus, gameData: GameFsmData) {
            if (gameStatus == ClassGameStatus.ON) {
                orVisibleFlag(4)
            } else {
                andNotVisibleFlag(4)
            }
        }
    }

    private val linkListener = object : MicStateListener {
        override fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, extra: String) {
            // Only OPEN sets bit 8; every other status, for any link type, clears it.
            if (linkStatus == LinkStatus.OPEN) {
                orVisibleFlag(8)
            } else {
                andNotVisibleFlag(8)
            }
        }

        // Left empty, so changes in the users on the mic leave the flags untouched.
        override fun onUserOnMicInfoChanged(users: List<MicStateListener.UserOnMicInfo>) {
        }
    }

    /**
     * Observers attach as soon as the view model is built; observeForever ignores lifecycle, so
     * they keep firing until unregisterListeners removes them.
     */
    init {
        quizManager.addListener(quizListener)
        videoManager.getPlayInfo().observeForever(mediaObserver)
        gameManager.registerListener(gameListener)
        micManager.addListener(linkListener)
        envelopeUiManager.envelopeOn.observeForever(micObserver)

        // The mask callback drives bit 32 from its boolean argument.
        maskRightClickListener.setCallback {
            if (it) {
                orVisibleFlag(32)
            } else {
                andNotVisibleFlag(32)
            }
        }
    }

    /**
     * Detaches the quiz, video, game, link and envelope sources added in init; the forever
     * observers would otherwise keep holding this object.
     */
    fun unregisterListeners() {
        quizManager.removeListener(quizListener)
        videoManager.getPlayInfo().removeObserver(mediaObserver)
        gameManager.unregisterListener(gameListener)
        micManager.removeListener(linkListener)
        envelopeUiManager.envelopeOn.removeObserver(micObserver)
    }

    /** 标记为显示Flag **/
    private fun orVisibleFlag(flag: Int) {
        val previousState = visibleFlag.value
        // Setting LiveData.value has to happen on the main thread, so callbacks reaching here are
        // expected there; e.g. 2 or 1 gives 3. The log is sent even when the bit was already set.
        visibleFlag.value = visibleFlag.value?.or(flag)
        updateNoneVisible()
        ChatEventLogger.reportHalfVisibilityChange(previousState ?: 0, visibleFlag.value ?: 0)
    }

    /** 标记为隐藏Flag **/
    private fun andNotVisibleFlag(flag: Int) {
        val previousState = visibleFlag.value
        // Clears only the given bit: 3 and inv(1) = 2, so the other sources keep their bits.
        visibleFlag.value = visibleFlag.value?.and(flag.inv())
        updateNoneVisible()
        ChatEventLogger.reportHalfVisibilityChange(previousState ?: 0, visibleFlag.value ?: 0)
    }

    /** Bit 2 is set while either the video or the envelope is showing. **/
    private fun applyVideoEnvelopeBit() {
        // With video off but envelope on, bit 2 stays set; it is cleared only once both are false.
        if (videoShowing || envelopeShowing) {
            orVisibleFlag(2)
        } else {
            andNotVisibleFlag(2)
        }
    }

    private fun updateNoneVisible() {
        // Re-evaluated through hasFlag after every write, so it follows the latest flag value.
        noneVisible.value = !hasFlag(4) && !hasFlag(2) && !hasFlag(1) && !hasFlag(32)
    }
}
