/*
 * Shows the classroom PK overlay. PK events from the view model arrive through mPkListener and the
 * LiveData and Rx streams wired in onActivityCreated, and each one ends in changes to the board,
 * match view, hot-key controls, a dimmed background or praise and MVP child fragments, plus
 * analytics events. Three fields are shared between paths: endRoundIndex limits round-result
 * animations and is cleared by playback seeks and stops; lastHotKeyIsClosed records whether the
 * phrase panel returns after the board collapses; isFullScreen skips repeated layout switches.
 * Injection in onAttach must happen before the view model is first read, and listeners are
 * released in onDestroyView.
 */
package com.edu.classroom.pk.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.rx.subscribeCompletable
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.core.Scene
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.classmode.PkListener
import com.edu.classroom.pk.core.classmode.TeamRoundInfo
import com.edu.classroom.pk.ui.PraiseFragment
import com.edu.classroom.pk.ui.PraiseGroupWrapper
import com.edu.classroom.pk.ui.PraiseListener
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.pk.ui.utils.PkLogger
import com.edu.classroom.pk.ui.view.widget.PkBoardView
import com.edu.classroom.pk.ui.view.widget.PkHotKeyView
import com.edu.classroom.pk.ui.view.widget.PkMatchView
import com.edu.classroom.pk.ui.viewmodel.PkPanelViewModel
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.ui.manager.QuizAnswerListener
import com.edu.daliai.middle.R

import edu.drariza.pk.CompeteResult
import edu.drariza.pk.PhraseKey
import edu.drariza.pk.PraiseGroup
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject


import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

/**
 * Fragment that turns PkPanelViewModel events into view changes and analytics events. Apart from
 * the win, lose or draw decision in showPKRoundResult, the mutable state in its own fields is
 * endRoundIndex, lastHotKeyIsClosed and isFullScreen.
 */
class PKFragment : Fragment(), AnkoLogger {

    companion object {
        private const val TAG = "PKFragment"
        private const val FRAGMENT_TAG_PRAISE = "pk_praise_fragment"
        private const val FRAGMENT_TAG_MVP = "pk_mvp_fragment"

        /**
         * Source codes for setHotKeyVisible. They are only written as the from value of its
         * PKLogger entry and do not change what the method does.
         */
        private const val SHOW_HOT_KEY_FROM_PK_START = 0
        private const val SHOW_HOT_KEY_FROM_LIVE_DATA = 1
        private const val SHOW_HOT_KEY_FROM_BOARD_VISIBLE_CHANGE = 2
        private const val SHOW_HOT_KEY_FROM_SHOW_ROUND_RESULT = 3

        @JvmStatic
        fun newInstance(): PKFragment = PKFragment()
    }

    /**
     * Injected in onAttach. Chooses Live or Playback behaviour for chat bubbles, match-animation
     * cancelling and the scene value of the result report.
     */
    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PkPanelViewModel>

