/*
 * Runs the mini-group PK round flow for the classroom UI and reports it to the registered
 * MiniGroupCallback listeners. Field-status edges from PKManager start or stop a PK, and each
 * start or stop fetches the current team round from PkRepository for this room and group. If no
 * group id is known yet, the request tag is queued and replayed once a non-empty id arrives. Quiz
 * info, quiz status and gold-animation streams share the flags animating, pendingSelf and
 * localShowStimulate. While a stimulate animation is expected, round results wait in
 * pendingRoundState and are released by a quiz gold event or a 3-second timer.
 */
package com.edu.classroom.pk.core.minigroupmode

import android.os.Bundle
import androidx.lifecycle.Observer
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.entity.StimulateBizType
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.getCompeteGroup
import com.edu.classroom.quiz.api.QuizCallback
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.widget.isAllRight
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import edu.drariza.common.CompetitionMode
import edu.drariza.common.CooperationMode
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * The init block makes every subscription, so an instance starts listening as soon as it is built;
 * clearListeners undoes most of them.
 */
@ClassroomUiScope
class PKMiniGroupManager @Inject constructor(
        @Named("roomId") val roomId: String,
        private val pkDataManager: PKManager,
        private val repo: PkRepository,
        private val groupStateManager: FsmObservable,
        goldManager: StimulateViewModel, private val quizManager: QuizRepository
) : MiniGroupListenerRegistry {

    /**
     * Read again on each access, so it follows whatever account ClassroomConfig2 currently holds.
     */
    private val account: AccountInfo
        get() = ClassroomConfig2.instance().accountInfo
    private var timerDisposable: Disposable? = null

    /**
     * Comes from the FSM status stream; while it is null or empty, round requests cannot be sent
     * and their tags are queued in requestingTags.
     */
    private var groupId: String? = null

    private var roundId: String? = null

    /**
     * Holds a round result back while a stimulate is playing; the Boolean is the isTeam flag
     * passed back into dispatchRound when the result is flushed.
     */
    private var pendingRoundState: Pair<RoundGroupData?, Boolean>? = null

    private var animating = false

    /**
     * Marks the next team round as credited to this user; the team-round subscription passes it as
     * isTeam and then clears it.
     */
    private var pendingSelf = false

    private var localShowStimulate = false

    private var quizId: String? = null

    private var quizSubmitted = false

    /**
     * The first quiz info after construction only records quiz id and submit state, so a quiz
     * submitted earlier never triggers stimulate handling.
     */
    private var firstQuizInfo = true

    companion object {
        private const val TAG = "PKMiniGroupManager"

        /**
         * These tags are the keys of requestingTags and pendingResendTags, and resendPending maps
         * them back to startPk and stopPk.
         */
        private const val FIELD_STATUS_ON_START = "onStart"
        private const val FIELD_STATUS_ON_STOP = "onStop"
        private const val SHOW_STIMULATE_DELAY = 3000L
        /**
         * Preference key for the round id whose stimulate was shown; it keeps shouldShowStimulate
         * true past this instance's in-memory flags.
         */
        private const val LAST_SHOW_STIMULATE_ROUND = "last_show_stimulate_round"
    }

    private var stimulateEnable = false

    private val compositeDisposable = CompositeDisposable()

    /**
     * Tags whose repository request is in flight, from subscribe until doFinally; onStartPk and
     * onStopPk skip a second request for the same tag.
     */
    private val pendingResendTags = mutableSetOf<String>()

    /**
     * Tags asked for while no group id was known; resendPending replays each one once and then
     * empties the set.
     */
    private val requestingTags = mutableSetOf<String>()

    private var fieldStatus: FsmField.FieldStatus = FsmField.FieldStatus.CompeteOff

    /**
     * Set synchronously by startPk and stopPk, before their request callbacks run.
     */
    private var state: GroupModeState = GroupModeState.InitialState

    private var cooperationMode = CooperationMode.CooperationModeUnknown

    private var competitionRule = CompetitionRule.CompetitionRuleOnline

    private var quizStatus = QuizStatus.QuizUnInit

    /**
     * Defaults to true when round data is missing; in non-relay mode it decides whether an
     * all-right submission credits this user.
     */
    private var onlineWhenBegin = true

    private fun isRelayMode() = cooperationMode == CooperationMode.CooperationModeRelay

    private val groupIdObserver = Observer<String> {
        groupId = it
        // An empty id still overwrites groupId but does not replay anything.
        if (groupId.isNullOrEmpty().not()) {
            resendPending()
        }
        PKLogger.i("update_group_id", Bundle().also { b -> b.putString("group_id", it) })
    }

    private val quizInfoObserver = Observer<QuizInfo> {
        it ?: return@Observer
        val firstInfo = firstQuizInfo
        firstQuizInfo = false
        // Drops repeats: the same quiz id arriving again with an unchanged submitted flag is
        // ignored.
        if (it.quizId == quizId && quizSubmitted == it.isSubmitted) {
            return@Observer
        }
        quizId = it.quizId
        quizSubmitted = it.isSubmitted
        PKLogger.i("receive_quiz_info", Bundle().apply {
            putBoolean("first_quiz_info", firstInfo)
            putBoolean("submitted", it.isSubmitted)
            putString("quiz_id", quizId)
            putBoolean("all_right", it.userQuizRecord?.isAllRight() == true)
            putBoolean("has_stimulate", it.stimulateContent.isNullOrEmpty().not())
            putBoolean("stimulate_enable", stimulateEnable)
        })
        if (it.isSubmitted.not()) {
            return@Observer
        }
        if (firstInfo) {
            return@Observer
        }
        // In relay mode credit comes from onOptionSubmitted instead, so it is not set here.
        if (isRelayMode().not() && onlineWhenBegin) {
            pendingSelf = it.userQuizRecord?.isAllRight() == true
        }
        localShowStimulate = true
        roundId?.let {roundId ->
            PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance().context).edit().putString(LAST_SHOW_STIMULATE_ROUND, roundId).apply()
        }
        // animating is set only when stimulate content is non-empty and stimulate is enabled;
        // otherwise rounds pass straight through.
        if (isStimulateTag(it.stimulateContent)) {
            animating = true
        }
    }

    private val quizOptionListener = object : QuizCallback {
        override fun onOptionSubmitted() {
            PKLogger.i("receive_option_submit")
            if (isRelayMode()) {
                pendingSelf = true
            }
        }
    }

    /**
     * Ignores null and repeated statuses; QuizBegin resets the per-quiz flags so state from the
     * last quiz cannot hold back new rounds.
     */
    private val quizStatusObserver = Observer<QuizStatus> {
        if (it == null || quizStatus == it) {
            return@Observer
        }
        if (it == QuizStatus.QuizBegin) {
            pendingSelf = false
            animating = false
            localShowStimulate = false
        }
        PKLogger.i(
            "${TAG}#quizStatusObserver",
            Bundle().apply { putString("status", it.toString()) }
        )
        quizStatus = it
    }

    /**
     * Runs only after groupId became non-empty, so the replayed requests reach the repository
     * instead of being queued again. The set keeps insertion order, so a start queued before a
     * stop is replayed first.
     */
    private fun resendPending() {
        requestingTags.forEach {
            when (it) {
                FIELD_STATUS_ON_START -> startPk("resend")
                FIELD_STATUS_ON_STOP -> stopPk("resend")
            }
        }
        requestingTags.clear()
    }

    /**
     * Only edges count: Off then On calls onStartPk, On then Off calls onStopPk, and repeating the
     * same status does nothing.
     */
    private fun updateFieldStatus(status: FsmField.FieldStatus) {
        if (fieldStatus == FsmField.FieldStatus.CompeteOff && status == FsmField.FieldStatus.CompeteOn) {
            onStartPk()
        } else if (fieldStatus == FsmField.FieldStatus.CompeteOn && status == FsmField.FieldStatus.CompeteOff) {
            onStopPk()
        }
        fieldStatus = status
    }

    /**
     * Skips when already active or when a start request is still in flight.
     */
    private fun onStartPk() {
        if (state == GroupModeState.ActiveState) {
            return
        }
        if (containsPendingResend(FIELD_STATUS_ON_START)) {
            return
        }
        startPk("status_change")
    }

    private fun startPk(from: String) {
        // Cancels a pending delayed flush so a held stop result is not delivered after the new
        // start.
        cancelTimer()
        var res = false
        res = requestCurTeamRound(FIELD_STATUS_ON_START) {
            // err_no is 0 when round data arrived and 1 when the callback got null; 2 appears only
            // if the callback ran before res was assigned.
            val errNo = when {
                res.not() -> 2
                it != null -> 0
                else -> 1
            }
            PKLogger.i(
                "pk_start",
                Bundle().apply {
                    putString("from", from)
                    putInt("err_no", errNo)
                })
            updateUserOnline(it)
            listeners.forEach { cb -> cb.onGroupStarted(it, competitionRule, cooperationMode) }
        }
        // Becomes active at once, even when the request was only queued for lack of a group id.
        state = GroupModeState.ActiveState
    }

    private fun onStopPk() {
        if (state == GroupModeState.FinishedState) {
            return
        }
        if (containsPendingResend(FIELD_STATUS_ON_STOP)) {
            return
        }
        stopPk("status_change")
    }

    private fun stopPk(from: String) {
        var res = false
        res = requestCurTeamRound(FIELD_STATUS_ON_STOP) {
            updateUserOnline(null)
            // Delivered now only if a stimulate was shown for this round and no animation is
            // running. Otherwise the result is held and flushed after 3000 ms, or sooner by a quiz
            // gold event. For example, with no stimulate at all the stop result waits the full 3
            // seconds.
            val animEndsAfterStop = shouldShowStimulate() && animating.not()
            PKLogger.i("pk_stop", Bundle().apply {
                putString("from", from)
                putBoolean("request_success", res && it != null)
                putBoolean("pending", animEndsAfterStop.not())
            })
            if (animEndsAfterStop.not()) {
                setPendingRoundNoAnim(it)
                scheduleDelayedNotify(SHOW_STIMULATE_DELAY)
            } else {
                notifyRoundState(it)
            }
        }
        state = GroupModeState.FinishedState
    }

    private fun notifyRoundState(data: RoundGroupData?) {
        listeners.forEach { it.onGroupChanged(data) }
        // Whatever was held is dropped once listeners have the final round state.
        pendingRoundState = null
    }

    private fun dispatchRound(round: TeamRound, isTeam: Boolean) {
        // Rounds for any other round id are ignored.
        if (round.round_id != roundId) {
            return
        }
        // Outside ActiveState a round is only logged as an error and dropped.
        if (state != GroupModeState.ActiveState) {
            notifyUpdate(isBlock = false, err = true)
            return
        }
        // A local that shadows the field and holds whether this round must wait.
        val animating = isRoundAnimating(round)
        notifyUpdate(isBlock = animating, err = false)
        if (animating) {
            setPendingRound(round, isTeam)
        } else {
            listeners.forEach { it.onRoundChanged(round, isTeam) }
        }
    }

    private fun isRoundAnimating(round: TeamRound): Boolean {
        if (isRelayMode()) {
            val complete = groupId?.let { round.getCompeteGroup(it)?.second?.round_score == 100 } ?: false
            val showStimulate = shouldShowStimulate()
            PKLogger.i("team_round_pending_state", Bundle().apply {
                putBoolean("complete", complete)
                putBoolean("show_stimulate", showStimulate)
                putBoolean("local_show_stimulate", localShowStimulate)
                putBoolean("animating", animating)
            })
            // A completed relay round is held back until its stimulate has been shown
            return complete && !showStimulate || animating
        } else {
            PKLogger.i("team_round_pending_state", Bundle().apply {
                putBoolean("animating", animating)
            })
            return animating
        }
    }

    /**
     * True if this client marked a stimulate in the current quiz, or if the stored round id equals
     * the current roundId.
     */
    private fun shouldShowStimulate() : Boolean {
        val pre = PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance().context)
        val lastRoundId = pre.getString(LAST_SHOW_STIMULATE_ROUND, "")
        return localShowStimulate || lastRoundId == roundId
    }

    /**
     * Only logs: err_no 1 means dropped, 2 means held back, 0 means delivered.
     */
    private fun notifyUpdate(isBlock: Boolean, err: Boolean) {
        val errNo = when {
            err -> 1
            isBlock -> 2
            else -> 0
        }
        PKLogger.i("pk_update", Bundle().apply {
            putInt("err_no", errNo)
            putBoolean("self", pendingSelf)
            putInt("cur_state", state.code)
        })
    }

    /**
     * Returns false and queues the tag when there is no group id. Otherwise it subscribes, marks
     * the tag in flight for the life of the subscription and returns true. The callback gets data
     * only when err_no is SUCCESS, and null on any other err_no or on an error.
     */
    private fun requestCurTeamRound(tag: String, callback: (RoundGroupData?) -> Unit): Boolean {
        val gid = groupId
        if (gid.isNullOrEmpty()) {
            val contains = requestingTags.contains(tag)
            PKLogger.i("get_cur_team_round_fail", Bundle().apply {
                putString("err_tips", "group id is null")
                putString("tag", tag)
                putInt("contains_tag", if (contains) 0 else 1)
            })
            if (contains.not()) {
                requestingTags.add(tag)
            }
            return false
        }
        val single = repo.getCurTeamRound(roomId, gid)
            .ioToMainSingle()
            .doOnSubscribe {
                pendingResendTags.add(tag)
            }
            .doFinally(Action {
                pendingResendTags.remove(tag)
            })
        single.subscribeSingle(compositeDisposable, {
            if (it.err_no == ErrNo.SUCCESS) {
                callback(RoundGroupData(it.cur_team_round, it.team_round_group_list))
            } else {
                callback(null)
                PKLogger.i("get_team_round_fail_mini_group", Bundle().apply {
                    putString("tag", tag)
                    putString("roomId", roomId)
                    putString("groupId", groupId)
                })
            }
        }, {
            callback(null)
            PKLogger.e("get_team_round_error_mini_group", it, Bundle().apply {
                putString("tag", tag)
                putString("roomId", roomId)
                putString("groupId", groupId)
            })
        })
        return true
    }

    private fun dispatchChat(chat: TeamChat) {
        // Skips chats with no sender and chats sent by this user.
        if (chat.sender_info != null && account.userId() != chat.sender_info.user_id) {
            listeners.forEach { it.onTeamChat(chat) }
        }
    }

    private fun containsPendingResend(tag: String): Boolean {
        return pendingResendTags.any { it == tag}
    }

    private fun handleStimulate(timedExtra: TimedExtra) {
        // Only gold events whose duration equals the quiz stimulate type release held results.
        if (timedExtra.duration == StimulateBizType.StimulateBizTypeQuiz.value) {
            flushPendingNotify()
        }
    }

    private fun flushPendingNotify() {
        // Clears animating and the held value before replaying, so dispatchRound checks the round
        // again; a relay round that is complete but has no stimulate shown is held again.
        animating = false
        val pending = pendingRoundState
        pendingRoundState = null
        pending?.let {
            // A held entry with null data, such as a failed stop request, is simply discarded.
            val data = it.first ?: return@let
            PKLogger.i(
                "pending_notify_team_round", Bundle().apply {
                    putString("state", if (state == GroupModeState.FinishedState) "stop" else "update")
                }
            )
            // After a stop the held data goes out as a group change; during an active PK it is
            // replayed as a round update with its isTeam flag.
            if (state == GroupModeState.FinishedState) {
                cancelTimer()
                notifyRoundState(data)
            } else {
                dispatchRound(data.teamRound, it.second == true)
            }
            pendingSelf = false
        }
    }

    private fun scheduleDelayedNotify(mills: Long) {
        // Only one timer is kept; scheduling again replaces the previous one.
        timerDisposable?.dispose()
        timerDisposable =
                Completable.timer(mills, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(Action {
                            flushPendingNotify()
                        })
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
    }

    private fun updateUserOnline(roundGroupData: RoundGroupData?) {
        val compitionGroupList = roundGroupData?.groupList
        val gid = groupId
        // Missing data as a whole counts as online (true), but if the group or user is missing
        // from the list, the result is false.
        if (roundGroupData == null || compitionGroupList == null || gid == null) {
            onlineWhenBegin = true
            return
        }
        val groupInfo = compitionGroupList.firstOrNull { it.group_id == gid }
        val userInfo = groupInfo?.user_info_list?.firstOrNull {
            it.user_basic_info?.user_id == account.userId()
        }
        val user = userInfo?.user_competition_info
        onlineWhenBegin = user?.online_when_begin == true
    }

    private fun setPendingRound(round: TeamRound, isTeam: Boolean) {
        // Only the round is wrapped; the group list stays empty in the held data.
        val data = RoundGroupData(round)
        pendingRoundState = Pair(data, isTeam)
    }

    private fun setPendingRoundNoAnim(round: RoundGroupData?) {
        pendingRoundState = Pair(round, false)
    }

    private fun isStimulateTag(tag: String?): Boolean {
        return tag.isNullOrEmpty().not() && stimulateEnable
    }

    override fun addListener(listener: MiniGroupCallback) {
        // CopyOnWriteArrayList lets a callback add or remove listeners while a forEach over them
        // is running.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: MiniGroupCallback) {
        listeners.remove(listener)
    }

    /**
     * After compositeDisposable is disposed, later subscriptions added to it are disposed
     * immediately, so the instance cannot resume.
     */
    override fun clearListeners() {
        pkDataManager.release()
        groupStateManager.status.removeObserver(groupIdObserver)
        quizManager.quizStatusData.removeObserver(quizStatusObserver)
        quizManager.quizInfoData.removeObserver(quizInfoObserver)
        cancelTimer()
        compositeDisposable.dispose()
    }

    /**
     * Declared above the init block, so it is initialized before any subscription there can
     * deliver.
     */
    private val listeners = CopyOnWriteArrayList<MiniGroupCallback>()

    init {
        pkDataManager.subscribeMiniGroup(CompetitionMode.CompetitionModeMiniGroup) {
            it?.let {
                // Round id and modes are stored before updateFieldStatus so that start and stop
                // use the new values.
                roundId = it.data.round_id
                cooperationMode = it.data.cooperation_mode
                competitionRule = it.data.competition_rule
                updateFieldStatus(it.status)
            }
        }
        pkDataManager.subscribeTeamRound(CompetitionMode.CompetitionModeMiniGroup) {
            it?.let {
                // pendingSelf is used as the isTeam flag and cleared after each round.
                dispatchRound(it, pendingSelf)
                pendingSelf = false
            }
        }
        pkDataManager.subscribeTeamChat(CompetitionMode.CompetitionModeMiniGroup) {
            // Chats are forwarded only while the enable mode is MiniGroup.
            if (pkDataManager.enableMode.value == PKEnableMode.MiniGroup) {
                it?.let { dispatchChat(it) }
            }
        }
        groupStateManager.status.observeForever(groupIdObserver)
        goldManager.getLoadingState().subscribeObservable(compositeDisposable) {
            stimulateEnable = it
        }
        goldManager.getGoldAnimStream().subscribeObservable(compositeDisposable) {
            handleStimulate(it)
        }
        quizManager.quizStatusData.observeForever(quizStatusObserver)
        quizManager.quizInfoData.observeForever(quizInfoObserver)
        quizManager.setQuizCallback(quizOptionListener)
    }

}
