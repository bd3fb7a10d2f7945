/*
 * Keeps a lesson's per-node answer results and reports them to the server. reportResults must run
 * first: it sets the room, aiware id and lesson model, and loads the answers already on the
 * server, marking those nodes Remote. registerComponent stores a local answer as a request and
 * starts a positive report. That report moves the node's status from Local to Reporting, then to
 * Remote on success or back to Local on failure. loadComponent sends an answer-less negative
 * report for nodes that are neither Remote nor Reporting.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.isMainQA
import com.edu.daliai.middle.airoom.core.refreshElementState
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.room.toAiwarePlayStatus
import com.edu.daliai.middle.airoom.core.util.ApiSpec
import com.edu.daliai.middle.airoom.core.util.ToastMessage
import com.edu.daliai.middle.airoom.lessonplayer.api.ILessonNetAPI
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.UpdateComponentScreenshotRequest
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.StudentReportType
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.bsframework.util.retry
import com.edu.daliai.middle.common.student.InteractionResult
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.ss.android.agilelogger.ALog
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import org.json.JSONObject

/**
 * Every other member reads the lateinit and notNull fields, so calling one before reportResults
 * throws.
 */
open class LessonResultVM(application: Application) : AndroidViewModel(application), LessonResultProvider {

    private lateinit var lessonModel: LessonModel
    /**
     * Absolute path under the app cache dir; reportResults wipes and recreates it on every call.
     */
    private val resultCacheDir: String
    /**
     * Read when building each report request; its business scene becomes the play status, or null
     * when no room is set.
     */
    var businessRoom: AiwareDetailView? = null
    private var aiWareId: String by Delegates.notNull()
    private var roomId: String by Delegates.notNull()
    private var mainElementProvider: ((String) -> ComponentHolder?)? = null
    //当前提交结果，可能本地是修改过的值
    private val resultStatusMap = HashMap<String, ResultStatus>()
    /**
     * Positive report request per node, built in registerComponent and read by reportResult.
     */
    private val nodeRequestMap = HashMap<String, ReportNodeRequest>()

    //缓存远端reportNode回包结果
    private val nodeResponseMap = HashMap<String, ReportNodeResponse?>()

    // screenshot state and requests of main QA components
    private val screenshotStatusMap = HashMap<String, ResultStatus>()
    private val screenshotRequests = HashMap<String, UpdateComponentScreenshotRequest>()

    private var isInitialLoad: Boolean = true
    /**
     * Linked map, so iteration follows the order of the results list given to reportResults.
     */
    private val interactionResults = LinkedHashMap<String, InteractionResult>()

    override val interactionResultsMap: LinkedHashMap<String, InteractionResult>
        get() = interactionResults

    init {
        val context = getApplication<Application>().applicationContext
        resultCacheDir = context.cacheDir.absolutePath + "/lesson/result/"
    }

    /**
     * Must be called before any other member. When results is null, only the context fields are
     * updated and earlier maps stay as they were. Otherwise all maps are rebuilt from the results.
     */
    override fun reportResults(
        getMainElementData: (String) -> ComponentHolder?,
        lessonModel: LessonModel,
        roomId: String,
        aiWareId: String,
        results: List<InteractionResult>?
    ) {
        //create the dir
        try {
            // Failures while clearing the cache dir are swallowed, so setup continues without it.
            File(resultCacheDir).let {
                it.deleteRecursively()
                it.mkdirs()
            }
        } catch (e: Throwable) {
            // ignore
        }
        this.mainElementProvider = getMainElementData
        this.lessonModel = lessonModel
        this.aiWareId = aiWareId
        this.roomId = roomId

        if (results == null) {
            return
        }
        interactionResults.clear()
        resultStatusMap.clear()
        nodeRequestMap.clear()
        interactionResults.clear()
        nodeResponseMap.clear()

        for (result in results) {
            val nodeId = result.node_id
            // Results whose answer is Unknown are dropped. Those nodes get no status, so
            // hasComponent is false and loadComponent will report them negatively.
            if (result.stu_answer.stu_result != StudentComponentActionResult.StudentComponentActionResultUnknown) {
                interactionResults[nodeId] = result
                resultStatusMap[nodeId] = ResultStatus.Remote
            }
        }
        isInitialLoad = false
    }