    /**
     * Created on first access with the injected factory, so nothing may read viewModel before
     * inject has run in onAttach. The first read is in onCreateView, when the listeners are
     * registered.
     */
    private val viewModel: PkPanelViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PkPanelViewModel::class.java)
    }

    /**
     * Holds the chat-stream subscription made in onActivityCreated and is disposed in
     * onDestroyView.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Playback event source. playStatusListener is added in onActivityCreated and removed in
     * onDestroyView.
     */
    @Inject
    lateinit var playStatusHandler: PlaybackListenerRegistry

    /**
     * Read through the view model on every access. groupId decides the win or lose split, the
     * chat-count filter, the opponent lookup and every analytics bundle.
     */
    private val roomId: String
        get() = viewModel.getRoomId()

    private val groupId: String
        get() = viewModel.getGroupId()

    private val userId: String
        get() = viewModel.getUserId()

    /**
     * Each getter runs requireView().findViewById on every read. These properties therefore throw
     * IllegalStateException if read while there is no view, before onCreateView returns or after
     * onDestroyView.
     */
    private val pkBoard: PkBoardView get() = requireView().findViewById(R.id.pkBoard)
    private val pkMatchView: PkMatchView get() = requireView().findViewById(R.id.pkMatchView)
    private val pkHotKey: PkHotKeyView get() = requireView().findViewById(R.id.pkHotKey)
    private val pk_live_count: TextView get() = requireView().findViewById(R.id.pk_live_count)
    private val pk_hotkey_btn: View get() = requireView().findViewById(R.id.pk_hotkey_btn)
    private val wholeBg: View get() = requireView().findViewById(R.id.wholeBg)
    private val pk_fragment: View get() = requireView().findViewById(R.id.pk_fragment)

    /**
     * Highest round index whose result animation has been shown, or -1 for none. showPKRoundResult
     * animates only when data.roundIndex is greater, so round 2 arriving twice animates once. A
     * seek or stop resets it so that replayed rounds animate again.
     */
    private var endRoundIndex: Int = -1

    /**
     * Receives playback events. Local seeks and stops both clear endRoundIndex through handleSeek.
     */
    private val playStatusListener = object : PlaybackListener2() {
        override fun onSeek(byLocal: Boolean, currentPosition: Long) {
            super.onSeek(byLocal, currentPosition)
            // Only local seeks cancel animations. A stop only clears the round index.
            if (byLocal) {
                // 本地 seek 时取消动画并重置轮次
                handleSeek()
            }
        }

        override fun onStopped() {
            super.onStopped()
            // With reset = true, running animations and the background are kept, but endRoundIndex
            // is still cleared.
            handleSeek(true)
        }
    }

    /**
     * True when the phrase panel should stay closed after the board collapses. It takes the result
     * of collapseIfExpanded() when the board expands, and is forced back to true whenever the
     * board hides, auto-hides or gives way to a round result.
     */
    private var lastHotKeyIsClosed = true

    /**
     * PK event callbacks from the view model. Each handler turns one event into board, match-view
     * or fragment changes and keeps the view model's team round data in step.
     */
    private val mPkListener = object : PkListener {
        override fun onPkStart(type: RoundType, currentRound: TeamRound?) {
            // Showing the board also enables chat through setChatEnabled(true). The round data is
            // applied afterwards only when a round is present; a null round leaves the board
            // content as it was.
            showPkBoardView(true)

            currentRound?.let {
                val data = TeamRoundInfo(it)
                updateTeamData(data)
                viewModel.setTeamRoundData(data)
            }

            // Sign rounds start without the hot-key button. Every other round type shows it, which
            // also logs a pk_msg_icon_show event.
            if (type != RoundType.RoundTypeSign) {
                setHotKeyVisible(true, SHOW_HOT_KEY_FROM_PK_START)
            }
            val paramsMap = Bundle()
            paramsMap.putInt("round_type", type.value)
            paramsMap.putString("team_round", currentRound?.toString() ?: "")
            PKLogger.i("$TAG#PkListener#onPkStart", paramsMap)
        }

        override fun onTeamRound(round: TeamRound) {
            val data = TeamRoundInfo(round)
            updateTeamData(data)
            viewModel.setTeamRoundData(data)
        }

        override fun onPkStop(currentRound: TeamRound, isFinished: Boolean, hideWinner: Boolean) {
            // Every PK stop first hides and resets the board, which also disables chat and
            // withdraws phrases.
            showPkBoardView(false)

            val roundInfo = TeamRoundInfo(currentRound)
            viewModel.setTeamRoundData(roundInfo)
            // A sign round may end in a match. When isFinished is true, the match view plays the
            // match animation, and its onMatchEnd later shows the round result. An unfinished sign
            // round and every other round type show the result directly.
            when (currentRound.round_type) {
                RoundType.RoundTypeSign -> {
                    if (pkMatchView.visibility == View.GONE) {
                        pkMatchView.visibility = View.VISIBLE
                    }
                    if (isFinished) {
                        pkMatchView.showMatch(roundInfo, groupId, hideWinner)
                    } else {
                        showPKRoundResult(roundInfo)
                    }
                }
                else -> {
                    showPKRoundResult(roundInfo)
                }
            }
            val paramsMap = Bundle()
            paramsMap.putString("team_round", currentRound.toString())
            paramsMap.putInt("show_match", if (isFinished) 0 else 1)
            paramsMap.putInt("show_result", if (hideWinner) 0 else 1)
            PKLogger.i("$TAG#PkListener#onPkStop", paramsMap)
        }

        // Each praise event replaces any praise overlay still showing; see showPraiseFragment.
        override fun onPraise(group: PraiseGroup, roundType: RoundType) {
            showPraiseFragment(PraiseGroupWrapper(group, roundType))

            val paramsMap = Bundle()
            paramsMap.putInt("round_type", roundType.value)
            paramsMap.putString("praise_data", group.toString())
            PKLogger.i("$TAG#PkListener#onPraiseShow", paramsMap)
        }

        // Final settlement: the match view is reset and shows the result using the given
        // hideResult flag. The result is then sent through the view model and stored as the
        // current team round.
        override fun onTeamRoundFinished(round: TeamRound, hideResult: Boolean) {
            val data = TeamRoundInfo(round)
            pkMatchView.resetAndShowResult(data, groupId, hideResult)
            viewModel.sendResult(data)
            viewModel.setTeamRoundData(data)

            val paramsMap = Bundle()
            paramsMap.putString("team_round", round.toString())
            paramsMap.putInt("show_mvp", if (hideResult) 0 else 1)
            PKLogger.i("$TAG#PkListener#onSettleShow", paramsMap)
        }

        // Chat is only forwarded here. It is displayed by the chat-subject subscription in
        // onActivityCreated, one message at a time.
        override fun onTeamChat(chat: TeamChat) {
            viewModel.emitChat(chat)
        }

        // Switches between the full-width 16:9 layout and the 4:3 layout. A repeated call with the
        // same value is ignored.
        override fun onPkEnabled(enabled: Boolean) {
            setViewFillRootLayout(enabled)
        }
    }

    /**
     * When a quiz answer is shown, a visible board is collapsed. The close event with way
     * passivity is reported only when collapse() returns true, so an already collapsed board logs
     * nothing.
     */
    private val mQuizUiListener = object : QuizAnswerListener {
        override fun onAnswerShown() {
            pkBoard?.also {
                if (it.visibility == View.VISIBLE) {
                    if (pkBoard.collapse()) {
                        val bundle = Bundle().apply {
                            putString("xiaoban_id", groupId)
                            putString("button", "fold")
                            putString("way", "passivity")
                        }
                        appLog.onEvent("pk_process_window_close", bundle)
                        PkLogger.logDebug("onEvent:pk_process_window_close", bundle)
                    }
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because the lazy viewModel and every @Inject field are read
        // from onCreateView onward.
        ScopedComponentFinder.find(PKFragmentInjector::class.java, this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Listeners are registered before the view is inflated and are removed again in
        // onDestroyView.
        viewModel.addListener(mPkListener)
        viewModel.addQuizListener(mQuizUiListener)

        return inflater.inflate(R.layout.fragment_pk_anim, container, false)
    }

    /**
     * Showing passes updateAfterAnim on to the board. Hiding resets the board and its score text,
     * hides it with argument 0 (showPKRoundResult uses 1), marks the phrase panel closed and
     * withdraws phrases. Chat is enabled only while the board is shown.
     */
    private fun showPkBoardView(visible: Boolean, updateAfterAnim: Boolean = false) {
        if (visible) {
            pkBoard.show(updateAfterAnim)
        } else {
            pkBoard.reset()
            pkBoard.resetScoreText()
            pkBoard.hide(0)
            lastHotKeyIsClosed = true
            viewModel.publishPhrases(false)
        }
        viewModel.setChatEnabled(visible)
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initPlayStatusHandler()
        // concatMapCompletable subscribes to one showTeamChatMsg Completable at a time. Chats are
        // therefore handled in arrival order, and a new chat waits until the previous one
        // completes.
        viewModel.getChatSubject().concatMapCompletable { chat ->
            showTeamChatMsg(chat)
        }.subscribeCompletable(disposable)

        // Null or empty messages are ignored, so the last count text stays on screen.
        viewModel.getMessage().observe(viewLifecycleOwner, Observer { message ->
            if (message.isNullOrEmpty()) return@Observer
            pk_live_count.text = message
        })

        // A pair whose first value is true carries the hot words to show. False hides the panel
        // and the button and resets the count text to the default string, since isResetTexts is
        // !pair.first and so true here. onPkProcessHotKeyClosed(true) then keeps the hint hidden,
        // because the button has just been hidden.
        viewModel.getPhraseData().observe(viewLifecycleOwner, Observer { pair ->
            pair ?: return@Observer
            if (pair.first) {
                pkHotKey.setHotWords(pair.second)
            } else {
                pkHotKey.visibility = View.GONE
                setHotKeyVisible(false, SHOW_HOT_KEY_FROM_LIVE_DATA, !pair.first)
                onPkProcessHotKeyClosed(true)
            }
        })

        viewModel.getPhraseLists().observe(viewLifecycleOwner, Observer { idToPhrases ->
            pkBoard?.setPhraseMap(idToPhrases)
        })

        // first = true with second > 0 dims the background, then undims it after second ms; for
        // example, 3000 fades in over 250 ms and fades out over 150 ms starting 3000 ms later.
        // When second <= 0, the dim stays until a false value fades it out at once.
        viewModel.getTimerData().observe(viewLifecycleOwner, Observer { data ->
            data?.also {
                if (it.first) {
                    if (it.second > 0) commonBackgroundAnim(250, 150, it.second)
                    else fadeInBg(250)
                } else {
                    fadeOutBg(150, 0)
                }
            }
        })
    }

    private fun initViews() {
        // 快捷聊天框展开状态变换回调
        pkHotKey.setOnHotKeyClickListener(object : PkHotKeyView.HotKeyListener {
            // A chosen phrase is sent through the view model, then logged as pk_msg_choose
            // together with its combo data.
            override fun onHotKeyClick(phraseType: Int, content: String, combo: Int, comboType: String) {
                viewModel.sendMessage(phraseType, content, combo)
                onPkProcessMsgChoose(content, combo, comboType)
            }

            override fun onPanelToggled(isShow: Boolean) {
                onPkProcessHotKeyClosed(isShow)
            }
        })
        // 聊天按钮状态
        pkBoard.setOnPkBoardListener(object : PkBoardView.PkBoardListener {
            override fun onExpandChanged(expanded: Boolean) {
                if (expanded) {
                    // The flag takes the value of collapseIfExpanded() when the board expands. On
                    // collapse, a false value refreshes the panel and hides the live-count hint
                    // again.
                    lastHotKeyIsClosed = pkHotKey.collapseIfExpanded()
                    onPkProcessBoardHide(true)
                } else {
                    // 如果键盘之前处于暴露状态，则恢复键盘
                    if (lastHotKeyIsClosed.not()) {
                        pkHotKey.refreshPanelIfHasWords()
                    }
                    // Collapsing the board always shows the hot-key button and the live-count hint
                    // again and logs an unfold event.
                    onPkProcessBoardHide(false)
                    if (lastHotKeyIsClosed.not()) {
                        onPkProcessHotKeyClosed(false)
                    }
                }
            }

            // Auto-hide skips the panel restore: the flag is forced closed and chat is disabled,
            // while the hot-key button is left as it is.
            override fun onAutoHide() {
                lastHotKeyIsClosed = true
                viewModel.setChatEnabled(false)
            }
        })
        // 匹配动画状态
        pkMatchView.setOnAnimListener(object : PkMatchView.OnAnimListener {
            // The match view fading out marks the end of settlement and opens the MVP overlay.
            override fun onFadeOut(roundData: TeamRoundInfo) {
                onPkProcessSettled()
            }

            // After the match animation, the round result is shown, then a tip naming the opponent
            // is sent.
            override fun onMatchEnd(roundData: TeamRoundInfo) {
                showPKRoundResult(roundData)

                // 对手小班：第一个不是本班的分组
                val competitor = roundData.groupList?.firstOrNull {
                    it.group_id != viewModel.getGroupId()
                }

                competitor?.also {
                    // Uses the first MatchSuccess phrase when the view model has one, otherwise
                    // the string resource. In both cases the placeholder token is replaced with
                    // the competitor's group_name. With no competitor (groupList is null or holds
                    // only our group), nothing is sent.
                    val phraseList = viewModel.getPhraseLists().value?.get(PhraseKey.PhraseKeyMatchSuccess.value)?.phrase_list
                    val phrase = if (phraseList.isNullOrEmpty()) {
                        resources.getString(R.string.pk_match_sys_tip)
                    } else {
                        phraseList[0]
                    }.replace("【对手小班名称】", it.group_name)
                    viewModel.sendPkMessage(phrase)
                }
            }
        })
    }

    /**
     * 有聊天消息过来
     * */
    private fun showTeamChatMsg(c: TeamChat): Completable? {
        // Outside the Live scene, every chat completes at once with no bubble and no count update.
        // In Live, the bubble is shown first. A chat from our own group that carries a participant
        // count then updates the message: a count above 0 is formatted into the count string, 0
        // restores the default, and a negative count changes nothing.
        return if (scene == Scene.Live) {
            Completable.create {
                pkBoard.showChatBubble(c, groupId, userId)

                c.sender_info?.also {
                    if (it.group_id == groupId) {
                        c.participant_cnt?.also { count ->
                            if (count > 0) {
                                val countMsg = String.format(getString(R.string.pk_live_count_msg), count.toString())
                                viewModel.setMessage(countMsg)
                            } else if (count == 0) {
                                viewModel.setMessage(getString(R.string.pk_live_count_msg_default))
                            }
                        }
                    }
                }
                // Completion lets concatMapCompletable move on to the next queued chat.
                it.onComplete()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {}
                .doOnComplete {}
                .doOnSubscribe {}
        }else Completable.complete()
    }


    /**
     * 更新每轮对赛队伍内容
     * */
    private fun updateTeamData(round: TeamRoundInfo) {
        pkBoard.updateTeamData(round, groupId)
    }

    /**
     * 显示每轮结果
     * */
    private fun showPKRoundResult(
        data: TeamRoundInfo
    ) {
        // A visible board is reset and hidden with argument 1, the panel flag is set closed and
        // chat is disabled. A board that is not visible is left alone.
        pkBoard?.also {
            if (it.visibility == View.VISIBLE) {
                it.reset()
                it.hide(1)
                lastHotKeyIsClosed = true
                viewModel.setChatEnabled(false)
            }
        }

        // The hot-key panel, its button and the live-count hint are always hidden while a result
        // shows.
        pkHotKey.visibility = View.GONE
        onPkProcessHotKeyClosed(true)
        setHotKeyVisible(false, SHOW_HOT_KEY_FROM_SHOW_ROUND_RESULT)
        // The result is derived from winnerList against groupId. [ours] gives Win, [ours, other]
        // gives Draw, [other] gives Lose, and null or empty gives Unknown. The value is written
        // into data before it is shown and reported.
        data.winnerList.let {
            if (it.isNullOrEmpty()) {
                data.competeResult = CompeteResult.CompeteResultUnknown
            } else {
                val hasMineGroup = it.find { winner ->
                    winner.group_id == groupId
                } != null
                val hasOtherGroup = it.find { winner ->
                    winner.group_id != groupId
                } != null
                when {
                    hasMineGroup && hasOtherGroup -> {
                        data.competeResult = CompeteResult.CompeteResultDraw
                    }
                    hasMineGroup && !hasOtherGroup -> {
                        data.competeResult = CompeteResult.CompeteResultWin
                    }
                    !hasMineGroup && hasOtherGroup -> {
                        data.competeResult = CompeteResult.CompeteResultLose
                    }
                }
            }
        }

        // Only a round newer than the last shown one animates: the background dims over 250 ms and
        // undims over 150 ms starting 4000 ms later, then the match view shows the result. In
        // Playback, running match animations are cancelled first and the playback flag is passed
        // on.
        if (data.roundIndex > endRoundIndex) {
            commonBackgroundAnim(250, 150, 4000)

            if (scene == Scene.Playback) {
                pkMatchView.cancelAnimations()
            }

            pkMatchView.showRoundResult(data, groupId, scene == Scene.Playback)
            endRoundIndex = data.roundIndex
        }

        // 上报轮次结果
        try {
            val extraJSON = JSONObject()
            extraJSON.put("scene", if (scene == Scene.Playback) "playback" else "live")
            extraJSON.put("pk_result", data.competeResult)
            extraJSON.put("origin_data", GsonHolder.gson.toJson(data))
            val logJSON = JSONObject()
            logJSON.put("room_id", roomId)
            logJSON.put("xiaoban_id", groupId)
            reportEvent("pk", "result_show", null, null, extraJSON, logJSON)
        } catch (e: Exception) { }
    }

    /**
     * Both animators start now, and fadeOutBg's startDelay counts from this call. With delay 4000
     * and fade-in 250, the background holds the full dim for about 3750 ms.
     */
    private fun commonBackgroundAnim(fadeInDuration: Long, fadeOutDuration: Long, delay: Long) {
        fadeInBg(fadeInDuration)
        fadeOutBg(fadeOutDuration, delay)
    }

    private fun fadeInBg(duration: Long) {
        // Animates the alpha of a black background linearly from 0 to 179 out of 255. The view is
        // looked up on each frame, so a frame after the view is gone does nothing.
        val animator = ValueAnimator.ofInt(0, 179)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            view?.findViewById<View>(R.id.wholeBg)?.setBackgroundColor(Color.argb(it.animatedValue as Int, 0, 0, 0))
        }
        animator.duration = duration
        animator.start()
        wholeBg.visibility = View.VISIBLE
    }

    private fun fadeOutBg(duration: Long, delay: Long) {
        // Reverse of fadeInBg, from 179 down to 0. wholeBg stays visible, only transparent.
        val animator = ValueAnimator.ofInt(179, 0)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            view?.findViewById<View>(R.id.wholeBg)?.setBackgroundColor(Color.argb(it.animatedValue as Int, 0, 0, 0))
        }
        animator.duration = duration
        animator.startDelay = delay
        animator.start()
    }

    fun onPkProcessSettled() {
        showMVPFragment()
    }

    /**
     * Question type and id are taken from the PK state at the moment the phrase is chosen.
     */
    fun onPkProcessMsgChoose(content: String, combo: Int, comboType: String) {
        val state = viewModel.getPkState()
        val bundle = Bundle().apply {
            putString("xiaoban_id", groupId)
            putString("question_type", state.typeKey)
            putString("question_id", state.id)
            putString("content", content)
            putInt("combo", combo)
            putString("type", comboType)
        }
        appLog.onEvent("pk_msg_choose", bundle)
        PkLogger.logDebug("onEvent:pk_msg_choose", bundle)
    }

    /**
     * hide = true comes from the board expanding (see onExpandChanged) and hides the hot-key
     * button. false shows the button again, which also logs another pk_msg_icon_show.
     */
    fun onPkProcessBoardHide(hide: Boolean) {
        setHotKeyVisible(!hide, SHOW_HOT_KEY_FROM_BOARD_VISIBLE_CHANGE)
        val bundle = Bundle().apply {
            putString("xiaoban_id", groupId)
            putString("button", if (hide) "fold" else "unfold")
            putString("way", "initiative")
        }
        appLog.onEvent("pk_process_window_close", bundle)
        PkLogger.logDebug("onEvent:pk_process_window_close", bundle)
    }

    /**
     * With closed = true, the live-count hint stays only when it has text and the hot-key button
     * is visible. Every other case, including closed = false, hides it.
     */
    fun onPkProcessHotKeyClosed(closed: Boolean) {
        // 当快捷栏关闭时，如果有 hot key 的提示则显示；
        if (closed) {
            val liveCountMsg = pk_live_count
            if (!TextUtils.isEmpty(liveCountMsg?.text) && pk_hotkey_btn?.visibility == View.VISIBLE) {
                pk_live_count?.visibility = View.VISIBLE
                return
            }
        }
        pk_live_count?.visibility = View.GONE
    }

    /**
     * 控制快捷入口的显示和隐藏
     * @param visible 快捷按钮是否显示
     * @param from 调用来源
     * @param isResetTexts 是否重置文案
     * */
    private fun setHotKeyVisible(visible: Boolean, from: Int, isResetTexts: Boolean = false) {
        // Hiding removes the click listener, so the hidden button no longer publishes phrases. The
        // default count text is restored only when isResetTexts is set.
        if (!visible) {
            pk_hotkey_btn?.visibility = View.GONE
            pk_live_count?.visibility = View.GONE
            pk_hotkey_btn?.setOnClickListener(null)
            if (isResetTexts) {
                pk_live_count?.text = getString(R.string.pk_live_count_msg_default)
            }
        } else {
            // Showing creates a new click listener on every call, replacing the previous one, and
            // logs pk_msg_icon_show each time.
            pk_live_count?.visibility = View.VISIBLE
            pk_hotkey_btn?.visibility = View.VISIBLE

            val state = viewModel.getPkState()
            val showBundle = Bundle().apply {
                putString("xiaoban_id", groupId)
                putString("question_type", state.typeKey)
                putString("question_id", state.id)
            }
            appLog.onEvent("pk_msg_icon_show", showBundle)
            PkLogger.logDebug("onEvent:pk_msg_icon_show", showBundle)

            // Each tap the debouncer allows plays a 240 ms press animation, asks the view model to
            // publish phrases and logs the click with the PK state read at tap time.
            pk_hotkey_btn?.setOnClickListener {
                if (!ClickDebouncer.isClickAllowed()) return@setOnClickListener
                pk_hotkey_btn?.scaleView(1.0f , 0.8f)
                viewModel.publishPhrases(true)
                val state2 = viewModel.getPkState()
                val clickBundle = Bundle().apply {
                    putString("xiaoban_id", groupId)
                    putString("question_type", state2.typeKey)
                    putString("question_id", state2.id)
                }
                appLog.onEvent("pk_msg_icon_click", clickBundle)
                PkLogger.logDebug("onEvent:pk_msg_icon_click", clickBundle)
            }
        }
        val paramMap = Bundle()
        paramMap.putInt("show", if (visible) 0 else 1)
        paramMap.putInt("reset_count", if (visible) 0 else 1)
        paramMap.putInt("from", from)
        PKLogger.i("$TAG#setHotKeyVisible", paramMap)
    }

    /**
     * Any praise fragment with the same tag is removed before a new one is added to
     * pk_mvp_praise_frame. Both transactions use commitAllowingStateLoss, so they can run after
     * state is saved, but the change may then be lost on restore.
     */
    private fun showPraiseFragment(result: PraiseGroupWrapper) {
        val fragmentManager = LifecycleUtils.getChildFragmentManagerOrNull(this)
        fragmentManager?.apply {
            findFragmentByTag(FRAGMENT_TAG_PRAISE)?.also {
                beginTransaction().remove(it).commitAllowingStateLoss()
            }
            val praiseFragment = PraiseFragment()
            praiseFragment.praiseListener = (object : PraiseListener {
                // Skip and countdown-end forward timer state only while this praise fragment is
                // still added; after removal they do nothing.
                override fun onAnimationSkipped() {
                    if (praiseFragment.isAdded) {
                        viewModel.setTimer(true)
                    }
                }

                override fun onPraiseDismissed(type: RoundType) {
                    // Dismissal removes the praise fragment itself from its parent.
                    LifecycleUtils.removeFragmentFromParent(praiseFragment)
                }

                override fun onCountdownFinished() {
                    if (praiseFragment.isAdded) {
                        viewModel.setTimer(false)
                    }
                }
            })
            praiseFragment.praiseGroupWrapper = result
            beginTransaction().add(R.id.pk_mvp_praise_frame, praiseFragment, FRAGMENT_TAG_PRAISE)
                    .commitAllowingStateLoss()

        }
    }

    private fun initPlayStatusHandler() {
        playStatusHandler.addListener(playStatusListener)
    }

    /**
     * 点击回放seek要重置匹配时的数据, 滞后的数据不用执行动画
     * */
    private fun handleSeek(reset: Boolean = false) {
        // Clearing the index makes the next round result animate even if the same index was shown
        // before the seek.
        endRoundIndex = -1
        if (!reset) {
            pkMatchView?.cancelAnimations()
            wholeBg?.animate()?.cancel()
            // The background is forced to fully transparent black, and its visibility is left
            // unchanged.
            wholeBg?.setBackgroundColor(Color.argb(0, 0, 0, 0))
        }
    }

    /**
     * Same replace-by-tag pattern as showPraiseFragment, in the same frame, using the MVP tag.
     */
    private fun showMVPFragment() {
        val fragmentManager = LifecycleUtils.getChildFragmentManagerOrNull(this)
        fragmentManager?.apply {
            findFragmentByTag(FRAGMENT_TAG_MVP)?.also {
                beginTransaction().remove(it).commitAllowingStateLoss()
            }

            val mvpFragment = PkMvpFragment()
            mvpFragment.hideListener = (object : PkMvpFragment.HideListener {
                override fun onHide() {
                    // Hiding the MVP overlay removes this whole PK fragment, not only mvpFragment,
                    // from its parent.
                    LifecycleUtils.removeFragmentFromParent(this@PKFragment)
                }
            })

            beginTransaction().add(R.id.pk_mvp_praise_frame, mvpFragment, FRAGMENT_TAG_MVP)
                    .commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Teardown mirrors setup: the chat subscription, the view-model listeners and the playback
        // listener are released here. This runs before super.onDestroyView, while requireView
        // still returns the view.
        disposable.dispose()
        pkBoard?.reset()
        pkHotKey?.release()
        viewModel.removeListener(mPkListener)
        viewModel.removeQuizListener(mQuizUiListener)
        wholeBg?.animate()?.cancel()

        playStatusHandler.removeListener(playStatusListener)

        super.onDestroyView()
    }

    // 横屏标识
    private var isFullScreen: Boolean? = null

    private fun setViewFillRootLayout(enabled: Boolean) {
        if (isFullScreen == enabled) return

        isFullScreen = enabled

        adjustHotKeyBoard(enabled)
        val pkFragment = pk_fragment
        // The layout change targets the parent of pk_fragment and only applies when that parent's
        // params are ConstraintLayout params. Otherwise the method returns after the hot-key
        // layout has already been adjusted and isFullScreen updated.
        val pkAnimParent = pkFragment?.parent as? ViewGroup ?: return
        val params = pkAnimParent.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // true pins the end to the parent and uses ratio 16:9, where the "w," prefix makes width
        // the side computed from the ratio. false uses 4:3 and releases the end constraint.
        if (enabled) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.dimensionRatio = "w,16:9"
        } else {
            params.dimensionRatio = "w,4:3"
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
        }
        // Assigning layoutParams again requests a new layout with the edited params.
        pkAnimParent.layoutParams = params
    }

    /** 调整聊天键盘布局 */
    private fun adjustHotKeyBoard(isFullScreen: Boolean) {
        pkHotKey?.applyLayoutMode(isFullScreen)
    }

    /**
     * View 缩放动画
     */
    private fun View.scaleView(from: Float, to: Float) {
        // Clears any view Animation on the target before the animator sets run.
        animation?.cancel()
        val scaleSet = AnimatorSet().also {
            it.duration = 120
            it.interpolator = LinearInterpolator()
            it.setTarget(this@scaleView)
            it.playTogether(
                ObjectAnimator.ofFloat(this@scaleView, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(this@scaleView, View.SCALE_Y, from, to)
            )
        }
        val revertSet = AnimatorSet().also {
            it.duration = 120
            it.interpolator = LinearInterpolator()
            it.setTarget(this@scaleView)
            it.playTogether(
                ObjectAnimator.ofFloat(this@scaleView, View.SCALE_X, to,  from),
                ObjectAnimator.ofFloat(this@scaleView, View.SCALE_Y, to,  from)
            )
        }
        // Scales both axes from 'from' to 'to' in 120 ms, then back in 120 ms. With 1.0 and 0.8,
        // the button dips to 80% size and is back at full size after 240 ms.
        AnimatorSet().apply {
            playSequentially(scaleSet, revertSet)
        }.start()
    }
}
