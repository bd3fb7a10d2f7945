/*
 * Extension functions that turn a node-graph model into the data the room's components use.
 * toComponentType picks a component kind, from the model's subclass first and then from the node
 * type and meta content type. The other functions build on that kind: the title, the main-axis
 * flag, the video state and duration (read from the material named by the meta content's
 * material_id), the parallel children, and the ComponentHolder that combines them. Each function
 * first offers its arguments to PatchProxy with the shared redirect and its own id.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.NodeType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/** Robust patch redirect for the functions in this file. */
@JvmField
var redirect: ChangeQuickRedirect? = null

fun NodeBean.keyId(): String {
    // A null target marks a top-level function. If a patch claims the call, its result is returned
    // as is and the body below is skipped; every function in this file starts this way.
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24023)
    if (patch.isSupported) {
        return patch.result as String
    }
    return node.id
}

/**
 * The receiver may be null: a null model gives an empty string. The key is the node id, and
 * toComponentData uses it as the component id.
 */
fun NodeGraphModel?.nodeKeyId(): String {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24024)
    if (patch.isSupported) {
        return patch.result as String
    }
    return this?.nodeBean?.keyId() ?: ""
}

fun NodeGraphModel.videoData(): VideoState {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24025)
    if (patch.isSupported) {
        return patch.result as VideoState
    }
    // Only video models whose content type is a video file or a language transition get filled in;
    // any other model gets a default VideoState.
    return if (isVideo()
        && (nodeBean.meta?.content_type == MetaContentType.MaterialFileTypeVideo || nodeBean.meta?.content_type == MetaContentType.ComponentTypeLanguageTransitions)) {
        VideoState().apply {
            // meta is non-null here, because both content-type checks above fail when meta is
            // null. JSONObject throws if the content is not valid JSON.
            val materialId = JSONObject(nodeBean.meta!!.content).optString("material_id")
            videoInfo = nodeBean.materials
                ?.firstOrNull { it.material_id == materialId }
                ?.video_info
            // note holds the video URI. It is empty when no material matches or the match has no
            // video info.
            note = videoInfo?.video_uri ?: ""
        }
    } else {
        VideoState()
    }
}

fun NodeGraphModel.bubbleTitle(): String {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24026)
    if (patch.isSupported) {
        return patch.result as String
    }
    // Only QA, SimpleQA and Note get a fixed title; every other kind gets an empty string.
    return when (this.toComponentType()) {
        ComponentType.QA -> "问答题"
        ComponentType.SimpleQA -> "简易问答"
        ComponentType.Note -> "老师笔记"
        else -> ""
    }
}

fun NodeGraphModel.videoDuration(): Long {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24027)
    if (patch.isSupported) {
        return patch.result as Long
    }
    return when (this.toComponentType()) {
        ComponentType.Video,
        ComponentType.QASlowMaterial,
        ComponentType.QAQuickMaterial -> {
            // These kinds need a non-null meta holding JSON content. Snapshot and clone models
            // reach this branch through their subclass alone, whatever their meta holds.
            val materialId = JSONObject(nodeBean.meta!!.content).optString("material_id")
            val videoModel = nodeBean.materials
                ?.firstOrNull { it.material_id == materialId }
                ?.video_info?.videoModel
                ?: "{}"
            // A missing key gives -1.0. Positive values are truncated: 12.7 gives 12, while 0 or
            // -1.0 gives 0L.
            val duration = JSONObject(videoModel).optDouble("video_duration", -1.0)
            if (duration > 0) duration.toLong() else 0L
        }
        else -> 0L
    }
}

fun NodeGraphModel.getParallelComponent(): List<ComponentInfo> {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24028)
    if (patch.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return patch.result as List<ComponentInfo>
    }
    // Each parallel child becomes a ComponentInfo that shares this model's vm and keeps the child
    // node itself.
    return if (this.parallelNodes == null) {
        emptyList()
    } else {
        this.parallelNodes!!.map { childNode ->
            ComponentInfo(this.vm, childNode.toComponentData(), childNode = childNode)
        }
    }
}

fun NodeGraphModel.hasRelationGraphMode(): Boolean {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24029)
    if (patch.isSupported) {
        return patch.result as Boolean
    }
    return this.parent != null
}

