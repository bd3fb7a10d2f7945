/*
 * Turns incoming stimulate entities into reward animation items and keeps the reward and room
 * state that views read. In init it subscribes to the subscriber, filters each entity by the local
 * on/off flag and the scene, converts it with the quiz-accumulation flag, and pushes it to the
 * processor returned by getAnimSubject. Entering a room parses the room extra asynchronously to
 * set that quiz flag. getClassFinishAwardRepo fetches the class-finish award, posts it to LiveData
 * and reports the outcome as an event. onCleared cancels the coroutine scope and disposes the
 * subscriber started in init.
 */
package com.edu.classroom.stimulate.common.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.utils.getRandomDelay
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.core.Scene
import com.edu.classroom.entity.SignAward
import com.edu.classroom.entity.StimulateBizType
import com.edu.classroom.entity.toAnimData
import com.edu.classroom.entity.toContent
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.core.StimulateLogger
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.common.model.ClassFinishAward
import com.edu.classroom.base.ui.utils.AsyncRunner
import edu.drariza.common.RoomInfo
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope through the main scope below, so a bare launch in this class runs
 * there and stops when onCleared cancels it.
 */
open class BaseGoldViewModel @Inject constructor(
    private val stimulateManager: StimulateSubscriber,
    private val goldManager: StimulateViewModel,
    private val roomManager: RoomContext,
    private val repo: StimulateRepository
) : ViewModel(), CoroutineScope {

    /** 判断本地激励开关 */
    private var stimulateEnabled = true
    /**
     * Gets every value passed to setStimulateEnabled, so the switch held by goldManager follows
     * the local flag.
     */
    private val enabledSubject = goldManager.getStateSubject()
    private val stimulateSubject = goldManager.getGoldAnimEvents()
    private val quizSubject = goldManager.getGroupGoldAnimEvents()

    private var ready = true

    /**
     * Stays false until the room extra is parsed after entering a room, so entities converted
     * before that use false.
     */
    private var quizAccumulative: Boolean = false

    /**
     * Field-injected; shouldShow compares it with Playback for each entity.
     */
    @Inject
    lateinit var scene: Scene

    private val mutableAwardState = MutableLiveData<Int>()
    private val awardState: LiveData<Int> = mutableAwardState

    private val mutableErrorMessage = MutableLiveData<String>()
    private val errorMessage: LiveData<String> = mutableErrorMessage

    private val mutableAward = MutableLiveData<ClassFinishAward>()
    private val award: LiveData<ClassFinishAward> = mutableAward

    private val roomInfo = roomManager.getRoomInfo()

    /**
     * MainScope dispatches on the main thread, so the fetch below starts there before switching to
     * IO.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val stimulatePublisher = lazy { PublishSubject.create<Boolean>() }

    fun setAwardState(state: Int) {
        mutableAwardState.value = state
    }

    fun getStimulateSubject() = stimulateSubject

    fun getQuizSubject() = quizSubject

    fun getRoomInfo(): LiveData<RoomInfo> = roomInfo

    fun setQuizAccumulative(value: Boolean) {
        quizAccumulative = value
    }

    fun isQuizAccumulative(): Boolean {
        return quizAccumulative
    }

    fun isStimulateEnabled(): Boolean {
        return stimulateEnabled
    }

    /**
     * The subject is notified before the field changes, so a subscriber reading isStimulateEnabled
     * during onNext still sees the old value.
     */
    fun setStimulateEnabled(value: Boolean) {
        enabledSubject.onNext(value)
        stimulateEnabled = value
    }

    /** 回放时不展示签到奖励动画 */
    fun shouldShow(animData: TimedExtra): Boolean {
        // In any scene other than Playback every item is shown; in Playback only SignAward items
        // are rejected.
        if (scene != Scene.Playback) {
            return true
        }
        return animData !is SignAward
    }

    /**
     * status is 0 on success, or an error code on failure; the scene extra is always reported as
     * "live".
     */
    private fun logRoomComplete(
        roomId: String,
        goldCoinNum: Int,
        status: Int,
        errMsg: String,
        inClassPrecent: Int
    ) {
        reportEvent(
            "stimulate",
            "get_room_complete",
            JSONObject(mapOf("class_finish_award_state" to status)),
            null,
            JSONObject().put("scene", "live"),
            JSONObject(
                mapOf(
                    "room_id" to roomId,
                    "gold_coin_cnt" to goldCoinNum,
                    "status" to status,
                    "err_msg" to errMsg,
                    "inclass_precent" to inClassPrecent
                )
            )
        )
    }

    private var awardLoading = false
    fun getClassFinishAwardRepo(roomId: String) {
        launch {
            withContext(Dispatchers.IO) {
                try {
                    delay(getRandomDelay())
                    // A null result becomes a NullPointerException here, which the catch reports
                    // with code -123456 because it is not an ApiServerException.
                    val award = repo.fetchStimulate(roomId)!!
                    // LiveData.value may only be set on the main thread, hence the switch back
                    // from IO.
                    withContext(Dispatchers.Main) {
                        mutableAward.value = award
                    }
                    logRoomComplete(
                        roomId,
                        award.goldCoinCount,
                        0,
                        award.message,
                        award.inClassPercent
                    )
                } catch (t: Throwable) {
                    withContext(Dispatchers.Main) {
                        awardLoading = false
                    }
                    // An ApiServerException with errNo 1001 is logged as status 1001; any other
                    // throwable is logged as -123456 with its message or an empty string.
                    val errCode = (t as? ApiServerException)?.errNo ?: -123456
                    logRoomComplete(roomId, 0, errCode, t.message ?: "", 0)
                }
            }
        }
    }

    init {
        // The view model starts the manager it releases in onCleared
        stimulateManager.init()
        // Clears earlier subscriptions first, so only the callback registered next receives
        // entities.
        stimulateManager.unsubscribeAll()
        stimulateManager.subscribeStimulateEntity({
            var data = it.toContent()
            if (data == null) {
                return@subscribeStimulateEntity
            }
            // With the flag off, only Follow-type entities pass. For example, flag off and a
            // non-Follow entity gives null and nothing is emitted.
            data = if (!isStimulateEnabled() && data.getBizType() != StimulateBizType.StimulateBizTypeFollow) null else data
            if (data != null) {
                // A Follow entity passing while the flag is off loses its award content, so the
                // award totals below are not updated for it.
                if (!isStimulateEnabled()) {
                    data.setAwardContent(null)
                }
                data.getAwardContent()?.totalAwards?.let {
                    goldManager.setAwards(it)
                }
                // toAnimData may return null; such entities, and items shouldShow rejects, are
                // dropped.
                val animData = data.toAnimData(isQuizAccumulative())
                if (animData != null && shouldShow(animData)) {
                    getAnimSubject().onNext(animData)
                }
            }
        })
        roomManager.addListener(object : RoomListener {
            override fun onEnterRoom(result: Any) {
                // Only a Kotlin Result holding a RoomInfo is used; a failed Result or any other
                // type leaves the quiz flag unchanged.
                val roomInfo = (result as? Result<*>)?.getOrNull() as? RoomInfo
                if (roomInfo != null) {
                    // The first lambda parses the JSON extra; the second receives the parsed
                    // object and sets the quiz flag from it.
                    AsyncRunner.runAsync(
                        { GsonHolder.gson.fromJson(roomInfo.extra, EVRoomExtra::class.java) },
                        { extra ->
                            setQuizAccumulative(extra.enableQuizAccumulative)
                            StimulateLogger.i(
                                "enableQuizAccumulative " + isQuizAccumulative()
                            )
                        }
                    )
                }
            }

            override fun onRoomStatusChanged(status: CloseState) {
            }

            override fun onExitRoom(result: Any) {
            }
        })
    }

    public override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops a pending delayed award fetch; disposing then releases the
        // subscriber that init started.
        scope.cancel()
        stimulateManager.dispose()
    }

    /**
     * Open hook that subclasses can override; here it returns true for every item.
     */
    open fun canPlay(animData: TimedExtra): Boolean {
        return true
    }

    /**
     * Created on first access; a PublishProcessor does not replay, so items emitted before a view
     * subscribes are not delivered to it.
     */
    private val animSubject = lazy { PublishProcessor.create<TimedExtra>() }
    fun getAnimSubject(): PublishProcessor<TimedExtra> {
        return animSubject.value
    }

}
