/*
 * Wraps a NodeBean as a graph vertex with outgoing edges, an optional parent, a fallback
 * nextNodeId and optional parallel nodes. NodeGraph stores these by nodeKeyId and follows edges
 * first, then nextNodeId.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.cms.Edge

open class NodeGraphModel(open val nodeBean: NodeBean, val vm: AiwareDetailView) {

    val edges = mutableListOf<Edge>()

    var parent: NodeGraphModel? = null
    /**
     * NodeGraph uses this only when no first edge resolves to a registered node.
     */
    var nextNodeId: String? = null

    var parallelNodes: MutableList<NodeGraphModel>? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("NodeGraphModel ")
            .append("node Id = ").append(this.nodeKeyId()).append(" ")
            .append(" NodeType = ").append(nodeBean.node.node_type).append(" ")
            .append("MediaType = ").append(nodeBean.meta?.content_type).append(" ")
            .append("parallelNodeGraph size = ").append(parallelNodes?.size).append(" ")

        val isEmpty = parallelNodes.isNullOrEmpty()
        if (isEmpty) {
            return builder.toString()
        } else {
            // Each parallel node is printed with its own toString, so nested parallel nodes expand
            // recursively.
            parallelNodes?.forEachIndexed { index, aiNodeGraph ->
                builder.append("parallelNode $index : $aiNodeGraph \n")
            }
            return builder.toString()
        }
    }

    fun isVideo(): Boolean {
        return this.toComponentType() == ComponentType.Video
    }
}