fun NodeGraphModel.isMainAxisNode(): Boolean {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24030)
    if (patch.isSupported) {
        return patch.result as Boolean
    }
    // This when has no else, so every ComponentType must be listed; a new kind will not compile
    // until it is placed on one side. Only QA-style and video kinds are on the main axis.
    return when (this.toComponentType()) {
        ComponentType.Empty,
        ComponentType.Note,
        ComponentType.VoiceExam,
        ComponentType.SelfQuestioning,
        ComponentType.Danmaku -> false
        ComponentType.QA,
        ComponentType.SimpleQA,
        ComponentType.QASlowMaterial,
        ComponentType.QAQuickMaterial,
        ComponentType.Video -> true
    }
}

fun NodeGraphModel.toMainComponent(
    roomId: String,
    aiWareId: String
): ComponentHolder {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this, roomId, aiWareId), null, redirect, true, 24031)
    if (patch.isSupported) {
        return patch.result as ComponentHolder
    }
    // The holder is built from three other patchable functions in this file: toComponentData,
    // getParallelComponent and videoData.
    return ComponentHolder(
        this.vm,
        roomId,
        aiWareId,
        this,
        this.toComponentData(),
        parallelComponentDatas = this.getParallelComponent(),
        videoData = this.videoData()
    )
}

fun NodeGraphModel.toComponentType(): ComponentType {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24032)
    if (patch.isSupported) {
        return patch.result as ComponentType
    }
    // The subclass checks come before the node type, so a snapshot or clone keeps its material
    // kind whatever its node_type is.
    return when (this) {
        is NodeGraphSnapshot -> ComponentType.QAQuickMaterial
        is NodeGraphClone -> ComponentType.QASlowMaterial
        else -> {
            when (this.nodeBean.node.node_type) {
                NodeType.NodeTypeUnknown -> ComponentType.Empty
                NodeType.NodeTypeSubHead -> ComponentType.Empty
                NodeType.NodeTypeAiware -> ComponentType.Empty
                NodeType.NodeTypeComponent -> {
                    // meta is dereferenced only for component and media nodes; the other node
                    // types map to Empty without reading it.
                    when (this.nodeBean.meta!!.content_type) {
                        MetaContentType.ComponentTypeNotes -> ComponentType.Note
                        MetaContentType.ComponentTypeQAComponent -> ComponentType.QA
                        MetaContentType.ComponentTypeVoiceExam -> ComponentType.VoiceExam
                        MetaContentType.ComponentTypeSimpleQA -> ComponentType.SimpleQA
                        MetaContentType.ComponentTypeSelfQuestioning -> ComponentType.SelfQuestioning
                        MetaContentType.ComponentTypeDanmaku -> ComponentType.Danmaku
                        else -> ComponentType.Empty
                    }
                }
                NodeType.NodeTypeMedia -> {
                    when (this.nodeBean.meta!!.content_type) {
                        MetaContentType.MaterialFileTypeVideo -> ComponentType.Video
                        else -> ComponentType.Empty
                    }
                }
                NodeType.NodeTypeBlank -> ComponentType.Empty
                NodeType.NodeTypeMaintitle -> ComponentType.Empty
                NodeType.NodeTypeDiamondBranch -> ComponentType.Empty
                else -> ComponentType.Empty
            }
        }
    }
}

fun NodeGraphModel.toComponentData(): ComponentData {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, redirect, true, 24033)
    if (patch.isSupported) {
        return patch.result as ComponentData
    }
    // This needs a non-null meta and reads it twice; a null meta throws here.
    return ComponentData(
        this.nodeKeyId(),
        this.nodeBean.node.name,
        this.nodeBean.meta!!.content_type,
        this.toComponentType(),
        this.nodeBean.meta!!.content,
        this.nodeBean.materials
    )
}

/**
 * The stored state of an element changed (a report failed and its answer went back to local):
 * the element is entered again, so what shows it reads its state anew.
 */
fun refreshElementState(element: ComponentHolder) {
    // The id is the node id from nodeKeyId, so the event targets that node's element.
    NodeEventBus.postEnter(element.componentData.id)
}
