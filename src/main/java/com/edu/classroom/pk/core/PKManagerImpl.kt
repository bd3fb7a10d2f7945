/*
 * Turns room and messaging events into competition state for the pk feature. At construction it
 * registers decoders and subscribes to the "compete" field and the "team_round" and "team_chat"
 * messages, pushing each non-null value into an Rx subject. The subscribe methods then filter
 * those subjects by CompetitionMode for callers. A room listener parses the enter-room result's
 * extra JSON, and applyRoomInfo derives enableMode and phraseLists from it before telling each
 * PKStateListener the room is ready. Every subscription made here lives in one CompositeDisposable
 * that release disposes.
 */
package com.edu.classroom.pk.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.pk.core.decoder.CompeteFieldDecoder
import com.edu.classroom.pk.core.decoder.TeamChatDecoder
import com.edu.classroom.pk.core.decoder.TeamRoundDecoder
import com.edu.classroom.pk.core.minigroupmode.CompeteFsmData
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.CompetitionMode
import edu.drariza.common.PhraseList
import edu.drariza.common.RoomInfo
import edu.drariza.pk.CompeteData
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * fsmManager and roomManager are used only during init, so they are not kept as fields.
 */
class PKManagerImpl @Inject constructor(
    private val messageDispatcher: MessageDispatcher,
    fsmManager: FsmSubscriber,
    roomManager: RoomContext
) : PKManager {

    private val disposables = CompositeDisposable()
    private val listeners = CopyOnWriteArrayList<PKStateListener>()

    /**
     * BehaviorSubject replays the latest compete data, so a late subscribeMiniGroup caller at once
     * gets the current state if its mode matches.
     */
    private val competeSubject = BehaviorSubject.create<CommonFieldData<CompeteData>>()
    /**
     * PublishSubjects reach only subscribers present when a message arrives; nothing is replayed.
     */
    private val teamRoundSubject = PublishSubject.create<TeamRound>()
    private val teamChatSubject = PublishSubject.create<TeamChat>()

    /**
     * Set to None up front so observers have a value before any enter-room result arrives.
     */
    private val enableModeData = MutableLiveData<PKEnableMode>().apply { value = PKEnableMode.None }
    override val enableMode: LiveData<PKEnableMode> = enableModeData

    /**
     * Has no initial value and stays unset until a room config with a non-null competitionConfig
     * supplies phraseMap.
     */
    private val phraseListsData = MutableLiveData<Map<Int, PhraseList>>()
    override val phraseLists: LiveData<Map<Int, PhraseList>> = phraseListsData

    /**
     * Drops null messages and forwards the rest to the subject that subscribeTeamRound filters.
     */
    private val teamRoundListener = object : MessageListener<TeamRound> {
        override fun onMessage(t: TeamRound?) {
            t?.let { teamRoundSubject.onNext(it) }
        }
    }

    private val teamChatListener = object : MessageListener<TeamChat> {
        override fun onMessage(t: TeamChat?) {
            t?.let { teamChatSubject.onNext(it) }
        }
    }

    init {
        fsmManager.registerDecoder("compete", CompeteFieldDecoder())
        disposables.add(fsmManager.subscribeSticky("PKDataManager", "compete") { data: CommonFieldData<CompeteData>? ->
            data?.let { competeSubject.onNext(it) }
        })
        messageDispatcher.subscribe("team_round", teamRoundListener)
        messageDispatcher.subscribe("team_chat", teamChatListener)
        messageDispatcher.registerDecoder("team_round", TeamRoundDecoder())
        messageDispatcher.registerDecoder("team_chat", TeamChatDecoder())
        roomManager.addListener(object : RoomListener {
            override fun onExitRoom(result: Any) {
            }

            override fun onRoomStatusChanged(status: CloseState) {
            }

            override fun onEnterRoom(result: Any) {
                // A result that is not a Result is ignored: no mode change and no onRoomReady
                // callback.
                val enterResult = result as? Result<*> ?: return
                if (enterResult.isSuccess) {
                    // Parse the room's extra JSON off the caller, then apply it
                    AsyncRunner.runAsync({
                        // getOrThrow is reached only after isSuccess, and if extra is null Gson
                        // returns null, which applyRoomInfo treats like a failed entry.
                        GsonHolder.gson.fromJson<EVRoomExtra>((enterResult.getOrThrow() as RoomInfo).extra,
                                EVRoomExtra::class.java)
                    }) { applyRoomInfo(it) }
                } else {
                    // A failed enter-room result resets the mode to None and leaves phraseLists
                    // unchanged.
                    applyRoomInfo(null)
                }
            }
        })
    }

    /**
     * Derives the enable mode from the competition config and notifies listeners whether or not a
     * config was found.
     */
    private fun applyRoomInfo(extra: EVRoomExtra?) {
        val config = extra?.competitionConfig
        if (config != null) {
            // Example: competeSwitch true with competitionMode equal to
            // CompetitionModeMiniGroup.value gives MiniGroup, while switch false or any unlisted
            // mode value gives None.
            val enableMode = if (config.competeSwitch) {
                val cMode = config.competitionMode
                val mode = when (cMode) {
                    CompetitionMode.CompetitionModeClass.value -> PKEnableMode.Class
                    CompetitionMode.CompetitionModeMiniGroup.value -> PKEnableMode.MiniGroup
                    else -> PKEnableMode.None
                }
                mode
            } else {
                PKEnableMode.None
            }
            // postValue applies the mode later on the main thread, while phraseLists is set at
            // once with value, so observers may see the new phrase map first.
            enableModeData.postValue(enableMode)
            phraseListsData.value = config.phraseMap
        } else {
            // A missing config resets the mode to None and leaves phraseLists as it was.
            this.enableModeData.postValue(PKEnableMode.None)
        }
        // Listeners are called synchronously, so an onRoomReady handler reading enableMode may
        // still see the previous value until the posted one is applied.
        listeners.forEach { it.onRoomReady() }
    }

    override fun subscribeMiniGroup(mode: CompetitionMode,
                                    subscriber: (CompeteFsmData) -> Unit): Disposable {
        // Keeps only compete data whose competition_mode matches, then wraps the data and status
        // in CompeteFsmData for the caller.
        val disposable = competeSubject.filter(Predicate { it.data.competition_mode == mode })
                .subscribe(Consumer { subscriber(CompeteFsmData(it.data, it.status)) })
        // The disposable is tracked for release and also returned, so a caller can end it earlier.
        disposables.add(disposable)
        return disposable
    }

    override fun subscribeTeamRound(mode: CompetitionMode, subscriber: (TeamRound) -> Unit): Disposable {
        val disposable = teamRoundSubject.filter(Predicate { it.competition_mode == mode })
                .subscribe(Consumer { subscriber(it) })
        disposables.add(disposable)
        return disposable
    }

    override fun subscribeTeamChat(mode: CompetitionMode, subscriber: (TeamChat) -> Unit): Disposable {
        val disposable = teamChatSubject.filter(Predicate { it.competition_mode == mode })
                .subscribe(Consumer { subscriber(it) })
        disposables.add(disposable)
        return disposable
    }

    override fun addListener(listener: PKStateListener) {
        // addIfAbsent makes a repeated add of the same listener a no-op, so each listener gets one
        // onRoomReady per call.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: PKStateListener) {
        listeners.remove(listener)
    }

    /**
     * Unsubscribes both team listeners, unregisters their decoders and disposes every tracked
     * subscription.
     */
    override fun release() {
        messageDispatcher.unsubscribe(teamRoundListener)
        messageDispatcher.unsubscribe(teamChatListener)
        messageDispatcher.unregisterDecoder("team_round")
        messageDispatcher.unregisterDecoder("team_chat")
        // A disposed CompositeDisposable stays disposed, so any subscription added after release
        // is disposed as soon as it is added.
        disposables.dispose()
    }
}