    /**
     * Builds an answer only from server-loaded results; answers given through registerComponent
     * are not added to interactionResults, so they are not returned here.
     */
    override fun getComponent(nodeId: String): SubmitResult? {
        return interactionResults[nodeId]?.let {
            SubmitResult(it.stu_answer, it.used_time, null, it.snapshot_url, addTimeCnt = it.add_time_cnt)
        }
    }

    /**
     * Calling again for the same node replaces its request and resets the status to Local. A
     * report already in flight keeps running, and a new report is started.
     */
    override fun registerComponent(
        nodeId: String,
        componentType: ComponentType,
        result: SubmitResult,
        callback: ResultCallback
    ) {
        ALog.e("LessonResultVM", "setResult $nodeId")

        //本地保存component请求结果
        resultStatusMap[nodeId] = ResultStatus.Local
        nodeRequestMap[nodeId] = ReportNodeRequest.Builder()
            .setRoomId(roomId)
            .setAiwareId(aiWareId)
            .setCurrentNodeId(nodeId)
            .setAnswerNode(result.answerNode)
            .setUsedTips(result.usedTips)
            .setUsedTime(result.usedTime)
            .setAddTimeCnt(result.addTimeCnt)
            .setPlayStatus(businessRoom?.getBusinessScene()?.toAiwarePlayStatus())
            .buildRequest()

        // Screenshot state is recorded only for main QA components that supplied a view to
        // capture.
        if (componentType.isMainQA && result.shotView != null) {
            screenshotStatusMap[nodeId] = ResultStatus.Local
            screenshotRequests[nodeId] = UpdateComponentScreenshotRequest(
                roomId, aiWareId, nodeId, ""
            )
        }

        //上报component
        this.reportResult(nodeId, callback)
    }

    /**
     * Throws AiException(102) when the node was never registered. Returns without calling the
     * callback when the status is not Local, so a Reporting or Remote node is never sent twice.
     */
    private fun reportResult(nodeId: String, callback: ResultCallback?) {
        ALog.e("LessonResultVM", "reportResult $nodeId")

        //检查报错成功
        val request = nodeRequestMap[nodeId] ?: throw AiException(102)
        val status = resultStatusMap[nodeId] ?: throw AiException(102)
        if (status != ResultStatus.Local) {
            return
        }

        //上报处理
        resultStatusMap[nodeId] = ResultStatus.Reporting
        // Stays true until a success is applied on the main thread. The catch and finally blocks
        // use it to tell success from failure.
        var reportResultFlag = true
        viewModelScope.launch {
            var reportException: Exception? = null
            try {
                withContext(Dispatchers.IO) {
                    ApiSpec.getDispatcher().logAction(
                        "node_report_positive", JSONObject(
                            mapOf(
                                "node_id" to nodeId
                            )
                        )
                    )
                    // Up to three attempts; only the final failure reaches the catch block.
                    val result = retry(3) { reportNode(request) }
                    //成功-未取消
                    withContext(Dispatchers.Main) {
                        // Writes to the maps on the main thread, the same thread the catch block
                        // and the other members use, so there is one writer.
                        if (reportResultFlag) {
                            resultStatusMap[nodeId] = ResultStatus.Remote
                            nodeResponseMap[nodeId] = result
                            reportResultFlag = false
                        }
                    }
                    ApiSpec.getDispatcher().logOk(
                        "node_report_positive_succ", JSONObject(
                            mapOf(
                                "node_id" to nodeId
                            )
                        )
                    )
                }
            } catch (t: Exception) {
                // CancellationException is also an Exception, so a cancelled scope ends up here
                // and the callback receives it through onError.
                reportException = t
                ALog.e("LessonResultVM", "reportResultError ${t.message}")
                //失败-未取消
                if (reportResultFlag) {
                    //刷新UI
                    refreshElement(nodeId)
                    //重置状态
                    resultStatusMap[nodeId] = ResultStatus.Local
                }

                if (t is AiApiServerException) {
                    //弹出业主提示
                    withContext(Dispatchers.Main) {
                        // Only server errors with errNo -40 show a toast, using the server's
                        // message text.
                        if (t.errNo == -40) {
                            BusMsgBus.post(
                                ToastMessage(
                                    t.message ?: ""
                                )
                            )
                        }
                    }
                }

                ApiSpec.getDispatcher().logFailure(
                    "node_report_positive_fail", JSONObject(
                        mapOf(
                            "node_id" to nodeId,
                            "errNo" to ((t as? AiApiServerException)?.errNo ?: 0)
                        )
                    )
                )
            } finally {
                // The callback is called exactly once per launched report: onComplete when the
                // result was applied, otherwise onError. A failure after the result was applied,
                // such as in the success log, still gives onComplete.
                if (reportResultFlag) {
                    callback?.onError(reportException ?: Exception("report cancelled"))
                } else {
                    callback?.onComplete()
                }
            }
        }
    }

