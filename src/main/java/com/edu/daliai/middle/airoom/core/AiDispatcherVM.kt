/*
 * ViewModel that holds room state which collaborators inject through setters and which the
 * implemented view interfaces read back. Node lookups go through nodeRepository and yield null or
 * 0 while it is unset or cannot resolve the id. finish and openNoteList post events on BusMsgBus
 * rather than acting directly. Several getters return fields other than their names suggest, for
 * example getCourseId reads parallelNodeId and getKeywords reads nextNodeIds. So callers must pair
 * each setter with the getter that reads the same field.
 */
package com.edu.daliai.middle.airoom.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.daliai.middle.airoom.core.lookup.ElementResolver
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.FinishEvent
import com.edu.daliai.middle.airoom.core.util.NodeSpec
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.util.RoomEventMarker
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.student.LearnAiwareDetail
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AiDispatcherVM(application: Application) : AndroidViewModel(application), AiwareDetailView, AiRoomRetryView  {
    /**
     * These four collaborators are null until their setters run, and the getters return them as
     * they are.
     */
    private var viewState: StickerProvider? = null
    private var playerState: ComponentRegistry? = null
    private var listState: CollectionSink? = null
    private var nodeRepository: ElementResolver? = null
    private var currentNodeId: String? = null
    private var learnDetail: LearnAiwareDetail? = null
    private var businessScene: BusinessScene? = null
    /**
     * Only setSerialNodeId writes this field, and setSerialNodeIdAndLog writes parallelNodeId
     * instead.
     */
    private var serialNodeId: String? = null
    private var parallelNodeId: String? = null
    private var nextNodeId: String? = null
    private var nextNodeIds: List<String>? = null
    /**
     * Fetched once at construction and shared by the logging setters.
     */
    private val aiLogger: AimRoomLogger = NodeSpec.getDispatcher()
    /**
     * Starts at 0 rather than null, so getDuration returns 0 until setNoteId runs, and
     * setNoteId(null) makes it null.
     */
    private var noteId: Long? = 0

    fun setViewState(viewState: StickerProvider) {
        if (!PatchProxy.proxy(arrayOf(viewState), this, changeQuickRedirect, false, 23876).isSupported) {
            this.viewState = viewState
        }
    }

    override fun getStickerProvider(): StickerProvider? {
        return viewState
    }

    fun setPlayerState(playerState: ComponentRegistry) {
        if (!PatchProxy.proxy(arrayOf(playerState), this, changeQuickRedirect, false, 23877).isSupported) {
            this.playerState = playerState
        }
    }

    override fun getComponentRegistry(): ComponentRegistry? {
        return playerState
    }

    fun setListState(listState: CollectionSink) {
        if (!PatchProxy.proxy(arrayOf(listState), this, changeQuickRedirect, false, 23878).isSupported) {
            this.listState = listState
        }
    }

    override fun getCollector(): CollectionSink? {
        return listState
    }

    fun setNodeRepository(nodeRepository: ElementResolver) {
        if (!PatchProxy.proxy(arrayOf(nodeRepository), this, changeQuickRedirect, false, 23879).isSupported) {
            this.nodeRepository = nodeRepository
        }
    }

    /**
     * Null when no repository is set or the id does not resolve; patched calls return
     * result.result cast to the declared type.
     */
    override fun findComponentType(nodeId: String): ComponentType? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(nodeId), this, changeQuickRedirect, false, 23880)
        if (result.isSupported) {
            return result.result as ComponentType?
        } else {
            return nodeRepository?.resolve(nodeId)?.toComponentType()
        }
    }

    fun getNodeDuration(nodeId: String): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(nodeId), this, changeQuickRedirect, false, 23881)
        if (result.isSupported) {
            return result.result as Long
        } else {
            // Falls back to 0 when the repository is missing or the node is unknown, so callers
            // cannot tell these cases from a zero-length video.
            val node: NodeGraphModel? = nodeRepository?.resolve(nodeId)
            if (node != null) {
                return node.videoDuration()
            }
            return 0
        }
    }

    override fun isDetailShown(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23882)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // The detail counts as shown whenever RepelManager reports the Video type unavailable.
            return !RepelManager.isAvailable(RepelType.Video)
        }
    }

    override fun finish(reason: FinishReason) {
        if (!PatchProxy.proxy(arrayOf(reason), this, changeQuickRedirect, false, 23883).isSupported) {
            // Wraps the reason in a FinishEvent, so bus subscribers decide how the room actually
            // finishes.
            BusMsgBus.post(FinishEvent(reason))
        }
    }

    override val openNoteList: () -> Unit
        get() = {
            if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23887).isSupported) {
                BusMsgBus.post(RoomEventMarker())
            }
        }

    /**
     * Plain setters such as this one skip PatchProxy and assign directly.
     */
    fun setNodeId(nodeId: String?) {
        currentNodeId = nodeId
    }

    override fun getTitle(): String? {
        return currentNodeId
    }

    override fun bindDetail(wareDetail: LearnAiwareDetail?) {
        learnDetail = wareDetail
    }

    override fun getLearnDetail(): LearnAiwareDetail? {
        return learnDetail
    }

    fun setBusinessScene(scene: BusinessScene?) {
        businessScene = scene
    }

    override fun getBusinessScene(): BusinessScene? {
        return businessScene
    }

    fun getSerialNodeId(): String? {
        return serialNodeId
    }

    fun setSerialNodeId(nodeId: String?) {
        serialNodeId = nodeId
    }

    fun setSerialNodeIdAndLog(nodeId: String?) {
        if (!PatchProxy.proxy(arrayOf(nodeId), this, changeQuickRedirect, false, 23884).isSupported) {
            // Stores into parallelNodeId, which getCourseId returns, and logs "none" for null.
            parallelNodeId = nodeId
            aiLogger.logAction("dispatcherVM.config.serialNodeId: ${nodeId ?: "none"}")
        }
    }

    override fun getCourseId(): String? {
        return parallelNodeId
    }

    override fun showMessage(content: String?) {
        if (!PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 23885).isSupported) {
            // Keeps content as nextNodeId, which getLessonId returns, and logs it under the
            // parallelNodeId label.
            nextNodeId = content
            aiLogger.logAction("dispatcherVM.config.parallelNodeId: ${content ?: "none"}")
        }
    }

    override fun getLessonId(): String? {
        return nextNodeId
    }

    fun setNextNodeIds(ids: List<String>?) {
        if (!PatchProxy.proxy(arrayOf(ids), this, changeQuickRedirect, false, 23886).isSupported) {
            nextNodeIds = ids
            // joinToString uses ", " by default, so ["a","b"] logs "a, b", an empty list logs an
            // empty value and null logs "none".
            aiLogger.logAction("dispatcherVM.config.nextNodeIds: ${ids?.joinToString() ?: "none"}")
        }
    }

    /**
     * No retry action is ever offered.
     */
    override fun getRetryAction(): (() -> Unit)? = null

    override fun getKeywords(): List<String>? {
        return nextNodeIds
    }

    fun setNoteId(noteId: Long?) {
        this.noteId = noteId
    }

    override fun getDuration(): Long? {
        return noteId
    }

    companion object {
        /**
         * Static redirect shared by every PatchProxy call in this ViewModel.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
