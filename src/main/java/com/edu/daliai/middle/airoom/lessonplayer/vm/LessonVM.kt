/*
 * Drives playback of a lesson for one room and one AI ware, and exposes the result to the UI
 * through LiveData. init stores the ids and model, then fetches the ware detail off the main
 * thread, builds the first node state from the model, hands it to playParam and posts a load
 * status. Each later step comes through updatePlayParam or play, which build an AiNodeState and
 * pass it to playParam. playParam parks the state in currentPlayData and applies it at once unless
 * the detail view is showing. Otherwise it waits for an outside call to applyPlayData, which posts
 * node events, publishes the state and preloads components.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.edu.classroom.base.network.ApiServerException
import com.edu.daliai.middle.airoom.core.AiNodeState
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.CollectionSink
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentRegistry
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.NodeEventBus
import com.edu.daliai.middle.airoom.core.isMainAxisNode
import com.edu.daliai.middle.airoom.core.nodeKeyId
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.PlayerSpec
import com.edu.daliai.middle.airoom.core.util.InitProvider
import com.edu.daliai.middle.airoom.lessonplayer.AiwareDetailResponse
import com.edu.daliai.middle.airoom.lessonplayer.api.ILessonNetAPI
import com.edu.daliai.middle.airoom.lessonplayer.toAiwareDetailResponse
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.util.retry
import com.edu.daliai.middle.common.bsframework.util.safeLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The class and getAiwareDetailResponse are open, so a subclass can replace how the detail is
 * fetched.
 */
open class LessonVM(application: Application) : AndroidViewModel(application) {

    private var serviceVM: AiwareDetailView? = null
    /**
     * Holds the state that playParam has built but applyPlayData has not yet published; null means
     * nothing is pending.
     */
    private var currentPlayData: AiNodeState? = null
    /**
     * Set before the step coroutine starts and reset in its finally block; while it is true,
     * further play calls are dropped, not queued.
     */
    var playing = false

    /**
     * Assigned only in init; componentModel, nodeModel, play and applyPlayData all read it, so
     * init must run first.
     */
    lateinit var mModel: LessonModel

    /**
     * Used when play is called with null, and replaced by every call that passes play's checks.
     */
    var lastParam: PlaybackSegment? = null

    private var aiWareId = ""
    private var roomId = ""
    private var teacherId = ""

    val playDataLiveData = MutableLiveData<AiNodeState>()

    /**
     * Gets 0 on success, the AiException code for those failures (2 when forceUpdate is set), and
     * 1 for any other exception.
     */
    val loadStatusLiveData = MutableLiveData<Int>()

    //播放阶段错误
    val playErrorLiveData = MutableLiveData<Int>()

    // playDataLiveData 改变后，是否要做转场动画的
    private val _switchAnimLiveData = MutableLiveData(false)
    /**
     * distinctUntilChanged keeps repeated posts of the same flag from notifying observers again.
     */
    val switchAnim = Transformations.distinctUntilChanged(_switchAnimLiveData)

    private val eventReporter = InitProvider()
    private val stepLogger = PlayerSpec.getDispatcher()

    /**
     * Stays true until the first applyPlayData. That first state posts an enter event rather than
     * a transition, and is applied even while the detail view is shown.
     */
    private var firstStep = true

    val componentModel: ComponentRegistry
        get() = mModel.mResult

    val nodeModel: CollectionSink
        get() = mModel.mApi

    /**
     * Every call starts a new load, so calling it twice fetches and initialises twice.
     */
    fun init(serviceVM: AiwareDetailView, aiWareId: String, roomId: String, teacherId: String, model: LessonModel) {
        this.serviceVM = serviceVM
        this.aiWareId = aiWareId
        this.roomId = roomId
        this.teacherId = teacherId
        this.mModel = model
        initData()
    }

    private fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mModel.teacherIdAction(teacherId)
                val aiWareDetail = getAiwareDetailResponse(roomId, aiWareId)
                AiRoomLogger.logDebug("LessonVM", "api getAiwareDetail success")
                // Thrown as AiException code 2 so the first catch below handles it and posts 2 to
                // loadStatusLiveData.
                if (aiWareDetail.forceUpdate) {
                    throw AiException(2, "CMS版本不匹配")
                }