    /**
     * Open so a subclass can replace the network call. Both the positive and the negative path
     * send their requests through it.
     */
    open suspend fun reportNode(request: ReportNodeRequest): ReportNodeResponse {
        Logger2.debug("zx-homework-debug", "nodeReportInner: $request")
        return ILessonNetAPI.get().nodeReport(request).await()
    }

    /**
     * Looks the element up through lessonModel and refreshes its state; nodes without main element
     * data are skipped.
     */
    private fun refreshElement(nodeId: String) {
        val element = lessonModel.getMainElementData(nodeId)
        if (element != null) {
            refreshElementState(element)
        }
    }

    /**
     * Local or Reporting answers count as absent; only answers confirmed by the server count.
     */
    override fun hasComponent(nodeId: String): Boolean {
        return resultStatusMap[nodeId] == ResultStatus.Remote
    }

    /**
     * On success the status map and the response map are not updated, so calling this again for
     * the same node sends the negative report again.
     */
    override suspend fun loadComponent(nodeId: String) {
        //check local record
        val status = resultStatusMap[nodeId]

        if (status == ResultStatus.Remote || status == ResultStatus.Reporting) {
            return
        }
        //do report now
        try {
            ApiSpec.getDispatcher().logAction(
                "node_report_negative", JSONObject(
                    mapOf(
                        "node_id" to nodeId
                    )
                )
            )

            // The request is rebuilt on each of the two attempts. It has no answer fields and uses
            // the room id as the external id with the room report type.
            retry(2) {
                val request = ReportNodeRequest.Builder()
                    .setRoomId(roomId)
                    .setExternalId(roomId)
                    .setAiwareId(aiWareId)
                    .setCurrentNodeId(nodeId)
                    .setExternalType(StudentReportType.StudentReportTypeRoom)
                    .setPlayStatus(businessRoom?.getBusinessScene()?.toAiwarePlayStatus()).buildRequest()
                Logger2.debug("LessonResultVM", "reportNode: $request")
                reportNode(request)
            }
            ApiSpec.getDispatcher().logOk(
                "node_report_negative_succ", JSONObject(
                    mapOf(
                        "node_id" to nodeId
                    )
                )
            )
        } catch (t: Throwable) {
            //所有负向上报错误 使用刷新逻辑，
            refreshElement(nodeId)

            if (t is AiApiServerException) {
                //弹出业主提示
                withContext(Dispatchers.Main) {
                    if (t.errNo == -40) {
                        BusMsgBus.post(
                            ToastMessage(
                                t.message ?: ""
                            )
                        )
                    }
                }
            }

            ApiSpec.getDispatcher().logFailure(
                "node_report_negative_fail", JSONObject(
                    mapOf(
                        "node_id" to nodeId,
                        "errNo" to ((t as? AiApiServerException)?.errNo ?: 0)
                    )
                )
            )
        }
    }

    /**
     * Returns only responses stored by a successful positive report; negative reports and
     * server-loaded results leave it null.
     */
    override fun fetchReportNode(nodeId: String): ReportNodeResponse? {
        return nodeResponseMap[nodeId]
    }
}
