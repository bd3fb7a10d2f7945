/*
 * Reports lesson playback breakpoints and learner collections to the classroom backend as a
 * CollectionSink. Each report runs on an IO dispatcher and follows the same sequence: log an
 * action event, await the network call, then log success or failure with the node id. Breakpoint
 * reports are gated by the shared LessonModel, which must be injected through setLessonModel
 * before collect is first called. Collection requests also read the course id and current duration
 * from the AiwareDetailView passed in at construction.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.CollectionSink
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.model.CreateCollectionRequest
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.airoom.core.util.ApiSpec
import com.edu.daliai.middle.airoom.core.util.ToastMessage
import com.edu.daliai.middle.airoom.lessonplayer.api.ILessonNetAPI
import com.edu.daliai.middle.airoom.lessonplayer.model.CreateStudentAiwareBreakpointRequest
import com.edu.daliai.middle.common.CollectionContent
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.NodeType
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.bsframework.util.safeLaunch
import com.edu.daliai.middle.framework.network.AiApiServerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * roomId and aiWareId are sent unchanged in both breakpoint and collection requests, while vm
 * supplies the course id and playback offset for collections.
 */
class LessonAPIVM(
    application: Application,
    val roomId: String,
    val aiWareId: String,
    val vm: AiwareDetailView
) : AndroidViewModel(application), CollectionSink {

    /**
     * Being lateinit, reading it before setLessonModel runs throws
     * UninitializedPropertyAccessException, so collect depends on that call order.
     */
    private lateinit var lessonModel: LessonModel

    fun setLessonModel(lessonModel: LessonModel) {
        this.lessonModel = lessonModel
    }


    /**
     * Sends a breakpoint for the component's titleText; a null progress is logged as -1 but sent
     * to the server as "0".
     */
    override fun collect(component: ComponentHolder, progress: Long?) {
        // The second argument is passed as false; when shouldReport returns false nothing is
        // logged or sent.
        if (!lessonModel.shouldReport(component.titleText, false)) {
            return
        }
        // Launched in GlobalScope rather than viewModelScope, so the report is not cancelled when
        // this ViewModel is cleared.
        GlobalScope.safeLaunch {
            withContext(Dispatchers.IO) {
                ApiSpec.getDispatcher().logAction(
                    "breakPoint_report",
                    JSONObject(
                        mapOf(
                            "node_id" to component.titleText,
                            "progress" to (progress ?: -1L)
                        )
                    )
                )
                try {
                    // The await call suspends until the request finishes; any thrown Exception
                    // falls to the catch below, so a failure is logged rather than escaping the
                    // coroutine.
                    ILessonNetAPI.get().studentLessonBreakpointCreate(
                        CreateStudentAiwareBreakpointRequest(
                            roomId,
                            aiWareId,
                            component.titleText,
                            progress?.toString() ?: "0"
                        )
                    ).await()
                    ApiSpec.getDispatcher().logOk(
                        "breakPoint_report_succ",
                        JSONObject(
                            mapOf(
                                "node_id" to component.titleText,
                                "progress" to (progress ?: -1L)
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Only server exceptions carry errNo; for errNo -40 the server's message is
                    // posted as a toast on the main thread, with an empty string if the message is
                    // null.
                    if (e is AiApiServerException) {
                        withContext(Dispatchers.Main) {
                            if (e.errNo == -40) {
                                BusMsgBus.post(ToastMessage(e.message ?: ""))
                            }
                        }
                        ApiSpec.getDispatcher().logFailure(
                            "breakPoint_report_fail",
                            JSONObject(
                                mapOf(
                                    "node_id" to component.titleText,
                                    "progress" to (progress ?: -1L),
                                    "errNo" to e.errNo
                                )
                            )
                        )
                    } else {
                        ApiSpec.getDispatcher().logFailure(
                            "breakPoint_report_fail",
                            JSONObject(
                                mapOf(
                                    "node_id" to component.titleText,
                                    "progress" to (progress ?: -1L)
                                )
                            )
                        )
                    }

                }
            }
        }

    }

    /**
     * Unlike collect, this path has no shouldReport check, so every call produces a request.
     */
    override fun collectContents(

        nodeId: String,
        nodeType: NodeType,
        collectionType: CollectionType,
        collectionSubType: CollectionSubType,

        collections: List<CollectionContent>
    ) {
        // viewModelScope cancels this job when the ViewModel is cleared, possibly before the
        // request completes.
        viewModelScope.safeLaunch {
            withContext(Dispatchers.IO) {
                ApiSpec.getDispatcher().logAction(
                    "collection_report",
                    JSONObject(
                        mapOf(
                            "node_id" to nodeId,
                            "collectionType" to collectionType.value,
                            "subType" to collectionSubType.value
                        )
                    )
                )
                try {
                    ClassRoomServiceHolder.service.createCollectionDeferred(
                        CreateCollectionRequest.CreateCollectionRequestBuilder()
                            .setAiwareId(aiWareId)
                            .setRoomId(roomId)
                            .setNodeId(nodeId)
                            .setCollectionSubType(collectionSubType)
                            .setCollectionType(collectionType)
                            .setCollections(collections)
                            .setSerialNodeId(vm.getCourseId())
                            .setOffsetSeconds(
                                TimeUnit.MILLISECONDS.toSeconds(
                                    vm.getDuration() ?: 0L
                                ).toInt()
                            )
                            .buildRequest()
                    ).await()
                    ApiSpec.getDispatcher().logOk(
                        "collection_report_succ",
                        JSONObject(
                            mapOf(
                                "node_id" to nodeId
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Exceptions that are not AiApiServerException are logged with errNo 0.
                    ApiSpec.getDispatcher().logFailure(
                        "collection_report_fail",
                        JSONObject(
                            mapOf(
                                "node_id" to nodeId,
                                "errNo" to ((e as? AiApiServerException)?.errNo ?: 0)
                            )
                        )
                    )

                }
            }
        }
    }

    companion object
}
