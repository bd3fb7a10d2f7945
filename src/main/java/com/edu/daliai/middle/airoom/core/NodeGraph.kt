/*
 * Keeps every NodeGraphModel in a map keyed by nodeKeyId and decides which node follows a given
 * one. addNode registers nodes and can mark one as current. findNextNode picks the successor by
 * node type and, for components, by meta content type, and delegates most cases to
 * resolveNextNode. resolveNextNode may call findNextNode again, so walking through fallback ids is
 * recursive.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.NodeType

class NodeGraph {

    private val nodeGraphs = mutableMapOf<String, NodeGraphModel>()

    /**
     * Changed only through addNode with setCurrent true; it is never cleared.
     */
    var currentNode: NodeGraphModel? = null
        private set

    fun hasCurrentNode(): Boolean {
        return currentNode != null
    }

    fun addNode(nodeGraphModel: NodeGraphModel, setCurrent: Boolean = false) {
        // A second model with the same key replaces the first.
        nodeGraphs[nodeGraphModel.nodeKeyId()] = nodeGraphModel
        if (setCurrent) {
            currentNode = nodeGraphModel
        }
    }

    fun findNode(id: String): NodeGraphModel? {
        return nodeGraphs[id]
    }

    fun findNextNode(currentNode: NodeGraphModel): NodeGraphModel? {
        val nextNode = when (currentNode.nodeBean.node.node_type) {
            NodeType.NodeTypeMaintitle,
            NodeType.NodeTypeSubtitle,
            NodeType.NodeTypeAiware,
            NodeType.NodeTypeMedia -> {
                resolveNextNode(currentNode)
            }
            NodeType.NodeTypeComponent -> {
                // Component nodes must have meta set, or this throws.
                val meta = currentNode.nodeBean.meta!!
                when (meta.content_type) {
                    MetaContentType.ComponentTypeLanguageTransitions, MetaContentType.ComponentTypeVoiceExam -> {
                        resolveNextNode(currentNode)
                    }
                    MetaContentType.ComponentTypeSimpleQA -> {
                        resolveNextNode(currentNode)
                    }
                    MetaContentType.ComponentTypeQAComponent -> {
                        // QA component nodes must be AiNodeHolder instances, or the cast throws.
                        val aiGraphNode = currentNode as AiNodeHolder
                        if (aiGraphNode.edges.size == 2) {
                            // Two outgoing edges: the first when selected, otherwise the second
                            val index = if (aiGraphNode.selected) 1 else 0
                            // index xor 1 flips the index, so selected gives 1 xor 1 = 0 and picks
                            // edges[0], and unselected gives 0 xor 1 = 1 and picks edges[1].
                            val nextId = aiGraphNode.edges[index xor 1].target_id
                            findNode(nextId)
                        } else {
                            resolveNextNode(currentNode)
                        }
                    }
                    else -> {
                        // Component types not listed here have no successor.
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
        AiRoomLogger.logDebug("NodeGraph", "nextGraphNode currentNode  = $currentNode nextNode  = $nextNode")
        return nextNode
    }

    private fun resolveNextNode(currentNode: NodeGraphModel): NodeGraphModel? {
        // The first edge's target wins when that id is registered; any further edges are ignored
        // here.
        var nextNode = currentNode.edges.firstOrNull()?.target_id?.run { findNode(this) }
        if (nextNode == null) {
            val nextNodeId = currentNode.nextNodeId
            if (nextNodeId != null && nextNodeId.isNotEmpty()) {
                // The fallback id must be registered, or the !! throws. The result is that node's
                // own successor, found through findNextNode, not the fallback node itself.
                nextNode = findNode(nextNodeId)!!.run { findNextNode(this) }
            }
        }
        return nextNode
    }

    companion object
}
