/*
 * Backs a team-competition panel: it relays chat, timer, message and phrase state to the UI
 * through LiveData and an Rx subject, and forwards actions to the injected PK and quiz managers.
 * Outgoing chat goes through postTeamChat, which echoes the sender's own message into the chat
 * subject once the server accepts it. Incoming chat passes through emitChat, which drops the
 * user's own non-system messages to avoid showing them twice. Suggested phrases and round-result
 * text are built from the stored TeamRoundInfo together with the phrase lists in
 * pkManager.pkModes.
 */
package com.edu.classroom.pk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.pk.core.classmode.PkListener
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.core.classmode.QuizDescriptor
import com.edu.classroom.pk.core.classmode.TeamRoundInfo
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizUIListener

import com.edu.daliai.middle.R

import edu.drariza.common.CompetitionMode
import edu.drariza.common.CooperationMode
import edu.drariza.pk.ChatMsg
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.MsgType
import edu.drariza.pk.PhraseKey
import edu.drariza.pk.SenderInfo
import edu.drariza.pk.SenderType
import edu.drariza.pk.TeamChat

import io.reactivex.subjects.PublishSubject

import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import javax.inject.Inject
import javax.inject.Named

class PkPanelViewModel @Inject constructor(
    @Named private val roomId: String,
    private val pkManager: PkManager,
    private val quizUiManager: QuizController
) : DisposableViewModel(), CoroutineScope {

    fun getRoomId(): String = roomId

    fun getGroupId() = pkManager.currentGroupId

    fun getUserId(): String = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()

    private fun getUserName(): String = ClassroomConfig2.get().accountInfo.nickName.invoke()

    private fun getUserAvatar(): String =
        ClassroomConfig2.get().accountInfo.avatarUrl.invoke()

    /**
     * Holds whether the phrase panel is shown, paired with the phrases to show; publishPhrases
     * sets it.
     */
    private val mutablePhraseData = MutableLiveData<Pair<Boolean, List<String>>>()
    private val phraseData: LiveData<Pair<Boolean, List<String>>> = mutablePhraseData

    fun getPhraseData(): LiveData<Pair<Boolean, List<String>>> = phraseData

    fun getPhraseLists() = pkManager.pkModes

    private var teamRoundData: TeamRoundInfo? = null

    fun setTeamRoundData(data: TeamRoundInfo?) {
        teamRoundData = data
    }

    /**
     * Filled by updatePhrases, and replaced by defaultPhrases when it ends up with fewer than four
     * entries.
     */
    private val pickedPhrases = mutableListOf<String>()
    private val defaultPhrases = mutableListOf("再加加油啊", "求放过", "我能打10个", "不到最后不放弃")

    private val mutableTimerData = MutableLiveData<Pair<Boolean, Long>>()
    private val timerData: LiveData<Pair<Boolean, Long>> = mutableTimerData

    fun getTimerData(): LiveData<Pair<Boolean, Long>> = timerData

    private val mutableMessage = MutableLiveData<String>()
    private val message: LiveData<String> = mutableMessage

    fun getMessage(): LiveData<String> = message

    fun addListener(listener: PkListener) {
        pkManager.addPkListener(listener)
    }

    fun removeListener(listener: PkListener) {
        pkManager.removePkListener(listener)
    }

    fun addQuizListener(listener: QuizUIListener) {
        quizUiManager.addListener(listener)
    }

    fun removeQuizListener(listener: QuizUIListener) {
        quizUiManager.removeListener(listener)
    }

    /**
     * Type 0 always posts to the server. Type 1 depends on the tap count: below 1 it does nothing,
     * 1 to 9 shows the message locally only, and 10 or more posts it remotely. Any other type is
     * ignored.
     */
    fun sendMessage(type: Int, content: String, tap: Int) {
        when (type) {
            0 -> postTeamChat(ChatMsg(MsgType.MsgTypeChat, content))
            1 -> {
                // The local path passes force = true, so emitChat skips its own-sender filter, but
                // the message is still dropped while chat is disabled.
                if (tap < 1) return
                if (tap < 10) {
                    // 不满足点赞次数，本地上屏处理
                    emitChat(
                        TeamChat(
                            roomId,
                            ChatMsg(MsgType.MsgTypeChat, content),
                            SenderInfo(
                                getUserId(),
                                getUserName(),
                                getGroupId(),
                                getUserAvatar(),
                                SenderType.SenderTypeUser
                            ),
                            listOf(getGroupId()),
                            -1,
                            CompetitionMode.CompetitionModeClass,
                            CompetitionRule.CompetitionRuleOnline,
                            CooperationMode.CooperationModeUnknown
                        ),
                        true
                    )
                } else {
                    // 满足点赞次数，发送远端，收到后上屏
                    postTeamChat(ChatMsg(MsgType.MsgTypeChat, content))
                }
            }
        }
    }

    /**
     * If sendTeamChat returns null, nothing is sent and nothing is shown. On success, the sender's
     * own copy is pushed straight into the chat subject, which bypasses the chatEnabled check in
     * emitChat.
     */
    fun postTeamChat(chatMsg: ChatMsg) {
        pkManager.sendTeamChat(chatMsg)?.subscribeSingle(
            getDisposables(),
            {
                getChatSubject().onNext(
                    TeamChat(
                        getRoomId(),
                        chatMsg,
                        SenderInfo(
                            getUserId(),
                            getUserName(),
                            getGroupId(),
                            getUserAvatar(),
                            SenderType.SenderTypeUser
                        ),
                        listOf(getGroupId()),
                        -1,
                        CompetitionMode.CompetitionModeClass,
                        CompetitionRule.CompetitionRuleOnline,
                        CooperationMode.CooperationModeUnknown
                    )
                )
            },
            {
                // An ApiServerException gets no toast; every other failure shows a generic
                // send-failure toast.
                if (it !is ApiServerException) {
                    UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, "发送失败，请稍后再试")
                }
            }
        )
    }

    /**
     * Without force, a message is dropped if it has no sender, or if it comes from the current
     * user and is not a system message. The current user's chat is already echoed by postTeamChat,
     * so the filter keeps it from appearing twice.
     */
    fun emitChat(chat: TeamChat, force: Boolean = false) {
        if (!chatEnabled) return
        if (!force) {
            val info = chat.sender_info
            if (info == null || (info.user_id == getUserId() && chat.chat_msg.msg_type != MsgType.MsgTypeSystem)) {
                return
            }
        }
        getChatSubject().onNext(chat)
    }

    /**
     * The subject is created on first access, so every subscriber and emitter shares one instance.
     */
    private val chatSubject: Lazy<PublishSubject<TeamChat>> =
        lazy { PublishSubject.create<TeamChat>() }

    fun getChatSubject(): PublishSubject<TeamChat> = chatSubject.value

    /**
     * Volatile so that a flag set on one thread is seen by emitChat running on another.
     */
    @Volatile
    private var chatEnabled: Boolean = false

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    /**
     * This assigns LiveData.value, which must be done on the main thread. The same holds for
     * setMessage and publishPhrases.
     */
    fun setTimer(visible: Boolean, duration: Long = 0L) {
        mutableTimerData.value = Pair(visible, duration)
    }

    fun sendPkMessage(msg: String) {
        pkManager.selectQuizType(msg)
    }

    fun setMessage(msg: String) {
        mutableMessage.value = msg
    }

    /**
     * When show is true, the list is rebuilt. If fewer than four phrases result, for example
     * because one phrase key has no list in pkModes, the defaults are used instead. When show is
     * false, the current list is published unchanged along with the hide flag.
     */
    fun publishPhrases(show: Boolean) {
        if (show) {
            updatePhrases()
            if (pickedPhrases.isEmpty() || pickedPhrases.size < 4) {
                pickedPhrases.clear()
                pickedPhrases.addAll(defaultPhrases)
            }
        }
        mutablePhraseData.value = Pair(show, pickedPhrases)
    }

    /**
     * Compares the current user's group (left) with the first other group (right). If either is
     * missing, or no round data is set, the defaults are used. A tie counts as the "greater than
     * or equal" case for both round_score and game_point.
     */
    private fun updatePhrases() {
        pickedPhrases.clear()
        val roundData = teamRoundData
        if (roundData == null) {
            pickedPhrases.addAll(defaultPhrases)
            return
        }
        val leftCompeteGroup = roundData.groupList.firstOrNull {
            it.group_id == getGroupId()
        }
        val rightCompeteGroup = roundData.groupList.firstOrNull {
            it.group_id != getGroupId()
        }
        if (leftCompeteGroup == null || rightCompeteGroup == null) {
            pickedPhrases.addAll(defaultPhrases)
        } else {
            // add round_score phrases
            if (leftCompeteGroup.round_score >= rightCompeteGroup.round_score) {
                addRandomPhrases(PhraseKey.PhraseKeyRoundScoreGte.value)
            } else {
                addRandomPhrases(PhraseKey.PhraseKeyRoundScoreLt.value)
            }
            // add game_point phrases
            if (leftCompeteGroup.game_point >= rightCompeteGroup.game_point) {
                addRandomPhrases(PhraseKey.PhraseKeyGamePointGte.value)
            } else {
                addRandomPhrases(PhraseKey.PhraseKeyGamePointLt.value)
            }

        }

    }

    /**
     * Adds two phrases that sit next to each other, starting at a random index and wrapping
     * around. For example, with size 3 and firstIndex 2, indexes 2 and 0 are added. With size 1
     * the same phrase is added twice. A missing or empty list adds nothing.
     */
    private fun addRandomPhrases(key: Int) {
        getPhraseLists().value?.get(key)?.phrase_list?.takeIf {
            it.isNotEmpty()
        }?.let {
            val size = it.size
            val firstIndex = Random.nextInt(size)
            pickedPhrases.add(it[firstIndex])
            pickedPhrases.add(it[(firstIndex + 1) % size])

        }
    }

    /**
     * Chooses a lose, draw or win phrase by comparing game_point. It takes the first phrase
     * configured for that result, or falls back to a string resource. Placeholder tokens are then
     * replaced with the two group names and the score in "mine:theirs" form, for example "3:2".
     */
    fun sendResult(roundData: TeamRoundInfo) {
        var msg = ""
        roundData.groupList.firstOrNull {
            it.group_id == getGroupId()
        }?.let { myXiaoban ->
            roundData.groupList.firstOrNull {
                it.group_id != getGroupId()
            }?.let { competitorXiaoban ->
                when {
                    myXiaoban.game_point < competitorXiaoban.game_point -> {
                        msg =
                            pkManager.pkModes.value?.get(PhraseKey.PhraseKeyResultLose.value)?.phrase_list?.firstOrNull()
                                ?: ClassroomConfig2.get().context.resources.getString(R.string.pk_result_lose_sys_tip)

                    }
                    myXiaoban.game_point == competitorXiaoban.game_point -> {
                        msg =
                            pkManager.pkModes.value?.get(PhraseKey.PhraseKeyResultDraw.value)?.phrase_list?.firstOrNull()
                                ?: ClassroomConfig2.get().context.resources.getString(R.string.pk_result_tie_sys_tip)
                    }
                    myXiaoban.game_point > competitorXiaoban.game_point -> {
                        msg =
                            pkManager.pkModes.value?.get(PhraseKey.PhraseKeyResultWin.value)?.phrase_list?.firstOrNull()
                                ?: ClassroomConfig2.get().context.resources.getString(R.string.pk_result_win_sys_tip)
                    }
                }
                if (msg.isNotEmpty()) {
                    msg = msg.replace("【小班名称】", myXiaoban.group_name)
                    msg = msg.replace("【对手小班名称】", competitorXiaoban.group_name)
                    msg = msg.replace(
                        "【我方累计比分：对方累计比分】",
                        "${myXiaoban.game_point}:${competitorXiaoban.game_point}"
                    )
                }

            }
        }
        // If either group is missing, msg is still empty here, and the empty string is passed on
        // to selectQuizType.
        sendPkMessage(msg)
    }

    fun getPkState(): QuizDescriptor {
        return pkManager.currentQuizInfo
    }

    /**
     * Releases the PK manager when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        pkManager.release()
    }

    companion object {}

    /**
     * The getter reads scope each time it is accessed, so it works even though scope is declared
     * after it, once construction has finished.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = MainScope()
}