                val businessScene = serviceVM?.getBusinessScene() ?: BusinessScene.Unknown
                val aiNodeState = mModel.init(aiWareDetail, businessScene)
                // Switches to Main because applyPlayData, reached from playParam, sets LiveData
                // with value, which must run on the main thread.
                withContext(Dispatchers.Main) {
                    playParam(aiNodeState)
                    // Preloading: with a missing target, the node after the current one is loaded;
                    // otherwise the current node is loaded only if it does not resolve or is not
                    // on the main axis.
                    if (aiNodeState.isTargetMissing) {
                        if (!mModel.currentNodeId.isNullOrEmpty()) {
                            reportModelNode(mModel.currentNodeId!!)
                        }
                    } else {
                        val nodeId = mModel.currentNodeId
                        if (!nodeId.isNullOrEmpty()) {
                            val node = mModel.resolve(nodeId!!)
                            if (node == null || !node.isMainAxisNode()) {
                                reportComponent(nodeId)
                            }
                        }
                    }
                }

                // postValue because this coroutine is back on IO; it runs only after playParam has
                // returned.
                loadStatusLiveData.postValue(0)
            } catch (e: AiException) {
                AiRoomLogger.logError("LessonVM", "start aiWareRoom errro ", e)
                LessonTracker.tracker.logResultError("entry_fetch_error", eventReporter, JSONObject(mapOf(
                    "ai_err_code" to e.code
                )))
                loadStatusLiveData.postValue(e.code)
            } catch (e: Exception) {
                AiRoomLogger.logError("LessonVM", "start aiWareRoom errro ", e)
                when (e) {
                    is ApiServerException -> {
                        LessonTracker.tracker.logResultError("entry_fetch_error", eventReporter, JSONObject(mapOf(
                            "api_err_code" to e.errNo,
                            "api_err_tip" to e.errTips
                        )))
                    }
                    else -> {
                        LessonTracker.tracker.logResultError("entry_fetch_error", eventReporter, JSONObject(mapOf(
                            "other_err_code" to "other"
                        )))
                    }
                }
                CrashReporter.report(e)
                loadStatusLiveData.postValue(1)
            }
        }
    }

    @Throws(JSONException::class)
    open suspend fun getAiwareDetailResponse(roomId: String, aiWareId: String): AiwareDetailResponse = retry(2) {
        ILessonNetAPI.get().aiWareEnter(roomId, aiWareId).await()
    }.toAiwareDetailResponse()

    private suspend fun playParam(state: AiNodeState) {
        // When no children came with the state, they are rebuilt from the target's sticker, with
        // the second argument set to true.
        if (state.children.isEmpty()) { // child 为空，就重新生成
            state.children = mModel.elementNextElement(state.target?.sticker, true)
        }

        val target = state.target
        val child = state.source
        stepLogger.logAction("vm.playStep2", JSONObject(mapOf(
            "info" to "${target?.componentData?.id}|${state.children.joinToString { it.componentData.id }}|${child?.componentData?.id}"
        )))

        currentPlayData = state

        // If serviceVM is null, the comparison is null rather than false, so after the first step
        // the state is only parked. For example, a null serviceVM with firstStep false logs
        // playStep2.return and waits for applyPlayData.
        if (serviceVM?.isDetailShown() == false || firstStep) {
            applyPlayData()
        } else {
            stepLogger.logAction("vm.playStep2.return")
        }
    }

    /**
     * Public so a caller can release a parked state, for example once the detail view closes; it
     * must run on the main thread.
     */
    fun applyPlayData() {
        if (currentPlayData != null) {
            stepLogger.logAction("vm.playStep3", JSONObject(mapOf(
                "tip" to "update curLiveData"
            )))
            if (firstStep) {
                if (!currentPlayData!!.isTargetMissing) {
                    NodeEventBus.postEnter(currentPlayData!!.target!!.componentData.id)
                }
            } else {
                // Missing ids become empty strings, so a transition is posted even when one end is
                // absent.
                val source = currentPlayData!!.source?.componentData?.id ?: ""
                val target = currentPlayData!!.target?.componentData?.id ?: ""
                NodeEventBus.postTransition(source, target)
            }
            playDataLiveData.value = currentPlayData
            firstStep = false

            // 先设置完 liveData 再触发
            currentPlayData!!.source?.let { reportComponent(it.componentData.id) }
            if (currentPlayData!!.isTargetMissing) {
                currentPlayData!!.source?.let { reportModelNode(it.componentData.id) }
            }
            // Cleared so that a second call logs "currentPlayData empty" instead of publishing the
            // same state twice.
            currentPlayData = null
        } else {
            stepLogger.logAction("vm.playStep3", JSONObject(mapOf(
                "tip" to "currentPlayData empty"
            )))
        }
    }

    private fun reportComponent(nodeId: String) {
        viewModelScope.safeLaunch {
            // The model can veto the load; a component that is already present is loaded again
            // only in the Playback scene.
            if (!mModel.shouldReport(nodeId)) {
                return@safeLaunch
            }
            if (componentModel.hasComponent(nodeId) && serviceVM?.getBusinessScene() != BusinessScene.Playback) {
                return@safeLaunch
            }
            withContext(Dispatchers.IO) {
                safeLaunch {
                    componentModel.loadComponent(nodeId)
                }
            }
        }
    }

    private fun reportModelNode(source: String) {
        // Loads the component for the node that comes after source, not for source itself.
        reportComponent(mModel.findNextNode(source).nodeKeyId())
    }

    /**
     * record 有可能为空，也有可能为 childId
     */
    fun updatePlayParam(source: ComponentHolder?, record: String?) {
        // The branch is marked done before playing. With an empty record no secondary is given, so
        // play falls back to the first next element of source.
        mModel.markBranchDone(source?.componentData?.id, record)
        if (record.isNullOrEmpty()) {
            play(PlaybackSegment(source))
        } else {
            val target = mModel.getMainElementData(record)
            play(PlaybackSegment(source, target))
        }
    }

    fun play(param: PlaybackSegment?) {
        if (playing) {
            stepLogger.logAction("vm.playStep1", JSONObject(mapOf(
                "tip" to "inPlay"
            )))
            return
        }
        // A step is accepted only when its primary is null or equals the target being shown. For
        // example, if the shown target is A and primary is B, the call logs "invalid" and returns
        // without playing.
        if ((param ?: lastParam)?.primary != null && (param ?: lastParam)?.primary != playDataLiveData.value?.target) {
            stepLogger.logAction("vm.playStep1", JSONObject(mapOf(
                "tip" to "invalid",
                "param" to param?.primary?.componentData?.id.toString(),
                "lastPlayParam" to lastParam?.primary?.componentData?.id.toString(),
                "curLiveData" to playDataLiveData.value?.target?.componentData?.id.toString()
            )))
            return
        }
        stepLogger.logAction("vm.playStep1", JSONObject(mapOf(
            "tip" to "check succ"
        )))
        playing = true
        viewModelScope.launch {
            try {
                // If both param and lastParam are null, the !! throws; the catch below then posts
                // 1 to playErrorLiveData.
                val play = param ?: lastParam!!
                lastParam = play
                val next = play.primary
                // Without an explicit secondary, the first element after the primary's sticker is
                // used; an empty result leaves the target null.
                val secondary = play.secondary ?: mModel.elementNextElement(next?.sticker!!)
                    .firstOrNull()
                val sprStartTime = play.startTime
                val sprEndTime = play.endTime
                val nodeCompleted = play.isSecondaryPresent
                // The step goes from primary, the element shown, to secondary; no secondary ends
                // the lesson.
                val state = AiNodeState(
                    target = secondary,
                    source = next,
                    startTime = sprStartTime,
                    endTime = sprEndTime,
                    isSourcePresent = nodeCompleted)

                // viewModelScope runs on Main, so playParam and any applyPlayData it triggers stay
                // on the main thread.
                playParam(state)
            } catch (e: Exception) {
                e.printStackTrace()
                stepLogger.logAction("vm.playStep1", JSONObject(mapOf(
                    "tip" to "error",
                    "value" to ((e as? AiException)?.code ?: 1)
                )))
                // The AiException code is posted when there is one, otherwise 1; value is safe to
                // set here because this coroutine runs on Main.
                playErrorLiveData.value = (e as? AiException)?.code ?: 1
            } finally {
                // Reset in finally so that a failed step does not block later play calls.
                playing = false
            }
        }
    }

    private val interceptTouchLiveData = MutableLiveData(false)

    /**
     * True while a transition plays and the lesson takes no touches.
     */
    val interceptTouch: androidx.lifecycle.LiveData<Boolean> = interceptTouchLiveData

    fun emitInterceptTouch(intercept: Boolean) {
        // postValue lets any thread call this; observers see the value on the main thread later.
        interceptTouchLiveData.postValue(intercept)
    }

    fun setSwitchAnim(switch: Boolean) {
        _switchAnimLiveData.postValue(switch)
    }

    companion object
}
